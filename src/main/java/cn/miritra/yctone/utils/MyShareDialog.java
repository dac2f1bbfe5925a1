/*
 * Shows a bottom-anchored share dialog with five platform rows and sends one stored set of share
 * data (image, link, title link, text, title) through the ShareSDK platform that was tapped.
 * Callers fill the data first, through the six-argument constructor, isPass or isPass1, and then
 * call setShareDialog, which builds and shows the dialog. A tap goes from onClick to share, which
 * builds that platform's params from the fields. Every share outcome (success, failure or cancel)
 * calls dismiss, which drops the dialog, view and platform, so the next share needs setShareDialog
 * again.
 */
package cn.miritra.yctone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class MyShareDialog implements View.OnClickListener {
    /**
     * Share payload read by share(); setData writes every one of these fields.
     */
    private String ImageUrl, Url, TitleUrl, Text, Title;
    /**
     * Platform of the share in progress; dismiss() sets it back to null.
     */
    private Platform pm = null;
    private Context context;
    private View mView;
    private Dialog mDialog;

    /**
     * Leaves context null, so setData must run (through isPass or isPass1) before setShareDialog
     * inflates the layout.
     */
    public MyShareDialog() {
    }

    public MyShareDialog(Context context) {
        this.context = context;
    }

    public MyShareDialog(Context context, String imageUrl, String url,
                         String titleUrl, String text, String title) {
        setData(context, imageUrl, url, titleUrl, text, title);
    }

    /**
     * Does nothing until setShareDialog has built the dialog or after dismiss() has cleared it.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // 消失dialog
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mView = null;
            pm = null;
        }
    }

    /**
     * Maps each of the five layout rows to a platform index from 0 to 4, which share() turns into
     * a platform.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_share01:
                // QQ
                share(0);
                break;
            case R.id.id_rl_share02:
                // QQ空间
                share(1);
                break;
            case R.id.id_rl_share03:
                // 新浪微博
                share(2);
                break;
            case R.id.id_rl_share04:
                // 微信
                share(3);
                break;
            case R.id.id_rl_share05:
                // 朋友圈
                share(4);
                break;
            default:
                break;
        }
    }

    // 审核通过时设置带推荐码的分享数据
    public boolean isPass(Context context) {
        // When StringUtils.isPass() is false, the user gets a toast and no data is set, so callers
        // should open the dialog only on a true result.
        if (!StringUtils.isPass()) {
            TSUtil.show("未审核成功,暂时无法分享");
            return false;
        }
        String code = SPUtils.getUserInfo().referralCode;
        // An empty referral code becomes "0", so the link ends in "0" and not in nothing.
        if (StringUtils.isEmpty(code)) {
            code = "0";
        }
        String url = Keys.QR_URL + code;
        // A userType of "1" switches the link base from QR_URL to QR_URL1; the same code is
        // appended to either one.
        if ("1".equals(SPUtils.getUserInfo().userType)) {
            url = Keys.QR_URL1 + code;
        }

        String ImageUrl = "http://app.shop-demo.example/App/Home/View/images/logo_code.png";
        String Url = url;
        String TitleUrl = url;
        String Text = "愉快购物，轻松赚钱！一站式车品购物平台";
        String Title = "愉快购物，轻松赚钱！一站式车品购物平台";
        setData(context, ImageUrl, Url, TitleUrl, Text, Title);
        return true;
    }

    // 设置应用下载的分享数据
    public boolean isPass1(Context context) {
        // Same image, text and title as isPass, but the link is the app download address, and no
        // review or referral check is made, so it always returns true.
        String ImageUrl = "http://app.shop-demo.example/App/Home/View/images/logo_code.png";
        String Url = Keys.AppDownload;
        String TitleUrl = Keys.AppDownload;
        String Text = "愉快购物，轻松赚钱！一站式车品购物平台";
        String Title = "愉快购物，轻松赚钱！一站式车品购物平台";
        setData(context, ImageUrl, Url, TitleUrl, Text, Title);
        return true;
    }

    /**
     * @param isCanceledOnTouchOutside 点击外部时是否取消
     * @param isYes                    是否弹出
     */
    public void setShareDialog(boolean isCanceledOnTouchOutside, boolean isYes) {
        if (isYes) {
            setShareDialog(isCanceledOnTouchOutside);
        }
    }

    /***
     * 显示分享的dialog
     */
    public void setShareDialog(boolean isCanceledOnTouchOutside) {
        // 获取Dialog布局
        mView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);

        // 设置各分享项的点击事件
        mView.findViewById(R.id.id_rl_share01).setOnClickListener(this);
        mView.findViewById(R.id.id_rl_share02).setOnClickListener(this);
        mView.findViewById(R.id.id_rl_share03).setOnClickListener(this);
        mView.findViewById(R.id.id_rl_share04).setOnClickListener(this);
        mView.findViewById(R.id.id_rl_share05).setOnClickListener(this);

        // 设置的样式
        mDialog = new Dialog(context, R.style.dialogct_buttom);
        mDialog.setContentView(mView);

        // The window attributes are changed after setContentView and before show, so the layout
        // values are in place when the dialog first appears.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 窗口的宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // 是否能消失
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // 显示dialog
        mDialog.show();
    }

    /**
     * 根据id分享
     */
    private void share(int type) {
        // Each known index sets both pm and params, so params is not null inside the pm check
        // below.
        Platform.ShareParams params = null;
        switch (type) {
            case 0:
                // QQ
                pm = new QQ();
                params = new Platform.ShareParams();
                break;
            case 1:
                // QQ 空间
                pm = new QZone();
                params = new Platform.ShareParams();
                break;
            case 2:
                pm = new SinaWeibo();
                params = new Platform.ShareParams();
                break;
            case 3:
                // 微信
                pm = new Wechat();
                params = new Platform.ShareParams();
                break;
            case 4:
                // 朋友圈
                pm = new WechatMoments();
                params = new Platform.ShareParams();
                break;
            default:
                break;
        }
        if (pm != null) {
            // The share type is passed to the SDK as the constant 4, and the same value is used
            // for every platform.
            pm.SSOSetting(true);
            params.setShareType(4);
            // The empty-string prefix makes each value a String; a null field becomes the text
            // "null".
            params.setImageUrl("" + ImageUrl);
            params.setUrl("" + Url);
            params.setTitleUrl("" + TitleUrl);
            params.setText("" + Text);
            params.setTitle("" + Title);

            // Each of the three outcomes closes the dialog before its toast, so the user sees the
            // result with the sheet already gone.
            pm.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable e) {
                    e.printStackTrace();
                    dismiss();
                    TSUtil.show("分享失败");
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                    dismiss();
                    TSUtil.show("分享成功");
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    dismiss();
                    TSUtil.show("分享取消");
                }
            });
            // 开始分享
            pm.share(params);
        }
    }

    // 设置参数
    private void setData(Context context, String ImageUrl, String Url, String TitleUrl, String Text, String Title) {
        this.context = context;
        // The three link fields go through string concatenation, while Text and Title are replaced
        // with "" when StringUtils.isEmpty reports them empty.
        this.ImageUrl = "" + ImageUrl;
        this.Url = "" + Url;
        this.TitleUrl = "" + TitleUrl;
        this.Text = StringUtils.isEmpty(Text) ? "" : Text;
        this.Title = StringUtils.isEmpty(Title) ? "" : Title;
    }
}
