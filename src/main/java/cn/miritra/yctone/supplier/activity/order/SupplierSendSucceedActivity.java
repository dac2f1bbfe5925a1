/*
 * Shows the shipping-success screen with a frame animation and two ways to leave it. The title's
 * right text and the send text both open the supplier orders screen with arguments 0 and 0. The
 * main text calls BaseActivityUtils.finishAll with SupplierMainActivity. The screen has no loading
 * layout.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;

import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

public class SupplierSendSucceedActivity extends AppActivity implements View.OnClickListener {

    private ImageView ivSucceed;
    private TextView mTvSend;
    private TextView mTvMain;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("发货成功");
        titleBar.setRightText("完成");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same destination as the send text in onClick.
                    AStart.supplierOrderOrders(getAppActivity(), 0, 0);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_send_succeed;
    }

    @Override
    public void initView(View view) {
        //通过ImageView对象拿到显示的AnimationDrawable
        ivSucceed = (ImageView) findViewById(R.id.iv_succeed);
        // The animation is started in a posted Runnable rather than directly in initView. The cast
        // requires the layout's image drawable to be an AnimationDrawable.
        ivSucceed.post(new Runnable() {
            @Override
            public void run() {
                // 启动动画
                AnimationDrawable animationDrawable = (AnimationDrawable)
                        ivSucceed.getDrawable();
                animationDrawable.start();
            }
        });
        mTvSend = findViewById(R.id.tv_send);
        mTvMain = findViewById(R.id.tv_main);
        mTvSend.setOnClickListener(this);
        mTvMain.setOnClickListener(this);
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    /**
     * One listener serves both texts and tells them apart by reference. Tracking still runs for a
     * click on any other view.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == mTvSend) {
                AStart.supplierOrderOrders(getAppActivity(), 0, 0);
            } else if (v == mTvMain) {
                toMain();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void toMain() {
        // Passes SupplierMainActivity to finishAll.
        BaseActivityUtils.getInstance().finishAll(SupplierMainActivity.class);
    }
}
