/*
 * Lists a supplier's goods categories in an expandable list with a header row and a title search
 * box. The store bean and the category list both come from intent extras under the two key
 * constants, and the list is filled once with no network request. One BeanSup instance is shared
 * by the header, the search box and ExListAdaptMore. Each route into the goods list changes its
 * filter fields and then calls startSupplierList, which sends the BeanSup on to
 * GoodsStordlistActivity.
 */
package cn.miritra.yctone.activity.good.goodsstord;

import aliyun.oss.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.BeanSup;
import cn.miritra.yctone.activity.good.goodsstord.uitls.ExListAdaptMore;
import cn.miritra.yctone.activity.good.goodsstord.uitls.PopSelectList;
import cn.miritra.yctone.activity.good.goodsstord.uitls.StordInstuBean;
import cn.miritra.yctone.bean.good.GoodStoreBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.BadgeView;

import com.ct.xlistview.XExpandableListViewNew;

import java.util.List;

public class GoodsStordMoreActivity extends BaseActivity {
    private XExpandableListViewNew e_listview;
    private ExListAdaptMore exListAdaptMore;
    private BadgeView mMsgBadgeView;
    private StordInstuBean stordInstuBean;
    private BeanSup beanSup;
    /**
     * Intent key for the StordInstuBean read in initDataOrView.
     */
    public static final String GoodsStordDesActivitysupplier = "GoodsStordDesActivitysupplier";
    /**
     * Intent key for the serializable list of GoodsCatListBean categories.
     */
    public static final String GoodsStordDesActivity_List = "GoodsStordDesActivity_List";

    @Override
    protected int initLayoutId() {
        return R.layout.main_exlistview;
    }

    @Override
    protected String intiTitle() {
        title_tv_name.setVisibility(View.GONE);
        title_search_view.setVisibility(View.VISIBLE);
        title_search_view.setViewOnClickAndEditTextEnabled(true, this);

        StringUtils.setTextDrawable(this, R.drawable.nav_mores_icon2x, title_tv_name_right, 0);
        title_tv_name_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopSelectList.setPop(GoodsStordMoreActivity.this, title_tv_name_right, stordInstuBean, PopSelectList.setData(countMessage));
            }
        });
        mMsgBadgeView = new BadgeView(getApplication());
        // The badge is set right away here and set again in every onResume.
        mMsgBadgeView.setCTBadgeView(title_tv_name_right, countMessage);
        return "";
    }

    @Override
    protected void initDataOrView() {
        try {
            stordInstuBean = (StordInstuBean) getIntent().getSerializableExtra(GoodsStordDesActivitysupplier);
            // Unchecked cast; the caller must put a List of GoodsCatListBean under this key.
            List<GoodStoreBean.DataBean.GoodsCatListBean> goodsCatList = (List<GoodStoreBean.DataBean.GoodsCatListBean>) getIntent().getSerializableExtra(GoodsStordDesActivity_List);
            e_listview = (XExpandableListViewNew) findViewById(R.id.e_listview);
            e_listview.setPullLoadEnable(false);
            e_listview.setPullRefreshEnable(false);
            // The same instance is shared with the adapter and reused by every launch, so a field
            // changed by one route carries into later launches from this screen.
            beanSup = new BeanSup(stordInstuBean.supplierId, 1, 2, 1, "", "", stordInstuBean);
            exListAdaptMore = new ExListAdaptMore(this, e_listview, null, beanSup);
            View viewHead = View.inflate(this, R.layout.goods_stord_more_ex, null);
            viewHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the keyword and category so the header opens the supplier's goods
                    // without a leftover search or category filter.
                    beanSup.keyword = "";
                    beanSup.goodsCatId = "";
                    startSupplierList(GoodsStordMoreActivity.this, beanSup);
                }
            });
            e_listview.addHeaderView(viewHead);
            e_listview.setAdapter(exListAdaptMore);
            // The categories arrive straight from the intent, so the adapter gets them here and
            // not in initNet.
            exListAdaptMore.notifyDataSetChanged(goodsCatList);
            // The loading manager wraps mFrameLayoutContent and is switched to content once the
            // list is in place.
            setLoadingAndRetryManager(mFrameLayoutContent, 0, "", 0);

            mLoadingAndRetryManager.showContent();
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingAndRetryManager.showEmpty();
        }
    }


    @Override
    protected void initNet() {
        // No request is needed because all data came in the intent; this only makes sure the
        // content is visible.
        mLoadingAndRetryManager.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            mMsgBadgeView.setCTBadgeView(title_tv_name_right, countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickSearchView(String keyword, View v) {
        // goodsCatId is left as it is, so the search keeps whatever category value beanSup already
        // holds.
        beanSup.keyword = keyword;
        startSupplierList(this, beanSup);
    }

    /**
     * 跳转到店铺商品列表
     */
    public static void startSupplierList(Activity context, BeanSup beanSup) {
        // The BeanSup goes as a Serializable extra under the key that GoodsStordlistActivity reads
        // in initDataOrView.
        Intent intent = new Intent(context, GoodsStordlistActivity.class);
        intent.putExtra(GoodsStordlistActivity.GoodsStordActivitybeanSup, beanSup);
        context.startActivity(intent);
    }
}
