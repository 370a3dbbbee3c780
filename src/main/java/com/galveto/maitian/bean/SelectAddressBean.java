/*
 * Builds a three-column address picker. The left list chooses a kind (region, subway or nearby),
 * the center list shows that kind's entries, and the right list shows the circles or stations
 * under the chosen center entry. initView loads the region, subway and nearby lists from
 * SelectSecondDao, restores an earlier choice from SelectConfirmDaoN, picks the adapters to show
 * from it and then installs one click listener per column. The listeners share the addressLeft,
 * addressCenter and addressRight fields and a lazily created SelectConfirmModel. With sendPosition
 * 1 a finished choice goes to the model's plain address fields and is saved with insertDao(model,
 * 1); any other sendPosition uses the search fields and insertDao(model).
 */
package com.galveto.maitian.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectAddressNearAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.adapter.SelectSubWayAdatper;
import com.galveto.maitian.bean.ListRegionBean.Cycle;
import com.galveto.maitian.bean.ListSubWayBean.Station;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

public class SelectAddressBean extends BaseSelectBean {

	/**
	 * Left column; its adapter is built from the address array and is given addressLeft as the
	 * marked entry.
	 */
	ListView mLeftLv;
	SelectAddressAdapter mLeftAdapter;
	/**
	 * Labels of the left column. Entry 0 is compared to the saved left value to pick the region
	 * layout and entry 1 to pick the subway layout; any other saved value opens the nearby layout.
	 */
	String[] address;

	/**
	 * The center and right columns swap adapters when the left kind changes: region uses
	 * mCenterAdapter with mRightAdapter, subway uses mSubWayAdapter with mStationAdapter, and
	 * nearby uses mNearAdapter with no right adapter.
	 */
	ListView mCenterLv;
	SelectAddressCenterAdapter mCenterAdapter;
	SelectCycleAdapter mRightAdapter;
	ListView mRightLv;

	/**
	 * Current choice held as codes split at the first "="; the right-click handlers treat an R
	 * prefix as a region code and a B prefix as a subway code.
	 */
	private String addressLeft;
	private String addressCenter;
	private String addressCenterName;
	/**
	 * Only search mode writes this; it keeps the last clicked region or line name for the constant
	 * center name.
	 */
	private String addressCenterValue;
	private String addressRight;
	/**
	 * Source of the region, subway and nearby lists; confirmDao reads and writes the saved choice.
	 */
	SelectSecondDao dao;
	SelectConfirmDaoN confirmDao;
	
	/**
	 * Loaded in initView, or created on first save if none was stored; every save writes into this
	 * same object.
	 */
	SelectConfirmModel confirmModel;
	SelectSubWayAdatper mSubWayAdapter;
	SelectAddressNearAdapter mNearAdapter;
	SelectStationAdapter mStationAdapter;
	/**
	 * Loaded once in initView. Besides feeding the adapters, element 0 of mSubWayList and of
	 * mRefionList is the fallback center when a right-column click finds a center of the other
	 * kind.
	 */
	List<ListSubWayBean> mSubWayList;
	List<ListNearBean> mListNear;
	List<ListRegionBean> mRefionList;
	private boolean isMap;

	/**
	 * Leaves flags at 0, so in sendPosition 1 mode the left column uses R.array.select_address.
	 */
	public SelectAddressBean(int sendPosition) {
		super(sendPosition);
	}
	/**
	 * Read only when sendPosition is 1: the value 1 selects R.array.select_address_add for the
	 * left column, and any other value selects R.array.select_address.
	 */
	private int flags;
	public SelectAddressBean( int sendPosition, int flags) {
		super(sendPosition);
		this.flags = flags;
	}

	public void setLeftList( boolean isMap) {
		this.isMap = isMap;
	}

	/**
	 * Reads the saved choice, chooses the left labels, builds all six adapters, restores the
	 * columns and registers the listeners. After it returns, the listeners keep updating the
	 * address fields and the saved model.
	 */
	@Override
	public void initView() {
		dao = new SelectSecondDao(context);
		mRefionList = dao.getListRegionBean();
		mSubWayList = dao.getListSubWayBean();
		confirmDao = new SelectConfirmDaoN(context);
		// Starts empty rather than null so a right click before any center click can still split
		// it: "".split("=")[0] is "", which is neither R nor B, so the handler falls back to the
		// first region or subway line.
		addressCenter = "";
		if (sendPosition == 1) {

			// Mode 1 reads the record with key 1 and restores only when its left value is set; a
			// record without a left value leaves the fields at their defaults.
			confirmModel = confirmDao.getConfirmDao(1);
			if (confirmModel != null) {
				if (confirmModel.getAddressLeft() != null) {
					addressLeft = confirmModel.getAddressLeft();
					addressCenter = confirmModel.getAddressCenter();
					addressCenterName = confirmModel.getCenterName();
					addressRight = confirmModel.getAddressRight();
				}
			}
			
			if (flags != 1) {
				address = context.getResources().getStringArray(R.array.select_address);
			} else {
				address = context.getResources().getStringArray(R.array.select_address_add);
			}
			// All six adapters are built up front so the left-column listener can switch between
			// them without rebuilding.
			mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mSubWayAdapter = new SelectSubWayAdatper(context);
			mStationAdapter = new SelectStationAdapter(context);
			mNearAdapter = new SelectAddressNearAdapter(context);
			mListNear = dao.getListNear();

			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			// A saved left equal to address[1] shows the subway columns, and any other value that
			// is not address[0] shows the nearby column. A missing left value or address[0] falls
			// to the region layout below.
			if (confirmModel != null && confirmModel.getAddressLeft() != null
					&& !confirmModel.getAddressLeft().equals(address[0])) {
				if (confirmModel.getAddressLeft().equals(address[1])) {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);
					mSubWayAdapter.setList(mSubWayList);
					// The station list is loaded only for a line code that is neither empty nor
					// B=0 and that matches a line; otherwise the right column stays empty.
					if (!TextUtils.isEmpty(addressCenter)) {
						if (!"B=0".equals(addressCenter)) {
							for (int i=0;i<mSubWayList.size(); i++) {
								if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
									mStationAdapter.setList(mSubWayList.get(i).getStation());
									break;
								}
							}								
						}
					}
					// Both adapters receive the saved codes even when no station list was loaded.
					mSubWayAdapter.setSelect(addressCenter);
					mStationAdapter.setSelect(addressRight);			
				} else {
					// Nearby has no third level, so the right column is given no adapter here.
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mNearAdapter);
					mNearAdapter.setList(mListNear);
					mNearAdapter.setSelect(addressCenter);
				}
			} else {
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				// The circle list is looked up only when a record was restored and its center is
				// neither empty nor R=0; the first region with a matching code wins.
				if (confirmModel != null && confirmModel.getAddressLeft() != null) {
					if (!TextUtils.isEmpty(addressCenter)) {
						if (!"R=0".equals(addressCenter)) {
							for (int i = 0; i < mRefionList.size(); i++) {
								if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
									mRightAdapter.setList(mRefionList.get(i).getCycle());
									break;
								}
							}
						}
					}
				}
				// The region list is set after the lookup in every case, so a fresh picker still
				// lists every region.
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);
			}


			
			// Switching kind only swaps adapters and sets addressLeft from the string resource;
			// addressCenter and addressRight keep their old values until the next center or right
			// click. A list is loaded only while its adapter is empty, so one restored above is
			// not replaced. Position 2 detaches the right adapter because nearby entries end at
			// the center column.
			mLeftLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						if (mCenterAdapter.getCount() == 0) {
							mCenterAdapter.setList(mRefionList);
						}
						addressLeft = context.getResources().getString(R.string.quyu);
						break;
					case 1:
						mCenterLv.setAdapter(mSubWayAdapter);
						mRightLv.setAdapter(mStationAdapter);
						if (mSubWayAdapter.getCount() == 0) {
							mSubWayAdapter.setList(mSubWayList);
						}
						addressLeft = context.getResources().getString(R.string.ditie);
						break;
					case 2:
						mCenterLv.setAdapter(mNearAdapter);
						mRightLv.setAdapter(null);
						if (mNearAdapter.getCount() == 0) {
							mNearAdapter.setList(mListNear);
						}
						addressLeft = context.getResources().getString(R.string.fujin);
						break;
					}
					mLeftAdapter.setSelect(addressLeft);
				}
			});
			
			// The clicked item's type tells which kind is shown. A region or line named 不限
			// finishes the choice at once: insertDao fills the model, confirmDao stores it under
			// key 1, then the picker hides. Any other region or line loads its circles or stations
			// into the right column, and a nearby item always finishes the choice.
			mCenterLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
						ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);
						mRightLv.setAdapter(mRightAdapter);
						addressCenter = item.getRegionNOWithEqual();
						addressCenterName = item.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
						// When the picker opened on regions and no left entry was clicked,
						// addressLeft can still be null, so it takes the region label before
						// saving.
						if ("不限".equals(item.getRegionName())) {
							if (addressLeft == null) {
								addressLeft = context.getResources().getString(R.string.quyu);
							}
							insertDao();
							confirmDao.insertDao(confirmModel, 1);
							hideView();
						} else {
							mRightAdapter.setList(item.getCycle());
						}
					} else if(parent.getAdapter().getItem(position) instanceof ListSubWayBean) {
						ListSubWayBean item = (ListSubWayBean) parent.getAdapter().getItem(position);
						mRightLv.setAdapter(mStationAdapter);
						addressCenter = item.getSubwayNOWithEqual();
						addressCenterName = item.getSubwayName();
						mSubWayAdapter.setSelect(addressCenter);
						if ("不限".equals(item.getSubwayName())) {
							insertDao();
							confirmDao.insertDao(confirmModel, 1);
							hideView();
						} else {
							mStationAdapter.setList(item.getStation());
						}
					} else {
						ListNearBean item = (ListNearBean) parent.getAdapter().getItem(position);
						addressCenter = item.getDisplayNOWithEqual();
						addressCenterName = item.getDisplayName();
						mNearAdapter.setSelect(addressCenter);
						insertDao();
						confirmDao.insertDao(confirmModel, 1);
						hideView();
					}
				}
			});

			// Saves a full three-level choice. If the center code is of the other kind, for
			// example the left column was switched to subway while addressCenter still holds an R
			// code, a station click replaces the center with the first subway line before saving,
			// so the stored center matches the right item's kind.
			mRightLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (confirmModel == null ) {
						confirmModel = new SelectConfirmModel(getUid());
					}
					if (addressLeft== null ) {
						addressLeft = context.getResources().getString(R.string.quyu);
					}
					String rightName = "";
					if (parent.getAdapter().getItem(position) instanceof Cycle) {
						Cycle item = (Cycle) parent.getAdapter().getItem(position);
						addressRight = item.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						rightName = item.getCycleName();
						// Example: with addressCenter "" the prefix is "", not R, so the first
						// region's code and name become the center.
						if (!"R".equals(addressCenter.split("=")[0])) {
							addressCenter = mRefionList.get(0).getRegionNOWithEqual();
							addressCenterName = mRefionList.get(0).getRegionName();
						}
					} else {
						Station item = (Station) parent.getAdapter().getItem(position);
						addressRight = item.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						rightName = item.getStationName();
						if (!"B".equals(addressCenter.split("=")[0])) {
							addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
							addressCenterName = mSubWayList.get(0).getSubwayName();
						}
					}
					// Overwrites every plain address field, both names included, before storing
					// under key 1.
					confirmModel.setAddressLeft(addressLeft);
					confirmModel.setAddressCenter(addressCenter);
					confirmModel.setAddressRight(addressRight);
					confirmModel.setCenterName(addressCenterName);
					confirmModel.setRightName(rightName);
					confirmDao.insertDao(confirmModel, 1);
					hideView();
				}
			});
		} else {
			// Search mode reads the record without a key and restores from its search fields.
			confirmModel = confirmDao.getConfirmDao();
			if (confirmModel != null) {
				if (confirmModel.getAddressLeftSearch() != null) {
					addressLeft = confirmModel.getAddressLeftSearch();
					addressCenter = confirmModel.getAddressCenterSearch();
					addressRight = confirmModel.getAddressRightSearch();
				}
			}
			// Here the left labels depend on whether the located city contains the current city
			// name, not on flags.
			if (!TextUtils.isEmpty(Constants.CITYLOCATION) && Constants.CITYLOCATION.contains(Constants.CITY_NAME_CURRENT)) {
				address = context.getResources().getStringArray(R.array.select_address_add);
			} else {
				address = context.getResources().getStringArray(R.array.select_address);
			}
			mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mSubWayAdapter = new SelectSubWayAdatper(context);
			mStationAdapter = new SelectStationAdapter(context);
			mNearAdapter = new SelectAddressNearAdapter(context);
			mListNear = dao.getListNear();

			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);

			// Same layout choice as in mode 1, made on the search left value.
			if (confirmModel != null && confirmModel.getAddressLeftSearch() != null
					&& !confirmModel.getAddressLeftSearch().equals(address[0])) {
				if (confirmModel.getAddressLeftSearch().equals(address[1])) {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);
					mSubWayAdapter.setList(mSubWayList);
					if (!TextUtils.isEmpty(addressCenter)) {
						if (! "B=0".equals(addressCenter)) {
							for (int i=0;i<mSubWayList.size(); i++) {
								if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
									mStationAdapter.setList(mSubWayList.get(i).getStation());
									break;
								}
							}
						}
					}
					mSubWayAdapter.setSelect(addressCenter);
					mStationAdapter.setSelect(addressRight);

				} else {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mNearAdapter);
					mNearAdapter.setList(mListNear);
					mNearAdapter.setSelect(addressCenter);
				}
			} else {
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);

				// Unlike mode 1, only R=0 is skipped here; an empty center simply matches no
				// region and leaves the right column empty.
				if (confirmModel != null && confirmModel.getAddressLeftSearch() != null) {
					if (! "R=0".equals(addressCenter)) {
						for(int i=0;i<mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								mRightAdapter.setList(mRefionList.get(i).getCycle());
								break;
							}
						}							
					}
				}
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);
			}

			// Same kind switch as in mode 1.
			mLeftLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						if (mCenterAdapter.getCount() == 0) {
							mCenterAdapter.setList(mRefionList);
						}
						addressLeft = context.getResources().getString(R.string.quyu);
						break;
					case 1:
						mCenterLv.setAdapter(mSubWayAdapter);
						mRightLv.setAdapter(mStationAdapter);
						if (mSubWayAdapter.getCount() == 0) {
							mSubWayAdapter.setList(mSubWayList);
						}
						addressLeft = context.getResources().getString(R.string.ditie);
						break;
					case 2:
						mCenterLv.setAdapter(mNearAdapter);
						mRightLv.setAdapter(null);
						if (mNearAdapter.getCount() == 0) {
							mNearAdapter.setList(mListNear);
						}
						addressLeft = context.getResources().getString(R.string.fujin);
						break;
					}
					mLeftAdapter.setSelect(addressLeft);
				}
			});

			// Same flow as mode 1's center listener, but it fills the search fields through
			// insertSearchDao and stores with the unkeyed insertDao.
			mCenterLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
						ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);
						mRightLv.setAdapter(mRightAdapter);
						addressCenter = item.getRegionNOWithEqual();
						// addressCenterValue holds the name of the last clicked region or subway
						// line. A later save may therefore reuse it as the constant center name.
						addressCenterValue = item.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
						if ("不限".equals(addressCenterValue)) {
							if (addressLeft == null) {
								addressLeft = context.getResources().getString(R.string.quyu);
							}
							insertSearchDao();
							confirmDao.insertDao(confirmModel);
							hideView();
						} else {
							mRightAdapter.setList(item.getCycle());
						}
					} else if(parent.getAdapter().getItem(position) instanceof ListSubWayBean) {
						ListSubWayBean item = (ListSubWayBean) parent.getAdapter().getItem(position);
						mRightLv.setAdapter(mStationAdapter);
						addressCenter = item.getSubwayNOWithEqual();
						addressCenterValue = item.getSubwayName();
						mSubWayAdapter.setSelect(addressCenter);
						if ("不限".equals(item.getSubwayName())) {
							insertSearchDao();
							confirmDao.insertDao(confirmModel);
							hideView();
						} else {
							mStationAdapter.setList(item.getStation());
						}
					} else {
						// Nearby items set only the center code; insertSearchDao then clears the
						// right value and the names.
						ListNearBean item = (ListNearBean) parent.getAdapter().getItem(position);
						addressCenter = item.getDisplayNOWithEqual();
						mNearAdapter.setSelect(addressCenter);
						insertSearchDao();
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				}
			});

			// Search-mode full save. centerName stays null unless the center was replaced by the
			// first region or line, and the search center name receives it as is. The constant id
			// fields get the same codes as the search fields.
			mRightLv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String rightName = null, centerName = null;
					if (parent.getAdapter().getItem(position) instanceof Cycle) {
						Cycle item = (Cycle) parent.getAdapter().getItem(position);
						addressRight = item.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						rightName = item.getCycleName();
						if (!"R".equals(addressCenter.split("=")[0])) {
							addressCenter = mRefionList.get(0).getRegionNOWithEqual();
							centerName = mRefionList.get(0).getRegionName();
						}
					} else {
						Station item = (Station) parent.getAdapter().getItem(position);
						addressRight = item.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						rightName = item.getStationName();
						if (!"B".equals(addressCenter.split("=")[0])) {
							addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
							centerName = mSubWayList.get(0).getSubwayName();
						}
					}
					if (confirmModel == null) {
						confirmModel = new SelectConfirmModel(getUid());
					}
					if (addressLeft == null ) {
						addressLeft = context.getResources().getString(R.string.quyu);
					}
					if (addressCenter == null) {
						addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					}
					confirmModel.setAddressLeftSearch(addressLeft);
					confirmModel.setAddressCenterSearch(addressCenter);
					confirmModel.setAddressRightSearch(addressRight);
					confirmModel.setCenterNameSearch(centerName);
					confirmModel.setRightNameSearch(rightName);
					confirmModel.setAddressConstantaddressCenterid(addressCenter);
					confirmModel.setAddressConstantaddressRightid(addressRight);
					// A fallback name takes precedence, and the last clicked center name is used
					// only when there is none.
					if (centerName == null && !TextUtils.isEmpty(addressCenterValue)) {
						confirmModel.setAddressConstantcenterName(addressCenterValue);
					} else {
						confirmModel.setAddressConstantcenterName(centerName);
					}
					confirmModel.setAddressConstantrightName(rightName);
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		}
		
	}

	/**
	 * The layout must hold the three ListViews that initView finds by id.
	 */
	@Override
	public int layoutResID() {
		return R.layout.layout_address;
	}

	/**
	 * Fills the plain address fields for a choice that ends at the center column, clearing the
	 * right code and name to "" so an earlier circle or station is not kept. It does not store the
	 * model; callers follow it with confirmDao.insertDao(confirmModel, 1).
	 */
	private void insertDao() {
		if (confirmModel == null ) {
			confirmModel = new SelectConfirmModel(getUid());
		}
		confirmModel.setAddressLeft(addressLeft);
		confirmModel.setAddressCenter(addressCenter);
		confirmModel.setAddressRight("");
		confirmModel.setCenterName(addressCenterName);
		confirmModel.setRightName("");
	}

	/**
	 * This fills the search fields for a choice that ends at the center column. The right value
	 * and both search names are set to "", as in insertDao, so 不限 and 附近 drop an earlier circle
	 * or station.
	 */
	private void insertSearchDao() {
		if (confirmModel == null ) {
			confirmModel = new SelectConfirmModel(getUid());
		}
		confirmModel.setAddressLeftSearch(addressLeft);
		confirmModel.setAddressCenterSearch(addressCenter);
		confirmModel.setAddressRightSearch("");
		confirmModel.setCenterNameSearch("");
		confirmModel.setRightNameSearch("");
	}

	/**
	 * Returns the constant 1 for every instance.
	 */
	@Override
	public int setSelectState() {
		return 1;
	}

}
