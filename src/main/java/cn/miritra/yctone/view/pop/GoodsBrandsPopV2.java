/*
 * Shows a right-side sliding filter panel with two 2-column grids, one of brands and one of
 * categories, built from the caller's bean lists. Each bean's type field holds its selection: 1
 * means selected, 2 means not. The constructor first marks types from the given index lists, then
 * inflates the views, wires the adapters and builds the PopupWindow. Taps flip types in place;
 * Reset sets every type back to 2; Save turns the types back into index lists, hands them to the
 * listener and dismisses. show() and onDismiss() dim and restore the host window.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsBrandsPopV2 implements PopupWindow.OnDismissListener {
    protected Activity mContext;
    private RecyclerView mRcv;
    private RecyclerView mRcv01;
    private RcyQuickAdapter<BrandCateItemBean> mAdapter;
    private RcyQuickAdapter<BrandCateItemBean> mCateAdapter;
    protected PopupWindow mPopupWindow;
    private List<BrandCateItemBean> mBrandDatas;
    private List<BrandCateItemBean> mCateDatas;
    private OnItemClickLinstener mLinstener;
    /**
     * Positions in mBrandDatas that are selected; when the caller passed a list, Save clears and
     * refills that same list object.
     */
    private List<Integer> bIndexs;
    /**
     * Positions in mCateDatas that are selected; handled the same way as bIndexs.
     */
    private List<Integer> cateIndexs;
    private View mRestart;
    private View mSave;

    private boolean isBrand;
    private TextView mTvType;
    private TextView mTvType01;

    /**
     * changeDatas must run before init, because the adapters created in findViews read each bean's
     * type when they bind.
     */
    public GoodsBrandsPopV2(Activity context, List<BrandCateItemBean> datas, List<BrandCateItemBean> cDatas, List<Integer> indexs, List<Integer> cindexs) {
        mContext = context;
        mBrandDatas = datas;
        mCateDatas = cDatas;
        bIndexs = indexs;
        cateIndexs = cindexs;
        changeDatas();
        init();
    }

    /**
     * Example: five brands with indexs [1, 3] end with types 2,1,2,1,2. Each index must be a valid
     * position in its list. A null index list is replaced with an empty one so that Save can clear
     * it.
     */
    private void changeDatas() {
        if (mBrandDatas != null) {
            for (int i = 0; i < mBrandDatas.size(); i++) {
                mBrandDatas.get(i).type = 2;
            }
            if (bIndexs != null && bIndexs.size() > 0) {
                for (int i = 0; i < bIndexs.size(); i++) {
                    mBrandDatas.get(bIndexs.get(i)).type = 1;
                }
            }
        }
        if (bIndexs == null) {
            bIndexs = new ArrayList<>();

        }


        if (mCateDatas != null) {
            for (int i = 0; i < mCateDatas.size(); i++) {
                mCateDatas.get(i).type = 2;
            }
            if (cateIndexs != null && cateIndexs.size() > 0) {
                for (int i = 0; i < cateIndexs.size(); i++) {
                    mCateDatas.get(cateIndexs.get(i)).type = 1;
                }
            }
        }
        if (cateIndexs == null) {
            cateIndexs = new ArrayList<>();

        }
    }

    private void init() {
        /** 初始化view窗体 */
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.goods_brands_pop_v2, null);

        findViews(contentView);
        /** 初始化popwindow窗口 */
        mPopupWindow = new PopupWindow(contentView, (int) (PhoneUtils.getMobileWidth(mContext) * 0.9), WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent)); // 设置背景
        mPopupWindow.setOutsideTouchable(false);// popwindow 外面是否可以点击
        mPopupWindow.setFocusable(true); // popwindow 获得焦点
        /**
         * 软键盘问题 设置SOFT_INPUT_ADJUST_RESIZE 顶起键盘 ，默认的是SOFT_INPUT_ADJUST_PAN
         * 的，遮住键盘
         */
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }

    private void findViews(View view) {
        mRcv = (RecyclerView) view.findViewById(R.id.rcv);
        mRcv01 = (RecyclerView) view.findViewById(R.id.rcv_01);
        mRestart = view.findViewById(R.id.tv_restart);// 重置
        mSave = view.findViewById(R.id.tv_save);// 确定

        mTvType = (TextView) view.findViewById(R.id.tv_type);
        mTvType01 = (TextView) view.findViewById(R.id.tv_type01);

        mAdapter = new RcyQuickAdapter<BrandCateItemBean>(mBrandDatas, R.layout.item_brand_pop, mContext) {
            @Override
            public void convert(RcyBaseHolder helper, final BrandCateItemBean item, int position) {
                // Even positions are the left column of the 2-column grid, so the left divider
                // shows only for positions 0, 2, 4 and so on.
                helper.setVisible(R.id.line_left, position % 2 == 0);
                helper.setText(R.id.id_tv, item.brandName);
                TextView mTv = (TextView) helper.getView(R.id.id_tv);
                mTv.setSelected(item.type == 1);
                helper.setOnClickListener(R.id.id_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles only this bean's type. The change lives on the caller's bean, so
                        // it stays after the popup closes even if Save is never tapped.
                        if (item.type == 1) {
                            item.type = 2;
                        } else {
                            item.type = 1;
                        }
                        // Rebinds every cell so the selected state matches the new type.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRcv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRcv.setAdapter(mAdapter);


        mCateAdapter = new RcyQuickAdapter<BrandCateItemBean>(mCateDatas, R.layout.item_brand_pop, mContext) {
            @Override
            public void convert(RcyBaseHolder helper, final BrandCateItemBean item, int position) {
                // Same layout and toggle rules as the brand grid, but the cell shows the category
                // name.
                helper.setVisible(R.id.line_left, position % 2 == 0);
                helper.setText(R.id.id_tv, item.catName);
                TextView mTv = (TextView) helper.getView(R.id.id_tv);
                mTv.setSelected(item.type == 1);
                helper.setOnClickListener(R.id.id_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.type == 1) {
                            item.type = 2;
                        } else {
                            item.type = 1;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRcv01.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRcv01.setAdapter(mCateAdapter);


        mRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the types; bIndexs and cateIndexs keep their old contents
                // until Save rebuilds them.
                reStartData();

            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, Save does nothing and the popup stays open.
                if (mLinstener != null) {
                    // Rebuilds the index lists from the current types. Example: brand types 1,2,1
                    // give [0, 2].
                    bIndexs.clear();
                    if (mBrandDatas != null) {
                        for (int i = 0; i < mBrandDatas.size(); i++) {
                            if (mBrandDatas.get(i).type == 1) {
                                bIndexs.add(i);
                            }
                        }
                    }
                    cateIndexs.clear();
                    if (mCateDatas != null) {
                        for (int i = 0; i < mCateDatas.size(); i++) {
                            if (mCateDatas.get(i).type == 1) {
                                cateIndexs.add(i);
                            }
                        }
                    }
                    // Both lists are handed over before dismiss, so the listener runs while the
                    // popup is still showing.
                    mLinstener.selectedItem(bIndexs, cateIndexs);
                    dismiss();
                }
            }
        });

        // A header is hidden when its list is null or empty, so only sections that have data get a
        // title.
        mTvType.setVisibility(View.VISIBLE);
        mTvType01.setVisibility(View.VISIBLE);

        if (mBrandDatas == null || mBrandDatas.size() == 0) {
            mTvType.setVisibility(View.GONE);
        }

        if (mCateDatas == null || mCateDatas.size() == 0) {
            mTvType01.setVisibility(View.GONE);
        }


    }


    //品牌分类清空操作
    private void reStartData() {
        // Each non-empty list is cleared and its grid redrawn, and the host GoodsListActivity is
        // asked to reset its own brand and category state.
        if (mBrandDatas != null) {
            for (int i = 0; i < mBrandDatas.size(); i++) {
                mBrandDatas.get(i).type = 2;
            }
            mAdapter.notifyDataSetChanged();
            ((GoodsListActivity) mContext).resetBrandCateList();
        }

        if (mCateDatas != null) {
            for (int i = 0; i < mCateDatas.size(); i++) {
                mCateDatas.get(i).type = 2;
            }
            mCateAdapter.notifyDataSetChanged();
            ((GoodsListActivity) mContext).resetBrandCateList();
        }

    }

    /**
     * Does nothing unless the popup is showing, so calling it twice is harmless.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            onDessmissTo();
            mPopupWindow.dismiss();
        }
    }

    /**
     * Empty hook that subclasses can override; it runs before the window closes and again from
     * onDismiss.
     */
    protected void onDessmissTo() {
    }


    @Override
    public void onDismiss() {
        // Undoes the dimming that show() applied, for every kind of close, including back-press.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        onDessmissTo();
    }

    public void show() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The panel is anchored at the top right of the activity's decor view and slides in
            // with the right-in animation style; the window is then dimmed to 0.7 alpha.
            mPopupWindow.setAnimationStyle(R.style.anim_pop_right_in);
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, 0);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    // 外界监听
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * Receives the selected brand and category positions when Save is tapped.
     */
    public interface OnItemClickLinstener {
        void selectedItem(List<Integer> brandIndexs, List<Integer> cateIndexs);
    }

}
