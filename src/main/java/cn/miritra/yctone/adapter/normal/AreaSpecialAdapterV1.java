/*
 * Binds the mixed rows of an area-special page into a RecyclerView, choosing each row's layout
 * from the bean's type field and filling it in convert. Type 1 is a header image sized to the
 * screen width. Type 2 is up to three image tiles, and type 3 is a ViewPager carousel backed by
 * the inner BitmapAdapter. Type 4 is a horizontal tab strip that calls back into AreaSpecialAct,
 * and type 5 holds two nested horizontal lists. Every tap builds a TargetData with msgtype
 * "supplierType_3" and passes it to TargetUtil.targetClick. Type 6 gets a layout, but convert
 * binds nothing into it.
 */
package cn.miritra.yctone.adapter.normal;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.AreaSpecialAct;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ScaleInTransformer;

import com.utils.LG;

import java.util.List;

public class AreaSpecialAdapterV1 extends RcyQuickAdapter<BaseBean>
{
    /**
     * Kept separately from the inherited mAdapterContext because click handlers use it, and the
     * tab strip casts it to AreaSpecialAct.
     */
    private Context context;
    LinearLayoutManager mLayoutManager;

    public AreaSpecialAdapterV1(List<BaseBean> data, RcyMultiItemTypeSupport<BaseBean> multiItemTypeSupport,
                                Context context)
    {
        // The type support handed to the superclass is built here, so layout choice and view type
        // both come from the bean's type field.
        super(data, new RcyMultiItemTypeSupport<BaseBean>()
        {
            @Override
            public int getLayoutId(int type)
            {
                // Maps types 1 to 6 to their row layouts; any other type yields 0.
                return type == 1 ? R.layout.item_area_img_v1 :
                        type == 2 ? R.layout.item_area_today :
                                type == 3 ? R.layout.item_area_brand :
                                        type == 4 ? R.layout.item_area_rcv :
                                                type == 5 ? R.layout.item_area_rcv_two :
                                                        type == 6 ? R.layout.item_area_end : 0;

            }

            @Override
            public int getItemViewType(int postion, BaseBean bean)
            {
                // Returning bean.type keeps the layout picked by getLayoutId in step with the
                // branch convert takes for the same row.
                return bean.type;
            }
        }, context);
        this.context = context;
    }

    @Override
    public void convert(RcyBaseHolder helper, BaseBean item, int position)
    {
        // 头图片
        if (item.type == 1)
        {
            // A failed cast to AreaSpecialModel or a parent that is not a LinearLayout lands in
            // the catch, and the header is left unbound instead of crashing the list.
            try
            {
                final AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
                final ImageView imageView = (ImageView) helper.getView(R.id.iv_bg);

                int mobileWidth = PhoneUtils.getMobileWidth(mAdapterContext);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Keeps a 750:616 aspect ratio, multiplying before the integer division to keep
                // precision; a 1080 px wide screen gives 1080*616/750 = 887 px.
                params.height = mobileWidth * 616 / 750;
                imageView.setLayoutParams(params);

                BitmapManager.displayImageView(imageView, model.bgPic, R.drawable.area_special_bg_01);
                helper.setImageUrl(R.id.iv_head, model.tipPic, R.drawable.transparent);

                imageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        TargetData td = new TargetData();
                        td.targetType = model.targetType;
                        td.targetId = model.targetId;
                        td.msgtype = "supplierType_3";
                        TargetUtil.targetClick(context, td);
                    }
                });

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // 今日
        else if (item.type == 2)
        {
            // The view lookup below sits outside the try, so this branch relies on the row holding
            // at most three module items, one per slot id.
            final AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;

            int[] ids = new int[]{R.id.iv_01, R.id.iv_02, R.id.iv_03};

            for (int i = 0; i < model.moduleItems.size(); i++)
            {
                ImageView iv_tab = (ImageView) helper.getView(ids[i]);
                final AreaSpecialBean.AreaSpecialModelItems modelItem = model.moduleItems.get(i);
                // Only this tile's binding is guarded, so a module item with no targets leaves
                // that one slot blank while the others still load.
                try
                {
                    iv_tab.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TargetData td = new TargetData();
                            td.targetType = modelItem.targets.get(0).targetType;
                            td.targetId = modelItem.targets.get(0).targetId;
                            td.msgtype = "supplierType_3";
                            TargetUtil.targetClick(context, td);
                        }
                    });
                    // Each tile shows the image of its module item's first target, and the
                    // listener above sends taps to that same first target.
                    BitmapManager.displayRoundImageView(iv_tab, modelItem.targets.get(0).target.imagePath,
                            R.drawable.transparent, 4);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
        // 品牌轮播
        else if (item.type == 3)
        {
            AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
            ImageView headIv = (ImageView) helper.getView(R.id.iv_head_brand);

            // The brand head image is hidden when this row sits at adapter position 1 and shown
            // anywhere else.
            headIv.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            BitmapManager.displayImageView(headIv, model.tipPic);

            ViewPager viewPager = (ViewPager) helper.getView(R.id.view_pager);
            viewPager.setPageMargin(20);
            // Keeps up to three pages on each side of the current one alive, so the neighbours
            // that stay partly visible through the page margin are already inflated.
            viewPager.setOffscreenPageLimit(3);

            // The carousel lists only the first module item's targets, and a fresh BitmapAdapter
            // replaces the old one on every bind.
            BitmapAdapter adapter = new BitmapAdapter(model.moduleItems.get(0).targets, mAdapterContext);
            viewPager.setAdapter(adapter);

            viewPager.setPageTransformer(true, new ScaleInTransformer());

            // Opens on the second page so that a page shows on each side; with a single target,
            // ViewPager clamps this to page 0.
            viewPager.setCurrentItem(1);

        }
        // 标签栏
        else if (item.type == 4)
        {
            AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
            RecyclerView rcv = (RecyclerView) helper.getView(R.id.recycler);

            rcv.setLayoutManager(new LinearLayoutManager(mAdapterContext, LinearLayoutManager.HORIZONTAL, false));
            // Tabs are bound straight from model.tabs; the tab with type 2 is drawn highlighted
            // and ignores taps, and any other tab asks the activity to switch to its position.
            rcv.setAdapter(new RcyQuickAdapter<BaseBean>(model.tabs, R.layout.item_area_tab)
            {
                @Override
                public void convert(RcyBaseHolder helper, final BaseBean item, final int pos)
                {
                    helper.setText(R.id.tv, item.des);
                    if (item.type == 2)
                    {
                        helper.setBackgroundRes(R.id.tv, R.drawable.item_area_bg03);
                    } else
                    {
                        helper.setBackgroundRes(R.id.tv, R.drawable.transparent);
                    }
                    helper.setOnClickListener(R.id.tv, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The casts require the adapter's context to be an AreaSpecialAct; the
                            // position passed is the tab's index in the strip.
                            if (item.type != 2)
                            {
                                /** 滚到特惠 */
                                ((AreaSpecialAct) context).changeItemTab(pos);
                                ((AreaSpecialAct) context).setTabVisiable(pos);

                            }

                        }
                    });
                }
            });
        }
        // 横向商品列表
        else if (item.type == 5)
        {
            AreaSpecialBean.AreaSpecialModel model = (AreaSpecialBean.AreaSpecialModel) item;
            ImageView headIv = (ImageView) helper.getView(R.id.iv_head_detail);
            BitmapManager.displayImageView(headIv, model.tipPic);

            RecyclerView rcv = (RecyclerView) helper.getView(R.id.recycler);
            rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The first strip shows the first module item's targets, with the last cell acting as
            // a narrower "more" cell.
            rcv.setAdapter(new RcyQuickAdapter<AreaSpecialBean.AreaSpecialTargets>(model.moduleItems.get(0).targets, R
                    .layout.item_base_img)
            {
                @Override
                public void convert(RcyBaseHolder helper, final AreaSpecialBean.AreaSpecialTargets item, int position)
                {
                    ImageView iv = (ImageView) helper.getView(R.id.iv);

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();

                    // Ordinary cells are square with a 5 dp gap, while the last cell is half as
                    // wide with a 10 dp end margin; for a 200 px height, that is 200 px versus 100
                    // px wide.
                    if (position != getItemCount() - 1)
                    {
                        params.width = params.height;
                        params.rightMargin = UIUtils.dip2px(5);
                    } else
                    {
                        params.width = params.height / 2;
                        params.rightMargin = UIUtils.dip2px(10);
                    }
                    // The left margin is reset to 0 for every cell but the first, because recycled
                    // holders keep whatever margin they were last given.
                    if (position == 0)
                        params.leftMargin = UIUtils.dip2px(10);
                    else
                        params.leftMargin = 0;

                    iv.setLayoutParams(params);

                    // Every cell first gets the area_more drawable, and all but the last then load
                    // the target image over it, so only the last cell keeps it.
                    BitmapManager.displayImageView(iv, R.drawable.area_more);
                    try
                    {
                        if (position != getItemCount() - 1)
                        {

                            BitmapManager.displayImageView(iv, item.target.imagePath, R.drawable.c_FF644F);

                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The last cell's tap also uses its own target's type and id, so the final
                    // list entry decides where "more" leads.
                    iv.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LG.e("ONCLICK:targetType=" + item.targetType + ",targetId" + item.targetId);
                            TargetData td = new TargetData();
                            td.targetType = item.targetType;
                            td.targetId = item.targetId;
                            td.msgtype = "supplierType_3";
                            TargetUtil.targetClick(context, td);
                        }
                    });
                }
            });

            RecyclerView rcv2 = (RecyclerView) helper.getView(R.id.recycler01);
            rcv2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The second strip reads the second module item, so a type 5 row must carry at least
            // two module items.
            rcv2.setAdapter(new RcyQuickAdapter<AreaSpecialBean.AreaSpecialTargets>(model.moduleItems.get(1).targets, R
                    .layout.item_base_img02)
            {
                @Override
                public void convert(RcyBaseHolder helper, final AreaSpecialBean.AreaSpecialTargets item, int position)
                {
                    try
                    {
                        helper.setText(R.id.tv_name, item.target.title);

                        BitmapManager.displayImageView((ImageView) helper.getView(R.id.iv), item.target.imagePath,
                                R.drawable.transparent);
                        BitmapManager.displayImageView(
                    ((ImageView) helper.getView(R.id.commit)),
                        item.target.btnImagePath
                        , R.drawable.transparent);

                        // The formatted price is written first and then replaced by "¥ ?" whenever
                        // StringUtils.isShowPrice() is false.
                        helper.setText(R.id.tv_price, StringUtils.format(item.target.price));
                       if(!StringUtils.isShowPrice()){
                           helper.setText(R.id.tv_price, "¥ ?");
                       }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    LinearLayout fl = (LinearLayout) helper.getView(R.id.fl_content);

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fl.getLayoutParams();

                    // Cells get 5 dp on the right between neighbours and 10 dp after the last one,
                    // plus 10 dp before the first.
                    if (position != getItemCount() - 1)
                    {
                        params.rightMargin = UIUtils.dip2px(5);
                    } else
                    {
                        params.rightMargin = UIUtils.dip2px(10);
                    }
                    if (position == 0)
                        params.leftMargin = UIUtils.dip2px(10);
                    else
                        params.leftMargin = 0;

                    fl.setLayoutParams(params);

                    fl.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            LG.e("ONCLICK:targetType=" + item.targetType + ",targetId" + item.targetId);

                            TargetData td = new TargetData();
                            td.targetType = item.targetType;
                            td.targetId = item.targetId;
                            td.msgtype = "supplierType_3";
                            TargetUtil.targetClick(context, td);
                        }
                    });
                }
            });

        }
    }

    /**
     * Pager adapter for the brand carousel: each page's root view is its own key object, so
     * isViewFromObject compares identity and destroyItem removes that same view.
     */
    public class BitmapAdapter extends PagerAdapter
    {
        private List<AreaSpecialBean.AreaSpecialTargets> datas;
        private Context context;

        public BitmapAdapter(List<AreaSpecialBean.AreaSpecialTargets> datas, Context context)
        {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // A null list shows zero pages.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            // Inflated without a parent, then attached to the container below, which is also what
            // destroyItem detaches.
            View view = LayoutInflater.from(context).inflate(R.layout.item_area_pic, null);

            final ImageView iv = (ImageView) view.findViewById(R.id.iv);
            TextView tv = (TextView) view.findViewById(R.id.tv);

            // A page whose target is missing keeps the layout's default image and text, instead of
            // breaking the carousel.
            try
            {
                BitmapManager.displayImageView(iv, datas.get(position).target.imagePath);
                tv.setText(datas.get(position).target.title);

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    TargetData td = new TargetData();
                    // The list is read again at tap time by the captured position, so it reflects
                    // the list as it stands when tapped.
                    td.targetType = datas.get(position).targetType;
                    td.targetId = datas.get(position).targetId;
                    td.msgtype = "supplierType_3";
                    TargetUtil.targetClick(context, td);
                }
            });

            container.addView(view);
            return view;
        }
    }

    public void setLayouManager(LinearLayoutManager layouManager)
    {
        mLayoutManager = layouManager;
    }
}
