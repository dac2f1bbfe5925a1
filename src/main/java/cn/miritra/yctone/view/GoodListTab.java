/*
 * Shows a list of BaseBean items in a full-width PopupWindow under an anchor view and reports
 * which row was picked. Each row's look follows its bean's type, where 1 marks the selected row. A
 * row tap makes the tapped bean the only one with type 1, passes its position to the
 * OnItemClickLinstener and dismisses. show adds FLAG_DIM_BEHIND to the host window, and onDismiss
 * clears it and runs the empty onDessmissHandle hook.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.utils.LG;

import java.util.List;

public class GoodListTab implements PopupWindow.OnDismissListener {
    private QuickAdapter<BaseBean> mLAdapter;
    private ListView lv_left;
    private int pos;
    private OnItemClickLinstener mLinstener;
    public Activity mContext;
    public PopupWindow mPopupWindow;
    public View mView;
    private List<BaseBean> datas;

    /**
     * Order matters: initContentView must create mView before init wraps it in the popup, and
     * initViews then binds into that view.
     */
    public GoodListTab(Activity context, List<BaseBean> strings) {
        this.mContext = context;
        this.datas = strings;
        mView = initContentView();
        init();
        initViews();
    }

    private void initViews() {
        View vbg = mView.findViewById(R.id.vbg);
        // The vbg view is drawn at 0.3 alpha, and a tap on it closes the popup through dismiss.
        vbg.setAlpha(0.3f);
        vbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lv_left = mView.findViewById(R.id.lv_left);
        mLAdapter = new QuickAdapter<BaseBean>(mContext, R.layout.item_tab_good_list_01, datas) {
            @Override
            public void convert(BaseAdapterHelper helper, final BaseBean item) {
                HandleOneView(helper, item);
            }
        };
        lv_left.setAdapter(mLAdapter);
    }

    /**
     * Each bind first applies the unselected look (c_66 text, iv_default hidden). It adds the red
     * text and the icon only when type is 1, so no row keeps selected styling from an earlier
     * bind.
     */
    private void HandleOneView(final BaseAdapterHelper helper, final BaseBean item) {
        helper.setText(R.id.tv_title, item.des);
        helper.setVisible(R.id.iv_default, false);
        helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.c_66));
        if (item.type == 1) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.c_red_dark));
            helper.setVisible(R.id.iv_default, true);
        }

        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting every bean to 2 before setting the tapped one to 1 leaves only the
                // tapped bean selected; notifyDataSetChanged then rebinds the rows with that
                // styling.
                for (BaseBean bean : mLAdapter.getData()) {
                    bean.type = 2;
                }
                item.type = 1;
                mLAdapter.notifyDataSetChanged();

                if (mLinstener != null) {
                    mLinstener.itemClicked(helper.getPosition());
                }
                dismiss();
            }
        });

    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            onDessmissHandle();
            mPopupWindow.dismiss();
        }
    }

    private View initContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.good_list_tab_all, null);
    }

    /**
     * The popup is focusable so it takes key input such as back, and this listener routes its
     * dismissals to onDismiss.
     */
    private void init() {
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Undoes show's window changes: alpha goes back to 1 and FLAG_DIM_BEHIND is cleared.
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        mContext.getWindow().setAttributes(attributes);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        onDessmissHandle();
    }

    public void show(View view) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {

            if (view != null) {

                // On API level N and below, the popup is placed at x 0 and at the anchor's window
                // y plus its height, so an anchor with top 200 and height 48 opens it at y 248.
                // Later levels use showAsDropDown.
                int apiVersion = Build.VERSION.SDK_INT;
                LG.e("Build.VERSION.SDK_INT ==" + apiVersion);
                if (apiVersion <= Build.VERSION_CODES.N) {
                    int[] loc = new int[2];
                    view.getLocationInWindow(loc);
                    int y = loc[1];
                    mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y + view.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
            }
            // These window changes run even when view is null and no popup was shown.
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            attributes.alpha = 1.0f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(attributes);
        }
    }

    public interface OnItemClickLinstener {
        void itemClicked(int pos);
    }

    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    public void onDessmissHandle() {
    }
}
