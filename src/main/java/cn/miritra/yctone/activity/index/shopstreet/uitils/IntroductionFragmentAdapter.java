/*
 * Shows a mixed list of BaseBean rows in which each row's type field gives its view type. Type 1
 * rows show a title and a description; any other row uses the line_cc layout with nothing bound.
 */
package cn.miritra.yctone.activity.index.shopstreet.uitils;

import android.content.Context;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

public class IntroductionFragmentAdapter extends RcyQuickAdapter<BaseBean> {

    private Context mContext;

    public IntroductionFragmentAdapter(Context context) {
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean data) {
                return data.type;
            }

            @Override
            public int getLayoutId(int position) {
                // An argument of 1 selects the introduction layout; any other value, such as 0 or
                // 2, falls back to line_cc.
                if (position == 1) {
                    return R.layout.shop_street_introduction;
                }
                return R.layout.line_cc;
            }
        });
        mContext = context;
    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean bean, int position) {
        if (bean.type == 1) {
            // The empty-string prefix turns a null des or extra into the text "null" rather than
            // passing null to setText.
            holder.setText(R.id.shop_street_introduction_tv_title, "" + bean.des);
            holder.setText(R.id.shop_street_introduction_tv_des, "" + bean.extra);
        }
    }
}
