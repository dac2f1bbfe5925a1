/*
 * Runs one step of a join form. The user picks service types, a three-level area and a map
 * location, types a detailed address and sample info, and attaches outside, inside and a single
 * carry-flag image. Text, area, location and service types go into the JoinData held by
 * JoinDataManager, while the image lists are local copies seeded from it in initData and written
 * back only in commit. A photo goes from openImagePopup through onActivityResult into a two-stage
 * upload, and the list it lands in is chosen by the state field. Every change ends in updateBtnUI,
 * which runs checkState to enable or disable the commit button.
 */
package cn.miritra.yctone.activity.login.join;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.ShopLocationAct;
import cn.miritra.yctone.adapter.CustomerSubscriber;
import cn.miritra.yctone.adapter.recycviewadapter.GridItemDistanceDecoration;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.titlebar.DefTitleBar;
import cn.miritra.yctone.base.titlebar.view.AppActivity;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.LocationData;
import cn.miritra.yctone.bean.OssBean;
import cn.miritra.yctone.bean.OssImageBean;
import cn.miritra.yctone.bean.RHead;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.bean.join.JoinData;
import cn.miritra.yctone.bean.join.LocationBean;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.JoinPresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.pop.ImgsPop;
import cn.miritra.yctone.view.pop.RangePickerView;
import cn.miritra.yctone.view.wheel.LogUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.ImageCaptureManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Join2 extends AppActivity implements View.OnClickListener {
    public static final int MAX = 3;
    /**
     * Values for state. They decide which image list a camera or picker result, and a finished
     * upload, is written to.
     */
    private static final int STATE_OUT = 1;
    private static final int STATE_INNER = 2;
    private static final int STATE_CARRY = 3;

    /**
     * Zero means no target has been chosen yet. With zero, every switch on state skips all of its
     * cases, and the picker falls back to a count of one.
     */
    private int state = 0;
    private JoinPresenter mPresenter = new JoinPresenter();
    /**
     * Splits the flat city list into the three picker columns used by initCityPicker.
     */
    private AreaPresenter mAreaPresenter = new AreaPresenter();

    //商户类型
    private RangePickerView mServiceTypesPicker;

    private Button mBtnCommit;
    private ImagePresenter mImagePresenter;
    private Button mBtnUploadCarryImage;
    private Button mBtnUploadInnerImage;
    private Button mBtnUploadOutImage;
    private RecyclerView mGvOut;
    private RecyclerView mGvInner;
    private RcyQuickAdapter<String> mOutAdapter;
    private RcyQuickAdapter<String> mInnerAdapter;
    private EditText mEtSampleInfo;
    private TextView mTvLocationAddress;
    private EditText mEtAddressDetail;
    /**
     * Slot lists copied from JoinData. An empty string is a free slot: addImage fills it and
     * getListDataSize ignores it.
     */
    private List<String> mOutImages;
    private List<String> mInnerImages;
    /**
     * Holds one slot at index 0, and an empty string there means no carry image.
     */
    private List<String> mCarryImages;

    private JoinData mJoinData;
    private ImageView mIvCarry;
    private TextView mTvServiceTypes;
    /**
     * Filled either from the cache on a pool thread or from the network. choseArea goes to the
     * network only while this is still null.
     */
    private List<Cityinfo> mCityList;

    // 是否初始化过 城市对话框
    private boolean isInitCityPicker;

    // 省市区 对话框
    private OptionsPickerView<Cityinfo> mCityPicker;
    private TextView mTvArea;
    /**
     * Doubles as the cache key: readCacheArea reads the list under it, and the network callbacks
     * store the list under it.
     */
    private String mAreaUrl;
    private ImageCaptureManager imageCaptureManager;
    /**
     * True while a preview with a delete button is open. onActivityResult then replaces the list
     * with what the preview returns instead of uploading new picks.
     */
    private boolean isDelete;

    @Override
    protected Object getLayout() {
        return R.layout.act_join2;
    }

    @Override
    protected void setTitle(DefTitleBar titleBar) {
        mImagePresenter = new ImagePresenter();
        titleBar.setTitle("闪电加盟");
        titleBar.setLineVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mOutImages = new ArrayList<>();
        mInnerImages = new ArrayList<>();
        // Starts with one empty slot so the set(0, ...) calls elsewhere always have an index to
        // write to.
        mCarryImages = new ArrayList();
        mCarryImages.add("");

        // When the draft is null, the out and inner lists stay empty, carry keeps its one empty
        // slot, and setJoinData skips all view setup.
        mJoinData = JoinDataManager.getInstance().getJoinData();
        if (mJoinData != null) {
            List<String> outImages = mJoinData.outImages;
            List<String> innerImages = mJoinData.innerImages;
            mOutImages.addAll(outImages);
            mInnerImages.addAll(innerImages);
            mCarryImages.set(0, mJoinData.carryFlagImage);
        }

        UserInfo userInfo = SPUtils.getUserInfo();
        // For example, userType 2 and businessId 15 give BASE_URL +
        // "/mapi/area/list/userType_2_userId_15.json".
        mAreaUrl = Keys.BASE_URL + "/mapi/area/list/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + ".json";
        readCacheArea();
    }

    private void readCacheArea() {
        // Decodes the JSON on a pool thread, off the main thread. mCityList can still be null when
        // choseArea runs, and then choseArea fetches the list from the network.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                String json = SPUtils.getString(mAreaUrl, "");
                if (!StringUtils.isEmpty(json)) {
                    mCityList = GsonUtils.fromJsonArray(json, Cityinfo.class);
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvServiceTypes = (TextView) findViewById(R.id.id_tv_busi_range);
        mTvArea = (TextView) findViewById(R.id.id_tv_area);
        mTvLocationAddress = (TextView) findViewById(R.id.id_et_addr);
        mEtAddressDetail = (EditText) findViewById(R.id.et_addr);
        mEtSampleInfo = (EditText) findViewById(R.id.id_et_shopinfo);
        mIvCarry = (ImageView) findViewById(R.id.iv_carry);
        mBtnCommit = (Button) findViewById(R.id.m_btn_commit);
        mBtnUploadOutImage = (Button) findViewById(R.id.btn_upload_out_image);
        mBtnUploadInnerImage = (Button) findViewById(R.id.btn_upload_inner_image);
        mBtnUploadCarryImage = (Button) findViewById(R.id.m_btn_pic3);
        //入口的监听
        mBtnUploadOutImage.setOnClickListener(this);
        mBtnUploadInnerImage.setOnClickListener(this);
        mBtnUploadCarryImage.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvServiceTypes.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTvLocationAddress.setOnClickListener(this);
        mIvCarry.setOnClickListener(this);

        //图片列表
        mGvOut = (RecyclerView) findViewById(R.id.gv_out);
        mGvInner = (RecyclerView) findViewById(R.id.gv_inner);

        // One watcher is shared by both edit texts, so every keystroke in either field
        // re-evaluates the commit button.
        TextWatcherAdapter mAdapter = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnUI();
            }
        };
        mEtAddressDetail.addTextChangedListener(mAdapter);
        mEtSampleInfo.addTextChangedListener(mAdapter);

        // Must follow the view lookups above, because it writes into those views and binds the
        // adapters to mGvOut and mGvInner.
        setJoinData();
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View v) {
        // Dispatches by view identity, so each branch matches exactly one of the listeners
        // registered in initView.
        if (v == mTvServiceTypes) {
            choseServiceTypes();
        } else if (v == mTvArea) {
            choseArea();
        } else if (v == mTvLocationAddress) {
            // Started without a request code, so no result comes back through onActivityResult.
            startActivity(new Intent(this, ShopLocationAct.class));
        } else if (v == mBtnUploadInnerImage) {
            uploadInnerImage();
        } else if (v == mBtnUploadOutImage) {
            uploadOutImage();
        } else if (v == mBtnUploadCarryImage) {
            uploadCarryImage();
        } else if (v == mBtnCommit) {
            commit();
        } else if (v == mIvCarry) {
            carry();
        }
    }

    /**
     * Opens a preview of the carry image with a delete button, but only when the slot is filled.
     * state and isDelete are set first so that the returning result replaces the slot instead of
     * starting an upload.
     */
    private void carry() {
        int listDataSize = getListDataSize(mCarryImages);
        if (listDataSize > 0) {
            state = STATE_CARRY;
            isDelete = true;
            // Copied into an ArrayList because setPhotos takes that type.
            ArrayList<String> images = new ArrayList<>(mCarryImages);
            PhotoPreview.builder()
                    .setShowDeleteButton(true)
                    .setPhotos(images)
                    .setCurrentItem(0)
                    .start(getAppActivity());
        }
    }

    /**
     * Writes the description and coordinates straight into the draft's location, so the draft and
     * its location must already exist. The button is then re-checked, since checkState needs
     * mapLat.
     */
    public void onEventMainThread(LocationData event) {
        setText(mTvLocationAddress, event.des);
        LocationBean location = JoinDataManager.getInstance().getJoinData().location;
        location.locationAddress = event.des;
        location.mapLat = event.mapLat;
        location.mapLng = event.mapLng;
        updateBtnUI();
    }

    /**
     * Shows the progress dialog, then builds the picker from mCityList if it is loaded. Otherwise
     * it fetches the list first, keeps it, and caches it in the background.
     */
    private void choseArea() {
        showDialog();
        // 网络请求
        if (mCityList == null) {
            mPresenter.areaList(mAreaUrl, new CommNetListener<List<Cityinfo>>() {
                @Override
                public void onResponse(RHead head, final List<Cityinfo> list) {
                    mCityList = list;
                    parseArea(mCityList);
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Stored under the same key that readCacheArea reads on a later start.
                            SPUtils.putObject(mAreaUrl, list);
                        }
                    });
                }
            });
        } else {
            parseArea(mCityList);
        }
    }

    private void parseArea(List<Cityinfo> cities) {
        showDialog();
        initCityPicker(cities);
    }

    /**
     * The just/map chain runs on Schedulers.io. The first time only, the list is parsed into
     * columns and the selection listener is wired. The subscriber then runs on the main thread,
     * dismisses the dialog and shows the picker.
     */
    private void initCityPicker(final List<Cityinfo> cities) {
        if (mCityPicker == null) {
            mCityPicker = new OptionsPickerView<>(getAppActivity());
        }
        Observable.just(cities).map(new Func1<List<Cityinfo>, OptionsPickerView>() {
            @Override
            public OptionsPickerView call(List<Cityinfo> cityinfos) {
                if (!isInitCityPicker) {
                    //解析
                    mAreaPresenter.managerAreaData(cityinfos);

                    // 省市区
                    final ArrayList<Cityinfo> options1Items = mAreaPresenter.getOptions1Items();
                    final ArrayList<ArrayList<Cityinfo>> options2Items = mAreaPresenter.getOptions2Items();
                    final ArrayList<ArrayList<ArrayList<Cityinfo>>> options3Items = mAreaPresenter.getOptions3Items();

                    mCityPicker.setTitle("选择城市");
                    mCityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // Each level appends its name to tx and advances mCityinfo. For
                            // selection (0,1,2) with names A, B and C, tx becomes "ABC" and the
                            // area comes from C. If the district lookup throws, tx stays "AB" and
                            // the area comes from city B.
                            Cityinfo mCityinfo = null;
                            String tx = "";
                            try {
                                mCityinfo = options1Items.get(options1);
                                tx = tx + mCityinfo.getPickerViewText();
                                mCityinfo = options2Items.get(options1).get(option2);
                                tx = tx + mCityinfo.getPickerViewText();
                                mCityinfo = options3Items.get(options1).get(option2).get(options3);
                                tx = tx + mCityinfo.getPickerViewText();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // mCityinfo is null only when the first-level lookup failed. In that
                            // case the area is left as it was, but the label is still set to the
                            // empty tx.
                            if (mCityinfo != null) {
                                JoinData.AreaBean area = JoinDataManager.getInstance().getJoinData().area;
                                // Creates an area bean when the draft has none, then assigns it
                                // back below so both cases end up stored on the draft.
                                if (area == null) {
                                    area = new JoinData.AreaBean();
                                }
                                area.areaId = mCityinfo.areaId;
                                // fullPath takes only the deepest name reached, while the label
                                // shows all of the reached names joined together.
                                area.fullPath = mCityinfo.areaName;
                                JoinDataManager.getInstance().getJoinData().area = area;
                            }

                            mTvArea.setText(tx);
                            updateBtnUI();
                        }
                    });
                    mCityPicker.setPicker(options1Items, options2Items, options3Items, true);
                    mCityPicker.setCyclic(false, false, false);
                }
                // Set outside the if, so every later call skips parsing and returns the same
                // picker, with its listener still bound to the first column lists.
                isInitCityPicker = true;
                return mCityPicker;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerSubscriber<OptionsPickerView>() {
                    @Override
                    public void onNext(OptionsPickerView cityPicker) {
                        dismissDialog();

                        // Resets to the first entry in each column every time the picker is shown.
                        cityPicker.setSelectOptions(0, 0, 0);
                        cityPicker.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here keeps the progress dialog from staying up after a failed
                        // parse.
                        e.printStackTrace();
                        dismissDialog();
                    }
                });
    }

    /**
     * Copies the draft into the views and creates both grid adapters. Fields the draft leaves null
     * are not written.
     */
    private void setJoinData() {
        if (mJoinData != null) {
            // 设置适配器
            setAdapter();
            // 设置商户类型
            setServiceTypes(mJoinData.serviceTypes);
            // 设置区域
            JoinData.AreaBean area = mJoinData.area;
            if (area != null) {
                setText(mTvArea, area.fullPath);
            }
            // 定位地址
            LocationBean location = mJoinData.location;
            if (location != null) {
                setText(mTvLocationAddress, location.locationAddress);
            }
            //详细地址
            setText(mEtAddressDetail, mJoinData.addressDetail);
            // 样品
            setText(mEtSampleInfo, mJoinData.sampleInfo);

            // Shows the saved carry image, with the carry drawable as the fallback.
            BitmapManager.displayImageView(mIvCarry, mJoinData.carryFlagImage, R.drawable.ic_join_carry);
        }
    }

    // 显示商户服务类型
    public void setServiceTypes(List<JoinData.ServiceTypesBean> serviceTypes) {
        // Joins the names of the types marked "1", separated by single spaces. For [A "1", B "0",
        // C "1"] the label becomes "A C". A null list leaves the label unchanged, and a list with
        // nothing selected sets it to "".
        if (serviceTypes != null) {
            String services = "";
            for (JoinData.ServiceTypesBean serviceType : serviceTypes) {
                if ("1".equals(serviceType.isSelected)) {
                    if (TextUtils.isEmpty(services)) {
                        services = serviceType.serviceName;
                    } else {
                        services = services + " " + serviceType.serviceName;
                    }
                }
            }
            mTvServiceTypes.setText(services);
        }
    }

    /**
     * Both grids have three columns with a spacing of 10. Each cell shows the placeholder for an
     * empty slot or loads the URL otherwise. A tap opens a preview of the whole list at that
     * position, but only when at least one slot is filled.
     */
    private void setAdapter() {
        //店外
        mOutAdapter = new RcyQuickAdapter<String>(mOutImages, R.layout.grid_item_join02) {
            @Override
            public void convert(RcyBaseHolder helper, final String imageUrl, final int position) {
                if (TextUtils.isEmpty(imageUrl)) {
                    helper.setImageResource(R.id.iv_upload, R.drawable.join_face);
                } else {
                    helper.setImageUrl(R.id.iv_upload, imageUrl, R.drawable.join_face);
                }
                helper.setOnClickListener(R.id.iv_upload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int listDataSize = getListDataSize(mOutAdapter.getDatas());
                        if (listDataSize > 0) {
                            state = STATE_OUT;
                            isDelete = true;
                            // The cast requires getDatas to hand back an ArrayList.
                            ArrayList<String> images = (ArrayList<String>) mOutAdapter.getDatas();
                            PhotoPreview.builder()
                                    .setShowDeleteButton(true)
                                    .setPhotos(images)
                                    .setCurrentItem(position)
                                    .start(getAppActivity());
                        }
                    }
                });
            }
        };
        mGvOut.setLayoutManager(new GridLayoutManager(getAppActivity(), 3));
        mGvOut.addItemDecoration(new GridItemDistanceDecoration(getAppActivity(), 10));
        mGvOut.setAdapter(mOutAdapter);

        //店内
        mInnerAdapter = new RcyQuickAdapter<String>(mInnerImages, R.layout.grid_item_join02) {
            @Override
            public void convert(RcyBaseHolder helper, final String imageUrl, final int position) {
                if (TextUtils.isEmpty(imageUrl)) {
                    helper.setImageResource(R.id.iv_upload, R.drawable.join_face);
                } else {
                    helper.setImageUrl(R.id.iv_upload, imageUrl, R.drawable.join_face);
                }
                helper.setOnClickListener(R.id.iv_upload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int listDataSize = getListDataSize(mInnerAdapter.getDatas());
                        if (listDataSize > 0) {
                            state = STATE_INNER;
                            isDelete = true;
                            ArrayList<String> images = (ArrayList<String>) mInnerAdapter.getDatas();
                            PhotoPreview.builder()
                                    .setShowDeleteButton(true)
                                    .setPhotos(images)
                                    .setCurrentItem(position)
                                    .start(getAppActivity());
                        }
                    }
                });
            }
        };
        mGvInner.setLayoutManager(new GridLayoutManager(getAppActivity(), 3));
        mGvInner.addItemDecoration(new GridItemDistanceDecoration(getAppActivity(), 10));
        mGvInner.setAdapter(mInnerAdapter);
    }

    /**
     * Builds a new picker on every click over the draft's current list. On submit it replaces that
     * list in the draft, then refreshes the label and the button.
     */
    private void choseServiceTypes() {
        //拿到数据
        List<JoinData.ServiceTypesBean> serviceTypes = JoinDataManager.getInstance().getJoinData().serviceTypes;
        mServiceTypesPicker = new RangePickerView(this, serviceTypes);
        mServiceTypesPicker.setOnSubmitListener(new RangePickerView.OnSubmitListener() {
            @Override
            public void submitListener(List<JoinData.ServiceTypesBean> mDatums) {
                JoinDataManager.getInstance().getJoinData().serviceTypes = mDatums;
                setServiceTypes(mDatums);
                updateBtnUI();
            }
        });
        mServiceTypesPicker.show();
    }

    // 店外
    private void uploadOutImage() {
        // state is set before the popup so that the camera or picker result is routed to this
        // list.
        state = STATE_OUT;
        openImagePopup();
    }

    // 店内
    private void uploadInnerImage() {
        state = STATE_INNER;
        openImagePopup();
    }

    // 标识
    private void uploadCarryImage() {
        state = STATE_CARRY;
        openImagePopup();
    }

    /**
     * Gallery passes 1 and camera passes 0 to openCameraOrGrallery.
     */
    private void openImagePopup() {
        ImgsPop pop = new ImgsPop(getAppActivity());
        pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener() {
            @Override
            public void onGralleryClick() {
                openCameraOrGrallery(1);
            }

            @Override
            public void onCameraClick() {
                openCameraOrGrallery(0);
            }
        });
        pop.setMsg(null);
        pop.show();
    }

    /**
     * 打开相机或图片
     */
    protected void openCameraOrGrallery(int position) {
        if (position == 0) {
            // The camera path needs external storage. The manager is kept in a field because
            // onActivityResult reads the photo path back from it.
            if (PhoneUtils.isSDcardExist()) {
                imageCaptureManager = new ImageCaptureManager(getAppActivity());
                try {
                    imageCaptureManager.start(imageCaptureManager.dispatchTakePictureIntent(), getAppActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TSUtil.show("没有内存卡");
            }
        } else {
            // Picks allow up to 3 images for the outside and inside lists, and 1 for the carry
            // slot or an unset state.
            int size = 1;
            switch (state) {
                case STATE_OUT:
                case STATE_INNER:
                    size = 3;
                    break;
                case STATE_CARRY:
                    size = 1;
                    break;
            }
            PhotoPicker.builder()
                    .setPhotoCount(size)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .start(getAppActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // updateBtnUI returns early while isStop is true, so clearing it here lets the results
        // below update the button.
        isStop = false;

        // 1: 拍照; 233: 选择图片; 666: 预览
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = imageCaptureManager.getCurrentPhotoPath();
            switch (state) {
                case STATE_OUT:
                    addImage(mOutImages, path);
                    break;
                case STATE_INNER:
                    addImage(mInnerImages, path);
                    break;
                case STATE_CARRY:
                    // Empties the carry slot first so that addImage finds index 0 free and
                    // replaces the current image. Without this, a filled slot would have no free
                    // index and the photo would be dropped.
                    mCarryImages.set(0, "");
                    addImage(mCarryImages, path);
                    break;
            }
        } else if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                switch (state) {
                    case STATE_OUT:
                        // A picker result has isDelete false and uploads each chosen image. A
                        // preview result has isDelete true and returns the photos that are left
                        // after deletions, which are written back without any upload.
                        if (!isDelete) {
                            addImages(mOutImages, images);
                        } else {
                            // 重置
                            resetImages(mOutImages, images);
                            mOutAdapter.clear();
                            mOutAdapter.addAll(mOutImages);
                            updateBtnUI();
                        }
                        break;
                    case STATE_INNER:
                        if (!isDelete) {
                            addImages(mInnerImages, images);
                        } else {
                            // 重置
                            resetImages(mInnerImages, images);
                            mInnerAdapter.clear();
                            mInnerAdapter.addAll(mInnerImages);
                            updateBtnUI();
                        }
                        break;
                    case STATE_CARRY:
                        if (!isDelete) {
                            mCarryImages.set(0, "");
                            addImages(mCarryImages, images);
                        } else {
                            // 重置
                            resetImages(mCarryImages, images);
                            // Shows the new slot value, which is empty after a deletion, with the
                            // carry drawable as the fallback.
                            BitmapManager.displayImageView(mIvCarry, mCarryImages.get(0), R.drawable.ic_join_carry);
                            updateBtnUI();
                        }
                        break;
                }
            }
            // Cleared after any OK result with code 233 or 666, so the next pick uploads instead
            // of replacing the list.
            isDelete = false;
        }
    }

    private void resetImages(List<String> outImages, ArrayList<String> images) {
        // Blanks every slot, then writes the returned photos from index 0, so the remaining images
        // move to the front. For ["a","b","c"] with "b" deleted, the preview returns ["a","c"] and
        // the list becomes ["a","c",""]. The returned list must not be longer than the slot list,
        // or set throws.
        for (int i = 0; i < outImages.size(); i++) {
            outImages.set(i, "");
        }
        for (int i = 0; i < images.size(); i++) {
            outImages.set(i, images.get(i));
        }
    }

    // 添加多张照片
    private void addImages(List<String> images, ArrayList<String> uploadImages) {
        // 清空
        for (int i = 0; i < images.size(); i++) {
            // Blanks every slot, then starts one upload per picked image aimed at index i, so new
            // picks replace the list from slot 0. Two picks into three slots target indexes 0 and
            // 1, and slot 2 stays "". The view is not refreshed until the first upload callback.
            images.set(i, "");
        }
        for (int i = 0; i < uploadImages.size(); i++) {
            String image = uploadImages.get(i);
            uploadImage(images, image, i);
        }
    }

    // 添加照片
    private void addImage(List<String> images, String path) {
        // Targets the first empty slot. For ["u1","",""] that is index 1. If no slot is empty,
        // which includes an empty list, the photo is not uploaded.
        int index = -1; // 不能上传
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            if (TextUtils.isEmpty(image)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            uploadImage(images, path, index);
        }

    }

    /**
     * Stage one: asks the presenter to create a storage location for the path, carrying the slot
     * index along. The response is wrapped in an OssBean and passed to stage two. On error only
     * the dialog is dismissed, and the list keeps its current state.
     */
    private void uploadImage(final List<String> images, String path, int index) {
        showDialog();
        // 上传图片
        DialogNetListener<OssBean.DataBean> listener = new DialogNetListener<OssBean.DataBean>(getAppActivity()) {
            @Override
            public void onResponse(RHead head, OssBean.DataBean bean) {
                OssBean ossBean = new OssBean();
                ossBean.data = bean;
                uploadImage(images, ossBean);
            }

            @Override
            public void onError(RHead head, String msg) {
                dismissDialog();
            }
        };

        mImagePresenter.ossCreateDir(1220, path, index, listener);
    }

    /**
     * Stage two: uploads the file, then stores the full URL at the index returned with the
     * response. The view it refreshes is chosen by state at the moment the response arrives.
     */
    private void uploadImage(final List<String> images, OssBean ossBean) {
        mImagePresenter.ossUpload(getAppActivity(), ossBean, new DialogNetListener<OssImageBean>(getAppActivity()) {
            @Override
            public void onResponse(RHead head, OssImageBean imageBean) {
                // The returned imageUrl is relative and gets the configured image host prefix.
                // "a/b.jpg" becomes AliyunOssImageNetIp + "a/b.jpg".
                String imageUrl = Keys.AliyunOssImageNetIp + imageBean.imageUrl;
                images.set(imageBean.index, imageUrl);

                LogUtils.error("IMAGE", imageUrl);
                switch (state) {
                    case STATE_OUT:
                        mOutAdapter.clear();
                        mOutAdapter.addAll(images);
                        break;
                    case STATE_INNER:
                        mInnerAdapter.clear();
                        mInnerAdapter.addAll(images);
                        break;
                    case STATE_CARRY:
                        BitmapManager.displayImageView(mIvCarry, imageUrl, R.drawable.ic_join_carry);
                        mCarryImages.set(0, imageUrl);
                        break;
                }
                updateBtnUI();
            }

            @Override
            public void onAfter() {
                // Closes the progress dialog that was opened in stage one.
                dismissDialog();
            }
        });
    }

    /**
     * Counts the non-empty entries. TextUtils.isEmpty treats null as empty, so ["", "u", null]
     * gives 1.
     */
    private int getListDataSize(List<String> images) {
        int size = 0;
        for (String image : images) {
            if (!TextUtils.isEmpty(image)) {
                size++;
            }
        }
        return size;
    }

    private void updateBtnUI() {
        // Skipped while isStop is set, which onActivityResult clears.
        if (isStop) {
            return;
        }

        // The button's enabled state, text colour and background are touched only when the enabled
        // state actually changes.
        if (checkState()) {
            if (!mBtnCommit.isEnabled()) {
                mBtnCommit.setEnabled(true);
                mBtnCommit.setTextColor(UIUtils.getColor(R.color.white));
                mBtnCommit.setBackgroundResource(R.drawable.circle_red_dd28_bg);
            }
        } else {
            if (mBtnCommit.isEnabled()) {
                mBtnCommit.setEnabled(false);
                mBtnCommit.setTextColor(UIUtils.getColor(R.color.c_red_fc7c));
                mBtnCommit.setBackgroundResource(R.drawable.circle_red_ee58_bg);
            }
        }
    }

    /**
     * Returns true only when all of these hold: at least one service type marked "1", an area id,
     * a location latitude, both text fields filled, and at least one outside, one inside and one
     * carry image. The first check that fails returns false.
     */
    private boolean checkState() {
        JoinData joinData = JoinDataManager.getInstance().getJoinData();

        List<JoinData.ServiceTypesBean> serviceTypes = joinData.serviceTypes;
        if (serviceTypes == null) {
            return false;
        }

        boolean isService = false;
        for (JoinData.ServiceTypesBean bean : serviceTypes) {
            if ("1".equals(bean.isSelected)) {
                isService = true;
                break;
            }
        }
        if (!isService) {
            return false;
        }

        JoinData.AreaBean area = mJoinData.area;
        if (area == null || isEmpty(area.areaId)) {
            return false;
        }

        LocationBean location = mJoinData.location;
        if (location == null || isEmpty(location.mapLat)) {
            return false;
        }

        String addressDetail = getText(mEtAddressDetail);
        String sampleInfo = getText(mEtSampleInfo);

        if (isEmpty(addressDetail) || isEmpty(sampleInfo)) {
            return false;
        }

        // Counts the adapter's data, so these checks need the adapters that setJoinData creates.
        int outSize = getListDataSize(mOutAdapter.getDatas());
        if (outSize <= 0) {
            return false;
        }

        int innerSize = getListDataSize(mInnerAdapter.getDatas());
        if (innerSize <= 0) {
            return false;
        }

        int carrySize = getListDataSize(mCarryImages);
        if (carrySize <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Saves the two text fields, both image lists and the carry slot into the draft, then opens
     * the next step. The draft lists are cleared and refilled from the adapters, so empty slot
     * strings are copied along with the URLs.
     */
    private void commit() {
        String addressDetail = getText(mEtAddressDetail);
        String sampleInfo = getText(mEtSampleInfo);

        // 保存数据
        JoinData joinData = JoinDataManager.getInstance().getJoinData();
        mJoinData.addressDetail = addressDetail;
        mJoinData.sampleInfo = sampleInfo;

        List<String> outImages = joinData.outImages;
        outImages.clear();
        outImages.addAll(mOutAdapter.getDatas());

        List<String> innerImages = joinData.innerImages;
        innerImages.clear();
        innerImages.addAll(mInnerAdapter.getDatas());

        joinData.carryFlagImage = mCarryImages.get(0);

        startActivity(join3.class);
        // 通知更新数据
        mPresenter.updateBusinessInfo(null);

    }

    /**
     * Fetches the area list when the screen starts and caches it under mAreaUrl, replacing any
     * list readCacheArea loaded. Unlike choseArea, it does not build or show the picker.
     */
    @Override
    protected void initNet() {
        // 网络请求
        mPresenter.areaList(mAreaUrl, new CommNetListener<List<Cityinfo>>() {
            @Override
            public void onResponse(RHead head, final List<Cityinfo> list) {
                mCityList = list;
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.putObject(mAreaUrl, list);
                    }
                });
            }
        });
    }
}
