/*
 * Sets up the EMClient chat SDK, signs the current user into it and opens a chat screen, choosing
 * between a business API and a supplier API by the ChatBean type (2 means business, anything else
 * supplier). loginHX is the hub: it checks the app login, shows a progress dialog, and, unless the
 * SDK already has a live session with a known sender ID, fetches the user's chat account from the
 * server and logs into the SDK. It then asks the server to add the other party as a contact. Last,
 * it either starts ChatActivity or hands control to the caller's callback. accountSupplierLoginHX
 * first resolves the receiving account from a goods ID and then runs the same flow, and logoutChat
 * ends the SDK session.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.content.Context;

import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatAddFriendUserBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.chat.presenter.ImpMessageListener;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.http.HeadJsonBeanCallBack;
import cn.miritra.yctone.supplier.bean.SupplierImAccount;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.utils.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;

/**
 * Every member is static and no fields are kept, so all session state lives in the EMClient
 * singleton and in the ChatBean passed through the calls.
 */
public class ChatCoreUtil {
    /**
     * Must run before any other method here, since loginHX and logoutChat read the EMClient
     * singleton that this call configures.
     */
    public static void init(Context context) {
        try {
            EMOptions options = new EMOptions();
            options.setAppKey(Keys.getEmAppKey()); // 设置AppKey

            // 添加好友时需要验证
            options.setAcceptInvitationAlways(false);
            options.setAutoTransferMessageAttachments(true); // 设置自动将消息附件上传到环信服务器
            options.setAutoDownloadThumbnail(true); // 设置自动下载缩略图
            // With auto login on, a session from an earlier run can be restored, and loginHX
            // relies on that through isLoggedInBefore to skip a fresh account fetch.
            options.setAutoLogin(true);
            EMClient.getInstance().init(context, options);
            // The global message listener is registered on the chat manager right after init, so
            // incoming messages are handled from app start.
            EMClient.getInstance().chatManager().addMessageListener(new ImpMessageListener(context) {

            });
        } catch (Throwable e) {
            // Throwable is caught, not only Exception, so a failure while loading the SDK is
            // logged and does not crash the caller.
            LG.e("环信 IM 初始化出错：");
            e.printStackTrace();
        }
    }

    /**
     * No callback and no dialog, so a successful login ends by opening ChatActivity.
     */
    public static void loginHX(Activity activity, ChatBean chat) {
        loginHX(activity, chat, null);
    }

    /**
     * A non-null callBack replaces the default navigation to ChatActivity.
     */
    public static void loginHX(Activity activity, ChatBean chat, ImpCallBack callBack) {
        loginHX(activity, chat, callBack, null);
    }

    /**
     * If manager is non-null, this method takes over that dialog and dismisses it on every path it
     * ends itself.
     */
    public static void loginHX(final Activity activity, final ChatBean chatBean, final ImpCallBack callBack, NetDialogManager manager) {
        if (activity == null || chatBean == null) {
            if (manager != null) {
                manager.dismiss();
            }
            return;
        }

        // Type 2 chats need the user-side login and type 1 chats need the platform login; other
        // types pass both checks.
        if (chatBean.getType() == 2 && !StringUtils.isLogin()) {
            // 未登录时不进入聊天
            if (manager != null) {
                manager.dismiss();
            }
            return;
        }

        if (chatBean.getType() == 1 && !AppPlatform.getInstance().isLogin()) {
            // 未登录时不进入聊天
            if (manager != null) {
                manager.dismiss();
            }
            return;
        }

        // A dialog is created only when the caller did not pass one, so accountSupplierLoginHX can
        // keep its own dialog on screen through the whole flow.
        if (manager == null) {
            manager = new NetDialogManager(activity);
            manager.show();
        }

        // Fast path: a restored session that is connected and already has a sender ID needs only
        // the contact request. Any other state falls through to a full account fetch and login.
        if (EMClient.getInstance().isLoggedInBefore()) {
            // 如果登录过且已连接，直接添加好友并进入聊天
            if (!EMClient.getInstance().isConnected()) {
                // 如果重新链接就用默认的登陆
            } else {
                if (BaseStringUtils.isEmpty(chatBean.getFromChatName())) {
                    // 如果环信ID为空就用默认的登陆
                } else {

                    final NetDialogManager finalDialog = manager;
                    // The sender ID is already set on chatBean, so the server lookup and SDK login
                    // are skipped.
                    postAddAccounts(chatBean, new ImpCallBack() {

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            if (finalDialog != null) {
                                finalDialog.dismiss();
                            }
                            // A failed contact request still counts as success: the call goes to
                            // this object's own onSuccess, so the chat still opens.
                            onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            if (finalDialog != null) {
                                finalDialog.dismiss();
                            }

                            // The caller's callback, when given, decides what happens next, and
                            // ChatActivity is then not started here.
                            if (callBack == null) {
                                startActivityChatActivity(activity, chatBean);
                            } else {
                                callBack.onSuccess();
                            }
                        }
                    });
                    return;
                }

            }
        }

        final NetDialogManager finalDialog = manager;
        // Full path: fetch the user's chat account, log into the SDK (which also stores the sender
        // ID on chatBean), and only then send the contact request that needs that ID.
        userTokenCsAccounts(chatBean, new ImpCallBack() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                postAddAccounts(chatBean, new ImpCallBack() {

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }

                        // Same fallback as the fast path: a contact-request error still leads to
                        // opening the chat.
                        onSuccess();
                    }

                    @Override
                    public void onSuccess() {
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }

                        if (callBack == null) {
                            startActivityChatActivity(activity, chatBean);
                        } else {
                            callBack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                // An account or login failure ends the flow without opening ChatActivity; only the
                // caller's callback is told.
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * 获取供应商客服账号后登录环信并进入聊天
     */
    public static void accountSupplierLoginHX(final Activity activity, String goodsId, ChatBean chatBean) {
        accountSupplierLoginHX(activity, goodsId, chatBean, null);
    }

    /**
     * This method has no null check on chatBean, so callers must pass one. The goods ID selects
     * which supplier's service account becomes the chat receiver.
     */
    public static void accountSupplierLoginHX(final Activity activity, String goodsId, final ChatBean chatBean, final ImpCallBack callBack) {
        if (activity == null || BaseStringUtils.isEmpty(goodsId))
            return;
        String url;
        // For example, type 2 with goodsId "42" gives the business base URL plus
        // "-api/cs/accounts/supplier/42", while type 1 gives the supplier base URL plus
        // "/cs/accounts/supplier/42".
        if (chatBean.getType() == 2) {
            url = Keys.getBusinessBaseUrl() + "-api/cs/accounts/supplier/" + goodsId;
        } else {
            url = Keys.getSupplierBaseUrl() + "/cs/accounts/supplier/" + goodsId;
        }
        final NetDialogManager dialog = new NetDialogManager(activity);
        dialog.show();
        OkHttpPresenter.with()
                .get(url, new BeanCallback<RsChatUserBean>() {
                    @Override
                    public void onError(BaseResponseHead head, Throwable e) {
                        super.onError(head, e);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSucceed(BaseResponseHead head, RsChatUserBean response) {
                        LG.e("ct-" + chatBean.getType() + "获取供应商客服-getCsAccountSupplier=》");

                        // 更新部分数据
                        chatBean.setToChatName(response.imUsername);
                        chatBean.setToNickName(response.nickName);

                        // 登陆并且跳转
                        ChatCoreUtil.loginHX(activity, chatBean, new ImpCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                if (callBack == null) {
                                    startActivityChatActivity(activity, chatBean);
                                } else {
                                    callBack.onSuccess();
                                }
                            }
                        }, dialog);
                    }
                });
    }

    /**
     * 获取当前登陆客服用户环信ID
     */
    private static void userTokenCsAccounts(ChatBean chat, final ImpCallBack callBack) {
        // Same type-based choice of host as the other requests: "-api" is appended directly to the
        // business base URL, but the supplier path starts with "/".
        String url;
        if (chat.getType() == 2) {
            url = Keys.getBusinessBaseUrl() + "-api/user-token/cs/accounts";
        } else {
            url = Keys.getSupplierBaseUrl() + "/user-token/cs/accounts";
        }
        OkHttpPresenter.with()
                .get(url, new BeanCallback<RsChatUserBean>() {
                    @Override
                    public void onError(BaseResponseHead head, Throwable e) {
                        super.onError(head, e);
                        if (callBack != null) {
                            callBack.onError(500, "获取登陆用户客服账号失败...");
                        }
                    }

                    @Override
                    public void onSucceed(BaseResponseHead head, RsChatUserBean response) {
                        // A null or empty account response returns here without calling callBack.
                        if (response == null || response.isEmpty()) {
                            return;
                        }
                        LG.e("登录者ID->" + response.imUsername + "\n登录者本地昵称->" + chat.getFromNickName());

                        // 登录环信
                        chat.setFromChatName(response.imUsername);
                        // The server-issued user name and password are used for the SDK login, and
                        // its success, error and progress are each forwarded to callBack.
                        EMClient.getInstance().login(response.imUsername, response.imPassword, new ImpCallBack() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                if (callBack != null) {
                                    callBack.onError(code, msg);
                                }
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                super.onProgress(progress, status);
                                if (callBack != null) {
                                    callBack.onProgress(progress, status);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 开口前的添加好友
     */
    private static void postAddAccounts(final ChatBean chatBean, final ImpCallBack callBack) {
        // When the bean does not ask for a contact request, the step is skipped and reported as
        // success at once.
        if (!chatBean.getAddFriends()) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }

        LG.e("ct-环信添加好友-登录者ID-》" + chatBean.getFromChatName() + "-登录者本地昵称-》"
                + chatBean.getFromNickName() + "被添加好友ID-》" + chatBean.getToChatName() + "被添加好友昵称-》" + chatBean.getToNickName());
        String url;
        if (chatBean.getType() == 2) {
            // For example, sender "a1" and receiver "b2" on type 1 give the supplier base URL plus
            // "/cs/accounts/username/a1/contacts/b2".
            url = Keys.getBusinessBaseUrl() + "-api/cs/accounts/username/" + chatBean.getFromChatName() + "/contacts/" + chatBean.getToChatName();
        } else {
            url = Keys.getSupplierBaseUrl() + "/cs/accounts/username/" + chatBean.getFromChatName() + "/contacts/" + chatBean.getToChatName();
        }
        OkHttpPresenter.with().post(url, new HeadJsonBeanCallBack<String>(null) {
            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                if (callBack != null) {
                    // HTTP failures are reported with a fixed code 500 and a fixed message, not
                    // the server's own status.
                    callBack.onError(500, "环信添加好友失败");
                }
            }

            @Override
            public void onSucceedHeadJson(RequestParams params, String responseTxt, boolean isCache, int id) {
                LG.e("json==" + chatBean.getType() + "==postAddAccounts--》" + responseTxt);

                // 解析客服信息
                try {
                    RsChatAddFriendUserBean userBean = GsonUtils.json2Bean(responseTxt, RsChatAddFriendUserBean.class);
                    RsChatUserBean cs = userBean.data;

                    // 如果离线状态，自动回复消息
                    if (cs.onlineStatus == 0 && !BaseStringUtils.isEmpty(cs.autoMsg)) {
                        chatBean.setFromSendObject(ChatBean.EXTEND_FROM_AUTO_MSG, userBean.data);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and success is still reported below, so a
                    // bad body never blocks opening the chat.
                    LG.e("添加好友《postAddAccounts》JSON解析异常");
                }

                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }


    /**
     * 跳转到供应商客服聊天
     */
    public static void toSupplierChat(Activity activity, SupplierImAccount supplierImAccount) {
        // A null account does nothing: no dialog is shown and no login starts.
        if (supplierImAccount == null) {
            return;
        }

        // The account's user name and nick name go into a new type-1 bean, and loginHX is called
        // with no callback, so success opens ChatActivity.
        ChatBean bean = new ChatBean(1, false, supplierImAccount.getUserName(), supplierImAccount.getNickName(), null);
        ChatCoreUtil.loginHX(activity, bean);
    }

    public static void startActivityChatActivity(Activity activity, ChatBean chat){
        // All navigation to the chat screen in this class goes through this one method.
        ChatActivity.startActivity(activity, chat);
    }

    public static void logoutChat() {
        try {
            // When the SDK has no earlier session, there is nothing to log out.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                return;
            }
            EMClient.getInstance().logout(true, new ImpCallBack() {
                @Override
                public void onSuccess() {
                    LG.e("EMClient->logout->onSuccess退出登录成功");
                }

                @Override
                public void onError(int i, String s) {
                    LG.e("EMClient->logout->onError退出登录失败! 再次启动退出登录! 直到退出登录为止!");
                    // After a failed logout, one more attempt is made through the overload that
                    // takes no callback, and its result is not checked.
                    EMClient.getInstance().logout(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
