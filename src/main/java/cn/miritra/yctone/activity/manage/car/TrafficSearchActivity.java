/*
 * Runs the traffic-violation query screen: the user picks a plate province, types the plate,
 * engine number, chassis number, phone and SMS code, or fills some fields from a scan, then sends
 * a query and opens the record fragment on success. A city list, read first from a preference
 * cache on a background thread and then from the network, maps a plate prefix (province short name
 * plus the plate's first character) to per-city rules. updateCityData, onActivityResult and
 * checkInfo all build that prefix the same way and resolve it through getCity. setCityData turns
 * the matched city's engine and frame lengths into field hints. initNet loads the banner and a
 * default city, and a posted TrafficFinish event closes the screen.
 */
package cn.miritra.yctone.activity.manage.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.index.scan.ScanHelper;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficProBean;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchReqData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.CityBean;
import cn.miritra.yctone.bean.QueryRegisterCity;
import cn.miritra.yctone.presenter.SmsCodeUtil;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.AllCapTransformationMethod;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.dialog.TrafficDialog;
import cn.miritra.yctone.view.pop.TrafficProPop;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.GsonUtils;
import com.miritra.base.utils.net.NetworkUtils;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.web.WebUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/third_party/b/car-illegals", extras = 1000)
public class TrafficSearchActivity extends AppActivity implements View.OnClickListener {
    private static final String SEARCH_NOTICE = "search_notice";
    /**
     * Created only on the first scan click, so onActivityResult ignores every result until a scan
     * has been started from this screen.
     */
    private ScanHelper mScanHelper;

    @Override
    public Object getContentLayout() {
        return R.layout.fmt_traffic_search;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("违章查询");
        // Icons and listeners pair by array position: the first icon opens the query-history
        // fragment, the second opens the instructions web page and logs a help-center click.
        titleBar.addRightIcons(new int[]{R.drawable.img_traffic_his, R.drawable.img_wenhao}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommFragmentJumpUtil.jumpToFragment(getAppActivity(), TrafficSearchRecordFmt.class, "查询记录");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtils.getInstance().startActivity(getAppActivity(), Keys.getTrafficInstructions());
                AnalyticsManager.getInstance().sendClick("违章代缴_帮助中心");
            }
        }});
        mRightChild = titleBar.getRightChild();
    }

    private BannerView mBannerView;
    private EditText mEtCarNum;
    private TextView mTvCarNum;
    private ImageView mIvEngineNo;
    private EditText mEtEngineNum;
    private ImageView mIvChassisNo;
    private EditText mEtChassisNum;
    private Button mBtnSelect;
    private View mTvScan;
    private EditText mEtPhone;
    private EditText mEtCode;
    private SmsCodeUtil mSmsCodeUtil;
    private View mRightChild;
    /**
     * Full URL of the all-city endpoint, also used as the preference key under which the city list
     * is cached and read back.
     */
    private String cityUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads and writes the city cache under this key, so it has to be set before that
        // cache code runs.
        cityUrl = Keys.getBaseUrl() + "/mapi/carillegal/query/getAllCity.json";
    }

    @Override
    public void initView(View view) {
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

        Button btnCode = (Button) findViewById(R.id.btn_code);
        mSmsCodeUtil = new SmsCodeUtil();
        // Binds the phone field and the code button to the SMS helper; onDestroy detaches it
        // again.
        mSmsCodeUtil.attach(mEtPhone, btnCode);

        //输入的字符是大写
        mEtCarNum.setTransformationMethod(new AllCapTransformationMethod(true));
        mEtEngineNum.setTransformationMethod(new AllCapTransformationMethod(true));
        mEtChassisNum.setTransformationMethod(new AllCapTransformationMethod(true));

        mBtnSelect.setOnClickListener(this);
        mTvCarNum.setOnClickListener(this);
        mIvChassisNo.setOnClickListener(this);
        mIvEngineNo.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        // Each non-empty edit re-resolves the city, so typing the first plate letter after
        // choosing a province switches the hints to that city's rules; clearing the field leaves
        // the previous hints in place.
        mEtCarNum.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0){
                    updateCityData();
                }
            }
        });


        // Loads the cached list off the main thread so lookups can work before the network reply
        // arrives; a later network success overwrites mCitys.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                cacheJson = BaseSPUtils.getString(cityUrl, "");
                if (!BaseStringUtils.isEmpty(cacheJson)) {
                    mCitys = GsonUtils.fromJsonArray(cacheJson, CityBean.class);
                }
            }
        });
        // The network list always replaces mCitys, even when null or empty, but only a non-empty
        // list is written back to the cache, so an empty reply never erases the stored copy.
        TrafficPresenter.getAllCity(getAppActivity(), new BeanCallback<List<CityBean>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<CityBean> cityBeans) {
                mCitys = cityBeans;
                if (mCitys != null && mCitys.size() > 0) {
                    BaseSPUtils.putObject(cityUrl, cityBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detached and nulled before super so the SMS helper's references to the views do not
        // outlive the activity.
        if (mSmsCodeUtil != null) {
            mSmsCodeUtil.detach();
            mSmsCodeUtil = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSelect) {
            // Uppercased here because the all-caps transformation only changes how the fields are
            // displayed, not the text they hold.
            String chassisNo = getEtString(mEtChassisNum).toUpperCase();
            String engineNo = getEtString(mEtEngineNum).toUpperCase();
            String fixName = getEtString(mTvCarNum).toUpperCase();
            String carNum = getEtString(mEtCarNum).toUpperCase();

            // Nothing is sent unless every validation passes and a network connection exists.
            if (checkInfo(chassisNo, engineNo, fixName, carNum)) {
                if (!NetworkUtils.isConnected()) {
                    TSUtil.show("网络异常，请检查网络");
                } else {
                    final TrafficSearchReqData searchData = new TrafficSearchReqData(chassisNo, engineNo, carNum);
                    searchData.province = fixName;
                    searchData.province = null;
                    // Province short name joined with the plate number, for example "粤" plus
                    // "A12345" gives "粤A12345", which also becomes the fragment title.
                    searchData.carNo = fixName + carNum;
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("TrafficSearchReqData", searchData);

                    searchData.requestType = "1";
                    bundle.putString("title", BaseStringUtils.isEmpty(searchData.carNo) ? "违章记录" : searchData.carNo);

                    String phone = getEtString(mEtPhone);
                    String code = getEtString(mEtCode);
                    searchData.userPhone = phone;
                    searchData.validateCode = code;
                    searchData.version = VersionUtils.getVersionName(getAppActivity());
                    TrafficPresenter.query(getAppActivity(), searchData, new DialogCallback<TrafficSearchRspData>(getAppActivity()) {

                        @Override
                        public void onSucceed(BaseResponseHead head, TrafficSearchRspData rsp) {
                            // The response flag rides along in the same bundle as the request, so
                            // the record fragment gets both.
                            int totalIsNewVersion = rsp.totalIsNewVersion;
                            bundle.putInt("totalIsNewVersion", totalIsNewVersion);
                            CommFragmentJumpUtil.jumpToFragment(getAppActivity(), TrafficRecordFmt.class, bundle);
                        }

                        @Override
                        public void onError(BaseResponseHead head, Throwable e) {
                            // A server head carries its own message, which is toasted; without a
                            // head the callback's default error handling runs.
                            if (head != null) {
                                TSUtil.show("" + head.bmessage);
                            } else {
                                super.onError(head, e);
                            }
                        }
                    });
                }
            }
        } else if (v == mTvCarNum) {
            // Choosing a province writes its name into the prefix label and re-resolves the city
            // against the current plate text.
            TrafficProPop trafficProPop = new TrafficProPop(getAppActivity());
            trafficProPop.setOnItemClickListener(new TrafficProPop.OnItemClickListener() {
                @Override
                public void itemClick(TrafficProBean trafficProBean) {
                    mTvCarNum.setText(trafficProBean.name);
                    updateCityData();
                }
            });
            trafficProPop.show();
        } else if (v == mIvChassisNo) {
            // The chassis and engine info icons each open a TrafficDialog built with a different
            // drawable.
            TrafficDialog trafficDialog = new TrafficDialog(getAppActivity(), R.drawable.wenhao1);
            trafficDialog.show();
        } else if (v == mIvEngineNo) {
            TrafficDialog trafficDialog = new TrafficDialog(getAppActivity(), R.drawable.wenhao2);
            trafficDialog.show();
        } else if (v == mTvScan) {
            if (mScanHelper == null) {
                mScanHelper = new ScanHelper(getAppActivity());
            }
            // Request code 6 is passed to the scan helper.
            mScanHelper.scan(getAppActivity(), 6);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mScanHelper == null) return;
        String[] result = mScanHelper.getResult(resultCode, data);
        // Only indexes 1, 6 and 7 of the scan result are read: plate, frame number and engine
        // number.
        if (result == null || result.length <= 0) return;
        // result[1] 车牌（汉字部分、车牌号）
        if (!TextUtils.isEmpty(result[1])) {
            // The first character is the province short name and the rest goes into the plate
            // field, e.g. "粤A12345" splits into "粤" and "A12345".
            String fixName = result[1].substring(0, 1);
            String carNum = result[1].substring(1);
            setText(mTvCarNum, fixName);
            setText(mEtCarNum, carNum);
        }
        // result[6] 车架号
        String frameNo = result[6];
        setText(mEtChassisNum, frameNo);
        // result[7] 发动机号
        String engineNo = result[7];
        setText(mEtEngineNum, engineNo);

        // Built after the scanned values are written so the lookup uses the new plate; an empty
        // plate falls back to "A" as the first letter.
        String inputCarNo = mEtCarNum.getText().toString();
        String carNoPrefix = mTvCarNum.getText().toString() + "A";
        if(inputCarNo.length()>=1){
            carNoPrefix = mTvCarNum.getText().toString() + inputCarNo.substring(0, 1);
        }
        CityBean cityBean = getCity(carNoPrefix);
        setCityData(cityBean);

        // Trims the scanned engine number to the city's required tail length; 0 means six
        // characters, and lengths of 99 or above, negative ones, or no matched city keep the full
        // text. E.g. length 6 turns "ABC1234567" into "234567".
        if (cityBean != null && cityBean.engineLength > 0 && cityBean.engineLength < 99) {
            engineNo = getCutString(engineNo, cityBean.engineLength);
            setText(mEtEngineNum, engineNo);
        } else if (cityBean != null && cityBean.engineLength == 0) {
            engineNo = getCutString(engineNo, 6);
            setText(mEtEngineNum, engineNo);
        }
        if (cityBean != null && cityBean.frameLength > 0 && cityBean.frameLength < 99) {
            frameNo = getCutString(frameNo, cityBean.frameLength);
            setText(mEtChassisNum, frameNo);

        } else if (cityBean != null && cityBean.frameLength == 0) {
            frameNo = getCutString(frameNo, 6);
            setText(mEtChassisNum, frameNo);
        }
    }

    /**
     * Keeps the last count characters. Null or shorter strings come back unchanged, e.g.
     * ("12345678", 6) gives "345678" and ("1234", 6) gives "1234".
     */
    private String getCutString(String string, int count) {
        if (string != null && string.length() > count) {
            string = string.substring(string.length() - count);
        }
        return string;
    }

    /**
     * Written from the background cache read and the network callback, and read by every lookup
     * through getCity.
     */
    private List<CityBean> mCitys;

    /**
     * Re-resolves the city from the current province label and plate text, then refreshes the
     * hints; called on plate edits and after a province is picked.
     */
    private void updateCityData() {
        String inputCarNo = mEtCarNum.getText().toString();
        String carNoPrefix = mTvCarNum.getText().toString() + "A";
        if(inputCarNo.length()>=1){
            carNoPrefix = mTvCarNum.getText().toString() + inputCarNo.substring(0, 1);
        }
        CityBean cityBean = getCity(carNoPrefix);
        setCityData(cityBean);
    }

    /**
     * Uppercases the prefix and returns the first city whose fixName matches. Returns null when
     * the list is not loaded yet or nothing matches.
     */
    private CityBean getCity(String fixName) {
        fixName = fixName.toUpperCase();
        if (mCitys != null && mCitys.size() > 0) {
            for (CityBean city : mCitys) {
                if (fixName.equals(city.fixName)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Checks run in order: province, plate, engine, engine length, chassis, chassis length, phone,
     * phone format, code. The first failure toasts a message, usually focuses the field, and
     * returns false.
     */
    private boolean checkInfo(String chassisNo, String engineNo, String fixName, String carNum) {
        if (BaseStringUtils.isEmpty(fixName)) {
            TSUtil.show("请选择车牌号所在省");
            return false;
        }
        if (BaseStringUtils.isEmpty(carNum)) {
            TSUtil.show("请输入车牌号");
            mEtCarNum.requestFocus();
            return false;
        }
        if (BaseStringUtils.isEmpty(engineNo)) {
            TSUtil.show("请输入发动机号");
            mEtEngineNum.requestFocus();
            return false;
        }
        // The prefix comes from the raw field text rather than the uppercased carNum; getCity
        // uppercases it before comparing.
        String inputCarNo = mEtCarNum.getText().toString();
        String carNoPrefix = mTvCarNum.getText().toString() + "A";
        if(inputCarNo.length()>=1){
            carNoPrefix = mTvCarNum.getText().toString() + inputCarNo.substring(0, 1);
        }

        CityBean cityBean = getCity(carNoPrefix);
        // Exact length is enforced only for a matched city with a length from 1 to 98; a length of
        // 0 sets a six-character hint but is not checked here.
        if (cityBean != null && cityBean.engineLength > 0 && cityBean.engineLength < 99) {
            if (engineNo.length() != cityBean.engineLength) {
                TSUtil.show("请输入发动机号后" + cityBean.engineLength + "位");
                mEtEngineNum.requestFocus();
                return false;
            }
        }
        if (BaseStringUtils.isEmpty(chassisNo)) {
            TSUtil.show("请输入车架号");
            mEtChassisNum.requestFocus();
            return false;
        }
        if (cityBean != null && cityBean.frameLength > 0 && cityBean.frameLength < 99) {
            if (chassisNo.length() != cityBean.frameLength) {
                TSUtil.show("请输入车架号号后" + cityBean.frameLength + "位");
                mEtChassisNum.requestFocus();
                return false;
            }
        }
        String phone = getEtString(mEtPhone);
        if (BaseStringUtils.isEmpty(phone)) {
            TSUtil.show("请输入手机号");
            mEtPhone.requestFocus();
            return false;
        }
        if (!BaseStringUtils.checkPhone(phone)) {
            mEtPhone.requestFocus();
            TSUtil.show("请输入正确的手机号");
            return false;
        }
        String code = getEtString(mEtCode);
        if (BaseStringUtils.isEmpty(code)) {
            TSUtil.show("请输入验证码");
            mEtCode.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Takes a TextView so the province label can be read the same way as the edit fields.
     */
    private String getEtString(TextView et) {
        return et.getText().toString().trim();
    }

    /**
     * Closes this activity whenever a TrafficFinish event is delivered.
     */
    @Subscribe
    public void onEvent(TrafficFinish finish) {
        if (finish != null) {
            finish();
        }
    }

    /**
     * Raw JSON of the cached city list, filled by the background read in initView.
     */
    private String cacheJson;

    @Override
    public void initNet() {
        // onBefore shows the loading state. Success swaps to content and applies the banner and
        // the returned default city, while an error shows the error state.
        TrafficPresenter.queryRegisterCity(getAppActivity(), new BeanCallback<QueryRegisterCity>() {
            @Override
            public void onSucceed(BaseResponseHead head, QueryRegisterCity rspData) {
                showContent();
                if (rspData != null) {
                    setBannerData(rspData);
                    CityBean city = rspData.city;
                    setCityData(city);
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                showNetOrDataError();
            }

            @Override
            public void onBefore() {
                showLoading();
            }
        });
    }

    /**
     * Hints are reset to full-number text first, so a null or disabled city leaves those defaults
     * visible.
     */
    private void setCityData(CityBean city) {
        mEtEngineNum.setHint("请输入完整发动机号");
        mEtChassisNum.setHint("请输入完整车架号");

        if (city == null) return;
        if (!BaseStringUtils.isEmpty(city.cityShort)){
            setText(mTvCarNum, city.cityShort);
        }

        // A disabled city toasts and clears the plate field; that edit reaches onTextChanged with
        // length 0, so updateCityData is not triggered again.
        if (city.isenable == 0) {
            TSUtil.show("本系统暂不支持该城市查询");
            mEtCarNum.getText().clear();
            return;
        }
        // Lengths 1 to 98 ask for that many trailing characters, 0 asks for six, and any other
        // value keeps the full-number hint.
        if (city.engineLength > 0 && city.engineLength < 99) {
            mEtEngineNum.setHint("请输入发动机号后" + city.engineLength + "位");
        } else if (city.engineLength == 0) {
            mEtEngineNum.setHint("请输入发动机号后6位");
        }

        if (city.frameLength > 0 && city.frameLength < 99) {
            mEtChassisNum.setHint("请输入车架号后" + city.frameLength + "位");
        } else if (city.frameLength == 0) {
            mEtChassisNum.setHint("请输入车架号后6位");
        }
    }


    /**
     * The adapter is set only when the banner list is non-empty; otherwise the banner view keeps
     * whatever it had.
     */
    private void setBannerData(QueryRegisterCity rspData) {
        List banner = rspData.banner;
        if (banner != null && banner.size() > 0) {
            BannerHolderCreator holderCreator = new BannerHolderCreator(getAppActivity(), R.layout.item_banner_traffic);
            QuickPagerAdapter adapter = new QuickPagerAdapter(banner, holderCreator);
            mBannerView.setAdapter(adapter);
        }
    }
}
