/*
 * Holds one shared instance that, for a logged-in user whose infoStatus is not "100", shows a
 * two-button dialog. The confirm button closes the dialog and opens RegisterOneActivity. The
 * dialog reference is kept only until the dialog is dismissed.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;

public class IndexDataUtils {
    public static final String MAIN_MORE_HEADER = "module_header_1";
    /**
     * Created eagerly when the class loads; there is no per-Activity instance.
     */
    private static final IndexDataUtils instance = new IndexDataUtils();

    public static IndexDataUtils getInstance() {
        return instance;
    }

    /**
     * Kept on the singleton so the click handler can dismiss the dialog. The dismiss listener
     * clears it again.
     */
    private QuickDialog mDialog;

    /**
     * 检查用户信息，让其跳转完善信息界面
     */
    public void checkUserInfo(final Activity context) {
        // 未登录
        if (!StringUtils.isLogin()) return;
        // Users who are not logged in, or whose infoStatus equals "100", get no dialog.
        if ("100".equals(BaseSPUtils.getUserInfo().infoStatus)) return;
        mDialog = DialogUtil.two(context, "温馨提示", "欢迎您加入示例商城大家庭！\n" +
                "现在完善门店资料，可获取门店批发价格，并可获得高额积分奖励哦！认证门店并成功加V的门店用户可获得更多额外的高级权益~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes sure the click-tracking aspect is notified even if
                // dismissing or starting the activity throws.
                try {
                    mDialog.dismiss();
                    Intent intent = new Intent(context, RegisterOneActivity.class);
                    context.startActivity(intent);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field keeps the singleton from holding the dialog, and through it
                // the Activity, after it closes.
                mDialog = null;
            }
        });
        // Replaces the default button labels set by DialogUtil.two.
        mDialog.setText(R.id.dialog_commit, "去完善");
        mDialog.setText(R.id.dialog_cancel, "先逛逛");
        mDialog.show();
    }
}
