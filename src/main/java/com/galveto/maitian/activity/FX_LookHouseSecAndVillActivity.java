/*
 * Hosts LookHouseSecAndVillFragment, which the layout declares under
 * R.id.lookHouseSecAndVillFragment; onCreate looks it up so that permission results can be passed
 * on to it. On back, the fragment's static hideGardenList gets the first chance to consume the
 * press, and only when it returns false is the SelectConfirmFXDao data deleted and the activity
 * closed.
 */
package com.galveto.maitian.activity;

import android.os.Bundle;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.fragment.LookHouseSecAndVillFragment;

public class FX_LookHouseSecAndVillActivity extends BaseActivity {

	public static final String ARG_ENTRY = "arg_entry";
	public static final String ARG_GUIDE = "arg_guide";
	public static final int FLAG_ENTRY_SND = 241;
	public static final int FLAG_ENTRY_VILL = 242;
	public static final int FLAG_ENTRY_MAP = 243;

	private LookHouseSecAndVillFragment mLookHouseSecAndVillFragment;
	@Override
	protected int getContentViewResId() {
		return R.layout.activity_look_house_sec_vill;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This can be null if the layout holds no such fragment, which is why
		// onRequestPermissionsResult checks for null.
		mLookHouseSecAndVillFragment = (LookHouseSecAndVillFragment) getSupportFragmentManager().findFragmentById(R.id.lookHouseSecAndVillFragment);
	}

	@Override
	public void onBackPressed() {
		if(LookHouseSecAndVillFragment.hideGardenList()){
			return;
		}
		new SelectConfirmFXDao(context).deletetDao();
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mLookHouseSecAndVillFragment != null) {
			mLookHouseSecAndVillFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
