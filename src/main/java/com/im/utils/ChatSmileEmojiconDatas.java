/*
 * Supplies the entries of the two chat input panels and the emoji tables that ChatSmileUtils uses
 * to convert old codes. The arrays are parallel and matched by index: addNames goes with addIcons,
 * and emojis goes with emojiCodes and emojiIcons. An entry added to one array must therefore be
 * added to its partners at the same position. getDataAdd filters actions by name, and getDataEmo
 * lists every emoji followed by a delete key.
 */
package com.im.utils;

import cn.miritra.yctone.R;

import com.im.bean.ChatEmIconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the chat input panels: the emoji panel and the "+" panel.
 */
public class ChatSmileEmojiconDatas {

    /**
     * Names of the "+" panel actions, in the order ChatActivity tests them: pictures, camera,
     * video, goods, orders.
     */
    public static final String[] addNames = new String[]{"图片", "拍照", "视频", "商品", "订单"};

    /**
     * The icon of each action in addNames, at the same index, taken from the platform's built-in
     * drawables.
     */
    private static final int[] addIcons = new int[]{android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_media_play, android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_edit};

    /**
     * The emoji offered in the panel (sent as Unicode text).
     */
    static final String[] emojis = new String[]{
            "\uD83D\uDE0A",
            "\uD83D\uDE03",
            "\uD83D\uDE09",
            "\uD83D\uDE2E",
            "\uD83D\uDE0B",
            "\uD83D\uDE0E",
            "\uD83D\uDE21",
            "\uD83D\uDE16",
            "\uD83D\uDE33",
            "\uD83D\uDE1E",
            "\uD83D\uDE2D",
            "\uD83D\uDE10",
            "\uD83D\uDE07",
            "\uD83D\uDE2C",
            "\uD83D\uDE06",
            "\uD83D\uDE31",
            "\uD83C\uDF85",
            "\uD83D\uDE34",
            "\uD83D\uDE15",
            "\uD83D\uDE37",
            "\uD83D\uDE2F",
            "\uD83D\uDE0F",
            "\uD83D\uDE11",
            "\uD83D\uDC96",
            "\uD83D\uDC94",
            "\uD83C\uDF19",
            "\uD83C\uDF1F",
            "\uD83C\uDF1E",
            "\uD83C\uDF08",
            "\uD83D\uDE0D",
            "\uD83D\uDE1A",
            "\uD83D\uDC8B",
            "\uD83C\uDF39",
            "\uD83C\uDF42",
            "\uD83D\uDC4D"
    };

    /**
     * The codes older chat clients sent for the same emoji, in the same order.
     */
    static final String[] emojiCodes = new String[]{
            "[):]",
            "[:D]",
            "[;)]",
            "[:-o]",
            "[:p]",
            "[(H)]",
            "[:@]",
            "[:s]",
            "[:$]",
            "[:(]",
            "[:'(]",
            "[:|]",
            "[(a)]",
            "[8o|]",
            "[8-|]",
            "[+o(]",
            "[<o)]",
            "[|-)]",
            "[*-)]",
            "[:-#]",
            "[:-*]",
            "[^o)]",
            "[8-)]",
            "[(|)]",
            "[(u)]",
            "[(S)]",
            "[(*)]",
            "[(#)]",
            "[(R)]",
            "[({)]",
            "[(})]",
            "[(k)]",
            "[(F)]",
            "[(W)]",
            "[(D)]"
    };

    /**
     * One icon per emoji, in the order of emojis. getDataEmo indexes it with the positions of
     * emojis, so it needs at least as many entries as emojis.
     */
    private static final int[] emojiIcons = new int[]{R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4, R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8, R.drawable.ee_9, R.drawable.ee_10, R.drawable.ee_11, R.drawable.ee_12, R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15, R.drawable.ee_16, R.drawable.ee_17, R.drawable.ee_18, R.drawable.ee_19, R.drawable.ee_20, R.drawable.ee_21, R.drawable.ee_22, R.drawable.ee_23, R.drawable.ee_24, R.drawable.ee_25, R.drawable.ee_26, R.drawable.ee_27, R.drawable.ee_28, R.drawable.ee_29, R.drawable.ee_30, R.drawable.ee_31, R.drawable.ee_32, R.drawable.ee_33, R.drawable.ee_34, R.drawable.ee_35};

    /**
     * The "+" panel entries for the given names (each one of addNames).
     */
    public static List<ChatEmIconBean> getDataAdd(String[] names) {
        // The result follows the order of names, not of addNames, so the caller picks both which
        // actions appear and their order. An unknown or null name adds nothing, and a repeated
        // name adds its entry again.
        List<ChatEmIconBean> list = new ArrayList<>();
        for (String name : names) {
            for (int i = 0; i < addNames.length; i++) {
                // The names in addNames are distinct, so each given name adds at most one entry.
                if (addNames[i].equals(name)) {
                    list.add(new ChatEmIconBean(addIcons[i], name));
                }
            }
        }
        return list;
    }

    /**
     * Every emoji, then the delete key (R.drawable.ee_36).
     */
    public static List<ChatEmIconBean> getDataEmo() {
        List<ChatEmIconBean> list = new ArrayList<>();
        for (int i = 0; i < emojis.length; i++) {
            list.add(new ChatEmIconBean(emojiIcons[i], emojis[i]));
        }
        // Always last, and its text is empty, unlike every emoji entry.
        list.add(new ChatEmIconBean(R.drawable.ee_36, ""));
        return list;
    }
}
