package com.galveto.maitian.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.adapter.SelectSubWayAdatper;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
    //popupwindow中的lv
    private ListView mLeftLv;
    private ListView mCenterLv;
    private ListView mRightLv;
    //选择城市
    private String AreaKey = Constants.CITY_CODE_CURRENT;
    private PopupWindow popupWindow;
    //区域以及板块
    private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
    //地铁线路
    private List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
    //几居
    private String size = "";
    //选择的区域
    private TextView et_house_demand_area;
    private SelectAddressAdapter mLeftAdapter;
    private SelectAddressCenterAdapter mCenterAdapter;
    private SelectCycleAdapter mRightAdapter;
    private SelectSubWayAdatper mSubWayAdapter;
    private SelectStationAdapter mStationAdapter;

    private String addressLeft = "";
    private String addressCenter = "";
    private String addressRight = "";
    private String centerName = "不限";
    private String rightName = "";
    private String[] address;
    /**
     * The four IDs use 0 for "nothing chosen"; the right-list handler keeps either the region pair
     * or the subway pair non-zero, never both.
     */
    private int AreaID = 0;
    private int RegionID = 0;
    private int Subway = 0;
    private int SubwayStation = 0;

    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_address, null);
        // Beijing and Fuzhou codes get their own layouts; every other city code falls through to
        // the _xm variant.
        if (AreaKey.equals(Constants.BJ_CODE)) {
            setPopwindView(contentView);
        } else if (AreaKey.equals(Constants.FZ_CODE)) {
            setPopwindView_fz(contentView);
        } else {
            setPopwindView_xm(contentView);
        }
        // The anchor's width is passed for both width and height, so the popup is square. The true
        // argument makes it focusable.
        popupWindow = new PopupWindow(contentView, v.getWidth(), v.getWidth(),
                true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.bg_menu_more);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.showAsDropDown(v);
    }

    /**
     * 区域选择和地铁选择
     */
    public void setPopwindView(View contentView) {
        // Resets the selection to the first region before reading the field. This requires
        // mRefionList to be non-empty, or get(0) throws.
        addressLeft = "区域";
        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
        addressRight = "";
        centerName = mRefionList.get(0).getRegionName();
        rightName = "";
        AreaID = 0;
        RegionID = 0;
        Subway = 0;
        SubwayStation = 0;

        // The field text is expected in the "centerName,rightName" form written when a right-list
        // item is picked. regionNames[1] is read, so a value without a comma would throw.
        if (!TextUtils.isEmpty(et_house_demand_area.getText().toString()) && !"不限".equals(et_house_demand_area.getText().toString())) {//已设置的时候
            String[] regionNames = et_house_demand_area.getText().toString().split(",");
            // Subway lines are matched first and regions second. If a name matches both, the
            // region loop runs later and the region wins.
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayName().equals(regionNames[0])) {
                    addressLeft = "地铁";
                    addressCenter = mSubWayList.get(i).getSubwayNOWithEqual();
                    centerName = mSubWayList.get(i).getSubwayName();
                    for (int j = 0; j < mSubWayList.get(i).getStation().size(); j++) {
                        if (((ListSubWayBean.Station) mSubWayList.get(i).getStation().get(j)).getStationName().equals(regionNames[1])) {
                            addressRight = ((ListSubWayBean.Station) mSubWayList.get(i).getStation().get(j)).getStationNOWithEqual();
                            rightName = ((ListSubWayBean.Station) mSubWayList.get(i).getStation().get(j)).getStationName();
                        }
                    }
                    break;
                }
            }
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionName().equals(regionNames[0])) {
                    addressLeft = "区域";
                    addressCenter = mRefionList.get(i).getRegionNOWithEqual();
                    centerName = mRefionList.get(i).getRegionName();
                    for (int j = 0; j < mRefionList.get(i).getCycle().size(); j++) {
                        if (((ListRegionBean.Cycle) mRefionList.get(i).getCycle().get(j)).getCycleName().equals(regionNames[1])) {
                            addressRight = ((ListRegionBean.Cycle) mRefionList.get(i).getCycle().get(j)).getCycleNOWithEqual();
                            rightName = ((ListRegionBean.Cycle) mRefionList.get(i).getCycle().get(j)).getCycleName();
                        }
                    }
                    break;
                }
            }
        } else {
            addressLeft = "区域";
            addressCenter = mRefionList.get(0).getRegionNOWithEqual();
            addressRight = "";
            centerName = mRefionList.get(0).getRegionName();
            rightName = "";
        }
        // The left list's position 0 means region and position 1 means subway, matching the left
        // click handler below.
        address = context.getResources().getStringArray(R.array.select_address);
        mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
        mCenterAdapter = new SelectAddressCenterAdapter(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mSubWayAdapter = new SelectSubWayAdatper(context);
        mStationAdapter = new SelectStationAdapter(context);
        mLeftLv = (ListView) contentView.findViewById(R.id.address_left_lv);
        mCenterLv = (ListView) contentView.findViewById(R.id.address_center_lv);
        mRightLv = (ListView) contentView.findViewById(R.id.address_right_lv);

        // Restores the popup to the state parsed above: the matching center adapter, that item's
        // sub-list on the right, and all three highlights.
        if (addressLeft.equals("区域")) {
            mLeftLv.setAdapter(mLeftAdapter);
            mCenterLv.setAdapter(mCenterAdapter);
            mRightLv.setAdapter(mRightAdapter);
            mCenterAdapter.setList(mRefionList);
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                    mRightAdapter.setList(mRefionList.get(i).getCycle());
                    break;
                }
            }
            mLeftAdapter.setSelect(addressLeft.trim());
            mCenterAdapter.setSelect(addressCenter);
            mRightAdapter.setSelect(addressRight);
        } else {
            mLeftLv.setAdapter(mLeftAdapter);
            mCenterLv.setAdapter(mSubWayAdapter);
            mRightLv.setAdapter(mStationAdapter);
            mSubWayAdapter.setList(mSubWayList);
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
                    mStationAdapter.setList(mSubWayList.get(i).getStation());
                    break;
                }
            }
            mLeftAdapter.setSelect(addressLeft.trim());
            mSubWayAdapter.setSelect(addressCenter);
            mStationAdapter.setSelect(addressRight);
        }

        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        mCenterLv.setAdapter(mCenterAdapter);
                        mRightLv.setAdapter(mRightAdapter);
                        // The lists are filled lazily, only the first time each mode is opened.
                        // The right list then defaults to the first entry's children, so the
                        // source list must be non-empty.
                        if (mCenterAdapter.getCount() == 0) {
                            mCenterAdapter.setList(mRefionList);
                            mRightAdapter.setList(mRefionList.get(0).getCycle());
                        }
                        addressLeft = context.getResources().getString(R.string.quyu);
                        break;
                    case 1:
                        mCenterLv.setAdapter(mSubWayAdapter);
                        mRightLv.setAdapter(mStationAdapter);
                        if (mSubWayAdapter.getCount() == 0) {
                            mSubWayAdapter.setList(mSubWayList);
                            mStationAdapter.setList(mSubWayList.get(0).getStation());
                        }
                        addressLeft = context.getResources().getString(R.string.ditie);
                        break;
                    default:
                        break;
                }
                mLeftAdapter.setSelect(addressLeft);
            }
        });

        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's class, not the left selection, decides whether this is a region or a
                // subway line. The right list is switched to the matching adapter.
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
                    ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);
                    mRightLv.setAdapter(mRightAdapter);
                    mRightAdapter.setList(item.getCycle());
                    addressCenter = item.getRegionNOWithEqual();
                    centerName = item.getRegionName();
                    mCenterAdapter.setSelect(addressCenter);
                } else {
                    ListSubWayBean item = (ListSubWayBean) parent.getAdapter().getItem(position);
                    mRightLv.setAdapter(mStationAdapter);
                    mStationAdapter.setList(item.getStation());
                    addressCenter = item.getSubwayNOWithEqual();
                    centerName = item.getSubwayName();
                    mSubWayAdapter.setSelect(addressCenter);
                }
                if (!addressCenter.split("=")[0].equals("R")) {
                    AreaID = toSplitString(addressCenter);
                } else {
                    Subway = toSplitString(addressCenter);
                }
                // "不限" on the center list completes the choice at once. It clears the right-side
                // IDs and writes only the center name, which the popup later treats as unset.
                if ("不限".equals(centerName)) {
                    RegionID = 0;
                    SubwayStation = 0;
                    et_house_demand_area.setText(centerName);
                    popupWindow.dismiss();
                }
            }
        });

        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                    ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
                    addressRight = item.getCycleNOWithEqual();
                    rightName = item.getCycleName();
                    mRightAdapter.setSelect(addressRight);
                } else {
                    ListSubWayBean.Station item = (ListSubWayBean.Station) parent.getAdapter().getItem(position);
                    addressRight = item.getStationNOWithEqual();
                    rightName = item.getStationName();
                    mStationAdapter.setSelect(addressRight);
                }
                // Fallbacks for a right click made before any left or center choice: assume region
                // mode and the first region.
                if (addressLeft == null) {
                    addressLeft = context.getResources().getString(R.string.quyu);
                }
                if (addressCenter == null || "".equals(addressCenter)) {
                    addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    centerName = mRefionList.get(0).getRegionName();
                }
                // The part of each code before "=" tells its kind. For example,
                // "R=5".split("=")[0] is "R". In region mode the center must be an "R" code; in
                // subway mode it must be a "B" code. Otherwise the first entry of that mode is
                // taken.
                if (addressLeft.equals(context.getResources().getString(R.string.quyu))) {
                    RegionID = toSplitString(addressRight);
                    if (!addressCenter.split("=")[0].equals("R") || StringUtils.isEmpty(addressCenter)) {
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName = mRefionList.get(0).getRegionName();
                        AreaID = toSplitString(addressCenter);
                    }
                } else {
                    SubwayStation = toSplitString(addressRight);
                    if (!addressCenter.split("=")[0].equals("B") || StringUtils.isEmpty(addressCenter)) {
                        addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
                        centerName = mSubWayList.get(0).getSubwayName();
                        Subway = toSplitString(addressCenter);
                    }
                }
                // Final resolution. A region choice ("C" on the right) zeroes the subway IDs, and
                // a station choice ("D") zeroes the region IDs. An empty right code clears the
                // side IDs. Any other prefix keeps the IDs set above.
                if (addressLeft.equals(context.getResources().getString(R.string.quyu)) || addressCenter.split("=")[0].equals("R")) {
                    AreaID = toSplitString(addressCenter);
                    if (addressRight.split("=")[0].equals("C")) {
                        RegionID = toSplitString(addressRight);
                        Subway = 0;
                        SubwayStation = 0;
                    } else if (StringUtils.isEmpty(addressRight)) {
                        RegionID = 0;
                        Subway = 0;
                        SubwayStation = 0;
                    }
                } else if (addressLeft.equals(context.getResources().getString(R.string.ditie)) || addressCenter.split("=")[0].equals("B")) {
                    Subway = toSplitString(addressCenter);
                    if (addressRight.split("=")[0].equals("D")) {
                        SubwayStation = toSplitString(addressRight);
                        AreaID = 0;
                        RegionID = 0;
                    } else if (StringUtils.isEmpty(addressRight)) {
                        SubwayStation = 0;
                        AreaID = 0;
                        RegionID = 0;
                    }
                } else {
                    AreaID = 0;
                    RegionID = 0;
                    Subway = 0;
                    SubwayStation = 0;
                }
                // Written as "center,right", the form that the parsing at the top of this method
                // splits on ",".
                et_house_demand_area.setText(centerName + "," + rightName);
                popupWindow.dismiss();
            }
        });
    }

}
