/*
 * Dialog collecting the old password and a new one. submit validates both in order: emptiness and
 * then StringUtils.checkPwd for the old field, then the same for the new one. On success it passes
 * both to the listener and closes. On the first failure it shows a toast, focuses that field and
 * stays open.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

public class MdfPwdDialog extends BaseDialog {
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private Button mBtnSubmit;
    private OnSubmitLinstener mLinstener;

    public MdfPwdDialog(Activity act) {
        super(act);
    }

    @Override
    protected void initEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    protected void submit() {
        KeyBoardUtils.closeKeybord(mEtOldPwd, mAct);
        KeyBoardUtils.closeKeybord(mEtNewPwd, mAct);
        String oldPwd = mEtOldPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        if (StringUtils.isEmpty(oldPwd)) {
            TSUtil.show("旧密码不能为空");
            mEtOldPwd.requestFocus();
        } else if (!StringUtils.checkPwd(oldPwd)) {
            TSUtil.show("旧密码格式不正确");
            mEtOldPwd.requestFocus();
        } else if (StringUtils.isEmpty(newPwd)) {
            TSUtil.show("新密码不能为空");
            mEtNewPwd.requestFocus();
        } else if (!StringUtils.checkPwd(newPwd)) {
            TSUtil.show("新密码格式不正确");
            mEtNewPwd.requestFocus();
        } else {
            // The listener is optional and receives the raw strings; after a valid submit the
            // dialog closes even when no listener is set.
            if (mLinstener != null) {
                mLinstener.submitedLinstener(oldPwd, newPwd);
            }
            dismiss();
        }
    }

    @Override
    protected View initView() {
        return View.inflate(mAct, R.layout.pop_mdf_pwd, null);
    }

    @Override
    protected void initViews() {
        // Uses the same field and button ids as ChangePhoneDialog, but inflates them from the
        // pop_mdf_pwd layout.
        mEtOldPwd = (EditText) findView(R.id.id_et_old_pwd);
        mEtNewPwd = (EditText) findView(R.id.id_et_new_pwd);
        mBtnSubmit = (Button) findView(R.id.id_btn_submit);
    }

    public void setOnSubmitLinstener(OnSubmitLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnSubmitLinstener {
        public void submitedLinstener(String oldPwd, String newPwd);
    }
}
