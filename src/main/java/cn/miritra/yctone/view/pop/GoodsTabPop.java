/*
 * Shows a drop-down grid of brands with multi-select, Reset and Save. It uses the same selection
 * rule as the other pops: each bean's type is 1 when selected and 2 when not. The constructor
 * marks the types from the given indices, builds the window and wires the grid and buttons. Taps
 * change the caller's beans in place, and Save turns them into an index list for the listener.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabPop implements PopupWindow.OnDismissListener {
    protected Activity mContext;
    private GridView mGridView;
    protected PopupWindow mPopupWindow;
    private QuickAdapter<BrandCateItemBean> mGridAdapter;
    protected View mView;
    private OnItemClickLinstener mLinstener;
    private List<BrandCateItemBean> mDatas;
    private List<Integer> bIndexs;
    private View mRestart;
    private View mSave;

    /**
     * mView must be inflated before init(), which wraps it in the window; changeDatas runs before
     * initViews so the first bind shows the given selection.
     */
    public GoodsTabPop(Activity context, List<BrandCateItemBean> datas, List<Integer> indexs) {
        mContext = context;
        mView = initContentView();
        mDatas = datas;
        bIndexs = indexs;
        changeDatas();
        init();
        initViews();
    }

    /**
     * mDatas must be non-null here. Example: four brands with indexs [0, 2] end with types
     * 1,2,1,2. A null index list becomes an empty one so that Save can clear it.
     */
    private void changeDatas() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).type = 2;
        }
        if (bIndexs != null && bIndexs.size() > 0) {
            for (int i = 0; i < bIndexs.size(); i++) {
                mDatas.get(bIndexs.get(i)).type = 1;
            }
        }
        if (bIndexs == null) {
            bIndexs = new ArrayList<>();
        }
    }

    private void init() {
        PhoneUtils.getMobileHeight(mContext);
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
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

    private void initViews() {

        View viewBg = mView.findViewById(R.id.vbg);
        // The backdrop view is drawn at 30% opacity, and tapping it closes the popup.
        viewBg.setAlpha(0.3f);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGridView = (GridView) mView.findViewById(R.id.gv);
        mGridAdapter = new QuickAdapter<BrandCateItemBean>(mContext, R.layout.text_pop_brand, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BrandCateItemBean item) {

                helper.setText(R.id.id_tv, item.brandName);
                TextView mTv = (TextView) helper.getView(R.id.id_tv);
                mTv.setSelected(false);
                if (item.type == 1) {
                    mTv.setSelected(true);
                }
                helper.setOnClickListener(R.id.id_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling only works once a listener is set; before that, taps on a brand
                        // do nothing.
                        if (mLinstener != null) {
                            if (item.type == 1) {
                                item.type = 2;
                            } else {
                                item.type = 1;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        mGridView.setAdapter(mGridAdapter);

        mRestart = mView.findViewById(R.id.tv_restart);
        mSave = mView.findViewById(R.id.tv_save);
        mRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartData();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    // Clears and refills the index list in place; when the caller passed a list,
                    // it gets back the same object with the current selections.
                    bIndexs.clear();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).type == 1) {
                            bIndexs.add(i);
                        }
                    }
                    mLinstener.selectedItem(bIndexs);
                    dismiss();
                }
            }
        });
    }

    private void reStartData() {
        // Clears every selection in the grid only; the listener is not called and bIndexs is
        // unchanged until Save.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).type = 2;
        }
        mGridAdapter.notifyDataSetChanged();
    }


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


    private View initContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.gift_tab_gv, null);
    }


    @Override
    public void onDismiss() {
        // Restores full alpha and clears the dim flag that show() set.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        onDessmissTo();
    }


    public void show(View view) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(view);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            // Alpha stays at 1.0, so the host window keeps full opacity and only the dim flag is
            // added.
            lp.alpha = 1.0f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    // 外界监听
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * Receives the positions of the selected brands when Save is tapped.
     */
    public interface OnItemClickLinstener {
        void selectedItem(List<Integer> indexs);
    }

}
