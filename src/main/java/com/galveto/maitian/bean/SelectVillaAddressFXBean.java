/*
 * Drives a three-column address picker. The left list chooses between region mode and nearby mode,
 * the middle list shows regions or nearby entries, and the right list shows the areas of the
 * chosen region. initView loads the region and nearby lists for the current city from
 * SelectSecondFXDao, restores any earlier choice from SelectConfirmDaoN, and sets a click listener
 * on each column. The fields addressLeft, addressCenter and addressRight carry the current choice
 * between these listeners; a nearby pick or a right-column pick writes them into the confirm
 * model, stores it and hides the view. When sendPosition is 1 the model's rent fields are read and
 * written, otherwise its search fields are.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectAddressNearAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

public class SelectVillaAddressFXBean extends BaseSelectBean {

	/**
	 * Saved selection loaded in initView; it stays null when nothing was stored, until a click
	 * creates one for the current uid.
	 */
	SelectConfirmModel confirmModel;
	SelectAddressAdapter mLeftAdapter;
	SelectAddressCenterAdapter mCenterAdapter;
	SelectCycleAdapter mRightAdapter;
	SelectStationAdapter mStationAdapter;
	SelectAddressNearAdapter mNearAdapter;
	/**
	 * The three columns, looked up from the layout in initView; every listener reads or swaps
	 * their adapters.
	 */
	ListView mLeftLv, mCenterLv, mRightLv;
	SelectSecondFXDao dao;
	SelectConfirmDaoN confirmDao;
	List<ListNearBean> mListNear;
	/**
	 * Regions of the current city; element 0 is used as the default region in several places, so
	 * the code expects at least one entry.
	 */
	List<ListRegionBean> mRefionList;
	List<ListSubWayBean> mSubWayList;
	/**
	 * Labels for the left column; a saved left value equal to address[0] restores region mode, and
	 * any other non-null value restores nearby mode.
	 */
	String[] address;
	/**
	 * Read only in the rent branch of initView, to pick which string array fills the left column.
	 */
	private boolean isMap;
	private String addressLeft;
	/**
	 * Current middle choice as a code of the form prefix=value; the right-column listener checks
	 * the part before the '='.
	 */
	private String addressCenter;
	private String addressCenterName;
	private String addressRight;

	/**
	 * Passes sendPosition to BaseSelectBean; initView later compares it with 1 to choose between
	 * rent and search fields.
	 */
	public SelectVillaAddressFXBean(int sendPosition) {
		super(sendPosition);
	}

	/**
	 * 是否是地图找房
	 * 
	 * @param isMap
	 */
	public void setLeftList(boolean isMap) {
		// Only stored here; initView reads it, so this must be called before initView to change
		// the left list.
		this.isMap = isMap;
	}

	@Override
	public int layoutResID() {
		// Layout that must contain address_left_lv, address_center_lv and address_right_lv, which
		// initView looks up.
		return R.layout.layout_address;
	}

	@Override
	public void initView() {
		// Region and nearby lists are fetched once here and reused by all listeners.
		dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		mRefionList = dao.getRegionListBean();
		confirmDao = new SelectConfirmDaoN(context);
		confirmModel = confirmDao.getConfirmDao();
		// Starts empty so the split on '=' in the right-column listener works when nothing was
		// restored; "" splits to a single empty part, which does not equal "R".
		addressCenter = "";
		// Rent branch: restores and saves the rent fields together with the center and right
		// display names.
		if (sendPosition == 1) {// 租金
			if (confirmModel != null
					&& confirmModel.getAddressLeftRent() != null) {
				addressLeft = confirmModel.getAddressLeftRent();
				addressCenter = confirmModel.getAddressCenterRent();
				addressCenterName = confirmModel.getCenterRentName();
				addressRight = confirmModel.getAddressRightRent();
			}
			// The isMap choice applies only in this branch; the other branch always uses
			// select_address_add.
			if (isMap) {
				address = context.getResources().getStringArray(
						R.array.select_address);
			} else {
				address = context.getResources().getStringArray(
						R.array.select_address_add);
			}
			mLeftAdapter = new SelectAddressAdapter(context, address,
					addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mStationAdapter = new SelectStationAdapter(context);
			mNearAdapter = new SelectAddressNearAdapter(context);
			mListNear = dao.getNearListBean();
			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			// Restore rule: a saved left label other than address[0] reopens nearby mode with the
			// saved nearby entry selected and no adapter on the right column; otherwise region
			// mode is shown.
			if (confirmModel != null
					&& confirmModel.getAddressLeftRent() != null
					&& !confirmModel.getAddressLeftRent().equals(address[0])) {// 不是加上区域
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mNearAdapter);
				mNearAdapter.setList(mListNear);
				mNearAdapter.setSelect(addressCenter);
			} else {
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (confirmModel != null
						&& confirmModel.getAddressLeftRent() != null) {
					// Finds the saved region by its code to show its areas; if no region matches,
					// the right adapter is given no list here.
					for (int i = 0; i < mRefionList.size(); i++) {
						if (mRefionList.get(i).getRegionNOWithEqual()
								.equals(addressCenter)) {
							mRightAdapter.setList(mRefionList.get(i).getCycle());
							break;
						}
					}
				} else {
					// With nothing saved, the right column shows the areas of the first region.
					mRightAdapter.setList(mRefionList.get(0).getCycle());
				}
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);
			}
			mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 switches to region mode and 1 to nearby mode; any other row
					// leaves the mode and addressLeft unchanged but still refreshes the selection
					// mark.
					switch (position) {
					case 0:// 区域
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						// Fills the region lists only when they are still empty, so a restored
						// selection is not reset by switching back.
						if (mCenterAdapter.getCount() == 0) {
							mCenterAdapter.setList(mRefionList);
							mRightAdapter.setList(mRefionList.get(0).getCycle());
						}
						addressLeft = context.getResources().getString(
								R.string.quyu);
						break;

					case 1:// 附近
						mCenterLv.setAdapter(mNearAdapter);
						// A null adapter empties the right column, since nearby entries have no
						// third level.
						mRightLv.setAdapter(null);
						if (mNearAdapter.getCount() == 0) {
							mNearAdapter.setList(mListNear);
						}
						addressLeft = context.getResources().getString(
								R.string.fujin);
						break;
					}
					mLeftAdapter.setSelect(addressLeft);
				}
			});
			// 区域以及附近处理查询
			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item type shows which adapter the middle column currently holds, so one
					// listener serves both modes.
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {// 区域
						ListRegionBean bean = (ListRegionBean) parent
								.getAdapter().getItem(position);
						// A region pick only fills the right column; nothing is saved until an
						// area is picked there.
						mRightLv.setAdapter(mRightAdapter);
						mRightAdapter.setList(bean.getCycle());
						addressCenter = bean.getRegionNOWithEqual();
						addressCenterName = bean.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
					} else {// 附近
						ListNearBean bean = (ListNearBean) parent.getAdapter()
								.getItem(position);
						addressCenter = bean.getDisplayNOWithEqual();
						mNearAdapter.setSelect(addressCenter);
						addressCenterName = bean.getDisplayName();
						// A nearby pick is final: it saves with an empty right code and name, then
						// closes the picker.
						if (confirmModel == null) {
							confirmModel = new SelectConfirmModel(getUid());
						}
						confirmModel.setAddressLeftRent(addressLeft);
						confirmModel.setAddressCenterRent(addressCenter);
						confirmModel.setAddressRightRent("");
						confirmModel.setCenterRentName(addressCenterName);
						confirmModel.setRightRentName("");
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				}
			});
			mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 片区以及地铁点击之后的数据保存

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String rightAddress = "";
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
						ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent
								.getAdapter().getItem(position);
						addressRight = cycle.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						rightAddress = cycle.getCycleName();
						// With a center such as "R=5" the part before '=' is "R" and the center is
						// kept; a nearby code or the initial "" fails this test, so the first
						// region is saved as the center instead.
						if (!("R".equals(addressCenter.split("=")[0]))) {
							addressCenter = mRefionList.get(0)
									.getRegionNOWithEqual();
							addressCenterName = mRefionList.get(0).getRegionName();
						}
					} else {
						ListSubWayBean.Station stationBean = (ListSubWayBean.Station) parent
								.getAdapter().getItem(position);
						rightAddress = stationBean.getStationName();
						addressRight = stationBean.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						if (!("B".equals(addressCenter.split("=")[0]))) {
							addressCenter = mSubWayList.get(0)
									.getSubwayNOWithEqual();
							mSubWayList.get(0).getSubwayName();
						}
					}
					if (confirmModel == null) {
						confirmModel = new SelectConfirmModel(getUid());
					}
					// addressLeft is null when nothing was restored and the left column was never
					// clicked; since an area was picked, the region label is used as the default.
					if (addressLeft == null) {
						addressLeft = context.getResources().getString(
								R.string.quyu);
					}
					confirmModel.setAddressLeftRent(addressLeft);
					confirmModel.setAddressCenterRent(addressCenter);
					confirmModel.setAddressRightRent(addressRight);
					confirmModel.setCenterRentName(addressCenterName);
					confirmModel.setRightRentName(rightAddress);
					// The whole model is passed to insertDao, so it still carries whatever search
					// fields it already held.
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		} else {
			if (confirmModel != null
					&& confirmModel.getAddressLeftRentSearch() != null) {
				addressLeft = confirmModel.getAddressLeftRentSearch();
				addressCenter = confirmModel.getAddressCenterRentSearch();
				addressRight = confirmModel.getAddressRightRentSearch();
			}
			address = context.getResources().getStringArray(
					R.array.select_address_add);
			mLeftAdapter = new SelectAddressAdapter(context, address,
					addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mStationAdapter = new SelectStationAdapter(context);
			mNearAdapter = new SelectAddressNearAdapter(context);
			mListNear = dao.getNearListBean();
			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			// Same restore rule as the rent branch, tested on the saved search left label.
			if (confirmModel != null
					&& confirmModel.getAddressLeftRentSearch() != null
					&& !confirmModel.getAddressLeftRentSearch().equals(
							address[0])) {// 不是加上区域
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mNearAdapter);
				mNearAdapter.setList(mListNear);
				mNearAdapter.setSelect(addressCenter);
			} else {
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (confirmModel != null
						&& confirmModel.getAddressLeftRentSearch() != null) {
					for (int i = 0; i < mRefionList.size(); i++) {
						if (mRefionList.get(i).getRegionNOWithEqual()
								.equals(addressCenter)) {
							mRightAdapter.setList(mRefionList.get(i).getCycle());
							break;
						}
					}
				} else {
					mRightAdapter.setList(mRefionList.get(0).getCycle());
				}
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);
			}
			mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:// 区域
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						if (mCenterAdapter.getCount() == 0) {
							mCenterAdapter.setList(mRefionList);
							mRightAdapter.setList(mRefionList.get(0).getCycle());
						}
						addressLeft = context.getResources().getString(
								R.string.quyu);
						break;

					case 1:// 附近
						mCenterLv.setAdapter(mNearAdapter);
						mRightLv.setAdapter(null);
						if (mNearAdapter.getCount() == 0) {
							mNearAdapter.setList(mListNear);
						}
						addressLeft = context.getResources().getString(
								R.string.fujin);
						break;
					}
					mLeftAdapter.setSelect(addressLeft);
				}

			});
			// 区域以及附近处理查询
			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {// 区域
						ListRegionBean bean = (ListRegionBean) parent
								.getAdapter().getItem(position);
						mRightLv.setAdapter(mRightAdapter);
						mRightAdapter.setList(bean.getCycle());
						addressCenter = bean.getRegionNOWithEqual();
						mCenterAdapter.setSelect(addressCenter);
					} else {// 附近
						ListNearBean bean = (ListNearBean) parent.getAdapter()
								.getItem(position);
						addressCenter = bean.getDisplayNOWithEqual();
						mNearAdapter.setSelect(addressCenter);
						if (confirmModel == null) {
							confirmModel = new SelectConfirmModel(getUid());
						}
						// Saves with an empty right code and closes, as the rent branch does.
						confirmModel.setAddressLeftRentSearch(addressLeft);
						confirmModel.setAddressCenterRentSearch(addressCenter);
						confirmModel.setAddressRightRentSearch("");
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				}
			});
			mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 片区以及地铁点击之后的数据保存

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
						ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent
								.getAdapter().getItem(position);
						addressRight = cycle.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						// Same prefix check as the rent branch: a center that is not a region code
						// is replaced by the first region's code.
						if (!("R".equals(addressCenter.split("=")[0]))) {
							addressCenter = mRefionList.get(0)
									.getRegionNOWithEqual();
						}
					} else {
						ListSubWayBean.Station stationBean = (ListSubWayBean.Station) parent
								.getAdapter().getItem(position);
						addressRight = stationBean.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						if (!("B".equals(addressCenter.split("=")[0]))) {
							addressCenter = mSubWayList.get(0)
									.getSubwayNOWithEqual();
						}
					}
					if (confirmModel == null) {
						confirmModel = new SelectConfirmModel(getUid());
					}
					// Same default as the rent branch, applied before the search fields are
					// written.
					if (addressLeft == null) {
						addressLeft = context.getResources().getString(
								R.string.quyu);
					}
					confirmModel.setAddressLeftRentSearch(addressLeft);
					confirmModel.setAddressCenterRentSearch(addressCenter);
					confirmModel.setAddressRightRentSearch(addressRight);
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		}
	}

	@Override
	public int setSelectState() {
		// Returns the fixed value 1, whatever sendPosition or isMap are.
		return 1;
	}

}
