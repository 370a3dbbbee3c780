/*
 * Shows the look-house-by-school layout and, on back, deletes the data stored by
 * SelectConfirmFXDao before normal back handling closes the screen.
 */
package com.galveto.maitian.activity;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dao.SelectConfirmFXDao;

public class FX_LookHouseSchoolActivity extends BaseActivity {

	public static final String ARG_ENTRY = "arg_entry";
	public static final String ARG_GUIDE = "arg_guide";
	public static final int FLAG_ENTRY_SND = 241;
	public static final int FLAG_ENTRY_VIL = 242;
	public static final int FLAG_ENTRY_SCH = 243;

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_look_house_school;
	}

	@Override
	public void onBackPressed() {
		// This runs before super, so the stored data is deleted as the activity finishes.
		new SelectConfirmFXDao(context).deletetDao();
		super.onBackPressed();
	}
}
