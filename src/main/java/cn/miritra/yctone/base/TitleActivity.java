/*
 * Wraps every subclass layout in a shared title layout and exposes the title bar's text and image
 * views to subclasses. onCreate calls setContentView with getLayoutId, and the override inflates
 * the title root, puts the subclass layout into its content frame, wires the title views and click
 * handlers, then installs the root. Left clicks finish the activity by default, while right and
 * center clicks do nothing unless overridden. It also owns a loading dialog, hides the soft
 * keyboard on pause and drops its view references on destroy.
 */
package cn.miritra.yctone.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.dialog.NetDialogManager;

@SuppressLint("NewApi")
public abstract class TitleActivity extends BaseActivity {
    public ImageView mIvRight0;
    public ImageView mIvRight1;
    public TextView mTvRight;
    public TextView mTvLeft;
    public TextView mTvTitle;
    public ImageView mIvRight;
    protected FrameLayout mBaseFlContent;
    protected View mTabTitle;
    public View mTitleContent;
    protected View mContentView;
    protected EditText mTvCenter;
    public View mRootView;
    protected Activity mContext;
    protected View view_line;
    protected NetDialogManager dialog;
    public View mLineView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is set before super.onCreate so it is ready for any code that super.onCreate
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置标题布局属性
        setContentView(getLayoutId());
    }

    @Override
    public void setContentView(int layoutResID) {
        dialog = new NetDialogManager(this);
        // The subclass layout is inflated without a parent and then added to
        // id_base_title_fl_content. It is shown inside the title frame, not as the window's root.
        mRootView = View.inflate(this, R.layout.act_base_title, null);
        mLineView = mRootView.findViewById(R.id.view_line);
        mContentView = View.inflate(this, layoutResID, null);
        mTitleContent = mRootView.findViewById(R.id.id_tab_content);
        mBaseFlContent = (FrameLayout) mRootView
                .findViewById(R.id.id_base_title_fl_content);
        mBaseFlContent.addView(mContentView);
        // 初始化标题属性
        initTitle(mRootView);
        // This call passes a View, so it takes the platform overload and does not re-enter the int
        // override above.
        setContentView(mRootView);
    }

    @Override
    protected void onPause() {
        // 隐藏软键盘
        KeyBoardUtils.closeKeybord(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mRootView = null;
        mContentView = null;
        mBaseFlContent = null;
        view_line = null;
        mTitleContent = null;
        dialog = null;
        mTvCenter = null;
        mTabTitle = null;
        mContext = null;
        mLineView = null;
        super.onDestroy();
    }

    /**
     * @des 初始化自定义
     */
    private void initTitle(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.id_tv_title_title);
        mTvRight = (TextView) view.findViewById(R.id.id_tv_title_right);
        mTvCenter = (EditText) view.findViewById(R.id.id_tv_title_center);
        mTvLeft = (TextView) view.findViewById(R.id.id_tv_title_left);
        mIvRight0 = (ImageView) view.findViewById(R.id.id_iv_title_right0);
        mIvRight = (ImageView) view.findViewById(R.id.id_iv_title_right);
        mIvRight1 = (ImageView) view.findViewById(R.id.id_iv_title_right1);
        // The two right icons start hidden and a subclass must show them. mIvRight0 keeps the
        // visibility set in the layout.
        mIvRight.setVisibility(View.GONE);
        mIvRight1.setVisibility(View.GONE);
        mTabTitle = view.findViewById(R.id.id_tab_content_title);
        view_line = view.findViewById(R.id.view_line);

        // 设置点击监听
        setTitleClickLinstener();

        // 设置标题名称
        if (!StringUtils.isEmpty(getSimpleTitle())) {
            mTvTitle.setText(getSimpleTitle());
        }
    }

    private void setTitleClickLinstener() {
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        mTvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCenterClick(v);
            }
        });
    }

    protected void onLeftClick(View v) {
        // By default the left title view acts as a back button.
        finish();
    }

    protected void onRightClick(View v) {
    }

    protected void onCenterClick(View v) {
    }

    /**
     * @des 显示搜索框
     */
    protected void showSearchView() {
        mTvCenter.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
    }

    protected void setText(TextView tv, String text) {
        // A null view or empty text is skipped, so the view keeps its current text.
        if (tv != null && !StringUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * @des 加载视图
     */
    protected abstract int getLayoutId();

    /**
     * @des 标题
     */
    protected abstract String getSimpleTitle();

    public void showDialog() {
        showDialog("请稍等...");
    }

    public void showDialog(String text) {
        // The dialog is made again if it is null, for example after onDestroy cleared it.
        if (dialog == null) {
            dialog = new NetDialogManager(this);
        }
        if (dialog != null) {
            dialog.setText(text);
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Dismisses only a showing dialog, so calling it twice or before showDialog does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
