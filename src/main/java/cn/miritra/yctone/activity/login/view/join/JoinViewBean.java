/*
 * Carries the display settings for one form row: label, hint, current text, a right icon, a left
 * icon, a second icon and an edit-enabled flag. Each constructor fills a different subset. Ints
 * left unset stay 0, strings stay null, and isEtEnable stays false.
 */
package cn.miritra.yctone.activity.login.view.join;

public class JoinViewBean {
    public String name; // 左侧的文字
    public String hintText; // 提示内容
    public String text;
    public int icon;// 按钮右侧图标
    public int leftIcon;// 按钮左侧图标
    public int icon2;
    /**
     * Only the four-argument constructor sets this. Every other constructor leaves it false.
     */
    public boolean isEtEnable;

    public JoinViewBean(String name, String hint, int icon, boolean enable) {
        this.name = name;
        this.hintText = hint;
        this.icon = icon;
        this.isEtEnable = enable;
    }

    public JoinViewBean(String name, String hint, int icon) {
        this.name = name;
        this.hintText = hint;
        this.icon = icon;
    }

    public JoinViewBean(String name, String hint) {
        this.name = name;
        this.hintText = hint;
    }

    /**
     * The int goes to leftIcon, not icon, unlike the three-argument name/hint/icon constructor.
     */
    public JoinViewBean(String hint, int icon) {
        this.hintText = hint;
        this.leftIcon = icon;
    }

    /**
     * The argument order puts leftIcon before the right icon, while the fields are assigned right
     * icon first.
     */
    public JoinViewBean(String hint, int leftIcon, int icon) {
        this.hintText = hint;
        this.icon = icon;
        this.leftIcon = leftIcon;
    }

    public JoinViewBean(String hint, int leftIcon, int icon, int icon2) {
        this.hintText = hint;
        this.icon = icon;
        this.icon2 = icon2;
        this.leftIcon = leftIcon;
    }

}
