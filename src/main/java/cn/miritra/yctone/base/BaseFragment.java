/*
 * Abstract base for fragments: onCreate loads the stored user info, records an analytics screen
 * view, builds the Ajson helper and loading dialog, and calls initDatas before any view exists.
 * onCreateView takes the root from initRootView. onViewCreated then runs the view hooks and a
 * lazy-load check, driven by setUserVisibleHint and three flags, that decides when
 * initNetIsVisibleToUser fires. OssBean results are uploaded to Aliyun OSS on a pool thread and
 * reported through onSuccessOSSImage or netRequestFialed, which hides the dialog. onDestroy
 * cancels HTTP work, clears Glide and drops references.
 */
package cn.miritra.yctone.base;

import aliyun.oss.STSGetter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.OssBean;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.dialog.NetDialogManager;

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
import com.google.analytics.tracking.android.MapBuilder;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.lang.reflect.Field;

/**
 * 此类可以作为Fragment基类，
 * 不需要的方法，子类可以不去实现!
 */
public abstract class BaseFragment extends Fragment implements AjsonResult {
    /**
     * Host activity captured in onAttach; onDestroy uses it for Glide and then nulls it.
     */
    protected Activity mContext;
    /**
     * Root returned by initRootView; findView and findViewById both search inside it.
     */
    protected View mView;
    protected NetDialogManager dialog;
    protected String businessId;
    protected String userType;
    protected String userId;
    protected UserInfo userInfo;
    public Ajson ajson;

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host activity's whole window background transparent every time one of these
        // fragments is created.
        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getUserInfo must return an object here, since its fields are read at once.
        userInfo = SPUtils.getUserInfo();
        businessId = userInfo.businessId;
        userType = userInfo.userType;
        userId = userInfo.businessId;
        EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
        // 以类名作为屏幕名称
        easyTracker.set("&cd", this.getClass().getName());
        // Send a screenview.
        easyTracker.send(MapBuilder.createAppView().build());
        requestListen();
        dialog = new NetDialogManager(getActivity());
        // initDatas runs here, before onCreateView, so it must not touch views; the view hooks
        // wait for onViewCreated.
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags HTTP work with this fragment; onDestroy calls canceltest on the same manager.
        OkHttpClientManager.getInstance().setTag(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initRootView supplies the whole layout, and the given inflater and container are not
        // used.
        mView = initRootView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In default mode loadData resets mIsInit to false after the first visible load, so a view
        // recreated later reruns initViews through initNet. When mIsFirstVisibleToUser is true,
        // mIsInit stays true and these hooks run once per instance.
        if (!mIsInit) {
            initViews();
            setViewDatas();
            initEvents();
            initNet();
        }
        mIsInit = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint reruns the lazy-load check, and a false hint blocks loading until visibility
        // returns.
        if (isVisibleToUser) {
            mIsVisible = true;
            loadData();
        } else {
            mIsVisible = false;
        }
    }

    /**
     * When true, every visible check fires initNetIsVisibleToUser instead of only the first one; a
     * subclass sets it before its view is created.
     */
    public boolean mIsFirstVisibleToUser = false;//是否实现Fragment显示数据的重写方法
    /**
     * Starts true, so a fragment that never gets a visibility hint still loads once from
     * onViewCreated.
     */
    private boolean mIsVisible = true; //该值为true时，切换到当前Fragment加载数据，反之不加载数据
    /**
     * Set after the view hooks run; in default mode loadData clears it again once the first load
     * fires.
     */
    private boolean mIsInit = false; // 该值为false时，设置可见时不加载数据，反之加载

    private void loadData() {
        //获取setUserVisibleHint传过来的值
        if (mIsInit && mIsVisible && !mIsFirstVisibleToUser) {
            mIsInit = false;
            mIsVisible = false;
            initNetIsVisibleToUser();
        }
        //是否实现Fragment显示数据的重写方法
        else if (mIsFirstVisibleToUser && mIsVisible) {
            initNetIsVisibleToUser();
        }
    }

    protected void setViewDatas() {
    }

    protected void initEvents() {

    }

    /**
     * Lazy-load hook called from loadData; the base version only writes a log line.
     */
    public void initNetIsVisibleToUser() {
        LG.e("ct================");
    }

    @Override
    public void onPause() {
        // Hides the host's soft keyboard before pausing.
        KeyBoardUtils.closeKeybord(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        OkHttpClientManager.getInstance().canceltest();
        // mContext is still set here, because onAttach stored it and it is only cleared below.
        if (mView != null) {
            //内存泄露
            Glide.get(mContext).clearMemory();
            Glide.with(mContext.getApplicationContext()).clear(mView);
            mView = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        mContext = null;
        ajson = null;
        userInfo = null;
        super.onDestroy();
        mContext = null;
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
     * 初始化根View
     *
     * @return
     */
    protected abstract View initRootView();

    /**
     * 请求网络
     */
    public abstract void initNet();

    //ajson 请求类
    private void requestListen() {
        ajson = new Ajson(this);
    }

    @Override
    public void netRequestFialed() {
        // Also called from the OSS failure callback, so a failed upload closes the dialog too.
        isDismissOrIsShow(false);
    }

    @Override
    public void netRequestSuccessed(final String json, final Object obj) {
        // Only OssBean results start an upload, so an override that skips super loses it.
        if (obj != null && obj instanceof OssBean)
            setOSS(json, (OssBean) obj);
    }

    private void setOSS(final String json, final OssBean obj) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final OssBean ossBean = obj;
                // 在移动端上建议使用下面的方式获取STS凭证，这样灵活性比较好。
                ClientConfiguration conf = STSGetter.getClientConfiguration();
                // Uses the fragment's Context as it is when the pool task runs.
                OSS oss = new OSSClient(getContext(), Keys.AliyunOssEndpoint, new STSGetter(obj), conf);
                String realPathImage = StringUtils.setCompressBiamp(ossBean.data.imageLocal);
                PutObjectRequest put = new PutObjectRequest(Keys.AliyunOssBucketname,
                        ossBean.data.dir, realPathImage);
                oss.asyncPutObject(
                        put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest,
                                                  PutObjectResult putObjectResult) {
                                try {
                                    // Only the three-argument hook exists here, and it receives
                                    // the JSON from the original response.
                                    onSuccessOSSImage(json, putObjectRequest, putObjectResult);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest,
                                                  ClientException clientException,
                                                  ServiceException serviceException) {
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

    /**
     * 转换double的数据类型
     *
     * @param str
     * @return
     */
    public String d2s(double str) {
        return StringUtils.format(Double.valueOf(str));
    }

    /**
     * 获得控件
     *
     * @param viewId
     * @return
     */
    protected View findView(int viewId) {
        // Assumes onCreateView has run; unlike findViewById, it does not check mView for null.
        return mView.findViewById(viewId);
    }

    /**
     * 获得控件
     *
     * @param id
     * @return
     */
    protected View findViewById(int id) {
        if (mView == null)
            return null;
        return mView.findViewById(id);
    }

    /**
     * 给textView设置文字
     *
     * @param textView
     * @param text
     */
    protected void setText(TextView textView, String text) {
        // Non-empty text is set and the view made visible; empty or null text hides the view as
        // GONE; a null view is ignored.
        if (textView != null && !StringUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (getActivity() != null) {
            // Slides whenever the fragment is attached, with no flag check, unlike the activity
            // version.
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    /**
     * 是否显示价格
     *
     * @param mTv
     */
    public void setIsShowPrice(TextView mTv) {
        boolean isPrice = StringUtils.isShowPrice();
        if (!isPrice) {
            mTv.setText("¥?");
        }
    }

    /**
     * 消失显示
     */
    public void isDismissOrIsShow(boolean isDismiss) {
        // true shows the dialog and false dismisses it, each only when the dialog exists and is
        // not already in that state.
        if (isDismiss) {
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        } else {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * @return 状态的高度
     */
    protected int getStatusBarHeight() {
        try {
            // Reads the status_bar_height resource id from the internal dimen class by reflection,
            // then resolves it to pixels with this fragment's resources; any failure returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Fragment getFragment() {
        return this;
    }

    public LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * type 0 shows loading and 1 shows content; other values leave the manager as generate created
     * it.
     */
    public void setLoadingAndRetryManager(View view, final int resId, final String text, int type) {
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
            /**
             * 设置空data事件
             * */
            @Override
            public void setEmptyEvent(View emptyView) {
                try {
                    // resId 0 keeps the default image and empty text the default message. Missing
                    // ids only print the exception.
                    ImageView img = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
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
                            // Reads the field at click time, then shows loading and reruns
                            // initNet.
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
                // Data-error views reuse the same retry behaviour.
                setRetryEvent(retryView);
            }
        });
        if (type == 0)
            mLoadingAndRetryManager.showLoading();
        else if (type == 1)
            mLoadingAndRetryManager.showContent();
    }

}
