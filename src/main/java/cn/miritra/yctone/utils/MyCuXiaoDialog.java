/*
 * Bottom-anchored dialog with two modes, each showing itself as soon as it is set up.
 * setCuxiaoDialogView lists gift rows (type 1) with checkboxes and condition rows (type 2). It
 * collects chosen gift goods IDs in preferIds, limited by each gift's maxSelectedNum. The close
 * button then calls onTouchOutside, which reports preferIds with code 10000 and the positions held
 * by the first OtherBean. setUpdataCuxiaoDialog lists an activity's preferentials with the default
 * one checked. Picking one adds its preferId to the same preferIds set and reports it with code 0.
 */
package cn.miritra.yctone.utils;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.uitls.OnExListAdaptCallBackListener;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.car.ActivityBean;
import cn.miritra.yctone.bean.car.OtherBean;
import cn.miritra.yctone.bean.car.RSGiftGoodsListBean;

import com.utils.LG;

import java.util.HashSet;
import java.util.List;

public class MyCuXiaoDialog extends MyBaseDialog {
    private Context context;
    /**
     * Holds selected gift goods IDs in gift mode, or picked preferIds in the update mode. As a set
     * it keeps each ID once.
     */
    private HashSet<Integer> preferIds = new HashSet<>();
    private OnExListAdaptCallBackListener onExListAdaptCallBackListener;
    private List<BaseBean> mDatas;
    /**
     * The mode value: 3 sets a choose-gift title, and 4 sets a view-all title, hides every gift
     * checkbox and stops onTouchOutside from reporting.
     */
    private int shopCartactivityButton;
    public MyCuXiaoDialog(Context context){
        super(context, R.style.dialogct_buttom);
        this.context=context;
    }

    /**
     * mDatas is the list the gift adapter shows. Rows are matched by position, and onTouchOutside
     * reads its first element.
     */
    public MyCuXiaoDialog(Context context,List<BaseBean> mDatas){
        this(context);
        this.mDatas=mDatas;
    }

    public void setCuxiaoDialog(int shopCartactivityButton,boolean isCanceledOnTouchOutside,OnExListAdaptCallBackListener onExListAdaptCallBackListener){
            setCuxiaoDialogView(shopCartactivityButton,isCanceledOnTouchOutside,onExListAdaptCallBackListener);
    }
    public void setCuxiaoDialog(int shopCartactivityButton,boolean isCanceledOnTouchOutside){
        setCuxiaoDialogView(shopCartactivityButton,isCanceledOnTouchOutside,null);
    }

    /**
     * The listener and mode are stored in fields before the views are built, because row click
     * handlers and onTouchOutside read them later.
     */
    public void setCuxiaoDialogView(int shopCartactivityButton,boolean isCanceledOnTouchOutside,final OnExListAdaptCallBackListener onExListAdaptCallBackListener) {
        this.onExListAdaptCallBackListener=onExListAdaptCallBackListener;
        this.shopCartactivityButton=shopCartactivityButton;
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_cuxiao, null);

        mView.findViewById(R.id.img_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // onTouchOutside runs after dismiss, so closing with this button sends the current
                // gift selection back.
                onTouchOutside();
            }
        });

        TextView cux_tv_name = (TextView) mView.findViewById(R.id.cux_tv_name);

        if (this.shopCartactivityButton == 3) {
            cux_tv_name.setText("选择赠品");
        } else if (this.shopCartactivityButton == 4) {
            cux_tv_name.setText("查看所有赠品");
        }

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.x_recyclerView);

        RcyMultiItemTypeSupport support = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Item type 1 uses the gift row layout; every other type uses the second layout.
                return itemType == 1 ? R.layout.item_goods_cuxiao : R.layout.item_goods_cuxiao1;
            }

            @Override
            public int getItemViewType(int postion, BaseBean baseBean) {
                return baseBean.type;
            }
        };

        RcyQuickAdapter<BaseBean> mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, support) {

            @Override
            public void convert(RcyBaseHolder helper, BaseBean item, final int position) {
                // Any exception while binding is only logged, so that row keeps whatever the view
                // already showed.
                try {
                    if (item.type==1&&item instanceof RSGiftGoodsListBean.DataBean.GiftGoodsListBean) {
                        setOneView(helper);
                    } else if (item.type==2&&item instanceof OtherBean) {
                        OtherBean otherBean = (OtherBean) item;
                        helper.setText(R.id.tv_cuxiaotwo, otherBean.preferCondition + "");
                    }
                } catch (Exception ex) {
                    LG.e("MyCuXiaoDialog=========convert");
                }
            }

            private void setOneView(RcyBaseHolder helper) {
                // The bean is read from mDatas at the holder's adapter position, not from the item
                // passed to convert.
                final RSGiftGoodsListBean.DataBean.GiftGoodsListBean giftGoodsListBean = (RSGiftGoodsListBean.DataBean.GiftGoodsListBean) mDatas.get(helper.getAdapterPosition());
                final int maxSelectedNum = giftGoodsListBean.maxSelectedNum;
                final CheckBox ckb_one = (CheckBox) helper.getView(R.id.ckb_one);
                // Unavailable gifts (status 0) and view-all mode show no checkbox, so they never
                // change preferIds here.
                if (giftGoodsListBean.status == 0 || shopCartactivityButton == 4) {
                    ckb_one.setVisibility(View.GONE);
                } else {
                    ckb_one.setVisibility(View.VISIBLE);
                    ckb_one.setChecked(isRutrun(giftGoodsListBean.selected));
                    // Binding syncs preferIds with the bean's selected flag. The set then matches
                    // the selected rows that have been bound.
                    if (isRutrun(giftGoodsListBean.selected)) {
                        preferIds.add(giftGoodsListBean.goodsId);
                    } else {
                        preferIds.remove(giftGoodsListBean.goodsId);
                    }
                    ckb_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ckb_one.isChecked()) {
                                // This checks the count before adding. Example: with
                                // maxSelectedNum 2 and two IDs already chosen, a third tick gives
                                // 2 >= 2, so a toast shows and selected is reset to 0. The rebind
                                // below then unticks the box.
                                if (preferIds.size() >= maxSelectedNum) {
                                    TSUtil.show("最多选中" + maxSelectedNum + "件赠品");
                                    giftGoodsListBean.selected = 0;
                                } else {
                                    giftGoodsListBean.selected = 1;
                                    preferIds.add(giftGoodsListBean.goodsId);
                                }
                            } else {
                                giftGoodsListBean.selected = 0;
                                preferIds.remove(giftGoodsListBean.goodsId);
                            }
                            // Rebinding every row redraws the checkboxes from the selected flags.
                            // This is what undoes a tick the limit refused.
                            notifyDataSetChanged();
                        }
                    });
                }

                TextView tv_name_one = (TextView) helper.getView(R.id.tv_name_one);

                String goodsName;
                // Names of 16 or more characters are cut to their first 16 and followed by "... ".
                // Shorter names are followed by ", ". Both forms end with giftNum and
                // stockCondition in parentheses. Example: a 20-character name shows only its first
                // 16 characters.
                if (!TextUtils.isEmpty(giftGoodsListBean.goodsName) && giftGoodsListBean.goodsName.length() >= 16) {
                    goodsName = giftGoodsListBean.goodsName.substring(0, 16) + "... " + giftGoodsListBean.giftNum + "(" + giftGoodsListBean.stockCondition + ")";
                } else {
                    goodsName = giftGoodsListBean.goodsName + ", " + giftGoodsListBean.giftNum + "(" + giftGoodsListBean.stockCondition + ")";
                }

                tv_name_one.setText(goodsName);

                // Unavailable gifts show the img_one marker and grey text. Available ones hide it
                // and use dark text.
                if (giftGoodsListBean.status == 0) {
                    helper.setVisible(R.id.img_one, true);
                    tv_name_one.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    helper.setVisible(R.id.img_one, false);
                    tv_name_one.setTextColor(Color.parseColor("#4D4D4D"));
                }

                // A tap on the whole row asks the listener to open that gift's goods details, if a
                // listener was given.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onExListAdaptCallBackListener != null) {
                            onExListAdaptCallBackListener.onStartGoodsDes(giftGoodsListBean.goodsId);
                        }
                    }
                });

            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        setInit(mView,isCanceledOnTouchOutside);
    }

    /**
     * 修改默认活动
     *
     * @param isCanceledOnTouchOutside 点击外面是否可以取消
     */
    public void setUpdataCuxiaoDialog(boolean isCanceledOnTouchOutside, final int groupPosition, final int childPosition, final ActivityBean activity, final OnExListAdaptCallBackListener onExListAdaptCallBackListener) {
        // activity must be non-null, and its preferentials list is the adapter data.
        final List<ActivityBean.PreferentialsBean> preferentials = activity.preferentials;
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_cuxiao_1, null);
        mView.findViewById(R.id.img_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.x_recyclerView);
        RcyQuickAdapter<ActivityBean.PreferentialsBean> mAdapter = new RcyQuickAdapter<ActivityBean.PreferentialsBean>(preferentials, R.layout.item_shop_car_ct_dia) {

            @Override
            public void convert(RcyBaseHolder helper, final ActivityBean.PreferentialsBean item, int position) {
                helper.setText(R.id.tv_name_parent, item.preferCondition + "");
                CheckBox ckb_parent = (CheckBox) helper.getView(R.id.ckb_parent);
                // Only the option whose preferId equals the activity's defaultPreferId is shown
                // checked.
                ckb_parent.setChecked(item.preferId == activity.defaultPreferId);
                ckb_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // With only one option, a tap just closes the dialog. With more, the
                        // listener must be non-null, because it is called here without a check.
                        if (preferentials.size() > 1) {
                            preferIds.add(item.preferId);
                            onExListAdaptCallBackListener.onUpdataDate(0, groupPosition, childPosition, preferIds);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        setInit(mView, isCanceledOnTouchOutside);
    }

    /**
     * Shared by both modes: sets the view, makes the window full width with wrapped height at the
     * screen bottom, then shows the dialog.
     */
    private void setInit(View mView,boolean isCanceledOnTouchOutside) {
        setContentView(mView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        show();
    }

    @Override
    public void onTouchOutside() {
        if (onExListAdaptCallBackListener!=null) {
            // Reports only in gift mode, not view-all mode (4), and only when the first data item
            // is an OtherBean that carries the group and child positions.
            if (mDatas!=null&&mDatas.size() > 0&&shopCartactivityButton != 4) {
                if (mDatas.get(0) instanceof OtherBean) {
                    OtherBean giftGoodsListBean = (OtherBean) mDatas.get(0);
                    onExListAdaptCallBackListener.onUpdataDate(10000, giftGoodsListBean.groupPosition, giftGoodsListBean.childPosition, preferIds);
                }
            }
        }
    }
}
