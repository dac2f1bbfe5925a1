/*
 * Lists an order's goods, each with a nested list of attribute rows showing name, price and
 * quantity, plus an optional count field for units to ship. setData resets each attribute's unsent
 * count, loads the goods into the outer adapter and points the chat button at the supplier's IM
 * account. setEditor reveals the count fields and a toggle that enables typing in them; turning
 * the toggle off resets the counts. getSendGoodsItems then turns rows with a positive count into
 * send requests. The flags mIsShow and mIsEditor are read on each bind, so changes to them take
 * effect through notifyDataSetChanged.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.supplier.bean.SupplierGoodsAttrsBean;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierImAccount;
import cn.miritra.yctone.supplier.bean.SupplierSendGoodsItemsBean;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

// 订单商品
public class OrderDetailGoodsItem extends ViewCreator {

    private View mFLChat;
    private TextView mTvEditor;
    private FrameLayout mFLEditor;
    private XGridLayout mGridLayout;
    private CommAdapter<SupplierGoodsBean> mAdapter;
    // 是否开启编辑
    private boolean mIsEditor = false;
    // 是否显示商品数量输入
    private boolean mIsShow = false;

    public OrderDetailGoodsItem(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_goods;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View contentView) {
        mFLChat = findViewById(R.id.fl_chat);
        mTvEditor = findViewById(R.id.tv_editor);
        mFLEditor = findViewById(R.id.fl_send_goods);
        // The send-goods panel stays hidden until setEditor is called.
        mFLEditor.setVisibility(View.GONE);
        mGridLayout = findViewById(R.id.grid_layout);

        mAdapter = new CommAdapter<SupplierGoodsBean>(getAppActivity(), R.layout.supplier_item_order_detail_list) {
            @Override
            public void convert(XQuickViewHolder helper, SupplierGoodsBean goodsBean, int position) {
                helper.displayImage(R.id.iv_head_icon, goodsBean.getGoodsImage());
                helper.setText(R.id.tv_name, goodsBean.getGoodsName());

                List<SupplierGoodsAttrsBean> goodsAttrs = goodsBean.getGoodsAttrs();
                // A new inner adapter is built on every bind of a goods row, over that row's own
                // attribute list. Count edits therefore land on the same SupplierGoodsAttrsBean
                // objects that getSendGoodsItems later reads.
                XGridLayout tempGridLayout = (XGridLayout) helper.getView(R.id.grid_layout);
                CommAdapter<SupplierGoodsAttrsBean> tempAdapter = new CommAdapter<SupplierGoodsAttrsBean>(getAppActivity(), goodsAttrs, R.layout.supplier_item_order_detail_list_attr) {
                    @Override
                    public void convert(final XQuickViewHolder helper, final SupplierGoodsAttrsBean item, int position2) {
                        helper.setText(R.id.tv_attr_name, item.getAttr());
                        helper.setText(R.id.tv_attr_price, item.getGoodsFee());
                        helper.setText(R.id.tv_attr_num, item.getGoodsNum());

                        // Visibility follows mIsShow and enabling follows mIsEditor at bind time.
                        // Both are read again whenever setEditor or the toggle rebinds the outer
                        // adapter.
                        helper.setVisible(R.id.ll_count, mIsShow);

                        helper.setText(R.id.et_count, item.getUnSendNum() + "");

                        final EditText editText = helper.getView(R.id.et_count);
                        editText.setSelection(editText.getText().length());
                        editText.setEnabled(mIsEditor);

                        // The message line is shown only for rows that already have delivered
                        // units.
                        helper.setVisible(R.id.tv_msg, item.getDeliveredNum() > 0);
                        if (item.getDeliveredNum() > 0) {
                            helper.setText(R.id.tv_msg, item.getMessage());
                        }

                        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // On losing focus the field is rewritten from the bean. Text that
                                // did not parse, or an over-limit value that was reset, is then
                                // replaced by the stored count.
                                if (!hasFocus) {
                                    helper.setText(R.id.et_count, item.getUnSendNum() + "");
                                }
                            }
                        });

                        editText.addTextChangedListener(new TextWatcherAdapter() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String content = s + "";
                                // Example with a maximum of 10: typing 7 stores 7. Typing 12 calls
                                // the no-argument setUnSendNum and rebinds the list to show the
                                // result. Clearing the field stores 0. Text that does not parse as
                                // an int, such as a very long number, is ignored and the previous
                                // count is kept.
                                if (s.length() > 0) {

                                    try {
                                        int parseInt = Integer.parseInt(content);
                                        if (parseInt <= item.getMaxSendNum()) {
                                            item.setUnSendNum(parseInt);
                                        } else {
                                            item.setUnSendNum();
                                            notifyDataSetChanged();
                                        }
                                    } catch (Throwable e) {
                                    }
                                } else {
                                    item.setUnSendNum(0);
                                }
                            }
                        });

                    }
                };
                tempGridLayout.setAdapter(tempAdapter);
            }
        };

        mGridLayout.setAdapter(mAdapter);
    }

    /**
     * Must follow initView. Each call sets the toggle's click listener again, replacing the
     * earlier one.
     */
    public void setEditor() {
        mIsShow = true;
        mFLEditor.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mTvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mIsEditor = !mIsEditor;
                    BaseUIUtils.setDrawableLeft(mTvEditor, mIsEditor ? R.drawable.ic_supplier_on : R.drawable.ic_supplier_off);
                    // 关闭的时候恢复
                    if (!mIsEditor) {
                        // Turning editing off resets every attribute's count through initItems, so
                        // typed values are dropped before the rebind.
                        initItems(mAdapter.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setData(List<SupplierGoodsBean> goodsInfo, final SupplierImAccount imAccount) {

        // Counts are reset before the list reaches the adapter, so the first bind already shows
        // the reset values.
        initItems(goodsInfo);

        mAdapter.replaceAll(goodsInfo);

        // The listener captures imAccount, so each setData call replaces the chat target.
        mFLChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ChatCoreUtil.toSupplierChat(getAppActivity(), imAccount);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    /**
     * Both the goods list and each attribute list must be non-null, since both loops iterate over
     * them directly.
     */
    private void initItems(List<SupplierGoodsBean> items) {
        for (SupplierGoodsBean bean : items) {

            List<SupplierGoodsAttrsBean> goodsAttrs = bean.getGoodsAttrs();
            for (SupplierGoodsAttrsBean attrsBean : goodsAttrs) {
                attrsBean.setUnSendNum();// 重置
            }
        }
    }

    /**
     * Builds the shipment from the adapter's current data, with one SupplierSendGoodsItemsBean for
     * each attribute row whose count is positive. Each bean carries the count, the row's
     * completion flag and its order goods id. With counts 2, 0 and 5, the result holds two
     * entries. An empty result means nothing is to be sent.
     */
    public List<SupplierSendGoodsItemsBean> getSendGoodsItems() {
        List<SupplierSendGoodsItemsBean> totalSendList = new ArrayList<>();
        for (SupplierGoodsBean bean : mAdapter.getData()) {

            List<SupplierGoodsAttrsBean> goodsAttrsBean = bean.getGoodsAttrs();
            for (SupplierGoodsAttrsBean attr : goodsAttrsBean) {
                int unSendNum = attr.getUnSendNum();
                if (unSendNum > 0) {
                    SupplierSendGoodsItemsBean bean1 = new SupplierSendGoodsItemsBean();
                    bean1.setGoodsNum(unSendNum);
                    bean1.setIsComplete(attr.isComplete());
                    bean1.setOrderGoodsId(attr.getOrderGoodsId());
                    totalSendList.add(bean1);
                }
            }
        }
        return totalSendList;
    }

    public boolean isIsEditor() {
        return mIsEditor;
    }
}
