/*
 * A bottom popup for picking an area in three levels, moving through the levels as tabs with a
 * list below them. The constructor picks the area endpoint by type, starts a background read of
 * the cached JSON stored under that URL, and starts a network fetch; whichever assigns mCityList
 * last is the list used. show() hands the list to AreaPresenter on an io thread, rebuilds tabs and
 * list, then shows the dialog on the main thread. mTabData holds one entry per tab, mPosition the
 * level the list shows, and a pick at level 2 reports all three levels to the listener and
 * dismisses.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.AreaPresenter;
import cn.miritra.yctone.activity.login.store.StoreInfoPresenter;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.RxObserver;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.utils.GsonUtils;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CityPopup extends BottomPopup implements TabLayoutView.OnItemClickListener {
    /**
     * TYPE_B selects the main base URL fetched through StoreInfoPresenter; any other type,
     * TYPE_SUPPLIER included, uses the supplier URL fetched through OkHttpPresenter.
     */
    public static final String TYPE_B = "1";
    public static final String TYPE_SUPPLIER = "2";
    private String mType;
    private String areaId;
    private String areaKey;

    /**
     * The fetch here uses a plain BeanCallback without a dialog, so it only warms mCityList;
     * show() fetches again with a DialogCallback if the list is still null by then.
     */
    public CityPopup(Activity context, String areaKey, String type) {
        super(context);
        this.mType = type;
        this.areaKey = areaKey;
        if (isMiriTraB()) {
            mAreaUrl = Keys.getBaseUrl()+"/mapi/area/list/my.json";
        } else {
            mAreaUrl = Keys.getSupplierBaseUrl()+"/my/areas";
        }
        // Must run after mAreaUrl is set, because the cache read uses the URL as its preference
        // key.
        readCacheArea();
        if (isMiriTraB()) {
            StoreInfoPresenter.areaList(mActivity, mAreaUrl, areaKey, new BeanCallback<List<Cityinfo>>() {
                @Override
                public void onSucceed(BaseResponseHead head, List<Cityinfo> bean) {
                    mCityList = bean;
                }
            });
        } else {
            OkHttpPresenter.with(mActivity).get(mAreaUrl, "areaKey", areaKey, new BeanCallback<List<Cityinfo>>() {
                @Override
                public void onSucceed(BaseResponseHead head, List<Cityinfo> bean) {
                    mCityList = bean;
                }
            });
        }
    }

    private boolean isMiriTraB() {
        return TYPE_B.equals(mType);
    }

    /**
     * Defaults the type to TYPE_B.
     */
    public CityPopup(Activity context, String areaKey) {
        this(context, areaKey, TYPE_B);
    }

    @Override
    public int getHeight() {
        // Three quarters of the screen height, e.g. 1920 px gives 1440 px.
        return PhoneUtils.getMobileHeight(mActivity) * 3 / 4;
    }


    private TabLayoutView mTabLayout;
    private RecyclerView mRecyclerView;
    /**
     * Full area list from the cache or the network; null until one of them arrives.
     */
    private List<Cityinfo> mCityList;
    /**
     * Index of the tab whose level the list currently shows, 0 to 2; recyclerItemClick and the
     * check mark in convert both depend on it.
     */
    private int mPosition = 0;
    /**
     * One entry per visible tab, from one to three; the last may be a "请选择" placeholder for the
     * level not yet chosen.
     */
    private List<Cityinfo> mTabData;
    private XQuickAdapter<Cityinfo> mAdapter;
    private LinearLayoutManager mLayoutManager;
    private AreaPresenter mAreaPresenter = new AreaPresenter();
    private OnCitySelectedListener mOnCitySelectedListener;
    private TabAdapter<View> mTabAdapter;
    /**
     * The level-2 item last picked; it is cleared when level 0 or 1 is picked again, and written
     * back into tab 2 when the user returns to that tab.
     */
    private Cityinfo mSelectedItem;

    @Override
    public void initView() {
        // 选择地址
        mTabLayout = (TabLayoutView) findViewById(R.id.tab_layout);

        // The tabs start as a single placeholder until onMap rebuilds them.
        mTabData = new ArrayList<Cityinfo>();
        Cityinfo cityinfo = new Cityinfo("请选择");
        mTabData.add(cityinfo);

        mTabAdapter = new TabAdapter<View>() {
            @Override
            public int getCount() {
                return mTabData.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                // 获取tabItem's view
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_item_tab_city, parent, false);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(mTabData.get(position).getAreaName());
                view.findViewById(R.id.v_line).setVisibility(View.GONE);
                return view;
            }

            @Override
            public void onTabReset(View v, int position) {
                View line = v.findViewById(R.id.v_line);
                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setText(mTabData.get(position).getAreaName());
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line.setVisibility(View.GONE);

            }

            @Override
            public void onTabSelected(View v, int position) {

                if (v == null) {
                    return;
                }
                // Selecting a tab also moves mPosition, so the next list click is handled at that
                // tab's level.
                mPosition = position;
                View line = v.findViewById(R.id.v_line);
                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvName.setText(mTabData.get(position).getAreaName());
                line.setVisibility(View.VISIBLE);
            }
        };
        mTabLayout.setAdapter(mTabAdapter);
        // 省市区
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new XQuickAdapter<Cityinfo>(mActivity, R.layout.popup_item_city) {
            @Override
            public void convert(QuickViewHolder holder, final Cityinfo item, int position) {
                holder.setText(R.id.tv_name, item.areaName);
                holder.setTextBold(R.id.tv_name, false);
                holder.setVisible(R.id.iv_icon, View.GONE);
                // A row is marked with the icon and bold text when its areaId equals the areaId of
                // the current tab's entry; any failure here, such as mPosition past the end of
                // mTabData, only leaves the row unmarked.
                try {
                    Cityinfo cityinfo = mTabData.get(mPosition);
                    if (cityinfo != null && cityinfo.areaId != null) {
                        if (cityinfo.areaId.equals(item.areaId)) {
                            holder.setVisible(R.id.iv_icon, View.VISIBLE);
                            holder.setTextBold(R.id.tv_name, true);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            recyclerItemClick(item);
                        } finally {
                            // The click hook runs in finally, so it still runs if the handler
                            // throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // tab item's click
        mTabLayout.setOnItemClickListener(this);
        // 取消
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * 列表项点击，按当前所在的级别处理
     */
    private void recyclerItemClick(Cityinfo item) {
        // A new pick at level 0 or 1 clears mSelectedItem, because the old level-2 choice belonged
        // to the previous parent; any other mPosition is ignored.
        switch (mPosition) {
            case 0:
                mSelectedItem = null;
                index0(item, true);
                break;
            case 1:
                mSelectedItem = null;
                index1(item, true);
                break;
            case 2:
                index2(item);
                break;
        }
    }

    /**
     * Reports tabs 0 and 1 with the picked item; when mPosition is 2, mTabData holds three
     * entries, so both gets succeed.
     */
    private void index2(Cityinfo cityinfo) {
        mSelectedItem = cityinfo;
        if (mOnCitySelectedListener != null) {
            mOnCitySelectedListener.OnCitySelected(mTabData.get(0), mTabData.get(1), cityinfo);
        }
        dismiss();
    }

    /**
     * With isInit the tabs become [item, placeholder] and tab 1 is selected; without it, as when
     * tab 1 is clicked again, only the list is reloaded with item's children and scrolled to the
     * top.
     */
    private void index0(Cityinfo item, boolean isInit) {
        if (isInit) {
            mTabData.clear();
            mTabData.add(item);
            mTabData.add(new Cityinfo("请选择"));
            mTabLayout.setAdapter(mTabAdapter, 1);
        }
        mAdapter.replaceAll(mAreaPresenter.getCityItems(item.areaId));
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * With isInit, tab 1 takes the new item and tab 2 is reset to a placeholder, e.g. [P, C1, D]
     * becomes [P, C2, 请选择] with tab 2 selected. Without it, the earlier level-2 pick is put back
     * into tab 2 and its label updated in place, without rebuilding the tabs.
     */
    private void index1(Cityinfo item, boolean isInit) {
        if (isInit) {
            mTabData.set(1, item);
            // After a fresh level-0 pick only two entries exist, so the third slot must be added
            // before set(2) can be called.
            if (mTabData.size() <= 2) {
                mTabData.add(new Cityinfo("请选择"));
            }
            mTabData.set(2, new Cityinfo("请选择"));
            mTabLayout.setAdapter(mTabAdapter, 2);
        } else {
            if (mSelectedItem != null) {
                mTabData.set(2, mSelectedItem);
            }
            View view = mTabLayout.getTabItemView(2);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(mTabData.get(2).getAreaName());
        }
        mAdapter.replaceAll(mAreaPresenter.getAreaItems(item.areaId));
        mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * tab 的item点击回调方法
     *
     * @param position item's position
     * @param v        item's view
     */
    @Override
    public void onItemClick(int position, View v) {
        // Tab 0 reloads the top-level list and scrolls to the position stored on tab 0's entry;
        // tabs 1 and 2 call index0 and index1 with isInit false, which reload the list without
        // rebuilding the tabs.
        switch (position) {
            case 0:
                try {
                    mAdapter.replaceAll(mAreaPresenter.getProvinceItems());
                    Cityinfo cityinfo = mTabData.get(position);
                    mLayoutManager.scrollToPositionWithOffset(cityinfo.position, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                index0(mTabData.get(0), false);
                break;
            case 2:
                index1(mTabData.get(1), false);
                break;
        }
    }

    public void setTitle(String title) {
        // Ignored until the dialog exists, and for a null title.
        if (mDialog != null && title != null) {
            mDialog.setText(R.id.tv_ct, title);
        }
    }

    private String mAreaUrl;

    /**
     * Runs on a pool thread; an empty or missing cached string leaves mCityList as it was.
     */
    private void readCacheArea() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String json = BaseSPUtils.getString(mAreaUrl, "");
                if (!BaseStringUtils.isEmpty(json)) {
                    mCityList = GsonUtils.fromJsonArray(json, Cityinfo.class);
                }
            }
        });
    }

    @Override
    public void show() {
        show(null, false);
    }

    private boolean isLimit = false;

    public void show(String areaId) {
        show(areaId, false);
    }

    /**
     * Stores areaId and isLimit for onMap; when no list is loaded yet, it fetches one with a
     * DialogCallback and continues in the success callback.
     */
    public void show(String areaId, boolean isLimit) {
        this.areaId = areaId;
        this.isLimit = isLimit;
        if (mCityList == null) {
            if(isMiriTraB()){
                StoreInfoPresenter.areaList(mActivity, mAreaUrl, areaKey, new DialogCallback<List<Cityinfo>>(mActivity) {
                    @Override
                    public void onSucceed(BaseResponseHead head, List<Cityinfo> bean) {
                        mCityList = bean;
                        CityPopup.this.show(mCityList);
                    }
                });
            }else{
                OkHttpPresenter.with(mActivity).get(mAreaUrl, "areaKey", areaKey, new DialogCallback<List<Cityinfo>>(mActivity) {
                    @Override
                    public void onSucceed(BaseResponseHead head, List<Cityinfo> bean) {
                        mCityList = bean;
                        CityPopup.this.show(mCityList);
                    }
                });
            }
        } else {
            show(mCityList);
        }
    }


    /**
     * onMap runs on an io thread, and showDialog then runs on the main thread; the "call" string
     * only carries the signal between the two.
     */
    private void show(List<Cityinfo> cityList) {
        Observable.just(cityList).map(new Function<List<Cityinfo>, String>() {
            @Override
            public String apply(List<Cityinfo> cityList) {
                onMap(cityList);
                return "call";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<String>() {
            @Override
            public void onNext(String s) {
                showDialog();
            }
        });
    }

    /**
     * AreaPresenter is loaded first because every lookup below reads from it. Without an areaId
     * the tabs reset to one placeholder over the top-level list. Otherwise the code walks up
     * parentId twice: city is the entry for areaId, area is its parent and province is area's
     * parent. The tabs become [province, area, city] with tab 2 selected, and the list shows
     * getAreaItems(area.areaId).
     */
    private void onMap(List<Cityinfo> cityList) {
        mAreaPresenter.managerAreaData(cityList, isLimit);
        // 解析
        if (TextUtils.isEmpty(areaId)) {
            mPosition = 0;
            mTabData.clear();
            Cityinfo cityinfo = new Cityinfo("请选择");
            mTabData.add(cityinfo);
            mTabLayout.setAdapter(mTabAdapter, mPosition);
            mAdapter.replaceAll(mAreaPresenter.getProvinceItems());
        } else {
            mPosition = 2;
            // 根据 areaId 查到 对应的city区域
            Cityinfo city = mAreaPresenter.findCityById(areaId);
            Cityinfo area = mAreaPresenter.findCityById(city.parentId);
            Cityinfo province = mAreaPresenter.findCityById(area.parentId);
            mTabData.clear();
            mTabData.add(province);
            mTabData.add(area);
            mTabData.add(city);
            mTabLayout.setAdapter(mTabAdapter, mPosition);
            mAdapter.replaceAll(mAreaPresenter.getAreaItems(area.areaId));
        }
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.mOnCitySelectedListener = onCitySelectedListener;
    }

    /**
     * Joins the names of the non-null parts in order, with no separator, and keeps the areaId of
     * the last non-null part; e.g. province "A", city null, area "B" gives name "AB" and area's
     * id. All null gives an empty name.
     */
    public Cityinfo handCityInfo(Cityinfo province, Cityinfo city, Cityinfo area) {
        StringBuffer buffer = new StringBuffer();
        Cityinfo cityinfo = new Cityinfo();
        if (province != null) {
            cityinfo.areaId = province.areaId;
            buffer.append(province.areaName);
        }
        if (city != null) {
            cityinfo.areaId = city.areaId;
            buffer.append(city.areaName);
        }
        if (area != null) {
            cityinfo.areaId = area.areaId;
            buffer.append(area.areaName);
        }
        cityinfo.areaName = buffer.toString();
        return cityinfo;
    }

    /**
     * 获得选择回调接口
     */
    public interface OnCitySelectedListener {
        void OnCitySelected(Cityinfo province, Cityinfo city, Cityinfo district);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_city;
    }

    @Override
    public GradientDrawable getBgDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = DensityUtil.dp2px(15f);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded, by 15 dp.
        float[] radiusArr = {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
        drawable.setCornerRadii(radiusArr);
        drawable.setColor(Color.WHITE);
        return drawable;
    }
}
