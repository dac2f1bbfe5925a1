/*
 * Builds ShareSDK web-page shares to five platforms. The five-argument share checks login and
 * approval, then shows an anonymous BasePop over pop_share whose five rows call share(position,
 * ...) with a fixed platform index. That method adds the user's type and referral code to a link
 * without a query, fills the share parameters and sends them, reporting results by toast. The
 * shorter overloads build a referral link from Keys.QR_URL or Keys.QR_URL1 first. imageUrl, mTitle
 * and pop are instance state shared across calls.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

//分享的PopupWindows
public class SharePopUtil {

    /**
     * Default share image; a later call with a non-empty imageUrl replaces it for that call and
     * every later one on this instance.
     */
    private String imageUrl = "http://app.shop.example/App/Home/View/images/logo_code.png";
    /**
     * Default share text, passed to setText; a non-empty des replaces it for this and later calls.
     */
    private String mTitle = "愉快购物，轻松赚钱！一站式车品购物平台";

    public void share(Activity activity, String url, String title) {
        // Empty des and imageUrl leave both current field values in place.
        share(activity, url, title, "", "");
    }

    public void share(Activity activity, String url, String title, String des, String imageUrl) {
        if (!StringUtils.isEmpty(des)) {
            mTitle = des;
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
        }
        // Nothing is shown unless StringUtils.checkLogin returns true; then an unapproved user
        // only gets a toast.
        if (StringUtils.checkLogin(activity)) {
            if (!StringUtils.isPass()) {
                TSUtil.show("未审核成功,暂时无法分享");
            } else {
                // Inflated before the anonymous class so initContentView can return it; the inner
                // class captures it as a final local.
                final View view = View.inflate(activity, R.layout.pop_share, null);
                pop = new BasePop(activity) {
                    private View mRlShare01;
                    private View mRlShare02;
                    private View mRlShare03;
                    private View mRlShare04;
                    private View mRlShare05;

                    @Override
                    public void initViews() {
                        mRlShare01 = mView.findViewById(R.id.id_rl_share01);
                        mRlShare02 = mView.findViewById(R.id.id_rl_share02);
                        mRlShare03 = mView.findViewById(R.id.id_rl_share03);
                        mRlShare04 = mView.findViewById(R.id.id_rl_share04);
                        mRlShare05 = mView.findViewById(R.id.id_rl_share05);
                    }

                    @Override
                    public void initEvents() {
                        // Each row closes the popup and shares with its index from the switch in
                        // share: 0 QQ, 1 QZone, 2 SinaWeibo, 3 Wechat, 4 WechatMoments.
                        mRlShare01.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pop.dismiss();
                                share(0, activity, url, title);
                                pop = null;
                            }
                        });
                        mRlShare02.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pop.dismiss();
                                share(1, activity, url, title);
                                pop = null;
                            }
                        });
                        mRlShare03.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pop.dismiss();
                                share(2, activity, url, title);
                            }
                        });
                        mRlShare04.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pop.dismiss();
                                share(3, activity, url, title);
                                pop = null;
                            }
                        });
                        mRlShare05.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pop.dismiss();
                                share(4, activity, url, title);
                                pop = null;
                            }
                        });
                    }

                    @Override
                    public View initContentView() {
                        return view;
                    }
                };

                // The popup is opened from a Runnable handed to UIUtils.runInMainThread rather
                // than by calling show directly.
                UIUtils.runInMainThread(new Runnable() {
                    public void run() {
                        pop.show();
                    }
                });


            }
        }
    }

    /**
     * Holds the popup most recently built by share; the row handlers read it to dismiss.
     */
    private BasePop pop;

    /**
     * position selects the platform; any value outside 0 to 4 leaves pm null, so the method does
     * nothing and the null params is never touched.
     */
    public void share(int position, Activity activity, String h5Url, String title) {
        Platform pm = null;
        final Platform.ShareParams params;
        switch (position) {
            case 0:
                pm = new QQ();
                params = new Platform.ShareParams();
                break;
            case 1:
                pm = new QZone();
                params = new Platform.ShareParams();
                break;
            case 2:
                pm = new SinaWeibo();
                params = new Platform.ShareParams();
                break;
            case 3:
                pm = new Wechat();
                params = new Platform.ShareParams();
                break;
            case 4:
                pm = new WechatMoments();
                params = new Platform.ShareParams();
                break;
            default:
                params = null;
                break;
        }

        if (pm != null) {
            pm.SSOSetting(true);

            //分享类型设置为网页
            params.setShareType(Platform.SHARE_WEBPAGE);
            // An empty referral code becomes "0" so the link always carries a value.
            String code = SPUtils.getUserInfo().referralCode;
            if (StringUtils.isEmpty(code)) {
                code = "0";
            }
            String url = h5Url;
            // Only a non-empty link without "?" gets the suffix: for h5Url "page", user type 2 and
            // no code the result is "page?userType=2&referralCode=0"; a link already holding a
            // query is used unchanged.
            if (!StringUtils.isEmpty(h5Url) && !h5Url.contains("?")) {
                // userType=1(服务商) ,2（会员）
                url = h5Url + "?userType=" + SPUtils.getUserInfo().userType + "&referralCode=" + code;
            }
            params.setImageUrl(imageUrl);
            params.setUrl(url);
            params.setTitleUrl(url);
            params.setText(mTitle);

            // A fixed title is set first through the generic key and is replaced only when the
            // caller passes a non-empty title.
            params.set("title", "示例商城");
            if (!StringUtils.isEmpty(title)) {
                params.setTitle(title);
            }
            // Results surface only as toasts; onError also prints the stack trace.
            pm.setPlatformActionListener(new PlatformActionListener() {
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                    TSUtil.show("分享失败");
                }

                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                    TSUtil.show("分享成功");
                }

                public void onCancel(Platform platform, int i) {
                    TSUtil.show("分享取消");
                }
            });
            pm.share(params);
        }
    }

    /**
     * Shares straight to one platform without the popup, and only when StringUtils.isShowPrice and
     * isPass both return true.
     */
    public void share(int position, Activity activity) {
        if (StringUtils.isShowPrice()) {
            if (!StringUtils.isPass())
                TSUtil.show("未审核成功,暂时无法分享");
            else {
                UserInfo userInfo = SPUtils.getUserInfo();
                String code = userInfo.referralCode;
                if (StringUtils.isEmpty(code)) {
                    code = "0";
                }
                // User type "1" gets Keys.QR_URL1 + code, every other type Keys.QR_URL + code; an
                // empty code ends as "0".
                String url = Keys.QR_URL + code;
                if ("1".equals(userInfo.userType)) {
                    //服务
                    url = Keys.QR_URL1 + code;
                }
                // The empty title keeps the fixed title set inside share.
                share(position, activity, url, "");
            }
        }
    }


    /**
     * Builds the same referral link without the isShowPrice check, then goes through the popup
     * path, which does its own login and approval checks.
     */
    public void share(Activity activity) {
        UserInfo userInfo = SPUtils.getUserInfo();
        String code = userInfo.referralCode;
        if (StringUtils.isEmpty(code)) {
            code = "0";
        }
        String url = Keys.QR_URL + code;
        if ("1".equals(userInfo.userType)) {
            //服务
            url = Keys.QR_URL1 + code;
        }
        share(activity, url, "");
    }

}
