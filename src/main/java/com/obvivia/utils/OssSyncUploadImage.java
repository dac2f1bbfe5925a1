/*
 * Uploads groups of local image paths, keyed by integer, to Aliyun OSS one file at a time, and
 * returns the results under the same keys. After a policy is fetched through OSSPresenter, a
 * single worker thread builds an OSSClient and walks every group, calling the blocking putObject
 * for each existing file. A progress update is posted after each file. Once all groups are done,
 * the callback receives the map on the UI thread. A failed file is skipped and the run carries on.
 */
package com.obvivia.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.miritra.base.app.bean.BaseResponseHead;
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
import java.util.HashMap;
import java.util.Map;

public class OssSyncUploadImage {

    private CallBack mCallBack;
    private Activity mActivity;
    private int key;
    private NetDialogManager mDialog;
    /**
     * Replaced by the constructor argument, which may be null; setCallBack checks for that.
     */
    private Map<Integer, ArrayList<String>> mIntoImages = new HashMap<>();
    /**
     * Filled only by the worker thread, one entry per input key, and then handed to the callback.
     */
    private Map<Integer, ArrayList<String>> mOutImage = new HashMap<>();

    /**
     * Sum of all group sizes: {1:[a,b], 2:[c]} gives 3.
     */
    private int sizeTotal = 0;

    public OssSyncUploadImage(Activity activity, int acCode, Map<Integer, ArrayList<String>> IntoImage) {
        mActivity = activity;
        mIntoImages = IntoImage;
        key = acCode;
    }

    /**
     * Same guards as the asynchronous variant: null arguments do nothing, and an empty or null map
     * fires the callback at once with an empty map.
     */
    public OssSyncUploadImage setCallBack(NetDialogManager dialogUtils, CallBack CallBack) {
        if (CallBack == null || dialogUtils == null || mActivity == null) {
            return this;
        }
        if (mIntoImages == null || mIntoImages.size() <= 0) {
            CallBack.onCallBack(new HashMap<Integer, ArrayList<String>>());
            return this;
        }
        mDialog = dialogUtils;
        mCallBack = CallBack;
        postNet();
        return this;
    }

    private void postNet() {
        // This loop's key shadows the field only inside the loop. The getOssPolicy call below
        // still uses the field. A group whose list is null throws here.
        for (Integer key : mIntoImages.keySet()) {
            sizeTotal = sizeTotal + mIntoImages.get(key).size();
        }
        setOnCallBack(0, sizeTotal);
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
                Single.just(data).subscribeOn(Schedulers.newThread()).map(new Function<OssBean, Object>() {
                    @Override
                    public Object apply(OssBean bean) {
                        OSS oss;
                        try {
                            // If the client cannot be built, the method returns early. The
                            // callback is not called and the dialog stays up.
                            oss = new OSSClient(mActivity.getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(bean), STSGetter.getClientConfiguration());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "realImagePath";
                        }
                        int size = 0;
                        String realImagePath = "";
                        try {
                            // This key also shadows the field. It is used to read the group and to
                            // store its result.
                            for (Integer key : mIntoImages.keySet()) {
                                ArrayList<String> cachPath = new ArrayList<>();
                                // a failure inside one group keeps what was uploaded so far and moves on to the next group
                                try {
                                    ArrayList<String> InpathImage = mIntoImages.get(key);
                                    for (String compressPaths : InpathImage) {
                                        realImagePath = BaseStringUtils.replaceAliyunOssImageNetIp(compressPaths);
                                        if (!BaseFileUtil.isFileExist(realImagePath)) {
                                            cachPath.add(realImagePath);
                                            // size++ posts the value from before the increment.
                                            // For three files the posts read 0/3, 1/3, 2/3, so the
                                            // dialog never shows 3/3.
                                            setOnCallBack(size++, sizeTotal);
                                            continue;
                                        }
                                        realImagePath = BaseStringUtils.setCompressBiamp(realImagePath);
                                        PutObjectRequest put = null;
                                        try {
                                            put = new PutObjectRequest(Keys.AliyunOssBucketname,
                                                    bean.dir + MD5.getUUIDByRules32Image(), "" + realImagePath);
                                            // A blocking upload on the worker thread. Its catch
                                            // drops only this file from cachPath and goes on with
                                            // the next one.
                                            oss.putObject(put);
                                            String url = Keys.AliyunOssImageNetIp + put.getObjectKey();
                                            LG.e("OSS图片上传成功返回路径-》" + url);
                                            cachPath.add(put.getObjectKey());
                                        } catch (Exception e) {
                                            TSUtil.show("网络异常，图片同步失败！！!");
                                            e.printStackTrace();
                                        }

                                        setOnCallBack(size++, sizeTotal);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Stored even when empty or partial, so every input key gets an
                                // entry.
                                mOutImage.put(key, cachPath);
                            }

                            // Runs once all groups are done, whatever failed per file. The dialog
                            // is left as it is.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCallBack.onCallBack(mOutImage);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The returned value is discarded by the bare subscribe().
                        return "realImagePath";
                    }
                }).subscribe();
            }
        });
    }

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
     * Only updates the counter and shows the dialog. Completion is signalled from the worker
     * thread after the last group.
     */
    private void setOnCallBack(final int start, final int size) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.setTextImageNumber(start + "/" + size, size != 0);
                    isDismissOrIsShow(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives, for each input key, the uploaded object keys plus the kept paths of files that
     * were missing.
     */
    public interface CallBack {
        public void onCallBack(Map<Integer, ArrayList<String>> mapImages);
    }
}
