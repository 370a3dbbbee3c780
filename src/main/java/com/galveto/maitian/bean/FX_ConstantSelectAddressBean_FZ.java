/*
 * Builds a two-column address picker: the left list shows regions loaded for the current city, and
 * the right list shows the cycles of the chosen region. On start it restores the last saved
 * choice, highlights that region and cycle, and fills the right list from the region with the
 * matching name. Clicking a region only updates the right list and the in-memory center fields.
 * Clicking a cycle settles the final center and right ids and names, saves them, and hides the
 * view.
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
import com.galveto.maitian.dao.SelectConfirmFXDao_FZ;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel_FZ;
import com.galveto.maitian.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FX_ConstantSelectAddressBean_FZ extends BaseSelectBean {
    String[] address;
    SelectAddressCenterAdapter2 mCenterAdapter;
    SelectCycleAdapter mRightAdapter;
    ListView mCenterLv, mRightLv;
    /**
     * A value of 1 keeps the entry named "附近" (nearby) in the region list; any other value,
     * including the default 0, removes it in initView.
     */
    int nearFlags=0;
    private String addressCenter, addressRight;
    private SelectConfirmFXDao_FZ selectConfirmFXDao;
    private SelectConfirmFXModel_FZ selectConfirmFXModel;
    /**
     * Read once when the object is built, so this instance keeps the city code current at that
     * moment.
     */
    private String defCity = Constants.CITY_CODE_CURRENT;
    SelectSecondFXDao dao;
    List<ListRegionBean> mRefionList = new ArrayList<>();
    /**
     * Name of the highlighted region, starting as the "不限" (no-limit) label; regions are matched
     * by this name, not by id, both when restoring and when highlighting.
     */
    String centerName2="不限";

    public FX_ConstantSelectAddressBean_FZ(int type) {
        super(type);
    }

    public FX_ConstantSelectAddressBean_FZ(int type, int nearFlags) {
        super(type);
       this.nearFlags=nearFlags;
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_constants_address;
    }

    @Override
    public void initView() {
        dao = new SelectSecondFXDao(context, defCity);
        // Fills the list with a copy of the dao's regions, which the filter below may then shrink.
        mRefionList.addAll(dao.getRegionFGList());
        // With nearFlags 1 the field is replaced by the list a fresh getRegionFGList call returns,
        // and the copy just added is dropped.
        if (nearFlags==1){
            mRefionList=dao.getRegionFGList();
        }else{

        // Steps the index back after each removal so the element that slid into slot i is checked
        // too; for example, matches at 3 and 4 are both removed.
        for (int i = 0; i < mRefionList.size(); i++) {
            if ("附近".equals(mRefionList.get(i).getRegionName())) {
                mRefionList.remove(i);
                i--;
            }
        }
        }
        selectConfirmFXDao = new SelectConfirmFXDao_FZ(context);

        selectConfirmFXModel = selectConfirmFXDao.getConfirmDao();
        // Restores only when a center id was saved; otherwise addressCenter and addressRight stay
        // null and centerName2 keeps its default.
        if (selectConfirmFXModel != null && selectConfirmFXModel.getAddressConstantaddressCenterid() != null) {
            addressCenter = selectConfirmFXModel.getAddressConstantaddressCenterid();
            centerName2 = selectConfirmFXModel.getAddressConstantcenterName();
            addressRight = selectConfirmFXModel.getAddressConstantaddressRightid();
        }

        address = context.getResources().getStringArray(R.array.select_address);
        mCenterAdapter = new SelectAddressCenterAdapter2(context);
        mRightAdapter = new SelectCycleAdapter(context);

        mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
        mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);
        // 初始化对应商圈
        //商圈初始选择
        if (selectConfirmFXModel != null && selectConfirmFXModel.getAddressConstantaddressCenterid() != null) {
            // Looks up the saved region by name; if no name matches, the right adapter is given no
            // list.
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionName().equals(centerName2)) {
                    mRightAdapter.setList(mRefionList.get(i).getCycle());
                    break;
                }
            }
        } else {
            // 默认显示不限
            mRightAdapter.setList(mRefionList.get(0).getCycle());
        }

        // 默认第一条不限状态
        mCenterAdapter.setList(mRefionList);
        // Highlights are set after both lists, so each adapter redraws with its restored pick; a
        // null addressRight is passed on unchanged.
        mCenterAdapter.setSelect(centerName2);
        mRightAdapter.setSelect(addressRight);

        /**
         * 点击中间区域更新商圈
         */
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Non-region items are skipped, and any exception is only printed, leaving the
                    // earlier selection in place.
                    if (parent.getAdapter().getItem(position) instanceof  ListRegionBean) {
                        ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);
                        //更新商圈所有
                        mRightLv.setAdapter(mRightAdapter);
                        mRightAdapter.setList(item.getCycle());
                        // 更新addressCenter级数=
                        addressCenter = item.getRegionNOWithEqual();
                        // Only fields in memory change here; nothing is saved until a cycle is
                        // clicked.
                        centerName2=item.getRegionName();
                        mCenterAdapter.setSelect(centerName2);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 点击商圈时选择value
         */
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Stays empty when the clicked item is not a cycle, and is then saved as the
                    // right-hand name.
                    String centerName="";
                    if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                        ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
                        // 更新addressRight级数=
                        addressRight = item.getCycleNOWithEqual();
                        mRightAdapter.setSelect(addressRight);
                        centerName=item.getCycleName();
                    }
                    if (selectConfirmFXModel == null) {
                        selectConfirmFXModel = new SelectConfirmFXModel_FZ();
                    }
                    // No region was chosen in this session or restored, so the first region's id
                    // is used.
                    if (addressCenter ==null){
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    }
                    // Ids have the form prefix=value, and only the part before the first "=" is
                    // compared. For example, with addressRight "C=12" and addressCenter "D=3", the
                    // right prefix is C and the center prefix is not R, so both center id and name
                    // reset to the first region. A null addressRight throws here and goes to the
                    // catch.
                    if (addressRight.split("=")[0].equals("C")&&!addressCenter.split("=")[0].equals("R")){
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName2 = mRefionList.get(0).getRegionName();
                    }
                    // A NEAR cycle takes its region name from index 1 while addressCenter stays as
                    // it is; with fewer than two regions this throws into the catch.
                    if (addressRight.split("=")[0].equals("NEAR")){
                        centerName2 = mRefionList.get(1).getRegionName();
                    }
                    selectConfirmFXModel.setAddressConstantaddressCenterid(addressCenter);
                    selectConfirmFXModel.setAddressConstantaddressRightid(addressRight);
                    selectConfirmFXModel.setAddressConstantcenterName(centerName2);
                    selectConfirmFXModel.setAddressConstantrightName(centerName);
                    // Persists before hiding; this listener is the only place in the class that
                    // saves.
                    selectConfirmFXDao.insertDao(selectConfirmFXModel);
                    hideView();
                } catch (Exception e) {
                    // The view still closes on failure, but nothing is saved, so the previously
                    // stored choice remains.
                    hideView();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int setSelectState() {
        // Returns the fixed state code 14 to BaseSelectBean; no other value is ever returned.
        return 14;
    }

    /**
     * Lists region names and colours the selected one red, matching selection by region name.
     */
    public class SelectAddressCenterAdapter2 extends BaseAdapter<ListRegionBean> {

        private String select;

        public SelectAddressCenterAdapter2(Context con) {
            super(con);
        }

        /**
         * 设置选中区域
         */
        public void setSelect(String select) {
            // Redraws at once so the highlight moves; null means nothing is selected yet.
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed in; otherwise it reuses the one
            // given.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);
            }
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);

            // With no selection the first row is highlighted as the default; a selection that
            // matches no region name leaves every row black.
            tvName.setText(mList.get(position).getRegionName());
            // 初始选择
            if (select == null) {
                if (position == 0) {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.tab_red));
                } else {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.black_80));
                }
            } else if (select.equals(mList.get(position).getRegionName())) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.black_80));
            }
            return convertView;
        }
    }
}
