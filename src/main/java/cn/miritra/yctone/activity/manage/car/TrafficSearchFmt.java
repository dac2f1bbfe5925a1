/*
 * Drives a traffic-violation lookup form: the user picks a province prefix, types or scans the
 * plate, engine and frame numbers, enters a phone number and SMS code, and submits. Per-city rules
 * are looked up from a city list keyed by province plus the plate's first letter. These rules set
 * the input hints, trim scanned numbers and check lengths before the query is sent. The city list
 * comes from a cached JSON read on a worker thread and from a network call, and both write the
 * same field. initNet separately loads the banner and a default city behind a loading/retry view,
 * and a successful query opens the record fragment with the request bundle.
 */
package cn.miritra.yctone.activity.manage.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommonActivity;
import cn.miritra.yctone.activity.comm.JumpUtil;
import cn.miritra.yctone.activity.index.scan.ScanHelper;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficProBean;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchReqData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.CityBean;
import cn.miritra.yctone.bean.QueryRegisterCity;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.db.CacheUtil;
import cn.miritra.yctone.presenter.SmsCodeUtil;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.AllCapTransformationMethod;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.banner.BannerView;
import cn.miritra.yctone.view.dialog.TrafficDialog;
import cn.miritra.yctone.view.pop.TrafficProPop;
import cn.miritra.yctone.view.popup.QuickPop;
import cn.miritra.yctone.view.popup.QuickPopBuilder;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 违章查询
 */
public class TrafficSearchFmt extends BaseFmt implements View.OnClickListener {

    /**
     * Assigned only in initData, and only when the host is a CommonActivity. initViews later uses
     * it as the anchor and timer view for the one-time notice pop.
     */
    private ImageView mIvRight0;
    private BannerView mBannerView;
    private EditText mEtCarNum;
    private TextView mTvCarNum;
    private ImageView mIvEngineNo;
    private EditText mEtEngineNum;
    private ImageView mIvChassisNo;
    private EditText mEtChassisNum;
    private Button mBtnSelect;
    private LoadingAndRetryManager mManager;
    private TrafficPresenter mPresenter;
    /**
     * Serves both as the endpoint for the city list and as the cache key for that list's JSON.
     */
    private String cityUrl;
    /**
     * Written by the worker-thread cache read and by the network response, so whichever finishes
     * last stands. The network response assigns even a null list.
     */
    private List<CityBean> mCitys;
    private View mTvScan;
    /**
     * Created lazily on the first scan tap. onActivityResult parses results only once it exists.
     */
    private ScanHelper mScanHelper;
    private EditText mEtPhone;
    private EditText mEtCode;
    /**
     * Links the phone field to the code button. It is detached and cleared in onDestroy.
     */
    private SmsCodeUtil mSmsCodeUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_traffic_search;
    }

    @Override
    protected void initData() {
        // True only when mActivity is non-null and a CommonActivity, so the title and header icons
        // are set up only for that host.
        if (!(mActivity == null || !(mActivity instanceof CommonActivity))) {
            CommonActivity activity = (CommonActivity) mActivity;
            activity.mTvTitle.setText("违章查询");
            mIvRight0 = activity.mIvRight0;
            mIvRight0.setVisibility(View.VISIBLE);
            mIvRight0.setImageResource(R.drawable.img_traffic_his);
            mIvRight0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jumpToFragment(mActivity, TrafficSearchRecordFmt.class, "查询记录");
                }
            });

            // Moves the host's right text view 45dp in from the right edge. Both right-side icons
            // are made visible in this block.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.mTvRight.getLayoutParams();
            layoutParams.rightMargin = UIUtils.dip2px(45);
            activity.mTvRight.setLayoutParams(layoutParams);

            activity.mIvRight.setVisibility(View.VISIBLE);
            activity.mIvRight.setImageResource(R.drawable.img_wenhao);
            activity.mIvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TargetUtil.openWebAct(mActivity, Keys.TRAFFIC_INSTRUCTIONS);
                }
            });
        }

        mPresenter = new TrafficPresenter();
        // Wraps this fragment in loading/retry states. A tap on the retry view reruns initNet, and
        // the empty view has no action.
        mManager = LoadingAndRetryManager.generate(this, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initNet();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {

            }
        });

        cityUrl = Keys.BASE_URL + "/mapi/carillegal/query/getAllCity.json";
    }

    @Override
    protected void initViews() {
        mBannerView = (BannerView) findViewById(R.id.banner_view);
        mEtCarNum = (EditText) findViewById(R.id.m_et_car_num);
        mTvCarNum = (TextView) findViewById(R.id.m_tv_car_num);
        mIvEngineNo = (ImageView) findViewById(R.id.m_iv_engine_no);
        mEtEngineNum = (EditText) findViewById(R.id.m_et_engine_num);
        mIvChassisNo = (ImageView) findViewById(R.id.m_iv_chassis_no);
        mEtChassisNum = (EditText) findViewById(R.id.m_et_chassis_num);
        mBtnSelect = (Button) findViewById(R.id.m_btn_select);

        mTvScan = findViewById(R.id.tv_scan);

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        Button mBtnCode = (Button) findViewById(R.id.btn_code);

        mSmsCodeUtil = new SmsCodeUtil();
        mSmsCodeUtil.attach(mEtPhone, mBtnCode);

        // A transformation method only changes what is displayed, so onClick still upper-cases
        // each value itself before validating.
        mEtCarNum.setTransformationMethod(new AllCapTransformationMethod(true));
        mEtEngineNum.setTransformationMethod(new AllCapTransformationMethod(true));
        mEtChassisNum.setTransformationMethod(new AllCapTransformationMethod(true));

        mBtnSelect.setOnClickListener(this);
        mTvCarNum.setOnClickListener(this);
        mIvChassisNo.setOnClickListener(this);
        mIvEngineNo.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        // Each non-empty edit reruns the city lookup, so the hints follow the plate's first
        // letter. Clearing the field skips the lookup, which leaves the current hints in place.
        mEtCarNum.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    updateCityData();
                }
            }

        });

        // Reads the cached city list off the main thread. It may finish before or after the
        // network call below, and both assign mCitys.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                cacheJson = CacheUtil.getCacheJson(cityUrl);
                if (!StringUtils.isEmpty(cacheJson)) {
                    mCitys = GsonUtils.fromJsonArray(cacheJson, CityBean.class);
                }
            }
        });

        // Caches the list only when it is non-empty, so an empty response never overwrites the
        // stored JSON.
        mPresenter.getAllCity(new CommNetListener<List<CityBean>>() {
            @Override
            public void onResponse(RHead head, List<CityBean> cityBeen) {
                mCitys = cityBeen;
                if (mCitys != null && mCitys.size() > 0) {
                    CacheUtil.cacheJson(cityUrl, cityBeen);
                }
            }
        });

        // The notice shows only while the SEARCH_NOTICE key has no cached value. Tapping the image
        // stores the key, while the 30-second auto-dismiss does not, so the notice appears again
        // on the next visit.
        String cacheJson = CacheUtil.getCacheJson(SEARCH_NOTICE);
        if (StringUtils.isEmpty(cacheJson)) {
            mIvRight0.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QuickPopBuilder pop = QuickPopBuilder.create(mActivity);
                    pop.setOutsideTouchable(false);
                    ImageView iv = new ImageView(mActivity);
                    iv.setImageResource(R.drawable.ic_traffic_notice);
                    final QuickPop quickPop = pop.setContentView(iv).create();
                    // Offsets the pop left by half its own width plus 20dp, and up by 4dp. For
                    // example, a pop 200px wide moves left 100px plus 20dp.
                    quickPop.showAsDropDown(mIvRight0,
                            -quickPop.getMeasureWidth() / 2 - UIUtils.dip2px(20),
                            -UIUtils.dip2px(4));

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CacheUtil.cacheJson(SEARCH_NOTICE, SEARCH_NOTICE);
                            quickPop.dismiss();
                        }
                    });

                    // 30秒后消失
                    mIvRight0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (quickPop != null && quickPop.isShowing()) {
                                quickPop.dismiss();
                            }
                        }
                    }, 30 * 1000);

                }
            }, 200);
        }

    }

    /**
     * Used as both the cache key and the stored value that marks the notice as seen.
     */
    private final static String SEARCH_NOTICE = "search_notice";

    /**
     * Field written by the worker thread; the local variable of the same name in initViews shadows
     * it.
     */
    private String cacheJson;

    @Override
    public void onDestroy() {
        if (mSmsCodeUtil != null) {
            mSmsCodeUtil.detach();
            mSmsCodeUtil = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view identity, so each listener registered in initViews maps to one
        // branch.
        if (v == mBtnSelect) {
            // 查询
            String frameNo = getEtString(mEtChassisNum).toUpperCase();
            String engineNo = getEtString(mEtEngineNum).toUpperCase();
            String province = getEtString(mTvCarNum).toUpperCase();
            String carNo = getEtString(mEtCarNum).toUpperCase();
            // On failure, checkInfo has already shown a toast and focused the first invalid field.
            if (!checkInfo(frameNo, engineNo, province, carNo)) {
                return;
            }
            if (!NetworkUtils.isAvailable(mActivity)) {
                TSUtil.show("网络异常，请检查网络");
                return;
            }
            // The province is folded into carNo and the province field is sent as null. For
            // example, province "粤" and plate "B12345" give carNo "粤B12345".
            TrafficSearchReqData data = new TrafficSearchReqData(frameNo, engineNo, carNo);
            data.province = province;
            data.province = null;
            data.carNo = province + carNo;

            final Bundle bundle = new Bundle();
            bundle.putSerializable("TrafficSearchReqData", data);

            data.requestType = "1";

            // The page title is the full plate, falling back to "违章记录" when it is empty.
            bundle.putString("title", StringUtils.isEmpty(data.carNo) ? "违章记录" : data.carNo);

            // 验证码查询时需要的信息
            String phone = getEtString(mEtPhone);
            String code = getEtString(mEtCode);
            data.userPhone = phone;
            data.validateCode = code;
            data.version = PhoneUtils.getVersionName(mActivity);

            // DialogNetListener shows a "请稍等..." wait dialog. On success, totalIsNewVersion is
            // added to the bundle and TrafficRecordFmt opens with it.
            mPresenter.query(data,
                    new DialogNetListener<TrafficSearchRspData>(mActivity, "请稍等...") {

                        @Override
                        public void onResponse(RHead head, TrafficSearchRspData trafficSearchRspData) {
                            bundle.putInt("totalIsNewVersion", trafficSearchRspData.totalIsNewVersion);
                            JumpUtil.jumpToFragment(mActivity, TrafficRecordFmt.class, bundle);
                        }

                        @Override
                        public void onError(RHead head, String msg) {
                            // When a response head exists, its message is shown; otherwise the
                            // default error handling of DialogNetListener runs.
                            if (head != null) {
                                TSUtil.show(head.bmessage + "");
                            } else {
                                super.onError(head, msg);
                            }
                        }
                    });
        } else if (v == mTvCarNum) {
            // Picking a province sets the prefix and reruns the city lookup, so the hints and
            // later checks use the new key.
            TrafficProPop pop = new TrafficProPop(mActivity);
            pop.setOnItemClickListener(new TrafficProPop.OnItemClickListener() {
                @Override
                public void itemClick(TrafficProBean item) {
                    mTvCarNum.setText(item.name);
                    updateCityData();
                }
            });

            pop.show();
        } else if (v == mIvChassisNo) {
            // 车架号举例
            TrafficDialog dialog = new TrafficDialog(mActivity, R.drawable.wenhao1);
            dialog.show();
        } else if (v == mIvEngineNo) {
            // 发动机号举例
            TrafficDialog dialog = new TrafficDialog(mActivity, R.drawable.wenhao2);
            dialog.show();
        } else if (v == mTvScan) {
            if (mScanHelper == null) {
                mScanHelper = new ScanHelper(mActivity);
            }
            // Starts the scan with request code 6. The result comes back through onActivityResult.
            mScanHelper.scan(getFragment(), 6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mScanHelper != null) {
            // Per the inline notes, index 1 holds the plate, 6 the frame number and 7 the engine
            // number.
            String[] result = mScanHelper.getResult(resultCode, data);
            if (result != null && result.length > 0) {
                String carNo = result[1];
                if (!TextUtils.isEmpty(carNo)) {
                    // Splits the scanned plate into its first character and the rest. For example,
                    // "粤B12345" becomes "粤" and "B12345".
                    String province = carNo.substring(0, 1);// 省份简称
                    String no = carNo.substring(1);// 车牌号
                    setText(mTvCarNum, province);
                    setText(mEtCarNum, no);
                }
                String frameNo = result[6];// 车架号
                setText(mEtChassisNum, frameNo);

                String engineNo = result[7];// 发动机号
                setText(mEtEngineNum, engineNo);

                // Builds the same key as updateCityData, e.g. "粤" + "B" = "粤B", or "粤A" when the
                // plate field is empty. The city found then sets the hints and drives the trimming
                // below.
                String carNum = mEtCarNum.getText().toString();
                String key = mTvCarNum.getText().toString() + "A";
                if (carNum.length() >= 1) {
                    key = mTvCarNum.getText().toString() + carNum.substring(0, 1);
                }
                CityBean city = getCity(key);
                setCityData(city);
                // 如果>0<99 截取后几位  如果是0 默认后六位
                if (city != null && city.engineLength > 0 && city.engineLength < 99) {
                    engineNo = getCutString(engineNo, city.engineLength);
                    setText(mEtEngineNum, engineNo);
                } else if (city != null && city.engineLength == 0) {
                     engineNo = getCutString(engineNo, 6);
                    setText(mEtEngineNum, engineNo);
                }
                // 如果>0<99 截取后几位  如果是0 默认后六位
                if (city != null && city.frameLength > 0 && city.frameLength < 99) {
                      frameNo = getCutString(frameNo, city.frameLength);
                    setText(mEtChassisNum, frameNo);
                } else if (city != null && city.frameLength == 0) {
                        frameNo = getCutString(frameNo, 6);
                    setText(mEtChassisNum, frameNo);
                }
            }
        }
    }

    /**
     * Keeps the last length characters when the string is longer, and returns shorter or null
     * strings unchanged. For example, ("12345678", 6) gives "345678".
     */
    private String getCutString(String str, int length) {
        if (str != null && str.length() > length) {
            return str.substring(str.length() - length);
        }
        return str;
    }

    /**
     * The key is the province text plus the plate's first character, or plus "A" when the plate is
     * empty. A null result resets the hints to the full-number prompts.
     */
    private void updateCityData() {
        String carNum = mEtCarNum.getText().toString();
        String key = mTvCarNum.getText().toString() + "A";
        if (carNum.length() >= 1) {
            key = mTvCarNum.getText().toString() + carNum.substring(0, 1);
        }
        CityBean cityBean = getCity(key);
        setCityData(cityBean);
    }

    /**
     * Upper-cases the key and returns the first city whose fixName equals it. It returns null when
     * the list is null or empty, which includes before either load finishes, and when nothing
     * matches.
     */
    private CityBean getCity(String key) {
        CityBean cityBean = null;
        String s = key.toUpperCase();
        if (mCitys != null && mCitys.size() > 0) {
            for (CityBean city : mCitys) {
                if (s.equals(city.fixName)) {
                    cityBean = city;
                    return cityBean;
                }
            }
        }
        return cityBean;
    }

    /**
     * Checks run in this order: province, plate, engine, frame, phone, code. The first failure
     * shows a toast, focuses its field where it has one, and returns false. An exact length is
     * enforced only when the city's length is above 0 and below 99. For example, engineLength 6
     * rejects "12345", while a length of 0 accepts any non-empty value even though the hint asks
     * for six.
     */
    private boolean checkInfo(String frameNo, String engineNo, String province, String carNo) {
        if (StringUtils.isEmpty(province)) {
            TSUtil.show("请选择车牌号所在省");
            return false;
        }
        if (StringUtils.isEmpty(carNo)) {
            TSUtil.show("请输入车牌号");
            mEtCarNum.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(engineNo)) {
            TSUtil.show("请输入发动机号");
            mEtEngineNum.requestFocus();
            return false;
        } else {

            // Rebuilds the province-plus-first-letter key from the current field text, as
            // updateCityData does.
            String carNum = mEtCarNum.getText().toString();
            String key = mTvCarNum.getText().toString() + "A";
            if (carNum.length() >= 1) {
                key = mTvCarNum.getText().toString() + carNum.substring(0, 1);
            }
            CityBean city = getCity(key);
            // 如果>0<99 校验位数
            if (city != null && city.engineLength > 0 && city.engineLength < 99) {
                if (engineNo.length() != city.engineLength) {
                    TSUtil.show("请输入发动机号后" + city.engineLength + "位");
                    mEtEngineNum.requestFocus();
                    return false;
                }
            }
        }
        if (StringUtils.isEmpty(frameNo)) {
            TSUtil.show("请输入车架号");
            mEtChassisNum.requestFocus();
            return false;
        } else {

            // The frame check repeats the same key build and lookup, applying the city's
            // frameLength rule.
            String carNum = mEtCarNum.getText().toString();
            String key = mTvCarNum.getText().toString() + "A";
            if (carNum.length() >= 1) {
                key = mTvCarNum.getText().toString() + carNum.substring(0, 1);
            }
            CityBean city = getCity(key);
            // 如果>0<99 校验位数
            if (city != null && city.frameLength > 0 && city.frameLength < 99) {
                if (frameNo.length() != city.frameLength) {
                    TSUtil.show("请输入车架号号后" + city.frameLength + "位");
                    mEtChassisNum.requestFocus();
                    return false;
                }
            }
        }

        // Phone and code are read only after the vehicle fields pass. The phone format check uses
        // StringUtils.checkPhone.
        String phone = getEtString(mEtPhone);
        if (StringUtils.isEmpty(phone)) {
            TSUtil.show("请输入手机号");
            mEtPhone.requestFocus();
            return false;
        } else if (!StringUtils.checkPhone(phone)) {
            mEtPhone.requestFocus();
            TSUtil.show("请输入正确的手机号");
            return false;
        }

        String code = getEtString(mEtCode);
        if (StringUtils.isEmpty(code)) {
            TSUtil.show("请输入验证码");
            mEtCode.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Closes this page for any non-null TrafficFinish delivered to it.
     */
    public void onEvent(TrafficFinish data) {
        // 关闭当前页面
        if (data != null) {
            finish();
        }
    }

    @Override
    public void initNet() {
        // Shows the content view first. onBefore then switches to loading, a response returns to
        // content, and an error shows the retry view, whose tap calls initNet again.
        mManager.showContent();
        mPresenter.queryRegisterCity(new CommNetListener<QueryRegisterCity>() {

            @Override
            public void onResponse(RHead head, QueryRegisterCity commBean) {
                mManager.showContent();
                if (commBean != null) {
                    // The response supplies both the banner list and a default city, and that city
                    // sets the prefix and hints the same way a lookup does.
                    setBannerData(commBean);

                    CityBean city = commBean.city;
                    setCityData(city);
                }
            }

            @Override
            public void onError(RHead head, String msg) {
                mManager.showRetry();
            }

            @Override
            public void onBefore() {
                mManager.showLoading();
            }
        });
    }

    /**
     * 根据城市车牌号设置发动机，车架号位数
     */
    private void setCityData(CityBean city) {
        // Hints are reset to the full-number prompts first, so a null city or an out-of-range
        // length leaves those prompts in place. When isenable is 0, the plate field is cleared;
        // the text watcher then sees an empty text and skips the lookup, so no repeat occurs.
        mEtEngineNum.setHint("请输入完整发动机号");
        mEtChassisNum.setHint("请输入完整车架号");
        if (city != null) {
            if (!StringUtils.isEmpty(city.cityShort)) {
                setText(mTvCarNum, city.cityShort);
            }
            //0表示禁用，暂不支持该城市,其他表示启用
            if (city.isenable == 0) {
                TSUtil.show("本系统暂不支持该城市查询");
                mEtCarNum.getText().clear();
            } else {
                // 如果>0<99 提示后几位  如果是0 提示后6位
                if (city.engineLength > 0 && city.engineLength < 99) {
                    mEtEngineNum.setHint("请输入发动机号后" + city.engineLength + "位");
                } else if (city.engineLength == 0) {
                    mEtEngineNum.setHint("请输入发动机号后6位");
                }

                // 如果>0<99 提示后几位  如果是0 提示后6位
                if (city.frameLength > 0 && city.frameLength < 99) {
                    mEtChassisNum.setHint("请输入车架号后" + city.frameLength + "位");
                } else if (city.frameLength == 0) {
                    mEtChassisNum.setHint("请输入车架号后6位");
                }
            }
        }
    }

    private void setBannerData(QueryRegisterCity commBean) {
        List<AdvList> banner = commBean.banner;
        // The adapter is replaced only for a non-empty banner list; otherwise the view keeps
        // whatever it showed before.
        if (banner != null && banner.size() > 0) {
            BannerHolderCreator bannerCreator = new BannerHolderCreator(getActivity(), R.layout.item_banner_traffic);
            QuickPagerAdapter pagerAdapter = new QuickPagerAdapter<>(banner, bannerCreator);
            mBannerView.setAdapter(pagerAdapter);
        }
    }
}
