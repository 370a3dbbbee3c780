/*
 * Shows a logout screen whose button opens LogoutDetermineSuccessActivity for a result under
 * request code 100. The result's type extra decides the next step: 1 closes this screen, and 2
 * clears back to MainActivity.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;

public class LogoutActivity extends HFBaseActivity implements View.OnClickListener{

	private Button logoutBt;
	private LinearLayout tipsLl;
	private int type;
	@Override
	public void initView() {
		initNavigationBar(getString(R.string.title_logou));
		logoutBt = (Button) findViewById(R.id.bt_logout);
		tipsLl = (LinearLayout) findViewById(R.id.ll_tips);
		logoutBt.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", -1);
	}
	
	@Override
	public int layoutResID() {
		return R.layout.activity_logout;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.bt_logout:
				startActivityForResult(new Intent(LogoutActivity.this,LogoutDetermineSuccessActivity.class), 100);
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 100 && resultCode == RESULT_OK){
			// The confirmation screen returns type 2 only after a successful server response;
			// cancelling or leaving before confirming returns type 1.
			int type = intent.getIntExtra("type", -1);
			if(type == 1){
				finish();
			}else if(type == 2){
				Intent intent2 = new Intent(LogoutActivity.this,MainActivity.class);
				intent2.putExtra("flags", 0);
				// CLEAR_TOP removes activities above an existing MainActivity in the task, so the
				// user lands on the main screen with flags 0, and this screen finishes too.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
			}
		}


	}
}
