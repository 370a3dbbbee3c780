/*
 * Home screen listing houses for the city held in the shared Constants: one list is cached for the
 * BJ code, one for FZ, and one for any other code, which is fetched with the XM key.
 * onActivityCreated wires a scrolling header and a pinned search bar to the same click handler,
 * then builds the adapter before loading data, because every load path writes into homeAdapterN.
 * Each fetch parses JSON, drops late results for a city no longer current, and falls back on
 * failure to the last good copy saved in MyPerference. A static city popup switches Constants and
 * reloads, while brokers cannot open it and are moved to their stored city on resume.
 */
package com.galveto.maitian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.adapter.HomeAdapterN;
import com.galveto.maitian.adapter.HomeCityAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.ParallaxScollListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

public class HomeFragmentN extends BaseFragment implements View.OnClickListener {
	/**
	 * Kept across onCreateView calls so the same view tree, with its listeners and loaded lists,
	 * is reused instead of re-inflated.
	 */
	private View mView = null;
	
	/**
	 * Static so the static hide() can reach it; show() builds it lazily and hide() nulls it, so
	 * the next open after a hide rebuilds the whole popup.
	 */
	private static PopupWindow mPopupWindow;
	View header;
	private HomeAdapterN homeAdapterN;
	TextView home_city_tv_h;
	View layout_search;
	ParallaxScollListView listview;

	ImageView iv_header_bg;
	LinearLayout home_doc_ll;
	HomeCityAdapter adapter_test;
	TextView home_city_tv;
	/**
	 * Row data for the BJ code; null means not loaded yet, and initData treats a non-null list as
	 * a cache to reuse.
	 */
	private List<HouseSecondScoreResponse.HouseList> list;
	/**
	 * Row data for the FZ code, shown through setList2.
	 */
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list2;
	/**
	 * Row data for every other city code, fetched with the XM key and also shown through setList2.
	 */
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list3;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent, so the retained root is detached from its old container
		// before being returned again.
		if (null != mView) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		}
		mView = inflater.inflate(R.layout.fragment_home_another, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = (ParallaxScollListView) mView
				.findViewById(R.id.layout_listview);

		layout_search = mView.findViewById(R.id.layout_search);
		header = inflater.inflate(R.layout.layout_home_header, null);
		// Each action exists twice, in the scrolling header and in the pinned layout_search bar
		// (the "_h" ids), and both copies route to onClick.
		header.findViewById(R.id.image_search).setOnClickListener(this);
		layout_search.findViewById(R.id.image_search_h).setOnClickListener(
				this);
		header.findViewById(R.id.tv_search_field).setOnClickListener(this);
		layout_search.findViewById(R.id.tv_search_field_h).setOnClickListener(
				this);
		header.findViewById(R.id.home_city_ll).setOnClickListener(this);
		layout_search.findViewById(R.id.home_city_ll_h).setOnClickListener(
				this);
		listview.setParallaxHeader(header, layout_search, R.id.iv_header_bg,
				R.id.search_box);
		iv_header_bg = (ImageView) header.findViewById(R.id.iv_header_bg);
		iv_header_bg.setOnClickListener(this);
		home_city_tv = (TextView) header.findViewById(R.id.home_city_tv);
		home_city_tv_h = (TextView) layout_search
				.findViewById(R.id.home_city_tv_h);
		// Both city labels start from the shared current-city name; onHiddenChanged later compares
		// the header label against it to detect a city switch.
		home_city_tv.setText(Constants.CITY_NAME_CURRENT);
		home_city_tv_h.setText(Constants.CITY_NAME_CURRENT);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 2 open nothing, and data rows are offset by 3, so tapping
				// position 5 reads element 2 of the current city's list.
				if (position > 2) {
				// The branch mirrors initData, so the list read here is the one the adapter was
				// given for the same city code.
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					if (list == null) {
						return;
					}
					// A BJ row without house detail cannot supply a code or image, so a toast is
					// shown instead of opening details.
					if (list.get(position - 3).getHouseDetail() == null) {
						showToast(getString(R.string.tip_housing_data_error));
						return;
					}
					 toYMCustomEvent(context, "HouseListItemClickedForBuyHouse");
					Intent intent = new Intent(context, HouseInfoActivity.class);
					intent.putExtra("stageId", list.get(position - 3)
							.getHouseDetail().getHouseCode());
					intent.putExtra("house_pic", list.get(position - 3)
							.getHouseDetail().getHouseImg());
					startActivity(intent);
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					if (list2 == null) {
						return;
					}
					// FZ and all other cities open the same detail screen; the two branches differ
					// only in which list they read.
					Intent intent = new Intent(context,FX_HouseInfoSecondActivity.class);
					intent.putExtra("stageId", list2.get(position - 3).getHouseCode());
					intent.putExtra("house_pic", list2.get(position - 3).getTopImg());
					startActivity(intent);
					
				} else {
					if (list3 == null) {
						return;
					}
					Intent intent = new Intent(context,FX_HouseInfoSecondActivity.class);
					intent.putExtra("stageId", list3.get(position - 3).getHouseCode());
					intent.putExtra("house_pic", list3.get(position - 3).getTopImg());
					startActivity(intent);
				}
				}
			}
		});

		// The adapter must exist first, because initData calls homeAdapterN.setList directly when
		// a list is already held.
		initAdapter();
		initData();
	}

	private void initData() {
		// For the current city code, an existing list is pushed straight into the adapter and a
		// null one triggers a fetch; any code other than BJ and FZ is fetched with XM_CODE.
		if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			if (list == null) {
				intSecondBj();
			} else {
				homeAdapterN.setList(list);
			}
		} else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			if (list2 == null) {
				intSecondFx(Constants.FZ_CODE);
			} else {
				homeAdapterN.setList2(list2);
			}
		} else {
			if (list3 == null) {
				intSecondFx(Constants.XM_CODE);
			} else {
				homeAdapterN.setList2(list3);
			}
		}
	}

	/**
	 * Requests the BJ list; both the success body and the cached fallback go through
	 * initHotRoomList, so they are parsed and shown the same way.
	 */
	private void intSecondBj() {
		APIClient.getVIPhouseSecondScore(  1, "0", 1, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				try {
					// On failure, the last good BJ JSON under "home_second_cache" is replayed; an
					// empty value leaves the list as it was, and any exception is only logged.
					MyPerference perference = new MyPerference(context);
					String city = perference.getString("home_second_cache", "");
					if (!TextUtils.isEmpty(city)) {
						initHotRoomList(city);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			private void initHotRoomList(String city) {
				// Drops the result if the city left BJ while the request was in flight, so a late
				// reply cannot fill another city's screen.
				if (!(Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE))) {
					return;
				}
				HouseSecondScoreResponse response = new Gson().fromJson(city,
						HouseSecondScoreResponse.class);
				// Only a successful response is cached and shown; a cached string replayed from
				// onFailure is saved again unchanged.
				if (response.isSuccess()) {

					new MyPerference(context).saveString("home_second_cache",
							city);
					list = response.getData().getList();
					homeAdapterN.setList(list);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				initHotRoomList(responseString);
			}
		});
	}

	/**
	 * Same flow as intSecondBj, but the cache key gets the area key appended, e.g.
	 * "home_second_cache" plus the FZ code, so each city keeps its own fallback copy.
	 */
	private void intSecondFx(final String areaKey) {
		APIClient.getVIPhouseSecondScore( 0, "0", 1, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				MyPerference perference = new MyPerference(context);
				String city = perference.getString("home_second_cache"
						+ areaKey, "");
				if (!TextUtils.isEmpty(city)) {
					initHotRoomList(city);
				}
			}

			private void initHotRoomList(String city) {
				try {
					// Stale-reply guard: a response for areaKey is ignored once the current city
					// code differs from it.
					if (!(Constants.CITY_CODE_CURRENT.equals(areaKey))) {
						return;
					}
					HouseSecondScoreFXResponse response = new Gson().fromJson(
							city, HouseSecondScoreFXResponse.class);
					if (response.isSuccess()) {

						// The key is built from CITY_CODE_CURRENT, which equals areaKey here
						// because of the guard above, so it matches the key read in onFailure.
						new MyPerference(context).saveString(
								"home_second_cache" + Constants.CITY_CODE_CURRENT,
								city);
						// FZ results fill list2 and everything else fills list3; both are handed
						// to setList2.
						if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							list2 = response.getData().getListHouseSecond();
							homeAdapterN.setList2(list2);
						} else {
							list3 = response.getData().getListHouseSecond();
							homeAdapterN.setList2(list3);
						}
					}
				} catch (Exception e) {
					// A parse or adapter error is only logged, leaving any earlier list on screen.
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				initHotRoomList(responseString);
			}
		});
	}

	private void initAdapter() {
		// Runs after iv_header_bg is looked up in onActivityCreated, since the adapter is given
		// that view.
		homeAdapterN = new HomeAdapterN(context, iv_header_bg);
		listview.setAdapter(homeAdapterN);
	}

	@Override
	public void onClick(View v) {
		// Both city selectors open the popup; the four search targets open the BJ search screen,
		// with an analytics event, or the Fx search screen for every other city.
		switch (v.getId()) {

		case R.id.home_city_ll_h:
		case R.id.home_city_ll:
			show(v);
			break;
		case R.id.image_search_h:
		case R.id.image_search:
		case R.id.tv_search_field_h:
		case R.id.tv_search_field:
			if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
				
				  toYMCustomEvent(context, Constants.kMainPageOfSearchSource);
				startActivity(new Intent(context, HouseSeekActivity.class));
			} else {
				startActivity(new Intent(context,FxHouseSeekActivity.class));
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs first because it may switch the city to the broker's own before the selectors are
		// locked.
		broker_cityswitch();
		MyPerference perference = new MyPerference(context);
		String user = perference.getString("user", null);
		// A null or empty "user" counts as non-broker, so the city selectors stay clickable.
		if (!TextUtils.isEmpty(user) && "broker".equals(user)) {
			header.findViewById(R.id.home_city_ll).setClickable(false);
			layout_search.findViewById(R.id.home_city_ll_h).setClickable(
					false);

		} else {
			header.findViewById(R.id.home_city_ll).setClickable(true);
			layout_search.findViewById(R.id.home_city_ll_h).setClickable(
					true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		String city = Constants.CITY_NAME_CURRENT;
		CharSequence title_city = home_city_tv.getText();
		if (!city.equals(title_city)) {
			home_city_tv.setText(city);
			home_city_tv_h.setText(city);
			if (homeAdapterN != null) {
				homeAdapterN.setCount(2);
			}
			initData();
			listview.setSelection(0);
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses the static popup so it does not outlive the fragment that created it.
		hide();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			Toast.makeText(context, "keyboard visible", Toast.LENGTH_SHORT)
					.show();
		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			Toast.makeText(context, "keyboard hidden", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Brokers get no popup. Otherwise the popup is built once until hide() clears it, but its city
	 * list is refreshed from the database on every call.
	 */
	public void show(View v) {
		try {
			MyPerference perference = new MyPerference(context);
			String user = perference.getString("user", null);
			if (!TextUtils.isEmpty(user)) {
				if ("broker".equals(user)) {
					return;
				}
			}
			if (mPopupWindow == null) {
				View popupView = inflater.inflate(R.layout.menu_select_city,
						null);
				final ListView city_lv = (ListView) popupView
						.findViewById(R.id.city_lv);
				adapter_test = new HomeCityAdapter(context);
				city_lv.setAdapter(adapter_test);

				// Gives pressed feedback by hand: ACTION_DOWN greys the touched row's first
				// TextView, and moving out of that row restores red for the current city or black
				// for others. Returning false lets the list still handle the click.
				city_lv.setOnTouchListener(new View.OnTouchListener() {
					private LinearLayout linearLayout;
					private TextView textView;

					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							judgeIt(event.getX(), event.getY());
							break;
						case MotionEvent.ACTION_MOVE:
							judgeOnlyIt(event.getX(), event.getY());
							break;
						default:
							break;
						}
						return false;
					}

					private void judgeOnlyIt(float x, float y) {
						// Nothing to restore until a row has been pressed; the row stays
						// remembered after the finger lifts.
						if (textView != null) {
							if (x < linearLayout.getLeft()
									|| x > linearLayout.getRight()
									|| y < linearLayout.getTop()
									|| y > linearLayout.getBottom()) {
								if (Constants.CITY_NAME_CURRENT.equals(textView
										.getText())) {
									textView.setTextColor(getResCoclor(R.color.tab_red));
								} else {
									textView.setTextColor(getResCoclor(R.color.black_100));
								}

							}

						}
					}

					private void judgeIt(float x, float y) {
						// Only visible children are checked, with strict bounds, so a y exactly on
						// a row edge selects no row.
						for (int i = 0; i < city_lv.getChildCount(); i++) {
							if (y > city_lv.getChildAt(i).getTop()
									&& y < city_lv.getChildAt(i).getBottom()) {
								linearLayout = (LinearLayout) city_lv
										.getChildAt(i);
								textView = (TextView) linearLayout.getChildAt(0);

								textView.setTextColor(getResCoclor(R.color.black_50));
							}
						}

					}
				});

				city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The popup is hidden before the switch, and the analytics event is logged
						// even when the same city is picked again.
						hide();
						CityInterfaceResponse.CityInterfaceDomain domain = (CityInterfaceResponse.CityInterfaceDomain) parent
								.getAdapter().getItem(position);
						if (Constants.BJ_CODE
								.equals(domain.getInterfaceAreaKey())) {
							 BaseActivity.toYMCustomEvent(context, "BJMainPageCityCount");
						} else if (Constants.FZ_CODE.equals(domain
								.getInterfaceAreaKey())) {
							 BaseActivity.toYMCustomEvent(context, "FZMainPageCityCount");
						} else if (Constants.XM_CODE.equals(domain
								.getInterfaceAreaKey())) {
							 BaseActivity.toYMCustomEvent(context, "XMMainPageCityCount");
						}
						// Picking the current city does nothing more, so no reload or scroll reset
						// happens.
						if (!Constants.CITY_CODE_CURRENT.equals(domain
								.getInterfaceAreaKey())) {
							home_city_tv.setText(domain.getInterfaceCityName());
							home_city_tv_h.setText(domain
									.getInterfaceCityName());
							Constants.saveCityConstant(domain);// 刷新共享参数，请勿删除！！
							Constants.changeCityConstant(domain);
							// Runs after the constants change, so initData reads the new city code
							// and picks the right list or fetch.
							initData();
							listview.setSelection(0);
						}
					}
				});

				// A focusable popup with a background drawable and outside-touchable set, so
				// touches outside it reach the interceptor below.
				mPopupWindow = new PopupWindow(popupView,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setTouchable(true);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setSplitTouchEnabled(true);

				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// An outside touch dismisses and clears the popup and is consumed.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							hide();
							return true;
						}
						return false;
					}
				});
			}

			SelectCityDao dao = new SelectCityDao(context);
			List<CityInterfaceResponse.CityInterfaceDomain> list = dao.getListCitys();
			adapter_test.setList(list);
			  // The popup appears only while Constants.MAINFLAG is 0; otherwise the adapter is
			  // still refreshed but nothing is shown.
			  if (Constants.MAINFLAG==0) {
				  mPopupWindow.showAsDropDown(v);
				
			}
		} catch (Exception e) {
			// Any error while building or showing the popup is only logged.
			e.printStackTrace();
		}

	}

	/**
	 * Nulling the field after dismiss makes a second call do nothing and forces show() to rebuild
	 * the popup.
	 */
	public static void hide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * For a logged-in broker whose stored "broker_city" is set and differs from the current code,
	 * tries to switch to it. If changeCityByAreaKey returns false, the user info is cleared and
	 * LookHouseEvent(2) is posted.
	 */
	public void broker_cityswitch() {
		MyPerference perference = new MyPerference(context);
		if (new IsLogin(context).isLogin()
				&& perference.getString("user", "").equals("broker")) {
			if (!TextUtils
					.isEmpty(perference.getString("broker_city",
							""))) {
				// Already on the broker's city: nothing to do.
				if (Constants.CITY_CODE_CURRENT
						.equals(perference.getString(
								"broker_city", ""))) {
				} else {
					if (!Constants.changeCityByAreaKey(perference
							.getString("broker_city", ""))) {
						MyPerference.getInstance(context).clearUserInfo();
						EventBus.getDefault().post(new
								LookHouseEvent(2));
					}
				}
			}
		}
	}
}
