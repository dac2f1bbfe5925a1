/*
 * Builds two dialogs for the join-project screens. The first is a three-field inquiry form that
 * submits an invite order through the activity's presenter; the second is a single-button notice.
 * The form prefills name, mobile and area from the user info and checks the fields in order. Only
 * when all checks pass does it send the order and close. Both builders are static; getInstance
 * returns one instance held in a nested class.
 */
package cn.miritra.yctone.activity.index.join.uitils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.join.StoreJoinMoneyDesActivity;
import cn.miritra.yctone.activity.index.join.bean.StoreJoinDesBean;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.view.ClearEditText;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class StoreUtils {

    private StoreUtils() {
    }

    public static StoreUtils getInstance() {
        return StoreUtilsInstance.instance;
    }

    /**
     * Returns at once when activity is null. type and projectId are passed unchanged into the
     * order request.
     */
    public static void setDialogEd(final StoreJoinMoneyDesActivity activity, final int type, final int projectId, StoreJoinDesBean.UserInfoBean userInfo) {
        if (activity == null) {
            return;
        }
        // Built with the dialog_twoed layout and setCancelable(false), and shown before its edit
        // texts are looked up.
        final QuickDialog dialog = DialogUtil.build(activity)
                .setCancelable(false)
                .setContentView(R.layout.dialog_twoed)
                .setText(R.id.dialog_tv_title, "意向咨询")
                .show();
        final ClearEditText dialog_ed_1 = (ClearEditText) dialog.getView(R.id.dialog_ed_1);
        final ClearEditText dialog_ed_2 = (ClearEditText) dialog.getView(R.id.dialog_ed_2);
        final ClearEditText dialog_ed_3 = (ClearEditText) dialog.getView(R.id.dialog_ed_3);
        // Each field is filled only when the matching user value is non-null; otherwise it keeps
        // what the layout gives it.
        if (userInfo != null) {
            if (userInfo.nickName != null) {
                dialog_ed_1.setText("" + userInfo.nickName);
            }
            if (userInfo.mobile != null) {
                dialog_ed_2.setText("" + userInfo.mobile);
            }
            if (userInfo.area != null) {
                dialog_ed_3.setText("" + userInfo.area);
            }
        }
        // The close icon and cancel act the same way: hide the keyboard, then dismiss, with the
        // click hook in finally.
        dialog.setOnClickListener(R.id.dialog_tv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyBoardUtils.closeKeyBord(dialog_ed_1, activity);
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyBoardUtils.closeKeyBord(dialog_ed_1, activity);
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setO();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

            private void setO() {
                // Checks stop at the first failure, which shows a toast and leaves the dialog
                // open. The order is name, then a phone that passes BaseStringUtils.checkPhone,
                // then area.
                if (TextUtils.isEmpty(dialog_ed_1.getText())) {
                    TSUtil.show("请输入您的名字");
                    return;
                }
                if (TextUtils.isEmpty(dialog_ed_2.getText())
                        || !BaseStringUtils.checkPhone("" + dialog_ed_2.getText())) {
                    TSUtil.show("请输入11位有效的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(dialog_ed_3.getText())) {
                    TSUtil.show("请输入地区");
                    return;
                }
                // Only a fully valid form records the analytics click, hides the keyboard and
                // sends the order with the three typed texts.
                AnalyticsManager.getInstance().sendClick("首页_门店加盟_加盟详情_确定");
                KeyBoardUtils.closeKeyBord(dialog_ed_1, activity);
                // activity.mStoreJoinPresenter must already be set. The reply goes to that
                // presenter's callback, not to this dialog.
                activity.mStoreJoinPresenter.inviteProjectcreateInviteOrder("" + dialog_ed_1.getText(), "" + dialog_ed_2.getText(), "" + dialog_ed_3.getText(), type, projectId);
                // The dialog closes once the request call returns, without waiting for the server
                // reply.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns at once when activity is null. postive fills the message and negative fills the
     * single button text.
     */
    public static void setOnlyDialog(Activity activity, String title, String postive, String negative) {
        if (activity == null) {
            return;
        }
        // Uses create() rather than show(), so the icon and the message visibility below are set
        // before the dialog appears.
        final QuickDialog dialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_one)
                .setText(R.id.dialog_desc, "" + postive)
                .setText(R.id.dialog_commit, "" + negative)
                .create();
        // Adds the success drawable to the title view.
        BaseStringUtils.setTextDrawable(activity, R.drawable.yingke_chenggong_copy2x, (TextView) dialog.getView(R.id.dialog_title), 0);
        // A null or empty postive hides the message view entirely, leaving only the title and
        // button.
        dialog.getView(R.id.dialog_desc).setVisibility(TextUtils.isEmpty(postive) ? View.GONE : View.VISIBLE);
        dialog.show();
        // The single button only dismisses the dialog, and the click hook still runs in finally.
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Holds the one StoreUtils instance that getInstance returns, created when this nested class
     * is initialized.
     */
    public static class StoreUtilsInstance {
        private static StoreUtils instance = new StoreUtils();

        private StoreUtilsInstance() {
        }
    }
}
