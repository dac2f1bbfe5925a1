/*
 * Shows a list of goods as rows inside a vertical LinearLayout. setAdapter builds one inflated row
 * per GoodsBean, puts a thin divider between rows, and wires each row and its optional evaluate
 * button to the single GoodsListViewListen. That listener field is read only when a click happens,
 * so setGoodsListViewListen may be called before or after setAdapter, and both return this for
 * chaining.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.GoodsBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;

import java.util.List;

public class GoodsAddView extends LinearLayout {
    private Context mContext;
    private GoodsListViewListen goodsListViewListen;

    /**
     * Only the context is stored here; the layout params, padding, orientation and white
     * background are applied only by the attribute-set constructor.
     */
    public GoodsAddView(Context context) {
        super(context);
        mContext = context;
    }

    public GoodsAddView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;
        setLayoutParams(layout);
        setPadding(dp2px(16), 0, 0, 0);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Null or empty input keeps the current children; otherwise all children are removed and
     * rebuilt, so a second call replaces rows instead of appending them. Three beans give row,
     * divider, row, divider, row: five children.
     */
    public GoodsAddView setAdapter(List<GoodsBean> list) {
        if (list != null && list.size() > 0) {
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final GoodsBean goodsBean = list.get(i);
                if (i != 0) {
                    View line = View.inflate(mContext, R.layout.line_cc, null);
                    // The divider goes before every row except the first and is half a dp tall; at
                    // density 2.0 dp2px gives 1.0 + 0.5 = 1.5, truncated to 1px.
                    addView(line, new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            dp2px(0.5f)));
                }

                View itemView = View.inflate(mContext, R.layout.my_evaluate_item_goods_item, null);
                // Appending "" turns a null field into the text "null" instead of passing null;
                // the name and attribute texts below behave the same.
                BitmapManager.displayImageView((ImageView) itemView.findViewById(R.id.iv_goods_img),
                        goodsBean.goodImage + "");

                ((TextView) itemView.findViewById(R.id.tv_goods_name)).setText(goodsBean.goodName + "");
                ((TextView) itemView.findViewById(R.id.tv_goods_atr)).setText(goodsBean.goodAttributes + "");

                TextView tv_goods_send_evaluate = itemView.findViewById(R.id.tv_goods_send_evaluate);
                // The button appears only when goodNameXiePingLung is non-null and non-empty, and
                // it reports type 1 with goodNameXiePingLungId.
                if (!TextUtils.isEmpty(goodsBean.goodNameXiePingLung)) {
                    tv_goods_send_evaluate.setVisibility(VISIBLE);
                    tv_goods_send_evaluate.setText(goodsBean.goodNameXiePingLung + "");
                    tv_goods_send_evaluate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Anything the callback throws, including a NullPointerException when
                            // no listener is set, is logged and swallowed; the finally block still
                            // runs the ClickAspect tracking hook.
                            try {
                                try {
                                    goodsListViewListen.onClickGoodsItemOrEvaluate(1, goodsBean.goodNameXiePingLungId);
                                } catch (Throwable e) {
                                    LG.e("CT-----------------------GoodsAddView");
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                } else {
                    tv_goods_send_evaluate.setVisibility(GONE);
                }

                // A tap on the row reports type 0 with goodsId.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            try {
                                goodsListViewListen.onClickGoodsItemOrEvaluate(0, goodsBean.goodsId);
                            } catch (Throwable e) {
                                LG.e("CT-----------------------GoodsAddView");
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
                addView(itemView);
            }
        }
        return this;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, e.g. 16dp at density 3.0 is
     * 48.5, cast to 48.
     */
    private int dp2px(float d) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (density * d + 0.5f);
    }

    public GoodsAddView setGoodsListViewListen(GoodsListViewListen goodsListViewListen) {
        this.goodsListViewListen = goodsListViewListen;
        return this;
    }

    /**
     * The declared throws Throwable is matched by the catch blocks in both click handlers.
     */
    public interface GoodsListViewListen {
        public void onClickGoodsItemOrEvaluate(int type, String id) throws Throwable;
    }
}
