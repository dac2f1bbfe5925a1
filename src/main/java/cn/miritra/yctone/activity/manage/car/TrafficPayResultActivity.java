/*
 * Shows the result screen after a traffic payment: a success animation, a QR code drawn from
 * Keys.getAppCarc on a background thread, and two actions, one to the payment records list and one
 * to the traffic search screen. Both actions and the back key finish this screen after opening the
 * next one, so the user does not return to the payment flow.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.CreateBitMap;

import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;
import com.utils.Keys;

public class TrafficPayResultActivity extends AppActivity implements View.OnClickListener {
    private TextView  mTvToDetail;
    private TextView  mTvToSearch;
    private ImageView mIvQRCode;
    private ImageView mIvSucceed;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_traffic_pay_result;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("支付结果");
        // With the title-bar back click cleared, leaving is handled by the buttons and
        // onBackPressed.
        defTitleBar.clearBackClick();
    }

    @Override
    public void initView(View rootView) {
        mTvToDetail = findViewById(R.id.tv_to_detail);
        mTvToSearch = findViewById(R.id.tv_to_search);
        mIvQRCode = findViewById(R.id.iv_qr_code);
        mIvSucceed = findViewById(R.id.iv_succeed);

        mTvToDetail.setOnClickListener(this);
        mTvToSearch.setOnClickListener(this);

        //二维码
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String appCarc = Keys.getAppCarc();
                // The QR bitmap is built off the main thread as a 260 dp square converted to
                // pixels.
                final int dip2px = BaseUIUtils.dip2px(260);
                final Bitmap bitmap = CreateBitMap.createQRImage("" + appCarc, dip2px, dip2px);
                if (bitmap != null) {
                    // Only the finished bitmap is handed back to the UI thread; if creation
                    // returns null the image stays empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvQRCode.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });

        //动画
        mIvSucceed.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loaded 200 ms after initView, then started. The cast requires animation_succeed
                // to be an animation-list drawable.
                AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_succeed);
                mIvSucceed.setImageDrawable(animation);
                animation.start();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        try {
            // Views are matched by identity against the fields assigned in initView.
            if (v == mTvToDetail) {
                startActivity(TrafficListRecordActivity.class);
                finish();
            } else if (v == mTvToSearch) {
                AStart.trafficSearchActivity(getAppActivity());
                finish();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the records list and closes this screen, the same as the detail button.
        startActivity(TrafficListRecordActivity.class);
        finish();
    }
}
