package easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import easeui.domain.EaseUser;
import easeui.model.EaseNotifier;

/**
 * Chat UI entry: initialises the IM SDK once and holds the user profile provider and the notifier.
 */
public class EaseUI {

    private static EaseUI instance;

    private boolean sdkInited = false;

    private EaseUserProfileProvider userProvider;

    private EaseNotifier notifier = new EaseNotifier();

    /**
     * Gives the nickname and avatar of a user name.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Initialises the IM SDK with the options (default options when null). Returns true once it is
     * initialised; later calls do nothing and return true.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
        sdkInited = true;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
