/*
 * Shows the signed-in member's saved house-wanted demands on two swipeable pages, buying first and
 * renting second, and opens the add or edit screens from them. Each resume reloads the filter
 * option lists from the local DAOs, then asks the server which city the current page's demand
 * belongs to. That city picks a city-specific request, and the toFind helpers turn the coded
 * fields of its reply back into display names by scanning those lists. Fields suffixed _se sit on
 * the buy page and unsuffixed ones on the rent page, while isAdd, isAdds, flags and currentType
 * hold the state shared between callbacks and click handlers.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.liElevatorBean;
import com.galveto.maitian.bean.listBuiltYearBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FXRentNeedResponse;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * context, index, showLoadingView, hideLoadingView, showToast, getDimens, getResCoclor and
 * initNavigationBar are not declared in this class, so they are inherited from HFBaseActivity.
 */
public class FX_MyFindHouseDemandActivity extends HFBaseActivity{
	private ViewPager viewpager_house_demand;
	private ImageView img_house_demand;
	private TextView tv_secord_houses,tv_rent_houses;
	private View view1, view2,c_view;
	/**
	 * Holds the two inflated pages, the buy page at position 0 and the rent page at position 1;
	 * MyAdapter reads it by position, and the tab indexes passed to MyOnClickListener follow the
	 * same order.
	 */
	private List<View> lists=null;
	/**第一次加载的出租需求和求购需求*/
	private LinearLayout fx_act_data_null_buy,fx_act_data_null_rent;
	/**
	 * Message views inside each page's empty-state layout; the network checks set them to the
	 * net_failure text when the device is offline.
	 */
	private TextView item_failute_buy,item_failute_rent;
	/**
	 * Rent page detail fields; all are bound in initViewForRentView and filled by getBJRentNeed or
	 * getFXRentNeed.
	 */
	private TextView tv_house_dress, tv_house_prices,tv_house_type;
	private TextView tv_house_size, tv_house_style, tv_house_rent, tv_house_lift, tv_house_fix, tv_rent_city;
	/**
	 * Pairs without a suffix belong to the rent page and pairs ending in _se to the buy page; both
	 * pages use the same layout ids, so each is found inside its own inflated view.
	 */
	private TextView hint_point_user_toadd,hint_point_user_toadd_se;
	private TextView tv_hint_null_second_house,tv_hint_null_second_house_se;
	private LinearLayout layout_hint_notnull_second_house,layout_hint_notnull_second_house_se;
	private Button btn_add_findhouse_demand,btn_add_findhouse_demand_se;

	/**
	 * Buy page detail fields; age and facing exist only on this page and are filled by the
	 * city-specific GetMemberBuyHouse methods.
	 */
	private TextView tv_house_city_se,tv_house_dress_se,tv_house_prices_se,tv_house_size_se,tv_house_style_se,tv_house_type_se,tv_house_age,tv_house_face;
	/**
	 * Left margin, in pixels, that centers the tab indicator under one tab; InitImageView
	 * overwrites the default before MyOnPageChangeListener reads it.
	 */
	private int offset = 1;
	/**
	 * Pixel width of the vp_red_image drawable, measured in InitImageView and used with offset to
	 * place and move the indicator.
	 */
	private int bmpW;
	/**
	 * Page index at which the indicator animation last ended; onPageSelected uses it as the
	 * animation's start point.
	 */
	private int currIndex = 0;
	/**
	 * listNormal and listAgeBean come from SelectSecondDao, while the _fx lists come only from the
	 * FZ_CODE DAO and are used for both FZ and XM results.
	 */
	private List<ListNormalBean> listNormal = new ArrayList<ListNormalBean>();
	private List<ListTagBean> listNormal_fx = new ArrayList<ListTagBean>();
	private List<listBuiltYearBean> listAgeBean = new ArrayList<listBuiltYearBean>();
	private List<ListDecorateBean> listAgeBean_fx = new ArrayList<ListDecorateBean>();

	/**
	 * Each option list comes in a plain form (SelectSecondDao, used for BJ), an _fz form and an
	 * _xm form, so each city's codes are decoded against its own options.
	 */
	private List<ListRegionBean> listRegion = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> listRegion_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> listRegion_xm = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> listSubWay = new ArrayList<ListSubWayBean>();
	private List<ListAreaBean> listArea = new ArrayList<ListAreaBean>();
	private List<ListAreaBean> listArea_fz = new ArrayList<ListAreaBean>();
	private List<ListAreaBean> listArea_xm = new ArrayList<ListAreaBean>();
	private List<ListHouseTypeBean> listHouseType = new ArrayList<ListHouseTypeBean>();
	private List<ListHouseTypeBean> listHouseType_fz = new ArrayList<ListHouseTypeBean>();
	private List<ListHouseTypeBean> listHouseType_xm = new ArrayList<ListHouseTypeBean>();
	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();
	private List<ListPriceBean> listPrice_fz = new ArrayList<ListPriceBean>();
	private List<ListPriceBean> listPrice_xm = new ArrayList<ListPriceBean>();
	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();
	private List<ListTagBean> listTag_fz = new ArrayList<ListTagBean>();
	private List<ListTagBean> listTag_xm = new ArrayList<ListTagBean>();
	/**
	 * Elevator and rent-mode options from SelectRentDao, passed explicitly to toFindElevatorBj and
	 * toRentModeBj.
	 */
	private List<liElevatorBean> liElevator=new ArrayList<liElevatorBean>();
	private List<ListRentTypeBean> listRentMode=new ArrayList<ListRentTypeBean>();
	
	/**
	 * Lists with an r suffix come from SelectRentDao and decode only the BJ rent demand in
	 * getBJRentNeed.
	 */
	private List<ListRegionBean> listRegionr = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> listSubWayr = new ArrayList<ListSubWayBean>();
	private List<ListAreaBean> listArear = new ArrayList<ListAreaBean>();
	private List<ListPriceBean> listPricer = new ArrayList<ListPriceBean>();
	private List<ListTagBean> listTagr = new ArrayList<ListTagBean>();
	private List<ListDecorateBean> listDecorate = new ArrayList<ListDecorateBean>();
	/**
	 * Sent as the type of FX_GetYouXiaoCityRequest; getValidCity and onPageSelected compare
	 * against the literals "1" and "2", so these values must stay equal to them.
	 */
	private final String TYPE_SALE = "1";
	private final String TYPE_RENT = "2";
	/**
	 * Type of the page shown last, which onResume passes to getValidCity; onPageSelected keeps it
	 * in step with the selected page.
	 */
	private String currentType = TYPE_SALE;

	/**
	 * "secord" or "rent" depending on the selected page, forwarded as the flags extra to
	 * FX_MyAddOrUpdateHouseDemandActivity.
	 */
	private String flags="secord";
	/**
	 * One holder per city for the loaded buy demand; the buy button picks between them by the city
	 * label text, and onResume replaces all of them with empty instances.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = null ;
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_fz=null;
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_xm=null;
	/**
	 * Holds the BJ rent demand once getBJRentNeed succeeds.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseDatarent=null;
	/**
	 * Recreated on every onResume; fzDao and xmDao are the same DAO class built with different
	 * city codes.
	 */
	SelectSecondDao dao;
	SelectSecondFXDao fzDao;
	SelectSecondFXDao xmDao;
	SelectRentDao rentDao;
	/**
	 * isAdd is true once any city's buy demand has loaded and false when none exists; it is sent
	 * to the edit screen. isAdds tracks the same for the BJ rent demand.
	 */
	private boolean isAdd=false;
	private boolean isAdds=false;

	/**
	 * Runs on every return to the screen, including after the add or edit screen closes, so the
	 * page shown is fetched again each time. It first resets the house data holders and reloads
	 * every option list, because the decoding helpers read these lists when the responses arrive.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		fzDao =new SelectSecondFXDao(context,Constants.FZ_CODE);
		xmDao =new SelectSecondFXDao(context,Constants.XM_CODE);
		dao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);
		houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
		houseData_fz=new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
		houseData_xm=new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
		houseDatarent = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
		listRegion_fz = fzDao.getRegionListBean();
		listRegion_xm=xmDao.getRegionListBean();
		listRegion = dao.getListRegionBean();
		listAgeBean=dao.getlistBuiltYearBean();
		listAgeBean_fx=fzDao.getYearListBean();
		listNormal = dao.getListNormalBean();
		listNormal_fx=fzDao.getOrientationList();
		listSubWay = dao.getListSubWayBean();
		listArea = dao.getListAreaBean();
		listArea_fz=fzDao.getAreaListBean();
		listArea_xm=xmDao.getAreaListBean();
		listHouseType = dao.getListHouseTypeBean();
		listHouseType_fz=fzDao.getHouseTypeListBean();
		listHouseType_xm=xmDao.getHouseTypeListBean();
		listPrice = dao.getListPriceBean();
		listPrice_fz=fzDao.getPriceListBean();
		listPrice_xm=xmDao.getPriceListBean();
		listTag = dao.getListTagBean();
		listTag_fz=fzDao.getTagListBean();
		listTag_xm=xmDao.getTagListBean();
		//出租需求的筛选项
		listRegionr = rentDao.getListRegionBean();
		listSubWayr = rentDao.getListSubWayBean();
		listArear = rentDao.getListAreaBean();
		listPricer = rentDao.getListPriceBean();
		listTagr = rentDao.getListTagBean();
		listDecorate = rentDao.getListDecorateBean();
		liElevator=rentDao.getliElevator();
		listRentMode=rentDao.getListRentTypeBean();
		// Must come after the lists are loaded; the callbacks it triggers decode codes against
		// them.
		getValidCity(currentType);
		
		
	}
	/**
	 * Asks the server which city holds the member's demand of the given type, "1" for buying and
	 * anything else for renting, and shows that page's empty hint when no city comes back. A
	 * non-empty city goes on to the buy or rent loader only if it appears among the SelectCityDao
	 * cities; otherwise the page is left unchanged. It reads view fields bound by initViewForView
	 * and initViewForRentView, so those must have run first.
	 */
	private void getValidCity(String type)
	{
		if(type.equals("1"))
		{
			// Offline check per page: the page's failure layout is shown and no request is sent;
			// when online the layout is hidden again, which clears an earlier failure state.
			if (!MyNetUtils.isConnected(context,0)) {
				fx_act_data_null_buy.setVisibility(View.VISIBLE);
				item_failute_buy.setText(R.string.net_failure);
				return; 
			}
			else {
				fx_act_data_null_buy.setVisibility(View.GONE);
			}
		}
		else
		{
			if (!MyNetUtils.isConnected(context,0)) {
				fx_act_data_null_rent.setVisibility(View.VISIBLE);
				item_failute_rent.setText(R.string.net_failure);
				return; 
			}
			else {
				fx_act_data_null_rent.setVisibility(View.GONE);
			}
		}
		// The member ID falls back to an empty string when no uid is stored; this request object
		// is reused by GetMemberBuyHouse as the source of the member ID.
		final FX_GetYouXiaoCityRequest request = new FX_GetYouXiaoCityRequest(App.getDeviceId_2(),new MyPerference(context).getString("uid", ""),type);
		// The loading view is shown in onStart and hidden in onFinish, so it also closes after a
		// failure.
		APIClient.GetYouXiaoCity_FX(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				
				Log.e("tag", responseString);
				// Gson returns null for an empty body, which the null check below covers; a reply
				// without data changes nothing on screen.
				FX_GetBuyHouseYouXiaoResponse response = new Gson().fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
				if(response != null && response.isSuccess())
				{
					if(response.getData()!=null)
					{
						String city=response.getData().getCity();
						// An empty city means no demand exists, so the page for the requested type
						// is switched to its add prompt and isAdd or isAdds is cleared.
						if(TextUtils.isEmpty(city) && type.equals("1"))
						{
							isAdd=false;
							layout_hint_notnull_second_house_se.setVisibility(View.GONE);
							hint_point_user_toadd_se.setVisibility(View.VISIBLE);
							tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_add_findhouse_demand));
						}
						else if(TextUtils.isEmpty(city))
						{
							isAdds=false;
							layout_hint_notnull_second_house.setVisibility(View.GONE);
							hint_point_user_toadd.setVisibility(View.VISIBLE);
							tv_hint_null_second_house.setVisibility(View.VISIBLE);
							btn_add_findhouse_demand.setText(getString(R.string.tit_add_rent_house_demand));
						}
						else
						{

							// f ends true if the city matches the interface area value of any
							// known city; the list is fetched from a new SelectCityDao on every
							// pass and every check.
							boolean f=false;
							for(int j=0;j<new SelectCityDao(context).getListCitys().size();j++)
							{
								if(city.equals(new SelectCityDao(context).getListCitys().get(j).getInterfaceAreaValue()))
								{
									f=true;
								}
							}
							// An unknown city ends the flow silently, leaving whatever the page
							// showed before.
							if(!f)
							{
								return ;
							}
							// For renting the uid is read with a null default, unlike the
							// empty-string default used for the city request.
							if(type.equals("1")){
								GetMemberBuyHouse(city, request);
							}
							else
								GetMemberRentHouse(city, new MyPerference(context).getString("uid", null));
						}

					}				
				}
			}

			// Failures only close the loading view through onFinish; no message is shown.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}
	/**
	 * Builds the tab header and both pages, then selects the page given by the "index" extra, 0 by
	 * default.
	 */
	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_find_house_demand));
		tv_secord_houses = (TextView)this.findViewById(R.id.tv_secord_houses);
		tv_rent_houses = (TextView)this.findViewById(R.id.tv_rent_houses);
		img_house_demand = (ImageView) findViewById(R.id.img_house_demand);
		viewpager_house_demand = (ViewPager) findViewById(R.id.viewpager_house_demand);
		tv_secord_houses.setOnClickListener(new MyOnClickListener(0));
		tv_rent_houses.setOnClickListener(new MyOnClickListener(1));
		// InitImageView has to run before initViewPager, because the page listener created there
		// computes its step from offset and bmpW when it is constructed.
		InitImageView();
		initViewPager();
		index = this.getIntent().getIntExtra("index", 0);
		// ViewPager calls onPageSelected only when the item changes, so an index of 1 triggers the
		// rent page load through MyOnPageChangeListener, while 0 leaves the initial state in
		// place.
		viewpager_house_demand.setCurrentItem(index);	
	}
	/**
	 * Inflates the buy page from fx_vp_house_demand_secord and the rent page from
	 * vp_house_demand_secord, attaches them in that order, marks the buy tab red and binds each
	 * page's views.
	 */
	private void initViewPager() {
		viewpager_house_demand = (ViewPager) findViewById(R.id.viewpager_house_demand);
		lists = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.fx_vp_house_demand_secord, null);
		view2 = inflater.inflate(R.layout.vp_house_demand_secord, null);
		c_view =this.findViewById(R.id.cursor_view1);
		lists.add(view1);
		lists.add(view2);
		tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
		// The adapter gets the same list instance, so the order of the add calls above sets the
		// page positions.
		viewpager_house_demand.setAdapter(new MyAdapter(lists));
		viewpager_house_demand.setCurrentItem(0);
		// The listener is registered after setCurrentItem(0), so selecting page 0 here raises no
		// callback; the buy page is loaded by onResume instead.
		viewpager_house_demand.setOnPageChangeListener(new MyOnPageChangeListener());
		initViewForView(view1);
		initViewForRentView(view2);
	}
	/**
	 * Pager adapter over a fixed list of already inflated views: pages are added and removed by
	 * position and never rebuilt.
	 */
	public class MyAdapter extends PagerAdapter {
		List<View> lists = null;
		public MyAdapter(List<View> lists) {
			this.lists = lists;
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		/**
		 * Takes the view off the pager without releasing it, so it can be added again later with
		 * its bound fields intact.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(lists.get(position));
		}
		/**
		 * Returns the page view itself as the key object, which is why isViewFromObject can
		 * compare by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(lists.get(position), 0);
			return lists.get(position);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	/**
	 * Binds the buy page's fields, shows its empty hint by default and wires the add or update
	 * button.
	 */
	public void initViewForView(View view) {
		// The empty-state views are found inside this page, since both pages use the ids
		// fx_act_data_null and item_failute.
		fx_act_data_null_buy=(LinearLayout)view.findViewById(R.id.fx_act_data_null);
		item_failute_buy=(TextView)view.findViewById(R.id.item_failute);
		tv_hint_null_second_house_se = (TextView) view.findViewById(R.id.tv_hint_null_second_house);
		layout_hint_notnull_second_house_se = (LinearLayout) view.findViewById(R.id.layout_hint_notnull_second_house);
		tv_house_city_se=(TextView) view.findViewById(R.id.tv_house_city);
		tv_house_dress_se = (TextView) view.findViewById(R.id.tv_house_dress);
		tv_house_prices_se = (TextView) view.findViewById(R.id.tv_house_prices);
		tv_house_size_se = (TextView) view.findViewById(R.id.tv_house_size);
		tv_house_style_se = (TextView) view.findViewById(R.id.tv_house_style);
		tv_house_type_se = (TextView) view.findViewById(R.id.tv_house_type);
		tv_house_age=(TextView) view.findViewById(R.id.tv_house_age);
		tv_house_face=(TextView) view.findViewById(R.id.tv_house_face);
		btn_add_findhouse_demand_se = (Button) view.findViewById(R.id.btn_add_findhouse_demand);
		hint_point_user_toadd_se = (TextView) view.findViewById(R.id.hint_point_user_toadd);
		tv_hint_null_second_house_se.setText(getString(R.string.hint_null_second_house));		
		tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
		layout_hint_notnull_second_house_se.setVisibility(View.GONE);
		// The target screen receives the city label text, flags, the address text, isAdd and the
		// house data for the displayed city. With no demand loaded the city label has not been
		// set, so the comparisons below fall to houseData_xm.
		btn_add_findhouse_demand_se.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(FX_MyFindHouseDemandActivity.this, FX_MyAddOrUpdateHouseDemandActivity.class);
				mIntent.putExtra("city",tv_house_city_se.getText().toString());
				mIntent.putExtra("flags", flags);
				mIntent.putExtra("dress",tv_house_dress_se.getText().toString());
				mIntent.putExtra("isAdd", isAdd);
				// Chooses the holder by the display label set in the city-specific loaders: BJ_STR
				// picks houseData, FZ_CODE_STR picks houseData_fz, and any other text picks
				// houseData_xm.
				if(tv_house_city_se.getText().toString().equals(Constants.BJ_STR))
					mIntent.putExtra("houseData", houseData);
				else if(tv_house_city_se.getText().toString().equals(Constants.FZ_CODE_STR))
					mIntent.putExtra("houseData", houseData_fz);
				else
					mIntent.putExtra("houseData", houseData_xm);
				// The "indexs" extra is always 2 for this button.
				mIntent.putExtra("indexs", 2);
				startActivity(mIntent);
			}
		});	
	}
	/**
	 * Binds the rent page's fields; unlike the buy page, its button label is set to the add-rent
	 * text here and the empty hint is left visible as inflated.
	 */
	public void initViewForRentView(View view) {
		item_failute_rent=(TextView)view.findViewById(R.id.item_failute);
		fx_act_data_null_rent=(LinearLayout)view.findViewById(R.id.fx_act_data_null);
		tv_hint_null_second_house = (TextView) view.findViewById(R.id.tv_hint_null_second_house);
		layout_hint_notnull_second_house = (LinearLayout) view.findViewById(R.id.layout_hint_notnull_second_house);
		tv_house_dress = (TextView) view.findViewById(R.id.tv_house_dress);
		tv_rent_city = (TextView) view.findViewById(R.id.tv_rent_city);
		tv_house_prices = (TextView) view.findViewById(R.id.tv_house_prices);
		tv_house_size = (TextView) view.findViewById(R.id.tv_house_size);
		tv_house_style = (TextView) view.findViewById(R.id.tv_house_style);
		tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
		tv_house_fix = (TextView) view.findViewById(R.id.tv_house_fix);
		tv_house_lift = (TextView) view.findViewById(R.id.tv_house_lift);
		tv_house_rent = (TextView) view.findViewById(R.id.tv_house_rent);
		btn_add_findhouse_demand = (Button) view.findViewById(R.id.btn_add_findhouse_demand);
		btn_add_findhouse_demand.setText(getString(R.string.tit_add_rent_house_demand));
		hint_point_user_toadd = (TextView) view.findViewById(R.id.hint_point_user_toadd);
		tv_hint_null_second_house.setText(getString(R.string.hint_null_rent_house));
		layout_hint_notnull_second_house.setVisibility(View.GONE);
		// Opens FX_RentHouseDemandActivity with no extras, whether or not a rent demand was
		// loaded.
		btn_add_findhouse_demand.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent mIntent=new Intent(FX_MyFindHouseDemandActivity.this,FX_RentHouseDemandActivity.class);
				startActivity(mIntent);
			}
		});	
	}
	/**
	 * Centers the indicator image under the first tab by shifting its image matrix by offset.
	 */
	private void InitImageView() {
		img_house_demand = (ImageView)findViewById(R.id.img_house_demand);
		// Decodes the drawable only to read its width in pixels.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float padding = getDimens(R.dimen.activity_horizontal_margin) * 2;
		// Tab width: screen width minus both horizontal margins, halved with integer division. For
		// a 1080 px screen and a 32 px margin, (1080 - 64) / 2 = 508.
		int screenW = (int) ((dm.widthPixels)-padding)/2;
		// Centering gap inside one tab: continuing the example with a 100 px drawable, (508 - 100)
		// / 2 = 204 px.
		offset = (screenW - bmpW) / 2;// 计算偏移量
		Matrix matrix =new Matrix();
		matrix.postTranslate(offset, 0);
		img_house_demand.setImageMatrix(matrix);// 设置动画初始位置
	}
	/**
	 * Tab header click handler that moves the pager to a fixed page index; the page change
	 * listener then does the loading.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			viewpager_house_demand.setCurrentItem(index);
		}
	}
	/**
	 * Slides the indicator, recolors the tabs and reloads the selected page's demand on each page
	 * change.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the indicator positions of neighbouring tabs, which equals the tab
		 * width: with offset 204 and bmpW 100 it is 204 * 2 + 100 = 508 px.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// Animates from the old tab's x position to the new one, for example 0 to 508 when
			// moving from page 0 to 1; currIndex is updated only after the animation is built.
			Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			currIndex = position;
			// Because the animation keeps its end state, the next animation has to start from one
			// * currIndex rather than from zero.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			img_house_demand.startAnimation(animation);
			// Page 0 is the buy page: flags, tab colors and currentType switch to sale, and its
			// demand is fetched again on every selection.
			if (currIndex == 0) {
				flags="secord";
				tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
				tv_rent_houses.setTextColor(getResCoclor(R.color.black_40));
				final FX_GetYouXiaoCityRequest request = new FX_GetYouXiaoCityRequest(App.getDeviceId_2(),new MyPerference(context).getString("uid", ""),"1");
				getValidCity("1");
				currentType = "1";
			}
			else if (currIndex == 1) {
				// Page 1 is the rent page; currentType becomes "2", so a later onResume reloads
				// the rent demand.
				flags="rent";
				tv_secord_houses.setTextColor(getResCoclor(R.color.black_40));
				tv_rent_houses.setTextColor(getResCoclor(R.color.tab_red));
				getValidCity("2");
				currentType = "2";
			}
		}

	}
	
	/**
	 * Loads the member's BJ buy demand and fills the buy page, or switches it back to the add
	 * prompt when the reply has no data. Any exception while parsing or filling, including a null
	 * response, is printed and leaves the page as it was.
	 */
	private void GetMemberBuyHouse_BJ(String memberId)
	{
		APIClient.GetMemberBuyHouse(memberId,Constants.BJ_CODE,Constants.BJ_CODE_VALUE,new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					AddMemberBuyHouseResponse response = new Gson().fromJson(responseString, AddMemberBuyHouseResponse.class);
					// A reply with the success flag unset shows the server message as a toast and
					// leaves the page unchanged.
					if(response.isSuccess()){
						if(response.getData()!=null)
						{
							if(houseData!=null)
								houseData=null;
							// isAdd is shared by all three cities, so it reflects whichever buy
							// reply arrived last.
							isAdd=true;
							houseData=response.getData();
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_myupdate_findhouse_demand));
							hint_point_user_toadd_se.setVisibility(View.GONE);
							tv_hint_null_second_house_se.setVisibility(View.GONE);
							layout_hint_notnull_second_house_se.setVisibility(View.VISIBLE);
							tv_house_city_se.setText(Constants.BJ_STR);
							// AreaID is decoded as a region code ("R=") and RegionID as a cycle
							// code ("C="). For example, AreaID 3 and RegionID 12 show the name
							// under R=3, a comma, then the name under C=12. Without an area the
							// subway line and station are shown, and with neither the fixed text
							// for no preference.
							if(response.getData().getAreaID()!=0)
								tv_house_dress_se.setText(toFindAddres(response.getData().getAreaID())+","+ toFindAddress(response.getData().getRegionID()));
							else if(response.getData().getSubway()!=0)
								tv_house_dress_se.setText(toFindSubWays(response.getData().getSubway())+","+toFindSubWay(response.getData().getSubwayStation()));
							else
								tv_house_dress_se.setText("不限");
							// Each label below comes from a lookup over the BJ lists; a code of 0
							// gives the tv_not_rule text and an unmatched code gives null.
							tv_house_prices_se.setText(toFindPrice(response.getData().getPriceInterval()));
							tv_house_size_se.setText(toFindArea(response.getData().getAreaInterval()));
							tv_house_style_se.setText(toFindTag(response.getData().getTag()));
							tv_house_type_se.setText(toFindType(response.getData().getHouseType()));
							tv_house_age.setText(toFindAge(response.getData().getHouseYear()));
							tv_house_face.setText(toFindNormal(response.getData().getTurnTowards()));
						}
						else
						{
							isAdd=false;
							layout_hint_notnull_second_house_se.setVisibility(View.GONE);
							hint_point_user_toadd_se.setVisibility(View.VISIBLE);
							tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_add_findhouse_demand));
						}
						
					}else
						showToast(response.getMessage());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Failures only hide the loading view via onFinish.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}
	/**
	 * FZ version of the buy loader: same page updates, but codes are decoded against the _fz lists
	 * and the address has no subway fallback.
	 */
	private void GetMemberBuyHouse_FZ(String memberId)
	{
		// The FX endpoint takes the city code and value first and also sends the device ID, unlike
		// the BJ call.
		APIClient.GetMemberBuyHouse_FX(Constants.FZ_CODE,Constants.FZ_CODE_VALUE,memberId, App.getDeviceId_2(), new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					FX_AddMemberBuyHouseResponse response = new Gson().fromJson(responseString, FX_AddMemberBuyHouseResponse.class);
					if(response.isSuccess()){
						if(response.getData()!=null)
						{
							if(houseData_fz!=null)
								houseData_fz=null;
							isAdd=true;
							houseData_fz=response.getData();
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_myupdate_findhouse_demand));
							hint_point_user_toadd_se.setVisibility(View.GONE);
							tv_hint_null_second_house_se.setVisibility(View.GONE);
							layout_hint_notnull_second_house_se.setVisibility(View.VISIBLE);
							tv_house_city_se.setText(Constants.FZ_CODE_STR);
							// Without an area the address falls straight to the no-preference
							// text, since this reply is not checked for a subway.
							if(response.getData().getAreaID()!=0)
								tv_house_dress_se.setText(toFindAddres_fz(response.getData().getAreaID())+","+ toFindAddress_fz(response.getData().getRegionID()));
							else
								tv_house_dress_se.setText("不限");
							tv_house_prices_se.setText(toFindPrice_fz(response.getData().getPriceInterval()));
							tv_house_size_se.setText(toFindArea_fz(response.getData().getAreaInterval()));
							tv_house_style_se.setText(toFindTag_fz(response.getData().getTag()));
							tv_house_type_se.setText(toFindType_fz(response.getData().getHouseType()));
							// Age and facing use the FX helpers: the finish date code goes through
							// toFXFindAge and the facing arrives as a string for toFXFindNormal,
							// both backed by the FZ DAO's lists.
							tv_house_age.setText(toFXFindAge(response.getData().getReFinishdate()));
							tv_house_face.setText(toFXFindNormal(response.getData().getTurnTowards()));
						}
						else
						{
							isAdd=false;
							layout_hint_notnull_second_house_se.setVisibility(View.GONE);
							hint_point_user_toadd_se.setVisibility(View.VISIBLE);
							tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_add_findhouse_demand));
						}
					}else
						showToast(response.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
		});
	}
	/**
	 * XM version of the buy loader; identical to the FZ one except for the XM constants, the _xm
	 * lists and the city label.
	 */
	private void GetMemberBuyHouse_XM(String memberId)
	{
		APIClient.GetMemberBuyHouse_FX(Constants.XM_CODE,Constants.XM_CODE_VALUE,memberId, App.getDeviceId_2(), new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					FX_AddMemberBuyHouseResponse response = new Gson().fromJson(responseString, FX_AddMemberBuyHouseResponse.class);
					if(response.isSuccess()){
						if(response.getData()!=null)
						{
							if(houseData_xm!=null)
								houseData_xm=null;
							isAdd=true;
							houseData_xm=response.getData();
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_myupdate_findhouse_demand));
							hint_point_user_toadd_se.setVisibility(View.GONE);
							tv_hint_null_second_house_se.setVisibility(View.GONE);
							layout_hint_notnull_second_house_se.setVisibility(View.VISIBLE);
							tv_house_city_se.setText(Constants.XM_CODE_STR);
							if(response.getData().getAreaID()!=0)
								tv_house_dress_se.setText(toFindAddres_xm(response.getData().getAreaID())+","+ toFindAddress_xm(response.getData().getRegionID()));
							else
								tv_house_dress_se.setText("不限");
							tv_house_prices_se.setText(toFindPrice_xm(response.getData().getPriceInterval()));
							tv_house_size_se.setText(toFindArea_xm(response.getData().getAreaInterval()));
							tv_house_style_se.setText(toFindTag_xm(response.getData().getTag()));
							tv_house_type_se.setText(toFindType_xm(response.getData().getHouseType()));
							tv_house_age.setText(toFXFindAge(response.getData().getReFinishdate()));
							tv_house_face.setText(toFXFindNormal(response.getData().getTurnTowards()));
						}
						else
						{
							isAdd=false;
							layout_hint_notnull_second_house_se.setVisibility(View.GONE);
							hint_point_user_toadd_se.setVisibility(View.VISIBLE);
							tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
							btn_add_findhouse_demand_se.setText(getString(R.string.tv_add_findhouse_demand));
						}
					}else
						showToast(response.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
		});
	}
	/**
	 * Sends the buy request to the loader matching the city value; a city that matches none of BJ,
	 * FZ and XM sends nothing. The member ID comes from the request built in getValidCity.
	 */
	public void GetMemberBuyHouse(String city,FX_GetYouXiaoCityRequest request)
	{
		// Repeats the offline check because this is also a public entry point, and hides the
		// failure layout when online.
		if (!MyNetUtils.isConnected(context,0)) {
			fx_act_data_null_buy.setVisibility(View.VISIBLE);
			item_failute_buy.setText(R.string.net_failure);
			return;
		}
		else {
			fx_act_data_null_buy.setVisibility(View.GONE);
		}
		
		
		if(city.equals(Constants.BJ_CODE_VALUE))
		{
			GetMemberBuyHouse_BJ(request.getMemberID());
		}
		else if(city.equals(Constants.FZ_CODE_VALUE))
		{
			GetMemberBuyHouse_FZ(request.getMemberID());
		}
		else if(city.equals(Constants.XM_CODE_VALUE))
		{
			GetMemberBuyHouse_XM(request.getMemberID());
		}
	
	}
	@Override
	public int layoutResID() {
		return R.layout.activity_find_house_demand;
	}
	/**
	 * Returns the name of the last region whose key equals "R=" plus the code, or null when none
	 * matches. A code of 0 is looked up as 1.
	 */
	public String toFindAddres(int area) {
		String regionName = null;
		if (area == 0)area = 1;
		for (int i = 0; i < listRegion.size(); i++) {
			if (listRegion.get(i).getRegionNOWithEqual().equals("R=" + area)) {
				regionName = listRegion.get(i).getRegionName();
			}
		}
		return regionName;
	}
	public String toFindAddres_fz(int area) {
		String regionName = null;
		if (area == 0)area = 1;
		for (int i = 0; i < listRegion_fz.size(); i++) {
			if (listRegion_fz.get(i).getRegionNOWithEqual().equals("R=" + area)) {
				regionName = listRegion_fz.get(i).getRegionName();
			}
		}
		return regionName;
	}
	public String toFindAddres_xm(int area) {
		String regionName = null;
		if (area == 0)area = 1;
		for (int i = 0; i < listRegion_xm.size(); i++) {
			if (listRegion_xm.get(i).getRegionNOWithEqual().equals("R=" + area)) {
				regionName = listRegion_xm.get(i).getRegionName();
			}
		}
		return regionName;
	}
	/**
	 * Searches every region's cycle sublist for "C=" plus the code and returns the last match's
	 * name; 0 returns the tv_not_rule text, and regions with an empty cycle list are skipped.
	 */
	public String toFindAddress(int area) {
		String cycleName = null;
		if (area == 0) {
			cycleName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listRegion.size(); i++) {

				if (!ListUtils.isEmpty(listRegion.get(i).getCycle())) {
					for (int j = 0; j < listRegion.get(i).getCycle().size(); j++) {
						if (listRegion.get(i).getCycle().get(j).getCycleNOWithEqual().equals("C=" + area)) {
							cycleName = listRegion.get(i).getCycle().get(j).getCycleName();
						}
					}
				}
			}
		}
		return cycleName;
	}
	public String toFindAddress_fz(int area) {
		String cycleName = null;
		if (area == 0) {
			cycleName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listRegion_fz.size(); i++) {

				if (!ListUtils.isEmpty(listRegion_fz.get(i).getCycle())) {
					for (int j = 0; j < listRegion_fz.get(i).getCycle().size(); j++) {
						if (listRegion_fz.get(i).getCycle().get(j).getCycleNOWithEqual().equals("C=" + area)) {
							cycleName = listRegion_fz.get(i).getCycle().get(j).getCycleName();
						}
					}
				}
			}
		}
		return cycleName;
	}
	public String toFindAddress_xm(int area) {
		String cycleName = null;
		if (area == 0) {
			cycleName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listRegion_xm.size(); i++) {

				if (!ListUtils.isEmpty(listRegion_xm.get(i).getCycle())) {
					for (int j = 0; j < listRegion_xm.get(i).getCycle().size(); j++) {
						if (listRegion_xm.get(i).getCycle().get(j).getCycleNOWithEqual().equals("C=" + area)) {
							cycleName = listRegion_xm.get(i).getCycle().get(j).getCycleName();
						}
					}
				}
			}
		}
		return cycleName;
	}
	/**
	 * Finds a station name by "D=" plus the code across all subway lines' station lists; 0 gives
	 * tv_not_rule and no match gives null.
	 */
	public String toFindSubWay(int area) {
		String stationName = null;
		if (area == 0) {
			stationName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listSubWay.size(); i++) {
				if (!ListUtils.isEmpty(listSubWay.get(i).getStation())) {
					for (int j = 0; j < listSubWay.get(i).getStation().size(); j++) {
						if (listSubWay.get(i).getStation().get(j).getStationNOWithEqual().equals("D=" + area))
							stationName = listSubWay.get(i).getStation().get(j).getStationName();
					}
				}
			}
		}
		return stationName;
	}
	/**
	 * Finds a subway line name by "B=" plus the code. For 0 it first sets the tv_not_rule text,
	 * then searches for B=1, and a match there replaces that text.
	 */
	public String toFindSubWays(int area) {
		String subwayName = null;
		if (area == 0) {
			subwayName = getString(R.string.tv_not_rule);
			area = 1;
		}
		for (int i = 0; i < listSubWay.size(); i++) {
			if (listSubWay.get(i).getSubwayNOWithEqual().equals("B=" + area)) {
				subwayName = listSubWay.get(i).getSubwayName();
			}
		}
		return subwayName;
	}
	/**
	 * Maps a house type code to the name keyed "H=" plus the code; the scan never stops early, so
	 * with duplicate keys the last entry wins, as in every lookup of this class.
	 */
	public String toFindType(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listHouseType.size(); i++) {
				if (listHouseType.get(i).getDisplayNOWithEqual().equals("H=" + type))
						typeName = listHouseType.get(i).getDisplayName();		
			}
		}
		return typeName;
	}
	
	public String toFindType_fz(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listHouseType_fz.size(); i++) {
				if (listHouseType_fz.get(i).getDisplayNOWithEqual().equals("H=" + type))
						typeName = listHouseType_fz.get(i).getDisplayName();		
			}
		}
		return typeName;
	}
	
	public String toFindType_xm(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listHouseType_xm.size(); i++) {
				if (listHouseType_xm.get(i).getDisplayNOWithEqual().equals("H=" + type))
						typeName = listHouseType_xm.get(i).getDisplayName();		
			}
		}
		return typeName;
	}
	/**
	 * Area range lookup keyed "A=" plus the code, with tv_not_rule for 0 and null when nothing
	 * matches.
	 */
	public String toFindArea(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArea.size(); i++) {
				if (listArea.get(i).getDisplayNOWithEqual().equals("A=" + type))
						typeName = listArea.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	
	public String toFindArea_fz(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArea_fz.size(); i++) {
				if (listArea_fz.get(i).getDisplayNOWithEqual().equals("A=" + type))
						typeName = listArea_fz.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	
	public String toFindArea_xm(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArea_xm.size(); i++) {
				if (listArea_xm.get(i).getDisplayNOWithEqual().equals("A=" + type))
						typeName = listArea_xm.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	/**
	 * Price range lookup keyed "S=" plus the code, following the same rules as the area lookup.
	 */
	public String toFindPrice(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPrice.size(); i++) {
				if (listPrice.get(i).getDisplayNOWithEqual().equals("S=" + type))
						typeName = listPrice.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	
	public String toFindPrice_fz(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPrice_fz.size(); i++) {
				if (listPrice_fz.get(i).getDisplayNOWithEqual().equals("S=" + type))
						typeName = listPrice_fz.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	
	public String toFindPrice_xm(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPrice_xm.size(); i++) {
				if (listPrice_xm.get(i).getDisplayNOWithEqual().equals("S=" + type))
						typeName = listPrice_xm.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	/**
	 * Turns a comma-separated tag code string into comma-separated tag names, in the input order.
	 * Null, empty or "null" in any letter case returns an empty string, as does a string in which
	 * no code matches.
	 */
	public String toFindTag(String string) {
		String tag = null;
		if (string != null && !string.equals("")) {
			if (!string.toLowerCase().equals("null")) {
				// Splitting does not trim, so "2, 5" yields " 5", which matches no "T=" key and is
				// dropped.
				String[] list = toSplitString(string);
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < list.length; i++) {
					for (int j = 0; j < listTag.size(); j++) {
						if (listTag.get(j).getDisplayNOWithEqual().equals("T=" + list[i])) {
							buffer.append(listTag.get(j).getDisplayName());
							buffer.append(",");
							buffer.toString();
						}
					}
				}
				// Drops the trailing comma: codes "2,5" build "NameA,NameB," and return
				// "NameA,NameB".
				if (buffer.length() > 0)
					tag = buffer.toString().substring(0, buffer.toString().length() - 1);
			}

		}
		return tag == null ? "" : tag;
	}
	
	/**
	 * Same tag decoding as toFindTag, against the FZ tag list.
	 */
	public String toFindTag_fz(String string) {
		String tag = null;
		if (string != null && !string.equals("")) {
			if (!string.toLowerCase().equals("null")) {
				String[] list = toSplitString(string);
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < list.length; i++) {
					for (int j = 0; j < listTag_fz.size(); j++) {
						if (listTag_fz.get(j).getDisplayNOWithEqual().equals("T=" + list[i])) {
							buffer.append(listTag_fz.get(j).getDisplayName());
							buffer.append(",");
							buffer.toString();
						}
					}
				}
				if (buffer.length() > 0)
					tag = buffer.toString().substring(0, buffer.toString().length() - 1);
			}

		}
		return tag == null ? "" : tag;
	}
	public String toFindTag_xm(String string) {
		String tag = null;
		if (string != null && !string.equals("")) {
			if (!string.toLowerCase().equals("null")) {
				String[] list = toSplitString(string);
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < list.length; i++) {
					for (int j = 0; j < listTag_xm.size(); j++) {
						if (listTag_xm.get(j).getDisplayNOWithEqual().equals("T=" + list[i])) {
							buffer.append(listTag_xm.get(j).getDisplayName());
							buffer.append(",");
							buffer.toString();
						}
					}
				}
				if (buffer.length() > 0)
					tag = buffer.toString().substring(0, buffer.toString().length() - 1);
			}

		}
		return tag == null ? "" : tag;
	}

	/**
	 * Loads the BJ rent demand and fills the rent page. It returns without a request when the BJ
	 * value is missing from the SelectCityDao cities, and a reply without data leaves the page as
	 * it is.
	 */
	private void getBJRentNeed(String uid){
		boolean f=false;
		for(int j=0;j<new SelectCityDao(context).getListCitys().size();j++)
		{
			if(Constants.BJ_CODE_VALUE.equals(new SelectCityDao(context).getListCitys().get(j).getInterfaceAreaValue()))
			{
				f=true;
			}
		}
		if(!f)
		{
			return ;
		}

		// The device ID here comes from MyPerference.getDeviceID rather than App.getDeviceId_2 as
		// in the buy calls.
		APIClient.GetMemberRentHouse(Constants.BJ_CODE,Constants.BJ_CODE_VALUE,uid,MyPerference.getDeviceID(),new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					AddMemberBuyHouseResponse response = new Gson().fromJson(responseString, AddMemberBuyHouseResponse.class);
					// The reply is parsed with the buy response type, and the data fills
					// houseDatarent and sets isAdds.
					if(response.isSuccess()){
						if(response.getData()!=null)
						{
							if(houseDatarent!=null)
								houseDatarent=null;
							isAdds=true;
							houseDatarent=response.getData();
							btn_add_findhouse_demand.setText(getString(R.string.tit_update_rent_house_demand));
							hint_point_user_toadd.setVisibility(View.GONE);
							tv_hint_null_second_house.setVisibility(View.GONE);
							layout_hint_notnull_second_house.setVisibility(View.VISIBLE);
							// Same address rule as the BJ buy page, but decoded against the
							// SelectRentDao lists through the r-suffixed helpers.
							if(response.getData().getAreaID()!=0)
								tv_house_dress.setText(toFindAddresr(response.getData().getAreaID())+","+toFindAddressr(response.getData().getRegionID()));
							else if(response.getData().getSubway()!=0)
								tv_house_dress.setText(toFindSubWayr(response.getData().getSubway())+","+toFindSubWayStationr(response.getData().getSubwayStation()));
							else
								tv_house_dress.setText("不限");
							tv_house_prices.setText(toFindPricer(response.getData().getPriceInterval()));
							tv_house_size.setText(toFindArear(response.getData().getAreaInterval()));
							tv_house_style.setText(toFindTagr(response.getData().getTag()));
							// The house type is decoded with toFindType, which reads the sale-side
							// listHouseType.
							tv_house_type.setText(toFindType(response.getData().getHouseType()));
							tv_house_fix.setText(toFindDecorate(response.getData().getDecoration()));
							// Elevator and rent mode lists are passed in; both helpers return an
							// empty string when nothing matches, not null.
							tv_house_lift.setText(toFindElevatorBj(liElevator, response.getData().getElevator()));
							tv_house_rent.setText(toRentModeBj(listRentMode, response.getData().getRentMode()));
						}
					}else
						showToast(response.getMessage());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * Loads an FZ or XM rent demand; the reply already carries display text, so its fields are
	 * shown without any list lookup. This request shows no loading view and changes neither isAdds
	 * nor houseDatarent.
	 */
	private void getFXRentNeed(String CityCode,String MemberId){
		APIClient.getFXRentNeed(CityCode,MemberId,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				FXRentNeedResponse response = new Gson().fromJson(responseString, FXRentNeedResponse.class);
				if(response != null && response.isSuccess()){
					if(response.data != null){
						btn_add_findhouse_demand.setText(getString(R.string.tit_update_rent_house_demand));
						hint_point_user_toadd.setVisibility(View.GONE);
						tv_hint_null_second_house.setVisibility(View.GONE);
						layout_hint_notnull_second_house.setVisibility(View.VISIBLE);

						// Region and cycle names are joined with a comma, matching the address
						// format of the BJ page.
						tv_house_dress.setText(response.data.RegionName+","+response.data.CycleName);
						tv_house_prices.setText(response.data.PriceInterval);
						tv_house_type.setText(response.data.HouseType);
						tv_house_fix.setText(response.data.Decoration);
						tv_house_size.setText(response.data.AreaInterval);
						tv_house_lift.setText(response.data.Elevator);
						tv_house_rent.setText(response.data.RentMode);
						tv_house_style.setText(response.data.Tag);

					}

				}else if(response != null){
					showToast(response.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}
	/**
	 * Checks the network, sets the rent page's city label and sends the request for that city. Any
	 * city value other than BJ and FZ is handled as XM.
	 */
	public void GetMemberRentHouse(String cityCode,String memberId) {
		if (!MyNetUtils.isConnected(context,0)) {
			fx_act_data_null_rent.setVisibility(View.VISIBLE);
			item_failute_rent.setText(R.string.net_failure);
			return;
		}
		else {
			fx_act_data_null_rent.setVisibility(View.GONE);
		}
		
		
		if(cityCode.equals(Constants.BJ_CODE_VALUE))
		{
			tv_rent_city.setText(Constants.BJ_STR);
			getBJRentNeed(memberId);
		}
		else if(cityCode.equals(Constants.FZ_CODE_VALUE))
		{
			tv_rent_city.setText(Constants.FZ_CODE_STR);
			getFXRentNeed(Constants.FZ_CODE,memberId);
		}
		else
		{
			tv_rent_city.setText(Constants.XM_CODE_STR);
			getFXRentNeed(Constants.XM_CODE,memberId);
		}
	}
	/**
	 * Cycle name lookup over the rent regions by "C=" plus the code; 0 gives tv_not_rule and an
	 * empty region list or no match gives null.
	 */
	public String toFindAddressr(int area) {
		String regionName = null;
		if (area == 0) {
			regionName = getString(R.string.tv_not_rule);
		} else {
			if (!ListUtils.isEmpty(listRegionr)) {
				for (int i = 0; i < listRegionr.size(); i++) {
					if (!ListUtils.isEmpty(listRegionr.get(i).getCycle())) {
						for (int j = 0; j < listRegionr.get(i).getCycle().size(); j++) {
							if (listRegionr.get(i).getCycle().get(j).getCycleNOWithEqual().equals("C=" + area)) {
								regionName = listRegionr.get(i).getCycle().get(j).getCycleName();
							}
						}
					}				
				}
			}
		}
		return regionName;
	}
	/**
	 * Rent region lookup by "R=" plus the code, with 0 looked up as 1, as in toFindAddres.
	 */
	public String toFindAddresr(int area) {
		String regionName = null;
		if (area == 0)area = 1;
		for (int i = 0; i < listRegionr.size(); i++) {
			if (listRegionr.get(i).getRegionNOWithEqual().equals("R=" + area)) {
				regionName = listRegionr.get(i).getRegionName();
			}
		}
		return regionName;
	}
	/**
	 * Rent station lookup by "D=" plus the code across all rent subway lines; 0 gives tv_not_rule.
	 */
	public String toFindSubWayStationr(int subway) {
		String subwayStationName = null;
		if (subway == 0) {
			subwayStationName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listSubWayr.size(); i++) {
				if (!ListUtils.isEmpty(listSubWayr.get(i).getStation())) {
					for (int j = 0; j < listSubWayr.get(i).getStation().size(); j++) {
						if (listSubWayr.get(i).getStation().get(j).getStationNOWithEqual().equals("D=" + subway))
							subwayStationName = listSubWayr.get(i).getStation().get(j).getStationName();
					}
				}
			}
		}
		return subwayStationName;
	}
	public String toFindSubWayr(int area) {
		String subwayName = null;
		if (area == 0)area = 1;
		for (int i = 0; i < listSubWayr.size(); i++) {
			if (listSubWayr.get(i).getSubwayNOWithEqual().equals("B=" + area)) {
				subwayName = listSubWayr.get(i).getSubwayName();
			}
		}
		return subwayName;
	}
	/**
	 * Rent area range lookup keyed "A=" plus the code.
	 */
	public String toFindArear(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArear.size(); i++) {
				if (listArear.get(i).getDisplayNOWithEqual().equals("A=" + type))
						typeName = listArear.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	/**
	 * Orientation lookup for BJ keyed "O=" plus the code; a null list yields null instead of
	 * throwing.
	 */
	public String toFindNormal(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			if (listNormal != null) {
				for (int i = 0; i < listNormal.size(); i++) {
					if (listNormal.get(i).getDisplayNOWithEqual().equals("O=" + type))
							typeName = listNormal.get(i).getDisplayName();
				}
			}
		}
		return typeName;
	}
	
	
	
	/**
	 * Facing lookup for FZ and XM, which arrives as a string: an empty or null value gives
	 * tv_not_rule.
	 */
	public String toFXFindNormal(String type) {
		String typeName = null;
		if (TextUtils.isEmpty(type)) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			// The first character is dropped and the rest forms the key, so a value "x3" is
			// matched as "O=3"; a one-character value leaves "O=".
			String o=type.substring(1);
			if (listNormal_fx != null) {
				for (int i = 0; i < listNormal_fx.size(); i++) {
					if (listNormal_fx.get(i).getDisplayNOWithEqual().equals("O=" + o))
							typeName = listNormal_fx.get(i).getDisplayName();
				}
			}
		}
		return typeName;
	}
	
	/**
	 * Finish-date lookup keyed "J=" plus the code over the FX decorate list.
	 */
	public String toFXFindAge(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listAgeBean_fx.size(); i++) {
				// The literal key is on the left, so an entry whose key is null does not throw.
				if (("J="+type).equals((listAgeBean_fx.get(i).getNoWithEqual())))
						typeName = listAgeBean_fx.get(i).getName();
			}
		}
		return typeName;
	}
	/**
	 * BJ building age lookup keyed "Y=" plus the code.
	 */
	public String toFindAge(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listAgeBean.size(); i++) {
				if (listAgeBean.get(i).getDisplayNOWithEqual().equals("Y=" + type))
						typeName = listAgeBean.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	
	/**
	 * Rent price lookup keyed "S=" plus the code.
	 */
	public String toFindPricer(int type) {
		String typeName = null;
		if (type == 0) {
			typeName = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPricer.size(); i++) {
				if (listPricer.get(i).getDisplayNOWithEqual().equals("S=" + type))
						typeName = listPricer.get(i).getDisplayName();
			}
		}
		return typeName;
	}
	/**
	 * Rent tag decoding, identical to toFindTag but against listTagr.
	 */
	public String toFindTagr(String string) {
		String tag = null;
		if (string != null && !string.equals("")) {
			if (!string.toLowerCase().equals("null")) {
				String[] list = toSplitString(string);
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < list.length; i++) {
					for (int j = 0; j < listTagr.size(); j++) {
						if (listTagr.get(j).getDisplayNOWithEqual().equals("T=" + list[i])) {
							buffer.append(listTagr.get(j).getDisplayName());
							buffer.append(",");
							buffer.toString();
						}
					}
				}
				if (buffer.length() > 0)
					tag = buffer.toString().substring(0, buffer.toString().length() - 1);
			}

		}
		return tag==null?"":tag;
	}
	/**
	 * Decoration lookup keyed "Z=" plus the code; it starts from an empty string, so no match
	 * returns "" rather than null.
	 */
	public String toFindDecorate(int type) {
		String typeName = "";
		if (type == 0) {
			typeName = context.getString(R.string.tv_not_rule);
		} else {
			if (listDecorate != null) {
				for (int i = 0; i < listDecorate.size(); i++) {
					if (listDecorate.get(i).getNoWithEqual().equals("Z=" + type))
							typeName = listDecorate.get(i).getName();
				}
			}
		}
		return typeName;
	}
	/**
	 * Plain comma split used by all tag decoders; String.split also drops trailing empty pieces,
	 * so "2,5," gives two codes.
	 */
	public String[] toSplitString(String string) {
		return string.split(",");
	}
	/**
	 * Elevator lookup keyed "DT=" plus the code over the given list; 0 gives tv_not_rule and no
	 * match gives an empty string.
	 */
	public String toFindElevatorBj(List<liElevatorBean> elevator, int code) {
		String elevators = "";
		if (code == 0) {
			elevators = context.getString(R.string.tv_not_rule);
		} else {
			if (elevator != null) {
				for (int i = 0; i < elevator.size(); i++) {
					if (elevator.get(i).getDisplayNOWithEqual().equals("DT=" + code))
						elevators = elevator.get(i).getDisplayName();
					
				}
			}
		}
		return elevators;
	}
	/**
	 * Rent mode lookup keyed "F=" plus the code over the given list, with the same 0 and no-match
	 * results as the elevator lookup.
	 */
	public String toRentModeBj(List<ListRentTypeBean> rentMode, int code) {
		String rentMode_bj = "";
		if (code == 0) {
			rentMode_bj = context.getString(R.string.tv_not_rule);
		} else {
			if (rentMode != null) {

				for (int i = 0; i < rentMode.size(); i++) {
					if (rentMode.get(i).getNoWithEqual().equals("F=" + code))
						rentMode_bj = rentMode.get(i).getName();
					
				}
			}
		}
		return rentMode_bj;
	}
}
