/*
 * Home screen fragment: shows a list whose parallax header is the search bar and whose footer
 * holds a licence image, and fills it with featured second-hand listings for the city in
 * Constants.CITY_CODE_CURRENT. Beijing uses one response type and list; Fuzhou and Xiamen share
 * another response type and use list2 and list3. Each reply is cached in preferences and replayed
 * when a request fails. A city popup rewrites the shared Constants city fields and reloads, and
 * grid taps from HomeAdapter come back through onGridItemClicked to open per-city screens.
 * onActivityCreated must run first: it wires the views, creates the adapter before any request and
 * sets mp, which the startActivity overrides read.
 */
package com.galveto.maitian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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
import com.galveto.maitian.activity.BJLookVillaActivity;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FX_B_BJ_RentHouseEntrustActivity;
import com.galveto.maitian.activity.FX_B_SellHouseEntrustActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_HouseLoanActivity;
import com.galveto.maitian.activity.FX_LookHouseSchoolActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MeToEntrustChooseActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.FxStoreActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.PhotoBJActivity;
import com.galveto.maitian.activity.StoreActivity;
import com.galveto.maitian.activity.newhouse.NewHouseActivity;
import com.galveto.maitian.adapter.HomeAdapter;
import com.galveto.maitian.adapter.HomeCityAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.HomeListView;
import com.galveto.maitian.view.PermissionsGuideDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated once and kept across onCreateView calls, so the list, adapter and popup
     * wiring set up in onActivityCreated keep pointing at the same views.
     */
    private View mView = null;
    HomeListView listview;
    View layout_search;
    TextView home_city_tv_h;
    private PopupWindow mPopupWindow;
    HomeCityAdapter adapter_test;
    private HomeAdapter homeAdapterN;
    /**
     * Beijing listings from the last successful parse; the item click handler reads it by list
     * position minus 4.
     */
    private List<HouseSecondScoreResponse.HouseList> list;
    /**
     * Becomes true once the gray filter has been applied, so a later city without gray mode knows
     * it must reset the layer paint to get colour back.
     */
    private boolean isChange = false;
    /**
     * Fuzhou listings; kept apart from list3 so a late reply for one city cannot overwrite the
     * other's rows.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list2;
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list3;

    /**
     * Footer licence image: shown and loaded for Beijing, hidden for Fuzhou and Xiamen. It opens a
     * full-screen viewer when clicked.
     */
    private ImageView iv_license;
    private MyPerference mp;
    /**
     * Cached value of the "isDisagreeAgreement" preference. When it is true, city switching and
     * the startActivity overrides show the guide dialog instead.
     */
    private boolean isPower ;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On recreation the cached root may still be attached to its old container. A view can
        // have only one parent, so it is detached before being returned; otherwise the fragment
        // manager would throw when adding it again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        // Inflated with no parent, so the container adds it and the detach logic above works the
        // same on every later call.
        mView = inflater.inflate(R.layout.fragment_home, null);
        return mView;
    }

    /**
     * Sets saturation to 0, so every colour becomes its gray level. The filter goes on a hardware
     * layer's paint, so the whole subtree under the view is drawn gray, not just one widget.
     */
    public void setViewGray(View mView) {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        mView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Activity被创建时调用
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // mp has to be assigned here, before anything can call the startActivity overrides,
        // because they read it without a null check.
        mp = MyPerference.getInstance(context);
        isPower = mp.getBoolean("isDisagreeAgreement",false);
        listview = (HomeListView) mView.findViewById(R.id.layout_listview);
        layout_search = mView.findViewById(R.id.layout_search);
        layout_search.findViewById(R.id.image_search_h).setOnClickListener(this);

        layout_search.findViewById(R.id.tv_search_field_h).setOnClickListener(
                this);
        layout_search.findViewById(R.id.home_city_ll_h).setOnClickListener(
                this);
        home_city_tv_h = (TextView) layout_search
                .findViewById(R.id.home_city_tv_h);
        // The search bar becomes the list's parallax header, so its city label and search taps are
        // handled through this fragment's onClick.
        listview.setParallaxHeader(layout_search);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 are not listing rows, so the data index is position − 4. The
                // guard below accepts positions 4 to size+3; for example, with 5 items position 8
                // maps to index 4, and position 9 gives 9−3 = 6 > 5 and returns.
                if (position > 3)
                    try {
                        // The list is picked by the current city, not by which list holds data.
                        // After a city switch, a tap reads the new city's list even if that list
                        // has not loaded yet; the empty check then ignores the tap.
                        if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {

                            if (!ListUtils.isEmpty(list)) {
                                if (position - 3 > list.size()) {
                                    return;
                                }

                                // A Beijing row with no detail object shows an error toast instead
                                // of opening a detail screen with a null house code.
                                if (list.get(position - 4).getHouseDetail() == null) {
                                    showToast(getString(R.string.tip_housing_data_error));
                                } else {
                                    toYMCustomEvent(context, "HouseListItemClickedForBuyHouse");
                                    Intent intent = new Intent(
                                            context,
                                            HouseInfoActivity.class);
                                    intent.putExtra(
                                            "stageId",
                                            list.get(
                                                    position - 4).getHouseDetail().getHouseCode());
                                    intent.putExtra("house_pic", list
                                            .get(position - 4).getHouseDetail().getHouseImg());

                                    startActivity(intent);
                                }

                            }

                        } else {
                            if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                                if (!ListUtils.isEmpty(list2)) {
                                    if (position - 3 > list2.size()) {
                                        return;
                                    }
                                    Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
                                    intent.putExtra("stageId", list2.get(position - 4).getHouseCode());
                                    intent.putExtra("house_pic", list2.get(position - 4).getTopImg());
                                    startActivity(intent);

                                }
                            } else {
                                if (!ListUtils.isEmpty(list3)) {
                                    if (position - 3 > list3.size()) {
                                        return;
                                    }
                                    Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
                                    intent.putExtra("stageId", list3.get(position - 4).getHouseCode());
                                    intent.putExtra("house_pic", list3.get(position - 4).getTopImg());
                                    startActivity(intent);

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        // The adapter and footer must exist before initData, because the response and failure
        // handlers call homeAdapterN and iv_license.
        initAdapter();
        initData();
    }


    /**
     * Starts the listing request for the current city and then sets the gray mode. Any code that
     * is neither Beijing nor Fuzhou is loaded as Xiamen. Callers must update
     * Constants.CITY_CODE_CURRENT before calling this.
     */
    private void initData() {
        /**
         * 二手房
         */
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            intSecondBj();
        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            intSecondFx(Constants.FZ_CODE);
        } else{
            intSecondFx(Constants.XM_CODE);
        }
        // Tells the host activity about the city only when it is a MainActivity; other hosts skip
        // this.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setCity(Constants.CITY_CODE_CURRENT);
        }
        //灰色模式
        try {
            // Gray mode is a per-city flag. Clearing it only resets the layer when this fragment
            // grayed the view earlier, which isChange tracks.
            if (Constants.CITY_IS_COLORLESS) {
                setViewGray(mView);
                isChange = true;
            } else {
                if (isChange) {
                    mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 北京-二手房
     */
    private void intSecondBj() {
        // The first argument is 1 here and 0 in intSecondFx; the other arguments are the same for
        // all cities.
        APIClient.getVIPhouseSecondScore(1, "0", 1,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        try {
                            // On failure the last good Beijing reply is re-parsed from
                            // "home_second_cache". This key has no city suffix, unlike the Fuzhou
                            // and Xiamen keys.
                            MyPerference mPerference = new MyPerference(context);
                            String json = mPerference.getString("home_second_cache", "");
                            if (!TextUtils.isEmpty(json)) {
                                initHotRoomList(json);
                            } else {
                                // With no cache, only the adapter count is set to 4 and no list is
                                // passed.
                                homeAdapterN.setCount(4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        initHotRoomList(arg2);
                    }

                    // The network success path and the cache fallback both go through this parser,
                    // so both get the same city check and license handling.
                    private void initHotRoomList(String arg2) {
                        try {
                            // The reply is dropped if the user switched away from Beijing while it
                            // was in flight, so stale Beijing rows never replace another city's
                            // list.
                            if (!Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
                                return;
                            }
                            Gson gson = new Gson();
                            HouseSecondScoreResponse response = gson.fromJson(arg2,
                                    HouseSecondScoreResponse.class);
                            if (response.isSuccess()) {
                                MyPerference mPerference = new MyPerference(context);
                                // The raw JSON is cached only after isSuccess, so a failed reply
                                // never replaces a good cache.
                                mPerference.saveString("home_second_cache", arg2);
                                list = response.getData().getList();
                                homeAdapterN.setList(list);
                                if (iv_license != null) {
                                    iv_license.setVisibility(View.VISIBLE);
                                    MyPerference myPerference = new MyPerference(context);
                                    // The licence picture comes from the "LicenseUrl" preference,
                                    // not from this reply. The footer is shown even when no URL is
                                    // stored, but no image is loaded into it then.
                                    String url = myPerference.getString("LicenseUrl", null);
                                    if (!StringUtils.isEmpty(url)) {
                                        HttpClientConfig.finalBitmap_FX(url, iv_license, Constants.BJ_CODE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 福州、厦门-二手房
     */
    private void intSecondFx(final String areaKey) {
        // areaKey is captured by the handler, so each reply is checked against the city it was
        // requested for, not the city at parse time.
        APIClient.getVIPhouseSecondScore(0, "0", 1,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        MyPerference mPerference = new MyPerference(context);
                        // Each city has its own cache key, "home_second_cache" followed by the
                        // area code, so the Fuzhou and Xiamen caches never overwrite each other.
                        String json = mPerference.getString("home_second_cache"+areaKey, "");
                        if (!TextUtils.isEmpty(json)) {
                            initHotRoomList(json);
                        } else {
                            homeAdapterN.setCount(4);
                        }

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        initHotRoomList(arg2);
                    }

                    private void initHotRoomList(String arg2) {
                        try {
                            // The reply is dropped if the current city no longer matches the
                            // requested areaKey; for example, a Fuzhou reply that arrives after a
                            // switch to Xiamen is ignored.
                            if (!Constants.CITY_CODE_CURRENT.equals(areaKey)) {
                                return;
                            }
                            Gson gson = new Gson();
                            HouseSecondScoreFXResponse response = gson.fromJson(arg2,
                                    HouseSecondScoreFXResponse.class);
                            if (response.isSuccess()) {
                                MyPerference mPerference = new MyPerference(context);
                                // CITY_CODE_CURRENT equals areaKey after the check above, so this
                                // writes to the same key that onFailure reads.
                                mPerference.saveString("home_second_cache"+Constants.CITY_CODE_CURRENT, arg2);

                                // Both cities feed the adapter through setList2. The response
                                // field is the same; only the fragment field that keeps it
                                // differs.
                                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                                    list2 = response.getData().getListHouseSecond();
                                    homeAdapterN.setList2(list2);
                                } else {
                                    list3 = response.getData().getListHouseSecond();
                                    homeAdapterN.setList2(list3);
                                }
                            }
                            // The licence footer is hidden for these cities whether or not the
                            // reply reported success.
                            if (iv_license != null) {
                                iv_license.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initAdapter() {

        // The adapter is given this fragment and the city label view.
        homeAdapterN = new HomeAdapter(this, context, home_city_tv_h);
        listview.setAdapter(homeAdapterN);

        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_layout_home_bottom, null);
        if (inflate != null) {
            iv_license = (ImageView) inflate.findViewById(R.id.iv_license);
            // The footer image click is routed to onClick under R.id.iv_license.
            iv_license.setOnClickListener(this);
        }
        listview.addFooterView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header city row and R.id.home_city_ll share one branch, and so do the search ids
            // below, so either layout's ids behave the same.
            case R.id.home_city_ll_h:

            case R.id.home_city_ll: // 切换城市
                // While the agreement flag from onActivityCreated is set, the guide dialog
                // replaces the city picker.
                if (isPower){
                    showGuideDialog();
                }else {
                    show(v);
                }
                break;
            case R.id.tv_search_field_h:
            case R.id.tv_search_field: // 搜索栏
            case R.id.image_search:
            case R.id.image_search_h:
                // Beijing sends an analytics event and opens HouseSeekActivity. Every other city
                // opens FxHouseSeekActivity with no event.
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    toYMCustomEvent(context, Constants.kMainPageOfSearchSource);
                    startActivity(new Intent(context, HouseSeekActivity.class));
                } else {
                    startActivity(new Intent(context, FxHouseSeekActivity.class));
                }
                break;
            case R.id.iv_license:
                // Wraps the stored licence URL in a one-item PhotoListBean for PhotoBJActivity,
                // with count 0 and type 1. Nothing opens if no URL is stored.
                PhotoListBean photoListBean = new PhotoListBean();
                List<PictureBean> list =new ArrayList<>();
                PictureBean picture = new PictureBean();
                MyPerference myPerference = new MyPerference(context);
                String url = myPerference.getString("LicenseUrl", null);
                if (!StringUtils.isEmpty(url)){
                    picture.setPicFullUrl(url);
                    list.add(picture);
                    photoListBean.setList(list);
                    Intent intent = new Intent(context, PhotoBJActivity.class);
                    intent.putExtra("list",photoListBean);
                    intent.putExtra("count", 0);
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }
                break;
            default:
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
        // The broker check runs first because it can change the user state before the city
        // comparison.
        broker_cityswitch();
        // The displayed label is compared with CITY_NAME_CURRENT to tell whether the city changed
        // elsewhere; if it did, the data reloads but the label is not updated here.
        if(!Constants.CITY_NAME_CURRENT.equals(home_city_tv_h.getText())){
            initData();
        }
    }

    /**
     * fragment隐藏状态改变时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, this also rewrites the label, so the next comparison sees the two
        // values match and skips the reload.
        if(!Constants.CITY_NAME_CURRENT.equals(home_city_tv_h.getText())){
            initData();
            home_city_tv_h.setText(Constants.CITY_NAME_CURRENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows a toast only for the hard keyboard states HARDKEYBOARDHIDDEN_NO and
        // HARDKEYBOARDHIDDEN_YES; other configuration changes only reach super.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(context, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(context, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the city picker below the tapped view. Users stored as "broker" get nothing, because
     * their city is handled by broker_cityswitch.
     */
    public void show(View v) {
        try {
            MyPerference mp = new MyPerference(context);
            String userResult = mp.getString("user", null);
            if (!TextUtils.isEmpty(userResult) && "broker".equals(userResult)) {
                return;
            }
            // hide() sets mPopupWindow to null, so the popup and its listeners are rebuilt each
            // time it opens after being dismissed.
            if (mPopupWindow == null) {
                View view = inflater.inflate(R.layout.menu_select_city, null);
                final ListView city_lv = (ListView) view.findViewById(R.id.city_lv);
                adapter_test = new HomeCityAdapter(context);
                city_lv.setAdapter(adapter_test);

                // Custom press feedback. ACTION_DOWN marks the touched row, and ACTION_MOVE
                // restores its colour once the finger leaves it. The listener returns false so the
                // list still gets the touches and fires item clicks.
                city_lv.setOnTouchListener(new View.OnTouchListener() {

                    private LinearLayout linearLayout;
                    private TextView textView;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int index = event.getAction();
                        switch (index) {
                            case MotionEvent.ACTION_DOWN:
                                judgeIt(event.getX(), event.getY());
                                break;
                            case MotionEvent.ACTION_MOVE:
                                judgeOnlyIt(event.getX(), event.getY());
                                break;
                        }
                        return false;
                    }

                    // Uses the row chosen by judgeIt. Touch coordinates and child bounds are both
                    // relative to the list, so they can be compared directly. When the finger
                    // moves out, the row goes back to red if it is the current city, otherwise
                    // back to normal black.
                    private void judgeOnlyIt(float x, float y) {
                        if (textView != null) {
                            if (x < linearLayout.getLeft()
                                    || x > linearLayout.getRight()
                                    || y < linearLayout.getTop()
                                    || y > linearLayout.getBottom()) {
                                if (Constants.CITY_NAME_CURRENT
                                        .equals(textView.getText())) {
                                    textView.setTextColor(getResCoclor(R.color.tab_red));
                                } else {
                                    textView.setTextColor(getResCoclor(R.color.black_100));
                                }
                            }
                        }
                    }

                    // Finds the visible row whose vertical range strictly contains y and colours
                    // its first child text black_50. A y exactly on a row edge matches no row, and
                    // the last match wins.
                    private void judgeIt(float x, float y) {
                        int count = city_lv.getChildCount();
                        for (int i = 0; i < count; i++) {

                            int top = city_lv.getChildAt(i).getTop();
                            int bottom = city_lv.getChildAt(i).getBottom();
                            if (y > top && y < bottom) {
                                linearLayout = (LinearLayout) city_lv.getChildAt(i);
                                textView = (TextView) linearLayout.getChildAt(0);
                                textView.setTextColor(getResCoclor(R.color.black_50));
                            }
                        }
                    }

                });


                city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view,
                            int position, long id) {
                        // The popup is dismissed first, so it closes even when the same city is
                        // picked again.
                        hide();
                        CityInterfaceResponse.CityInterfaceDomain item = (CityInterfaceResponse.CityInterfaceDomain) parent
                                .getAdapter().getItem(position);
                        // Sends one analytics event per known city code; other codes send none.
                        if (Constants.BJ_CODE.equals(item.getInterfaceAreaKey())) {
                            BaseActivity.toYMCustomEvent(context,
                                    "BJMainPageCityCount");
                        } else if (Constants.FZ_CODE.equals(item
                                .getInterfaceAreaKey())) {
                            BaseActivity.toYMCustomEvent(context,
                                    "FZMainPageCityCount");
                        } else if (Constants.XM_CODE
                                .equals(item
                                        .getInterfaceAreaKey())) {
                            BaseActivity.toYMCustomEvent(context,
                                    "XMMainPageCityCount");
                        }
                        // Only a different city triggers the switch. The Constants are changed
                        // before initData because initData reads CITY_CODE_CURRENT to pick the
                        // request and parser.
                        if (!Constants.CITY_CODE_CURRENT.equals(item
                                .getInterfaceAreaKey())) {
                            home_city_tv_h.setText(item.getInterfaceCityName());
                            Constants.saveCityConstant(item);
                            Constants.changeCityConstant(item);
                            initData();
                            // Scrolls back to the top, re-enables the suspension picture and posts
                            // "event_advertising" so subscribers can react to the new city.
                            listview.setSelection(0);
                            Constants.CAN_SHOW_SUSPENSION_PIC = true;
                            EventBus.getDefault().post("event_advertising");
                        }
                    }
                });
                mPopupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable is set so the popup can process outside touches; the
                // interceptor below dismisses it on ACTION_OUTSIDE.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                mPopupWindow.setTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setSplitTouchEnabled(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            hide();
                            return true;
                        }
                        return false;
                    }
                });

            }

            // The city list is reloaded from SelectCityDao each time the popup opens, so the popup
            // shows the DAO's current rows even when the popup is reused.
            if (adapter_test != null) {
                List<CityInterfaceResponse.CityInterfaceDomain> list = new SelectCityDao(
                        context).getListCitys();
                adapter_test.setList(list);
            }

            // The popup is only shown while Constants.MAINFLAG is 0; otherwise the call builds or
            // refreshes it without showing it.
            if (Constants.MAINFLAG == 0) {
                mPopupWindow.showAsDropDown(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also sets the reference to null, so the next show() builds a new popup rather than reusing a
     * dismissed one.
     */
    public void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    // 每次重新回到首页都检测是否需要切换城市
    public void broker_cityswitch() {
        // Runs on each resume. A logged-in broker whose stored "broker_city" differs from the
        // current city is passed to changeCityByAreaKey; only if that returns false is the user
        // info cleared and LookHouseEvent(2) posted.
        MyPerference mp = new MyPerference(this.context);
        IsLogin isLogin = new IsLogin(this.context);
        // brokerCity is assigned inside the condition. Because of short-circuit evaluation it is
        // only read once the login and broker checks have passed.
        String brokerCity = "";
        // 判断是否是经纪人且城市不是当前城市
        if (isLogin.isLogin()
                && mp.getString("user", "").equals("broker")
                && !TextUtils.isEmpty(brokerCity = mp.getString(
                "broker_city", ""))
                && !Constants.CITY_CODE_CURRENT.equals(brokerCity)
                && !Constants.changeCityByAreaKey(brokerCity)) {
            MyPerference.getInstance(this.context);
            MyPerference.clearUserInfo();
            EventBus.getDefault().post(
                    new LookHouseEvent(2));
        }
    }


    /**
     * 放入子Gridview的监听
     */
    public void onGridItemClicked(String value) {
        // Callback from HomeAdapter's grid. The value is matched against string resources, and
        // each entry picks a screen and analytics event by the current city. A value that matches
        // no entry, or a city code the entry does not handle, does nothing. Screens open through
        // context.startActivity, not this fragment's overridden startActivity.
        if (context.getString(R.string.home_enter_second).equals(value)) {//二手房

            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfSecondHouseCount);
                context.startActivity(new Intent(context,
                        LookHouseActivity.class).putExtra("arg_entry", 241));
            } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "FZMainPageOfSecondHouseCount");
                // For Fuzhou and Xiamen, second-hand uses arg_entry 241 with from 245, and rent
                // below uses arg_entry 241 with from 246. Only "from" separates the two there,
                // while Beijing uses arg_entry 241 and 242 instead.
                context.startActivity(new Intent(context,
                        FXLookHouseActivity.class)
                        .putExtra("arg_entry", 241).putExtra("from", 245));
            } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "XMMainPageOfSecondHouseCount");
                context.startActivity(new Intent(context,
                        FXLookHouseActivity.class)
                        .putExtra("arg_entry", 241).putExtra("from", 245));
            }
        } else if (context.getString(R.string.home_enter_new_house).equals(value)) {//新房
            // New homes open one screen for every city; only the analytics event depends on the
            // city.
            context.startActivity(new Intent(context, NewHouseActivity.class));
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "BJNewHouseCount");
            } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "FZNewHouseCount");
            } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "XMNewHouseCount");
            }
        } else if (context.getString(R.string.home_enter_rent).equals(value)) {//租房
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfRentHouseCount);
                context.startActivity(new Intent(context,
                        LookHouseActivity.class).putExtra("arg_entry", 242));
            } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "FZMainPageOfRentHouseCount");
                context.startActivity(new Intent(context,
                        FXLookHouseActivity.class)
                        .putExtra("arg_entry", 241).putExtra("from", 246));
            } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "XMMainPageOfRentHouseCount");
                context.startActivity(new Intent(context,
                        FXLookHouseActivity.class)
                        .putExtra("arg_entry", 241).putExtra("from", 246));
            }
        } else if (context.getString(R.string.home_enter_sell_consignation)
                .equals(value)) {//卖房委托
            BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfSaleDelegateHouseCount);
            // Brokers are stopped with a toast before the sell entrust screen. A missing "user"
            // value defaults to "user", which is not blocked.
            if ("broker".equals(new MyPerference(context).getString(
                    "user", "user"))) {
                Toast.makeText(
                        context,
                        context.getString(R.string.cons_look_entrust),
                        Toast.LENGTH_LONG).show();
                return;
            }
            context.startActivity(new Intent(context,
                    FX_B_SellHouseEntrustActivity.class));
        } else if (context.getString(R.string.home_enter_map).equals(value)) {//地图找房
            findHouseOnMap();
        } else if (context.getString(R.string.home_enter_calculator).equals(
                value)) {//房贷计算器
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfHouseLendCount);
            } else if (Constants.FZ_CODE
                    .equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context,
                        "FZMainPageOfHouseLendCount");
            } else if (Constants.XM_CODE
                    .equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context,
                        "XMMainPageOfHouseLendCount");
            }
            Intent intent = new Intent(context,
                    FX_HouseLoanActivity.class);
            context.startActivity(intent);
        } else if (context.getString(R.string.home_enter_store).equals(value)) {//网点查询
            findStore();
        } else if (context.getString(R.string.home_enter_rent_consignation)
                .equals(value)) {//租房委托
            BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfRentDelegateHouseCount);
            if ("broker".equals(new MyPerference(context).getString(
                    "user", "user"))) {
                Toast.makeText(
                        context,
                        context.getString(R.string.cons_look_entrust),
                        Toast.LENGTH_LONG).show();
                return;
            }
            context.startActivity(new Intent(context,
                    FX_B_BJ_RentHouseEntrustActivity.class));
        } else if (context.getString(R.string.home_enter_villa).equals(value)) {//别墅
            // Beijing has its own villa screen. Every other city uses the shared second-hand and
            // villa screen with arg_entry 242.
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                context.startActivity(new Intent(context, BJLookVillaActivity.class));
            } else {
                if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    BaseActivity.toYMCustomEvent(context, "FZMainPageVillaCount");
                } else if (Constants.XM_CODE
                        .equals(Constants.CITY_CODE_CURRENT)) {
                    BaseActivity.toYMCustomEvent(context, "XMMainPageVillaCount");
                }
                context.startActivity(new Intent(context,
                        FX_LookHouseSecAndVillActivity.class)
                        .putExtra("arg_entry", 242));
            }
        } else if (context.getString(R.string.home_enter_my_consignation).equals(value)
                || getString(R.string.home_enter_my_consignation_bj).equals(value)) {//我要委托
            // 判断是不是经纪人
            if ("broker".equals(new MyPerference(context).getString(
                    "user", "user"))) {
                Toast.makeText(
                        context,
                        context.getString(R.string.cons_look_entrust),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Fuzhou and Xiamen open the choice screen directly. Any other city, Beijing included,
            // passes the Beijing "from" marker instead.
            if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "FZMainPageEntrustCount");
                context.startActivity(new Intent(context,
                        FX_MeToEntrustChooseActivity.class));
            } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(context, "XMMainPageEntrustCount");
                context.startActivity(new Intent(context,
                        FX_MeToEntrustChooseActivity.class));
            } else {
                context.startActivity(new Intent(context,
                        FX_MeToEntrustChooseActivity.class).putExtra(
                        Constants.KEY_FROM,
                        Constants.VALUE_ME_TO_ENTRUST_FROM_BJ));
            }
        } else if (context.getString(R.string.home_enter_school)
                .equals(value)) {//学区房
            // The school district screen opens for every city; only Fuzhou and Xiamen send an
            // analytics event.
            if (Constants.FZ_CODE
                    .equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(
                        context,
                        "FZMainPageSchoolDistrictHousingCount");
            } else if (Constants.XM_CODE
                    .equals(Constants.CITY_CODE_CURRENT)) {
                BaseActivity.toYMCustomEvent(
                        context,
                        "XMMainPageSchoolDistrictHousingCount");
            }
            context.startActivity(new Intent(context,
                    FX_LookHouseSchoolActivity.class));
        }
    }


    /**
     * 地图找房
     */
    private void findHouseOnMap() {
        // Every map search launch carries arg_entry 243 and keyFlag "addNewHouse"; Fuzhou and
        // Xiamen also add from 245.
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfMapSearchHouseCount);
            context.startActivity(new Intent(context,
                    LookHouseActivity.class).putExtra("arg_entry", 243)
                    .putExtra("keyFlag", "addNewHouse"));
        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZMainPageOfMapSearchHouseCount");
            context.startActivity(new Intent(context,
                    FXLookHouseActivity.class)
                    .putExtra("arg_entry", 243).putExtra("from", 245)
                    .putExtra("keyFlag", "addNewHouse"));
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XMMainPageOfMapSearchHouseCount");
            context.startActivity(new Intent(context,
                    FXLookHouseActivity.class)
                    .putExtra("arg_entry", 243).putExtra("from", 245)
                    .putExtra("keyFlag", "addNewHouse"));
        }

    }

    /**
     * 网点查询
     */
    private void findStore() {
        // Beijing opens StoreActivity; Fuzhou and Xiamen open FxStoreActivity. Any other code
        // opens nothing.
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfShopsCount);
            context.startActivity(new Intent(context,
                    StoreActivity.class));
        } else if (Constants.FZ_CODE
                .equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZMainPageOfShopsCount");
            context.startActivity(new Intent(context,
                    FxStoreActivity.class));
        } else if (Constants.XM_CODE
                .equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XMMainPageOfShopsCount");
            context.startActivity(new Intent(context,
                    FxStoreActivity.class));
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to EasyPermission along with the current city's phone number and
        // the home fragment's analytics id.
        EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                getActivity(), Constants.CITY_PHONE_CURRENT, new int[]{Constants.YM_HOME_FREGMENT_TEL});
    }

    @Override
    public void startActivity(Intent intent) {
        // Reads the preference again on every call, so a change made after onActivityCreated takes
        // effect. mp must already be set, so this cannot be called before onActivityCreated.
        isPower = mp.getBoolean("isDisagreeAgreement",false);
        if(!isPower){
            super.startActivity(intent);
        }else {
            showGuideDialog();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same check as startActivity: while the flag is set, the guide dialog replaces the launch
        // and the request code is never used.
        isPower = mp.getBoolean("isDisagreeAgreement",false);
        if(!isPower){
            super.startActivityForResult(intent, requestCode);
        }else {
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        PermissionsGuideDialog insuranceDialog = new PermissionsGuideDialog(getActivity());
        // Set as non-cancelable, so back presses and outside taps cannot dismiss it.
        insuranceDialog.setCancelable(false);
        insuranceDialog.show();
    }

}
