/*
 * Binds red-packet bill records into a single row layout. For each bean, the view type is the
 * bean's type and the row shows its description, formatted creation time, amount and status text.
 * The constructor casts the given Context to Activity, so it must be an Activity or a
 * ClassCastException is thrown.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.bean.BillRedpktListDataItemBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.utils.BaseStringUtils;

public class RecordAdapter extends XQuickAdapter<BillRedpktListDataItemBean> {

    public RecordAdapter(Context context) {
        super((Activity) context, null, new XQuickMultiSupport<BillRedpktListDataItemBean>() {
            @Override
            public boolean isSpan(BillRedpktListDataItemBean bean) {
                // Every type except 100 is reported as spanning.
                return bean.type != 100;
            }


            //        判断item布局的类型，如果类型的id等于type，就把这个布局作为item的布局
            @Override
            public int getItemViewType(BillRedpktListDataItemBean bean, int position) {
                // The view type is the bean's type as is, while getLayoutId returns the same
                // layout for every type.
                return bean.type;
            }

            //        item布局的资源id
            @Override
            public int getLayoutId(BillRedpktListDataItemBean bean, int position) {
                return R.layout.record_activity_item;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getSpanSize(BillRedpktListDataItemBean bean, int position) {
                return 0;
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, BillRedpktListDataItemBean bean, int position) {
        try {
            holder.setText(R.id.id_tv_record_title, bean.desc + "");

            holder.setText(R.id.id_tv_record_time, BaseStringUtils.getTime(bean.createTime) + "");

            holder.setText(R.id.id_tv_record_cou, bean.amount + "");
            holder.setTextColor(R.id.id_tv_record_cou, Color.parseColor(bean.amount != null && bean.amount.contains("+") ? "#DD2828" : "#333333"));

            holder.setText(R.id.id_tv_record_des, bean.statuStr + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
