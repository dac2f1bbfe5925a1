/*
 * Drives a grouped RecyclerView for a shopping cart: each element of the list is one group that
 * gets a header, a run of child rows read from its objects list, and, for some header kinds, a
 * price footer. Layout resource ids double as view types, chosen from the head type and each
 * child's type code, and the bind helpers fill the matching views. Check-box taps go through the
 * setIsCheckBoxNotifyDataChanged methods, which rewrite selection fields across the group, product
 * and attribute levels, refresh, and then report to the callback.
 * notifyDataChanged(RsCarGroupBean) replaces the data and appends a disabled-goods group and a
 * separator group. The edit flag and expand flag are shared by every binding and decide which
 * selection field is shown and how many children each group exposes.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.main.shop.bean.CarGroupAdapterBean;
import cn.miritra.yctone.activity.main.shop.bean.RqCarGroupGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupDisabledBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupEnableItemBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupEnableItemGiftGoodsBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupEnableItemItemBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupHeadBarsBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupHeadBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupProductAttrBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupProductBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.groupedadapter.BaseViewHolder;
import com.miritra.base.views.groupedadapter.GroupedRecyclerViewAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class CarGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Host activity, used for dialogs, inflating disabled-goods rows and text drawables, and also
     * handed to the base adapter.
     */
    private Activity mActivity;
    /**
     * Receives the actions the adapter cannot finish itself: onAdapterClick after check-box and
     * stepper changes, with level 2 for a group, 3 for a product and 4 for an attribute, and
     * onGiftRuleOrGoods for gift and rule requests and for deleting disabled goods.
     */
    private CarGroupAdapterCallBack mCallBack;

    /**
     * Group rows in display order; the base adapter's group position is an index into this list.
     * It starts as the caller's list and is replaced by the response's enabled list in
     * notifyDataChanged(RsCarGroupBean).
     */
    private List<RsCarGroupEnableItemBean> list;

    /**
     * A null list is swapped for an empty one so getGroupCount and the selection loops can iterate
     * it directly.
     */
    public CarGroupAdapter(Activity activity, List<RsCarGroupEnableItemBean> list, CarGroupAdapterCallBack callBack) {
        super(activity);
        mActivity = activity;
        mCallBack = callBack;
        this.list = list == null ? new ArrayList<RsCarGroupEnableItemBean>() : list;
    }

    /**
     * True while the cart is in edit mode: bindings then show edtSelectStatus instead of
     * selectStatus and hide the quantity stepper.
     */
    private boolean mIsEdt = false;

    // 切换编辑状态并清空编辑选中状态
    public CarGroupAdapter setEdt(boolean isEdt) {
        // With no groups the mode is left unchanged and nothing is redrawn.
        if (list == null || list.size() <= 0) return this;
        mIsEdt = isEdt;
        // Every edit mark is cleared at group, product and attribute level, so entering or leaving
        // edit mode starts with nothing checked in edit terms.
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.select != null) {
                obj.select.edtSelectStatus = 0;
            }
            // A group may have a select holder but a null items list; its own mark is already
            // cleared above, so only the nested loops are skipped.
            if (obj.items == null) continue;
            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    obj2.select.edtSelectStatus = 0;
                    for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                        obj3.select.edtSelectStatus = 0;
                    }
                }
            }
        }
        notifyDataChanged();
        return this;
    }

    // 一级 全选 取消全部
    public void setIsCheckBoxNotifyDataChanged0(boolean isChecked) throws Exception {
        // Edit marks use 100 for checked and 0 for unchecked; the same value is written to every
        // eligible group, product and attribute, so the select-all box drives the whole cart in
        // one pass.
        for (RsCarGroupEnableItemBean obj : list) {
            // Type 10 is the separator group and type 9 the disabled-goods group appended by
            // notifyDataChanged(RsCarGroupBean); neither shows check boxes, so every selection
            // method skips both.
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            if (obj.select != null) {
                obj.select.edtSelectStatus = isChecked ? 100 : 0;
            }

            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    obj2.select.edtSelectStatus = isChecked ? 100 : 0;
                    for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                        obj3.select.edtSelectStatus = isChecked ? 100 : 0;
                    }
                }
            }
        }
        notifyDataChanged();
    }

    // 二级
    public boolean setIsCheckBoxNotifyDataChanged1(String targetId, boolean isChecked) throws Exception {
        // The result is true only when no visited group ends with an edit mark of 0.
        boolean allSelected = true;
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            // Only the group whose header target id matches is rewritten, together with all its
            // products and attributes.
            if (BaseStringUtils.equals(targetId, obj.head.targetDetail.targetId)) {
                if (obj.select != null) {
                    obj.select.edtSelectStatus = isChecked ? 100 : 0;
                }
                for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                    for (RsCarGroupProductBean obj2 : obj1.productItems) {
                        obj2.select.edtSelectStatus = isChecked ? 100 : 0;
                        for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                            obj3.select.edtSelectStatus = isChecked ? 100 : 0;
                        }
                    }
                }
            }
            // Other eligible groups are still inspected so the result covers the whole cart; the
            // scan stops early only when the tapped group itself ends up unchecked, since the
            // result is already false by then.
            if (obj.select.edtSelectStatus == 0) {
                allSelected = false;
                if (BaseStringUtils.equals(targetId, obj.head.targetDetail.targetId)) {
                    break;
                }
            }
        }
        notifyDataChanged();
        return allSelected;
    }

    // 三级
    public boolean setIsCheckBoxNotifyDataChanged2(int goodsId, boolean isChecked) throws Exception {
        // Group marks are rebuilt from their products: each group is set to 100 first and dropped
        // to 0 as soon as one of its products is unchecked. Example: a group with products A at
        // 100 and B at 0 ends at 0, and the method returns false.
        boolean allSelected = true;
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            if (obj.select != null) {
                obj.select.edtSelectStatus = 100;
            }
            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    // Checking or unchecking a product cascades the same mark to all of its
                    // attributes.
                    if (goodsId == obj2.goodsId) {
                        obj2.select.edtSelectStatus = isChecked ? 100 : 0;
                        for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                            obj3.select.edtSelectStatus = isChecked ? 100 : 0;
                        }
                    }
                    // allSelected only turns false for groups that have a select holder. The inner
                    // loop ends at the tapped product when it becomes unchecked; skipping the
                    // products after it cannot change the group's mark, which is already 0.
                    if (obj2.select.edtSelectStatus == 0) {
                        if (obj.select != null) {
                            obj.select.edtSelectStatus = 0;
                            allSelected = false;
                            if (goodsId == obj2.goodsId) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataChanged();
        return allSelected;
    }

    // 四级
    public boolean setIsCheckBoxNotifyDataChanged3(int goodsAttrId, boolean isChecked) throws Exception {
        // Group and product marks are both recomputed from attributes: each is set to 100 first
        // and lowered to 0 when any attribute beneath it is 0, so one unchecked attribute unchecks
        // its product, its group and the select-all result.
        boolean allSelected = true;
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            if (obj.select != null) {
                obj.select.edtSelectStatus = 100;
            }
            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    obj2.select.edtSelectStatus = 100;
                    for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                        if (goodsAttrId == obj3.goodsAttrId) {
                            obj3.select.edtSelectStatus = isChecked ? 100 : 0;
                        }
                        if (obj3.select.edtSelectStatus == 0) {
                            if (obj.select != null) {
                                obj.select.edtSelectStatus = 0;
                            }

                            obj2.select.edtSelectStatus = 0;
                            allSelected = false;
                            // Leaving the attribute loop at the tapped attribute is enough once it
                            // is unchecked, because its product and group are already 0.
                            if (goodsAttrId == obj3.goodsAttrId) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataChanged();
        return allSelected;
    }

    // 四级
    public boolean setIsCheckBoxNotifyDataChanged4(int quantity, int goodsAttrId, boolean isChecked) throws Exception {
        // Works like the attribute toggle but on the normal selection field, with 50 as the
        // checked value instead of 100, and also stores the new quantity and an error text on the
        // tapped attribute. Example: quantity 6 with isChecked true leaves that attribute at
        // status 50 with quantity 6; with isChecked false its status becomes 0 and its product and
        // group follow.
        boolean allSelected = true;
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            if (obj.select != null) {
                obj.select.selectStatus = 50;
            }
            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    obj2.select.selectStatus = 50;
                    for (RsCarGroupProductAttrBean obj3 : obj2.items) {

                        if (goodsAttrId == obj3.goodsAttrId) {
                            obj3.quantity = quantity;
                            obj3.errorMsg = "未达到起批量或混批条件";
                            obj3.select.selectStatus = isChecked ? 50 : 0;
                        }
                        if (obj3.select.selectStatus == 0) {
                            if (obj.select != null) {
                                obj.select.selectStatus = 0;
                            }

                            obj2.select.selectStatus = 0;
                            allSelected = false;
                            if (goodsAttrId == obj3.goodsAttrId) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyDataChanged();
        return allSelected;
    }

    // 统计商品所有属性的数量
    public CarGroupAdapterBean getGoodsAllAttrCount(int goodsId, int goodsAttrId, int quantity) throws Exception {
        // Totals one product's quantity across its attributes as if the tapped attribute already
        // held the new quantity. An attribute counts when its selectStatus is 50 or 100, or when
        // it is the tapped one. Example: A selected with 3, tapped B moving from 2 to 5, C at
        // status 0 with 4 gives allQuantity 8 and two SelectedGoods entries.
        CarGroupAdapterBean bean = new CarGroupAdapterBean();
        for (RsCarGroupEnableItemBean obj : list) {
            if (obj.head.type == 10 || obj.head.type == 9) continue;
            for (RsCarGroupEnableItemItemBean obj1 : obj.items) {
                for (RsCarGroupProductBean obj2 : obj1.productItems) {
                    if (goodsId == obj2.goodsId) {
                        for (RsCarGroupProductAttrBean obj3 : obj2.items) {
                            if (obj3.select.selectStatus == 50
                                    || obj3.select.selectStatus == 100
                                    || obj3.goodsAttrId == goodsAttrId) {
                                bean.allQuantity += obj3.goodsAttrId == goodsAttrId
                                        ? quantity
                                        : obj3.quantity;
                                bean.selectedGoods.add(new RqGroupBean.SelectedGoods(obj3.select.selectStatus, obj3.goodsAttrId,
                                        obj3.goodsAttrId == goodsAttrId
                                                ? quantity
                                                : obj3.quantity, obj2.goodsId, obj2.text, obj2.supplierId));
                            }
                        }
                        // Only the first product with this goodsId is counted; if none matches,
                        // the bean is returned as it was created.
                        return bean;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * Passed into each group's getChildrenCount, so collapsing changes the child count rather than
     * removing data.
     */
    private boolean mIsExpanded = true;

    /**
     * 给外界提供 展开 收起 功能
     */
    public CarGroupAdapter setExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
        notifyDataChanged();
        return this;
    }

    /**
     * Joins each group's own selected-attribute list in group order; which attributes count as
     * selected is decided by the group bean.
     */
    public List<RqGroupBean.SelectedGoods> fromGroupItemSelectedGoodsAttrList() {
        List<RqGroupBean.SelectedGoods> temp = new ArrayList<>();
        for (RsCarGroupEnableItemBean obj : list) {
            temp.addAll(obj.fromItemSelectedGoodsAttrList());
        }
        return temp;
    }

    public int allQuantity = 0;

    /**
     * Returns true only when the response has neither enabled nor disabled items; in every other
     * case a separator group of type 10 is appended last.
     */
    public boolean notifyDataChanged(RsCarGroupBean rs) {
        // The old rows are cleared and redrawn first, so an empty response leaves the adapter
        // showing nothing.
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataChanged();
        }

        boolean enabled = false;
        if (rs.enabled != null && rs.enabled.items != null && rs.enabled.items.size() > 0) {
            // The adapter adopts the response's list object itself, so the groups appended below
            // are added to that same list.
            list = rs.enabled.items;
            enabled = false;
        } else {
            enabled = true;
        }

        // Example: no enabled items but some disabled ones: enabled becomes true, then false here,
        // so the list holds the disabled group followed by the separator and false is returned.
        if (rs.disabled != null && rs.disabled.items != null && rs.disabled.items.size() > 0) {
            // All disabled goods are packed into one synthetic group; its head is the response's
            // head object with its type set to 9 in place, which routes it to the disabled header
            // layout.
            RsCarGroupEnableItemBean bean = new RsCarGroupEnableItemBean();
            bean.head = rs.disabled.head;
            bean.head.type = 9;
            bean.disabledItems.addAll(rs.disabled.items);
            list.add(bean);
            enabled = false;
        } else {
            if (enabled) {
                enabled = true;
            }
        }

        // The separator group has only a head of type 10, which getHeaderViewType maps to a plain
        // line layout.
        if (!enabled) {
            RsCarGroupEnableItemBean b = new RsCarGroupEnableItemBean();
            b.head = new RsCarGroupHeadBean(10);
            list.add(b);
            notifyDataChanged();
        }

        return enabled;
    }

    // ------------------------- 父-------------------------------
    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, including the separator, whose header is the line layout.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {

        // Only groups whose head type key is 1000 or 2000 get the price footer; a missing head or
        // headType, or a failing lookup, yields no footer.
        try {
            RsCarGroupEnableItemBean obj = list.get(groupPosition);
            if (obj.head != null && obj.head.headType != null) {
                int key = obj.head.headType.key;
                if (key == 1000 || key == 2000) {
                    return true;
                }
            }
        } catch (Exception e) {
            LG.e("CarGroupAdapter->------Exception--->" + "hasFooter");
        }
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Header view types are layout resource ids, so the type is passed straight back as the
        // layout to inflate.
        return viewType;
    }

    @Override
    public int getFooterLayout(int errorLine) {
        // All footers share one price layout; the view type argument is not used.
        return R.layout.car_shop_item_price;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // Ordinary groups, and any lookup that throws, fall back to the sticky header layout.
        try {
            RsCarGroupEnableItemBean bean = list.get(groupPosition);
            if (bean.head != null) {
                if (bean.head.type == 9) { // 失效 父

                    return R.layout.car_shop_disabled_goods_head;
                } else if (bean.head.type == 10) { // 行

                    return R.layout.line_50;
                }
            }
        } catch (Exception e) {
            LG.e("CarGroupAdapter->------Exception--->" + "getHeaderViewType");
        }

        // 所有类型
        return R.layout.car_shop_item_stickyheader;
    }

    // 子
    // -------------------------------------------------------------
    @Override
    public int getChildrenCount(int groupPosition) {
        // How many children a group exposes is decided by the group bean from the expand flag.
        return list == null ? 0 : list.get(groupPosition).getChildrenCount(mIsExpanded);
    }

    @Override
    public int getChildLayout(int viewType) {
        // As with headers, the child view type is already the layout id.
        return viewType;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // 所有类型
        try {
            // The type code of the entry at this position in the group's objects list picks the
            // layout; 103 and 108 map to the image start and end layouts, which
            // onBindChildViewHolder has no case for and leaves as inflated.
            RsCarGroupEnableItemBean parenBean = list.get(groupPosition);
            BaseBean bean = parenBean.objects.get(childPosition);
            switch (bean.type) {
                case 101:
                    return R.layout.car_shop_item_free;
                case 102:
                    // 赠品
                    return R.layout.car_shop_item_select_gift;
                case 103:
                    return R.layout.car_shop_item_image_start;
                case 104:
                    return R.layout.car_shop_item_updata_gift;
                case 105:
                    return R.layout.car_shop_item_goods;
                case 106:
                    return R.layout.car_shop_item_goods_atr;
                case 107:
                    return R.layout.car_shop_item_goods_gift;
                case 108:
                    return R.layout.car_shop_item_image_end;
                case 109:  // 失效 子
                    return R.layout.car_shop_disabled_goods_item;
                case 110:  // 预售
                    return R.layout.car_shop_item_time_1;
                default:
                    break;
            }
        } catch (Exception e) {
            LG.e("CarGroupAdapter->------Exception--->" + "getChildViewType");
        }

        // Unknown codes and failed lookups fall back to the line_cc layout.
        return R.layout.line_cc;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        try {
            // Separator headers need no binding; disabled and ordinary headers are bound by
            // separate helpers.
            final RsCarGroupEnableItemBean bean = list.get(groupPosition);
            if (bean.head != null) {
                if (bean.head.type == 9) { // 失效 父 head
                    setDisabledHead(holder, bean);
                    return;
                } else if (bean.head.type == 10) { // 行 head
                    return;
                }
            }
            // 可用 父 head

            setHeadSuper(holder, bean);
        } catch (Exception e) {
            LG.e("onBindHeaderViewHolder-Exception");
        }
    }

    // 一级
    private void setHeadSuper(BaseViewHolder holder, final RsCarGroupEnableItemBean bean) {

        // The store check box is a TextView whose selected state shows the mark; the image beside
        // it stands in for locked states.
        final TextView cb = (TextView) holder.get(R.id.id_iv_item_stick_ckb);
        ImageView iv = (ImageView) holder.get(R.id.id_iv_item_goods_ckb_img);

        cb.setEnabled(true);
        iv.setVisibility(View.GONE);

        // In edit mode the edit mark is shown and the box stays tappable. Otherwise selectStatus
        // 50 or 150 shows one of two lock icons and disables the box, with 150 getting the
        // icon_ck_def_no_no drawable.
        if (mIsEdt) {
            cb.setSelected(bean.select.getEdtSelectStatus());
        } else {
            cb.setSelected(bean.select.getSelectAllOk());
            int status = bean.select.selectStatus;
            if (status == 50 || status == 150) {
                iv.setImageResource(status == 150 ? R.drawable.icon_ck_def_no_no : R.drawable.icon_ck_def_no);
                iv.setVisibility(View.VISIBLE);
                cb.setEnabled(false);
            }
        }

        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (mCallBack != null) {
                        // The new state is the inverse of what the box shows now; the group and
                        // all its goods are rewritten, then the callback gets level 2, the edit
                        // flag, whether every eligible group is now marked, and this group's
                        // selected attribute list.
                        boolean b = setIsCheckBoxNotifyDataChanged1(bean.head.targetDetail.targetId, !cb.isSelected());
                        mCallBack.onAdapterClick(2,
                                mIsEdt, b, !cb.isSelected(), bean.fromItemSelectedGoodsAttrList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });

        // Head key 1000 uses a different placeholder image from other groups.
        if (bean.head.headType.key == 1000) {
            BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_st_stick_img)), bean.head.image, R.drawable.ic_commit_logo);
        } else {
            BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_st_stick_img)), bean.head.image, R.drawable.iv_b_shop_car_cx);
        }

        // The protocol badge is shown only when its image address is non-empty.
        holder.setVisible(R.id.id_iv_st_stick_img_protocol, !BaseStringUtils.isEmpty(bean.head.protocolImg));
        BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_st_stick_img_protocol)), bean.head.protocolImg, R.drawable.iv_b_shop_car_cx);

        final TextView id_tv_item_stick_name = (TextView) holder.get(R.id.id_tv_item_stick_name);
        id_tv_item_stick_name.setText(bean.head.text + "");
        id_tv_item_stick_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping the store name navigates by the head's target type and id; without
                    // target detail the tap does nothing.
                    if (bean.head == null || bean.head.targetDetail == null) return;
                    TargetUtil.targetClick(view.getContext(),
                            bean.head.targetDetail.targetType,
                            bean.head.targetDetail.targetId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });

        TextView tv = (TextView) holder.get(R.id.id_tv_item_stick_right);
        final RsCarGroupHeadBean.PreferentialTypeBean typeBean = bean.head.preferentialType;
        // The promotion label is hidden when there is no preferential type or its text is empty.
        // Type 200 gets grey text with a white drawable; every other type gets red text with a
        // small right arrow.
        if (typeBean == null || BaseStringUtils.isEmpty(typeBean.text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(typeBean.text + "");

            if (typeBean.type == 200) {
                tv.setTextColor(Color.parseColor("#666666"));
                BaseStringUtils.setTextDrawable(mActivity, R.color.white, tv, 2);
            } else {
                tv.setTextColor(Color.parseColor("#DD2828"));
                BaseStringUtils.setTextDrawable(mActivity, R.drawable.arrow_small_right, tv, 2);
            }
        }
        // A null preferential type makes the switch throw, which the catch below absorbs.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // 100 asks the callback for gift rules keyed by the target id parsed as an
                    // int; 200 shows the preferential description in a one-button dialog; 300
                    // navigates, using target type "7" for head key 1000 and the head's own target
                    // type otherwise; other types do nothing.
                    switch (typeBean.type) {
                        case 100:


                            mCallBack.onGiftRuleOrGoods(100,
                                    new RqCarGroupGiftRulesBean(Integer.parseInt(bean.head.targetDetail.targetId)));

                            break;
                        case 200:

                            GeneralUtils.setOnlyDialog(mActivity, "温馨提示", typeBean.preferentialDesc, "我知道了");

                            break;
                        case 300:
                            if (bean.head.headType.key == 1000) {
                                TargetUtil.targetClick(view.getContext(), "7", bean.head.targetDetail.targetId);
                            } else {
                                TargetUtil.targetClick(view.getContext(), bean.head.targetDetail.targetType, bean.head.targetDetail.targetId);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    // 失效 head
    private void setDisabledHead(BaseViewHolder holder, final RsCarGroupEnableItemBean bean) {
        // Header text comes from the disabled head; a null head shows an empty string.
        RsCarGroupHeadBean head = bean.head;
        holder.setText(R.id.tv_footer_text, head != null ? head.text : "");
        holder.get(R.id.tv_footer_del).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Deleting asks for confirmation in a two-button dialog; only the commit
                    // button reaches the callback, with code 4 and no payload.
                    final QuickDialog dialog = DialogUtil.build(mActivity)
                            .setContentView(R.layout.dialog_two)
                            .setText(R.id.dialog_title, "温馨提示")
                            .setText(R.id.dialog_desc, "确定删除失效商品!")
                            .show();
                    dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });

                    dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                                mCallBack.onGiftRuleOrGoods(4, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        // Shows coupon and total text from the group's footer bean, and the pay fee prefixed with
        // a yuan sign, grouped with commas and then styled by priceFormat.
        RsCarGroupEnableItemBean bean = list.get(groupPosition);

        holder.setText(R.id.id_tv_item_btm_coupon, bean.footer.getCouponFeeString() + "");
        holder.setText(R.id.id_tv_item_btm_name, bean.footer.getTotalString() + "");

        TextView tvPrice = (TextView) holder.get(R.id.id_tv_item_btm_price);
        String price = "¥" + BaseStringUtils.addPriceComma(bean.footer.payFee);
        tvPrice.setText(BaseStringUtils.priceFormat(price, 12, 18));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        try {
            RsCarGroupEnableItemBean bean_parent = list.get(groupPosition);
            // Dispatches on the same type code as getChildViewType; each case casts the entry's
            // objCT to the bean its helper expects, and any exception thrown while binding is
            // caught here.
            BaseBean bean = bean_parent.objects.get(childPosition);

            switch (bean.type) {
                // 免邮
                case 101:

                    setFree(holder, bean);
                    break;
                // 赠品选择
                case 102:

                    setSelectOrLookGift(holder, bean);
                    break;
                // 更新条件
                case 104:

                    setUpdateGiftCondition(holder, bean);
                    break;
                // 商品
                case 105:

                    setGoods(holder, (RsCarGroupProductBean) bean.objCT);
                    break;
                // 商品属性
                case 106:

                    setGoodsAttr(holder, (RsCarGroupProductAttrBean) bean.objCT);
                    break;
                // 赠品商品
                case 107:

                    setGoodsGift(holder, (RsCarGroupEnableItemGiftGoodsBean) bean.objCT);
                    break;
                // 失效
                case 109:

                    setDisabledGoods(holder, (RsCarGroupDisabledBean.RsCarGroupDisabledItemsBean) bean.objCT);
                    break;
                // 预售
                case 110:

                    setTime(holder, (RsCarGroupProductBean) bean.objCT);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 预售
    private void setTime(BaseViewHolder holder, RsCarGroupProductBean bean) {
        try {
            TextView tvTitle_relase = (TextView) holder.get(R.id.child_tv_title_time);
            // The presale time description is HTML and is rendered as styled text.
            tvTitle_relase.setText(Html.fromHtml(bean.preSaleActivityTimeDesc + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 赠品
    private void setSelectOrLookGift(BaseViewHolder holder, BaseBean bean) {
        // Gift rows wrap an item bean whose head and giftBar supply the image, text and action
        // data.
        final RsCarGroupEnableItemItemBean giftItem = (RsCarGroupEnableItemItemBean) bean.objCT;

        BitmapManager.displayImageView((ImageView) holder.get(R.id.id_iv_st_gift_img), giftItem.giftBar.image);
        holder.setText(R.id.id_tv_st_gift_text, giftItem.head.text);

        RsCarGroupHeadBean head = giftItem.head;
        // Key 2001 marks a view-only gift list; otherwise the label depends on whether
        // enoughGiftCondition is 1.
        if (head.giftHeadType.key == 2001) { // 查看
            holder.setText(R.id.id_tv_st_gift_text_st, "查看赠品");
        } else { // 选择
            if (head.enoughGiftCondition == 1) { // 达到条件

                holder.setText(R.id.id_tv_st_gift_text_st, "选择赠品");
            } else { // 未达到条件

                holder.setText(R.id.id_tv_st_gift_text_st, "去凑单");
            }
        }

        // The whole row is tappable: view-only calls back with code 2 and a met condition with
        // code 1, both passing the gift rule identifiers and the already selected gift ids; an
        // unmet condition navigates with target type "7" to the first button's target.
        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    RsCarGroupHeadBean head = giftItem.head;
                    if (head.giftHeadType.key != 2001) { // 选择
                        if (head.enoughGiftCondition == 1) { // 达到条件
                            mCallBack.onGiftRuleOrGoods(1,
                                    new RqCarGroupGiftRulesBean(giftItem.head.giftHeadType.key,
                                            giftItem.head.activityKey,
                                            giftItem.giftBar.activityId,
                                            giftItem.giftBar.giftRuleId,
                                            giftItem.head.headId,
                                            giftItem.getSelectedGoodsIdList()));
                        } else { // 去凑单
                            TargetUtil.targetClick(view.getContext(), "7", giftItem.head.buttons.get(0).targetDetail.targetId);
                        }
                    } else { // 查看
                        mCallBack.onGiftRuleOrGoods(2,
                                new RqCarGroupGiftRulesBean(giftItem.head.giftHeadType.key,
                                        giftItem.head.activityKey,
                                        giftItem.giftBar.activityId,
                                        giftItem.giftBar.giftRuleId,
                                        giftItem.head.headId,
                                        giftItem.getSelectedGoodsIdList()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });
    }

    // 免邮
    private void setFree(BaseViewHolder holder, BaseBean bean) {
        // The select link appears only when the bar has a target and isMailed is not 1; the click
        // listener is attached either way.
        final RsCarGroupHeadBarsBean freeBean = (RsCarGroupHeadBarsBean) bean.objCT;
        BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_item_free_img)), freeBean.image, R.drawable.iv_b_shop_car_by);
        holder.setText(R.id.id_tv_item_free_name, freeBean.text);

        if (freeBean.targetDetail == null) {
            holder.setVisible(R.id.id_tv_item_free_sel, View.GONE);
        } else {
            holder.setVisible(R.id.id_tv_item_free_sel, freeBean.isMailed != 1);
        }

        holder.get(R.id.id_tv_item_free_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TargetUtil.targetClick(view.getContext(), freeBean.targetDetail.targetType, freeBean.targetDetail.targetId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });
    }

    // 更新条件
    private void setUpdateGiftCondition(BaseViewHolder holder, final BaseBean bean) {
        // For key 2001 the link is a red view link with an arrow; otherwise a grey edit link.
        // Viewing calls back with code 2 and the selected gift ids, editing with code 3 and
        // without them.
        final RsCarGroupEnableItemItemBean giftItem = (RsCarGroupEnableItemItemBean) bean.objCT;
        BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_item_update_img)), giftItem.giftBar.image);
        holder.setText(R.id.id_tv_item_update_name, giftItem.giftBar.text);

        TextView tvUpdate = (TextView) holder.get(R.id.id_tv_item_update_up);

        if (giftItem.head.giftHeadType.key == 2001) { // 查看
            tvUpdate.setText("查看赠品");
            BaseStringUtils.setTextDrawable(mActivity, R.drawable.arrow_small_right, tvUpdate, 2);
            tvUpdate.setTextColor(Color.parseColor("#DD2828"));
        } else { // 修改
            tvUpdate.setText("修改");
            BaseStringUtils.setTextDrawable(mActivity, R.color.white, tvUpdate, 2);
            tvUpdate.setTextColor(Color.parseColor("#333333"));
        }

        tvUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (giftItem.head.giftHeadType.key == 2001) { // 查看
                        mCallBack.onGiftRuleOrGoods(2,
                                new RqCarGroupGiftRulesBean(giftItem.head.giftHeadType.key,
                                        giftItem.head.activityKey,
                                        giftItem.giftBar.activityId,
                                        giftItem.giftBar.giftRuleId,
                                        giftItem.head.headId,
                                        giftItem.getSelectedGoodsIdList()));
                    } else { // 修改

                        mCallBack.onGiftRuleOrGoods(3,
                                new RqCarGroupGiftRulesBean(giftItem.head.giftHeadType.key,
                                        giftItem.head.activityKey,
                                        giftItem.giftBar.activityId,
                                        giftItem.giftBar.giftRuleId,
                                        giftItem.head.headId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });
    }

    // 商品
    private void setGoods(BaseViewHolder holder, final RsCarGroupProductBean bean) {
        try {
            // Same check-box scheme as the group header, applied at product level.
            final TextView checkBox = (TextView) holder.get(R.id.id_ckb_item_goods);
            ImageView iv = (ImageView) holder.get(R.id.id_iv_item_goods_ckb_img);
            checkBox.setEnabled(true);
            iv.setVisibility(View.GONE);

            if (mIsEdt) {
                checkBox.setSelected(bean.select.getEdtSelectStatus());
            } else {
                checkBox.setSelected(bean.select.getSelectAllOk());
                int status = bean.select.selectStatus;
                if (status == 50
                        || status == 150) {
                    iv.setImageResource(status == 150 ? R.drawable.icon_ck_def_no_no : R.drawable.icon_ck_def_no);
                    iv.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                }
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mCallBack != null) {
                            // Rewrites this product and its attributes, rebuilds the group marks,
                            // then reports level 3 with this product's selected attributes.
                            boolean b = setIsCheckBoxNotifyDataChanged2(bean.goodsId, !checkBox.isSelected());
                            mCallBack.onAdapterClick(3,
                                    mIsEdt, b, !checkBox.isSelected(), bean.fromGoodsSelectedAttrList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });

            BitmapManager.displayImageView(((ImageView) holder.get(R.id.id_iv_item_goods_img)), bean.image);
            BaseStringUtils.setHtmlBText(((TextView) holder.get(R.id.id_tv_item_goods_name)), 2, "", bean.text);

            // A limit of 0 shows only the minimum batch. Otherwise the limit is added, plus a
            // bought amount when limit minus moqStep is zero; with limit 10 and moqStep 10 the
            // text ends with the bought amount 10.
            if (bean.limit == 0) {
                holder.setText(R.id.id_tv_item_goods_moq, "起批量: " + bean.moq);
            } else {
                holder.setText(R.id.id_tv_item_goods_moq, "起批量: " + bean.moq + "  限购量: " + bean.limit
                        + (bean.limit - bean.moqStep == 0 ? "  已购: " + bean.moqStep : ""));
            }

            // Tapping the row opens the goods detail screen; the view's context is cast to
            // Activity for that call.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GoodDetailActivity.startActivity((Activity) view.getContext(), bean.goodsId + "");
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 商品属性
    private void setGoodsAttr(BaseViewHolder holder, final RsCarGroupProductAttrBean bean) {
        try {
            // Edit mode hides the quantity stepper and shows the edit mark; normal mode shows the
            // stepper and locks the box for selectStatus 50 or 150 as at the other levels.
            final TextView checkBox = (TextView) holder.get(R.id.id_tv_item_goods_attr_ckb);
            final ImageView iv = (ImageView) holder.get(R.id.id_tv_item_goods_attr_ckb_img);
            final CustomView customView = (CustomView) holder.get(R.id.id_tv_item_goods_attr_customview);
            checkBox.setEnabled(true);
            iv.setVisibility(View.GONE);
            if (mIsEdt) {
                customView.setVisibility(View.GONE);
                checkBox.setSelected(bean.select.getEdtSelectStatus());
            } else {
                customView.setVisibility(View.VISIBLE);
                checkBox.setSelected(bean.select.getSelectAllOk());
                int status = bean.select.selectStatus;
                if (status == 50
                        || status == 150) {
                    iv.setImageResource(status == 150 ? R.drawable.icon_ck_def_no_no : R.drawable.icon_ck_def_no);
                    iv.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                }
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mCallBack != null) {
                            // The reported entry is built before the toggle, so it carries the
                            // attribute's status and quantity as they were when tapped.
                            List<RqGroupBean.SelectedGoods> list = new ArrayList<>();
                            list.add(new RqGroupBean.SelectedGoods(bean.select.selectStatus,
                                    bean.goodsAttrId, bean.quantity, bean.goodsId, bean.goodsName, bean.supplierId));

                            boolean flag = setIsCheckBoxNotifyDataChanged3(bean.goodsAttrId, !checkBox.isSelected());
                            mCallBack.onAdapterClick(4,
                                    mIsEdt, flag, !checkBox.isSelected(), list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });

            // The stepper is disabled for status 150 and given stock, limit and step before
            // initView seeds it with the current quantity.
            customView.setViewEnabled(bean.select.selectStatus != 150)
                    .setStock(bean.stock)
                    .setGoodsMaxNum(bean.limit)
                    .setIncrement(bean.moqStep)
                    .initView(mActivity, bean.quantity, true)
                    .setCallBack(new CustomView.CallBack() {
                        @Override
                        public void onClickCallBack(int type, long count) {
                            try {
                                // A stepper change is reported only when the count differs from
                                // the stored quantity or a purchase limit is set; the report uses
                                // level 4 with all-selected false and checked true, and the stored
                                // quantity itself is not changed here.
                                if (mCallBack != null && (bean.quantity != count || bean.limit != 0)) {
                                    List<RqGroupBean.SelectedGoods> list = new ArrayList<>();
                                    list.add(new RqGroupBean.SelectedGoods(bean.select.selectStatus,
                                            bean.goodsAttrId, count, bean.goodsId, bean.goodsName, bean.supplierId));

                                    mCallBack.onAdapterClick(4, mIsEdt, false, true, list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            ((TextView) holder.get(R.id.id_tv_item_goods_attr_name)).setText(bean.text);
            ((TextView) holder.get(R.id.id_tv_item_goods_attr_price)).setText("¥" + bean.price);
            ((TextView) holder.get(R.id.id_tv_item_goods_attr_stock)).setText(" (库存:" + bean.stock + ")");

            TextView tvDj = (TextView) holder.get(R.id.id_tv_item_goods_attr_dj);
            String depositPrice = bean.depositPrice;
            // The deposit line appears only for a non-empty deposit price.
            tvDj.setVisibility(TextUtils.isEmpty(depositPrice) ? View.GONE : View.VISIBLE);
            tvDj.setText(TextUtils.isEmpty(depositPrice) ? "" : "定金: ¥" + depositPrice);
            ((TextView) holder.get(R.id.id_tv_item_goods_attr_error_msg)).setText(!BaseStringUtils.isEmpty(bean.errorMsg) ? bean.errorMsg : "");
            ((FrameLayout) holder.get(R.id.id_fl_item_goods_attr)).setVisibility(mIsEdt ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 商品赠品
    private void setGoodsGift(BaseViewHolder holder, final RsCarGroupEnableItemGiftGoodsBean bean) {
        try {
            // Shows the gift's image, name, gift price and quantity; tapping opens the gift's
            // detail screen.
            BitmapManager.displayImageView(((ImageView) holder.get(R.id.iv_gift_img)), bean.image);
            holder.setText(R.id.tv_gift_name, bean.text + "");
            holder.setText(R.id.tv_gift_price, "赠品 ¥" + bean.price);
            holder.setText(R.id.tv_gift_number, bean.quantity + "");
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GoodDetailActivity.startActivity(view.getContext(), bean.goodsId + "");
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }

                }
            });
        } catch (Exception e) {
            LG.e("-setGoodsGift-");
            e.printStackTrace();
        }
    }

    // 失效
    private void setDisabledGoods(BaseViewHolder holder, RsCarGroupDisabledBean.RsCarGroupDisabledItemsBean bean) {
        try {
            BitmapManager.displayImageView(((ImageView) holder.get(R.id.iv_disabled_img)), bean.image);
            holder.setText(R.id.tv_disabled_text, bean.text + "");

            LinearLayout llContent = (LinearLayout) holder.get(R.id.ll_disabled_list);
            // The holder may be recycled, so rows from an earlier binding are removed before one
            // row per disabled entry is inflated.
            llContent.removeAllViews();
            for (int j = 0; j < bean.items.size(); j++) {
                View view = View.inflate(mActivity, R.layout.car_shop_disabled_goods_item_ll, null);
                TextView tvGoods = (TextView) view.findViewById(R.id.footer_tv_attr_goods);
                TextView tvAttr = (TextView) view.findViewById(R.id.footer_tv_attr);
                TextView tvKc = (TextView) view.findViewById(R.id.footer_tv_kc);

                // Entry type 100 shows only the reason in the goods line; any other type shows the
                // attribute text with the reason beside it.
                if (bean.items.get(j).type == 100) {
                    tvAttr.setVisibility(View.GONE);
                    tvKc.setVisibility(View.GONE);
                    tvGoods.setVisibility(View.VISIBLE);
                    tvGoods.setText(bean.items.get(j).reason + "");
                } else {
                    tvAttr.setVisibility(View.VISIBLE);
                    tvKc.setVisibility(View.VISIBLE);
                    tvAttr.setText(bean.items.get(j).text + "");
                    tvKc.setText(bean.items.get(j).reason + "");
                    tvGoods.setVisibility(View.GONE);
                }

                llContent.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
