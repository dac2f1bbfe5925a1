/*
 * Shows the user's own reviews: an avatar header, an entry row to review orders, a strip of up to
 * five buyer photos, and tabs with one fragment per comment tag. initData builds the presenter and
 * injects the route's position extra. initNet requests the data, and onSuccess fills the header,
 * shows or hides each section, and builds the pager. The injected position selects the first tab.
 * onResume refreshes the unread-message badge on the title bar's right icon.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.MyCommentsBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.view.BadgeTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/goods/b/comments", extras = 1000)
public class MyEvaluateActivity extends AppActivity implements IObjectCallback, View.OnClickListener {
    private EvaluatePresenters mPresenters;
    private ImageView iv_avatar;// 头像
    private TextView tv_avatar_name;// t头像名字
    private LinearLayout ll_top, ll_top_a;

    private GirdPhotoRecyclerView recyclerView;
    public SlidingTabLayout mSlidingTabLayout;
    public ViewPager mViewPager;
    /**
     * Set from the "position" extra by ARouter.inject in initData; it stays 0 when the extra is
     * absent. Used only to pick the starting tab.
     */
    @Autowired
    public int position;

    /**
     * Created in initTitle and refreshed on each onResume from the shared unread count.
     */
    private BadgeTextView mMsgBadgeTextView;

    @Override
    public Object getContentLayout() {
        return R.layout.my_evaluate_activity;
    }


    @Override
    public void setEmptyEventClick(View retryView) {
        setEmptyInit(retryView, R.drawable.null_evaluate_pic2x, "暂无评价");
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("我的评价");
        titleBar.addRightIcons(R.drawable.nav_news_icon3x, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 系统消息
                try {
                    startActivity(MyNewsActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        //红点
        mMsgBadgeTextView = new BadgeTextView(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenters = new EvaluatePresenters(this, this);
        // Injection must finish before onSuccess reads position in setViewPageInitDataView.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View view) {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_avatar_name = (TextView) findViewById(R.id.tv_avatar_name);
        findViewById(R.id.tv_goto_evaluate).setOnClickListener(this);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_top_a = (LinearLayout) findViewById(R.id.ll_top_a);

        //晒买家
        recyclerView = (GirdPhotoRecyclerView) findViewById(R.id.recycler_view);
        //tabLayout
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sl_tab_layout);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        // Indicator height, tab padding, text size and underline height are passed as plain
        // numbers; their units are up to SlidingTabLayout.
        mSlidingTabLayout.setIndicatorHeight(2);//下划线高度
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1);// tab之间的间距
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(16);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        mSlidingTabLayout.setUnderlineHeight(0.5f);
        //ViewPager
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void afterBindView() {
        // The loading state stays until onSuccess calls showContent or onError shows the error
        // view.
        showLoading();
    }

    @Override
    public void initNet() {
        // Asks for the comment summary; the response goes to onSuccess or onError.
        mPresenters.commentMyCommentsList(null, "1", 1);
    }


    @Override
    public void onError(Exception e) throws Exception {
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String transaction_id, Object result, Class mClass) throws Exception {
        // Dismisses the dialog before the isFinishing check, so it is closed even when the screen
        // is leaving.
        dismissDialog();
        if (isFinishing()) return;
        showContent();

        if (result instanceof MyCommentsBean) {
            final MyCommentsBean myCommentsBean = (MyCommentsBean) result;

            BitmapManager.displayImageView(iv_avatar, myCommentsBean.avatar);
            tv_avatar_name.setText("" + myCommentsBean.nickName);
            // Text size is given in dp, so it scales with screen density but not with the user's
            // font setting.
            tv_avatar_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            // 给订单评价
            if (myCommentsBean.commentList != null && myCommentsBean.commentList.items != null
                    && myCommentsBean.commentList.items.size() > 0) {
                ll_top.setVisibility(View.VISIBLE);
            } else {
                ll_top.setVisibility(View.GONE);
            }


            // 晒买家
            final ArrayList<String> strings = myCommentsBean.getStringImage();

            if (strings.size() > 0) {
                ll_top_a.setVisibility(View.VISIBLE);
                // With five or more photos, for example seven, the strip gets the "more" drawable;
                // with four it gets 0. The last argument caps the strip at five cells.
                int isUrl = strings.size() >= 5 ? R.drawable.ct_more_rectangle : 0;
                // 设置等宽(最多5个)
                recyclerView.setGoodsEvaluate(strings, isUrl, 5);

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(MyEvaluateActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Example: with exactly 5 photos, tapping index 4 gives 4 + 1 == 5 and
                            // opens the full photo list. Tapping index 2 opens the review of
                            // sysCommentGoods.get(2). With 6 photos, index 4 fails the size check
                            // and opens a review instead.
                            if (strings.size() >= 5 && strings.size() == position + 1) {// 最多5个
                                EvaluateSentReviewMyActivity.startActivity(getAppActivity());
                            } else {    //只能查看
                                // The catch also absorbs IndexOutOfBoundsException when
                                // sysCommentGoods has fewer entries than the tapped index, so the
                                // tap does nothing.
                                EvaluateSentReviewActivity.startActivity(getAppActivity(), 1, "" + myCommentsBean.sysCommentGoods.get(position).commentItemId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            } else {
                ll_top_a.setVisibility(View.GONE);
            }

            // 初始化ViewPage
            setViewPageInitDataView(myCommentsBean.tags);
        }

    }

    private void setViewPageInitDataView(final List<MyCommentsBean.TagsBean> tags) {
        // With null or empty tags the pager gets no adapter, and the tab layout is never linked.
        if (tags == null || tags.size() < 1) {
            return;
        }

        // title
        String[] titleArr = new String[tags.size()];
        // Titles follow tag order, and page i creates its fragment from tags.get(i).serialNumber,
        // so titles and pages line up by index.
        for (int i = 0; i < tags.size(); i++) {
            titleArr[i] = tags.get(i).name;
        }

        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titleArr) {
            @Override
            public Fragment setFragment(int position) {
                return MyEvaluateActivityFragment.getInstance(tags.get(position).serialNumber);
            }
        });
        // ViewPager clamps an injected position past the last tab to the last page, and a negative
        // one to page 0.
        mViewPager.setCurrentItem(position);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_goto_evaluate) {
                // Opens the order list, passing 4.
                GoodsOrderActivity.startActivity(getAppActivity(), 4);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any failure reading the shared count or drawing the badge is printed and ignored, so
            // resuming the screen never crashes on it.
            int unReadMessageCount = CountResultData.getCommData().unReadMessageCount;
            mMsgBadgeTextView.setCTBadgeView(mTitleBar.getRightView(), unReadMessageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
