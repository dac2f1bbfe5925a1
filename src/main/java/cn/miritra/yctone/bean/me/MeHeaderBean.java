/*
 * Holds the data of a "me" screen header row as public fields: an icon, a name, optional
 * right-side text, several int counters, and verification, business-name and avatar strings. The
 * row type lives in BaseBean.
 */
package cn.miritra.yctone.bean.me;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * @描述 我的
 */
public class MeHeaderBean extends BaseBean {
    public int icon;
    public String name;
    public String rightText;// 后边显示信息，有时有，有时没有
    public int collecNum;// 关注
    public int hisNum;// 足迹
    public int memberNum;// 会员
    public int sendNum;
    public int receiveNum;
    public int payNum;
    public int evaNum;
    public String isCheck;// 是否认证
    public String checkName;// 工商名
    public String avtar;// 头像
    public String userName;

    public MeHeaderBean() {
    }

    public MeHeaderBean(int type) {
        super(type);
    }

    /**
     * Assigns the inherited type field directly. The implicit no-arg super call runs first, so
     * BaseBean's int constructor is not used on this path.
     */
    public MeHeaderBean(int icon, int type, String name, String rightText) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.rightText = rightText;
    }
}
