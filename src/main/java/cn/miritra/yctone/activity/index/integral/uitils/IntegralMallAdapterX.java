/*
 * Renders the points-mall list by BaseBean.type: the multi-type support handed to the superclass
 * maps types 1–5 and 100 to their own layouts and anything else to line_cc_10. convert fills only
 * three of them: the banner image (1), the three-cell shortcut grid (2) and product cards (100),
 * leaving other layouts as inflated. Tapping a product card opens its detail screen. When the
 * product is in stock, its button builds a one-unit order request and passes it to the
 * IntegralMallIn callback given by the owner.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.IntegralMallGoodDetailActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsListListBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderconfirmQuestBean;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class IntegralMallAdapterX extends XQuickAdapter<BaseBean>{
    private Activity mActivity;
    /**
     * Receives the order requests built by the product buttons. A failure there, including a null
     * callback, is caught and printed inside the click handler.
     */
    private IntegralMallIn mIntegralMallIn;

    public IntegralMallAdapterX(Activity activity,IntegralMallIn in){
        super(activity,null,new XQuickMultiSupport<BaseBean>(){
            @Override
            public int getLayoutId(BaseBean entity,int position){
                // Any type outside 1–5 and 100 falls through to the line_cc_10 layout.
                int type=entity.type;
                // 一、图片
                if(type==1){
                    return R.layout.integral_mall_activity_item_img;
                }
                // 二、宫格
                else if(type==2){
                    return R.layout.integral_mall_activity_item_xgird;
                    // 三、文字
                }else if(type==3){
                    return R.layout.integral_mall_activity_item_tv;
                }
                // 四、横线
                else if(type==4){
                    return R.layout.line_cc;
                }else if(type==5){
                    return R.layout.item_nomore;
                    // 商品
                }else if(type==100){
                    return R.layout.integral_mall_activity_item_goods;
                }else{
                    return R.layout.line_cc_10;
                }
            }

            @Override
            public int getItemViewType(BaseBean entity,int position){
                return entity.type;
            }

            @Override
            public boolean isSpan(BaseBean entity){
                return entity.type!=100;
            }

            @Override
            public int getSpanSize(BaseBean entity,int type){
                return 0;
            }

            @Override
            public int getViewTypeCount(){
                return 10;
            }
        });
        mActivity=activity;
        mIntegralMallIn=in;
    }

    @Override
    public void convert(final QuickViewHolder holder,final BaseBean bean,int position){
        // Any exception while binding one item is only printed, so one bad bean leaves its row
        // partly filled instead of stopping the list.
        try{
            int type=bean.type;
            if(type==1){//item1
                // For type 1, des carries the image URL. The ""+ concatenation turns a null des
                // into the text "null".
                holder.setImageUrl(R.id.integral_mall_item_img_img,""+bean.des);
            }else if(type==2){// item2
                setTWO(holder);
            }else if(type==100){
                // A type-100 bean that is not a CpsgoodsListListBean gets no data bound.
                if(bean instanceof CpsgoodsListListBean){
                    final CpsgoodsListListBean cpsgoodsListListBean=(CpsgoodsListListBean)bean;
                    setIS_SPANGoods(holder,cpsgoodsListListBean);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置商品的item
     * @param holder
     * @param cpsgoodsListListBean
     */
    private void setIS_SPANGoods(QuickViewHolder holder,final CpsgoodsListListBean cpsgoodsListListBean){
        holder.setImageUrl(R.id.integral_mall_item_goods_img,""+cpsgoodsListListBean.goodsThumb);
        holder.setText(R.id.integral_mall_item_goods_tv_title,""+cpsgoodsListListBean.goodsName);
        // The points price, the word 积分 and an optional cash add-on. For example, integralPrice
        // 500 with differencePrice 20 gives "500", "积分", "+20元", while a differencePrice of 0
        // gives an empty third part.
        BaseStringUtils.setHtmlRedAnd33Text((TextView)holder.getView(R.id.integral_mall_item_goods_tv_jifen),
                ""+cpsgoodsListListBean.integralPrice,"积分",cpsgoodsListListBean.differencePrice>0? "+"+cpsgoodsListListBean.differencePrice+"元":"");

        holder.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    // goodsId is passed as a string through ""+ concatenation.
                    IntegralMallGoodDetailActivity.startActivity(mActivity,""+cpsgoodsListListBean.goodsId);
                }finally{
                    // In finally, so click tracking is reported even if starting the activity
                    // throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // Zero or negative stock shows the in_mall_2 image and attaches no redeem listener in this
        // branch.
        if(cpsgoodsListListBean.stock<=0){
            holder.setImageResource(R.id.integral_mall_item_goods_imgbtn,R.drawable.in_mall_2);
        }else{
            holder.setImageResource(R.id.integral_mall_item_goods_imgbtn,R.drawable.in_mall_1);
            holder.setOnClickListener(R.id.integral_mall_item_goods_imgbtn,new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    try{
                        // A card redeems exactly one unit; quantity choice exists only on the
                        // detail screen.
                        List<CpsorderconfirmQuestBean> listCall=new ArrayList<>();
                        listCall.add(new CpsorderconfirmQuestBean(cpsgoodsListListBean.goodsId,1));
                        mIntegralMallIn.integralMallCall(listCall);
                    }catch(Exception e){
                        e.printStackTrace();
                    }finally{
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * 设置二部分得数据
     * @param holder
     */
    private void setTWO(QuickViewHolder holder){
        // The grid is rebuilt with three columns and a new adapter on every bind of a type-2 row.
        XGridLayout gridLayout=(XGridLayout)holder.getView(R.id.integral_mall_item_xgird);
        gridLayout.setGridSpan(3);
        final List<BaseBean> list=new ArrayList<>();
        // Here the BaseBean's first constructor argument is the drawable id, which convert below
        // reads back from bean.type and passes to setImageResource.
        list.add(new BaseBean(R.drawable.integral_mall_2,"积分签到"));//签到
        list.add(new BaseBean(R.drawable.integral_mall_1,"兑换订单"));//兑换订单
        list.add(new BaseBean(R.drawable.integral_mall_3,"如何赚积分"));//如何赚积分
        gridLayout.setAdapter(new CommAdapter<BaseBean>(mActivity,list,R.layout.integral_mall_activity_item_imgtv){
            @Override
            public void convert(XQuickViewHolder holder,BaseBean bean,final int position){
                holder.setImageResource(R.id.integral_mall_item_imgtv_img,bean.type);
                holder.setText(R.id.integral_mall_item_imgtv_tv,""+bean.des);
                holder.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        try{
                            // Positions follow the list order above: 0 opens sign-in, 1 opens the
                            // order list with argument 0, and 2 opens the rules article in a web
                            // page.
                            if(position==0){
                                IntegralMallSignActivity.startActivity(mActivity);
                            }else if(position==1){
                                IntegralMallOrderActivity.startActivity(mActivity,0);
                            }else if(position==2){
                                WebUtils.getInstance().startActivity(mActivity,"爱车小屋积分规则",Keys.getAppArticle());
                            }
                        }finally{
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }
                });
            }
        });
    }
}
