/*
 * Builds a three-column address filter. The left column switches between region mode and nearby
 * mode, the center lists regions or nearby entries, and the right lists the cycles of the chosen
 * region. Saved Villa fields from the SelectConfirmFXModel restore the mode, the highlights and
 * the right-column list when the view opens. A tap on a nearby entry in the center, or on any
 * right-column item, writes the choice into the model, saves it with insertDao and hides the view.
 * A tap on a region only refreshes the right column. Views and listeners are set up only when
 * sendPosition is 1.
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
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;

import java.util.List;

public class SelectAddressVillaBean extends BaseSelectBean{
	
	public SelectAddressVillaBean(int sendPosition) {
		super(sendPosition);
	}
	
	public SelectAddressVillaBean(int index,int sendPosition) {
		super(sendPosition);
		this.index=index;
	}
	
	ListView mLeftLv;
	ListView mCenterLv;
	ListView mRightLv;
	
	SelectAddressAdapter mLeftAdapter;
	SelectAddressCenterAdapter mCenterAdapter;
	SelectCycleAdapter mRightAdapter;
	SelectStationAdapter mStationAdapter;
	SelectAddressNearAdapter mNearAdapter;
	
	private int index=0;
	
	List<ListSubWayBean> mSubWayList;
	
	List<ListRegionBean> mRefionList;
	
	List<ListNearBean> mListNear;
	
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
	
	private String addressLeft;
	private String addressCenter ;
	private String addressRight;
	private String addressCenterName;
	private String addressCenterValue;
	
	String[] address;

	SelectConfirmFXModel confirmModel;
	
	public int setSelectState() {
		return 1;
	}
	
	public int layoutResID() {
		return R.layout.layout_address;
	}

	public void initView() {
		dao=new SelectSecondFXDao(context,Constants.CITY_CODE_CURRENT);
		mRefionList=dao.getRegionListBean(); //区域板块
		
		
		confirmDao =new SelectConfirmFXDao(context); //页面数据
		
		confirmModel=confirmDao.getConfirmDao();
		
		// It starts empty so that, when nothing is restored, the split("=") calls in the
		// right-column listener work on a non-null string.
		addressCenter="";
		
		
		
		if(sendPosition==1){//插入数据库
			
		
		// All four values are restored only when a saved left value exists, so a partly saved
		// record leaves them all at their defaults.
		if(confirmModel!=null&&confirmModel.getAddressLeftVilla()!=null){
			addressLeft=confirmModel.getAddressLeftVilla();
			addressCenter=confirmModel.getAddressCenterVilla();
			addressCenterName=confirmModel.getCenterVillaName();
			addressRight=confirmModel.getAddressRightVilla();
		
		}

		
		// isMap picks the string array that supplies the left labels, and address[0] then serves
		// below as the region-mode marker.
		if(isMap()){
			address = context.getResources().getStringArray(R.array.select_address_fx);
		}else{
			address = context.getResources().getStringArray(R.array.select_address_add_fx);
		}
		mLeftAdapter=new SelectAddressAdapter(context,address,addressLeft);
		mCenterAdapter=new SelectAddressCenterAdapter(context);
		mRightAdapter=new SelectCycleAdapter(context);
		mStationAdapter=new SelectStationAdapter(context);
		mNearAdapter=new SelectAddressNearAdapter(context);
		mListNear=dao.getNearListBean();
		
		
		mLeftLv=(ListView) findViewbyViewId(R.id.address_left_lv);
		mCenterLv=(ListView) findViewbyViewId(R.id.address_center_lv);
		mRightLv=(ListView) findViewbyViewId(R.id.address_right_lv);
		
		
		// A saved left value that differs from address[0] restores nearby mode: the center shows
		// the nearby list with the saved code selected and the right column gets no adapter.
		// Otherwise region mode is set up.
		if(confirmModel!=null&&confirmModel.getAddressLeftVilla()!=null&&
				!confirmModel.getAddressLeftVilla().equals(address[0])){
			
			
			mLeftLv.setAdapter(mLeftAdapter);
			mCenterLv.setAdapter(mNearAdapter);
			mNearAdapter.setList(mListNear);
			mNearAdapter.setSelect(addressCenter);
		}else{
		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);
		
		// The right column is filled with the cycles of the region whose code equals the saved
		// center, and if none matches it stays empty. Without a saved record it shows the first
		// region's cycles, which needs a non-empty region list.
		if(confirmModel!=null&&confirmModel.getAddressLeftVilla()!=null){
			for(int i =0;i<mRefionList.size();i++){
				if(mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)){
					mRightAdapter.setList(mRefionList.get(i).getCycle());
					break;
				}
			}
			
		}else{
			mRightAdapter.setList(mRefionList.get(0).getCycle());
		}
		mCenterAdapter.setList(mRefionList);
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);
		}
		
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position 0 selects region mode and 1 selects nearby mode. Any other position
				// only re-applies the current addressLeft highlight.
				switch (position){
				case 0://区域
					
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					
					// Each list is filled only while its adapter is still empty, so switching
					// modes back and forth keeps the loaded data.
					if(mCenterAdapter.getCount()==0){
						mCenterAdapter.setList(mRefionList);
						mRightAdapter.setList(mRefionList.get(0).getCycle());
						
					}
					
					// addressLeft comes from string resources here, not from the address array
					// used to build the left adapter.
					addressLeft=context.getResources().getString(R.string.quyu);
					
					break;
				case 1://附近

					mCenterLv.setAdapter(mNearAdapter);
					// Setting a null adapter blanks the right column, since nearby entries have no
					// sub-list.
					mRightLv.setAdapter(null);
					
					if(mNearAdapter.getCount()==0){
						mNearAdapter.setList(mListNear);
						
					}
					
					addressLeft=context.getResources().getString(R.string.fujin);
					
					break;
				}
				
				mLeftAdapter.setSelect(addressLeft);
			}
		});
		
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				

				// A region tap saves nothing and only loads that region's cycles into the right
				// column, so the user must still pick a cycle. A nearby tap is final and saves at
				// once, with the right fields cleared to "".
				if(parent.getAdapter().getItem(position) instanceof ListRegionBean){
					ListRegionBean bean=(ListRegionBean) parent.getAdapter().getItem(position);
					
					
					mRightLv.setAdapter(mRightAdapter);
					mRightAdapter.setList(bean.getCycle());
					
					addressCenter = bean.getRegionNOWithEqual();
					addressCenterName = bean.getRegionName();
					mCenterAdapter.setSelect(addressCenter);
				}else{
					ListNearBean bean=(ListNearBean) parent.getAdapter().getItem(position);
					addressCenter = bean.getDisplayNOWithEqual();
					addressCenterName = bean.getDisplayName();
					mNearAdapter.setSelect(addressCenter);


					if(confirmModel==null){
						confirmModel =new SelectConfirmFXModel(getUid());
					}
					confirmModel.setAddressLeftVilla(addressLeft);
					confirmModel.setAddressCenterVilla(addressCenter);
					confirmModel.setAddressRightVilla("");

					confirmModel.setCenterNameVilla(addressCenterName);
					confirmModel.setRightNameVilla("");

					
					confirmDao.insertDao(confirmModel);

					
					hideView();
				}
				
				
			}
		});
		
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String addressRightName="";
				if(confirmModel==null){
					confirmModel =new SelectConfirmFXModel(getUid());
				}
				
				// If the left column was never tapped and nothing was restored, region mode is
				// assumed.
				if(addressLeft==null){ //默认左侧选项
					
					addressLeft=context.getResources().getString(R.string.quyu);
					
				}
				
				
				if(parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle){
					ListRegionBean.Cycle bean=(ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					
					//地铁和区域中的商圈是二选一的关系
					addressRight = bean.getCycleNOWithEqual();
					mRightAdapter.setSelect(addressRight);
					addressRightName = bean.getCycleName();
					
					
					// Codes carry a prefix before "=". If the current center does not start with
					// "R", it is replaced by the first region's code; for example, an empty
					// addressCenter splits to [""], which fails the check and takes
					// mRefionList.get(0)'s code.
					if(!"R".equals(addressCenter.split("=")[0])){
						//如果地铁选中后选择区域，id相同只是前缀不同，所以需要判断，
						addressCenter=mRefionList.get(0).getRegionNOWithEqual();
					}
					
					// Cycle choices are also written to the AddressConstant fields. Station
					// choices update only the general and Villa fields below.
					confirmModel.setAddressConstantaddressCenterid(addressCenter);
					// Only the cycle branch fills these four AddressConstant fields.
					confirmModel.setAddressConstantaddressRightid(addressRight);
					confirmModel.setAddressConstantcenterName(addressCenterName);
					confirmModel.setAddressConstantrightName(addressRightName);
					
				}else{
					ListSubWayBean.Station bean=(ListSubWayBean.Station) parent.getAdapter().getItem(position);
					addressRight = bean.getStationNOWithEqual();
					mStationAdapter.setSelect(addressRight);
					addressRightName = bean.getStationName();
					
					// The same prefix check is made for stations with "B", and the first subway
					// line's code is used when it does not match.
					if(!"B".equals(addressCenter.split("=")[0])){
						//如果选择区域后选择地铁，id相同只是前缀不同，所以需要判断
						addressCenter=mSubWayList.get(0).getSubwayNOWithEqual();
					}
				}
				

				// Both branches write the shared and Villa fields, then save and close.
				confirmModel.setAddressLeft(addressLeft);
				// Every field is written from the current values in both branches, so a center
				// changed by the prefix check above is saved along with the new right choice.
				confirmModel.setAddressCenter(addressCenter);
				confirmModel.setAddressRight(addressRight);
				confirmModel.setCenterName(addressCenterName);
				confirmModel.setRightName(addressRightName);
				confirmModel.setAddressLeftVilla(addressLeft);
				confirmModel.setAddressCenterVilla(addressCenter);
				confirmModel.setAddressRightVilla(addressRight);
				confirmModel.setCenterNameVilla(addressCenterName);
				confirmModel.setRightNameVilla(addressRightName);
				
				confirmDao.insertDao(confirmModel);
				
				hideView();
				
			}
		});
		}
		
		
	}

}
