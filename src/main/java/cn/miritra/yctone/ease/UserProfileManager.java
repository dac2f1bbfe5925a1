package cn.miritra.yctone.ease;

import com.hyphenate.chat.EMClient;

import easeui.domain.EaseUser;

/**
 * Profile of the logged-in chat user; DemoHelper fills in its avatar and nick name.
 */
public class UserProfileManager {
    private EaseUser currentUser;

    public synchronized EaseUser getCurrentUserInfo() {
        String username = EMClient.getInstance().getCurrentUser();
        if (currentUser == null || (username != null && !username.equals(currentUser.getUsername()))) {
            currentUser = new EaseUser(username);
        }
        return currentUser;
    }
}
