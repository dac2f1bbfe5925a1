/*
 * Input row with a left icon, two optional right icons and an underline, inflated from
 * layout_item_edit. It is normally built through the static create methods, which apply a
 * JoinViewBean and append the row to its parent. By default the first right icon toggles password
 * visibility until setRightOneClick replaces that listener. Focus changes recolour the underline,
 * and isEmpty uses the bean's hint as its warning message.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.join.JoinViewBean;
import cn.miritra.yctone.utils.UIUtils;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.ColorUtils;
import com.utils.TSUtil;

public class ItemEditView extends ViewCreator {

    private LinearLayout mLLRoot;
    private ImageView mIvIcon;
    private ImageView mIvRight1;
    private ImageView mIvRight2;
    private XClearEditText mEtText;
    private View mLine;
    /**
     * Set only by setData through create; isEmpty reads its hintText, so a row built without
     * create has no message to show.
     */
    private JoinViewBean mJoinBean;
    /**
     * Starts hidden and flips on each tap of the first right icon.
     */
    private boolean isSee = false;

    public ItemEditView(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_edit;
    }

    @Override
    public void initView(View rootView) {
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mIvIcon = (ImageView) findViewById(R.id.iv_head_icon);
        mIvRight1 = (ImageView) findViewById(R.id.iv_right_icon1);
        mIvRight2 = (ImageView) findViewById(R.id.iv_right_icon2);
        mEtText = (XClearEditText) findViewById(R.id.et_text);
        mLine = findViewById(R.id.v_item_bottom_line);

        mEtText.setFocusChangeListener(new XClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
                setLineColor(focus);
            }
        });

        setLRPadding(DensityUtil.dp2px(28), DensityUtil.dp2px(12));

        // Default listener for the first right icon; setRightOneClick replaces it.
        mIvRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    isSee = !isSee;
                    // Applies the new state to both the field and the icon so they stay in step.
                    UIUtils.setEditTextPassVisible(mEtText, isSee, mIvRight1);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setLineColor(boolean focus) {
        if (focus) {
            mLine.setBackgroundColor(ColorUtils.colorPrimaryRed());
        } else {
            mLine.setBackgroundColor(ColorUtils.colorB8());
        }
    }

    private void setData(JoinViewBean joinBean) {
        mJoinBean = joinBean;
        // An empty hint or name keeps the layout's default text.
        if (!TextUtils.isEmpty(joinBean.hintText)) {
            mEtText.setHint(joinBean.hintText);
        }
        if (!TextUtils.isEmpty(joinBean.name)) {
            mEtText.setText(joinBean.name);
        }
        // Icon fields of 0 mean "no resource": the left icon keeps its layout default, and the
        // right icons are hidden with GONE.
        if (joinBean.leftIcon != 0) {
            mIvIcon.setImageResource(joinBean.leftIcon);
        }
        if (joinBean.icon != 0) {
            mIvRight1.setVisibility(View.VISIBLE);
            mIvRight1.setImageResource(joinBean.icon);
        } else {
            mIvRight1.setVisibility(View.GONE);
        }

        if (joinBean.icon2 != 0) {
            mIvRight2.setVisibility(View.VISIBLE);
            mIvRight2.setImageResource(joinBean.icon2);
        } else {
            mIvRight2.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same padding to both sides and always 0 to the bottom.
     */
    public void setLRPadding(int paddingLR, int top) {
        mLLRoot.setPadding(paddingLR, top, paddingLR, 0);
    }

    public EditText getEtContent() {
        return mEtText;
    }

    public void setText(String text) {
        mEtText.setText(text);
    }

    public boolean isEmpty() {
        // Blank or space-only input shows the bean's hint as a toast and moves focus to the field.
        boolean empty = TextUtils.isEmpty(mEtText.getText().toString().trim());
        if (empty) {
            TSUtil.show(mJoinBean.hintText);
            mEtText.requestFocus();
        }
        return empty;
    }

    public void setInputType(int inputType) {
        mEtText.setInputType(inputType);
    }

    /**
     * Convenience overloads build a JoinViewBean from their arguments and delegate to the
     * bean-taking create.
     */
    public static ItemEditView create(Activity activity, ViewGroup parentView, String hintText, int leftIcon) {
        return create(activity, parentView, new JoinViewBean(hintText, leftIcon));
    }

    public static ItemEditView create(Activity activity, ViewGroup parentView, String hintText, int leftIcon, int icon) {
        return create(activity, parentView, new JoinViewBean(hintText, leftIcon, icon));
    }

    public static ItemEditView create(Activity activity, ViewGroup parentView, String hintText, int leftIcon, int icon, int icon2) {
        return create(activity, parentView, new JoinViewBean(hintText, leftIcon, icon, icon2));
    }

    /**
     * setData runs before addView, so the row is populated when it is attached to the parent, and
     * the returned row is already in the layout.
     */
    public static ItemEditView create(Activity activity, ViewGroup parentView, JoinViewBean joinBean) {
        ItemEditView itemView = new ItemEditView(activity, parentView);
        itemView.setData(joinBean);
        parentView.addView(itemView.getContentView());
        return itemView;
    }

    /**
     * Replaces the default password-toggle listener on the first right icon.
     */
    public void setRightOneClick(View.OnClickListener onClickListener) {
        mIvRight1.setOnClickListener(onClickListener);
    }

    /**
     * The second right icon has no default action; this is its only listener.
     */
    public void setRightTwoClick(View.OnClickListener onClickListener) {
        mIvRight2.setOnClickListener(onClickListener);
    }

}
