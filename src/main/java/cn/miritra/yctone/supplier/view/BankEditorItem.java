/*
 * Labeled text input row with an optional icon on the right. addItem builds the row, sets its
 * label, hint and icon, and appends it to the given layout. The hint is kept so that isEmpty can
 * reuse it as the toast when the field is blank. Taps on the icon go to whatever listener
 * setOnRightClick registered, and the bottom line turns red while the field has focus.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.utils.ColorUtils;
import com.utils.TSUtil;

public class BankEditorItem extends ViewCreator implements View.OnClickListener {

    private ImageView mIvRight;
    private TextView mTvName;
    private XClearEditText mEtText;
    private View mLine;
    private View.OnClickListener onRightClick;
    private String mHint;

    public BankEditorItem(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_bank_editor;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        mIvRight = findViewById(R.id.iv_right_icon);
        mTvName = findViewById(R.id.tv_name);
        mEtText = findViewById(R.id.et_text);
        mLine = findViewById(R.id.v_item_bottom_line);

        mEtText.setFocusChangeListener(new XClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                setLineColor(hasFocus);
            }
        });

        mIvRight.setOnClickListener(this);
    }
    private void setLineColor(boolean hasFocus) {
        if (hasFocus) {
            mLine.setBackgroundColor(ColorUtils.colorPrimaryRed());
        } else {
            mLine.setBackgroundColor(ColorUtils.getColorE6());
        }
    }

    /**
     * Exposes the underlying field, so callers can attach watchers or filters beyond what this row
     * sets.
     */
    public EditText getEtContent() {
        return mEtText;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mIvRight) {
                // With no right-click listener set, a tap on the icon does nothing beyond click
                // tracking.
                if (onRightClick != null) {
                    onRightClick.onClick(v);
                }
            }


        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * rightIcon is a drawable resource id, and 0 means no icon.
     */
    public static BankEditorItem addItem(Activity activity, LinearLayout itemLayout, String name, String hint, int rightIcon) {
        BankEditorItem item = new BankEditorItem(activity, itemLayout);
        item.setName(name);
        item.setHint(hint);
        item.setRightIcon(rightIcon);
        itemLayout.addView(item.getContentView());
        return item;
    }

    private void setRightIcon(int rightIcon) {
        // Zero hides the icon with INVISIBLE, which keeps its space, so the row's layout is the
        // same with or without an icon.
        if (rightIcon != 0) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(rightIcon);
        } else {
            mIvRight.setVisibility(View.INVISIBLE);
        }
    }

    private void setHint(String hint) {
        // Stored for isEmpty, where it doubles as the toast text.
        mHint = hint;
        mEtText.setHint(hint);
    }

    private void setName(String name) {
        mTvName.setText(name);
    }

    /**
     * When the trimmed text is empty, shows the hint as a toast, refocuses the field and returns
     * true; a value of "  " counts as empty.
     */
    public boolean isEmpty() {
        String text = mEtText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            TSUtil.show(mHint);
            mEtText.requestFocus();
            return true;
        }
        return false;
    }

    public void setOnRightClick(View.OnClickListener onRightClick) {
        this.onRightClick = onRightClick;
    }

    public void setInputType(int type) {
        mEtText.setInputType(type);
    }


    /**
     * The value is trimmed, so "  6222 " comes back as "6222".
     */
    public String getText() {
        return mEtText.getText().toString().trim();
    }

}
