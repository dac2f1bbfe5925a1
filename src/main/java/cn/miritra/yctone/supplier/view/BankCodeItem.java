/*
 * Phone number row with a button that requests an SMS code. Tapping the button checks the trimmed
 * number, and only a valid number reaches the OnGetCodeListener. The row never starts its own
 * countdown: the caller calls startTimer when the request goes out and resetTimer to restore the
 * button. onDestroyed releases the countdown and the field, and after that the text methods must
 * not be used.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.utils.CountDownUtil;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.ColorUtils;
import com.utils.TSUtil;

public class BankCodeItem extends ViewCreator implements View.OnClickListener {
    private XClearEditText mEtText;
    private View mLine;
    private TextView mTvCode;

    /**
     * Created in initView and released in onDestroyed; it is null outside that span.
     */
    private CountDownUtil mCountDownUtil;
    private OnGetCodeListener onGetCodeListener;

    public BankCodeItem(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_bank_code_editor;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        mCountDownUtil = new CountDownUtil();
        mEtText = findViewById(R.id.et_text);
        mTvCode = findViewById(R.id.tv_code);
        mLine = findViewById(R.id.v_item_bottom_line);

        // The bottom line turns primary red while the field has focus and E6 gray otherwise.
        mEtText.setFocusChangeListener(new XClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                setLineColor(hasFocus);
            }
        });
        mTvCode.setOnClickListener(this);
    }

    private void setLineColor(boolean hasFocus) {
        if (hasFocus) {
            mLine.setBackgroundColor(ColorUtils.colorPrimaryRed());
        } else {
            mLine.setBackgroundColor(ColorUtils.getColorE6());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mTvCode) {
                // Uses the same checks as checkPhone: an empty entry shows 请输入手机号, a number
                // checkMobile rejects shows 手机号不正确, and both cases return focus to the field.
                String phone = mEtText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    TSUtil.show("请输入手机号");
                    mEtText.requestFocus();
                } else if (!BaseStringUtils.checkMobile(phone)) {
                    TSUtil.show("手机号不正确");
                    mEtText.requestFocus();
                } else {
                    getCode(phone);
                }
            }
        } finally {
            // Placed in finally, so click tracking runs even if validation or the listener throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        // With no listener set, a valid number is checked and then ignored.
        if (onGetCodeListener != null) {
            onGetCodeListener.onGetCode(phone);
        }
    }

    public void startTimer() {
        // Hands the code button and the phone field to CountDownUtil, with null as the third
        // argument. Call it only before onDestroyed, because unlike resetTimer it does not check
        // for a released timer.
        mCountDownUtil.startTimer(mTvCode, mEtText, null);
    }

    public void resetTimer() {
        if (mCountDownUtil != null) {
            // reset(0) is skipped once onDestroyed has cleared the timer.
            mCountDownUtil.reset(0);
        }
    }

    /**
     * Creates the row and appends its content view to itemLayout; the returned item is the
     * caller's handle for the listener, the timer and the text.
     */
    public static BankCodeItem addItem(Activity activity, LinearLayout itemLayout) {
        BankCodeItem item = new BankCodeItem(activity, itemLayout);
        itemLayout.addView(item.getContentView());
        return item;
    }

    @Override
    public void onDestroyed() {
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
            mCountDownUtil = null;
        }
        mEtText = null;
    }


    public void setInputType(int type) {
        mEtText.setInputType(type);
    }

    /**
     * Returns true when the field is empty, the opposite sense to checkPhone, which returns true
     * for a usable number; it does not check the number's format.
     */
    public boolean isEmpty() {
        String phone = mEtText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            TSUtil.show("请输入手机号");
            mEtText.requestFocus();
            return true;
        }
        return false;
    }



    public boolean checkPhone() {
        String phone = mEtText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            TSUtil.show("请输入手机号");
            mEtText.requestFocus();
            return false;
        } else if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mEtText.requestFocus();
            return false;
        }
        return true;
    }

    public String getText(){
       return   mEtText.getText().toString().trim();
    }


    public interface OnGetCodeListener {
        void onGetCode(String phone);
    }

    public void setOnGetCodeListener(OnGetCodeListener onGetCodeListener) {
        this.onGetCodeListener = onGetCodeListener;
    }
}
