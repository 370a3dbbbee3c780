/*
 * Offers three ways to start a house entrust: buying, selling and renting. initView registers the
 * screen with App under its class name and makes this activity the click listener for the three
 * buttons. onClick maps the pressed button's id to the matching entrust screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;

public class FX_MyHouseEntrustChooseActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * The three tappable rows; onClick tells them apart by view id.
     */
    private LinearLayout btn_buy_entrust, btn_sell_entrust, btn_rent_entrust;

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_myto_entrust_choose;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_my_house_entrust));
        App.getInstance();
        App.addDestoryActivity(this, "FX_MyHouseEntrustChooseActivity");

        btn_buy_entrust = (LinearLayout) findViewById(R.id.btn_buy_entrust);
        btn_sell_entrust = (LinearLayout) findViewById(R.id.btn_sell_entrust);
        btn_rent_entrust = (LinearLayout) findViewById(R.id.btn_rent_entrust);

        btn_buy_entrust.setOnClickListener(this);
        btn_sell_entrust.setOnClickListener(this);
        btn_rent_entrust.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each choice opens its own screen with entrustfrom set to "1"; any other view id matches
        // no case and opens nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_buy_entrust:
                intent = new Intent(this, FX_B_BuyHouseEntrustActivity.class);
                intent.putExtra("entrustfrom", "1");
                startActivity(intent);
                break;
            case R.id.btn_sell_entrust:
                intent = new Intent(this, FX_B_SellHouseEntrustActivity.class);
                intent.putExtra("entrustfrom", "1");
                startActivity(intent);
                break;
            case R.id.btn_rent_entrust:
                intent = new Intent(this, FX_B_BJ_RentHouseEntrustActivity.class);
                intent.putExtra("entrustfrom", "1");
                startActivity(intent);
                break;
        }
    }
}
