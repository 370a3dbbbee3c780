/*
 * Shows the current city's housing price statistics: a header with the monthly average,
 * year-over-year and month-over-month changes and 90-day counts, a Baidu map with one price marker
 * per district, a district price list, and up to three hot communities below the header. initView
 * inflates the header, wires the map and both lists, and only then calls getCompanyStatisticFx,
 * whose response handler fills every view through initresult. A successful parse is cached per
 * city code in MyPerference and replayed when the request fails; with no cache the header is
 * removed and the list shows a placeholder adapter. Each map marker carries its district index as
 * its title, which links a marker tap back to an entry in direct_price_data.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FxCommunityHotReAdapter;
import com.galveto.maitian.adapter.FxHousePriceDictAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_CommunityHotReBean;
import com.galveto.maitian.bean.FX_DictPriceBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxCompanyStatisticResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 查单价：查楼盘价格
 */
public class FxSeePriceActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * The map view lives inside the header, not the activity layout; the lifecycle overrides
     * forward to it, and onDestroy sets it to null.
     */
    TextureMapView mMapView = null;
    /**
     * One TextView is reused for every marker icon: each displayInfoWindow call rewrites its text
     * and renders it into a new bitmap, so earlier markers keep their own image.
     */
    private TextView btnMap;
    
    /**
     * Header widgets filled by initresult; the three *_unit_tv views all receive the same
     * R.string.tao unit text.
     */
    TextView month_tv,sold_unit_price_tv,unit_tv,sold_year_unit_price_range_tv,sold_year_unit_price_range_upordown_tv,sold_num_title_tv,sold_num_tv,sold_num_unit_tv,new_ctm_num90_title_tv,new_ctm_num90_tv,new_ctm_num90_unit_tv,new_house_num90_title_tv,new_house_num90_tv,new_house_num90_unit_tv,house_price_dict_tv,house_price_baidumap_tv,hot_re_title_more_tv,tv_datafrom;
    ImageView sold_year_unit_price_range_iv,sold_year_unit_price_range_upordown_iv;
    LinearLayout house_price_baidumap_ll;
    ListView house_price_dict_lv;
    /**
     * Outer list holding the header view and the hot-community rows; when the request fails and no
     * cache exists, it is switched to mListNullAdapter.
     */
    private MyListView see_price_lv;
    FxCommunityHotReAdapter fx_community_hot_re_adapter;
    FxHousePriceDictAdapter direct_price_adpater;
    BaiduMap mBaiduMap = null;
    BitmapDescriptor mCurrentMarker;
    /**
     * Placeholder adapter, shown only when the request fails and nothing is cached for the current
     * city.
     */
    ListNullGoCounselorAdapter mListNullAdapter;

    private UiSettings mUiSettings;

    /**
     * Header inflated in initView; it is removed from see_price_lv in the failure path that has no
     * cache.
     */
    View view;
    
    /**
     * Upper bound on shown hot communities; longer lists are cut with subList(0, SIZE), so five
     * entries show only the first three.
     */
    int SIZE=3;
    
    @Override
    public int layoutResID() {
        return R.layout.fx_activity_see_price_info;
    }

    @Override
    public void initView() {
        MyNetUtils.isConnected(context);
        
        initNavigationBar(getString(R.string.see_price_title));

        // All header widgets below are looked up on this view, not on the activity, because they
        // belong to the header layout.
        view = inflater.inflate(R.layout.fx_headview_see_price, null);
        tv_datafrom=(TextView) view.findViewById(R.id.tv_datafrom);
        month_tv=(TextView) view.findViewById(R.id.month_tv);
        sold_unit_price_tv=(TextView) view.findViewById(R.id.sold_unit_price_tv);
        unit_tv=(TextView) view.findViewById(R.id.unit_tv);
        sold_year_unit_price_range_tv=(TextView) view.findViewById(R.id.sold_year_unit_price_range_tv);
        sold_year_unit_price_range_iv=(ImageView) view.findViewById(R.id.sold_year_unit_price_range_iv);
        sold_year_unit_price_range_upordown_tv=(TextView) view.findViewById(R.id.sold_year_unit_price_range_upordown_tv);
        sold_year_unit_price_range_upordown_iv=(ImageView) view.findViewById(R.id.sold_year_unit_price_range_upordown_iv);
        sold_num_title_tv=(TextView) view.findViewById(R.id.sold_num_title_tv);
        sold_num_tv=(TextView) view.findViewById(R.id.sold_num_tv);
        sold_num_unit_tv=(TextView) view.findViewById(R.id.sold_num_unit_tv);
        new_ctm_num90_title_tv=(TextView) view.findViewById(R.id.new_ctm_num90_title_tv);
        new_ctm_num90_tv=(TextView) view.findViewById(R.id.new_ctm_num90_tv);
        new_ctm_num90_unit_tv=(TextView) view.findViewById(R.id.new_ctm_num90_unit_tv);
        new_house_num90_title_tv=(TextView) view.findViewById(R.id.new_house_num90_title_tv);
        new_house_num90_tv=(TextView) view.findViewById(R.id.new_house_num90_tv);
        new_house_num90_unit_tv=(TextView) view.findViewById(R.id.new_house_num90_unit_tv);
        house_price_dict_tv=(TextView) view.findViewById(R.id.house_price_dict_tv);
        
        house_price_dict_lv=(ListView) view.findViewById(R.id.house_price_dict_lv);
        // Starts empty; initresult gives it the district price list.
        direct_price_adpater=new FxHousePriceDictAdapter(context);
        house_price_dict_lv.setAdapter(direct_price_adpater);
        house_price_dict_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            }
        });
        
        
        house_price_baidumap_ll=(LinearLayout) view.findViewById(R.id.house_price_baidumap_ll);
        house_price_baidumap_tv=(TextView) view.findViewById(R.id.house_price_baidumap_tv);
        mMapView = (TextureMapView) view.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The opening zoom of 12.5 lies inside the 10.17 to 13 range set on the next line, which
        // bounds every later zoom gesture.
        float zoom=12.5f;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        mBaiduMap.setMaxAndMinZoomLevel(13.0f, 10.17f);
        
        //设置BaiduMap中的 OnMarkerClickListener 事件，处理 Marker 点击事件  .
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            // marker 被点击时回调的方法
            //若响应点击事件，返回 true ， 否则返回 false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The title is the district's index as a string, set by displayInfoWindow from
                // ""+i; for example, the third district's marker has title "2" and opens with
                // direct_price_data.get(2).
                String titleid = marker.getTitle();
                // A null or non-numeric title, a null list or an out-of-range index throws here;
                // the catch prints the exception and no screen opens.
                try {
                    Intent i=new Intent(context,FxReStatisticMapActivity.class);
                    i.putExtra(FxReStatisticMapActivity.ParamKey,direct_price_data.get(Integer.parseInt(titleid)));
                    startActivity(i);
                    } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true in every case, so the tap counts as handled even when no screen was
                // opened.
                return true;
            }
        });
        
        //通过UiSettings可以实现地图UI手势等相关设置
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);       
        
        hot_re_title_more_tv=(TextView) view.findViewById(R.id.hot_re_title_more_tv);
        
        
        // Looked up on the activity layout, unlike the header widgets above.
        see_price_lv=(MyListView) findViewById(R.id.see_price_lv);
        fx_community_hot_re_adapter=new FxCommunityHotReAdapter(context);
        see_price_lv.setAdapter(fx_community_hot_re_adapter);
        // With a header present, the ListView wraps the adapter, so click positions count the
        // header as row 0.
        see_price_lv.addHeaderView(view);
        see_price_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent i=new Intent(context,FX_CommunityInfoActivity.class);
                    // parent.getAdapter() is that header-aware wrapper, so position maps straight
                    // to the right row; tapping the header yields no bean, and the resulting
                    // exception is caught like any other, so nothing starts.
                    i.putExtra("communityID",((FX_CommunityHotReBean)parent.getAdapter().getItem(position)).getReId());
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        // The only view registered with onClick.
        hot_re_title_more_tv.setOnClickListener(this);
        mListNullAdapter=new ListNullGoCounselorAdapter(context);
        // Called last, because the response handler writes into the views and adapters created
        // above.
        getCompanyStatisticFx();
    }
    
    void getCompanyStatisticFx(){
        // The request is scoped to the current city code and value; the same code also forms the
        // cache key.
        APIClient.getCompanyStatisticFx(Constants.CITY_CODE_CURRENT,Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                // The key appends the city code, so a failure never shows figures cached for a
                // different city.
                String locationRsp = new MyPerference(context).getString("fx_see_price_cache"+Constants.CITY_CODE_CURRENT, "");
                if(!TextUtils.isEmpty(locationRsp)){
                    initresult(locationRsp);
                }else{
                    // Placeholder mode: the adapter index is set, the header is detached and the
                    // hot-community adapter is replaced, so no statistics are shown.
                    mListNullAdapter.setIndex(5);
                    see_price_lv.removeHeaderView(view);
                    see_price_lv.setAdapter(mListNullAdapter);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                initresult(responseString);
            }
            
            // Used by both the success path and the cached-failure path. It parses the JSON and
            // fills the views only when isSuccess() is true. Any exception stops the remaining
            // steps and is only printed, so views already set keep their new values and the rest
            // keep their old ones.
            private void initresult(String responseString){
                try {
                    Gson gson = new Gson();
                    FxCompanyStatisticResponse response = gson.fromJson(responseString, FxCompanyStatisticResponse.class);
                    if(response.isSuccess()){
                        // Saved before the data null check, so a successful response without data
                        // still replaces the city's cache; the cached-failure path saves the same
                        // string again.
                        new MyPerference(context).saveString("fx_see_price_cache"+Constants.CITY_CODE_CURRENT, responseString);
                        FxCompanyStatisticResponse.CompanyStatisticData data=response.getData();
                        if(data!=null){
                            // The city matching FZ_CODE gets one data-source string; every other
                            // city gets the other one.
                            if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                                tv_datafrom.setText(getResources().getString(R.string.data_house_price_from_fz));
                            }else{
                                tv_datafrom.setText(getResources().getString(R.string.data_house_price_from_xm));
                            }
                            // For example, statisticMonth 3 gives "3月成交均价".
                            month_tv.setText(String.valueOf(data.getStatisticMonth())+"月成交均价");
                            sold_unit_price_tv.setText(data.getSoldUnitPrice());
                            unit_tv.setText(context.getString(R.string.yuan_ping));
                            if(!TextUtils.isEmpty(data.getSoldYearUnitPriceRangeUpOrDown())){
                                // The comparison ignores case, so "UP" and "up" both take the red
                                // branch; any other non-empty value takes the green one, and a
                                // null or empty value leaves both views untouched.
                                if("up".equals(data.getSoldYearUnitPriceRangeUpOrDown().toLowerCase()))
                                {
                                    String string="同比去年"+data.getSoldYearUnitPriceRange()+"%";
                                    SpannableString sb = new SpannableString(string);
                                    // Starting at 4 skips the four-character prefix 同比去年, so only
                                    // the figure and % are coloured; for example, range "5.2"
                                    // gives an 8-character string, and span 4 to 8 covers "5.2%".
                                    sb.setSpan(new ForegroundColorSpan(getResCoclor(R.color.tab_red)), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sold_year_unit_price_range_tv.setText(sb);
                                    sold_year_unit_price_range_iv.setImageResource(R.drawable.up);
                                }else{
                                    String string="同比去年"+data.getSoldYearUnitPriceRange()+"%";
                                    SpannableString sb = new SpannableString(string);
                                    sb.setSpan(new ForegroundColorSpan(getResCoclor(R.color.tv_green)), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sold_year_unit_price_range_tv.setText(sb);
                                    sold_year_unit_price_range_iv.setImageResource(R.drawable.down);
                                }
                            }
                            if(!TextUtils.isEmpty(data.getSoldUnitPriceRangeUpOrDown())){
                                // Same rule as above, but month over month: the upordown views
                                // show the 环比上月 figure taken from getSoldUnitPriceRange.
                                if("up".equals(data.getSoldUnitPriceRangeUpOrDown().toLowerCase()))
                                {
                                    String string="环比上月"+data.getSoldUnitPriceRange()+"%";
                                    SpannableString sb = new SpannableString(string);
                                    sb.setSpan(new ForegroundColorSpan(getResCoclor(R.color.tab_red)), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sold_year_unit_price_range_upordown_tv.setText(sb);
                                    sold_year_unit_price_range_upordown_iv.setImageResource(R.drawable.up);
                                }else{
                                    String string="环比上月"+data.getSoldUnitPriceRange()+"%";
                                    SpannableString sb = new SpannableString(string);
                                    sb.setSpan(new ForegroundColorSpan(getResCoclor(R.color.tv_green)), 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sold_year_unit_price_range_upordown_tv.setText(sb);
                                    sold_year_unit_price_range_upordown_iv.setImageResource(R.drawable.down);
                                }
                            }
                            
                            String soldnum=data.getSoldNum();
                            // The title is prefixed with the current city name, while the other
                            // two count titles are fixed text.
                            sold_num_title_tv.setText(Constants.CITY_NAME_CURRENT+"上月成交量");
                            sold_num_tv.setText(soldnum);
                            sold_num_unit_tv.setText(context.getResources().getString(R.string.tao));
                            
                            String new_ctm_num90=data.getNewCtmNum90();
                            new_ctm_num90_title_tv.setText("近90天新增客户量");
                            new_ctm_num90_tv.setText(new_ctm_num90);
                            new_ctm_num90_unit_tv.setText(context.getResources().getString(R.string.tao));
                            
                            String new_house_num90=data.getNewHouseNum90();
                            new_house_num90_title_tv.setText("近90天新增房源量");
                            new_house_num90_tv.setText(new_house_num90);
                            new_house_num90_unit_tv.setText(context.getResources().getString(R.string.tao));
                            
                            house_price_dict_tv.setText(data.getStatisticMonth()+"月各区成交均价");
                            // Stored in the field before any marker is added, so a marker tap can
                            // look up its district by the index held in the marker title.
                            direct_price_data=data.getDictPriceList();
                            direct_price_adpater.setList(data.getDictPriceList());
                            // A coordinate that doesn't parse as a double skips only that
                            // district's marker.
                            for (int i = 0; i < data.getDictPriceList().size(); i++)
                            {
                                LatLng llA;
                                try {
                                    // LatLng takes latitude first, so dictY is used as latitude
                                    // and dictX as longitude.
                                    llA = new LatLng(Double.parseDouble(data.getDictPriceList().get(i).getDictY()),Double.parseDouble(data.getDictPriceList().get(i)
                                            .getDictX()));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                    if (i == 0)
                                    {
                                        // The response can arrive after the activity has started
                                        // finishing, so the map is moved only while it is still
                                        // active.
                                        if(!isFinishing()){
                                            try {
                                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(llA));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The index becomes the marker title that onMarkerClick parses
                                    // back into a list position.
                                    displayInfoWindow(llA, data.getDictPriceList().get(i).getDictName(),data.getDictPriceList().get(i).getSoldUnitPrice(),""+i);
                            }
                            if(data.getMtHotReList()!=null)
                            {
                            // A null hot-community list inside a non-null wrapper throws here, and
                            // the outer catch handles it after the map and district list are
                            // already filled.
                            if(data.getMtHotReList().getListHotRe().size()>SIZE)
                            {
                                fx_community_hot_re_adapter.setList(data.getMtHotReList().getListHotRe().subList(0, SIZE));
                            }
                            else
                                fx_community_hot_re_adapter.setList(data.getMtHotReList().getListHotRe());
                            }
                        }   
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        
        
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the map view, which stays null-checked because onDestroy clears
        // it.
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        if(mMapView!=null)
            mMapView.onPause();
    }
    
    @Override
    protected void onResume() {
        // Forwards the resume to the map view, with the same null check as onPause.
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        if(mMapView!=null)
            mMapView.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped in a try because either field may already be null. Clearing them afterwards
        // makes a late response fail inside its own try blocks rather than draw on a released map.
        try {
            //在activity执行onDestroy时必须调用mMapView.onDestroy()
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mBaiduMap = null;
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Adds one marker at point whose icon shows the district name and unit price on two lines,
     * tagged with titleid; it does nothing once the activity is finishing and only prints any
     * failure.
     */
    private void displayInfoWindow(LatLng point, String title,String unitPrice,String titleid)
    {
        if(!isFinishing()){
            try {
                // Created once, on the first call; later calls only restyle it and replace its
                // text.
                if (btnMap == null)
                {
                    btnMap = new TextView(context);
                    btnMap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    btnMap.setGravity(Gravity.CENTER);
                    btnMap.setPadding(0, 5, 0, 0);
                }
                btnMap.setTextSize(12);
                btnMap.setTextColor(getResCoclor(R.color.white));
                btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
                // For example, title "A" and price "30000" produce "A", a line break, then "30000"
                // followed by the yuan_ping unit.
                btnMap.setText(title + "\n" + unitPrice+context.getResources().getString(R.string.yuan_ping));
                // fromView renders the view's current state into a bitmap, which is why reusing a
                // single TextView for every marker is enough.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
                // zIndex 5 sets the marker's layer; the title carries the index string used by the
                // click handler.
                MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(5).title(titleid);
                mBaiduMap.addOverlay(option);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * District list from the latest parsed response, read by the marker click handler; it stays
     * null until a response succeeds.
     */
    List<FX_DictPriceBean> direct_price_data;
    @Override
    public void onClick(View v) {
        // Only hot_re_title_more_tv reaches this handler; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
        case R.id.hot_re_title_more_tv:
            startActivity(new Intent(context, FxMtHotRecommentActivity.class));
            break;

        default:
            break;
        }
    }
}
