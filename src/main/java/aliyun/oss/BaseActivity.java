/*
 * Provides a base screen that wraps a subclass layout in a shared title bar and content frame,
 * then drives setup through the abstract hooks in the order initLayoutId, intiTitle,
 * initDataOrView, initNet. It also receives the network result callbacks: a non-null success hides
 * the progress dialog and moves the optional loading/retry view to content, and a failure hides
 * the dialog and shows the failed state. A success carrying an OssBean additionally uploads a
 * compressed local image to OSS on a background pool and reports through onSuccessOSSImage.
 * Lifecycle methods register with ActivityUtils, tag the shared HTTP manager, and clear Glide
 * memory.
 */
package aliyun.oss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.SearchView;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ct.arequest.OkHttpClientManager;
import com.hyphenate.chat.EMClient;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements AjsonResult, View.OnClickListener, SearchView.OnClickListenerSearchView {
    protected LinearLayout mLLTitle;
    protected TextView title_tv_back;
    protected TextView title_tv_name;
    protected TextView title_tv_name_right;
    protected SearchView title_search_view;
    protected FrameLayout mFrameLayoutContent;
    protected NetDialogManager dialog;
    protected View mRootView;
    /**
     * Reloaded from SPUtils in every onResume and cleared in onDestroy.
     */
    private UserInfo userInfo;
    /**
     * Unread total, recomputed in onResume as the stored Keys.unReadMessageCount value plus the
     * chat SDK's unread count; if the chat lookup throws it holds only the stored value.
     */
    protected int countMessage;
    /**
     * Request helper built in onCreate with this activity and set to null in onDestroy.
     */
    public Ajson ajson;

    // 一上来
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered here and detached again in onDestroy.
        ActivityUtils.getInstance().attach(this);
        // An exception from any hook is caught and logged, so later steps are skipped and the
        // screen may be left partly built instead of crashing.
        try {
            ajson = new Ajson(this);
            mRootView = View.inflate(this, R.layout.ct_base_activity, null);
            //标题
            mLLTitle = (LinearLayout) mRootView.findViewById(R.id.ct_base_activity_title_ll);
            //返回
            title_tv_back = (TextView) mRootView.findViewById(R.id.title_tv_back);
            title_tv_back.setOnClickListener(this);
            //标题
            title_tv_name = (TextView) mRootView.findViewById(R.id.title_tv_name);
            //右边
            title_tv_name_right = (TextView) mRootView.findViewById(R.id.title_tv_name_right);
            //搜索
            title_search_view = (SearchView) mRootView.findViewById(R.id.title_search_view);
            //内容
            mFrameLayoutContent = (FrameLayout) mRootView.findViewById(R.id.ct_base_fl);
            // The subclass layout is inflated into the content frame before setContentView, so
            // initLayoutId is the first hook called.
            mFrameLayoutContent.addView(View.inflate(this, initLayoutId(), null));
            setContentView(mRootView);
            // 标题
            title_tv_name.setText(intiTitle() + "");
            //对话框
            dialog = new NetDialogManager(this);
            //初始化数据或视图
            initDataOrView();
            //初始化网络请求
            initNet();
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT=========BaseActivity=======onCreate====");
        }
    }

    //初始化加载布局
    protected abstract int initLayoutId() throws Exception;

    //初始化数据或视图
    protected abstract void initDataOrView() throws Exception;

    // 初始化标题
    protected abstract String intiTitle() throws Exception;

    // 初始网络请求
    protected abstract void initNet() throws Exception;


    // 1.释放数据
    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().detach(this);
        OkHttpClientManager.getInstance().canceltest();
        //清空图片
        if (mRootView != null) {
            // Glide cleanup runs only when onCreate got as far as inflating the root view.
            Glide.get(this).clearMemory();
            Glide.with(this).clear(mRootView);
        }
        //关闭对话框
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        //释放
        mRootView = null;
        dialog = null;
        ajson = null;
        userInfo = null;
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //清空图片
        Glide.get(this).clearMemory();
        userInfo = SPUtils.getUserInfo();
        JPushInterface.onResume(this);
        // Re-tags the shared HTTP manager with this activity each time it returns to the
        // foreground.
        OkHttpClientManager.getInstance().setTag(this);
        //1 消息总数
        try {
            countMessage = SPUtils.getInt(getApplicationContext(), Keys.unReadMessageCount, 0);
            // Adds the chat SDK's unread count on top of the stored count read just above.
            countMessage += EMClient.getInstance().chatManager().getUnreadMsgsCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        // Hides the soft keyboard before the activity leaves the foreground.
        KeyBoardUtils.closeInputMethod(BaseActivity.this);
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 跳转打开一个新的页面开启动画
     */
    @Override
    public void startActivity(Intent intent) {
        // Forward navigation through this class uses the push-right animations, while finish below
        // uses the push-left pair for the reverse direction.
        super.startActivity(intent);
        this.overridePendingTransition(com.ct.arequest.R.anim.push_right_in, com.ct.arequest.R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(com.ct.arequest.R.anim.push_right_in, com.ct.arequest.R.anim.push_right_out);

    }

    @Override
    public void finish() {
        super.finish();
        BaseActivity.this.overridePendingTransition(com.ct.arequest.R.anim.push_left_in, com.ct.arequest.R.anim.push_left_out);
    }


    //监听事件
    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here, so subclasses that override onClick need to call
        // super to keep it working.
        switch (v.getId()) {
            case R.id.title_tv_back://返回
                KeyBoardUtils.closeInputMethod(BaseActivity.this);
                finish();
                break;
        }
    }

    /**
     * Empty by default; subclasses that use title_search_view override it to react to searches.
     */
    @Override
    public void onClickSearchView(String key, View v) {

    }

    //请求失败
    @Override
    public void netRequestFialed() {
        // Failure path shared with the OSS upload failure below: hide the dialog, then show the
        // failed state.
        isDismissOrIsShow(false);
        setNetOrDataFiald();
    }

    @Override
    public void netRequestSuccessed(final String json, final Object obj) {
        // A null result is ignored entirely, leaving the dialog and the state view as they were.
        if (obj != null) {
            if (obj instanceof OssBean) {//阿里云
                setOSS(json, (OssBean) obj);
            } else if (obj instanceof CTBeanResult) {
                CTBeanResult cbr = (CTBeanResult) obj;
                // The flag comes from the CTBeanResult the request passed in and selects the empty
                // state.
                if (cbr.isSetShowEmpty) {//是否弹框为空
                    setShowEmpty();
                }
            }
            // Runs for every non-null result, including an OssBean whose upload is still in
            // progress in the background.
            isDismissOrIsShow(false);
            setShowContent();
        }
    }

    //阿里云OSS上传图片
    private void setOSS(final String json, final OssBean obj) {
        // The client is built and the upload started off the main thread on ThreadManager's normal
        // pool.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final OssBean ossBean = obj;
                String testObject = ossBean.data.dir;
                // A new client per upload, given an STSGetter over this same bean so its temporary
                // credentials come from the same response.
                OSS oss = new OSSClient(getApplicationContext(), Keys.AliyunOssEndpoint, new STSGetter(obj), STSGetter.getClientConfiguration());
                //压缩设置本地图片
                String realPathImage = StringUtils.setCompressBiamp(ossBean.data.imageLocal);
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname, testObject, realPathImage);
                // Callbacks come from the OSS SDK and are not necessarily on the main thread, so
                // onSuccessOSSImage overrides should post UI work themselves.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(final PutObjectRequest putObjectRequest, final PutObjectResult putObjectResult) {
                        // Exceptions from the subclass hook are caught and printed so they do not
                        // escape into the SDK callback.
                        try {
                            onSuccessOSSImage(json, putObjectRequest, putObjectResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                        // Reuses netRequestFialed so an upload failure hides the dialog and shows
                        // the failed state just like a failed HTTP request.
                        TSUtil.show("网络异常，暂不能上传图片!");
                        //失败
                        netRequestFialed();
                        // Either exception may be null, depending on whether the failure was local
                        // or returned by the service.
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            LG.e("CT===OSS=======" + (clientExcepion.toString()));
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LG.e("CT===OSS=======ErrorCode=" + serviceException.getErrorCode() + "\nRequestId=" + serviceException.getRequestId() + "\nHostId==" + serviceException.getHostId() + "\nRawMessage---" + serviceException.getRawMessage() + "\n" + serviceException.toString());
                        }
                    }
                });
            }
        });

    }

    //阿里云图片上传成功（子类重写）
    public void onSuccessOSSImage(String json, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) throws Exception {
    }

    //是否显示dialog
    public void isDismissOrIsShow(boolean isShow) {
        // Show happens only when not already showing and dismiss only when showing, and nothing
        // happens once dialog is null.
        if (isShow) {//显示
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {//隐藏
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Null until a subclass calls setLoadingAndRetryManager; the three private state helpers below
     * do nothing while it is null.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;

    //请求失败
    private void setNetOrDataFiald() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.setNetOrDataFiald((getApplicationContext()));
        }
    }

    //请求成功显示内容
    private void setShowContent() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showContent();
        }
    }


    //请求成功，-显示空数据
    private void setShowEmpty() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showEmpty();
        }
    }

    /**
     * 动态布局的状态
     *
     * @param contentView 布局
     * @param icon        没有数据显示的图片，0 使用默认的
     * @param childTxtNo2 loading没有数据显示的文本
     * @param type        0:loading 1:content 其他不处理
     */
    public void setLoadingAndRetryManager(View contentView, final int icon, final String childTxtNo2, int type) {
        //==============设置加载状态
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(contentView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                try {
                    ImageView mIvEmpty = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
                    //自定义图片--不设置使用默认的
                    if (icon != 0) {
                        mIvEmpty.setImageResource(icon);
                    }
                    //提示语
                    TextView mTvMsg = (TextView) emptyView.findViewById(R.id.id_tv_content);
                    //自定义的提示文本
                    if (!TextUtils.isEmpty(childTxtNo2)) {
                        mTvMsg.setText(childTxtNo2 + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setRetryEvent(View retryView) {//加载重试
                try {
                    // The retry button is looked up inside the retry view supplied by the manager.
                    View mBtnRetry = retryView.findViewById(R.id.id_btn_retry);
                    //点击重新加载
                    mBtnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                //1 重新显示加载状态
                                mLoadingAndRetryManager.showLoading();
                                //2 重新请求网络
                                initNet();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LG.e("CT=========BaseActivity=======setRetryEvent====");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setDataErrorEvent(View retryView) {
                // Data errors reuse the retry wiring, so both views retry through initNet.
                setRetryEvent(retryView);
            }
        });
        //显示
        if (type == 0) {
            mLoadingAndRetryManager.showLoading();
        } else if (type == 1) {
            mLoadingAndRetryManager.showContent();
        }

    }
}
