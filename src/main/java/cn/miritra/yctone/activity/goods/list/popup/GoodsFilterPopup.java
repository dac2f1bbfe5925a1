/*
 * Builds a right-side drawer dialog for filtering goods by departure area, price range, supplier
 * type, brand and attribute groups. The constructor turns the GoodsFilterBean into a flat list of
 * row beans, and each bean's getItemViewType picks one of five layouts and binders in a single
 * RecyclerView adapter. Click handlers in the rows change shared selection fields (mProvince,
 * mCity, mLower, mUpper, mSuppliers, mBrands, mSelectedBrands, mAttrMap) and then redraw through
 * mAdapter. Save turns those fields into strings and hands them to OnCommitListener before
 * closing. Reset clears them and reports five nulls.
 */
package cn.miritra.yctone.activity.goods.list.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.AreaLocationData;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.AreaData;
import cn.miritra.yctone.activity.goods.list.bean.GoodsAttributeGroupsBean;
import cn.miritra.yctone.activity.goods.list.bean.GoodsFilterBean;
import cn.miritra.yctone.activity.goods.list.bean.PriceRangeData;
import cn.miritra.yctone.activity.goods.list.bean.SupplierProtocolTypesBean;
import cn.miritra.yctone.activity.goods.list.bean.TopGoodsBrandsBean;
import cn.miritra.yctone.activity.goods.list.bean.item.ItemBrands;
import cn.miritra.yctone.activity.goods.list.bean.item.ItemSupplierTypes;
import cn.miritra.yctone.adapter.comm.TextWatcherAdapter;
import cn.miritra.yctone.bean.IBaseBean;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the reset and save buttons only; onClick tells them apart by
 * comparing view identity.
 */
public class GoodsFilterPopup implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Source of the rows built in handleData and of the brand ids read later by setFourData and
     * showBrandPopup.
     */
    private GoodsFilterBean mFilterBean;
    private QuickDialog mDialog;

    /**
     * Rows in fixed order: location, price range, supplier types, brands, then one row per
     * attribute group. The adapter is built on this same list.
     */
    private List<IBaseBean> mData;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<IBaseBean> mAdapter;

    private View mRestart;//重置
    private View mSave;//保存
    /**
     * oColor is the gray text of an unselected chip and sColor the red text of a selected one.
     * Every row uses this pair together with the matching backgrounds.
     */
    private int oColor = Color.parseColor("#666666");
    private int sColor = Color.parseColor("#DD2828");

    // 发货地
    public AreaData mProvince; // 全国
    /**
     * Stays null until a location request returns a city. While it is null, each show() sends the
     * request again and the location button is not bound.
     */
    public AreaData mCity;// 定位地址

    // 区间
    public String mLower;
    /**
     * Raw text from the two price fields. It can be an empty string after the user deletes it,
     * which getPriceRange treats the same as null.
     */
    public String mUpper;

    // 店铺类型
    public List<String> mSuppliers = new ArrayList<>();

    // 品牌
    public List<String> mBrands = new ArrayList<>();
    /**
     * Created on the first brand-header tap and reused afterwards, so it keeps the brand ids it
     * was first built with.
     */
    private BrandFilterPopup brandFilterPopup;
    // 属性
    public Map<String, List<String>> mAttrMap = new ArrayMap<>();
    /**
     * Brands picked in BrandFilterPopup. They are kept apart from the mBrands chip keys and merged
     * with them only in getBrandIds.
     */
    private List<TopGoodsBrandsBean> mSelectedBrands;
    /**
     * Created lazily in chooseCity and reused for later picks.
     */
    private CityFilterPopup cityFilterPopup;


    /**
     * The call order is required: handleData fills mData, initDialog creates the dialog and finds
     * mRecyclerView, and initViewData then attaches the adapter to that view and list.
     */
    public GoodsFilterPopup(Activity activity, GoodsFilterBean bean) {
        mActivity = activity;
        mFilterBean = bean;
        mData = new ArrayList<>();
        handleData();
        initDialog(activity);
        initViewData();
    }

    /**
     * Runs from show() right after the dialog opens. The mCity check means a city already fetched
     * is never requested again.
     */
    private void requestLocationData() {
        // 判断是否请求过
        if (mCity != null) return;
        // 请求地址
        GoodsPresenter.areaUserLocation(mActivity, new BeanCallback<AreaLocationData>() {
            @Override
            public void onSucceed(BaseResponseHead response, AreaLocationData dataInfo) {
                // 保存数据
                mCity = dataInfo.city;
                // Redraws every row so the location row, which skips the city button while mCity
                // is null, now shows it.
                mAdapter.notifyItemsData();
            }
        });


    }

    /**
     * Builds the row list that initViewData renders. The first four rows are fixed and the
     * attribute groups follow.
     */
    private void handleData() {
        // Default "全国" area created here. It is shown on the all-areas button until chooseCity
        // replaces it with the picked area.
        mProvince = new AreaData("全国");
        // 位置信息1
        AreaLocationData b1 = new AreaLocationData();
        mData.add(b1);
        // 价格区间2
        PriceRangeData b2 = new PriceRangeData();
        mData.add(b2);
        // 店铺类型3
        ItemSupplierTypes b3 = new ItemSupplierTypes(mFilterBean.supplierProtocolTypes);
        mData.add(b3);
        // 品牌
        ItemBrands brands = new ItemBrands(mFilterBean.goodsBrandIds,mFilterBean.topGoodsBrands);
        mData.add(brands);
        // 其它属性
        List<GoodsAttributeGroupsBean> goodsAttributeGroups = mFilterBean.goodsAttributeGroups;
        // Each attribute group bean is added as its own row, so its own getItemViewType decides
        // which binder draws it.
        for (GoodsAttributeGroupsBean bean : goodsAttributeGroups) {
            mData.add(bean);
        }
    }

    /**
     * Makes a dimmed, full-height dialog that slides in from the right at 85% of the screen width.
     * For example, a 1080 px wide screen gives a 918 px drawer.
     */
    private void initDialog(Activity activity) {
        mDialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.goods_brands_pop)
                .setIsDimEnabled(true)
                .setContentViewBgRadius(0)
                .setContentViewBgColor(Color.WHITE)
                .fullWidth()
                .fullHeight()
                .fromRight(true)
                .setWidth((int) (0.85 * PhoneUtils.getMobileWidth(activity)))
                .create();
        // Views are looked up only after create(), because before that the content layout is not
        // inflated.
        mRestart = mDialog.findViewById(R.id.tv_restart);
        mSave = mDialog.findViewById(R.id.tv_save);
        mRecyclerView = mDialog.findViewById(R.id.recycler_view);
        mRestart.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    private void initViewData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        // Maps each row's view type to a layout. Types 3, 4 and 5 share the supplier-types layout,
        // which is why their binders reuse tv_name, fl_right, fl_top and flow_layout.
        XQuickMultiSupport<IBaseBean> multiSupport = new XQuickMultiSupport<IBaseBean>() {

            @Override
            public int getViewTypeCount() {
                return 5;
            }

            @Override
            public int getItemViewType(IBaseBean item, int position) {
                return item.getItemViewType();
            }

            @Override
            public int getLayoutId(IBaseBean item, int position) {
                // Stays 0 for any view type outside 1 to 5, so only those five types have a
                // layout.
                int layoutId = 0;
                switch (item.getItemViewType()) {
                    case 1:
                        layoutId = R.layout.popup_item_filter_location;
                        break;
                    case 2:
                        layoutId = R.layout.popup_item_filter_price_range;
                        break;
                    case 3:
                        layoutId = R.layout.popup_item_filter_supplier_types;
                        break;
                    case 4:
                        layoutId = R.layout.popup_item_filter_supplier_types;
                        break;
                    case 5:
                        layoutId = R.layout.popup_item_filter_supplier_types;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getSpanSize(IBaseBean item, int position) {
                return 1;
            }

            @Override
            public boolean isSpan(IBaseBean item) {
                return false;
            }
        };

        // The adapter is assigned inline because click handlers and callbacks later call
        // mAdapter.notifyItemsData() to redraw all rows.
        mRecyclerView.setAdapter(mAdapter = new XQuickAdapter<IBaseBean>(mActivity, mData, multiSupport) {

            @Override
            public void convert(QuickViewHolder helper, IBaseBean item, int position) {

                // Dispatch uses the bean's own view type, not its position, so the attribute rows
                // after index 3 all reach setFiveData.
                int layoutPosition = item.getItemViewType();
                switch (layoutPosition) {
                    case 1:
                        setOneData(helper, item);
                        break;
                    case 2:
                        setTwoData(helper, item);
                        break;
                    case 3:
                        setThreeData(helper, item);
                        break;
                    case 4:
                        setFourData(helper, item);
                        break;
                    case 5:
                        setFiveData(helper, item);
                        break;
                }
            }
        });


    }

    /**
     * Binds the departure-area row. The all-areas button always shows mProvince and opens the city
     * picker. The location button is bound only once mCity is known, and tapping it toggles that
     * city.
     */
    private void setOneData(QuickViewHolder helper, IBaseBean item) {
        // A failure while binding is printed and swallowed, so one bad row does not break the
        // whole list.
        try {
            // 发货地
            helper.setText(R.id.tv_name, "发货地");

            // 全国
            if (mProvince != null) {
                // 文本
                helper.setText(R.id.tv_all, mProvince.name);
                // 选中颜色背景
                changeAreaSelected(helper);
                // 监听
                helper.setOnClickListener(R.id.tv_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (mProvince != null) {
                                chooseCity();
                            }
                        } finally {
                            // The tracking hook sits in finally so it runs even when the handler
                            // throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
            // 定位地址
            if (mCity != null) {
                // 文本
                helper.setText(R.id.tv_location, mCity.name);
                // 选中颜色背景
                changeAreaLocation(helper);
                // 监听
                helper.setOnClickListener(R.id.tv_location, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Checked again at tap time because the handler runs later than the
                            // bind.
                            if (mCity == null) {
                                TSUtil.show("定位失败");
                            } else {
                                // 取消全部选中
                                if (mProvince != null) {
                                    // Deselecting the province keeps the two area choices mutually
                                    // exclusive.
                                    mProvince.isSelected = false;
                                }
                                // 切换定位地址的选中状态
                                mCity.isSelected = !mCity.isSelected;
                                mAdapter.notifyItemsData();
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the city picker. The listener is set again on each call, so the reused popup always
     * reports into the current fields.
     */
    private void chooseCity() {
        if (cityFilterPopup == null) {
            cityFilterPopup = new CityFilterPopup(mActivity);
        }
        cityFilterPopup.setOnChooseCityListener(new CityFilterPopup.OnChooseCityListener() {
            @Override
            public void onChooseCity(AreaData data) {
                // The picked area replaces mProvince and is marked selected while the city is
                // deselected. getDepartureArea then returns the picked area's id.
                mProvince = data;
                mProvince.isSelected = true;
                if (null != mCity) {
                    mCity.isSelected = false;
                }
                mAdapter.notifyItemsData();
            }
        });
        cityFilterPopup.show();

    }

    /**
     * tv_location falls back to a transparent background when unselected, while tv_all below falls
     * back to the gray one.
     */
    private void changeAreaLocation(QuickViewHolder helper) {
        // 颜色变化
        if (mCity.isSelected) {
            helper.setTextColor(R.id.tv_location, sColor);
            helper.setBackgroundRes(R.id.tv_location, R.drawable.bg_white_red_3r);
        } else {
            helper.setTextColor(R.id.tv_location, oColor);
            helper.setBackgroundRes(R.id.tv_location, R.drawable.transparent);
        }
    }

    /**
     * Reads mProvince.isSelected, so callers must have checked that mProvince is not null, as
     * setOneData does.
     */
    private void changeAreaSelected(QuickViewHolder helper) {
        // 颜色变化
        if (mProvince.isSelected) {
            helper.setTextColor(R.id.tv_all, sColor);
            helper.setBackgroundRes(R.id.tv_all, R.drawable.bg_white_red_3r);
        } else {
            helper.setTextColor(R.id.tv_all, oColor);
            helper.setBackgroundRes(R.id.tv_all, R.drawable.bg_f5_3r);
        }
    }

    /**
     * Binds the price-range row from mLower and mUpper and writes each edit back to those fields,
     * which save reads later.
     */
    private void setTwoData(QuickViewHolder helper, final IBaseBean item) {
        try {
            EditText etLower = helper.getView(R.id.et_lower);
            EditText etUpper = helper.getView(R.id.et_upper);
            // Each field passes InputFilterUtils' filter and is capped at 10 characters.
            etLower.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter(), new InputFilter.LengthFilter(10)});
            etUpper.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter(), new InputFilter.LengthFilter(10)});

            // Text is set on every bind, including "" for empty values, so a redraw after reset
            // clears the fields.
            if (!TextUtils.isEmpty(mLower)) {
                etLower.setText(mLower);
            } else {
                etLower.setText("");
            }
            if (!TextUtils.isEmpty(mUpper)) {
                etUpper.setText(mUpper);
            } else {
                etUpper.setText("");
            }
            // Every keystroke is copied into the field, so the value survives redraws of the list
            // and is present when save runs.
            etLower.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mLower = s.toString();
                }
            });

            etUpper.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mUpper = s.toString();
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the supplier-type chips. A chip counts as selected when its key is in mSuppliers, and
     * the right-hand header area is hidden for this row.
     */
    private void setThreeData(QuickViewHolder helper, IBaseBean item) {
        try {
            helper.setVisible(R.id.fl_right, View.GONE);
            // 店铺类型
            ItemSupplierTypes itemSupplierTypes = (ItemSupplierTypes) item;
            List<SupplierProtocolTypesBean> supplierProtocolTypesBeans = itemSupplierTypes.supplierProtocolTypes;
            // 标题
            helper.setText(R.id.tv_name, "店铺类型");

            XFlowLayout flLayout = helper.getView(R.id.flow_layout);

            CommAdapter<SupplierProtocolTypesBean> adapter1 = new CommAdapter<SupplierProtocolTypesBean>(mActivity, supplierProtocolTypesBeans, R.layout.popup_item_filter_supplier_types_item) {
                @Override
                public void convert(XQuickViewHolder helper, final SupplierProtocolTypesBean bean, int position) {
                    helper.setText(R.id.tv_flow, bean.name);

                    if (mSuppliers.contains(bean.key)) {
                        helper.setTextColor(R.id.tv_flow, sColor);
                        helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_white_red_3r);
                    } else {
                        helper.setTextColor(R.id.tv_flow, oColor);
                        helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_f5_3r);
                    }
                    helper.setOnClickListener(R.id.tv_flow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Toggles the key in the list, so a second tap removes it again.
                                if (mSuppliers.contains(bean.key)) {
                                    mSuppliers.remove(bean.key);
                                } else {
                                    mSuppliers.add(bean.key);
                                }
                                // Redraws only this flow layout's chips, not the whole list.
                                notifyDataSetChanged();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                }
            };
            flLayout.setAdapter(adapter1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the brand row. The header summarizes the brands picked in the popup, and the chips are
     * drawn from topGoodsBrands and marked by their keys in mBrands.
     */
    private void setFourData(QuickViewHolder helper, IBaseBean item) {
        try {// 品牌
            ItemBrands itemBrands = (ItemBrands) item;
            List<TopGoodsBrandsBean> goodsBrandsBeans = itemBrands.topGoodsBrands;
            // 标题
            helper.setText(R.id.tv_name, "品牌");
            // Joins the picked brand names with commas and drops the trailing one. For example,
            // names A and B build "A,B," and then "A,B".
            if (mSelectedBrands != null && mSelectedBrands.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (TopGoodsBrandsBean temp : mSelectedBrands) {
                    sb.append(temp.name);
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);//去除最后一个
                }
                helper.setText(R.id.tv_right, sb.toString());
                helper.setTextColor(R.id.tv_right, Color.parseColor("#dd2828"));
            } else {
                helper.setText(R.id.tv_right, "全部品牌");
                helper.setTextColor(R.id.tv_right, Color.parseColor("#666666"));
            }
            // The header's right area shows only when brand ids exist, the same condition under
            // which showBrandPopup opens anything.
            if (TextUtils.isEmpty(mFilterBean.getGoodsBrandIds())) {
                helper.setVisible(R.id.fl_right, View.GONE);
            } else {
                helper.setVisible(R.id.fl_right, View.VISIBLE);
            }
            helper.setOnClickListener(R.id.fl_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showBrandPopup();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            XFlowLayout flLayout = helper.getView(R.id.flow_layout);
            // Returns true, so every touch event delivered to this flow layout's own listener is
            // reported as handled.
            flLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            CommAdapter<TopGoodsBrandsBean> adapter1 = new CommAdapter<TopGoodsBrandsBean>(mActivity, goodsBrandsBeans, R.layout.popup_item_filter_supplier_types_item) {
                @Override
                public void convert(XQuickViewHolder helper, final TopGoodsBrandsBean bean, int position) {
                    helper.setText(R.id.tv_flow, bean.name);

                    if (mBrands.contains(bean.key)) {
                        helper.setTextColor(R.id.tv_flow, sColor);
                        helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_white_red_3r);
                    } else {
                        helper.setTextColor(R.id.tv_flow, oColor);
                        helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_f5_3r);
                    }
                    helper.setOnClickListener(R.id.tv_flow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mBrands.contains(bean.key)) {
                                    mBrands.remove(bean.key);
                                } else {
                                    mBrands.add(bean.key);
                                }
                                notifyDataSetChanged();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            };
            flLayout.setAdapter(adapter1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the brand picker for the filter's brand ids, or does nothing when there are none.
     */
    private void showBrandPopup() {
        String goodsBrandIds = mFilterBean.getGoodsBrandIds();//品牌id
        if (TextUtils.isEmpty(goodsBrandIds)) {
            return;
        }
        if (brandFilterPopup == null) {
            // Built once with the ids available on the first tap.
            brandFilterPopup = new BrandFilterPopup(goodsBrandIds, mActivity);
        }
        brandFilterPopup.setOnBrandSelectListener(new BrandFilterPopup.OnBrandSelectListener() {
            @Override
            public void onBrandSelected(List<TopGoodsBrandsBean> list) {
                // Stores the popup's picks and redraws, so the brand header summary and
                // getBrandIds see them.
                mSelectedBrands = list;
                mAdapter.notifyItemsData();
            }
        });
        brandFilterPopup.show();
    }

    /**
     * Binds one attribute group. Tapping the header flips isClose to collapse or expand it, and
     * the chip values are selected per group name in mAttrMap.
     */
    private void setFiveData(QuickViewHolder helper, IBaseBean data) {
        try {// 其它属性
            final GoodsAttributeGroupsBean attribute = (GoodsAttributeGroupsBean) data;
            List<String> items = attribute.items;

            helper.setText(R.id.tv_name, attribute.name);

            helper.setVisible(R.id.tv_right, View.GONE);

            helper.setOnClickListener(R.id.fl_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        attribute.isClose = !attribute.isClose;
                        mAdapter.notifyItemsData();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            XFlowLayout flLayout = helper.getView(R.id.flow_layout);

            // The up arrow is set first and replaced only when closed, so a recycled view never
            // keeps a stale icon.
            helper.setImageResource(R.id.iv_right, R.drawable.ic_arrow_up);
            if (attribute.isClose) {
                helper.setImageResource(R.id.iv_right, R.drawable.ic_arrow_down);
                flLayout.setVisibility(View.GONE);
            } else {
                flLayout.setVisibility(View.VISIBLE);
                // A chip adapter is built only while the group is open. A closed group just hides
                // its flow layout.
                CommAdapter<String> adapter = new CommAdapter<String>(mActivity, items, R.layout.popup_item_filter_supplier_types_item) {
                    @Override
                    public void convert(XQuickViewHolder helper, final String item, int position) {
                        helper.setText(R.id.tv_flow, item);

                        // Selections are keyed by the group's name, so two groups with the same
                        // name share one selection list.
                        List<String> attrs = mAttrMap.get(attribute.name);
                        if (attrs != null && attrs.contains(item)) {
                            helper.setTextColor(R.id.tv_flow, sColor);
                            helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_white_red_3r);
                        } else {
                            helper.setTextColor(R.id.tv_flow, oColor);
                            helper.setBackgroundRes(R.id.tv_flow, R.drawable.bg_f5_3r);
                        }
                        helper.setOnClickListener(R.id.tv_flow, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    List<String> attrs = mAttrMap.get(attribute.name);
                                    if (attrs != null && attrs.contains(item)) {
                                        // The current selection is read again at tap time, not
                                        // taken from the bind.
                                        removeAttr(attribute.name, item);
                                    } else {
                                        addAttr(attribute.name, item);
                                    }
                                    notifyDataSetChanged();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    }
                };
                flLayout.setAdapter(adapter);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 删除属性
    private void removeAttr(String name, String id) {
        // Can leave an empty list in the map after its last value is removed. getAttrs drops such
        // entries before serializing.
        List<String> attrs = mAttrMap.get(name);
        if (attrs != null) {
            attrs.remove(id);
        }
    }

    /**
     * Creates the group's list on its first value. The put is harmless when the list already
     * exists. The click handler calls this only for values not yet present, so no duplicates are
     * added.
     */
    private void addAttr(String name, String id) {
        List<String> attrs = mAttrMap.get(name);
        if (attrs == null) {
            attrs = new ArrayList<>();
        }
        attrs.add(id);
        mAttrMap.put(name, attrs);
    }

    /**
     * Reset clears every choice, redraws and reports five nulls while keeping the dialog open.
     * Save builds the five strings, reports them and then closes the dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == mRestart) {
                // A province picked earlier stays as mProvince, only deselected, so the all-areas
                // button keeps its name after reset.
                if (mProvince != null) {
                    mProvince.isSelected = false;
                }
                if (mCity != null) {
                    mCity.isSelected = false;
                }
                mLower = null;
                mUpper = null;
                mSuppliers.clear();
                mBrands.clear();
                mSelectedBrands = null;
                mAttrMap.clear();
                mAdapter.notifyItemsData();
                if (mOnCommitListener != null) {
                    mOnCommitListener.onCommitted(null, null, null, null, null);
                }
            } else if (v == mSave) {
                // Each part is null when nothing is chosen in that section.
                String departureArea = getDepartureArea();
                String priceRange = getPriceRange();
                String supplierTypes = getIds(mSuppliers);
                String brands = getIds(mBrands);
                String attributes = getAttrs();
                // Runs after the chip keys are joined so that the popup-picked brand keys are
                // appended to them.
                brands = getBrandIds(brands);
                if (mOnCommitListener != null) {
                    mOnCommitListener.onCommitted(departureArea, priceRange, supplierTypes, brands, attributes);
                }
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Appends the keys of mSelectedBrands to the joined chip keys. For example, "k1,k2" plus k3
     * gives "k1,k2,k3", and null plus k3 and k4 builds ",k3,k4" and drops the leading comma to
     * give "k3,k4". Keys are not de-duplicated. When no brands were picked in the popup, the input
     * is returned unchanged, possibly null.
     */
    private String getBrandIds(String brands) {
        if (mSelectedBrands != null && mSelectedBrands.size() > 0) {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(brands)) {
                sb.append(brands);
            }
            if (mSelectedBrands != null && mSelectedBrands.size() > 0) {
                for (TopGoodsBrandsBean temp : mSelectedBrands) {
                    sb.append(",");
                    sb.append(temp.key);
                }
            }
            if (TextUtils.isEmpty(brands) && sb.length() > 0) {
                sb.deleteCharAt(0);
            }
            brands = sb.toString();
        }
        return brands;
    }

    /**
     * A selected city wins over a selected province. When neither is selected the result is null.
     */
    private String getDepartureArea() {
        if (mCity != null && mCity.isSelected) {
            return mCity.id;
        }
        if (mProvince != null && mProvince.isSelected) {
            return mProvince.id;
        }

        return null;
    }

    /**
     * Either bound alone is enough. Both strings go into a PriceRangeData and Gson serializes it,
     * so one bound may be empty or null in the JSON.
     */
    private String getPriceRange() {
        if (!TextUtils.isEmpty(mLower) || !TextUtils.isEmpty(mUpper)) {
            PriceRangeData priceRangeData = new PriceRangeData(mLower, mUpper);
            String json = GsonUtil.getGson().toJson(priceRangeData);
            return json;
        }
        return null;
    }

    /**
     * Removes groups whose lists are empty, then serializes the remaining name-to-values map with
     * Gson, for example {"Color":["Red"]}. mAttrMap itself is changed in the process.
     */
    private String getAttrs() {
        if (mAttrMap.size() > 0) {

            Iterator<Map.Entry<String, List<String>>> it = mAttrMap.entrySet().iterator();
            while (it.hasNext()) {
                String key = it.next().getKey();
                List<String> strings = mAttrMap.get(key);
                if (strings != null && strings.isEmpty()) {
                    // Removal goes through the iterator so the map can be changed during the loop
                    // without a ConcurrentModificationException.
                    it.remove(); // 安全删除
                }
            }
            if (mAttrMap.size() > 0) {
                return GsonUtil.getGson().toJson(mAttrMap);
            }
        }
        // Reached when no group has any value left, so the map is emptied before returning null.
        mAttrMap.clear();
        return null;
    }

    /**
     * Joins the values with commas. For example, ["a","b"] builds "a,b," and drops the last comma
     * to give "a,b". An empty list returns null.
     */
    private String getIds(List<String> list) {
        if (list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String temp : list) {
                sb.append(temp);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);//去除最后一个
            return sb.toString();
        }
        return null;
    }

    /**
     * Opens only a dialog that is not already showing, then asks for the location, which is
     * skipped once a city is known.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            requestLocationData();
        }
    }

    /**
     * Only a dialog that is currently showing is dismissed.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * May stay null, in which case reset and save still update the state and save still closes the
     * dialog.
     */
    private OnCommitListener mOnCommitListener;

    public void setOnCommitListener(OnCommitListener listener) {
        mOnCommitListener = listener;
    }

    /**
     * Receives the chosen filters as strings. Each argument is null when its section has no
     * selection, and all five are null after reset.
     */
    public interface OnCommitListener {
        void onCommitted(String departureArea, String priceRange, String supplierTypes, String brands, String attributes);
    }
}
