/*
 * Binds a RecyclerView of ResponseZuiPingInitBean rows and keeps the user's input in those beans,
 * which the caller reads back through getDataList. Each row shows the goods image and name from
 * rsZuiPingDataBean and opens the goods detail screen when tapped. It also has an anonymous
 * checkbox, a text field tracked by a per-holder CustomTextWatcher, and a photo grid recorded in
 * treeMap by position.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.evaluate.bean.ResponseZuiPingInitBean;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GoodsEvaluateSentZuiAdapter extends RecyclerView.Adapter<GoodsEvaluateSentZuiAdapter.ViewHolder> {
    /**
     * The beans are mutated in place by the checkbox listener and the text watcher, so this list
     * is the form state.
     */
    private List<ResponseZuiPingInitBean> dataList;
    public static final int MAX = 4;
    private Activity activity;
    /**
     * Maps an adapter position to the photo grid last bound there; rebinding a position overwrites
     * its entry.
     */
    private TreeMap<Integer, GirdPhotoRecyclerView> treeMap = new TreeMap<>();

    /**
     * Returns null for a position that has never been bound.
     */
    public GirdPhotoRecyclerView getIntegerGirdPhotoAdapterRecyclerViewMap(int position) {
        return treeMap.get(position);
    }

    public GoodsEvaluateSentZuiAdapter(Activity activity) {
        this.activity = activity;
        dataList = new ArrayList<>();
    }

    public List<ResponseZuiPingInitBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list itself, then rebinds all rows.
     */
    public void setDataList(List<ResponseZuiPingInitBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_evaluate_send_zui_activity_item, parent, false);
        // Each holder gets its own watcher, attached once and re-aimed on every bind.
        return new ViewHolder(view, new CustomTextWatcher());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ResponseZuiPingInitBean responseSentInitBean = dataList.get(position);

        holder.recycler_view.setSelectPhotoAdapter(activity,
                responseSentInitBean.commImages,
                R.drawable.addpic_focused1, MAX, position);
        treeMap.put(position, holder.recycler_view);
        // The click opens the detail screen for this row's goodsId; the finally block runs the
        // ClickAspect tracking hook even if starting the activity throws.
        holder.ll_evaluate_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Appending "" passes the text "null" when goodsId is null.
                    GoodDetailActivity.startActivity(activity, responseSentInitBean.rsZuiPingDataBean.goodsId + "");
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        BitmapManager.displayImageView(holder.iv_icon_evaluate_3, responseSentInitBean.rsZuiPingDataBean.goodsImg + "", R.color.bg);
        holder.tv_des_valuate_3.setText(responseSentInitBean.rsZuiPingDataBean.goodsName + "");

        holder.x_ckb_valuate_3.setChecked(responseSentInitBean.anonymous);
        // A new listener is set on every bind, capturing this position, so a recycled checkbox
        // writes only into the row it now shows.
        holder.x_ckb_valuate_3.setOnCheckedChangeListener(new XCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int countSelected) {
                //是否匿名的逻辑
                dataList.get(position).anonymous = countSelected;
            }
        });

        // Must come before setText below, because setText fires afterTextChanged, which would
        // otherwise store this text on the holder's previous row.
        holder.customTextWatcher.updatePosition(position);

        String content = responseSentInitBean.content;
        // Both branches set the text so a recycled EditText drops the previous row's content.
        if (content == null || content.equals("")) {
            holder.edt_valuate_3.setText("");
        } else {
            holder.edt_valuate_3.setText(responseSentInitBean.content + "");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views once; the watcher is attached to the EditText here, not in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_evaluate_3;
        public ImageView iv_icon_evaluate_3;
        public TextView tv_des_valuate_3;
        public GirdPhotoRecyclerView recycler_view;
        public XCheckBox x_ckb_valuate_3;
        public EditText edt_valuate_3;
        public CustomTextWatcher customTextWatcher;

        public ViewHolder(View itemView, CustomTextWatcher customTextWatcher) {
            super(itemView);
            ll_evaluate_3 = (LinearLayout) itemView.findViewById(R.id.ll_evaluate_3);
            iv_icon_evaluate_3 = (ImageView) itemView.findViewById(R.id.iv_icon_evaluate_3);
            tv_des_valuate_3 = (TextView) itemView.findViewById(R.id.tv_des_valuate_3);
            recycler_view = (GirdPhotoRecyclerView) itemView.findViewById(R.id.recycler_view);
            x_ckb_valuate_3 = (XCheckBox) itemView.findViewById(R.id.x_ckb_valuate_3);

            this.customTextWatcher = customTextWatcher;
            edt_valuate_3 = (EditText) itemView.findViewById(R.id.edt_valuate_3);
            edt_valuate_3.addTextChangedListener(customTextWatcher);
        }
    }

    /**
     * Stores the field's text on the bean at the position last passed to updatePosition; only this
     * adapter creates it, one per holder.
     */
    public class CustomTextWatcher implements TextWatcher {
        private int position;

        private CustomTextWatcher() {
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field is stored as ""; any other text is stored as typed.
            if (s.toString() == null || s.toString().equals("")) {
                dataList.get(position).content = "";
            } else {
                dataList.get(position).content = s.toString();
            }
        }
    }
}
