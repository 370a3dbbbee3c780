/*
 * Runs a two-column region picker: the left list shows the regions loaded for defCity, and the
 * right list shows the cycles of the chosen region. initView builds both lists, restores the last
 * confirmed choice from SelectConfirmFXDao_XM, and wires the click handlers. A left click only
 * swaps the right list and updates the center key and name in memory. A right click writes the
 * center key, right key, center name and right name into the confirm model, stores it with
 * insertDao and hides the view. The fields addressCenter, addressRight and centerName2 carry the
 * selection between the two handlers.
 */
package com.galveto.maitian.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao_XM;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel_XM;
import com.galveto.maitian.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 不限/地区/板块选择
 */
public class FX_ConstantSelectAddressBean_XM extends BaseSelectBean {
    ListView mCenterLv,mRightLv;
    SelectAddressCenterAdapter2 mCenterAdapter;
    SelectCycleAdapter mRightAdapter;
    String []address;
    private String addressCenter,addressRight;
    SelectSecondFXDao dao;
    //附近字段：1为有附近，0为没有附近
    int nearFlags = 0;
    public FX_ConstantSelectAddressBean_XM(int selectType) {
        super(selectType);
    }

    public FX_ConstantSelectAddressBean_XM(int selectType,int nearFlags) {
        super(selectType);
        this.nearFlags=nearFlags;
    }

    /**
     * Captured when the object is constructed and passed to SelectSecondFXDao in initView to load
     * that city's regions.
     */
    private String defCity = Constants.CITY_CODE_CURRENT;
    List<ListRegionBean> mRefionList = new ArrayList<>();
    private SelectConfirmFXDao_XM selectConfirmFXDao;
    private SelectConfirmFXModel_XM selectConfirmFXModel;
    @Override
    public void initView() {
        dao = new SelectSecondFXDao(context,defCity);
        // Copies the dao's regions into this class's own ArrayList, so the removal loop below
        // edits that list rather than the one the dao returned.
        mRefionList.addAll(dao.getRegionFGList());
        //声明有附近则不进行判断没有附近则移除附近板块
        if (nearFlags==1){
            // With nearFlags 1 the copy is replaced by a fresh, unfiltered dao result, so 附近
            // entries stay.
            mRefionList=dao.getRegionFGList();
        }else {
            //移除附近
            for (int i = 0; i <mRefionList.size() ; i++) {
                if ("附近".equals(mRefionList.get(i).getRegionName())){
                    mRefionList.remove(i);
                    // Steps back after a removal so the element that shifted into index i is
                    // checked too; two adjacent 附近 entries at 2 and 3 are both removed this way.
                    i--;
                }
            }
        }
        selectConfirmFXDao = new SelectConfirmFXDao_XM(context);
        selectConfirmFXModel = selectConfirmFXDao.getConfirmDao();
        // The saved selection is restored only when a center id was saved; the name and right id
        // come with it and may themselves be null.
        if (selectConfirmFXModel != null){
            if (selectConfirmFXModel.getAddressConstantaddressCenterid() != null){
                addressCenter = selectConfirmFXModel.getAddressConstantaddressCenterid();
                centerName2 = selectConfirmFXModel.getAddressConstantcenterName();
                addressRight = selectConfirmFXModel.getAddressConstantaddressRightid();
            }
        }
        address = context.getResources().getStringArray(R.array.select_address);
        mCenterAdapter = new SelectAddressCenterAdapter2(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mCenterLv = (ListView)findViewbyViewId(R.id.address_center_lv);
        mRightLv = (ListView)findViewbyViewId(R.id.address_right_lv);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);

        if (selectConfirmFXModel != null){
            if (selectConfirmFXModel.getAddressConstantaddressCenterid() != null){
                // Shows the cycles of the region whose name equals the restored center name; if no
                // name matches, setList is not called here.
                for (int i = 0; i < mRefionList.size(); i++) {
                    if (mRefionList.get(i).getRegionName().equals(centerName2)){
                        mRightAdapter.setList(mRefionList.get(i).getCycle());
                        break;
                    }
                }
            }else {
                // Falls back to the first region's cycles, so mRefionList must hold at least one
                // region or get(0) throws.
                mRightAdapter.setList(mRefionList.get(0).getCycle());
            }
        }else {
            mRightAdapter.setList(mRefionList.get(0).getCycle());
        }
        mCenterAdapter.setList(mRefionList);
        // A null centerName2 makes the adapter highlight row 0; a name that matches no region
        // highlights no row.
        mCenterAdapter.setSelect(centerName2);
        mRightAdapter.setSelect(addressRight);
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Rows that aren't ListRegionBean are ignored; any exception is printed and
                    // the click has no other effect.
                    if (adapterView.getAdapter().getItem(i) instanceof ListRegionBean) {
                        ListRegionBean item = (ListRegionBean) adapterView.getAdapter().getItem(i);
                        mRightLv.setAdapter(mRightAdapter);
                        mRightAdapter.setList(item.getCycle());
                        // Only the in-memory selection changes here; nothing is saved until a
                        // right-list row is clicked.
                        addressCenter = item.getRegionNOWithEqual();
                        centerName2 = item.getRegionName();
                        mCenterAdapter.setSelect(centerName2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // This local shadows the address array field; it stays empty when the clicked
                    // row isn't a Cycle, and it is still saved as the right name.
                    String address = "";
                    if (adapterView.getAdapter().getItem(i) instanceof ListRegionBean.Cycle) {
                        ListRegionBean.Cycle item = (ListRegionBean.Cycle) adapterView.getAdapter().getItem(i);
                        addressRight = item.getCycleNOWithEqual();
                        mRightAdapter.setSelect(addressRight);
                        address = item.getCycleName();
                    }
                    if (selectConfirmFXModel == null){
                        selectConfirmFXModel = new SelectConfirmFXModel_XM();
                    }
                    //没板块的地区
                    if (addressCenter == null){
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    }
                    // Keys are compared by the part before the first '='. A right key "C=5" with
                    // center "D=2" resets the center key and name to the first region, while
                    // center "R=2" is kept. A null addressRight throws here and lands in the
                    // catch.
                    if (addressRight.split("=")[0].equals("C")&&!addressCenter.split("=")[0].equals("R")){
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName2 = mRefionList.get(0).getRegionName();
                    }
                    //附近板块
                    if (addressRight.split("=")[0].equals("NEAR")){
                        centerName2 = mRefionList.get(1).getRegionName();
                    }
                    selectConfirmFXModel.setAddressConstantaddressCenterid(addressCenter);
                    selectConfirmFXModel.setAddressConstantaddressRightid(addressRight);
                    selectConfirmFXModel.setAddressConstantcenterName(centerName2);
                    selectConfirmFXModel.setAddressConstantrightName(address);
                    // The model is saved on every right-list click that gets this far, then the
                    // picker closes; on an exception the view closes and the save may not happen.
                    selectConfirmFXDao.insertDao(selectConfirmFXModel);
                    hideView();
                } catch (Exception e) {
                    hideView();
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * Starting center name, used for highlighting and for finding the region to restore; it is
     * overwritten when a saved center id exists.
     */
    String centerName2 = "不限";

    @Override
    public int layoutResID() {
        return R.layout.layout_constants_address;
    }

    @Override
    public int setSelectState() {
        return 14;
    }
    /**
     * Left-column adapter that shows region names; the row whose name equals select is colored
     * tab_red and the others black_80, and with no select row 0 is highlighted.
     */
    public class SelectAddressCenterAdapter2 extends BaseAdapter<ListRegionBean> {

        public SelectAddressCenterAdapter2(Context context) {
            super(context);
        }

        private String select;

        public void setSelect(String select) {
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is passed in; otherwise the existing row is
                // reused and recolored.
                convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);
            }
            TextView title = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);
            title.setText(mList.get(position).getRegionName());
            if (select == null) {
                if (position == 0) {
                    title.setTextColor(mContext.getResources().getColor(R.color.tab_red));
                } else {
                    title.setTextColor(mContext.getResources().getColor(R.color.black_80));
                }

            } else {
                if (select.equals(mList.get(position).getRegionName())) {
                    title.setTextColor(mContext.getResources().getColor(R.color.tab_red));
                } else {
                    title.setTextColor(mContext.getResources().getColor(R.color.black_80));
                }
            }
            return convertView;
        }
    }

}
