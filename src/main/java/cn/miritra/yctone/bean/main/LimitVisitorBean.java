/*
 * Response for whether to show the citywide pop-up: the standard head and a data block whose
 * visiterStaus list holds LimitVisitorItemBean entries.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.activity.index.limit.bean.LimitVisitorItemBean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

/**
 * 功能描述：是否显示全市物色师弹窗接口响应数据
 * 1-拟合弹窗广告页面不可扫点  2-拟合弹窗广告页面可以扫点  3-点击齐地物色师直接进入对应选项页面
 */
public class LimitVisitorBean {
    public BaseResponseHead head;
    public LimitVisitorData data;


    public static class LimitVisitorData {

        public List<LimitVisitorItemBean> visiterStaus;


    }


}
