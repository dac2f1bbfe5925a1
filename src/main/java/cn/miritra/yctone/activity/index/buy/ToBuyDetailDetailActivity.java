/*
 * Shows the details of one quote on a purchase request: the quoting user, photos, goods name,
 * content, quote time, stocking days, address, invoice, remark and phone number. The reply id
 * arrives as an intent extra, initNet asks BuyPresenter for that reply, and onSuccess fills the
 * views found in initView. Tapping the phone number or its row dials the number stored by the last
 * successful response.
 */
package cn.miritra.yctone.activity.index.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.ArticlePriceDataBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.view.GirdPhotoAdapter;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购报价详情
 */
public class ToBuyDetailDetailActivity extends AppActivity implements View.OnClickListener, IObjectCallback {
    /**
     * Text views bound once in initView and filled only in onSuccess.
     */
    private TextView tv_send_det_1, tv_send_det_2, tv_send_det_3,
            tv_send_det_4, tv_item_name, tv_send_time,
            tv_send_address, tv_send_fp, tv_send_bz;
    public static final String TO_BUY_REPLY_ID = "to_buy_reply_id";
    private RecyclerView recyclerView;
    private View recycler_view_lien;
    private ImageView iv_to_buy;
    /**
     * Reply id from the intent; 0 when the extra is absent.
     */
    private int replyId;
    private BuyPresenter mPresenter;
    private TextView tv_send_tel;
    /**
     * Phone number from the last response, read by onClick; it stays unset until data arrives.
     */
    private String tel;
    private GirdPhotoAdapter photoAdapter;

    /**
     * Started without a result, so closing this screen does not reload the caller.
     */
    public static void startActivity(Activity mActivity, int replyId) {
        Intent intent = new Intent(mActivity, ToBuyDetailDetailActivity.class);
        intent.putExtra(TO_BUY_REPLY_ID, replyId);
        mActivity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.to_buy_activity_send_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        replyId = getIntent().getIntExtra(TO_BUY_REPLY_ID, 0);
        mPresenter = new BuyPresenter(getAppActivity(), this);

    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("报价详情");
    }

    @Override
    public void initView(View view) {
        tv_send_det_1 = findViewById(R.id.tv_send_det_1);
        tv_send_det_2 = findViewById(R.id.tv_send_det_2);
        tv_send_det_3 = findViewById(R.id.tv_send_det_3);
        tv_send_det_4 = findViewById(R.id.tv_send_det_4);
        iv_to_buy = findViewById(R.id.iv_to_buy);
        tv_item_name = findViewById(R.id.tv_item_name);
        recyclerView = findViewById(R.id.recycler_view);
        recycler_view_lien = findViewById(R.id.recycler_view_lien);

        tv_send_time = findViewById(R.id.tv_send_time);
        tv_send_address = findViewById(R.id.tv_send_address);
        tv_send_fp = findViewById(R.id.tv_send_fp);
        tv_send_bz = findViewById(R.id.tv_send_bz);
        tv_send_tel = findViewById(R.id.tv_send_tel);
        tv_send_tel.setOnClickListener(this);
        findViewById(R.id.ll_tel).setOnClickListener(this);
    }

    @Override
    public void afterBindView() {
        // The loading view stays until onSuccess calls showContent or onError shows the error
        // view.
        showLoading();
    }

    @Override
    public void initNet() {
        mPresenter.bbsArticlearticleReply(replyId);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_send_tel || v.getId() == R.id.ll_tel) {
                // Both the number text and its enclosing row dial the same stored number.
                ServerManager.callPhone(this, "" + tel);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onError(Exception ex) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String interfaceTag, Object result, Class clazz) throws Exception {
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();
        if (result instanceof ArticlePriceDataBean) {
            ArticlePriceDataBean mResponse = (ArticlePriceDataBean) result;
            ArticlePriceDataBean.ReplyBean.UserBoBean userBo = mResponse.reply.userBo;
            // Avatar and name are set only when the user block is present; otherwise the layout's
            // own values stay.
            if (userBo != null) {
                BitmapManager.displayCircleImageView(iv_to_buy, userBo.avatar, R.drawable.account_avatar);
                tv_item_name.setText("" + mResponse.reply.userBo.userName);
            }
            final List<ArticlePriceDataBean.ReplyBean.ImagesListBean> imagesList = mResponse.reply.imagesList;
            if (imagesList != null && imagesList.size() > 0) {
                // Built fresh for each response and captured by the click listener, so the preview
                // shows the same paths the strip shows.
                final ArrayList<String> mCurrImgs = new ArrayList<>();
                mCurrImgs.clear();
                for (int i = 0; i < imagesList.size(); i++) {
                    // Each image adds its full source path in server order, so a tap at position n
                    // previews image n.
                    mCurrImgs.add("" + imagesList.get(i).sourcepathTotle);
                }
                photoAdapter = new GirdPhotoAdapter(this, mCurrImgs, false, 3);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(photoAdapter);

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens a full-screen preview of all the photos, starting at the tapped
                        // one, with deletion turned off.
                        PhotoPreview.builder()
                                .setShowDeleteButton(false)
                                .setPhotos(mCurrImgs)
                                .setCurrentItem(position)
                                .start(ToBuyDetailDetailActivity.this);
                    }
                }));
            }else{
                // With no images, both the photo strip and the line under it are hidden.
                recyclerView.setVisibility(View.GONE);
                recycler_view_lien.setVisibility(View.GONE);
            }

            tv_send_det_1.setText("" + mResponse.reply.bbsQuotationPrice.goodsName);
            tv_send_det_2.setText("" + mResponse.reply.content);
            tv_send_det_3.setText("报价时间: " + BaseStringUtils.getTimeYMD(mResponse.reply.createTime));
            // This view always gets the same placeholder text.
            tv_send_det_4.setText("暂无字段");
            // The stocking days sit between a label and a day unit, so a value of 7 shows as the
            // label, 7, then the unit.
            tv_send_time.setText("备货天数: " + mResponse.reply.bbsQuotationPrice.prepareDays + "天");
            tv_send_address.setText("" + mResponse.reply.bbsQuotationPrice.supplierAddress);
            tv_send_fp.setText("" + mResponse.reply.bbsQuotationPrice.invoiceName);
            // A null or empty remark shows a placeholder instead.
            tv_send_bz.setText(TextUtils.isEmpty(mResponse.reply.bbsQuotationPrice.remark) ? "暂无报价备注" : "" + mResponse.reply.bbsQuotationPrice.remark);
            // Kept for onClick so that dialing uses exactly the number shown.
            tel = mResponse.reply.bbsQuotationPrice.phoneNumber;
            tv_send_tel.setText("" + tel);
        }
    }

}
