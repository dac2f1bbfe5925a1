/*
 * Uploads groups of local image paths, keyed by integer, to Aliyun OSS one file at a time, and
 * returns a map from the same keys to the resulting paths. setCallBack starts the run. postNet
 * counts every path into sizeTotal, shows 0/sizeTotal, and requests a temporary policy from
 * OtherPresenter.getOssPolicy. On success a new Rx thread builds one OSSClient and walks each
 * group with blocking putObject calls, updating the dialog after every path. After all groups are
 * stored in mOutImage, the CallBack receives the map on the UI thread.
 */
package cn.miritra.yctone.modelJsonRequest;

import aliyun.oss.STSGetter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.other.presenter.OtherPresenter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.OssBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.http.BeanCallback;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.utils.MD5;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.miritra.base.dialog.NetDialogManager;
import com.utils.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OssSyncUploadImage {
    /**
     * Replaced by the map passed to the constructor.
     */
    public Map<Integer, ArrayList<String>> mIntoImages = new HashMap<>();
    public Map<Integer, ArrayList<String>> mOutImage = new HashMap<>();
    public NetDialogManager mDialog;
    public Activity mActivity;
    public CallBack mCallBack;
    /**
     * Total path count across all groups. It is only ever added to, so calling setCallBack twice
     * on one instance counts the paths again.
     */
    public int sizeTotal = 0;
    public int key;

    /**
     * @param activity
     * @param key
     * @param images   要上传本地图片的路径
     */
    public OssSyncUploadImage(Activity activity, int key, Map<Integer, ArrayList<String>> images) {
        mActivity = activity;
        mIntoImages = images;
        this.key = key;
    }

    /**
     * @param dialog
     * @param callBack 回调上传后网络图片地址
     */
    public OssSyncUploadImage setCallBack(NetDialogManager dialog, CallBack callBack) {
        if (callBack == null || dialog == null || mActivity == null) {
            return this;
        }
        // The size here is the number of groups, so an empty map completes at once with an empty
        // result map.
        if (mIntoImages == null || mIntoImages.size() <= 0) {
            callBack.onCallBack(new HashMap<Integer, ArrayList<String>>());
            return this;
        }
        mDialog = dialog;
        this.mCallBack = callBack;
        postNet();
        return this;
    }

    private void postNet() {
        for (Integer key : mIntoImages.keySet()) {
            // Sums the group sizes, for example groups of 2 and 3 give sizeTotal 5.
            sizeTotal = sizeTotal + mIntoImages.get(key).size();
        }
        setOnCallBack(0, sizeTotal);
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
                // A fresh thread lets the blocking putObject calls run in sequence without holding
                // the UI thread.
                Single.just(ossBean).subscribeOn(Schedulers.newThread()).map(new Func1<OssBean, Object>() {
                    @Override
                    public Object call(OssBean ossBean) {
                        try {
                            String realImagePath = "";
                            // 创建OSSClient实例，每次new 一个
                            OSS oss = new OSSClient(mActivity.getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(ossBean), STSGetter.getClientConfiguration());
                            // Running count of processed paths across all groups, used only for
                            // the progress text.
                            int i = 0;
                            // Groups are visited in the map's key-set order.
                            for (Integer key : mIntoImages.keySet()) {
                                ArrayList<String> outImages = new ArrayList<>();
                                // 单组出错时保留已处理的结果，继续下一组
                                try {
                                    for (String path : mIntoImages.get(key)) {
                                        realImagePath = StringUtils.replaceAliyunOssImageNetIp(path);
                                        //遍历判断本地地址是否存在，存在就同步上传，不存在直接保留原路径
                                        if (!FileUtil.isFileExist(realImagePath)) {
                                            // A missing file keeps its mapped path in the output
                                            // unchanged.
                                            outImages.add(realImagePath);
                                        } else {
                                            // Existing files are uploaded from the path returned
                                            // by StringUtils.setCompressBiamp.
                                            realImagePath = StringUtils.setCompressBiamp(realImagePath);
                                            try {
                                                // 构造上传请求
                                                PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname, ossBean.dir + MD5.getUUIDByRules32Image(), realImagePath + "");
                                                // 上传操作
                                                oss.putObject(put);
                                                String url = Keys.AliyunOssImageNetIp + put.getObjectKey();
                                                LG.e("OSS\u56fe\u7247\u4e0a\u4f20\u6210\u529f\u8fd4\u56de\u8def\u5f84-\u300b" + url);
                                                // Stores the object key, not the full URL built for
                                                // logging.
                                                outImages.add(put.getObjectKey());
                                            } catch (Exception e) {
                                                TSUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u56fe\u7247\u540c\u6b65\u5931\u8d25\uff01\uff01!");
                                                e.printStackTrace();
                                            }
                                        }
                                        // The post-increment passes the count before this path.
                                        // With sizeTotal 5 the dialog reads 0/5 after the first
                                        // path and 4/5 after the last.
                                        setOnCallBack(i++, sizeTotal);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each group is stored even if it is partial or an exception cut
                                // its loop short, so the result has an entry for every key
                                // reached.
                                mOutImage.put(key, outImages);
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Called once after every group, whether or not individual
                                    // uploads failed.
                                    mCallBack.onCallBack(mOutImage);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The constant return value is not used by the bare subscribe.
                        return "realImagePath";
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
                // Dismissing also clears mActivity, so any later runOnUiThread call in this class
                // throws inside its try block and only prints the stack trace.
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the shared mOutImage map itself, keyed like the input.
     */
    public interface CallBack {
        // 上传图片回调
        void onCallBack(Map<Integer, ArrayList<String>> mOutImage);
    }
}
