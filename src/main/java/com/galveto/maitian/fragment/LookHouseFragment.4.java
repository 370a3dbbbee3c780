package com.galveto.maitian.fragment;

import android.app.Dialog;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.RailView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.apache.http.Header;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	private String isLook;
	private ImageView ivAddress;
	private ImageView ivHouseType;
	private ImageView ivMoney;
	private ImageView ivMore;
	private ImageView look_iv_map;
	private RelativeLayout look_tab_map;
	private TextView look_tv_map;
	private MyListView lvLookHouse;
	private MyListView lvRenting;
	SelectListView mSelectListView;
	private UiSettings mUiSettings;
	private CustomViewPager mVp;
	private ImageView map_draw;
	private PathView pathView;
	private Dialog selectDialog;
	private TextView tvAddress;
	private TextView tvHouseType;
	private TextView tvMoney;
	private TextView tvMore;
	private  int selected;//当前选中的筛选栏条目
	private  boolean isSecond;
    private SelectAddressBean mAddressBean;
	private LookHouseScoreNewAdapter mLookAdapter;
	private  boolean isRent;
	private RentNewAdapter mRentingAdapter;
	private SelectRentAddressBean mRentAddressBean;
	private  boolean needOrChange;
	BaiduMap mBaiduMap;
	public   double myLongitude;
	public  double myLatitude;
	private  int rating;
	private  boolean isDraw;//判断是否是画圈的操作
	private  int isShowMap;//点击的地图显示或隐藏 ,0隐藏 1显示
	private int index;
	private  int pageSecond;
	private  int pageRent;
	private  String rankSecond;
	private  String rankRent;
	private int selectRentRedId;
	private int selectHouseRedId;
	boolean typeChange1; // 筛选tab的红点控制 地址
	boolean typeChange2;	// 钱数
	boolean typeChange3;	//房屋类型
	boolean typeChange4; //更多
	boolean isRequest;
	private int type;
	boolean isChanged;
    boolean isRentMapToList;

	private void initMap() {
		// The map starts at zoom level 11 with rating reset to 1.
		rating = 1;
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11).build()));
	}

	// 完成状态
	private void selectedFinish(int i) {
		// A value of 0 is ignored, and tapping the tab already selected changes nothing.
		if (i != 0) {
			if (i != selected) {
				// This restyles the tab being left, not the new one: it keeps the screen icon and
				// grey text if its filter changed, otherwise it returns to the default icon.
				switch (selected) {
					case 1://点击地址完成
						if (typeChange1) {
							ivAddress.setImageResource(R.drawable.select_screen);
							tvAddress.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivAddress.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 2: //售价
						if (typeChange2) {
							ivMoney.setImageResource(R.drawable.select_screen);
							tvMoney.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivMoney.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 3: // 户型
						if (typeChange3) {
							ivHouseType.setImageResource(R.drawable.select_screen);
							tvHouseType.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivHouseType.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 4://更多
						if (typeChange4) {
							ivMore.setImageResource(R.drawable.select_screen);
							tvMore.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
						ivMore.setImageResource(R.drawable.search_title_img);
						}
						break;
				}
				selected = i;
			}
		}
	}





	private Path path;

	/**
	 * 设置画的线
	 */
	private void setMapRail() {
		try {
			RailView railView = new RailView(context);
			// The rail view is sized to pathView with half its width and height as padding before
			// it is turned into a bitmap.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pathView.getWidth(), pathView.getHeight());
			railView.setLayoutParams(params);
			railView.setPadding(pathView.getWidth() / 2, pathView.getHeight() / 2, pathView.getWidth() / 2, pathView.getHeight() / 2);
			railView.set(path);
			railView.setTextSize(14);
			railView.setTextColor(getResCoclor(R.color.white));
			BitmapDescriptor bdr = BitmapDescriptorFactory
					.fromView(railView);
			Point point1 = new Point(0, 0);
			// The bottom-right corner is pushed down by map_vertical, so the overlay bounds extend
			// below the drawing area.
			Point point2 = new Point(pathView.getWidth(), pathView.getHeight() + getDimens(R.dimen.map_vertical));
			LatLng leftTop = mBaiduMap.getProjection().fromScreenLocation(point1);
			LatLng rightBottom = mBaiduMap.getProjection().fromScreenLocation(point2);
			LatLngBounds latLngBounds = new LatLngBounds.Builder().include(rightBottom).include(leftTop).build();
			GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(latLngBounds).image(bdr).zIndex(4);
			mBaiduMap.addOverlay(groundOverlayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(LookHouseEvent event) {
		look_tab_map.setVisibility(View.GONE);
		mSelectListView.hideView();
		setGoneMap(event);

		cencleParameter();

		// setGoneMap has already started a refresh, so state 2 sends its page-1 requests on top of
		// it.
		switch (event.getmBlackState()) {
			case 0:
				lvLookHouse.setSelection(0);
				mVp.setCurrentItem(0);
				break;
			case 1:
				lvRenting.setSelection(0);
				mVp.setCurrentItem(1);
				break;
			case 2:
				pageSecond = 1;
				getHouseSecondScore();
				pageRent =1;
				getHouseRentScore();
				String lng = myLongitude + "";
				String lat = myLatitude + "";
				APIClient.getAddMemberCoordinate(lng, lat);
				break;
			case 3:
                // State 3 closes any open filter dialog before the city check is requested again.
                if(selectDialog != null && selectDialog.isShowing()){
                    selectDialog.dismiss();
                }
                isChanged = true;
                    getScoreType();
				break;

		}
		setTabsValue(index);
	}

	public void getScoreType(){
		if (!MyNetUtils.isConnected(context, 0)) {
			setNullData();
			return;
		}
		if(isRequest){
			return;
		}
		// isRequest blocks overlapping calls; onFinish runs after both success and failure, so the
		// flag is always cleared there.
		isRequest =true;
		// The third argument is index + 1, so tab 0 sends "1" and tab 1 sends "2".
		APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(),MyPerference.getUserId(),index + 1 + ""), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// Any exception thrown in here skips dealTakeLook and initData, so the list is not
				// reloaded for that response.
				try {
					Gson gson = new Gson();
					FX_GetBuyHouseYouXiaoResponse bean = gson.fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
					if (bean != null && bean.getData()!= null) {
						// type is 1 only when the returned city equals CITY_VALUE_CURRENT; a null
						// bean or null data also leaves type at 0.
						if(Constants.CITY_VALUE_CURRENT.equals(bean.getData().getCity())) {
							type = 1;
							// isChanged is consumed once: the sort is reset only for the reply
							// that follows event state 3, then cleared.
							if(isChanged){
								changSelected();
								isChanged = false;
							}
						}else {
							type = 0;
							if(isChanged){
								changDefault();
								isChanged = false;
							}
						}
						needOrChange = true;
						if (index == 0) {
							isSecond = true;
							mLookAdapter.setNeedOrChange(needOrChange);
						} else  {
							isRent = true;
							mRentingAdapter.setNeedOrChange(needOrChange);
						}
					} else {
						needOrChange = false;
						type = 0;
					}
					dealTakeLook(bean);
					initData();


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.print("----失败" + responseString);
				initData();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				isRequest = false;
			}

		});
	}

	public void getScoreTypeFirstIn(){
		if (!MyNetUtils.isConnected(context, 0)) {
			setNullData();
			return;
		}
		if(isRequest){
			return;
		}
		isRequest =true;
		APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(),MyPerference.getUserId(),index + 1 + ""), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					Gson gson = new Gson();
					FX_GetBuyHouseYouXiaoResponse bean = gson.fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
					if (bean != null && bean.getData()!= null) {
						// Unlike getScoreType, a matching city sets the "&OR=4" rank and red id 2
						// even when isChanged is false.
						if(Constants.CITY_VALUE_CURRENT.equals(bean.getData().getCity())) {
							type = 1;
							if(index==0) {
								rankSecond = "&OR=4";
								selectHouseRedId = 2;
							} else {
								rankRent = "&OR=4";
								selectRentRedId = 2;
							}
							if(isChanged){
								changSelected();
								isChanged = false;
							}
						}else {
							type = 0;
							if(isChanged){
								changDefault();
								isChanged = false;
							}
						}
						needOrChange = true;
						if (index == 0) {
							isSecond = true;
							mLookAdapter.setNeedOrChange(needOrChange);
						} else  {
							isRent = true;
							mRentingAdapter.setNeedOrChange(needOrChange);
						}
					} else {
						needOrChange = false;
						type = 0;
					}
					dealTakeLook(bean);
					initData();


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.print("----失败" + responseString);
				initData();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				isRequest = false;
			}

		});
	}

	/**
	 * isLook为买房列表的附加参数，为空不传参，不为空传参&IsLook=1
	 */
	private void dealTakeLook(FX_GetBuyHouseYouXiaoResponse bean){
		// isLook is reset on every call, so it never carries over from an earlier tab or response.
		isLook = null;
		// Only when the stored "user" value is "user", on tab 0, with a non-null bean. A
		// successful response with null data leaves isLook null.
		if("user".equals(new MyPerference(context).getString("user", ""))
				&&index==0&&bean!=null) {
			if(!bean.isSuccess()){
				isLook = "&IsLook=1";
			}else {
				if (bean.getData() != null) {
					if(!Constants.BJ_CODE_VALUE.equals(bean.getData().getCity()))
						isLook="&IsLook=1";
				}
			}
		}

	}


	private void changSelected(){
        // Both tabs go back to page 1 with rank "&OR=4" and red id 2.
        if(index==0){
            pageSecond = 1;
            rankSecond = "&OR=4";
            selectHouseRedId = 2;
				setSelectContent();
        }else {
            pageRent = 1;
            rankRent = "&OR=4";
            selectRentRedId = 2;
				setSelectContent();
        }
	}

	private void changDefault(){
        // The default state is page 1, an empty rank and red id 1.
        if(index==0){
            pageSecond = 1;
            rankSecond = "";
            selectHouseRedId = 1;
        }else {
            pageRent = 1;
            rankRent = "";
            selectRentRedId = 1;
        }
	}

	public void initData() {
        // Any index other than 0, including 2, loads the rent list.
        if(index==0){
            getHouseSecondScore();
        }else {
            getHouseRentScore();
        }
	}


	/**
	 * 隐藏地图，回到列表
	 */
	void setGoneMap(LookHouseEvent event) {
		if (index == 0) {
            if(mAddressBean!=null)
            mAddressBean.setLeftList(false);
		} else if (index == 1) {
            if(mRentAddressBean!=null)
            mRentAddressBean.setLeftList(false);
		}

		isShowMap = 0;
		look_iv_map.setImageResource(R.drawable.map);
		look_tv_map.setText(getString(R.string.select_map));
        look_tab_map.setVisibility(View.GONE);
        // A null event or states 4 and 5 take the first-in refresh; all other states take the
        // normal refresh.
        if((event == null || event.getmBlackState() == 4 || event.getmBlackState() == 5)){
            onRefreshFirstIn();
        }else{
        onRefresh();
        }
		isDraw = false;
        // isRentMapToList is set before the page switch, and the switch has no animation.
        if(mVp.getCurrentItem()!=index) {
            isRentMapToList = true;
            mVp.setCurrentItem(index, false);
        }
		clearMap();
		map_draw.setImageResource(R.drawable.map_hua);
		pathView.setVisibility(View.GONE);
		// All gestures come back except overlooking, which stays off.
		mUiSettings.setAllGesturesEnabled(true);
		mUiSettings.setOverlookingGesturesEnabled(false);

    }

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		switch (event.getSelect()) {
			case 1://更新列表数据
				// isShowMap 0 means the list is showing, so only the list is refreshed.
				if(isShowMap==0) {
					onRefresh();
				}else {
                    // While a circle is drawn, a non-address filter redraws the overlay and
                    // repeats the circle search for the current tab.
                    if (isDraw && event.getType()!=SelectEvent.TYEP_ADDRESS) {
						clearMap();
						setMapRail();
						if(index == 0) {
							getHouseSecondGarden2(3);
							toYMCustomEvent(context, "MapOfCircleIconClickedNumForBuyHouse");
						} else if(index == 1) {
							getHouseRentGarden2(3);//绘制区域
							toYMCustomEvent(context, "MapOfCircleIconClickedNumForRentHouse");
						} else if(index ==2){
							getNewHouseMapRegionCircle();
						}
					}else if(event.getType()==SelectEvent.TYEP_ADDRESS){
						mapSelectRequest(true, true);
					}else{
						mapSelectRequest(true, false);
					}
				}
				setTabsValue(index);
				break;
		}
	}

}
