/*
 * Confirms the logout and sends the request through APIClient.toCancel with the stored uid. A type
 * 1 result is set as soon as the view is built, so leaving by back or the cancel button tells
 * LogoutActivity just to close. A successful response clears the stored user info, posts
 * LookHouseEvent(2), swaps the confirm panel for the success panel and replaces the result with
 * type 2. Constant.isLogouting is raised when the request starts and lowered on failure or on an
 * unsuccessful or unparsable response.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.Constant;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GRZXBaseResponse;
import com.galveto.maitian.http.net.FX_GRZXCancelRequest;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class LogoutDetermineSuccessActivity extends HFBaseActivity implements View.OnClickListener{

	private Button cancelBt;
	private Button determineBt;
	private LinearLayout sureLl;
	private LinearLayout logoutSuccessLl;

	private Boolean logoutSuccess = false;
	private MyPerference mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mp = new MyPerference(LogoutDetermineSuccessActivity.this);
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.title_logou));
		sureLl = (LinearLayout) findViewById(R.id.ll_sure);
		cancelBt = (Button) findViewById(R.id.bt_cancel);
		determineBt = (Button) findViewById(R.id.bt_determine);
		cancelBt.setOnClickListener(this);
		determineBt.setOnClickListener(this);
		logoutSuccessLl = (LinearLayout) findViewById(R.id.ll_logout_success);
		sureLl.setVisibility(View.VISIBLE);
		Intent boolIntent = new Intent(LogoutDetermineSuccessActivity.this,LogoutActivity.class);
		boolIntent.putExtra("type",1);
		// Default result, so a back press before confirming still returns type 1.
		setResult(RESULT_OK, boolIntent);
	}
	
	@Override
	public int layoutResID() {
		return R.layout.activity_logout_determine_success;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.bt_cancel:
				Intent cancalIntent = new Intent(LogoutDetermineSuccessActivity.this,LogoutActivity.class);
				cancalIntent.putExtra("type",1);
				setResult(RESULT_OK, cancalIntent);
				finish();
				break;
			case R.id.bt_determine:
				// An absent uid falls back to an empty string, which is still sent.
				String uid = mp.getString("uid","");
				FX_GRZXCancelRequest mRequest = new FX_GRZXCancelRequest(uid);
				APIClient.toCancel(mRequest, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						Constant.isLogouting = true;
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try{
							Gson gson = new Gson();
							FX_GRZXBaseResponse mResp = gson.fromJson(responseString,FX_GRZXBaseResponse.class);
							// Constant.isLogouting stays set only on this branch; every other
							// outcome clears it.
							if(mResp.isSuccess()){
								MyPerference.getInstance(context);
								MyPerference.clearUserInfo();
								EventBus.getDefault().post(new LookHouseEvent(2));
								sureLl.setVisibility(View.GONE);
								logoutSuccessLl.setVisibility(View.VISIBLE);
								logoutSuccess = true;
								Intent intent = new Intent(LogoutDetermineSuccessActivity.this,LogoutActivity.class);
								intent.putExtra("type",2);
								// The activity stays open on the success panel; the type 2 result
								// is delivered when the user leaves, sending LogoutActivity on to
								// MainActivity.
								setResult(RESULT_OK, intent);
							}else{
								Constant.isLogouting = false;
							}
						}catch(Exception e){
							Constant.isLogouting = false;
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Constant.isLogouting = false;
					}
				});
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only delegates; whichever result was last set, type 1 or 2, goes back to LogoutActivity.
		super.onBackPressed();
	}
}
