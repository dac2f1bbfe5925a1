/*
 * Binds the rows of the gift bottom sheet from BaseBean items, and each item's type picks the
 * layout: 1 is a text description, 2 is a gift goods row and 3 is a gift rule the user can pick.
 * For goods rows it keeps preferIds, the set of goods ids that are checked. Each bind rebuilds
 * that set from the bean's select state, and checkbox taps change it; the owning CarDialogFragment
 * reads it when the sheet closes. Tapping a rule row closes that fragment and posts the chosen
 * rule on the default EventBus. Tapping a goods row opens that goods item's detail page.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesGoodsBean;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class CarDialogAdapter extends XQuickAdapter<BaseBean> {

    /**
     * The owning sheet; taps on rule rows dismiss it.
     */
    private CarDialogFragment mCarDialogFragment;

    public CarDialogAdapter(CarDialogFragment carDialogFragment) {
        // No initial list is passed here; the fragment appends rows later through add.
        super(carDialogFragment.getActivity(), null, new XQuickMultiSupport<BaseBean>() {

            @Override
            public int getLayoutId(BaseBean bean, int itemViewType) {
                // Any type other than 1, 2 or 3 falls through to the line layout.
                switch (bean.type) {
                    case 1:
                        return R.layout.car_shop_rules_text_1;
                    case 2:
                        return R.layout.car_shop_rules_text_2;
                    case 3:
                        return R.layout.car_shop_condition_gift_item;// 选择赠品
                }
                return R.layout.line_cc;
            }

            @Override
            public int getItemViewType(BaseBean bean, int position) {
                return bean.type;
            }

            @Override
            public boolean isSpan(BaseBean bean) {
                // Every type except 100 is reported as spanning.
                return bean.type != 100;
            }

            @Override
            public int getSpanSize(BaseBean bean, int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }
        });
        mCarDialogFragment = carDialogFragment;
    }

    /**
     * Goods ids that are checked. Each bind adds or removes a goods row's id according to its
     * select state, and the checkbox handler adds or removes it on a tap, so the size is the live
     * count that is checked against maxSelectedNum. It is public so the fragment can compare it
     * with the starting selection on dismiss.
     */
    public HashSet<String> preferIds = new HashSet<>();

    @Override
    public void convert(QuickViewHolder helper, BaseBean carGroupBean, int position) {
        try {
            // Any exception while binding is caught below and only logged, which can leave the row
            // partly filled.
            switch (carGroupBean.type) {
                case 1:
                    if (carGroupBean instanceof BaseBean) {// 1 描述
                        helper.setText(R.id.tv_cuxiaotwo, "" + carGroupBean.des);
                    }
                    break;
                case 2:
                    if (carGroupBean.objCT instanceof RsGiftRulesGoodsBean.ActivityGoodsBean) {// 商品
                        final RsGiftRulesGoodsBean.ActivityGoodsBean bean = (RsGiftRulesGoodsBean.ActivityGoodsBean) carGroupBean.objCT;
                        // Copied into a final local so the click listener can read it; in select
                        // mode the fragment sets it from the rule's giftNum.
                        final int maxSelectedNum = bean.maxSelectedNum;

                        final TextView checkBox = (TextView) helper.getView(R.id.ckb_one);
                        // Checkboxes appear only when the fragment enabled them and a select state
                        // exists; in select mode the fragment enables them only for goods that are
                        // in stock.
                        if (bean.isShowCheckBox && bean.select != null) {
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox.setSelected(bean.select.getSelectAllOk());

                            // Syncs preferIds from the bean at every bind, so after
                            // notifyDataSetChanged the set matches the select state of each bound
                            // row.
                            if (bean.select.getSelectAllOk()) {
                                preferIds.add(bean.goodsId);
                            } else {
                                preferIds.remove(bean.goodsId);
                            }

                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Whether the row is checked is read from the view's
                                        // selected flag, which bind set from bean.select. Example
                                        // with maxSelectedNum 2: with two ids already checked,
                                        // tapping a third unchecked box shows the limit toast and
                                        // sets its status to 0. Unchecking an item removes its id,
                                        // so a later tap on another item can succeed.
                                        if (!checkBox.isSelected()) {
                                            if (preferIds.size() >= maxSelectedNum) {
                                                TSUtil.show("最多选中" + maxSelectedNum + "件赠品");
                                                bean.select.selectStatus = 0;
                                            } else {
                                                bean.select.selectStatus = 100;
                                                preferIds.add(bean.goodsId);
                                            }
                                        } else {
                                            bean.select.selectStatus = 0;
                                            preferIds.remove(bean.goodsId);
                                        }
                                        // Rebinds every row so the checkbox visuals and preferIds
                                        // are recomputed from the updated select states.
                                        notifyDataSetChanged();
                                    } finally {
                                        // Runs in finally so the click tracker is notified even if
                                        // the handler throws.
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        } else {
                            checkBox.setVisibility(View.GONE);
                        }

                        // 名字
                        TextView nameOneTextView = (TextView) helper.getView(R.id.tv_name_one);
                        String name;
                        // Names of 16 or more characters are cut to their first 16 and followed by
                        // "... ", the gift count and the description. A 16-character name is also
                        // cut this way, while a 10-character name is shown whole with ", " before
                        // the gift text. A null or empty name takes the else branch.
                        if (!TextUtils.isEmpty(bean.goodsName) && bean.goodsName.length() >= 16) {
                            name = bean.goodsName.substring(0, 16) + "... " + bean.getGiftNumStr() + bean.giftDesc;
                        } else {
                            name = bean.goodsName + ", " + bean.getGiftNumStr() + bean.giftDesc;
                        }
                        nameOneTextView.setText(name);

                        /**
                         * 是否有库存:-1:无库存
                         */
                        if (bean.stockEnough == -1) { // 没有库存
                            helper.setVisible(R.id.img_one, true);
                            nameOneTextView.setTextColor(Color.parseColor("#BFBFBF"));
                        } else {
                            helper.setVisible(R.id.img_one, false);
                            nameOneTextView.setTextColor(Color.parseColor("#4D4D4D"));
                        }

                        // 点击商品
                        helper.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    GoodDetailActivity.startActivity(getAppActivity(), ""
                                            + bean.goodsId);
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    }
                    break;
                case 3:
                    if (carGroupBean.objCT instanceof RsGiftRulesBean.DataBean) {// 3 选择赠品
                        final RsGiftRulesBean.DataBean bean = (RsGiftRulesBean.DataBean) carGroupBean.objCT;

                        helper.setText(R.id.tv_name_parent, "" + bean.ruleDetailDesc);

                        final TextView checkBoxText = (TextView) helper.getView(R.id.ckb_parent);
                        // Shows whether this rule is already the chosen one.
                        checkBoxText.setSelected(bean.select.getSelectAllOk());

                        checkBoxText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The sheet is closed first in every case. Only a rule that is
                                    // not yet selected also posts a request, so tapping the
                                    // current rule just closes the sheet.
                                    mCarDialogFragment.dismiss();
                                    if (!bean.select.getSelectAllOk()) {
                                        RqGroupBean.SelectedGiftGoods gifObj = new RqGroupBean.SelectedGiftGoods();

                                        // The request is filled from the rule's id, key and
                                        // activity type before it is posted on the default
                                        // EventBus.
                                        gifObj.giftActivityLevel = bean.id;

                                        gifObj.enabledItemElementHeadType = gifObj.enabledItemElementHeadType = bean.key;
                                        gifObj.enabledItemElementHeadId = bean.giftActivityType;

                                        EventBus.getDefault().post(gifObj);
                                    }
                                } catch (Exception e) {
                                    // Errors here are printed and the tap otherwise has no effect.
                                    e.printStackTrace();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            LG.e("=========convert");
        }
    }
}
