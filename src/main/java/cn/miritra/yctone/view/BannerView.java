/*
 * Shows a list of image URLs as a banner that can loop without end and pages itself every few
 * seconds. refreshUI and refreshUIGoodsDetail inflate the layout, build the PicAdapter and
 * indicators, and call start(). start() runs SwitchTask on a single-thread scheduler; the task
 * reads the next item and posts to the handler, which changes the page on the handler's thread.
 * Touches, window detach and each rebuild call stop(), and touch release and window attach call
 * start() again. onPageSelected maps the endless pager position back to a list index to update the
 * dots, the "n/total" text or the line indicator, and the listener.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.utils.CTZoomViewPager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * 间隔时间
     */
    private static final int TIME = 5;
    protected CTZoomViewPager mViewPager;
    protected LinearLayout mIndicatorContainer;
    /**
     * Image URLs; every pager position maps to an entry by position modulo the list size.
     */
    private List<String> mDatas;
    /**
     * Null or a live scheduler; start() replaces it and stop() shuts it down and clears it.
     */
    private ScheduledExecutorService mPool;
    private OnBannerClickLinstener mLinstener;
    private OnPicItemSelected selLisenter;
    /**
     * Next page index, written on the scheduler thread and read by the handler, both inside a lock
     * on mViewPager.
     */
    private int mCurrentItem;
    private View flCornor;
    /**
     * Read by refreshUI and start(), so changes show only after one of them runs.
     */
    public boolean isShowPoint = true;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
        stop();
    }

    /**
     * Builds the standard banner with one dot per image, puts the pager near the middle of its
     * range so it can scroll both ways, and starts auto paging. A null or empty list leaves the
     * banner empty with no pager.
     */
    public void refreshUI(List<String> list) {
        this.mDatas = list;
        // The layout below is inflated into this view, so old children are cleared first to keep
        // repeated calls from stacking layouts.
        this.removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        // 只有一张图片的时候不显示指示点
        if (list.size() <= 1) {
            // Once cleared here, isShowPoint stays false for later calls unless
            // setIsShowPoint(true) is called again.
            setIsShowPoint(false);
        }
        // Stops any running scheduler before the old pager is replaced.
        stop();
        // With this view as root, inflate attaches the layout and returns this view, so the
        // lookups below search the whole banner.
        View view = View.inflate(getContext(), R.layout.item_home_picture, this);
        mViewPager = (CTZoomViewPager) view.findViewById(R.id.item_home_picture_pager);
        flCornor = view.findViewById(R.id.fl_cornor);
        // isCornor is read only here, so setIsCornor must be called before refreshUI to take
        // effect.
        if (isCornor) {
            flCornor.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
            params.leftMargin = UIUtils.dip2px(2);
            params.rightMargin = UIUtils.dip2px(2);
            params.topMargin = UIUtils.dip2px(2);
            params.bottomMargin = UIUtils.dip2px(2);
            mViewPager.setLayoutParams(params);
        }
        mIndicatorContainer = (LinearLayout) view.findViewById(R.id.item_home_picture_container_indicator);
        llBottomPoint = (LinearLayout) view.findViewById(R.id.ll_bottome_point_for_line);
        mViewPager.setAdapter(new PicAdapter());
        // 初始化指示点
        for (int i = 0; i < list.size(); i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.point_reg_nor);
            // Each dot is 12 by 3 dp, and the first dot starts selected; only later dots get a 5
            // dp left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (UIUtils.dip2px(12) + 0.5f), (int) (UIUtils.dip2px(3) + 0.5f));
            params.bottomMargin = UIUtils.dip2px(6);
            if (i != 0) {
                params.leftMargin = UIUtils.dip2px(5);
            } else {
                point.setBackgroundResource(R.drawable.point_reg_sel);
            }

            mIndicatorContainer.addView(point, params);
        }
        mIndicatorContainer.setVisibility(isShowPoint ? VISIBLE : GONE);
        // The line indicator stays hidden until start() applies isShowBottomPoint.
        llBottomPoint.setVisibility(GONE);
        // 显示折线
        showPoints(0);
        // 给viewpager设置事件，当viewpager切换的时候，操作图片
        mViewPager.addOnPageChangeListener(this);
        // Starts at a multiple of the list size so the first page shows image 0: with 4 images,
        // 1073741823 minus 1073741823 % 4 (3) gives 1073741820, and 1073741820 % 4 is 0.
        int i = Integer.MAX_VALUE / 2;
        i = i - i % mDatas.size();
        mViewPager.setCurrentItem(i);

        mViewPager.requestDisallowInterceptTouchEvent(true);
        // 开启轮播图片
        start();
    }

    private TextView id_tv_size,id_tv_size2;
    private boolean isGoods = false;
    /**
     * Goods-detail variant: hides the dot row, uses the second indicator area with "1/total" text,
     * and sets isGoods so onPageSelected updates the text instead of dots. A null or empty list
     * returns with nothing changed.
     */
    public void refreshUIGoodsDetail(List<String> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        isGoods = true;
        this.mDatas = list;
        stop();
        View view = View.inflate(getContext(), R.layout.item_home_picture, this);
        mViewPager = (CTZoomViewPager) view.findViewById(R.id.item_home_picture_pager);
        View indicator = view.findViewById(R.id.item_home_picture_container_indicator);
        indicator.setVisibility(GONE);
        mIndicatorContainer = (LinearLayout) view.findViewById(R.id.item_home_picture_container_indicator2);
        llBottomPoint = (LinearLayout) view.findViewById(R.id.ll_bottome_point_for_line);
        mIndicatorContainer.setVisibility(VISIBLE);
        id_tv_size = (TextView) view.findViewById(R.id.id_tv_size);
        id_tv_size2 = (TextView) view.findViewById(R.id.id_tv_size2);
        // The text shows 1-based page numbers, so the first image reads "1/" followed by the
        // total.
        settext(1, mDatas.size());
        mIndicatorContainer.setVisibility(VISIBLE);

        mViewPager.setAdapter(new PicAdapter());
        // 给viewpager设置事件，当viewpager切换的时候，操作图片
        mViewPager.addOnPageChangeListener(this);
        mViewPager.requestDisallowInterceptTouchEvent(true);
        // 开启轮播图片
        start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Splits the counter over two TextViews: the current number with a trailing slash, then the
     * total.
     */
    private void settext(int pos, int cou) {
        id_tv_size.setText(pos + "/");
        id_tv_size2.setText(cou + "");
    }

    @Override
    public void onPageSelected(int position) {
        // Turns the endless pager position into a list index: with 4 images, position 1073741821
        // gives index 1.
        int i = position % mDatas.size();
        // 选中当前的指示点，其他取消选中
        if (isGoods) {
            settext(i + 1, mDatas.size());
        } else {
            int count = mIndicatorContainer.getChildCount();
            for (int i1 = 0; i1 < count; i1++) {
                View view = mIndicatorContainer.getChildAt(i1);
                view.setBackgroundResource(i == i1 ? R.drawable.point_reg_sel : R.drawable.point_reg_nor);
            }
        }
        // The listener gets the list index, not the raw pager position.
        if (selLisenter != null)
            selLisenter.itemSelected(i);
        showPoints(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scheduler so no switching is posted while the view is off screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        // Does nothing until data is set, since start() returns when fewer than two images are
        // present.
        start();
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pauses auto paging while a finger is down and resumes on release or cancel; each image
        // also uses this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                break;
            case MotionEvent.ACTION_UP:
                start();
                break;
            case MotionEvent.ACTION_CANCEL:
                start();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still scrolls and image clicks
        // still fire.
        return false;
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single image gives a count of 1 so it cannot be swiped; two or more give
            // Integer.MAX_VALUE pages for endless looping.
            return mDatas == null ? 0 : mDatas.size() == 1 ? mDatas.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Many pages share one image: with 3 URLs, positions 5 and 8 both show index 2.
            int pos = position % mDatas.size();
            RoundedImageView iv = new RoundedImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = mDatas.get(pos);
            iv.setCornerRadius(0f);
            iv.setBorderWidth(0f);
            BitmapManager.displayImageView(iv, url, R.drawable.aaa_none);
            // 设置触摸事件，当点击时，暂停切换，当离开手指时开启切换
            iv.setOnTouchListener(BannerView.this);
            // 当图片被点击时触发的事件
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLinstener != null) {
                        // Reports the list index captured when the page was made, so the click
                        // listener receives 0 to size minus 1.
                        mLinstener.onItemClick(pos);
                    }
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as its key.
            container.removeView((View) object);
        }
    }

    public interface OnBannerClickLinstener {
        public void onItemClick(int position);
    }

    public interface OnPicItemSelected {
        public void itemSelected(int currentPos);
    }

    public void setIsShowPoint(boolean res) {
        this.isShowPoint = res;
    }

    public boolean isShowBottomPoint;

    public void setIsShowBottomPoint(boolean res) {
        this.isShowBottomPoint = res;
    }

    /**
     * Starts auto paging only for two or more images, applying the current indicator visibility
     * flags first.
     */
    public void start() {
        if (mDatas == null || mDatas.size() <= 1) {
            return;
        }
        mIndicatorContainer.setVisibility(isShowPoint ? VISIBLE : GONE);
        if (llBottomPoint != null) {
            llBottomPoint.setVisibility(isShowBottomPoint ? VISIBLE : GONE);
        }


        // Shuts down any earlier scheduler so only one task runs after repeated start() calls.
        if (mPool != null && !mPool.isShutdown()) {
            mPool.shutdownNow();
        }
        mPool = Executors.newSingleThreadScheduledExecutor();
        // First switch comes after TIME seconds, then one every TIME seconds at a fixed rate.
        mPool.scheduleAtFixedRate(mTask, TIME, TIME, TimeUnit.SECONDS);
    }

    private LinearLayout llBottomPoint;

    /**
     * Rebuilds the line indicator from scratch on each call: the bar at position gets
     * selectedColor and selectedLength, the others normalColor and normalLength, all 3 dp high. It
     * does nothing when no line container has been found.
     */
    private void showPoints(int position) {
        if (llBottomPoint != null) {
            llBottomPoint.removeAllViews();
            for (int i = 0; i < mDatas.size(); i++) {
                View view = UIUtils.inflate(R.layout.item_act_point);

                // selectedColor and normalColor hold color resource ids that are resolved here.
                view.setBackgroundColor(UIUtils.getColor(i == position ? selectedColor : normalColor));

                LinearLayout.LayoutParams params;

                if (position == i) {
                    params = new LinearLayout.LayoutParams(UIUtils.dip2px(selectedLength), UIUtils.dip2px(3));
                } else {
                    params = new LinearLayout.LayoutParams(UIUtils.dip2px(normalLength), UIUtils.dip2px(3));
                }

                if (i != 0) {
                    params.leftMargin = UIUtils.dip2px(5);
                }
                llBottomPoint.addView(view, params);
            }
        }
    }

    private int selectedColor = R.color.c_77;
    private int normalColor = R.color.c_e2;
    private int selectedLength = 12;
    private int normalLength = 6;

    /**
     * Takes color resource ids and lengths in dp, then redraws the line indicator with the first
     * bar selected.
     */
    public void setBottomLineColorAndLength(int selectedColor, int normalColor, int selectedLength, int normalLength) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedLength = selectedLength;
        this.normalLength = normalLength;
        showPoints(0);
    }

    /**
     * 设置指示点的背景
     *
     * @param color
     */
    public void setBottomPointBg(int color) {
        // Takes a color resource id and sets it as the background of the whole banner.
        setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 停止轮播图片切换
     */
    public void stop() {
        if (mPool != null && !mPool.isShutdown()) {
            mPool.shutdownNow();
            // Clearing the field lets start() and stop() treat null as "not running".
            mPool = null;
        }
    }

    /**
     * 切换任务
     */
    private SwitchTask mTask = new SwitchTask();
    private boolean isCornor = false;

    private class SwitchTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread, so it only computes the next index and hands the page
            // change to the handler.
            synchronized (mViewPager) {
                // 改变当前的条目
                mCurrentItem = mViewPager.getCurrentItem();
                // The next index is not wrapped, which works because the adapter reports
                // Integer.MAX_VALUE pages.
                mCurrentItem++;

                // 设置当前条目
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * 处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler has no explicit Looper, so it runs on the thread that built this view,
            // where the pager may be changed.
            synchronized (mViewPager) {
                mViewPager.setCurrentItem(mCurrentItem);
            }
        }
    };

    public void setOnBannerClickLinstener(OnBannerClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    public void setOnPicItemSelected(OnPicItemSelected selLisenter) {
        this.selLisenter = selLisenter;
    }


    /**
     * Must be set before refreshUI, which adds the corner frame and a 2 dp pager margin on every
     * side.
     */
    public void setIsCornor(boolean isCornor) {
        this.isCornor = isCornor;
    }

}
