/*
 * Lets a supplier adjust the stock of each model of one goods item. initNet loads the goods name
 * and the model stock list into a grid adapter. Each grid cell edits its own bean in place,
 * through the minus and add buttons or typed text. save() reads the edited beans back from the
 * adapter and sends them as one update request; on success it posts an event with the summed stock
 * and closes the screen. mStockData also serves as the loaded flag that save() checks.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.supplier.bean.SupplierStockData;
import cn.miritra.yctone.supplier.bean.SupplierStockGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierStockUpdateData;
import cn.miritra.yctone.supplier.bean.SupplierStockUpdateItem;
import cn.miritra.yctone.supplier.presenter.SupplierGoodsPresenter;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.utils.TSUtil;

public class GoodsStockActivity extends AppActivity {
    public static final String GOODS_ID = "goodsId";
    private LinearLayout mLLContainer;
    private TextView mTvName;
    private XGridLayout gridLayout;
    private String mGoodsId;
    private SupplierStockData mStockData;
    private CommAdapter<SupplierStockGoodsBean> mAdapter;
    /**
     * Total of all model stocks, computed in save(). It is a field so that the asynchronous
     * success callback can post it.
     */
    private int stock;

    /**
     * Passes the goods id as an intent extra under GOODS_ID, which initData reads back.
     */
    public static void startActivity(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, GoodsStockActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        activity.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("库存调整");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_goods_stock;
    }

    @Override
    public void initData(Bundle bundle) {
        mGoodsId = getIntent().getStringExtra(GOODS_ID);
    }

    @Override
    public void initView(View view) {
        mLLContainer = findViewById(R.id.ll_container);
        mTvName = findViewById(R.id.tv_name);
        gridLayout = findViewById(R.id.grid_layout);
        // Each cell binds one SupplierStockGoodsBean, and all three edit paths write to that bean.
        // The adapter data is therefore what save() reads, not the text in the fields.
        mAdapter = new CommAdapter<SupplierStockGoodsBean>(getAppActivity(), R.layout.supplier_item_goods_stock) {
            @Override
            public void convert(XQuickViewHolder holder, final SupplierStockGoodsBean item, int position) {
                holder.setText(R.id.et_count, "" + item.getStock());
                holder.setText(R.id.tv_attr_name, item.getModelName());
                holder.setOnClickListener(R.id.iv_minus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds the cells so that the count field shows the
                        // bean's new value.
                        item.minus();
                        notifyDataSetChanged();
                    }
                });

                holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.add();
                        notifyDataSetChanged();
                    }
                });

                final EditText etCount = holder.getView(R.id.et_count);
                etCount.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (s.length() > 0) {
                                int stock = Integer.parseInt(s.toString());
                                item.setStock(stock);
                            } else {
                                item.setStock(0);
                            }
                        } catch (Throwable e) {
                        }
                    }
                });

                etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // When the field loses focus, its text is reset from the bean. A cleared
                        // field then shows 0, and an unparsable entry falls back to the last
                        // stored value.
                        if (!hasFocus) {
                            holder.setText(R.id.et_count, "" + item.getStock());
                        }
                    }
                });
            }
        };
        gridLayout.setAdapter(mAdapter);
        // The save button is created in code and appended to the end of the container.
        SupplierButtonItem bottomItem = new SupplierButtonItem(getAppActivity(), mLLContainer);
        mLLContainer.addView(bottomItem.getContentView());
        bottomItem.setText("保存");

        bottomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Nothing is sent until initNet has stored non-null stock data.
        if (mStockData == null) return;

        SupplierStockUpdateData data = new SupplierStockUpdateData(mStockData.getGoodsId());
        // stock is reset to 0 before summing, so repeated saves do not add up. For example, models
        // with stock 3 and 5 give stock 8 and two update items, one per goods attribute id.
        stock = 0;
        for (SupplierStockGoodsBean datum : mAdapter.getData()) {
            stock += datum.getStock();
            data.getGoodsModelStocks().add(new SupplierStockUpdateItem(datum.getGoodsAttrId(), datum.getStock()));
        }
        SupplierGoodsPresenter.update(getAppActivity(), data, new DialogCallback<String>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                // An empty response string shows a fixed success message; any other string from
                // the server is shown as it is.
                if (TextUtils.isEmpty(data)) {
                    TSUtil.show("库存调整保存成功");
                } else {
                    TSUtil.show(data);
                }
                // Posts an event with code 108 carrying the summed total, then closes this screen.
                EventBean.width(108, Integer.valueOf(stock)).post();
                finish();
            }
        });
    }

    @Override
    public void initNet() {
        SupplierGoodsPresenter.stock(getAppActivity(), mGoodsId, new PagerCallback<SupplierStockData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierStockData data) {
                // mStockData is assigned before the null check, so a null response leaves it null
                // and save() stays a no-op.
                mStockData = data;
                if (mStockData == null) return;

                mTvName.setText(data.getGoodsName());
                mAdapter.replaceAll(data.getGoodsModelStocks());
            }
        });
    }
}
