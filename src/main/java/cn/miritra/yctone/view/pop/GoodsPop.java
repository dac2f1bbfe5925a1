/*
 * Shows a drop-down popup with a fixed list of three sort or filter labels and a brand grid that
 * is hidden until needed. The grid is filled asynchronously from a brand endpoint chosen by
 * targetType. Tapping list row 0 reveals the grid; tapping any other row reports that row and
 * closes the popup. Tapping a brand records its id, reports it and closes. The constructor order
 * matters: the content view must exist before the window and adapters are built, and the grid
 * adapter must exist before the network callbacks fill it. show() dims the host window and
 * onDismiss() restores it.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BrandBean;
import cn.miritra.yctone.bean.BrandPopBean;
import cn.miritra.yctone.bean.BrandPopData;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class GoodsPop implements PopupWindow.OnDismissListener {
    protected Activity mContext;
    private ListView mListView;
    private GridView mGridView;
    protected PopupWindow mPopupWindow;
    private List<String> mDatas;
    private QuickAdapter<BrandPopData> mGridAdapter;
    private String url;
    private String targetType;
    /**
     * Holds the id of the last brand tapped, or null if none has been tapped; getBrandId reads it.
     */
    private String brankId;
    protected View mView;
    private OnItemClickLinstener mLinstener;

    public String getBrandId() {
        return brankId;
    }

    /**
     * The URL is built here, but it is replaced with the all-brands URL when targetType is empty.
     */
    public GoodsPop(Activity context, String targetType, String targetId) {
        mContext = context;
        mView = initContentView();
        // Example: targetType "1" and targetId "7" give BASE_URL +
        // "/mapi/brand/listByTargetTypeAndId/targetType_1_targetId_7.json".
        url = Keys.BASE_URL + "/mapi/brand/listByTargetTypeAndId/targetType_" + targetType
                + "_targetId_" + targetId + ".json";
        this.targetType = targetType;
        init();
        initViews();
        setGridData();
    }

    private void initViews() {
        mListView = (ListView) mView.findViewById(R.id.x_list_view);
        // mDatas is filled in init(), which the constructor runs before this method.
        QuickAdapter<String> mAdapter = new QuickAdapter<String>(mContext, R.layout.item_pop_goods, mDatas) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                TextView tv = (TextView) helper.getView(R.id.id_tv_name);
                tv.setSelected(false);
                // Row 0 is always drawn as selected. Views are recycled, so the selected state is
                // reset first for the other rows.
                if (helper.getPosition() == 0) {
                    tv.setSelected(true);
                }
                helper.setText(R.id.id_tv_name, item);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 does not close the popup; it only makes the brand grid visible.
                        // Other rows report their label and position, for example position 2 for
                        // the third label.
                        if (helper.getPosition() != 0) {
                            if (mLinstener != null) {
                                mLinstener.itemClicked(item, helper.getPosition());
                            }
                            dismiss();
                        } else {
                            mGridView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

        mGridView = (GridView) mView.findViewById(R.id.id_gridview);
        // Starts with no data; parseJson or parseBrandJson fills it once the request returns.
        mGridAdapter = new QuickAdapter<BrandPopData>(mContext, R.layout.text_pop_brand, null) {

            @Override
            protected void convert(final BaseAdapterHelper helper, final BrandPopData item) {
                // The highlighted brand position is read from SharedPreferences under
                // Keys.brand_pos on every bind; the default of -1 matches no position, so nothing
                // is highlighted.
                int pos = SPUtils.getInt(mContext, Keys.brand_pos, -1);

                String text = item.brandName;
                // Names longer than four characters are cut to the first four plus "..": a
                // six-character name shows as four characters and "..".
                if (item.brandName.length() > 4) {
                    text = item.brandName.substring(0, 4) + "..";
                }

                helper.setText(R.id.id_tv, text);
                TextView mTv = (TextView) helper.getView(R.id.id_tv);
                mTv.setSelected(false);
                if (helper.getPosition() == pos) {
                    mTv.setSelected(true);
                }
                helper.setOnClickListener(R.id.id_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is stored before the listener runs, so getBrandId already returns
                        // it inside brandClicked.
                        brankId = "" + item.brandId;
                        if (mLinstener != null) {
                            mLinstener.brandClicked(item.brandName, "" + item.brandId, helper.getPosition());
                        }
                        dismiss();
                    }
                });
            }
        };
        mGridView.setAdapter(mGridAdapter);

    }

    private void setGridData() {
        // A non-empty targetType queries the brands for that target, parsed by parseJson;
        // otherwise the full brand list is fetched and parsed by parseBrandJson.
        if (!StringUtils.isEmpty(targetType)) {
            LG.e("URL==" + url);
            OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        parseJson(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // 没有类型时加载全部品牌
            url = Keys.BASE_URL + "/mapi/brand/list.json";
            OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        parseBrandJson(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    /**
     * The grid changes only when the response has a head with code "1". The grid is then cleared
     * even if the item list is empty.
     */
    protected void parseBrandJson(String json) {
        BrandBean bean = GsonUtils.json2Bean(json, BrandBean.class);
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            BrandBean.Data data = bean.data;
            List<BrandCateItemBean> items = data.items;
            mGridAdapter.clear();
            if (items != null && items.size() > 0) {
                BrandPopData bpd;
                for (int i = 0; i < items.size(); i++) {
                    try {
                        BrandCateItemBean item = items.get(i);
                        // An item whose brandId is not an integer is skipped; the rest are still
                        // added.
                        bpd = new BrandPopData(item.brandName, Integer.parseInt(item.brandId));
                        mGridAdapter.add(bpd);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The grid is cleared only when the data list is non-empty, so an empty result keeps the old
     * brands. A non-integer brandId throws out to onResponse's catch, which stops the loop; items
     * added before it stay.
     */
    protected void parseJson(String json) {
        LG.e(json);
        BrandPopBean bean = GsonUtils.json2Bean(json, BrandPopBean.class);
        BrandPopData pd;
        List<BrandCateItemBean> data = bean.data;
        if (data != null && data.size() > 0) {
            mGridAdapter.clear();
            for (int i = 0; i < data.size(); i++) {
                BrandCateItemBean popDatum = data.get(i);
                pd = new BrandPopData(popDatum.brandName, Integer
                        .valueOf(popDatum.brandId));
                mGridAdapter.add(pd);

            }
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    private View initContentView() {
        return UIUtils.inflate(R.layout.pop_goods_brand);
    }

    private void init() {
        mDatas = new ArrayList<String>();
        // These three labels are the rows of the list; position 0 is the row that opens the brand
        // grid.
        mDatas.add("品牌");
        mDatas.add("综合");
        mDatas.add("评论");
        int height = PhoneUtils.getMobileHeight(mContext);
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT,
                (int) (height * 0.3));
        mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent)); // 设置背景
        mPopupWindow.setOutsideTouchable(false);// popwindow 外面是否可以点击
        mPopupWindow.setFocusable(true); // popwindow 获得焦点
        /**
         * 软键盘问题 设置SOFT_INPUT_ADJUST_RESIZE 顶起键盘 ，默认的是SOFT_INPUT_ADJUST_PAN
         * 的，遮住键盘
         */
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        // Restores full alpha and removes the dim flag that show() added.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Drops down below the given anchor view and dims the host window to 0.7 alpha.
            mPopupWindow.showAsDropDown(view);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    // 外界监听
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * itemClicked reports list rows 1 and 2; brandClicked reports a brand grid cell with its name,
     * its id as a string and its position.
     */
    public interface OnItemClickLinstener {

        void itemClicked(String name, int position);

        void brandClicked(String brandName, String brandId, int position);
    }

}
