package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的房源添加需求界面
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends
		HFBaseActivity implements View.OnClickListener {
	// 左边地址
	private String addressLeft = "";
	// 中间地址
	private String addressCenter = "";
	// 最右边地址
	private String addressRight = "";
	// 中间item
	private String centerName = "不限";
	// 右边item
	private String rightName = "";
	// 区县Id
	private int AreaID = 0;
	// 区域Id
	private int RegionID = 0;

	private TextView et_house_demand_area;

	private SelectAddressAdapter mLeftAdapter;

	private SelectAddressCenterAdapter mCenterAdapter;

	private SelectCycleAdapter mRightAdapter;

	private PopupWindow popupWindow;

	// 地址显示数组
	private String[] address;

	private ListView mLeftLv;
	private ListView mCenterLv;
	private ListView mRightLv;

	/**
	 * The two region lists back the picker. Each must be filled before its setPopwindView_* method
	 * runs.
	 */
	private List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();

	private String size = "";

	/**
	 * Rebuilds the three-column picker from mRefionList_fz. mRefionList_fz must hold at least one
	 * region, because get(0) throws on an empty list. et_house_demand_area must be set before this
	 * is called, and popupWindow before any item is clicked.
	 */
	public void setPopwindView_fz(View popwindView) {
		// 清除上次选择地址值
		AreaID = 0;
		RegionID = 0;
		addressLeft = "区域";
		addressRight = "";
		addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
		centerName = mRefionList_fz.get(0).getRegionName();
		rightName = "";

		// The field holds "centerName,rightName" as written by the right-column click. Splitting
		// it restores the earlier selection. For "Name," with an empty cycle, split drops the
		// trailing empty part and gives length 1, so no cycle is matched.
		if (!TextUtils.isEmpty(et_house_demand_area.getText().toString())
				&& !"不限".equals(et_house_demand_area.getText().toString())) {
			String[] zyd_address = et_house_demand_area.getText().toString()
					.split(",");
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionName()
						.equals(zyd_address[0])) {
					addressCenter = mRefionList_fz.get(i).getRegionNOWithEqual();
					centerName = mRefionList_fz.get(i).getRegionName();
					// There is no break here, so if two cycles share the name, the last one wins.
					for (int j = 0; j < mRefionList_fz.get(i).getCycle().size(); j++) {
						if (zyd_address.length > 1
								&& ((ListRegionBean.Cycle) mRefionList_fz.get(i).getCycle().get(j))
								.getCycleName().equals(zyd_address[1])) {
							addressRight = ((ListRegionBean.Cycle) mRefionList_fz.get(i).getCycle()
									.get(j)).getCycleNOWithEqual();
							rightName = ((ListRegionBean.Cycle) mRefionList_fz.get(i).getCycle().get(j))
									.getCycleName();
						}
					}
					// Stops at the first region whose name matches. If none matches, the defaults
					// set above stay.
					break;
				}
			}
		}else{
			addressLeft = "区域";
			addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList_fz.get(0).getRegionName();
			rightName = "";
		}

		address = context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(context, address,addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);

		// 区域列表
		mLeftLv = (ListView) popwindView.findViewById(R.id.address_left_lv);
		// 地址列表
		mCenterLv = (ListView) popwindView.findViewById(R.id.address_center_lv);
		// 板块列表
		mRightLv = (ListView) popwindView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);
		mCenterAdapter.setList(mRefionList_fz);
		// The right column shows the cycles of the region whose code equals addressCenter. If no
		// code matches, the right list is left unset.
		for (int i = 0; i < mRefionList_fz.size(); i++) {
			if (mRefionList_fz.get(i).getRegionNOWithEqual()
					.equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_fz.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);

		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				// Refills the center column, and the right column with the first region's cycles,
				// when the center adapter has no rows.
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_fz);
					mRightAdapter.setList(mRefionList_fz.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);

			}
		});

		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListRegionBean region_item = (ListRegionBean) parent
						.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(region_item.getCycle());
				addressCenter = region_item.getRegionNOWithEqual();
				centerName = region_item.getRegionName();
				mCenterAdapter.setSelect(addressCenter);

				// A center code whose prefix before '=' is not "R" is still fed to toSplitString
				// here. The right-column click later resets AreaID to 0 for such codes.
				if (!addressCenter.split("=")[0].equals("R")) {
					AreaID = toSplitString(addressCenter);
				}

				// The "不限" region ends the pick at once, with no cycle. It writes just the region
				// name, which the opening check treats as no selection.
				if ("不限".equals(centerName)) {
					RegionID = 0;
					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}

			}
		});

		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any other row type keeps the previous addressRight and rightName, but the text
				// is still rewritten and the popup closed.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent
							.getAdapter().getItem(position);
					addressRight = item.getCycleNOWithEqual();
					rightName = item.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}

				if (null == addressLeft) {
					addressLeft = context.getResources()
							.getString(R.string.quyu);
				}
				// 如果区县为空
				if (null == addressCenter) {
					addressCenter = mRefionList_fz.get(0)
							.getRegionNOWithEqual();
					centerName = mRefionList_fz.get(0).getRegionName();
				}
				// An empty addressRight splits to [""], so RegionID is only parsed when a "C="
				// cycle code was chosen.
				if (addressRight.split("=")[0].equals("C")) {
					RegionID = toSplitString(addressRight);

					if (!addressCenter.split("=")[0].equals("R")
							&& StringUtils.isEmpty(addressCenter)) {
						addressCenter = mRefionList_fz.get(0)
								.getRegionNOWithEqual();
						centerName = mRefionList_fz.get(0).getRegionName();
						AreaID = toSplitString(addressCenter);
					}

				}

				// This final pass decides both IDs. A center without the "R" prefix clears AreaID
				// and RegionID, whatever was parsed above.
				if (addressCenter.split("=")[0].equals("R")) {

					AreaID = toSplitString(addressCenter);

					if (addressRight.split("=")[0].equals("C")) {
						RegionID = toSplitString(addressRight);
					} else if (StringUtils.isEmpty(addressRight)) {
						RegionID = 0;
					}

				} else {
					AreaID = 0;
					RegionID = 0;
				}

				// This "center,right" format is what the opening split of setPopwindView_fz parses
				// back. Changing the separator breaks restoring the selection.
				et_house_demand_area.setText(centerName + "," + rightName);
				popupWindow.dismiss();
			}
		});

	}
	
	/**
	 * Same as setPopwindView_fz but driven by mRefionList_xm, so a change to one usually has to be
	 * mirrored in the other.
	 */
	public void setPopwindView_xm(View popwindView) {
		// 清除上次选择地址值
		AreaID = 0;
		RegionID = 0;
		addressLeft = "区域";
		addressRight = "";
		addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
		centerName = mRefionList_xm.get(0).getRegionName();
		rightName = "";

		if (!TextUtils.isEmpty(et_house_demand_area.getText().toString())
				&& !"不限".equals(et_house_demand_area.getText().toString())) {
			String[] zyd_address = et_house_demand_area.getText().toString()
					.split(",");
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionName()
						.equals(zyd_address[0])) {
					addressCenter = mRefionList_xm.get(i).getRegionNOWithEqual();
					centerName = mRefionList_xm.get(i).getRegionName();
					for (int j = 0; j < mRefionList_xm.get(i).getCycle().size(); j++) {
						if (zyd_address.length > 1
								&& ((ListRegionBean.Cycle) mRefionList_xm.get(i).getCycle().get(j))
								.getCycleName().equals(zyd_address[1])) {
							addressRight = ((ListRegionBean.Cycle) mRefionList_xm.get(i).getCycle()
									.get(j)).getCycleNOWithEqual();
							rightName = ((ListRegionBean.Cycle) mRefionList_xm.get(i).getCycle().get(j))
									.getCycleName();
						}
					}
					break;
				}
			}
		}else{
			addressLeft = "区域";
			addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList_xm.get(0).getRegionName();
			rightName = "";
		}

		address = context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(context, address,addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);

		// 区域列表
		mLeftLv = (ListView) popwindView.findViewById(R.id.address_left_lv);
		// 地址列表
		mCenterLv = (ListView) popwindView.findViewById(R.id.address_center_lv);
		// 板块列表
		mRightLv = (ListView) popwindView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);
		mCenterAdapter.setList(mRefionList_xm);
		for (int i = 0; i < mRefionList_xm.size(); i++) {
			if (mRefionList_xm.get(i).getRegionNOWithEqual()
					.equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_xm.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);

		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_xm);
					mRightAdapter.setList(mRefionList_xm.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);

			}
		});

		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListRegionBean region_item = (ListRegionBean) parent
						.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(region_item.getCycle());
				addressCenter = region_item.getRegionNOWithEqual();
				centerName = region_item.getRegionName();
				mCenterAdapter.setSelect(addressCenter);

				if (!addressCenter.split("=")[0].equals("R")) {
					AreaID = toSplitString(addressCenter);
				}

				if ("不限".equals(centerName)) {
					RegionID = 0;
					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}

			}
		});

		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent
							.getAdapter().getItem(position);
					addressRight = item.getCycleNOWithEqual();
					rightName = item.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}

				if (null == addressLeft) {
					addressLeft = context.getResources()
							.getString(R.string.quyu);
				}
				// 如果区县为空
				if (null == addressCenter) {
					addressCenter = mRefionList_xm.get(0)
							.getRegionNOWithEqual();
					centerName = mRefionList_xm.get(0).getRegionName();
				}
				if (addressRight.split("=")[0].equals("C")) {
					RegionID = toSplitString(addressRight);

					if (!addressCenter.split("=")[0].equals("R")
							&& StringUtils.isEmpty(addressCenter)) {
						addressCenter = mRefionList_xm.get(0)
								.getRegionNOWithEqual();
						centerName = mRefionList_xm.get(0).getRegionName();
						AreaID = toSplitString(addressCenter);
					}

				}

				if (addressCenter.split("=")[0].equals("R")) {

					AreaID = toSplitString(addressCenter);

					if (addressRight.split("=")[0].equals("C")) {
						RegionID = toSplitString(addressRight);
					} else if (StringUtils.isEmpty(addressRight)) {
						RegionID = 0;
					}

				} else {
					AreaID = 0;
					RegionID = 0;
				}

				et_house_demand_area.setText(centerName + "," + rightName);
				popupWindow.dismiss();
			}
		});

	}
	
	
}
