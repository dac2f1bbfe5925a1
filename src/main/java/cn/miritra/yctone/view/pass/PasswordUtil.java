/*
 * Builds the bottom-sheet password dialog and sends the entered six-digit code to the server. The
 * custom keyboard feeds digits into the PasswordEditText, and when the field is full its listener
 * calls commit. commit posts the code, and on success stores the opened flag, reports true and
 * closes the dialog. On error it shows the server message in the title and clears the field for
 * retry. Other taps in the dialog open the set-password screen or close the dialog.
 */
package cn.miritra.yctone.view.pass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.Keys;

public class PasswordUtil {

    public static QuickDialog passwordDialog(Activity activity, PwdManager.OnValListener onValListener) {

        final QuickDialog dialog = DialogUtil.build(activity)
                .setContentView(R.layout.dialog_pass)
                .fullWidth()
                .setContentViewBgColor(android.R.color.transparent)
                .fromBottom(true)
                .create();

        // The listener is attached before the dialog is returned, so a full field always triggers
        // a commit with this activity and callback.
        final PasswordEditText pet = dialog.getView(R.id.pet);
        pet.setOnPasswordFullListener(new PasswordEditText.OnPasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                commit(activity, onValListener, password, dialog);
            }
        });

        CustomerKeyboard ckb = dialog.getView(R.id.ckb);
        ckb.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                // Each key press appends one digit, and backspace removes the last one, leaving
                // length limits to the field.
                pet.addPassword(number);
            }

            @Override
            public void delete() {
                pet.deleteLastPassword();
            }
        });

        dialog.setOnClickListener(R.id.tv_find_pwd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // try/finally makes sure the click is reported to the tracking aspect even when
                // dismissing or starting the activity throws.
                try {
                    dialog.dismiss();
                    // Opens the set-password screen with a "position" extra of 3.
                    openSetPwd(activity);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        //点击关闭
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        //防止点击的时候隐藏
        dialog.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the click; because the container consumes it, taps inside the panel
                // do not reach the dialog-wide close handler.
                ClickAspect.aspectOf().afterOnClick(v);
            }
        });
        return dialog;
    }

    private static void openSetPwd(Activity activity) {
        Intent intent = new Intent(activity,YSetPwdActivity.class);
        intent.putExtra("position",3);
        activity.startActivity(intent);
    }

    /**
     * The code is sent in the sixCodePass field of the base request body to the security login
     * endpoint on the base URL.
     */
    private static void commit(final Activity activity, final PwdManager.OnValListener listener, String password, final QuickDialog dialog) {
        BaseDataParameter body = new BaseDataParameter();
        body.sixCodePass = password;
        String url = Keys.getBaseUrl() + "/mapi/business/security/login/sixCodePass.json";

        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(body), new DialogCallback<Object>(activity) {

            @Override
            public void onSucceed(BaseResponseHead head, Object data) {
                //标志已经打开
                BaseSPUtils.putBoolean(Keys.is_open, true);
                // Listener and dialog are both null-checked here, so success works without a
                // caller callback.
                if(listener!=null){
                    listener.onValidate(true,head.message);
                }
                if(dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                // Nothing happens unless both a response head and a listener exist; then the field
                // and dialog keep the full password shown.
                if (head != null && listener != null) {
                    TextView tvTitle = (TextView) dialog.getView(R.id.tv_title);
                    tvTitle.setText(head.bmessage + "");
                    tvTitle.setTextColor(Color.parseColor("#dd2828"));
                    PasswordEditText pet = dialog.getView(R.id.pet);
                    // Clearing the field lets the user type the code again on the same dialog.
                    pet.setText("");

                    listener.onValidate(false, head.bmessage + "");

                }
            }

        });


    }
}
