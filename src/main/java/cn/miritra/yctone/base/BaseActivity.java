/*
 * Abstract base for the app's screens: it wraps each subclass layout in a shared container, runs
 * five setup hooks in a fixed order, and releases shared state on destroy. onCreate loads the
 * stored user info and creates the Ajson helper with this activity as its result listener. When a
 * result arrives as an OssBean, the image it names is compressed and uploaded to Aliyun OSS on a
 * pool thread, and the outcome is reported through the onSuccessOSSImage hooks or
 * netRequestFialed. Lifecycle overrides also drive push, analytics, app indexing and HTTP tagging,
 * and the navigation methods add slide transitions.
 */
package cn.miritra.yctone.base;

import aliyun.oss.STSGetter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.OssBean;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.ActivityUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.dialog.NetDialogManager;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ct.arequest.OkHttpClientManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 此类可以作为Activity基类，
 * 不需要的方法，子类可以不去实现!
 * 上下Activity的时候添加了动画
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements AjsonResult {

    /**
     * Outer view inflated from act_base. It is set only by setContentView(int), so it stays null
     * when a subclass passes a View directly, and onDestroy then skips the Glide clear.
     */
    protected View mRootView;

    protected View mContentView;
    protected FrameLayout mBaseFlContent;
    /**
     * Created only in setContentView(int) and null otherwise; onDestroy checks for null before
     * dismissing it.
     */
    protected NetDialogManager dialog;
    /**
     * Request helper built in onCreate with this activity as its AjsonResult, so responses come
     * back through netRequestSuccessed and netRequestFialed; it is nulled in onDestroy.
     */
    public Ajson ajson;

    /**
     * Set by setLoadingAndRetryManager; the retry click listener reads this field when clicked.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Copied from the stored user info in onCreate and refreshed on every onResume; cleared in
     * onDestroy.
     */
    protected String businessId;
    protected String userType;
    protected String userId;
    private UserInfo userInfo;
    private GoogleApiClient client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().attach(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The returned object is dereferenced at once, so getUserInfo must not return null at this
        // point.
        userInfo = SPUtils.getUserInfo();
        businessId = userInfo.businessId;
        userType = userInfo.userType;
        userId = userInfo.businessId;
        // Ajson exists once super.onCreate returns, so a subclass that calls setContentView after
        // that can issue requests from initNet.
        requestListen();
        // Must be built here because onStart and onStop dereference it without a null check.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    //ajson 请求类
    private void requestListen() {
        ajson = new Ajson(this);
    }

    /**
     * No-op here, but the OSS upload failure callback also calls it, so an override reacts to
     * failed uploads as well as failed requests.
     */
    @Override
    public void netRequestFialed() {

    }

    /**
     * Only OssBean results start an upload; everything else is ignored here, so a subclass that
     * overrides this without calling super loses the upload step.
     */
    @Override
    public void netRequestSuccessed(final String json, final Object obj) {
        if (obj != null && obj instanceof OssBean)
            setOSS(json, (OssBean) obj);
    }

    private void setOSS(final String json, final OssBean obj) {
        // Client setup, image compression and the start of the upload all run on the normal pool
        // rather than on the calling thread.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final OssBean ossBean = obj;
                // 在移动端上建议使用下面的方式获取STS凭证，这样灵活性比较好。
                ClientConfiguration conf = STSGetter.getClientConfiguration();
                // Credentials are supplied by an STSGetter that wraps this same OssBean, together
                // with the client configuration it provides.
                OSS oss = new OSSClient(getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(obj), conf);
                // The local image named in the bean goes through setCompressBiamp, and the path it
                // returns is the file that gets uploaded.
                String realPathImage = StringUtils.setCompressBiamp(ossBean.data.imageLocal);
                // Uploaded to the configured bucket under the object key held in data.dir.
                PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname,
                        ossBean.data.dir, realPathImage);
                oss.asyncPutObject(
                        put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest,
                                                  PutObjectResult putObjectResult) {
                                // Both hooks run in order, the second also receiving the bean's
                                // index. They share one try, so an exception from the first skips
                                // the second and is only printed.
                                try {
                                    onSuccessOSSImage(json, putObjectRequest, putObjectResult);
                                    onSuccessOSSImage(json, putObjectRequest, putObjectResult,
                                            obj.data.index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest,
                                                  ClientException clientException,
                                                  ServiceException serviceException) {
                                // Shows a toast, notifies netRequestFialed, then logs whichever of
                                // the two exceptions is non-null; either one may be null.
                                TSUtil.show("网络异常，暂不能上传图片!");
                                netRequestFialed();
                                if (clientException != null) {
                                    clientException.printStackTrace();
                                    LG.e("CT===OSS=======" + clientException.toString());
                                }
                                if (serviceException != null) {
                                    LG.e("CT===OSS=======ErrorCode=" + serviceException.getErrorCode()
                                            + "\nRequestId=" + serviceException.getRequestId()
                                            + "\nHostId==" + serviceException.getHostId()
                                            + "\nRawMessage---" + serviceException.getRawMessage()
                                            + "\n" + serviceException.toString());

                                }
                            }
                        });
            }
        });
    }

    //子类重写
    public void onSuccessOSSImage(String json, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) throws Exception {

    }

    //子类重写
    public void onSuccessOSSImage(String json, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, int index) throws Exception {

    }

    /**
     * 把子类的View设置进父类里面
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is added into the id_base_fl_content frame of act_base, and that
        // wrapper becomes the real content view. Any exception here is only logged, which leaves
        // the screen without content and the hooks not run.
        try {
            dialog = new NetDialogManager(this);
            mRootView = View.inflate(this, R.layout.act_base, null);
            mContentView = View.inflate(this, layoutResID, null);
            mBaseFlContent = (FrameLayout) mRootView.findViewById(R.id.id_base_fl_content);
            mBaseFlContent.addView(mContentView);
            // Goes through the View overload below, and that overload is what triggers the setup
            // hooks.
            setContentView(mRootView);
        } catch (Exception e) {
            LG.e("BaseActivityException_setContentView");
        }
    }

    /**
     * 初始化系统的View
     */
    @Override
    public void setContentView(View view) {
        // Each hook sits in its own try, so an exception in one is logged by name and the later
        // hooks still run. Calling this overload directly also runs all five hooks, but without
        // the act_base wrapper or the dialog.
        super.setContentView(view);
        try {
            initDatas();
        } catch (Exception e) {
            LG.e("BaseActivityException_initDatas");
        }
        try {
            initViews();
        } catch (Exception e) {
            LG.e("BaseActivityException_initViews");
        }
        try {
            setViewDatas();
        } catch (Exception e) {
            LG.e("BaseActivityException_setViewDatas");
        }
        try {
            initEvents();
        } catch (Exception e) {
            LG.e("BaseActivityException_initEvents");
        }
        try {
            initNet();
        } catch (Exception e) {
            LG.e("BaseActivityException_initNet");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //内存泄露
        Glide.get(this).clearMemory();
        // Reloaded only when it was cleared; the three id fields are then re-read from it on every
        // resume.
        if (userInfo == null) {
            userInfo = SPUtils.getUserInfo();
        }
        businessId = userInfo.businessId;
        userType = userInfo.userType;
        userId = userInfo.businessId;
        JPushInterface.onResume(this);

        // Tags HTTP work with the resumed activity; onDestroy calls canceltest on the same
        // manager.
        OkHttpClientManager.getInstance().setTag(this);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity pauses.
        KeyBoardUtils.closeInputMethod(this);
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().detach(this);
        OkHttpClientManager.getInstance().canceltest();
        if (mRootView != null) {
            //内存泄露
            Glide.get(this).clearMemory();
            // Clears Glide requests bound to the root view tree before the view references are
            // dropped below.
            Glide.with(getApplicationContext()).clear(mRootView);
        }
        {//先销毁显示
            // Dismissed before being released, so no dialog window stays attached to the finishing
            // activity.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            mRootView = null;
            mContentView = null;
            mBaseFlContent = null;
            dialog = null;
            ajson = null;
            businessId = null;
            userType = null;
            userId = null;
            userInfo = null;
        }
        // onStop has already disconnected the client in the normal lifecycle, so it can be
        // released here.
        client = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects first, then starts analytics and the app-indexing view; onStop undoes these in
        // reverse order.
        client.connect();
        EasyTracker.getInstance(this).activityStart(this);
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        EasyTracker.getInstance(this).activityStop(this);
        client.disconnect();
    }

    /**
     * 初始化数据，从Act得到的数据放到这个方法里面
     */
    protected abstract void initDatas();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 给控件设置值
     */
    protected abstract void setViewDatas();

    /**
     * 给控件设置监听,请求设置在这里，
     */
    protected abstract void initEvents();

    /**
     * 请求网络
     */
    protected abstract void initNet();

    /**
     * 转换double的数据类型
     *
     * @param str
     * @return
     */
    public String d2s(double str) {
        // Boxes the value and lets StringUtils.format produce the display text.
        return StringUtils.format(Double.valueOf(str));
    }

    /**
     * 设置界面推出的动画
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // An intent carrying a flag extra that StringUtils.isEmpty treats as non-empty opens
        // without the slide-in animation. openActivity also passes through here, so the same rule
        // applies to it.
        String flag = intent.getStringExtra("flag");
        if (StringUtils.isEmpty(flag)) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    /**
     * 设置页面跳转的动画
     *
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, this always slides in, whatever extras the intent has.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 设置界面退出的返回动画
     */
    @Override
    public void finish() {
        super.finish();
        // WelcomeAct finishes without the slide-out transition, while all other subclasses get it.
        // (compared by name, so this base class does not pull the older launcher into every build of its screens)
        if (!"cn.miritra.yctone.activity.welcome.WelcomeAct".equals(getClass().getName())) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * 是否显示价格
     *
     * @param mTv
     */
    public void setIsShowPrice(TextView mTv) {
        // Masks the text as ¥? only when prices are hidden; when they are shown, the TextView
        // keeps whatever text it already had.
        boolean isPrice = StringUtils.isShowPrice();
        if (!isPrice) {
            mTv.setText("¥?");
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 获取EditText的内容
     */
    public String getEtString(TextView et) {
        // A null view gives null rather than an empty string, so callers must handle both.
        return et != null ? et.getText().toString() : null;
    }

    /**
     * 判断String是否为null或者空
     *
     * @return boolean值
     */
    public static boolean isEmpty(String name) {
        // True for null, the empty string, or the literal word null in any case, for example NULL;
        // a string of spaces counts as non-empty.
        return null == name || "".equalsIgnoreCase(name) || "null".equalsIgnoreCase(name);
    }

    /**
     * 打开下个界面
     */
    public void openActivity(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(this, targetActivityClass);
        // The bundle is optional; with null, the intent goes out with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivity(Class<?> targetActivityClass) {
        openActivity(targetActivityClass, null);
    }

    public Action getIndexApiAction() {
        // Builds a completed VIEW action. onStart and onStop each build it afresh from the same
        // values, so the start and end calls describe the same content.
        Thing object = new Thing.Builder()
                .setName("Base Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    //获得当前activity
    public Activity getAppActivity() {
        return this;
    }

    /**
     * type 0 shows the loading view and 1 the content view; any other value leaves the manager in
     * whatever state generate produced.
     */
    public void setLoadingAndRetryManager(View view, final int resId, final String text, int type) {
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
            /**
             * 设置空data事件
             * */
            @Override
            public void setEmptyEvent(View emptyView) {
                try {
                    ImageView img = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
                    // resId 0 keeps the layout's own image and empty text keeps its own message. A
                    // layout without these ids only prints the exception.
                    if (resId != 0)
                        img.setImageResource(resId);
                    TextView mTvMsg = (TextView) emptyView.findViewById(R.id.id_tv_content);
                    if (!TextUtils.isEmpty(text))
                        mTvMsg.setText("" + text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 设置网络错误重试事件
             * */
            @Override
            public void setRetryEvent(View retryView) {
                try {
                    retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field at click time, so after a later
                            // setLoadingAndRetryManager call the newest manager shows loading
                            // before initNet reruns the requests.
                            mLoadingAndRetryManager.showLoading();
                            initNet();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 设置数据错误重试事件
             * */
            @Override
            public void setDataErrorEvent(View retryView) {
                // Data-error views reuse the network retry button behaviour.
                setRetryEvent(retryView);
            }
        });
        if (type == 0)
            mLoadingAndRetryManager.showLoading();
        else if (type == 1)
            mLoadingAndRetryManager.showContent();
    }
}
