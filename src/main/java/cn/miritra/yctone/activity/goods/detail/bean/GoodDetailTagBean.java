package cn.miritra.yctone.activity.goods.detail.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

/**
 * Response wrapper pairing a common response head with a list of detail tags.
 */
public class GoodDetailTagBean {
    public BaseResponseHead head;

    public List<GoodDetailTag> data;

}
