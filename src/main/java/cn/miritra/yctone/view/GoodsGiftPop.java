/*
 * Popup, two thirds of the screen high, that lists a product's gifts in a RecyclerView. The
 * constructor sizes the window and fills the list from the given items after passing them through
 * GoodDataUtil.initGiftList. Rows of type 1 are headers that show a promotion condition, and all
 * other rows show gift name, count and stock text. Tapping a gift row closes the popup and opens
 * GoodDetailActivity for that gift's goodsId.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.good.GiftItem;
import cn.miritra.yctone.view.pop.BasePop;

import java.util.List;

public class GoodsGiftPop extends BasePop {

    private List<GiftItem> mDatas;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private RecyclerView mListView;

    public GoodsGiftPop(Activity context, List<GiftItem> datas) {
        super(context);
        this.mDatas = datas;
        // Height is taken from the default display: a 1920 pixel screen gives a 1280 pixel popup.
        int screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();
        mPopupWindow.setHeight(screenHeight * 2 / 3);
        // setDatas writes to mListView, so initViews must already have run when this line is
        // reached.
        setDatas();
    }

    @Override
    public View initContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_goods_gift, null);
    }

    @Override
    public void initViews() {
        // The close icon only dismisses; it does not start any activity.
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mListView = (RecyclerView) mView.findViewById(R.id.lv_gift);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_gift_title);
        mTvDesc = (TextView) mView.findViewById(R.id.tv_gift_desc);
    }

    @Override
    public void initEvents() {

    }

    private void setDatas() {
        // The list shown is the one returned by initGiftList, not mDatas itself.
        List<GiftItem> giftItems = GoodDataUtil.initGiftList(mDatas);

        RcyMultiItemTypeSupport multiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Type 1 uses the first title layout; every other type uses the second.
                return viewType == 1 ? R.layout.item_gift_title01 : R.layout.item_gift_title02;
            }

            @Override
            public int getItemViewType(int position, BaseBean item) {
                // The row type comes from the bean's type field, which convert checks in the same
                // way.
                return item.type;
            }
        };
        RcyQuickAdapter<GiftItem> mAdapter = new RcyQuickAdapter<GiftItem>(giftItems,multiItemTypeSupport) {
            @Override
            public void convert(RcyBaseHolder helper, final GiftItem item, int position) {
                // 类型 1 为标题条目
                if (item.type == 1) {
                    helper.setText(R.id.tv_cuxiaotwo, item.preferCondition);
                } else {
                    helper.setText(R.id.tv_cuxiaotwo, item.goodsName + "，" + item.giftNum + " (" + item.stockCondition + ")");
                    // A status of "0" shows img_one and sets the text color to c_bf; any other
                    // status hides it and uses c_4d.
                    helper.setVisible(R.id.img_one,"0".equals(item.status));
                    helper.setTextColor(R.id.tv_cuxiaotwo,GoodsGiftPop.this.mContext.getResources().getColor(("0".equals(item.status) ? R.color.c_bf : R.color.c_4d)));
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses before starting the detail screen, so the popup is gone
                            // when the user comes back.
                            GoodsGiftPop.this.dismiss();
                            GoodsGiftPop.this.mContext.startActivity(new Intent(GoodsGiftPop.this.mContext, GoodDetailActivity.class).putExtra("goodsId", item.goodsId));
                        }
                    });
                }
            }
        };
        // A vertical linear layout manager is set here because the adapter gives no layout of its
        // own.
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);
    }

}
