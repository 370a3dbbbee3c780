/*
 * Builds and fills the header view of a rental listing detail screen: the constructor inflates the
 * layout, looks up its child views and sets up an embedded Baidu map, then setViewData binds one
 * response into the views. setViewData also stores the community id, house code, minimum price,
 * map coordinates and map name in fields, which the click handlers and intentToMap read later, so
 * those actions carry nulls or zeros until data has been bound. The picture list is shared with
 * the inner pager adapter, which loops the carousel endlessly when there are two or more images.
 * The host must forward its lifecycle to startMap, pauseMap and destroyMap; after destroyMap the
 * map fields are null and the map calls that check for null do nothing.
 */
package com.galveto.maitian.view.rent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.HouseMapInfoActivity;
import com.galveto.maitian.activity.MoreFXRentActivity;
import com.galveto.maitian.activity.PhotoActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.presenter.FXRentInfoPresenter;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.GridViewLayout;
import com.galveto.maitian.view.MyListViewP;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.List;

/**
 * Owns the inflated header layout and is the single click listener for its buttons; the host reads
 * the layout through getView and places it as the head of the listing's list view.
 */
public class FXRentInfoHead implements View.OnClickListener {
    private FXRentInfoPresenter presenter;
    private LinearLayout head;
    private TextView house_info_attention_text;
    private ImageView house_info_attention_icon;
    private MyListViewP mLvHouse;

    private TextView house_info_content_sum;
    private TextView house_info_title;
    private TextView house_info_money;
    private TextView house_info_pay_type;
    private PredicateLayoutSSS house_info_tag_name;
    private GridViewLayout house_info_assort;

    private TextView tv_rentinfo_village_value;
    private TextView tv_rentinfo_type_value;
    private TextView tv_rentinfo_area_value;
    private TextView tv_rentinfo_face_value;
    private TextView tv_rentinfo_floor_value;
    private TextView tv_rentinfo_live_value;
    private TextView tv_rentinfo_num_value;
    private TextView tv_rentinfo_lift_value;
    private LinearLayout ll_house_rent_num;
    private TextView tv_rentinfo_rent_value;
    private TextView houseinfo_description;
    private LinearLayout ll_house_machine;
    private TextView tv_brt_value;
    private LinearLayout ll_brt;

    private LinearLayout ll_house_code;
    private TextView tv_house_code;

    private HFBaseActivity context;
    /**
     * Holds the same list object as the response, so PicAdapter always reads the pictures from the
     * latest setViewData call.
     */
    private List<PictureBean> mListPic;//轮播图片集合
    private TextView house_info_more_home;

    /**
     * False means collapsed to three lines and true means expanded; description_more flips it on
     * each tap.
     */
    private boolean isShow;//判断描述信息是否展开状态
    private ImageView description_more;

    private LinearLayout house_info_store_home;//收藏/取消收藏房源
    private LinearLayout house_info_compare_home;
    private LinearLayout linear_house_desc;
    private TextView house_info_look_map;

    private RelativeLayout ll_similarhome_title;

    private TextView tv_unit_price,tv_unit_price_unit;
    private ViewPager house_info_vp_image;

    /**
     * Set in initMape and cleared in destroyMap; the marker and centering code checks it for null
     * because it can be called after destruction.
     */
    private BaiduMap mBaiduMap;

    private UiSettings mUiSettings;//地图UI设置类对象
    private LinearLayout ll_num_brt;

    private boolean isFirstLoc = true;

    /**
     * Server value of HasLift that means the building has a lift; any other value shows the
     * no-lift text.
     */
    private final int HAVE_LIFT = 1;//有电梯
    /**
     * Inflates with a null parent, so the header gets no layout params from a container until the
     * host attaches it; initView runs immediately, so every view field and the map are ready once
     * the constructor returns.
     */
    public FXRentInfoHead(HFBaseActivity context, MyListViewP mLvHouse, FXRentInfoPresenter presenter) {
        this.context = context;
        this.presenter=presenter;
        this.mLvHouse = mLvHouse;
        head = (LinearLayout) LayoutInflater.from(context).inflate(getLayoutResID(), null, false);
        initView(head);
    }

    /**
     * The count is read after layout, so it reflects wrapped lines. With three lines or fewer the
     * arrow is hidden and the text is left as set; with more, the current collapsed or expanded
     * state is applied.
     */
    private void setImageVisible(int lineCount) {
        if (lineCount<=3){
            description_more.setVisibility(View.GONE);
        }else {
            showAllContent();
        }
    }
    /**
     * Collapsed shows at most three lines ending in an ellipsis with the expand icon; expanded
     * raises the cap to 120 lines and shows the collapse icon. The ellipsis setting stays in place
     * while expanded, but it only takes effect when the text is cut.
     */
    private void showAllContent() {
        if (!isShow){
            description_more.setBackgroundResource(R.drawable.houseinfo_more);
            houseinfo_description.setMaxLines(3);
            houseinfo_description.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }else {
            description_more.setBackgroundResource(R.drawable.houseinfo_less);
            houseinfo_description.setMaxLines(120);
        }
    }
    /**
     * Draws the community name as a marker at the given point by rendering a small layout into a
     * bitmap; the higher zIndex keeps it above overlays with a lower index.
     */
    private void displayInfoWindow(LatLng ll,String name) {
        //信息窗口
        View view= LayoutInflater.from(context).inflate(R.layout.layout_map_text, null);
        TextView mapText = (TextView) view.findViewById(R.id.map_text);
        mapText.setGravity(Gravity.CENTER);
        mapText.setText(name);
        BitmapDescriptor infoWindow = BitmapDescriptorFactory.fromView(view);
        // The marker options are built before the null check, so after destroyMap the label is
        // created but never added.
        MarkerOptions textOption = new MarkerOptions().position(ll).icon(infoWindow).zIndex(5);
        if (mBaiduMap!=null){
            //在地图上添加信息窗
            mBaiduMap.addOverlay(textOption);
        }
    }
    /**
     * Clears earlier tags so that a second bind does not duplicate them. The rent style label, if
     * present, comes first with a blue background, followed by each feature in list order. A
     * feature with an empty name is skipped but still uses up its index.
     */
    private void setTags(FXRentInfoRespone.HouseRentInfoBean info, List<FXRentInfoRespone.FeatureBean> tags) {
        house_info_tag_name.removeAllViews();
        if (!TextUtils.isEmpty(info.RentStyleText)) {
            TextView textView = new TextView(context);
            textView.setText(info.RentStyleText);
            textView.setTextSize(12);
            int paddingLeft = (int) context.getResources().getDimension(R.dimen.horizontal_5);
            int paddingTop = (int) context.getResources().getDimension(R.dimen.vertical_2);
            textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            textView.setTextColor(Color.parseColor("#0066cc"));
            textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, "blue")));
            house_info_tag_name.addView(textView);
        }
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(context);
            // Uses the feature's list index as the view id, so ids start at 0 and can have gaps
            // where names were empty.
            textView.setId(i);
            if (!TextUtils.isEmpty(tags.get(i).Name)) {
                textView.setText(tags.get(i).Name);
                textView.setTextSize(12);
                int paddingLeft = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int paddingTop = (int) context.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                // This red background is replaced by the bitmap drawable set two lines below; the
                // colour key from the feature chooses both the text colour and the background
                // bitmap.
                textView.setBackgroundColor(Color.RED);
                textView.setTextColor(CreateBitmapImage.getTagTextColor(tags.get(i).Color));

                textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, tags.get(i).Color)));
                house_info_tag_name.addView(textView);
            }
        }
    }
    /**
     * Looks up each child view by id once so later binding and clicks can use the fields directly.
     * Listeners are attached only to the store, compare, map, community and more-homes controls
     * and the description arrow. The map must be set up last because initMape uses bmapView, which
     * is assigned in this method.
     */
    private void initView(LinearLayout headView) {
        tv_unit_price = (TextView) headView.findViewById(R.id.tv_unit_price);
        tv_unit_price_unit = (TextView) headView.findViewById(R.id.tv_unit_price_unit);
        ll_brt = (LinearLayout) headView.findViewById(R.id.ll_brt);
        tv_brt_value = (TextView) headView.findViewById(R.id.tv_brt_value);

        house_info_vp_image = (ViewPager) headView.findViewById(R.id.house_info_vp_image);
        house_info_content_sum = (TextView) headView.findViewById(R.id.house_info_content_sum);
        house_info_title = (TextView) headView.findViewById(R.id.house_info_title);
        house_info_money = (TextView) headView.findViewById(R.id.house_info_money);
        house_info_pay_type = (TextView) headView.findViewById(R.id.house_info_pay_type);
        house_info_tag_name = (PredicateLayoutSSS) headView.findViewById(R.id.house_info_tag_name);


        tv_rentinfo_village_value = (TextView) headView.findViewById(R.id.tv_rentinfo_village_value);
        tv_rentinfo_type_value = (TextView) headView.findViewById(R.id.tv_rentinfo_type_value);
        tv_rentinfo_area_value = (TextView) headView.findViewById(R.id.tv_rentinfo_area_value);
        tv_rentinfo_face_value = (TextView) headView.findViewById(R.id.tv_rentinfo_face_value);
        tv_rentinfo_floor_value = (TextView) headView.findViewById(R.id.tv_rentinfo_floor_value);
        tv_rentinfo_live_value = (TextView) headView.findViewById(R.id.tv_rentinfo_live_value);
        tv_rentinfo_num_value = (TextView) headView.findViewById(R.id.tv_rentinfo_num_value);

        tv_rentinfo_lift_value = (TextView) headView.findViewById(R.id.tv_rentinfo_lift_value);
        ll_house_rent_num = (LinearLayout) headView.findViewById(R.id.ll_house_rent_num);
        ll_num_brt =(LinearLayout) headView.findViewById(R.id.ll_num_brt);
        tv_rentinfo_rent_value = (TextView) headView.findViewById(R.id.tv_rentinfo_rent_value);

        house_info_assort = (GridViewLayout) headView.findViewById(R.id.house_info_assort);
        house_info_store_home = (LinearLayout) headView.findViewById(R.id.house_info_store_home);

        house_info_attention_text = (TextView) headView.findViewById(R.id.house_info_attention_text);
        house_info_look_map = (TextView) headView.findViewById(R.id.house_info_look_map);
        house_info_more_home = (TextView) headView.findViewById(R.id.house_info_more_home);
        houseinfo_description = (TextView) headView.findViewById(R.id.houseinfo_description);
        house_info_attention_icon = (ImageView) headView.findViewById(R.id.house_info_attention_icon);
        description_more = (ImageView) headView.findViewById(R.id.description_more);

        house_info_compare_home = (LinearLayout) headView.findViewById(R.id.house_info_compare_home);
        ll_house_machine = (LinearLayout) headView.findViewById(R.id.ll_house_machine);
        linear_house_desc = (LinearLayout) headView.findViewById(R.id.linear_house_desc);
        bmapView = (TextureMapView)headView.findViewById(R.id.bmapView);
        ll_similarhome_title = (RelativeLayout) headView.findViewById(R.id.ll_similarhome_title);

        ll_house_code = (LinearLayout) headView.findViewById(R.id.ll_house_code);
        tv_house_code = (TextView) headView.findViewById(R.id.tv_house_code);

        house_info_store_home.setOnClickListener(this);
        house_info_compare_home.setOnClickListener(this);
        house_info_look_map.setOnClickListener(this);
        tv_rentinfo_village_value.setOnClickListener(this);
        house_info_more_home.setOnClickListener(this);

        description_more.setOnClickListener(this);
        initMape();
    }
    /**
     * Longitude and latitude parsed from GardenX and GardenY in setViewData; they stay 0 until a
     * bind parses them and are reset to 0 if parsing fails.
     */
    private double flagX;
    private double flagY;
    private String mapName;
     /**
      * Opens the full map screen with the stored coordinates and community name; both the map tap
      * and the look-map button come here.
      */
     private void intentToMap() {
         Intent intent=new Intent(context, HouseMapInfoActivity.class);
         intent.putExtra("flag_x",flagX);
         intent.putExtra("flag_y",flagY);
         intent.putExtra("address",mapName);
         context.startActivity(intent);
     }

    private TextureMapView bmapView;
    /**
     * Hides the zoom buttons and installs the touch, click and status listeners before setting
     * gesture options. A tap anywhere on the small map opens the full map screen.
     */
    private void initMape() {
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        // Keeps the parent list from taking over drags that start on the map. On down, the map's
        // current top and bottom are saved and the list is told not to intercept; on up,
        // interception is allowed again.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            int height;
            int bottom;

            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    height = bmapView.getTop();
                    bottom = bmapView.getBottom();
                    mLvHouse.setDisAllow(true);
                    mLvHouse.requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mLvHouse.setDisAllow(false);
                    mLvHouse.requestDisallowInterceptTouchEvent(false);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // During a move, if the touch Y leaves the saved top to bottom range, the list
                    // may intercept again and scroll; inside the range, the map keeps the gesture.
                    if (motionEvent.getY() < height || motionEvent.getY() > bottom) {
                        mLvHouse.requestDisallowInterceptTouchEvent(false);
                    } else {
                        mLvHouse.requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                intentToMap();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        // Created on the thread that runs initMape, so posted work runs later on that thread's
        // looper rather than inside the map callback.
        final Handler handler = new Handler();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mapStatus.zoom < 10) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                        }
                    }
                });
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
        //获取地图UI设置类对象
        mUiSettings = mBaiduMap.getUiSettings();
        //设置地图是否显示指南针
        mUiSettings.setCompassEnabled(false);
        //设置是否支持缩放手势
        mUiSettings.setZoomGesturesEnabled(true);
        //设置是否支持拖拽手势
        mUiSettings.setScrollGesturesEnabled(true);
        //设置是否支持旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
        //设置是否支持俯仰手势
        mUiSettings.setOverlookingGesturesEnabled(true);

    }
    /**
     * Returns the same inflated layout each time; the host adds it to its list.
     */
    public LinearLayout getView() {
        return head;
    }
    /**
     * Forwards the host's resume to the map view; it does nothing once destroyMap has cleared
     * bmapView.
     */
    public void startMap() {
        if (bmapView!=null){
            bmapView.onResume();
        }
    }
    public void pauseMap() {
        if (bmapView != null) {
            bmapView.onPause();
        }
    }
    private BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red);
    /**
     * Turns off the location layer, destroys the map view and frees the marker bitmap descriptor,
     * then clears both map fields. Because of the null check, a second call does nothing.
     */
    public void destroyMap() {
        if (bmapView!=null){
            mBaiduMap.setMyLocationEnabled(false);
            bmapView.onDestroy();
            map_red.recycle();
            mBaiduMap = null;
            bmapView = null;
        }
    }
    /**
     * 设置收藏按钮
     *
     * @param islike
     */
    public void setAttention(boolean islike) {
        if (islike) {
            house_info_attention_icon.setImageResource(R.drawable.store_confirm);
            house_info_attention_text.setText(context.getString(R.string.unfollow_house));
        } else {
            house_info_attention_icon.setImageResource(R.drawable.store);
            house_info_attention_text.setText(context.getString(R.string.store_home_new));
        }
        
    }
    /**
     * 设置收藏按钮是否显示
     */
    public void setStoreVisible(boolean isVisible){
        if (isVisible){
            house_info_store_home.setVisibility(View.VISIBLE);
        }else {
            house_info_store_home.setVisibility(View.GONE);
        }
    }
    /**
     * Binds one detail response. Pictures are bound whenever the list is non-empty. Every other
     * field, and the ids used by clicks, is bound only when HouseRentInfo is present; if it is
     * null, only the carousel changes.
     */
    public void setViewData(FXRentInfoRespone.DataBean data) {
        ViewUtils.setViewPager(house_info_vp_image,4,3);
        mListPic = data.HousePicList;
        if (mListPic != null && mListPic.size() > 0) {
            PicAdapter pa = new PicAdapter();
            house_info_vp_image.setAdapter(pa);
            // Starts on a virtual page that is a multiple of the list size, so the first picture
            // shows with room to swipe either way. For example, 5 pictures give page 440, and 440
            // % 5 = 0, so the counter shows 1/5. With one picture the count is 1, and ViewPager
            // clamps the page to 0.
            house_info_vp_image.setCurrentItem(88 * (mListPic.size()));
        }
        if (data.HouseRentInfo != null) {
            List<FXRentInfoRespone.FacilitieListBean> assort = data.FacilitieList;
            if (assort != null && assort.size()>0) {
                ll_house_machine.setVisibility(View.VISIBLE);
                house_info_assort.setAdapter(new FXRentInfoGridViewAdapter(context, assort));
            }else{
               ll_house_machine.setVisibility(View.GONE);
            }
            house_info_title.setText(data.HouseRentInfo.RentTitle);
            // Price text is the raw PriceText followed by the per-month unit string; the area and
            // floor lines below likewise add unit strings. For example, floors 5 and 18 show as
            // 5/18 followed by the floor unit.
            house_info_money.setText(data.HouseRentInfo.PriceText + context.getString(R.string.yuan_yue));
            house_info_pay_type.setText(data.HouseRentInfo.Deposit);
            tv_rentinfo_village_value.setText(data.HouseRentInfo.ReName);
            tv_rentinfo_type_value.setText(data.HouseRentInfo.HouseRentType);
            tv_rentinfo_area_value.setText(data.HouseRentInfo.AreaText + context.getString(R.string.ping));
            tv_rentinfo_face_value.setText(data.HouseRentInfo.RentToward);
            tv_rentinfo_floor_value.setText(data.HouseRentInfo.RentFloor + "/"
                    + data.HouseRentInfo.AllFloor + context.getString(R.string.ceng));
            tv_rentinfo_live_value.setText(data.HouseRentInfo.RentDate);
            tv_rentinfo_num_value.setText(data.HouseRentInfo.RentCode);
            //是否有电梯
            if(data.HouseRentInfo.HasLift == HAVE_LIFT){
                tv_rentinfo_lift_value.setText(R.string.have_lift);
            }else{
                tv_rentinfo_lift_value.setText(R.string.have_lift_no);
            }
            // Values greater than 1 show the rentable-part row with RentpartNum and the room unit;
            // 0, 1 and negative values hide the row.
            if (data.HouseRentInfo.RentStyle > 1) {
                ll_house_rent_num.setVisibility(View.VISIBLE);
                tv_rentinfo_rent_value.setText(data.HouseRentInfo.RentpartNum + context.getString(R.string.room));
            } else {
                ll_house_rent_num.setVisibility(View.GONE);
            }
            // Both city checks share this try. If the unit price text cannot be parsed, the
            // exception skips the BRT block as well, and ll_brt keeps its previous visibility.
            try {

                // Unit price is shown only for the XM city code. An empty MonthlyPricePer leaves
                // both views as they were; a parsed 0 hides both; any other value is shown after
                // rvZeroAndDot formats the original string.
                if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    String mMonthlyPricePer = data.HouseRentInfo.MonthlyPricePer;
                    if (!TextUtils.isEmpty(mMonthlyPricePer)){
                        // 显示单位面积（只有厦门城市需要显示，福州不显示）
                        float f=0;
                        f = Float.parseFloat(mMonthlyPricePer);
                        if (0.0f==f){
                            tv_unit_price.setVisibility(View.GONE);
                            tv_unit_price_unit.setVisibility(View.GONE);
                        }else{
                            tv_unit_price.setVisibility(View.VISIBLE);
                            tv_unit_price_unit.setVisibility(View.VISIBLE);
                            tv_unit_price.setText(StringUtils.rvZeroAndDot(mMonthlyPricePer));
                        }
                    }
                   
                }
                if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    // Only the exact string "1" shows the BRT row. Its text is the distance label,
                    // the BRT name, the distance and the metre label joined with no separators.
                    // For other cities the row is always hidden.
                    if("1".equals(data.HouseRentInfo.IsBRT)){
                        ll_brt.setVisibility(View.VISIBLE);
                        tv_brt_value.setText(context.getString(R.string.text_brt_distance) + data.HouseRentInfo.BRTName + data.HouseRentInfo.BRTDistance + context.getString(R.string.text_brt_meter));
                    }else{
                        ll_brt.setVisibility(View.GONE);
                    }
                }else {
                    ll_brt.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Must run after both the rent-part row and the BRT row have been decided: the wrapper
            // is hidden only when both are gone, so it never shows as an empty block.
            if (ll_house_rent_num.getVisibility()==View.GONE && ll_brt.getVisibility() == View.GONE){
                ll_num_brt.setVisibility(View.GONE);
            }else {
                ll_num_brt.setVisibility(View.VISIBLE);
            }
            String authCode = data.HouseRentInfo.AuthCode;
            if (TextUtils.isEmpty(authCode)){
                ll_house_code.setVisibility(View.GONE);
            }else {
                ll_house_code.setVisibility(View.VISIBLE);
                tv_house_code.setText(authCode);
            }
            List<FXRentInfoRespone.FeatureBean> fxHouseFeature = data.HouseRentInfo.Feature;
            // A null feature list leaves the previous tags in place; an empty list still clears
            // them.
            if (fxHouseFeature != null) {
                setTags(data.HouseRentInfo, fxHouseFeature);
            }
            // Both coordinates must be non-empty. Y is used as latitude and X as longitude, so
            // GardenX "118.1" and GardenY "24.5" give LatLng(24.5, 118.1). If either is empty, the
            // fields keep earlier values.
            if (!TextUtils.isEmpty(data.HouseRentInfo.GardenX) && !TextUtils.isEmpty(data.HouseRentInfo.GardenY)) {
                try {
                    flagX =  Double.parseDouble(data.HouseRentInfo.GardenX);
                    flagY =  Double.parseDouble(data.HouseRentInfo.GardenY);
                    LatLng centerPoint = new LatLng(flagY, flagX);
                    if (mBaiduMap!=null){
                        MapStatusUpdate u= MapStatusUpdateFactory.newLatLng(centerPoint);
                        mBaiduMap.setMapStatus(u);
                    }
                mapName = data.HouseRentInfo.ReName;
                displayInfoWindow(centerPoint,data.HouseRentInfo.ReName);
                } catch (Exception e) {
                    flagX =0;
                    flagY =0;
                    
                }


            }
            // Stored as strings for the click intents. ReId is converted with string
            // concatenation. MinPrice is cast to int, which drops the fraction, so 2999.9 becomes
            // "2999".
            villageId = "" + data.HouseRentInfo.ReId;
            houseCode = data.HouseRentInfo.RentCode;
            DelRentMinPrice = "" +(int)data.HouseRentInfo.MinPrice;
            if (TextUtils.isEmpty(data.HouseRentInfo.Remark)){
                linear_house_desc.setVisibility(View.GONE);
            }else {
                linear_house_desc.setVisibility(View.VISIBLE);
                houseinfo_description.setText(data.HouseRentInfo.Remark);
                // The line count is read in a posted runnable because it is only known after the
                // TextView has laid out the new text; read right away, it can still reflect the
                // old layout.
                houseinfo_description.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = houseinfo_description.getLineCount();
                   setImageVisible(lineCount);
                    }
                });
            }
            // The similar-homes title is shown only when HouseRentList and its HouseRents are
            // non-null and the list has at least one item; every other case hides it.
            if (data.HouseRentList!=null){
                if (data.HouseRentList.HouseRents!=null){
                    if (data.HouseRentList.HouseRents.size()!=0){
                        ll_similarhome_title.setVisibility(View.VISIBLE);
                    }else {
                        ll_similarhome_title.setVisibility(View.GONE);
                    }
                }else {
                 
                    ll_similarhome_title.setVisibility(View.GONE);
                }
            }else {
              
                ll_similarhome_title.setVisibility(View.GONE);
            }
        }
      
    }
    private String villageId;
    private String houseCode;
    private String DelRentMinPrice;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.description_more:
                // Toggles first and then reapplies the state, so each tap alternates between three
                // lines and the full text.
                isShow = !isShow;
                showAllContent();
                break;
            case R.id.house_info_store_home://取消收藏/收藏房源
                toUMengEvent("RentHouseDetailAttendClickedCount");
                // The presenter may be null, and then following and comparing only log the event.
                if (presenter!=null){
                    presenter.attentOrReport(context);
                }
                break;
            case R.id.house_info_compare_home://对比房源
                toUMengEvent("RentHouseDetailComparisonClickedCount");
                if (presenter!=null){
                    presenter.startContrastSearch(context);
                }
                break;
            case R.id.tv_rentinfo_village_value://小区
                toUMengEvent("RentHouseDetailCommunityNameClickedCount");
                context.startActivity(new Intent(context, FX_CommunityInfoActivity.class).putExtra("communityID", villageId));
                break;
            case R.id.house_info_more_home: //更多房源
                toUMengEvent("RentHouseDetailMoreHouseClickedCount");
                Intent intent_more_fx = new Intent(context, MoreFXRentActivity.class);
                intent_more_fx.putExtra("houseCode", houseCode);
                intent_more_fx.putExtra("communityID", villageId);
                intent_more_fx.putExtra("fxHouseMinPrice", DelRentMinPrice);
                context.startActivity(intent_more_fx);
                break;
            case R.id.house_info_look_map://看地图
                toUMengEvent("RentHouseDetailMapClickedCount");
                intentToMap();
                break;
        }

    }
    /**
     * Adds a city prefix to the event name, so in the XM city "RentHouseDetailMapClickedCount" is
     * sent as "XMRentHouseDetailMapClickedCount". For any city other than FZ or XM, no event is
     * sent.
     */
    public void toUMengEvent(String eventStr) {
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context,"FZ"+eventStr);
        }else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context,"XM"+eventStr);
        }
    }
    /**
     * 轮播图
     */
    public class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            try {
                if (mListPic.size() > 0) {
                    house_info_content_sum.setText((house_info_vp_image.getCurrentItem() % mListPic.size() + 1) + "/" + mListPic.size());
                }
                if (mListPic.size() >= 2) {
                    return Integer.MAX_VALUE;
                } else {
                    return mListPic.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the photo viewer with the whole picture list. The count extra is the
                    // pager's current item as it stands, not reduced by the list size.
                    if (!ListUtil.isEmpty(mListPic)) {
                        toUMengEvent("RentHouseDetailPictureClickedCount");
                        PhotoListBean bean = new PhotoListBean();
                        bean.setList(mListPic);
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("list", bean);
                        intent.putExtra("pager_type", 0);
                        intent.putExtra("count",house_info_vp_image.getCurrentItem());
                        context.startActivity(intent);
                    }
                }
            });
            HttpClientConfig.finalBitmap(mListPic.get(position % mListPic.size()).getPicUrl(), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the page's view; the adapter keeps no cache, so a page that comes back
            // is built again by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * The one layout resource inflated by the constructor; every id that initView looks up must
     * exist in it.
     */
    private int getLayoutResID() {
        return R.layout.layout_headview_fx_rentinfo;
    }
}
