/*
 * Backs a map screen for new-house listings. It builds a stage-list request from the static filter
 * selections in SelectHouseNewBean, and it styles four filter tabs from those same selections. It
 * also draws or refreshes Baidu map markers for district-level or stage-level results. A single
 * lazily created instance holds the last built request and a markerClick flag that is read while
 * drawing. drawNewHouseMapMarker turns each item into a position, an id and a title. addMarker
 * then either creates an overlay and records it in the caller's map, keyed by id, or re-renders
 * the icon of the marker already there. getBtnMap styles the label view that is used as the icon.
 */
package com.galveto.maitian.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.newhouse.NewHouseStageMapCity;
import com.galveto.maitian.bean.newhouse.NewHouseStageMapRegion;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewBean;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.QueryParam;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LookHouseMapUtil {

    /**
     * Volatile is needed so that the double-checked locking in getInstance never publishes a
     * partly constructed instance to another thread.
     */
    private static volatile LookHouseMapUtil instance;

    //判断是否区域中心点click
    private AtomicBoolean markerClick = new AtomicBoolean(false);

    /**
     * It is replaced on every getNewHouseParams call, so getNhRequest returns null until the first
     * call.
     */
    private NHListStageRequest nhRequest;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LookHouseMapUtil getInstance() {
        if (instance == null) {
            synchronized (LookHouseMapUtil.class) {
                if (instance == null) {
                    instance = new LookHouseMapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * It returns the field itself, so a caller's set() changes what later marker drawing sees.
     */
    public AtomicBoolean getMarkerClick() {
        return markerClick;
    }

    /**
     * Each call builds a new request from the selections current at that moment and stores it as
     * nhRequest, replacing the one that getNhRequest returned before.
     */
    public NHListStageRequest getNewHouseParams() {
        QueryParam params = new QueryParam();
        nhRequest = new NHListStageRequest();
        nhRequest.sortType = SelectHouseNewBean.SELECTSORT_VALUE;
        nhRequest.cityCode = Constants.CITY_VALUE_CURRENT;
        // queryParam must be assigned here because the following lines write through
        // nhRequest.queryParam.
        nhRequest.queryParam = params;

        // 地址
        nhRequest.queryParam.districtCode = SelectHouseNewBean.SELECTADDRESS_VALUE;
        nhRequest.queryParam.totalPrice = SelectHouseNewBean.SELECTMONEY_VALUE;
        nhRequest.queryParam.roomNum = SelectHouseNewBean.SELECTTYPE_VALUE;
        // 更多
        nhRequest.queryParam.propertyType = SelectHouseNewBean.SELECTMORETYPE_VALUE;
        nhRequest.queryParam.feature = SelectHouseNewBean.SELECTMOREFEATURE_VALUE;
        nhRequest.queryParam.saleStatus = SelectHouseNewBean.SELECTMORESTATE_VALUE;
        nhRequest.queryParam.openState = SelectHouseNewBean.SELECTMORETIME_VALUE;
        return nhRequest;
    }

    public NHListStageRequest getNhRequest() {
        return nhRequest;
    }

    /**
     * It delegates to SelectHouseNewBean.setDefault, so the tab labels and the next built request
     * reflect whatever that method leaves in the static fields.
     */
    public void setNewHouseDefault() {
        SelectHouseNewBean.setDefault();
    }

    /**
     * A tab is highlighted with tab_red text and the search_title_img icon when its selection is
     * neither empty nor "不限". Otherwise it shows its prompt string in black_40 with the
     * select_screen icon.
     */
    public void setNewHouseTabValue(BaseActivity context, TextView tvAddress, ImageView otAddress,
                                    TextView tvMoney, ImageView otMoney,
                                    TextView tvType, ImageView otType,
                                    TextView tvMore, ImageView otMore) {
        // 地址
        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS) && !"不限".equals(SelectHouseNewBean.SELECTADDRESS)) {
            tvAddress.setText(SelectHouseNewBean.SELECTADDRESS);
            tvAddress.setTextColor(context.getResCoclor(R.color.tab_red));
            otAddress.setImageResource(R.drawable.search_title_img);
        } else {
            tvAddress.setText(context.getString(R.string.select_address));
            tvAddress.setTextColor(context.getResCoclor(R.color.black_40));
            otAddress.setImageResource(R.drawable.select_screen);
        }

        // 总价
        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEYDEFAULT) && !"不限".equals(SelectHouseNewBean.SELECTMONEYDEFAULT)) {
            // Labels longer than three characters are cut to three plus an ellipsis, so a
            // five-character "ABCDE" shows as "ABC...". Labels of three characters or fewer show
            // as they are.
            if (SelectHouseNewBean.SELECTMONEYDEFAULT.length() > 3) {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEYDEFAULT.substring(0, 3) + "...");
            } else {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEYDEFAULT);
            }
            tvMoney.setTextColor(context.getResCoclor(R.color.tab_red));
            otMoney.setImageResource(R.drawable.search_title_img);
        } else {
            if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEY) && !"不限".equals(SelectHouseNewBean.SELECTMONEY)) {
                if (SelectHouseNewBean.SELECTMONEY.length() > 3) {
                    tvMoney.setText(SelectHouseNewBean.SELECTMONEY.substring(0, 3) + "...");
                } else {
                    tvMoney.setText(SelectHouseNewBean.SELECTMONEY);
                }
                tvMoney.setTextColor(context.getResCoclor(R.color.tab_red));
                otMoney.setImageResource(R.drawable.search_title_img);
            } else {
                tvMoney.setText(context.getString(R.string.select_money_total));
                tvMoney.setTextColor(context.getResCoclor(R.color.black_40));
                otMoney.setImageResource(R.drawable.select_screen);
            }
        }

        // 户型
        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTTYPE) && !"不限".equals(SelectHouseNewBean.SELECTTYPE)) {
            if (SelectHouseNewBean.SELECTTYPE.length() > 3) {
                tvType.setText(SelectHouseNewBean.SELECTTYPE.substring(0, 3) + "...");
            } else {
                tvType.setText(SelectHouseNewBean.SELECTTYPE);
            }
            tvType.setTextColor(context.getResCoclor(R.color.tab_red));
            otType.setImageResource(R.drawable.search_title_img);
        } else {
            tvType.setText(context.getString(R.string.select_house_type_new));
            tvType.setTextColor(context.getResCoclor(R.color.black_40));
            otType.setImageResource(R.drawable.select_screen);
        }

        // 更多
        if (TextUtils.isEmpty(SelectHouseNewBean.SELECTMORETYPE) && TextUtils.isEmpty(SelectHouseNewBean.SELECTMOREFEATURE)
                && TextUtils.isEmpty(SelectHouseNewBean.SELECTMORESTATE) && TextUtils.isEmpty(SelectHouseNewBean.SELECTMORETIME)) {
            tvMore.setText(context.getString(R.string.select_more_more));
            tvMore.setTextColor(context.getResCoclor(R.color.black_40));
            otMore.setImageResource(R.drawable.select_screen);
        } else {
            tvMore.setText(R.string.select_more_more);
            tvMore.setTextColor(context.getResCoclor(R.color.tab_red));
            otMore.setImageResource(R.drawable.search_title_img);
        }
    }

    //绘制各区域楼盘marker
    public <T> void drawNewHouseMapMarker(Context context, List<T> dataList, HashMap<String, Marker> markerListMap, BaiduMap baiduMap, TextView markerView, MarkerOptions markerOptions, boolean isDetailOverlay) {
        if (dataList == null) {
            return;
        }
        if (baiduMap == null) {
            return;
        }
        if (markerListMap == null) {
            return;
        }
        for (T clazz : dataList) {   //根据模块设置markerId

            if (clazz instanceof NewHouseStageMapCity) {

                NewHouseStageMapCity markBean = (NewHouseStageMapCity) clazz;
                // Entries without both coordinates cannot be placed, so they are skipped.
                if (TextUtils.isEmpty(markBean.regionX) || TextUtils.isEmpty(markBean.regionY)) {
                    continue;
                }

                try {
                    String markId = markBean.districtCode;
                    String count = "";
                    // If count cannot be turned into a string, it stays empty, so the marker still
                    // shows the district name. For example, a district "X" with count 12 gives
                    // "X\n12" followed by the R.string.ge text.
                    try {
                        count = markBean.count.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String markTitle = String.format("%s\n%s" + context.getString(R.string.ge), markBean.districtName, count);
                    // LatLng takes latitude first, so regionY is used as latitude and regionX as
                    // longitude. A NumberFormatException from parsing reaches the outer catch,
                    // which skips the item.
                    addMarker(context, baiduMap, markerListMap, markerView, markerOptions, new LatLng(Double.parseDouble(markBean.regionY), Double.parseDouble(markBean.regionX)), markId,
                            markTitle, isDetailOverlay);
                } catch (Exception e) {
                    // 坐标无法解析时跳过
                    continue;
                }
            } else if (clazz instanceof NewHouseStageMapRegion) {
                NewHouseStageMapRegion markBean = (NewHouseStageMapRegion) clazz;
                if (TextUtils.isEmpty(markBean.regionX) || TextUtils.isEmpty(markBean.regionY)) {
                    continue;
                }

                try {
                    String markId = markBean.stageId;
                    // The title reads as stageName(priceUnit), so a stage "A" priced "3万" shows as
                    // "A(3万)".
                    String markTitle = String.format("%s(%s)", markBean.stageName, markBean.priceUnit);

                    LatLng latLng = new LatLng(Double.parseDouble(markBean.regionY), Double.parseDouble(markBean.regionX));
                    if (isDetailOverlay) {
                        // The map pans to the stage's position before its marker is added only in
                        // detail mode, only while markerClick is true, and only for an item whose
                        // indexOf is 0.
                        int index = dataList.indexOf(clazz);
                        if (index == 0) {
                            if (markerClick.get()) {
                                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                            }
                        }
                    }

                    addMarker(context, baiduMap, markerListMap, markerView, markerOptions, latLng, markId,
                            markTitle, isDetailOverlay);


                } catch (Exception e) {
                    // 坐标无法解析时跳过
                    continue;
                }
            }
        }
    }

    /**
     * markerListMap serves as the registry of drawn markers, keyed by markId, so a repeated id
     * updates the existing marker instead of adding a duplicate overlay.
     */
    private void addMarker(Context context, BaiduMap baiduMap, HashMap<String, Marker> markerListMap, TextView markerView, MarkerOptions markerOptions, LatLng latLng, String markId, String markerTitle, boolean isDetailOverlay) {
        if (!markerListMap.containsKey(markId)) {
            TextView markView = getBtnMap(context, markerView, isDetailOverlay);
            markView.setText(markerTitle);

            // When the caller supplies markerOptions, that same object is reused for every marker,
            // and each call overwrites its position, icon, zIndex and title.
            if (markerOptions == null) {
                markerOptions = new MarkerOptions();//创建marker图层
            }
            // The title is set to markId, the same key that is stored in markerListMap.
            markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromView(markView)).zIndex(5).title(markId);

            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
            // Only overlays that come back as non-null are recorded, so a failed add leaves the id
            // absent and the next draw tries to create it again.
            if (marker != null) {
                markerListMap.put(markId, marker);
            }
        } else {
            // The existing marker keeps its position. Only its icon is rebuilt with the new title
            // and style, so changed coordinates for a known id are not applied.
            Marker marker = markerListMap.get(markId);
            TextView markView = getBtnMap(context, markerView, isDetailOverlay);
            markView.setText(markerTitle);
            marker.setIcon(BitmapDescriptorFactory.fromView(markView));
        }
    }

    /**
     * It returns the caller's view, restyled on every call, when one is provided. Otherwise it
     * returns a new wrap-content, centred TextView with five pixels of top padding.
     */
    private TextView getBtnMap(Context context, TextView markerView, boolean isDetailOverlay) {
        TextView markView = markerView;
        if (markView == null) {
            markView = new TextView(context);
            markView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            markView.setGravity(Gravity.CENTER);
            markView.setPadding(0, 5, 0, 0);
        }

        if (isDetailOverlay) {
            // The text sizes 14 and 12 are in scaled pixels, which is the default unit of
            // setTextSize(float).
            markView.setTextSize(14);
            markView.setTextColor(context.getResources().getColor(R.color.tab_red));
            markView.setBackgroundResource(R.drawable.bg_map_new);
        } else {
            markView.setTextSize(12);
            markView.setTextColor(context.getResources().getColor(R.color.white));
            // The background for non-detail markers depends on whether the current city code
            // equals BJ_CODE.
            if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
                markView.setBackgroundResource(R.drawable.bg_map_item_selector);
            } else {
                markView.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
            }
        }
        return markView;
    }
}
