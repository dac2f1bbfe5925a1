/*
 * Builds the store certification form: text fields for the manager's name and ID number, a
 * single-image business-license picker and a required shop-photo picker, all added in code to one
 * shared container. initNet loads the existing store data, and setStoreData pre-fills the form and
 * mParameter; it also adds a carry-flag photo picker when the response marks the store as
 * self-registered. commit validates the form, writes the entered values over mParameter and sends
 * it through StoreInfoPresenter.updateCertifyBusinessInfo. The skip button goes to the main screen
 * without submitting.
 */
package cn.miritra.yctone.activity.login.store;

import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.join.JoinImageView;
import cn.miritra.yctone.activity.login.view.store.StoreEditView;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.BusinessLicenseBean;
import cn.miritra.yctone.bean.ServerInfoDataParameter;
import cn.miritra.yctone.bean.join.JoinData;
import cn.miritra.yctone.utils.ActivityUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

import java.util.List;

public class RegisterTwoActivity extends AppActivity implements View.OnClickListener {
    private JoinImageView mLicensePicView;
    private JoinImageView mCarryFlagImageView;
    private JoinImageView mInnerImagesView;
    private StoreEditView mRealNameView;
    private StoreEditView mIdCardView;
    /**
     * Request body shared by setStoreData and commit: setStoreData fills it with the server's
     * values, and commit overwrites only what the form supplies, so anything the user leaves
     * untouched (such as an existing license picture) is sent back unchanged.
     */
    private ServerInfoDataParameter mParameter = new ServerInfoDataParameter();
    private LinearLayout mLLContent;
    /**
     * Stays null until setStoreData runs with a non-null result; only the value "1" adds the
     * carry-flag picker and makes that photo required in commit.
     */
    private String isSelfRegist;
    private TextView mTvSave;
    private TextView mTvPass;
    private boolean isRegister = false;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setRedTitle();
        titleBar.setTitle("认证资料");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_base_info;
    }


    @Override
    public void initView(View view) {
        isRegister = getIntent().getBooleanExtra("REGISTER", false);

        mLLContent = findViewById(R.id.ll_container);

        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setText("提交认证");

        mTvPass = findViewById(R.id.tv_pass);
        mTvPass.setText("跳过");

        mRealNameView = StoreEditView.addJoinView(this, mLLContent, "店长姓名", "请输入店长姓名", R.drawable.ic_store_info01);
        mIdCardView = StoreEditView.addJoinView(this, mLLContent, "身份证号", "请输入身份证号码", R.drawable.ic_store_info03);
        // Caps the ID number at 18 characters; any extra typed or pasted characters are dropped by
        // the filter.
        mIdCardView.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // 添加营业执照
        mLicensePicView = new JoinImageView(this, mLLContent);
        // Crop target of 720 by 1080 dp, converted to pixels for the current screen density before
        // it is handed to the picker.
        CropData cropData = new CropData(false, BaseUIUtils.dip2px(720), BaseUIUtils.dip2px(1080));
        mLicensePicView.setCropData(cropData);
        mLicensePicView.setName("上传营业执照(选填):");
        mLicensePicView.setDesc("上传营业执照可加快认证通过流程(1张)");
        // One image only, and commit reads just the first entry of getImages.
        mLicensePicView.setCount(1);
        mLicensePicView.setPreviewRes(R.drawable.ic_join_license);
        mLLContent.addView(mLicensePicView.getContentView());

        // 添加图片
        mInnerImagesView = new JoinImageView(this, mLLContent);
        mInnerImagesView.setName("上传店铺照片:");
        mInnerImagesView.setPreviewRes(R.drawable.ic_join_inner);
        mLLContent.addView(mInnerImagesView.getContentView());

        mTvPass.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            if (v == mTvSave) {
                commit();
            } else if (v == mTvPass) {
                ActivityUtils.getInstance().toMain(getAppActivity(), false);
                // Finishing after navigation takes this screen off the back stack.
                finish();
            }
        } finally {
            // Runs in finally so click tracking still happens when commit or the navigation
            // throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, ID number, shop photos,
     * then the carry-flag photo only for self-registered stores. Nothing is sent until all of them
     * pass.
     */
    private void commit() {
        // 判空
        if (mRealNameView.isEmpty()) {
            return;
        }
        if (mIdCardView.isEmpty()) {
            return;
        }
        // The bean is null when loading failed or the server returned none, so one is created
        // before legalName is written into it.
        if (mParameter.businessLicenseBean == null) {
            mParameter.businessLicenseBean = new BusinessLicenseBean();
        }
        mParameter.businessLicenseBean.legalName = getText(mRealNameView.getEtContent());
        mParameter.idCard = getText(mIdCardView.getEtContent());

        // 营业执照
        List<String> list = mLicensePicView.getImages();
        // With no license picked, licensePic keeps the value copied in by setStoreData.
        if (list.size() > 0) {
            mParameter.businessLicenseBean.licensePic = list.get(0);
        }

        // 店铺照片
        List<String> list2 = mInnerImagesView.getImages();
        if (list2.size() > 0) {
            // Pads the list returned by getImages with empty strings up to three entries, e.g. one
            // photo gives count 2 and [url, "", ""]. With three or more entries the loop does not
            // run.
            if (list2.size() != 3) {
                int count = 3 - list2.size();
                for (int i = 0; i < count; i++) {
                    list2.add("");
                }
            }
            mParameter.innerImages = list2;
        } else {
            TSUtil.show("请上传店铺照片");
            mInnerImagesView.setRed(true);
            return;
        }

        // 扛旗图片
        if ("1".equals(isSelfRegist) && mCarryFlagImageView != null) {
            List<String> list3 = mCarryFlagImageView.getImages();
            if (list3.size() > 0) {
                mParameter.carryFlagImage = list3.get(0);
            } else {
                TSUtil.show("请上传扛旗照片");
                mCarryFlagImageView.setRed(true);
                return;
            }
        }

        StoreInfoPresenter.updateCertifyBusinessInfo(getAppActivity(), mParameter, new DialogCallback<Object>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, Object result) {
                // Skips the toast and navigation when the response arrives after the screen has
                // started closing.
                if (isFinishing()) {
                    return;
                }

                AnalyticsManager.getInstance().sendClick("前台完成注册");
                TSUtil.show("认证资料提交成功");
                ActivityUtils.getInstance().toMain(getAppActivity(), false);
            }
        });
    }

    @Override
    public void initNet() {
        // The PagerCallback is bound to mLoadingLayout and only success is handled here; on
        // failure the form stays empty and isSelfRegist stays null.
        StoreInfoPresenter.storeInfo(getAppActivity(), new PagerCallback<JoinData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, JoinData result) {
                setStoreData(result);
            }
        });
    }

    /**
     * The carry-flag view is created before the pre-fill so the saved carryFlagImage can be shown
     * in it below.
     */
    private void setStoreData(JoinData joinData) {
        if (joinData == null) {
            return;
        }

        isSelfRegist = joinData.isSelfRegist;
        if ("1".equals(isSelfRegist)) {
            mCarryFlagImageView = new JoinImageView(this, mLLContent);
            mCarryFlagImageView.setName("上传扛旗照片:");
            mCarryFlagImageView.setDesc("请用手机横向拍摄以保证图片正常显示(1张)");
            mCarryFlagImageView.setCount(1);
            mCarryFlagImageView.setPreviewRes(R.drawable.ic_join_carry);
            mLLContent.addView(mCarryFlagImageView.getContentView());
        }

        BusinessLicenseBean bean = joinData.businessLicenseBean;
        // Name and license are pre-filled only when checkObject accepts the bean. The ID number
        // and shop photos are filled either way.
        if (checkObject(bean)) {
            // 店长姓名
            setText(mRealNameView.getEtContent(), bean.legalName);
            // 营业执照
            mLicensePicView.setImage(bean.licensePic);
        }
        // 身份证号
        setText(mIdCardView.getEtContent(), joinData.idCard);
        // 店铺照片
        mInnerImagesView.setImages(joinData.innerImages);

        if (mCarryFlagImageView != null) {
            mCarryFlagImageView.setImage(joinData.carryFlagImage);
        }

        // businessLicenseBean is assigned by reference, so commit's later writes to legalName and
        // licensePic change this same object.
        mParameter.idCard = joinData.idCard;
        mParameter.businessLicenseBean = joinData.businessLicenseBean;
        mParameter.innerImages = joinData.innerImages;
        mParameter.carryFlagImage = joinData.carryFlagImage;
    }

    @Override
    public boolean isStateBarFontColorDark() {
        // Returns false so the status-bar icons and text are not drawn in the dark style.
        return false;
    }
}
