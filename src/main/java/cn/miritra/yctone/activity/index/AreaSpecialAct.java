/*
 * Shows a list of area-specific offers under a horizontal row of tabs, which is visible while the
 * first visible row's type is 4 or more. initNet requests the data with the user's id and type. On
 * success, Main01DataUtils builds the list rows, and the tabs come from stickyDatas. A tab's type
 * of 2 marks it as selected and 1 marks it as not selected. Tapping a tab jumps the list, and
 * scrolling the list moves the selection, both through changeItemTab, with selectedPos linking the
 * two directions.
 */
package cn.miritra.yctone.activity.index;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.normal.AreaSpecialAdapterV1;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.main.Main01DataUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域特供
 */
public class AreaSpecialAct extends TitleActivity {

    private RecyclerView mListView;
    private List<BaseBean> mDatas;
    private AreaSpecialAdapterV1 mAdapter;
    private BaseDataParameter parameter;
    /**
     * 粘性顶部
     */
    private RecyclerView mRcvSticky;
    /**
     * 顶部数据
     */
    private List<BaseBean> stickyDatas = new ArrayList<>();
    private RcyQuickAdapter<BaseBean> mStickyAdapter;
    /**
     * LayoutManager
     */
    private LinearLayoutManager mLayoutManager;


    @Override
    protected int getLayoutId() {
        return R.layout.act_area_special;
    }

    @Override
    protected void initDatas() {
        parameter = new BaseDataParameter();
        parameter.userId = userId;
        parameter.userType = userType;
    }

    @Override
    protected String getSimpleTitle() {
        return "区域特供";
    }

    @Override
    protected void initViews() {
        // 粘性顶部tab
        mRcvSticky = (RecyclerView) findViewById(R.id.recycler);
        mRcvSticky.setBackgroundResource(R.drawable.transparent);
        mRcvSticky.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mStickyAdapter = new RcyQuickAdapter<BaseBean>(stickyDatas, R.layout.item_area_tab) {
            @Override
            public void convert(RcyBaseHolder helper, final BaseBean item, final int position) {
                helper.setText(R.id.tv, item.des);
                if (item.type == 2) {
                    helper.setBackgroundRes(R.id.tv, R.drawable.item_area_bg03);
                } else {
                    helper.setBackgroundRes(R.id.tv, R.drawable.transparent);
                }
                helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.type != 2) {
                            changeItemTab(position);
                            setTabVisiable(position);
                        }
                    }
                });

            }
        };
        mRcvSticky.setAdapter(mStickyAdapter);

        // 列表
        mListView = (RecyclerView) findViewById(R.id.xrecyce_view);
        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        mAdapter = new AreaSpecialAdapterV1(null, null, this);
        mAdapter.setLayouManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the first visible row's type is above 4, the list gets 45dp of top padding
                // and the row's name picks the matching tab.
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                if(mAdapter.getDatas().get(firstItem).type > 4){
                    recyclerView.setPadding(0,UIUtils.dip2px(45),0,0);
                }else{
                    recyclerView.setPadding(0,0,0,0);
                }

                if(mAdapter.getDatas().get(firstItem).type > 4){
                    String des = ((AreaSpecialBean.AreaSpecialModel)mAdapter.getDatas().get(firstItem)).name;
                    // An unmatched name falls back to the first tab, because getSelectedData
                    // returns 0.
                    int tabPos = getSelectedData(des);
                    changeItemTab(tabPos);
                    // 确认到底的状态是第几个点位
                    if (selectedPos == stickyDatas.size() - 1) {
                        LG.e("到这里了");
                        changeItemTab(selectedPos);
                        /*如果已经是在底部了，需要将其置为0*/
                        selectedPos = 0;
                    }
                    // When the final row is visible, the last tab is selected, overriding the name
                    // match above.
                    if(mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() -1){
                        changeItemTab(stickyDatas.size()-1);
                    }

                }

                 // 什么显示 什么不显示
                mRcvSticky.setVisibility(mAdapter.getDatas().get(firstItem).type >= 4 ? View.VISIBLE : View.GONE);
                if (mRcvSticky.getVisibility() == View.VISIBLE) {
                    mRcvSticky.setBackgroundColor(getResources().getColor(R.color.b20000));
                }
            }
        });

        setLoadingAndRetryManager(mListView, 0, "该城市暂未开放，敬请期待", 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        ajson.areaSpecialSupply(parameter);
    }

    @Override
    public void netRequestFialed() {
        mLoadingAndRetryManager.setNetOrDataFiald(this);

    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        if (obj instanceof AreaSpecialBean.AreaSpecialData) {
            AreaSpecialBean.AreaSpecialData data = (AreaSpecialBean.AreaSpecialData) obj;
            // stickyDatas is handed to the helper and read right after, so the tabs shown are
            // whatever it holds at that point.
            mDatas = Main01DataUtils.getAreaSpecialList(data, stickyDatas);
            if (mDatas.size() == 0) {
                mLoadingAndRetryManager.showEmpty();
                mRcvSticky.setVisibility(View.GONE);
            } else {
                mAdapter.addAll(mDatas);
                if (stickyDatas.size() > 0) {
                    // Marks the tab at selectedPos, which is 0 on first load, as selected before
                    // the tab adapter receives the list.
                    stickyDatas.get(selectedPos).type = 2;
                    mStickyAdapter.addAll(stickyDatas);
                }
            }
        } else if (obj instanceof Boolean) {
            mLoadingAndRetryManager.showEmpty();
        }
    }


    /**
     * 点击tab
     *
     * @param position
     */
    public void changeItemTab(int position) {
        LG.e("POS=" + position + ",des=");
        // Every tab is reset to 1 first, so only the given position ends up with type 2.
        for (int i = 0; i < stickyDatas.size(); i++) {
            stickyDatas.get(i).type = 1;
        }
        if (position == stickyDatas.size() - 1) {
            stickyDatas.get(position).type = 2;
        } else {
            stickyDatas.get(position).type = 2;
        }
        mStickyAdapter.notifyDataSetChanged();
        mRcvSticky.smoothScrollToPosition(position);
    }

    private int getSelectedData(String des) {
        int pos = 0;
        for (int i = 0; i < stickyDatas.size(); i++) {
            // The first exact match wins; with no match, pos stays 0.
            if (stickyDatas.get(i).des.equals(des)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private int selectedPos = 0;//记录点击到的item的位置，如果置为0，且recycleView已经到底部，那么我需要选中最后一项顶部item

    /**
     * 展示选中的tab
     */
    public void setTabVisiable(int pos) {
        selectedPos = pos;
        mRcvSticky.setVisibility(View.VISIBLE);
        mRcvSticky.setBackgroundColor(getResources().getColor(R.color.b20000));
        LG.e("pos============================" + (mAdapter.getItemCount() + pos - stickyDatas.size() - 1));
        // The target row is counted back from the end of the list. With 20 rows and 4 tabs, tab 0
        // goes to row 15 and tab 3 to row 18, and that row is placed at the very top.
        mLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - stickyDatas.size() - 1 + pos, 0);
    }
}
