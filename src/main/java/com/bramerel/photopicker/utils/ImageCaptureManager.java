package com.bramerel.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.miritra.base.utils.FileProvider7;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the system camera into a new file. The result comes back to the activity's
 * onActivityResult with request code {@link #REQUEST_TAKE_PHOTO}, or with the list position set
 * by {@link #setListPostion(int)} when a screen holds several photo lists; the picture is then at
 * {@link #getCurrentPhotoPath()}.
 */
public class ImageCaptureManager {

    public static final int REQUEST_TAKE_PHOTO = 1;

    private Context mContext;

    private String mCurrentPhotoPath;

    private int listPostion = -1;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    /**
     * Index of the photo list the picture is for; it becomes the request code. Negative means one list.
     */
    public void setListPostion(int listPostion) {
        this.listPostion = listPostion;
    }

    private File createImageFile() throws IOException {
        File image = FileProvider7.createImageFile();
        if (image.getParentFile() == null || !image.getParentFile().exists()) {
            throw new IOException("cannot create " + image.getAbsolutePath());
        }
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(mContext, photoFile));
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePictureIntent;
    }

    public void start(Intent intent, Activity activity) {
        activity.startActivityForResult(intent, listPostion >= 0 ? listPostion : REQUEST_TAKE_PHOTO);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
