/*
 * Hosts the review tabs of a goods page: a tab strip over a pager with swiping disabled. Nothing
 * is shown until an RtCountBean arrives on EventBus. The handler then puts the counts into the tab
 * titles, sets a new adapter that builds one GoodsRetrunViewPFragment per tab for the activity's
 * goodsId, and binds the tab strip to the pager. The fragment registers with the bus in initDatas
 * and unregisters in onDestroy.
 */
package cn.miritra.yctone.activity.good.goods;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.RtCountBean;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.utils.YesOrNoScrollViewPager;
import com.ct.view.tab.SlidingTabLayout;
import com.utils.LG;

import de.greenrobot.event.EventBus;

public class GoodsRetrunFragment extends BaseFragment {
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Each title is a label, a newline and a count; the counts start at 0 and are replaced when an
     * event arrives.
     */
    private String[] titles = {"好评\n" + 0, "中评\n" + 0, "好评\n" + 0, "晒图\n" + 0};
    private GoodDetailActivity mActivity;
    private YesOrNoScrollViewPager mCtNoScrollViewPager;

    @Override
    protected View initRootView() {
        return View.inflate(getActivity(), R.layout.main_toptab_noscro_viewpage, null);

    }

    @Override
    protected void initDatas() {
        EventBus.getDefault().register(this);
        mActivity = (GoodDetailActivity) mContext;
    }

    @Override
    protected void initViews() {
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.toptab_slidingtab_weight);
        mSlidingTabLayout.setIndicatorHeight(0);//等于零，不显示
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(12);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#d7001d"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"));
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#e6e6e6"));
        mSlidingTabLayout.setUnderlineHeight(0.5f);

        mCtNoScrollViewPager = (YesOrNoScrollViewPager) findView(R.id.no_toptabview_pager);
        // With swiping off, pages change only through tab selection.
        mCtNoScrollViewPager.setNoScroll(true);

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initNet() {

    }

    /**
     * The bus delivers to onEventMainThread on the main thread. A null bean leaves the titles
     * unchanged but still rebuilds the pager, and an empty count shows as 0; for example,
     * positiveCommentCount "12" makes the first title label + "\n12".
     */
    public void onEventMainThread(RtCountBean bean) {
        LG.e("GoodsRetrunViewPFragment================onEventMainThread");
        if (bean != null) {

            titles[0] = "好评" + "\n" + (StringUtils.isEmpty(bean.positiveCommentCount) ? 0 : bean.positiveCommentCount);
            titles[1] = "中评" + "\n" + (StringUtils.isEmpty(bean.moderateCommentCount) ? 0 : bean.moderateCommentCount);
            titles[2] = "差评" + "\n" + (StringUtils.isEmpty(bean.negativeCommentCount) ? 0 : bean.negativeCommentCount);
            titles[3] = "晒图" + "\n" + (StringUtils.isEmpty(bean.imageCount) ? 0 : bean.imageCount);
        }

        // Each event installs a fresh adapter; pages 0 to 3 are created from their position, and
        // position 3 is the image tab in GoodsRetrunViewPFragment.
        mCtNoScrollViewPager.setAdapter(new MainFragementStatePagerAdapter(getActivity().getSupportFragmentManager(), titles) {
            @Override
            public Fragment setFragment(int position) {
                LG.e("GoodsRetrunViewPFragment================position" + position);
                return GoodsRetrunViewPFragment.getInstance(position, mActivity.goodsId);
            }
        });


        // The strip is bound only after the adapter is set, and it is bound again on every event.
        mSlidingTabLayout.setViewPager(mCtNoScrollViewPager);
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the register call in initDatas, so the bus stops holding this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
