/*
 * Binds a list of LayoutKeyBean rows to three layouts, chosen by each row's layout key. The
 * XQuickMultiSupport passed to the superclass maps a key to a layout id, which also serves as the
 * view type, and convert then fills the row by the same key. Purchase-request rows go to setOne,
 * which shows the author, time left, status icon, owner-only buttons and quote count, and sends
 * taps to the CallBack given at construction. Banner rows go to setTwo, which builds the banner
 * from the bean's ad list. Every click handler reports to ClickAspect after it runs, even when the
 * callback throws.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeDataBean;
import cn.miritra.yctone.banner.BannerHolderCreator;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.track.aspect.ClickAspect;

public class ToBuyAdapter extends XQuickAdapter<LayoutKeyBean> {
    private CallBack mCallBack;

    public ToBuyAdapter(Activity activity, CallBack callBack) {
        super(activity, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getLayoutId(LayoutKeyBean item, int position) {
                // A null layout key makes this switch throw NullPointerException, and an unknown
                // key returns 0.
                String key = item.getLayoutKey();
                switch (key) {
                    case "space_10_bg":
                        return R.layout.line_cc_10;
                    case "to_buy_item":
                        return R.layout.to_buy_item;
                    case "main_banner_view_page":
                        return R.layout.main_banner_view_page;
                    default:
                        break;
                }

                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean item, int position) {
                // The layout id doubles as the view type, so rows share a type only when they
                // share a layout, and all unknown keys share type 0.
                return getLayoutId(item, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean item) {
                // Rows keyed "lk_is_span" take 1 column and report isSpan false; every other row
                // takes 2.
                if ("lk_is_span".equals(item.getLayoutKey()))
                    return false;
                return true;
            }

            @Override
            public int getSpanSize(LayoutKeyBean item, int position) {
                if ("lk_is_span".equals(item.getLayoutKey()))
                    return 1;
                return 2;
            }

            @Override
            public int getViewTypeCount() {
                return 50;
            }
        });
        // Assigned after super because the constructor call must come first. The click handlers in
        // setOne read this field, so a null callback throws NullPointerException on tap, which
        // those handlers catch and print.
        mCallBack = callBack;
    }

    @Override
    public void convert(QuickViewHolder holder, final LayoutKeyBean item, int position) {
        // Catches failures such as a null key, so one bad row is printed rather than thrown out of
        // binding.
        try {
            String key = item.getLayoutKey();
            switch (key) {
                case "to_buy_item":
                    // If the payload is not the expected bean type, this row is left unfilled.
                    if (item.getLayoutObj() instanceof ArticleTypeDataBean.ArticlesListBean)
                        setOne(holder, (ArticleTypeDataBean.ArticlesListBean) item.getLayoutObj());
                    break;
                case "main_banner_view_page":
                    if (item.getLayoutObj() instanceof ArticleTypeDataBean)
                        setTwo(holder, (ArticleTypeDataBean) item.getLayoutObj());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTwo(QuickViewHolder holder, ArticleTypeDataBean articleBean) {
        // Each bind builds a fresh creator and pager adapter from articleBean.adList.
        BannerView mainBannerView = (BannerView) holder.getView(R.id.main_banner_view);
        BannerHolderCreator creator = new BannerHolderCreator(getAppActivity(), R.layout.item_view_banner);
        mainBannerView.setAdapter(new QuickPagerAdapter(articleBean.adList, creator));
    }

    public interface CallBack {
        int CallBack_delete = 1;
        int CallBack_edit = 2;
        int CallBack_cancel = 3;
        int CallBack_start_det = 4;
        int CallBack_select = 5;
        int CallBack_Exp = 6;

        /**
         * type is one of the codes above; pos receives the article id, not the list position.
         */
        void onClickCallBack(int type, int pos) throws Exception;
    }

    private void setOne(QuickViewHolder holder, final ArticleTypeDataBean.ArticlesListBean bean) {
        try {
            if (bean.userBo != null) {
                // The "" + concatenation turns a null avatar or name into the text "null". A null
                // userBo leaves both views unset.
                holder.setImageUrlCircle(R.id.iv_to_buy, "" + bean.userBo.avatar, R.drawable.account_avatar);
                holder.setText(R.id.tv_item_name, "" + bean.userBo.userName);
            }
            String remainDays = "";
            // Completed requests get no suffix. Otherwise "0" gives no suffix, "5" gives "  剩余5",
            // and a non-numeric value, including null, is appended as is. A null
            // bbsArticeExtPurchase throws NullPointerException to the outer catch, which skips the
            // rest of the binding.
            if(bean.bizStatus==100) {
                remainDays = "";
            }else {
                try {
                    if (Integer.parseInt(bean.bbsArticeExtPurchase.remainDays) == 0) {
                        remainDays ="";
                    } else {
                        remainDays = "  剩余" + bean.bbsArticeExtPurchase.remainDays;
                    }

                } catch (NumberFormatException e) {
                    remainDays = "  剩余" + bean.bbsArticeExtPurchase.remainDays;
                }

            }
            holder.setText(R.id.tv_name_time, bean.createTimeString + remainDays);
//            bizStatus: 图标状态  100 -成交完成  20 -已截止  其他 -求购中
            if (bean.bizStatus == 100) {
                holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_complete);
            } else if (bean.bizStatus == 20) {
                holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_jiezhi);
            } else {
                holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_loading);
            }

            // Only the owner (isMy == 1) sees buttons. For finished requests (status 100 or 20)
            // the edit button reads "删除" and cancel is hidden; otherwise it reads "编辑" and cancel
            // is shown.
            if (bean.isMy == 1) {
                holder.setVisible(R.id.tv_qiugou_item_edit, true);
                holder.setText(R.id.tv_qiugou_item_edit,bean.bizStatus == 100 || bean.bizStatus == 20 ?"删除": "编辑");
                holder.setVisible(R.id.tv_qiugou_item_cancel,bean.bizStatus == 100 || bean.bizStatus == 20 ? false:true );
                holder.getView(R.id.tv_qiugou_item_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Repeats the label's status test at tap time, so the code sent
                            // matches the button text.
                            if (bean.bizStatus == 100 || bean.bizStatus == 20) {
                                //删除
                                mCallBack.onClickCallBack(CallBack.CallBack_delete, bean.articleId);
                            } else {
//  编辑
                                mCallBack.onClickCallBack(CallBack.CallBack_edit, bean.articleId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally so ClickAspect is told of the click even when the
                            // callback throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                holder.getView(R.id.tv_qiugou_item_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            mCallBack.onClickCallBack(CallBack.CallBack_cancel, bean.articleId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            } else {
                // Non-owners get neither button.
                holder.setVisible(R.id.tv_qiugou_item_edit, false);
                holder.setVisible(R.id.tv_qiugou_item_cancel, false);
            }
            holder.setText(R.id.tv_qiugou_item_0, bean.title);
            holder.setText(R.id.tv_qiugou_item_1, bean.content);
            // For example, replyNum 3 shows "3条报价", and 0 or less shows "暂无报价".
            holder.setText(R.id.tv_qiugou_item_countbaojia, bean.replyNum > 0 ? bean.replyNum + "条报价" : "暂无报价");
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Set outside the try so the row still opens details, sending CallBack_start_det with
        // articleId, even when the field binding above failed partway.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mCallBack.onClickCallBack(CallBack.CallBack_start_det, bean.articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
