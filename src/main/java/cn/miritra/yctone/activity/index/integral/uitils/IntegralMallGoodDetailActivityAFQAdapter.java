/*
 * Builds the product-detail list from BaseBeans whose type picks the section. Type 1 is the title
 * and spec, 2 the prices, 3 the stock and quantity picker, 4 an HTML description in a WebView, and
 * 5 an image row; other types get a divider. goodsQuantity is state shared between sections: the
 * picker in section 3 writes it, and a type-5 row showing mall_10 reads it on click. That click
 * sends des and the quantity to the IntegralMallIn callback as an order request.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsInfoResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsInfoXBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderconfirmQuestBean;
import cn.miritra.yctone.activity.main.shop.uitils.CustomView;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.tencent.smtt.sdk.WebView;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallGoodDetailActivityAFQAdapter extends QuickAdapter<BaseBean>{
    private Context mContext;
    //商品的数量
    private int goodsQuantity=1;
    private IntegralMallIn mIntegralMallIn;

    public IntegralMallGoodDetailActivityAFQAdapter(Context context,IntegralMallIn in){
        super(context,null,new MultiItemTypeSupport<BaseBean>(){
            @Override
            public int getLayoutId(int position,BaseBean bean){
                int type=bean.type;
                if(type==1){
                    return R.layout.goods_des_activity_fragment_3;
                }else if(type==2){
                    return R.layout.integral_mall_goodsdes_acitvity_f_item_1;
                }else if(type==3){
                    return R.layout.integral_mall_goodsdes_acitvity_f_item_2;
                }else if(type==4){
                    return R.layout.integral_mall_goodsdes_acitvity_f_item_web;
                }else if(type==5){
                    return R.layout.integral_mall_goodsdes_acitvity_f_item_img;
                }
                return R.layout.line_cc_10;
            }

            @Override
            public int getItemViewType(int position,BaseBean bean){
                return bean.type;
            }

            @Override
            public int getViewTypeCount(){
                return 5;
            }
        });
        mContext=context;
        mIntegralMallIn=in;
    }

    @Override
    public void convert(BaseAdapterHelper holder,final BaseBean bean){
        try{
            int type=bean.type;
            if(type==1){
                if(bean instanceof CpsgoodsInfoResponseBean){
                    setONE(holder,(CpsgoodsInfoResponseBean)bean);
                }
            }else if(type==2){
                if(bean instanceof CpsgoodsInfoXBean){
                    setTWO(holder,(CpsgoodsInfoXBean)bean);
                }
            }else if(type==3){
                setTHREE(holder,bean);
            }else if(type==4){
                // des is loaded as HTML with no base URL, so relative links and images in it have
                // nothing to resolve against.
                holder.<WebView>getView(R.id.item_foot5_web).loadDataWithBaseURL(null,""+bean.des,"text/html","utf-8",
                        null);
            }else if(type==5){
                setFIVE(holder,bean);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setFIVE(BaseAdapterHelper holder,final BaseBean bean){
        // For type 5, resoureceCTId holds a drawable id, and des holds the value sent as the goods
        // id.
        holder.setImageResource(R.id.integral_mall_item_img_img,bean.resoureceCTId);
        // Only the mall_10 image gets the 立即兑换 caption; every other image gets an empty title.
        holder.setText(R.id.tv_title,bean.resoureceCTId==R.drawable.mall_10? "立即兑换":""); // the word its art carried
        if(bean.resoureceCTId==R.drawable.mall_10){
            // The listener covers the whole row and reads goodsQuantity at click time, so the
            // latest picker value is sent, not the value at bind time.
            holder.getView().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    try{
                        List<CpsorderconfirmQuestBean> listCall=new ArrayList<>();
                        listCall.add(new CpsorderconfirmQuestBean(bean.des,goodsQuantity));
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
     * 设置三部分
     * @param holder
     */
    private void setTHREE(BaseAdapterHelper holder,BaseBean bean){
        // For type 3, resoureceCTId holds the stock count; for example, 8 shows "(库存:8)".
        holder.setText(R.id.integral_goodsdes_acitvity_f_item_2_tv,"(库存:"+bean.resoureceCTId+")");
        final CustomView customView=(CustomView)holder.getView(R.id.custom_view);
        customView.setVisibility(View.VISIBLE);
        // The maximum equals stock. With stock of 1 or more the picker is enabled and starts at
        // goodsQuantity; with 0 it is disabled and shows 0.
        customView.setStock(bean.resoureceCTId).setGoodsMaxNum(bean.resoureceCTId).setViewEnabled(bean.resoureceCTId>=1).initView2((Activity)mContext,bean.resoureceCTId>=1? goodsQuantity:0L).setCallBack(new CustomView.CallBack(){
            @Override
            public void onClickCallBack(int type,long goodsNum){
                // The new count is echoed into the text box and stored narrowed to int for the
                // next redeem click.
                customView.setEditText(goodsNum);
                goodsQuantity=(int)goodsNum;
            }
        });
    }

    /**
     * 设置第二部分
     * @param holder
     * @param bean
     */
    private void setTWO(BaseAdapterHelper holder,CpsgoodsInfoXBean bean){
        //积分价
        holder.setText(R.id.integral_goodsdes_f_item_1_pr_0,""+bean.integralPrice);
        // Argument order here gives the red part 积分 and puts the optional cash add-on second,
        // unlike the list card where the price comes first.
        BaseStringUtils.setHtmlRedAnd33Text((TextView)holder.getView(R.id.integral_goodsdes_f_item_1_pr_1),"积分",bean.differencePrice>0? "+"+bean.differencePrice+"元":"","");
        TextView tvCash=(TextView)holder.getView(R.id.integral_goodsdes_f_item_1_pr_2);
        tvCash.setText("市场价："+bean.cashPrice);
        tvCash.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    //设置第一部分
    private void setONE(BaseAdapterHelper holder,CpsgoodsInfoResponseBean bean){
        holder.setText(R.id.id_tv_title,""+bean.goodsName);
        holder.setVisible(R.id.tv_collect,false);
        final TextView mTvDesc=holder.getView(R.id.tv_title_desc);
        final CheckBox mCkOpenCont=(CheckBox)holder.getView(R.id.cbk_ex);
        mTvDesc.setText(""+bean.goodsSpec);
        // The line count is taken once, before clamping, and reused when the checkbox expands the
        // text back to its full height.
        final int descLineCount=mTvDesc.getLineCount();
        if(descLineCount > 2){
            mTvDesc.setMaxLines(2);
            mCkOpenCont.setVisibility(View.VISIBLE);
        }else{
            mCkOpenCont.setVisibility(View.GONE);
        }

        mCkOpenCont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                // Checking restores the recorded line count and hides the checkbox. Unchecking
                // clamps back to two lines.
                if(isChecked){
                    mTvDesc.setMaxLines(descLineCount);
                    mCkOpenCont.setVisibility(View.GONE);
                }else{
                    mTvDesc.setMaxLines(2);
                }
            }
        });
    }
}
