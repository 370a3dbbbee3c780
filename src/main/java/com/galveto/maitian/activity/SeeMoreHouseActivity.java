/*
 * Shows houses passed as raw JSON strings in the "house", "secord" and "rent" extras. Each
 * non-empty string is parsed with Gson into a response object, and its data fills one of two list
 * views. The shown list is switched by visibility so only one is visible. The extras are handled
 * in a fixed order, so a later one overrides an earlier one. Only the second-hand list reacts to
 * taps, opening HouseInfoActivity for the tapped house.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AdaHouseAdapter;
import com.galveto.maitian.adapter.GetHouseRentAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.MyListView;

import java.util.List;

public class SeeMoreHouseActivity extends HFBaseActivity implements AdapterView.OnItemClickListener {
    private MyListView lv_secord_house;
    private MyListView lv_rent_house;
    private AdaHouseAdapter houseAdapter;
    private GetHouseRentAdapter renthouseAdapter;
    /**
     * Raw JSON replies taken from the intent; each is null when its extra is missing.
     */
    String house = null;
    String rent = null;
    String secord = null;
    /**
     * The house and secord data share houseAdapter, so whichever is parsed last is the one
     * displayed.
     */
    List<SellHouseResponse.HouseInfo> houseList = null;
    List<RentHouseInfo> rentList = null;
    List<SellHouseResponse.HouseInfo> secordList = null;

    @Override
    public int layoutResID() {
        return R.layout.activity_seemore_house;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_entrust_house));
        lv_secord_house = (MyListView) findViewById(R.id.lv_secord_house);
        lv_rent_house = (MyListView) findViewById(R.id.lv_rent_house);
        houseAdapter = new AdaHouseAdapter(context);
        renthouseAdapter = new GetHouseRentAdapter(context);
        lv_secord_house.setAdapter(houseAdapter);
        lv_rent_house.setAdapter(renthouseAdapter);
        // Only the second-hand list gets the click listener; rent rows do not open anything.
        lv_secord_house.setOnItemClickListener(this);

        setHouseInfo();
    }

    // 房源点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_secord_house: // 二手房源
                // Reports the named custom event to the statistics backend before opening the
                // detail screen.
                toYMCustomEvent(context, "MyHouseOfChildMyEntrustHouseCardClicked");// 后台统计
                Intent intent = new Intent(this, HouseInfoActivity.class);
                // The row is read back from the adapter by position and cast to HouseInfo. Its
                // code and image go out as the "houseCode" and "house_pic" extras.
                intent.putExtra("houseCode", ((SellHouseResponse.HouseInfo)parent.getAdapter().getItem(position)).getHouseCode());
                intent.putExtra("house_pic", ((SellHouseResponse.HouseInfo)parent.getAdapter().getItem(position)).getHouseImg());
                startActivity(intent);
                break;

        }
    }

    public void setHouseInfo() {
        house = getIntent().getStringExtra("house");
        rent = getIntent().getStringExtra("rent");
        secord = getIntent().getStringExtra("secord");
        if (!StringUtils.isEmpty(house)) {
            // Any exception while parsing is caught and dropped. The lists then stay as earlier
            // steps left them, and no message is shown.
            try {
                Gson gson = new Gson();
                SellHouseResponse sellHouseResponse = gson.fromJson(house, SellHouseResponse.class);
                if (sellHouseResponse.isSuccess()) {
                    // A successful reply with null data changes nothing and shows no toast.
                    if (sellHouseResponse.getData() != null) {
                        houseList = sellHouseResponse.getData();
                        houseAdapter.setList(houseList);
                        lv_secord_house.setVisibility(View.VISIBLE);
                        lv_rent_house.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful reply only shows its server message; the lists stay
                    // untouched.
                    showToast(sellHouseResponse.getMessage());
                }
            }
            catch (Exception e) {
            }
        }
        // Parsed the same way as "house" and run after it. When both are present, secord's list
        // replaces house's list in the same adapter.
        if (!StringUtils.isEmpty(secord)) {
            try {
                Gson gson = new Gson();
                SellHouseResponse sellHouseResponse = gson.fromJson(secord, SellHouseResponse.class);
                if (sellHouseResponse.isSuccess()) {
                    if (sellHouseResponse.getData() != null) {
                        secordList = sellHouseResponse.getData();
                        houseAdapter.setList(secordList);
                        lv_secord_house.setVisibility(View.VISIBLE);
                        lv_rent_house.setVisibility(View.GONE);
                    }
                } else {
                    showToast(sellHouseResponse.getMessage());
                }
            }
            catch (Exception e) {
            }
        }
        // Runs last, so a usable rent reply wins whenever it is present. For example, with "house"
        // and "rent" both given, the second-hand list ends up gone and the rent list visible.
        if (!StringUtils.isEmpty(rent)) {
            try {
                Gson gson = new Gson();
                GetHouseRentResponse rentHouse = gson.fromJson(rent, GetHouseRentResponse.class);
                if (rentHouse.isSuccess()) {
                    if (rentHouse.getData() != null) {
                        // Rental rows sit one level deeper, under getData().getList(), unlike the
                        // second-hand replies whose getData is the list itself.
                        rentList = rentHouse.getData().getList();
                        renthouseAdapter.setList(rentList);
                        lv_secord_house.setVisibility(View.GONE);
                        lv_rent_house.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(rentHouse.getMessage());
                }
            }
            catch (Exception e) {
            }
        }
    }
}
