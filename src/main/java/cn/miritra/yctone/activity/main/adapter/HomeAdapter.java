/*
 * Group adapter for the home screen that draws two kinds of child rows, chosen by layoutKey. The
 * headline row has an auto-flipping list of up to ten news titles; the timed-sale row has a
 * flipper of visitors, four sale image slots and a countdown. The visitors and the server response
 * time come from outside through setVistors and setResponseTime and are read when the timed-sale
 * row is bound. The flipper of the last bound headline row is kept so that removeViewFlipper can
 * stop its automatic flipping.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.limit.bean.LimitVisitorItemBean;
import cn.miritra.yctone.activity.index.study.CarNewsActivity;
import cn.miritra.yctone.activity.main.bean.GoodsMainAttribute;
import cn.miritra.yctone.adapter.GroupAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetClickListener;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.views.countdown.CountdownView;
import com.miritra.base.views.countdown.DynamicConfig;
import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */
public class HomeAdapter extends GroupAdapter {
    /**
     * Flipper of the most recently bound headline row; removeViewFlipper clears it.
     */
    private ViewFlipper mViewFlipper;
    /**
     * Starts as an empty list so the timed-sale row can be bound before setVistors is called.
     */
    private List<LimitVisitorItemBean> visits = new ArrayList<>();
    /**
     * Server time in milliseconds, held as a decimal string; while it is null, no countdown is
     * configured.
     */
    private String responseTime;

    public HomeAdapter(Activity activity) {
        super(activity);

    }

    @Override
    public int getChildLayoutId(IndexItemBean data, int position) {
        // Any layoutKey other than the two handled here maps to layout 0 and view type 0, and
        // childConvert binds nothing for it.
        switch (data.layoutKey) {
            case "headLine":// 头条广告
                return R.layout.item_main17;
            case "timeSale":// 限时抢购
                return R.layout.item_main20;
        }
        return 0;
    }

    @Override
    public int getChildItemViewType(IndexItemBean item, int position) {
        switch (item.layoutKey) {
            case "headLine":// 头条广告
                // The view types 100 and 101 keep the two layouts apart and must stay paired with
                // the layouts chosen above.
                return 100;
            case "timeSale":// 限时抢购
                return 101;
        }
        return 0;
    }

    @Override
    public void childConvert(QuickViewHolder holder, IndexItemBean item, int position) {

        switch (item.layoutKey) {
            case "headLine":// 头条广告
                setHeadLine(holder, item);
                break;
            case "timeSale":// 限时抢购
                setLimit(holder, item);
                break;

        }
    }

    @Override
    public boolean isSpan(IndexItemBean item) {
        return true;
    }

    @Override
    public int getSpanSize(IndexItemBean item, int layoutPosition) {
        // Every child takes a span size of 2.
        return 2;
    }

    private void setHeadLine(QuickViewHolder holder, IndexItemBean item) {
        if (item == null || item.items == null || item.items.size() <= 0) {
            return;
        }

        mViewFlipper = (ViewFlipper) holder.getView(R.id.vf);
        // Existing children are removed first so that rebinding does not append duplicate titles.
        if (mViewFlipper.getChildCount() > 0) {
            mViewFlipper.removeAllViews();
        }
        holder.setImageUrl(R.id.iv_bg, item.bgPic, R.drawable.white);

        // At most ten titles are shown; with 15 items, only the first ten get views.
        int count = item.items.size() < 10 ? item.items.size() : 10;
        for (int i = 0; i < count; i++) {
            IndexItemBean bean = item.items.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_flipper, mViewFlipper, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_hot);
            BitmapManager.displayImageView(iv, bean.cornerMark, R.drawable.transparent);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(bean.name);
            view.setOnClickListener(new TargetClickListener(bean));
            mViewFlipper.addView(view);
        }
        // Starts automatically and flips every 5000 ms, which is five seconds.
        mViewFlipper.setAutoStart(true);
        mViewFlipper.setFlipInterval(5000);

        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 汽车新鲜事
                    Intent i = new Intent(mContext, CarNewsActivity.class);
                    mContext.startActivity(i);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
    }


    // 限时抢购
    private void setLimit(QuickViewHolder holder, IndexItemBean item) {
        holder.setImageUrl(R.id.iv_bg, item.bgPic, R.drawable.white);
        ViewFlipper vf = (ViewFlipper) holder.getView(R.id.vf1);

        if (vf.getChildCount() > 0) {
            vf.removeAllViews();
        }
        // One flipper entry per visitor from the list set by setVistors; an empty list leaves the
        // flipper empty.
        for (int i = 0; i < visits.size(); i++) {
            LimitVisitorItemBean bean = visits.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_flipper_v1, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_hot);
            BitmapManager.displayCircleImageView(iv, bean.userAvater, R.drawable.transparent);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setText(bean.userName + " 正在浏览");
            vf.addView(view);
        }
        vf.setAutoStart(true);
        vf.setFlipInterval(5000);

        int[] ints = new int[]{R.id.iv_limit_01, R.id.iv_limit_02, R.id.iv_limit_03, R.id.iv_limit_04};

        for (int i = 0; i < item.items.size(); i++) {
            IndexItemBean bean = item.items.get(i);
            holder.setImageUrl(ints[i], bean.bgPic);
            holder.setOnClickListener(ints[i], new TargetClickListener(bean));
            try {
                // Only the first sale item drives the countdown, and only once a response time is
                // known.
                if (i == 0 && responseTime != null) {// 显示时间
                    holder.setText(R.id.tv_timeDesc, bean.countdownTypeStr);
                    CountdownView cdView = holder.getView(R.id.cd_view);
                    long endTime = bean.limitTime;
                    long currentTime = Long.valueOf(responseTime);
                    long time = endTime - currentTime;
                    // Whole days left, truncated. 90,000,000 ms left gives 1 and shows only the
                    // day unit; 50,000,000 ms gives 0 and shows hours, minutes and seconds.
                    int leftDay = (int) (time / (1000 * 60 * 60 * 24));// 天数
                    DynamicConfig.Builder dc = new DynamicConfig.Builder();
                    if (leftDay > 0) {// 显示天
                        dc.setShowDay(true).setShowHour(false).setShowMinute(false).setShowSecond(false);
                    } else {// 显示小时
                        dc.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true);
                    }
                    cdView.dynamicShow(dc.build());
                    cdView.start(time);
                    // A limitTime of 0 hides the countdown even though it has been started.
                    cdView.setVisibility(bean.limitTime == 0 ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                LG.e("setLimit-->" + "Exception");
            }
        }
    }

    public void setVistors(List<LimitVisitorItemBean> visits) {
        // Replaces the list and redraws, so the next binding of the timed-sale row shows these
        // visitors.
        this.visits = visits;
        notifyItemsData();
    }

    /**
     * CateListAdapter reports variant adds through this listener, with isAdd set to true.
     */
    public interface OnCountChangeListener {
        void onCountChange(View view, GoodsMainAttribute bean, boolean isAdd);
    }

    // 移除 viewFlipper 的自动执行的方法
    public void removeViewFlipper() {
        // Besides removing the views, reads the flipper's private mFlipRunnable by reflection and
        // removes it from the flipper's queue. Any failure, such as the field not existing, is
        // swallowed, and in that case the reference is kept.
        try {
            if (mViewFlipper != null) {
                mViewFlipper.removeAllViews();
                Class<?> cls = this.mViewFlipper.getClass();
                Field runnableField = cls.getDeclaredField("mFlipRunnable");
                runnableField.setAccessible(true);
                Object runableObj = runnableField.get(mViewFlipper);
                Runnable run = (Runnable) runableObj;
                mViewFlipper.removeCallbacks(run);
                mViewFlipper = null;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Must be set before the timed-sale row is bound for the countdown to appear; setting it does
     * not redraw the list.
     */
    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
