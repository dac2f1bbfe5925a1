/*
 * Shows a collect count and a favourite button that switches between a red “收藏” look and a white
 * “已收藏” look. The host first calls setNumAndCollect, which sets the count, the state and the
 * listener. A tap then flips the state and reports it through GoodsInterfeace, but the colours and
 * label change only when setCollect is called again. The network callbacks are empty.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;

public class CollectView extends LinearLayout implements AjsonResult {
    private TextView tv_num;

    private LinearLayout ll_colle;
    private TextView ll_colle_tv_na;
    /**
     * Current favourite state; it starts false, so the first inflate shows the unfavourited red
     * background.
     */
    private boolean isSel = false;
    private Context mContext;
    private GoodsInterfeace goodsInterfeace;

    /**
     * This constructor does not inflate the layout, so the child views stay null and the null
     * checks in setNumAndCollect and setCollect skip all drawing.
     */
    public CollectView(Context context) {
        super(context);
        mContext = context;
    }

    public CollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        onInitView();
    }

    public void onInitView() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,
                0,
                0,
                0);
        setLayoutParams(layoutParams);
        setGravity(Gravity.RIGHT);
        View view = View.inflate(mContext, R.layout.goods_stord_ll_item0, null);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        ll_colle = (LinearLayout) view.findViewById(R.id.ll_colle);
        ll_colle.setBackgroundColor(Color.parseColor(isSel ? "#FFFFFF" : "#DD2828"));
        ll_colle_tv_na = (TextView) view.findViewById(R.id.ll_colle_tv_na);
        ll_colle_tv_na.setText(isSel ? "已收藏" : "收藏");
        ll_colle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set change nothing, so the state cannot drift from
                // what the host was last told.
                if (goodsInterfeace != null) {
                    isSel = !isSel;
                    goodsInterfeace.onStordFavoriteIsAddOrDel(isSel);
                }
            }
        });
        addView(view);

    }

    public void setNumAndCollect(String collectNum, boolean isCollect, GoodsInterfeace goodsInterfeace) {
        if (tv_num != null) {
            tv_num.setText("" + collectNum);
        }
        // The state is applied before the listener is stored, and the redraw uses isCollect, not
        // the previous state.
        setCollect(isCollect);
        this.goodsInterfeace = goodsInterfeace;
    }

    public void setCollect(boolean isCollect) {
        isSel = isCollect;
        if (ll_colle != null && ll_colle_tv_na != null) {
            ll_colle.setBackgroundColor(Color.parseColor(isSel ? "#FFFFFF" : "#DD2828"));
            ll_colle_tv_na.setTextColor(Color.parseColor(isSel ? "#DD2828" : "#FFFFFF"));
            ll_colle_tv_na.setText(isSel ? "已收藏" : "收藏");
        }
    }

    private int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, truncated to 15.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void netRequestFialed() throws Exception {

    }

    @Override
    public void netRequestSuccessed(String json, Object type) throws Exception {

    }
}
