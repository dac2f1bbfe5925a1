/*
 * Binds product review items into rows. Each row shows the avatar, the nickname (or "匿名" when
 * empty), the time, the star score, the text, reply and praise counts, the bought attribute
 * values, the purchase date and an image grid. It can also show an appended review with its own
 * images. Tapping a row opens the review detail screen for that comment id and reports the click
 * to the tracking aspect.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.GoodPraiseItem;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateDesActivity;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.CommImageBean;

import com.miritra.base.utils.CTRatingBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodReturnAdapter extends RcyQuickAdapter<GoodPraiseItem> {
    /**
     * The layoutId argument is ignored; every row uses item_fmt_good_return.
     */
    public GoodReturnAdapter(List<GoodPraiseItem> list, int layoutId, Context context) {
        super(list, R.layout.item_fmt_good_return, context);
    }

    @Override
    public void convert(RcyBaseHolder holder, final GoodPraiseItem item, final int position) {
        //头像
        holder.setImageUrl(R.id.iv_avatar, item._user_avatar_, R.drawable.me_avatar);
        //用户名称
        holder.setText(R.id.tv_avatar_name, BaseStringUtils.isEmpty(item._user_nick_name_) ? "匿名" : item._user_nick_name_);
        //头像时间
        holder.setText(R.id.tv_name_time, BaseStringUtils.getTime(item.createTime));
        //去评价
        holder.setVisible(R.id.tv_goto_evaluate, false);
        //评星
        holder.setVisible(R.id.ll_rtb, true);
        //时间
        holder.setVisible(R.id.tv_name_time, true);
        CTRatingBar ct_rb = (CTRatingBar) holder.getView(R.id.ct_rb);
        // The stars and the label both come from score. For example, a score of 4 selects 4 stars
        // and shows "4分".
        ct_rb.setCountSelected(item.score);
        holder.setText(R.id.tv_rb, "" + item.score + "分");
        //评论
        holder.setText(R.id.tv_item_desc, item.content);
        holder.setText(R.id.tv_msg_num, "" + item.replyCount);
        holder.setText(R.id.tv_praise_num, "" + item.praiseCount);

        TextView tv_praise_num = (TextView) holder.getView(R.id.tv_praise_num);
        // A non-zero praiseId selects the highlighted praise icon, and zero selects the plain one.
        // Bounds are set by hand because setCompoundDrawables draws nothing without them.
        Drawable drawable = mAdapterContext.getResources().getDrawable(
                item.praiseId != 0 ? R.drawable.img_good_return_praise_sel : R.drawable.img_good_return_praise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_praise_num.setCompoundDrawables(drawable, null, null, null);

        // Arrays.toString yields "[a, b]", and the substring strips the brackets, giving "类型:a,
        // b".
        String arrays = Arrays.toString(item.goodsAttrVals);
        String attrStr = "类型:" + arrays.substring(1, arrays.length() - 1);
        holder.setText(R.id.tv_attr_text, attrStr);
        holder.setText(R.id.tv_buy_time, "购买日期:" + BaseStringUtils.getTimeYMD(item._order_create_time_));

        GirdPhotoRecyclerView glv_imgs = (GirdPhotoRecyclerView) holder.getView(R.id.glv_imgs);
        // The grid is hidden first because holders are reused between items; it is shown again
        // only when this item has images.
        glv_imgs.setVisibility(View.GONE);
        List<CommImageBean> urls = item.images;
        //图片
        ArrayList<String> paths = new ArrayList<>();
        if (urls != null && urls.size() > 0) {
            glv_imgs.setVisibility(View.VISIBLE);

            for (CommImageBean thumbPath : urls) {
                // The main images use sourcePath, while the appended images below use thumbPath.
                paths.add("" + thumbPath.sourcePath);
            }
            //初始化多媒体控件
            glv_imgs.setOther(((Activity) mAdapterContext), paths, 3, true);
        }

        // The appended section is hidden by default and shown only when additionalComments exists,
        // so a reused row does not keep the previous item's appended review.
        holder.setVisible(R.id.ll_praise_add, false);
        if (item.additionalComments != null) {
            holder.setVisible(R.id.ll_praise_add, true);
            //追加评论
            holder.setText(R.id.tv_item_desc_add, item.additionalComments.content);
            //追加时间
            holder.setText(R.id.tv_add_praise_time, item.additionalComments.text);

            GirdPhotoRecyclerView glv_imgs_add = (GirdPhotoRecyclerView) holder.getView(R.id.glv_imgs_add);
            // The appended grid is also reset to hidden before it is conditionally shown, for the
            // same reuse reason.
            glv_imgs_add.setVisibility(View.GONE);
            List<CommImageBean> urls2 = item.additionalComments.commentImageVos;
            //图片
            ArrayList<String> paths2 = new ArrayList<>();
            if (urls2 != null && urls2.size() > 0) {
                glv_imgs_add.setVisibility(View.VISIBLE);

                for (CommImageBean thumbPath : urls2) {
                    paths2.add(thumbPath.thumbPath);
                }
                //初始化多媒体控件
                glv_imgs_add.setOther(((Activity) mAdapterContext), paths2, 3, true);
            }

        }

        // A new listener is set on each bind so it captures this row's item. The finally block
        // makes sure the tracking call runs even if starting the activity throws.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EvaluateDesActivity.startActivity(((Activity) mAdapterContext), item.commentId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
