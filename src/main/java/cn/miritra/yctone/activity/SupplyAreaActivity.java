/*
 * Supplier zone screen. It first loads the supplier's area content, then, if that content ends
 * with a "showTab" entry, loads the supplier's goods below it in a two-column grid. Results arrive
 * in netRequestSuccessed, which tells the two kinds apart by type. Area entries (dataList) replace
 * the adapter contents, while goods pages are appended and tracked in goodsList so a page-1 reload
 * can remove them. Sort changes from the radio buttons go through changeParameter. It resets to
 * page 1 and sets isSticky, so the reloaded goods are scrolled to the top. A floating sort header
 * (mLlHead) appears once the row just above the first visible one has type 6 or higher.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.normal.SupplyAreaAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.SupplyItemDecoration;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.main.Main01DataUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class SupplyAreaActivity extends TitleActivity {
    private XRecyclerView mListView;
    private RadioGroup mRadioGroup;
    private SupplyAreaAdapter mAdapter;
    private FrameLayout mLlHead;
    /**
     * Goods rows currently in the adapter, kept so a page-1 reload can remove exactly these and
     * leave the area entries in place.
     */
    private List<BaseBean> goodsList = new ArrayList<>();
    /**
     * Area entries built from the supplier data. Its size is the adapter position where the goods
     * begin.
     */
    private List<BaseBean> dataList = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private BaseDataParameter parameter;
    /**
     * Set to 1 by changeParameter and reset to 0 when a later page loads. While it is 1, incoming
     * goods are scrolled to the top.
     */
    private int isSticky = 0;
    /**
     * Becomes 1 when a radio change happens while isSticky is 1. From then on, radio changes
     * always reload, even when the adapter reports an inner click.
     */
    private int isClicked = 0;
    private EditText etSearch;
    private GoodsListBean mGoodsListBean;
    private boolean isDataChanged = false;
    private int sortSelected = 0;


    @Override
    protected String getSimpleTitle() {
        // The title comes from the "supplyName" extra, with a fixed fallback when it is missing or
        // empty.
        String stringExtra = getIntent().getStringExtra("supplyName");
        if (StringUtils.isEmpty(stringExtra)) {
            stringExtra = "供应商专区";
        }
        return stringExtra;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_supply;
    }

    @Override
    protected void initDatas() {
        // Defaults for the goods query: first page, 20 per page, sort code 1.
        parameter = new BaseDataParameter();
        parameter.userId = userId;
        parameter.userType = userType;
        parameter.page = "1";
        parameter.limit = "20";
        parameter.sortType = "1";
        parameter.targetType = "7";
        String stringExtra = getIntent().getStringExtra("supplyId");
        if (StringUtils.isEmpty(stringExtra)) {
            // A fixed supplier id is used when the caller passes none.
            stringExtra = "453";
        }
        parameter.supplierId = stringExtra;
    }

    @Override
    protected void initViews() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_supply);

        etSearch = (EditText) findViewById(R.id.et_search);


        mLlHead = (FrameLayout) findViewById(R.id.ll_head);
        // INVISIBLE keeps the header's space in the layout while hiding it until scrolling reveals
        // it.
        mLlHead.setVisibility(View.INVISIBLE);

        mListView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        mListView.setBackgroundColor(getResources().getColor(R.color.FF7B26));
        mListView.setfootViewTextViewColor(getResources().getColor(R.color.white));
        mLayoutManager = new GridLayoutManager(this, 2);
        mListView.setIsMultl(true);
        // Created without data; the rows arrive later through addAll in netRequestSuccessed.
        mAdapter = new SupplyAreaAdapter(null, null, this);
        SupplyItemDecoration supplyItemDecoration = new SupplyItemDecoration(this, getResources().getDrawable(R.drawable.supply_diliver));
        mListView.addItemDecoration(supplyItemDecoration);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void setViewDatas() {
        setLoadingAndRetryManager(mListView, R.drawable.queshen_xingxishibai, "该城市暂未开放，敬请期待", 0);
        
    }

    @Override
    protected void initEvents() {
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the area data first. That reload may then trigger the
                // goods request again.
                parameter.page = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // More pages load only if the last goods response said hasNextPage and gave a
                // nextPage. Otherwise pull-up loading is turned off.
                if (mGoodsListBean != null && mGoodsListBean.data != null && mGoodsListBean.data.hasNextPage && mGoodsListBean.data.nextPage != null) {
                    parameter.page = mGoodsListBean.data.nextPage;
                    ajson.goodslistByFilter(parameter);
                } else {
                    mListView.stopLoadMore();
                    mListView.setPullLoadEnable(false);
                }
            }
        });


        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is SCROLL_STATE_IDLE, so the keyboard closes as soon as the list starts
                // dragging or settling.
                if (newState != 0) {
                    KeyBoardUtils.closeKeybord(mContext);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                LG.e("FIRT==" + firstItem + ",type=" + mAdapter.getDatas().get(firstItem).type);

                // This checks the row before the first visible one. Example: if the first visible
                // position is 5 and row 4 is a goods row of type 100, the header shows. Position 0
                // is skipped because it has no row before it.
                if (firstItem >= 1) {
                    if (mAdapter.getDatas().get(firstItem - 1).type >= 6) {
                        mLlHead.setVisibility(View.VISIBLE);
                    } else {
                        mLlHead.setVisibility(View.GONE);
                        // Once the header hides again, the adapter is told that its own sort tabs
                        // are back in view.
                        mAdapter.setRGClicked(true);
                    }
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                KeyBoardUtils.closeKeybord(etSearch, mContext);
                // Reloads unless isClicked is still 0 and the adapter reports the change came from
                // its own tabs. This keeps a change that is mirrored from the adapter from
                // reloading a second time.
                if (isClicked == 1 || !mAdapter.isInnerClicked()) {
                    mLlHead.setVisibility(View.VISIBLE);
                    LG.e("数据改变");
                    mAdapter.setRGClicked(false);
                    // Button to sort-code mapping: rb_01 gives 1, rb_02 gives 4, and any other
                    // button gives 7. The adapter is given the matching index 0, 1 or 2.
                    if (checkedId == R.id.rb_01) {
                        mAdapter.setSortSected(0);
                        changeParameter(1, true);
                    } else if (checkedId == R.id.rb_02) {
                        mAdapter.setSortSected(1);
                        changeParameter(4, true);
                    } else {
                        mAdapter.setSortSected(2);
                        changeParameter(7, true);

                    }
                    isDataChanged = true;
                }
                if (isSticky == 1) {
                    isClicked = 1;
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed and returns true; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(etSearch, mContext);
                    String trim = etSearch.getText().toString();
                    if (StringUtils.isEmpty(trim)) {
                        TSUtil.show("搜索关键字不能为空");
                    } else {
                        // The search runs in GoodsListActivity with a new parameter limited to
                        // this supplier, not within this screen.
                        BaseDataParameter parameter01 = new BaseDataParameter();
                        parameter01.targetType = "15";
                        parameter01.keyword = trim;
                        parameter01.supplierId = parameter.supplierId;
                        startActivity(new Intent(mContext, GoodsListActivity.class).putExtra("parameter", parameter01));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initNet() {
        // Only the area content is requested here; goods are requested from the success handler
        // once the area data arrives.
        ajson.supplierSupply(userId, userType, parameter.supplierId);
    }

    @Override
    public void netRequestFialed() {
        if (dialog != null) dialog.dismiss();
        if (mLoadingAndRetryManager != null) {
            // The failure page is shown only when no area data is on screen; refresh and load-more
            // indicators are stopped either way.
            if (dataList.size() == 0) {
                mLoadingAndRetryManager.setNetOrDataFiald(this);
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        if (dialog != null) dialog.dismiss();
        mLoadingAndRetryManager.showContent();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        if (obj instanceof GoodsListBean) {
            mGoodsListBean = (GoodsListBean) obj;
            // An empty goods response turns off pull-up loading and leaves goodsList and isSticky
            // as they were.
            if (mGoodsListBean.data == null || mGoodsListBean.data.items == null || mGoodsListBean.data.items.size() == 0) {
                mListView.setPullLoadEnable(false);
                return;
            }
            List<GoodsListBean.Item> items = mGoodsListBean.data.items;
            List<BaseBean> tis = new ArrayList<>();
            for (GoodsListBean.Item item : items) {
                // Type 100 marks goods rows. It is above the threshold of 6 that the scroll
                // listener uses, so the header shows once goods reach the top.
                item.type = 100;
                tis.add(item);
            }
            mAdapter.addAll(tis);
            mListView.setPullLoadEnable(mGoodsListBean.data.hasNextPage);
            // On page 1, the goods tracked from earlier loads are removed after the new ones are
            // added, so area entries stay and the new goods replace the old.
            if ("1".equals(parameter.page)) {
                if (goodsList.size() == 0) {
                    goodsList.addAll(tis);
                } else {
                    mAdapter.removeAll(goodsList);
                    goodsList.clear();
                    goodsList.addAll(tis);
                }
            } else {
                // Later pages clear isSticky, so appending them does not jump the scroll position
                // back.
                isSticky = 0;
                goodsList.addAll(tis);
            }
            if (isSticky == 1) {
                // Scrolls to the position equal to the number of area entries. Example: with 3
                // area entries, position 3, the first goods row, is placed at the top.
                mLayoutManager.scrollToPositionWithOffset(dataList.size(), 0);
            }
        } else if (obj instanceof AreaSpecialBean.AreaSpecialData) {
            AreaSpecialBean.AreaSpecialData data = (AreaSpecialBean.AreaSpecialData) obj;
            // A new area load replaces all adapter contents, goods included, before the goods are
            // possibly requested again.
            dataList = Main01DataUtils.getSupplyList(data, parameter.supplierId);
            mAdapter.clear();
            mAdapter.addAll(dataList);
            if (dataList == null || dataList.size() <= 0) {
            } else {
                // Goods are loaded only when the last area entry carries the "showTab" marker;
                // otherwise pull-up loading is turned off.
                if ("showTab".equals(dataList.get(dataList.size() - 1).extra)) {
                    ajson.goodslistByFilter(parameter);
                } else {
                    mListView.setPullLoadEnable(false);
                }
            }
        }
    }

    /**
     * 按排序类型重新加载商品，并选中对应的排序按钮
     */
    public void changeParameter(int i, boolean isDataChanged) {
        if (dialog != null) dialog.show();
        // Sort codes 1, 4 and 7 match the three radio buttons. Every sort change restarts at page
        // 1 and sets isSticky, so the new goods scroll to the top.
        parameter.sortType = i + "";
        parameter.page = "1";
        isSticky = 1;
        this.isDataChanged = isDataChanged;
        ajson.goodslistByFilter(parameter);
        ((RadioButton) mRadioGroup.getChildAt(i == 1 ? 0 : (i == 4 ? 1 : 2))).setChecked(true);
    }
}
