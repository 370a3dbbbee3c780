/*
 * Lists the house types passed under KEY_HOUSE_TYPE and opens a picture viewer for the one tapped.
 * initView closes the screen when the list is empty and otherwise binds the list to an adapter
 * that also receives the cityVrLookSwitch flag. onItemClick passes that same flag on, together
 * with the chosen type's pictures, layout id and VR fields.
 */
package com.galveto.maitian.activity.newhouse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.PhotoNewhouseActivity;
import com.galveto.maitian.adapter.newhouse.NhHouseTypeAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘户型类别列表页
 */

public class HouseTypeListActivity extends HFBaseActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_HOUSE_TYPE = "HouseType";
    private ArrayList<Layout> houseTypeList;
    private boolean cityVrLookSwitch;

    @Override public void initView() {
        initNavigationBar(getString(R.string.nh_house_type_title));

        houseTypeList = (ArrayList<Layout>) getIntent().getSerializableExtra(KEY_HOUSE_TYPE);
        // Defaults to false when the caller did not set the extra.
        cityVrLookSwitch = getIntent().getBooleanExtra("cityVrLookSwitch",false);
        if (ListUtils.isEmpty(houseTypeList)) {
            finish();
            return;
        }
        ListView lv_hosue_type_list = (ListView) findViewById(R.id.lv_hosue_type_list);
        NhHouseTypeAdapter nhHouseTypeAdapter = new NhHouseTypeAdapter(this,cityVrLookSwitch);
        lv_hosue_type_list.setAdapter(nhHouseTypeAdapter);
        lv_hosue_type_list.setOnItemClickListener(this);
        // The list is given to the adapter after it is attached, and notifyDataSetChanged then
        // draws the rows.
        nhHouseTypeAdapter.setList(houseTypeList);
        nhHouseTypeAdapter.notifyDataSetChanged();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list, null types and types with no picture list do nothing, so the
        // call below never reads a null layoutPicList.
        if (!ListUtils.isEmpty(houseTypeList) && position < houseTypeList.size() && houseTypeList.get(position) != null && houseTypeList.get(position).layoutPicList != null) {//点击后进入单个户型图
            Layout houseTypeObj = houseTypeList.get(position);
            List<String> layoutPicList = houseTypeObj.layoutPicList;
            PhotoListBean bean = new PhotoListBean();
            bean.setListNewHouse(layoutPicList);
            // The second argument is the picture count times 100; for example, 3 pictures give
            // 300.
            PhotoNewhouseActivity.startPhotoNewActivity(this, layoutPicList.size() * 100,
                bean,houseTypeObj.layoutId,houseTypeObj.vrUrl,houseTypeObj.vrId,cityVrLookSwitch);
        }
    }

    @Override public int layoutResID() {
        return R.layout.activity_house_type_list;
    }
}
