package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;

/**
 * One tracking step: its detail id, the express number, a boxed time that may be null, and text
 * fields.
 */
public class LogisticsDetailsItemBean extends BaseBean implements Serializable {

    public String logisticsDetailId;
    public String expressNo;
    public Long time;
    public String context;
    public String ftime;
}
