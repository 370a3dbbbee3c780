/*
 * A choice screen whose two buttons both open EntrustSellOrRentActivity, differing only in the
 * "type" extra: "sell" for a second-hand listing, "rent" for a rental. It registers itself with
 * App under the key "MyHouseEntrustChooseActivity".
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;

public class MyHouseEntrustChooseActivity extends HFBaseActivity implements View.OnClickListener {
    @Override
    public int layoutResID() {
        return R.layout.activity_entrust_choose;
    }

    private Button btn_entrust_sell, btn_entrust_rent;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_my_house_entrust));

        // Registered by name, so the string key must stay as it is for the registration to match.
        App.getInstance()
                .addDestoryActivity(this, "MyHouseEntrustChooseActivity");
        btn_entrust_sell = (Button) findViewById(R.id.btn_entrust_sell);
        btn_entrust_rent = (Button) findViewById(R.id.btn_entrust_rent);
        btn_entrust_sell.setOnClickListener(this);
        btn_entrust_rent.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_entrust_sell://委托二手房
                Intent intent = new Intent(this, EntrustSellOrRentActivity.class);
                intent.putExtra("type", "sell");
                startActivity(intent);
                break;
            case R.id.btn_entrust_rent://委托租房
                Intent intentRent = new Intent(this, EntrustSellOrRentActivity.class);
                intentRent.putExtra("type", "rent");
                startActivity(intentRent);
                break;
        }
    }

}
