/*
 * Builds one labelled address form row with a name label, an editable field, a read-only text that
 * can replace the field, and an optional icon that also works as an on/off default switch.
 * addJoinView creates the row, binds a JoinViewBean through setData and appends the row to the
 * parent; after that, each edit of the field is copied into the bean's text. The default flag
 * lives in isDefault. It is changed by isDefault(boolean), or by icon taps while isClick is true,
 * drawn by changeDefaultUI and read back by getDefault as "1" or "0". isEmpty checks the field
 * and, when it is blank, toasts the bean's hint.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.join.JoinViewBean;
import cn.miritra.yctone.base.TextWatcherAdapter;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

public class SupplierAddressEditorItem extends ViewCreator {
    private EditText mEtContent;
    private TextView mTvContent;
    private TextView mTvName;
    private ImageView mIvIcon;

    /**
     * Bound by setData; the text watcher writes into it, so setData has to run before the field's
     * text changes.
     */
    private cn.miritra.yctone.activity.login.view.join.JoinViewBean mJoinViewBean;

    public SupplierAddressEditorItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_address_editor;
    }

    /**
     * Gate for icon taps: after setClick(false) taps no longer toggle the flag, but
     * isDefault(boolean) can still change it.
     */
    private boolean isClick = true;

    @Override
    public void initView(View mRootView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvIcon = (ImageView) findViewById(R.id.iv_head_icon);
        // The icon and the read-only text start hidden; setData reveals the icon only for a
        // non-zero resource, and setCenterTextStyle reveals the text.
        mIvIcon.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);

        mEtContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps bean.text equal to the untrimmed field content on every change, including
                // changes made through setText.
                mJoinViewBean.text = s.toString();
            }
        });

        // image view onclick: toggles the default state
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each allowed tap flips the flag and redraws, e.g. off becomes on and
                    // ic_supplier_on is shown; the finally block reports the click to ClickAspect
                    // even when the toggle is skipped.
                    if (isClick) {
                        isDefault = !isDefault;
                        changeDefaultUI();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setData(cn.miritra.yctone.activity.login.view.join.JoinViewBean mJoinViewBean) {
        this.mJoinViewBean = mJoinViewBean;
        mTvName.setText(mJoinViewBean.name);
        // The same hint goes on both views, so whichever one is visible shows it.
        mEtContent.setHint(mJoinViewBean.hintText);
        mTvContent.setHint(mJoinViewBean.hintText);
        // An icon value of 0 means no icon, and the image stays GONE.
        if (mJoinViewBean.icon != 0) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(mJoinViewBean.icon);
        }
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        getContentView().setOnClickListener(listener);
    }

    public JoinViewBean getJoinViewBean() {
        return mJoinViewBean;
    }

    /**
     * Shows the hint and focuses the input when it is empty.
     *
     * @return whether the input is empty
     */
    public boolean isEmpty() {
        // Uses the trimmed text, so a field holding only spaces counts as empty.
        boolean emptyText = TextUtils.isEmpty(getEtText());
        if (emptyText) {
            TSUtil.show(mJoinViewBean.hintText);
            mEtContent.requestFocus();
        }
        return emptyText;
    }

    public EditText getEtContent() {
        return mEtContent;
    }

    public String getEtText() {
        return mEtContent.getText().toString().trim();
    }

    /**
     * Reads the read-only text, which setText fills together with the field.
     */
    public String getText() {
        return mTvContent.getText().toString().trim();
    }

    /**
     * The row is constructed against linearLayout but only appended here, after setData, so it
     * enters the layout already filled.
     */
    public static SupplierAddressEditorItem addJoinView(Activity activity, ViewGroup linearLayout, String title, String hintText, int icon) {
        SupplierAddressEditorItem joinView = new SupplierAddressEditorItem(activity, linearLayout);
        JoinViewBean bean = new JoinViewBean(title, hintText);
        bean.icon = icon;
        joinView.setData(bean);
        linearLayout.addView(joinView.getContentView());
        return joinView;
    }

    public void setEditTextEnable(boolean enable) {
        mEtContent.setEnabled(enable);
    }

    public void setEditTextVisible(int enable) {
        mEtContent.setVisibility(enable);
    }

    public void setTextStyle() {
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public void setCenterTextStyle() {
        mTvContent.setVisibility(View.VISIBLE);
        mEtContent.setVisibility(View.GONE);
    }

    /**
     * Writes both views; the field's change also reaches the bean through the text watcher.
     */
    public void setText(String text) {
        mEtContent.setText(text);
        mTvContent.setText(text);
    }

    private boolean isDefault;

    public void isDefault(boolean isDefault) {
        this.isDefault = isDefault;
        changeDefaultUI();
    }

    /**
     * Replaces whatever image setData put on the icon, because the switch and the custom icon
     * share the same ImageView.
     */
    private void changeDefaultUI() {
        if (isDefault) {
            mIvIcon.setImageResource(R.drawable.ic_supplier_on);
        } else {
            mIvIcon.setImageResource(R.drawable.ic_supplier_off);
        }
    }

    /**
     * Maps the flag to the string "1" for on and "0" for off.
     */
    public String getDefault() {
        String isDefault = "0";
        if (this.isDefault) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }

        return isDefault;
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
