/*
 * Shows a full-window popup that lists the given strings, with a dimmed backdrop view that closes
 * it when tapped. Tapping a row reports that row's position to OnItemClickLinstener and then
 * dismisses the popup. setCurrentItem stores the highlighted position in mPos and rebinds the
 * rows, and convert reads mPos to colour the chosen row and show its icon. show adds the window's
 * dim flag and onDismiss clears it, then runs the overridable onDismessTodo hook.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;

import com.miritra.track.aspect.ClickAspect;

import java.util.Arrays;

/**
 * 服务类型选择的 popupwindow
 */

public class ServiceSortPop implements PopupWindow.OnDismissListener {

    private PopupWindow mPopupWindow;
    private OnItemClickLinstener mLinstener;
    private Activity mContext;
    private View rootView;
    /**
     * -1 matches no row, so nothing is highlighted until setCurrentItem is called.
     */
    private int mPos = -1;
    public QuickAdapter<String> mAdapter;
    private String[] datas;

    public ServiceSortPop(final Activity context, final String[] values) {
        mContext = context;
        datas = values;
        initPop();
    }

    private void initPop() {

        rootView = getContentView();
        // The content fills the whole window, so its vbg view stands in for outside touches as the
        // way to close the popup.
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // 当弹出层消失的时候恢复原来颜色
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = 1.0f;
        mContext.getWindow().setAttributes(params);

        // Runs on every dismissal of the PopupWindow, whichever path closed it.
        onDismessTodo();
    }

    public void show(View parent) {
        // Does nothing if the popup is already showing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                // From Android N the popup is placed by window coordinates, with x at 0 and y just
                // below the anchor; an anchor at top 200 with height 48 gives y 248.
                mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
            } else {
                mPopupWindow.showAsDropDown(parent);
            }
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Alpha stays at 1.0; the dimming comes from FLAG_DIM_BEHIND.
            params.alpha = 1.0f;
            // 当弹出层建立的时候。改变背景颜色
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // The hook runs here and again when the PopupWindow calls onDismiss.
            onDismessTodo();
            mPopupWindow.dismiss();
        }
    }

    /**
     * 弹出层消失时的 子类可以复写此方法
     */
    public void onDismessTodo() {
    }

    private View getContentView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_service_sort, null);
        View viewById = inflate.findViewById(R.id.vbg);
        // Semi-transparent backdrop; tapping it closes the popup.
        viewById.setAlpha(0.3f);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dismiss();
                }

                finally {
                    // Placed in finally so the click still reaches ClickAspect if dismiss throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        ListView listView = inflate.findViewById(R.id.id_list_view);
        mAdapter = new QuickAdapter<String>(mContext, R.layout.item_text, Arrays.asList(datas)) {
            @Override
            public void convert(final BaseAdapterHelper helper, String item) {

                // Rows are recycled, so colour and icon are reset on every bind before the
                // selected row is marked.
                helper.setTextColor(R.id.tv, ServiceSortPop.this.mContext.getResources().getColor(R.color.c_33));
                helper.setVisible(R.id.iv, false);
                if (mPos == helper.getPosition()) {
                    helper.setVisible(R.id.iv, true);
                    helper.setTextColor(R.id.tv, ServiceSortPop.this.mContext.getResources().getColor(R.color.colorPrimary));
                }

                helper.setText(R.id.tv, item);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (mLinstener != null) {
                                // The position is read at click time, so it matches the row the
                                // view is bound to at that moment.
                                mLinstener.itemClicked(helper.getPosition());
                            }
                            ServiceSortPop.this.dismiss();
                        }

                        finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);

        return inflate;
    }

    /**
     * 选择的点击事件
     */
    public interface OnItemClickLinstener {
        void itemClicked(int position);
    }

    /**
     * 选择的点击事件
     */
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * 设置选中
     */
    public void setCurrentItem(int pos) {
        // mAdapter is built in the constructor, so this works any time after construction.
        mPos = pos;
        mAdapter.notifyDataSetChanged();
    }

}
