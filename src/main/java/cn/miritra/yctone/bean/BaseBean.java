package cn.miritra.yctone.bean;

import java.io.Serializable;

/**
 * Extends the adapter BaseBean (its type, des and extra fields are this bean's), so beans of this
 * package can go into the adapters' BaseBean lists.
 */
public class BaseBean extends cn.miritra.yctone.adapter.BaseBean implements Serializable, IBaseBean {

    public BaseBean() {
    }

    public BaseBean(int type) {
        this.type = type;
    }

    public BaseBean(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public BaseBean(int type, String des, String extra) {
        this.type = type;
        this.des = des;
        this.extra = extra;
    }

    public BaseBean(int type, String des, int resoureceCTId) {
        this.type = type;
        this.des = des;
        this.resoureceCTId = resoureceCTId;
    }

    /**
     * A String argument is also copied into des; any argument, including null, is kept in objCT.
     */
    public BaseBean(int type, Object object) {
        if (object != null && object instanceof String) {
            des = (String) object;
        }
        this.type = type;
        objCT = object;
    }


    public Object objCT;
    public int resoureceCTId;

    /**
     * Always returns 0 here; the type field does not affect this method.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }
}
