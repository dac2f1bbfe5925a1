/*
 * Wraps each follow-up data entry, in order, in a ResponseZuiPingInitBean.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：追评
 */
public class RsZuiPingBean implements Serializable {
    public BaseResponseHead head;
    public List<RsZuiPingDataBean> data;

    public List<ResponseZuiPingInitBean> setInit() {
        List<ResponseZuiPingInitBean> mDatas = new ArrayList<>();
        // data must be non-null, since the loop throws otherwise, and an empty list gives an empty
        // result.
        for (RsZuiPingDataBean responseZuiPingDataBean : data) {
            ResponseZuiPingInitBean responseZuiPingInitBean = new ResponseZuiPingInitBean();
            //匿名状态默认为1
            responseZuiPingInitBean.anonymous = 1;
            responseZuiPingInitBean.rsZuiPingDataBean = responseZuiPingDataBean;
            mDatas.add(responseZuiPingInitBean);
        }
        return mDatas;
    }
}
