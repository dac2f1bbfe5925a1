package cn.miritra.yctone.ease;

import android.content.Context;

import easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * Data of the chat helper: the current user name (kept by PreferenceManager) and the contacts and
 * robots known to the chat, which this app keeps no list of (the chat partners are shops and the
 * service desk, looked up when shown).
 */
public class DemoModel {
    protected Context context = null;

    public DemoModel(Context ctx) {
        context = ctx;
        PreferenceManager.init(context);
    }

    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
        return PreferenceManager.getInstance().getCurrentUsername();
    }

    public Map<String, EaseUser> getContactList() {
        return new Hashtable<String, EaseUser>();
    }

    public Map<String, RobotUser> getRobotList() {
        return new Hashtable<String, RobotUser>();
    }
}
