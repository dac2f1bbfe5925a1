/*
 * Agreement notice row, inflated from layout_item_agree, that shows "已阅读并同意" followed by an
 * agreement title in colour 5f80a7. Tapping the text opens ServiceAgreementActivity by default.
 * After setText switches the row to supplier mode, tapping opens a web page with the supplier
 * agreement from Keys.getSupplierAgreement() instead.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.ServiceAgreementActivity;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.utils.TextViewChangeColorUtils;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.Keys;

public class ItemAgreeView extends ViewCreator {
    private TextView mTvAgree;
    private LinearLayout mLLRoot;
    /**
     * Picks the click target; only setText sets it, and nothing sets it back to false.
     */
    private boolean isSupplier = false;

    public ItemAgreeView(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_agree;
    }

    @Override
    public void initView(View rootView) {
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mTvAgree = (TextView) findViewById(R.id.tv_agree);

        // The sides get 28dp each and the top 10dp; setPadding always forces the bottom to 0.
        setPadding(DensityUtil.dp2px(28), DensityUtil.dp2px(10));

        Spannable agree = TextViewChangeColorUtils.changeColor("已阅读并同意", "《示例商城服务协议》", "", "5f80a7");
        mTvAgree.setText(agree);
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes ClickAspect record the click even if starting the activity
                // throws.
                try {
                    if(!isSupplier){
                        startActivity(ServiceAgreementActivity.class);
                    }else{
                        WebUtils.getInstance().startActivity(getAppActivity(), "示例商城供应商协议",
                                Keys.getSupplierAgreement());
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
    /**
     * The left value is reused for the right side so the row stays symmetric.
     */
    public void setPadding(int left, int top) {
        mLLRoot.setPadding(left, top, left, 0);
    }

    /**
     * Despite its name, this switches the row to supplier mode and relabels it. It needs initView
     * to have run first, because mTvAgree is only assigned there.
     */
    public void setText() {
        isSupplier = true;
        Spannable agree = TextViewChangeColorUtils.changeColor("已阅读并同意", "《示例商城供应商协议》", "", "5f80a7");
        mTvAgree.setText(agree);
    }



}
