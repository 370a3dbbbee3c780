/*
 * Shows a list of nearby houses under a house detail and opens the detail screen for the row that
 * is tapped. setList wraps the bean's list in a new HouseSecondInfoNearAdapter, and the click
 * listener set in the constructor reads the tapped item back from that adapter, so every item must
 * be a HouseSecondInfoResponse.Data.HouseSecondNear.
 */
package com.galveto.maitian.viewholder.houseinfofx;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.adapter.HouseSecondInfoNearAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;

public class HouseInfoNearViewHolder extends BaseViewHolder {

    private ListView mLvHouse;
    public HouseInfoNearViewHolder(View view, final Context context) {
        this.view = view;
        this.context = context;
        mLvHouse = getView(R.id.house_info_near);
        mLvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is recorded as a custom event before the detail screen starts.
                toYMCustomEvent(context, "HouseDetailOfTheChildSimilarHouseClickedForBuyHouse");
                Intent i = new Intent(context, FX_HouseInfoSecondActivity.class);
                // The item's house code is sent under the "stageId" key, and isVilla is always "0"
                // for these rows, so the opened screen treats each one as a non-villa listing.
                i.putExtra("stageId", ((HouseSecondInfoResponse.Data.HouseSecondNear) parent.getAdapter().getItem(position)).getHouseCode());
                i.putExtra("house_pic","");
                i.putExtra("isVilla", "0");
                i.putExtra("house_pic", ((HouseSecondInfoResponse.Data.HouseSecondNear) parent.getAdapter().getItem(position)).getDefaultPic());
                context.startActivity(i);

            }
        });

    }

    public void setList(Object object) {
        BaseListBean base = (BaseListBean) object;
        HouseSecondInfoNearAdapter adapter = new HouseSecondInfoNearAdapter(context);
        mLvHouse.setAdapter(adapter);
        adapter.setList(base.getList());
    }

}
