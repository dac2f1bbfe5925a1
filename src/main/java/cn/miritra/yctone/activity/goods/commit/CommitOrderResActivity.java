/*
 * Shows the result of an order that could not be placed: a sold-out message when the result type
 * is 1, otherwise an order-failure message with a retry button. Callers open it through
 * startActivity, which puts the type in an intent extra. initTitle reads that extra into a field,
 * and initView uses the field to pick the text and whether the button shows.
 */
package cn.miritra.yctone.activity.goods.commit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

public class CommitOrderResActivity extends AppActivity {

    public static final String RESULT_TYPE = "resultType" ;
    private int resultType ;
    private TextView mTvDesc;
    private Button mButton;
    private ImageView mIvIcon;

    /**
     * A requestCode of 0 or less starts the page without waiting for a result.
     */
    public static void startActivity(Activity context, int resultType, int requestCode) {
        Intent intent = new Intent(context,CommitOrderResActivity.class);
        intent.putExtra(RESULT_TYPE,resultType);
        // With a requestCode of 0 or below nothing comes back, so the 100 set by the button only
        // reaches callers that passed a positive code.
        if(requestCode <=0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent,requestCode);
        }
    }

    @Override
    public Object getContentLayout() {
        return R.layout.base_pager_empty;
    }

    @Override
    public void initTitle(DefTitleBar title) {
        // Read here, ahead of initView's branch; a missing extra gives 0, which takes the failure
        // branch.
        resultType = getIntent().getIntExtra(RESULT_TYPE,0);
        title.setTitle("商品已售空");
    }

    @Override
    public void initView(View view) {
        mIvIcon = findViewById(R.id.id_iv_loading);
        mTvDesc = findViewById(R.id.tv_content);
        mButton = findViewById(R.id.id_bt_ct);

        //默认的图片
        mIvIcon.setImageResource(R.drawable.null_order_pic2x);
        // Only type 1 leaves the button's visibility as the layout sets it; every other value,
        // including the default 0, shows it.
        if(resultType ==1 ) {
            mTvDesc.setText("来晚了一点，商品已被抢空");
        } else {
            mTvDesc.setText("下单失败，请返回重试");
            mButton.setVisibility(View.VISIBLE);
            mButton.setText("重新下单");
        }
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    setResult(100);
                    finish();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
