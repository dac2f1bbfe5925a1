/*
 * Builds one row with a label, a text field and an optional icon that callers can make clickable.
 * addItem wraps the title and hint in a JoinViewBean, binds it with setData and appends the row;
 * every edit of the field is then copied into the bean's text. isEmpty checks the trimmed field
 * and, when it is blank, shows the hint as a toast and focuses the field. setInputType and
 * setEditEnable adjust how the field accepts input.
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
import cn.miritra.yctone.activity.login.view.join.JoinViewBean;
import cn.miritra.yctone.base.TextWatcherAdapter;

import com.miritra.base.titlebar.view.ViewCreator;
import com.utils.TSUtil;

public class SupplierExpressItem extends ViewCreator {
    private EditText mEtContent;
    private TextView mTvName;
    private ImageView mIvIcon;

    /**
     * Set by setData; it has to exist before the field changes, because the watcher writes into
     * it.
     */
    private cn.miritra.yctone.activity.login.view.join.JoinViewBean mJoinViewBean;

    public SupplierExpressItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_express;
    }

    @Override
    public void initView(View mRootView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvIcon = (ImageView) findViewById(R.id.iv_head_icon);
        // Hidden until setData receives a non-zero icon resource.
        mIvIcon.setVisibility(View.GONE);

        mEtContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text while getEtText trims it, so the two can differ by
                // surrounding spaces, e.g. " A1 " versus "A1".
                mJoinViewBean.text = s.toString();
            }
        });
    }

    public void setData(JoinViewBean mJoinViewBean) {
        this.mJoinViewBean = mJoinViewBean;
        mTvName.setText(mJoinViewBean.name);
        mEtContent.setHint(mJoinViewBean.hintText);
        // An icon of zero means no icon, so the image stays hidden.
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

    /**
     * Shows the hint and focuses the input when it is empty.
     *
     * @return whether the input is empty
     */
    public boolean isEmpty() {
        // Whitespace-only input such as "   " trims to "" and counts as empty, which triggers the
        // toast and the focus request.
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
     * The title becomes the label, hintText becomes the field hint, and icon becomes the optional
     * image.
     */
    public static SupplierExpressItem addItem(Activity activity, LinearLayout linearLayout, String title, String hintText, int icon) {
        SupplierExpressItem joinView = new SupplierExpressItem(activity, linearLayout);
        JoinViewBean bean = new JoinViewBean(title, hintText);
        bean.icon = icon;
        joinView.setData(bean);
        linearLayout.addView(joinView.getContentView());
        return joinView;
    }

    public void setText(String text) {
        // Text set here also passes through the watcher, so the bean follows it.
        mEtContent.setText(text);
    }
    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }
    public void setIconClick(View.OnClickListener l) {
        // Only the icon gets this listener; setOnClickListener targets the whole row instead.
        mIvIcon.setOnClickListener(l);
    }

    public void setEditEnable(boolean enable) {
        mEtContent.setEnabled(enable);
    }
}
