/*
 * Renders the feedback history as a vertical timeline. Each LayoutKeyBean keyed LK_2 carries a
 * HelpTypeBack and is bound to the d_helpback_item row. The multi-type support maps layout keys to
 * layout ids and reuses that id as the view type. convert fills each row with the date, a
 * colour-coded status badge, joined category tags and the content, and opens the feedback detail
 * page on tap. Rows with any other key get layout id 0 and are not filled in by convert.
 */
package cn.miritra.yctone.activity.me.other.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.other.bean.HelpTypeBack;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.web.WebUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;

public class OtherAdapter extends XQuickAdapter<LayoutKeyBean> {

    public OtherAdapter(Activity context) {
        super(context, null, new XQuickMultiSupport<LayoutKeyBean>() {

            @Override
            public int getLayoutId(LayoutKeyBean bean, int position) {
                // Only LK_2 maps to a layout; every other key falls through and returns 0.
                switch (bean.getLayoutKey()) {
                    case LK_2:// 反馈记录
                        return R.layout.d_helpback_item;
                }
                return 0;
            }

            /**
             * 返回对应的类型
             */
            @Override
            public int getItemViewType(LayoutKeyBean bean, int position) {
                // The layout id doubles as the view type, so rows sharing a layout also share one
                // view type.
                return getLayoutId(bean, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean bean) {
                // Every key except "lk_is_span" reports as spanning, and getSpanSize below gives
                // those keys size 2 while "lk_is_span" gets size 1.
                return !"lk_is_span".equals(bean.getLayoutKey());
            }

            @Override
            public int getSpanSize(LayoutKeyBean item, int position) {
                /// 是否全屏显示
                return "lk_is_span".equals(item.getLayoutKey()) ? 1 : 2;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean bean, int position) {
        try {
            switch (bean.getLayoutKey()) {
                case LK_2:// 反馈记录
                    final HelpTypeBack bt = (HelpTypeBack) bean.getLayoutObj();
                    LinearLayout ll = holder.getView(R.id.ll_1);
                    // The first row gets 10dp top padding and the last row 10dp bottom padding, so
                    // the timeline has space at both ends. With a single row only the top padding
                    // applies, because the first-row check is tested first.
                    if (holder.getPosition() == 0) {
                        ll.setPadding(0, BaseUIUtils.dip2px(10), 0, 0);
                    } else if (holder.getPosition() == getData().size() - 1) {
                        ll.setPadding(0, 0, 0, BaseUIUtils.dip2px(10));
                    } else {
                        ll.setPadding(0, 0, 0, 0);
                    }
                    // 设置背景
                    holder.setBackgroundRes(R.id.img_cir, holder.getPosition() == 0 ? R.drawable.ic_hongdian2x : R.drawable.ic_huidian2x);
                    // The connecting line is hidden on the last row so the timeline ends at its
                    // final dot.
                    holder.setVisible(R.id.v_line, holder.getPosition() != getData().size() - 1);
                    holder.setText(R.id.tv_time, (BaseStringUtils.getTime(bt.createTime)) + "");
                    // This numeric text is overwritten a few lines below by the status label.
                    holder.setText(R.id.tv_stuats, bt.replyStatus + "");
                    TextView view = holder.getView(R.id.tv_stuats);
                    GradientDrawable drawable = new GradientDrawable();
                    // Status 0 gets a green badge and any other status an orange one; the fill and
                    // the stroke use the same colour.
                    drawable.setColor(Color.parseColor(bt.replyStatus == 0 ? "#E2FEE6" : "#FFF2E8"));
                    drawable.setStroke(1, Color.parseColor(bt.replyStatus == 0 ? "#E2FEE6" : "#FFF2E8"));
                    view.setBackgroundDrawable(drawable);
                    // 0 shows 受理中, 2 shows 已解决, and any other value 已受理, with green text for 0 and
                    // orange otherwise.
                    view.setText(bt.replyStatus == 0 ? "受理中" : (bt.replyStatus == 2) ? "已解决" : "已受理");
                    view.setTextColor(Color.parseColor(bt.replyStatus == 0 ? "#22B71C" : "#FF7D20"));
                    String tags = "";
                    try {
                        if (bt.types != null && bt.types.size() > 0) {
                            // Names become bracketed, comma-separated tags: types A and B give
                            // "[A],[B]", a single type gives "[A]", and none gives an empty
                            // string.
                            if (bt.types.size() > 1) {
                                for (int i = 0; i < bt.types.size(); i++) {
                                    tags = tags + "[" + bt.types.get(i).name + "]" + ((i == bt.types.size() - 1) ? "" : ",");
                                }
                            } else {
                                tags = "[" + bt.types.get(0).name + "]";
                            }
                        }
                    } catch (Exception e) {
                        // A failure while joining tags is printed, and the row still shows
                        // whatever tags were built before it.
                        e.printStackTrace();
                    }
                    holder.setText(R.id.tv_type, tags + "");
                    holder.setText(R.id.tv_content, bt.content + "");

                    // The listener is set again on every bind, so a recycled row opens the record
                    // it is currently showing.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail page URL is the feedback URL from Keys with feedbackId
                            // appended, and the click event is recorded after the page is
                            // launched.
                            WebUtils.getInstance().startActivity(getAppActivity(), "反馈详情", Keys.getFeedbackUrl() + bt.feedbackId);
                            AnalyticsManager.getInstance().sendClick("意见反馈_反馈详情");
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // Any other binding failure is printed and can leave the row only partly filled.
            e.printStackTrace();
        }
    }

    public static final String LK_2 = "lk_2";
}
