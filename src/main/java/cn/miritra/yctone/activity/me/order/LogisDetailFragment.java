/*
 * Shows the logistics detail of one shipment as a single RecyclerView list, built from the
 * LogisItem passed in through newInstance. initViews flattens the item into a list of BaseBean
 * rows, each marked with a type number from 1 to 6: a header, one row per shipped goods split, a
 * separator, then either an empty message or the tracking entries. The multi-type support object
 * turns each type into a layout, and the adapter's convert fills each row according to its type.
 */
package cn.miritra.yctone.activity.me.order;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.good.LogisItem;
import cn.miritra.yctone.bean.good.LogisticsDetailsItemBean;
import cn.miritra.yctone.bean.good.OrderDeliverSplitsBean;
import cn.miritra.yctone.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 物流详情
 */
public class LogisDetailFragment extends BaseFmt {

    private RecyclerView mListView;
    /**
     * Read from the arguments in initViews; its type and its children's type and line fields are
     * set in place before they are handed to the adapter.
     */
    private LogisItem item;
    private RcyQuickAdapter<BaseBean> mAdapter;

    public static LogisDetailFragment newInstance(LogisItem item) {
        Bundle args = new Bundle();
        // initViews reads the item back under the same "item" key, so the fragment needs to be
        // created through this method; without arguments getArguments returns null and initViews
        // fails.
        args.putSerializable("item", item);
        LogisDetailFragment fragment = new LogisDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_recycleview_v1;
    }

    @Override
    public void initViews() {
        this.item = (LogisItem) getArguments().getSerializable("item");
        List<BaseBean> mDatas = new ArrayList<>();
        // Header row: type 1 maps to item_logistics_v3 and is filled from the LogisItem fields in
        // convert.
        this.item.type = 1;

        // 第一部分 添加
        mDatas.add(this.item);
        // 第二部分
        for (int j = 0; j < this.item.orderDeliverSplits.size(); j++) {
            OrderDeliverSplitsBean splitsBean = this.item.orderDeliverSplits.get(j);
            splitsBean.type = 2;
            splitsBean.line = "normal";
            if (j == 0) {
                // Only the first goods row gets "line", which hides its v_line divider in convert;
                // all later rows keep the divider.
                splitsBean.line = "line";
            }
            mDatas.add(splitsBean);
        }

        // 第三部分
        BaseBean baseBean = new BaseBean(3);
        mDatas.add(baseBean);
        // 第四部分
        ArrayList<LogisticsDetailsItemBean> details = this.item.logisticsDetails;
        // A null or empty detail list becomes one type 4 row carrying the message text in extra.
        if (details == null || details.size() == 0) {
            // 没有
            BaseBean bean = new BaseBean();
            bean.type = 4;
            bean.extra = "暂无物流信息";
            mDatas.add(bean);
        } else {
            for (int k = 0; k < details.size(); k++) {
                // This local item shadows the field of the same name inside the loop.
                LogisticsDetailsItemBean item = details.get(k);
                if (k == 0) {
                    // The first entry gets type 5 (item_logistics) and later ones type 6
                    // (item_logistics_normal). For example, three entries give types 5, 6, 6, and
                    // only the third gets extra "line".
                    item.type = 5;
                } else {
                    item.type = 6;
                }
                // 最后一个加 line
                if (k == details.size() - 1) {
                    item.extra = "line";
                }
                mDatas.add(item);
            }
        }

        mListView = (RecyclerView) mView.findViewById(R.id.xrecyce_view);
        // 多类别 支持
        RcyMultiItemTypeSupport<BaseBean> mSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 1:
                        return R.layout.item_logistics_v3;

                    case 2:
                        return R.layout.item_logis_goods;

                    case 3:
                        return R.layout.item_logistics_v4;

                    case 4:
                        return R.layout.item_logistics_no;

                    case 5:
                        return R.layout.item_logistics;

                    case 6:
                        return R.layout.item_logistics_normal;
                }
                // Types outside 1 to 6 map to layout id 0.
                return 0;
            }

            @Override
            public int getItemViewType(int postion, BaseBean baseBean) {
                // The type number stored in each bean is used directly as the view type, so the
                // numbers set in initViews decide the layout.
                return baseBean.type;
            }
        };
        mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, mSupport, getContext()) {

            @Override
            public void convert(RcyBaseHolder helper, BaseBean item, int position) {
                // Any exception while binding one row is caught and printed, leaving that row
                // partly filled.
                try {
                    if (item.type == 1) {
                        if (item instanceof LogisItem) {
                            LogisItem bean = (LogisItem) item;
                            // 状态
                            if (!StringUtils.isEmpty(bean.resultStateStr)) {
                                helper.setText(R.id.tv_logistics_state, bean.resultStateStr);
                            } else {
                                try {
                                    int state = Integer.valueOf(bean.resultState);
                                    if (state == 0) {
                                        helper.setText(R.id.tv_logistics_state, "在途中");
                                    } else if (state == 1) {
                                        helper.setText(R.id.tv_logistics_state, "已揽收");
                                    } else if (state == 2) {
                                        helper.setText(R.id.tv_logistics_state, "疑难");
                                    } else if (state == 3) {
                                        helper.setText(R.id.tv_logistics_state, "已签收");
                                    } else if (state == 4) {
                                        helper.setText(R.id.tv_logistics_state, "退签");
                                    } else if (state == 5) {
                                        helper.setText(R.id.tv_logistics_state, "同程派送中");
                                    } else if (state == 6) {
                                        helper.setText(R.id.tv_logistics_state, "退回");
                                    } else if (state == 7) {
                                        helper.setText(R.id.tv_logistics_state, "转单");
                                    } else {
                                        helper.setText(R.id.tv_logistics_state, "暂无信息");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When resultState cannot be parsed as an integer, the raw
                                    // string is shown.
                                    helper.setText(R.id.tv_logistics_state, bean.resultState);
                                }
                            }

                            // The company name and phone are set only when expressCompany exists,
                            // while expressNo is always set.
                            if (bean.expressCompany != null) {
                                // 物流公司
                                helper.setText(R.id.tv_logistics_company, bean.expressCompany.expressName);
                                // 联系方式
                                helper.setText(R.id.tv_logistics_phone, bean.expressCompany.telphone);
                            }

                            // 运单号
                            helper.setText(R.id.tv_logistics_id, bean.expressNo);
                        }
                    } else if (item.type == 2) {
                        if (item instanceof OrderDeliverSplitsBean) {
                            OrderDeliverSplitsBean bean = (OrderDeliverSplitsBean) item;
                            // The divider is visible unless the row was marked "line", so the
                            // first goods row has none.
                            helper.setVisible(R.id.v_line, !"line".equals(bean.line));
                            // 商品名称
                            helper.setText(R.id.tv_name, bean.orderGoodName);
                            // sku
                            helper.setText(R.id.tv_desc, bean.orderGoodAttrVal);
                            // 件数
                            helper.setText(R.id.tv_num, "共" + bean.deliverNum + "件商品");
                            // 标签
                            helper.setVisible(R.id.iv_gift_logo, "1".equals(bean.isComplimentary));
                            // 商品图
                            helper.setImageUrl(R.id.iv_icon, bean.orderGoodThumb, R.drawable.transparent);
                        }
                    } else if (item.type == 4) {
                        helper.setText(R.id.tv_lo_des, item.extra);
                    } else if (item.type == 5 || item.type == 6) {
                        // extra 是 line 不显示 否则 显示
                        helper.setVisible(R.id.line, !"line".equals(item.extra));

                        // This cast holds because initViews gives types 5 and 6 only to
                        // LogisticsDetailsItemBean entries.
                        LogisticsDetailsItemBean beanItem = (LogisticsDetailsItemBean) item;

                        helper.setText(R.id.tv_lo_des, beanItem.context);

                        // time is a boxed number converted to long and formatted with the
                        // "yyyy-MM-dd HH:mm" pattern; a null time throws and the row is left
                        // partly filled.
                        helper.setText(R.id.tv_lo_time, StringUtils.getTime(beanItem.time.longValue(), "yyyy-MM-dd HH:mm"));
                        if (item.type == 6) {
                            // 底部线
                            helper.setVisible(R.id.v_line_bottom, "line".equals(item.extra));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(mAdapter);
    }

}
