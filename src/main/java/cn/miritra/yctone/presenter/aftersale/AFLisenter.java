/*
 * Result callbacks: success carries a BaseBean, failure carries a message.
 */
package cn.miritra.yctone.presenter.aftersale;

import cn.miritra.yctone.adapter.BaseBean;

public interface AFLisenter {
    void onSucceed(BaseBean listener);

    void onFailed(String msg);
}
