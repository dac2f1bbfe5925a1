/*
 * Builds the row adapter for the brand list and keeps the list it was given so callers can search
 * it. getAdapter creates a new linear-layout adapter that binds each brand's icon and name and
 * draws a divider after the last brand of each letter group. A row tap goes back to the owning
 * activity, which must be a BrandActivity, to open that brand's goods.
 */
package cn.miritra.yctone.activity.index.brand;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class BrandItemAdapter {
    private List<BrandCateItemBean> list;
    private Activity mActivity;
    private VQuickAdapter<BrandCateItemBean> mAdapter;

    public BrandItemAdapter(Activity activity, List<BrandCateItemBean> list) {
        mActivity = activity;
        this.list = list;
    }

    /**
     * Each call creates a new adapter and replaces mAdapter; rows are laid out one per line by
     * LinearLayoutHelper.
     */
    public VQuickAdapter getAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        mAdapter = new VQuickAdapter<BrandCateItemBean>(list, helper, R.layout.brand_item_brand) {
            @Override
            public void convert(QuickViewHolder helper, final BrandCateItemBean item, int position) {
                helper.setImageUrl(R.id.iv_head_icon, item.brandIco);
                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                tvName.setText(item.brandName);

                // Hidden first because recycled rows keep the last visibility.
                helper.setVisible(R.id.v_item_bottom_line, View.GONE);

                // 下一条的首字母不同时显示分隔线
                if (position < getData().size() - 1) {
                    BrandCateItemBean bean = (BrandCateItemBean) getData().get(position + 1);
                    if (!item.nameFast.equals(String.valueOf(bean.nameFast))) {
                        helper.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
                    }
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A failure in the cast or navigation is caught and ignored; the
                            // finally block reports the click to ClickAspect either way.
                            BrandActivity activity = (BrandActivity) mActivity;
                            activity.openGoodsList(item);
                        } catch (Exception e) {
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                // Every row reports the same view type, 6.
                return 6;
            }
        };
        return mAdapter;
    }

    /**
     * The same list given to the constructor; the letter index searches it by position.
     */
    public List<BrandCateItemBean> getList() {
        return list;
    }
}
