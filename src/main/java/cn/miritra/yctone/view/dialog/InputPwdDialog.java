/*
 * Popup for entering a six-character transaction password and checking it with the server.
 * setUiBeforShow binds the views and wires the triggers: cancel closes, forget opens
 * YSetPwdActivity, and the commit button, certain keyboard actions and typing the sixth character
 * all call commit. commit closes the dialog and posts the password while a NetDialogManager
 * progress dialog is shown. It reports the outcome only through OnValidateLinstener, as a success
 * flag and a message.
 */
package cn.miritra.yctone.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.modelJsonRequest.HeadManager;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.PasswordInputView;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * 输入交易密码
 */
public class InputPwdDialog extends com.flyco.dialog.widget.base.BaseDialog<InputPwdDialog> {

    private Button mBtnCancel;
    private Button mBtnCommit;
    private TextView mTvForget;
    /**
     * Optional; when unset, the server result is still processed but no caller is told.
     */
    private OnValidateLinstener linstener;
    private PasswordInputView mPiv;

    public InputPwdDialog(Context context) {
        this(context, true);
    }

    public InputPwdDialog(Context context, boolean isPopupStyle) {
        super(context, isPopupStyle);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dag_input_pwd, null);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        mTvForget = (TextView) findViewById(R.id.dag_tv_forget);
        mBtnCancel = (Button) findViewById(R.id.dag_tv_cancel);
        mBtnCommit = (Button) findViewById(R.id.dag_tv_commit);
        mPiv = (PasswordInputView) findViewById(R.id.passwordInputView);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        mTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSetPwd();
                dismiss();
            }
        });
        //设置回车监听
        mPiv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Search, next and go actions submit and report the event as consumed; any other
                // action, such as done, returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        ) { // 做自己的请求逻辑
                    commit();
                    handled = true;
                }
                return handled;
            }
        });
        mPiv.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Auto-submits as soon as the text reaches exactly six characters, so the commit
                // button mainly matters for a shorter entry, which commit rejects with a toast.
                if (s.length() == 6) {
                    commit();
                }
            }
        });
    }

    private void commit() {
        String pwd = mPiv.getText().toString();
        // Only the length is checked here; any text of exactly six characters is sent.
        if (pwd.length() != 6) {
            TSUtil.show("请输入6位数字密码");
        } else {
            if (getContext() != null) {
                KeyBoardUtils.closeKeybord(this.mPiv, getContext());
            }
            // The input dialog closes before the request, so after a wrong password it stays
            // closed and the listener must react to the failure.
            dismiss();

            BaseDataParameter data = new BaseDataParameter();
            data.sixCodePass = pwd;

            String url = Keys.BASE_URL + "/mapi/business/security/login/sixCodePass.json";
            String jsons = JsonUtils.getBaseData(data);

            // Shown in onBefore and dismissed in onAfter, so the progress dialog covers the whole
            // request whichever way it ends.
            final NetDialogManager dialog = new NetDialogManager(mContext);
            dialog.setText("正在校验...");
            OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onAfter() {
                    dialog.dismiss();
                }

                @Override
                public void onBefore() {
                    dialog.show();
                }

                @Override
                public void onResponse(String json) {
                    RHead head = HeadManager.getRHead(json);

                    // Three outcomes: an interface code other than 1 reports false with
                    // head.message; code 1 with a bcode other than 1 reports false with
                    // head.bmessage; both equal to 1 stores the is_open flag and reports true with
                    // head.message.
                    if ("1".equals(head.code)) {
                        if (!"1".equals(head.bcode)) {
                            if (linstener != null) {
                                linstener.onValidate(false, head.bmessage);
                            }
                        } else {
                            try {
                                // The flag is saved before the token JSON is read, so it stays
                                // true even if data or token is missing and parsing throws; the
                                // exception is caught and success is still reported.
                                SPUtils.putBoolean(mContext, Keys.is_open, true);
                                JSONObject data = new JSONObject(json);
                                data = data.getJSONObject("data");
                                JSONObject token = data.getJSONObject("token");
                                String userToken = token.getString("userToken");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (linstener != null) {
                                linstener.onValidate(true, head.message);
                            }
                        }
                    } else {
                        if (linstener != null) {
                            linstener.onValidate(false, head.message);
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Network failures report false with a fixed message rather than the exception
                    // text.
                    e.printStackTrace();
                    if (linstener != null) {
                        linstener.onValidate(false, "访问网络失败");
                    }
                }
            });
        }
    }

    private void openSetPwd() {
        // Started from mContext; the forget listener dismisses the dialog right after this call.
        Intent intent = new Intent(mContext, YSetPwdActivity.class);
        intent.putExtra("position", 3);
        mContext.startActivity(intent);
    }

    public interface OnValidateLinstener {
        public void onValidate(boolean success, String msg);
    }

    public void setOnValidateLinstener(OnValidateLinstener linstener) {
        this.linstener = linstener;
    }
}
