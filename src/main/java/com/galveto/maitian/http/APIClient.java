package com.galveto.maitian.http;

import android.content.Context;

import com.galveto.maitian.http.net.*;
import com.galveto.maitian.http.net.newhouse.*;
import com.galveto.maitian.util.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 接口请求
 * <p>
 * 每个接口把请求对象的字段（含 BaseRequest / FX_GRZXBaseRequest 的公共字段）或给定的参数以表单提交到当前城市
 * （或参数 AreaKey 指定城市）的接口地址，应答原样交给调用方的 handler。
 */
public class APIClient {

    /** 每页条数 */
    public static int ps = 20;
    /** 计算总页数时补足：(总数 + psAdd) / ps */
    public static int psAdd = ps - 1;

    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final Gson gson = new Gson();

    /**
     * 把请求对象的字段与键值对转成表单参数
     */
    private static RequestParams params(Object request, Object... keyValues) {
        RequestParams params = new RequestParams();
        for (Class<?> c = request == null ? null : request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isSynthetic() || params.has(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    put(params, f.getName(), f.get(Modifier.isStatic(f.getModifiers()) ? null : request));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(params, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return params;
    }

    private static void put(RequestParams params, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            params.put(key, String.valueOf(value));
        } else {
            params.put(key, gson.toJson(value));
        }
    }

    /** 参数里的城市编码（AreaKey / cityCode），没有时为空 */
    private static String cityOf(Object request, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if ("AreaKey".equals(keyValues[i]) && keyValues[i + 1] != null) {
                return String.valueOf(keyValues[i + 1]);
            }
        }
        for (Class<?> c = request == null ? null : request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String n = f.getName();
                if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class
                        && (n.equalsIgnoreCase("AreaKey") || n.equalsIgnoreCase("cityCode") || n.equalsIgnoreCase("city"))) {
                    try {
                        f.setAccessible(true);
                        Object v = f.get(request);
                        if (v != null && !"".equals(v)) {
                            return (String) v;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 发送请求：path 以 uc/ 开头的走用户中心地址，其余走城市接口地址
     */
    private static void send(Context context, String path, Object request, ResponseHandlerInterface handler, Object... keyValues) {
        String city = cityOf(request, keyValues);
        String url = path.startsWith("uc/") ? HttpClientConfig.userCenter(city) + path.substring(3)
                : HttpClientConfig.select(city) + path;
        RequestParams params = params(request, keyValues);
        client.post(context, url, params, handler);
    }

    /**
     * 经纪人登录后在请求头带上城市、经纪人编号与口令
     */
    public static void setLoginHeader(String areaKey, String brokerId, String password) {
        client.addHeader("AreaKey", areaKey);
        client.addHeader("BrokerID", brokerId);
        client.addHeader("PassWord", password);
    }

    /** 清除经纪人登录请求头 */
    public static void clearLoginHeader() {
        client.removeHeader("AreaKey");
        client.removeHeader("BrokerID");
        client.removeHeader("PassWord");
    }

    /**
     * 上报用户当前位置（不关心应答）
     */
    public static void getAddMemberCoordinate(String lng, String lat) {
        send(null, "member/coordinate", new AddMemberCoordinateRequest(lng, lat, MyPerference.getUserId()), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }
        });
    }

    public static void addAttention(String brokerId, String memberId, ResponseHandlerInterface handler) {
        send(null, "broker/attention/add", null, handler, "brokerId", brokerId, "memberId", memberId);
    }

    public static void addAttention_FX(String AreaKey, String AreaValue, String brokerId, String memberId, ResponseHandlerInterface handler) {
        send(null, "broker/attention/add", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "memberId", memberId);
    }

    public static void AddBuyHouse_FX(FX_AddBuyHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/buy/add", request, handler);
    }

    public static void AddFXRentNeed(FX_AddRentNeedRequest request, ResponseHandlerInterface handler) {
        send(null, "demand/rent/add", request, handler);
    }

    public static void AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "demand/buy/add", request, handler);
    }

    public static void AddMemberBuyHouse_FX(FX_AddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "demand/buy/add", request, handler);
    }

    public static void AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "demand/rent/add", request, handler);
    }

    public static void AddRentHouse(AddSellHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/rent/add", request, handler);
    }

    public static void AddRentHouse_FX(FX_AddRentEntrustRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/rent/add", request, handler);
    }

    public static void AddRentHouse_FX_BJ(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/rent/add", request, handler);
    }

    public static void AddSellHouse(AddSellHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/sell/add", request, handler);
    }

    public static void AddSellHouse(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/sell/add", request, handler);
    }

    public static void AddSellHouse_FX(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/sell/add", request, handler);
    }

    public static void AttentionRent(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/attention/rent", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void brokerLogin(BrokerLoginRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/login", request, handler);
    }

    public static void brokerLogin_FX(FX_BrokerLoginRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/login", request, handler);
    }

    public static void calculateInterestRate(CalculateInterestRateRequest request, ResponseHandlerInterface handler) {
        send(null, "loan/calculate", request, handler);
    }

    public static void calculateInterestRate_FX(CalculateInterestRateRequest request, ResponseHandlerInterface handler) {
        send(null, "loan/calculate", request, handler);
    }

    public static void checkBrokerCode(GetVCodeByBrokerRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/vcode/check", request, handler);
    }

    public static void checkCode(GetVCodeRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/vcode/check", request, handler);
    }

    public static void checkCode_FX(FX_GRZXFindPwdRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/vcode/check", request, handler);
    }

    public static void getAddAttentionGarden(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/attention/toggle", null, handler, "communityId", communityId);
    }

    public static void getAddAttentionGardenFX(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/attention/toggle", null, handler, "communityId", communityId);
    }

    public static void getAuthCodeImage(FX_GetAuthCodeImageRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/captcha/image", request, handler);
    }

    public static void getBiaoQian(Context context, String AreaKey, String perId, String perIdentity, ResponseHandlerInterface handler) {
        send(context, "tourist/tags", null, handler, "AreaKey", AreaKey, "perId", perId, "perIdentity", perIdentity);
    }

    public static void getBjHouseInfo(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    public static void getBrokerInfo(String brokerId, ResponseHandlerInterface handler) {
        send(null, "broker/detail", null, handler, "brokerId", brokerId);
    }

    public static void getBrokerInfo_FX(String AreaKey, String AreaValue, String brokerId, ResponseHandlerInterface handler) {
        send(null, "broker/detail", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId);
    }

    public static void getBrokers(String AreaKey, String AreaValue, String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/brokers", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "houseCode", houseCode);
    }

    public static void getChatLog(Context context, FX_GetChatLogRequest request, ResponseHandlerInterface handler) {
        send(context, "chat/log", request, handler);
    }

    public static void getCityBannerInfo(Context context, NewHouseBannerImgRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/banner", request, handler);
    }

    public static void getCitySwitch(double lng, double lat, String areaKey, ResponseHandlerInterface handler) {
        send(null, "city/switch", null, handler, "lng", lng, "lat", lat, "areaKey", areaKey);
    }

    public static void getCollection(String houseCode1, String houseCode2, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "house/second/compare", null, handler, "houseCode1", houseCode1, "houseCode2", houseCode2, "AreaValue", AreaValue);
    }

    public static void getComment(String memberId, ResponseHandlerInterface handler) {
        send(null, "member/comment/received", null, handler, "memberId", memberId);
    }

    public static void getCommentLike(CommentLikeRequest request, ResponseHandlerInterface handler) {
        send(null, "comment/like", request, handler);
    }

    public static void getComments(String brokerId, ResponseHandlerInterface handler) {
        send(null, "broker/comment/list", null, handler, "brokerId", brokerId);
    }

    public static void getCommHouse(String communityId, int page, ResponseHandlerInterface handler) {
        send(null, "community/house/second", null, handler, "communityId", communityId, "page", page);
    }

    public static void getCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, ResponseHandlerInterface handler) {
        send(null, "community/rent/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page);
    }

    public static void getCompanyStatisticFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "statistic/company", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getConsoultsConmments_FX(String brokerId, int page, int pageSize, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "broker/comment/house", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getConsultantInfo(int page, int pageSize, String region, String circle, ResponseHandlerInterface handler) {
        send(null, "broker/list", null, handler, "page", page, "pageSize", pageSize, "region", region, "circle", circle);
    }

    public static void getConsultantInfo(int page, int pageSize, String region, String circle, String lng, String lat, String memberId, ResponseHandlerInterface handler) {
        send(null, "broker/list", null, handler, "page", page, "pageSize", pageSize, "region", region, "circle", circle, "lng", lng, "lat", lat, "memberId", memberId);
    }

    public static void getConsultantInfo_FX(String AreaKey, String AreaValue, int page, int pageSize, String region, String circle, String lng, String lat, String memberId, String mainBusiness, ResponseHandlerInterface handler) {
        send(null, "broker/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "page", page, "pageSize", pageSize, "region", region, "circle", circle, "lng", lng, "lat", lat, "memberId", memberId, "mainBusiness", mainBusiness);
    }

    public static void getConsultantInfoPG(String keyword, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "broker/search", null, handler, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    public static void getConsultantInfoPG_FX(String AreaKey, String AreaValue, int page, int pageSize, String keyword, ResponseHandlerInterface handler) {
        send(null, "broker/search", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "page", page, "pageSize", pageSize, "keyword", keyword);
    }

    public static void getCustomerList(Context context, ReportCustomerListRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/customer/list", request, handler);
    }

    public static void getEleReceipt(Context context, ElectronicReceiptRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/receipt", request, handler);
    }

    public static void getEleReceiptFZ(Context context, ElectronicReceiptRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/receipt", request, handler);
    }

    public static void getEntrustHouseSearchResult(String keyword, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "entrust/community/search", null, handler, "keyword", keyword, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getFxHouseInfo(String houseCode, String AreaKey, ResponseHandlerInterface handler) {
        send(null, "house/second/detail", null, handler, "houseCode", houseCode, "AreaKey", AreaKey);
    }

    public static void getFxHouseRentRegion(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "map/rent/region", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getFxHouseSecondRegion(String AreaKey, String AreaValue, String type, ResponseHandlerInterface handler) {
        send(null, "map/second/region", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "type", type);
    }

    public static void getFxMtHotRe(String AreaKey, String AreaValue, String dictId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "hotre/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "page", page, "pageSize", pageSize);
    }

    public static void getFxMtHotReMap(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, String type, ResponseHandlerInterface handler) {
        send(null, "hotre/map", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "type", type);
    }

    public static void getFxMtHotReMapListFragement(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, String type, ResponseHandlerInterface handler) {
        send(null, "map/second/community", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "type", type);
    }

    public static void getFxRentHotReMapList(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, ResponseHandlerInterface handler) {
        send(null, "map/rent/community", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2);
    }

    public static void getFXRent(int AreaValue, String houseCode, ResponseHandlerInterface handler) {
        send(null, "rent/detail", null, handler, "AreaValue", AreaValue, "houseCode", houseCode);
    }

    public static void getFXRentNeed(String AreaKey, String memberId, ResponseHandlerInterface handler) {
        send(null, "demand/rent/get", null, handler, "AreaKey", AreaKey, "memberId", memberId);
    }

    public static void getFXRentNeed(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        send(null, "demand/rent/get", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static void getGardenDetailHistory(String communityId, int page, ResponseHandlerInterface handler) {
        send(null, "community/sales", null, handler, "communityId", communityId, "page", page);
    }

    public static void getGardenFXInfo(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/detail", null, handler, "communityId", communityId);
    }

    public static void getGardenInfo(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/detail", null, handler, "communityId", communityId);
    }

    public static void getGuiji(Context context, String AreaKey, String perId, String perIdentity, int page, ResponseHandlerInterface handler) {
        send(context, "tourist/track", null, handler, "AreaKey", AreaKey, "perId", perId, "perIdentity", perIdentity, "page", page);
    }

    public static void getHouseCommentInfo(String houseCode, String excludeBrokerId, ResponseHandlerInterface handler) {
        send(null, "house/second/comment", null, handler, "houseCode", houseCode, "excludeBrokerId", excludeBrokerId);
    }

    public static void getHouseCompareInfo(String houseCodes, ResponseHandlerInterface handler) {
        send(null, "house/second/compareinfo", null, handler, "houseCodes", houseCodes);
    }

    public static void getHouseInfo(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    public static void getHouseInfoSchool(String schoolId, ResponseHandlerInterface handler) {
        send(null, "school/detail", null, handler, "schoolId", schoolId);
    }

    public static void GetHouseRent(String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "broker/house/rent", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    public static void getHouseRentCircle(String region, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/rent/circle", null, handler, "region", region, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseRentDiff(String houseCodes, ResponseHandlerInterface handler) {
        send(null, "rent/compare", null, handler, "houseCodes", houseCodes);
    }

    public static void getHouseRentFXScore(Context context, String params, int page, int type, double lng, double lat, boolean located, String keyword, ResponseHandlerInterface handler) {
        send(context, "rent/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "keyword", keyword);
    }

    public static void getHouseRentFXScoreSearch(Context context, String params, int page, ResponseHandlerInterface handler) {
        send(context, "rent/list", null, handler, "params", params, "page", page);
    }

    public static void getHouseRentGarden(String lng1, String lat1, String lng2, String lat2, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/rent/community", null, handler, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseRentRegion(double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/rent/region", null, handler, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseRentScore(int page, ResponseHandlerInterface handler) {
        send(null, "rent/list", null, handler, "page", page);
    }

    public static void getHouseRentScore(String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "rent/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseRentSearch2(String communityId, int page, ResponseHandlerInterface handler) {
        send(null, "rent/list", null, handler, "communityId", communityId, "page", page);
    }

    public static void getHouseRentSearch3(String params, int page, ResponseHandlerInterface handler) {
        send(null, "rent/list", null, handler, "params", params, "page", page);
    }

    public static void getHouseRentSearch4(String params, int page, ResponseHandlerInterface handler) {
        send(null, "rent/similar", null, handler, "params", params, "page", page);
    }

    public static void getHouseRentSearchNews(int type, String params, int page, ResponseHandlerInterface handler) {
        send(null, "rent/list", null, handler, "type", type, "params", params, "page", page);
    }

    public static void getHouseSchoolScore(int page, ResponseHandlerInterface handler) {
        send(null, "school/list", null, handler, "page", page);
    }

    public static void getHouseSchoolScoreSearch(int page, String params, ResponseHandlerInterface handler) {
        send(null, "school/list", null, handler, "page", page, "params", params);
    }

    public static void GetHouseSecond(String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "broker/house/second", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    public static void getHouseSecond2(String params, int page, ResponseHandlerInterface handler) {
        send(null, "house/second/list", null, handler, "params", params, "page", page);
    }

    public static void getHouseSecond3(boolean isVilla, String params, int page, ResponseHandlerInterface handler) {
        send(null, "house/second/list", null, handler, "isVilla", isVilla, "params", params, "page", page);
    }

    public static void getHouseSecond4(boolean isVilla, String params, int page, ResponseHandlerInterface handler) {
        send(null, "house/second/similar", null, handler, "isVilla", isVilla, "params", params, "page", page);
    }

    public static void GetHouseSecond_FX(String AreaKey, String AreaValue, String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "broker/house/second", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    public static void getHouseSecondCircle(boolean isVilla, String region, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/second/circle", null, handler, "isVilla", isVilla, "region", region, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseSecondDiff(String houseCodes, ResponseHandlerInterface handler) {
        send(null, "house/second/diff", null, handler, "houseCodes", houseCodes);
    }

    public static void getHouseSecondFX(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/second/similar", null, handler, "houseCode", houseCode);
    }

    public static void getHouseSecondFXScore_youke(Context context, String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(context, "house/second/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseSecondFXScoreSearch(int type, String params, int page, int isVilla, int index, ResponseHandlerInterface handler) {
        send(null, "house/second/list", null, handler, "type", type, "params", params, "page", page, "isVilla", isVilla, "index", index);
    }

    public static void getHouseSecondFXScoreSearch_youke(Context context, int type, String params, int page, int isVilla, int index, ResponseHandlerInterface handler) {
        send(context, "house/second/list", null, handler, "type", type, "params", params, "page", page, "isVilla", isVilla, "index", index);
    }

    public static void getHouseSecondGarden(boolean isVilla, String lng1, String lat1, String lng2, String lat2, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/second/community", null, handler, "isVilla", isVilla, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseSecondInfo(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    public static void getHouseSecondRegion(boolean isVilla, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(null, "map/second/region", null, handler, "isVilla", isVilla, "lng", lng, "lat", lat, "located", located);
    }

    public static void getHouseSecondScore_youke(boolean isVilla, Context context, String params, int page, int type, double lng, double lat, boolean located, String look, ResponseHandlerInterface handler) {
        send(context, "house/second/list", null, handler, "isVilla", isVilla, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "look", look);
    }

    public static void getHouseSecondSearchNews(boolean isVilla, int type, String params, int page, ResponseHandlerInterface handler) {
        send(null, "house/second/list", null, handler, "isVilla", isVilla, "type", type, "params", params, "page", page);
    }

    public static void getHouseSecondSearchNews_youke(boolean isVilla, Context context, int type, String params, int page, ResponseHandlerInterface handler) {
        send(context, "house/second/list", null, handler, "isVilla", isVilla, "type", type, "params", params, "page", page);
    }

    public static void getHouseVillaFXScore_youke(Context context, String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        send(context, "house/villa/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located);
    }

    public static void getInterestRate(ResponseHandlerInterface handler) {
        send(null, "loan/rate", null, handler);
    }

    public static void getInterestRate_FX(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "loan/rate", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getIsAttention(String houseCode, ResponseHandlerInterface handler) {
        send(null, "rent/attention/state", null, handler, "houseCode", houseCode);
    }

    public static void getIsAttentionGarden(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/attention/state", null, handler, "communityId", communityId);
    }

    public static void getIsAttentionGardenFX(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/attention/state", null, handler, "communityId", communityId);
    }

    public static void getIsAttentionHouseSecond(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/attention/state", null, handler, "houseCode", houseCode);
    }

    public static void getIsAttentionHouseSecondFX(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/attention/state", null, handler, "houseCode", houseCode);
    }

    public static void getIsFavorite(String AreaKey, int AreaValue, String houseCode, String type, ResponseHandlerInterface handler) {
        send(null, "rent/favorite/state", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "houseCode", houseCode, "type", type);
    }

    public static void getListStage(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/stage/list", request, handler);
    }

    public static void GetMapCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, int pageSize, String type, ResponseHandlerInterface handler) {
        send(null, "map/second/community/houses", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page, "pageSize", pageSize, "type", type);
    }

    public static void GetMapRentCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "map/rent/community/houses", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page, "pageSize", pageSize);
    }

    public static void getMember(GetMemberRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/info", request, handler);
    }

    public static void GetMemberBuyHouse(String memberId, ResponseHandlerInterface handler) {
        send(null, "demand/buy/get", null, handler, "memberId", memberId);
    }

    public static void GetMemberBuyHouse(String memberId, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "demand/buy/get", null, handler, "memberId", memberId, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void GetMemberBuyHouse_FX(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        send(null, "demand/buy/get", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static void GetMemberRentHouse(String memberId, ResponseHandlerInterface handler) {
        send(null, "demand/rent/get", null, handler, "memberId", memberId);
    }

    public static void GetMemberRentHouse(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        send(null, "demand/rent/get", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static void getMyAttentionBrokers(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/attention/broker", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void getMyAttentionBrokers_FX(FX_GRZXAttentionConsultRequest request, ResponseHandlerInterface handler) {
        send(null, "member/attention/broker", request, handler);
    }

    public static void getMyAttentionHouse(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/attention/community", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void getMyAttentionHouse_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        send(null, "member/attention/community", request, handler);
    }

    public static void getMyAttentionHouseWithMe(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/attention/second", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void getMyAttentionHouseWithMe_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        send(null, "member/attention/second", request, handler);
    }

    public static void getMyAttentionRenthouse_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        send(null, "member/attention/rent", request, handler);
    }

    public static void getMyBuyHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/buy/mine", request, handler);
    }

    public static void getMyRentHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/rent/mine", request, handler);
    }

    public static void getMySellHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        send(null, "entrust/sell/mine", request, handler);
    }

    public static void getNewHouseMapCircle(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/map/circle", request, handler);
    }

    public static void getNewHouseMapCity(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/map/city", request, handler);
    }

    public static void getNewHouseMapInfo(Context context, NewHouseListRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/map/stages", request, handler);
    }

    public static void getNewHouseMapRegion(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/map/region", request, handler);
    }

    public static void getNewHouseSecondScore(int page, ResponseHandlerInterface handler) {
        send(null, "house/second/list", null, handler, "page", page);
    }

    public static void getRemindNums(Context context, CustomerManageListRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/customer/remind", request, handler);
    }

    public static void getRentAddAttention(String houseCode, ResponseHandlerInterface handler) {
        send(null, "rent/attention/toggle", null, handler, "houseCode", houseCode);
    }

    public static void getRentCommentLike(CommentLikeRequest request, ResponseHandlerInterface handler) {
        send(null, "comment/like", request, handler);
    }

    public static void getRentComplaintList(String houseCode, ResponseHandlerInterface handler) {
        send(null, "rent/complaint/list", null, handler, "houseCode", houseCode);
    }

    public static void getRentHouse(String AreaKey, String AreaValue, String brokerId, int page, ResponseHandlerInterface handler) {
        send(null, "broker/house/rent", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "page", page);
    }

    public static void getRentHouseCommentInfo(String houseCode, String excludeBrokerId, ResponseHandlerInterface handler) {
        send(null, "rent/comment", null, handler, "houseCode", houseCode, "excludeBrokerId", excludeBrokerId);
    }

    public static void getRentInfo(String houseCode, ResponseHandlerInterface handler) {
        send(null, "rent/detail", null, handler, "houseCode", houseCode);
    }

    public static void getRentSearchResultFx(String keyword, ResponseHandlerInterface handler) {
        send(null, "search/rent", null, handler, "keyword", keyword);
    }

    public static void getReStatistic(String AreaKey, String AreaValue, String dictId, ResponseHandlerInterface handler) {
        send(null, "hotre/statistic", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId);
    }

    public static void getSchoolCommunity(String schoolId, int page, ResponseHandlerInterface handler) {
        send(null, "school/community", null, handler, "schoolId", schoolId, "page", page);
    }

    public static void getSchoolMiddle(String schoolId, ResponseHandlerInterface handler) {
        send(null, "school/middle", null, handler, "schoolId", schoolId);
    }

    public static void getSearchConstrast(String keyword, ResponseHandlerInterface handler) {
        send(null, "search/compare", null, handler, "keyword", keyword);
    }

    public static void getSearchResult(String keyword, ResponseHandlerInterface handler) {
        send(null, "search/second", null, handler, "keyword", keyword);
    }

    public static void getSecondAddAttention(String houseCode, ResponseHandlerInterface handler) {
        send(null, "house/attention/toggle", null, handler, "houseCode", houseCode);
    }

    public static void getSecondFXAddAttention(String houseCode, String price, ResponseHandlerInterface handler) {
        send(null, "house/attention/toggle", null, handler, "houseCode", houseCode, "price", price);
    }

    public static void getSecondSearchResultFx(String keyword, int isVilla, ResponseHandlerInterface handler) {
        send(null, "search/second", null, handler, "keyword", keyword, "isVilla", isVilla);
    }

    public static void getSellHouse(String memberId, ResponseHandlerInterface handler) {
        send(null, "member/entrust/sell", null, handler, "memberId", memberId);
    }

    public static void getSettingVoice(String machineId, String memberId, ResponseHandlerInterface handler) {
        send(null, "uc/member/voice/get", null, handler, "machineId", machineId, "memberId", memberId);
    }

    public static void getSideGarden(String communityId, ResponseHandlerInterface handler) {
        send(null, "community/nearby", null, handler, "communityId", communityId);
    }

    public static void getSignDetailInfo(Context context, SignDetailInfoRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/detail", request, handler);
    }

    public static void getSignDetailInfoFZ(Context context, SignDetailInfoRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/detail", request, handler);
    }

    public static void getSignSize(Context context, SignSizeRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/count", request, handler);
    }

    public static void getSimilarHouse(String communityId, String houseCode, String AreaKey, String AreaValue, String price, int page, ResponseHandlerInterface handler) {
        send(null, "rent/similar", null, handler, "communityId", communityId, "houseCode", houseCode, "AreaKey", AreaKey, "AreaValue", AreaValue, "price", price, "page", page);
    }

    public static void getStageDetail(Context context, NHStageDetailRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/stage/detail", request, handler);
    }

    public static void getStageLayoutList(Context context, StageLayoutListRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/stage/layouts", request, handler);
    }

    public static void getStoreRegion(ResponseHandlerInterface handler) {
        send(null, "store/list", null, handler);
    }

    public static void getStoreRegionFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "store/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void getSuggestList(Context context, NHQueryAssociationRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/suggest", request, handler);
    }

    public static void getVcode(GetVCodeRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/vcode/send", request, handler);
    }

    public static void getVcodeByBroker(GetVCodeByBrokerRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/vcode/send", request, handler);
    }

    public static void getViewNodeDetail(Context context, ViewNodeDetailRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/node", request, handler);
    }

    public static void getViewNodeDetailFZ(Context context, ViewNodeDetailRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/node", request, handler);
    }

    public static void getVIPhouseSecondScore(int type, String params, int page, ResponseHandlerInterface handler) {
        send(null, "home/recommend", null, handler, "type", type, "params", params, "page", page);
    }

    public static void GetYouXiaoCity_FX(FX_GetYouXiaoCityRequest request, ResponseHandlerInterface handler) {
        send(null, "demand/count", request, handler);
    }

    public static void groupLoan(CalculateInterestRateCombinationRequest request, ResponseHandlerInterface handler) {
        send(null, "loan/combination", request, handler);
    }

    public static void groupLoan_fx(CalculateInterestRateCombinationRequest request, ResponseHandlerInterface handler) {
        send(null, "loan/combination", request, handler);
    }

    public static void homeFineHousesOrNews(String AreaValue, String type, ResponseHandlerInterface handler) {
        send(null, "home/news", null, handler, "AreaValue", AreaValue, "type", type);
    }

    public static void HouseRentToCommentSearch(String brokerId, String params, int page, ResponseHandlerInterface handler) {
        send(null, "rent/commentable", null, handler, "brokerId", brokerId, "params", params, "page", page);
    }

    public static void houseSecondQuotation(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "home/quotation", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void initEmptyVisitPage(Context context, String stageId, String AreaValue, ResponseHandlerInterface handler) {
        send(context, "newhouse/visit/init", null, handler, "stageId", stageId, "AreaValue", AreaValue);
    }

    public static void IsAccountDeactivate(String userName, ResponseHandlerInterface handler) {
        send(null, "uc/member/deactivate/state", null, handler, "userName", userName);
    }

    public static void isAttention(String brokerId, String memberId, ResponseHandlerInterface handler) {
        send(null, "broker/attention/state", null, handler, "brokerId", brokerId, "memberId", memberId);
    }

    public static void isAttention_FX(String AreaKey, String AreaValue, String brokerId, String memberId, ResponseHandlerInterface handler) {
        send(null, "broker/attention/state", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "memberId", memberId);
    }

    public static void MyCommentHouse(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/comment/second", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void MyCommentRent(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        send(null, "member/comment/rent", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static void myEmptyVisitPager(Context context, String AreaValue, int page, ResponseHandlerInterface handler) {
        send(context, "newhouse/visit/list", null, handler, "AreaValue", AreaValue, "page", page);
    }

    public static void MyVrViewedHouses(MyVrViewedHousesRequest request, ResponseHandlerInterface handler) {
        send(null, "track/vr/list", request, handler);
    }

    public static void postAuthCodeImage(FX_PostAuthCodeImageRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/captcha/check", request, handler);
    }

    public static void RebindMobile(RebindMobileRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/phone/change", request, handler);
    }

    public static void RentAddComment(AddOrUpdateCommentRequest request, ResponseHandlerInterface handler) {
        send(null, "rent/comment/add", request, handler);
    }

    public static void reportCustomer(Context context, ReportCustomerRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/customer/report", request, handler);
    }

    public static void reservationSeeInit(Context context, String AreaValue, ResponseHandlerInterface handler) {
        send(context, "newhouse/reservation/init", null, handler, "AreaValue", AreaValue);
    }

    public static void reservationSeeStage(Context context, ReservationSeeStageRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/reservation/add", request, handler);
    }

    public static void saveAppointment(Context context, SaveAppointmentRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/visit/save", request, handler);
    }

    public static void searchSignInfo(Context context, SignInfoRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/list", request, handler);
    }

    public static void SecondAddComment(AddOrUpdateCommentRequest request, ResponseHandlerInterface handler) {
        send(null, "house/second/comment/add", request, handler);
    }

    public static void SecondToCommentSearch(String brokerId, String params, int page, ResponseHandlerInterface handler) {
        send(null, "house/second/commentable", null, handler, "brokerId", brokerId, "params", params, "page", page);
    }

    public static void setBrokerUpdateKeYuanHelperNotice(FX_BrokerUpdateKeYuanHelperNoticeRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/notice/set", request, handler);
    }

    public static void setComments(CommentsRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/comment/add", request, handler);
    }

    public static void setComplaint(Context context, ComplaintRequest request, ResponseHandlerInterface handler) {
        send(context, "rent/complaint/add", request, handler);
    }

    public static void setFavorite(Context context, FavoriteRequest request, ResponseHandlerInterface handler) {
        send(context, "rent/favorite/toggle", request, handler);
    }

    public static void setReport(String brokerId, String memberId, String cause, ResponseHandlerInterface handler) {
        send(null, "broker/report", null, handler, "brokerId", brokerId, "memberId", memberId, "cause", cause);
    }

    public static void setReport_FX(String AreaKey, String AreaValue, String memberId, String brokerId, String cause, String complaintType, ResponseHandlerInterface handler) {
        send(null, "broker/report", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "brokerId", brokerId, "cause", cause, "complaintType", complaintType);
    }

    public static void setReportCommentFXHouse(ReportCommentRequest request, ResponseHandlerInterface handler) {
        send(null, "comment/report", request, handler);
    }

    public static void setReportCommentHouse(String houseCode, String memberId, String cause, String commentId, ResponseHandlerInterface handler) {
        send(null, "comment/report", null, handler, "houseCode", houseCode, "memberId", memberId, "cause", cause, "commentId", commentId);
    }

    public static void setReportHouse(String houseCode, String memberId, String cause, ResponseHandlerInterface handler) {
        send(null, "house/report", null, handler, "houseCode", houseCode, "memberId", memberId, "cause", cause);
    }

    public static void setReportHouseFX(ReportHouseRequest request, ResponseHandlerInterface handler) {
        send(null, "house/report", request, handler);
    }

    public static void setSettingVoice(SetVoiceRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/voice/set", request, handler);
    }

    public static void synShareInfo(Activity activity, ShareRequest request, ResponseHandlerInterface handler) {
        send(activity, "newhouse/share", request, handler);
    }

    public static void systemBannersNew(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "system/banners", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void systemConstant(String memberId, ResponseHandlerInterface handler) {
        send(null, "system/constant", null, handler, "memberId", memberId);
    }

    public static void systemHouseNew(String AreaKey, ResponseHandlerInterface handler) {
        send(null, "system/newhouse", null, handler, "AreaKey", AreaKey);
    }

    public static void systemHouserent(String memberId, ResponseHandlerInterface handler) {
        send(null, "system/rent", null, handler, "memberId", memberId);
    }

    public static void systemHousesecond(String memberId, ResponseHandlerInterface handler) {
        send(null, "system/second", null, handler, "memberId", memberId);
    }

    public static void systemHousesecondFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        send(null, "system/second", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static void toCancel(FX_GRZXCancelRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/deactivate", request, handler);
    }

    public static void toCommitYaoqingma(FX_GRZXYaoQingMaRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/invite", request, handler);
    }

    public static void toComplainedLog(FX_ComplainedLogRequest request, ResponseHandlerInterface handler) {
        send(null, "chat/complaint", request, handler);
    }

    public static void toFindPwd_FX(FX_ChangePwdRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/password/reset", request, handler);
    }

    public static void toFindPwdByBroker(RegisterAndUpdatePwdByBrokerRequest request, ResponseHandlerInterface handler) {
        send(null, "broker/password/reset", request, handler);
    }

    public static void toGetComment(String houseCode, String subscribeId, ResponseHandlerInterface handler) {
        send(null, "house/comment/get", null, handler, "houseCode", houseCode, "subscribeId", subscribeId);
    }

    public static void toLogin(LoginRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/login", request, handler);
    }

    public static void toLogin_code_FX(FX_LoginCodeRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/login/code", request, handler);
    }

    public static void toLogin_FX(FX_LoginRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/login", request, handler);
    }

    public static void toLoginOut(LoginOutRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/logout", request, handler);
    }

    public static void toMember(UerMemberRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/update", request, handler);
    }

    public static void toRegister_FX(FX_RegisterAndUpdatePwdRequest request, ResponseHandlerInterface handler) {
        send(null, "uc/member/register", request, handler);
    }

    public static void toTestVersion(ResponseHandlerInterface handler) {
        send(null, "system/version", null, handler);
    }

    public static void toTestVersion(BaseRequest request, ResponseHandlerInterface handler) {
        send(null, "system/version", request, handler);
    }

    public static void travelHouseBj(TravelHouseBjRequest request, ResponseHandlerInterface handler) {
        send(null, "track/vr/add", request, handler);
    }

    public static void travelHouseBj(String token, TravelHouseBjRequest request, ResponseHandlerInterface handler) {
        send(null, "track/vr/add", request, handler, "token", token);
    }

    public static void travelHouseFx(TravelHouseFxRequest request, ResponseHandlerInterface handler) {
        send(null, "track/vr/add", request, handler);
    }

    public static void travelHouseFx(String token, TravelHouseFxRequest request, ResponseHandlerInterface handler) {
        send(null, "track/vr/add", request, handler, "token", token);
    }

    public static void travelLayout(Context context, NHTravelLayoutRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/track/layout/add", request, handler);
    }

    public static void travelLayout(Context context, String token, NHTravelLayoutRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/track/layout/add", request, handler, "token", token);
    }

    public static void updateMsgState(Context context, UpdateMsgStateRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/message/read", request, handler);
    }

    public static void updateMsgStateFZ(Context context, UpdateMsgStateRequest request, ResponseHandlerInterface handler) {
        send(context, "trade/message/read", request, handler);
    }

    public static void viewedLayoutTrack(Context context, NHViewedLayoutTrackRequest request, ResponseHandlerInterface handler) {
        send(context, "newhouse/track/layout/list", request, handler);
    }
}
