package com.im.bean;

/**
 * One entry of the chat input panels: an emoji (its text is what goes into the message) or an
 * action of the "+" panel (its text is the action's name).
 */
public class ChatEmIconBean {

    private int icon;
    private String emojiText;

    public ChatEmIconBean(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
