/*
 * Builds the store page's drop-down menu: setData and setDataAddTel produce the rows as PopBean
 * items, and setPop shows them in a full-width popup anchored under a view. Each row carries an
 * icon, a label, a badge count and a type code. When a row is tapped the popup closes and the type
 * code picks the action, with the store bean supplying the phone number and the QR code data. Only
 * rows of type 1 can show a badge.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreInfoBean;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.BaseQuickAdapter;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.view.popup.QuickPopup;
import cn.miritra.yctone.view.popup.QuickPopupBuilder;

import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

public class GoodsStorePopList {

    /**
     * The argument becomes the badge count of the message row, not its type. The share and QR code
     * rows get a count of 0 and types 2 and 3.
     */
    public static List<PopBean> setData(int type) {
        List<PopBean> popList = new ArrayList();
        int case1 = R.drawable.wddp_xiaoxi2x;//消息
        int case2 = R.drawable.wddp_fengxiang2x;//"分享"
        int case3 = R.drawable.ic_b_ewm;//店铺二维码
        popList.add(new PopBean(case1, "消息", type, 1));
        popList.add(new PopBean(case2, "分享", 0, 2));
        popList.add(new PopBean(case3, "店铺二维码", 0, 3));
        return popList;
    }

    /**
     * Inserts a customer-service row of type 0 at the given position in the three-row list, so
     * index must lie between 0 and 3 or List.add throws IndexOutOfBoundsException; 0 puts it first
     * and 3 puts it last. Its count is taken from the same argument but is never shown, since
     * badges are drawn only for type 1.
     */
    public static List<PopBean> setDataAddTel(int type, int index) {
        List<PopBean> data = setData(type);
        int case0 = R.drawable.tangchuang_kefu3x;//客服
        if (data != null) {
            data.add(index, new PopBean(case0, "客服", type, 0));
        }
        return data;
    }

    public static void setPop(final Activity context, View view, RsSupplierStoreInfoBean bean, List<PopBean> popList) {
        try {
            if (popList != null && popList.size() >= 0) {
                final QuickPopup popup = QuickPopupBuilder.create(context).setContentView(R.layout.main_wh_listview_goods).fullWidth().create();
                ListView listView = popup.getView(R.id.list_view);
                BaseQuickAdapter quickAdapter = new QuickAdapter<PopBean>(context, R.layout.item_goods_stord_pop) {
                    // Binds one row; any exception while binding a row is caught and printed.
                    @Override
                    public void convert(BaseAdapterHelper helper, final PopBean item) {
                        try {
                            ImageView imageView = helper.getView(R.id.pop_img_img);
                            imageView.setImageResource(item.res);
                            helper.setText(R.id.pop_tv_des, item.Name + "");
                            if (item.type == 1) {
                                // Badge rule: a count of 0 or less hides it, 1 to 99 shows the
                                // number, and anything larger shows "99+", so 150 becomes "99+".
                                if (item.num > 0) {
                                    helper.setVisible(R.id.pop_tv_num, true);
                                    String num = item.num > 99 ? "99+" : "" + item.num;
                                    helper.setText(R.id.pop_tv_num, "" + num);
                                } else {
                                    helper.setVisible(R.id.pop_tv_num, false);
                                }
                            } else {
                                helper.setVisible(R.id.pop_tv_num, false);
                            }
                            helper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /**
                                     * item点击监听回调
                                     * @param v 点击的item
                                     */
                                    try {
                                        // The popup is dismissed before the switch runs, so it is
                                        // already closed when the chosen dialog or screen opens.
                                        popup.dismiss();
                                        //0:客服 1:消息 2:分享'
                                        switch (item.type) {
                                            case 0:
                                                GeneralUtils.setDialogCall((Activity) context, bean.getSupplierPhone());
                                                break;
                                            case 1:
                                                MyNewsActivity.startActivity((Activity) context);
                                                break;
                                            case 2:
                                                ShareDialog.share((Activity) context);
                                                break;
                                            case 3:
                                                AStart.qrCodeActivity((Activity) context, 1, bean);
                                                break;
                                        }
                                    } finally {
                                        // This runs in finally, so the click tracking hook fires
                                        // even when the chosen action throws.
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The adapter is attached first and then filled with addAll. Only after that is
                // the popup shown beneath the anchor view.
                listView.setAdapter(quickAdapter);
                quickAdapter.addAll(popList);
                popup.showAsDropDown(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu row. Its type, inherited from BaseBean, selects the click action, while num is the
     * badge count that only type 1 rows display.
     */
    public static class PopBean extends BaseBean {
        public int res;
        public String Name;
        public int num;

        public PopBean(int res, String name, int num, int type) {
            this.type = type;
            this.res = res;
            Name = name;
            this.num = num;
        }
    }
}
