/*
 * Tappable row that shows a label and a value the caller sets with setText, rather than one typed
 * in. Taps on the whole row or on the value text both go to the OnItemClickListener. The hint
 * given to addItem is reused by isEmpty as the toast when no value has been set.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.utils.ColorUtils;
import com.utils.TSUtil;

public class BankTextItem extends ViewCreator implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvText;
    private View mLine;
    private String mHint;
    private OnItemClickListener onItemClickListener;

    public BankTextItem(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_bank_text;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        mTvName = findViewById(R.id.tv_name);
        mTvText = findViewById(R.id.tv_text);
        mLine = findViewById(R.id.v_item_bottom_line);

        // Both the row and the value text report to onClick, which treats them the same.
        mContentView.setOnClickListener(this);
        mTvText.setOnClickListener(this);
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
            if (v == mContentView || v == mTvText) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public static BankTextItem addItem(Activity activity, LinearLayout itemLayout, String name, String hint) {
        BankTextItem item = new BankTextItem(activity, itemLayout);
        item.setName(name);
        item.setHint(hint);
        itemLayout.addView(item.getContentView());
        return item;
    }

    private void setHint(String hint) {
        // The hint is stored before the null check, so isEmpty can still show it even if tv_text
        // is not bound yet.
        mHint = hint;
        if (mTvText == null) {
            return;
        }
        mTvText.setHint(hint);
    }

    private void setName(String name) {
        // If the label view is not bound yet, the name is dropped rather than stored.
        if (mTvName == null) {
            return;
        }
        mTvName.setText(name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setText(String text) {
        mTvText.setText(text);
    }

    public boolean isEmpty() {
        // Checks the displayed text after trimming; unlike the editor rows, it only shows the hint
        // toast and does not move focus.
        String text = mTvText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            TSUtil.show(mHint);
            return true;
        }
        return false;
    }

    /**
     * Receives the view that was tapped, either the row itself or its value text.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
