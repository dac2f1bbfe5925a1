/*
 * Binds a sign-in page list of three row kinds, chosen by each BaseBean's type: a points header
 * (1), a month calendar (2) and an advert image (3). Any other type gets a divider layout and no
 * binding. The calendar row builds its own seven-column nested RcyQuickAdapter over the bean's
 * getDataBeanList() each time it is bound. Taps and sign requests go to the
 * IntegralMallSignAdapterInterface given to the constructor, either as startActivity with a page
 * code or as getAutoSign with a day's points and parsed date; the advert row routes itself through
 * AStart or TargetUtil. Each binder catches and prints its own exceptions, so a bad row stays
 * partly filled instead of breaking the list.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WstsigningetSingninVOBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class IntegralMallSignAdapter extends RcyQuickAdapter<BaseBean> {
    /**
     * Receives every click and sign request from the rows; it is called without a null check, so
     * it must be set before any listener can fire.
     */
    private IntegralMallSignAdapterInterface mIntegralMallSignAdapterInterface;
    /**
     * Used as the Context for the calendar's GridLayoutManager and for routing advert taps.
     */
    private Activity mActivity;

    public IntegralMallSignAdapter(Activity activity, IntegralMallSignAdapterInterface integralMallSignAdapterInterface) {
        // The adapter starts with a null list; the row type is read straight from BaseBean.type,
        // and getLayoutId maps 1, 2 and 3 to the header, calendar and image layouts, with any
        // other value falling back to a divider.
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == 1) {
                    return R.layout.integral_mall_activity_sign_item;
                } else if (itemType == 2) {
                    return R.layout.integral_mall_activity_sign_data;
                } else if (itemType == 3) {
                    return R.layout.integral_mall_activity_sign_img;
                } else {
                    return R.layout.line_cc;
                }
            }
        });

        mActivity = activity;
        mIntegralMallSignAdapterInterface = integralMallSignAdapterInterface;

    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean beans, int position) {
        // Each branch needs both the type and the payload class to match; a mismatch, or a type
        // outside 1 to 3, binds nothing and leaves the inflated layout as it is.
        if (beans.type == 1 && beans.objCT instanceof WstsigningetSingninVOBean.IntegralAccountVOBean) {
            //1,积分相关数据
            WstsigningetSingninVOBean.IntegralAccountVOBean bean = (WstsigningetSingninVOBean.IntegralAccountVOBean) beans.objCT;
            setONE(holder, bean);
        } else if (beans.type == 2 && beans.objCT instanceof WstsigningetSingninVOBean) {
            //2,日历
            WstsigningetSingninVOBean bean = (WstsigningetSingninVOBean) beans.objCT;
            setTWOData(holder, bean);
        } else if (beans.type == 3 && beans.objCT instanceof WstsigningetSingninVOBean.SignAdvVOBean) {
            //3. 签到图片
            WstsigningetSingninVOBean.SignAdvVOBean bean = (WstsigningetSingninVOBean.SignAdvVOBean) beans.objCT;
            setTHREE(holder, bean);
        }

    }


    private void setONE(RcyBaseHolder holder, WstsigningetSingninVOBean.IntegralAccountVOBean bean) {
        try {
            holder.setImageUrl(R.id.integral_mall_des_img, "" + bean.avator, R.drawable.df01);
            holder.setText(R.id.tv_title_des, "可用积分:" + bean.curPoint);
            holder.setText(R.id.tv_title_time, "已用积分:" + bean.usedPoint);

            // Page codes passed to startActivity here are 1 for the header block and 3 for its
            // image; the receiver decides what each code opens.
            holder.setOnClickListener(R.id.integral_mall_des_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mIntegralMallSignAdapterInterface.startActivity(1, null);
                    } finally {
                        // The finally block makes afterOnClick run even when the forwarded call
                        // throws.
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
            holder.setOnClickListener(R.id.integral_mall_sign_item_img_des, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mIntegralMallSignAdapterInterface.startActivity(3, null);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTWOData(RcyBaseHolder holder, WstsigningetSingninVOBean bean) {
        try {
            TextView integral_mall_sign_data_year = (TextView) holder.getView(R.id.integral_mall_sign_data_year);
            // This text, year then 年 then month then 月, is read back below to build each day's
            // date string, so both places must keep the same format.
            integral_mall_sign_data_year.setText(bean.yearInt + "年" + bean.monthInt + "月");

            RecyclerView integral_mall_sign_data_recyce_view = (RecyclerView) holder.getView(R.id.integral_mall_sign_data_recyce_view);
            // Seven columns per grid row; cells come from getDataBeanList in the order the bean
            // supplies them.
            integral_mall_sign_data_recyce_view.setLayoutManager(new GridLayoutManager(mActivity, 7));
            RcyMultiItemTypeSupport mMultiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {

                @Override
                public int getItemViewType(int position, BaseBean baseBean) {
                    return baseBean.type;
                }

                @Override
                public int getLayoutId(int itemType) {
                    if (itemType == 1) {
                        return R.layout.integral_mall_activity_sign_data_tv;
                    } else if (itemType == 2) {
                        return R.layout.integral_mall_activity_sign_data_d;
                    } else {
                        return R.layout.line_cc;
                    }
                }
            };
            // A new nested adapter is created on every bind of this row, so the grid is always
            // rebuilt from the current bean.
            RcyQuickAdapter<BaseBean> myQuickAdapter = new RcyQuickAdapter<BaseBean>(bean.getDataBeanList(), mMultiItemTypeSupport) {
                @Override
                public void convert(RcyBaseHolder holder, BaseBean item, int position) {
                    try {
                        // Type 1 cells only show the des text; type 2 cells carrying a DayVOSBean
                        // are day cells; anything else is left unbound.
                        if (item.type == 1) {
                            holder.setText(R.id.integral_mall_sign_data_tv, "" + item.des);
                        } else if (item.type == 2 && item.objCT instanceof WstsigningetSingninVOBean.DayVOSBean) {
                            //日期
                            final WstsigningetSingninVOBean.DayVOSBean dayVOSBean = (WstsigningetSingninVOBean.DayVOSBean) item.objCT;

                            final String dayNum = dayVOSBean.dayNum + "";
                            LinearLayout integral_mall_sign_data_2_ll = (LinearLayout) holder.getView(R.id.integral_mall_sign_data_2_ll);
                            // INVISIBLE hides the cell's content but keeps its size in the grid.
                            integral_mall_sign_data_2_ll.setVisibility(dayVOSBean.isVISIBLECT ? View.VISIBLE : View.INVISIBLE);

                            if (dayVOSBean.isClickEnbleCT) {
                                // Joins the header text, the day number and "日 00:00" into one
                                // string and parses it with StrToDateDateXCT; for day 5 the string
                                // is the header text followed by "5日 00:00".
                                final long signDataLong = BaseStringUtils.StrToDateDateXCT(integral_mall_sign_data_year.getText() + dayNum + "日 00:00");
                                // This call runs during binding, so it is made each time the
                                // current day's cell is bound, not only on a tap.
                                if (dayVOSBean.isCurDataCT) {
                                    //当天自动签到
                                    mIntegralMallSignAdapterInterface.getAutoSign(dayVOSBean.getPointNum, signDataLong);
                                }
                                // Clickable days send the same points and date on tap;
                                // non-clickable days get no listener set here.
                                integral_mall_sign_data_2_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            mIntegralMallSignAdapterInterface.getAutoSign(dayVOSBean.getPointNum, signDataLong);
                                        } finally {
                                            ClickAspect.aspectOf().afterOnClick(v);
                                        }
                                    }
                                });
                            }
                            //签到数据相关的刷新
                            TextView integral_mall_sign_data_2_tv_num = (TextView) holder.getView(R.id.integral_mall_sign_data_2_tv_num);
                            // stuaTypeCT picks the label style: 2 shows a two-line 补签 label at 9
                            // dip in orange when a make-up chance exists, otherwise "+N" at 14 dip
                            // in grey; 0 and 1 show "+N" at 14 dip in dark grey or red. Any other
                            // value leaves text, size and colour as they were.
                            switch (dayVOSBean.stuaTypeCT) {
                                case 2:
                                    //补签
                                    integral_mall_sign_data_2_tv_num.setText((dayVOSBean.isSuppleChanceBoolean() ? "补签\n+" : "+") + dayVOSBean.getPointNum + "");
                                    integral_mall_sign_data_2_tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayVOSBean.isSuppleChanceBoolean() ? 9 : 14);
                                    integral_mall_sign_data_2_tv_num.setTextColor(Color.parseColor(dayVOSBean.isSuppleChanceBoolean() ? "#ff7d20" : "#999999"));
                                    break;
                                case 0://已签到
                                    integral_mall_sign_data_2_tv_num.setText("+" + dayVOSBean.getPointNum);
                                    integral_mall_sign_data_2_tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    integral_mall_sign_data_2_tv_num.setTextColor(Color.parseColor("#333333"));
                                    break;
                                case 1: //可签到
                                    integral_mall_sign_data_2_tv_num.setText("+" + dayVOSBean.getPointNum);
                                    integral_mall_sign_data_2_tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    integral_mall_sign_data_2_tv_num.setTextColor(Color.parseColor("#DD2828"));
                                    break;
                            }
                            // The label background always comes from the day's own drawable id,
                            // whatever its status.
                            integral_mall_sign_data_2_tv_num.setBackgroundResource(dayVOSBean.drawableResouIDCT);

                            holder.setText(R.id.integral_mall_sign_data_2_tv_data,dayNum);
                            // The red marker's state follows whether the day is both status 1 and
                            // the current day.
                            holder.setInVisible(R.id.integral_mall_sign_data_2_v_red, dayVOSBean.stuaTypeCT == 1 && dayVOSBean.isCurDataCT);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            integral_mall_sign_data_recyce_view.setAdapter(myQuickAdapter);
            //规则
            holder.setOnClickListener(R.id.integral_mall_sign_data_img_tui, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Page code 2 comes from the rule image in the calendar row.
                        mIntegralMallSignAdapterInterface.startActivity(2, null);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTHREE(RcyBaseHolder holder, final WstsigningetSingninVOBean.SignAdvVOBean bean) {
        try {
            holder.setImageUrl(R.id.integral_mall_item_img_img, bean.adImg + "");
            // The listener is set on the whole item view, so a tap anywhere on the row opens the
            // advert target.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A non-empty routePath wins; only without one are adTargetType and
                        // adTargetId used, with the id turned into a String by concatenation.
                        if (!BaseStringUtils.isEmpty(bean.routePath)) {
                            AStart.routePath(mActivity, bean.routePath);
                        } else {
                            TargetUtil.targetClick(mActivity, bean.adTargetType, bean.adTargetId + "");
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callbacks the host implements: startActivity gets page code 1, 2 or 3 with a null object
     * from this adapter, and getAutoSign gets a day's point count and the long parsed from its
     * date text.
     */
    public interface IntegralMallSignAdapterInterface {
        void startActivity(int page, Object obj);

        void getAutoSign(int getPointNum, Long signDataLong);
    }

}
