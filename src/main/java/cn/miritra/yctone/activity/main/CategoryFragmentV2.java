/*
 * Shows goods categories: root categories in a vertical tab list on the left and the selected
 * category's children in a grid on the right. lazyNet and retry request the root list. Every
 * result comes back through netRequestSuccessed, which tells them apart by result type. The root
 * response builds the tabs and then requests children for mSelectedPos. Choosing a tab updates
 * mSelectedPos and requests that tab's children, which replace the grid contents. The header
 * offers scanning, keyword search and a login-guarded message screen.
 */
package cn.miritra.yctone.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.me.MineNoticeActivity;
import cn.miritra.yctone.adapter.normal.CateRightAdapter;
import cn.miritra.yctone.base.titlebar.view.AppFragment;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.category.BrandListBean;
import cn.miritra.yctone.bean.category.CategoryBean;
import cn.miritra.yctone.bean.category.GLTodaySpeBean;
import cn.miritra.yctone.bean.main.Main01DataUtils;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.cate_tab.VerticalTabLayout;
import cn.miritra.yctone.view.cate_tab.adapter.TabAdapter;
import cn.miritra.yctone.view.cate_tab.widget.ITabView;
import cn.miritra.yctone.view.cate_tab.widget.TabView;

import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragmentV2 extends AppFragment implements AjsonResult {

    private RecyclerView mListView;
    private LinearLayout mLLContent;
    private EditText mEtSearch;
    private int mSelectedPos = 0;

    private CateRightAdapter mRightAdapter;

    VerticalTabLayout tablayout;

    @Override
    protected Object getLayout() {
        return R.layout.fmt_category_v2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        View llHeadContent = findViewById(R.id.ll_head_content);
        // On KitKat and later, sizes the top spacer to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)
                    llHeadContent.getLayoutParams();
            llp.height = getStatusBarHeight();
            llHeadContent.setLayoutParams(llp);
        }
        mEtSearch = (EditText) findViewById(R.id.id_tv_main_header_search);
        mLLContent = (LinearLayout) findViewById(R.id.ll_content);

        tablayout = (VerticalTabLayout) findViewById(R.id.tablayout);
        mListView = (RecyclerView) findViewById(R.id.id_listview_right);
        mRightAdapter = new CateRightAdapter(getAppActivity(), null);

        initEvents();
        setViewDatas();
    }


    protected void setViewDatas() {
        // Three columns. With the lookup below, for example, one full-row item followed by six
        // single-column items fills three rows: one row for the first item and two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getAppActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 4 take one column, everything else spans the full row
                if (mRightAdapter.getItemViewType(position) == 2 || mRightAdapter.getItemViewType(position) == 4) {
                    return 1;
                }
                return 3;
            }
        });
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mRightAdapter);
    }

    protected void initEvents() {
        findViewById(R.id.id_iv_main_header_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanUtil.scanCode(getAppActivity());
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other IME actions keep their default
                // handling.
                boolean isSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
                if (isSearch) {
                    search();
                }
                return isSearch;
            }
        });
        findViewById(R.id.id_iv_main_header_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen opens only when checkLogin passes for the current activity.
                if (StringUtils.checkLogin(getAppActivity())) {
                    startActivity(new Intent(getActivity(), MineNoticeActivity.class));
                }
            }
        });

        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Storing the position means a later root reload, such as a retry, requests
                // children for the same tab again.
                mSelectedPos = position;
                ajson.goodsCatchild(leftDatas.get(mSelectedPos).catId);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
    }

    private List<BrandCateItemBean> leftDatas;
    /**
     * Constructed with this fragment as the callback, so every request result lands in
     * netRequestSuccessed or netRequestFialed.
     */
    private Ajson ajson = new Ajson(this);

    @Override
    public void initNet() {
    }

    @Override
    public void lazyNet() {
        ajson.goodsCatRoot();
    }

    @Override
    protected void onRetryClick() {
        LG.e("onRetryClic====================goodsCatRoot");
        ajson.goodsCatRoot();
    }

    @Override
    public void netRequestFialed() {
        mLoadingLayout.setNetOrDataFiald(getContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Results are told apart by type: CategoryBean carries the root list, GLTodaySpeBean
        // carries the children of one category, and a Boolean shows the same failed state as
        // netRequestFialed.
        if (obj instanceof CategoryBean) {
            CategoryBean bean = (CategoryBean) obj;
            BrandListBean rootGoodsCat = bean.rootGoodsCat;

            // A missing list or zero items shows the empty state, and no tabs or child request are
            // set up.
            if (rootGoodsCat == null || rootGoodsCat.items == null || rootGoodsCat.items.size() <= 0) {
                mLoadingLayout.showEmpty();
                return;
            }
            mLoadingLayout.showContent();

            // Kept so the tab listener can map a tab position to its catId.
            leftDatas = rootGoodsCat.items;

            // 创建MyTabAdapter，为TabLayout提供用于显示Tab的数据
            tablayout.setTabAdapter(new MyTabAdapter(rootGoodsCat.items));

            // 加载当前选中分类的子分类
            ajson.goodsCatchild(leftDatas.get(mSelectedPos).catId);

        } else if (obj instanceof GLTodaySpeBean) {
            GLTodaySpeBean bean = (GLTodaySpeBean) obj;

            // The grid is replaced as a whole for each child response, not appended to.
            mRightAdapter.clear();
            mRightAdapter.addAll(Main01DataUtils.getCateRightList(bean.data));

        } else if (obj instanceof Boolean) {
            mLoadingLayout.setNetOrDataFiald(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // For request code 1, only an OK result (-1) with data is passed to
                // ScanUtil.parseScan.
                if (resultCode == -1 && data != null) {
                    ScanUtil.parseScan(getAppActivity(), data);
                }
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        KeyBoardUtils.closeKeybord(mEtSearch, getActivity());
        String keyword = mEtSearch.getText().toString();
        // An empty keyword shows a message and keeps focus in the field. Otherwise the keyword
        // goes to GoodsListActivity in a BaseDataParameter under the "parameter" extra.
        if (StringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            mEtSearch.requestFocus();
        } else {
            BaseDataParameter parameter = new BaseDataParameter();
            parameter.targetType = "15";
            parameter.keyword = keyword;
            startActivity(new Intent(getAppActivity(), GoodsListActivity.class).putExtra("parameter", parameter));
        }
    }


    /**
     * dp转px
     */
    protected int dp2px(float dip) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, at density 1.5, 3
        // dp gives 4.5 + 0.5 = 5 px.
        return (int) (dip * scale + 0.5f);
    }


    private class MyTabAdapter implements TabAdapter {
        /**
         * Holds its own copy of the list, so later changes to the passed list do not change the
         * tabs.
         */
        List<BrandCateItemBean> menus = new ArrayList<>();

        public MyTabAdapter(List<BrandCateItemBean> datas) {
            menus.addAll(datas);
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            return null;
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            // Every tab gets the same icon, sized 3×20 dp with a 5 dp margin, converted through
            // dp2px.
            return new ITabView.TabIcon.Builder().setIcon(R.drawable.c_dd28, R.drawable.transparent)
                    .setIconGravity(5).setIconMargin(dp2px(5)).setIconSize(dp2px(3), dp2px(20))
                    .build();
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            BrandCateItemBean menu = menus.get(position);
            String content = menu.catName;
            // Names longer than five characters get one line break after the fifth character. For
            // example, "ABCDEFGH" becomes "ABCDE" and "FGH", and a 12-character name splits as 5 +
            // 7.
            if (content.length() > 5) {
                content = content.substring(0, 5) + "\n" + content.substring(5);
            }
            // Both text colours are the same, so the title looks the same whether or not the tab
            // is selected.
            return new ITabView.TabTitle.Builder().setContent(content).setTextSize(14).setTextColor(0xff333333, 0xff333333).build();
        }

        @Override
        public int getBackground(int position) {
            return Color.WHITE;
        }
    }

}
