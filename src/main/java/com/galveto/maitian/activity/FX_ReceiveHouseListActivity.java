/*
 * Shows a list of second-hand houses decoded from a JSON intent extra, and opens a house detail
 * screen when a row is tapped. The current city code is saved in initView, and onResume switches
 * back to it if the global code has changed since. On each tap a region key is derived from the
 * house's area value, broker users are blocked from houses outside the current city, and a target
 * URL is taken from the item or built from its house code and a broker id. The detail activity is
 * started only when that URL is non-empty.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.LookHouseScoreVillAdapter;
import com.galveto.maitian.adapter.MessageChatAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.MyPerference;

import java.util.List;

public class FX_ReceiveHouseListActivity extends HFBaseActivity{
	private ListView mlistiview; 
	private LookHouseScoreVillAdapter houseAdapter;
	/**
	 * 1 selects the received-list title and the secretaryId broker id when building URLs; any
	 * other value selects the sent-list title.
	 */
	private int direct;
	private String isVilla;
	private String targetUrl="";
	private String userType = "";
	private String brokerid = "";
	/**
	 * Snapshot of Constants.CITY_CODE_CURRENT taken in initView.
	 */
	String city_tmp ; 
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the city saved at initView whenever the global city code differs on return.
		if(!Constants.CITY_CODE_CURRENT.equals(city_tmp)){
			Constants.changeCityByAreaKey(city_tmp);
		}
	}
	
	public void initView() {
		isVilla = getIntent().getStringExtra("isVilla");
		city_tmp = Constants.CITY_CODE_CURRENT;
		brokerid = getIntent().getStringExtra("secretaryId");
		userType = getIntent().getStringExtra("userType");
		direct = getIntent().getIntExtra("direct", 0);
		if(direct==1){
			initNavigationBar(getString(R.string.receive_house_list));
		}else{
			initNavigationBar(getString(R.string.send_house_list));
			
		}
		String houseArr = getIntent().getStringExtra("houseArr");
		Gson gson = new Gson();
		// The list is captured final by the click listener, which reads each row's area value from
		// it.
		final List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList = gson.fromJson(houseArr, new TypeToken<List<HouseSecondScoreFXResponse.Data.ListHouseSecond>>(){}.getType());
		
		mlistiview = (ListView) findViewById(R.id.act_receviehouse_listview);
		houseAdapter = new LookHouseScoreVillAdapter(context);
		// isVilla "1" sets adapter index 1; any other value, null included, sets 0.
		if("1".equals(isVilla)){
			houseAdapter.setIndex(1);
		}else{
			houseAdapter.setIndex(0);
		}
		houseAdapter.setList(sendHouseList);
		mlistiview.setAdapter(houseAdapter);
		mlistiview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				targetUrl = "";
				String areaKey;
				// 根据房源所在城市确定区域代码
				String tmpCity = sendHouseList.get(position).getAreaValue();
				// Houses matching FZ_CODE_VALUE, or whose area text is contained in FZ_CODE_STR
				// plus "市", map to FZ_CODE; all others, including a null area, map to XM_CODE.
				if(Constants.FZ_CODE_VALUE.equals(tmpCity)||(tmpCity != null && (Constants.FZ_CODE_STR+"市").contains(tmpCity))){
					areaKey = Constants.FZ_CODE;
				}else{
					areaKey = Constants.XM_CODE;
				}
				HouseSecondScoreFXResponse.Data.ListHouseSecond item = houseAdapter.getItem(position);
				MyPerference myPerference = new MyPerference(context);
				String mUserType = myPerference.getString("user", "");
				// Broker users may only open houses in the current city; others skip this check.
				if (mUserType.equals("broker")) {
					if (!Constants.CITY_CODE_CURRENT.equals(areaKey)) {
						Toast.makeText(context, R.string.consoult_not_look_house,Toast.LENGTH_LONG).show();
						return;
					}

					// An item URL always wins; otherwise the URL is built from the house code and
					// a broker id.
					if (!TextUtils.isEmpty(item.getUrl())) {
						targetUrl = item.getUrl();
					}else{
						// Broker side: direct 1 uses an empty id when userType is "1", else
						// secretaryId; other lists use the stored "uid".
						if(direct==1){
							if("1".equals(userType)){
								targetUrl = MessageChatAdapter.getFxSeconHouseUrl(item.getHouseCode(), "");
							}else{
								targetUrl = MessageChatAdapter.getFxSeconHouseUrl(item.getHouseCode(), brokerid);
							}
						}else{
							targetUrl = MessageChatAdapter.getFxSeconHouseUrl(item.getHouseCode(), new MyPerference(context).getString("uid", ""));
						}
					}
				} else {
					if (!TextUtils.isEmpty(item.getUrl())) {
						targetUrl = item.getUrl();
					}else{
						// Non-broker side: direct 1 passes secretaryId, other lists pass an empty
						// id.
						if(direct ==1){
							targetUrl = MessageChatAdapter.getFxSeconHouseUrl(item.getHouseCode(), brokerid);
						}else{
							targetUrl = MessageChatAdapter.getFxSeconHouseUrl(item.getHouseCode(), "");
						}
					}
				}

				// Nothing opens when no URL could be produced.
				if (!TextUtils.isEmpty(targetUrl)) {
					Intent intent = new Intent(context, FX_MessageToHouseInfoActivity.class);
					intent.putExtra("isNewHouse", item.getIsNewHouse());
					intent.putExtra("targetUrl", targetUrl);
					intent.putExtra("AreaKey",areaKey);
					context.startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public int layoutResID() {
		return R.layout.activity_receivehouselist;
	}



}
