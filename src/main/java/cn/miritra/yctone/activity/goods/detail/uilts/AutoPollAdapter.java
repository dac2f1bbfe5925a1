/*
 * Binds dynamic-record beans to rows showing the user name, the record time, an optional buy count
 * and a two-colour price. When there are more than four records, the adapter reports
 * Integer.MAX_VALUE rows and wraps each position back into the list with a modulo, so the list
 * appears endless; with four or fewer, every row appears once.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.RsDynamicRecordsBean;

import com.utils.BaseStringUtils;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;
    private final List<RsDynamicRecordsBean> mData;

    public AutoPollAdapter(final Context context, final List<RsDynamicRecordsBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.goods_des_activity_fragment_19_item_1, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The modulo maps the large virtual position back into the list. For example, with 6
        // records, position 13 shows record 1. An empty list never reaches this line, because
        // getItemCount then returns 0.
        final RsDynamicRecordsBean rsDynamicRecordsBean = mData.get(position % mData.size());
        holder.tv_name.setText(rsDynamicRecordsBean.getUserName());
        holder.tv_time.setText(rsDynamicRecordsBean.getRecordTime());
        // The count view is hidden when the buy number is empty, but its text is still set for
        // every row.
        holder.tv_num.setVisibility(BaseStringUtils.isEmpty(rsDynamicRecordsBean.getBuyNum()) ? View.GONE : View.VISIBLE);
        holder.tv_num.setText(rsDynamicRecordsBean.getBuyNum());
        // The fee is shown in red, followed by the unit in grey; Html.fromHtml turns the font tags
        // into styled text.
        String price = "<font color=\"#DD2828\">" + rsDynamicRecordsBean.getBargainFee() + "</font><font color=\"#666666\">元</font>";
        holder.tv_price.setText(Html.fromHtml(price));
    }

    @Override
    public int getItemCount() {
        // For example, 4 records give 4 rows, but 5 records give Integer.MAX_VALUE rows.
        return mData.size() <= 4 ? mData.size() : Integer.MAX_VALUE;
    }

    /**
     * Looks up the four text views once for each inflated row, so binding does not search the view
     * tree again.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_num;
        public TextView tv_price;

        public BaseViewHolder(final View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }

    }

}
