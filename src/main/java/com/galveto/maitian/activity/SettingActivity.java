/*
 * Settings screen whose rows are shown or hidden by login state and the stored "user" role.
 * onClick then routes each row to help pages, the privacy policy, message settings, phone change,
 * cache clearing, version checking, sign-out or account cancellation. Version checking sends an
 * HTTP request and hands the response text to a VersionHandler that carries the installed version
 * code. Sign-out fires a logout request and does not wait for the reply: it opens the login
 * screen, clears stored user info and posts a LookHouseEvent before finishing.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.core.VersionHandler;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.LoginOutRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.AlertDialog;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends HFBaseActivity implements View.OnClickListener {

	private LinearLayout layout_document;
	private LinearLayout layout_version;
	private LinearLayout layout_message_set;
	private LinearLayout layout_clear_chche;
	private LinearLayout layout_modift_phone;
	private LinearLayout layout_log_off;
	private LinearLayout layout_logout;
	private TextView tv_this_version;
	/**
	 * Preference store read in initView for the role stored under key "user".
	 */
	private MyPerference mp;
	private LinearLayout layout_privacy_policy;

	@Override
	public int layoutResID() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_setting));
		
		layout_version = (LinearLayout) findViewById(R.id.layout_version);
		layout_message_set = (LinearLayout) findViewById(R.id.layout_message_set);
		layout_clear_chche = (LinearLayout) findViewById(R.id.layout_clear_chche);
		layout_modift_phone = (LinearLayout) findViewById(R.id.layout_modift_phone);
		layout_log_off = (LinearLayout) findViewById(R.id.layout_log_off);
		layout_logout = (LinearLayout) findViewById(R.id.layout_logout);
		tv_this_version = (TextView) findViewById(R.id.tv_this_version);
		layout_privacy_policy = (LinearLayout)findViewById(R.id.layout_privacy_policy);
		layout_document = (LinearLayout)findViewById(R.id.layout_document);

		mp = new MyPerference(context);

		// When logged in with a stored role, only a "broker" role hides phone change; when not
		// logged in or no role is stored, both phone change and sign-out are hidden.
		if (new IsLogin(context).isLogin()&& !StringUtils.isEmpty(mp.getString("user", ""))) {
			// The first test is implied by the second, so the row is hidden exactly when the role
			// equals "broker".
			if (!mp.getString("user", "").equals("user") && mp.getString("user", "").equals("broker")) {
				layout_modift_phone.setVisibility(View.GONE);
			}
		}else {
			layout_modift_phone.setVisibility(View.GONE);
			layout_log_off.setVisibility(View.GONE);
		}
		// Account cancellation is offered only for the "user" role; a missing or any other role
		// hides it.
		if ("user".equals(mp.getString("user", ""))) {
			layout_logout.setVisibility(View.VISIBLE);
		}else {//非登陆或经纪人身份
			layout_logout.setVisibility(View.GONE);
		}
		
		layout_version.setOnClickListener(this);
		layout_message_set.setOnClickListener(this);
		layout_clear_chche.setOnClickListener(this);
		layout_modift_phone.setOnClickListener(this);
		layout_log_off.setOnClickListener(this);
		layout_privacy_policy.setOnClickListener(this);
		layout_logout.setOnClickListener(this);
		layout_document.setOnClickListener(this);
		
		// Shows the installed package's versionName after a localized label.
		tv_this_version.setText(getString(R.string.tv_now_version)+ getVersionName(getApplicationContext()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_document: {//帮助中心
			// Page parameters go as JSON text, {"hideNavigationBar":false}; on a JSON error an
			// empty string is sent instead.
			String paramsJson;
			try {
				JSONObject params = new JSONObject();
			    params.put("hideNavigationBar", false);
			    paramsJson = params.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				paramsJson = "";
			}
			Intent intent=new Intent(SettingActivity.this,WebSimplifiedActivity.class);
			// The help page URL is the configured server base plus a fixed relative path.
			intent.putExtra("url", HttpClientConfig.BJ_SERVER_URL+"houses/simplehouse/quaCenter.html");
			intent.putExtra("key_page_params", paramsJson);
			startActivity(intent);
			break;
		}
		case R.id.layout_version:// 版本更新		
			// Offline, the tap does nothing; when connected, an analytics event is logged before
			// the check.
			if (MyNetUtils.isConnected(context)) {
				toYMCustomEvent(context, "TheNewVersionTestingClicked");
				toTestVersion();
			}
			break;
		case R.id.layout_privacy_policy:
			// The privacy page is passed as a relative path under the key targetUrl.
			Intent intent=new Intent(SettingActivity.this,FX_UserGuideActivity.class);
			intent.putExtra("targetUrl", "banners/privacyPolicyInfo.html");
			startActivity(intent);
			break;
		case R.id.layout_message_set://消息设置
			Intent layoutMessageSetIntent = new Intent(SettingActivity.this,MessageSettingActivity.class);
			// The boolean extra "flags" tells the message settings screen whether a user is logged
			// in.
			if(new IsLogin(context).isLogin()){
				layoutMessageSetIntent.putExtra("flags",true);
			}else{
				layoutMessageSetIntent.putExtra("flags",false);
			}
			startActivity(layoutMessageSetIntent);
			
			break;
		case R.id.layout_modift_phone://修改手机号
			startActivity(new Intent(SettingActivity.this,ModifyPhoneActivity.class));
			
			break;
		case R.id.layout_clear_chche:// 清除缓存
			new AlertDialog(context).builder()
					.setMsg(getString(R.string.tv_is_clean)) //是否清空缓存
					.setNegativeButton(getString(R.string.tv_cancel), new View.OnClickListener() { //取消
						@Override
						public void onClick(View v) {
						}
					})
					.setPositiveButton(getString(R.string.tv_sure_clean), new View.OnClickListener() { //确定清空

						@Override
						public void onClick(View v) {
							// 清理内存缓存
									ImageLoader.getInstance().clearMemoryCache();
									// 清理图片缓存
									ImageLoader.getInstance().clearDiscCache();
									showToast(getString(R.string.tv_is_clear));
						}
					}).setCancelable(true).show();
			break;
		case R.id.layout_log_off:// 退出登录
			new AlertDialog(context)
			        .builder().setTitle(getString(R.string.tv_point))
					.setMsg(getString(R.string.login_out)) //确定退出登录?
					.setButtonColor(R.color.black)
					.setNegativeButton(getString(R.string.tv_cancel), new View.OnClickListener() { //取消
						@Override
						public void onClick(View v) {
						}
					})
					.setPositiveButton(getString(R.string.tv_sure), new View.OnClickListener() {  //确定

						@Override
						public void onClick(View v) {
							// Ends the analytics user profile before the server sign-out request.
							MobclickAgent.onProfileSignOff();
							toLoginOut(new LoginOutRequest(MyPerference.getUserId(), MyPerference.getDeviceID()));
						}
					}).setCancelable(true).show();
			break;
		case R.id.layout_logout://注销帐号
			Intent logout=new Intent(SettingActivity.this,LogoutActivity.class);
			// Opened for a result with request code 100.
			startActivityForResult(logout, 100);
			break;
		}
	}
	
	/**
	 * 版本检测
	 */
	public void toTestVersion() 
	{
		// Repeats the connectivity check, so callers that skip onClick also send nothing offline.
		if (!MyNetUtils.isConnected(context))
			return;
		APIClient.toTestVersion(new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading view covers the whole request, and onFinish hides it after either
				// success or failure.
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					// The response text travels as the message object with what 153 and arg1 1 to
					// a new VersionHandler built with the installed versionCode; any exception
					// here is only printed.
					Message msg = Message.obtain(new VersionHandler(context,getVersionCode(
							getApplicationContext())), 153,
							1, 0, responseString);

					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Failures are silent, and the loading view is still hidden by onFinish.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Looks up this app's own package and returns null if the lookup throws.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	/**
	 * 注销
	 */
	public void toLoginOut(LoginOutRequest login) 
	{
		// The request is asynchronous and everything after this call runs at once, so local
		// sign-out happens whatever the server answers.
		APIClient.toLoginOut(login, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				Gson gson = new Gson();
				LoginAndRegisterResponse registerResponse = gson.fromJson(
						responseString, LoginAndRegisterResponse.class);
				// A failed response only returns early, and neither outcome changes anything else.
				if (!registerResponse.isSuccess()) {
					return;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});

		Intent intent = new Intent(SettingActivity.this,
				FX_LoginActivity.class);
		// where_from_login=7 is added only when Constants.MAINFLAG equals 2.
		if (Constants.MAINFLAG == 2) {
			intent.putExtra("where_from_login", 7);
		}
		MyPerference myPerference = MyPerference.getInstance(context);
		// Read before clearUserInfo below, since clearing first would lose the role; a missing
		// role defaults to "user" and gives loginFlag 0, any other role gives 1.
		String user=myPerference.getString("user", "user");
		if (user.equals("user")) {

			intent.putExtra("loginFlag", 0);
		} else {

			intent.putExtra("loginFlag", 1); 
		}
		startActivity(intent);
		MyPerference.getInstance(context).clearUserInfo();
		// Posts LookHouseEvent(2) on the default EventBus after stored user data is cleared, so
		// subscribers see the signed-out state.
		EventBus.getDefault().post(new LookHouseEvent(2));
		finish();
	}

		
	}
