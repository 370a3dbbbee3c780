/*
 * Runs a password-recovery screen where the user enters a phone number, requests a verification
 * code, then submits it; a confirmed check opens FX_ReSetPwdActivity carrying the phone and code.
 * initView wires the views and two TextChange watchers that enable or disable the buttons as field
 * lengths change, and onClick validates input before calling getVcode or checkVcode through
 * APIClient. The counting flag is shared: getVcode sets it and starts a 90-second TimeCount whose
 * onFinish clears it, and while it is set the phone watcher leaves the send button to the timer. A
 * reply counts as accepted only when isSuccess is true and the data code is "1".
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetVCodeRequest;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 找回密码
 *
 */
public class FindPwdActivity extends HFBaseActivity implements View.OnClickListener{
	private TimeCount time;
	private boolean counting;//倒计时中
	private Button btn_findpwd_next;//下一步
	private Button btn_send_vcode;//验证码
	private EditText et_findpwd_actphone;//手机号
	private EditText et_findpwd_vcode;//验证码
	
	@Override
	public int layoutResID() {
		return R.layout.activity_findpwd;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_findpwd));
		// 90000 ms total with 1000 ms ticks gives a 90-second countdown; onTick shows whole
		// seconds, so 89500 ms left displays "89s".
		time = new TimeCount(90000, 1000);//构造CountDownTimer对象
		// The right-hand label goes back to login simply by finishing this activity.
		getRightTvLin(getString(R.string.tv_login)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			finish();
			}
		});
		getRightTvLin().setTextColor(getResCoclor(R.color.tab_red));
		btn_findpwd_next = (Button) findViewById(R.id.btn_findpwd_next);
		et_findpwd_actphone = (EditText) findViewById(R.id.et_findpwd_actphone);
		et_findpwd_vcode = (EditText) findViewById(R.id.et_findpwd_vcode);
		btn_send_vcode = (Button) findViewById(R.id.btn_send_vcode);
		btn_findpwd_next.setOnClickListener(this);
		btn_send_vcode.setOnClickListener(this);
		// The flag tells the shared watcher class which field changed; only flag 1 may touch the
		// send button.
		et_findpwd_actphone.addTextChangedListener(new TextChange(1));
		et_findpwd_vcode.addTextChangedListener(new TextChange(2));
	}

	@Override
	public void onClick(View v) {
		String phone = et_findpwd_actphone.getText().toString();
		switch (v.getId()) {
		case R.id.btn_send_vcode://获取验证码
			if(StringUtils.isEmpty(phone)){
				showToast(getString(R.string.tv_phone_is_null));
				return;
			}
			if(!PatternStringUtirl.isMobileNum(phone)){
				showToast(getString(R.string.tv_isnot_phone));
				return;
			}
			getVcode(new GetVCodeRequest("2", phone));
			break;
		case R.id.btn_findpwd_next://下一步
			// Rereads the field instead of using phone, but both hold the same text at this point.
			if(StringUtils.isEmpty(et_findpwd_actphone.getText().toString())){
				showToast(getString(R.string.tv_phone_is_null));
				return;
			}
			if(!PatternStringUtirl.isMobileNum(et_findpwd_actphone.getText().toString())){
				showToast(getString(R.string.tv_isnot_phone));
				return;
			}
			// The length is checked on the trimmed text, and the trimmed text is sent.
			if(et_findpwd_vcode.getText().toString().trim().length()<4){
				showToast(getString(R.string.tv_isnot_vcode));
				return;
			}
			// The same "2" used when requesting the code is sent again here along with the trimmed
			// code and the phone read at the top of onClick.
			checkVcode(new GetVCodeRequest(et_findpwd_vcode.getText().toString().trim(),"2",phone));
			break;
		default:
			break;
		}
	}
	/**
	 * 获取验证码
	 */
	public void getVcode(final GetVCodeRequest request){
		APIClient.getVcode(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				// A body that cannot be parsed, or a missing data field, ends in the catch below
				// and shows a failure message.
				try {
					Log.i("tlj",	responseString);
					Gson gson = new Gson();
					LoginAndRegisterResponse response = gson	.fromJson(responseString,LoginAndRegisterResponse.class);
					// Two levels of outcome: a failed envelope shows its message, while a
					// successful envelope still needs data code "1".
					if(response.isSuccess()){
						if(response.getData().getCode().equals("1")){
							showToast(getString(R.string.tv_vcode_getsuccess));
							// Set before the timer starts so the phone watcher stops overriding
							// the button's countdown look.
							counting = true;
							time.start();// 开始计时
						}else{
							showToast(response.getData().getMsg());
						}
					}else{
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					showToast(R.string.load_server_failure);
				}
			}

			// A network failure shows nothing; only onFinish runs, which hides the loading view.
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			}
		});
	}
	/**
	 * 校验验证码
	 */
	public void checkVcode(final GetVCodeRequest request){
		APIClient.checkCode(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				try {
					Log.i("tlj",	responseString);
					Gson gson = new Gson();
					LoginAndRegisterResponse response = gson	.fromJson(responseString,LoginAndRegisterResponse.class);
					if(response.isSuccess()){
						if(response.getData().getCode().equals("1")){
							// Phone and code come from the request that was sent, so edits made to
							// the fields after submitting do not change what is passed on.
							Intent intent=new Intent(FindPwdActivity.this, FX_ReSetPwdActivity.class);
							intent.putExtra("phone", request.getMobile());
							intent.putExtra("vcode", request.getCode());
							startActivity(intent);
						}else{
							showToast(response.getData().getMsg());
						}
					}else{
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					showToast(R.string.load_server_failure);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from reaching the button after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Re-enables the send button regardless of what the phone field now holds.
			counting = false;
			btn_send_vcode.setText("重新获取");
			btn_send_vcode.setEnabled(true);
			btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_w);
			btn_send_vcode.setTextColor(getResCoclor(R.color.black_60));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_g);
			btn_send_vcode.setTextColor(getResCoclor(R.color.white_90));
			btn_send_vcode.setEnabled(false);
			btn_send_vcode.setText(millisUntilFinished / 1000 + "s");
		}
	}
	
	public class TextChange implements TextWatcher {
		private int flags=0;
		public TextChange(int flags) {this.flags=flags;}
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Length above 10 means at least 11 characters for the phone and above 3 means at
			// least 4 for the code; these count raw text, while onClick trims the code, so "123 "
			// enables the next button yet onClick rejects it as only 3 characters.
			boolean Sign1 = et_findpwd_actphone.getText().length() > 10 ? true: false;
			boolean Sign2 = et_findpwd_vcode.getText().length() > 3 ? true :false;
			// The phone field (flag 1) also updates the send button unless the countdown is
			// running; the next button is re-evaluated whenever either field changes.
			if(flags==1&&!counting){
				if (Sign1) {
					btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_w);
					btn_send_vcode.setTextColor(getResCoclor(R.color.black_60));
					btn_send_vcode.setEnabled(true);
				} else {
					btn_send_vcode.setBackgroundResource(R.drawable.img_time_tick_g);
					btn_send_vcode.setTextColor(getResCoclor(R.color.white_90));
					btn_send_vcode.setEnabled(false);
				}
			}
				// Non-short-circuit & on two booleans gives the same result as &&; both fields
				// must pass for the next button to enable.
				if (Sign1&Sign2) {
					btn_findpwd_next.setBackgroundResource(R.drawable.btn_red_selector);
					btn_findpwd_next.setEnabled(true);
				} else {
					btn_findpwd_next.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					btn_findpwd_next.setEnabled(false);
				}
		}
	}
}
