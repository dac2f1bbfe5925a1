/*
 * Draws the project detail screen as a multi-type RecyclerView list of BaseBean rows. Each row's
 * type field selects its layout. convert fills views only for types 1, 2, 4, 5 and 6; the
 * remaining types are layout-only spacers, lines, the map row and the empty placeholder. Taps on
 * the header phone number are passed to the DesRcyQuickAdapterList given at construction.
 */
package cn.miritra.yctone.activity.index.join.uitils;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.join.bean.StoreJoinDesBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.tencent.smtt.sdk.WebView;
import com.utils.BaseStringUtils;

import java.util.List;

public class DesRcyQuickAdapter extends RcyQuickAdapter<BaseBean> {

    private DesRcyQuickAdapterList desRcyQuickAdapterList;

    public DesRcyQuickAdapter(List<BaseBean> data, DesRcyQuickAdapterList des) {
        super(data, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 1 is the header, 2 a label/value row, 3 the map, 4 a section title, 5 plain
                // text, 6 web content, 7 a line and 8 the empty placeholder. Any other type,
                // including 9, falls back to line_cc_10.
                return itemType == 1 ? R.layout.store_join_activity_des_1_itemfoot1//头
                        : itemType == 2 ? R.layout.store_join_activity_des_1_itemfoot2//信息排序
                        : itemType == 3 ? R.layout.store_join_activity_des_1_itemfoot3//地图
                        : itemType == 4 ? R.layout.store_join_activity_item_stord0_1//项目优点
                        : itemType == 5 ? R.layout.store_join_activity_des_1_itemfoot3_tv//项目优点
                        : itemType == 6 ? R.layout.store_join_activitydes_1_itemfoot5_web//webview
                        : itemType == 7 ? R.layout.line_cc_10_w// line
                        : itemType == 8 ? R.layout.store_join_activity_des_img_empty// empty
                        : R.layout.line_cc_10;// cc10
            }
        });
        desRcyQuickAdapterList = des;
    }

    @Override
    public void convert(RcyBaseHolder holder, BaseBean baseBean, int position) {
        switch (baseBean.type) {
            case 1:
                // A type 1 row that is not a DetailBean is left unbound.
                BaseBean baseBean2 = baseBean;
                if (baseBean2 instanceof StoreJoinDesBean.DetailBean) {
                    StoreJoinDesBean.DetailBean detailBean = (StoreJoinDesBean.DetailBean) baseBean2;
                    holder.setImageUrl(R.id.foot1_head_img, "" + detailBean.supplierAvatar);
                    holder.setText(R.id.foot1_head_tv_name, "" + detailBean.supplierName);
                    holder.setText(R.id.foot1_head_tv_time, "发布于" + BaseStringUtils.getTimeMMDDHHMM(detailBean.createTime));
                    holder.setText(R.id.foot1_head_tv_tel, "" + detailBean.projectTel);
                    // The listener captures this row's detailBean, so the number dialed is the one
                    // from the row being bound.
                    holder.setOnClickListener(R.id.foot1_head_tv_tel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any exception from onClickCall is printed and swallowed, and
                            // ClickAspect.afterOnClick runs in finally either way.
                            try {
                                desRcyQuickAdapterList.onClickCall("" + detailBean.projectTel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
                break;
            case 4://项目优点
                // Section title rows reuse a layout with extra views, so the content text and the
                // divider are hidden here.
                holder.setText(R.id.tv_name111, "" + baseBean.des);
                holder.setVisible(R.id.tv_content22, false);
                holder.setVisible(R.id.v_line, false);
                break;
            case 2://排序
                holder.setText(R.id.foot2_tv_name, "" + baseBean.des);
                // des fills the label view and extra fills the value view.
                holder.setText(R.id.foot2_tv_name_des, "" + baseBean.extra);
                break;
            case 5://项目优点
                holder.setText(R.id.foot3_tv_content, "" + baseBean.des);
                break;
            case 6://webview
                WebView webView = (WebView) holder.getView(R.id.item_foot5_web);
                // des is loaded as UTF-8 HTML markup rather than fetched as a URL, with no base
                // URL and no history URL.
                webView.loadDataWithBaseURL(null, "" + baseBean.des, "text/html", "utf-8", null);
                break;
        }
    }

    /**
     * Implemented by the screen to place the call; it may throw, and the header click handler
     * catches that.
     */
    static public interface DesRcyQuickAdapterList {
        void onClickCall(String tel) throws Exception;
    }
}
