/*
 * Shows a housing project's base information, which arrives as a serialized BaseInfoBean extra.
 * The screen sets the title, lists any presale licences, shows the reference price and fills a
 * table of text fields from two parallel arrays, using an "absent" string for empty values. The
 * bottom button logs a city-specific analytics event and opens a phone dialog for the project's
 * contact number or the city-wide number. Permission results are forwarded to EasyPermission
 * together with that number.
 */
package com.galveto.maitian.activity.newhouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AptAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.handler.BaseVrHandler;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MyListView2;

import java.util.List;

/**
 * 项目基本信息activity
 * 
 */
public class ProrertyDetailInfoActivity extends HFBaseActivity {

	private TextView referPriceKeyTv, referPriceTv, tvParkingTitle;
	private StageDetailContent.BaseInfoBean baseInfo;
	private MyListView2 lvApt;
	private AptAdapter aptAdapter;
	private View viewSpace;
	/**
	 * Number picked by the last bottom-button press; it is also handed to the permission-result
	 * handler.
	 */
	private String telStr;
	public static String FLAG_BASE_INFO = "baseInfo";
	private NewHouseHandler handler;
	private String cityValue;//当前城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// Without the extra the screen closes and returns early, so nothing below reads a null
		// baseInfo.
		baseInfo = (StageDetailContent.BaseInfoBean) getIntent().getSerializableExtra(FLAG_BASE_INFO);
		if(baseInfo==null){
			finish();
			return;
		}
		initNavigationBar(baseInfo.stageName);
		handler = new NewHouseHandler(this);

		lvApt = (MyListView2) findViewById(R.id.lv_apt);
		viewSpace = findViewById(R.id.view_space);
		referPriceKeyTv = (TextView) findViewById(R.id.tv_referance_price_key);
		referPriceTv = (TextView) findViewById(R.id.tv_price_referance);
		tvParkingTitle = (TextView) findViewById(R.id.planning_parking_plot);
		//判断城市
		cityValue = BaseVrHandler.getCityValue(String.valueOf(baseInfo.cityCode));
		//动态修改停车位标题
		if(Constants.BJ_CODE.equals(BaseVrHandler.getCityCode(cityValue))){
			tvParkingTitle.setText(getResources().getString(R.string.planning_parking_percent));
		}else{
			tvParkingTitle.setText(getResources().getString(R.string.planning_parking_plot));
		}
		aptAdapter = new AptAdapter(this);
		lvApt.setAdapter(aptAdapter);

		//设置预售许可证
		List<StageDetailContent.LicencesBean> licences = baseInfo.licences;
		// Licences fill the list. With none, the spacer view is hidden.
		if(licences!=null&&licences.size()>0){
			aptAdapter.setList(licences);
		}else{
			viewSpace.setVisibility(View.GONE);
		}

		referPriceKeyTv.setText(StringUtils.getCheckString(baseInfo.referencePrice));
		handler.appendReferancePrice(referPriceTv,baseInfo);

		// Parallel to appendValues: the i-th id receives the i-th value. Both hold 22 entries, so
		// adding a row means adding to both arrays in the same place.
		final int appendXmlIds[] = {R.id.tv_property_developer,
				R.id.tv_recent_opening_state,
				R.id.tv_open_date,
				R.id.tv_house_handover_time,
				R.id.tv_district_n_location_text,R.id.tv_property_address,
				R.id.tv_sales_office_address,R.id.tv_property_type,
				R.id.tv_property_valid_years,R.id.tv_decoration_standard,
				R.id.tv_floor_area,R.id.tv_build_area,R.id.tv_plot_ratio,
				R.id.tv_greening_rate,R.id.tv_planning_house_no,
				R.id.tv_planning_parking_plot,R.id.tv_property_manege_type,
				R.id.tv_property_manege_company,R.id.tv_property_manage_fee,
				R.id.tv_way_of_heating,R.id.tv_way_of_water_supply,R.id.tv_way_of_electricity_supply};

		final String appendValues[] = {
				baseInfo.developerName,
				baseInfo.saleStatus,
				baseInfo.openDate,
				baseInfo.handoverDate,
				baseInfo.position,
				baseInfo.position + " " + baseInfo.address,
				baseInfo.showroomAddress,
				baseInfo.buildType,
				handler.appendUnit(baseInfo.propertyAgeLimit, 1),
				baseInfo.decorationStd,
				handler.appendUnit(baseInfo.area, 2),
				handler.appendUnit(baseInfo.buildArea, 2),
				baseInfo.volumeRatio,
				handler.appendUnit(baseInfo.greenRatio, 4),
				baseInfo.householdNum + getString(R.string.hu),
				baseInfo.parkInfo,
				baseInfo.propertyType,
				baseInfo.propertyCompany,
				handler.appendUnit(baseInfo.propertyFee, 3),
				baseInfo.heatingMode,
				baseInfo.waterType,
				baseInfo.powerType};
		
		// Stops at the shorter array, so a length mismatch drops the extra entries instead of
		// throwing.
		for(int i = 0;i < appendValues.length && i < appendXmlIds.length;i++){
			((TextView)findViewById(appendXmlIds[i])).setText(TextUtils.isEmpty(appendValues[i]) ? getString(R.string.absent) : appendValues[i]);
		}

		( (Button) findViewById(R.id.btn_bottom_customer_function)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only Beijing, Fuzhou and Xiamen log an event. Other current cities log nothing
				// but still reach the call step.
				if(Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					//北京
					BaseActivity.toYMCustomEvent(context,"BJNewHouseDetailOfBuildingPhoneConnectionofCallCount");
				}else if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					//福州
					BaseActivity.toYMCustomEvent(context,"FZNewHouseDetailOfBuildingPhoneConnectionofCallCount");
				}else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
					//厦门
					BaseActivity.toYMCustomEvent(context,"XMNewHouseDetailOfBuildingPhoneConnectionofCallCount");
				}
				try {
					// The project's contact phone is preferred, and an empty one falls back to the
					// current city's phone. Any exception is printed and swallowed.
					if (!StringUtils.isEmpty(baseInfo.contactPhone)) {
	                    telStr = baseInfo.contactPhone;
	                    ProrertyDetailInfoActivity.this.phoneTask();
					} else {
	                    telStr = Constants.CITY_PHONE_CURRENT;
	                    ProrertyDetailInfoActivity.this.phoneTask();
	                }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}


	private void phoneTask() {
		toCallPhone();
	}

	private void toCallPhone() {
		// The same number is passed as both the dialog's text and its dial target.
		SystemUtils.showPhoneDialog(context,telStr,telStr);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);

		EasyPermission.onRequestPermissionsResult(requestCode,permissions,grantResults,context,telStr);

	}

	@Override
	public int layoutResID() {
		return R.layout.activity_property_detail_info;
	}
}
