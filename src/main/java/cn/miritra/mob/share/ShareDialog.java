/*
 * Shows a bottom sheet of share platforms and turns a tap into a share request. The constructor
 * fills the static item list, builds the dialog and binds each grid cell so that a tap calls share
 * with that cell's platform. The fluent setters store the title, text, URL, image and type. share
 * checks the login state unless the supplier flag is set, fills empty fields with defaults, packs
 * them into a ShareData and hands it to ShareManager, then closes the dialog. The static helpers
 * build and show a dialog in one call.
 */
package cn.miritra.mob.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.miritra.mob.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.ft_login.LoginProvider;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog {
    private final QuickDialog mShareDialog;
    /**
     * Static, so every instance uses one list, and each constructor clears and refills it before
     * the adapter reads it.
     */
    private static final List<ShareItemBean> items = new ArrayList<>();
    private final Activity mActivity;
    private ShareData mData;
    private String mShareTitle;
    private String mShareText;
    private String mUrl;
    /**
     * Defaults to a webpage share unless shareType overrides it.
     */
    private int mShareType = Platform.SHARE_WEBPAGE;
    private String mShareImageUrl;
    /**
     * When true, share skips the login, profile and review checks.
     */
    private boolean isCheck = false;

    /**
     * Sets only the login-bypass flag. Call it before the user taps a platform, because share
     * reads the flag at tap time.
     */
    public ShareDialog isSupplier(boolean check) {
        isCheck = check;
        return this;
    }

    public ShareDialog(Activity activity) {
        this(activity, false);
    }

    /**
     * The flag only picks the platform list: true gives the two WeChat entries, and false gives
     * QQ, QZone and then the two WeChat entries. It does not set isCheck.
     */
    public ShareDialog(Activity activity, boolean isSuppler) {
        mActivity = activity;
        // Must run before the adapter below is built, since the adapter is given the list this
        // fills.
        initData(isSuppler);
        mShareDialog = new QuickDialog.Builder(mActivity)
                .setContentView(R.layout.dialog_share)
                .setContentViewBgColor(android.R.color.transparent)
                .fullWidth()
                .fromBottom(true)
                .create();
        //分享
        XGridLayout layout = (XGridLayout) mShareDialog.findViewById(R.id.grid_layout);
        // Each cell shows its item's icon and name, and the click listener captures that item, so
        // a tap shares to that item's platform.
        layout.setAdapter(new CommAdapter<ShareItemBean>(mActivity, items, R.layout.item_dialog_share) {
            @Override
            public void convert(XQuickViewHolder holder, final ShareItemBean item, final int position) {
                holder.setImageResource(R.id.iv_head_icon, item.icon);
                holder.setText(R.id.tv_name, item.name);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(item.platformType);
                    }
                });
            }
        });

        //取消
        mShareDialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static final ShareDialog with(Activity activity) {
        return with(activity, false);
    }

    public static final ShareDialog with(Activity activity, boolean isCheck) {
        return new ShareDialog(activity, isCheck);
    }

    private void initData(boolean isSuppler) {
        // Cleared first so that repeated construction does not append duplicate entries to the
        // shared list.
        items.clear();
        if (isSuppler) {
            items.add(new ShareItemBean("微信", R.drawable.ic_share_wx, ShareManager.PlatformType.WeChat));
            items.add(new ShareItemBean("朋友圈", R.drawable.ic_share_wxzone, ShareManager.PlatformType.WechatMoments));
        } else {
            items.add(new ShareItemBean("QQ", R.drawable.ic_share_qq, ShareManager.PlatformType.QQ));
            items.add(new ShareItemBean("QQ空间", R.drawable.ic_share_qqzone, ShareManager.PlatformType.QZone));
            items.add(new ShareItemBean("微信", R.drawable.ic_share_wx, ShareManager.PlatformType.WeChat));
            items.add(new ShareItemBean("朋友圈", R.drawable.ic_share_wxzone, ShareManager.PlatformType.WechatMoments));
        }
    }

    public void show() {
        mShareDialog.show();
    }

    public void dismiss() {
        // Guarded so that dismissing an already hidden dialog does nothing, since share calls this
        // on every exit after the activity check.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    public void share(ShareManager.PlatformType type) {
        if (mActivity == null) {
            return;
        }
        // The three checks run in order and stop at the first failure, which closes the dialog and
        // shows why: not logged in, profile incomplete, or review not passed.
        if (!isCheck) {
            if (!LoginProvider.getInstance().checkLogin(mActivity)) {
                dismiss();
                TSUtil.show("未登录,暂时无法分享");
                return;
            } else if (!LoginProvider.getInstance().isShowPrice()) {
                dismiss();
                TSUtil.show("未完善资料,暂时无法分享");
                return;
            } else if (!LoginProvider.getInstance().isPass()) {
                dismiss();
                TSUtil.show("未审核通过,暂时无法分享");
                return;
            }
        }
        // Null or empty fields fall back to defaults. The defaults are written back into the
        // fields, so later shares from this instance reuse them.
        if (TextUtils.isEmpty(mShareImageUrl)) {
            mShareImageUrl = "http://app.mall.example/App/Home/View/images/logo_code.png";
        }
        if (TextUtils.isEmpty(mShareTitle)) {
            mShareTitle = "示例商城";
        }
        if (TextUtils.isEmpty(mShareText)) {
            mShareText = "愉快购物，轻松赚钱！一站式车品购物平台";
        }
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "http://www.mall.example/";
        }

        // A new ShareData is built on each call, and the URL serves as both the link and the title
        // link.
        mData = new ShareData();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(mShareType);
        params.setTitle(mShareTitle);
        params.setText(mShareText);
        params.setUrl(mUrl);
        params.setTitleUrl(mUrl);
        params.setImageUrl(mShareImageUrl);
        mData.mPlatformType = type;
        mData.mShareParams = params;
        // Success and cancel are ignored, and only an error produces feedback, through mListener.
        ShareManager.getInstance().shareData(mData, mListener);
        // The fade transition is requested on the activity before the dialog closes.
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        dismiss();
    }

    /**
     * 分享监听
     */
    private PlatformActionListener mListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            TSUtil.show("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Each setter stores a value that share reads at tap time. Null or empty means the default is
     * used.
     */
    public ShareDialog shareTitle(String shareTitle) {
        this.mShareTitle = shareTitle;
        return this;
    }

    public ShareDialog shareText(String shareText) {
        this.mShareText = shareText;
        return this;
    }

    public ShareDialog shareUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public ShareDialog shareType(int type) {
        this.mShareType = type;
        return this;
    }

    public ShareDialog shareImageUrl(String shareImageUrl) {
        this.mShareImageUrl = shareImageUrl;
        return this;
    }

    /**
     * 默认内容分享
     */
    public static void share(Activity activity) {
        // Shows the platform list with the default title, text, link and image.
        ShareDialog.with(activity)
                .show();
    }

    /**
     * 注册
     */
    public static void shareRegister(Activity activity) {
        // The user's URL becomes the shared link, and if it is empty, share falls back to the
        // default URL.
        String userUrl = LoginProvider.getInstance().getUserUrl();
        ShareDialog.with(activity)
                .shareUrl(userUrl)
                .show();
    }
}
