/*
 * Multi-type list adapter for study rows wrapped in LayoutKeyBean. Each row's layout key selects
 * one of three item layouts, and any other key falls back to a separator line layout. The chosen
 * layout id also serves as the view type. Rows keyed "lk_is_span" get span size 1 and all others
 * get 2. convert fills article fields from a ListItem payload and opens the article detail screen
 * on a row click; rows whose payload is not a ListItem are left unbound.
 */
package cn.miritra.yctone.activity.index.study.utils;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.bean.StudyLayoutKey;
import cn.miritra.yctone.bean.ListItem;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;

public class StudyHouseAdapter extends XQuickAdapter<LayoutKeyBean> {
    public StudyHouseAdapter(Activity context) {
        super(context, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getViewTypeCount() {
                // Declares 10 view types, although getItemViewType returns at most four distinct
                // layout ids.
                return 10;
            }

            @Override
            public int getLayoutId(LayoutKeyBean bean, int position) {
                // A switch on a String throws a NullPointerException if the layout key is null.
                switch (bean.getLayoutKey()) {
                    case StudyLayoutKey.LK_STUDY_LAYOUT_1:
                        return R.layout.study_house_item_1;
                    case StudyLayoutKey.LK_STUDY_LAYOUT_2:
                        return R.layout.study_house_item_2;
                    case StudyLayoutKey.LK_STUDY_LAYOUT_3:
                        return R.layout.study_house_item_3;

                    default:
                        // LK_STUDY_LAYOUT_4 and any unknown key land here.
                        return R.layout.line_cc;
                }
            }

            @Override
            public int getItemViewType(LayoutKeyBean t, int position) {
                // Using the layout id as the view type means rows with the same layout share
                // recycled views.
                return getLayoutId(t, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean layoutKeyBean) {
                // Returns true for every key except "lk_is_span".
                return !"lk_is_span".equals(layoutKeyBean.getLayoutKey());
            }

            @Override
            public int getSpanSize(LayoutKeyBean layoutKeyBean, int position) {
                // For example, "lk_is_span" gives 1 and LK_STUDY_LAYOUT_1 gives 2.
                if ("lk_is_span".equals(layoutKeyBean.getLayoutKey()))
                    return 1;
                return 2;
            }
        });
    }

    @Override
    public void convert(final QuickViewHolder holder, LayoutKeyBean layoutKeyBean, int position) {
        try {
            // instanceof is false for null, so rows without a payload are skipped too.
            if (!(layoutKeyBean.getLayoutObj() instanceof ListItem)) return;
            final ListItem bean = (ListItem) layoutKeyBean.getLayoutObj();
            try {
                // Appending "" turns a null field into "null"; viewNum 12 shows as "12看过".
                holder.setText(R.id.tv_title, bean.title + "");
                holder.setImageUrl(R.id.iv_icon, bean.thumbImg, R.drawable.c_ef);
                holder.setText(R.id.tv_0, bean.viewNum + "看过");
                holder.setText(R.id.tv_1, bean.replyNum + "");
                holder.setText(R.id.tv_2, bean.praiseNum + "");
                // The listener is set on the whole row view and replaced on every bind, and it
                // captures this row's bean.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AStart.articleDetailActivity(getAppActivity(), bean.articleId);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                holder.setText(R.id.m_tv_date, bean.createTimeString + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
