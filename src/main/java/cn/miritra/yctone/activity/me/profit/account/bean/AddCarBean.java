/*
 * Plain data bean for one row of the add-bank-card form: the adapter picks the row's layout from
 * the inherited type, and reads and writes title, text, hint and the selected bank or area ids.
 */
package cn.miritra.yctone.activity.me.profit.account.bean;

import cn.miritra.yctone.bean.BaseBean;

public class AddCarBean extends BaseBean {
    public String title;
    /**
     * Starts as "" so a row that was never filled still counts as empty when the form is checked
     * before sending.
     */
    public String text = "";
    public String textHint;
    /**
     * When false, the row shows a tappable TextView instead of an editor, so its value is picked
     * through the host screen rather than typed.
     */
    public boolean edtEnable = false;

    public String areaId;
    public String bankId;

    public AddCarBean(int type) {
        this.type = type;
    }

    public AddCarBean(int type, String title, String text, String textHint, boolean edtEnable, int resoureceCTId) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.textHint = textHint;
        this.edtEnable = edtEnable;
        this.resoureceCTId = resoureceCTId;
    }
}
