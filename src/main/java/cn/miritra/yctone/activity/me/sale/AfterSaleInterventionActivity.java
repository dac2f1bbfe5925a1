/*
 * Collects a text reason and optional photos for an existing after-sale service. Type 0 means
 * arbitration; any other type means adding extra application content. The type and service id come
 * from intent extras in initTitle. onClick checks the text, uploads the photos, and the upload
 * callback calls the matching presenter request. A Boolean success result closes the page.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.me.sale.bean.RqOrderAfsApplyHandlePOBean;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.utils.OssAsyncUploadImage;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Name：售后介入 申请仲裁   补充申请内容
 */
public class AfterSaleInterventionActivity extends AppActivity implements
        IObjectCallback, View.OnClickListener {

    private static String AfterSaleInterventionActivityType = "type";
    private static String AfterSaleInterventionActivityServiceId = "serviceId";

    private AfterSalePresenter mPresenter;
    private OssAsyncUploadImage uploadImage;
    /**
     * 0 chooses the arbitration title, prompt and request; any other value chooses the supplement
     * variants.
     */
    private int type;

    /**
     * Request code 200 lets the calling activity detect the return.
     */
    public static void startActivityForResult(Activity mFragment, int type, String orderServiceId) {
        if (mFragment == null) return;
        Intent intent = new Intent(mFragment, AfterSaleInterventionActivity.class);
        intent.putExtra(AfterSaleInterventionActivityType, type);
        intent.putExtra(AfterSaleInterventionActivityServiceId, orderServiceId);
        mFragment.startActivityForResult(intent, 200);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        mPresenter = new AfterSalePresenter(this, this);
        // A missing extra defaults to 0, which gives arbitration mode.
        type = getIntent().getIntExtra(AfterSaleInterventionActivityType, 0);
        String serviceId = getIntent().getStringExtra(AfterSaleInterventionActivityServiceId);
        // The service id is set once here; at submit only the description and image URLs are
        // added.
        requestBean.setOrderServiceId(serviceId);

        String title = "输入申请仲裁理由";
        if (type != 0) {
            title = "补充申请内容";
        }
        titleBar.setTitle(title);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.after_sale_intervention;
    }

    @Override
    public void initView(View contentView) {
        edt_desc = (EditText) findViewById(R.id.edt_desc);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        mGirdPhotoRecyclerView = (GirdPhotoRecyclerView) findViewById(R.id.gird_recycler_view);
        // The grid is given mCurrImages itself, so onActivityResult changes that list and then
        // only needs to notify the adapter.
        mGirdPhotoRecyclerView.setSelectPhotoAdapter(this, mCurrImages, R.drawable.ic_b_after_sale_image, 9, -1);
    }

    // 描述
    private EditText edt_desc;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is a camera capture; its stored file path is appended.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 拍照
            String imageCaptureManagerCurrentPhotoPath = mGirdPhotoRecyclerView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImages.add(imageCaptureManagerCurrentPhotoPath);
            mGirdPhotoRecyclerView.setPhotoAdapterNotifyDataSetChanged();
            return;
        }
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 233
                || requestCode == 666)) {
            if (data == null) return;
            // 添加
            if (requestCode == 666) {
                mCurrImages.clear();
            }
            mCurrImages.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            // 刷新界面适配器
            mGirdPhotoRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        }
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
    }

    @Override
    public void onSuccess(String tag, Object result, Class cls) {
        dismissDialog();
        // Only a Boolean result closes the page; any other result just dismisses the dialog.
        if (result instanceof Boolean) {
            if (uploadImage != null) uploadImage.isDismissOrIsShow(false);
            finish();
        }
    }

    private ArrayList<String> mCurrImages = new ArrayList<>();// 上传的图片
    private GirdPhotoRecyclerView mGirdPhotoRecyclerView;// 上传图片
    private RqOrderAfsApplyHandlePOBean requestBean = new RqOrderAfsApplyHandlePOBean();// 请求bean对象

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_commit) {
                // Text is trimmed first, so input made only of whitespace is rejected with the
                // prompt for the current mode.
                if (BaseStringUtils.isEmpty(edt_desc.getText().toString().trim())) {
                    String msg = "请输入申请仲裁理由";
                    if (type != 0) {
                        msg = "请补充申请内容";
                    }
                    TSUtil.show(msg);
                    return;
                }
                uploadImage = new OssAsyncUploadImage(getAppActivity(), 1170,
                        mCurrImages).setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {
                    @Override
                    public void onCallBack(ArrayList<String> imgUrls, List<CommImage> object) {
                        // The text is read again when the upload finishes, so edits made during
                        // the upload are sent.
                        requestBean.setApplyDesc(edt_desc.getText().toString().trim());
                        requestBean.setApplyImages(imgUrls);
                        if (type == 0) {
                            // 申请售后仲裁
                            mPresenter.orderAfsApplyArbitrate(requestBean);
                        } else {
                            // 补充申请内容
                            mPresenter.orderAfsApplyAgain(requestBean);
                        }
                    }
                });
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
