package com.im.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns a chat text into what is shown: emoji codes of older clients (e.g. "[):]") become the
 * Unicode emoji, which TextViews draw themselves.
 */
public class ChatSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        if (text == null) {
            return new SpannableString("");
        }
        String result = text.toString();
        if (result.indexOf('[') >= 0) {
            for (int i = 0; i < ChatSmileEmojiconDatas.emojiCodes.length; i++) {
                result = result.replace(ChatSmileEmojiconDatas.emojiCodes[i], ChatSmileEmojiconDatas.emojis[i]);
            }
        }
        return new SpannableString(result);
    }
}
