/*
 * Runs the splash screen that decides which screen opens next and prepares city and server
 * settings on the way. onCreate sizes the logo, clears user info after a version change and seeds
 * default filter and city data from assets into preferences. It then takes one of three routes: a
 * fixed three-second wait, a location lookup through initLoc, or a city-switch request through
 * gotoSimplifiedPage. initLoc and the success paths of the location and city-switch callbacks end
 * in setUp, which posts to mHandler with whatever is left of a three-second minimum counted from
 * startTime. mHandler hands control to goMain once, and goMain picks the next screen from isPower
 * and the stored agreement flag.
 */
package com.galveto.maitian.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 欢迎页面,设置城市数据,适配logo图。
 * 如果是第一次进入app则给租赁、二手、常量、城市数据赋默认值
 */
public class WelcomeActivity extends BaseActivity {

    private Message m = null;
    /**
     * Set to false by the first message mHandler handles, so goMain runs once even though initLoc
     * and the location callback can each queue a message through setUp.
     */
    boolean isFirst = true;
    /**
     * Baseline for setUp's three-second minimum; it is set just before initLoc or
     * gotoSimplifiedPage runs, and on the plain delayed route it stays 0 because setUp is not
     * reached from onCreate.
     */
    public long startTime;
    public long endTime;
    /**
     * Lets MyLocationListenner act only on the first fix the location client reports; later fixes
     * are ignored.
     */
    boolean isFirstLocation = true;

    /**
     * Read from the "firstIn" preference with default false; while false, asset defaults are
     * seeded and setUp subtracts the time already spent since startTime instead of waiting a full
     * three seconds.
     */
    private boolean firstIn;

    private Context appContext;
    private MyPerference mp;
    /**
     * Defaults to true and is overwritten from "isPower2"; true skips the location route in
     * onCreate and makes goMain open the permissions guide.
     */
    private boolean isPower = true;
    private String dviceID;
    private SelectCityDao cityDao;
    private LocationClient locationClient;

    private ImageView imageView;
    public Animation LogoAnimation;
    public Animation TextAnimation;
    private Handler handler;
    /**
     * setUp uses the literal 3000 for its minimum, so this value and that literal must change
     * together.
     */
    private static final long WELCOME_DELAY_MILLIS = 3000L;

    /**
     * Any message, whatever its what value, leads to goMain the first time only; messages come
     * from onCreate's plain delay and from setUp.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFirst) {
                isFirst = false;
                goMain();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.addDestoryActivity(this, WelcomeActivity.class.getSimpleName());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏设置，隐藏窗口所有装饰

        setImageView();

        handler = new Handler();
        mp = new MyPerference(context);
        try {
            String vers = App.getVersionCode();
            String tag = mp.getString("isFirstInApp", "");
            // A missing tag or one that differs from the current version code clears user info
            // once and stores the new code; a stored "12" with current "13" clears, and the next
            // launch on "13" does not. An exception here is only printed, so startup continues.
            if (TextUtils.isEmpty(tag) || !tag.equals(vers)) {
                //第一次进入新版本，登录状态初始化
                MyPerference.clearUserInfo();
                mp.save("isFirstInApp", vers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        firstIn = MyPerference.getInstance(context).getBoolean("firstIn", false);
        isPower = mp.getBoolean("isPower2", true);
        mp.getBoolean("popUpPermissionBox", true);

        if (!firstIn) {
            // Until firstIn is true, every launch reads the six asset files, but saveDefaultData
            // writes a value only when its key is still empty, so data saved later under these
            // keys is kept.
            String systemHouseSecond = FileUtil.readAssertResource(WelcomeActivity.this, "select_second.txt");
            String systemHouseSecondFz = FileUtil.readAssertResource(WelcomeActivity.this, "select_second_fx_fz.txt");
            String systemHouseSecondXm = FileUtil.readAssertResource(WelcomeActivity.this, "select_second_fx_xm.txt");
            String systemHouseConstant = FileUtil.readAssertResource(WelcomeActivity.this, "select_constant.txt");
            String systemHouseRent = FileUtil.readAssertResource(WelcomeActivity.this, "select_rent.txt");
            String systemCity = FileUtil.readAssertResource(WelcomeActivity.this, "select_city.txt");
            saveDefaultData("system_house_rent", systemHouseRent);
            saveDefaultData("system_house_second", systemHouseSecond);
            saveDefaultData("system_house_second_fz", systemHouseSecondFz);
            saveDefaultData("system_house_second_xm", systemHouseSecondXm);
            saveDefaultData("system_house_constant", systemHouseConstant);
            saveDefaultData("system_city", systemCity);
        }
        // Three routes: isPower false starts the timer and the location flow; isPower true with
        // the agreement declined starts the timer and the city-switch request; otherwise a plain
        // three-second message goes straight to goMain.
        if (!isPower) {
            startTime = System.currentTimeMillis();
            initLoc();
        } else {
            boolean isDisagreeAgreement = mp.getBoolean("isDisagreeAgreement", false);
            if (isDisagreeAgreement) {
                startTime = System.currentTimeMillis();
                gotoSimplifiedPage();
            } else {
                mHandler.sendEmptyMessageDelayed(0, WELCOME_DELAY_MILLIS);
            }
        }
        // Runs after the chosen route has started, so on the location route initLoc's city lookups
        // happen before this call.
        toInitCityData();
    }

    private void saveDefaultData(String key, String value) {
        // A null preference helper or an empty key does nothing; a non-empty saved value always
        // wins, so only a null or empty saved value is replaced.
        if (null != mp && !TextUtils.isEmpty(key)) {
            String savedValue = mp.getString(key, null);
            if (TextUtils.isEmpty(savedValue)) {
                mp.saveString(key, value);
            }
        }
    }

    private void setImageView() {
        imageView = (ImageView) findViewById(R.id.img_welcome_logo);
        // Posting to the decor view defers sizing until after layout, when the root view width is
        // known; the logo keeps a 480 by 350 shape scaled against a 1080-wide screen.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                int imageViewSource = context.getWindow().getDecorView().getRootView().getWidth();
                // Integer math: a 1080-wide root gives 480 by 350, and a 720-wide root gives
                // 720*480/1080 = 320 and 720*350/1080 = 233, because the division truncates before
                // the float conversion.
                int width = imageViewSource * 480 / 1080;
                params.width = width;
                float viewHeight = imageViewSource * 350 / 1080;
                int height = (int) viewHeight;
                params.height = height;
                imageView.setLayoutParams(params);
            }
        });
    }

    private void toInitCityData() {
        cityDao = new SelectCityDao(getApplicationContext());
        cityDao.systemCitySwitch();//初始化城市数据
    }

    /**
     * 设置当前城市，控制逻辑
     */
    private void initLoc() {
        @SuppressWarnings("static-access")
        String workTag = new MyPerference(context).getString("user", null);
        // A stored "broker" user keeps the city from "broker_city" (BJ_CODE by default) and never
        // starts location; the constants change only when that city is not BJ_CODE.
        if (!TextUtils.isEmpty(workTag) && "broker".equals(workTag)) {//地产中介
            String cityKey = new MyPerference(context).getString("broker_city", Constants.BJ_CODE);
            if (!Constants.BJ_CODE.equals(cityKey)) {//非北京
                SelectCityDao mDao = new SelectCityDao(getApplicationContext());
                CityInterfaceResponse.CityInterfaceDomain domain = mDao.getCityByAreaKey(cityKey);
                Constants.changeCityConstant(domain);
            }
        } else {//非经纪人
            // Every other user is switched to the BJ_CODE city first, so a city is in place before
            // the location reply, which may replace it.
            SelectCityDao mDao = new SelectCityDao(getApplicationContext());
            CityInterfaceResponse.CityInterfaceDomain domain = mDao.getCityByAreaKey(Constants.BJ_CODE);
            Constants.changeCityConstant(domain);
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new MyLocationListenner());
            LocationClientOption option = new LocationClientOption();
            // bd09ll coordinates and address results are requested, since the listener reads
            // getCity, longitude and latitude from the fix.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.start();
        }
        // Called right away without waiting for the location reply, so navigation can happen after
        // the three-second minimum even if no fix arrives; a later setUp from the listener then
        // has no effect because of isFirst.
        setUp();
    }

    private void setUp() {
        if (!firstIn) {
            // Remaining wait is 3000 minus the time since startTime: started 1200 ms ago gives an
            // 1800 ms delay, started 3500 ms ago sends at once.
            long mTime = System.currentTimeMillis() - startTime;
            if (mTime >= 3000) {
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 3000 - (mTime));
            }
        } else {
            // With firstIn true the full three seconds is counted from this call, so a late
            // callback lengthens the splash.
            mHandler.sendEmptyMessageDelayed(0, WELCOME_DELAY_MILLIS);
        }
    }

    /**
     * 设置设备id
     */
    private void setDeviceId() {
        // Only a non-empty id is stored under "deviceID"; an empty one leaves the saved value
        // unchanged.
        dviceID = MyPerference.getDeviceID();
        if (!TextUtils.isEmpty(dviceID)) {
            MyPerference.getInstance(context).saveString("deviceID", dviceID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call below to bracket this screen's analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 跳转到首页
     */
    private void goMain() {
        // isPower is checked first, so the agreement flag matters only when isPower is false; each
        // branch finishes this activity so going back does not return to the splash.
        if (isPower) {
            Log.d("AAAAAAAAAAAAAAA", "启动");
            startActivity(new Intent(WelcomeActivity.this, PermissionsGuideActivity.class));
            finish();

        } else {
            boolean isDisagreeAgreement = mp.getBoolean("isDisagreeAgreement", false);
            if (isDisagreeAgreement) {
                Intent intent = new Intent(WelcomeActivity.this, WebSimplifiedActivity.class);
                intent.putExtra("url", HttpClientConfig.getSimplifiedUrl());
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("where_from_enter", 1);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Reached from onCreate when isPower is true and the agreement was declined; one reply updates
     * the current city and the server settings of several cities at once.
     */
    private void gotoSimplifiedPage() {

        // This is called with coordinates -1.0 and no area key. setUp() runs in finally, so
        // navigation continues after any reply that reaches onSuccess.
        APIClient.getCitySwitch(-1.0, -1.0, null, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int httpCode, Header[] headers, String var) {
                // Parsing errors, a null parse result or an empty data list throw inside this try
                // and are only printed.
                try {
                    Gson mGson = new Gson();
                    CityInterfaceResponse resp = mGson.fromJson(var, CityInterfaceResponse.class);
                    if (resp.isSuccess()) {//获取数据成功
                        if (null != resp.getData()) {//默认返回第一条记录
                            CityInterfaceResponse.CityInterfaceDomain dd = resp.getData().get(0);
                            // The first record becomes the current city only when its city name
                            // differs from CITY_NAME_CURRENT, so the same city is not saved again.
                            if (!Constants.CITY_NAME_CURRENT.equals(dd.getInterfaceCityName())) {
                                Constants.saveCityConstant(dd);
                                Constants.changeCityConstant(dd);
                            }
                        }
                        // Every record is scanned, not just the first, so the per-city server
                        // addresses for the BJ_CODE, FZ_CODE and XM_CODE areas are refreshed
                        // whichever city was chosen; records with other area keys are skipped.
                        for (int i = 0; i < resp.getData().size(); i++) {
                            //北京接口数据
                            if (Constants.BJ_CODE.equals(resp.getData().get(i).getInterfaceAreaKey())) {
                                // Only the VR flag, trade host and reply count are also written to
                                // preferences; the address fields are kept only in these static
                                // fields for the running process.
                                HttpClientConfig.BJ_SERVER_URL = resp.getData().get(i).getInterfaceAddress();
                                HttpClientConfig.BJ_PIC_URL = resp.getData().get(i).getImageHost();
                                HttpClientConfig.BJ_USER_URL = resp.getData().get(i).getUserCenterAddress();
                                HttpClientConfig.BJ_SERVER_TRADE_URL = resp.getData().get(i).getJiaoYiServiceHost();//租赁交易签约host
                                HttpClientConfig.BJ_CONTRACT_PDF_URL = resp.getData().get(i).getContractPdfUrl(); //合同地址
                                HttpClientConfig.BJ_SERVICE_PDF_URL = resp.getData().get(i).getServiceContractPdfUrl(); //服务合同地址
                                HttpClientConfig.IS_SHOW_VR_LOOK_BJ = resp.getData().get(i).isShowVrLook();//是否展示VR看房
                                mp.saveBoolean("mp_key_show_vr_look_bj", resp.getData().get(i).isShowVrLook());
                                new MyPerference(context).save("mp_city_trade_bj",
                                        resp.getData().get(i).getJiaoYiServiceHost());
                                new MyPerference(context).save("BrokerReplyCountBj",
                                        resp.getData().get(i).getBrokerReplyCount());

                            } else if (Constants.FZ_CODE.equals(resp.getData().get(i).getInterfaceAreaKey())) {
                                //福州接口数据
                                HttpClientConfig.FZ_SERVER_URL = resp.getData().get(i).getInterfaceAddress();
                                HttpClientConfig.FZ_PIC_URL = resp.getData().get(i).getImageHost();
                                HttpClientConfig.FZ_USER_URL = resp.getData().get(i).getUserCenterAddress();
                                HttpClientConfig.IS_SHOW_VR_LOOK_FZ = resp.getData().get(i).isShowVrLook();//是否展示VR看房
                                mp.saveBoolean("mp_key_show_vr_look_fz", resp.getData().get(i).isShowVrLook());
                                new MyPerference(context).save("BrokerReplyCountFz",
                                        resp.getData().get(i).getBrokerReplyCount()); //经济人回复量
                                new MyPerference(context).save("LicenseUrl",
                                        resp.getData().get(i).getLicenseUrl());
                                new MyPerference(context).save("PublicNumber",
                                        resp.getData().get(i).getPublicNumber()); //公众号


                            } else if (Constants.XM_CODE.equals(resp.getData().get(i).getInterfaceAreaKey())) {
                                //厦门接口数据
                                HttpClientConfig.XM_SERVER_URL = resp.getData().get(i).getInterfaceAddress();
                                HttpClientConfig.XM_PIC_URL = resp.getData().get(i).getImageHost();
                                HttpClientConfig.XM_USER_URL = resp.getData().get(i).getUserCenterAddress();
                                HttpClientConfig.IS_SHOW_VR_LOOK_XM = resp.getData().get(i).isShowVrLook();//是否展示VR看房
                                mp.saveBoolean("mp_key_show_vr_look_xm", resp.getData().get(i).isShowVrLook());
                                new MyPerference(context).save("BrokerReplyCountXm",
                                        resp.getData().get(i).getBrokerReplyCount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    setUp();
                }
            }

            @Override
            public void onFailure(int httpCode, Header[] headers, String var, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so a delayed goMain cannot open another screen after the
        // splash is gone; the location client exists only on the non-broker route, hence the null
        // check.
        mHandler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 判断登录的客户端所属的城市地区
     *
     * @param lng
     * @param lat
     * @param areaKey
     */
    private void requestServerByBroker(double lng, double lat, String areaKey) {
        // Unlike the other city-switch calls, this one sends the broker's area key.
        APIClient.getCitySwitch(lng, lat, areaKey, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int httpCode, Header[] headers, String var) {
                //解析
                try {
                    Gson mGson = new Gson();
                    CityInterfaceResponse resp = mGson.fromJson(var, CityInterfaceResponse.class);
                    if (resp.isSuccess()) {//获取数据成功
                        if (null != resp.getData()) {
                            CityInterfaceResponse.CityInterfaceDomain dd = resp.getData().get(0);//默认返回第一条记录
                            if (null != dd) {
                                @SuppressWarnings("static-access")
                                String lastLoginCity = new MyPerference(context).getString("broker_city", Constants.BJ_CODE);
                                // A first record whose area key differs from the last broker city
                                // clears user info before the new city is saved; the city is saved
                                // and applied even when the key matches.
                                if (!dd.getInterfaceAreaKey().equals(lastLoginCity)) {//如果切换了城市地区
                                    //清空登录属性
                                    @SuppressWarnings("static-access")
                                    MyPerference mp = MyPerference.getInstance(context);
                                    mp.clearUserInfo();
                                }
                                Constants.saveCityConstant(dd);
                                Constants.changeCityConstant(dd);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    setUp();
                }
            }

            @Override
            public void onFailure(int httpCode, Header[] headers, String var, Throwable throwable) {
                // Failure still moves navigation on, keeping whatever city was applied before the
                // request.
                setUp();
            }
        });
    }

    /**
     * 判断当前进程是否是主进程,根据包名与进程名是否相同判断
     *
     * @return
     */
    private boolean isMainProcess() {
        // Returns true only when some running process has this pid and a name equal to the package
        // name; code running in a separately named process gets false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 110 records that the permission box was shown, restarts the
            // three-second timer and runs the location flow, whatever the grant results are.
            case 110:
                mp.saveBoolean("popUpPermissionBox", false);
                startTime = System.currentTimeMillis();
                initLoc();
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_welcome;
    }

    /**
     * Registered only in initLoc's non-broker branch; each path through the first callback leads
     * to setUp, directly or through the request's success or failure handler.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isFirstLocation) {
                isFirstLocation = false;
                boolean tag = true;
                // Location types 167, 63 and 62 are treated like a missing fix: no request is made
                // and setUp is called directly.
                if (null == location || location.getLocType() == 167
                        || location.getLocType() == 63 || location.getLocType() == 62) {//无效坐标
                    tag = false;
                }
                if (tag) {
                    Constants.CITYLOCATION = location.getCity();
                    double llf = location.getLongitude();
                    double jwf = location.getLatitude();
                    // Coordinates are kept as strings in Constants, and the same values are sent
                    // to getCitySwitch without an area key.
                    Constants.LONGITUDE = llf + "";
                    Constants.LATITUDE = jwf + "";
                    APIClient.getCitySwitch(llf, jwf, null, new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int httpCode, Header[] headers, String var) {
                            //解析
                            try {
                                Gson mGson = new Gson();
                                CityInterfaceResponse resp = mGson.fromJson(var, CityInterfaceResponse.class);
                                if (resp.isSuccess()) {//获取数据成功
                                    if (null != resp.getData()) {
                                        CityInterfaceResponse.CityInterfaceDomain dd = resp.getData().get(0);//默认返回第一条记录
                                        // As in gotoSimplifiedPage, only the first record is used,
                                        // and only when its city name differs from
                                        // CITY_NAME_CURRENT; this path does not refresh the
                                        // per-city server addresses.
                                        if (!Constants.CITY_NAME_CURRENT.equals(dd.getInterfaceCityName())) {
                                            Constants.saveCityConstant(dd);
                                            Constants.changeCityConstant(dd);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                setUp();
                            }
                        }

                        @Override
                        public void onFailure(int httpCode, Header[] headers, String var, Throwable throwable) {
                            // On failure the city is reset to BJ_CODE, the same default initLoc
                            // applied before starting the client.
                            Constants.changeCityByAreaKey(Constants.BJ_CODE);
                            setUp();
                        }
                    });
                } else {
                    setUp();
                }
            }
        }
    }

}
