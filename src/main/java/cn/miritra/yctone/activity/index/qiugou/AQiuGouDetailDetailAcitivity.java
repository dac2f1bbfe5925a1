/*
 * Shows the details of one reply fetched by its reply id: the replier's avatar and name, any
 * attached images, the quoted goods and terms, and a phone number. initDatas reads the id, initNet
 * requests it, and netRequestSuccessed fills the views and stores the number in tel. onClick dials
 * that number when either phone view is tapped.
 */
package cn.miritra.yctone.activity.index.qiugou;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleArticlePriceDeBean;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.GirdPhotoAdapter;

import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购单  报价单详情
 */
public class AQiuGouDetailDetailAcitivity extends TitleActivity implements View.OnClickListener {

    /**
     * Intent extra key that initDatas reads for the reply id.
     */
    public final static String A_qiuGouDetailDetailAcitivityreplyId = "A_qiuGouDetailDetailAcitivityreplyId";

    /**
     * 0 when the extra is missing; passed unchanged to the request.
     */
    private int replyId;
    private ImageView qiugou_img;
    private TextView tv_qiugou_item_name;

    private TextView tv_send_detai_1;
    private TextView tv_send_detai_2;
    private TextView tv_send_detai_3;
    private TextView tv_send_detai_4;

    private RecyclerView recyclerView;
    private View recycler_view_lien;

    private TextView tv_a_qiugou_send_de_time;// 备货天数
    private TextView tv_a_qiugou_send_de_address;// 供应商地址
    private TextView tv_a_qiugou_send_de_fapiao;// 发票内容
    private TextView tv_a_qiugou_send_de_beizhu;// 备注
    private TextView tv_a_qiugou_send_de_tel;// 电话
    private TextView tv_a_qiugou_send_de_tel_1;

    /**
     * Set only by a successful response; before that it is null, and the "" + tel in onClick then
     * passes the text "null".
     */
    private String tel;
    private GirdPhotoAdapter photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.a_qiugou_send_detail;
    }


    @Override
    protected void initDatas() {
        replyId = getIntent().getIntExtra(A_qiuGouDetailDetailAcitivityreplyId, 0);
    }

    @Override
    protected String getSimpleTitle() {
        return "报价详情";
    }

    @Override
    protected void initViews() {
        tv_send_detai_1 = (TextView) findViewById(R.id.tv_send_detai_1);
        tv_send_detai_2 = (TextView) findViewById(R.id.tv_send_detai_2);
        tv_send_detai_3 = (TextView) findViewById(R.id.tv_send_detai_3);
        tv_send_detai_4 = (TextView) findViewById(R.id.tv_send_detai_4);

        qiugou_img = (ImageView) findViewById(R.id.qiugou_img);

        tv_qiugou_item_name = (TextView) findViewById(R.id.tv_qiugou_item_name);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view_lien = findViewById(R.id.recycler_view_lien);

        tv_a_qiugou_send_de_time = (TextView) findViewById(R.id.tv_a_qiugou_send_de_time);
        tv_a_qiugou_send_de_address = (TextView) findViewById(R.id.tv_a_qiugou_send_de_address);
        tv_a_qiugou_send_de_fapiao = (TextView) findViewById(R.id.tv_a_qiugou_send_de_fapiao);
        tv_a_qiugou_send_de_beizhu = (TextView) findViewById(R.id.tv_a_qiugou_send_de_beizhu);
        tv_a_qiugou_send_de_tel = (TextView) findViewById(R.id.tv_a_qiugou_send_de_tel);
        tv_a_qiugou_send_de_tel.setOnClickListener(this);
        findViewById(R.id.ll_a_qiugou_send_de_tel_1).setOnClickListener(this);

        // The loading, retry and empty states wrap the whole content view, with "暂无数据" as the
        // empty text.
        setLoadingAndRetryManager(mContentView, R.drawable.null_data_pic2x, "暂无数据", 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        // Result arrives in netRequestSuccessed or netRequestFialed.
        ajson.bbsArticlearticleReply(replyId);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        mLoadingAndRetryManager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown before parsing. The whole body is inside a try, so a missing nested
        // object logs and leaves the remaining views unfilled.
        mLoadingAndRetryManager.showContent();
        try {
            if (obj instanceof BBsArticleArticlePriceDeBean) {
                BBsArticleArticlePriceDeBean baseResult = (BBsArticleArticlePriceDeBean) obj;

                // Avatar and name are set only when the reply carries a user; otherwise the
                // layout's own contents stay.
                if (baseResult.data.reply.userBo != null) {
                    BitmapManager.displayCircleImageView(qiugou_img, baseResult.data.reply.userBo.avatar, R.drawable.account_avatar);
                    tv_qiugou_item_name.setText("" + baseResult.data.reply.userBo.userName);
                }

                List<BBsArticleArticlePriceDeBean.DataBean.ReplyBean.ImagesListBean> imagesList = baseResult.data.reply.imagesList;
                if (imagesList != null && imagesList.size() > 0) {
                    // Final so the click listener can pass the same path list to the preview. Each
                    // path goes through "" + value, so a null path becomes "null".
                    final ArrayList<String> mCurrImgs = new ArrayList<>();
                    mCurrImgs.clear();
                    for (int i = 0; i < imagesList.size(); i++) {
                        mCurrImgs.add("" + imagesList.get(i).sourcepathTotle);
                    }
                    // Images are shown in a horizontal strip; tapping one opens a preview of all
                    // of them at that index with deleting disabled.
                    photoAdapter = new GirdPhotoAdapter(this, mCurrImgs, false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(photoAdapter);
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            PhotoPreview.builder()
                                    .setShowDeleteButton(false)
                                    .setPhotos(mCurrImgs)
                                    .setCurrentItem(position)
                                    .start(AQiuGouDetailDetailAcitivity.this);
                        }
                    }));
                } else {
                    // With no images, both the strip and its divider line are hidden.
                    recyclerView.setVisibility(View.GONE);
                    recycler_view_lien.setVisibility(View.GONE);
                }


                tv_send_detai_1.setText("" + baseResult.data.reply.bbsQuotationPrice.goodsName);
                tv_send_detai_2.setText("" + baseResult.data.reply.content);
                // The create time is formatted by StringUtils.getTimeYMD after the label.
                tv_send_detai_3.setText("报价时间:" + " " + StringUtils.getTimeYMD(baseResult.data.reply.createTime));
                // Always shows the fixed text "暂无字段" rather than a response field.
                tv_send_detai_4.setText("暂无字段");

                tv_a_qiugou_send_de_time.setText("备货天数: " + baseResult.data.reply.bbsQuotationPrice.prepareDays + "天");
                tv_a_qiugou_send_de_address.setText("" + baseResult.data.reply.bbsQuotationPrice.supplierAddress);
                tv_a_qiugou_send_de_fapiao.setText("" + baseResult.data.reply.bbsQuotationPrice.invoiceName);
                // A null or empty remark shows the placeholder "暂无报价备注".
                tv_a_qiugou_send_de_beizhu.setText(TextUtils.isEmpty(baseResult.data.reply.bbsQuotationPrice.remark) ? "暂无报价备注" : "" + baseResult.data.reply.bbsQuotationPrice.remark);
                tel = baseResult.data.reply.bbsQuotationPrice.phoneNumber;
                tv_a_qiugou_send_de_tel.setText("" + tel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The number text and its surrounding row both dial the same stored tel.
        if (v.getId() == R.id.tv_a_qiugou_send_de_tel || v.getId() == R.id.ll_a_qiugou_send_de_tel_1) {
            ServerManager.callPhone(this, "" + tel);
        }
    }
}
