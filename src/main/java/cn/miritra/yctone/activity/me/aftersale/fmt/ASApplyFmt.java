/*
 * Fragment screen for applying for after-sale service on one ordered item. It loads the item's
 * applicable service types through Ajson, shows the goods info, and lets the user pick exactly one
 * type. The user also sets a quantity bounded by that type's applicable count, writes a
 * description, and adds up to three photos from the gallery or camera. On submit, the photos are
 * uploaded one request each, and only once every upload has come back successfully are the results
 * packed with the form into a ZYAfterSaleData and passed to ASBackFmt. State shared across these
 * steps is beanItem (from the network or restored state), selectedTab, totalNum, mCurrImgs and
 * netImags.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.CommResBean;
import cn.miritra.yctone.bean.FeedbackImage;
import cn.miritra.yctone.bean.ZYAfterSaleData;
import cn.miritra.yctone.bean.aftersale.AfsApplyBean;
import cn.miritra.yctone.bean.aftersale.AfsApplyData;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.ExtendedEditText;
import cn.miritra.yctone.view.pop.ImgsPop;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.squareup.okhttp.Request;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后申请页面：根据 orderId 和 orderGoodsId 获取可申请的售后列表
 */

public class ASApplyFmt extends BaseCyFmt implements View.OnClickListener, AjsonResult {
    /**
     * Request code for the camera intent; onActivityResult tests this code before looking at
     * resultCode, so even a cancelled capture reaches the file check.
     */
    private static final int CAMERA = 0;//调起相机的请求码
    /**
     * Caps the photo count in the adapter, the chooser popup and the gallery picker; with one
     * photo already chosen the picker is opened for 3 - 1 = 2 more.
     */
    private static final int MAX = 3;//最多可选图片数

    private String orderId;
    ImageView ivGoods;//商品图片
    TextView tvGoodsName;//商品名称
    private TextView tvGoodsPrice;//商品价格
    private TextView tvGoodsNum;//商品数量
    private TextView tvTotalNum;//可申请总数
    private RecyclerView mRcv;//售后申请类型列表

    private LinearLayout llContent;

    private TextView mTvBack;

    private TextView mTvTitle;

    private TextView mTvNext;

    private RecyclerView recyclerView;

    private EditText etDes;

    /**
     * Applicable count of the currently selected service type, 0 until a type is clicked; it
     * bounds the text watcher, the plus button and submit validation.
     */
    private int totalNum;
    private ExtendedEditText etNum;
    private LinearLayout mLLBackWay;//退货方式，默认隐藏，只有在售后类型为"3"时才显示
    private TextView tvBackPay;//退款到
    private Ajson ajson;
    /**
     * Either filled by the network response or restored from saved state; showSucceedData and
     * commit dereference it directly.
     */
    private AfsApplyBean.AfsApplyItems beanItem;
    private RcyQuickAdapter<AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean> mAdapter;
    private String orderGoodsId;
    private LoadingAndRetryManager manager;
    // 图片选择器
    private PhotoAdapter photoAdapter;
    /**
     * Created just before the camera opens and read back in onActivityResult to find the captured
     * photo.
     */
    private File file;//拍照之后的文件
    //服务器返回图片路径
    private ArrayList<FeedbackImage> netImags = new ArrayList<>();
    //所有需要上传的图片
    private ArrayList<String> mCurrImgs = new ArrayList<>();
    //选中的tab页
    private int selectedTab = -1;

    /**
     * Stores both ids as strings; onCreate reads them back with getSerializable, which works
     * because String is Serializable.
     */
    public static ASApplyFmt newInstance(String orderId, String orderGoodsId) {

        Bundle args = new Bundle();
        args.putString("orderGoodsId", orderGoodsId);
        args.putString("orderId", orderId);
        ASApplyFmt fragment = new ASApplyFmt();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = (String) getArguments().getSerializable("orderId");
        orderGoodsId = (String) getArguments().getSerializable("orderGoodsId");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        //如果页面异常销毁：保存数据
        if (beanItem != null) {
            // Only beanItem survives recreation; a recreated fragment starts with selectedTab at
            // -1 and empty image lists, so the user must pick a type again.
            outState.putSerializable("asapply_backpay", beanItem);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        /*如果页面异常销毁：恢复数据*/
        beanItem = (AfsApplyBean.AfsApplyItems) savedInstanceState.getSerializable("asapply_backpay");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_apply;
    }

    @Override
    protected void findViews(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvNext = (TextView) view.findViewById(R.id.tv_right);
        ivGoods = (ImageView) view.findViewById(R.id.iv_icon);
        tvGoodsName = (TextView) view.findViewById(R.id.tv_name);
        tvGoodsPrice = (TextView) view.findViewById(R.id.tv_price);
        tvGoodsNum = (TextView) view.findViewById(R.id.tv_num);
        tvTotalNum = (TextView) view.findViewById(R.id.tv_normal_num);
        mRcv = (RecyclerView) view.findViewById(R.id.rcv);
        etNum = (ExtendedEditText) view.findViewById(R.id.pop_et_num);
        etDes = (EditText) view.findViewById(R.id.et_des);
        mLLBackWay = (LinearLayout) view.findViewById(R.id.ll_back_way);
        tvBackPay = (TextView) view.findViewById(R.id.tv_back_pay_way);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.btn_commit).setOnClickListener(this);
        view.findViewById(R.id.pop_iv_jia).setOnClickListener(this);
        view.findViewById(R.id.pop_iv_jian).setOnClickListener(this);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    @Override
    protected void handleEvents() {
        // The refund-destination row stays hidden until a service type whose serviceType is "3" is
        // clicked.
        mLLBackWay.setVisibility(View.GONE);
        //监控数量输入框
        etNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (!StringUtils.isEmpty(num)) {
                    int mNum = Integer.valueOf(num);
                    // Example: with totalNum 2, typing 5 resets the text to "2" with the cursor at
                    // its end; that setText fires this watcher again, but 2 is not above 2, so it
                    // stops there.
                    if (mNum > totalNum) {
                        TSUtil.show("不能多于购买数量");
                        String newNum = "" + totalNum;
                        etNum.setText(newNum);
                        etNum.setSelection(newNum.length());
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("申请售后");
        mTvNext.setText("进度查询");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(ASProgressFmt.newInstance());
            }
        });
        // Both ajson and manager are created here and used by handleData, so initTitle has to run
        // before handleData.
        ajson = new Ajson(this);
        // The loading/retry overlay wraps llContent; its retry button simply re-sends the same
        // service-list request.
        manager = LoadingAndRetryManager.generate(llContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ajson.getAfsServiceListByOrderGoodsId(orderId, orderGoodsId);
                    }
                });
            }
        });
        // The applicable-count label stays hidden until a service type is chosen.
        tvTotalNum.setVisibility(View.GONE);
    }

    @Override
    protected void handleData() {
        // 图片选择器
        photoAdapter = new PhotoAdapter(mActivity, mCurrImgs, true, MAX);
        // Photos are laid out four per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        // 处理item小点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到 拍照
                if (position == (mCurrImgs == null ? 0 : mCurrImgs.size())) {
                    openPop();
                    // preview photo
                } else {
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setPhotos(mCurrImgs)
                            .setCurrentItem(position)
                            .start(mActivity);
                }
            }
        }));


        mRcv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; showSucceedData fills it from beanItem.orderAfsApplyable.
        mAdapter = new RcyQuickAdapter<AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean>(null, R.layout.item_af_btn_service) {

            @Override
            public void convert(RcyBaseHolder helper, final AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean item, final int position) {
                // A type button is hidden when its applicable count is empty or zero.
                helper.setVisible(R.id.tv, !StringUtils.isEmpty(item.applyableNum)
                        && Integer.valueOf(item.applyableNum) != 0);
                helper.setText(R.id.tv, item.serviceName);
                // type 2 marks the selected button; a click sets the clicked item to 2 and every
                // other item to 1, then the full redraw below updates the highlight.
                helper.getView(R.id.tv).setSelected(item.type == 2);
                helper.getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is later used in commit to index
                        // beanItem.orderAfsApplyable, which lines up because the adapter is filled
                        // from that same list.
                        selectedTab = position;
                        //设置可申请总数
                        tvTotalNum.setVisibility(View.VISIBLE);
                        tvTotalNum.setText("（可申请数量" + item.applyableNum + "）");
                        // An empty count becomes 0, which makes any entered quantity fail the
                        // checks.
                        if (StringUtils.isEmpty(item.applyableNum)) {
                            totalNum = 0;
                        } else
                            totalNum = Integer.valueOf(item.applyableNum);
                        //设置退款到
                        if ("3".equals(item.serviceType)) {
                            // Only the first refund type's name is shown.
                            if (item.orderGoodsRefundTypes != null && item.orderGoodsRefundTypes.size() > 0) {
                                tvBackPay.setText(item.orderGoodsRefundTypes.get(0).orderAfsRefundTypeName);
                            }
                        }
                        // The row is visible only for serviceType "3", so switching to another
                        // type hides it again.
                        mLLBackWay.setVisibility("3".equals(item.serviceType) ? View.VISIBLE : View.GONE);

                        List<AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean> datas = mAdapter.getDatas();
                        //多选一：只能选择一种售后类型
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).type = (i == position ? 2 : 1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRcv.setAdapter(mAdapter);
        //没有保存的数据时从网络加载
        if (beanItem == null) {
            // With no restored data, show the loading view and request the list; otherwise render
            // the saved data without a network call.
            manager.showLoading();
            ajson.getAfsServiceListByOrderGoodsId(orderId, orderGoodsId);
        } else {
            showSucceedData();
        }

    }

    //图片选择器逻辑处理
    protected void openPop() {
        // Refuses once three photos are chosen; otherwise offers gallery or camera.
        if (mCurrImgs.size() >= MAX) {
            TSUtil.show("最多只能添加3张");
        } else {
            ImgsPop pop = new ImgsPop(mActivity);
            pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener() {
                @Override
                public void onGralleryClick() {
                    // 相册
                    PhotoPicker.builder()
                            .setPhotoCount(MAX - mCurrImgs.size())
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .start(mActivity);
                }

                @Override
                public void onCameraClick() {
                    // 拍照成功的照片文件
                    if (PhoneUtils.isSDcardExist()) {
                        // The camera writes its photo to this file via EXTRA_OUTPUT, and the path
                        // is kept in the field for onActivityResult.
                        file = StringUtils.creatImageFile();
                        // 打开系统相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, CAMERA);
                    } else {
                        TSUtil.show("没有内存卡");
                    }
                }
            });
            pop.setMsg("亲，您还可以上传" + (MAX - mCurrImgs.size()) + "张图片。");
            pop.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照回来
        if (requestCode == CAMERA) {//相机
            if (file != null && file.exists()) {
                // Only an existing file larger than 100 bytes is added, so a missing or near-empty
                // file from an aborted capture is ignored.
                if (file.length() > 100) {
                    String path = file.getPath();
                    mCurrImgs.add(path);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                //是预览，要清空之前
                if (requestCode == 666) {
                    //清空以前的
                    mCurrImgs.clear();
                }
                //选中的图片
                mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This guard covers submit, plus and minus alike, so the quantity buttons do nothing until
        // a service type is chosen.
        if (selectedTab < 0) {
            TSUtil.show("请选择售后申请类型");
            return;
        }
        //数量+或者-的时候，判断  1.可申请总数  2.数量大于1
        String commitNum = etNum.getText().toString();
        switch (v.getId()) {
            case R.id.btn_commit://提交
                //提交的时候也都需要进行数量与描述的判断
                if (StringUtils.isEmpty(commitNum)) {
                    TSUtil.show("数量不能少于1");
                    return;
                }
                // Checks run in order: empty, above totalNum, zero, then description; with
                // totalNum 3, entering "4" stops at this check.
                if (Integer.valueOf(commitNum) > totalNum) {
                    TSUtil.show("不能多于购买数量");
                    return;
                }
                if (Integer.valueOf(commitNum) == 0) {
                    TSUtil.show("申请数量不能为0");
                    return;
                }
                if (StringUtils.isEmpty(etDes.getText().toString())) {
                    TSUtil.show("请填写问题描述");
                    etDes.requestFocus();
                    return;
                }

                // With photos, submission goes through updateImgs, which calls commit after
                // uploading; without photos, commit runs directly.
                if (mCurrImgs.size() > 0) {
                    updateImgs();
                    return;
                }
                commit();
                break;
            case R.id.pop_iv_jia://数量+
                // Plus turns empty text into "1"; with totalNum 3 and "3" entered it only shows
                // the limit toast.
                if (StringUtils.isEmpty(commitNum)) {
                    etNum.setText("1");
                } else {
                    int num = Integer.valueOf(commitNum);
                    if (num >= totalNum) {
                        TSUtil.show("最多只能申请" + totalNum + "件");
                    } else {
                        etNum.setText("" + (num + 1));
                    }
                }
                break;
            case R.id.pop_iv_jian://数量-
                // Minus never goes below 1; empty text or any value up to 1 becomes "1".
                if (StringUtils.isEmpty(commitNum) || Integer.valueOf(commitNum) <= 1) {
                    etNum.setText("1");
                } else {
                    etNum.setText("" + (Integer.valueOf(commitNum) - 1));
                }
                break;
            default:
                break;
        }
    }

    private void updateImgs() {
        if (mCurrImgs.size() < 1) {
            TSUtil.show("请先上传图片");
        } else {
            showDialog();
            // netImags is cleared first so a repeated submit does not stack paths from earlier
            // uploads; each photo is then posted as its own request.
            String url = Keys.BASE_URL + "/mapi/order/afs/image/upload.json";
            netImags.clear();
            for (String path : mCurrImgs) {
                // A compressed copy of each photo is uploaded under the form field imgPath.
                OkUtils.postFile(url, new File(StringUtils.setCompressBiamp(path)), "imgPath", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                        TSUtil.show();
                    }

                    @Override
                    public void onResponse(String json) {
                        try {
                            // 返回值判断
                            CommResBean bean = GsonUtils.json2Bean(json, CommResBean.class);
                            // Only a response whose bcode is "1" contributes a server path.
                            if (bean != null && bean.head != null && bean.head.bcode.equals("1")) {
                                netImags.add(new FeedbackImage(bean.data.imgPath));
                            }
                            // 所有图片上传完成后再提交
                            if (netImags.size() == mCurrImgs.size()) {
                                commit();
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the request from the form, the uploaded paths and the selected type, then moves on to
     * ASBackFmt.
     */
    private void commit() {
        String num = etNum.getText().toString();
        String des = etDes.getText().toString();
        ZYAfterSaleData request = new ZYAfterSaleData();
        request.description = des;
        request.goodsNum = num;
        request.images = netImags;
        // The first return type's id is used, or an empty string when the list is null or empty.
        request.returnTypeId = (beanItem.orderGoodsReturnTypes == null || beanItem.orderGoodsReturnTypes.size() == 0) ? "" : beanItem.orderGoodsReturnTypes.get(0).orderAfsReturnTypeId;
        // selectedTab is already at least 0 because onClick returns early otherwise.
        AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean applyableBean = beanItem.orderAfsApplyable.get(selectedTab);
        request.serviceType = applyableBean.serviceType;
        // The refund type id is set only when the selected type has at least one refund type;
        // otherwise it stays unset.
        if (applyableBean.orderGoodsRefundTypes != null && applyableBean.orderGoodsRefundTypes.size() > 0) {
            request.refundTypeId = applyableBean.orderGoodsRefundTypes.get(0).orderAfsRefundTypeId;
        }
        // The first return type's name is passed alongside the request, empty when there is none.
        addFragment(ASBackFmt.newInstance(request, orderGoodsId, beanItem.orderGoodsReturnTypes == null || beanItem.orderGoodsReturnTypes.size() == 0 ? "" : beanItem.orderGoodsReturnTypes.get(0).orderAfsReturnTypeName));
    }

    @Override
    public void netRequestFialed() {
        // Any network failure swaps the content for the retry view.
        manager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // A String result is treated as a message: it is shown as a toast and the retry view is
        // displayed.
        if (obj instanceof String) {
            TSUtil.show((String) obj);
            manager.showRetry();
        } else if (obj instanceof AfsApplyData) {
            AfsApplyData bean = (AfsApplyData) obj;
            // A response without items shows the empty view and leaves beanItem untouched.
            if (bean.data.items == null) {
        /*无数据*/
                manager.showEmpty();
            } else {
                // Stored so commit can read return and refund types and so it can be saved in
                // onSaveState.
                beanItem = bean.data.items;
                showSucceedData();
            }
        }
    }

    private void showSucceedData() {
        manager.showContent();//显示成功数据布局
        BitmapManager.displayImageView(ivGoods, beanItem.goodsThumb, R.drawable.transparent);
        tvGoodsName.setText(beanItem.goodsName);
        // supplyPrice is a string parsed as a double before formatting between a yuan sign and
        // "元".
        tvGoodsPrice.setText("¥" + StringUtils.format(Double.valueOf(beanItem.supplyPrice)) + "元");
        tvGoodsNum.setText("x" + beanItem.goodsNum);

        // addAll appends the service types to the adapter, which starts empty.
        mAdapter.addAll(beanItem.orderAfsApplyable);
    }

}
