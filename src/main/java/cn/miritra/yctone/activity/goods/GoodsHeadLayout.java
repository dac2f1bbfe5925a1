/*
 * Sort-and-filter header for a goods list, with four tabs (default, sales, price, filter) and a
 * right-side icon. Each sort tab writes a sort code into a private GoodsListParams copy and hands
 * that same object to the OnTabCheckListener, which is what actually loads the list. The filter
 * tab fetches aggregation data once per query and caches it with its popup, reusing both until
 * setParameter or resetFilterPopup clears them. setParameter must be called before any tab is
 * tapped, because the sort handlers write into mParameter.
 */
package cn.miritra.yctone.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.GoodsFilterBean;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.goods.list.popup.DefCheckPopup;
import cn.miritra.yctone.activity.goods.list.popup.GoodsFilterPopup;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.SelectTextLayout;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.bean.ResponseSelectorData;
import com.miritra.base.views.adapter.LineLayout;
import com.miritra.track.aspect.ClickAspect;

public class GoodsHeadLayout extends LineLayout implements View.OnClickListener {

    /**
     * Index picked in the default-sort popup; setDefChecked maps 0 to pageSort "0" with label 默认,
     * and 1 to pageSort "7" with label 评价.
     */
    private int mCurrentPosition = 0;
    /**
     * Private copy built by setParameter; the sort handlers mutate it and loadByDialog passes this
     * same instance to the listener.
     */
    private GoodsListParams mParameter;
    /**
     * Aggregations from the last successful filter request; null means the next filter tap
     * requests them again.
     */
    private GoodsFilterBean mFilterBean;
    private SelectTextLayout mStvDefault;
    private SelectTextLayout mStvSale;
    private SelectTextLayout mStvPrice;
    private SelectTextLayout mStvFilter;
    private ImageView mIvRight;
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private GoodsFilterPopup.OnCommitListener mOnCommitListener;
    private OnTabCheckListener mOnTabCheckListener;
    /**
     * Filter popup built from mFilterBean; it is cleared together with mFilterBean, so a new query
     * gets a popup built from fresh data.
     */
    private GoodsFilterPopup popup;
    /**
     * Tracks whether the right icon is in list mode; it starts true and flips on a tap only when a
     * tab listener is set.
     */
    private boolean isList = true;

    public GoodsHeadLayout(Context context) {
        this(context, null);
    }

    public GoodsHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsHeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Copies only target id, target type, keyword, activity ids and supplier ids into a new
     * object, so later pageSort writes never reach the caller's params. Dropping the cached filter
     * data and popup forces the next filter tap to request aggregations for the new query.
     */
    public void setParameter(GoodsListParams parameter) {
        mParameter = new GoodsListParams();
        mParameter.setTargetId(parameter.getTargetId());
        mParameter.setTargetType(parameter.getTargetType());
        mParameter.setKeyword(parameter.getKeyword());
        // 活动
        mParameter.activityIds = parameter.activityIds;
        //供应商Ids
        mParameter.setGoodsSupplierIds(parameter.getGoodsSupplierIds());

        mFilterBean = null;
        popup = null;
    }

    /**
     * Single-supplier variant: a fresh params object with the given id as target and target type
     * "7", plus the same filter-cache reset as the other overload.
     */
    public void setParameter(String supplierId) {
        mParameter = new GoodsListParams();
        mParameter.setTargetId(supplierId);
        mParameter.setTargetType("7");

        mFilterBean = null;
        popup = null;
    }

    private void initLayout(Context context) {
        inflate(context, R.layout.layout_goods_head, this);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mLine1 = findViewById(R.id.line1);
        mLine2 = findViewById(R.id.line2);
        mLine3 = findViewById(R.id.line3);
        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);

        mStvDefault = (SelectTextLayout) findViewById(R.id.stv_default);
        mStvSale = (SelectTextLayout) findViewById(R.id.stv_sale);
        mStvPrice = (SelectTextLayout) findViewById(R.id.stv_price);
        mStvFilter = (SelectTextLayout) findViewById(R.id.stv_filter);

        // Sales is the tab that starts checked; no request is sent from here.
        mStvSale.setChecked(true);
        mStvDefault.setOnClickListener(this);
        mStvSale.setOnClickListener(this);
        mStvPrice.setOnClickListener(this);
        mStvFilter.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        // The price tab's actual sort lives here rather than in onClick: up sets pageSort "3",
        // down sets "4", then the listener is asked to reload. The try/catch keeps any exception
        // thrown while sorting from escaping the callback.
        mStvPrice.setOnSelectedListener(new SelectTextLayout.OnSelectedListener() {
            @Override
            public void onSelected(boolean isUp) {
                try {
                    if (isUp) {
                        mParameter.pageSort = "3";
                    } else {
                        mParameter.pageSort = "4";
                    }
                    loadByDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The finally block reports every click to ClickAspect, even when a branch throws.
        try {
            if (v == mStvDefault) {
                // A tap on the default tab while it is unchecked re-applies the previously chosen
                // option. A tap while it is already checked opens the option popup instead.
                if (!mStvDefault.isChecked()) {
                    setDefChecked(mCurrentPosition);
                } else {
                    showDefCheckPopup();
                    AJDataAnalysis.getInstance().setAJClickProductListSearchDefault();
                }

            } else if (v == mStvSale) {
                // Sales sorts with pageSort "1" and clears the other three tabs' checks before
                // asking the listener to reload.
                mStvDefault.setChecked(false);
                mStvSale.setChecked(true);
                mStvPrice.setChecked(false);
                mStvFilter.setChecked(false);

                mParameter.pageSort = "1";
                loadByDialog();

                AJDataAnalysis.getInstance().setAJClickProductListSearchSale();

            } else if (v == mStvPrice) {
                // Only the check states change here; the sort code and the reload come from the
                // OnSelectedListener set on this tab in initLayout.
                mStvDefault.setChecked(false);
                mStvSale.setChecked(false);
                mStvPrice.setChecked(true);
                mStvFilter.setChecked(false);

                AJDataAnalysis.getInstance().setAJClickProductListSearchPrice();

            } else if (v == mStvFilter) {
                // Checking filter leaves the other tabs' states as they are; the popup appears
                // once aggregations are available.
                mStvFilter.setChecked(true);
                requestFilterData();

                AJDataAnalysis.getInstance().setAJClickProductListSearchBrand();

            } else if (v == mIvRight) {
                // isList and the icon flip only when there is a listener to tell, so they stay in
                // step with what the listener last received.
                if (mOnTabCheckListener != null) {
                    isList = !isList;
                    mIvRight.setImageResource(isList ? R.drawable.ic_b_1_dou : R.drawable.ic_b_1_one);
                    mOnTabCheckListener.onRightImageCheckListener(isList);
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Creates the popup lazily from mFilterBean but re-applies the commit listener on every show,
     * so a listener set after the popup was built is still used.
     */
    private void showFilterPopup() {
        if (popup == null) {
            popup = new GoodsFilterPopup(getAppActivity(), mFilterBean);
        }
        popup.setOnCommitListener(mOnCommitListener);
        popup.show();
    }

    /**
     * Updates the keyword in place, keeping the current sort, and discards the cached filter data
     * so the next filter tap requests aggregations for the new keyword.
     */
    public void resetFilterPopup(String key) {
        if (mParameter != null) {
            mParameter.setKeyword(key);
        }
        mFilterBean = null;
        popup = null;
    }

    public void setOnCommitListener(GoodsFilterPopup.OnCommitListener onCommitListener) {
        mOnCommitListener = onCommitListener;
    }

    /**
     * With cached aggregations the popup is shown without a request. Otherwise a fresh
     * ResponseSelectorData is attached to the shared params for this call only and removed in
     * onAfter, so later sort loads sent through loadByDialog do not carry it. If the response has
     * no aggregations, nothing is shown and the cache stays null, so the next tap tries again.
     */
    private void requestFilterData() {
        if (mFilterBean != null) {
            showFilterPopup();
            return;
        }

        ResponseSelectorData data = new ResponseSelectorData();
        mParameter.responseDataSelector = data;

        GoodsPresenter.goodsListByFilter(getAppActivity(), mParameter,
                new DialogCallback<GoodsListData>(getAppActivity(), false) {
                    @Override
                    public void onSucceed(BaseResponseHead head, GoodsListData data) {
                        GoodsFilterBean aggregations = data.aggregations;
                        if (aggregations != null) {
                            mFilterBean = aggregations;
                            showFilterPopup();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mParameter.responseDataSelector = null;
                    }
                });
    }

    /**
     * Assumes the view's context is an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    private Activity getAppActivity() {
        return (Activity) getContext();
    }

    /**
     * The arrow points up while the popup is open and is set back down by the dismiss listener;
     * the current position is passed in as the preselected option.
     */
    private void showDefCheckPopup() {
        DefCheckPopup popup = new DefCheckPopup(getAppActivity(), mCurrentPosition);
        popup.setOnItemClickListener(new DefCheckPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setDefChecked(position);
            }
        });

        popup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mStvDefault.setDefIcon(R.drawable.ic_select_text_arrow_down);
            }
        });

        mStvDefault.setDefIcon(R.drawable.ic_select_text_arrow_up);
        popup.show(mStvDefault);

    }

    /**
     * Example: picking position 1 sets pageSort "7" and labels the tab 评价. It then unchecks sales,
     * price and filter and asks the listener to reload.
     */
    private void setDefChecked(int position) {
        mCurrentPosition = position;

        if (mCurrentPosition == 0) {
            mParameter.pageSort = "0";
        } else if (mCurrentPosition == 1) {
            mParameter.pageSort = "7";
        }

        mStvDefault.setChecked(true);
        mStvDefault.setText(position == 0 ? "默认" : "评价");
        mStvSale.setChecked(false);
        mStvPrice.setChecked(false);
        mStvFilter.setChecked(false);

        loadByDialog();
    }

    /**
     * Does nothing until setOnTabCheckListener is called; the listener receives the mutable params
     * object itself.
     */
    private void loadByDialog() {
        if (mOnTabCheckListener != null) {
            mOnTabCheckListener.onTabCheckListener(mParameter);
        }
    }

    // 设置是否显示右侧图标
    public void setVisibleImage(boolean visible) {
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }


    public void setOnTabCheckListener(OnTabCheckListener onTabCheckListener) {
        mOnTabCheckListener = onTabCheckListener;
    }

    public interface OnTabCheckListener {

        void onTabCheckListener(GoodsListParams parameter);

        void onRightImageCheckListener(boolean isList);
    }

    /**
     * Takes a View visibility constant and applies it to all three divider lines, which start as
     * GONE.
     */
    public void setLineVisible(int visibility) {
        this.mLine1.setVisibility(visibility);
        this.mLine2.setVisibility(visibility);
        this.mLine3.setVisibility(visibility);
    }
}
