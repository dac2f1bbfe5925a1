/*
 * Shows a flash-sale screen for one goods group: a row of time-slot tabs, a pager with one
 * LimitBuyFragment per slot, and a countdown for the selected slot. The group id comes in through
 * the intent and is sent with getHeadBucketList. netRequestSuccessed receives the bucket list and
 * stores it, and both adapters read from that list. It then picks the default tab and starts the
 * countdown. Each tab selection calls timeLast again for the newly chosen bucket.
 */
package cn.miritra.yctone.activity.index.limit;

import aliyun.oss.BaseActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.limit.uitls.LimitLayout;
import cn.miritra.yctone.bean.HeadBucketListData;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.countdown.CountdownView;
import cn.miritra.yctone.view.limit.TabAdapter;

import com.utils.LG;

import java.util.List;

public class LimitBuyAct extends BaseActivity {
    /**
     * Intent extra key for the goods group id that initNet sends with the request.
     */
    public static final String LimitBuyAct_gdGroupId = "LimitBuyAct_gdGroupId";
    private String mGdGroupId;

    private LimitLayout limitLayout;
    private ViewPager mViewPager;
    private TextView tvType;
    private CountdownView mCv;
    /**
     * A boxed value that stays null until the first successful response. getPageTime unboxes it,
     * so it must be set before any tab or page is built.
     */
    private Long mCurrentTime;
    /**
     * Replaced on every successful response. The tab and pager adapters read it lazily, so they
     * always see the latest list.
     */
    private List<HeadBucketListData.LimiBuy_GoodsGroupBuckets> goodsGroupBuckets;


    private TextView tv_type_name;


    @Override
    protected int initLayoutId() {
        return R.layout.act_limit_buy;
    }

    @Override
    protected String intiTitle() {
        // 秒殺圖片
        StringUtils.setTextDrawable(this, R.drawable.time_limited_text_pic2x, title_tv_name, 0);

        // Returns an empty title string; the title view is given a drawable through
        // StringUtils.setTextDrawable instead.
        return "";
    }

    @Override
    protected void initDataOrView() {
        // The result is null if the extra is missing; initNet forwards the value unchanged.
        mGdGroupId = getIntent().getStringExtra(LimitBuyAct_gdGroupId);
        tvType = (TextView) findViewById(R.id.tv_type);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        mCv = (CountdownView) findViewById(R.id.m_cdv);
        limitLayout = (LimitLayout) findViewById(R.id.limit_layout);
        mViewPager = (ViewPager) findViewById(R.id.m_view_pager);

        setLoadingAndRetryManager(mFrameLayoutContent, 0, "", 0);
    }

    @Override
    protected void initNet() {
        ajson.getHeadBucketList(mGdGroupId);
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // The base class handles the response first; the code below only acts on
        // HeadBucketListData results.
        super.netRequestSuccessed(json, obj);

        if (obj instanceof HeadBucketListData) {
            HeadBucketListData limiBuyData = (HeadBucketListData) obj;
            goodsGroupBuckets = limiBuyData.data.goodsGroupBuckets;
            if (goodsGroupBuckets != null && goodsGroupBuckets.size() > 0) {
                // 當前時間
                mCurrentTime = StringUtils.getDateTime().getTime();

                // 默认选中的位置
                for (int i = 0; i < goodsGroupBuckets.size(); i++) {
                    if (goodsGroupBuckets.get(i).isDefaultSelect.equals("1")) {
                        // The first bucket flagged "1" wins. If none is flagged, mPosition keeps
                        // its initial value of 3.
                        mPosition = i;
                        break;
                    }
                }

                // tab初始化
                limitLayout.setAdapter(new TabAdapter() {
                    @Override
                    public int getCount() {
                        return goodsGroupBuckets != null ? goodsGroupBuckets.size() : 0;
                    }

                    @Override
                    public View getView(int position, ViewGroup parent) {
                        View tab = View.inflate(parent.getContext(), R.layout.tab_limit_buy, null);

                        TextView tv_item_tab_time = (TextView) tab.findViewById(R.id.tv_item_tab_time);
                        TextView tv_item_tab_desc = (TextView) tab.findViewById(R.id.tv_item_tab_desc);

                        HeadBucketListData.LimiBuy_GoodsGroupBuckets item = goodsGroupBuckets.get(position);

                        // Buckets without a start time get an empty time label, and their
                        // description keeps the layout's default text.
                        if (item.startTime <= 0) {
                            tv_item_tab_time.setText("");
                        } else {
                            String time = StringUtils.getTime(item.startTime, "HH:mm");
                            tv_item_tab_time.setText(time);

                            tv_item_tab_desc.setText(getPageTime(position));
                        }
                        return tab;
                    }

                    @Override
                    public void onTabReset(View tab, int position) {
                        setText(tab, false);
                    }

                    @Override
                    public void onTabSelected(View tab, int position) {
                        setText(tab, true);
                        // Restarts the countdown and status text for the newly selected slot.
                        timeLast(goodsGroupBuckets.get(position));
                    }

                    public void setText(View tab, boolean boo) {
                        TextView tv_item_tab_time = (TextView) tab.findViewById(R.id.tv_item_tab_time);
                        TextView tv_item_tab_desc = (TextView) tab.findViewById(R.id.tv_item_tab_desc);
                        tv_item_tab_time.setSelected(boo);
                        tv_item_tab_desc.setSelected(boo);
                    }

                }, mViewPager);

                // Pager初始化
                mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page receives its bucket id plus the status label computed at
                        // creation time, for example "进行中".
                        return LimitBuyFragment.getInstance(goodsGroupBuckets.get(position).bucketId, getPageTime(position).toString());
                    }

                    // 不调用父类，页面不销毁，只打日志
                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        LG.e("FragmentStatePagerAdapter----------->destroyItem");
                    }

                    @Override
                    public int getCount() {
                        return goodsGroupBuckets != null ? goodsGroupBuckets.size() : 0;
                    }
                });

                // Shows the default slot before its countdown is started below.
                mViewPager.setCurrentItem(mPosition);

                // 计算时间
                mCv.customTimeShow(false, true, true, true, false);
                timeLast(goodsGroupBuckets.get(mPosition));
            } else {
                // Reached when the list is null or empty; no tabs or pages are created.
                mLoadingAndRetryManager.showEmpty();
            }
        }
    }

    // 默认选中的位置
    private int mPosition = 3;

    // 时间 计算
    private void timeLast(HeadBucketListData.LimiBuy_GoodsGroupBuckets titleItem) {
        // Re-read on every call, so getPageTime calls made later use this newer time.
        mCurrentTime = StringUtils.getDateTime().getTime();

        // A bucket with no start time leaves the previous status text and countdown on screen
        // unchanged.
        if (titleItem.startTime == 0) {
            return;
        }

        // 即将开始--计算开始倒计时
        if (mCurrentTime <= titleItem.startTime) {
            tv_type_name.setVisibility(View.VISIBLE);
            mCv.setVisibility(View.VISIBLE);
            tv_type_name.setText("距开始");
            tvType.setText("即将开抢，先到先得…");
            // 毫秒
            long time = titleItem.startTime - mCurrentTime;
            mCv.start(time);

        }
        // 已经结束
        else if (mCurrentTime >= titleItem.endTime) {
            tvType.setText("活动已经结束…");
            tv_type_name.setVisibility(View.GONE);
            mCv.setVisibility(View.GONE);

        }
        // 进行中--计算结束倒计时
        else {
            tvType.setText("抢购中，先到先得…");
            tv_type_name.setVisibility(View.VISIBLE);
            tv_type_name.setText("距结束");
            mCv.setVisibility(View.VISIBLE);

            // 毫秒，活动结束-现在
            long time = titleItem.endTime - mCurrentTime;
            mCv.start(time);
        }
    }

    /**
     * Builds the status label for the tab and the page from mCurrentTime, using the same
     * boundaries as timeLast. It returns an empty label only when both the start and end times are
     * 0.
     */
    private CharSequence getPageTime(int position) {
        HeadBucketListData.LimiBuy_GoodsGroupBuckets item = goodsGroupBuckets.get(position);
        if (item.startTime == 0 && item.endTime == 0) {
            return "";
        }

        if (mCurrentTime <= item.startTime) {
            return "即将开始";
        } else if (mCurrentTime >= item.endTime) {
            return "已结束";
        } else {
            return "进行中";
        }
    }

}
