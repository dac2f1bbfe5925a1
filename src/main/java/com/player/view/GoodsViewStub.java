/*
 * Product card shown over the live player. It inflates its own layout and caches the image and
 * three text views, and setData fills them from a PlayerGoodsBean and makes the whole card open
 * the product detail screen. setData must follow inflation through setVisibility, because the card
 * root is cached only at that point.
 */
package com.player.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.bean.PlayerGoodsBean;

public class GoodsViewStub extends BaseViewStub {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_live_player_goods;
    }

    private View mView;


    private ImageView iv_ctl_good_icon;
    private TextView tv_ctl_goods_name;
    private TextView tv_ctl_goods_price;
    private TextView tv_ctl_goods_s;



    @Override
    public void findViewById(View inflate) {
        mView = inflate;
        iv_ctl_good_icon=inflate.findViewById(R.id.iv_ctl_good_icon);
        tv_ctl_goods_name=inflate.findViewById(R.id.tv_ctl_goods_name);
        tv_ctl_goods_s=inflate.findViewById(R.id.tv_ctl_goods_s);
        tv_ctl_goods_price=inflate.findViewById(R.id.tv_ctl_goods_price);
    }

    public GoodsViewStub(ViewStub mViewStub) {
        super(mViewStub);
    }


    public void setData(final Activity activity, final PlayerGoodsBean bean) {
        try {
            // A missing activity or bean, an empty id, or showId 0 returns without binding, which
            // leaves the card's previous content and click target in place.
            if (activity == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            if (TextUtils.isEmpty(bean.id)) {
                return;
            }
            if (bean.showId == 0) {
                return;
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // showId and playUrl are passed as strings, so showId 12 becomes "12".
                        AStart.goodDetailActivity(activity, bean.id, bean.showId + "", bean.playUrl + "");
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
            BitmapManager.displayImageView(iv_ctl_good_icon,bean.thumbnail);
            tv_ctl_goods_name.setText(bean.name);
            tv_ctl_goods_s.setText(bean.moq);
            // The price is shown with a yuan sign, e.g. 9.9 becomes "¥9.9".
            tv_ctl_goods_price.setText("¥"+bean.actualPrice);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
