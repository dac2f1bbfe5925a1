/*
 * Lets the user pick a city by loading an area list and a hot-city list through StreetPresenter.
 * The areas go into a RecyclerView with sticky letter headers, and the hot cities go into a flow
 * layout. A search box filters the cached full list, and a LetterView side index scrolls to the
 * first city matching the touched letter. Picking a city, or tapping the located city once its
 * location is usable, posts an EventBean carrying it and finishes the activity. mCityBeans holds
 * the unfiltered list, while setData rebuilds the adapter and header decoration for whichever list
 * is shown.
 */
package cn.miritra.yctone.activity.index.shopstreet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.bean.CityBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.CityData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.presenter.base.PageNetListener;
import cn.miritra.yctone.utils.LocationUtils;
import cn.miritra.yctone.view.LetterView;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersAdapter;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersDecoration;

import com.baidu.location.BDLocation;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoseCityActivity extends AppActivity implements View.OnClickListener {
    private TextView mTvLocation;
    private EditText mEtSearch;
    private XFlowLayout mFlowLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ChoseCityAdapter mAdapter;
    private AppBarLayout mAppBarLayout;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Full area list, copied in initNet. Filtering and resets always start from it, so it must
     * stay unfiltered. It is null until the request succeeds, and while it is null the search
     * listener does nothing.
     */
    private List<CityBean> mCityBeans;
    private StreetPresenter mPresenter = new StreetPresenter();
    private LetterView mLetterView;
    private TextView mTvLetter;
    /**
     * Location shown in mTvLocation. It starts from LocationBean.getLocationBean() and is replaced
     * when a fresh fix arrives in initLocation.
     */
    private LocationBean mLocationBean;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("选择城市");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_chose_city;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If this returns null, initLocation does nothing, so the label is never set and no
        // permission is requested.
        mLocationBean = LocationBean.getLocationBean();
    }

    @Override
    public void initView(View rootView) {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mFlowLayout = (XFlowLayout) findViewById(R.id.flow_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Must follow the lookup of mTvLocation above, because it may set that view's text.
        initLocation();

        initLetterView();

        mTvLocation.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text can change before the network list arrives, and then there is nothing to
                // filter yet.
                if (mCityBeans == null || mAppBarLayout == null) {
                    return;
                }

                // Clearing the box restores the full list.
                if (s.length() <= 0) {
                    setData(mCityBeans);
                    return;
                }
                // Substring test of the upper-cased query against both areaName and nameFast. For
                // example, typing "b" searches for "B", so a city whose nameFast contains "B" is
                // kept.
                List<CityBean> list = new ArrayList();
                for (CityBean cityBean : mCityBeans) {
                    if (cityBean.areaName.contains(s.toString().toUpperCase())
                            || cityBean.nameFast.contains(s.toString().toUpperCase())) {
                        list.add(cityBean);
                    }
                }

                if (mAdapter == null) {
                    return;
                }
                // When nothing matches, the full list is shown instead of an empty one.
                if (list.size() > 0) {
                    setData(list);
                } else {
                    setData(mCityBeans);
                }
            }
        });
    }

    private void initLetterView() {
        mLetterView = (LetterView) findViewById(R.id.letter_view);
        mTvLetter = (TextView) findViewById(R.id.tv_letter);
        mLetterView.setOnWordChangeListener(new LetterView.OnWordChangeListener() {

            @Override
            public void onWordChanged(String word) {
                // The letter bubble appears even when no list is loaded; onChangeUp hides it
                // again.
                mTvLetter.setVisibility(View.VISIBLE);
                mTvLetter.setText(word);
                if (mAdapter == null || mAppBarLayout == null) {
                    return;
                }
                // Collapses the app bar at once, without animation, before scrolling to the chosen
                // row.
                mAppBarLayout.setExpanded(false, false);

                List<CityBean> data = mAdapter.getData();
                if (data == null || data.size() <= 0) {
                    return;
                }
                // Linear scan for the first row whose nameFast equals the touched letter. If no
                // row matches, index stays -1 and the list does not move.
                int index = -1;
                for (int i = 0; i < data.size(); i++) {
                    if (word.equals(String.valueOf(data.get(i).nameFast))) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    // An offset of 0 puts the found row at the top edge of the RecyclerView.
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }

            @Override
            public void onChangeUp() {
                mTvLetter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The finally block reports every click to ClickAspect, even if posting the event or
        // finishing throws.
        try {
            if (view == mTvLocation) {

                // With a usable location the tap selects the current city; otherwise it retries
                // locating.
                if (mLocationBean != null && mLocationBean.isOk()) {
                    // This posts code 19 with a LocationBean, while picking from either list posts
                    // code 20 with a CityBean, so receivers can tell the two cases apart.
                    EventBean.width(19, mLocationBean).post();
                    finish();
                } else {
                    initLocation();
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    /**
     * Shows the known city, or asks for the location permission and starts locating.
     */
    private void initLocation() {
        if (mLocationBean == null) {
            return;
        }
        // Only an unusable stored location leads to the permission request and a new fix.
        if (mLocationBean.isOk()) {
            mTvLocation.setText("当前定位城市 " + mLocationBean.getCity());
        } else {
            XPermission.with(getAppActivity())
                    .permissions(Permission.LOCATION)
                    .showSetting(false)
                    .request(new PermissionListenerAdapter() {
                        public void onSucceed() {
                            LocationUtils locationUtils = new LocationUtils(getAppActivity());
                            locationUtils.setOnLocationListener(
                                    new LocationUtils.OnLocationListener() {
                                        @Override
                                        public void onLocation(BDLocation location) {
                                            // The callback may arrive after the user has left, so
                                            // a finishing activity's views are not touched.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // Any exception while updating is swallowed, leaving
                                            // the old label and location in place.
                                            try {
                                                dismissDialog();
                                                if (location != null) {
                                                    // Replaces mLocationBean so that a later tap on
                                                    // mTvLocation can post this location, provided isOk
                                                    // accepts it.
                                                    mLocationBean = new LocationBean(location.getLatitude(), location.getLongitude());
                                                    mLocationBean.setCity(location.getCity());
                                                    mTvLocation.setText("当前定位城市 " + location.getCity());
                                                }
                                            } catch (Throwable e) {
                                            }
                                        }
                                    });
                            locationUtils.startLocation();
                        }

                        public void onFailed(boolean doNotAskAgain) {
                            // A denied permission only shows a toast, and the label keeps its
                            // layout text.
                            TSUtil.show("定位权限被拒绝");
                        }

                    });
        }
    }

    /**
     * Builds a new adapter on each call instead of swapping its data. The same list is given as
     * both rows and header data so that header positions line up with row positions.
     */
    private void setData(List<CityBean> list) {
        mAdapter = new ChoseCityAdapter(getAppActivity(), list, R.layout.item_list_city);
        mAdapter.setBrandList(list);
        // Removing the previous decoration keeps a single sticky-header decoration on the list;
        // otherwise each setData call would add another one.
        if (mHeadersDecor != null) {
            mRecyclerView.removeItemDecoration(mHeadersDecor);
        }
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(mHeadersDecor);

        // Cached headers are dropped whenever the adapter reports a full data change, so the
        // header letters follow the data.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        mPresenter.queryArea(new PageNetListener<CityData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, CityData cityData) {
                // A response that arrives after the activity is finishing is ignored.
                if (isFinishing()) {
                    return;
                }
                final List<CityBean> area = cityData.area;
                // The ArrayList copy becomes the master list, while the original list feeds the
                // adapter, so later filtering never reads a list the adapter holds.
                mCityBeans = new ArrayList(area);
                setData(area);

                final List<CityBean> hotCity = cityData.hotCity;
                // Hot cities are shown as chips, and a tap posts the same code 20 event as a list
                // row does.
                mFlowLayout.setAdapter(new CommAdapter<CityBean>(getAppActivity(), hotCity, R.layout.shop_street_dialog_flow) {
                    @Override
                    public void convert(XQuickViewHolder holder, CityBean item, int position) {
                        holder.setText(R.id.tv_name, item.areaName);
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    EventBean.width(20, item).post();
                                    finish();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Row adapter that also supplies sticky headers. setBrandList must be given the same list
     * passed to the constructor, or header ids and letters come from a different list than the
     * rows.
     */
    public class ChoseCityAdapter extends XQuickAdapter<CityBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        private List<CityBean> mHeaderData;

        public ChoseCityAdapter(Activity context,
                                List<CityBean> mData,
                                int mLayoutId) {
            super(context, mData, mLayoutId);
        }

        @Override
        public void convert(QuickViewHolder holder, CityBean item, int position) {
            holder.setText(R.id.tv_city, item.areaName);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventBean.width(20, item).post();
                        finish();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }

        /**
         * Rows sharing the first character of nameFast get the same id, so the decoration draws
         * one header per letter. For example, two rows whose nameFast starts with 'B' both return
         * 66. Returns -1 when no header list is set.
         */
        @Override
        public long getHeaderId(int position) {
            if (mHeaderData == null || mHeaderData.size() <= 0) {
                return -1;
            }
            CityBean c = mHeaderData.get(position);
            return c.nameFast.charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);

            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mHeaderData == null || mHeaderData.size() <= 0) {
                return;
            }
            TextView tvLetter = holder.itemView.findViewById(R.id.tv_letter);
            CityBean c = mHeaderData.get(position);
            // The header text is the full nameFast of the row at that position, while grouping
            // uses only its first character.
            tvLetter.setText(c.nameFast + "");
        }

        public void setBrandList(List<CityBean> list) {
            mHeaderData = list;
        }
    }
}
