/*
 * Shows a full-screen QR code that the user can save to the gallery, with a fade transition when
 * it opens and closes. In onCreate, ARouter fills supplierRouteBean and type before type chooses
 * the layout. A type of 0 draws the user's referral code; any other value draws the supplier's
 * app-download code with the app icon. The bitmap is kept in qrImage, so both save actions store
 * the image that is on screen. Tapping the background or the close button goes back.
 */
package cn.miritra.yctone.activity.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.view.CreateBitMap;
import cn.miritra.yctone.view.LetterSpacingTextView;
import cn.miritra.yctone.view.pop.SaveQrcodePop;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.route.bean.SupplierRouteBean;
import com.miritra.base.titlebar.TitleBarUtil;
import com.utils.BaseSPUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.TSUtil;

@Route(path = "/user/b/reffer-code", extras = 1001)
public class QRCodeActivity extends Activity implements View.OnClickListener {

    @Autowired
    public SupplierRouteBean supplierRouteBean;
    //0：个人中心二维码，其他：店铺二维码
    @Autowired
    public int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before type is read below, because it copies the intent extras into the fields.
        ARouter.getInstance().inject(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        try {
            TitleBarUtil.setStatusTranslucent(this);
            // Any exception during setup is caught and printed, and the activity stays open.
            if (type == 0) {
                setContentView(R.layout.dag_qrcode);
                setMeCode();
            } else {
                setContentView(R.layout.dag_qrcode1);
                setStoreCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the bitmap shown by either layout; both save paths write this field.
     */
    private Bitmap qrImage;

    private void setMeCode() {
        /**
         * 我的推荐码布局
         */
        ImageView ivQrcode = (ImageView) findViewById(R.id.id_iv_qrcode);
        LetterSpacingTextView tvRecode = (LetterSpacingTextView) findViewById(R.id.id_tv_rcode);
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        String referralCode = userInfo.referralCode;
        tvRecode.setSpacing(BaseUIUtils.dip2px(2)); // 设置字符间距
        tvRecode.setText(referralCode);
        // Converts a 315 dp square to pixels for the generator.
        int size = BaseUIUtils.dip2px(315);

        String codeUrl = Keys.getQrUrl() + referralCode;
        // A userType of "1" uses the second base URL; the referral code is appended in both cases.
        if ("1".equals(userInfo.userType)) {
            codeUrl = Keys.getQrUrl1() + referralCode;
        }

        qrImage = CreateBitMap.createQRImage(codeUrl, size, size);
        ivQrcode.setImageBitmap(qrImage);
        findViewById(R.id.id_iv_qrcode).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPop();
                return true;
            }
        });
        // Tapping the background goes back.
        findViewById(R.id.id_rl_content).setOnClickListener(this);
    }

    private void setStoreCode() {
        ((TextView) findViewById(R.id.tv_qr_sup_name)).setText(supplierRouteBean.getSupplierName() + "");
        /**
         * 店铺二维码
         */
        ImageView qrImageview = (ImageView) findViewById(R.id.id_iv_qrcode);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_icon);
        // The store code is drawn as a 187 dp square.
        int size = BaseUIUtils.dip2px(187);

        // Encodes the supplier's download link, which is keyed by supplier id, and passes the app
        // icon bitmap to the generator.
        qrImage = CreateBitMap.createQRCode(Keys.getAppDownload(supplierRouteBean.getSupplierId()), bitmap, size, size);
        qrImageview.setImageBitmap(qrImage);
        findViewById(R.id.btn_addfoot_a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the shown code, confirms with a toast, then leaves the screen.
                FileUtil.saveImageToGallery(QRCodeActivity.this, qrImage);
                TSUtil.show("保存二维码成功");
                QRCodeActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.id_rl_content).setOnClickListener(this);
        // id_ll_content has no case in onClick, so tapping it does nothing.
        findViewById(R.id.id_ll_content).setOnClickListener(this);
        findViewById(R.id.img_close_cl).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_content:
            case R.id.img_close_cl:
                onBackPressed();
                break;
        }
    }

    private void showPop() {
        SaveQrcodePop mSaveQrcodePop = new SaveQrcodePop(this);
        mSaveQrcodePop.setOnSaveLinstener(new SaveQrcodePop.OnSaveLinstener() {
            @Override
            public void onSaved() {
                // Saving from the long-press popup also closes the screen afterwards.
                FileUtil.saveImageToGallery(QRCodeActivity.this, qrImage);
                TSUtil.show("保存二维码成功");
                finish();
            }
        });
        mSaveQrcodePop.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Applying the fade here covers every exit, because back and the save actions all end by
        // finishing the activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
