/*
 * Builds and shows the three-entry dropdown menu of a store page. setData makes the entries
 * (messages with a count, share, store QR code) and setPop inflates main_wh_listview_goods into a
 * SelectPicPopupWindow shown below a given view, filling its ListView through a QuickAdapter. A
 * tap closes the popup and acts by row position, not by entry content, so the order from setData
 * must be kept: 0 opens MineNoticeActivity, 1 opens the share dialog, anything else opens
 * QrcodeActivity with the store bean. Exceptions while building or binding are printed and
 * swallowed.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MineNoticeActivity;
import cn.miritra.yctone.activity.me.QrcodeActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.utils.MyShareDialog;

import com.ct.alterda.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopSelectList {

    /**
     * Only the first entry carries num; the others get 0, which hides their badge.
     */
    public static List<PopBean> setData(int num) {
        List<PopBean> itme_goods_stord_pop = new ArrayList<PopBean>();
        itme_goods_stord_pop.add(new PopBean(R.drawable.wddp_xiaoxi2x, "消息", num));
        itme_goods_stord_pop.add(new PopBean(R.drawable.wddp_fengxiang2x, "分享", 0));
        itme_goods_stord_pop.add(new PopBean(R.drawable.wddp_erweima2x, "店铺二维码", 0));
        return itme_goods_stord_pop;
    }

    public static void setPop(final Activity activity, View view_line, final StordInstuBean stordInstuBean, List<PopBean> itme_goods_stord_pop) {
        try {
            if (itme_goods_stord_pop != null && itme_goods_stord_pop.size() >= 0) {
                //获取LayoutInflater实例
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                //这里指定在哪个布局文件中定义的View
                View popWindowSelectPaiXu_view = inflater.inflate(R.layout.main_wh_listview_goods, null);

                LinearLayout ll_wh_listview = (LinearLayout) popWindowSelectPaiXu_view.findViewById(R.id.ll_wh_listview);
                // 布局设置左右父控件间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_wh_listview.getLayoutParams();
                // setMargins takes pixels, so the right margin is 15px, not dp.
                layoutParams.setMargins(0, 0, 15, 0);
                ll_wh_listview.setLayoutParams(layoutParams);

                ListView id_listview = (ListView) popWindowSelectPaiXu_view.findViewById(R.id.x_list_view);

                //创建自定义PopupWindow对象
                final SelectPicPopupWindow menuWindow_paixu = new SelectPicPopupWindow(activity, popWindowSelectPaiXu_view, ll_wh_listview, 0);

                final QuickAdapter<PopBean> quickAdapter = new QuickAdapter<PopBean>(activity, R.layout.itme_goods_stord_pop) {
                    @Override
                    protected void convert(final BaseAdapterHelper helper, PopBean item) {
                        try {
                            ImageView img_img = helper.getView(R.id.pop_img_img);
                            img_img.setImageResource(item.res);
                            helper.setText(R.id.pop_tv_des, "" + item.Name);
                            // Badge rule: 0 hides it, above 99 shows "99+", otherwise the number
                            // itself, e.g. 120 gives "99+" and 42 gives "42".
                            if (item.num == 0) {
                                helper.setVisible(R.id.pop_tv_num, false);
                            } else {
                                helper.setVisible(R.id.pop_tv_num, true);
                                String xxStr = "";
                                if (item.num > 99) {
                                    xxStr = "99+";
                                } else {
                                    xxStr = item.num + "";
                                }
                                helper.setText(R.id.pop_tv_num, "" + xxStr);
                            }
                            helper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menuWindow_paixu.dismiss();
                                    // Dispatch is by adapter position, matching the order built in
                                    // setData.
                                    if (helper.getPosition() == 0) {// 消息
                                        activity.startActivity(new Intent(activity, MineNoticeActivity.class));

                                    } else if (helper.getPosition() == 1) {// 分享
                                        MyShareDialog myShareDialog = new MyShareDialog();
                                        myShareDialog.setShareDialog(true, myShareDialog.isPass1(activity));

                                    } else {// 二维码
                                        Intent intent = new Intent(activity, QrcodeActivity.class);
                                        intent.putExtra(QrcodeActivity.QrcodeActivityType, 1);
                                        // StordInstuBean implements Serializable, which lets the
                                        // whole bean travel as an Intent extra.
                                        intent.putExtra(QrcodeActivity.QrcodeActivitysupplier, stordInstuBean);
                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                id_listview.setAdapter(quickAdapter);
                quickAdapter.addAll(itme_goods_stord_pop);

                // The popup opens as a dropdown anchored below view_line.
                menuWindow_paixu.showAsDropDown(view_line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One menu row: icon resource, label and badge count.
     */
    public static class PopBean extends BaseBean {
        public PopBean(int res, String name, int num) {
            this.res = res;
            this.Name = name;
            this.num = num;
        }

        public int res;
        public String Name;
        public int num;
    }
}
