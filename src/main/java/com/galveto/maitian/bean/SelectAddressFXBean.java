/*
 * Drives a three-column address picker that has a left mode list, a centre list of regions and a
 * right list of cycles or stations, and saves the choice into a SelectConfirmFXModel persisted
 * through SelectConfirmFXDao. initView loads regions and nearby entries from SelectSecondFXDao,
 * restores any saved selection, binds the adapters and installs click listeners. sendPosition == 1
 * reads and writes the model's plain fields, and any other value uses its Search fields. Within
 * each of those, index 0 or 3 uses the main fields and any other index uses the Villa fields.
 * Every completed choice stores the model and calls hideView.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao_FZ;
import com.galveto.maitian.dao.SelectConfirmFXDao_XM;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.util.ListUtils;

import java.util.List;

public class SelectAddressFXBean extends BaseSelectBean {
	
	/**
	 * Created in initView only when the current city code equals Constants.FZ_CODE, so it stays
	 * null for other cities.
	 */
	SelectConfirmFXDao_FZ confirmFXDao_FZ;
	SelectConfirmFXDao confirmDao;
	
	/**
	 * Created only when the current city code equals Constants.XM_CODE, so it is null otherwise.
	 */
	SelectConfirmFXDao_XM confirmFXDao_XM;
	
	/**
	 * Supplies both the region list (mRefionList) and the nearby list (mListNear) for the current
	 * city.
	 */
	SelectSecondFXDao dao;
	/**
	 * Labels for the left column; position 0 and position 1 are handled by the left click
	 * listeners.
	 */
	String[] address;
	List<ListRegionBean> mRefionList;
	SelectAddressAdapter mLeftAdapter;
	SelectAddressCenterAdapter mCenterAdapter;
	SelectCycleAdapter mRightAdapter;
	SelectStationAdapter mStationAdapter;
	List<ListNearBean> mListNear;
	ListView mLeftLv, mCenterLv, mRightLv;
	/**
	 * The working selection, which restore, the click handlers and dealNear share and which is
	 * copied into confirmModel when a choice is saved.
	 */
	private String addressLeft;
	private String addressCenter;
	private String addressRight;
	private String rightName = null;
	private String addressCenterName;
	/**
	 * Null until something has been saved; each save path creates one from getUid() when it is
	 * missing.
	 */
	SelectConfirmFXModel confirmModel;
	
	/**
	 * Chooses the field group: 0 or 3 selects the main fields, while any other value writes the
	 * Villa fields. Only 1 restores the Villa fields.
	 */
	private int index = 0;
	/**
	 * Set only by the three-argument constructor and 0 otherwise; a value of 1 switches the left
	 * labels to the alternate array.
	 */
	private int nearFlags = 0;
	/**
	 * Read once in initView, so it must be set before initView runs to change which label array is
	 * used.
	 */
	private boolean isMap = false ;
	
	public SelectAddressFXBean(int sendPosition , int index) {
		super(sendPosition);
		this.index = index;
	}
	public SelectAddressFXBean(int sendPosition , int index, int flags) {
		super(sendPosition);
		this.index = index;
		this.nearFlags = flags;
	}
	public boolean isMap() {
		return isMap;
	}
	public void setMap(boolean isMap) {
		this.isMap = isMap;
	}
	/**
	 * Builds the whole picker. The order is data loads first, then restore, then adapter binding,
	 * then listeners, because the listeners rely on the adapters and the restored fields.
	 */
	@Override
	public void initView() {
		dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		mRefionList = dao.getRegionListBean();
		confirmDao = new SelectConfirmFXDao(context);
		if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
			confirmFXDao_FZ = new SelectConfirmFXDao_FZ(context);
		}
		if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
			confirmFXDao_XM = new SelectConfirmFXDao_XM(context);
		}
		
		// The restore below depends on this model; null means nothing was saved, so the defaults
		// stay in place.
		confirmModel = confirmDao.getConfirmDao();
		// 地址
		if (!isMap && nearFlags ==1){
			// The alternate label array is used only when not on the map and nearFlags is 1.
			address = context.getResources().getStringArray(R.array.select_address_add_fx);
		}else{
			address = context.getResources().getStringArray(R.array.select_address_fx);
		}
		
		
		// Defaults the left selection to the first label until a saved value overrides it.
		addressLeft = address[0];
		
		if (sendPosition == 1) {
		// A saved selection is restored only when its left value is non-null for the chosen group.
		// Any index other than 0, 1 or 3 keeps the defaults.
		if(confirmModel != null){
				if(index == 0 && confirmModel.getAddressLeft() != null){
					addressLeft = confirmModel.getAddressLeft();
					addressCenter = confirmModel.getAddressCenter();
					addressCenterName = confirmModel.getCenterName();
					addressRight = confirmModel.getAddressRight();
				} else if(index == 3 && confirmModel.getAddressLeft() != null){
					addressLeft = confirmModel.getAddressLeft();
					addressCenter = confirmModel.getAddressCenter();
					addressCenterName = confirmModel.getCenterName();
					addressRight = confirmModel.getAddressRight();
				} else if(index == 1 && confirmModel.getAddressLeftVilla() != null){
					addressLeft = confirmModel.getAddressLeftVilla();
					addressCenter = confirmModel.getAddressCenterVilla();
					addressCenterName = confirmModel.getCenterNameVilla();
					addressRight = confirmModel.getAddressRightVilla();
				}
			}
			
			// The left adapter is handed the labels plus the restored left value.
			mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mStationAdapter = new SelectStationAdapter(context);
			mListNear = dao.getNearListBean();
			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			
			if(index == 0 || index == 3) {
				// A saved left value that differs from address[0] means the last mode was not the
				// region mode, so only the left column is bound and the centre and right columns
				// stay empty.
				if(confirmModel != null && confirmModel.getAddressLeft() != null && !confirmModel.getAddressLeft().equals(address[0])){
					mLeftLv.setAdapter(mLeftAdapter);
				} else {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					// "R=0" is treated as a centre with no cycles to preload. Otherwise the
					// matching region is searched for. For example, if the second of three regions
					// matches, the loop stops at i = 1 and its cycles fill the right column.
					if(confirmModel != null && confirmModel.getAddressLeft() != null && !"R=0".equals(addressCenter)){
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								if(!ListUtils.isEmpty(mRefionList.get(i).getCycle())) {
									mRightAdapter.setList(mRefionList.get(i).getCycle());									
								}
								break;
							}
						}
					}
					// The full region list and both saved selections are applied even when no
					// saved model exists, in which case both selections are null.
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);
				}
			} else {
				// Villa group: same binding logic, except that the cycle list is passed on without
				// the empty check used above.
				if(confirmModel != null && confirmModel.getAddressLeftVilla() != null && !confirmModel.getAddressLeftVilla().equals(address[0])){
					mLeftLv.setAdapter(mLeftAdapter);
				} else {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					if(confirmModel != null && confirmModel.getAddressLeftVilla() != null && !"R=0".equals(addressCenter)){
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								mRightAdapter.setList(mRefionList.get(i).getCycle());
								break;
							}
						}
					}
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);
				}
			}
			
			// Left column: position 0 shows regions, and position 1 saves the nearby choice
			// immediately through dealNear.
			mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					switch (arg2) {
					case 0:// 区域
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						// The centre list is filled only if it is empty, which keeps an earlier
						// list and its selection.
						if(mCenterAdapter.getCount()==0) {
							mCenterAdapter.setList(mRefionList);							
						}
						addressLeft = context.getResources().getString(R.string.quyu);
						break;
					case 1:// 附近
							// Detaching the centre and right adapters clears those columns while
							// the nearby choice is saved.
							mCenterLv.setAdapter(null);
							mRightLv.setAdapter(null);
							addressLeft = context.getResources().getString(R.string.fujin);
							dealNear();
						break;
					}
					// This runs after dealNear as well, so the highlight updates even though the
					// view has already been hidden.
					mLeftAdapter.setSelect(addressLeft);
				}
			});
	
			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Only region items are acted on; other item types are ignored.
					if(arg0.getAdapter().getItem(arg2) instanceof ListRegionBean){
						// 点击区域
						ListRegionBean bean = (ListRegionBean) arg0.getAdapter().getItem(arg2);
						mRightLv.setAdapter(mRightAdapter);
						addressCenter = bean.getRegionNOWithEqual();
						addressCenterName = bean.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
						/**
						 * 区域不限的时候，直接责缓存到数据库
						 */
						if("不限".equals(bean.getRegionName())){
							// Choosing the unrestricted region saves the choice right away with an
							// empty right value instead of waiting for a cycle pick.
							insertDao();
							confirmDao.insertDao(confirmModel);
							hideView();
						} else 
							mRightAdapter.setList(bean.getCycle());
					} 
				}
			});
	
			mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Reaching this point without any earlier save needs a new model, which is
					// created from the user id.
					if(confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());						
					}
					
					// If no left mode was recorded, the region label is used.
					if(addressLeft == null) {
						addressLeft = context.getResources().getString(R.string.quyu);
					}
					
					// Any item that is not a Cycle is cast to a subway Station, so the right
					// adapter must hold only these two types.
					if(arg0.getAdapter().getItem(arg2) instanceof ListRegionBean.Cycle){
						// 点击圈
						ListRegionBean.Cycle bean = (ListRegionBean.Cycle) arg0.getAdapter().getItem(arg2);
						addressRight = bean.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						rightName = bean.getCycleName();
					} else {
						// 点击站
						ListSubWayBean.Station bean = (ListSubWayBean.Station) arg0.getAdapter().getItem(arg2);
						addressRight = bean.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						rightName = bean.getStationName();
					}
					// Copies the whole working selection into the main or Villa field group,
					// depending on index.
					if(index == 0 || index == 3) {
						confirmModel.setAddressLeft(addressLeft);
						confirmModel.setAddressCenter(addressCenter);
						confirmModel.setAddressRight(addressRight);
						confirmModel.setCenterName(addressCenterName);
						confirmModel.setRightName(rightName);
					} else {
						confirmModel.setAddressLeftVilla(addressLeft);
						confirmModel.setAddressCenterVilla(addressCenter);
						confirmModel.setAddressRightVilla(addressRight);
						confirmModel.setCenterNameVilla(addressCenterName);
						confirmModel.setRightNameVilla(rightName);
					}
					// Persisting and hiding happen on every right-column pick.
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		} else {// 搜索
			// Search restore is gated on the centre value being non-null rather than the left
			// value, and then all four Search fields are copied.
			if(confirmModel != null){
				if(index == 0 && confirmModel.getAddressCenterSearch() != null){
					addressLeft = confirmModel.getAddressLeftSearch();
					addressCenter = confirmModel.getAddressCenterSearch();
					addressCenterName = confirmModel.getCenterNameSearch();
					addressRight = confirmModel.getAddressRightSearch();
				} else if(index == 3 && confirmModel.getAddressCenterSearch() != null){
					addressLeft = confirmModel.getAddressLeftSearch();
					addressCenter = confirmModel.getAddressCenterSearch();
					addressCenterName = confirmModel.getCenterNameSearch();
					addressRight = confirmModel.getAddressRightSearch();
				} else if(index == 1 && confirmModel.getAddressCenterVillaSearch() != null){
					addressLeft = confirmModel.getAddressLeftVillaSearch();
					addressCenter = confirmModel.getAddressCenterVillaSearch();
					addressCenterName = confirmModel.getCenterNameVillaSearch();
					addressRight = confirmModel.getAddressRightVillaSearch();
				}
			}
			mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
			mCenterAdapter = new SelectAddressCenterAdapter(context);
			mRightAdapter = new SelectCycleAdapter(context);
			mStationAdapter = new SelectStationAdapter(context);
			mListNear = dao.getNearListBean();
			mLeftLv = (ListView) findViewbyViewId(R.id.address_left_lv);
			mCenterLv = (ListView) findViewbyViewId(R.id.address_center_lv);
			mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
			
			// Same binding as the first branch, but based on the Search fields.
			if(index == 0 || index == 3) {
				if(confirmModel != null && confirmModel.getAddressLeftSearch() != null && !confirmModel.getAddressLeftSearch().equals(address[0])){
					mLeftLv.setAdapter(mLeftAdapter);
				} else {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					if(confirmModel != null && confirmModel.getAddressLeftSearch() != null && !"R=0".equals(addressCenter)){
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								if(!ListUtils.isEmpty(mRefionList.get(i).getCycle())) {
									mRightAdapter.setList(mRefionList.get(i).getCycle());									
								}
								break;
							}
						}
					}
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);
				}
			} else {
				if(confirmModel != null && confirmModel.getAddressLeftVillaSearch() != null && !confirmModel.getAddressLeftVillaSearch().equals(address[0])){
					mLeftLv.setAdapter(mLeftAdapter);
				} else {
					mLeftLv.setAdapter(mLeftAdapter);
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					if(confirmModel != null && confirmModel.getAddressLeftVillaSearch() != null && !"R=0".equals(addressCenter)){
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								mRightAdapter.setList(mRefionList.get(i).getCycle());
								break;
							}
						}
					}
					mCenterAdapter.setList(mRefionList);
					mCenterAdapter.setSelect(addressCenter);
					mRightAdapter.setSelect(addressRight);
				}
			}
			
			// Identical to the first left listener; dealNear chooses the Search fields because
			// sendPosition is not 1 here.
			mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					switch (arg2) {
					case 0:// 区域
						mCenterLv.setAdapter(mCenterAdapter);
						mRightLv.setAdapter(mRightAdapter);
						if(mCenterAdapter.getCount()==0) {
							mCenterAdapter.setList(mRefionList);							
						}
						addressLeft = context.getResources().getString(R.string.quyu);
						break;
					case 1:// 附近
						mCenterLv.setAdapter(null);
						mRightLv.setAdapter(null);
						addressLeft = context.getResources().getString(R.string.fujin);
						dealNear();
						break;
					}
					mLeftAdapter.setSelect(addressLeft);
				}
			});
	
			// The "不限" check compares the name just copied into addressCenterName, which matches
			// the first branch's check on the bean.
			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					if(arg0.getAdapter().getItem(arg2) instanceof ListRegionBean){// 点击区域
						ListRegionBean bean = (ListRegionBean) arg0.getAdapter().getItem(arg2);
						mRightLv.setAdapter(mRightAdapter);
						addressCenter = bean.getRegionNOWithEqual();
						addressCenterName = bean.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
						/**
						 * 区域不限的时候，直接责缓存到数据库
						 */
						if("不限".equals(addressCenterName)){
							insertSearchDao();
							confirmDao.insertDao(confirmModel);
							hideView();
						} else 
							mRightAdapter.setList(bean.getCycle());
					}
				}
			});
	
			// Same flow as the first right listener, but it writes the Search field groups.
			mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					if(confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());						
					}
					
					if(addressLeft == null) {
						addressLeft = context.getResources().getString(R.string.quyu);
					}
					
					if(arg0.getAdapter().getItem(arg2) instanceof ListRegionBean.Cycle){// 点击圈
						ListRegionBean.Cycle bean = (ListRegionBean.Cycle) arg0.getAdapter().getItem(arg2);
						addressRight = bean.getCycleNOWithEqual();
						mRightAdapter.setSelect(addressRight);
						rightName = bean.getCycleName();
					} else {// 点击站
						ListSubWayBean.Station bean = (ListSubWayBean.Station) arg0.getAdapter().getItem(arg2);
						addressRight = bean.getStationNOWithEqual();
						mStationAdapter.setSelect(addressRight);
						rightName = bean.getStationName();
					}
					if(index == 0 || index == 3) {
						confirmModel.setAddressLeftSearch(addressLeft);
						confirmModel.setAddressCenterSearch(addressCenter);
						confirmModel.setAddressRightSearch(addressRight);
						confirmModel.setCenterNameSearch(addressCenterName);
						confirmModel.setRightNameSearch(rightName);
					} else {
						confirmModel.setAddressLeftVillaSearch(addressLeft);
						confirmModel.setAddressCenterVillaSearch(addressCenter);
						confirmModel.setAddressRightVillaSearch(addressRight);
						confirmModel.setCenterNameVillaSearch(addressCenterName);
						confirmModel.setRightNameVillaSearch(rightName);
					}
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		}
	}
	
	/**
	 * Saves the nearby choice and closes the picker.
	 */
	private void dealNear() {
		// The first nearby entry becomes the centre code. If the list is empty or null, the
		// previous centre value is kept and only the save runs.
		if(mListNear != null && mListNear.size()>0){
			addressCenter = mListNear.get(0).getDisplayNOWithEqual();
			addressCenterName = context.getString(R.string.fujin);
		}
		// Mirrors initView's split, so any sendPosition other than 1 writes the Search fields.
		if (sendPosition != 1) {
			insertSearchDao();
		} else {
			insertDao();	
		}
		confirmDao.insertDao(confirmModel);
		hideView();
	}

	/**
	 * Fills the model in memory only; callers must call confirmDao.insertDao afterwards to persist
	 * it.
	 */
	private void insertDao(){
		if(confirmModel == null) {
			confirmModel = new SelectConfirmFXModel(getUid());						
		}
		
		if(index == 0 || index == 3) {
			confirmModel.setAddressLeft(addressLeft);
			confirmModel.setAddressCenter(addressCenter);
			// Empty strings clear any earlier right-column choice, so a centre-only selection does
			// not carry a stale cycle.
			confirmModel.setAddressRight("");
			confirmModel.setCenterName(addressCenterName);
			confirmModel.setRightName("");
		} else {
			confirmModel.setAddressLeftVilla(addressLeft);
			confirmModel.setAddressCenterVilla(addressCenter);
			confirmModel.setAddressRightVilla("");
			confirmModel.setCenterNameVilla(addressCenterName);
			confirmModel.setRightNameVilla("");
		}
	}
	
	/**
	 * Search counterpart of insertDao with the same clearing of the right values. It does not
	 * persist; the caller does that.
	 */
	private void insertSearchDao(){
		if(confirmModel == null) {
			confirmModel = new SelectConfirmFXModel(getUid());						
		}
		
		if(index == 0 || index == 3) {
			confirmModel.setAddressLeftSearch(addressLeft);
			confirmModel.setAddressCenterSearch(addressCenter);
			confirmModel.setAddressRightSearch("");
			confirmModel.setCenterNameSearch(addressCenterName);
			confirmModel.setRightNameSearch("");
		} else {
			confirmModel.setAddressLeftVillaSearch(addressLeft);
			confirmModel.setAddressCenterVillaSearch(addressCenter);
			confirmModel.setAddressRightVillaSearch("");
			confirmModel.setCenterNameVillaSearch(addressCenterName);
			confirmModel.setRightNameVillaSearch("");
		}
	}
	
	/**
	 * Layout that must contain the three ListView ids looked up in initView.
	 */
	@Override
	public int layoutResID() {
		return R.layout.layout_address;
	}

	/**
	 * Returns the constant 1 to the base class for every instance.
	 */
	@Override
	public int setSelectState() {
		return 1;
	}
}
