/*
 * Fixed-size dropdown that lists Companylist.Item entries by expressName below an anchor view,
 * built without BasePop. The constructor inflates pop_logis_company, wraps it in a 195 by 175 dip
 * PopupWindow and binds the list once. Rows alternate background colours, and a tap reports its
 * item through OnItemClickLisenter, which also closes the popup. Subclasses can override
 * onDismessToDo to react to closing.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.Companylist;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;

import java.util.List;

public class LogisCompanyPop implements PopupWindow.OnDismissListener {
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private List<Companylist.Item> mDatas;
    public ListView mLv;
    public View rootView;


    /**
     * The list passed here becomes the adapter's backing data; the one-argument constructor leaves
     * mDatas null.
     */
    public LogisCompanyPop(Activity context, List<Companylist.Item> lst) {
        mContext = context;
        mDatas = lst;
        initPopWindow();
        initViews();
    }

    public LogisCompanyPop(Activity context) {
        mContext = context;

        initPopWindow();
        initViews();
    }


    private void initPopWindow() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_logis_company, null);

        mPopupWindow = new PopupWindow(rootView, BaseUIUtils.dip2px(195), BaseUIUtils.dip2px(175));

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }


    public void initViews() {
        mLv = (ListView) rootView.findViewById(R.id.lv);
        // The adapter is a local variable, so this class keeps no handle for changing the list
        // after construction.
        QuickAdapter mAdapter = new QuickAdapter<Companylist.Item>(mContext, R.layout.item_company, mDatas) {
            @Override
            public void convert(BaseAdapterHelper helper, Companylist.Item item) {
                int position = helper.getPosition();
                helper.setText(R.id.tv_content, item.expressName);

                // Even positions get c_fb and odd ones white, so positions 0, 1 and 2 show c_fb,
                // white, c_fb.
                helper.setBackgroundColor(R.id.tv_content, LogisCompanyPop.this.mContext.getResources().getColor(position % 2 == 0 ? R.color.c_fb : R.color.white));
                //是否显示底部线
                helper.setVisible(R.id.v_line_red, position != mDatas.size() - 1);


                //事件处理
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With no listener set, a tap neither reports the item nor closes the
                            // popup.
                            if (mItemLisenter != null) {
                                mItemLisenter.onItemClick(item);
                                dismiss();
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mLv.setAdapter(mAdapter);
    }


    @Override
    public void onDismiss() {
        // Runs on every dismissal: it clears the dim flag, resets alpha to 1.0, then calls
        // onDismessToDo.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
        onDismessToDo();
    }

    /**
     * Empty hook. dismiss() calls it before closing and onDismiss calls it again, so a close
     * through dismiss() reaches it twice.
     */
    public void onDismessToDo() {

    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            onDismessToDo();
            mPopupWindow.dismiss();
        }
    }

    public void show(View anchorView) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Shown as a dropdown below the anchor; the window alpha is kept at 1.0 while
            // FLAG_DIM_BEHIND is added.
            mPopupWindow.showAsDropDown(anchorView);

            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1.0f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }


    public interface OnItemClickLisenter {
        void onItemClick(Companylist.Item item);
    }

    private OnItemClickLisenter mItemLisenter;

    public void setOnItemClickLisenter(OnItemClickLisenter itemLisenter) {
        mItemLisenter = itemLisenter;
    }
}
