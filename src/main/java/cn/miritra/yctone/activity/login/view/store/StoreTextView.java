/*
 * A display-style form row showing a name, a value TextView with a hint, a left icon, an optional
 * right icon and a bottom divider. Its value is set from outside through getTvContent. A watcher
 * copies each change into the row's JoinViewBean so that isEmpty and getJoinViewBean see it. The
 * right icon and divider are toggled by the visibility setters, and setOnClickListener makes the
 * whole row clickable.
 */
package cn.miritra.yctone.activity.login.view.store;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.join.JoinViewBean;
import cn.miritra.yctone.base.TextWatcherAdapter;

import com.miritra.base.titlebar.view.ViewCreator;
import com.utils.TSUtil;

public class StoreTextView extends ViewCreator {
    private JoinViewBean mJoinViewBean;
    private TextView mTvName;
    private TextView mTvContent;
    private ImageView mIvIcon;
    private ImageView mLeftIcon;
    private View mLine;

    public StoreTextView(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.item_store_item_text;
    }

    @Override
    public void initView(View contentView) {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvIcon = (ImageView) findViewById(R.id.iv_head_icon);
        mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mLine = findViewById(R.id.v_item_bottom_line);
        // A plain TextView still fires text watchers, so text set by code through getTvContent is
        // mirrored into the bean; setData must run first.
        mTvContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mJoinViewBean.text = s.toString();
            }
        });
    }

    public void setData(JoinViewBean joinViewBean) {
        mJoinViewBean = joinViewBean;
        mTvName.setText(joinViewBean.name);
        mTvContent.setHint(joinViewBean.hintText);
        // The bean's isEtEnable flag decides whether the value view is enabled.
        mTvContent.setEnabled(joinViewBean.isEtEnable);

        // Unlike the edit rows, this reads icon, which addJoinView passes through the
        // three-argument JoinViewBean constructor; 0 keeps the layout's image.
        int iconId = joinViewBean.icon;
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
        boolean isEmpty = TextUtils.isEmpty(mJoinViewBean.text);
        if (isEmpty) {
            TSUtil.show(mJoinViewBean.hintText);
            // When nothing has been set into the value view, the hint is toasted and focus is
            // requested on it.
            mTvContent.requestFocus();
        }
        return isEmpty;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public static StoreTextView addJoinView(Activity activity, ViewGroup parent, String name, String hint, int icon) {
        StoreTextView storeEditViewTwo = new StoreTextView(activity, parent);
        JoinViewBean joinViewBean = new JoinViewBean(name, hint, icon);
        storeEditViewTwo.setData(joinViewBean);
        parent.addView(storeEditViewTwo.getContentView());
        return storeEditViewTwo;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, as setLine does.
     */
    public void setRightIcon(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    public void setRightIconRes(int iconRes) {
        mIvIcon.setImageResource(iconRes);
    }

    public void setLine(int visibility) {
        mLine.setVisibility(visibility);
    }

}
