/*
 * Builds a store header: a 50dp row of tab cells made from GoodsStordTitle entries, with one 40dp
 * panel below it that depends on the selected tab. Selection stays in step with a ViewPager both
 * ways, because a tab tap moves the pager and the pager's onPageSelected repaints the tabs.
 * setViewPager must be called to supply the titles, pager and listener, and until then the top row
 * is empty. Events from the hot-goods panel and the GoodsTabView filter panel are passed on to
 * GoodsInterfeace.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.TSUtil;

import java.util.List;

public class GoodsHeadView extends LinearLayout implements ViewPager.OnPageChangeListener,
        GoodsTabView.GooodListTabSelectLisenter
{

    private LinearLayout linearLayoutTop;

    private LinearLayout.LayoutParams lp_tab_ll;

    private View itme_goods_stord1;
    private GoodsTabView goodsTabView;
    private View itme_goods_stord3;

    private List<GoodsStordTitle> goodsStordTitles;
    private ViewPager mViewPager;
    private Context mContext;
    /**
     * Every tab loop runs to 4 whatever the title count. For a missing index getChildAt returns
     * null, and the exception is caught for that index only.
     */
    private int mTabCount = 4;

    /**
     * True until setViewPager first runs; this class only ever clears it.
     */
    public boolean isfirstInit = true;
    private GoodsInterfeace goodsInterfeace;
    private TextView tv_top_le;

    /**
     * This constructor skips init, so the header row and panels are never created.
     */
    public GoodsHeadView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoodsHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        linearLayoutTop = new LinearLayout(mContext);
        linearLayoutTop.setGravity(Gravity.CENTER);
        addView(linearLayoutTop, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50)));


        // One params object shared by whichever panel setVies adds.
        lp_tab_ll = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, dp2px(40));


        // Panel for tab 0; a tap on it asks the host for more hot goods.
        itme_goods_stord1 = LayoutInflater.from(mContext).inflate(R.layout.itme_goods_stord1, null, false);
        itme_goods_stord1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsInterfeace != null) {
                    goodsInterfeace.onMoreStordHotGoods();
                }
            }
        });
        // Panel for tab 1; its sort, brand and list-mode choices come back through tabSelect and
        // tabSelectIsList.
        goodsTabView = new GoodsTabView(mContext);
        goodsTabView.setViesImage(true);
        goodsTabView.setGooodListTabSelectLisenter(this);
        itme_goods_stord3 = LayoutInflater.from(mContext).inflate(R.layout.itme_goods_stord3, null, false);
        tv_top_le = (TextView) itme_goods_stord3.findViewById(R.id.tv_top_le);

    }


    private void addviewbtn(View view) {
        // A failure to add the panel shows a short tag and is logged instead of crashing.
        try {
            addView(view, lp_tab_ll);
        } catch (Exception e) {
            TSUtil.show("==addviewbtn=");
            e.printStackTrace();
        }
    }


    /**
     * Removes itself as a pager listener before adding itself, so repeated calls leave one
     * registration. It then rebuilds the tabs, and that rebuild selects tab 0 and moves the pager
     * to page 0.
     */
    public void setViewPager(ViewPager vp, List<GoodsStordTitle> goodsStordTitles,
                             final GoodsInterfeace goodsInterfeace) {
        try {
            this.isfirstInit = false;
            this.mViewPager = vp;
            this.goodsInterfeace = goodsInterfeace;
            this.goodsStordTitles = goodsStordTitles;
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.addOnPageChangeListener(this);

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnSaleDesc(String text) {
        if (tv_top_le != null) {
            tv_top_le.setText("" + text);
        }
    }

    public void setOnGoodsTabView(int supplierId) {
        if (goodsTabView != null) {
            goodsTabView.setTargetId(supplierId + "");
        }
    }

    /**
     * Recreates one weighted cell per title, so the cells share the row width equally; the first
     * cell shows an image and the others show a count.
     */
    private void notifyDataSetChanged() {
        linearLayoutTop.removeAllViews();
        if (goodsStordTitles != null && goodsStordTitles.size() > 0) {
            for (int i = 0; i < goodsStordTitles.size(); i++) {
                final int pos = i;
                final View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.goods_stord_ll_item, null, false);
                ImageView stord_img_img = (ImageView) view.findViewById(R.id.stord_img_img);
                TextView stord_tv_num = (TextView) view.findViewById(R.id.stord_tv_num);
                TextView stord_tv_name = (TextView) view.findViewById(R.id.stord_tv_name);
                View stord_view_lien = view.findViewById(R.id.stord_view_lien);


                stord_img_img.setImageResource(goodsStordTitles.get(i).resourceSelSt);


                stord_tv_name.setText("" + goodsStordTitles.get(i).name);
                stord_tv_num.setText("" + goodsStordTitles.get(i).num);

                if (i == 0) {
                    stord_img_img.setVisibility(View.VISIBLE);
                    stord_tv_num.setVisibility(View.GONE);
                    stord_view_lien.setVisibility(View.VISIBLE);
                } else {
                    stord_img_img.setVisibility(View.GONE);
                    stord_tv_num.setVisibility(View.VISIBLE);
                    stord_view_lien.setVisibility(View.GONE);
                }


                // A tap selects this tab and moves the pager. setVies then runs again after
                // updateTabSelection has already run it, and because it removes the panels first
                // the result is the same.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateTabSelection(pos);
                        setVies(pos);
                    }
                });
                linearLayoutTop.addView(view, new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            }
            updateTabSelection(0);
        }
    }


    /**
     * Repaints every cell: the selected one gets red text, its underline and its selected image,
     * and the rest get grey text and the other image. It then moves the pager, whose
     * onPageSelected call comes back here but stops at setCurrentItem because the page already
     * matches.
     */
    private void updateTabSelection(int index) {
        for (int i = 0; i < mTabCount; i++) {
            try {
                boolean isSelect = i == index;
                View view = linearLayoutTop.getChildAt(i);

                ImageView stord_img_img = (ImageView) view.findViewById(R.id.stord_img_img);
                TextView stord_tv_num = (TextView) view.findViewById(R.id.stord_tv_num);
                TextView stord_tv_name = (TextView) view.findViewById(R.id.stord_tv_name);
                View stord_view_lien = view.findViewById(R.id.stord_view_lien);

                if (i == 0) {
                    stord_img_img.setVisibility(View.VISIBLE);
                    stord_tv_num.setVisibility(View.GONE);
                } else {
                    stord_img_img.setVisibility(View.GONE);
                    stord_tv_num.setVisibility(View.VISIBLE);
                }
                stord_view_lien.setVisibility(isSelect ? View.VISIBLE : View.GONE);

                stord_tv_name.setTextColor(isSelect ? Color.parseColor("#dd2828") : Color.parseColor("#4D4D4D"));
                stord_tv_num.setTextColor(isSelect ? Color.parseColor("#dd2828") : Color.parseColor("#4D4D4D"));

                stord_img_img.setImageResource(isSelect ?
                        goodsStordTitles.get(i).resourceSelSt : goodsStordTitles.get(i).resourceNoSt);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        setCurrentItem(index);
        setVies(index);

    }

    /**
     * Resizes the header cells. The image height is clamped at 0 and truncated, so -3 gives 0 and
     * 12.7 gives 12, and the name size never goes below 10dp, so 8 becomes 10.
     */
    public void setVisibleHeight(float height, float num_height, float name_height) {

        for (int i = 0; i < mTabCount; i++) {
            try {

                View view = linearLayoutTop.getChildAt(i);
                ImageView stord_img_img = (ImageView) view.findViewById(R.id.stord_img_img);
                TextView stord_tv_num = (TextView) view.findViewById(R.id.stord_tv_num);
                TextView stord_tv_name = (TextView) view.findViewById(R.id.stord_tv_name);


                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stord_img_img.getLayoutParams();
                lp.height = height < 0 ? 0 : (int) height;
                stord_img_img.setLayoutParams(lp);
                stord_tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, num_height);
                stord_tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, name_height > 10 ? name_height : 10);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    private void setCurrentItem(int index) {
        // Skips the call when the pager is already on index, which ends the round trip through
        // onPageSelected.
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
    }


    /**
     * Removes all three panels, then adds at most one: the hot-goods panel for tab 0, the filter
     * panel for tab 1, the third panel for tab 3, and none for tab 2.
     */
    private void setVies(int index) {
        try {
            removeView(itme_goods_stord1);
            removeView(goodsTabView);
            removeView(itme_goods_stord3);
            if (index == 0) {
                addviewbtn(itme_goods_stord1);
            } else if (index == 1) {
                addviewbtn(goodsTabView);
            } else if (index == 3) {
                addviewbtn(itme_goods_stord3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Forwarded only once setViewPager has stored a listener; filter changes made earlier are
     * dropped.
     */
    @Override
    public void tabSelect(String sortType, String brandIdList) {
        if (goodsInterfeace != null) {
            goodsInterfeace.onTabSelect(sortType, brandIdList);
        }
    }

    @Override
    public void tabSelectIsList(boolean isList) {
        if (goodsInterfeace != null) {
            goodsInterfeace.onTabSelectIsList(isList);
        }
    }

    /**
     * Rounds dp to the nearest pixel; 50 dp at density 2 gives 100.5, truncated to 100.
     */
    public int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
