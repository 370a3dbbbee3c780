/*
 * Runs the login screen, which has one form for ordinary users and one for brokers and shows only
 * one of them at a time. A submit click validates the typed fields. It may also require a captcha,
 * controlled by the static Constants.SUBMITCOUNT and SUBMITCOUNT_BROKER flags, before APIClient
 * sends the request. Gson parses each reply; on success the credentials are stored through
 * MyPerference and the app logs in to the Easemob chat service. When that chat login succeeds,
 * message 1 goes to the handler, which uses the isWhereto value read from the intent in onResume
 * to choose where to go next. The same isWhereto value can send a house-listing chat message
 * before leaving.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BrokerLoginRequest;
import com.galveto.maitian.http.net.BrokerLoginResponse;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.LoginRequest;
import com.galveto.maitian.util.Code;
import com.galveto.maitian.util.IsFirstBand;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * Activity with two login forms; each view listed in initView, getRandomCode and setRightBtn is
 * routed to the single onClick below.
 */
public class LoginActivity extends HFBaseActivity implements View.OnClickListener {

	/**
	 * Form containers for the user and broker logins; initView, the counselor_login case and the
	 * user_login case toggle them so that one is VISIBLE and the other GONE.
	 */
	private RelativeLayout layout_user_login,layout_counselor_login;
	private TextView counselor_login,user_login, act_login_findpassword;
	private EditText act_user_phone;
	private EditText act_user_pwd;
	private Button act_login_submit;//用户登录按钮
	private EditText counselor_user_phone;
	private EditText counselor_user_pwd;
	private Button counselor_login_submit;//经纪人登录按钮
	
	/**============登录获取从哪个activity跳转而来===========*/
	private int isWhereto;
	
	/**
	 * Chat partner details copied from the intent in onResume; handler case 1 and sendIMDaikan
	 * (case 8) pass them on.
	 */
	private String userId,secretaryName,headerImg,brokersLevel,brokerid,houseArr;
	/**
	 * Read from the intent in initView: 0 opens the user form, and any other value opens the
	 * broker form.
	 */
	private int loginFlag = 0;
	
	/**============房源列表数据=============*/
	private String sendHouse;
	private LinearLayout layout_code,layout_code_broker;//验证码容器
	/**
	 * Separator line that is shown and hidden together with layout_code.
	 */
	private View line_code,line_code_broker;
	/**
	 * Captcha refresh areas; a click on the container or on its button (vc_shuaixi /
	 * vc_shuaixi_broker) goes to the same refresh case.
	 */
	private LinearLayout layout_refresh,layout_refresh_broker;
	
	
	
	@Override
	public int layoutResID() {
		return R.layout.activity_login;
	}

	@Override
	public void initView() {
		loginFlag = getIntent().getIntExtra("loginFlag", 0);
		// Kept only so handler case 6 can pass it to CharFriendsChooseActivity.
		sendHouse = getIntent().getStringExtra("sendlistJSON");
		initNavigationBar(getString(R.string.tit_user_login));
		// Installs the register link; the broker branch below and the counselor_login click blank
		// it again with getRightTvLin("").
		setRightBtn();
		
		layout_user_login = (RelativeLayout) findViewById(R.id.layout_user_login);
		act_user_phone = (EditText) findViewById(R.id.act_user_phone);
		act_user_pwd = (EditText) findViewById(R.id.act_user_pwd);
		act_login_submit = (Button) findViewById(R.id.act_login_submit);
		counselor_login = (TextView) findViewById(R.id.counselor_login);
		act_login_findpassword = (TextView) findViewById(R.id.act_login_findpassword);
		line_code = findViewById(R.id.line_code);
		layout_code = (LinearLayout) findViewById(R.id.layout_code);
		line_code_broker = findViewById(R.id.line_code_broker);
		layout_code_broker = (LinearLayout) findViewById(R.id.layout_code_broker);
		
		layout_counselor_login = (RelativeLayout) findViewById(R.id.layout_counselor_login);
		counselor_user_phone = (EditText) findViewById(R.id.counselor_user_phone);
		counselor_user_pwd = (EditText) findViewById(R.id.counselor_user_pwd);
		counselor_login_submit = (Button) findViewById(R.id.counselor_login_submit);
		
		user_login = (TextView) findViewById(R.id.user_login);
		if (loginFlag == 0) {
			layout_user_login.setVisibility(View.VISIBLE);
			layout_counselor_login.setVisibility(View.GONE);
			user_login.setVisibility(View.VISIBLE);
		}else {
			layout_user_login.setVisibility(View.GONE);
			layout_counselor_login.setVisibility(View.VISIBLE);
			initNavigationBar(getString(R.string.counselor_login));
			// The user_login link is visible in both branches so the user can always switch back
			// to the user form.
			user_login.setVisibility(View.VISIBLE);
			getRightTvLin("");
		}
		// One watcher serves all four fields, so any edit re-evaluates the enabled state of both
		// submit buttons.
		TextChange textChange = new TextChange();
		act_user_phone.addTextChangedListener(textChange);
		act_user_pwd.addTextChangedListener(textChange);
		counselor_user_phone.addTextChangedListener(textChange);
		counselor_user_pwd.addTextChangedListener(textChange);
		getRandomCode();//产生验证码；
		
		// Clicks on the password fields reach onClick but match no case and fall through to
		// default.
		act_user_pwd.setOnClickListener(this);
		act_login_submit.setOnClickListener(this);
		counselor_login.setOnClickListener(this);
		act_login_findpassword.setOnClickListener(this);
		counselor_user_pwd.setOnClickListener(this);
		counselor_login_submit.setOnClickListener(this);
		user_login.setOnClickListener(this);
	}
	/**
	 * Captcha widgets for each form; getCode and getCode_broker hold the expected text that the
	 * typed input is compared with.
	 */
	ImageView vc_image,vc_image_broker;
	EditText vc_code,vc_code_broker;
	String getCode = null,getCode_broker = null;
	private Button vc_shuaixi,vc_shuaixi_broker;
	//产生验证码
	public void getRandomCode(){
		// Each image is drawn with getBitmap and Code.getInstance().getCode() is read right after
		// it, the same pairing used at every refresh in this class.
		vc_image = (ImageView) findViewById(R.id.vc_image);
		vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
		vc_code = (EditText) findViewById(R.id.tv_random_vcode);
		getCode = Code.getInstance().getCode();
		
		layout_refresh = (LinearLayout) findViewById(R.id.layout_refresh);
		vc_shuaixi = (Button) findViewById(R.id.vc_shuaixi);
		vc_image_broker = (ImageView) findViewById(R.id.vc_image_broker);
		vc_image_broker.setImageBitmap(Code.getInstance().getBitmap(vc_image_broker));
		vc_code_broker = (EditText) findViewById(R.id.tv_random_vcode_broker);
		// Read again after the broker bitmap is drawn, so the broker form keeps its own expected
		// code separate from getCode.
		getCode_broker = Code.getInstance().getCode();
		
		layout_refresh_broker = (LinearLayout) findViewById(R.id.layout_refresh_broker);
		vc_shuaixi_broker = (Button) findViewById(R.id.vc_shuaixi_broker);
		
		layout_refresh.setOnClickListener(this);
		vc_shuaixi.setOnClickListener(this);
		
		layout_refresh_broker.setOnClickListener(this);
		vc_shuaixi_broker.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read again on every resume; the handler reads isWhereto at the time it
		// handles the message, so the latest value decides the route.
		isWhereto = getIntent().getIntExtra("where_from_login", 0);
		brokerid = getIntent().getStringExtra("BorkerID");
		secretaryName = getIntent().getStringExtra("secretaryName");
		userId = getIntent().getStringExtra("userId");
		headerImg = getIntent().getStringExtra("headerImg");
		brokersLevel = getIntent().getStringExtra("brokersLevel");
		houseArr = getIntent().getStringExtra("houseArr");
	}
	
	private void setRightBtn() {
		// The register link opens FX_RegisterActivity and closes this screen; it is installed
		// again whenever the user form is shown.
		getRightTvLin(getString(R.string.tv_register)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, FX_RegisterActivity.class));
				finish();
			}
		});
		getRightTvLin().setTextColor(getResCoclor(R.color.tab_red));
	}

	@Override
	public void onClick(View v) {
		// All four fields are read on every click, even for clicks that need none of them.
		String userPhone = act_user_phone.getText().toString();
		String userPwd = act_user_pwd.getText().toString();
		String counselorPhone = counselor_user_phone.getText().toString();
		String counselorPwd = counselor_user_pwd.getText().toString();
		switch (v.getId()) {
		case R.id.layout_refresh:
		case R.id.vc_shuaixi:
			// Refresh draws a new image, stores its code, and clears the input so the old answer
			// is not checked against the new code.
			vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
			getCode = Code.getInstance().getCode();
			vc_code.setText("");
			break;
		case R.id.act_login_submit:
			// 用户登录
			if (StringUtils.isEmpty(userPhone)) {
				showToast(getString(R.string.tv_phone_is_null));
				return ;
			}
			// Format check runs only after the empty check, so an empty phone number gets the "is
			// null" message, not the format one.
			if (!PatternStringUtirl.isMobileNum(userPhone)) {
				showToast(getString(R.string.tv_isnot_phone));
				return;
			}
			if (StringUtils.isEmpty(userPwd)) {
				showToast(getString(R.string.tv_pwd_is_null));
				return;
			}
			// Passwords under 6 characters are rejected; for example "12345" fails here, which
			// matches the watcher's length > 5 rule.
			if (userPwd.length() < 6) {
				showToast(getString(R.string.tv_pwd_rule));
				return;
			}
			// When the static flag is true, the captcha row is shown and must match before any
			// request is sent; toLogin sets the flag on reply codes "3" and "4" and clears it on
			// "1".
			if (Constants.SUBMITCOUNT) {
				line_code.setVisibility(View.VISIBLE);
				layout_code.setVisibility(View.VISIBLE);
				// The trimmed input goes through Code.exChange before it is compared with getCode;
				// a null or empty result stops the login with the "code is null" toast.
				String v_code = Code.exChange(vc_code.getText().toString().trim());
				if (v_code == null||v_code.equals("")) {
					showToast(getString(R.string.tv_code_is_null));
					return ;
				}
				
				if (!v_code.equals(getCode)) {
					showToast(getString(R.string.tv_not_code));
					return ;
				}
				toLogin(new LoginRequest(userPwd, userPhone,MyPerference.getDeviceID()));
			} else {
				// With the flag false, the request is sent straight away and the captcha row is
				// hidden.
				toLogin(new LoginRequest(userPwd, userPhone,MyPerference.getDeviceID()));
				line_code.setVisibility(View.GONE);
				layout_code.setVisibility(View.GONE);
			}
			break;

		case R.id.counselor_login:
			// Switches to the broker form, changes the title and blanks the register link.
			initNavigationBar(getString(R.string.tit_counselor_login));
			layout_user_login.setVisibility(View.GONE);
			layout_counselor_login.setVisibility(View.VISIBLE);
			getRightTvLin("");
			break;
			
		case R.id.act_login_findpassword:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
			
		case R.id.counselor_login_submit:
			//经纪人登录
			if (StringUtils.isEmpty(counselorPhone)) {
				showToast(getString(R.string.tv_cuser_account_number));
				return ;
			}
			// The broker form checks only that both fields are non-empty; it has no phone-format
			// or password-length check in this method.
			if (StringUtils.isEmpty(counselorPwd)) {
				showToast(getString(R.string.tv_pwd_is_null));
				return ;
			}
			// Nothing in this class sets SUBMITCOUNT_BROKER; the broker reply handling has no
			// captcha branch.
			if (Constants.SUBMITCOUNT_BROKER) {
				line_code_broker.setVisibility(View.VISIBLE);
				layout_code_broker.setVisibility(View.VISIBLE);
				String v_code = Code.exChange(vc_code_broker.getText().toString().trim());
				if (v_code == null||v_code.equals("")) {
					showToast(getString(R.string.tv_code_is_null));
					return ;
				}
				if (!v_code.equals(getCode_broker)) {
					showToast(getString(R.string.tv_not_code));
					return ;
				}
				brokerLogin(new BrokerLoginRequest(counselorPhone, counselorPwd,MyPerference.getDeviceID()));
			} else {
				line_code_broker.setVisibility(View.GONE);
				layout_code_broker.setVisibility(View.GONE);
				brokerLogin(new BrokerLoginRequest(counselorPhone, counselorPwd,MyPerference.getDeviceID()));
			}
			break;
			
		case R.id.user_login:
			// Switches back to the user form and installs the register link again, because the
			// broker switch blanked it.
			initNavigationBar(getString(R.string.tit_user_login));
			layout_user_login.setVisibility(View.VISIBLE);
			layout_counselor_login.setVisibility(View.GONE);
			setRightBtn();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Sends the user login; onStart shows the loading view and onFailure hides it. In onSuccess,
	 * the outer isSuccess and the inner code string choose between chat login, captcha prompts and
	 * a server message.
	 */
	public void toLogin(final LoginRequest request) {
		APIClient.toLogin(request, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
				Log.i("tlj","Start");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				hideLoadingView();//关闭进度框
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				
				try {
				Gson gson =new Gson();
				LoginAndRegisterResponse login = gson.fromJson(content, LoginAndRegisterResponse.class);
				
				if (login.isSuccess()) {
					// Code "1" means the login passed: save credentials, advance the first-login
					// counter, then log in to chat.
					if (login.getData().getCode().equals("1")) {
						// Stores the member id, the mobile and password typed in the request, the
						// type "user", and the chat password returned by the server.
						MyPerference.setUserInfoSave(login.getData().getMemberID(),request.getMobile(), request.getPassword(), "user", login.getData().getMemberID(), login.getData().getPassword());
						// First-login counter: empty or "0" becomes "1", "1" becomes "2", and any
						// other value stays unchanged, so a third login leaves "2" as it is.
						if (StringUtils.isEmpty(MyPerference.getIsFirst()) || MyPerference.getIsFirst().equals("0")) {
							MyPerference.setIsFirstSave("1");
						}else if (MyPerference.getIsFirst().equals("1")) {
							MyPerference.setIsFirstSave("2");
						}
						new IsFirstBand(context).toSaveData();
						// Chat login uses the member id and the password from the response.
						// onSuccess hands off to the handler, and onError switches to the UI
						// thread before it touches views.
						EMChatManager.getInstance().login(login.getData().getMemberID(), login.getData().getPassword(), new EMCallBack() {//回调
							@Override
							public void onSuccess() {
								// The analytics sign-in id is the member id with an "android_"
								// prefix; member id 42 gives "android_42".
								MobclickAgent.onProfileSignIn("android_"+login.getData().getMemberID());
								Constants.WHO_LOGIN2 = "user";
								handler.sendEmptyMessage(1);
							}
							
							@Override
							public void onProgress(int progress, String status) {
								Log.i("gg", "huanxin开启中。。。");
							}
							
							@Override
							public void onError(int code, final String error) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideLoadingView();//关闭进度框
										showToast(getString(R.string.tv_hx_login_error));
									}
								});
							}
						});
						// Cleared as soon as the chat login starts, before its callback runs, so
						// the next attempt skips the captcha.
						Constants.SUBMITCOUNT = false;
					}else if (login.getData().getCode().equals("3")) {
						Constants.SUBMITCOUNT = true;
						line_code.setVisibility(View.VISIBLE);
						layout_code.setVisibility(View.VISIBLE);
						vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
						getCode = Code.getInstance().getCode();
						vc_code.setText("");
						showToast(getString(R.string.tv_name_orpwd_error));
						hideLoadingView();//关闭进度框
					}else if (login.getData().getCode().equals("4")){
						// Code "4" does the same captcha reset as "3" but shows no toast.
						Constants.SUBMITCOUNT = true;
						line_code.setVisibility(View.VISIBLE);
						layout_code.setVisibility(View.VISIBLE);
						vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
						getCode = Code.getInstance().getCode();
						vc_code.setText("");
						hideLoadingView();//关闭进度框
					}else {
						// Any other code renews the captcha only if it is already active, then
						// shows the message sent by the server.
						if (Constants.SUBMITCOUNT) {
							vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
							getCode = Code.getInstance().getCode();
							vc_code.setText("");
						}
						showToast(login.getData().getMsg());
						hideLoadingView();//关闭进度框
					}
					}else {
						// The outer failure shows the top-level message instead of the data
						// message.
						showToast(login.getMessage());
						hideLoadingView();//关闭进度框
					}
				}catch(Exception e){
					
				}
			}
		});
	}
	
	/**
	 * Only message 1 is sent to this handler, and handleMessage ignores msg.what; the route
	 * depends only on isWhereto.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			hideLoadingView();//关闭进度框
			switch (isWhereto) {
			case 0:
				// When the "firstIn" preference is false, the static GuideActivity.guideact is
				// also finished.
				if (!MyPerference.getInstance(context).getBoolean("firstIn", false)) {
					GuideActivity.guideact.finish();
				}
				// Route 0 posts LookHouseEvent(2), marks the chat login in ISHXLOGIN, and starts
				// MainActivity with flags 4 in a new, cleared task.
				EventBus.getDefault().post(new LookHouseEvent(2));
				MyPerference.getInstance(context).saveBoolean(Constants.ISHXLOGIN, true);
				Intent intents = new Intent(LoginActivity.this, MainActivity.class);
				intents.putExtra("flags", 4);
				intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intents);
				finish();
				break;
				
			case 1://聊天会话登录
				// Reopens the chat screen with the partner details read in onResume and marks it
				// as coming from login.
				Intent intent2 = new Intent(LoginActivity.this, ChatActivity.class);
				intent2.putExtra("BorkerID", brokerid);
				intent2.putExtra("secretaryName", secretaryName);
				intent2.putExtra("userId", userId);
				intent2.putExtra("headerImg", headerImg);
				intent2.putExtra("brokersLevel", brokersLevel);
				intent2.putExtra("where_from_login", 1);
				startActivity(intent2);
				finish();
				break;
				
			case 2:
				// Routes 2, 3 and 5 return their own number as the result code to the caller and
				// close this screen.
				setResult(2);
				finish();
				break;
				
			case 3:
				setResult(3);
				finish();
				break;
			case 4://跳转到客服界面
				// Opens the chat screen with a fixed helper name and user id instead of intent
				// extras.
				Intent intent = new Intent(LoginActivity.this,
						ChatActivity.class);
				intent.putExtra("secretaryName", "麦田小助手");
				intent.putExtra("userId", "maitianadmin");
				startActivity(intent);
				finish();
				break;
			case 5:
				setResult(5);
				finish();
				break;
				
			case 6:
				// Forwards the house list passed in at initView, with BuyOrRent set to 1.
				Intent send = new Intent(context, CharFriendsChooseActivity.class);
				send.putExtra("sendlistJSON", sendHouse);
				send.putExtra("BuyOrRent", 1);
				startActivity(send);
				finish();
				break;
				
			case 7:
				// Route 7 works like route 0 but opens MainActivity with flags 3 and posts no
				// LookHouseEvent.
				if (!MyPerference.getInstance(context).getBoolean("firstIn", false)) {
					GuideActivity.guideact.finish();
				}
				MyPerference.getInstance(context).saveBoolean(Constants.ISHXLOGIN, true);
				Intent intents7 = new Intent(LoginActivity.this, MainActivity.class);
				intents7.putExtra("flags", 3);
				intents7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intents7);
				finish();
				break;
			case 8:// 发送房源消息并跳转到聊天界面
				// finish runs as soon as sendIMDaikan returns, without waiting for the send
				// callback.
				sendIMDaikan(secretaryName, brokerid, userId, headerImg, brokersLevel);
				finish();
				break;
			default:
				break;
			}

		};
	};

	/************************************ 经纪人登录 *************************************/

	public void brokerLogin(final BrokerLoginRequest request) {
		// Broker counterpart of toLogin; here the reply code is an int, and any code other than 1
		// just shows the server message.
		APIClient.brokerLogin(request, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
				Log.i("tlj","Start");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				hideLoadingView();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				try {
			        Gson gson =new Gson();
			        BrokerLoginResponse login = gson.fromJson(content, BrokerLoginResponse.class);
			        if (login.isSuccess()) {
			        	if (login.getData().getCode() == 1) {
				        	// Saves the broker's id, phone, name, type "broker", photo after
				        	// HttpClientConfig.finalBitmap, level, and chat credentials, all taken
				        	// from the response.
				        	MyPerference.setBrokerInfoSave(login.getData().getBrokerInfo().getBrokerID(),
				        			login.getData().getBrokerInfo().getPhone(),login.getData().getBrokerInfo().getBrokerName(),
				        			"broker",HttpClientConfig.finalBitmap(login.getData().getBrokerInfo().getPhoto()),
				        			login.getData().getBrokerInfo().getBrokerLevel(),login.getData().getBrokerInfo().getEmobUserName(),
				        			login.getData().getBrokerInfo().getEMobPassword());
				        	// The chat login uses the chat user name and password returned for the
				        	// broker, not the phone and password typed in the form.
				        	EMChatManager.getInstance().login(login.getData().getBrokerInfo().getEmobUserName(), login.getData().getBrokerInfo().getEMobPassword(), new EMCallBack() {//回调
								@Override
								public void onSuccess() {
									// The analytics sign-in id is built from the broker id, while
									// the user path uses the member id.
									MobclickAgent.onProfileSignIn("android_"+login.getData().getBrokerInfo().getBrokerID());
									Constants.WHO_LOGIN2 = "broker";
									handler.sendEmptyMessage(1);
								}

								@Override
								public void onProgress(int progress, String status) {
									Log.i("gg", "huanxin开启中。。。");
								}

								@Override
								public void onError(int code, String error) {
									Log.i("huanxin===", "失败"+error);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											hideLoadingView();//关闭进度框
											showToast(getString(R.string.tv_hx_login_error));
										}
									});
								}
							});
			        	}else {
							showToast(login.getData().getMsg());
							hideLoadingView();//关闭进度框
						}
			        }else {
			        	showToast(login.getMessage());
			        	hideLoadingView();//关闭进度框
					}
				} catch (Exception e) {
					
					// Unlike toLogin, a parse or data error here hides the loading view.
					hideLoadingView();//关闭进度框
				}
			}
		});
	}

	
	
	/**
	 * Enables each submit button and switches its background based on field lengths; it reacts
	 * only to edits.
	 */
	public class TextChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before,
				int count) {
			boolean Sign1 = act_user_phone.getText().length() > 10;//>=11的时候才可以允许进入登录入口
			boolean Sign2 = act_user_pwd.getText().length() > 5;//>=6的时候才可以允许进入登录入口
			
			boolean Sign3 = counselor_user_phone.getText().length() > 0;//不为空的时候才可以允许进入登录入口
			boolean Sign4 = counselor_user_pwd.getText().length() > 5;//>=6的时候才可以允许进入登录入口
			// Both flags are already computed, so the non-short-circuit & gives the same result as
			// &&; a 10-digit phone keeps the user button grey.
			if ((Sign1 & Sign2)) {
				act_login_submit.setBackgroundResource(R.drawable.btn_red_selector);
				act_login_submit.setEnabled(true);
			}else {
				act_login_submit.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				act_login_submit.setEnabled(false);
			}
			
			if ((Sign3 & Sign4)) {
				counselor_login_submit.setBackgroundResource(R.drawable.btn_red_selector);
				counselor_login_submit.setEnabled(true);
			}else {
				counselor_login_submit.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				counselor_login_submit.setEnabled(false);
			}
		}
	}
	
	/**
	 * Builds a text message carrying house and identity attributes and adds it to the local
	 * conversation with hxUserName before sending. If the send succeeds, it opens ChatActivity
	 * with the same partner details.
	 */
	private void sendIMDaikan(String agentName, String brokerId,
			String hxUserName, String heandImg, String brokersLevel) {
		// 发送 发送房源的消息给 经纪人
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// 设置消息body
		TextMessageBody txtBody = new TextMessageBody("发送房源");
		message.addBody(txtBody);// 设置消息的属性
		// This instance supplies the broker name and level below, used when the stored account
		// type is not "user".
		MyPerference mp = new MyPerference(this);
		message.setAttribute("headImageUrl",MyPerference.getInstance(context).getString("uIconUrl", ""));// 设置为用户的个人头像
		message.setAttribute("dataType", "102");
		message.setAttribute("fromId", MyPerference.getInstance(context)
				.getString("uid", ""));
		// The stored "user" key defaults to "user"; that value gives userType "1", and any other
		// value gives "2".
		String use =new MyPerference(context).getString("user", "user");
		message.setAttribute("userType", use.equals("user")?"1":"2");
		message.setAttribute("nickName", agentName);
		message.setAttribute("deviceID", ""+MyPerference.getDeviceID());
		message.setAttribute("deviceType", "2");
		// houseArr comes from the intent extra read in onResume.
		message.setAttribute("houseArr", houseArr);

		// 扩展属性
		message.setAttribute("memberId",
				"" + MyPerference.getInstance(context).getString("uid", ""));
		String what_user = new MyPerference(context).getString("user", "user");
		// User accounts send empty broker fields; broker accounts send their stored name and
		// level.
		if (what_user.equals("user")) {
			message.setAttribute("brokerName", "");
			message.setAttribute("brokersLevel", "");
		}else{
			message.setAttribute("brokerName", mp.getString("userName", ""));
			message.setAttribute("brokersLevel", mp.getString("brokerLevel", ""));
		}
		// An empty level is sent as "" and any other value is sent as it is.
		if (StringUtils.isEmpty(brokersLevel)) {
			message.setAttribute("secretaryLevel", "");
		} else {
			message.setAttribute("secretaryLevel", brokersLevel);
		}
		message.setAttribute("secretaryImg", heandImg);
		message.setAttribute("secretaryName", agentName);
		message.setAttribute("secretaryId", brokerId);
		message.setAttribute("BuyOrRent", 1);

		// 设置接收人
		message.setReceipt(hxUserName);
		// 把消息加入到此会话对象中
		EMConversation conversation = EMChatManager.getInstance().getConversationByType(hxUserName, EMConversation.EMConversationType.Chat);
		// The message is added to the conversation before sending, so it is in the local history
		// even before the send callback runs.
		conversation.addMessage(message);
		// 发送消息
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Only a successful send opens the chat screen; onProgress and onError do nothing.
				Intent in = new Intent(context, ChatActivity.class);
				in.putExtra("BorkerID", brokerId);
				in.putExtra("secretaryName", agentName);
				in.putExtra("userId", hxUserName);
				in.putExtra("headerImg", heandImg);
				in.putExtra("brokersLevel", brokersLevel);
				startActivity(in);
				LoginActivity.this.finish();
			}
			@Override
			public void onProgress(int in, String str) {
			}
			@Override
			public void onError(int in, String str) {

			}
		});
	}
}
