/*
 * A second editable form row with its own layout, holding a name label, a text field and an
 * optional left icon, but no right icon or status label. It follows the same flow as the first
 * row. setData binds a JoinViewBean, typing copies the text into it, and isEmpty toasts the hint
 * and focuses the field when nothing was entered. addJoinView builds, fills and appends a row in
 * one call.
 */
package cn.miritra.yctone.activity.login.view.store;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.join.JoinViewBean;
import cn.miritra.yctone.base.TextWatcherAdapter;

import com.miritra.base.titlebar.view.ViewCreator;
import com.utils.TSUtil;

public class StoreEditViewTwo extends ViewCreator {
    private JoinViewBean mJoinViewBean;
    private TextView mTvName;
    private EditText mEtContent;
    private ImageView mLeftIcon;

    public StoreEditViewTwo(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.item_store_item_two;
    }

    @Override
    public void initView(View contentView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mEtContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires setData beforehand; the bean written here is what getJoinViewBean and
                // isEmpty read.
                mJoinViewBean.text = s.toString();
            }
        });
    }

    public void setData(JoinViewBean joinViewBean) {
        mJoinViewBean = joinViewBean;
        mTvName.setText(joinViewBean.name);
        mEtContent.setHint(joinViewBean.hintText);


        int iconId = joinViewBean.leftIcon;
        // A leftIcon of 0 keeps the layout's own image.
        if (iconId != 0) {
            mLeftIcon.setImageResource(iconId);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        getContentView().setOnClickListener(onClickListener);
    }

    public JoinViewBean getJoinViewBean() {

        return mJoinViewBean;
    }

    public boolean isEmpty() {
        // Checks the bean rather than the field; the two agree because the watcher mirrors every
        // change into the bean.
        boolean isEmpty = TextUtils.isEmpty(mJoinViewBean.text);
        if (isEmpty) {
            TSUtil.show(mJoinViewBean.hintText);
            mEtContent.requestFocus();
        }
        return isEmpty;
    }

    public EditText getEtContent() {
        return mEtContent;
    }

    public static StoreEditViewTwo addJoinView(Activity activity, ViewGroup parent, String name, String hint, int rs) {
        StoreEditViewTwo storeEditViewTwo = new StoreEditViewTwo(activity, parent);
        JoinViewBean joinViewBean = new JoinViewBean(name, hint);
        // addJoinView sets leftIcon after construction, since the two-argument JoinViewBean
        // constructor takes no icon.
        joinViewBean.leftIcon = rs;
        storeEditViewTwo.setData(joinViewBean);
        parent.addView(storeEditViewTwo.getContentView());
        return storeEditViewTwo;
    }

}
