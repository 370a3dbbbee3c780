package com.galveto.maitian.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.FX_RentHouseDemandActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectMoreHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectPriceHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectTypeHouseNewBean;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.SelectListView;
import com.galveto.maitian.view.WindowKnow;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener,MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	private RelativeLayout rl_garden_view;
	private View look_garden_view;
	private SelectAddressBean mAddressBean;
	private SelectRentAddressBean mRentAddressBean;
	SelectListView mSelectListView;
	private Dialog selectDialog;
	private int rating;
	boolean isFirst;
	private String xb,xe,yb,ye;
	private boolean  isDraw;
	private CustomViewPager mVp;
	private int isShowMap,index,pageSecond,pageRent;
	private boolean isSecond,isRent;
	boolean isSuccess;
	private String rankSecond,rankRent;
	private int selectRentRedId,selectHouseRedId;
	boolean isFromMap;//是否从地图进入
	private int listHeight,nearFlags;
	private LatLng lat_current;
	private ImageView map_cencle;
	private ImageView map_draw;
	public static ImageView ivSort;
	BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	private boolean mNeedShowGPSDialogForMap;

	private int type;
	//圈选操作
	private PathView pathView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.look_address:
				// The new-house tab opens its address list without any location permission
				// request.
				if (index==2){
					showAddress();
					return;
				}

				// The permission request and areaClickOp run only when the filter list is closed.
				// If it is open, the address list replaces it directly.
				if (mSelectListView.isShowing()){
					hideGarden();
					showAddress();
				}else {
						boolean hasPermission = EasyPermission
								.requestPermissions(getActivity(),
										112,
										Constants.LOCATION_PERM);
						if (!hasPermission)
							return;
					areaClickOp();
				}
				break;
			case R.id.look_money:
				// Clearing the shared static flag makes further taps do nothing until it is set
				// true again. This method never sets it back.
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectMoneyBean mcb = new SelectMoneyBean(1);
						mSelectListView.showView(mcb);
						// A nonzero isShowMap means map mode, and the event name gains the "MapOf"
						// prefix.
						if (isShowMap ==0){
							toYMCustomEvent(context, "PriceIconClickedForBuyHouse");

						}else {
							toYMCustomEvent(context, "MapOfPriceIconClickedForBuyHouse");
						}	
					}else if (index==1){
						SelectRentMoneyBean mcb = new SelectRentMoneyBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "PriceIconClickedForRentHouse");

						}else {
							toYMCustomEvent(context, "MapOfPriceIconClickedForRentHouse");
						}	
					}else if (index==2){
						SelectPriceHouseNewBean bean = new SelectPriceHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_house_type:
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectHouseTypeBean mcb = new SelectHouseTypeBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "HouseTypeIconClickedForBuyHouse");
						}else {
							toYMCustomEvent(context, "MapOfHouseTypeIconClickedForBuyHouse");
						}	
					}else if (index==1){
						SelectRentHouseTypeBean mcb = new SelectRentHouseTypeBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "HouseTypeIconClickedForRentHouse");
						}else {
							toYMCustomEvent(context, "MapOfHouseTypeIconClickedForRentHouse");

						}
					}else if (index==2){
						SelectTypeHouseNewBean bean = new SelectTypeHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_more:
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectMoreBean mcb = new SelectMoreBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap==0){
							toYMCustomEvent(context, "OtherIconClickedForBuyHouse");
						}else {
							toYMCustomEvent(context, "MapOfOtherIconClickedForBuyHouse");
						}
					}else if (index==1){
						SelectRentMoreBean mcb = new SelectRentMoreBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap==0){
							toYMCustomEvent(context, "OtherIconClickedForRentHouse");

						}else {
							toYMCustomEvent(context, "MapOfOtherIconClickedForRentHouse");
						}
					}else if (index==2){
						SelectMoreHouseNewBean bean = new SelectMoreHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_map://地图
				hideGarden();
				if (mSelectListView.isShowing()){
					// While the filter list is open, the map button only closes that list and
					// never switches views.
					if(Constants.FINISH){// 重复点击判断，防止快速点击
						Constants.FINISH = false;
						mSelectListView.hideView();
					}
					return;
				}
				if (getActivity().isFinishing()){
					if (!MyPerference.getInstance(context).getBoolean("is_first_know_map", false)){
						WindowKnow mWindow = new WindowKnow(context);
						mWindow.show(ivSort, 3);
						MyPerference.getInstance(context).saveBoolean("is_first_know_map", true);
					}
				}
				if (isShowMap==0){
					lookMap();
					if (isFromMap) {
						isFromMap = false;
						// isFromMap is a one-shot flag cleared on first use. On that path the GPS
						// prompt is skipped.
						boolean hasPermission = EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM);
						if (!hasPermission) return;
					} else if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
						// The GPS prompt opens only when the permission request returns true and
						// nearFlags is 2.
						if (nearFlags == 2) {
							mNeedShowGPSDialogForMap = true;
							openGpsDialogForMap();
						}
					}
				}else {
					if (index==0){
						toYMCustomEvent(context, "MapOfMapIconClickedForBuyHouse");
					}else {
						toYMCustomEvent(context, "MapOfMapIconClickedForRentHouse");
					}
					// Returning to the list shows the pager again and hides the map.
					mVp.setVisibility(View.VISIBLE);
					setGoneMap(null);
					isFirst();
				}
				break;
			case R.id.map_findMe:// 重新定位
				// Recentering needs a successful locate, a non-null position and a point inside
				// China. Otherwise it only shows the error toast.
				if (isSuccess){
					if (lat_current==null){
						showToast(getString(R.string.location_error));
						return;
					}
					boolean inside = LocationUtil.IsInsideChina(lat_current);
					if (!inside) {
						showToast(getString(R.string.location_error));
						return;
					}
					MapStatusUpdate update;
					// Tabs other than new houses zoom closer, to 14.67 versus 13.5.
					if (index!=2){// 不是新房
						update= MapStatusUpdateFactory.newLatLngZoom(lat_current, 14.67f);
					}else {
						update= MapStatusUpdateFactory.newLatLngZoom(lat_current, 13.5f);
					}
					mBaiduMap.animateMapStatus(update); 
				}else {
					showToast(getString(R.string.location_error));
				}
				break;
			case R.id.map_draw://圈选
				// Repeated fast taps are dropped so draw mode cannot toggle twice.
				if (RepeatClickUtils.isFastDoubleClick()) {
					return;
				}
				if (!isDraw) {
					map_draw.setImageResource(R.drawable.map_afresh);
					pathView.setVisibility(View.VISIBLE);
					pathView.setCencle();
					clearMap();
					if (index != 2) {
						// Math.round decides the threshold, so 14.4 rounds to 14 and is reset to
						// 14.5, while 14.5 rounds to 15 and is left alone. A second entry
						// therefore does not zoom again. For new houses, 13.4 becomes 13.5, and
						// 13.5 rounds to 14 and stays.
						if (Math.round(mBaiduMap.getMapStatus().zoom) < 15) {
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target,14.5f));
						}
					} else {
						if (Math.round(mBaiduMap.getMapStatus().zoom) < 14) {
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target,13.5f));
						}
					}
					rating = 3;
					isDraw = true;
					// Gestures are off while drawing so that finger strokes reach pathView instead
					// of panning the map.
					mUiSettings.setAllGesturesEnabled(false);
				} else {
					isDraw = false;
					clearMap();
					map_draw.setImageResource(R.drawable.map_hua);
					pathView.setVisibility(View.GONE);
					mUiSettings.setAllGesturesEnabled(true);
					// Gestures come back on, but tilt stays disabled. The current status is then
					// reloaded so the markers match the visible area.
					mUiSettings.setOverlookingGesturesEnabled(false);
					baidumapchange(mBaiduMap.getMapStatus());
				}

				if (index==0){
					toYMCustomEvent(context, "MapOfCircleIconClickedForBuyHouse");
				}else if (index==1){
					toYMCustomEvent(context, "MapOfCircleIconClickedForRentHouse");
				}
				break;
			case R.id.map_cencle://取消圈选
				isDraw = false;
				map_cencle.setVisibility(View.GONE);
				clearMap();
				// Drawing is replaced by the whole visible viewport: x holds longitude and y holds
				// latitude, southwest as the start and northeast as the end, all stored as
				// strings.
				LatLngBounds bound = mBaiduMap.getMapStatus().bound;
				xb=bound.southwest.longitude+"";
				yb=bound.southwest.latitude+"";
				xe=bound.northeast.longitude+"";
				ye=bound.northeast.latitude+"";

				if (index==0){
					getHouseSecondGarden(3);
				}else if (index==1){
					getHouseRentGarden(3);
				}else if (index==2){//新房
					//新房地图数据接口
					getNewHouseMapRegion(null);
				}
				break;
			case R.id.main_select_sort://筛选
				showSelectDialog();
				break;
			case R.id.sort_close://取消
				selectDialog.dismiss();
				break;
			case R.id.sort_mo_ren://默认
				if (index==0){
					rankSecond = "";
					// The page resets to 1 before fetching, so a new order always starts from the
					// first page. The red id records the chosen option for setSelectContent.
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 1;
				}else {
					rankRent = "";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 1;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_tall_low://价格从高到低
				if (index==0){
					rankSecond = "&OR=12";
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 3;
				}else {
					rankRent = "&OR=12";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 3;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_low_tall://价格从低到高
				if (index==0){
					rankSecond = "&OR=11";
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 4;
				}else {
					rankRent = "&OR=11";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 4;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_area_tall_low://面积从高到低
					if (index==0){
						rankSecond = "&OR=32";
						pageSecond = 1;
						getHouseSecondScore();
						selectHouseRedId = 5;
					}else {
						// Buy and rent lists use different codes for the same area ordering, so
						// keep each pair as written.
						rankRent = "&OR=22";
						pageRent = 1;
						getHouseRentScore();
						selectRentRedId = 5;
					}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_area_low_tall://面积从低到高
					if (index==0){
						rankSecond = "&OR=31";
						pageSecond = 1;
						getHouseSecondScore();
						selectHouseRedId = 6;
					}else {
						rankRent = "&OR=21";
						pageRent = 1;
						getHouseRentScore();
						selectRentRedId = 6;
					}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_need_tall_low://需求从高到低
				// Only runs when a demand exists for the current tab. The rank changes only when
				// type is 1, otherwise the previous rank is kept. If neither branch runs, the
				// dialog stays open, but setSelectContent still runs.
				if (index==0 && isSecond){//二手房
					if (type == 1){
						rankSecond = "&OR=4";
					}
					pageSecond = 1;
					getHouseSecondScore();
					selectDialog.dismiss();
					selectHouseRedId = 2;
				}
				if (index==1 && isRent){//租房
					if (type == 1){
						rankRent = "&OR=4";
					}
					pageRent = 1;
					getHouseRentScore();
					selectDialog.dismiss();
					selectRentRedId = 2;
				}
				setSelectContent();
				break;
			case R.id.sort_need_change://需求修改
				if (index==0){
					if (isSecond){//二手房
						toYMCustomEvent(context, "SortingIconCorrectHouseNeedsClickedForBuyHouse");
					}else {
						toYMCustomEvent(context, "SortingIconAddHouseNeedsClickedForBuyHouse");
					}
					startActivity(new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class)
							.putExtra("indexs", index));
				}else {
					if (isRent){//租房
						toYMCustomEvent(context, "SortingIconCorrectHouseNeedsClickedForRentHouse");
					}else {
						toYMCustomEvent(context, "SortingIconAddHouseNeedsClickedForRentHouse");
					}
					startActivity(new Intent(context, FX_RentHouseDemandActivity.class)
							.putExtra("indexs", index));
				}
				break;
			case R.id.look_garden_view://房源列表以外的区域
				hideGarden();
				break;

		}
	}

	/**
	 * Same one-shot isFromMap rule as the map button, but the GPS prompt opens without checking
	 * nearFlags.
	 */
	private void openGpsDialog() {
		if (isFromMap) {
			isFromMap = false;
			boolean hasPermission = EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM);
			if (!hasPermission)
				return;
		} else {
			mNeedShowGPSDialogForMap = true;
			openGpsDialogForMap();
		}
	}


	/**
	 * 影藏房源列表已外的区域
	 */
	private void hideGarden() {
		// Slides the list down by its own height and does nothing when it is already hidden. A
		// TranslateAnimation does not move the real layout, so the views are hidden only when it
		// ends.
		if (rl_garden_view.getVisibility() == View.VISIBLE) {
			TranslateAnimation alphaAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			alphaAnimation.setDuration(300);
			Animation.AnimationListener al = new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rl_garden_view.setVisibility(View.GONE);
					look_garden_view.setVisibility(View.GONE);
					// Restores the fixed bottom-aligned height once the list is hidden. A height
					// of 0 or less keeps the current params.
					if (listHeight > 0) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								listHeight);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rl_garden_view.setLayoutParams(params);
					}
				}
			};
			alphaAnimation.setAnimationListener(al);
			rl_garden_view.startAnimation(alphaAnimation);
		}
	}

	/**
	 * A fresh bean is built on each call from the current nearFlags, so earlier choices in the
	 * list are not carried over. In map mode the list is shown in its left-list form.
	 */
	private void showAddress() {
		if (index==0){
			mAddressBean = new SelectAddressBean(1,nearFlags);
			if (isShowMap ==1){
				mAddressBean.setLeftList(true);
				toYMCustomEvent(context, "MapOfAreaIconClickedForBuyHouse");
			}else {
				toYMCustomEvent(context, "AreaIconClickedForBuyHouse");
			}
			mSelectListView.showView(mAddressBean);
		}else if (index==1){
			mRentAddressBean = new SelectRentAddressBean(1,nearFlags);
			if (isShowMap ==1){
				mRentAddressBean.setLeftList(true);
				toYMCustomEvent(context, "MapOfAreaIconClickedForRentHouse");
			}else {
				toYMCustomEvent(context, "AreaIconClickedForRentHouse");
			}
			mSelectListView.showView(mRentAddressBean);
		}else if (index==2){
			SelectAddressHouseNewBean bean = new SelectAddressHouseNewBean(1, 0);
			mSelectListView.showView(bean);
		}
	}



}
