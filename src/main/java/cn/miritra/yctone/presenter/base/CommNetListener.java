package cn.miritra.yctone.presenter.base;

import android.text.TextUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.http.util.OnNetListener;
import com.miritra.base.utils.net.NetworkUtils;
import com.utils.TSUtil;

/**
 * 普通不需要网络请求状态不需要展示任何东西
 *
 */

public abstract class CommNetListener<T> implements OnNetListener<T> {



    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onError(BaseResponseHead head, String error) {
        // When offline, the server's error text is replaced by the generic network message.
        if (!NetworkUtils.isConnected()) {
            error = "网络请求失败，请检查";
        }
        // A null or empty error shows no toast.
        if (!TextUtils.isEmpty(error)) {
            TSUtil.show(error);
        }
    }

    public void onProgress(int progress, long total, long current) {

    }

}
