/*
 * Adds a single name to what BaseBean carries. The name is set by the only constructor.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 银行卡类型 bean
 */
public class BankCarBean extends BaseBean {
    public BankCarBean(String name) {
        this.name = name;
    }

    public String name;
}
