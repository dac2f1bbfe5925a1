/*
 * Fills one order row. It writes the order number and formatted creation time, then rebuilds the
 * ll_content container with one inflated item_gods_order view per ordered good, showing its
 * thumbnail, name and quantity text. Each good's button gets its own click listener that branches
 * on that good's return, repair and exchange status codes, which it reads at click time from the
 * captured good.
 */
package cn.miritra.yctone.activity.me.aftersale;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.utils.LG;

public class CopyAfterSale {

    protected void setItemDatas(BaseAdapterHelper helper, GoodsOrderBean.Item bean) {
        helper.setText(R.id.tv_orderNum, bean.orderNumber);
        helper.setText(R.id.tv_orderTime, StringUtils.getTime(bean.createTime));
        LinearLayout mLLContent = helper.getView(R.id.ll_content);
        // Each call appends fresh child views, so the container is emptied first; otherwise a
        // second call on the same helper would stack the old goods under the new ones.
        mLLContent.removeAllViews();
        // A null or empty orderGoods list leaves the container empty, with only the order number
        // and time shown.
        if (bean.orderGoods != null && bean.orderGoods.size() != 0) {
            for (int i = 0; i < bean.orderGoods.size(); i++) {
                // Declared final so the anonymous click listener below can read this particular
                // good.
                final GoodsOrderBean.OrderGood orderGood = bean.orderGoods.get(i);
                View view = UIUtils.inflate(R.layout.item_gods_order);
                ImageView mIvIcon = (ImageView) view.findViewById(R.id.id_iv_icon);
                BitmapManager.displayImageView(mIvIcon, orderGood.goodsThumb, R.drawable.df01);
                TextView mTvTitle = (TextView) view.findViewById(R.id.id_tv_title);
                mTvTitle.setText(orderGood.goodsName);
                TextView mTvNum = (TextView) view.findViewById(R.id.id_tv_attr);
                mTvNum.setText(orderGood.goodsNum);

                Button btn_order = view.findViewById(R.id.id_btn_evaluate);
                LG.i("id=" + orderGood.orderGoodsId + ",repair=" + orderGood.repairStatus
                        + ",return=" + orderGood.returnStatus + ",exchange=" + orderGood.exchangeStatus);

                btn_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LG.i("id==" + orderGood.orderGoodsId);
                        // The first branch covers a good with all three statuses at 0, or with
                        // return or exchange status 40; only when neither holds is repairStatus 40
                        // checked. So return=40 with repair=40 takes the first branch.
                        if ((orderGood.returnStatus == 0 && orderGood.repairStatus == 0 && orderGood.exchangeStatus == 0)
                                || orderGood.returnStatus == 40 || orderGood.exchangeStatus == 40) {
                            // 新申请


                        } else if (orderGood.repairStatus == 40) {
                            // 未维修


                        }
                    }
                });
                mLLContent.addView(view);
            }
        }
    }
}
