/*
 * One editable form row for store details: a name label, a text field with a hint, an optional
 * left icon and a right-hand status label. Each keystroke is copied into the row's JoinViewBean,
 * so getJoinViewBean().text holds the latest input. isEmpty validates that input by showing the
 * hint as a toast and focusing the field. addJoinView creates a row, fills it and appends it to
 * the parent in one call.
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

public class StoreEditView extends ViewCreator {
    private JoinViewBean mJoinViewBean;
    private TextView mTvName;
    private EditText mEtContent;
    private ImageView mIvIcon;
    private ImageView mLeftIcon;
    private TextView mTvRight;

    public StoreEditView(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.item_store_item_one;
    }

    @Override
    public void initView(View contentView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvIcon = (ImageView) findViewById(R.id.iv_head_icon);
        mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        // The right-hand head icon is hidden in this row.
        mIvIcon.setVisibility(View.GONE);
        mEtContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setData must have run before any text change, since the watcher writes into
                // mJoinViewBean.
                mJoinViewBean.text = s.toString();
            }
        });
    }

    public void setData(JoinViewBean joinViewBean) {
        mJoinViewBean = joinViewBean;
        mTvName.setText(joinViewBean.name);
        mEtContent.setHint(joinViewBean.hintText);

        int iconId = joinViewBean.leftIcon;
        // A value of 0 means no icon, leaving whatever the layout shows.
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
        // Both null and "" count as empty; whitespace-only text does not.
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

    public static StoreEditView addJoinView(Activity activity, ViewGroup parent, String name, String hint, int rs) {
        StoreEditView storeEditView = new StoreEditView(activity, parent);
        JoinViewBean joinViewBean = new JoinViewBean(name, hint);
        joinViewBean.leftIcon = rs;
        storeEditView.setData(joinViewBean);
        parent.addView(storeEditView.getContentView());
        return storeEditView;
    }


    public void setRightData(String status) {
        // 未认证
        if ("0".equals(status) || "95".equals(status)) {
            mTvRight.setText("未认证");
        } else if ("10".equals(status)) {
            mTvRight.setText("认证失败");
        } else if ("98".equals(status)) {
            mTvRight.setText("认证中");
        } else if ("100".equals(status)) {
            mTvRight.setText("已认证");
        } else {
            mTvRight.setText("未知");
        }

    }


}
