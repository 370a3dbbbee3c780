/*
 * Menu screen of tool entries. initView binds three entry layouts to this activity as click
 * listener, and onClick routes by view id to the matching screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;

public class ToolsActivity extends HFBaseActivity implements View.OnClickListener{

	private LinearLayout layout_recommend_house;
	private LinearLayout layout_loan_compute;
	private LinearLayout layout_fee_compute;

	@Override
	public int layoutResID() {
		return R.layout.activity_tools;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_tools));
		
		layout_recommend_house = (LinearLayout) findViewById(R.id.layout_recommend_house);
		layout_loan_compute = (LinearLayout) findViewById(R.id.layout_loan_compute);
		layout_fee_compute = (LinearLayout) findViewById(R.id.layout_fee_compute);
		
		layout_recommend_house.setOnClickListener(this);
		layout_loan_compute.setOnClickListener(this);
		layout_fee_compute.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_recommend_house:
			// The recommend entry opens RecommendHouseActivity only when the current city code
			// equals BJ_CODE. Other cities open FxHouseSeekActivity with FROM_WHERE 1.
			if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
				startActivity(new Intent(this, RecommendHouseActivity.class));
			} else {
				startActivity(new Intent(this, FxHouseSeekActivity.class).putExtra("FROM_WHERE", 1));
			}
			break;
		case R.id.layout_loan_compute:
			// Logs an analytics event before opening the loan calculator.
			toYMCustomEvent(context, "HouseDetailOfMortgageCalculatorClickedForBuyHouse");
			startActivity(new Intent(this, FX_HouseLoanActivity.class));
			break;
		}
	}
}
