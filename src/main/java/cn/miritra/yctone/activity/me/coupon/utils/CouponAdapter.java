/*
 * Shows a mixed list of coupon rows, separators, text rows, a no-more footer and goods tiles,
 * picking a layout from each BaseBean's type. Binding a coupon row styles it through
 * CouponItemBean and wires its click: checkout-page coupons are posted on EventBus, and other
 * coupons are opened for use or claimed. A claim goes through CouponPresenters with this adapter
 * as the callback. onSuccess writes the new claim state into the row's allStatusCustom, refreshes
 * the list and asks the owner to reload through CallBack.updateNet.
 */
package cn.miritra.yctone.activity.me.coupon.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersDialogFragment;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.me.coupon.CouponCenterActivity;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponReceiveResponseBean;
import cn.miritra.yctone.activity.me.coupon.presenter.CouponPresenters;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

public class CouponAdapter  extends XQuickAdapter<BaseBean> implements IObjectCallback {

    private CouponPresenters mCouponPresenters;
    private CallBack mCallBack;

    private NetDialogManager mLoadingDialog;

    /**
     * The context must be an Activity, because it is cast both for the base adapter and for the
     * loading dialog.
     */
    public CouponAdapter(Context context, final CallBack callBack) {
        super((Activity) context, null, new XQuickMultiSupport<BaseBean>() {
            @Override
            public int getLayoutId(BaseBean data, int position) {
                if (data.type == 1) {
                    return R.layout.coupon_activity_item;
                } else if (data.type == 2) {
                    return R.layout.item_nomore;
                } else if (data.type == 3) {
                    return R.layout.coupon_activity_item_text_1;
                } else if (data.type == 4) {
                    return R.layout.coupon_activity_item_text_2;
                } else if (data.type == 100) {
                    return R.layout.item_goods_grid;
                } else if (data.type == 5) {
                    return R.layout.line_cc_5_n;
                } else if (data.type == 6) {
                    return R.layout.line_cc;
                }
                return R.layout.line_cc_10_n;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getItemViewType(BaseBean data, int position) {
                return data.type;
            }

            @Override
            public boolean isSpan(BaseBean data) {
                // Every row except goods tiles (type 100) is a span row.
                return data.type == 100 ? false : true;
            }

            @Override
            public int getSpanSize(BaseBean data, int position) {
                return 0;
            }
        });
        // The presenter reports back to this adapter, so claim results arrive in onError and
        // onSuccess below.
        mCouponPresenters = new CouponPresenters(getAppActivity(), this);
        mLoadingDialog = new NetDialogManager((Activity) context);

        this.mCallBack = callBack;
    }

    /**
     * Set when the list is shown inside the order-commit dialog; a checkout coupon click dismisses
     * it before posting the chosen coupon.
     */
    private CommitOrdersDialogFragment mCommitOrdersDialogFragment;

    public void setCommitOrdersAtrBSDialogFragment(CommitOrdersDialogFragment mCommitOrdersAtrBSDialogFragment) {
        this.mCommitOrdersDialogFragment = mCommitOrdersAtrBSDialogFragment;
    }

    @Override
    public void convert(QuickViewHolder holder, BaseBean data, int position) {
        try {
            if (data.type == 1 && data.objCT instanceof CouponBean) {
                CouponBean couponBean = (CouponBean) data.objCT;
                setOne(holder, couponBean, position);
            } else if (data.type == 3) {
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CouponCenterActivity.startActivity((Activity) v.getContext());
                        } finally {
                            // The ClickAspect hook runs in finally, so it fires even if starting
                            // the activity throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            } else if (data.type == 100) {
                if (data instanceof IndexItemBean)
                    GoodStoreAdapter.setGoodsData(holder, mContext, (IndexItemBean) data, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOne(QuickViewHolder holder, final CouponBean bean, final int position) {
        holder.setText(R.id.id_tv_coupon_item_targetdescription, "" + bean.subjectName);

        holder.setText(R.id.id_tv_coupon_item_des, bean.description);
        // A positive countdown means validity starts at claiming, so that text replaces the fixed
        // window; otherwise start and end are formatted as MM-dd HH:mm.
        if (bean.expiredCountdown > 0) {
            holder.setText(R.id.id_tv_coupon_item_des_time, "领券后" + bean.expiredCountdown + "天失效");
        } else {
            holder.setText(R.id.id_tv_coupon_item_des_time, "[" + BaseUIUtils.getString(R.string.cou_time, StringUtils.getTime(bean.couponStartTime, "MM-dd HH:mm"), StringUtils.getTime(bean.couponEndTime, "MM-dd HH:mm")) + "]");
        }
        holder.setTextIsEmptyVisibility(R.id.id_tv_coupon_item_des_make, "" + bean.scopeOfUseStr);
        // Prefers the formatted price text and falls back to the raw amount when that text is
        // empty.
        holder.setText(R.id.id_tv_coupon_item_price, TextUtils.isEmpty(bean.bankNoteStr) ? bean.bankNote : bean.bankNoteStr);
        holder.setText(R.id.id_tv_coupon_item_subjectName, "" + bean.readMe);

        // allStatusCustom is set after a successful claim in this session; copying it into
        // reciveStatus before styling keeps the new claim state on every rebind. A non-numeric
        // value throws here and is swallowed by convert.
        if (bean.allStatusCustom != null) {
            bean.reciveStatus = Integer.parseInt(bean.allStatusCustom);
        }
        // 1 结算页可使用优惠券的优惠券
        holder.setVisible(R.id.id_tv_coupon_item_stua, bean.typeCT == 1 ? false : true);
        bean.setTextViewToUseStatus((ImageView) holder.getView(R.id.id_img_coupon_item_logo), (TextView) holder.getView(R.id.id_tv_coupon_item_price), (TextView) holder.getView(R.id.id_tv_coupon_item_stua), bean);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checkout coupons are picked, not used: the commit dialog closes and the bean
                    // itself is posted on the default EventBus.
                    if (bean.typeCT == 1) {
                        if (mCommitOrdersDialogFragment != null) {
                            mCommitOrdersDialogFragment.dismiss();
                        }
                        EventBus.getDefault().post(bean);
                    } else {
                        setOtherCoupon();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

            /**
             * 其他优惠卷处理方法
             */
            private void setOtherCoupon() {
                try {
                    if (mLoadingDialog != null && mCouponPresenters != null) {
                        // Acts on the merged status: 0 opens the coupon for use, 1 and 2 claim it,
                        // 3 and 4 open it only when unused, and -1, 10 or 100 do nothing. Nothing
                        // happens if the dialog or the presenter is missing.
                        switch (bean.getAllStatus()) {
                            case 0:
                                goToUserCoupon();
                                break;
                            case 1:
                            case 2:
                                mLoadingDialog.show();
                                // The row position goes with the request so that onSuccess can
                                // find this coupon again.
                                mCouponPresenters.wstCouponReceive(position, bean.couponSubjectId);
                                break;
                            case 3:
                            case 4:
                                if (bean.useStatus == 0) {
                                    goToUserCoupon();
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void goToUserCoupon() {
                // A route path from the server takes priority over building a goods-list query.
                if (!BaseStringUtils.isEmpty(bean.routePath)) {
                    AStart.routePath(getAppActivity(), bean.routePath);
                    return;
                }
                GoodsListParams params = new GoodsListParams();
                // Turns scopeOfUse into a goods-list target with the scope ids joined by commas;
                // for example, scope 2 with ids ["a","b"] gives targetType "7" and targetId "a,b".
                // Scope 0 or any unlisted value opens the list with default params.
                switch (bean.scopeOfUse) {
                    case 1:
                        params.targetType = "5";
                        params.targetId = "" + BaseStringUtils.Jion(",", bean.scopeOfUseIds);
                        break;
                    case 2:
                        params.targetType = "7";
                        params.targetId = "" + BaseStringUtils.Jion(",", bean.scopeOfUseIds);
                        break;
                    case 3:
                        params.targetType = "3";
                        params.targetId = "" + BaseStringUtils.Jion(",", bean.scopeOfUseIds);
                        break;
                    case 4:
                        params.targetType = "2";
                        params.targetId = "" + BaseStringUtils.Jion(",", bean.scopeOfUseIds);
                        break;
                    case 5:
                        params.targetType = "17";
                        params.targetId = "" + BaseStringUtils.Jion(",", bean.scopeOfUseIds);
                        break;
                    case 0:
                        break;
                }
                GoodsListActivity.startActivity(mContext, params);
            }
        });
        // Shows the selected mark only when isSelect is 1.
        holder.setVisible(R.id.id_img_coupon_item_sel_no, bean.isSelect == 1);
    }

    @Override
    public void onError(Exception e) throws Exception {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String requestUrl, Object object, Class clazz) throws Exception {
        // Every reply first hides the loading dialog, reusing onError for that.
        onError(null);
        if (object instanceof CouponReceiveResponseBean) {
            CouponReceiveResponseBean bean = (CouponReceiveResponseBean) object;
            // Looks the row up by the position stamped in CouponPresenters; the row must still
            // hold a CouponBean, or the cast throws.
            CouponBean data = (CouponBean) getData().get(bean.adapterPositionCT).objCT;
            // Only allStatusCustom changes here; setOne copies it into reciveStatus on the next
            // bind.
            data.allStatusCustom = bean.reciveStatus + "";
            notifyItemsData();
            TSUtil.show("领劵成功");

            // Lets the owner reload its data after a claim.
            if (mCallBack != null)
                mCallBack.updateNet();
        }
    }

    /**
     * Implemented by the owner to refresh from the network after a coupon is claimed.
     */
    public interface CallBack {
        void updateNet();
    }

}
