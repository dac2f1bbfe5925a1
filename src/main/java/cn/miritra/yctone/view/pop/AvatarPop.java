/*
 * Bottom sheet that offers a camera capture or a gallery pick. It uses BasePop's inflate-then-wire
 * sequence on the shared pop_service layout, with two of its rows relabelled. Each option starts
 * an external activity through the host Activity's startActivityForResult, so the picture comes
 * back in that Activity's onActivityResult under PHOTO_REQUEST_TAKEPHOTO or PHOTO_REQUEST_GALLERY.
 * The camera path stores its target file in the static mFile, which setPicToView checks before
 * writing a bitmap. The sheet appears only after the camera permission set is granted.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.utils.FileUtil;

import com.miritra.base.utils.FileProvider7;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 功能描述：修改头像选择框
 */
public class AvatarPop extends BasePop {
    /**
     * Static, so the capture file created by openPhoto outlives this popup and can be read when
     * the result arrives. It stays null until a capture starts, or if creating the file fails.
     */
    public static File mFile;
    public static int type;
    /**
     * Request codes passed to startActivityForResult; the host Activity must match on these values
     * to tell a camera result from a gallery one.
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 110;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 111;// 从相册中选择
    public static final int PHOTO_REQUEST_CUT = 112;// 结果


    private TextView mCamera, mGallery;
    private TextView mTvCancel;

    public AvatarPop(Activity activity) {
        super(activity);
    }

    @Override
    public View initContentView() {
        View view = View.inflate(mContext, R.layout.pop_service, null);
        return view;
    }

    @Override
    public void initViews() {
        mCamera = ((TextView) mView.findViewById(R.id.pop_tv_fen));
        mGallery = (TextView) mView.findViewById(R.id.pop_tv_server_phone);
        mTvCancel = (TextView) mView.findViewById(R.id.pop_tv_cancel);
        mCamera.setText("拍照");
        mGallery.setText("相册");
    }

    @Override
    public void initEvents() {
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // try/finally so the click tracker is notified even if opening the camera throws.
                try {
                    openPhoto();
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mGallery.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openGrallery();
                            dismiss();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * 打开相册
     */
    public void openGrallery() {
        // Without external storage a toast is shown and no activity starts.
        if (FileUtil.checkSDExist()) {
            final Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mContext.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else {
            TSUtil.show("没有内存卡");
        }
    }

    /**
     * 打开相机
     */
    public void openPhoto() {
        if (FileUtil.checkSDExist()) {
            // If no file can be created the method returns quietly, with no toast and no intent.
            mFile = BaseStringUtils.creatImageFile();
            if (mFile != null) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The file goes into EXTRA_OUTPUT as a FileProvider7 content URI, so the camera
                // app writes the full image into mFile.
                Uri u = FileProvider7.getUriForFile(mContext, mFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                mContext.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }
        } else {
            TSUtil.show("没有内存卡");
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into the path BaseStringUtils.getFileName()
     * returns. It does nothing unless storage is present and openPhoto has set mFile; write errors
     * are only printed.
     */
    public void setPicToView(Bitmap bitmap) {
        if (FileUtil.checkSDExist()) {
            if (mFile != null) {
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(
                            BaseStringUtils.getFileName());

                    // 把数据写入文件
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void show() {
        if (mContext == null) return;
        // The sheet is shown only from onSucceed, so if the camera permission set is refused the
        // call has no visible effect.
        XPermission.with(mContext).permissions(ChatFileUtils.mPermissionsCamera).request(new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                AvatarPop.super.show();
            }
        });
    }
}
