/*
 * Shows a supplier's store profile as a fixed, read-only list built from the StordInstuBean that
 * the caller puts in the intent under GoodsStordDesActivityBean. initDataOrView builds the
 * recycler, the adapter and the footer, and initNet then fills the rows, so initNet relies on that
 * setup being done first. Rows of type 1 show a label and a value, and any other type shows a
 * spacer layout. Tapping the footer passes the supplier phone to GeneralUtils.setDialogCall. The
 * right title button opens the PopSelectList menu, and its badge shows countMessage.
 */
package cn.miritra.yctone.activity.good.goodsstord;

import aliyun.oss.BaseActivity;

import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.PopSelectList;
import cn.miritra.yctone.activity.good.goodsstord.uitls.StordInstuBean;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺简介
 */
public class GoodsStordDesActivity extends BaseActivity {
    private XRecyclerView xRecyclerView;
    private RcyQuickAdapter<BaseBean> mAdapter;
    /**
     * Rows built in initNet and handed to the adapter through addAll; nothing else changes them
     * afterwards.
     */
    private List<BaseBean> mDatas = new ArrayList<>();
    private LinearLayout add_ll_foot;
    private BadgeView mMsgBadgeView;
    /**
     * Extra key under which callers store the StordInstuBean that initNet reads.
     */
    public static final String GoodsStordDesActivityBean = "GoodsStordDesActivityBean";
    /**
     * Stays null until initNet runs, so a title tap before then passes null to the popup.
     */
    private StordInstuBean stordInstuBean;

    @Override
    protected int initLayoutId() {
        return R.layout.main_recycleview_addfoot;
    }

    @Override
    protected String intiTitle() {
        StringUtils.setTextDrawable(this, R.drawable.nav_mores_icon2x, title_tv_name_right, 0);
        title_tv_name_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Errors from building or showing the popup are printed, not thrown, so a
                    // failed tap leaves the screen as it was.
                    PopSelectList.setPop(GoodsStordDesActivity.this, title_tv_name_right, stordInstuBean, PopSelectList.setData(countMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The badge is only created here; it is attached to the title button in onResume.
        mMsgBadgeView = new BadgeView(getApplication());
        return "店铺简介";
    }

    @Override
    protected void initDataOrView() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        // The cast assumes the recycler's parent is a FrameLayout, and any other parent layout
        // throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) xRecyclerView.getLayoutParams();
        // Margins in LayoutParams are raw pixels, not dp.
        params.bottomMargin = 50;
        xRecyclerView.setLayoutParams(params);

        xRecyclerView.setBackgroundColor(Color.parseColor("#efefef"));
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh and load-more are off because every row comes from the intent, not from a
        // request.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setPullLoadEnable(false);
        RcyMultiItemTypeSupport<BaseBean> mSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int type) {
                // Type 1 gets the detail row layout, and every other type, in practice 2, gets the
                // separator layout.
                return type == 1 ? R.layout.itme_goods_stord_des : R.layout.item_line_big;
            }

            @Override
            public int getItemViewType(int postion, BaseBean baseBean) {
                return baseBean.type;
            }
        };
        mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, mSupport) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean itemm, int position) {
                // Only detail rows have text views to bind, so spacer rows are left untouched.
                // Because of the + "" concatenation, a null extra or des shows as the text "null".
                if (itemm.type == 1) {
                    holder.setText(R.id.des_tv_title, itemm.extra + "");
                    holder.setText(R.id.des_tv_des, itemm.des + "");
                }
            }
        };
        xRecyclerView.setAdapter(mAdapter);
        add_ll_foot = (LinearLayout) findViewById(R.id.add_ll_foot);
        // The footer is inflated with no parent and then added to add_ll_foot, so its own layout
        // params are not applied.
        View listview_addfoot_banx = View.inflate(this, R.layout.listview_addfoot_banx, null);
        add_ll_foot.addView(listview_addfoot_banx);


        setLoadingAndRetryManager(mFrameLayoutContent, 0, "", 0);
    }

    @Override
    protected void initNet() {
        // Without this extra the value is null, and the next line throws NullPointerException.
        stordInstuBean = (StordInstuBean) getIntent().getSerializableExtra(GoodsStordDesActivityBean);
        // Only the name and phone are checked. Other null fields still get rows and show "null"
        // because of the "" + concatenation.
        if (stordInstuBean.supplierName != null && stordInstuBean.supplierPhone != null) {
            //2空布局
            mDatas.add(new BaseBean(2, "", ""));
            // The final order is spacer, name, type, region, spacer, business, goods count,
            // spacer, intro, which makes nine rows with three spacers.
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierName, "店铺名称"));
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierType, "店铺类型"));
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierAddres, "所在地区"));
            //2空布局
            mDatas.add(new BaseBean(2, "", ""));
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierYeWu, "主营业务"));
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierAllNumGoods, "商品数量"));
            //2空布局
            mDatas.add(new BaseBean(2, "", ""));
            mDatas.add(new BaseBean(1, "" + stordInstuBean.supplierInstrdu, "简        介"));
            mAdapter.addAll(mDatas);

            mLoadingAndRetryManager.showContent();
            // The footer gets its click handler only when the profile has data, so in the empty
            // case tapping it does nothing.
            add_ll_foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralUtils.setDialogCall(GoodsStordDesActivity.this, stordInstuBean.supplierPhone + "");
                }
            });
        } else {
            mLoadingAndRetryManager.showEmpty();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reapplied on every resume so the badge follows the current countMessage.
            mMsgBadgeView.setCTBadgeView(title_tv_name_right, countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
