/*
 * Password change body; the constructor takes the old password first, then the new one.
 */
package cn.miritra.yctone.bean;

public class MdfPwdData {

    public String oldLoginPass;
    public String newLoginPass;

    public MdfPwdData(String old, String loginPass) {
        this.oldLoginPass = old;
        this.newLoginPass = loginPass;
    }
}
