package easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Supplies the app's own message rows to the chat list.
 */
public interface EaseCustomChatRowProvider {

    /**
     * How many custom row types there are.
     */
    int getCustomChatRowTypeCount();

    /**
     * The custom row type of the message (1 .. count), 0 when it uses a default row.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * The row for the message, or null to use a default row.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
