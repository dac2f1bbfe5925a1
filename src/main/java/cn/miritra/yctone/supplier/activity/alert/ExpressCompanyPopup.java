/*
 * Shows a drop-down list of express companies under a given view and reports the company the user
 * taps. The list is fetched from SupplierOrderPresenter on first use and kept in mData, so later
 * calls reuse it without another request. The constructor builds the popup, its RecyclerView and
 * its adapter once. Each row click passes its item to the listener and then closes the popup.
 */
package cn.miritra.yctone.supplier.activity.alert;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.view.popup.QuickPopup;
import cn.miritra.yctone.view.popup.QuickPopupBuilder;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;

import java.util.List;

public class ExpressCompanyPopup {
    private OnItemClickListener onItemClickListener;
    private XQuickAdapter<SupplierExpressCompany> adapter;
    private QuickPopup popup;
    /**
     * Cached companies. This stays null until a fetch returns a non-empty list.
     */
    private List<SupplierExpressCompany> mData;
    private Activity activity;

    /**
     * Popup, layout manager and adapter are all created here once, so they are ready before any
     * show call.
     */
    public ExpressCompanyPopup(Activity activity) {
        this.activity = activity;
        popup =
                QuickPopupBuilder.create(getAppActivity())
                        .setContentView(R.layout.supplier_popup_express_company)
                        .fullWidth()
                        .setIsDimEnabled(true)
                        .create();
        RecyclerView recyclerView = (RecyclerView) popup.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        adapter =
                new XQuickAdapter<SupplierExpressCompany>(getAppActivity(), R.layout.supplier_popup_express_company_item) {
                    @Override
                    public void convert(
                            QuickViewHolder holder,
                            final SupplierExpressCompany item,
                            int position) {
                        holder.setText(R.id.tv_name, item.getExpressCompanyName());
                        holder.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The finally block makes ClickAspect run after the click
                                        // even if the listener throws. The listener is called
                                        // before dismiss, so it gets the selection while the popup
                                        // is still open.
                                        try {
                                            if (onItemClickListener != null) {
                                                onItemClickListener.onItemClick(item);
                                            }
                                            popup.dismiss();
                                        } finally {
                                            ClickAspect.aspectOf().afterOnClick(v);
                                        }
                                    }
                                });
                    }
                };

        recyclerView.setAdapter(adapter);
    }

    /**
     * With no cached data, the popup is shown only once the request succeeds with at least one
     * company. A null or empty reply leaves mData unset and nothing is shown, so the next call
     * asks the server again.
     */
    public void showExpressCompanyPopup(final View view) {
        if (mData != null && mData.size() > 0) {
            showPopup(view);
        } else {
            SupplierOrderPresenter.expressCompanies(
                    getAppActivity(),
                    new DialogCallback<List<SupplierExpressCompany>>(getAppActivity()) {
                        @Override
                        public void onSucceed(
                                BaseResponseHead head, final List<SupplierExpressCompany> list) {
                            if (list != null && list.size() > 0) {
                                mData = list;
                                showPopup(view);
                            }
                        }
                    });
        }
    }

    /**
     * Refreshes the rows from mData on every call and then anchors the popup below view, raised by
     * 15 dp so it overlaps the anchor. A popup that is already visible is only refreshed, not
     * shown again.
     */
    private void showPopup(View view) {
        if (adapter == null || popup == null) {
            return;
        }
        adapter.replaceAll(mData);
        if (!popup.isShowing()) {
            popup.showAsDropDown(view, 0, -BaseUIUtils.dip2px(15));
        }
    }

    private Activity getAppActivity() {
        return activity;
    }


    /**
     * The listener can be set at any time, because rows read the field only when they are clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SupplierExpressCompany bean);
    }
}
