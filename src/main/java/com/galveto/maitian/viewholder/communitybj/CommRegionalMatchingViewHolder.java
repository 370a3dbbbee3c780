/*
 * Shows the facilities around a community: a row of category tabs, each labelled with its point
 * count, above a Baidu map. setList builds the tabs from the bean, puts any "麦田门店" category first
 * and selected, parses the community's coordinates and draws the markers for the selected tab.
 * Each tab click calls setMapQIPao, which clears the map, adds a red marker for every point of
 * that category and re-adds a green marker at the community with its name in an info window.
 * transferOperation passes resume and destroy signals to the map; after a destroy, setList stops
 * at its null check. Map clicks and the "more" label open GardenCircumActivity with the bean built
 * by setList.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.GardenCircumActivity;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.CommSideMatchingBean;
import com.galveto.maitian.bean.GardenMatchingBean;
import com.galveto.maitian.http.net.GardenInfoResponse;

import java.util.List;

/**
 * 小区区域配套
 *
 */
public class CommRegionalMatchingViewHolder extends BaseViewHolder {
	/**
	 * mapY is used as latitude and mapX as longitude. Both stay 0.0 until setList parses them.
	 */
	private double mapY;
	private double mapX;
	private String communityName;

	// 地图
	BitmapDescriptor mCurrentMarker;
	BaiduMap mBaiduMap = null;
	TextureMapView mMapView = null;
	boolean isFirstLoc = true;// 是否首次定位

	private int selectedTab = 0;

	private LinearLayout xiao_qu_zhou_bian;

	/**
	 * map_red marks every facility point. map_red and map_green are recycled on "mapView.Destroy".
	 */
	BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red);
	BitmapDescriptor map_blue = BitmapDescriptorFactory.fromResource(R.drawable.map_blue);
	BitmapDescriptor map_green = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
	private List<GardenInfoResponse.CommunitySideMatchingList> matchintList;
	private GardenMatchingBean matchingBean;
	private UiSettings mUiSettings;


	public CommRegionalMatchingViewHolder(View v, Context context) {
		view = v;
		this.context = context;
		
		view_divide_map_top = getView(R.id.view_divide_map_top);
		view_divide_map_bottom = getView(R.id.view_divide_map_bottom);
		
		TextView tv_garden_circum = (TextView) getView(R.id.garden_circum);// 更多
		tv_garden_circum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGardenCircum();
			}
		});

		xiao_qu_zhou_bian = (LinearLayout) getView(R.id.xiao_qu_zhou_bian);

		// 地图初始化
		mMapView = (TextureMapView) getView(R.id.bmapView);
		mMapView.showZoomControls(false);// 不显示缩放按钮
		mBaiduMap = mMapView.getMap();
		// The map's minimum zoom is also set to 10.17, but this listener adds a snap-back: a
		// gesture that ends at zoom 9, for example, is reset to 10 on the next pass of the main
		// looper.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeFinish(final MapStatus status) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (status.zoom < 10) {
							MapStatus mapStatus = new MapStatus.Builder()
									.zoom(10).build();
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newMapStatus(mapStatus));
						}
					}
				});
			}

			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {

			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapPoiClick(MapPoi arg0) {
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// 打开配套
				openGardenCircum();
			}
		});
		// The community marker is titled "index" and shows the community name. Other markers hold
		// "name\naddress" and show their own title.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				// 创建InfoWindow展示的view
				TextView popupText = new TextView(context);
				popupText.setBackgroundResource(R.drawable.map_text);
				popupText.setGravity(Gravity.CENTER);
				popupText.setTextSize(14);
				if("index".equals(marker.getTitle())){
					popupText.setText(communityName);
				}else{//文字过多自动换行
					// When the part from the first newline on is longer than 30 characters, a
					// break is inserted every 25 characters after that newline. Example: name
					// "Abcd" and a 60-character address give length 65 with the newline at 4; 61 /
					// 25 = 2, so breaks go in at 29 and then at 54. The loop bound is recomputed
					// as the buffer grows and stops at j = 3.
					if(marker.getTitle().length() -  (marker.getTitle().indexOf("\n")) > 30){
						StringBuffer stringBuffer = new StringBuffer(marker.getTitle());
						for (int j = 1; j <= (stringBuffer.length() - stringBuffer.indexOf("\n")) / 25; j++) {
							stringBuffer.insert(stringBuffer.indexOf("\n") + (25 * j), "\n");
						}
						popupText.setText(stringBuffer);
					}else{
						popupText.setText(marker.getTitle());	
					}
				}

				LatLng llInfo = marker.getPosition();
				InfoWindow mInfoWindow2 = new InfoWindow(popupText, llInfo,
						-getDimensInt(R.dimen.activity_horizontal_margin));
				mBaiduMap.showInfoWindow(mInfoWindow2);
				return false;
			}
		});
		mUiSettings = mBaiduMap.getUiSettings();
		// 设置指南针不可用
		mUiSettings.setCompassEnabled(false);
		// 设置缩放手势可用
		mUiSettings.setZoomGesturesEnabled(true);
		// 设置拖动手势可用
		mUiSettings.setScrollGesturesEnabled(true);
		// 设置旋转手势不可用
		mUiSettings.setRotateGesturesEnabled(false);
		// 设置俯视手势不可用
		mUiSettings.setOverlookingGesturesEnabled(false);

		// 设置缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomBy(2.0f);
		// Zooms in by two levels from the current level, then fixes the allowed range at 10.17 to
		// 20.
		mBaiduMap.setMapStatus(msu);
		// 设置地图允许最大和最小缩放尺寸
		mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
	}
	
	private View view_divide_map_top;
	private View view_divide_map_bottom;
	private Handler handler = new Handler();
	public void setViewControl(){//显示顶部分隔线，隐藏view_divide_map_bottom
		view_divide_map_top.setVisibility(View.VISIBLE);
		view_divide_map_bottom.setVisibility(View.GONE);
	}
	
	/**
	 * Accepts two string commands: "mapView.Refresh" resumes the map and "mapView.Destroy"
	 * releases it. Any other string is ignored.
	 */
	public void transferOperation(String eventBus){
    	if("mapView.Refresh".equals(eventBus)){
    		if(null != mMapView){
    			mMapView.onResume();
    		}
    	}
    	if("mapView.Destroy".equals(eventBus)){
    		if(null != mMapView){
    			mBaiduMap.setMyLocationEnabled(false);
    			mMapView.onDestroy();// 销毁地图
    			// With the map fields set to null, a later setList returns early, and the null
    			// checks here make a repeated destroy do nothing.
    			mBaiduMap = null;
    			mMapView = null;
    	        map_red.recycle();//释放传入到地图的Png图片
    	        map_green.recycle();
    		}
    	}
    }

	private void openGardenCircum() {//打开配套
		toYMCustomEvent(context, "CommunityDetailOfPeripheralAndMapIconClicked");
		Intent intent = new Intent(context, GardenCircumActivity.class)
				.putExtra("circum", matchingBean);
		context.startActivity(intent);
	}

	
	public void setList(BaseBean bean, String communityName, String mapX, String mapY) {//区域配套
		this.communityName = communityName;
		// The list and the name are stored even when the map has already been destroyed. The cast
		// accepts only a CommSideMatchingBean.
		matchintList = ((CommSideMatchingBean)bean).getCommunitySideMatchingList();
		if(mBaiduMap == null) return;
		//初始化地图需要的数据
		if(matchintList != null && matchintList.size() > 0){
			matchingBean = new GardenMatchingBean();
			matchingBean.setName(communityName);
			matchingBean.setMatchintList(matchintList);
			
			// Clearing the strip first means repeated calls do not duplicate the tabs.
			xiao_qu_zhou_bian.removeAllViews();
			this.selectedTab = 0;
			// 初始化周边配套
			for (int i = 0; i < matchintList.size(); i++) {
				TextView textView = new TextView(context);
				textView.setTextColor(getResCoclor(R.color.black_40));
				textView.setTextSize(13);
				// The id is the index in matchintList, not the position in the strip. That way a
				// click still finds the right category after the store tab has been moved to the
				// front.
				textView.setId(i);
				textView.setPadding(0, 0, getDimens(R.dimen.activity_horizontal_margin).intValue(), 0);
				textView.setText(matchintList.get(i).getMatching() + "("
						+ matchintList.get(i).getPointList().size() + ")");
				
				//门店tab排在最前，地图默认显示门店的点
				if ("麦田门店".equals(matchintList.get(i).getMatching())) {
					// The store category goes to the front and becomes the selected tab. With
					// categories [school, store, bank], the strip reads store, school, bank and
					// selectedTab is 1. If several entries match, the last one ends up first.
					xiao_qu_zhou_bian.addView(textView,0);
					this.selectedTab = i;
					matchingBean.setMatchingTab(i);
				} else {
					xiao_qu_zhou_bian.addView(textView);
				}

				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						setLayoutColor(xiao_qu_zhou_bian);
						((TextView) view)
								.setTextColor(getResCoclor(R.color.tab_red));
						setMapQIPao(view.getId());
						matchingBean.setMatchingTab(view.getId());
					}
				});
			}

			// 地图定位
			try {
				// If parsing fails, the exception is printed. The previous coordinates (0.0 at
				// first) are kept and the bean's map coordinates are left unset.
				this.mapY = Double.parseDouble(mapY);
				this.mapX = Double.parseDouble(mapX);
				
				matchingBean.setMapX(this.mapX);
				matchingBean.setMapY(this.mapY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Highlights the first child of the strip: the store tab if there is one, otherwise
			// the first category. This matches the selectedTab drawn next.
			TextView textView = (TextView) xiao_qu_zhou_bian.getChildAt(0);
			textView.setTextColor(getResCoclor(R.color.tab_red));

			// 定位地图当前位置
			setMapQIPao(selectedTab);
		}
		
	}
	
	private void setMapQIPao(int i) {//切换配套tab时修改地图上气泡
		this.selectedTab = i;
		List<GardenInfoResponse.PointList> pointList = matchintList.get(i).getPointList();
		// clear also removes the community marker and its info window, so displayInfoWindow adds
		// them again after the points.
		mBaiduMap.clear();
		for(int j = 0; j < pointList.size(); j++){
			// Each point's PointY is used as latitude and its PointX as longitude, the same order
			// as the community's own coordinates.
			MarkerOptions ooA = new MarkerOptions()
			.position(
					new LatLng(pointList.get(j)
							.getPointY(), pointList
							.get(j).getPointX()))
			.icon(map_red).zIndex(5)
			.title(pointList.get(j).getName() + "\n" + pointList.get(j).getAddress());
			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(ooA);
		}
		// 将文字添加信息窗
		displayInfoWindow(new LatLng(mapY,
				mapX), matchingBean.getName());
	}

	/*
	 * 显示InfoWindow
	 */
	private void displayInfoWindow(LatLng llInfo, String info) {
		// 定义marker坐标点
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(R.drawable.map_green);
		// The "index" title lets the marker click handler show the community name. zIndex 9 draws
		// this marker above the point markers at 5.
		MarkerOptions ooA = new MarkerOptions().position(llInfo)
				.icon(icon).zIndex(9).title("index");
		mBaiduMap.addOverlay(ooA);
		// Centres the map on the community each time a tab is drawn.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(llInfo);
		// 改变地图状态
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// 创建InfoWindow展示的view
		TextView popupText = new TextView(context);
		popupText.setBackgroundResource(R.drawable.map_text);
		popupText.setGravity(Gravity.CENTER);
		popupText.setTextSize(14);
		popupText.setText(info);

		// 创建InfoWindow
		InfoWindow mInfoWindow = new InfoWindow(popupText, llInfo,
				-getDimensInt(R.dimen.activity_horizontal_margin));
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

}
