/*
 * Fills a home-screen list of second-hand house entries for the current city and opens a detail
 * screen when a row is tapped. setCityType chooses the data source: when Constants.BJ_CODE_VALUE
 * equals Constants.CITY_VALUE_CURRENT it uses mLookAdapter, filled by intSecondBj, and otherwise
 * it uses mLookAdapter2, filled by intSecondFx for Constants.CITY_CODE_CURRENT. Each fetch parses
 * the response with Gson and caches the raw text in MyPerference on success. On failure it replays
 * that cache. The click listener indexes list or list2, the full lists kept from the last
 * successful parse.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.adapter.FXLookHouseScoreSecondAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView2;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class HomeHouseSecondListViewHolder extends BaseViewHolder {

	private LookHouseScoreNewAdapter mLookAdapter;
	/**
	 * Caps how many rows each adapter shows. A parsed list of 12 is cut to subList(0, 8), and a
	 * list of 5 is shown whole.
	 */
	protected static final int SIZE = 8;
	private MyListView2 myListView2;
	/**
	 * City code seen at the previous setCityType call. The non-BJ branch uses it to refetch only
	 * when the city has changed.
	 */
	private String currCity;
	private FXLookHouseScoreSecondAdapter mLookAdapter2;
	private List<HouseSecondScoreResponse.HouseList> list;
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list2;

	public HomeHouseSecondListViewHolder(View view, Context context) {
		this.view = view;
		this.context = context;
		// Runs after view and context are assigned, because it looks up the list view and builds
		// both adapters with context.
		initView();

	}

	/**
	 * In the BJ branch a request is made only when no adapter is attached, or when the other
	 * adapter is attached and mLookAdapter is empty. A non-empty mLookAdapter is simply
	 * reattached. In the other branch the first call (currCity null) and any later call with a
	 * changed Constants.CITY_CODE_CURRENT both trigger intSecondFx.
	 */
	public void setCityType() {
		if (Constants.BJ_CODE_VALUE.equals(Constants.CITY_VALUE_CURRENT)) {
			if (myListView2.getAdapter()==null) {
				intSecondBj();
			}else if (!(myListView2.getAdapter() instanceof LookHouseScoreNewAdapter)) {
				if (mLookAdapter.getCount()!=0) {
					myListView2.setAdapter(mLookAdapter);
				} else {
					intSecondBj();
				}
			}
		} else {
			if (currCity!=null) {
				if (!currCity.equals(Constants.CITY_CODE_CURRENT)) {
					if (myListView2.getAdapter() instanceof FXLookHouseScoreSecondAdapter) {
						intSecondFx(Constants.CITY_CODE_CURRENT);
					}else{
						// Attached before fetching, since intSecondFx only calls setList and never
						// sets the adapter itself.
						myListView2.setAdapter(mLookAdapter2);
						intSecondFx(Constants.CITY_CODE_CURRENT);
					}
				}
			}else{
				myListView2.setAdapter(mLookAdapter2);
				intSecondFx(Constants.CITY_CODE_CURRENT);
			}
		}
		// Set after both branches, so the next non-BJ call compares against the city code current
		// at this moment.
		currCity = Constants.CITY_CODE_CURRENT;

	}

	private void initView() {
		myListView2 = (MyListView2) getView(R.id.home_house_second_list);
		myListView2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// 北京情况下，如果houseDetail为空，只提示数据错误，不跳转详情
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the row position. Because adapters hold at most SIZE rows, it
						// indexes the first entries of list or list2.
						if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
							if (list.get(arg2).getHouseDetail()==null) {
								Toast.makeText(context, "房源数据错误",
										Toast.LENGTH_SHORT).show();
							} else {
								toYMCustomEvent(context,"HouseListItemClickedForBuyHouse");
								Intent intent = new Intent(context,
										HouseInfoActivity.class);
								intent.putExtra("houseCode", list.get(arg2)
										.getHouseDetail().getHouseCode());
								intent.putExtra("house_pic", list.get(arg2)
										.getHouseDetail().getHouseImg());
								context.startActivity(intent);
							}
						} else {
							Intent intent = new Intent(context,
									FX_HouseInfoSecondActivity.class);
							intent.putExtra("houseCode", list2.get(arg2)
									.getHouseCode());
							intent.putExtra("house_pic", list2.get(arg2)
									.getTopImg());
							context.startActivity(intent);
						}
					}
				});
		
		// Both adapters are built once here with matching display turned off, and are then reused
		// across city switches.
		if (mLookAdapter==null) {
			mLookAdapter = new LookHouseScoreNewAdapter(context);
			mLookAdapter.setShowMatching(false);			
		}
		if (mLookAdapter2==null) {
			mLookAdapter2 = new FXLookHouseScoreSecondAdapter(context);
			mLookAdapter2.setShowMatching(false);
		}
	}

	private void intSecondBj() {
		APIClient.getVIPhouseSecondScore(1, "0",1, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			

				try {
					// Unsuffixed key, kept apart from the per-area keys used by intSecondFx.
					String s_cache = new MyPerference(context).getString("home_second_cache", "");
					if (!TextUtils.isEmpty(s_cache)) {
						initHotRoomList(s_cache);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				initHotRoomList(responseString);
			}

			private void initHotRoomList(String responseString) {
				try {
					// Re-checks the city at parse time, so a response that arrives after the city
					// changed is ignored.
					if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
						HouseSecondScoreResponse res = new Gson().fromJson(
								responseString, HouseSecondScoreResponse.class);
						if (res.isSuccess()) {
							// Only bodies that parse with isSuccess true are cached, so the
							// failure fallback replays the last good response.
							new MyPerference(context).saveString("home_second_cache",
									responseString);
							list=res.getData().getList();
							if (list.size()>SIZE) {						
								mLookAdapter.setList(list.subList(0, SIZE));
							}else{
								mLookAdapter.setList(list);
							}
							// mLookAdapter is attached only once it holds data, which is why
							// setCityType checks its count before reattaching it.
							myListView2.setAdapter(mLookAdapter);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	private void intSecondFx(final String areaKey) {
		APIClient.getVIPhouseSecondScore(0, "0",1, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Cache key is suffixed with the requested area, so each city keeps its own copy.
				String s_cache = new MyPerference(context).getString("home_second_cache"+areaKey, "");
				if (!TextUtils.isEmpty(s_cache)) {
					initHotRoomList(s_cache);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				initHotRoomList(responseString);
			}

			private void initHotRoomList(String responseString) {
				try {
					// areaKey is captured when the request starts. Comparing it with the current
					// code drops replies for a city the user has left.
					if (Constants.CITY_CODE_CURRENT.equals(areaKey)) {
						HouseSecondScoreFXResponse res = new Gson().fromJson(
								responseString, HouseSecondScoreFXResponse.class);
						if (res.isSuccess()) {
							new MyPerference(context).saveString(
									"home_second_cache"+Constants.CITY_CODE_CURRENT, responseString);
							list2=res.getData().getListHouseSecond();
							if (list2.size()>SIZE) {
								// No setAdapter here. setCityType has already attached
								// mLookAdapter2 before this request starts.
								mLookAdapter2.setList(list2.subList(0, SIZE));
							}else{
								mLookAdapter2.setList(list2);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
