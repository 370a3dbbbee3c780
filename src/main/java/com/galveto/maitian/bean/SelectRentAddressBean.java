/*
 * Builds a three-column address picker for rent listings. The left column picks a category from a
 * string array. The center column lists regions, subway lines or nearby entries, and the right
 * column lists a region's cycles or a line's stations. initView loads region and subway data from
 * SelectRentDao, restores the last saved choice from SelectConfirmDaoN, and wires click listeners
 * that share addressLeft, addressCenter and addressRight as state. When sendPosition is 1, the
 * choice is read from and written to the rent fields of SelectConfirmModel through
 * insertDao(model, 1); any other value uses the search fields and insertDao(model). A pick that
 * completes the choice saves the model and calls hideView.
 */
package com.galveto.maitian.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectAddressNearAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.adapter.SelectSubWayAdatper;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

public class SelectRentAddressBean extends BaseSelectBean{

	ListView mLeftLv, mCenterLv, mRightLv;

	/**
	 * Read only in initView, where only the value 1 switches the left column to
	 * R.array.select_address_add.
	 */
	private int nearFlags;

	/**
	 * Left-column labels. Restore compares the saved left value with address[0] and address[1] to
	 * choose the adapters, so the array must hold at least two entries.
	 */
	String[] address;
	
	SelectAddressAdapter mLeftAdapter;
	
	SelectAddressCenterAdapter mCenterAdapter;
	
	SelectCycleAdapter mRightAdapter;
	
	SelectSubWayAdatper  mSubWayAdapter;
	
	SelectStationAdapter mStationAdapter;
	
	SelectAddressNearAdapter mNearAdapter;
	
	/**
	 * Regions with their cycles, loaded once in initView. Index 0 is the fallback center when a
	 * cycle is picked while the center code has another prefix.
	 */
	List<ListRegionBean> mRefionList;
	
	/**
	 * Subway lines with their stations. Index 0 is the fallback center when a station is picked
	 * while the center code has another prefix.
	 */
	List<ListSubWayBean> mSubWayList;
	
	List<ListNearBean> mListNear;

	/**
	 * Current selection, shared by the restore step, the three click listeners and
	 * insertDao/insertSearchDao. Center and right hold codes of the form prefix=value, such as R=0
	 * or B=0, and the right-column listener checks the prefix.
	 */
	private String addressLeft;

	private String addressCenter;
	
	private String addressCenterName;
	
	private String addressRight;

	SelectRentDao dao;
	
	SelectConfirmDaoN confirmDao;

	/**
	 * Saved picker state, loaded in initView and created on the first save if none exists. The
	 * same instance is changed and passed back to confirmDao on every save.
	 */
	SelectConfirmModel confirmModel;

	private boolean isMap;

	/**
	 * This form leaves nearFlags at 0, so the left column uses R.array.select_address.
	 */
	public SelectRentAddressBean(int sendPosition) {
		super(sendPosition);
	}
	
	public void setLeftList(boolean isMap){
		this.isMap = isMap;
	}
	

	/***
	 * @param nearFlags 是否添加 附近 性质 1 ：添加 ，其它：不添加
	 * */
	public SelectRentAddressBean(int sendPosition, int nearFlags) {
		super(sendPosition);
		this.nearFlags = nearFlags;
	}

	/**
	 * Supplies the layout in which initView looks up address_left_lv, address_center_lv and
	 * address_right_lv.
	 */
	@Override
	public int layoutResID() {
		return R.layout.layout_address;
	}

	@Override
	public void initView() {

		// Region and subway lists are loaded before the mode switch, so both modes share the same
		// data.
		dao = new SelectRentDao(context);
		mRefionList = dao.getListRegionBean();
		mSubWayList = dao.getListSubWayBean();
		confirmDao = new SelectConfirmDaoN(context);
		// Starts empty so the TextUtils.isEmpty checks below skip the restore lookups when nothing
		// was saved.
		addressCenter = "";
		
		// Mode switch: 1 uses confirmDao.getConfirmDao(1) and the rent fields; every other
		// sendPosition takes the search branch after the else.
		if(sendPosition == 1 ){
			
				confirmModel = confirmDao.getConfirmDao(1);
			
			// A saved left value counts as proof that a choice exists; center, name and right are
			// copied without their own null checks.
			if(confirmModel != null && confirmModel.getAddressLeftRent() != null ){
				addressLeft = confirmModel.getAddressLeftRent();
				addressCenter = confirmModel.getAddressCenterRent();
				addressCenterName = confirmModel.getCenterRentName();
				addressRight = confirmModel.getAddressRightRent();
			}
			
			
			if (nearFlags != 1) {
				address = context.getResources().getStringArray(
						R.array.select_address);
			} else {
				address = context.getResources().getStringArray(
						R.array.select_address_add);
			}
			
			// The left adapter receives the saved left label so it can mark it; with nothing saved
			// it receives null.
			mLeftAdapter = new SelectAddressAdapter(context, address,
					addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mSubWayAdapter = new SelectSubWayAdatper(context);
			mStationAdapter = new SelectStationAdapter(context);
			mNearAdapter = new SelectAddressNearAdapter(context);
			mListNear = dao.getListNear();
			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			
			
			// Panels follow the saved left label. If it equals address[0], the region and cycle
			// columns are shown; if it equals address[1], the subway and station columns are
			// shown. Any other label shows the nearby list without a right adapter, and no saved
			// label falls to the region default in the outer else.
			if (confirmModel != null
					&& confirmModel.getAddressLeftRent() != null ) {
				if(!confirmModel.getAddressLeftRent().equals(address[0])){
					
					if(confirmModel.getAddressLeftRent().equals(address[1])){
						mLeftLv.setAdapter(mLeftAdapter);
						mCenterLv.setAdapter(mSubWayAdapter);
						mRightLv.setAdapter(mStationAdapter);
						mSubWayAdapter.setList(mSubWayList);
						// Stations are filled only for a real line. An empty center or B=0 leaves
						// the right column empty, while the line list is still shown and marked.
						if (!TextUtils.isEmpty(addressCenter)
								&& !"B=0".equals(addressCenter)) {
							for (int i = 0; i < mSubWayList.size(); i++) {
								
								if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
									mStationAdapter.setList(mSubWayList.get(i).getStation());
									break;
								}
							}
						}
						mSubWayAdapter.setSelect(addressCenter);
						mStationAdapter.setSelect(addressRight);
					}else{
						mLeftLv.setAdapter(mLeftAdapter);
						mCenterLv.setAdapter(mNearAdapter);
						// mRightLv gets no adapter here, matching the left listener's position 2
						// case.
						mNearAdapter.setList(mListNear);
						mNearAdapter.setSelect(addressCenter);
					}
					
					
				}else{
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);

					if (confirmModel != null
							&& confirmModel.getAddressLeftRent() != null && !TextUtils.isEmpty(addressCenter)
							&& !"R=0".equals(addressCenter)) { //  没有限制区域
						// Linear search for the saved region. The first match supplies its cycles;
						// no match leaves the right column empty.
						for ( int i = 0 ; i < mRefionList.size() ; i ++){
							if( mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)){
								mRightAdapter.setList(mRefionList.get(i).getCycle());
								break;
							}
						}
						

					}
					
					// setSelect marks the saved codes after the list is set, whether or not the
					// lookup above found a match.
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);
					
				}
					
			} else {
					// No saved choice: the region and cycle columns are shown by default.
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
	
					if (confirmModel != null
							&& confirmModel.getAddressLeftRent() != null && !TextUtils.isEmpty(addressCenter)
							&& !"R=0".equals(addressCenter)) { //  没有限制区域
						for ( int i = 0 ; i < mRefionList.size() ; i ++){
							if( mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)){
								mRightAdapter.setList(mRefionList.get(i).getCycle());
								break;
							}
						}
						
	
					}
					
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);

			}

			// Only switches what the center and right columns show and records the category label;
			// nothing is saved until a center or right item is picked.
			mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:

						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);

						// Lists are filled lazily on the first switch; getCount() == 0 stops later
						// switches from setting them again.
						if (mCenterAdapter.getCount() == 0) {
							mCenterAdapter.setList(mRefionList);
						}
						addressLeft = context.getResources().getString(
								R.string.quyu);
						break;
					case 1:
						mCenterLv.setAdapter(mSubWayAdapter);
						mRightLv.setAdapter(mStationAdapter);

						if (mSubWayAdapter.getCount() == 0) {
							mSubWayAdapter.setList(mSubWayList);
						}
						addressLeft = context.getResources().getString(
								R.string.ditie);
						break;
					case 2:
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
					// Runs for any position. A position outside 0..2 changes no column and marks
					// the previous label again.
					mLeftAdapter.setSelect(addressLeft);
				}
			});

			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Dispatches on item type so one listener serves all three center adapters.
					// Anything that is neither a region nor a subway line is cast to a nearby
					// entry.
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
						ListRegionBean bean = (ListRegionBean) parent
								.getAdapter().getItem(position);
						mRightLv.setAdapter(mRightAdapter);
						
						addressCenter = bean.getRegionNOWithEqual();
						addressCenterName = bean.getRegionName();
						
						mCenterAdapter.setSelect(addressCenter);
						// The 不限 entry ends the choice at the center level: it is stored with an
						// empty right value and the picker closes. Any other region fills the
						// right column with its cycles and waits for a second pick.
						if("不限".equals(addressCenterName)){
							// addressLeft is still null when the default region panels were shown
							// without a left click, so it falls back to R.string.quyu before
							// saving.
							if(addressLeft == null){
								addressLeft = context.getResources().getString(R.string.quyu);
							}
							// insertDao must run first, because it creates confirmModel when
							// absent and fills the fields that confirmDao then writes.
							insertDao();
							confirmDao.insertDao(confirmModel,1);
							
							hideView();
						}else{
							mRightAdapter.setList(bean.getCycle());
						}
						

					} else if(parent.getAdapter().getItem(position) instanceof ListSubWayBean){
						ListSubWayBean bean = (ListSubWayBean) parent
								.getAdapter().getItem(position);
						mRightLv.setAdapter(mStationAdapter);
						
						addressCenter = bean.getSubwayNOWithEqual();
						addressCenterName = bean.getSubwayName();
						
						mSubWayAdapter.setSelect(addressCenter);
						if("不限".equals(addressCenterName)){
							insertDao();
							confirmDao.insertDao(confirmModel,1);
							hideView();
						}else{
							mStationAdapter.setList(bean.getStation());
						}
						
					} else {
						// Nearby entries have no right column, so any pick is saved at once
						// together with its display name.
						ListNearBean bean = (ListNearBean) parent.getAdapter()
								.getItem(position);
						
						addressCenter = bean.getDisplayNOWithEqual();
						addressCenterName = bean.getDisplayName();
						mNearAdapter.setSelect(addressCenter);
						
						insertDao();
						confirmDao.insertDao(confirmModel,1);
						
						hideView();
					}
				}
			});

			mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Display name of the picked cycle or station, saved with setRightRentName
					// below.
					String addressRightName = "";
					// A cycle means the region panels are showing; any other item is cast to a
					// subway station.
					if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
						ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);

						addressRight = cycle.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						addressRightName = cycle.getCycleName();
						
						// Keeps the center in the same category as the cycle. For example, a
						// center of B=0 splits to the prefix B, which is not R, so the center
						// falls back to the first region. An empty center splits to an empty
						// prefix and falls back too.
						if(!"R".equals(addressCenter.split("=")[0])){
							addressCenter = mRefionList.get(0).getRegionNOWithEqual();
							addressCenterName = mRefionList.get(0).getRegionName();
						}

					} else {
						ListSubWayBean.Station station = (ListSubWayBean.Station) parent
								.getAdapter().getItem(position);
						
						addressRightName = station.getStationName();

						addressRight = station.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						
						// Same prefix rule for stations: any center whose prefix is not B is
						// replaced by the first subway line and its name.
						if(!"B".equals(addressCenter.split("=")[0])){
							addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
							addressCenterName = mSubWayList.get(0).getSubwayName();
						}

					}
					// A right pick is a full choice: all five rent fields, including both display
					// names, are written and saved under 1.
					if (confirmModel == null) {
						confirmModel = new SelectConfirmModel(getUid());
					}
					if(addressLeft == null){
						addressLeft = context.getResources().getString(R.string.quyu);
					}
					confirmModel.setAddressLeftRent(addressLeft);
					confirmModel.setAddressCenterRent(addressCenter);
					confirmModel.setAddressRightRent(addressRight);
					confirmModel.setCenterRentName(addressCenterName);
					confirmModel.setRightRentName(addressRightName);
					confirmDao.insertDao(confirmModel,1);
					hideView();
				}
			});
			
		}else{
			
			// Search mode loads with the no-argument getConfirmDao and reads only the search
			// fields, which carry no display names.
			confirmModel = confirmDao.getConfirmDao();
			
		if(confirmModel != null && confirmModel.getAddressLeftRentSearch() != null ){
			addressLeft = confirmModel.getAddressLeftRentSearch();
			
			addressCenter = confirmModel.getAddressCenterRentSearch();

			addressRight = confirmModel.getAddressRightRentSearch();
		}
		
		
		// From here the set-up mirrors the rent branch, with search getters in place of the rent
		// ones.
		if (nearFlags != 1) {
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
		mSubWayAdapter = new SelectSubWayAdatper(context);
		mStationAdapter = new SelectStationAdapter(context);
		mNearAdapter = new SelectAddressNearAdapter(context);
		mListNear = dao.getListNear();
		mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
		mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
		mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
		
		
		// Same restore rules as in rent mode: address[0] gives regions, address[1] gives subway
		// lines, and any other label gives the nearby list.
		if (confirmModel != null
				&& confirmModel.getAddressLeftRentSearch() != null ) {
			if(!confirmModel.getAddressLeftRentSearch().equals(address[0])){
				
				if(confirmModel.getAddressLeftRentSearch().equals(address[1])){
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);
					mSubWayAdapter.setList(mSubWayList);
					if (!TextUtils.isEmpty(addressCenter)
							&& !"B=0".equals(addressCenter)) {
						for (int i = 0; i < mSubWayList.size(); i++) {
							
							if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
								mStationAdapter.setList(mSubWayList.get(i).getStation());
								break;
							}
						}
					}
					mSubWayAdapter.setSelect(addressCenter);
					mStationAdapter.setSelect(addressRight);
				}else{
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mNearAdapter);
					mNearAdapter.setList(mListNear);
					mNearAdapter.setSelect(addressCenter);
				}
				
				
			}else{
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);

				if (confirmModel != null
						&& confirmModel.getAddressLeftRentSearch() != null && !TextUtils.isEmpty(addressCenter)
						&& !"R=0".equals(addressCenter)) { //  没有限制区域
					for ( int i = 0 ; i < mRefionList.size() ; i ++){
						if( mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)){
							mRightAdapter.setList(mRefionList.get(i).getCycle());
							break;
						}
					}
					

				}
				
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);
				
			}
				
		} else {
				mLeftLv.setAdapter(mLeftAdapter);
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);

				if (confirmModel != null
						&& confirmModel.getAddressLeftRentSearch() != null && !TextUtils.isEmpty(addressCenter)
						&& !"R=0".equals(addressCenter)) { //  没有限制区域
					for ( int i = 0 ; i < mRefionList.size() ; i ++){
						if( mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)){
							mRightAdapter.setList(mRefionList.get(i).getCycle());
							break;
						}
					}
					

				}
				
				mCenterAdapter.setList(mRefionList);
				mCenterAdapter.setSelect(addressCenter);
				mRightAdapter.setSelect(addressRight);

		}

		// Same category switch as in rent mode; it changes only the columns and addressLeft.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:

					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);

					if (mCenterAdapter.getCount() == 0) {
						mCenterAdapter.setList(mRefionList);
					}
					addressLeft = context.getResources().getString(
							R.string.quyu);
					break;
				case 1:
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);

					if (mSubWayAdapter.getCount() == 0) {
						mSubWayAdapter.setList(mSubWayList);
					}
					addressLeft = context.getResources().getString(
							R.string.ditie);
					break;
				case 2:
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

		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Center picks here go through insertSearchDao, which sets only the search fields,
				// and are saved with the no-argument confirmDao.insertDao.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
					ListRegionBean bean = (ListRegionBean) parent
							.getAdapter().getItem(position);
					mRightLv.setAdapter(mRightAdapter);
					
					addressCenter = bean.getRegionNOWithEqual();
					addressCenterName = bean.getRegionName();
					
					mCenterAdapter.setSelect(addressCenter);
					if("不限".equals(addressCenterName)){
						// Same fallback to R.string.quyu as in rent mode, for a region pick made
						// without a left click.
						if(addressLeft == null){
							addressLeft = context.getResources().getString(R.string.quyu);
						}
						insertSearchDao();
						confirmDao.insertDao(confirmModel);
						hideView();
					}else{
					mRightAdapter.setList(bean.getCycle());
					}

				} else if(parent.getAdapter().getItem(position) instanceof ListSubWayBean){
					ListSubWayBean bean = (ListSubWayBean) parent
							.getAdapter().getItem(position);
					mRightLv.setAdapter(mStationAdapter);
					
					addressCenter = bean.getSubwayNOWithEqual();
					addressCenterName = bean.getSubwayName();
					
					mSubWayAdapter.setSelect(addressCenter);
					if("不限".equals(addressCenterName)){
						insertSearchDao();
						confirmDao.insertDao(confirmModel);
						hideView();
					}else{
					mStationAdapter.setList(bean.getStation());
					}
					
				} else {
					ListNearBean bean = (ListNearBean) parent.getAdapter()
							.getItem(position);
					
					// Only the code is kept for a nearby pick, because the search fields hold no
					// names.
					addressCenter = bean.getDisplayNOWithEqual();
					mNearAdapter.setSelect(addressCenter);
					
					insertSearchDao();
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			}
		});

		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);

					addressRight = cycle.getCycleNOWithEqual();
					mRightAdapter.setSelect(addressRight);

					// Same prefix fallback as in rent mode. For example, a center of R=0 keeps the
					// prefix R and is left as it is.
					if(!"R".equals(addressCenter.split("=")[0])){
						addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					}

				} else {
					ListSubWayBean.Station station = (ListSubWayBean.Station) parent
							.getAdapter().getItem(position);

					addressRight = station.getStationNOWithEqual();
					mStationAdapter.setSelect(addressRight);
					
					if(!"B".equals(addressCenter.split("=")[0])){
						addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
					}

				}
				// Saves the left, center and right search codes; no display names are written in
				// this mode.
				if (confirmModel == null) {
					confirmModel = new SelectConfirmModel(getUid());
				}
				if(addressLeft == null){
					addressLeft = context.getResources().getString(R.string.quyu);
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

	/**
	 * Fills the rent fields for a choice that stops at the center column, setting the right code
	 * and right name to empty strings. It only changes the model; callers then save it with
	 * confirmDao.insertDao(confirmModel, 1).
	 */
	private void insertDao() {
		if (confirmModel == null) {
			confirmModel = new SelectConfirmModel(getUid());
		}
		confirmModel.setAddressLeftRent(addressLeft);
		confirmModel.setAddressCenterRent(addressCenter);
		confirmModel.setAddressRightRent("");
		confirmModel.setCenterRentName(addressCenterName);
		confirmModel.setRightRentName("");
	}
	
	/**
	 * Search counterpart of insertDao: sets the three search codes with an empty right code, and
	 * leaves saving to confirmDao.insertDao(confirmModel).
	 */
	private void insertSearchDao() {
		if (confirmModel == null) {
			confirmModel = new SelectConfirmModel(getUid());
		}
		confirmModel.setAddressLeftRentSearch(addressLeft);
		confirmModel.setAddressCenterRentSearch(addressCenter);
		confirmModel.setAddressRightRentSearch("");
	}

	@Override
	public int setSelectState() {
		return 1;
	}
}
