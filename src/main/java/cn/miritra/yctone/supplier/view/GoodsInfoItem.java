/*
 * Shows a goods name and spec text, folding the spec to two lines with a tap-to-expand control
 * when it runs longer. setData sets both texts, then posts a check to the spec view so the line
 * count is read after layout. The count is kept in the lineCount field, which the expand click
 * reads later.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

// 商品名称与规格描述信息
public class GoodsInfoItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvSpread;

    public GoodsInfoItem(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_goods_preview_info;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View contentView) {
        mTvName = findViewById(R.id.tv_name);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvSpread = findViewById(R.id.tv_spread);
    }

    public static GoodsInfoItem addItem(Activity mActivity, LinearLayout ll_content) {
        GoodsInfoItem item = new GoodsInfoItem(mActivity, ll_content);
        ll_content.addView(item.getContentView());
        return item;
    }

    public void setData(GoodsPreviewData data) {
        mTvName.setText(data.getGoodsName());
        mTvDesc.setText(data.getGoodsSpec());

        // Posting defers the check until the view has been laid out with the new text.
        // getLineCount called straight after setText may not reflect that text yet.
        mTvDesc.post(new Runnable() {
            @Override
            public void run() {
                lineCount = mTvDesc.getLineCount();
                // Example: a spec that wraps to 5 lines is cut to 2 and shows the expand view, and
                // a tap restores all 5 lines and hides that view. A spec of 1 or 2 lines leaves
                // the expand view untouched.
                if(lineCount > 2){
                    mTvDesc.setMaxLines(2);// 默认最多2行
                    mTvSpread.setVisibility(View.VISIBLE);

                    mTvSpread.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (lineCount > 2) {
                                    mTvDesc.setMaxLines(lineCount);
                                    mTvSpread.setVisibility(View.GONE);
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                }
            }
        });
    }

    private int lineCount;

}
