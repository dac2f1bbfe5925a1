/*
 * Binds BaseBean rows to the my_evaluate_item_goods layout and passes row clicks to a
 * GoodsListViewListen supplied at construction. convert sets the divider and a click handler for
 * each row; the handler calls the listener and then notifies ClickAspect.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;

import java.util.List;

public class GoodsAdapter extends RcyQuickAdapter<BaseBean> {
    private GoodsListViewListen mGoodsListViewListen;

    public interface GoodsListViewListen {
        void onClickGoodsItemOrPinglun(int index, int type) throws Throwable;
    }

    public GoodsAdapter(List<BaseBean> data, GoodsListViewListen goodsListViewListen) {
        super(data, R.layout.my_evaluate_item_goods);
        this.mGoodsListViewListen = goodsListViewListen;
    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean o, int position) {
        // The divider v_line_1_e6 is hidden only on the row at position 0.
        holder.setVisible(R.id.v_line_1_e6, position != 0 ? true : false);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setO();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

            private void setO() {
                try {
                    if (mGoodsListViewListen != null) {
                        // Always passes index 0 and type 0, whatever the row's position.
                        mGoodsListViewListen.onClickGoodsItemOrPinglun(0, 0);
                    }
                } catch (Throwable throwable) {
                    // Any Throwable from the listener is logged with a fixed message and
                    // swallowed, so it never reaches the click dispatch.
                    LG.e("CT-----------------------GoodsRcyQuickAdapter");
                }
            }
        });
    }
}
