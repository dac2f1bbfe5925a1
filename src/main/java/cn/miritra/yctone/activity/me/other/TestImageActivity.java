/*
 * Test screen that reads a licence plate from a picture. Tapping the title bar's right text opens
 * ImagesPopup, which starts the camera or gallery through openCameraOrGallery. onActivityResult
 * stores the chosen path in imgPath, and setBit loads it as a bitmap, shows it in iv_1 and keeps a
 * base64 JPEG in imgBase64Code. Tapping tv_click sends imgBase64Code to
 * HwyOrcPresenter.getHWCLicensePlate and prints the raw response text in tv_1.
 */
package cn.miritra.yctone.activity.me.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.other.bean.RqHWAuthBean;
import cn.miritra.yctone.activity.me.other.presenter.HwyOrcPresenter;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.view.pop.ImagesPopup;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.utils.ImageCaptureManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 图片识别车牌号
 */

public class TestImageActivity extends AppActivity {


    /**
     * Convenience launcher; this screen needs no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TestImageActivity.class));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_test_image;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("图片识别测试");
        titleBar.setRightText("选择图片");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ImagesPopup popup = new ImagesPopup(getAppActivity());
                    popup.setCallBack(new ImagesPopup.CallBack() {
                        @Override
                        public void onGalleryClick() {
                            // The gallery branch drops the return value. Only the camera branch
                            // stores imageCaptureManager, which onActivityResult reads for request
                            // code 1.
                            GeneralUtils.getInstance().openCameraOrGallery(getAppActivity(), 1, 1, 0, 0);
                        }

                        @Override
                        public void onCameraClick() {
                            imageCaptureManager = GeneralUtils.getInstance().openCameraOrGallery(getAppActivity(), 0, 1, 0, 0);
                        }
                    });
                    popup.setMsg(null);
                    popup.show();

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private ImageView iv_1;
    private TextView tv_1;

    @Override
    public void initView(View view) {
        iv_1 = findViewById(R.id.iv_1);
        tv_1 = findViewById(R.id.tv_1);
        // Makes tv_1 scrollable so a long response can be read in full.
        tv_1.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog shown here is dismissed in both onError and onSucceed.
                    // imgBase64Code is read at tap time, so the request uses the most recently
                    // loaded image.
                    showDialog("车牌识别中...");
                    HwyOrcPresenter.getHWCLicensePlate(getAppActivity(),
                            new RqHWAuthBean(imgBase64Code),
                            new StringCallback<String>() {
                                @Override
                                public void onError(Throwable ex) {
                                    dismissDialog();
                                }

                                @Override
                                public void onSucceed(RequestParams org, String result, boolean isCache, int responseCode) {
                                    dismissDialog();
                                    // Posting to tv_1 runs setText on the UI thread, whatever
                                    // thread delivers the callback.
                                    tv_1.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_1.setText("" + result);
                                        }
                                    });

                                }
                            });
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private ImageCaptureManager imageCaptureManager;
    private String imgPath;
    /**
     * Set only inside setBit once a non-empty bitmap has loaded.
     */
    private String imgBase64Code;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request code 1 reads the path from the capture manager stored by the camera branch.
            imgPath = imageCaptureManager.getCurrentPhotoPath();
            setBit();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected photo is used. Codes 233 and 666 are handled the same
                // way here.
                imgPath = photos.get(0);
                setBit();
            }
        }
    }

    private void setBit() {
        BitmapManager.displayTargetImage(getAppActivity(), imgPath, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Empty bitmaps are skipped, so imgBase64Code and iv_1 keep the previous image.
                if (resource == null || resource.getWidth() == 0 || resource.getHeight() == 0) {
                    return;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes at JPEG quality 80. Base64.DEFAULT wraps the output with line breaks
                // every 76 characters.
                resource.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] imgdata = baos.toByteArray();

                imgBase64Code = Base64.encodeToString(imgdata, Base64.DEFAULT);

                iv_1.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}
