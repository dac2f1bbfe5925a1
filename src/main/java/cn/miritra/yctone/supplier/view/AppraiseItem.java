/*
 * Shows a supplier's rating summary: the shop and logistics scores as star bars and as text, then
 * a vertical list of reviews for each product. initView binds the views and builds the list
 * adapter once. setData then fills in the scores and hands over the comment list, so it must be
 * called after initView has run. Each review row shows the goods name, the comment, an image, its
 * own score and a grid of the comment's photos.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierAppraiseData;
import cn.miritra.yctone.supplier.bean.SupplierAppraiseGoodsBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

public class AppraiseItem extends ViewCreator {

    private RatingBar mRbAppraise;
    private RatingBar mRbExpress;
    private TextView mTvAppraiseScore;
    private TextView mTvExpressScore;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierAppraiseGoodsBean> mAdapter;

    public AppraiseItem(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_appraise;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        mRbAppraise = findViewById(R.id.rb_appraise);
        mRbExpress = findViewById(R.id.rb_express);
        mTvAppraiseScore = findViewById(R.id.tv_appraise_score);
        mTvExpressScore = findViewById(R.id.tv_express_score);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows use supplier_appraise_item; convert runs each time a row is bound, including
        // recycled rows.
        mAdapter = new XQuickAdapter<SupplierAppraiseGoodsBean>(mActivity, R.layout.supplier_appraise_item) {
            @Override
            public void convert(QuickViewHolder holder, SupplierAppraiseGoodsBean goodsBean, int position) {
                holder.setText(R.id.tv_name, goodsBean.getGoodsName());
                holder.setText(R.id.tv_desc, goodsBean.getCommentContent());
                holder.setImageUrl(R.id.iv_head_icon, goodsBean.getGoodsImage());
                RatingBar rbGoods = holder.getView(R.id.rb_goods);
                // The same goods score drives both the star bar and the text, which is the score
                // followed by 分.
                rbGoods.setRating(goodsBean.getGoodsScore());
                holder.setText(R.id.tv_goods_score, goodsBean.getGoodsScore() + "分");

                XGridLayout gridLayout = (XGridLayout) holder.getView(R.id.grid_layout);
                // A new image adapter is set on every bind, so a recycled row never keeps the
                // previous review's photos.
                gridLayout.setAdapter(new CommAdapter<String>(getAppActivity(), goodsBean.getCommentImages(), R.layout.supplier_grid_image) {
                    @Override
                    public void convert(XQuickViewHolder holder, String str, int position) {
                        holder.displayImage(R.id.iv_item_icon, str);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(SupplierAppraiseData data) {
        // The shop score feeds rb_appraise and the logistics score feeds rb_express; each text
        // view shows the same value followed by 分.
        mRbAppraise.setRating(data.getShopScore());
        mRbExpress.setRating(data.getLogisticsScore());
        mTvAppraiseScore.setText(data.getShopScore() + "分");
        mTvExpressScore.setText(data.getLogisticsScore() + "分");
        mAdapter.replaceAll(data.getOrderGoodsComments());
    }
}
