/*
 * Response whose data is the list of message categories as MineNtcBean entries.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class MsgBean {

    public BaseResponseHead head;
    public List<MineNtcBean> data;    //结果集
}
