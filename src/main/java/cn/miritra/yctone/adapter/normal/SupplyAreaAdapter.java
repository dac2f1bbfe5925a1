/*
 * Binds a mixed list of supply-area rows to a RecyclerView, where each item's type field picks
 * both the layout and the binding method. The types are a banner image, a brand carousel, ranked
 * single goods, a sort-and-search bar, a tabbed horizontal goods strip, ordinary goods cards and a
 * plain image. The adapter keeps view state that outlives rebinding: the chosen strip tab, the
 * chosen sort option, and two flags that the hosting SupplyAreaActivity reads and writes through
 * the public accessors. Sort clicks call back into that activity with a request code. Goods clicks
 * go through TargetUtil, the goods detail screen or the login screen. The inner BitmapAdapter
 * supplies the pages of the brand carousel.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.SupplyAreaActivity;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ScaleInTransformer;

import java.util.List;

/**
 * The context passed to the constructor must be a SupplyAreaActivity, because sort clicks cast
 * mAdapterContext to it, and goods clicks cast it to Activity.
 */
public class SupplyAreaAdapter extends RcyQuickAdapter<BaseBean> {
    /**
     * Index of the highlighted tab in the type 5 goods strip. It is kept here so a rebind of that
     * row restores the same tab.
     */
    private int tabSelected = 0;
    /**
     * Sort option that is highlighted in the type 6 bar. The three buttons store 0, 1 and 3, and
     * the activity can overwrite the value through setSortSected.
     */
    private int sortSelected = 0;

    /**
     * Layouts are resolved by the anonymous type support below, keyed on BaseBean.type.
     */
    public SupplyAreaAdapter(List<BaseBean> data, final RcyMultiItemTypeSupport<BaseBean> multiItemSupport, Context context) {
        super(data,
                new RcyMultiItemTypeSupport<BaseBean>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        // An item type that matches no branch keeps layout id 0.
                        int layoutId = 0;
                        if (itemType == 1) {
                            layoutId = R.layout.item_area_img;
                        } else if (itemType == 3) {
                            layoutId = R.layout.item_supply_brand;
                        } else if (itemType == 4) {
                            layoutId = R.layout.item_supply_goods1;
                        } else if (itemType == 6) {
                            layoutId = R.layout.item_supply_select_in;
                        } else if (itemType == 5) {
                            layoutId = R.layout.item_supply_rcv;
                        } else if (itemType == 100) {
                            layoutId = R.layout.item_supply_goods;
                        } else if (itemType == 2 || itemType == 8) {
                            layoutId = R.layout.item_supply_tabimg;
                        }
                        return layoutId;
                    }

                    @Override
                    public int getItemViewType(int postion, BaseBean o) {
                        // The view type is the bean's own type field, so the data list decides the
                        // row kinds directly.
                        return o.type;
                    }
                }, context);
    }

    @Override
    public void convert(RcyBaseHolder helper, BaseBean item, int position) {
        // Dispatches on the same type values that getLayoutId uses, so each branch finds the view
        // ids of its own layout.
        if (item.type == 1) {
            try {
                helper.setVisible(R.id.iv_head, false);
                // Type 1 rows must be AreaSpecialModel, and the iv_bg parent must give FrameLayout
                // params. A failed cast in either place lands in the catch below, and the row is
                // then left without sizing or a click listener.
                final AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
                ImageView ivHead = (ImageView) helper.getView(R.id.iv_bg);

                // 加载广告
                BitmapManager.displayImageView(ivHead, model.tipPic, R.drawable.supply_img01);
                // The banner fills the screen width and keeps a 339:375 height ratio. For example,
                // a width of 1080 px gives 1080 * 339 / 375 = 976 px, because integer division
                // drops the remainder.
                int mobileWidth = PhoneUtils.getMobileWidth(mAdapterContext);
                // 339:375
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivHead.getLayoutParams();
                layoutParams.width = mobileWidth;
                layoutParams.height = mobileWidth * 339 / 375;
                ivHead.setLayoutParams(layoutParams);
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击跳转界面
                        TargetData targetData = new TargetData();
                        // The banner forwards its target type and id to TargetUtil, which chooses
                        // the destination screen.
                        targetData.targetType = model.targetType;
                        targetData.targetId = model.targetId;
                        TargetUtil.targetClick(mAdapterContext, targetData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.type == 3) {// 品牌
            showBrand(item, helper);
        } else if (item.type == 4) {// 人气单品
            showGoods1(item, helper);
        } else if (item.type == 6) {// 选择排序和查询
            showSelect(item, helper);
        } else if (item.type == 5) {// 人气单品
            showLineGoods(item, helper);
        } else if (item.type == 100) {// 商品列表
            showGoods(item, helper);
        } else if (item.type == 2) {// 图片
            // The image url is taken from the des field, with a white drawable as the placeholder.
            helper.setImageUrl(R.id.img_tab, item.des, R.drawable.white);
        }
    }

    /**
     * Rank badges for the type 4 goods, indexed by the number parsed from item.des, so only 0, 1
     * and 2 resolve.
     */
    private int[] tops = {R.drawable.supply_img03,
            R.drawable.supply_img04,
            R.drawable.supply_img05};

    /**
     * When false, sort clicks only set isInnerClicked and leave the sort and the request
     * unchanged. The activity toggles it through setRGClicked.
     */
    private boolean isRgChecked = true;

    /**
     * Set to true by any of the three sort buttons. The activity reads and resets it through
     * isInnerClicked and setInnerClicked.
     */
    private boolean isInnerClicked = false;

    private void showSelect(final BaseBean item, RcyBaseHolder helper) {
        // The first three children of rg_supply are the sort buttons, and their backgrounds mark
        // the current choice.
        LinearLayout rg = (LinearLayout) helper.getView(R.id.rg_supply);
        helper.setOnClickListener(R.id.rb_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInnerClicked = true;
                // Clicking the option that is already chosen does nothing, which avoids a second
                // identical request. Each button maps to its own activity code: 0 gives 1, 1 gives
                // 4, and 3 gives 7.
                if (isRgChecked && sortSelected != 0) {
                    sortSelected = 0;
                    // 请求数据
                    ((SupplyAreaActivity) mAdapterContext).changeParameter(1, false);
                }
            }
        });
        helper.setOnClickListener(R.id.rb_02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInnerClicked = true;
                if (isRgChecked && sortSelected != 1) {
                    sortSelected = 1;
                    // 请求数据
                    ((SupplyAreaActivity) mAdapterContext).changeParameter(4, false);
                }
            }
        });
        helper.setOnClickListener(R.id.rb_03, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInnerClicked = true;
                if (isRgChecked && sortSelected != 3) {
                    sortSelected = 3;
                    // 请求数据
                    ((SupplyAreaActivity) mAdapterContext).changeParameter(7, false);
                }
            }
        });

        // The search box reacts only to the keyboard's search action and opens a goods list
        // filtered to this supplier.
        final EditText etSearch = (EditText) helper.getView(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action even when the keyword is empty. Any
                // other action returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    KeyBoardUtils.closeKeybord(etSearch, mAdapterContext);
                    final String keyword = etSearch.getText().toString();
                    // An empty keyword shows a toast and puts focus back in the box instead of
                    // opening the list.
                    if (StringUtils.isEmpty(keyword)) {
                        TSUtil.show("搜索关键字不能为空");
                        etSearch.requestFocus();
                    } else {
                        // 延迟100ms再搜索
                        UIUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This runs 100 ms after the keyboard is closed. It sends target
                                // type "15", the keyword and the row's sId to GoodsListActivity as
                                // one BaseDataParameter extra.
                                BaseDataParameter parameter = new BaseDataParameter();
                                parameter.targetType = "15";
                                parameter.keyword = keyword;
                                parameter.supplierId = item.sId;
                                mAdapterContext.startActivity(new Intent(mAdapterContext, GoodsListActivity.class).putExtra(
                                        "parameter", parameter));
                            }
                        }, 100);
                    }
                    return true;
                }
                return false;
            }
        });

        // Every sort button is cleared first, because recycled rows would otherwise keep an old
        // highlight.
        for (int i = 0; i < 3; i++) {
            rg.getChildAt(i).setBackgroundResource(R.drawable.transparent);
        }
        // getChildAt can only address the three buttons, so only values 0 to 2 receive the
        // highlight background.
        if (sortSelected < 3) {
            rg.getChildAt(sortSelected).setBackgroundResource(R.drawable.supply_img06);
        }

    }

    private void showBrand(BaseBean item, RcyBaseHolder helper) {

        ViewPager viewPager = (ViewPager) helper.getView(R.id.view_pager);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // The page width is the screen width minus 200 dp, matching the square image width in
        // BitmapAdapter. The extra 120 dp of height leaves room for the text below the image. For
        // example, if dip2px(200) is 600 on a 1080 px screen, the image side is 480 px.
        int width = PhoneUtils.getMobileWidth(mAdapterContext) - UIUtils.dip2px(100 * 2);
        int height = width + UIUtils.dip2px(60 * 2);
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
        if (item instanceof AreaSpecialBean.AreaSpecialModel) {
            AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
            // Only the targets of the first module item become carousel pages. A missing or empty
            // list leaves the pager with no adapter.
            if (model.moduleItems != null && model.moduleItems.size() > 0) {
                if (model.moduleItems.get(0).targets != null && model.moduleItems.get(0).targets.size() > 0) {
                    final List<AreaSpecialBean.AreaSpecialTargets> targets = model.moduleItems.get(0).targets;
                    viewPager.setPageMargin(UIUtils.dip2px(10));
                    // Up to three pages on each side of the current one are kept attached, so the
                    // neighbours visible around the centre page stay rendered.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setAdapter(new BitmapAdapter(targets, mAdapterContext));
                    viewPager.setPageTransformer(true, new ScaleInTransformer(1f));
                    // The carousel starts on the second page. ViewPager clamps this index to the
                    // last page, so a single target still shows page 0.
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    private void showGoods1(final BaseBean item, RcyBaseHolder helper) {
        try {
            ImageView ivGoods = (ImageView) helper.getView(R.id.iv_01);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
            // Type 4 rows must be AreaSpecialTargets. A failed cast, a bad des value or a failed
            // view lookup jumps to the catch and skips the click listener set at the end.
            final AreaSpecialBean.AreaSpecialTargets targets = (AreaSpecialBean.AreaSpecialTargets) item;
            AreaSpecialBean.TargetItem target = targets.target;
            if (target != null) {
                tvName.setText(target.title);
                // For example, "¥12.00 ¥20.00" is built here, and the spans below restyle
                // everything from the last "¥" as a smaller grey second price. The masked form "¥?
                // ¥?" gets the same styling on its second "¥?".
                String price = "¥" + StringUtils.format(target.price) + " ¥" + StringUtils.format(target.disablePrice);
                if (!StringUtils.isShowPrice()) {
                    price = "¥? ¥?";
                }
                SpannableString ss = new SpannableString(price);
                ss.setSpan(new AbsoluteSizeSpan(11, true), price.lastIndexOf("¥"), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), price.lastIndexOf("¥"), price.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(ss);
                // An empty comment rate is shown as "100%". Otherwise the raw rate gets a "%"
                // appended.
                String desc = "销量:" + target.saleCount + "   好评:" + (StringUtils.isEmpty(target.goodsCommentRate) ? "100%" : target.goodsCommentRate + "%");
                tvDesc.setText(desc);
                BitmapManager.displayRoundImageView(ivGoods, target.imagePath, R.drawable.f3f3f3, 6);
            }
            if (!StringUtils.isEmpty(item.des)) {
                // des holds the rank as a number string. For example, "1" selects supply_img04,
                // while a value that is not a number or is outside 0 to 2 throws into the catch.
                int t = Integer.valueOf(item.des);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_02);
                BitmapManager.displayImageView(imageView, tops[t]);
            }
            // The whole row is clickable. Closing the keyboard first dismisses any keyboard left
            // open by the search box in the type 6 row.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyBoardUtils.closeKeybord((Activity) mAdapterContext);
                    // 点击跳转界面
                    TargetData targetData = new TargetData();
                    targetData.targetType = targets.targetType;
                    targetData.targetId = targets.targetId;
                    TargetUtil.targetClick(mAdapterContext, targetData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLineGoods(BaseBean item, RcyBaseHolder helper) {
        // The model's first module item holds the tabs, and each tab's children list holds the
        // goods shown under it.
        final AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
        RecyclerView rcvTab = (RecyclerView) helper.getView(R.id.rcv_tab);
        RecyclerView rcv = (RecyclerView) helper.getView(R.id.recycler);
        if (model.moduleItems != null && model.moduleItems.size() > 0) {
            if (model.moduleItems.get(0) != null) {
                if (model.moduleItems.get(0).targets != null && model.moduleItems.get(0).targets.size() > 0) {
                    final List<AreaSpecialBean.AreaSpecialTargets> targets = model.moduleItems.get(0).targets;
                    // Every tab's type field is reused as a selection marker, with 1 for normal
                    // and 2 for selected. The tab adapter reads it to pick the highlight.
                    for (int i = 0; i < targets.size(); i++) {
                        targets.get(i).type = 1;
                    }
                    // tabSelected is shared by the whole adapter, so it is used here as an index
                    // into this row's tab list.
                    targets.get(tabSelected).type = 2;
                    // The goods strip starts with the children of the selected tab. Tab clicks
                    // later swap its contents in place instead of replacing the adapter.
                    final RcyQuickAdapter<AreaSpecialBean.AreaSpecialTargets> listAdapter = new RcyQuickAdapter<AreaSpecialBean.AreaSpecialTargets>(
                            targets.get(tabSelected).
                                    children, R.layout.item_supply_goods2, mAdapterContext) {
                        @Override
                        public void convert(RcyBaseHolder helper, final AreaSpecialBean.AreaSpecialTargets t, int position) {
                            // An error while filling the text only skips the text and image. The
                            // margin and click setup below still run.
                            try {
                                TextView tvName = (TextView) helper.getView(R.id.tv_name);
                                TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
                                TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
                                if (t.target != null) {
                                    AreaSpecialBean.TargetItem target = t.target;
                                    tvName.setText(target.title);
                                    String price = "¥" + StringUtils.format(target.price) + " ¥" + StringUtils.format(target.disablePrice);
                                    if (!StringUtils.isShowPrice()) {
                                        price = "¥? ¥?";
                                    }
                                    SpannableString ss = new SpannableString(price);
                                    // Same price styling as the other goods cards, with the second
                                    // price from its last "¥" shown at 11 dp in grey.
                                    ss.setSpan(new AbsoluteSizeSpan(11, true), price.lastIndexOf("¥"), price.length(), Spanned
                                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), price.lastIndexOf("¥"), price
                                                    .length
                                                            (),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvPrice.setText(ss);
                                    String desc = "销量:" +
                                            target.saleCount + "   好评:" + (StringUtils.isEmpty(target.goodsCommentRate) ? "100%" :
                                            target.goodsCommentRate + "%");
                                    tvDesc.setText(desc);
                                    helper.setImageUrl(R.id.iv, target.imagePath, R.drawable.f3f3f3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LinearLayout fl = (LinearLayout) helper.getView(R.id.fl_content);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl.getLayoutParams();
                            // The strip's edge spacing comes from margins. With three items,
                            // position 0 gets 10 dp left and 5 dp right, position 1 gets 0 and 5
                            // dp, and position 2 gets 0 and 10 dp. A single item gets 10 dp on
                            // both sides.
                            if (position != getItemCount() - 1) {
                                // dp
                                layoutParams.rightMargin = UIUtils.dip2px(5);
                            } else {
                                layoutParams.rightMargin = UIUtils.dip2px(10);
                            }

                            if (position == 0) {
                                layoutParams.leftMargin = UIUtils.dip2px(10);
                            } else {
                                layoutParams.leftMargin = 0;
                            }
                            fl.setLayoutParams(layoutParams);
                            fl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击跳转界面
                                    TargetData targetData = new TargetData();
                                    targetData.targetType = t.targetType;
                                    targetData.targetId = t.targetId;
                                    // Strip clicks also pass msgtype "supplierType_3", which the
                                    // banner and brand clicks don't set.
                                    targetData.msgtype = "supplierType_3";
                                    TargetUtil.targetClick(mAdapterContext, targetData);
                                }
                            });
                        }
                    };
                    rcvTab.setLayoutManager(new LinearLayoutManager(mAdapterContext, LinearLayoutManager.HORIZONTAL, false));
                    rcvTab.setAdapter(new RcyQuickAdapter<AreaSpecialBean.AreaSpecialTargets>(targets,
                            R.layout.item_supply_tab) {
                        @Override
                        public void convert(RcyBaseHolder helper, AreaSpecialBean.AreaSpecialTargets item, final int position) {
                            helper.setText(R.id.tv, item.adName);
                            // A tab with type 2 gets the red rounded background, and every other
                            // tab is transparent.
                            helper.setBackgroundRes(R.id.tv, item.type == 2 ? R.drawable.bg_df251e_df251e_22 :
                                    R.drawable
                                            .transparent);
                            helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click on the current tab is ignored. Otherwise, the
                                    // markers are moved, the shared index is updated and the goods
                                    // strip is refilled with the new tab's children.
                                    if (position != tabSelected) {
                                        for (int i = 0; i < targets.size(); i++) {
                                            targets.get(i).type = 1;
                                        }
                                        tabSelected = position;
                                        targets.get(position).type = 2;
                                        listAdapter.clear();
                                        listAdapter.addAll(targets.get(position).children);
                                        // This call belongs to the tab adapter itself, because it
                                        // is inside that anonymous subclass, so only the tab bar
                                        // is redrawn with the moved highlight.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    rcv.setLayoutManager(new LinearLayoutManager(mAdapterContext, LinearLayoutManager.HORIZONTAL, false));
                    rcv.setAdapter(listAdapter);
                }
            }
        }
    }

    private void showGoods(BaseBean item, RcyBaseHolder helper) {
        // Only GoodsListBean.Item rows are bound, and any other bean with type 100 leaves the card
        // unfilled.
        if (item instanceof GoodsListBean.Item) {
            final GoodsListBean.Item itemBean = (GoodsListBean.Item) item;
            helper.setImageUrl(R.id.iv, itemBean.goodsThumb, R.drawable.f3f3f3);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
            tvName.setText(itemBean.goodsName);
            // The first price is the activity price while isActivity is set, and the supply price
            // otherwise.
            String price = "¥" + StringUtils.format(itemBean.isActivity ? itemBean.activityPrice : itemBean.supplyPrice);
            // Here the separator is " ¥ " with a space after the sign, so the grey 12 dp span from
            // the last "¥" covers, for example, "¥ 99.00".
            String priceTemp = price + " ¥ " + StringUtils.format(itemBean.retailPrice);
            if (!StringUtils.isShowPrice()) {
                priceTemp = "¥? ¥?";
            }
            SpannableString ss = new SpannableString(priceTemp);
            ss.setSpan(new AbsoluteSizeSpan(12, true), priceTemp.lastIndexOf("¥"), priceTemp.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), priceTemp.lastIndexOf("¥"), priceTemp
                            .length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);
            // A missing sale count is shown as "0". A missing comment stat or rate is shown as
            // "100%".
            String desc = "销量:" + (StringUtils.isEmpty(itemBean.saleCount) ? "0" : itemBean.saleCount) + "   好评:" + (itemBean
                    .goodsCommentStat == null || StringUtils.isEmpty(itemBean.goodsCommentStat.positiveCommentRate) ? "100%" : itemBean
                    .goodsCommentStat.positiveCommentRate + "%");
            tvDesc.setText(desc);

            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyBoardUtils.closeKeybord((Activity) mAdapterContext);
                    // 点击跳转界面
                    if (StringUtils.isLogin()) {
                        // Logged-in users open the goods detail screen with goodsId as an extra,
                        // and other users are sent to FirstUiActivity instead.
                        mAdapterContext.startActivity(new Intent(mAdapterContext, GoodDetailActivity.class).putExtra("goodsId",
                                itemBean.goodsId));
                    } else {
                        mAdapterContext.startActivity(new Intent(mAdapterContext, FirstUiActivity.class));
                    }
                }
            });
        }

    }

    /**
     * This only updates the stored value. The highlight changes the next time the type 6 row is
     * bound.
     */
    public void setSortSected(int sort) {
        this.sortSelected = sort;
    }

    /**
     * The activity reads this after a sort click to tell clicks from inside the list apart from
     * its own handling.
     */
    public boolean isInnerClicked() {
        return isInnerClicked;
    }

    public void setInnerClicked(boolean innerClicked) {
        this.isInnerClicked = innerClicked;
    }

    /**
     * Gates whether the sort buttons may change the sort and trigger a request.
     */
    public void setRGClicked(boolean isChecked) {
        isRgChecked = isChecked;
    }

    public boolean isRgChecked() {
        return isRgChecked;
    }

    /**
     * Supplies the brand carousel pages, one inflated view per target. Each returned view is also
     * its key object, which is why isViewFromObject compares by identity.
     */
    public class BitmapAdapter extends PagerAdapter {
        private List<AreaSpecialBean.AreaSpecialTargets> datas;
        private Context context;

        public BitmapAdapter(List<AreaSpecialBean.AreaSpecialTargets> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list is treated as no pages.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, because the key object is that
            // view.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and added to the container by hand below. The
            // pager needs the returned view to be attached before instantiateItem returns.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_supply_pic, null);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // The image is square, with its side equal to the screen width minus 200 dp. This
            // matches the width that showBrand uses to size the pager.
            layoutParams.width = PhoneUtils.getMobileWidth(context) - UIUtils.dip2px(100 * 2);
            layoutParams.height = layoutParams.width;
            iv.setLayoutParams(layoutParams);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tvPrice = (TextView) inflate.findViewById(R.id.tv_price);
            TextView tvDesc = (TextView) inflate.findViewById(R.id.tv_desc);
            // Each page is built from the target at its position, with the same price and rating
            // text rules as the other goods cards.
            final AreaSpecialBean.AreaSpecialTargets item = datas.get(position);
            if (item.target != null) {
                AreaSpecialBean.TargetItem target = item.target;
                tvName.setText(target.title);
                String price = "¥" + StringUtils.format(target.price) + " ¥" + StringUtils.format(target.disablePrice);
                if (!StringUtils.isShowPrice()) {
                    price = "¥? ¥?";
                }
                SpannableString ss = new SpannableString(price);
                ss.setSpan(new AbsoluteSizeSpan(11, true), price.lastIndexOf("¥"), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), price.lastIndexOf("¥"), price.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(ss);
                String desc = "销量:" + target.saleCount + "   好评:" + (StringUtils.isEmpty(target.goodsCommentRate) ? "100%" : target.goodsCommentRate + "%");
                tvDesc.setText(desc);
                BitmapManager.displayImageView(iv, target.imagePath, R.drawable.f3f3f3);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed through the outer adapter's context, so this inner
                    // class must stay non-static. Navigation uses the context given to the pager
                    // adapter.
                    KeyBoardUtils.closeKeybord((Activity) mAdapterContext);
                    // 点击跳转界面
                    TargetData targetData = new TargetData();
                    targetData.targetType = item.targetType;
                    targetData.targetId = item.targetId;
                    TargetUtil.targetClick(context, targetData);
                }
            });
            // The page is attached here and returned as its own key, so destroyItem can later
            // remove it.
            container.addView(inflate);
            return inflate;
        }
    }
}
