/*
 * Shows the detail of one goods comment on an order: the overall shop and logistics ratings at the
 * top and one row per commented goods item below. The comment id comes from ARouter injection in
 * initData. initView builds the list adapter, and initNet fetches the comment and fills both the
 * header ratings and the list. Each goods row carries its own image grid, so a nested grid adapter
 * is built inside the row binding.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierAppraiseData;
import cn.miritra.yctone.supplier.bean.SupplierAppraiseGoodsBean;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

@Route(extras = 2001, path = "/goods/s/goods/comment/detail")
public class SupplierAppraiseActivity extends AppActivity {
    private RatingBar mRbAppraise;
    private RatingBar mRbExpress;
    /**
     * Injected by ARouter. Only a null value makes initData close the screen; an empty string
     * still goes on to the request.
     */
    @Autowired
    public String commentId;
    private TextView mTvAppraiseScore;
    private TextView mTvExpressScore;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierAppraiseGoodsBean> mAdapter;

    /**
     * A null activity is ignored, so callers need no check of their own; otherwise the launch goes
     * through AStart with the comment id.
     */
    public static void startActivity(Activity activity, String commentId) {
        if (activity == null) {
            return;
        }
        AStart.supplierAppraiseActivity(activity, commentId);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("评价详情");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_appraise;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // With no comment id there is nothing to fetch, so the screen is asked to close.
        if (commentId == null) {
            finish();
        }
    }

    @Override
    public void initView(View contentView) {
        mRbAppraise = (RatingBar) findViewById(R.id.rb_appraise);
        mRbExpress = (RatingBar) findViewById(R.id.rb_express);

        mTvAppraiseScore = (TextView) findViewById(R.id.tv_appraise_score);
        mTvExpressScore = (TextView) findViewById(R.id.tv_express_score);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new XQuickAdapter<SupplierAppraiseGoodsBean>(getAppActivity(), R.layout.supplier_appraise_item) {
            @Override
            public void convert(QuickViewHolder holder, SupplierAppraiseGoodsBean item, int position) {
                holder.setText(R.id.tv_name, item.getGoodsName());
                holder.setText(R.id.tv_desc, item.getCommentContent());
                holder.setImageUrl(R.id.iv_head_icon, item.getGoodsImage());
                RatingBar goods = (RatingBar) holder.getView(R.id.rb_goods);
                // The same goods score drives both the star bar and the text label, and the label
                // appends 分 (points) to the number.
                goods.setRating(item.getGoodsScore());
                holder.setText(R.id.tv_goods_score, item.getGoodsScore() + "分");

                XGridLayout gridLayout = (XGridLayout) holder.getView(R.id.grid_layout);
                // A fresh image adapter is built on every bind from this item's comment image list
                // and set on the row's own grid.
                CommAdapter commAdapter = new CommAdapter<String>(getAppActivity(), item.getCommentImages(), R.layout.supplier_grid_image) {
                    @Override
                    public void convert(XQuickViewHolder holder, String bean, int position) {
                        holder.displayImage(R.id.iv_item_icon, bean);
                    }
                };
                gridLayout.setAdapter(commAdapter);

            }
        };
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initNet() {
        SupplierOrderPresenter.appraise(getAppActivity(), commentId, new PagerCallback<SupplierAppraiseData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierAppraiseData data) {
                // Null data is dropped before the finishing check; in either case no view is
                // touched.
                if (data == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // The shop and logistics scores each feed one rating bar and one label. For
                // example, a shop score of 4 sets that bar's rating to 4 and its label to the
                // number followed by 分.
                mRbAppraise.setRating(data.getShopScore());
                mRbExpress.setRating(data.getLogisticsScore());

                mTvAppraiseScore.setText(data.getShopScore() + "分");
                mTvExpressScore.setText(data.getLogisticsScore() + "分");

                // replaceAll swaps in the full goods comment list from the response.
                mAdapter.replaceAll(data.getOrderGoodsComments());
            }
        });
    }
}
