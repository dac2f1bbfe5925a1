package easeui.model;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * New-message notifications of the chat; the app supplies their title, text, icon and the screen
 * a tap opens through an {@link EaseNotificationInfoProvider}.
 */
public class EaseNotifier {

    public interface EaseNotificationInfoProvider {

        /**
         * Text shown in the status bar for this message.
         */
        String getDisplayedText(EMMessage message);

        /**
         * Text of the notification when several messages arrived; null for the default.
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        /**
         * Small icon resource; 0 for the app icon.
         */
        int getSmallIcon(EMMessage message);

        /**
         * The screen a tap on the notification opens.
         */
        Intent getLaunchIntent(EMMessage message);
    }

    private EaseNotificationInfoProvider notificationInfoProvider;

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }
}
