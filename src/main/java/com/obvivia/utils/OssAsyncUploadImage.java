/*
 * Uploads a list of local image paths to Aliyun OSS in parallel, showing progress in a
 * NetDialogManager and handing the collected results to a CallBack. setCallBack starts the work.
 * uploadImage first fetches a policy through OSSPresenter, then on a new thread builds an
 * OSSClient from it and starts one asynchronous put per existing file. Each finished put, and each
 * missing file, appends to mOutImage under its lock and posts a progress update. The update that
 * brings the count up to the input size fires the callback on the UI thread.
 */
package com.obvivia.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.MD5;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.utils.BaseFileUtil;
import com.obvivia.STSGetter;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OssAsyncUploadImage {

    private CallBack mCallBack;
    private Activity mActivity;
    /**
     * Code sent with the policy request, taken from the constructor's acCode.
     */
    private int key;
    private NetDialogManager mDialog;
    private ArrayList<String> mIntoImages;
    /**
     * Written from the worker thread and from OSS completion threads, and read on the UI thread.
     * Each add and its progress post happen under the lock on this list, so every post carries a
     * distinct count.
     */
    private ArrayList<String> mOutImage = new ArrayList<>();


    /**
     * Only stores its arguments; nothing runs until setCallBack is called.
     */
    public OssAsyncUploadImage(Activity activity, int acCode, ArrayList<String> IntoImage) {
        mActivity = activity;
        mIntoImages = IntoImage;
        key = acCode;
    }

    /**
     * Returns without doing anything if the callback, the dialog or the activity is null. An empty
     * or null input list fires the callback at once with two empty lists and never shows the
     * dialog.
     */
    public OssAsyncUploadImage setCallBack(NetDialogManager dialogUtils, CallBack CallBack) {
        if (CallBack == null || dialogUtils == null || mActivity == null) {
            return this;
        }
        if (mIntoImages == null || mIntoImages.size() <= 0) {
            CallBack.onCallBack(new ArrayList<String>(), new ArrayList<CommImage>());
            return this;
        }
        mDialog = dialogUtils;
        mCallBack = CallBack;
        uploadImage();
        return this;
    }

    private void uploadImage() {
        // Shows the dialog at 0/n before the policy request goes out.
        setOnCallBack(0, mIntoImages.size());
        //去服务器获取OSS信息
        OSSPresenter.getOssPolicy(mActivity, key, new BeanCallback<OssBean>() {
            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                try {
                    setonError();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            private void setonError() {
                TSUtil.show("网络异常，暂不能上传图片!");
                isDismissOrIsShow(false);
            }

            @Override
            public void onSucceed(BaseResponseHead head, OssBean data) {
                try {
                    setSin(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void setSin(OssBean data) {
                // The map step runs on a fresh thread. The bare subscribe() only triggers it, and
                // its returned value is discarded.
                Single.just(data).subscribeOn(Schedulers.newThread()).map(new Function<OssBean, Object>() {
                    @Override
                    public Object apply(OssBean bean) {

                        // Upload credentials come from the fetched policy through STSGetter.
                        OSS oss = new OSSClient(mActivity.getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(bean), STSGetter.getClientConfiguration());

                        String realImagePath = "";
                        for (String compressPaths : mIntoImages) {
                            realImagePath = BaseStringUtils.replaceAliyunOssImageNetIp(compressPaths);
                            // A path with no local file is not uploaded. It is recorded as it
                            // stands, after replaceAliyunOssImageNetIp, and counted as done.
                            if (!BaseFileUtil.isFileExist(realImagePath)) {
                                synchronized (mOutImage) {
                                    mOutImage.add(realImagePath);
                                    setOnCallBack(mOutImage.size(), mIntoImages.size());
                                }
                                continue;
                            }
                            realImagePath = BaseStringUtils.setCompressBiamp(realImagePath);
                            PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname,
                                    bean.dir + MD5.getUUIDByRules32Image(), "" + realImagePath);
                            // asyncPutObject returns at once, so the loop ends before the uploads
                            // finish. Entries in mOutImage follow completion order, not input
                            // order.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    String url = Keys.AliyunOssImageNetIp + request.getObjectKey();
                                    LG.e("OSS图片上传成功返回路径-》" + url);
                                    synchronized (mOutImage) {
                                        // Stores the object key, not the full URL; the URL is only
                                        // logged.
                                        mOutImage.add(request.getObjectKey());
                                        setOnCallBack(mOutImage.size(), mIntoImages.size());
                                    }
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    try {
                                        if (clientException != null) {
                                            clientException.printStackTrace();
                                            LG.e("CT===OSS=======" + clientException.toString());
                                        }
                                        if (serviceException != null) {
                                            LG.e("CT===OSS=======ErrorCode=" + serviceException.getErrorCode() + "\nRequestId=" + serviceException.getRequestId() +
                                                    "\nHostId==" + serviceException.getHostId() + "\nRawMessage---" + serviceException.getRawMessage() + "\n" + serviceException.toString());
                                        }
                                        // Any single failure dismisses the dialog. The count then
                                        // never reaches the total, so the callback is not invoked.
                                        setonError();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                        return realImagePath;
                    }
                }).subscribe();
            }
        });
    }

    /**
     * Dismissing also clears mActivity. After that, the runOnUiThread call in setOnCallBack fails
     * inside its try, and no further update is posted.
     */
    public void isDismissOrIsShow(boolean show) {
        if (show) {
            if (mDialog != null && !mDialog.isShowing())
                mDialog.show();
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mActivity = null;
            }
        }
    }

    /**
     * Posts a progress update to the UI thread. With 3 inputs the posts read 0/3, 1/3, 2/3, 3/3,
     * and only the 3/3 post builds the results and calls the callback.
     */
    private void setOnCallBack(final int start, final int size) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.setTextImageNumber(start + "/" + size, size != 0);
                    isDismissOrIsShow(true);
                    // The start > 0 check keeps a 0/0 update from firing the callback.
                    if (start == size && start > 0) {
                        List<CommImage> mImage = new ArrayList<>();
                        for (int i = 0; i < mOutImage.size(); i++) {
                            CommImage mTemp = new CommImage();
                            mTemp.imgPath = mOutImage.get(i);
                            mImage.add(mTemp);
                        }
                        // Passes the live mOutImage list, together with a CommImage wrapper for
                        // each entry.
                        mCallBack.onCallBack(mOutImage, mImage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the object keys, or the kept paths of missing files, both as strings and wrapped as
     * CommImage.
     */
    public interface CallBack {
        public void onCallBack(ArrayList<String> array, List<CommImage> mItems);
    }
}
