/*
 * Shows a full-width, full-height dialog that drops from the top and lets the user pick parts
 * centres and services and type a shop name. The constructor builds the dialog, binds its views,
 * then asks StreetPresenter for the filter conditions of the given area id; the listener fills two
 * flow layouts with chips drawn from the static selection lists. Chip taps change those lists and
 * redraw, reset empties them, and commit hands copies plus the trimmed search text to the
 * OnFilterCommitListener before closing. Because the selections are static, every instance shares
 * them, and they survive dismissal until reset or clear() runs.
 */
package cn.miritra.yctone.activity.index.shopstreet.uitils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.ServiceBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.StreetFilterData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

public class ShopStreetFilterDialog implements View.OnClickListener {

    private XFlowLayout mPartsFlowLayout;
    private XFlowLayout mServiceFlowLayout;
    private StreetPresenter mPresenter;
    private TextView mTvReset;
    private TextView mTvCommit;
    private EditText mEtSearch;
    /**
     * Text colour for unselected chips; sColor below marks selected ones.
     */
    private int oColor = Color.parseColor("#666666");
    private int sColor = Color.parseColor("#DD2828");
    /**
     * These lists are static, so a new dialog opens with the picks of the previous one; only the
     * reset button and clear() empty them.
     */
    private static List<String> serviceKeys = new ArrayList<>();
    private static List<Integer> partsIds = new ArrayList<>();
    private OnFilterCommitListener mOnFilterCommitListener;

    public Activity mActivity;
    public QuickDialog mDialog;
    private String mAreId;

    public ShopStreetFilterDialog(Activity activity, String areId) {
        mPresenter = new StreetPresenter();
        mAreId = areId;
        mActivity = activity;
        // The dialog must exist before initView, since findViewById reads views from mDialog.
        // initView must in turn precede initNet, whose response writes into the flow layouts that
        // initView finds.
        mDialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_shop_street_filter)
                .fromTop(true)
                .isSetBg(false)
                .fullWidth()
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        initView();
        initNet();
    }

    private void adapterNotify() {
        // Adapters are set only once filter data arrives, so a reset before then clears the lists
        // and redraws nothing.
        if (mPartsFlowLayout != null && mPartsFlowLayout.getAdapter() != null) {
            mPartsFlowLayout.getAdapter().notifyDataSetChanged();
        }
        if (mServiceFlowLayout != null && mServiceFlowLayout.getAdapter() != null) {
            mServiceFlowLayout.getAdapter().notifyDataSetChanged();
        }
    }


    public void initView() {
        mPartsFlowLayout = (XFlowLayout) findViewById(R.id.flow_layout_parts);
        mServiceFlowLayout = (XFlowLayout) findViewById(R.id.flow_layout_service);
        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mEtSearch = (EditText) findViewById(R.id.et_search);

        View bottom = findViewById(R.id.v_bottom);
        // A tap on v_bottom dismisses without calling the listener, and the selections stay as
        // they are.
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mTvReset.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mTvReset) {//重置
                // Clearing the static lists and then notifying the adapters makes every chip
                // redraw in the unselected style.
                serviceKeys.clear();
                partsIds.clear();
                adapterNotify();
            } else if (v == mTvCommit) {//确定
                if (mOnFilterCommitListener != null) {
                    // Copies are passed so that later taps or a reset do not change the lists the
                    // listener already holds. The search text is trimmed, so "  abc " arrives as
                    // "abc".
                    mOnFilterCommitListener.onFilterCommit(new ArrayList<String>(serviceKeys),
                            new ArrayList<Integer>(partsIds), mEtSearch.getText().toString().trim());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void initNet() {
        mPresenter.querySuppliersConditions(mAreId, new DialogNetListener<StreetFilterData>(mActivity) {

            @Override
            public void onResponse(BaseResponseHead head, StreetFilterData data) {
                // Any failure here, such as null data or null lists, is swallowed and leaves the
                // flow layouts as they were.
                try {
                    List<PartsCentreBoBean> partsCentreList = data.partsCentre;
                    List<ServiceBean> serviceList = data.service;
                    mPartsFlowLayout.setAdapter(new CommAdapter<PartsCentreBoBean>(ShopStreetFilterDialog.this.mActivity,
                            partsCentreList, R.layout.shop_street_dialog_flow) {

                        @Override
                        public void convert(XQuickViewHolder holder,
                                            final PartsCentreBoBean bean, int position) {
                            holder.setText(R.id.tv_name, bean.name);
                            final TextView childView = (TextView) holder.getView(R.id.tv_name);
                            // Selection is read from the static partsIds on every bind, so
                            // notifyDataSetChanged after a tap repaints the chip with the matching
                            // colour and background.
                            if (partsIds.contains(bean.id)) {
                                childView.setTextColor(sColor);
                                childView.setBackgroundResource(R.drawable.circle_white_dd38_03bg);
                            } else {
                                childView.setTextColor(oColor);
                                childView.setBackgroundResource(R.drawable.con_3_solid_f3);
                            }
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (partsIds.contains(bean.id)) {
                                            partsIds.remove(bean.id);
                                        } else {
                                            partsIds.add(bean.id);
                                        }
                                        notifyDataSetChanged();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        }
                    });

                    mServiceFlowLayout.setAdapter(new CommAdapter<ServiceBean>(ShopStreetFilterDialog.this.mActivity,
                            serviceList, R.layout.shop_street_dialog_flow) {
                        @Override
                        public void convert(XQuickViewHolder holder, final ServiceBean bean, int position) {
                            holder.setText(R.id.tv_name, bean.value);
                            final TextView childView = (TextView) holder.getView(R.id.tv_name);
                            // Same scheme as the parts chips, keyed by the service key instead of
                            // an id.
                            if (serviceKeys.contains(bean.key)) {
                                childView.setTextColor(sColor);
                                childView.setBackgroundResource(R.drawable.circle_white_dd38_03bg);
                            } else {
                                childView.setTextColor(oColor);
                                childView.setBackgroundResource(R.drawable.con_3_solid_f3);
                            }
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // A tapped key is removed when present and added
                                        // otherwise, so two taps on the same chip undo each other.
                                        if (serviceKeys.contains(bean.key)) {
                                            serviceKeys.remove(bean.key);
                                        } else {
                                            serviceKeys.add(bean.key);
                                        }
                                        notifyDataSetChanged();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        }
                    });
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * The unchecked cast lets the caller's assignment choose T, so a wrong view type shows up as a
     * ClassCastException at the caller.
     */
    private <T extends View> T findViewById(int id) {
        return (T) mDialog.getView(id);
    }

    public void show() {
        // Guarded so that calling show on an open dialog, or dismiss on a closed one, does
        // nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Converts dp to pixels with the system display density, rounding by adding 0.5 before
     * truncating: 10 dp at density 3 gives 30.5, so 30, and 3 dp at density 1.5 gives 5.
     */
    public int dp2px(float dpValue) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    public void setOnFilterCommitListener(OnFilterCommitListener onFilterCommitListener) {
        mOnFilterCommitListener = onFilterCommitListener;
    }

    /**
     * Empties the shared selections without needing a dialog instance.
     */
    public static void clear() {
        partsIds.clear();
        serviceKeys.clear();
    }


    /**
     * Receives the picked service keys, the picked parts centre ids and the trimmed search text as
     * shopName.
     */
    public interface OnFilterCommitListener {
        void onFilterCommit(List<String> serviceKeys, List<Integer> partsIds, String shopName);
    }
}
