/*
 * Runs the phone-number sign-up screen. The user enters a phone number, a password, an image
 * captcha and an SMS code, can add an invitation code, and must tick the agreement box before
 * registering. TextChange watchers enable the send-code and register buttons once the fields reach
 * minimum lengths, and onClick checks the fields again before any request is made. A code request
 * goes through CodeImageHandler together with the TimeCount countdown, and registering posts
 * through APIClient. A successful registration logs in at once with the same phone and password,
 * signs into the NetEase IM service, stores the profile in MyPerference and sends a message to the
 * handler, which opens MainActivity.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.handler.SyncHouseDemondHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GRZXLoginAndRegisterResponse;
import com.galveto.maitian.http.net.FX_LoginRequest;
import com.galveto.maitian.http.net.FX_RegisterAndUpdatePwdRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 注册页面
 */
public class FX_RegisterActivity extends HFBaseActivity implements
		View.OnClickListener {
	MyPerference mp = null;
	private EditText reg_act_user_phone, reg_act_user_pwd, reg_vcode,
			reg_yao_qing_ma;
	/**
	 * Countdown for the send-code button. It is created in initView, handed to CodeImageHandler
	 * with the button when a code is requested, and cancelled in onDestroy.
	 */
	private TimeCount time;
	private Button btn_sendvcode, btn_register;
	/**
	 * Agreement checkbox state, toggled by taps on img_agreement. It starts false, so registration
	 * is refused until the user ticks the box.
	 */
	private boolean isAgree = false;
	private ImageView img_agreement;
	private TextView agreementTv;
	private EditText etImgVcode;
	private ImageView ivImgVcode;
	private TextView tvChangeGroup;
	private CodeImageHandler codeImageHandler = new CodeImageHandler();
	/**
	 * Epoch time in seconds, not milliseconds, of the fifth failed registration. It is saved under
	 * "startTime" for the fifteen-minute check in onClick.
	 */
	private long startTime = 0;
	/**
	 * Number of failed registration responses for this activity instance. Only the value 5 is ever
	 * written to preferences, and that is the value the lockout check compares against.
	 */
	private int falseType = 0;
	private SyncHouseDemondHandler syncHouseDemondHandler;

	@Override
	public void initView() {
		syncHouseDemondHandler = new SyncHouseDemondHandler(context);
		mp = new MyPerference(context);
		initNavigationBar(getString(R.string.tit_user_register));

		// Opening the login screen also finishes this one, so it is not left on the back stack.
		getRightTvLin(getString(R.string.tv_login))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(FX_RegisterActivity.this,
								FX_LoginActivity.class); // 登陆界面
						startActivity(it);
						finish();
					}

				});

		getRightTvLin().setTextColor(getResCoclor(R.color.tab_red));
		// The countdown lasts 89200 ms with a 100 ms tick, and onTick turns the remaining time
		// into a whole-second label.
		time = new TimeCount(89200, 100);
		reg_yao_qing_ma = (EditText) findViewById(R.id.reg_yao_qing_ma); // 邀请码
		reg_act_user_phone = (EditText) findViewById(R.id.reg_act_user_phone); // 用户的电话号码
		reg_act_user_pwd = (EditText) findViewById(R.id.reg_act_user_pwd); // 登陆的密码
		reg_vcode = (EditText) findViewById(R.id.reg_vcode); // 验证码
		btn_sendvcode = (Button) findViewById(R.id.btn_sendvcode);
		btn_register = (Button) findViewById(R.id.btn_register);
		img_agreement = (ImageView) findViewById(R.id.img_agreement);
		agreementTv = (TextView) findViewById(R.id.tv_agreement);
		etImgVcode = (EditText) findViewById(R.id.et_img_vcode);
		ivImgVcode = (ImageView) findViewById(R.id.iv_img_vcode);
		tvChangeGroup = (TextView) findViewById(R.id.tv_change_group);
		// Watchers with flag 1 update both buttons, while the SMS-code field's watcher (flag 2)
		// updates only the register button.
		reg_act_user_pwd.addTextChangedListener(new TextChange(1));
		reg_act_user_phone.addTextChangedListener(new TextChange(1));
		etImgVcode.addTextChangedListener(new TextChange(1));
		reg_vcode.addTextChangedListener(new TextChange(2));
		btn_sendvcode.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		img_agreement.setOnClickListener(this);
		tvChangeGroup.setOnClickListener(this);
		iv_see_pwd = (ImageView) findViewById(R.id.iv_see_pwd);
		// The tag holds the current visibility as a Boolean, starting hidden, and the click
		// listener reads and flips it.
		iv_see_pwd.setTag(false);
		iv_see_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//切换文字是可视还是不可视
				if ((Boolean) iv_see_pwd.getTag()) {
					iv_see_pwd.setImageResource(R.drawable.pwd_disvisible);
					iv_see_pwd.setTag(false);
					reg_act_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// The trimmed length is never longer than the text, so the cursor index stays
					// in range when it moves to the end after the transformation changes.
					reg_act_user_pwd.setSelection(reg_act_user_pwd.getText()
							.toString().trim().length());
				} else {
					iv_see_pwd.setImageResource(R.drawable.pwd_visible);
					iv_see_pwd.setTag(true);
					reg_act_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					reg_act_user_pwd.setSelection(reg_act_user_pwd.getText()
							.toString().trim().length());
				}
			}
		});
		// Both buttons stay disabled until the TextChange watchers see enough input.
		btn_sendvcode.setEnabled(false);
		btn_register.setEnabled(false);
		setAgreementContent();

		// The handler first receives this activity, the argument "1" and the target image view,
		// and then requests the first captcha image.
		codeImageHandler.startWork(this, "1", ivImgVcode);
		codeImageHandler.getAuthCodeImage();
	}

	/**
	 * 设置用户协议和隐私政策的可点击文字
	 */
	private void setAgreementContent() {
		// Span for the user agreement. It opens FX_UserGuideActivity without a targetUrl extra,
		// using request code 111.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.tab_red_80));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(FX_RegisterActivity.this,
						FX_UserGuideActivity.class);
				startActivityForResult(intent, 111);
			}
		};

		// Span for the privacy policy. It opens the same guide activity, but passes the policy
		// page path as "targetUrl".
		ClickableSpan clickableSpanSafty = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.tab_red_80));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(FX_RegisterActivity.this,
						FX_UserGuideActivity.class);
				intent.putExtra("targetUrl",
						"banners/privacyPolicyInfo.html");
				startActivityForResult(intent, 111);
			}
		};

		// The text is four strings appended in order, and every span offset comes from the lengths
		// of those strings joined together.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		String agreementPre = getString(R.string.tv_see_and_agree);
		String agreementPre2 = getString(R.string.tv_user_agreement);
		String mTvUolloctionText = getString(R.string.text_ji);
		String mTvUolloctionTextSafty = getString(R.string.tv_user_agreement_1);
		sb.append(agreementPre);
		sb.append(agreementPre2);
		sb.append(mTvUolloctionText);
		sb.append(mTvUolloctionTextSafty);
		// 添加点击事件并设置文字颜色
		sb.setSpan(clickableSpan, agreementPre.length(),
				(agreementPre + agreementPre2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(clickableSpanSafty,
				(agreementPre + agreementPre2 + mTvUolloctionText).length(), sb.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The underlines cover each clickable range minus its first and last character. For
		// example, if the prefix is 5 characters and the agreement text is 6, the click span is
		// [5,11) and the underline is [6,10).
		sb.setSpan(new UnderlineSpan(), agreementPre.length() + 1,
				(agreementPre + agreementPre2).length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new UnderlineSpan(),
				(agreementPre + agreementPre2 + mTvUolloctionText).length() + 1,
				sb.toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreementTv.setText(sb);
		// 开始响应点击事件
		agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		// The three fields are read and trimmed once, before the switch, and every branch uses
		// these values.
		String mobile = reg_act_user_phone.getText().toString().trim();
		String pwd = reg_act_user_pwd.getText().toString().trim();
		String vcode = reg_vcode.getText().toString().trim();

		switch (v.getId()) {
		// Checks run in a fixed order, and the first failure shows its own toast and returns
		// without sending anything.
		case R.id.btn_register:
			if (StringUtils.isEmpty(mobile)) {
				showToast(getString(R.string.tv_phone_is_null));
				return;
			}
			if (!PatternStringUtirl.isMobileNum(mobile)) {
				showToast(getString(R.string.tv_isnot_phone));
				return;
			}
			if (StringUtils.isEmpty(pwd)) {
				showToast(getString(R.string.tv_pwd_is_null));
				return;
			}
			if (!SystemUtils.isLetterDigit(pwd)) {
				showToast(getString(R.string.pwd_instruction_tip));
				return;
			}
			if (StringUtils.isEmpty(vcode)) {
				showToast(getString(R.string.tv_vcode_is_null));
				return;
			} else if (vcode.length() < 4) {
				showToast(getString(R.string.tv_isnot_vcode));
				return;
			}
			if (TextUtils.isEmpty(etImgVcode.getText().toString())) {
				showToast(getString(R.string.tv_image_code_is_null));
				return;
			}
			// The agreement is checked only after all fields pass, so the agreement toast appears
			// only once the input is valid.
			if (isAgree) {
				if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
					return;
				}
				// Registration is blocked while the stored failure count is exactly 5 and at most
				// 900 seconds have passed. With startTime 1000 it is still blocked at 1600, since
				// 600 is at most 900, and allowed again at 1901, since 901 is over the limit.
				if (MyPerference.getInstance(context).getInt("falseType", 0) == 5) {
					long time = System.currentTimeMillis() / 1000
							- MyPerference.getInstance(context).getLong(
									"startTime", 0);
					if (time <= 15 * 60) {
						showToast(getString(R.string.tv_user_cuowuwuci));
						return;
					}
				}

				// The invitation code is sent as an empty string when the field is blank after
				// trimming.
				String yaoQingMa = TextUtils.isEmpty(reg_yao_qing_ma.getText().toString().trim()) ? "" : reg_yao_qing_ma.getText().toString().trim();
				toRegister(new FX_RegisterAndUpdatePwdRequest(mobile, pwd,
						vcode, "", yaoQingMa));
			} else {
				showToast(getString(R.string.tv_user_xieyi));
			}
			break;
		// Sending a code needs at least 11 phone characters, a password of at least 8 characters
		// and a non-empty image captcha, but not the agreement tick.
		case R.id.btn_sendvcode:
			if (StringUtils.isEmpty(mobile)) {
				showToast(getString(R.string.tv_phone_is_null));
				return;
			} else if (mobile.length() < 11) {
				showToast(getString(R.string.tv_phone_isnot_right));
				return;
			}
			if (!PatternStringUtirl.isMobileNum(mobile)) {
				showToast(getString(R.string.tv_isnot_phone));
				return;
			}
			if (!StringUtils.isEmpty(reg_act_user_pwd.getText().toString()
					.trim())) {
				if (reg_act_user_pwd.getText().toString().trim().length() < 8) {
					showToast(getString(R.string.tv_pwd_rule));
					return;
				}
			} else {
				showToast(getString(R.string.tv_pwd_is_null));
				return;
			}
			if (TextUtils.isEmpty(etImgVcode.getText().toString())) {
				showToast(getString(R.string.tv_image_code_is_null));
				return;
			}
			if (!MyNetUtils.isConnected(context, 0)) {
				showToast(R.string.load_server_failure);
				return;
			}
			// The button is greyed out and disabled before the request, so further taps cannot
			// send another one while it is pending.
			if (btn_sendvcode != null) {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
				btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
				btn_sendvcode.setEnabled(false);
			}
			// The phone and captcha fields, the timer and the button are passed along, with the
			// same "1" argument given to startWork.
			if (codeImageHandler != null) {
				codeImageHandler.postAuthCodeImage(reg_act_user_phone,
						etImgVcode, time, btn_sendvcode, "1");
			}

			break;
		case R.id.img_agreement:
			// Each tap flips the agreement state and swaps the checkbox image to match.
			if (isAgree) {
				isAgree = false;
				img_agreement.setImageResource(R.drawable.img_not_agreement);
			} else {
				if (!isAgree) {
					isAgree = true;
					img_agreement.setImageResource(R.drawable.img_agreement);
				}
			}
			break;
		// Tapping the change link asks the handler for a fresh captcha image.
		case R.id.tv_change_group:
			if (codeImageHandler != null) {
				codeImageHandler.getAuthCodeImage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only calls the base class; the results of the guide pages opened with request code 111 are
	 * not used here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from updating the button after the
		// activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Each watcher checks all four fields again on every change, so the button states never depend
	 * on which field was edited.
	 */
	public class TextChange implements TextWatcher {
		private int flags = 0;
		public TextChange(int flags) {
			this.flags = flags;
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,	int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			// The thresholds mean at least 11 phone characters, at least 8 password characters and
			// at least 4 for each code field.
			int isPhoneOk = 0;
			if (reg_act_user_phone.getText().length() > 10){
				isPhoneOk = 1;
			}

			int isPwdOk = 0;
			if (reg_act_user_pwd.getText().length() > 7) {
				isPwdOk = 1;
			}

			int isVCodeOk = 0;
			if (reg_vcode.getText().length() > 3) {
				isVCodeOk = 1;
			}
			int isEtImgVcode = 0;
			if(etImgVcode.getText().length() > 3){
				isEtImgVcode = 1;
			}

			// With flag 1, the send-code button needs phone, password and image captcha. Each flag
			// is 0 or 1, so the bitwise AND is non-zero only when all of them are 1.
			if(flags == 1) {
				if ((isPhoneOk & isPwdOk & isEtImgVcode) != 0) {
					btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
					btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
					btn_sendvcode.setEnabled(true);
				} else {
					btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
					btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
					btn_sendvcode.setEnabled(false);
				}
			}
			// The register button needs all four conditions, including the SMS code.
			if((isPhoneOk & isPwdOk & isVCodeOk&isEtImgVcode)!=0){
				btn_register.setBackgroundResource(R.drawable.btn_red_selector);
				btn_register.setEnabled(true);
			}else {
				btn_register.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				btn_register.setEnabled(false);
			}
		}
	}

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Countdown that shows the remaining seconds on the send-code button and restores the
		 * buttons when time runs out.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is relabelled and enabled, and the button states
			// are then worked out again from the current field lengths.
			btn_sendvcode.setText(R.string.get_again);
			btn_sendvcode.setEnabled(true);
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
			btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
			boolean isPhone = false;
			if (reg_act_user_phone.getText().length() > 10) {
				isPhone = true;
			}
			boolean isPwd = false;
			if (reg_act_user_pwd.getText().length() > 5) {
				isPwd = true;
			}
			boolean isVCode = false;
			if (reg_vcode.getText().length() > 3) {
				isVCode = true;
			}
			if (isPhone & isPwd) {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
				btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
				btn_sendvcode.setEnabled(true);
			} else {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
				btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
				btn_sendvcode.setEnabled(false);
			}
			if(isPhone & isPwd& isVCode){
				btn_register.setBackgroundResource(R.drawable.btn_red_selector);
				btn_register.setEnabled(true);
			}else {
				btn_register.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				btn_register.setEnabled(false);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
			btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
			btn_sendvcode.setEnabled(false);
			// Adding 800 ms before the integer division rounds up any remainder of 0.2 s or more.
			// For example, 89200 shows "90s", 88300 shows "89s" and 200 shows "1s".
			btn_sendvcode.setText(((millisUntilFinished + 800) / 1000) + "s");
		}
	}

	/**
	 * Posts the registration request, with a loading view shown from onStart until onFailure or
	 * onFinish hides it.
	 */
	public void toRegister(final FX_RegisterAndUpdatePwdRequest request) {
		APIClient.toRegister_FX(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] arg2, Throwable arg3) {
				hideLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				try {
					Gson gson = new Gson();
					FX_GRZXLoginAndRegisterResponse response = gson
							.fromJson(new String(data),
									FX_GRZXLoginAndRegisterResponse.class);
					// On success, the stored lockout values are reset to 0 and a login starts with
					// the same phone and password.
					if (response.isSuccess()) {
						showToast(getString(R.string.tv_register_success));
						// 注册成功后将startTime=0,falseType=0;
						MyPerference.getInstance(context)
								.saveLong("startTime", 0);
						MyPerference.getInstance(context).saveInt("falseType",
								0);
						// The login request is built with the password first, then the mobile
						// number, then the current city code and value.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								FX_LoginRequest loginRequest = new FX_LoginRequest(
										request.getPwd(),
										request.getMobile(),
										Constants.CITY_CODE_CURRENT,
										Constants.CITY_VALUE_CURRENT);
								toLogin_FX(loginRequest);
							}

						});

					} else {
						showToast(response.getStatusDes());
						// Each failed response adds one to the counter. Only when it reaches
						// exactly 5 are the time and count saved, which starts the fifteen-minute
						// block in onClick.
						falseType++;
						if (falseType == 5) {
							startTime = System.currentTimeMillis() / 1000;
							MyPerference.getInstance(context).saveLong(
									"startTime", startTime);
							MyPerference.getInstance(context).saveInt(
									"falseType", falseType);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Logs in with the credentials just registered, then uses the returned IM id and token to sign
	 * into NetEase IM before saving the session.
	 */
	public void toLogin_FX(final FX_LoginRequest request) {
		APIClient.toLogin_FX(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,	Throwable arg3) {
				hideLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String str) {
				try {

					Gson gson = new Gson();
					final FX_GRZXLoginAndRegisterResponse response = gson
							.fromJson(str,
									FX_GRZXLoginAndRegisterResponse.class);

					if (response.isSuccess()) {
						// All three callbacks switch back to the UI thread before touching views
						// or hiding the loading view.
						NimUserHelper.getInstance().loginNim(
								response.getData().getNimId(),
								response.getData().getNimToken(),
								new RequestCallback<LoginInfo>() {

									@Override
									public void onSuccess(LoginInfo param) {
										FX_RegisterActivity.this.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												try {
													hideLoadingView();
													// The profile is saved with the login role "user"
													// before the demand sync and the navigation message.
													MyPerference.setUserInfoSave(
															response.getData()
																	.getID(),
															request.getMobile(),
															request.getPwd(),
															response.getData()
																	.getSex(),
															"user",
															response.getData()
																	.getNimId(),
															response.getData()
																	.getNimToken(),
															response.getData()
																	.getInviter(),
															response.getData()
																	.getNiceName(),
															response.getData().getHeadImage());

													syncHouseDemondHandler.syncMyFindHouseDemond();
													Constants.SUBMITCOUNT = false;
													MobclickAgent.onProfileSignIn("android_"+ response.getData().getID());
													Constants.WHO_LOGIN2 = "user";
													Constants.SUBMITCOUNT = false;
													// Only this path sends the message that opens
													// MainActivity.
													FX_RegisterActivity.this.handler.sendEmptyMessage(1);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});

									}

									@Override
									public void onFailed(final int code) {
										FX_RegisterActivity.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														hideLoadingView();
														// Code 422 gets the account-disabled toast, and any
														// other failure code gets the wrong-credentials
														// toast.
														if(code==422){
															showToast(getString(R.string.tip_account_disabled_contact_admin));
														}else {
															showToast(getString(R.string.tip_incorrect_user_name_or_password));
														}
													}
												});
									}

									@Override
									public void onException(
											Throwable arg0) {
										FX_RegisterActivity.this.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														hideLoadingView();
													}
												});
									}
								});

					} else {
						// A login response marked unsuccessful only hides the loading view, with
						// no toast and no navigation.
						hideLoadingView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Every message, whatever its what value, opens MainActivity with the extra "flags" set to 4
	 * and finishes this activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent2 = new Intent(FX_RegisterActivity.this, MainActivity.class);
			intent2.putExtra("flags", 4);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
			// task, so the user lands on it.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			FX_RegisterActivity.this.finish();
		};
	};

	/**
	 * Password visibility toggle. Its tag holds a Boolean visibility flag, which is set in
	 * initView before the listener can read it.
	 */
	ImageView iv_see_pwd;

	/**
	 * Supplies the layout resource that the base activity inflates for this screen.
	 */
	@Override
	public int layoutResID() {
		return R.layout.activity_register;
	}

}
