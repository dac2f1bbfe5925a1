/*
 * Builds a traffic-violation order confirmation screen and submits it as an order. The violation
 * ids passed in the "bean" argument are joined into one string, which initNet sends to
 * TrafficPresenter.commitOrder; the returned TrafficSearchRspData fills the list, the fee totals,
 * the address and the point summary, and enables the commit button. Depending on the loaded items,
 * the user may also have to enter driver details and upload up to two document photos; the shared
 * state field records which photo slot the next upload fills. commit() checks all of this, copies
 * the values into a TrafficCommitData and calls createOrder; on success it opens
 * TrafficCreateQRCodeFmt.
 */
package cn.miritra.yctone.activity.manage.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.index.scan.ScanHelper;
import cn.miritra.yctone.activity.manage.car.bean.DeductPoint;
import cn.miritra.yctone.activity.manage.car.bean.TrafficCommitData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficResultBean;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.view.ClearEditText;
import cn.miritra.yctone.view.MyListView;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.pop.ImagesPopup;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.PhotoPicker;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Most of the screen's data lives in mData, which is null until initNet succeeds; commit() and
 * changeUI() depend on it being loaded.
 */
public class TrafficCommitOrderFmt extends BaseFmt {
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvCar;
    private TextView tvMoney01;
    private TextView tvMoney02;
    private TextView tvMoney03;
    private TextView tvMoney04;
    private TextView tvMoney05;
    private TextView tvWzKF;
    private TextView tvTotalCount;
    private TextView tvWzKFDelete;
    private QuickAdapter<TrafficItem> mAdapter;
    private View mLLAddress;
    private Button mBtnCommit;
    private String carIllegalInfoIds;
    private TrafficSearchRspData mData;
    private View mLLTrafficInfo;
    private ClearEditText mEtDriverPhone;
    private ClearEditText mEtDriverLicenseFileNo;
    private ClearEditText mEtLicenseNo;
    private View mLLFB;
    private ImageView mIvFb;
    private View mTvFb;
    private ImageView mIvFbMsg;
    private View mLLJZ;
    private ImageView mIvJz;
    private View mTvJz;
    private ImageView mIvJzMsg;
    private View mFLFB;
    private View mFLJZ;
    private ImageView mIvScan;
    private ImageView mIvScan1;

    /**
     * Photo slot markers: STATE_FB targets mFbImageBeans index 0 and the mIvFb preview, while
     * STATE_ZJ targets index 1 and the mIvJz preview.
     */
    private static final int STATE_FB = 1;
    private static final int STATE_ZJ = 2;

    /**
     * Set by every tap on the two photo frames and the two info icons, and read later by
     * showDialog and by the upload callback. A value of 0 means no slot has been chosen yet, so an
     * upload stores nothing.
     */
    private int state = 0;
    /**
     * Always holds exactly two entries, created in initData: slot 0 for the STATE_FB photo and
     * slot 1 for the STATE_ZJ photo. checkFb and checkJz read them by index, so the order matters.
     */
    public List<CommImageBean> mFbImageBeans = new ArrayList<>();
    /**
     * Output file of the system camera, kept between openCameraOrGrallery and onActivityResult so
     * the captured photo can be found.
     */
    private File mCameraFile;
    /**
     * Photo picker selection limit, so at most one gallery image is returned.
     */
    public final int MAX = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_commit_order;
    }

    /**
     * Runs before any network call, because initNet sends the id string built here.
     */
    @Override
    public void initData() {
        // The two empty placeholders must be added before the early return below, or
        // checkFb/checkJz would fail with an index error on get(0)/get(1).
        mFbImageBeans.add(new CommImageBean());
        mFbImageBeans.add(new CommImageBean());
        Bundle bundle = getArguments();
        TrafficResultBean resultBean = (TrafficResultBean) bundle.getSerializable("bean");
        // Without a bean, carIllegalInfoIds stays null and initNet sends null.
        if (resultBean == null) return;
        List<TrafficItem> itemList = resultBean.items;
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                TrafficItem item = itemList.get(i);
                // Builds a comma-separated list without a leading comma. For example, ids "11",
                // "12", "13" give "11" and then "11,12" and then "11,12,13". An empty item list
                // leaves it null.
                if (carIllegalInfoIds == null) {
                    carIllegalInfoIds = item.carIllegalInfoId;
                } else {
                    carIllegalInfoIds += "," + item.carIllegalInfoId;
                }
            }
        }
    }

    private LoadingAndRetryManager mLoadingManager;
    private MyListView mListView;

    /**
     * Wires the loading/retry overlay, looks up all views and sets up the list adapter. The
     * adapter starts with no data and is filled only by initNet.
     */
    @Override
    public void initViews() {
        // Both the retry view (network failure) and the data-error view (server error) rerun
        // initNet when clicked, so the whole load repeats.
        mLoadingManager = LoadingAndRetryManager.generate(mView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                if (retryView == null) {
                    return;
                }
                retryView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            initNet();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            @Override
            public void setDataErrorEvent(View dataView) {
                if (dataView == null) {
                    return;
                }
                dataView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            initNet();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCar = (TextView) findViewById(R.id.tv_car);
        mTvPhone = (TextView) findViewById(R.id.id_tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLLAddress = findViewById(R.id.fl_choose_add);
        mListView = (MyListView) findViewById(R.id.m_list_view);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mLLTrafficInfo = findViewById(R.id.m_ll_traffic_info);
        mEtDriverPhone = (ClearEditText) findViewById(R.id.m_et_driver_phone);
        mEtDriverLicenseFileNo = (ClearEditText) findViewById(R.id.m_et_driver_license_file_no);
        mEtLicenseNo = (ClearEditText) findViewById(R.id.m_et_license_no);
        mLLFB = findViewById(R.id.ll_wz_fb);
        // These four views are looked up inside their section containers, so the section's whole
        // visibility can be switched in changeUI while the clickable parts are kept separately.
        mFLFB = mLLFB.findViewById(R.id.fl_wz_fb);
        mIvFb = mLLFB.findViewById(R.id.iv_wz_fb);
        mTvFb = mLLFB.findViewById(R.id.tv_wz_fb);
        mIvFbMsg = mLLFB.findViewById(R.id.iv_wz_fb_msg);
        mLLJZ = findViewById(R.id.ll_wz_jz);
        mFLJZ = mLLJZ.findViewById(R.id.fl_wz_jz);
        mIvJz = mLLJZ.findViewById(R.id.iv_wz_jz);
        mTvJz = mLLJZ.findViewById(R.id.tv_wz_jz);
        mIvJzMsg = mLLJZ.findViewById(R.id.iv_wz_jz_msg);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mIvScan1 = (ImageView) findViewById(R.id.iv_scan1);

        // The button starts disabled, so an order cannot be submitted before data has loaded.
        // changeButton(true) is only called after a successful load with a non-empty order list.
        changeButton(false);

        tvMoney01 = (TextView) findViewById(R.id.tv_money01);
        tvMoney02 = (TextView) findViewById(R.id.tv_money02);
        tvMoney03 = (TextView) findViewById(R.id.tv_money03);
        tvMoney04 = (TextView) findViewById(R.id.tv_money04);
        tvMoney05 = (TextView) findViewById(R.id.tv_money05);

        tvWzKF = (TextView) findViewById(R.id.tv_wz_kf);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);

        tvWzKFDelete = (TextView) findViewById(R.id.tv_wz_kf_delete);
        // The struck-through text shows the points that the lower total excludes; changeUI fills
        // it in and hides it when that count is 0.
        tvWzKFDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mAdapter = new QuickAdapter<TrafficItem>(mActivity, R.layout.item_commit_order, null) {
            @Override
            public void convert(BaseAdapterHelper holder, TrafficItem item) {
                // The connecting line above each row is hidden on the first row, so the timeline
                // starts at the first violation.
                if (holder.getPosition() == 0) {
                    holder.setVisible(R.id.iv_line_top, false);
                } else {
                    holder.setVisible(R.id.iv_line_top, true);
                }

                holder.setText(R.id.tv_time, item.illegalTime);
                // The row total comes from item.getItemFee(), while the three parts below it
                // (fine, service fee, late fee) are shown separately.
                holder.setText(R.id.tv_money, "¥" + BaseStringUtils.format(item.getItemFee()));
                holder.setText(R.id.tv_addr, "" + item.illegalAddress);
                holder.setText(R.id.tv_content, item.illegalName);
                holder.setText(R.id.tv_score, "" + item.deductPoint);

                holder.setText(R.id.tv_forfeit, "" + BaseStringUtils.format(item.fineAmount));

                holder.setText(R.id.tv_server_fee, "" + BaseStringUtils.format(item.serveFee));

                holder.setText(R.id.tv_late_fee, "" + BaseStringUtils.format(item.overdueFine));

                TextView tvScore = holder.getView(R.id.tv_score);
                // Points are struck through unless deductPointType is "1". The same "1" rule is
                // used by isNeed and, for the totals, by TrafficPresenter.getDeductPoint.
                if ("1".equals(item.deductPointType)) {
                    tvScore.setPaintFlags(tvScore.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvScore.setPaintFlags(tvScore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        };

        mListView.setAdapter(mAdapter);
    }

    /**
     * Refreshes the totals and the optional sections from mData and the adapter data. It needs
     * mData to be non-null, so it is only called from initNet's success path after the list has
     * been filled.
     */
    private void changeUI() {
        setText(tvMoney01, "¥" + BaseStringUtils.format(mData.totalOrderFee));
        setText(tvMoney02, "¥" + BaseStringUtils.format(mData.totalServeFee));
        setText(tvMoney03, "¥" + BaseStringUtils.format(mData.totalOverDueFine));
        setText(tvMoney04, "¥" + BaseStringUtils.format(mData.totalPayFee));

        List<TrafficItem> list = mAdapter.getData();

        // Each of these three sections is shown only when at least one loaded item needs it, and
        // commit() validates with the same predicates, so what is shown and what is required stay
        // in step.
        boolean isNeed = isNeed(list);
        mLLTrafficInfo.setVisibility(isNeed ? View.VISIBLE : View.GONE);

        boolean isShowFB = isShowFB(list);
        mLLFB.setVisibility(isShowFB ? View.VISIBLE : View.GONE);

        boolean isShowJZ = isShowJZ(list);
        mLLJZ.setVisibility(isShowJZ ? View.VISIBLE : View.GONE);

        // The count comes from the adapter list, not from mData, so it matches the rows actually
        // shown.
        setText(tvTotalCount, "(共" + list.size() + "单 需扣");

        // The DeductPoint summary gives deductPoint for the main point count and deductPointDelete
        // for the struck-through count; commit() computes it again from the same list.
        DeductPoint deductPoint = TrafficPresenter.getDeductPoint(list);
        tvWzKFDelete.setText("(" + deductPoint.deductPointDelete + "分)");
        tvWzKF.setText("" + deductPoint.deductPoint);

        if (deductPoint.deductPointDelete > 0) {
            tvWzKFDelete.setVisibility(View.VISIBLE);
        } else {
            tvWzKFDelete.setVisibility(View.GONE);
        }
    }

    /**
     * True when any item's fileType contains "A" or "a"; this shows the first photo section and
     * makes checkFb require slot 0. An item with fileType "H,A" matches both this and isShowJZ.
     */
    private boolean isShowFB(List<TrafficItem> list) {
        for (TrafficItem item : list) {
            String fileType = item.fileType;
            if (fileType != null && (fileType.contains("A") || item.fileType.contains("a"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isShowFB, but for "H" or "h"; it controls the second photo section and makes
     * checkJz require slot 1.
     */
    private boolean isShowJZ(List<TrafficItem> list) {
        for (TrafficItem item : list) {
            String fileType = item.fileType;
            if (fileType != null && (fileType.contains("H") || item.fileType.contains("h"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any item has deductPointType "1" with deductPoint above 0. An empty list or only
     * zero-point items give false, which hides and skips the driver-info fields.
     */
    private boolean isNeed(List<TrafficItem> list) {
        boolean isNeed = false;
        for (TrafficItem item : list) {
            if ("1".equals(item.deductPointType) && item.deductPoint > 0) {
                isNeed = true;
                break;
            }
        }
        return isNeed;
    }

    /**
     * Attaches click handlers. Every handler calls ClickAspect.afterOnClick in a finally block, so
     * tracking runs even if the action throws.
     */
    @Override
    public void initEvent() {
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commit();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mLLAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openAddress();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // The frame tap sets the slot before opening the picker popup, because the later upload
        // callback reads state to decide where the photo goes.
        mFLJZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    state = STATE_ZJ;
                    openPop();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mFLFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    state = STATE_FB;
                    openPop();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // The info icon in the first section sets STATE_ZJ, so showDialog shows the ic_wz_zj
        // image. It also changes which slot the next upload fills.
        mIvFbMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    state = STATE_ZJ;
                    showDialog();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // The info icon in the second section sets STATE_FB, so the dialog shows ic_wz_fb, and
        // that slot is the target for the next upload.
        mIvJzMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    state = STATE_FB;
                    showDialog();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // Both scan icons share one lazily created ScanHelper; its results are read in
        // onActivityResult.
        mIvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openScan();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mIvScan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openScan();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private ScanHelper mScanHelper;

    /**
     * Creates the helper on first use. onActivityResult only looks at scan results once
     * mScanHelper exists.
     */
    private void openScan() {
        if (mScanHelper == null) {
            mScanHelper = new ScanHelper(mActivity);
        }
        mScanHelper.scan(getFragment(), 28);
    }

    /**
     * Shows a full-width dialog containing only an image chosen by state; any other state value
     * leaves the ImageView empty.
     */
    private void showDialog() {
        ImageView iv = new ImageView(mActivity);
        if (state == STATE_ZJ) {
            iv.setImageResource(R.drawable.ic_wz_zj);
        } else if (state == STATE_FB) {
            iv.setImageResource(R.drawable.ic_wz_fb);
        }
        DialogUtil.build(mActivity)
                .fullWidth()
                .setContentView(iv)
                .show();
    }

    /**
     * Opens the address list in "chose" mode and passes the current address id when one exists.
     * Request code 99 is used for this call.
     */
    public void openAddress() {
        Intent intent = new Intent(mActivity, MyAddress.class).putExtra("chose", "chose");
        if (mData != null && mData.userAddress != null) {
            intent.putExtra("addressId", "" + mData.userAddress.addressId);
        }
        startActivityForResult(intent, 99);
    }

    /**
     * Checks run in this order: loaded data, address, driver info, then photos. Each failing check
     * shows a toast and stops, so createOrder is only called when all of them pass.
     */
    private void commit() {
        // If the load failed or has not finished, the tap does nothing.
        if (mData == null) return;
        UserAddress userAddress = mData.userAddress;
        if (userAddress == null || BaseStringUtils.isEmpty(userAddress.addressId)) {
            TSUtil.show("请选择用户地址");
            return;
        }
        List<TrafficItem> list = mAdapter.getData();
        // Only runs the driver-info checks when isNeed is true; otherwise the fields are sent as
        // they are, possibly empty.
        if (!checkTrafficInfo(list)) return;

        // The image list is rebuilt on every attempt, so photos added during an earlier failed
        // attempt are not sent twice.
        mData.images = new ArrayList<>();
        if (!checkFb(list)) return;
        if (!checkJz(list)) return;
        // The points summary is computed from the list shown on screen and sent as totalscore
        // together with agencyIds.
        DeductPoint deductPoint = TrafficPresenter.getDeductPoint(list);
        mData.carIllegalInfoIds = carIllegalInfoIds;

        // 提交的参数
        TrafficCommitData commitData = new TrafficCommitData();
        commitData.images = mData.images;
        commitData.totalOverDueFine = mData.totalOverDueFine;
        commitData.totalPayFee = mData.totalPayFee;
        commitData.userAddressId = mData.userAddress.addressId;
        commitData.totalOrderFee = mData.totalOrderFee;
        commitData.carIllegalInfoIds = mData.carIllegalInfoIds;
        commitData.totalServeFee = mData.totalServeFee;

        // These are read whether or not the driver section is visible.
        commitData.driverPhone = getEtString(mEtDriverPhone);
        commitData.driverLicenseFileNo = getEtString(mEtDriverLicenseFileNo);
        commitData.driverLicenseNo = getEtString(mEtLicenseNo);

        commitData.agencyIds = deductPoint.agencyIds;
        // Empty or missing agency ids are normalised to "" so the request field is never left
        // unset.
        if (BaseStringUtils.isEmpty(commitData.agencyIds)) {
            commitData.agencyIds = "";
        }
        commitData.totalscore = deductPoint.deductPoint;

        // DialogCallback is created with the activity and is used for the progress dialog while
        // the order request runs.
        TrafficPresenter.createOrder(getAppActivity(), commitData, new DialogCallback<TrafficSearchRspData>(getActivity()) {
            @Override
            public void onSucceed(BaseResponseHead header, TrafficSearchRspData bean) {
                // The order response is passed on under the key "data", and the QR-code page has
                // the title shown here.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                bundle.putString("title", "支付订单");
                CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficCreateQRCodeFmt.class, bundle);
            }

            @Override
            public void onError(BaseResponseHead header, Throwable e) {
                if (header != null) {
                    LG.e(header.bcode + "-->" + header.bmessage);
                    if ("111".equals(header.bcode)) {
                        try {
                            List<TrafficItem> list = mAdapter.getData();
                            DeductPoint deductPoint = TrafficPresenter.getDeductPoint(list);
                            final QuickDialog dialog = DialogUtil.build(mActivity)
                                    .setContentView(R.layout.dialog_wz_msg)
                                    .setText(R.id.tv_delete_score, deductPoint.deductPoint + "分")
                                    .setText(R.id.tv_score, header.bmessage + "分")
                                    .show();
                            // The dialog's own button only closes it; the order is not sent again.
                            dialog.setOnClickListener(R.id.btn_commit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        dialog.dismiss();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }

                    TSUtil.show("" + header.bmessage);
                } else {
                    TSUtil.show("" + e.getMessage());
                }
            }
        });
    }

    /**
     * When the first photo section is required, slot 0 must have a fileType. Only the upload
     * callback sets one ("A,"), so an untouched placeholder fails. A passing slot is appended to
     * mData.images.
     */
    private boolean checkFb(List<TrafficItem> list) {
        if (isShowFB(list)) {
            CommImageBean bean = mFbImageBeans.get(0);
            if (BaseStringUtils.isEmpty(bean.fileType)) {
                TSUtil.show("上传行驶证正副本扫描件或照片");
                return false;
            }
            mData.images.add(bean);
        }
        return true;
    }

    /**
     * Same as checkFb for slot 1, which the upload callback marks with "H,".
     */
    private boolean checkJz(List<TrafficItem> list) {
        if (isShowJZ(list)) {
            CommImageBean bean = mFbImageBeans.get(1);
            if (BaseStringUtils.isEmpty(bean.fileType)) {
                TSUtil.show("请上传驾驶证扫描件或照片");
                return false;
            }
            mData.images.add(bean);
        }
        return true;
    }

    /**
     * Validates the three driver fields only when isNeed is true. The phone number must be
     * non-empty and pass BaseStringUtils.checkPhone, the archive number must be exactly 12
     * characters, and the licence number exactly 18 characters. The first failure shows its toast
     * and returns false.
     */
    private boolean checkTrafficInfo(List<TrafficItem> list) {
        if (isNeed(list)) {
            String phone = getEtString(mEtDriverPhone);
            if (BaseStringUtils.isEmpty(getEtString(mEtDriverPhone))) {
                TSUtil.show("请输入手机号码");
                return false;
            }

            if (!BaseStringUtils.checkPhone(phone)) {
                TSUtil.show("手机号码格式不正确");
                return false;
            }

            String driverLicenseFileNo = getEtString(mEtDriverLicenseFileNo);
            if (BaseStringUtils.isEmpty(driverLicenseFileNo) || driverLicenseFileNo.length() != 12) {
                TSUtil.show("请输入12位档案编号");
                return false;
            }


            String licenseNo = getEtString(mEtLicenseNo);
            if (BaseStringUtils.isEmpty(licenseNo) || licenseNo.length() != 18) {
                TSUtil.show("请填写18位驾驶证号");
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the order preview for the ids in carIllegalInfoIds. A modal progress dialog and the
     * in-page loading view are both shown and both cleared on every outcome.
     */
    @Override
    public void initNet() {
        final NetDialogManager dialog = new NetDialogManager(mActivity);
        dialog.show();
        mLoadingManager.showLoading();
        TrafficPresenter.commitOrder(getActivity(), carIllegalInfoIds, new BeanCallback<TrafficSearchRspData>() {
            @Override
            public void onSucceed(BaseResponseHead header, TrafficSearchRspData bean) {
                // A null bean or an empty orderList skips all updates, so the button stays
                // disabled and the totals stay blank even though content is shown.
                if (bean != null) {
                    mData = bean;
                    List<TrafficItem> list = bean.orderList;
                    if (list != null && list.size() > 0) {
                        // addAll appends to what the adapter already holds.
                        mAdapter.addAll(list);
                        // The plate number is taken from the first order only.
                        mTvCar.setText("" + list.get(0).licensePlate);

                        UserAddress userAddress = bean.userAddress;
                        setAddress(userAddress);
                        // Enabling comes before changeUI, and only when there is something to
                        // order.
                        changeButton(true);
                        changeUI();
                    }
                }
                mLoadingManager.showContent();
                dialog.dismiss();
            }

            @Override
            public void onError(BaseResponseHead header, Throwable e) {
                // A response header means the server answered with an error, so the data-error
                // view is shown; no header means the request itself failed, so the retry view is
                // shown. Both views lead back to initNet.
                if (header != null) {
                    mLoadingManager.showDataError();
                } else {
                    mLoadingManager.showRetry();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Each label is overwritten only when its value is non-empty, so a new address with a blank
     * field keeps the old text for that field.
     */
    private void setAddress(UserAddress userAddress) {
        if (userAddress != null) {
            if (!BaseStringUtils.isEmpty(userAddress.fullPath)) {
                setText(mTvAddress, "收货地址：" + userAddress.fullPath);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userName)) {
                setText(mTvName, "联系人:" + userAddress.userName);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userPhone)) {
                setText(mTvPhone, userAddress.userPhone);
            }
        }
    }

    /**
     * The background and enabled flag change only when the state actually changes, so repeated
     * calls do nothing.
     */
    private void changeButton(boolean isEnable) {
        if (isEnable) {
            if (!mBtnCommit.isEnabled()) {
                mBtnCommit.setBackgroundResource(R.drawable.circle_btn_yellow_7d20);
                mBtnCommit.setEnabled(true);
            }
        } else {
            if (mBtnCommit.isEnabled()) {
                mBtnCommit.setBackgroundResource(R.drawable.circle_btn_d8);
                mBtnCommit.setEnabled(false);
            }
        }
    }


    /**
     * Offers gallery (type 1) or camera (type 0). The popup does not record the slot; state has
     * already been set by the tap that opened it.
     */
    public void openPop() {
        ImagesPopup popup = new ImagesPopup(getActivity());
        popup.setCallBack(new ImagesPopup.CallBack() {
            @Override
            public void onGalleryClick() {
                openCameraOrGrallery(1);
            }

            @Override
            public void onCameraClick() {
                openCameraOrGrallery(0);
            }
        });
        popup.setMsg(null);
        popup.show();
    }


    /**
     * For the camera, an SD card must be present, and the file returned is stored for
     * onActivityResult. The gallery path opens the picker with its own camera button and preview
     * turned off.
     */
    public void openCameraOrGrallery(int type) {
        if (type == 0) {
            if (PhoneUtils.isSDcardExist()) {
                mCameraFile = ChatFileUtils.startActivitySystemCamera(getActivity());
            } else {
                TSUtil.show("没有内存卡");
            }
        } else {
            PhotoPicker.builder()
                    .setPhotoCount(MAX)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is treated as the camera return, and the stored file is uploaded without
        // checking resultCode; uploadImage returns early when the file does not exist.
        if (requestCode == 2) {
            uploadImage(mCameraFile.getPath());
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (images != null && images.size() > 0) {
                String imgPath = images.get(0);
                uploadImage(imgPath);
            }
        }

        // The address branch checks the result code (99), not the request code. The chosen address
        // replaces mData.userAddress, which commit() later reads for userAddressId.
        if (data != null && resultCode == 99) {
            UserAddress address = (UserAddress) data.getSerializableExtra("addressDetail");
            if (address != null) {
                mData.userAddress = address;
                setAddress(address);
            }
        }

        // Every activity result is offered to the scan helper once it exists; a non-null,
        // non-empty array is treated as a scan result.
        if (mScanHelper != null) {
            String[] result = mScanHelper.getResult(resultCode, data);
            if (result != null && result.length > 0) {
                // Element 1 goes into the licence-number field and element 3 into the
                // archive-number field; checkTrafficInfo requires 18 and 12 characters
                // respectively.
                String best = result[1];
                setText(mEtLicenseNo, best);

                String no = result[3];
                setText(mEtDriverLicenseFileNo, no);
            }
        }
    }

    /**
     * Uploads one local image to the carillegal uploadMultiFile endpoint under the form name
     * "passportImages", then stores the returned paths in the slot chosen by state.
     */
    private void uploadImage(String imgPath) {
        // A non-empty path must point to an existing regular file; otherwise the upload is dropped
        // silently.
        if (!BaseStringUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            if (!file.exists() || !file.isFile()) {
                return;
            }
        }
        String path = Keys.getBaseUrl() + "/mapi/carillegal/passport/uploadMultiFile.json";
        // An empty path also stops here, before any compression or request.
        if (BaseStringUtils.isEmpty(imgPath)) return;
        // The compressed path is both uploaded and used for the local preview below.
        String setCompressBiamp = BaseStringUtils.setCompressBiamp(imgPath);
        ImagePresenter.uploadImage(getActivity(), path, setCompressBiamp, "passportImages", new DialogCallback<List<CommImgItem>>(getActivity()) {
            @Override
            public void onSucceed(BaseResponseHead header, List<CommImgItem> bean) {
                // Only the first returned item is used, matching the single-photo limit.
                CommImgItem item = bean.get(0);
                // fileType "A," marks slot 0 as filled, which is the condition checkFb tests. With
                // state still 0, neither branch runs and nothing is stored.
                if (state == STATE_FB) {
                    CommImageBean imageBean = mFbImageBeans.get(0);
                    imageBean.middlePath = item.middlePath;
                    imageBean.sourcePath = item.sourcePath;
                    imageBean.thumbPath = item.thumbPath;
                    imageBean.fileType = "A,";
                    BitmapManager.displayImageView(mIvFb, setCompressBiamp);
                    mTvFb.setVisibility(View.VISIBLE);
                } else if (state == STATE_ZJ) {
                    CommImageBean imageBean = mFbImageBeans.get(1);
                    imageBean.middlePath = item.middlePath;
                    imageBean.sourcePath = item.sourcePath;
                    imageBean.thumbPath = item.thumbPath;
                    // The "H," marker is what lets checkJz accept slot 1.
                    imageBean.fileType = "H,";
                    BitmapManager.displayImageView(mIvJz, setCompressBiamp);
                    mTvJz.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Closes this screen when a TrafficFinish event arrives; a null event is ignored.
     */
    @Subscribe
    public void onEvent(TrafficFinish finish) {
        if (finish != null) {
            finish();
        }
    }

}
