/*
 * Holds one nickname string, which is set only through the constructor.
 */
package cn.miritra.yctone.bean;

public class NickNameBean {

    public NickNameBean(String nickName) {
        this.nickName = nickName;
    }

    public String nickName;

}
