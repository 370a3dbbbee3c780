/*
 * Offers three entrust choices, buy, sell and rent, each opening its own entrust form. An int
 * KEY_FROM extra decides whether the buy choice is hidden. The current city code decides which
 * analytics event, if any, is logged before the sell or buy form opens. initView registers the
 * activity with App under its class name.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;

/**
 * [我要委托]选择页面
 */
public class FX_MeToEntrustChooseActivity extends HFBaseActivity implements View.OnClickListener {

	private LinearLayout btn_buy_entrust,btn_sell_entrust,btn_rent_entrust;
	private int from = 0;
	@Override
	public int layoutResID() {
		return R.layout.fx_activity_myto_entrust_choose;
	}
	
	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_meto_entrust));
		App.getInstance();
		App.addDestoryActivity(this, "FX_MeToEntrustChooseActivity");
		btn_buy_entrust = (LinearLayout) findViewById(R.id.btn_buy_entrust);
		btn_sell_entrust = (LinearLayout) findViewById(R.id.btn_sell_entrust);
		btn_rent_entrust = (LinearLayout) findViewById(R.id.btn_rent_entrust);
		btn_buy_entrust.setOnClickListener(this);
		btn_sell_entrust.setOnClickListener(this);
		btn_rent_entrust.setOnClickListener(this);
		
		//北京屏蔽购房委托
		from = getIntent().getIntExtra(Constants.KEY_FROM, 0);
		// The extra defaults to 0 when absent, and only a match with VALUE_ME_TO_ENTRUST_FROM_BJ
		// hides the buy option.
		if(from==Constants.VALUE_ME_TO_ENTRUST_FROM_BJ){
				btn_buy_entrust.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sell_entrust://售房委托
			// Only FZ_CODE and XM_CODE cities log an event here; other cities go straight to the
			// form.
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				toYMCustomEvent(context, "FZRealRentDelegateHouseCount");
			}else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
				toYMCustomEvent(context, "XMRealRentDelegateHouseCount");
			}
			startActivity(new Intent(this, FX_B_SellHouseEntrustActivity.class));
			break;
		case R.id.btn_rent_entrust://租房委托
            // Rent logs no event in any city.
            startActivity(new Intent(this, FX_B_BJ_RentHouseEntrustActivity.class));
			break;
		case R.id.btn_buy_entrust://购房委托
			if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
				toYMCustomEvent(context, "FZSaleDelegateHouseCount");
			}else if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
				toYMCustomEvent(context, "XMSaleDelegateHouseCount");
			}
			startActivity(new Intent(this, FX_B_BuyHouseEntrustActivity.class));
			break;
		default:
			break;
		}
	}

	
	
}
