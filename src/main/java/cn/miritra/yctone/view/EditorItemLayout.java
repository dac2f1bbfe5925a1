/*
 * Builds one row of the profile editor from layout_editor_item: a name label, an icon and a
 * ClearEditText. The setters that return this let a row be set up in one chain, and getText reads
 * back the trimmed input.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.miritra.yctone.R;

/**
 * 个人中心 基本资料（相同布局）
 */
public class EditorItemLayout extends ConstraintLayout {
    private TextView mTvName;
    private ImageView mIvIcon;
    private ClearEditText mEtContent;

    public EditorItemLayout(Context context) {
        this(context, null);
    }

    public EditorItemLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public EditorItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the child views can be found on it right after.
        inflate(context, R.layout.layout_editor_item, this);

        mTvName = findViewById(R.id.tv_name);
        mIvIcon = findViewById(R.id.iv_head_icon);
        mEtContent = findViewById(R.id.et_content);
    }


    public EditorItemLayout setText(CharSequence text) {
        mTvName.setText(text);
        return this;
    }

    public EditorItemLayout setHint(CharSequence text) {
        mEtContent.setHint(text);
        return this;
    }

    public EditorItemLayout setIcon(int res) {
        // Zero leaves the icon from the layout in place.
        if (res != 0) {
            mIvIcon.setImageResource(res);
        }
        return this;
    }

    public void setOnIconClick(OnClickListener listener) {
        mIvIcon.setOnClickListener(listener);
    }

    public void setEditTextEnable(boolean enable) {
        mEtContent.setEnabled(enable);
    }

    public EditorItemLayout setEditText(CharSequence text) {
        mEtContent.setText(text);
        // The clear icon is shown only while the field is enabled, so a read-only row shows its
        // text without one.
        setClearIconVisible(mEtContent.isEnabled());
        return this;
    }

    public void setClearIconVisible(boolean visible) {
        mEtContent.setClearIconVisible(visible);
    }

    public String getText() {
        return mEtContent.getText().toString().trim();
    }
}
