package com.galveto.maitian.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;
import java.util.List;

import org.apache.http.Header;

/**
 * 找房
 */
public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener,
        MyListView.OnLoadMoreListener {
    private View look_garden_view;//中间的显示主布局
    private RelativeLayout rl_garden_view;
    private MyListView gardenLv;
    private List<RentHouseInfo> mGardenRentList;
    private Rent2Adapter gardenRentAdapter;
    private int sumPage;
    /**--------------顶部过滤---------------------------*/
    private TextView tvAddress;
    private ImageView ivAddress;
    private TextView tvMoney;
    private ImageView ivMoney;
    private TextView tvHouseType;
    private ImageView ivHouseType;
    private TextView tvMore;
    private ImageView ivMore;
    List<ListNearBean> mListNear;
    List<ListRegionBean> mRefionList;
    List<ListSubWayBean> mSubWayList;
    List<ListPriceBean> mListPrice;
    List<ListNearBean> mListNearRent;
    List<ListRegionBean> mRefionListRent;
    List<ListSubWayBean> mSubWayListRent;
    List<ListPriceBean> mListPriceRent;
    List<ListNearBean> mListNearSecond;
    List<ListRegionBean> mRefionListSecond;
    List<ListSubWayBean> mSubWayListSecond;
    List<ListPriceBean> mListPriceSecond;
    Marker mark_location;
    BaiduMap mBaiduMap;
    private LoadingView loadingView;
    private int nearFlags;
    private SelectConfirmDaoN confirmDao;
    private int index;
    private int pageSecond;
    private int pageRent;
    private int mActionType;

    /**
     * Fetches one page of rent listings into the garden list. Page 1 replaces the list and
     * re-attaches the adapter, and later pages append to it. The shared page counter only advances
     * after a non-empty successful response.
     */
    public void getHouseRent(final String sortType) {
        APIClient.getHouseRentSearch3(sortType, page, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the list footer's loading state is
                // always cleared.
                gardenLv.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Re-enabled so the user can retry the same page by scrolling again. The page was
                // not advanced.
                gardenLv.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {


                GetHouseRentResponse mSecondResponse = new Gson().fromJson(responseString, GetHouseRentResponse.class);

                // A response that is not successful changes nothing: the page, the list and
                // load-more all keep their state.
                if (mSecondResponse.isSuccess()) {
                    if (page == 1) {
                        // Setting the adapter again on page 1 resets the list view before the
                        // fresh data is bound.
                        gardenLv.setAdapter(gardenRentAdapter);
                        mGardenRentList = mSecondResponse.getData().getList();
                        gardenLv.setCanLoadMore(true);
                    } else {
                        mGardenRentList.addAll(mSecondResponse.getData().getList());
                    }
                    // This returns before page++ and setList, so an empty first page leaves the
                    // panel hidden, the page stays at 1 and the adapter keeps its previous rows.
                    if (ListUtil.isEmpty(mGardenRentList)) {
                        return;
                    }
                    // Integer division of the total count into pages. For example, with count 25,
                    // psAdd 9 and ps 10, this gives 34 / 10 = 3 pages.
                    sumPage = (mSecondResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    // Compared before page++, so the page just loaded is the one being checked
                    // against the total.
                    if (page >= sumPage) {//最后一页了
                        gardenLv.setCanLoadMore(false);
                    }
                    // The panel is revealed only on the first page. It slides up from one full
                    // height below its resting place to its place over 300 ms.
                    if (page == 1) {
                        rl_garden_view.setVisibility(View.VISIBLE);
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(300);
                        // The outer container must be visible before the animation starts, or the
                        // slide would not be seen.
                        look_garden_view.setVisibility(View.VISIBLE);
                        rl_garden_view.startAnimation(animation);

                    }
                    page++;
                    gardenRentAdapter.setList(mGardenRentList);
                }

            }
        });

    }

    /**
     * The tab decides which list grows: index 0 pages second-hand listings, and any other index
     * pages rent listings.
     */
    @Override
    public void onLoadMore() {
        if (index == 0) {
            getHouseSecondScore();
        } else {
            getHouseRentScore();
        }
    }

    /**
     * Only the current tab's page counter is reset to 1. The other tab keeps its paging position.
     */
    @Override
    public void onRefresh() {
        if (index == 0) {
            pageSecond = 1;
        } else {
            pageRent = 1;
        }
        getScoreType();
    }

    /**
     * Same reset as onRefresh, but it goes through the first-entry fetch path.
     */
    private void onRefreshFirstIn() {
        if (index == 0) {
            pageSecond = 1;
        } else {
            pageRent = 1;
        }
        getScoreTypeFirstIn();
    }

    /**
     * Keeps at most one "my location" marker: the old one is removed before the new one is added.
     * Nothing is drawn until isSuccess is set. Any failure is only printed, and the previous
     * marker may already be gone by then.
     */
    public void setLocationIcon(double lat, double lon) {
        try {
            if (isSuccess) {
                if (mark_location != null)
                    mark_location.remove();
                View markerView = inflater.inflate(R.layout.layout_map_text, null);
                TextView tv = (TextView) markerView.findViewById(R.id.map_text);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getString(R.string.baidu_my_location));
                LatLng ll = new LatLng(lat, lon);
                // 构建MarkerOption，用于在地图上添加Marker
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                // zIndex 5 together with setToTop keeps this marker drawn above the other
                // overlays.
                MarkerOptions option = new MarkerOptions().position(ll)
                        .icon(bitmap).zIndex(5).title("index");
                mark_location = (Marker) mBaiduMap.addOverlay(option);
                mark_location.setToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt to turn on location services is only shown when the location permission is
     * already granted. Without the permission, it goes straight to the same fallback as pressing
     * cancel.
     */
    private void dialog1() {
        boolean bl = EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM);//定位权限
        if (bl) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.tip_open_location_service_title));
            builder.setMessage(getString(R.string.tip_open_location_service_content));
            builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Set before leaving for system settings. The result comes back to this
                    // fragment with request code 0.
                    mActionType = 2;
                    openGPS(context);
                }
            });
            builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // nearFlags = 2 records that nearby search is unavailable. When mapOrAddress
                    // is 0, the address picker is shown instead.
                    nearFlags = 2;
                    if (mapOrAddress == 0)
                        showAddress();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Constants.FINISH = true;
                }
            });
            // With this false, the back key and outside touches do not dismiss the dialog, so one
            // of the two buttons must be pressed.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            nearFlags = 2;
            if (mapOrAddress == 0)
                showAddress();
        }
    }

    /**
     * 打开GPS
     *
     * @param context
     */
    public void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        // This is the platform action for the system location settings screen.
        GPSIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivityForResult(GPSIntent, 0);
    }

    /**
     * 加载dialog
     */
    private void loadView() {
        loadingView = new LoadingView(context);
        // Returning true consumes every touch, so while the overlay is visible nothing underneath
        // can be tapped.
        loadingView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Added full screen to the activity's content and hidden at once. It only blocks input
        // after it is made visible.
        getActivity().addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * tab上的数据展示
     */
    void setTabsValue(int tabIndex) {
        // The new-house tab (index 2) does not use the stored selection. Its labels are filled
        // elsewhere.
        if (index == 2) {//新房
            if (context instanceof BaseActivity) {

                LookHouseMapUtil.getInstance().setNewHouseTabValue((BaseActivity) context,tvAddress,ivAddress,tvMoney,ivMoney,tvHouseType,ivHouseType,tvMore,ivMore);
            }
            return;
        }
        String str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str12, str13, str14;

        try {
            // Record 1 holds the saved selection for both tabs. If it is absent, all four tab
            // headers return to their unselected look.
            SelectConfirmModel model = new SelectConfirmDaoN(context).getConfirmDao(1);
            if (model == null) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(getResCoclor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);

                tvMoney.setTextColor(getResCoclor(R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);

                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);

                tvMore.setTextColor(getResCoclor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                if (index == 0) {
                    tvMoney.setText(R.string.select_money);
                } else if (index == 1) {
                    tvMoney.setText(R.string.select_rent_money);
                }
                return;
            }
            String[] addValues = getStringArray(R.array.select_address_add);
            String str11 = "";
            // Index 0 reads the second-hand fields, and other indexes read the rent fields. The
            // lookup lists are switched to match the tab, so the label search below uses the right
            // data. Only rent has str11 and str12.
            if (index == 0) {
                str1 = model.getAddressLeft();
                str2 = model.getAddressCenter();
                str3 = model.getAddressRight();
                str4 = model.getMoney();
                str5 = model.getMoneyInterval();
                str6 = model.getHouseTypeName();
                str7 = model.getMoreArea();
                str8 = model.getAreaInterval();
                str9 = model.getMoreNormal();
                str10 = model.getMoreTag();
                str12 = null;
                mRefionList = mRefionListSecond;
                mSubWayList = mSubWayListSecond;
                mListNear = mListNearSecond;
                mListPrice = mListPriceSecond;
            } else {
                str1 = model.getAddressLeftRent();
                str2 = model.getAddressCenterRent();
                str3 = model.getAddressRightRent();
                str4 = model.getMoneyRent();
                str5 = model.getMoneyIntervalRent();
                str6 = model.getHouseTypeNameRent();
                str7 = model.getMoreAreaRent();
                str8 = model.getAreaIntervalRent();
                str9 = model.getMoreNormalRent();
                str10 = model.getMoreTagRent();
                str11 = model.getMoreItemRent();
                str12 = model.getMoreRentType();
                mRefionList = mRefionListRent;
                mSubWayList = mSubWayListRent;
                mListNear = mListNearRent;
                mListPrice = mListPriceRent;
            }

            // Age and floor are shared by both tabs.
            str13 = model.getMoreAge();
            str14 = model.getMoreFloor();

            // Address needs both a mode (str1) and a first-level value (str2). Otherwise the tab
            // shows its unselected state.
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                // 地址的显示
                if (addValues[0].equals(str1)) {//区域,商圈
                    // The first region entry counts as "no restriction", and matching it shows the
                    // default label. An empty list throws here; the outer catch swallows it and
                    // the tabs below are left as they were.
                    if (mRefionList.get(0).getRegionNOWithEqual().equals(str2)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(getResCoclor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        for (int i = 0; i < mRefionList.size(); i++) {
                            if (mRefionList.get(i).getRegionNOWithEqual().equals(str2)) {
                                List<ListRegionBean.Cycle> cycle = mRefionList.get(i).getCycle();
                                // A label is only set when a second-level entry matches str3. If
                                // nothing matches, the tab text and typeChange1 keep their
                                // previous values.
                                for (int j = 0; j < cycle.size(); j++) {
                                    if (cycle.get(j).getCycleNOWithEqual().equals(str3)) {
                                        String cycleName = cycle.get(j).getCycleName();
                                        // Labels are cut to three characters plus "...". A
                                        // five-character name shows its first three characters
                                        // followed by "...".
                                        if (cycleName.length() > 3) {
                                            cycleName = cycleName.substring(0, 3) + "...";
                                        }
                                        // An empty str3 can only get here through an entry whose
                                        // number is also empty. In that case the region name is
                                        // shown instead of the circle name.
                                        if (TextUtils.isEmpty(str3)) {
                                            if (!TextUtils.isEmpty(str2)) {
                                                tvAddress.setText(mRefionList.get(i).getRegionName());
                                            }
                                        } else {
                                            tvAddress.setText(cycleName);
                                        }
                                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                                        ivAddress.setImageResource(R.drawable.search_title_img);
                                        typeChange1 = false;
                                        // This break leaves only the inner loop. The outer loop
                                        // keeps scanning the remaining regions.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (addValues[1].equals(str1)) {//地铁
                    // Same rules as regions: the first line means no restriction, and a station
                    // must match for a label to be set.
                    if (mSubWayList.get(0).getSubwayNOWithEqual().equals(str2)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(getResCoclor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        for (int i = 0; i < mSubWayList.size(); i++) {
                            if (mSubWayList.get(i).getSubwayNOWithEqual().equals(str2)) {
                                List<ListSubWayBean.Station> station = mSubWayList.get(i).getStation();

                                for (int j = 0; j < station.size(); j++) {
                                    if (station.get(j).getStationNOWithEqual().equals(str3)) {
                                        String stationName = station.get(j).getStationName();
                                        if (stationName.length() > 3) {
                                            stationName = stationName.substring(0, 3) + "...";
                                        }
                                        if (TextUtils.isEmpty(str3)) {
                                            if (!TextUtils.isEmpty(str2)) {
                                                tvAddress.setText(mSubWayList.get(i).getSubwayName());
                                            }
                                        } else {
                                            tvAddress.setText(stationName);
                                        }
                                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                                        ivAddress.setImageResource(R.drawable.search_title_img);
                                        typeChange1 = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (addValues[2].equals(str1)) {//附近的小区
                    // Nearby areas have one level only, so str2 alone selects the label.
                    for (int i = 0; i < mListNear.size(); i++) {
                        if (str2.equals(mListNear.get(i).getDisplayNOWithEqual())) {
                            String displayName = mListNear.get(i).getDisplayName();
                            if (displayName.length() > 3) {
                                displayName = displayName.substring(0, 3) + "...";
                            }
                            tvAddress.setText(displayName);
                            tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                            ivAddress.setImageResource(R.drawable.search_title_img);
                            typeChange1 = false;
                            break;
                        }
                    }
                }
            } else {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(getResCoclor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                typeChange1 = true;
            }

            if (!TextUtils.isEmpty(str4)) {
                // A custom price keeps its range in str5 rather than a list entry.
                if (!"自定义价格".equals(str4)) {
                    for (int i = 0; i < mListPrice.size(); i++) {
                        if (str4.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
                            String displayName = mListPrice.get(i).getDisplayName();
                            if (displayName.length() > 3) {
                                displayName = displayName.substring(0, 3) + "...";
                            }
                            tvMoney.setText(displayName);
                            tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                            ivMoney.setImageResource(R.drawable.search_title_img);
                            typeChange2 = false;
                            break;
                        }
                    }
                } else {
                    initMoneyInterval(str5);
                }
            } else {
                // A range with no preset still counts as a selection.
                if (!TextUtils.isEmpty(str5)) {
                    initMoneyInterval(str5);
                } else {
                    if (index == 0) {
                        tvMoney.setText(R.string.select_money);
                    } else {
                        tvMoney.setText(R.string.select_rent_money);
                    }
                    tvMoney.setTextColor(getResCoclor(R.color.black_40));
                    ivMoney.setImageResource(R.drawable.select_screen);
                    typeChange2 = true;
                }

            }

            if (!TextUtils.isEmpty(str6)) {
                // The "no restriction" house type is shown like an empty one.
                if (!getString(R.string.bu_xian).equals(str6)) {
                    if (str6.length() > 3) {
                        str6 = str6.substring(0, 3) + "...";
                    }
                    tvHouseType.setText(str6);
                    tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                    typeChange3 = false;
                } else {
                    tvHouseType.setText(getString(R.string.hu_xing));
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                }

            } else {
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                typeChange3 = true;
            }
            // The More tab is active if any of its fields is set. A rent type of "F=0" counts as
            // unset.
            if (TextUtils.isEmpty(str7) && TextUtils.isEmpty(str9)
                    && TextUtils.isEmpty(str10) && TextUtils.isEmpty(str11) &&
                    TextUtils.isEmpty(str13) && TextUtils.isEmpty(str14) &&
                    TextUtils.isEmpty(str8) && (TextUtils.isEmpty(str12) || "F=0".equals(str12))) {
                tvMore.setTextColor(getResCoclor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                typeChange4 = true;
            } else {
                tvMore.setTextColor(getResCoclor(R.color.tab_red));
                ivMore.setImageResource(R.drawable.search_title_img);
                typeChange4 = false;
            }

        } catch (Exception e) {
            // Any failure stops the update partway, so earlier tabs may already show new values
            // while later ones keep old ones.
            e.printStackTrace(); 	// 出现异常
        }
    }

    /**
     * 自定义价格区间的展示，参数格式为"最低,最高"
     */
    private void initMoneyInterval(String interval) {
        // Expects "min,max". Fewer than two parts throws, and the caller's catch swallows it.
        String[] count = interval.split(",");

        // The result is always longer than three characters, so it is always cut. For example,
        // "100,200" ends up shown as "100...".
        String textMoney = count[0] + "-" + count[1] + "2131690845";
        if (textMoney.length() > 3) {
            textMoney = textMoney.substring(0, 3) + "...";
        }
        tvMoney.setText(textMoney);
        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        typeChange2 = false;
    }

    /**
     * One flag per tab header: false means that filter currently has a selection, and true means
     * it is shown as unselected.
     */
    boolean typeChange1, typeChange2, typeChange3, typeChange4;
    private int mapOrAddress;

    boolean isSuccess;

}
