/*
 * Lets a user or a broker set a new password for the phone number passed in the intent, then sends
 * them back to the login screen. initView reads the intent extras, wires a show/hide toggle to the
 * password field and attaches a watcher that enables the submit button only once at least 8
 * characters are typed. On submit, login_type picks the endpoint: toFindPwd for users or
 * toFindPwdByBroker for brokers. On success each path sets Constants.ISUSERRESET, closes the
 * FX_LoginActivity and FX_FindPwdActivity instances, starts a new login screen and finishes this
 * one.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_ChangePwdRequest;
import com.galveto.maitian.http.net.FX_RsSetPwdResponse;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.RegisterAndUpdatePwdByBrokerRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.SystemUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 
 * 重新设置密码
 * 
 */
public class FX_ReSetPwdActivity extends HFBaseActivity {
	private EditText et_act_new_pwd; //新密码
	private Button btn_reset_pwd;
	ImageView iv_see_pwd ;

	/**
	 * Chooses the endpoint and the response format on submit: 0 takes the user path, and any other
	 * value takes the broker path.
	 */
	int login_type=0;//0 用户 1 经纪人
	private String phone ="";
	private String vcode ="";

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_resetpwd));
		login_type = getIntent().getIntExtra("login_user_type", 0);
		phone = getIntent().getStringExtra("phone");
		vcode = getIntent().getStringExtra("vcode");
		et_act_new_pwd = (EditText) findViewById(R.id.et_act_new_pwd);
		btn_reset_pwd = (Button) findViewById(R.id.btn_reset_pwd);
		//查看密码
		iv_see_pwd = (ImageView) findViewById(R.id.iv_see_pwd);
		// The tag holds the visibility state as a Boolean and must be set before the first click,
		// because the click handler unboxes getTag() and would throw on null.
		iv_see_pwd.setTag(false);
		iv_see_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// True means the text is currently shown, so this click masks it again. In both
				// branches the cursor is then placed at the trimmed length, so any trailing spaces
				// stay after it.
				if ((Boolean) iv_see_pwd.getTag()) {
					iv_see_pwd.setImageResource(R.drawable.pwd_disvisible);
					iv_see_pwd.setTag(false);
					// 显示为密码
					et_act_new_pwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					// 设置光标位置
					et_act_new_pwd.setSelection(et_act_new_pwd.getText()
							.toString().trim().length());
				} else {
					iv_see_pwd.setImageResource(R.drawable.pwd_visible);
					iv_see_pwd.setTag(true);
					// 显示为普通文本
					et_act_new_pwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					// 设置光标位置
					et_act_new_pwd.setSelection(et_act_new_pwd.getText()
							.toString().trim().length());
				}
			}
		});

		//密码输入框监听
		et_act_new_pwd.addTextChangedListener(textWatcher);
		//重设密码
		btn_reset_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops before validation or any request when there is no connection.
				if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
					return;
				}
				if(login_type==0){
					String newPwd = et_act_new_pwd.getText().toString().trim();
					// Empty text, or text rejected by SystemUtils.isLetterDigit, only shows the
					// rule hint and sends nothing.
					if (TextUtils.isEmpty(newPwd) || !SystemUtils.isLetterDigit(newPwd)) {
						showToast(R.string.pwd_instruction_tip);
					} else {
						toFindPwd(new FX_ChangePwdRequest(phone, et_act_new_pwd.getText().toString().trim()));
					}
				}else {
					// The broker branch sends the text untrimmed and without the letter/digit
					// check.
					toFindPwdByBroker(new RegisterAndUpdatePwdByBrokerRequest(phone,et_act_new_pwd.getText().toString()));
				}
			}
		});

		// Stays disabled until textWatcher sees a long enough input.
		btn_reset_pwd.setEnabled(false);
	}


    //输入框监听器
	public TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable edt) {
			// The threshold is 8 or more raw characters, spaces included: "1234567" keeps the
			// button gray and "12345678" enables it.
			if (edt.length() > 7) {
				btn_reset_pwd.setBackgroundResource(R.drawable.btn_red_selector);//按钮变红
				btn_reset_pwd.setEnabled(true);
			} else{
				btn_reset_pwd.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				btn_reset_pwd.setEnabled(false);
			}
		}

		public void beforeTextChanged(CharSequence charsequence, int i, int j,int k) {
		}

		public void onTextChanged(CharSequence charsequence, int i, int j,int k) {
		}

	};


	@Override
	public int layoutResID() {
		return R.layout.activity_resetpwd;
	}


	/**
	 * Sends the user reset request, showing the loading view from onStart to onFinish.
	 */
	public void toFindPwd(FX_ChangePwdRequest request){
		APIClient.toFindPwd_FX(request,new AsyncHttpResponseHandler(){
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
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					// A null body or malformed JSON throws here and is only printed, so the user
					// sees no message.
					FX_RsSetPwdResponse res = new Gson().fromJson(new String(responseBody),FX_RsSetPwdResponse.class);
					if(res.isSuccess()){
						showToast(res.getStatusDes());
						// Marks the reset as a user reset; the broker path sets false.
						Constants.ISUSERRESET = true;
						// Closes the earlier login and find-password screens by name before
						// opening a new login screen, which gets the phone under "phone".
						App.getInstance().destoryActivity("FX_LoginActivity");
						App.getInstance().destoryActivity("FX_FindPwdActivity");
						Intent intent = new Intent(FX_ReSetPwdActivity.this, FX_LoginActivity.class);
						intent.putExtra("phone",phone);
						startActivity(intent);
						finish();
					}else{
						showToast(res.getStatusDes());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// Any HTTP or network failure shows the same generic server-failure toast.
				showToast(R.string.load_server_failure);
			}
		});
	}	
	
	
	
	/**
	 * 重设密码
	 * @param request
	 */
	public void toFindPwdByBroker(RegisterAndUpdatePwdByBrokerRequest request){
		// Sends the broker reset request, with the same loading-view bracket as toFindPwd.
		APIClient.toFindPwdByBroker(request,new AsyncHttpResponseHandler(){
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
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {

					LoginAndRegisterResponse res = new Gson().fromJson(new String(responseBody),LoginAndRegisterResponse.class);
					// Success is checked at two levels: the outer flag, then a data code of "1".
					// An outer failure shows getMessage and an inner failure shows the data
					// message.
					if(res.isSuccess()){
						// A null data object throws here and is caught below without a toast.
						if(res.getData().getCode().equals("1")){
							showToast(res.getData().getMsg());
							// Unlike the user path, no phone extra is passed to the login screen.
							Constants.ISUSERRESET = false;
							App.getInstance().destoryActivity("FX_LoginActivity");
							App.getInstance().destoryActivity("FX_FindPwdActivity");
							Intent intent = new Intent(FX_ReSetPwdActivity.this, FX_LoginActivity.class);
							startActivity(intent);
							finish();
						}else{
							showToast(res.getData().getMsg());
						}
					}else{
						showToast(res.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				showToast(R.string.load_server_failure);
			}
		});
	}	
	
	
}
