/*
 * Builds a two-column address picker: the left list shows regions loaded from SelectConstantDao,
 * and the right list shows the circles of the chosen region. initView loads the regions, restores
 * any earlier choice saved through SelectConfirmFXDao_BJ, binds both adapters and wires the click
 * listeners. A left click only switches the right list. A right click normalises the center id and
 * name, saves all four values and closes the panel with hideView. The fields addressCenter,
 * addressRight and centerName2 carry the choice between the two handlers.
 */
package com.galveto.maitian.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao_BJ;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.model.SelectConfirmModel_BJ;
import com.galveto.maitian.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>常量地址列表</p>
 *
 */

public class ConstantSelectAddressBean extends BaseSelectBean {

    ListView mCenterLv;
    ListView mRightLv;
    SelectAddressCenterAdapter2 mCenterAdapter;
    SelectCycleAdapter mRightAdapter;
    String[] address;

    SelectConstantDao dao;

    SelectConfirmFXDao_BJ confirmDao;
    /**
     * 1 keeps every region the dao returns; any other value strips entries named "附近".
     */
    int nearFlags = 0;
    /**
     * Last saved choice. It is null until one exists, and is created on the first right-list
     * click.
     */
    SelectConfirmModel_BJ confirmModel;
    List<ListRegionBean> mRefionList = new ArrayList<>();
    private String addressCenter;
    private String addressRight;
    /**
     * Name of the highlighted region. It starts as the fixed label and is replaced by the saved or
     * clicked name; rows are matched by name, not id.
     */
    String centerName2 = "不限";
    public ConstantSelectAddressBean(int type) {
        super(type);
    }
    public ConstantSelectAddressBean(int type, int nearFlags) {
        super(type);
        this.nearFlags = nearFlags;
    }

    @Override
    public void initView() {
        dao = new SelectConstantDao(context);
        if(nearFlags == 1){
            mRefionList = dao.getListRegionBean();
        }else{
            // addAll copies into the field's own list, so the removals below act on that list.
            mRefionList.addAll(dao.getListRegionBean());
            for (int i = 0; i < mRefionList.size(); i++){
                //若有“附近”的选项，则去掉
                if("附近".equals(mRefionList.get(i).getRegionName())){
                    mRefionList.remove(i);
                    // Stepping back re-checks index i, which now holds the next element; without
                    // it, two adjacent matches would leave the second one in place.
                    i--;
                }
            }
        }



        confirmDao = new SelectConfirmFXDao_BJ(context);
        confirmModel = confirmDao.getConfirmDao();
        // Restores only when a center id was saved. A model whose center id is null is treated as
        // no saved choice.
        if (confirmModel != null && confirmModel.getAddressConstantaddressCenterid() != null) {
            addressCenter = confirmModel.getAddressConstantaddressCenterid();
            centerName2 = confirmModel.getAddressConstantcenterName();
            addressRight = confirmModel.getAddressConstantaddressRightid();

        }


        address = context.getResources().getStringArray(R.array.select_address);

        mCenterAdapter = new SelectAddressCenterAdapter2(context);
        mRightAdapter = new SelectCycleAdapter(context);

        mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
        mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);

        // Fills the right list from the region whose name equals the saved center name; if none
        // matches, setList is not called here.
        if (confirmModel != null && confirmModel.getAddressConstantaddressCenterid() != null) {
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionName().equals(centerName2)) {
                    mRightAdapter.setList(mRefionList.get(i).getCycle());
                    break;
                }
            }
        } else {
            // With nothing saved, the first region's circles are shown, so at least one region is
            // required.
            mRightAdapter.setList(mRefionList.get(0).getCycle());
        }
        mCenterAdapter.setList(mRefionList);

        // If the saved center name was null, the adapter falls back to highlighting row 0.
        mCenterAdapter.setSelect(centerName2);

        mRightAdapter.setSelect(addressRight);





        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
                        ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);

                        mRightLv.setAdapter(mRightAdapter);
                        mRightAdapter.setList(item.getCycle());

                        // The id's text before '=' is compared with "R" in the right-click
                        // handler.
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
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                try {
                    String cycleName = "" ;
                    // If the item is not a Cycle, addressRight keeps its earlier value and
                    // cycleName stays empty.
                    if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                        ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
                        addressRight = item.getCycleNOWithEqual();
                        mRightAdapter.setSelect(addressRight);
                        cycleName = item.getCycleName();

                    }


                    if(confirmModel==null) {
                        confirmModel = new SelectConfirmModel_BJ();
                    }
                    // No region was clicked and none was saved, so the first region's id is used.
                    if(addressCenter ==null) {
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    }
                    // For example, addressRight "C=5" with a center id not starting "R=" resets
                    // the center id and name to the first region, while a center like "R=2" is
                    // kept. A null addressRight throws here and goes to the catch.
                    if(addressRight.split("=")[0].equals("C") &&  !addressCenter.split("=")[0].equals("R")){//选的是商圈
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName2 = mRefionList.get(0).getRegionName();
                    }
                    // A NEAR prefix takes the name of the second region, so at least two regions
                    // are needed; addressCenter is left unchanged.
                    if(addressRight.split("=")[0].equals("NEAR")){//选的是附近
                            centerName2 = mRefionList.get(1).getRegionName();
                    }

                    confirmModel.setAddressConstantaddressCenterid(addressCenter);
                    confirmModel.setAddressConstantaddressRightid(addressRight);
                    confirmModel.setAddressConstantcenterName(centerName2);
                    confirmModel.setAddressConstantrightName(cycleName);
                    // All four values are set first and then persisted in one insertDao call.
                    confirmDao.insertDao(confirmModel);


                    hideView();
                } catch (Exception e) {
                    // Any failure still closes the panel, but the choice is not saved.
                    hideView();
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public int layoutResID() {

        return R.layout.layout_constants_address;
    }

    @Override
    public int setSelectState() {
        // Fixed value for the base class; FXMainBusinessSelectBean returns 17.
        return 14;
    }


    /**
     * Left-list adapter that colours the row whose region name equals select in tab_red and
     * colours every other row black_80.
     */
    public class SelectAddressCenterAdapter2 extends BaseAdapter<ListRegionBean> {

        private String select;

        public SelectAddressCenterAdapter2(Context context) {
            super(context);
        }

        public void setSelect(String select) {
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);

            }
            TextView textView = ViewHolder.get(convertView, R.id.select_tv_cencle);
            textView.setText(mList.get(position).getRegionName());


            // With no selection, row 0 is highlighted. For example, select "不限" highlights only a
            // row with that exact name, and if no row matches, nothing is highlighted.
            if (select == null) {
                if (position == 0) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.tab_red));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_80));
                }
            } else if (select.equals(mList.get(position).getRegionName())) {
                textView.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.black_80));
            }


            return convertView;
        }

    }


}
