/*
 * A sort-and-filter bar for a goods list that inflates item_good_list_tab into itself, tracks the
 * active sort tab, and reports each change to one registered listener as a sort-type string plus a
 * comma-joined brand id string. The default tab opens a two-item dropdown (default or
 * highest-rated), the sales tab picks sales order, and the price tab flips between two price
 * orders on repeated taps. The filter tab requests the brand list for the id given to setTargetId
 * when none is cached, then opens a multi-select brand popup whose choice becomes brandIdList. A
 * separate image toggles a boolean list-layout flag that is reported through the same listener.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BrandPopBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.GoodListTab;
import cn.miritra.yctone.view.pop.GoodsBrandsPop;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabView extends LinearLayout implements View.OnClickListener, AjsonResult {

    private LinearLayout llTab1;// 默认
    private LinearLayout llTab3;// 价格排序
    private LinearLayout llTab4;// 筛选
    private TextView mTv01;
    private TextView mTv02;
    private TextView mTv03;
    private TextView mTv04;
    private Context mContext;

    /**
     * Each tab handler compares against this, so a tap on the already active tab opens the menu,
     * flips the price order, or does nothing instead of switching tabs.
     */
    private int tabFlag = 0;// 0 默认 1 销量排序 2价格

    private int defaultFlag = 0; // 0 默认排序，1评分高
    /**
     * Kept across tabs so that brand filter changes resend the current sort together with the new
     * brand ids.
     */
    private String sortType = "1";  // 排序类型 0 默认排序 1 销量排序 3、4 价格排序 7 评分最高

    /**
     * Indexes match defaultFlag and the dropdown position: 0 maps to sortType "0" and 1 to "7".
     */
    String defaultDatas[] = {"默认排序", "评分最高"};

    private ImageView img_imggoods;


    public GoodsTabView(Context context) {
        this(context, null);
    }

    public GoodsTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void initView() {
        // The layout is inflated without a parent and attached through addView below with explicit
        // params, so its height is fixed at 40dp here.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_list_tab, null);
        llTab1 = (LinearLayout) view.findViewById(R.id.ll_01);

        llTab3 = (LinearLayout) view.findViewById(R.id.ll_03);
        llTab4 = (LinearLayout) view.findViewById(R.id.ll_04);

        llTab1.setOnClickListener(this);

        llTab3.setOnClickListener(this);
        llTab4.setOnClickListener(this);


        mTv01 = (TextView) view.findViewById(R.id.tv_default);
        mTv02 = (TextView) view.findViewById(R.id.tv_sale);
        mTv03 = (TextView) view.findViewById(R.id.tv_jiage);
        mTv04 = (TextView) view.findViewById(R.id.tv_shaixuan);

        // The sales tab is wired through its TextView, whose id tv_sale is the one onClick
        // matches.
        mTv02.setOnClickListener(this);

        img_imggoods = (ImageView) view.findViewById(R.id.img_imggoods);
        img_imggoods.setOnClickListener(this);

        LinearLayout.LayoutParams lp_tab_ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(40));
        addView(view, lp_tab_ll);
        // Initial look: default tab text highlighted with its down arrow.
        setColor(0);
        setBitmap(mTv01, R.drawable.hongsanjiao_xia);
    }

    public void setViesImage(boolean isVisibility) {
        img_imggoods.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_imggoods:
                // isList starts true, so the first tap reports false and swaps the icon.
                isList = isList ? false : true;
                img_imggoods.setImageResource(isList ? R.drawable.img_gv_lv : R.drawable.img_lv);
                if (mLisenter != null) {
                    mLisenter.tabSelectIsList(isList);
                }
                break;
            case R.id.ll_01:
                showDefault();
                break;

            case R.id.tv_sale:
                // Repeated taps on an active sales tab change nothing and send no new request.
                if (tabFlag != 1) {
                    setBitmap(mTv01, R.drawable.xiasanjiao);
                    setBitmap(mTv03, R.drawable.jiage_01);
                    setColor(1);
                    tabFlag = 1;
                    sortType = "1";
                    if (mLisenter != null) {
                        mLisenter.tabSelect(sortType, brandIdList);
                    }
                }
                break;
            case R.id.ll_03:
                setColor(2);
                setBitmap(mTv01, R.drawable.xiasanjiao);
                // Coming from another tab always starts at sortType "4"; each further tap flips
                // isPricel2h, so three taps in a row send "4", "3", "4". The listener fires on
                // every tap.
                if (tabFlag != 2) {
                    tabFlag = 2;
                    sortType = "4";
                    isPricel2h = true;
                    setBitmap(mTv03, R.drawable.jiage_02);
                } else {
                    isPricel2h = isPricel2h ? false : true;
                    sortType = isPricel2h ? "4" : "3";
                    setBitmap(mTv03, isPricel2h ? R.drawable.jiage_02 : R.drawable.jiage_03);
                }
                if (mLisenter != null) {
                    mLisenter.tabSelect(sortType, brandIdList);
                }
                break;
            case R.id.ll_04:
                // With no cached brands a request goes out; netRequestSuccessed caches the result
                // and opens the popup. Only targetId is passed to the request.
                if (brandDatas == null || brandDatas.size() <= 0) {
                    BaseDataParameter parameter = new BaseDataParameter();
                    parameter.targetId = mTargetId;
                    parameter.targetType = "15";
                    parameter.supplierId = mTargetId;
                    new Ajson(this).supplierStoreListBySupplierId(parameter.targetId);
                } else {
                    showPop();
                }
                break;
        }
    }

    private boolean isList = true;// 默认是 list ,true

    /**
     * Positions into brandDatas chosen last time, handed to each new popup; null until the first
     * selection.
     */
    private List<Integer> brandIndexs;

    private void showPop() {
        final GoodsBrandsPop pop = new GoodsBrandsPop((Activity) mContext, brandDatas, brandIndexs);
        pop.setOnItemClickLinstener(new GoodsBrandsPop.OnItemClickLinstener() {

            @Override
            public void selectedItem(List<Integer> indexs) {
                brandIndexs = indexs;
                if (indexs != null && indexs.size() != 0) {
                    mTv04.setTextColor(getResources().getColor(R.color.colorPrimary));
                    setBitmap(mTv04, R.drawable.shaixuan_red);

                    // 拼接参数
                    String brands = "";
                    // Example: indexs [0, 2] with brand ids 5 and 9 builds "5,9,", and the
                    // trailing comma is cut to give "5,9". The list is non-empty here, so at least
                    // one comma exists to cut.
                    for (int pos : indexs) {
                        BrandCateItemBean item = brandDatas.get(pos);
                        brands += item.brandId + ",";
                    }
                    brandIdList = brands.substring(0, brands.length() - 1);
                    if (mLisenter != null) {
                        mLisenter.tabSelect(sortType, brandIdList);
                    }
                } else {
                    // 清除
                    mTv04.setTextColor(getResources().getColor(R.color.c_33));
                    setBitmap(mTv04, R.drawable.shaixuan);

                    // Empty means no brand filter. Before any brand choice brandIdList is null, so
                    // earlier tabSelect calls pass null instead.
                    brandIdList = "";

                    if (mLisenter != null) {
                        mLisenter.tabSelect(sortType, brandIdList);
                    }
                }
            }

            @Override
            public void restart() {
                // Unlike selectedItem, this callback also dismisses the popup after reporting an
                // empty brand filter.
                if (brandIndexs != null) {
                    brandIndexs.clear();
                }

                // 清除
                mTv04.setTextColor(getResources().getColor(R.color.c_33));
                setBitmap(mTv04, R.drawable.shaixuan);

                brandIdList = "";

                if (mLisenter != null) {
                    mLisenter.tabSelect(sortType, brandIdList);
                }
                pop.dismiss();
            }
        });
        pop.show();
    }

    /**
     * Same reset as the popup's restart, for callers outside the popup; it also notifies the
     * listener.
     */
    public void resetBrandList() {
        if (brandIndexs != null) {
            brandIndexs.clear();
        }
        // 清除
        mTv04.setTextColor(getResources().getColor(R.color.c_33));
        setBitmap(mTv04, R.drawable.shaixuan);

        brandIdList = "";

        if (mLisenter != null) {
            mLisenter.tabSelect(sortType, brandIdList);
        }
    }

    private String mTargetId;
    private String brandIdList;// 品牌Id拼接成字符串

    private List<BrandCateItemBean> brandDatas;// 品牌列表
    private boolean isPricel2h;

    /**
     * The price arrow is reset on every tap. From another tab this switches back to default using
     * the remembered defaultFlag; on the active tab it opens the dropdown with an up arrow,
     * restored to down on dismiss.
     */
    private void showDefault() {
        setBitmap(mTv03, R.drawable.jiage_01);

        // 默认排序
        if (tabFlag != 0) {
            setBitmap(mTv01, R.drawable.hongsanjiao_xia);
            setColor(0);
            tabFlag = 0;
            sortType = defaultFlag == 0 ? "0" : "7";
            if (mLisenter != null) {
                mLisenter.tabSelect(sortType, brandIdList);
            }
        } else {
            setBitmap(mTv01, R.drawable.hongsanjiao_shang);
            ArrayList<BaseBean> mDa = new ArrayList<>();
            for (int i = 0; i < defaultDatas.length; i++) {
                // The entry matching defaultFlag gets a different constructor value from the other
                // one.
                BaseBean bean = new BaseBean(i == defaultFlag ? 1 : 2);
                bean.des = defaultDatas[i];
                mDa.add(bean);
            }

            GoodListTab tab = new GoodListTab((Activity) mContext, mDa) {
                @Override
                public void onDessmissHandle() {
                    setBitmap(mTv01, R.drawable.hongsanjiao_xia);
                }
            };
            tab.setOnItemClickLinstener(new GoodListTab.OnItemClickLinstener() {
                @Override
                public void itemClicked(int pos) {
                    // The choice is stored in defaultFlag so returning from another tab reuses it;
                    // the listener fires even when the same entry is picked again.
                    if (pos == 0) {
                        sortType = "0";
                    } else {
                        sortType = "7";
                    }
                    defaultFlag = pos;
                    mTv01.setText(pos == 0 ? "默认" : "评价");
                    if (mLisenter != null) {
                        mLisenter.tabSelect(sortType, brandIdList);
                    }
                }
            });
            tab.show(this);
        }
    }


    public interface GooodListTabSelectLisenter {
        void tabSelectIsList(boolean isList);

        void tabSelect(String sortType, String brandIds);
    }

    private GooodListTabSelectLisenter mLisenter;

    @Override
    public void netRequestSuccessed(String json, Object obj) throws Exception {
        // Only BrandPopBean results are handled. An empty list shows a toast and leaves brandDatas
        // unset, so the next filter tap requests again.
        if (obj instanceof BrandPopBean) {
            BrandPopBean brandBean = (BrandPopBean) obj;
            if (brandBean.data == null || brandBean.data.size() == 0) {
                TSUtil.show("暂无对应品牌可选");
            } else {
                brandDatas = brandBean.data;
                showPop();
            }
        }
    }

    @Override
    public void netRequestFialed() throws Exception {

    }

    public void setGooodListTabSelectLisenter(GooodListTabSelectLisenter lisenter) {
        mLisenter = lisenter;
    }


    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    /**
     * Highlights one of the first three tab texts (0 default, 1 sales, 2 price) and greys the
     * others; the filter text is coloured separately in the popup callbacks.
     */
    private void setColor(int flag) {
        mTv01.setTextColor(getResources().getColor(flag == 0 ? R.color.colorPrimary : R.color.c_33));
        mTv02.setTextColor(getResources().getColor(flag == 1 ? R.color.colorPrimary : R.color.c_33));
        mTv03.setTextColor(getResources().getColor(flag == 2 ? R.color.colorPrimary : R.color.c_33));
    }

    private void setBitmap(TextView tv, int res) {
        // setCompoundDrawables needs bounds, so they are set from the drawable's minimum size; the
        // icon goes right of the text.
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);  //设置图片位置
    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 40dp at density 2.75 gives 110 + 0.5 = 110.5, cast to
        // 110.
        return (int) (dp * scale + 0.5f);
    }

}
