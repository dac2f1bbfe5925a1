/*
 * Request wrapper pairing a BaseRequestHead with a typed payload; each instance builds its own
 * fresh head.
 */
package cn.miritra.yctone.bean.base;

import com.miritra.base.app.bean.BaseRequestHead;

public class BaseRequestBean<T> {

    public BaseRequestHead baseRequestHead;

    public T data;

    public BaseRequestBean(T t) {
        this.data = t;
        baseRequestHead = new BaseRequestHead();
    }
    public BaseRequestBean() {
        // With no payload, data holds a new plain Object rather than null.
        this((T) new Object());
    }
}
