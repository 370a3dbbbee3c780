/*
 * Shows one list of the regions loaded for the current city code, marks the previously saved
 * region as selected, and on a tap stores the region's code and name in a SelectConfirmFXModel,
 * saves it and hides the view. The sendPosition given to the constructor decides which saved
 * fields are used. A value of 1 reads and writes the school fields through getSchoolConfirmDao and
 * insertSchoolDao. Any other value reads and writes the school search fields through getConfirmDao
 * and insertDao.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectAddressSchoolAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao_FZ;
import com.galveto.maitian.dao.SelectConfirmFXDao_XM;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel_FZ;
import com.galveto.maitian.dao.model.SelectConfirmFXModel_XM;

import java.util.List;

public class SelectAddressSchoolFXBean extends BaseSelectBean{
	
	public SelectAddressSchoolFXBean(int sendPosition) {
		super(sendPosition);
	}
	
	ListView mCenterLv;
	
	SelectAddressSchoolAdapter mCenterAdapter;
	
	List<ListRegionBean> mRefionList;
	
	SelectSecondFXDao dao;
	
	SelectConfirmFXDao confirmDao;
	
	
	private boolean isMap=false;
	public boolean isMap() {
		return isMap;
	}
	
	/**
	 * 是否是从定位进入的
	 * @param isMap
	 */
	public void setMap(boolean isMap) {
		this.isMap = isMap;
	}
	
	private String addressCenter ;
	private String addressCenterName;

	SelectConfirmFXModel confirmModel;
	SelectConfirmFXModel_FZ confirmFXModel_FZ;
	SelectConfirmFXModel_XM confirmFXModel_XM;
	SelectConfirmFXDao_FZ confirmFXDao_FZ;
	SelectConfirmFXDao_XM confirmFXDao_XM;
	
	
	public int setSelectState() {
		return 1;
	}
	
	public int layoutResID() {
		return R.layout.layout_address_school;
	}

	public void initView() {
		dao=new SelectSecondFXDao(context,Constants.CITY_CODE_CURRENT);
		mRefionList=dao.getRegionListBean(); 
		
		confirmDao =new SelectConfirmFXDao(context); 

		
		confirmModel=confirmDao.getSchoolConfirmDao();
		
		if(sendPosition==1){//插入数据库
			
		
		confirmModel=confirmDao.getSchoolConfirmDao();
		// With no saved record, or no saved school center, addressCenter stays null and the
		// adapter is told to select null.
		if(confirmModel!=null&&confirmModel.getAddressCenterSchool()!=null){
			addressCenter=confirmModel.getAddressCenterSchool();
		}

		
		
		mCenterLv=(ListView) findViewbyViewId(R.id.address_center_lv);
		
		// The adapter is created only on the first call, so a repeated initView reuses the same
		// instance and just refreshes its list and selection.
		if(mCenterAdapter==null){
			mCenterAdapter=new SelectAddressSchoolAdapter(context);
		}
	
		mCenterLv.setAdapter(mCenterAdapter);
		
		mCenterAdapter.setList(mRefionList);
		// The selection is matched against the same code format that the click handler stores, the
		// one from getRegionNOWithEqual.
		mCenterAdapter.setSelect(addressCenter);

		
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap on an item that is not a ListRegionBean is ignored and the view stays
				// open.
				if(parent.getAdapter().getItem(position) instanceof ListRegionBean){
					ListRegionBean bean=(ListRegionBean) parent.getAdapter().getItem(position);
	
					// If nothing was saved yet, the first tap creates a model keyed by getUid(),
					// and later taps reuse that same object.
					if(confirmModel==null){
						confirmModel =new SelectConfirmFXModel(getUid());
					}
					
					addressCenter = bean.getRegionNOWithEqual();
					addressCenterName = bean.getRegionName();
					// The highlight is updated before saving, so the list shows the new choice
					// even though the view is hidden right after.
					mCenterAdapter.setSelect(addressCenter);
					
					confirmModel.setAddressCenterSchool(addressCenter);
					confirmModel.setCenterNameSchool(addressCenterName);
					
					// Saving comes before hideView, so the choice is stored by the time the view
					// closes.
					confirmDao.insertSchoolDao(confirmModel,1);

					hideView();
				}
			}
		});
			
		}else{
			// This branch reads the general confirm record instead of the school record, so its
			// choice is kept apart from the one made with sendPosition 1.
			confirmModel=confirmDao.getConfirmDao();
			if(confirmModel!=null&&confirmModel.getAddressCenterSchoolSearch()!=null){
				addressCenter=confirmModel.getAddressCenterSchoolSearch();
			}

			
			
			mCenterLv=(ListView) findViewbyViewId(R.id.address_center_lv);
			
			if(mCenterAdapter==null){
				mCenterAdapter=new SelectAddressSchoolAdapter(context);
			}
		
			mCenterLv.setAdapter(mCenterAdapter);
			
			mCenterAdapter.setList(mRefionList);
			mCenterAdapter.setSelect(addressCenter);

			
			mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(parent.getAdapter().getItem(position) instanceof ListRegionBean){
						ListRegionBean bean=(ListRegionBean) parent.getAdapter().getItem(position);
		
						if(confirmModel==null){
							confirmModel =new SelectConfirmFXModel(getUid());
						}
						
						addressCenter = bean.getRegionNOWithEqual();
						addressCenterName = bean.getRegionName();
						mCenterAdapter.setSelect(addressCenter);
						
						// Only the search fields are written here, and the school fields of the
						// same model are left as they were.
						confirmModel.setAddressCenterSchoolSearch(addressCenter);
						confirmModel.setCenterNameSchoolSearch(addressCenterName);
						
						confirmDao.insertDao(confirmModel);

						hideView();
					}
				}
			});
			
		
			
		}
		
		
	}

}
