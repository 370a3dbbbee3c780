package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.listBuiltYearBean;
import com.galveto.maitian.dao.FX_MyFindHouseDemondDao;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.model.FX_MyFindHouseDemondModel;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.FX_SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding or updating a house demand: gathers the chosen filters, validates them,
 * saves a local copy when the user is logged out, and opens the selection popups.
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener{
	
	private LinearLayout layout_house_demand_city,layout_house_demand_area,layout_house_demand_type,layout_house_demand_price,
	layout_house_demand_year_or_zx,layout_house_demand_size,layout_house_demand_orientations,layout_house_demand_jiancheng_year;
	
	private TextView et_house_demand_city,et_house_demand_area,et_house_demand_house_type,et_house_demand_price,
	et_house_demand_year_or_zx,et_house_demand_size,et_house_demand_orientations,et_house_demand_jiancheng_year;
	
	private FX_MyFindHouseDemondModel myFindHouseDemondModel;
	
	private Button btn_house_demand;
	
	private FX_SpinerPopWindow mSpinerPopWindow;
	
	private FX_MyFindHouseDemondDao myFindHouseDemondDao;
	
	/**
	 * Starts on the current city; this key decides which filter lists and which request type are
	 * used.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT,AreaValue = Constants.CITY_VALUE_CURRENT;
	
	/**
	 * isDeformity holds the names shown in the popup and deformityNum the matching values at the
	 * same position; deformityAreaValue is filled only by the city picker. All are refilled on
	 * every picker click, so they describe only the popup opened last.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	private List<String> deformityNum = new ArrayList<String>();
	private List<String> deformityAreaValue = new ArrayList<String>();
	
	private int areaNum = 0,typeNum = 0,normalNum = 0,priceNum = 0 ,ageNum = 0 ,jiancheng_year=0; // overall filter that gets uploaded to the server
	private String normalNum_fx="",normalNum_fz="",normalNum_xm="";
	/**
	 * Set by onClick after the popup is shown: 2 price, 3 house type, 4 size, 5 building age, 6
	 * orientation, 7 city, 8 completion year.
	 */
	private int chooseIs = 0; // which field was chosen
	
	private List<ListAreaBean> listArea= new ArrayList<ListAreaBean>(); // total area list
	private List<ListAreaBean> listArea_fz= new ArrayList<ListAreaBean>(); //Fuzhou area list
	private List<ListAreaBean> listArea_xm= new ArrayList<ListAreaBean>();//Xiamen area list
	
	private List<ListHouseTypeBean> listHouseType= new ArrayList<ListHouseTypeBean>();
	private List<ListHouseTypeBean> listHouseType_fz= new ArrayList<ListHouseTypeBean>();
	private List<ListHouseTypeBean> listHouseType_xm= new ArrayList<ListHouseTypeBean>();
	
	private List<ListNormalBean> listNormal = new ArrayList<ListNormalBean>();//total orientation list
	private List<ListTagBean> listNormal_fz = new ArrayList<ListTagBean>();//Fuzhou orientation list
	private List<ListTagBean> listNormal_xm = new ArrayList<ListTagBean>();//Xiamen orientation list
	
	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();//总价格单位
	private List<ListPriceBean> listPrice_fz = new ArrayList<ListPriceBean>();//总价格单位
	private List<ListPriceBean> listPrice_xm = new ArrayList<ListPriceBean>();//总价格单位
	
	private List<String> checkTag = new ArrayList<String>();//标签选中的
	private List<String> checkTag_fx = new ArrayList<String>();//标签选中的
	private List<String> checkTag_fz = new ArrayList<String>();//标签选中的
	private List<String> checkTag_xm = new ArrayList<String>();//标签选中的
	
	private List<ListDecorateBean> listYear_fz = new ArrayList<ListDecorateBean>();
	
	private List<ListDecorateBean> listYear_xm = new ArrayList<ListDecorateBean>();
	
	private List<listBuiltYearBean> listBuiltYear = new ArrayList<listBuiltYearBean>();
	
	/**
	 * -1 means no entry is preselected in the popup; it is reset before each list is rebuilt.
	 */
	private int index = -1;
	
	private int AreaID = 0, RegionID = 0 , Subway = 0 , SubwayStation = 0;
	
	private MyPerference mp = null;

	/**
	 * 点击事件处理
	 */

	@Override
	public void onClick(View v) {
		// Every picker case follows the same order: reset index, empty the shared lists, refill
		// them from the list for the current city, then refresh and show the popup and record
		// chooseIs.
		switch (v.getId()) {
		case R.id.layout_house_demand_city: // 选择城市
			
			index = -1;
			// removeAll with the list itself empties it while keeping the same list object.
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			deformityAreaValue.removeAll(deformityAreaValue);
			// The three lists are filled from the same index, so one position gives the name, key
			// and value of one city.
			for(int i = 0;i<new SelectCityDao(context).getListCitys().size();i++){
				isDeformity.add(((CityInterfaceResponse.CityInterfaceDomain) new SelectCityDao(this.context).getListCitys().get(i)).getInterfaceCityName());
				deformityNum.add(((CityInterfaceResponse.CityInterfaceDomain) new SelectCityDao(this.context).getListCitys().get(i)).getInterfaceAreaKey());
				deformityAreaValue.add(((CityInterfaceResponse.CityInterfaceDomain) new SelectCityDao(this.context).getListCitys().get(i)).getInterfaceAreaValue());
			}
			
			for(int i =0;i<isDeformity.size();i++){
				// If several entries match the shown text, the last one wins; with no match index
				// stays -1.
				if(isDeformity.get(i).equals(et_house_demand_city.getText().toString())){
					index = i;
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_city);
			chooseIs = 7;
			
			break;
		case R.id.layout_house_demand_area: // 选择地区
			
			showPopupWindow(layout_house_demand_area);
			
			break;
		case R.id.layout_house_demand_type: // 选择户型
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Only Beijing and Fuzhou are tested by code; any other AreaKey falls through to the
			// Xiamen lists.
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listHouseType.size();i++){
					if(listHouseType.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType.get(i).getDisplayName());
					deformityNum.add(listHouseType.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listHouseType_fz.size();i++){
					if(listHouseType_fz.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType_fz.get(i).getDisplayName());
					deformityNum.add(listHouseType_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listHouseType_xm.size();i++){
					if(listHouseType_xm.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType_xm.get(i).getDisplayName());
					deformityNum.add(listHouseType_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_type);
			chooseIs = 3;
			
			break;
		case R.id.layout_house_demand_price: // 选择房屋总价
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listPrice.size();i++){
					if(listPrice.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice.get(i).getDisplayName());
					deformityNum.add(listPrice.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listPrice_fz.size();i++){
					if(listPrice_fz.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice_fz.get(i).getDisplayName());
					deformityNum.add(listPrice_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listPrice_xm.size();i++){
					if(listPrice_xm.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice_xm.get(i).getDisplayName());
					deformityNum.add(listPrice_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_price);
			chooseIs = 2;
			
			break;
		case R.id.layout_house_demand_size: // 选择房屋面积
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listArea.size();i++){
					if(listArea.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea.get(i).getDisplayName());
					deformityNum.add(listArea.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listArea_fz.size();i++){
					if(listArea_fz.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea_fz.get(i).getDisplayName());
					deformityNum.add(listArea_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listArea_xm.size();i++){
					if(listArea_xm.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea_xm.get(i).getDisplayName());
					deformityNum.add(listArea_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_size);
			chooseIs = 4;
			
			break;
		case R.id.layout_house_demand_year_or_zx:// 选择楼龄（北京）
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// This list is not chosen by city; this row is the Beijing building age picker.
			for(int i =0;i<listBuiltYear.size();i++){
				if(listBuiltYear.get(i).getDisplayName().equals(et_house_demand_year_or_zx.getText().toString())){
					index = i;
				}
				isDeformity.add(listBuiltYear.get(i).getDisplayName());
				deformityNum.add(listBuiltYear.get(i).getDisplayNOWithEqual());
			}
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_year_or_zx);
			chooseIs = 5;
			break;
			
		case R.id.layout_house_demand_jiancheng_year: // 选择建成年代（福州，厦门）
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Any key other than Fuzhou uses the Xiamen completion years.
			if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listYear_fz.size();i++){
					if(listYear_fz.get(i).getName().equals(et_house_demand_jiancheng_year.getText().toString())){
						index = i;
					}
					isDeformity.add(listYear_fz.get(i).getName());
					deformityNum.add(listYear_fz.get(i).getNoWithEqual());
				}
			}else{
				for(int i =0;i<listYear_xm.size();i++){
					if(listYear_xm.get(i).getName().equals(et_house_demand_jiancheng_year.getText().toString())){
						index = i;
					}
					isDeformity.add(listYear_xm.get(i).getName());
					deformityNum.add(listYear_xm.get(i).getNoWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_jiancheng_year);
			chooseIs = 8;
			
			break;
		case R.id.layout_house_demand_orientations: // 选择朝向
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listNormal.size();i++){
					if(listNormal.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal.get(i).getDisplayName());
					deformityNum.add(listNormal.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listNormal_fz.size();i++){
					if(listNormal_fz.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal_fz.get(i).getDisplayName());
					deformityNum.add(listNormal_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listNormal_xm.size();i++){
					if(listNormal_xm.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal_xm.get(i).getDisplayName());
					deformityNum.add(listNormal_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_orientations);
			chooseIs = 6;
			
			break;
		case R.id.btn_house_demand:
			
			// When validation fails, the else branch lists the empty fields in a toast instead of
			// sending anything.
			if(isNotNull()){
				
				if(AreaKey.equals(Constants.BJ_CODE)){
					
					FX_BJAddMemberBuyHouseRequest AddMemberBuyHouseRequest = new FX_BJAddMemberBuyHouseRequest();
					AddMemberBuyHouseRequest.setAreaKey(Constants.BJ_CODE);
					AddMemberBuyHouseRequest.setAreaValue(Constants.BJ_CODE_VALUE);
					AddMemberBuyHouseRequest.setAreaID(AreaID);
					AddMemberBuyHouseRequest.setRegionID(RegionID);
					AddMemberBuyHouseRequest.setPriceInterval(priceNum);
					AddMemberBuyHouseRequest.setAreaInterval(areaNum);
					AddMemberBuyHouseRequest.setHouseType(typeNum);
					AddMemberBuyHouseRequest.setHouseYear(ageNum);
					AddMemberBuyHouseRequest.setTurnTowards(normalNum);
					// With no tags checked, the tag field is sent as an empty string.
					if(checkTag.size()>0){
						String tagIDs = getAppendString(checkTag);
						AddMemberBuyHouseRequest.setTag(tagIDs);
					}else{
						AddMemberBuyHouseRequest.setTag("");
					}
					// The Beijing request takes the machine ID from MyPerference, while the saved
					// copy and the other cities' request use App.getDeviceId_2.
					AddMemberBuyHouseRequest.setMachineID(MyPerference.getDeviceID());
					
					AddMemberBuyHouseRequest.setSubway(Subway);
					AddMemberBuyHouseRequest.setSubwayStation(SubwayStation);
					
					// Logged-in users are identified by the stored uid; for others the member ID
					// is sent empty and the demand is also kept locally.
					if(new IsLogin(this.context).isLogin()){
						AddMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
					}else{
						AddMemberBuyHouseRequest.setMemberID("");
						
						if(myFindHouseDemondModel==null){
							myFindHouseDemondModel =  new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setSubway(Subway);
							myFindHouseDemondModel.setSubwayStation(SubwayStation);
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							// Beijing stores the building age in HouseYear, so the completion year
							// is fixed at 0 here; the other cities do the reverse.
							myFindHouseDemondModel.setReFinishdate(0);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag)); //touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(""+normalNum);
							myFindHouseDemondModel.setHouseYear(ageNum);
						}else{
							// The stored copy is removed before a fresh model is built and
							// inserted at the end of this branch.
							myFindHouseDemondDao.deletetDao();
							myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setSubway(Subway);
							myFindHouseDemondModel.setSubwayStation(SubwayStation);
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(0);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag)); // touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(""+normalNum);
							myFindHouseDemondModel.setHouseYear(ageNum);
						}
						myFindHouseDemondDao.insertDao(myFindHouseDemondModel);
					}

					// The local save above runs before this check, so a logged-out user who is
					// offline still keeps the demand on the device; only the request is skipped.
					if(!MyNetUtils.isConnected(context,0)){
						showToast(R.string.load_server_failure);
						return;
					}else{
						// Both button texts send the same request; with any other button text
						// nothing is sent.
						if(btn_house_demand.getText().equals(getString(R.string.tit_add_secord_house_demand))){
							AddMemberBuyHouse(AddMemberBuyHouseRequest);
						}else if(btn_house_demand.getText().equals(getString(R.string.tit_update_secord_house_demand))){
							AddMemberBuyHouse(AddMemberBuyHouseRequest);
						}
					}
					
				}else{
					FX_AddMemberBuyHouseRequest AddMemberBuyHouseRequest = new FX_AddMemberBuyHouseRequest();
					AddMemberBuyHouseRequest.setAreaKey(AreaKey);
					AddMemberBuyHouseRequest.setAreaValue(AreaValue);
					AddMemberBuyHouseRequest.setAreaID(AreaID);
					AddMemberBuyHouseRequest.setRegionID(RegionID);
					AddMemberBuyHouseRequest.setPriceInterval(priceNum);
					AddMemberBuyHouseRequest.setAreaInterval(areaNum);
					AddMemberBuyHouseRequest.setHouseType(typeNum);
					// Fuzhou and Xiamen send the completion year here, and HouseYear stays unset
					// in the request and 0 in the saved copy.
					AddMemberBuyHouseRequest.setReFinishdate(jiancheng_year);
					if(AreaKey.equals(Constants.FZ_CODE)){
						AddMemberBuyHouseRequest.setTurnTowards(normalNum_fz);
						// normalNum_fx and checkTag_fx must be set here, before the saved model is
						// built below, because that model reads them instead of the city-specific
						// fields.
						normalNum_fx = normalNum_fz;
						// When this city has no checked tags, checkTag_fx is not cleared and keeps
						// what it held before, so the saved copy can carry those tags while the
						// request sends "".
						if(checkTag_fz.size()>0){
							checkTag_fx.clear();
							checkTag_fx.addAll(checkTag_fz);
							String tagIDs = getAppendString(checkTag_fz);
							AddMemberBuyHouseRequest.setTag(tagIDs);
						}else{
							AddMemberBuyHouseRequest.setTag("");
						}
					}else{
						AddMemberBuyHouseRequest.setTurnTowards(normalNum_xm);
						normalNum_fx = normalNum_xm;
						if(checkTag_xm.size()>0){
							checkTag_fx.clear();
							checkTag_fx.addAll(checkTag_xm);
							String tagIDs = getAppendString(checkTag_xm);
							AddMemberBuyHouseRequest.setTag(tagIDs);
						}else{
							AddMemberBuyHouseRequest.setTag("");
						}
					}
					AddMemberBuyHouseRequest.setMachineID(App.getDeviceId_2());
					
					if(new IsLogin(this.context).isLogin()){
						AddMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
					}else{
						AddMemberBuyHouseRequest.setMemberID("");
						if(myFindHouseDemondModel==null){
							myFindHouseDemondModel =  new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(jiancheng_year);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag_fx)); //touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(normalNum_fx);
							myFindHouseDemondModel.setHouseYear(0);
						}else{
							myFindHouseDemondDao.deletetDao();
							myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(jiancheng_year);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag_fx)); // touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(normalNum_fx);
							myFindHouseDemondModel.setHouseYear(0);
						}
						myFindHouseDemondDao.insertDao(myFindHouseDemondModel);
					}

					if(!MyNetUtils.isConnected(context,0)){
						showToast(R.string.load_server_failure);
						return;
					}else{
						AddMemberBuyHouse_FX(AddMemberBuyHouseRequest);
					}
				}
				
			}else{
				// Each empty field adds its name followed by "、", in the order the fields appear
				// on screen. Example: with only city and price empty this builds "请选择城市、价格、",
				// which is trimmed below to "请选择城市、价格".
				StringBuffer TitleString = new StringBuffer();
				TitleString.append("请选择");
				if(TextUtils.isEmpty(et_house_demand_city.getText().toString())){
					TitleString.append("城市、");
				}
				if(TextUtils.isEmpty(et_house_demand_area.getText().toString())){
					TitleString.append("地区、");
				}
				if(TextUtils.isEmpty(et_house_demand_price.getText().toString())){
					TitleString.append("价格、");
				}
				if(TextUtils.isEmpty(et_house_demand_house_type.getText().toString())){
					TitleString.append("户型、");
				}
				// Beijing checks building age, while Fuzhou and Xiamen check completion year under
				// the same "楼龄" label. A false TAGCHECH flag for the city adds the features entry.
				if(Constants.BJ_CODE.equals(AreaKey)){
					//楼龄
					if(TextUtils.isEmpty(et_house_demand_year_or_zx.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_BJ)
						TitleString.append("房源特点、");
				}else if(Constants.FZ_CODE.equals(AreaKey)){
					//建成年代
					if(TextUtils.isEmpty(et_house_demand_jiancheng_year.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_FZ)
						TitleString.append("房源特点、");
				}else if(Constants.XM_CODE.equals(AreaKey)){
					//建成年代
					if(TextUtils.isEmpty(et_house_demand_jiancheng_year.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_XM)
						TitleString.append("房源特点、");
				}
				
				// Cuts at the last "、" to drop the trailing separator. At least one field must
				// have been appended above; otherwise lastIndexOf returns -1 and substring(0, -1)
				// throws StringIndexOutOfBoundsException.
				String LAST_MESSAGE_STR = TitleString.toString().substring(0, TitleString.toString().lastIndexOf("、"));
				
				showToast(LAST_MESSAGE_STR);
			}
			
			break;
		}
	}
	
	
}
