/*
 * Drives a password-recovery screen in one of two modes, picked from the "login_user_type" extra:
 * 0 for a phone number checked with an image captcha and an SMS code, any other value for a broker
 * number with a code only. initView binds the views, sets the hint and icon for the mode, attaches
 * watchers and loads the first captcha. onClick checks the inputs in a fixed order and then
 * requests a code or verifies one. A confirmed code opens FX_ReSetPwdActivity. The countdown timer
 * is shared: it goes to CodeImageHandler in phone mode and is started here after a broker code is
 * sent.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_FindPwdResponse;
import com.galveto.maitian.http.net.FX_GRZXFindPwdRequest;
import com.galveto.maitian.http.net.GetVCodeByBrokerRequest;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class FX_FindPwdActivity extends HFBaseActivity implements
		View.OnClickListener {
	/**
	 * Countdown that drives the send-code button label; onDestroy cancels it.
	 */
	private TimeCount time;
	private Button btn_findpwd_next;
	private EditText et_findpwd_actphone, et_findpwd_vcode, etImgVcode;
	private ImageView ivImgVcode;
	private Button btn_send_vcode;
	private TextView tv_broker_tip;
	private TextView tvChangeGroup;
	ImageView username_iv, pwd_iv;
	/**
	 * 0 selects phone mode; every other value is treated as broker mode throughout the class.
	 */
	int login_type = 0;
	/**
	 * Built at field initialisation so it already exists when initView calls startWork and
	 * getAuthCodeImage.
	 */
	private CodeImageHandler codeImageHandler = new CodeImageHandler();

	@Override
	public int layoutResID() {
		return R.layout.activity_findpwd;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_findpwd));
		App.getInstance().addDestoryActivity(FX_FindPwdActivity.this,
				"FX_FindPwdActivity");
		login_type = getIntent().getIntExtra("login_user_type", 0);
		// 89200 ms with 100 ms ticks; onTick rounds (ms + 800) / 1000, so the first label reads
		// 90s, because 89200 + 800 = 90000.
		time = new TimeCount(89200l, 100l);
		btn_findpwd_next = (Button) findViewById(R.id.btn_findpwd_next);
		et_findpwd_actphone = (EditText) findViewById(R.id.et_findpwd_actphone);
		et_findpwd_vcode = (EditText) findViewById(R.id.et_findpwd_vcode);
		btn_send_vcode = (Button) findViewById(R.id.btn_send_vcode);
		tv_broker_tip = (TextView) findViewById(R.id.tv_broker_tip);
		username_iv = (ImageView) findViewById(R.id.username_iv);
		etImgVcode = (EditText) findViewById(R.id.et_img_vcode);
		ivImgVcode = (ImageView) findViewById(R.id.iv_img_vcode);
		tvChangeGroup = (TextView) findViewById(R.id.tv_change_group);
		// Only the hint, icon and broker tip differ by mode here; the validation differences live
		// in onClick and TextChange.
		if (login_type == 0) {
			username_iv.setImageResource(R.drawable.img_phone_num);
			et_findpwd_actphone.setHint(R.string.hint_account_phone);
			tv_broker_tip.setVisibility(View.GONE);
		} else {
			username_iv.setImageResource(R.drawable.forget_pwd_consultor);
			et_findpwd_actphone.setHint(R.string.hint_account_broker_no);
			tv_broker_tip.setVisibility(View.VISIBLE);
		}
		btn_findpwd_next.setOnClickListener(this);
		btn_send_vcode.setOnClickListener(this);
		tvChangeGroup.setOnClickListener(this);
		// Flag 1 watchers re-evaluate only the send-code button and flag 2 only the next button,
		// so editing the phone field never updates the next button's state.
		et_findpwd_actphone.addTextChangedListener(new TextChange(1));
		etImgVcode.addTextChangedListener(new TextChange(1));
		et_findpwd_vcode.addTextChangedListener(new TextChange(2));
		// startWork binds the handler to this activity and image view before getAuthCodeImage
		// fetches the first picture.
		codeImageHandler.startWork(this, "2", ivImgVcode);
		codeImageHandler.getAuthCodeImage();
	}

	@Override
	public void onClick(View v) {
		// Both fields are read once per click and shared by every branch below.
		String user = et_findpwd_actphone.getText().toString();
		String strImgVcode = etImgVcode.getText().toString();
		switch (v.getId()) {
		// Checks run in order and the first failure shows its toast and stops. On success the
		// button is greyed and disabled before the request, so a second tap cannot send again
		// until the timer or a failure handler re-enables it.
		case R.id.btn_send_vcode:
			if (login_type == 0) {
				if (StringUtils.isEmpty(user)) {
					showToast(getString(R.string.tv_phone_is_null));
				} else if (!PatternStringUtirl.isMobileNum(user)) {
					showToast(getString(R.string.tv_isnot_phone));
				} else if (StringUtils.isEmpty(strImgVcode)) {
					showToast(getString(R.string.tv_image_code_is_null));
				} else if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
				} else {
					if (null != btn_send_vcode) {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_g);
						btn_send_vcode.setTextColor(getResCoclor(R.color.white_90));
						btn_send_vcode.setEnabled(false);
					}
					if (codeImageHandler != null) {
						// Phone mode hands the phone and captcha fields, the timer and the button
						// to the handler, which performs the send.
						codeImageHandler.postAuthCodeImage(et_findpwd_actphone,
								etImgVcode, time, btn_send_vcode, "2");
					}
				}
			} else {
				if (StringUtils.isEmpty(user)) {
					showToast(getString(R.string.tv_broker_no_is_null));
				} else if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
				} else {
					if (null != btn_send_vcode) {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_g);
						btn_send_vcode.setTextColor(getResCoclor(R.color.white_90));
						btn_send_vcode.setEnabled(false);
					}
					// Broker mode needs no captcha and sends only the broker number.
					getVcodeByBroker(new GetVCodeByBrokerRequest(user));
				}
			}
			break;
		case R.id.btn_findpwd_next:
			if (login_type == 0) {
				if (StringUtils.isEmpty(user)) {
					showToast(getString(R.string.tv_phone_is_null));
				} else if (!PatternStringUtirl.isMobileNum(user)) {
					showToast(getString(R.string.tv_isnot_phone));
				} else if (StringUtils.isEmpty(strImgVcode)) {
					showToast(getString(R.string.tv_image_code_is_null));
				} else if (et_findpwd_vcode.getText().toString().trim()
						.length() < 4) {
					showToast(getString(R.string.tv_isnot_vcode));
				} else if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
				} else {
					checkVcode(new FX_GRZXFindPwdRequest(user, 2, et_findpwd_vcode
							.getText().toString()));
				}

			} else {
				if (StringUtils.isEmpty(user)) {
					showToast(getString(R.string.tv_broker_no_is_null));
				} else if (et_findpwd_vcode.getText().toString().trim()
						.length() < 4) {
					showToast(getString(R.string.tv_isnot_vcode));
				} else if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
				} else {
					checkBrokerVcode(new GetVCodeByBrokerRequest(user,
							et_findpwd_vcode.getText().toString()));
				}
			}
			break;
		case R.id.tv_change_group:
			if (codeImageHandler != null) {
				// Fetches a fresh captcha image on demand, e.g. when the current one is
				// unreadable.
				codeImageHandler.getAuthCodeImage();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks from touching the button once the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/** refresh send vcode button color */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// execute at interval, millisInFuture finish
		}

		@Override
		public void onFinish() {
			btn_send_vcode.setText(R.string.get_again);
			// go back to when starting btn color
			btn_send_vcode.setEnabled(true);
			btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_w);
			btn_send_vcode.setTextColor(getResCoclor(R.color.black_60));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_g);
			btn_send_vcode.setTextColor(getResCoclor(R.color.white_90));
			btn_send_vcode.setEnabled(false);
			// Example: 1199 ms left gives 1999 / 1000 = 1, shown as "1s"; below 200 ms the label
			// becomes "0s".
			btn_send_vcode.setText((millisUntilFinished + 800) / 1000 + "s");
		}
	}

	/**
	 * Requests a code for a broker number; the loading view spans onStart to onFinish whatever the
	 * outcome.
	 */
	public void getVcodeByBroker(GetVCodeByBrokerRequest request) {
		APIClient.getVcodeByBroker(request, new TextHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A network failure only restores the button so the user can retry; no toast is
				// shown.
				if (null != btn_send_vcode) {
					btn_send_vcode.setEnabled(true);
					btn_send_vcode
							.setBackgroundResource(R.drawable.img_time_tick_w);
					btn_send_vcode.setTextColor(getResCoclor(R.color.black_60));
				}
			};

			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			};

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					Gson gson = new Gson();
					LoginAndRegisterResponse response = gson.fromJson(arg2,
							LoginAndRegisterResponse.class);
					// Success needs both the envelope flag and a data code of "1"; only then does
					// the countdown start. Any other result shows the server's message, at
					// whichever level it failed.
					if (response.isSuccess()) {
						if (response.getData().getCode().equals("1")) {
							showToast(getString(R.string.tv_vcode_getsuccess));
							time.start();
						} else {
							showToast(response.getData().getMsg());
						}

					} else {
						showToast(response.getMessage());
					}

				} catch (Exception e) {
					// Parse errors are only logged; onFinish still hides the loading view.
					e.printStackTrace();
				}
			}
		});
	}
	
	/** validation authentication code */
	public void checkVcode(final FX_GRZXFindPwdRequest request) {
		APIClient.checkCode_FX(request, new TextHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
			
			// A failure shows a toast. onFinish still hides the loading view.
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				showToast(R.string.load_server_failure);
			};
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					Gson gson = new Gson();
					FX_FindPwdResponse response = gson.fromJson(arg2,
							FX_FindPwdResponse.class);
					if (response.isSuccess()) {
						Intent intent = new Intent(FX_FindPwdActivity.this,
								FX_ReSetPwdActivity.class);
						intent.putExtra("phone", request.getMobile());
						intent.putExtra("vcode", request.getAuthCode());
						startActivity(intent);
					} else {
						// The server's status description is shown as given when verification
						// fails.
						showToast(response.getStatusDes());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A malformed response is reported the same way as a network failure.
					showToast(R.string.load_server_failure);
				}
			};
		});
	}
	
	/** validation authentication code */
	public void checkBrokerVcode(final GetVCodeByBrokerRequest request) {
		APIClient.checkBrokerCode(request, new TextHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
			
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				showToast(R.string.load_server_failure);
			};
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					Gson gson = new Gson();
					LoginAndRegisterResponse response = gson.fromJson(arg2,
							LoginAndRegisterResponse.class);
					if (response.isSuccess()) {
						// As in getVcodeByBroker, a data code of "1" inside a successful envelope
						// is the only accepted result.
						if (response.getData().getCode().equals("1")) {
							Intent intent = new Intent(FX_FindPwdActivity.this,
									FX_ReSetPwdActivity.class);
							intent.putExtra("phone", request.getPerindustryNo());
							intent.putExtra("login_user_type", 1);
							startActivity(intent);
						} else {
							showToast(response.getData().getMsg());
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.load_server_failure);
				}
			};
		});
	}

	/**
	 * Shared watcher whose flag picks which button it updates; it reads all three fields on every
	 * change, not only the field it is attached to.
	 */
	public class TextChange implements TextWatcher {
		private int flags = 0;

		public TextChange(int flag) {
			this.flags = flag;

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Thresholds: phone needs 11 or more characters, the SMS code and the captcha each
			// need 4 or more, and phoneStatus only needs the field to be non-empty.
			boolean phone = et_findpwd_actphone.getText().length() > 10 ? true
					: false;
			boolean vcode = et_findpwd_vcode.getText().length() > 3 ? true
					: false;
			boolean phoneStatus = et_findpwd_actphone.getText().length() > 0 ? true
					: false;
			boolean vcodeStatus = etImgVcode.getText().length() > 3 ? true : false;
			// Send-code button: phone mode needs an 11-character number and a 4-character captcha,
			// while broker mode enables it for any non-empty number.
			if (flags == 1) {
				if (login_type == 0) {
					if (phone && vcodeStatus) {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_w);
						btn_send_vcode
								.setTextColor(getResCoclor(R.color.black_60));
						btn_send_vcode.setEnabled(true);
					} else {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_g);
						btn_send_vcode
								.setTextColor(getResCoclor(R.color.white_90));
						btn_send_vcode.setEnabled(false);
					}
				} else {
					if (phoneStatus) {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_w);
						btn_send_vcode
								.setTextColor(getResCoclor(R.color.black_60));
						btn_send_vcode.setEnabled(true);
					} else {
						btn_send_vcode
								.setBackgroundResource(R.drawable.img_time_tick_g);
						btn_send_vcode
								.setTextColor(getResCoclor(R.color.white_90));
						btn_send_vcode.setEnabled(false);
					}
				}

			} else {
				// Next button: phone mode needs the number, the SMS code and the captcha all long
				// enough, while broker mode needs a non-empty number and a 4-character code. The
				// non-short-circuit & gives the same result here because every operand is a plain
				// boolean.
				if (login_type == 0) {
					if (phone & vcode & vcodeStatus) {
						btn_findpwd_next
								.setBackgroundResource(R.drawable.btn_red_selector);
						btn_findpwd_next.setEnabled(true);
					} else {
						btn_findpwd_next
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
						btn_findpwd_next.setEnabled(false);
					}
				} else {
					if (phoneStatus & vcode) {
						btn_findpwd_next
								.setBackgroundResource(R.drawable.btn_red_selector);
						btn_findpwd_next.setEnabled(true);
					} else {
						btn_findpwd_next
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
						btn_findpwd_next.setEnabled(false);
					}
				}

			}
		}
	}
}
