/*
 * Binds a leaderboard list whose rows are chosen by BaseBean.type: a header (1), ranked rows (3),
 * entries with an optional rank (4), a two-line text row (5) and a divider for anything else. Only
 * types 3 and 4 carrying a WstintegralLeaderboardUseInfoBean are filled by convert; the other
 * layouts are shown as inflated. The top three entries are not list rows: setONE fills three fixed
 * slots on a view the caller passes in, apart from the adapter's data.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardUseInfoBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.adapter.BitmapManager;
import com.utils.BaseStringUtils;

import java.util.List;

public class InvitationRecordFragmentAdapter extends RcyQuickAdapter<BaseBean> {
    private Context mContext;

    public InvitationRecordFragmentAdapter(final Context context) {
        super(null, new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean commonData) {
                return commonData.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == 1) {
                    return R.layout.item_head_1;
                } else if (itemType == 3) {
                    return R.layout.invitationrecord_activity_item;
                } else if (itemType == 4) {
                    return R.layout.invitationrecord_activity_item_item;
                } else if (itemType == 5) {//两行
                    return R.layout.invitationrecord_activity_item_item_text3;
                } else {
                    return R.layout.line_cc_10;
                }
            }
        });

        mContext = context;
    }


    @Override
    public void convert(RcyBaseHolder holder, BaseBean itemData, int position) {
        // Exceptions from either binder are caught here, so one bad entry leaves its row partly
        // bound instead of failing the list.
        try {
            if (itemData.type == 3 && itemData.objCT instanceof WstintegralLeaderboardUseInfoBean) {
                WstintegralLeaderboardUseInfoBean wstintegralLeaderboardUseInfoBean = (WstintegralLeaderboardUseInfoBean) itemData.objCT;
                setTWO(holder, wstintegralLeaderboardUseInfoBean);
            } else if (itemData.type == 4 && itemData.objCT instanceof WstintegralLeaderboardUseInfoBean) {
                WstintegralLeaderboardUseInfoBean wstintegralLeaderboardUseInfoBean = (WstintegralLeaderboardUseInfoBean) itemData.objCT;
                setFOUR(holder, wstintegralLeaderboardUseInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list must be non-null, since size() is called on it directly. All three slots are first
     * reset to the 虚位以待 placeholder with 0 points and then overwritten by the first three entries;
     * with two entries the third slot keeps the placeholder, and entries after the third are
     * ignored.
     */
    public void setONE(View view, List<WstintegralLeaderboardUseInfoBean> mListTocp) {
        setONEView(view, R.id.invitationrecord_iten_img_1, R.id.invitationrecord_iten_tv_name_1, R.id.invitationrecord_iten_tv_piont_1, new WstintegralLeaderboardUseInfoBean("", "虚位以待", 0));
        setONEView(view, R.id.invitationrecord_iten_img_2, R.id.invitationrecord_iten_tv_name_2, R.id.invitationrecord_iten_tv_piont_2, new WstintegralLeaderboardUseInfoBean("", "虚位以待", 0));
        setONEView(view, R.id.invitationrecord_iten_img_3, R.id.invitationrecord_iten_tv_name_3, R.id.invitationrecord_iten_tv_piont_3, new WstintegralLeaderboardUseInfoBean("", "虚位以待", 0));

        for (int i = 0; i < mListTocp.size(); i++) {
            switch (i) {
                case 0:
                    setONEView(view, R.id.invitationrecord_iten_img_1, R.id.invitationrecord_iten_tv_name_1, R.id.invitationrecord_iten_tv_piont_1, mListTocp.get(i));
                    break;
                case 1:
                    setONEView(view, R.id.invitationrecord_iten_img_2, R.id.invitationrecord_iten_tv_name_2, R.id.invitationrecord_iten_tv_piont_2, mListTocp.get(i));
                    break;
                case 2:
                    setONEView(view, R.id.invitationrecord_iten_img_3, R.id.invitationrecord_iten_tv_name_3, R.id.invitationrecord_iten_tv_piont_3, mListTocp.get(i));
                    break;
            }
        }

    }

    private void setONEView(View view, int imgId, int tvNameId, int tvPointId, WstintegralLeaderboardUseInfoBean userBean) {
        ImageView imageView = (ImageView) view.findViewById(imgId);
        TextView tv_name = (TextView) view.findViewById(tvNameId);
        TextView tv_point = (TextView) view.findViewById(tvPointId);
        BitmapManager.displayCircleImageView(imageView, userBean.avator + "", R.drawable.me_avatar);
        tv_name.setText(userBean.nikeName + "");
        // Points above 10000 go through setUpUnitW and the rest through formatNumberWithMarkSplit;
        // the test is strict, so exactly 10000 takes the second branch.
        tv_point.setText(userBean.point > 10000 ? "" + BaseStringUtils.setUpUnitW(userBean.point) : "" + BaseStringUtils.formatNumberWithMarkSplit(userBean.point));
    }

    private void setTWO(RcyBaseHolder holder, WstintegralLeaderboardUseInfoBean userBean) {
        // indexCT up to 6 gets the first background drawable and higher ranks get the second.
        holder.getView().setBackgroundResource(userBean.indexCT <= 6 ? R.drawable.mall_2_8_0 : R.drawable.mall_2_8_1);

        TextView item_tv_num = (TextView) holder.getView(R.id.invitationrecord_item_tv_num);
        item_tv_num.setText("" + userBean.indexCT);

        // The number image is shown only for ranks 4, 5 and 6; the next line picks mall_2_7_4 or
        // mall_2_7_5 for 4 and 5 and mall_2_7_6 for any other value, which matters only at rank 6.
        holder.setVisible(R.id.invitationrecord_item_img_num, userBean.indexCT == 4 || userBean.indexCT == 5 || userBean.indexCT == 6);
        holder.setImageResource(R.id.invitationrecord_item_img_num, userBean.indexCT == 4 ? R.drawable.mall_2_7_4 : userBean.indexCT == 5 ? R.drawable.mall_2_7_5 : R.drawable.mall_2_7_6);

        holder.setCircleImageView(R.id.invitationrecord_item_img, userBean.avator + "",R.drawable.me_avatar);

        holder.setText(R.id.invitationrecord_item_tv_name, "" + userBean.nikeName);
        // Unlike the podium slots, points here always go through formatNumberWithMarkSplit, with
        // no switch at 10000.
        holder.setText(R.id.invitationrecord_item_tv_pric, "" + BaseStringUtils.formatNumberWithMarkSplit(userBean.point));

    }

    private void setFOUR(RcyBaseHolder holder, WstintegralLeaderboardUseInfoBean userBeanOld) {
        holder.setCircleImageView(R.id.invitationrecord_item_item_img, userBeanOld.avator + "",R.drawable.me_avatar);
        holder.setText(R.id.invitationrecord_item_item_tv_name, userBeanOld.nikeName + "");


        TextView item_item_tv_point = (TextView) holder.getView(R.id.invitationrecord_item_item_tv_point);
        // A non-null rankCT puts the points into the description, hides the separate points view
        // with GONE, and shows 暂无排名 for rank "0" or 第N名 otherwise. A null rankCT shows the area
        // name, the points view and indexCT as the position.
        if (userBeanOld.rankCT != null) {
            holder.setText(R.id.invitationrecord_item_item_tv_des, "积分：" + userBeanOld.point);
            item_item_tv_point.setVisibility(View.GONE);
            if (userBeanOld.rankCT.equals("0")) {
                holder.setText(R.id.invitationrecord_item_item_tv_pm, "暂无排名");
            } else {
                holder.setText(R.id.invitationrecord_item_item_tv_pm, "第" + userBeanOld.rankCT + "名");
            }
        } else {
            holder.setText(R.id.invitationrecord_item_item_tv_des, "" + userBeanOld.areName);
            item_item_tv_point.setVisibility(View.VISIBLE);
            item_item_tv_point.setText("" + userBeanOld.point);
            holder.setText(R.id.invitationrecord_item_item_tv_pm, userBeanOld.indexCT + "");
        }


    }
}
