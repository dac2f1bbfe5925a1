/*
 * Hosts a supplier's store page. onCreate first injects supplierId and pageId from the intent. It
 * then sets up a white toolbar with an empty title, whose back button finishes the activity. Last,
 * it adds GoodsStoreActivityFragment to the container, with list params that carry the supplier id
 * and store module type "1". setTitleText lets other code change the toolbar title later.
 */
package cn.miritra.yctone.activity.goods.store;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.limit.uitls.XToolbarLimitBuy;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.route.AStart;

/**
 * 店铺详情
 */
@Route(path = "/goods/b/micro-pages", extras = 1000)
public class GoodsStoreMicroActivity extends AppCompatActivity {
    @Autowired
    public String supplierId;
    @Autowired
    public String pageId;


    public XToolbarLimitBuy mXToolbarLimitBuy;

    public static void startActivity(Activity activity, String pageId, String supplierId) {
        AStart.goodsStoreMicroActivity(activity, pageId, supplierId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the params are built, so supplierId is already set when it is
        // passed to the fragment.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.goods_store_mic_activity);
        mXToolbarLimitBuy = findViewById(R.id.tool_bar_title);
        mXToolbarLimitBuy.setTextTitle("");
        mXToolbarLimitBuy.setRightImageResource(-1);
        mXToolbarLimitBuy.setBackgroundColor(Color.WHITE, new XToolbar.XToolbarListen() {
            @Override
            public void onClickListen(String s, View view, int i) throws Exception {
                // Only the back button is handled; clicks on any other toolbar view do nothing.
                if (view.getId() == R.id.iv_back) {
                    finish();
                }
            }
        });
        // The supplier filter and module type reach the fragment only through this params object.
        GoodsListParams goodsListParams = new GoodsListParams();
        goodsListParams.setGoodsSupplierIds(supplierId);
        goodsListParams.setStoreModuleType("1");
        getSupportFragmentManager().beginTransaction().add(R.id.id_im_chat_fragment_fl, GoodsStoreActivityFragment.getInstance(goodsListParams)).commit();
    }

    public void setTitleText(String msg) {
        // The null check covers calls made before onCreate has found the toolbar.
        if (mXToolbarLimitBuy != null) mXToolbarLimitBuy.setTextTitle(msg);
    }


}
