/*
 * Fragment that logs a user in with a phone number plus either a password or a text or voice
 * verification code. isPass switches between the two modes, and changeLoginUi shows the matching
 * input rows. login checks the input and builds LoginData with a loginType of "0", "1" or "2",
 * then passes it to LoginBiz. onSucceed posts an event and opens the welcome screen or the
 * registration flow, depending on the stored infoStatus. Code requests go through RegisterBiz,
 * SMSUtils and CountDownUtil in the same way as on the reset screen. Debug builds also fill in
 * saved accounts from LoginUtils.
 */
package cn.miritra.yctone.activity.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.LoginRData;
import cn.miritra.yctone.bean.RegisResData;
import cn.miritra.yctone.presenter.IMobNet;
import cn.miritra.yctone.presenter.INetView;
import cn.miritra.yctone.presenter.IRegisterView;
import cn.miritra.yctone.presenter.biz.LoginBiz;
import cn.miritra.yctone.presenter.biz.RegisterBiz;
import cn.miritra.yctone.presenter.biz.SMSUtils;
import cn.miritra.yctone.utils.ExLoginUtil;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.LoginExUtil;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.utils.LG;

public class ZLoginFragement extends BaseFragment implements View.OnClickListener,INetView<LoginRData>,
		IRegisterView,IMobNet {

	private TextView mBtnMsgCode,mTvVoice;
	private View mLLCode,mRLPass;
	private TextView mTvChangeLogin;
	/**
	 * true means password mode. This default matches initViews, which hides the code row at start.
	 */
	private boolean isPass = true;

	@Override
    protected View initRootView() {
		return getLayoutInflater().inflate(R.layout.fmt_login,null,false);
    }

	@Override
	public void onClick(View v) {
		if(v == mBtnLogin){
			login();
		}else if(v == mTvForgetPwd){
			findPwd();
		}else if(v == mIvEye){
			isSee = !isSee;
			UIUtils.setEditTextPassVisible(mEtPwd,isSee,mIvEye);
		}else if(v == mTvChangeLogin){
			// Each tap flips the mode and immediately swaps the visible rows.
			isPass = !isPass;
			changeLoginUi();
		}else if(v == mBtnMsgCode){
			isVoice = false;
			getCode();
		}else if(v == mTvVoice){
			isVoice = true;
			getCode();
		}else if(v.getId() == R.id.tv_phone){
			PhoneUtils.call(mContext, Keys.SERVICE_PHONE);
		}
	}

    public void getCode() {
        KeyBoardUtils.closeKeybord(getActivity());
        String mPhone = mEtPhone.getText().toString();
        if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtPhone.requestFocus();
        } else {
            mRegiserBiz.checkPhone(mPhone, isVoice);
        }
    }
	@Override
	public void onCheckResult(String result, final String phone, final boolean isVoice)
	{
		// Here "true" means the number is registered, so a code can be sent. Any other result asks
		// the user to register first.
		if ("true".equals(result)) {
			if (isVoice) {
				smsUtils.getVoiceVerifyCode(phone);
				mCountDownUtil.startVoiceTimer(mTvVoice);
				TSUtil.show(getString(R.string.str_code_msg));
			} else {
				smsUtils.getVerificationCode(phone);
				mCountDownUtil.startTimer(mBtnMsgCode,mEtPhone);
			}
		} else {
			TSUtil.show("您还未注册，请先注册后登录");
		}
	}
	@Override
	public void onSMSFailed(int event, String msg) {
		TSUtil.show(msg);
		if (mCountDownUtil != null) {
			mCountDownUtil.reset(event);
		}
	}

	@Override
	public void onFailed(String msg) {

	}

	/**
	 * Password mode shows the password row and its underline vLine2. Code mode hides both and
	 * shows the code row.
	 */
	private void changeLoginUi() {
		if(isPass){
			mTvChangeLogin.setText(R.string.str_code_login);
			mLLCode.setVisibility(View.GONE);
			mRLPass.setVisibility(View.VISIBLE);
			vLine2.setVisibility(View.VISIBLE);
		}else{
			mTvChangeLogin.setText(R.string.str_pass_login);
			mLLCode.setVisibility(View.VISIBLE);
			mRLPass.setVisibility(View.GONE);
			vLine2.setVisibility(View.GONE);
		}
	}

	private void findPwd() {
		startActivity(new Intent(getActivity(),ZFindPwdActMdf.class));

	}

	private LoginBiz biz;

	/**
	 * 登录按钮的功能
	 */
	private void login() {
		// mPhone and mPwd are stored in fields, so onSucceed and later calls can use the last
		// values read here.
		KeyBoardUtils.closeKeybord(getActivity());
		mPhone = mEtPhone.getText().toString();
		mPwd = mEtPwd.getText().toString();
		String code = mEtMsgCode.getText().toString();
		if (!StringUtils.checkPhone(mPhone)) {
			TSUtil.show(getString(R.string.str_phone_error));
			mEtPhone.requestFocus();
		} else if (isPass && !StringUtils.checkPwd(mPwd)) {
			TSUtil.show(getString(R.string.str_pass_error));
			mEtPwd.requestFocus();
		} else {
			// 登录
			String loginType = "0";
			// The login type comes from isVoice, which reflects the last code control tapped. For
			// example, code mode after tapping the voice link gives "2", and after the code button
			// it gives "1".
			if (!isPass) {
				if (isVoice) {
					loginType = "2";
				} else {
					loginType = "1";
				}
			}
			LoginData data = new LoginData(mPhone, mPwd);
			data.loginType = loginType;
			data.validateCode = code;
			biz.login(data);
		}
	}

	private ClearEditText mEtPhone, mEtMsgCode, mEtPwd;
	private TextView mBtnLogin, mTvForgetPwd;
	private ImageView mIvEye;
	private String mPhone, mPwd;
	private View vLine1, vLine2, vLine3;
	private boolean isSee, isVoice;
	private RegisterBiz mRegiserBiz;
	private CountDownUtil mCountDownUtil;
	private SMSUtils smsUtils;

	@Override
    protected void initDatas() {
		// Every helper is given this fragment, which implements the INetView, IRegisterView and
		// IMobNet callbacks they report to.
		biz = new LoginBiz(this);
		mRegiserBiz = new RegisterBiz(this);
		mCountDownUtil = new CountDownUtil();
		smsUtils = new SMSUtils(this);

		// Each time the data is initialised, these two utilities are called and Keys.is_open is
		// stored as false before the user logs in.
		LoginExUtil.exLogin();
		ExLoginUtil.logout();
		SPUtils.putBoolean(UIUtils.getContext(),Keys.is_open,false);
	}

	@Override
    protected void initViews() {
    	mBtnMsgCode = (TextView) findViewById(R.id.m_btn_msg_code);
    	mTvVoice = (TextView) findViewById(R.id.tv_voice);
    	mEtMsgCode = (ClearEditText) findViewById(R.id.id_et_msg_code);

    	mLLCode =  findViewById(R.id.ll_code);
    	mRLPass =  findViewById(R.id.rl_pass);
    	mEtPhone = (ClearEditText) findViewById(R.id.id_et_phone);
		mEtPwd = (ClearEditText) findViewById(R.id.id_et_pwd);
		mIvEye = (ImageView) findViewById(R.id.m_iv_eye);
		mBtnLogin = (TextView) findViewById(R.id.m_btn_login);
		mTvForgetPwd = (TextView) findViewById(R.id.m_tv_forget_pwd);
    	mTvChangeLogin = (TextView) findViewById(R.id.tv_change_login);
    	vLine1 = findViewById(R.id.v_line1);
		vLine2 = findViewById(R.id.v_line2);
		vLine3 = findViewById(R.id.v_line3);

    	// A stored login name is filled into the phone field. Clearing focus on both fields
    	// afterwards keeps the cursor out of either field.
    	String loginName = SPUtils.getString(Keys.loginName,"");
    	if(!StringUtils.isEmpty(loginName)) {
    		mEtPhone.setText(loginName);
			mEtPwd.clearFocus();
			mEtPhone.clearFocus();
		}
    	mLLCode.setVisibility(View.GONE);
		//电话
		findViewById(R.id.tv_phone).setOnClickListener(this);
    }

	@Override
    protected void setViewDatas() {

    }

	@Override
    protected void initEvents() {
		mBtnLogin.setOnClickListener(this);
		mTvForgetPwd.setOnClickListener(this);
		mIvEye.setOnClickListener(this);
		mTvChangeLogin.setOnClickListener(this);
		mBtnMsgCode.setOnClickListener(this);
		mTvVoice.setOnClickListener(this);

		mEtPwd.addTextChangedListener(new TextWatcherAdapter(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		mEtPhone.addTextChangedListener(new TextWatcherAdapter(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		mEtMsgCode.addTextChangedListener(new TextWatcherAdapter(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		mEtPhone.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine1));
		mEtPwd.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine2));
		mEtMsgCode.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine3));

		// actionId 6 is EditorInfo.IME_ACTION_DONE, so pressing done on the password field logs
		// in. Returning false lets the default editor handling continue.
		mEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (v.getId() == R.id.id_et_pwd && actionId == 6 ) {
					login();
				}
				return false;
			}
		});
    }

	private void updateBtn() {
		final String phone = mEtPhone.getText().toString();
		final String pwd = mEtPwd.getText().toString();
		final String code = mEtMsgCode.getText().toString();
		// In password mode this method can enable the button but never disables it. In code mode
		// it enables or disables the button from the phone and code fields.
		if(isPass){
			if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(pwd)) {
				mBtnLogin.setEnabled(true);
			}
		}else{
			if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {
				mBtnLogin.setEnabled(true);
			}else{
				mBtnLogin.setEnabled(false);
			}
		}

	}

	/**
	 * Everything inside runs only when LG.isDebug() is true: the password is shown in clear and
	 * the phone image opens a sheet of LoginUtils entries. Exceptions are caught so init carries
	 * on.
	 */
	public void initNet() {

		try {
			if(LG.isDebug()) {
				mEtPwd.clearFocus();
				mEtPhone.clearFocus();
				final String[] stringItems = LoginUtils.getStrings(getContext());
				UIUtils.setEditTextPassVisible(mEtPwd, true, mIvEye);
				// The phone image gets a handler only when there are saved entries. Picking an
				// entry puts it in the phone field and moves the cursor to the end.
				if (stringItems != null && stringItems.length > 0) {
					findViewById(R.id.img_phone).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActionSheetDialogNoTitle();
						}
						private void ActionSheetDialogNoTitle() {
							final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, mEtPhone);
							dialog.isTitleShow(true).title("本功能对于正式环境完全失效!!!").show();
							dialog.setOnOperItemClickL(new OnOperItemClickL() {
								@Override
								public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
									String name = stringItems[position];
									mEtPhone.setText(name);
									mEtPhone.setSelection(mEtPhone.getText().length());
									dialog.dismiss();
								}
							});
						}
					});
				}
				// This is still within the debug-only block.
				mEtPhone.performClick();
			}
			// Focus is cleared in every build, after any debug setup.
			mEtPwd.clearFocus();
			mEtPhone.clearFocus();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onBefore() {
		isDismissOrIsShow(true);
	}

	@Override
	public void onAfter() {
		isDismissOrIsShow(false);
	}

	@Override
	public void onSucceed() {

	}
	@Override
	public void onSucceed(final LoginRData  loginRData) {
		try {
			// In debug builds the phone and password just used are saved through LoginUtils. Any
			// failure is ignored, so the routing below still runs.
			if(LG.isDebug()) {
				LoginUtils.setPassNameMapBean(true, getContext(), mEtPhone.getText().toString(), mEtPwd.getText().toString());
			}
		}catch (Exception e){}
		try{
			// EventBean(4) is posted before navigation, whichever screen comes next.
			EventBean bean = new EventBean(4);
			EventBean.post(bean);
			String infoStatus = SPUtils.getUserInfo().infoStatus;
			// infoStatus "100" opens WelcomeAct and finishes the host activity. Any other value
			// opens RegisterOneActivity and leaves the login screen underneath.
			if("100".equals(infoStatus)){
				Intent intent = new Intent(getActivity(),WelcomeAct.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}else{
				Intent intent = new Intent(getActivity(), RegisterOneActivity.class);
				getActivity().startActivity(intent);
			}
		}catch (Exception e){
			LG.e("CT==============ZLoginFragement");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(String msg) {
		TSUtil.show(msg);
	}

	@Override
	public void onDestroy() {
		// The countdown is stopped before super.onDestroy, and the field is cleared so
		// onSMSFailed's null check skips it.
		if (mCountDownUtil != null) {
			mCountDownUtil.onDestroy();
			mCountDownUtil = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCheckResult(String phone, boolean isVoice) {

	}

	@Override
	public void onRegisterSucced(RegisResData data) {

	}
}
