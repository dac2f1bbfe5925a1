/*
 * Draws a 48dp white horizontal bar whose children are rebuilt on each call to setBottomListView.
 * An optional header cell with weight 1 pushes the buttons to the right edge. It shows a price
 * with its tag label for header type 1, or a small grey note for type 2. Each OrderTextBean with a
 * nonzero background becomes a TextView. A click on one reports the bean's textType and
 * textCallBackObj to the GoodsOrderCallBack set through setOnClickListener. Both setters return
 * this so the adapter can chain them.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.List;

public class GoodsOrderBottomView extends LinearLayout {
    /**
     * Read at click time, so it may be set after the buttons are built; while null, clicks only
     * run the aspect call.
     */
    private GoodsOrderCallBack mCallBack;

    /**
     * An overload, not an override of View.setOnClickListener, since it takes a GoodsOrderCallBack
     * and returns this.
     */
    public GoodsOrderBottomView setOnClickListener(GoodsOrderCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    public GoodsOrderBottomView(Context context) {
        this(context, null);
    }

    public GoodsOrderBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Fixed 48dp height, with padding of 15dp left, 5dp top and 10dp right.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 48)));
        setPadding(UIUtil.dip2px(getContext(), 15), UIUtil.dip2px(getContext(), 5), UIUtil.dip2px(getContext(), 10), 0);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }


    public GoodsOrderBottomView setBottomListView(BaseBean headBean, List<OrderTextBean> list) {
        try {
            // Clears earlier children so repeated binds of a recycled row don't stack headers and
            // buttons.
            removeAllViews();
            // The header appears only when its bean is non-null with a non-empty des; weight 1
            // makes it fill the space left of the buttons.
            if (headBean != null && !TextUtils.isEmpty(headBean.des)) {
                LinearLayout.LayoutParams params01 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params01.weight = 1;
                View view = View.inflate(getContext(), R.layout.item_order_ct_tv_1, null);
                TextView tagTv = view.findViewById(R.id.item_order_ct_tv_1_tv_1);
                TextView dataTv = view.findViewById(R.id.item_order_ct_tv_1_tv_2);
                if (headBean.type == 1) {
                    tagTv.setVisibility(View.VISIBLE);
                    // des is parsed as a double; a non-numeric value throws, and the outer catch
                    // then stops the whole build, adding neither header nor buttons.
                    dataTv.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.addPriceComma(Double.parseDouble(headBean.des)), 12, 18, Color.parseColor("#333333")));
                } else if (headBean.type == 2) {
                    tagTv.setVisibility(View.GONE);
                    dataTv.setText(headBean.des + "");
                    dataTv.setTextColor(Color.parseColor("#666666"));
                    dataTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }
                addView(view, params01);
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final OrderTextBean bean = list.get(i);
                    // 跳过为空或没有背景的按钮
                    if (bean == null || bean.textBackground == 0) {
                        continue;
                    }
                    View view = View.inflate(getContext(), R.layout.item_order_tv, null);
                    TextView tv = (TextView) view;
                    // Only buttons with text get wrap-content params and a 10dp right margin; the
                    // rest keep the params addView supplies.
                    if (!BaseStringUtils.isEmpty(bean.text)) {
                        LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 右边距
                        params02.rightMargin = UIUtil.dip2px(getContext(), 10);
                        tv.setLayoutParams(params02);
                    }
                    tv.setText(bean.text + "");
                    tv.setTextColor(bean.textColor);
                    tv.setBackgroundResource(bean.textBackground);
                    // A disabled TextView does not deliver clicks, so the listener below fires
                    // only for enabled buttons.
                    tv.setEnabled(bean.textEnabled);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mCallBack != null) {
                                    // The bean's type and payload go to the callback unchanged;
                                    // the callback decides what the button does.
                                    mCallBack.onBottomClick(getContext(), bean.textType, bean.textCallBackObj);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    addView(tv);
                }
                // Checks the last bean in the list even if it was skipped; when it has text, the
                // padding becomes 15dp left, 0 top and 5dp right.
                if (!BaseStringUtils.isEmpty(list.get(list.size() - 1).text)) {
                    setPadding(UIUtil.dip2px(getContext(), 15), 0, UIUtil.dip2px(getContext(), 5), 0);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the bar keeps whatever children were added before it.
            LG.e("CT--setAdapterLeft--------- ---OrderBtView");
        }
        return this;
    }
}
