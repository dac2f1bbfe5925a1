/*
 * Chat message entry: an integer id, a sender name and message text held as a CharSequence, so
 * styled text fits.
 */
package com.player.bean;

public class SendMessageBean {

    public SendMessageBean(int ids, String name, CharSequence message) {
        this.ids = ids;
        this.name = name;
        this.message = message;
    }

    public int ids;
    public String name;
    public CharSequence message;
}
