/*
 * Binds a RecyclerView of goods to be evaluated and writes every edit straight back into the
 * RsSentInitBean objects in dataList, which the caller reads back through getDataList. Each row
 * binds an image, a star rating, a tag layout rebuilt from the tag group for the chosen score, a
 * text field, and a photo grid recorded in treeMap by position. commentItemId, fixed at
 * construction, selects what setTwo shows. In the -1 mode it shows the anonymous checkbox, plus
 * store and logistics ratings on the last row only. In any other mode the last row instead shows
 * the ll_send_update section.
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
import cn.miritra.yctone.activity.goods.evaluate.bean.CommentTagScoreGroupVosBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsSentInitBean;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.utils.CTRatingBar;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class GoodsEvaluateSentAdapter extends RecyclerView.Adapter<GoodsEvaluateSentAdapter.ViewHolder> {

    /**
     * The beans are mutated in place by listeners and by the text watcher, so this list doubles as
     * the form state.
     */
    private List<RsSentInitBean> dataList;
    public static final int MAX = 4;
    private Activity activity;
    /**
     * Maps an adapter position to the photo grid last bound there; each bind of a position
     * overwrites its entry.
     */
    private TreeMap<Integer, GirdPhotoRecyclerView> treeMap = new TreeMap<>();
    private int commentItemId = -1;

    /**
     * Returns null for a position that has never been bound, as TreeMap.get does for a missing
     * key.
     */
    public GirdPhotoRecyclerView getIntegerGirdPhotoAdapterRecyclerViewMap(int position) {
        return treeMap.get(position);
    }

    public GoodsEvaluateSentAdapter(Activity activity, int commentItemId) {
        this.activity = activity;
        this.commentItemId = commentItemId;
        dataList = new ArrayList<>();
    }

    public List<RsSentInitBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list itself, so later edits land in the caller's beans, then rebinds
     * every row.
     */
    public void setDataList(List<RsSentInitBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_evaluate_send_activity_item, parent, false);
        // Each holder gets its own watcher, attached once in the ViewHolder and re-aimed at a
        // position on every bind.
        return new ViewHolder(view, new CustomTextWatcher());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is printed and ignored, which can leave the row only partly
        // bound.
        try {
            RsSentInitBean rsSentInitBean = dataList.get(position);
            setOne(holder, position, rsSentInitBean);
            //匿名选择、最后一项的店铺评分以及追评的显示
            setTwo(holder, position, rsSentInitBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOne(final ViewHolder holder, final int position, final RsSentInitBean rsSentInitBean) {
        BitmapManager.displayImageView(holder.id_iv_evaluate_icon, rsSentInitBean.goodsListBean.goodsImg + "", R.color.bg);

        // A new listener is installed on every bind, capturing this row's position and bean, so a
        // recycled holder never writes into the row it showed before.
        holder.id_star.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                setO(countSelected);
            }

            private void setO(int scoreDuf) {
                try {
                    //holder id_star的点击逻辑
                    dataList.get(position).scoreDuf = scoreDuf;
                    // A rating of 1 to N selects tag group 0 to N-1, e.g. 3 stars uses
                    // headScoreTagsList.get(2); a rating of 0 gives index -1, which makes get
                    // throw, and the catch below leaves the previous tags on screen.
                    int index = scoreDuf - 1;
                    TagAdapter<CommentTagScoreGroupVosBean.CommentTagVosBean> tagAdapter = new TagAdapter<CommentTagScoreGroupVosBean.CommentTagVosBean>(rsSentInitBean.headScoreTagsList.get(index).commentTagVos) {
                        @Override
                        public View getView(FlowLayout parent, int position, CommentTagScoreGroupVosBean.CommentTagVosBean bean) {
                            // Inflated against tfl_tab with attachToRoot false, so it gets that
                            // parent's layout params but is added by the flow layout itself.
                            TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.tv_server_retrun13,
                                    holder.tfl_tab, false);
                            textView.setText(bean.contentType + "");
                            return textView;
                        }
                    };
                    holder.tfl_tab.setAdapter(tagAdapter);
                    // The handler reads the bean's current scoreDuf when a selection happens, so
                    // the chosen tags are stored in the group that matches the rating at that
                    // moment. Each star level therefore keeps its own selection.
                    holder.tfl_tab.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

                        @Override
                        public void onSelected(Set<Integer> commentTagsIntegerList) {

                            try {
                                int scoreDuf = rsSentInitBean.scoreDuf;
                                rsSentInitBean.headScoreTagsList.get(scoreDuf - 1).commentTagsIntegerList.clear();
                                rsSentInitBean.headScoreTagsList.get(scoreDuf - 1).commentTagsIntegerList = commentTagsIntegerList;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Restores the selection saved earlier for this score group, so changing the
                    // rating and changing it back brings the earlier tags back.
                    tagAdapter.setSelectedList(rsSentInitBean.headScoreTagsList.get(index).getInts());
                } catch (Exception e) {
                    LG.e("---------------Exception-----setO");
                }
            }
        });

        // The listener is installed before this call, so any change callback it triggers already
        // writes into this row's bean and tag group.
        holder.id_star.setCountSelected(rsSentInitBean.scoreDuf);
        // The watcher must point at this position before setText below, because setText fires
        // afterTextChanged, which would otherwise write this text into the row the holder showed
        // last.
        holder.customTextWatcher.updatePosition(position);

        String content = rsSentInitBean.content;
        // Both branches set the text explicitly so a recycled EditText never keeps the previous
        // row's content.
        if (content == null || content.equals("")) {
            holder.edt_valuate_3.setText("");
        } else {
            holder.edt_valuate_3.setText(rsSentInitBean.content + "");
        }

        // Binds this row's commImages to the grid, with MAX and the position passed along.
        holder.recycler_view.setSelectPhotoAdapter(activity, rsSentInitBean.commImages,
                R.drawable.addpic_focused1, MAX, position);
        treeMap.put(position, holder.recycler_view);
    }

    private void setTwo(ViewHolder holder, final int position, RsSentInitBean rsSentInitBean) {
        //commentItemId==-1时显示匿名选择和店铺评分
        if (commentItemId == -1) {
            holder.ll_send_update.setVisibility(View.GONE);

            //显示匿名的选择
            holder.x_ckb_valuate_3.setVisibility(View.VISIBLE);
            holder.x_ckb_valuate_3.setChecked(rsSentInitBean.anonymous);
            holder.x_ckb_valuate_3.setOnCheckedChangeListener(new XCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int countSelected) {
                    //是否匿名的逻辑
                    dataList.get(position).anonymous = countSelected;
                }
            });

            //是否是最后一组数据
            if (position == dataList.size() - 1) {
                holder.tv_send_btm.setVisibility(View.VISIBLE);
                holder.ll_send_btm.setVisibility(View.VISIBLE);
                holder.ll_send_btm_1.setVisibility(View.VISIBLE);
                holder.ct_rb_send_btm.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onChange(int countSelected) {
                        setO(countSelected);
                    }

                    private void setO(int storeScore) {
                        try {
                            //storescore的点击逻辑
                            dataList.get(position).storeScore = storeScore;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Restores the saved store score after the listener is attached, the same order as
                // for id_star.
                holder.ct_rb_send_btm.setCountSelected(rsSentInitBean.storeScore);

                holder.ct_rb_send_btm_1.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onChange(int countSelected) {
                        setO(countSelected);
                    }

                    private void setO(int storeWuliu) {
                        try {
                            //物流的逻辑
                            dataList.get(position).storeWuliu = storeWuliu;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.ct_rb_send_btm_1.setCountSelected(rsSentInitBean.storeWuliu);
            } else {
                holder.tv_send_btm.setVisibility(View.GONE);
                holder.ll_send_btm.setVisibility(View.GONE);
                holder.ll_send_btm_1.setVisibility(View.GONE);
            }

        } else {
            //commentItemId不等于-1时隐藏匿名选择和店铺评分
            holder.x_ckb_valuate_3.setVisibility(View.GONE);
            holder.tv_send_btm.setVisibility(View.GONE);
            holder.ll_send_btm.setVisibility(View.GONE);
            holder.ll_send_btm_1.setVisibility(View.GONE);

            //当数据为最后一条时，才显示追评，否则隐藏追评
            if (position == dataList.size() - 1) {
                holder.ll_send_update.setVisibility(View.VISIBLE);
            } else {
                holder.ll_send_update.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up every child view once per holder so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TagFlowLayout tfl_tab;
        public ImageView id_iv_evaluate_icon;
        public CTRatingBar id_star;
        public GirdPhotoRecyclerView recycler_view;
        public XCheckBox x_ckb_valuate_3;
        public CustomTextWatcher customTextWatcher;
        public EditText edt_valuate_3;
        public TextView tv_send_btm;
        public LinearLayout ll_send_btm;
        public CTRatingBar ct_rb_send_btm;
        public LinearLayout ll_send_btm_1;
        public CTRatingBar ct_rb_send_btm_1;
        public LinearLayout ll_send_update;

        public ViewHolder(View itemView, CustomTextWatcher customTextWatcher) {
            super(itemView);
            id_iv_evaluate_icon = (ImageView) itemView.findViewById(R.id.iv_icon_evaluate_3);
            id_star = (CTRatingBar) itemView.findViewById(R.id.id_star);
            tfl_tab = (TagFlowLayout) itemView.findViewById(R.id.tfl_tab);
            recycler_view = (GirdPhotoRecyclerView) itemView.findViewById(R.id.recycler_view);

            x_ckb_valuate_3 = (XCheckBox) itemView.findViewById(R.id.x_ckb_valuate_3);
            tv_send_btm = (TextView) itemView.findViewById(R.id.tv_send_btm);
            ll_send_btm = (LinearLayout) itemView.findViewById(R.id.ll_send_btm);
            ct_rb_send_btm = (CTRatingBar) itemView.findViewById(R.id.ct_rb_send_btm);
            ll_send_btm_1 = (LinearLayout) itemView.findViewById(R.id.ll_send_btm_1);
            ct_rb_send_btm_1 = (CTRatingBar) itemView.findViewById(R.id.ct_rb_send_btm_1);

            this.customTextWatcher = customTextWatcher;
            edt_valuate_3 = (EditText) itemView.findViewById(R.id.edt_valuate_3);
            // Added once and never removed; only its position changes, through updatePosition in
            // setOne.
            edt_valuate_3.addTextChangedListener(customTextWatcher);

            ll_send_update = (LinearLayout) itemView.findViewById(R.id.ll_send_update);
        }
    }

    /**
     * Writes the field's text into the bean at the position it was last given. The private
     * constructor means it is created only by this adapter, one per holder.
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
