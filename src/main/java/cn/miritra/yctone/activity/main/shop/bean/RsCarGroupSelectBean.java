/*
 * Selection state with three checks: 100 means fully selected, 50 or 100 counts as selected, and
 * an edit-mode status of 100 means selected.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.io.Serializable;

public class RsCarGroupSelectBean implements Serializable {
    public int selectStatus;        // 全局唯一的状态量
    public int edtSelectStatus;     // 切换成编辑状态 选中 或者没选中 100为选中否则为没选中
    public int selectIntend;        // 选中的意图

    public boolean getEdtSelectStatus() {
        return edtSelectStatus == 100;
    }

    public boolean getSelectAllOk() {
        return selectStatus == 100;
    }

    public boolean getSelectStatusOk() {
        // Status 50 passes here but fails getSelectAllOk. So RsCarGroupBean.setRqGroupBean puts
        // the goods into the request but adds no gift choice for them.
        return selectStatus == 50 || selectStatus == 100;
    }
}
