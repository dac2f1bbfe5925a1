/*
 * Uploads a list of local image paths to Aliyun OSS and reports the resulting paths once every
 * input is accounted for. setCallBack starts the run, and uploadImage asks
 * OtherPresenter.getOssPolicy for a temporary policy. It then moves to a new Rx thread, builds an
 * OSSClient with STSGetter and starts one asynchronous put per existing file, passing paths whose
 * file is missing straight through. Each result is appended to the shared mOutImage list.
 * setOnCallBack updates the progress dialog on the UI thread and fires the CallBack once mOutImage
 * has as many entries as mIntoImages.
 */
package cn.miritra.yctone.modelJsonRequest;

import aliyun.oss.STSGetter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.other.presenter.OtherPresenter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.CommImage;
import cn.miritra.yctone.bean.OssBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.http.BeanCallback;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.utils.MD5;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.miritra.base.dialog.NetDialogManager;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OssAsyncUploadImage {
    public ArrayList<String> mIntoImages;
    public NetDialogManager mDialog;
    public Activity mActivity;
    public CallBack mCallBack;
    /**
     * Collects results in the order they complete, not input order, because asynchronous puts can
     * finish in any sequence.
     */
    public ArrayList<String> mOutImage = new ArrayList<>();
    /**
     * Passed unchanged to OtherPresenter.getOssPolicy when requesting the upload policy.
     */
    public int key;

    /**
     * @param activity
     * @param key
     * @param images   要上传本地图片的路径
     */
    public OssAsyncUploadImage(Activity activity, int key, ArrayList<String> images) {
        mActivity = activity;
        mIntoImages = images;
        this.key = key;
    }

    /**
     * @param dialog
     * @param callBack 回调上传后网络图片地址
     */
    public OssAsyncUploadImage setCallBack(NetDialogManager dialog, CallBack callBack) {
        // With no callback, dialog or activity nothing starts and the callback is never called.
        if (callBack == null || dialog == null || mActivity == null) {
            return this;
        }
        // An empty or null input list completes at once with two empty lists and no dialog.
        if (mIntoImages == null || mIntoImages.size() <= 0) {
            callBack.onCallBack(new ArrayList<String>(), new ArrayList<CommImage>());
            return this;
        }
        mDialog = dialog;
        this.mCallBack = callBack;
        uploadImage();
        return this;
    }

    /**
     * 首先获取阿里云临时授权码
     */
    private void uploadImage() {
        // Shows 0/N before the network request, so the dialog is already visible while the policy
        // is fetched.
        setOnCallBack(0, mIntoImages.size());
        OtherPresenter.getOssPolicy(mActivity, key, new BeanCallback<OssBean>() {
            @Override
            public void onError(RHead head, Throwable e) {
                try {

                    // A failed policy request shows the fixed message and hides the dialog; the
                    // CallBack is not called.
                    setonError();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            private void setonError() {
                TSUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u6682\u4e0d\u80fd\u4e0a\u4f20\u56fe\u7247!");
                isDismissOrIsShow(false);
            }

            @Override
            public void onSucceed(RHead head, final OssBean ossBean) {
                try {
                    setSin(ossBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void setSin(final OssBean ossBean) {
                // Runs on a fresh thread because building the client and compressing files happen
                // here, off the UI thread; the returned value is not observed.
                Single.just(ossBean).subscribeOn(Schedulers.newThread()).map(new Func1<OssBean, Object>() {
                    @Override
                    public Object call(OssBean ossBean) {
                        // 创建OSSClient实例，每次new 一个
                        OSS oss = null;
                        // A new client per run, built from this run's policy credentials.
                        oss = new OSSClient(mActivity.getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(ossBean), STSGetter.getClientConfiguration());
                        String realImagePath = "";
                        for (String path : mIntoImages) {
                            // Maps the path through StringUtils.replaceAliyunOssImageNetIp before
                            // checking whether a local file exists at it.
                            realImagePath = StringUtils.replaceAliyunOssImageNetIp(path);
                            //遍历判断本地地址是否存在，存在就上传
                            if (!FileUtil.isFileExist(realImagePath)) {
                                // A missing file counts as already done: its path goes straight
                                // into the results and progress advances, for example 1/3 when it
                                // is the first of three.
                                mOutImage.add(realImagePath);
                                setOnCallBack(mOutImage.size(), mIntoImages.size());
                                continue;
                            } else {
                                // Only existing files are passed through
                                // StringUtils.setCompressBiamp, and the path it returns is what
                                // gets uploaded.
                                realImagePath = StringUtils.setCompressBiamp(realImagePath);
                            }
                            // 构造上传请求
                            PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname, ossBean.dir + MD5.getUUIDByRules32Image(), realImagePath + "");
                            // 异步上传
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    LG.e("OSS\u56fe\u7247\u4e0a\u4f20\u6210\u529f\u8fd4\u56de\u8def\u5f84-\u300b" + Keys.AliyunOssImageNetIp + request.getObjectKey());
                                    // Stores the object key, the directory from the policy plus a
                                    // generated name, not the full URL that the log line builds
                                    // with AliyunOssImageNetIp.
                                    mOutImage.add(request.getObjectKey());
                                    // Runs on the OSS callback thread; setOnCallBack hops to the
                                    // UI thread before touching the dialog or firing the callback.
                                    setOnCallBack(mOutImage.size(), mIntoImages.size());
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                                    try {
                                        // 请求异常
                                        if (clientExcepion != null) {
                                            // 本地异常如网络异常等
                                            clientExcepion.printStackTrace();
                                            LG.e("CT===OSS=======" + clientExcepion.toString());
                                        }
                                        if (serviceException != null) {
                                            // 服务异常
                                            LG.e("CT===OSS=======ErrorCode=" + serviceException.getErrorCode()
                                                    + "\nRequestId=" + serviceException.getRequestId()
                                                    + "\nHostId==" + serviceException.getHostId()
                                                    + "\nRawMessage---" + serviceException.getRawMessage()
                                                    + "\n" + serviceException.toString());
                                        }
                                        // A failed put adds nothing to mOutImage, so the size
                                        // check in setOnCallBack cannot pass for this run and the
                                        // CallBack is not fired.
                                        setonError();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                        // Returns the last processed path, which no subscriber reads.
                        return realImagePath;
                    }

                }).subscribe();
            }
        });
    }

    // 设置Dialog隐藏显示
    public void isDismissOrIsShow(boolean isShow) {
        if (isShow) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                // Dismissing also clears mActivity; any later setOnCallBack call then throws
                // inside its try block, which only prints the stack trace.
                mDialog.dismiss();
                mActivity = null;
            }
        }
    }

    /**
     * Dialog提示显示
     */
    private void setOnCallBack(final int start, final int size) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置图片文件显示
                    mDialog.setTextImageNumber(start + "/" + size, size != 0);
                    // 显示dialog弹框
                    isDismissOrIsShow(true);
                    // 传回上传完成之后的图片路径
                    if (mIntoImages.size() == mOutImage.size() && mOutImage.size() > 0) {
                        List<CommImage> commImages = new ArrayList<>();
                        for (int i = 0; i < mOutImage.size(); i++) {
                            CommImage commImage = new CommImage();
                            commImage.imgPath = mOutImage.get(i);
                            commImages.add(commImage);
                        }
                        mCallBack.onCallBack(mOutImage, commImages);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBack {
        // 上传图片回调
        void onCallBack(ArrayList<String> outImage, List<CommImage> commImage);
    }
}
