/*
 * Sets up a screen whose navigation bar is titled from a string resource, calls getRightTvLin2
 * with "新增" and creates a MyPerference for this activity's context.
 */
package com.galveto.maitian.activity;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.MyPerference;

public class FX_HouseWithMeActivity2 extends HFBaseActivity {
	MyPerference mp = null;

	@Override
	public int layoutResID() {
		return R.layout.fxfx_activity_house_withme2;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tv_my_entrusted_house));
		getRightTvLin2("新增");
		mp = new MyPerference(context);
	}
}
