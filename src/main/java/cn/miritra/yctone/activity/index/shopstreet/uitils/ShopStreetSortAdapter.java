/*
 * Binds a list of shops, each with avatar, name, follower count, favourite mark and a grid of
 * goods, and, outside history mode, a numbered badge on the first ten rows. Tapping a shop opens
 * GoodsStoreActivity, posts a view-history record through StreetPresenter and remembers the tapped
 * shop in mStreetBean. The adapter registers with EventBus on construction, and a matching event
 * later updates the remembered shop's favourite flag and count. unregister must therefore be
 * called when the list goes away.
 */
package cn.miritra.yctone.activity.index.shopstreet.uitils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.utils.LinearLayoutImg;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreHistoryPrams;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetBean;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.CollectListItem;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopStreetSortAdapter extends XQuickAdapter<ShopStreetBean> {
    private StreetPresenter mPresenter;
    private boolean isHistory;
    /**
     * The last shop the user tapped; favourite events update only this item.
     */
    private ShopStreetBean mStreetBean;

    public ShopStreetSortAdapter(Activity activity, boolean isHistory) {
        super(activity, R.layout.shop_street_three_item_stord);
        mPresenter = new StreetPresenter();
        this.isHistory = isHistory;
        EventBus.getDefault().register(this);
    }


    public void unregister(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * When mEvent is 18, mData is cast to BaseResult and its supplier id is compared with the
     * remembered shop. On a match, true marks the shop favourite and adds one follower, while
     * false clears the mark and subtracts one, so 5 becomes 6 or 4. A non-numeric id or a wrong
     * data type is swallowed.
     */
    @Subscribe
    public void onEvnet(EventBean eventBean) {
        if (mStreetBean == null || eventBean == null) {
            return;
        }
        try {
            if (eventBean.mEvent == 18) {
                BaseResult result = (BaseResult) eventBean.mData;
                String supplierID = result.data.supplierIdCT;
                if (mStreetBean.supplierId == Integer.parseInt(supplierID)) {
                    mStreetBean.isFavorite = result.data.resultIs ? 1 : 0;
                    if (result.data.resultIs) {
                        mStreetBean.favoriteCount++;
                    } else {
                        mStreetBean.favoriteCount--;
                    }

                    notifyItemsData();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void convert(final QuickViewHolder holder, final ShopStreetBean item, int position) {
        try {
            ImageView icon = (ImageView) holder.getView(R.id.iv_head_icon);
            if (position < 10) {
                icon.setVisibility(View.VISIBLE);
                // Builds the badge drawable name from the position: 0 gives ic_num_01, 8 gives
                // ic_num_09 and 9 gives ic_num_10. A missing resource throws, and the exception is
                // swallowed.
                String filename = "ic_num_" + (position == 9 ? "10" : "0" + (position + 1));
                int mipmap = mContext.getResources().getIdentifier(filename, "drawable", mContext.getPackageName());
                icon.setBackgroundDrawable(mContext.getResources().getDrawable(mipmap));
            } else {
                icon.setVisibility(View.GONE);
            }
            // History lists never show the badge, whatever the position.
            if (isHistory) {
                icon.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }

        holder.setImageUrl(R.id.iv_avatar, item.avatar);
        holder.setText(R.id.tv_name, item.nickName);
        holder.setText(R.id.tv_collect, item.favoriteCount + "人关注");
        LinearLayoutImg img = (LinearLayoutImg) holder.getView(R.id.item_stord_ll_img);
        img.setIsSelect(item.isFavorite == 1);
        // History rows read their goods from goodsList, other rows from goods.
        final List<CollectListItem> goodsList = isHistory ?
                item.goodsList : item.goods;

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mStreetBean = item;
                    // The store screen opens first, so a failure while building the history
                    // record, such as a null partsCentreFloor, still completes the navigation and
                    // only skips the save.
                    GoodsStoreActivity.startActivity(mContext, 0, item.supplierId + "", item.nickName);
                    PartsCentreHistoryPrams prams = new PartsCentreHistoryPrams();
                    prams.supplierId = item.supplierId;
                    prams.floorId = item.partsCentreFloor.id;
                    prams.centreId = item.centreId;
                    mPresenter.savePartsCentreLookHistory(prams);
                } catch (Throwable e) {
                }
                // Called after the catch, so the click tracking hook runs whether or not the work
                // above failed.
                ClickAspect.aspectOf().afterOnClick(v);
            }
        };
        holder.setOnClickListener(R.id.ll_shop, listener);

        XGridLayout xGridLayout = (XGridLayout) holder.getView(R.id.item_stord_xgirdlayout);
        xGridLayout.setAdapter(new CommAdapter<CollectListItem>(mContext,
                goodsList, R.layout.shop_street_three_item_stord_item) {
            @Override
            public void convert(XQuickViewHolder goodsHolder, CollectListItem item, int position) {
                goodsHolder.displayImage(R.id.tv_good_icon, item.goodsThumb);
                TextView view = (TextView) goodsHolder.getView(R.id.tv_price);
                view.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.format(item.goodsPrice), 12, 18));
                // The formatted price is replaced by PriceUtils text when prices are not to be
                // shown.
                if (!PriceUtils.isShowPrice()) {
                    view.setText(PriceUtils.getShowText());
                }

                // the click is bound on the outer shop item holder
                holder.setOnClickListener(listener);
            }
        });
    }
}
