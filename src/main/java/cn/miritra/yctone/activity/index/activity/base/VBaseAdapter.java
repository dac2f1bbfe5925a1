/*
 * Specializes the single-item section pattern to IndexItemBean and ties its life to the owning
 * activity. The constructor first registers the instance with EventBus and adds an
 * application-wide lifecycle callback. Only then does it build mData and call initView. When the
 * owning activity is destroyed, the callback unregisters both registrations and clears mActivity.
 * supplierId is a public field filled by its setter and is not read here.
 */
package cn.miritra.yctone.activity.index.activity.base;

import android.app.Activity;

import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.LayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.utils.DefActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class VBaseAdapter {

    public Activity mActivity;
    public VQuickAdapter<IndexItemBean> mAdapter;
    public List<IndexItemBean> mData;
    private DefActivityLifecycleCallbacks mCallback;
    /**
     * Set through setSupplierId after construction, so it is still null while the constructor's
     * initView runs.
     */
    public String supplierId;

    public VBaseAdapter(Activity activity, IndexItemBean item) {
        this.mActivity = activity;
        // EventBus rejects registering an object without @Subscribe methods; the empty
        // onEventMainThread guarantees every subclass has one.
        EventBus.getDefault().register(this);
        mCallback = new DefActivityLifecycleCallbacks() {

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 避免onDestroy方法 多次执行
                if (activity == mActivity && mCallback != null) {
                    // The callback fires for every activity in the application, so the identity
                    // check restricts teardown to the owning activity; afterwards mActivity is
                    // null for any later subclass code.
                    EventBus.getDefault().unregister(VBaseAdapter.this);
                    // Must run before mActivity is nulled, because the application is reached
                    // through it.
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(mCallback);
                    mCallback = null;
                    mActivity = null;
                }
            }
        };
        // Registered on the Application, so the callback stays alive until the owning activity's
        // destroy event arrives.
        mActivity.getApplication().registerActivityLifecycleCallbacks(mCallback);


        mData = new ArrayList<>();
        mData.add(item);
        // Called last, after mData exists, so setAdapter can wrap the one-item list.
        initView();
    }


    /**
     * 初始化adapter
     */
    public abstract void initView();

    /**
     * 子类可以不实现
     */
    @Subscribe
    public void onEventMainThread(VBaseAdapter object) {
    }

    /**
     * 获得adapter  必须封装
     */
    public void setAdapter(LayoutHelper helper, int resLayoutId) {
        mAdapter = new VQuickAdapter<IndexItemBean>(mData, helper, resLayoutId) {
            @Override
            public void convert(QuickViewHolder helper, IndexItemBean item, int position) {
                VBaseAdapter.this.convert(helper, item, position);
            }

            @Override
            public int getItemViewType(int position) {
                return VBaseAdapter.this.getItemViewType(position);
            }
        };
    }

    /**
     * 返回adapter
     */
    public VQuickAdapter<IndexItemBean> getAdapter() {
        return mAdapter;
    }

    /**
     * 相当于adapter 的getItemViewTyped
     */
    public abstract int getItemViewType(int position);

    public abstract void convert(QuickViewHolder helper, IndexItemBean item, int position);

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

}
