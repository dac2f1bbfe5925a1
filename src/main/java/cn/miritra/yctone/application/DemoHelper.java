/*
 * Wires the Hyphenate chat SDK and EaseUI into the app through one lazily created shared instance.
 * init registers EaseUI, builds the DemoModel, installs a user-profile provider and a notification
 * provider, and adds a connection listener. Both providers resolve senders through getUserInfo.
 * The listener sends the user to WelcomeAct when the account is removed or signed in elsewhere.
 * Contact and robot maps, the profile manager and the current username are cached on first use.
 * init must succeed before getModel, getNotifier or the listener callbacks are used, since those
 * fields are set only there.
 */
package cn.miritra.yctone.application;

import android.content.Context;
import android.content.Intent;

import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.bean.AdminIMInfo;
import cn.miritra.yctone.ease.DemoModel;
import cn.miritra.yctone.ease.PreferenceManager;
import cn.miritra.yctone.ease.RobotUser;
import cn.miritra.yctone.ease.UserProfileManager;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import easeui.controller.EaseUI;
import easeui.domain.EaseUser;
import easeui.model.EaseNotifier;
import easeui.utils.EaseCommonUtils;

import java.util.Hashtable;
import java.util.Map;

public class DemoHelper {
    protected static final String TAG = DemoHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept for the life of the process; the private
     * constructor leaves getInstance as the only way to obtain it.
     */
    private static DemoHelper instance = null;
    /**
     * Assigned only inside init, so setCurrentUserName, getCurrentUsernName and the contact and
     * robot getters need a successful init first.
     */
    private DemoModel demoModel = null;
    /**
     * connection listener
     */
    private EMConnectionListener connectionListener;
    /**
     * contact list in cache
     */
    private Map<String, EaseUser> contactList;
    /**
     * robot list in cache
     */
    private Map<String, RobotUser> robotList;
    private UserProfileManager userProManager;
    private EaseUI easeUI;
    /**
     * Public flags that nothing in this class reads or writes; other code owns their values.
     */
    public boolean isVideoCalling;
    public boolean isVoiceCalling;
    /**
     * ID of the current logged user
     */
    private String username;
    /**
     * Stored by init and used to start WelcomeAct from the connection listener's disconnect
     * handling.
     */
    private Context appContext;
    private boolean alreadyNotified = false;

    private DemoHelper() {
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized DemoHelper getInstance() {
        // The method is synchronized on the class, so two threads calling at once cannot each
        // create an instance.
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {

        // Everything below runs only when EaseUI.init returns true; on false the helper keeps null
        // fields and registers no listener.
        if (EaseUI.getInstance().init(context, null)) {
            appContext = context;

            demoModel = new DemoModel(context);
            //init demo EaseMob SDK
            easeUI = EaseUI.getInstance();

            // The providers call methods on easeUI, so easeUI must be assigned before this call.
            setEaseUIProviders();

            PreferenceManager.init(context);

            // Registered after appContext is set, because the disconnect handlers start activities
            // from it; another init that passes the EaseUI check would add a second listener.
            setGlobalListeners();
        }
    }

    /**
     * Both providers read user data each time EaseUI asks, so later changes to contacts or the
     * stored nickname show in later notifications without re-registering.
     */
    protected void setEaseUIProviders() {
        // set avatar and nickname to user profiles
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });

        //set notification click intent
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                // The attribute name is the nickName value of the stored user info, not a fixed
                // key; with that attribute missing or empty, a message from user "u1" gets the
                // title "u1".
                String title = message.getStringAttribute(SPUtils.getUserInfo().nickName, "");
                if (StringUtils.isEmpty(title)) {
                    title = message.getFrom();
                }
                return title;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应的提示
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Only text messages are rewritten: any bracketed token of two or three
                    // characters is replaced, e.g. "ok[ab]" becomes "ok[表情]".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser user = getUserInfo(message.getFrom());
                // The prefix is the resolved nickname when getUserInfo finds a user, otherwise the
                // raw sender id.
                if (user != null) {
                    return getUserInfo(message.getFrom()).getNick() + ": " + ticker;
                } else {
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {

                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK whenever an activity is started from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // ChatActivity gets the sender id as userId, a display name from the same
                // attribute-then-sender fallback as getTitle, and chatType 1.
                intent.putExtra("userId", message.getFrom());
                String nickName = message.getStringAttribute(SPUtils.getUserInfo().nickName, "");
                if (StringUtils.isEmpty(nickName)) {
                    nickName = message.getFrom();
                }
                intent.putExtra("showUserNick", nickName);
                intent.putExtra("chatType", 1);
                return intent;
            }
        });
    }

    /**
     * get demo HuanXin Model
     *
     * @return
     */
    public DemoModel getModel() {
        return (DemoModel) demoModel;
    }

    /**
     * 设置username
     *
     * @param username
     */
    public void setCurrentUserName(String username) {
        // Both the cached field and the model are updated, because getCurrentUsernName returns the
        // field once it is non-null and would otherwise keep an older name.
        this.username = username;
        demoModel.setCurrentUserName(username);
    }

    /**
     * 获取当前的username
     *
     * @return
     */
    public String getCurrentUsernName() {
        // Filled lazily from the model; once non-null it is not re-read, so only
        // setCurrentUserName changes it afterwards.
        if (username == null) {
            username = demoModel.getCurrentUsernName();
        }
        return username;
    }

    /**
     * get user's info
     */
    private EaseUser getUserInfo(String username) {
        EaseUser user;
        // The current user is taken from EMClient, not from the cached username field.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            // For the signed-in user, the profile manager's entry is updated in place. Its avatar
            // comes from the stored user info, turned into a string. Its nickname is the value
            // stored under Keys.IMNickName, defaulting to empty.
            user = getUserProfileManager().getCurrentUserInfo();
            user.setAvatar("" + SPUtils.getUserInfo().avatar);
            user.setNick(SPUtils.getString(UIUtils.getContext(), Keys.IMNickName, ""));

        } else {
            // Other users are looked up in contacts, then robots, then created as a new EaseUser
            // with its initial letter set, so this branch returns a non-null user. getRobotList
            // can return null, hence the extra check.
            user = getContactList().get(username);
            if (user == null && getRobotList() != null) {
                user = getRobotList().get(username);
            }
            if (user == null) {
                user = new EaseUser(username);
                EaseCommonUtils.setUserInitialLetter(user);
            }

            // The platform support account gets its avatar and nickname from the stored
            // AdminIMInfo, even when the user object came from the contact map.
            AdminIMInfo adminIMInfo = SPUtils.getAdminIMInfo();
            if (adminIMInfo != null && username.equals(adminIMInfo.adminUserName)) {//平台客服
                user.setAvatar(adminIMInfo.adminUserAvatar);
                user.setNick(adminIMInfo.adminNickName);
            }
        }

        return user;
    }

    public Map<String, RobotUser> getRobotList() {
        // Loaded from the model once, and only while logged in; otherwise the field stays null and
        // null is returned.
        if (isLoggedIn() && robotList == null) {
            robotList = demoModel.getRobotList();
        }
        return robotList;
    }

    public Map<String, EaseUser> getContactList() {
        // Cached after the first load made while logged in.
        if (isLoggedIn() && contactList == null) {
            contactList = demoModel.getContactList();
        }

        // return a empty non-null object to avoid app crash
        if (contactList == null) {
            // When not logged in, each call returns a new empty Hashtable that is not cached, so
            // entries put into it are lost.
            return new Hashtable<String, EaseUser>();
        }

        return contactList;
    }


    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * set global listener
     */
    protected void setGlobalListeners() {

        connectionListener = new EMConnectionListener() {

            // Disconnect codes other than the two handled below are ignored; onConnected does
            // nothing.
            @Override
            public void onDisconnected(int error) {
                // 207: account removed, 803: logged in on another device
                if (error == 207) {
                    onCurrentAccountRemoved();
                } else if (error == 803) {
                    onConnectionConflict();
                }
            }

            @Override
            public void onConnected() {

            }
        };

        EMClient.getInstance().addConnectionListener(connectionListener);

    }

    protected void onConnectionConflict() {

        // The boolean extra "conflict" is what separates this launch from the account-removed one,
        // which uses "account_removed".
        Intent intent = new Intent(appContext, WelcomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    protected void onCurrentAccountRemoved() {

        Intent intent = new Intent(appContext, WelcomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        appContext.startActivity(intent);

    }

    /**
     * check if the user has logged into server before
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Reports whether the SDK has a stored prior login, not whether the connection is up; the
        // contact and robot caches use it as their gate.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * logout
     *
     * @param unbindDeviceToken whether you need unbind your device token
     * @param callback          callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {

        // Each SDK callback is forwarded only when the caller passed a callback, so a null
        // callback logs out silently.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Needs a successful init, since easeUI is assigned only there.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

}
