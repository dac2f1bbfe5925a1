/*
 * Shows a tappable attribute-selection row for a goods preview. setData stores the
 * GoodsPreviewData and puts its first attribute name in the label; a tap then opens a
 * ChooseAttrsDialog filled with that stored data. addItem creates the item and appends it to the
 * given LinearLayout.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.alert.ChooseAttrsDialog;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

// 商品属性选择
public class GoodsChooseAttrsItem extends ViewCreator implements View.OnClickListener {

    private TextView mTvAttrs;

    public GoodsChooseAttrsItem(Activity mAppActivity, ViewGroup viewGroup) {
        super(mAppActivity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_goods_preview_choose_attrs;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View view) {
        mTvAttrs = findViewById(R.id.tv_chose_attr);
        mTvAttrs.setOnClickListener(this);
    }

    public static GoodsChooseAttrsItem addItem(Activity mActivity, LinearLayout ll_content) {
        GoodsChooseAttrsItem item = new GoodsChooseAttrsItem(mActivity, ll_content);
        ll_content.addView(item.getContentView());
        return item;
    }

    /**
     * Null until setData runs; onClick uses this to skip the dialog before any data arrives.
     */
    private GoodsPreviewData mData;


    public void setData(GoodsPreviewData data) {
        this.mData = data;
        // The label is a fixed prompt, a space, then the first attribute name.
        mTvAttrs.setText("请选择 " + data.getFirstAttrName());
    }

    @Override
    public void onClick(View v) {
        try {
            if (mData != null) {
                ChooseAttrsDialog dialog = new ChooseAttrsDialog(getAppActivity());
                dialog.setData(mData);
                dialog.show();
            }
        } finally {
            // This sits in finally so that the click is reported to ClickAspect even if building
            // or showing the dialog throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
