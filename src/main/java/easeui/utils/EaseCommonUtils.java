package easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import easeui.domain.EaseUser;

/**
 * Chat helpers: a one-line digest of a message, and the initial letter of a user for sorted lists.
 */
public class EaseCommonUtils {

    /**
     * The text of a text message; a bracketed type name for other messages.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }

    /**
     * Sets the user's initial letter: the upper-cased first letter of the nickname (or user name)
     * when it is a Latin letter, otherwise "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick();
        String letter = "#";
        if (name != null && name.length() > 0) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
