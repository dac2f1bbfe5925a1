package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BaseBean implements Serializable, IBaseBean {
    public int type;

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


    public String des;
    public Object objCT;
    public String extra;
    public int resoureceCTId;

    /**
     * Always returns 0 here; the type field does not affect this method.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }
}
