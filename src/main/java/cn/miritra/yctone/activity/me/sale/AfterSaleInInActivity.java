/*
 * Drives the first step of an after-sale application for one ordered goods item. The goods bean
 * passed by the caller seeds mRequestBean, and initView stacks row views into one container. The
 * presenter then fetches the reason list plus either a refund amount (service type 3) or a return
 * address. Quantity changes from the stepper callback or from hiding the keyboard repeat that
 * amount or address request. On submit, after the reason and description checks, the images are
 * uploaded and the upload callback sends the apply request. onSuccess routes each response by its
 * runtime type.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.shop.uitils.CustomView;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RsReturnAmountBean;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.ViewCreatorCondition;
import cn.miritra.yctone.activity.me.sale.utils.ViewCreatorGoods;
import cn.miritra.yctone.activity.me.sale.utils.ViewCreatorLineTen;
import cn.miritra.yctone.activity.me.sale.utils.ViewCreatorNum;
import cn.miritra.yctone.activity.me.sale.utils.ViewCreatorUploadImage;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.view.SupplierServiceAddressItem;
import cn.miritra.yctone.utils.KeyBoardUtil;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.utils.BaseActivityUtils;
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
 * Name：售后申请入口 申请售后
 * 售后页面 申请售后页面 申请售后第一步
 */
public class AfterSaleInInActivity extends AppActivity implements
        IObjectCallback, View.OnClickListener, CustomView.CallBack {
    /**
     * Extra key for the goods bean: startActivity writes it and initTitle reads it back with
     * getSerializableExtra.
     */
    private static String AfterSaleInInActivitySupplierGoodsBean = "SupplierGoodsBean";
    private LinearLayout mLLContainer;
    private AfterSalePresenter mPresenter;
    private SupplierGoodsBean mSupplierGoodsBean;
    // 请求bean
    private RqAfterSaleInInBean mRequestBean = new RqAfterSaleInInBean();

    /**
     * Does nothing for a null activity; request code 200 lets the caller's onActivityResult
     * recognise the return from this page.
     */
    public static void startActivity(Activity mFragment, SupplierGoodsBean item) {
        if (mFragment == null) return;
        Intent intent = new Intent(mFragment, AfterSaleInInActivity.class);
        intent.putExtra(AfterSaleInInActivitySupplierGoodsBean, item);
        mFragment.startActivityForResult(intent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.after_sale_activity;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        mPresenter = new AfterSalePresenter(this, this);
        // The bean is dereferenced right away and in every later step, so callers must always pass
        // a non-null item.
        mSupplierGoodsBean = (SupplierGoodsBean) getIntent().getSerializableExtra(AfterSaleInInActivitySupplierGoodsBean);

        // applyGoodsNum briefly holds the returnable maximum: initView reads it as the stepper
        // limit and then resets it to 1, e.g. afsAbleGoodsNum 3 gives a range of 1..3 with a start
        // of 1.
        mRequestBean.setApplyGoodsNum(mSupplierGoodsBean.getAfsAbleGoodsNum());
        mRequestBean.setOrderGoodsId(mSupplierGoodsBean.getOrderGoodsId());
        mRequestBean.setApplyServiceType(mSupplierGoodsBean.getApplyServiceType());
        mRequestBean.setIsReceiveGoods(mSupplierGoodsBean.getIsReceiveGoods());

        titleBar.setTitle("申请售后");
    }

    @Override
    public void initView(View contentView) {
        // 布局
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);
        // 1.商品
        ViewCreatorGoods.addItem(getAppActivity(), mLLContainer).setData(mSupplierGoodsBean);
        // 2.申请数量
        mViewNum = ViewCreatorNum.addItem(getAppActivity(), mLLContainer);
        // Must run before the setApplyGoodsNum(1) below, because getApplyGoodsNum here still
        // returns the maximum copied in initTitle.
        mViewNum.setData(new AfterSaleInInBean("申请数量:").setNumberAndLimitNumber(1, mRequestBean.getApplyGoodsNum()), this);
        // 初始化申请数量
        mRequestBean.setApplyGoodsNum(1);
        // 3.申请类型
        ViewCreatorCondition.addItem(getAppActivity(), mLLContainer).setData(mRequestBean, new AfterSaleInInBean("申请类型:", mSupplierGoodsBean.getApplyServiceTypeStr()));
        // 4.收货状态
        ViewCreatorCondition.addItem(getAppActivity(), mLLContainer).setData(mRequestBean, new AfterSaleInInBean("收货状态:", mSupplierGoodsBean.getStatusStr()));
        // 5.申请原因
        mViewReason = ViewCreatorCondition.addItem(getAppActivity(), mLLContainer);
        // Kept as a field so onSuccess can pass the same bean again when the reason list arrives.
        reasonBean = new AfterSaleInInBean("申请原因:");
        reasonBean.setTitleNameDesIsShowBackImg(true);
        mViewReason.setData(mRequestBean, reasonBean);

        // 6. 退款金额,退款选项，邮寄地址
        if (mSupplierGoodsBean.getApplyServiceType3()) {
            // 退款金额
            mViewAmount = ViewCreatorCondition.addItem(getAppActivity(), mLLContainer);
            // Shows "￥0" until the calculated amount response overwrites the text in onSuccess.
            amountBean = new AfterSaleInInBean("退款金额:", "￥0");
            mViewAmount.setData(mRequestBean, amountBean);
            // 退款选项
            ViewCreatorCondition.addItem(getAppActivity(), mLLContainer).setData(mRequestBean, new AfterSaleInInBean("退款选项:", "退回原支付渠道").
                    setShowLine(false));
            ViewCreatorLineTen.addItem(getAppActivity(), mLLContainer);
        } else {
            // 邮寄地址
            ViewCreatorLineTen.addItem(getAppActivity(), mLLContainer);
            // In this branch mViewAmount and amountBean stay null, and in the refund branch
            // creatorAddress stays null; the null checks in onSuccess rely on this.
            creatorAddress = SupplierServiceAddressItem.addItem(this, mLLContainer);
            creatorAddress.setEnableClick(true);
        }
        // 7.上传图片
        mViewUploadImage = ViewCreatorUploadImage.addItem(getAppActivity(), mLLContainer);
        mViewUploadImage.setData(mRequestBean);
        // 8.按钮
        findViewById(R.id.tv_btm).setOnClickListener(this);

        // When the keyboard closes, a quantity typed into the stepper is copied into the request
        // and the amount or address is fetched again with a loading dialog.
        KeyBoardUtil.attach(getAppActivity(), new KeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyboardShowingChanged(boolean visible) {
                if (!visible && mViewNum != null && mRequestBean != null) {
                    mRequestBean.setApplyGoodsNum(mViewNum.getNum());
                    initNetOther(true);
                }
            }
        });
    }

    @Override
    public void initNet() {
        mPresenter.orderAfsReasons();
        // The first load passes false, so no extra dialog is shown for the amount request.
        initNetOther(false);
    }

    /**
     * Picks the refund-amount calculation for type-3 goods and the address fetch otherwise; isShow
     * only affects the refund branch. Exceptions are printed and then ignored.
     */
    private void initNetOther(boolean isShow) {
        try {
            if (mSupplierGoodsBean.getApplyServiceType3()) {
                if (isShow) {
                    showDialog();
                }
                mPresenter.orderAfsCalcReturnAmount(mRequestBean.getOrderGoodsId(), mRequestBean.getApplyGoodsNum());
            } else {
                mPresenter.orderAddress(mRequestBean.getOrderGoodsId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // serviceReasonId stays 0 until a reason has been stored on mRequestBean, so 0 means
            // that no reason has been chosen yet.
            if (mRequestBean.getServiceReasonId() == 0) {
                TSUtil.show("请选择售后原因");
                return;
            }

            // The description is read from the request bean, not from any view in this class.
            if (BaseStringUtils.isEmpty(mRequestBean.getDesc())) {
                TSUtil.show("请输入申请说明");
                return;
            }
            // 申请图片，阿里云
            uploadImage = new OssAsyncUploadImage(getAppActivity(), 1170,
                    mViewUploadImage.getCurrImages()).setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {
                // Runs after the upload; the returned URLs replace the local paths in the request
                // before the apply call, so the apply is only sent from here.
                @Override
                public void onCallBack(ArrayList<String> imgUrls, List<CommImage> result) {
                    mRequestBean.setAfsImagePaths(imgUrls);
                    mPresenter.orderAfsDetailApply(mRequestBean);
                }
            });
        } finally {
            // The finally block runs the click-tracking hook even after either validation return.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private ViewCreatorCondition mViewReason;// 申请原因
    private ViewCreatorCondition mViewAmount;// 退款金额
    private SupplierServiceAddressItem creatorAddress;// 邮寄地址，退回物流
    private ViewCreatorUploadImage mViewUploadImage;// 上传图片
    private ViewCreatorNum mViewNum;// 申请数量

    /**
     * Tag 4 is ignored. For other tags, position is the new quantity: it is written into the
     * stepper text, cast to int for the request, and then triggers an amount or address refresh
     * with a dialog.
     */
    @Override
    public void onClickCallBack(int tag, long position) {
        // 数量
        if (tag == 4) {
            return;
        }
        try {
            if (mViewNum != null) {
                mViewNum.setCustomViewEditText(position);
                mRequestBean.setApplyGoodsNum((int) position);
                // 数值发生变化进行退款金额重新计算
                initNetOther(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OssAsyncUploadImage uploadImage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera result: the path the grid's capture manager recorded is
        // appended to the image list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 拍照
            String imageCaptureManagerCurrentPhotoPath = mViewUploadImage.getGirdPhotoRecyclerView().getImageCaptureManagerCurrentPhotoPath();
            mViewUploadImage.getCurrImages().add(imageCaptureManagerCurrentPhotoPath);
            mViewUploadImage.getGirdPhotoRecyclerView().setPhotoAdapterNotifyDataSetChanged();
            return;
        }
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 233
                || requestCode == 666)) {
            // When this is missing, the selection is dropped and the list is left unchanged.
            if (data == null) return;
            // 添加
            if (requestCode == 666) {
                mViewUploadImage.getCurrImages().clear();
            }
            mViewUploadImage.getCurrImages().addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            // 刷新界面适配器
            mViewUploadImage.getGirdPhotoRecyclerView().setPhotoAdapterNotifyDataSetChanged();
        }
    }

    @Override
    public void onError(Exception e) {
        // Only closes the dialog; the rows keep their previous values.
        dismissDialog();
    }

    @Override
    public void onSuccess(String tag, Object result, Class cls) {
        dismissDialog();
        showContent();
        // An ArrayList is taken as the reason list, RsReturnAmountBean as the refund amount,
        // UserAddress as the return address, and a String as the new service id after the apply
        // succeeds.
        if (result instanceof ArrayList) {
            // 1.申请原因
            mViewReason.setData(mRequestBean, reasonBean, (ArrayList) result);
        } else if (result instanceof RsReturnAmountBean) {
            // 2.退款金额变化
            RsReturnAmountBean rs = (RsReturnAmountBean) result;
            if (amountBean != null && mViewAmount != null) {
                amountBean.setTitleNameDes(rs.getReturnAmount());
                mViewAmount.setData(mRequestBean, amountBean);
            }
        } else if (result instanceof UserAddress) {
            // 3.地址变化
            if (creatorAddress != null) {
                creatorAddress.setAfterSaleInInData(mRequestBean, (UserAddress) result, SupplierServiceAddressItem.AFTER_SALE_IN_IN_TYPE);
            }
        } else if (result instanceof String) {
            // Closes the upload progress dialog before leaving.
            if (uploadImage != null) uploadImage.isDismissOrIsShow(false);
            // 申请成功，当前页关闭，跳转到售后详情
            AfterSaleServiceDetActivity.startActivity(getAppActivity(), ((String) result));
            // Closes this page and the AfterSaleInActivity page, so going back from the detail
            // page skips the application flow.
            BaseActivityUtils.getInstance().finish(AfterSaleInInActivity.class, AfterSaleInActivity.class);
        }
    }

    private AfterSaleInInBean reasonBean;
    private AfterSaleInInBean amountBean;
}
