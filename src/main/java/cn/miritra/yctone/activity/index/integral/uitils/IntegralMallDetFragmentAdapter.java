/*
 * Adapter for the points-detail list. Each BaseBean's type picks the layout: 1 and 2 have their
 * own, 3 uses line_cc_10, and anything else uses line_cc. Only type-2 rows are filled, from a
 * WStintegralRecordItemBean carried in objCT, showing title, date and a coloured amount.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WStintegralRecordItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

/**
 * 积分明细
 */
public class IntegralMallDetFragmentAdapter extends RcyQuickAdapter<BaseBean>{
    public IntegralMallDetFragmentAdapter(Context activity){
        super(null,new RcyMultiItemTypeSupport<BaseBean>(){
            @Override
            public int getItemViewType(int position,BaseBean bean){
                return bean.type;
            }

            @Override
            public int getLayoutId(int itemType){
                if(itemType==1){
                    return R.layout.integral_mall_activity_des_item_tv;
                }else if(itemType==2){
                    return R.layout.integral_mall_activity_des_item;
                }else if(itemType==3){
                    return R.layout.line_cc_10;
                }
                return R.layout.line_cc;
            }
        });
    }

    @Override
    public void convert(final RcyBaseHolder holder,final BaseBean bean,int position){
        try{
            if(bean.type==2){
                // If objCT is not a WStintegralRecordItemBean, the row keeps whatever its layout
                // shows.
                Object object=bean.objCT;
                if(object instanceof WStintegralRecordItemBean){
                    WStintegralRecordItemBean itemBean=(WStintegralRecordItemBean)object;
                    holder.setText(R.id.tv_title_des,itemBean.title);
                    holder.setText(R.id.tv_title_time,itemBean.date);
                    TextView textView=holder.getView(R.id.tv_title_price);
                    textView.setText(""+itemBean.amount);
                    // An amount containing "+" is shown red (#DD2828), anything else dark grey
                    // (#333333); for example "+50" is red and "-30" is grey. A null amount makes
                    // contains throw after the text was set to "null", and the catch below prints
                    // it.
                    if(itemBean.amount.contains("+")){
                        textView.setTextColor(Color.parseColor("#DD2828"));
                    }else{
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
