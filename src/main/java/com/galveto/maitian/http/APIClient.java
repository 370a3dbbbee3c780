/*
 * Builds and posts every server request of the app through one shared AsyncHttpClient. Each public
 * method names a path and passes a request object, extra key/value pairs, or both, to send. send
 * resolves the city, picks the base address, turns the fields and pairs into form parameters
 * through params and put, adds uid and deviceId, records the full URL in lastRequest and posts.
 * List and map methods also attach a filter string that filterOf builds from filter choices saved
 * in the local databases. Some of them copy lastRequest into a look…Ip field right after sending.
 */
package com.galveto.maitian.http;

import android.app.Activity;
import android.content.Context;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.http.net.*;
import com.galveto.maitian.http.net.newhouse.*;
import com.galveto.maitian.util.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

    /** 地图找房已选的筛选条件（uid 1 记录），找房列表与地图请求带上它 */
    public static SelectConfirmDaoN confirmDao;

    /** 最近一次二手房、别墅、租房、学区房列表请求（与列表缓存一起保存，用来判断缓存是否对应同一查询） */
    public static String lookHouseIp;
    /**
     * Like lookHouseIp, each of these is written only by list methods that copy lastRequest right
     * after send returns. For example, getHouseSecondScore_youke writes lookVillaIp when isVilla
     * is true and lookHouseIp otherwise.
     */
    public static String lookVillaIp;
    public static String lookRentIp;
    public static String lookSchoolIp;

    /** 每个请求用自己的 HttpContext（共享上下文的子上下文），并发的请求不会读到彼此的连接 */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // The new child context takes writes while reads fall back to the shared parent, so
        // attributes set on the parent, such as a cookie store, stay visible to every request.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * Used by put to serialise any value that is not a string, number, boolean or character.
     */
    private static final Gson gson = new Gson();
    /**
     * URL plus parameters of the most recent send, overwritten by every call. The list methods
     * read it immediately after their own send.
     */
    private static String lastRequest;

    static {
        // A failure here leaves confirmDao null. savedFilter and savedSearch then return null, and
        // put drops the filter parameter entirely.
        try {
            confirmDao = new SelectConfirmDaoN(App.getContext());
        } catch (RuntimeException | LinkageError e) {
            // 数据库不可用时地图找房不带已选条件
            e.printStackTrace();
        }
    }

    /**
     * 把请求对象的字段与键值对转成表单参数
     */
    private static RequestParams params(Object request, Object... keyValues) {
        // Walks the class chain from the request's own class up to, but not including, Object, so
        // inherited fields are sent too. A name already present is skipped, so a subclass field
        // shadows a superclass field of the same name. Static fields are read without an instance.
        // Synthetic fields, such as an inner class's outer reference, are left out.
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
        // Pairs are read two at a time and put after the fields, so a pair replaces a field with
        // the same key. A trailing key without a value is ignored, and a null key becomes the text
        // null.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(params, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return params;
    }

    private static void put(RequestParams params, String key, Object value) {
        // Null values are dropped rather than sent empty, so an unset field or a null filter
        // simply does not appear in the form.
        if (value == null) {
            return;
        }
        // Scalars go out as plain text, for example 20 as 20 and true as true. Lists, nested
        // objects and anything else go out as JSON text built by gson.
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            params.put(key, String.valueOf(value));
        } else {
            params.put(key, gson.toJson(value));
        }
    }

    /** 参数里的城市编码（AreaKey / cityCode），没有时为空 */
    private static String cityOf(Object request, Object... keyValues) {
        // An explicit AreaKey pair wins over any field. Its value goes through String.valueOf, so
        // a number is accepted, and a pair with a null value is passed over.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if ("AreaKey".equals(keyValues[i]) && keyValues[i + 1] != null) {
                return String.valueOf(keyValues[i + 1]);
            }
        }
        // Otherwise the first non-empty, non-static String field named AreaKey, cityCode or city,
        // in any letter case, decides the city. Fields are searched from the request's own class
        // upward, so a match in a subclass beats one in its superclass.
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
        // Null when nothing matched; send hands it unchanged to HttpClientConfig.
        return null;
    }

    /**
     * 发送请求：path 以 uc/ 开头的走用户中心地址，其余走城市接口地址。没有请求对象时带上 BaseRequest 的公共字段，
     * 并都带上当前登录用户（uid）与设备号（deviceId）
     */
    private static RequestHandle send(Context context, String path, Object request, ResponseHandlerInterface handler, Object... keyValues) {
        // cityOf sees the original request, not the BaseRequest substituted below, so with a null
        // request only the pairs can choose the city. An AreaKey pair both selects the host and is
        // sent as a parameter.
        String city = cityOf(request, keyValues);
        // The uc/ prefix is stripped before it is appended; for example, uc/member/login becomes
        // member/login under the user-centre base.
        String url = path.startsWith("uc/") ? HttpClientConfig.userCenter(city) + path.substring(3)
                : HttpClientConfig.select(city) + path;
        // A null request is replaced by a new BaseRequest, so whatever fields BaseRequest declares
        // are sent with every pair-only call.
        RequestParams params = params(request == null ? new BaseRequest() : request, keyValues);
        // uid and deviceId are added only when neither the request nor the pairs supplied them, so
        // an explicit value always wins. A null from MyPerference adds nothing.
        if (!params.has("uid")) {
            put(params, "uid", MyPerference.getUserId());
        }
        if (!params.has("deviceId")) {
            put(params, "deviceId", MyPerference.getDeviceID());
        }
        // RequestParams.toString renders the parameters as a query string, so this is the full
        // request as one line.
        lastRequest = url + "?" + params;
        // context may be null; every public method without a Context parameter passes null.
        return client.post(context, url, params, handler);
    }

    /** 福州、厦门租房的筛选项（SelectConfirmFXModel 的字段） */
    private static final String[] RENT_FX = {"addressCenter", "addressRight", "moneyRentCode", "moneyIntervalRent", "houseType",
            "moreArea", "moreAreaInterval", "moreNormal", "moreTag", "moreLift", "moreTime", "moreLevel", "moreStyle"};

    /** 福州、厦门二手房、别墅的筛选项（SelectConfirmFXModel 的字段） */
    private static final String[] SECOND_FX = {"addressCenter", "addressRight", "money", "moneyInterval", "houseType",
            "moreArea", "moreAreaInterval", "moreNormal", "moreTag", "moreLift", "moreTime", "moreLevel"};
    /**
     * Villa filters use their own Villa-suffixed fields. In filterOf, moneyIntervalVilla takes the
     * S keys and moreAreaIntervalVilla takes the A keys.
     */
    private static final String[] VILLA_FX = {"addressCenterVilla", "addressRightVilla", "moneyVilla", "moneyIntervalVilla",
            "houseTypeVilla", "moreAreaVilla", "moreAreaIntervalVilla", "moreNormalVilla", "moreTagVilla", "moreTimeVilla",
            "moreLevelVilla", "moreItemVilla"};

    /** 搜索结果页（BjHFBaseActivity、FxHFBaseActivity）已选的筛选项：…Search 字段，楼龄、楼层、电梯两种模式共用一个字段 */
    private static final String[] SECOND_SEARCH = {"addressCenterSearch", "addressRightSearch", "moneySearch", "moneyIntervalSearch",
            "houseTypeSearch", "moreAreaSearch", "areaIntervalSearch", "moreNormalSearch", "moreTagSearch", "moreAge", "moreFloor"};
    /**
     * Names are read from the model exactly as given. moreItemRentSearch and moreRentTypeSearch
     * contain no Interval, so they are sent only when the stored value already contains =.
     */
    private static final String[] RENT_SEARCH = {"addressCenterRentSearch", "addressRightRentSearch", "moneyRentSearch",
            "moneyIntervalRentSearch", "houseTypeRentSearch", "moreAreaRentSearch", "areaIntervalRentSearch", "moreNormalRentSearch",
            "moreTagRentSearch", "moreItemRentSearch", "moreRentTypeSearch"};
    /**
     * moreLift has no Search suffix here, so the search result page reads the same elevator field
     * that SECOND_FX uses for the list.
     */
    private static final String[] SECOND_FX_SEARCH = {"addressCenterSearch", "addressRightSearch", "moneySearch", "moneyIntervalSearch",
            "houseTypeSearch", "moreAreaSearch", "moreAreaIntervalSearch", "moreNormalSearch", "moreTagSearch", "moreLift",
            "moreTimeSearch", "moreLevelSearch"};
    /**
     * Suffix order differs by field, for example moreTimeSearchVilla next to moreLevelVillaSearch.
     * A name must match the model field exactly, or filterOf finds no field and leaves that filter
     * out.
     */
    private static final String[] VILLA_FX_SEARCH = {"addressCenterVillaSearch", "addressRightVillaSearch", "moneyVillaSearch",
            "moneyIntervalVillaSearch", "houseTypeVillaSearch", "moreAreaVillaSearch", "moreAreaIntervalVillaSearch",
            "moreNormalVillaSearch", "moreTagVillaSearch", "moreLift", "moreTimeSearchVilla", "moreLevelVillaSearch"};
    /**
     * Uses moneySearchRentCode where SECOND_FX_SEARCH uses moneySearch, and shares
     * moneyIntervalSearch with it.
     */
    private static final String[] RENT_FX_SEARCH = {"addressCenterSearch", "addressRightSearch", "moneySearchRentCode",
            "moneyIntervalSearch", "houseTypeSearch", "moreAreaSearch", "moreAreaIntervalSearch", "moreNormalSearch", "moreTagSearch",
            "moreSearchLift", "moreTimeSearch", "moreLevelSearch", "moreSearchStyle"};

    /**
     * 地图找房已选的筛选条件，拼成 "键=值&键=值"（价格、面积区间 "低,高" 转成 SB/SE、AB/AE）
     *
     * @param suffix 二手房 ""，别墅 "Villa"（与二手房同用不带后缀的字段），租房 "Rent"
     */
    private static String savedFilter(String suffix) {
        // Reads record 1 through the DAO on every call, so a choice saved by the filter page
        // applies to the next map or list request. No record means null and no filter parameter.
        SelectConfirmModel model = confirmDao == null ? null : confirmDao.getConfirmDao(1);
        if (model == null) {
            return null;
        }
        // A fresh array on each call, so the in-place renaming below never affects later calls.
        String[] names = {"addressCenter", "addressRight", "money", "moneyInterval", "houseType", "moreArea",
                "areaInterval", "moreNormal", "moreTag", "moreLift", "moreAge", "moreFloor", "moreTime",
                "moreLevel", "moreRentType", "moreItem"};
        // For Rent every other name gets the suffix; for example, money becomes moneyRent and
        // areaInterval becomes areaIntervalRent. Villa and the empty suffix keep the base names,
        // so villa and second-hand lists read the same fields. A blanked name fails the field
        // lookup in filterOf and is skipped.
        for (int i = 0; i < names.length; i++) {
            // 租房类型 moreRentType 只属于租房，不带后缀
            if (names[i].equals("moreRentType")) {
                names[i] = "Rent".equals(suffix) ? names[i] : "";
            } else if ("Rent".equals(suffix)) {
                names[i] += suffix;
            }
        }
        return filterOf(model, names);
    }

    /**
     * 福州、厦门找房已选的筛选条件（SelectConfirmFXDao 当前城市那条记录），拼法同 savedFilter
     */
    private static String savedFilterFX(String... names) {
        // Opens a new DAO on every call and reads its single current record. With no record,
        // filterOf returns null and no filter is sent.
        return filterOf(new SelectConfirmFXDao(App.getContext()).getConfirmDao(), names);
    }

    /** 北京搜索结果页已选的筛选条件（uid 0 那条记录），拼法同 savedFilter */
    private static String savedSearch(String[] names) {
        // Same DAO as savedFilter, but through the lookup without an argument, which picks a
        // different record.
        return filterOf(confirmDao == null ? null : confirmDao.getConfirmDao(), names);
    }

    /**
     * Builds the filter in the order of names. Each value comes from a field declared directly on
     * the model's class, read by reflection, so inherited fields are never found.
     */
    private static String filterOf(Object model, String[] names) {
        if (model == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = null;
            try {
                Field f = model.getClass().getDeclaredField(name);
                f.setAccessible(true);
                // A non-String field throws ClassCastException here, which the catch below treats
                // like a missing field.
                value = (String) f.get(model);
            } catch (Exception e) {
                // 该类房源没有这一项
            }
            // Null or whitespace-only values are skipped, so an unset filter adds nothing.
            if (value == null || value.trim().length() == 0) {
                continue;
            }
            // An interval stored as low,high becomes begin and end pairs: money names use S and
            // all others use A. For example, moneyInterval 200,300 gives SB=200&SE=300, and
            // moreAreaInterval 50, gives AB=50&AE= because split drops the trailing empty part.
            if (name.contains("Interval") && !value.contains("=")) {
                String[] range = value.split(",");
                String key = name.startsWith("money") ? "S" : "A";
                value = key + "B=" + (range.length > 0 ? range[0] : "") + "&" + key + "E=" + (range.length > 1 ? range[1] : "");
            } else if (name.equals("typeSchool")) {
                // 学校类型存的是所选学校的名称
                value = "SN=" + value;
            } else if (!value.contains("=")) {
                // Any other value must already be in key=value form; a bare value is dropped.
                // Values containing = pass through unchanged, except for the comma replacement
                // below.
                continue;
            }
            // Commas become separators, so a stored a=1,b=2 is sent as a=1&b=2. Only parts after
            // the first are joined with &.
            sb.append(sb.length() == 0 ? "" : "&").append(value.replace(",", "&"));
        }
        // An empty string results when the model exists but nothing matched. put sends it as an
        // empty filter parameter, whereas a null return sends none.
        return sb.toString();
    }

    /**
     * 经纪人登录后在请求头带上城市、经纪人编号与口令
     */
    public static void setLoginHeader(String areaKey, String brokerId, String password) {
        // Stored on the shared client, so every later request from any method carries these
        // headers until clearLoginHeader runs. Calling again replaces the values.
        client.addHeader("AreaKey", areaKey);
        client.addHeader("BrokerID", brokerId);
        client.addHeader("PassWord", password);
    }

    /** 清除经纪人登录请求头 */
    public static void clearLoginHeader() {
        // Removes only these three headers; any other client header stays.
        client.removeHeader("AreaKey");
        client.removeHeader("BrokerID");
        client.removeHeader("PassWord");
    }

    /**
     * 上报用户当前位置（不关心应答）
     */
    public static RequestHandle getAddMemberCoordinate(String lng, String lat) {
        // Sends a request object with no context. The empty handler ignores both outcomes, so no
        // caller learns whether the position arrived, though the returned handle can still cancel
        // it.
        return send(null, "member/coordinate", new AddMemberCoordinateRequest(lng, lat, MyPerference.getUserId()), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }
        });
    }

    /**
     * Pairs only and no AreaKey, so the city passed to HttpClientConfig.select is null. uid is
     * still added next to memberId.
     */
    public static RequestHandle addAttention(String brokerId, String memberId, ResponseHandlerInterface handler) {
        return send(null, "broker/attention/add", null, handler, "brokerId", brokerId, "memberId", memberId);
    }

    /**
     * Same path as addAttention. The AreaKey pair also selects the city host, while AreaValue is
     * only a form field.
     */
    public static RequestHandle addAttention_FX(String AreaKey, String AreaValue, String brokerId, String memberId, ResponseHandlerInterface handler) {
        return send(null, "broker/attention/add", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "memberId", memberId);
    }

    /**
     * The request's fields, superclasses included, become the form. A String field named AreaKey,
     * cityCode or city on it chooses the host.
     */
    public static RequestHandle AddBuyHouse_FX(FX_AddBuyHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/buy/add", request, handler);
    }

    /**
     * Posts the rent-need fields; getFXRentNeed reads from the sibling path demand/rent/need.
     */
    public static RequestHandle AddFXRentNeed(FX_AddRentNeedRequest request, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/need/add", request, handler);
    }

    /**
     * Shares demand/buy/add with AddMemberBuyHouse_FX. The form is whatever fields the passed
     * class declares, so the two differ only by request type.
     */
    public static RequestHandle AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "demand/buy/add", request, handler);
    }

    /**
     * The saved demand is read back by the GetMemberBuyHouse overloads through demand/buy/get.
     */
    public static RequestHandle AddMemberBuyHouse_FX(FX_AddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "demand/buy/add", request, handler);
    }

    /**
     * Stored demand is read back through GetMemberRentHouse at demand/rent/get.
     */
    public static RequestHandle AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/add", request, handler);
    }

    /**
     * Reuses AddSellHouseRequest for a rental entrust; only the path separates it from
     * AddSellHouse.
     */
    public static RequestHandle AddRentHouse(AddSellHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/rent/add", request, handler);
    }

    /**
     * Three methods post to entrust/rent/add with different request classes; the form depends only
     * on the fields of the class passed.
     */
    public static RequestHandle AddRentHouse_FX(FX_AddRentEntrustRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/rent/add", request, handler);
    }

    public static RequestHandle AddRentHouse_FX_BJ(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/rent/add", request, handler);
    }

    /**
     * Java picks this overload or the next by the argument's static type. Both post to
     * entrust/sell/add, as does AddSellHouse_FX with the same class as the next one.
     */
    public static RequestHandle AddSellHouse(AddSellHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/sell/add", request, handler);
    }

    public static RequestHandle AddSellHouse(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/sell/add", request, handler);
    }

    public static RequestHandle AddSellHouse_FX(FX_AddSellHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/sell/add", request, handler);
    }

    /**
     * page and pageSize are ints sent as text; for example, page 2 with ps sends page=2 and
     * pageSize=20.
     */
    public static RequestHandle AttentionRent(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/attention/rent", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    /**
     * Logging in does not touch the headers; setLoginHeader must be called separately before later
     * requests carry broker credentials.
     */
    public static RequestHandle brokerLogin(BrokerLoginRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/login", request, handler);
    }

    /**
     * Same path as brokerLogin. A city field on the FX request decides the host.
     */
    public static RequestHandle brokerLogin_FX(FX_BrokerLoginRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/login", request, handler);
    }

    /**
     * calculateInterestRate and calculateInterestRate_FX post identical forms for the same
     * argument.
     */
    public static RequestHandle calculateInterestRate(CalculateInterestRateRequest request, ResponseHandlerInterface handler) {
        return send(null, "loan/calculate", request, handler);
    }

    public static RequestHandle calculateInterestRate_FX(CalculateInterestRateRequest request, ResponseHandlerInterface handler) {
        return send(null, "loan/calculate", request, handler);
    }

    /**
     * Broker codes are checked on the city host. checkCode goes to the user centre because of its
     * uc/ prefix.
     */
    public static RequestHandle checkBrokerCode(GetVCodeByBrokerRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/vcode/check", request, handler);
    }

    /**
     * The uc/ prefix sends this to HttpClientConfig.userCenter(city) as vcode/check.
     */
    public static RequestHandle checkCode(GetVCodeRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/vcode/check", request, handler);
    }

    /**
     * Same user-centre path as checkCode with a different request class, whose own fields make up
     * the form.
     */
    public static RequestHandle checkCode_FX(FX_GRZXFindPwdRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/vcode/check", request, handler);
    }

    /**
     * The resulting state is read by getIsAttentionGarden at community/attention/state.
     */
    public static RequestHandle getAddAttentionGarden(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/attention/toggle", null, handler, "communityId", communityId);
    }

    /**
     * Posts exactly what getAddAttentionGarden posts.
     */
    public static RequestHandle getAddAttentionGardenFX(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/attention/toggle", null, handler, "communityId", communityId);
    }

    /**
     * User-centre path. The handler receives the response unchanged, whatever its content type.
     */
    public static RequestHandle getAuthCodeImage(FX_GetAuthCodeImageRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/captcha/image", request, handler);
    }

    /**
     * Takes a Context and passes it to the client with the request. AreaKey both picks the host
     * and is sent.
     */
    public static RequestHandle getBiaoQian(Context context, String AreaKey, String perId, String perIdentity, ResponseHandlerInterface handler) {
        return send(context, "tourist/tags", null, handler, "AreaKey", AreaKey, "perId", perId, "perIdentity", perIdentity);
    }

    /**
     * Unlike getFxHouseInfo on the same path, no AreaKey is given, so the city handed to
     * HttpClientConfig.select is null.
     */
    public static RequestHandle getBjHouseInfo(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    public static RequestHandle getBrokerInfo(String brokerId, ResponseHandlerInterface handler) {
        return send(null, "broker/detail", null, handler, "brokerId", brokerId);
    }

    /**
     * AreaKey picks the host. AreaValue and brokerId are only form fields.
     */
    public static RequestHandle getBrokerInfo_FX(String AreaKey, String AreaValue, String brokerId, ResponseHandlerInterface handler) {
        return send(null, "broker/detail", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId);
    }

    public static RequestHandle getBrokers(String AreaKey, String AreaValue, String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/brokers", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "houseCode", houseCode);
    }

    /**
     * Fields of FX_GetChatLogRequest form the request, and the Context goes along to the client.
     */
    public static RequestHandle getChatLog(Context context, FX_GetChatLogRequest request, ResponseHandlerInterface handler) {
        return send(context, "chat/log", request, handler);
    }

    public static RequestHandle getCityBannerInfo(Context context, NewHouseBannerImgRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/banner", request, handler);
    }

    /**
     * cityOf matches only the exact key AreaKey, so the lowercase areaKey pair here is sent as a
     * field but does not choose the host. lng and lat are doubles sent as decimal text.
     */
    public static RequestHandle getCitySwitch(double lng, double lat, String areaKey, ResponseHandlerInterface handler) {
        return send(null, "city/switch", null, handler, "lng", lng, "lat", lat, "areaKey", areaKey);
    }

    /**
     * Takes exactly two house codes, while getHouseRentDiff posts one houseCodes string to
     * rent/compare.
     */
    public static RequestHandle getCollection(String houseCode1, String houseCode2, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "rent/compare/fx", null, handler, "houseCode1", houseCode1, "houseCode2", houseCode2, "AreaValue", AreaValue);
    }

    public static RequestHandle getComment(String memberId, ResponseHandlerInterface handler) {
        return send(null, "member/comment/received", null, handler, "memberId", memberId);
    }

    /**
     * Shares comment/like with getRentCommentLike; both send a CommentLikeRequest.
     */
    public static RequestHandle getCommentLike(CommentLikeRequest request, ResponseHandlerInterface handler) {
        return send(null, "comment/like", request, handler);
    }

    public static RequestHandle getComments(String brokerId, ResponseHandlerInterface handler) {
        return send(null, "broker/comment/list", null, handler, "brokerId", brokerId);
    }

    /**
     * Same path and pairs as getHouseSecond2.
     */
    public static RequestHandle getCommHouse(String communityId, int page, ResponseHandlerInterface handler) {
        return send(null, "community/house/list", null, handler, "communityId", communityId, "page", page);
    }

    /**
     * Despite its name, posts to community/rent/list; page goes out as text.
     */
    public static RequestHandle getCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, ResponseHandlerInterface handler) {
        return send(null, "community/rent/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page);
    }

    public static RequestHandle getCompanyStatisticFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "statistic/company", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * pageSize is supplied by the caller rather than taken from ps.
     */
    public static RequestHandle getConsoultsConmments_FX(String brokerId, int page, int pageSize, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "broker/comment/house", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * Overloads on broker/list. This one sends no coordinates, and the next adds lng, lat and
     * memberId. A null region or circle is dropped from the form.
     */
    public static RequestHandle getConsultantInfo(int page, int pageSize, String region, String circle, ResponseHandlerInterface handler) {
        return send(null, "broker/list", null, handler, "page", page, "pageSize", pageSize, "region", region, "circle", circle);
    }

    public static RequestHandle getConsultantInfo(int page, int pageSize, String region, String circle, String lng, String lat, String memberId, ResponseHandlerInterface handler) {
        return send(null, "broker/list", null, handler, "page", page, "pageSize", pageSize, "region", region, "circle", circle, "lng", lng, "lat", lat, "memberId", memberId);
    }

    /**
     * Adds mainBusiness and the city pair to the broker/list parameters; a null mainBusiness is
     * left out.
     */
    public static RequestHandle getConsultantInfo_FX(String AreaKey, String AreaValue, int page, int pageSize, String region, String circle, String lng, String lat, String memberId, String mainBusiness, ResponseHandlerInterface handler) {
        return send(null, "broker/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "page", page, "pageSize", pageSize, "region", region, "circle", circle, "lng", lng, "lat", lat, "memberId", memberId, "mainBusiness", mainBusiness);
    }

    /**
     * Search by keyword. A null keyword is dropped, leaving only page and pageSize.
     */
    public static RequestHandle getConsultantInfoPG(String keyword, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "broker/search", null, handler, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    public static RequestHandle getConsultantInfoPG_FX(String AreaKey, String AreaValue, int page, int pageSize, String keyword, ResponseHandlerInterface handler) {
        return send(null, "broker/search", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "page", page, "pageSize", pageSize, "keyword", keyword);
    }

    /**
     * Fields of ReportCustomerListRequest form the request; a city field on it picks the host.
     */
    public static RequestHandle getCustomerList(Context context, ReportCustomerListRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/customer/list", request, handler);
    }

    /**
     * getEleReceipt and getEleReceiptFZ post identical requests for the same arguments.
     */
    public static RequestHandle getEleReceipt(Context context, ElectronicReceiptRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/receipt", request, handler);
    }

    public static RequestHandle getEleReceiptFZ(Context context, ElectronicReceiptRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/receipt", request, handler);
    }

    /**
     * AreaKey decides the host for this community search; keyword and AreaValue are form fields.
     */
    public static RequestHandle getEntrustHouseSearchResult(String keyword, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "entrust/community/search", null, handler, "keyword", keyword, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * Same path as getHouseInfo, plus AreaKey to choose the city host.
     */
    public static RequestHandle getFxHouseInfo(String houseCode, String AreaKey, ResponseHandlerInterface handler) {
        return send(null, "house/second/detail", null, handler, "houseCode", houseCode, "AreaKey", AreaKey);
    }

    /**
     * Adds the current city's rent filter from SelectConfirmFXDao; with no saved record the filter
     * parameter is omitted.
     */
    public static RequestHandle getFxHouseRentRegion(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "map/rent/region", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "filter", savedFilterFX(RENT_FX));
    }

    /**
     * Unlike the rent region call above, no filter is attached; type goes out as text.
     */
    public static RequestHandle getFxHouseSecondRegion(String AreaKey, String AreaValue, String type, ResponseHandlerInterface handler) {
        return send(null, "map/second/region", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "type", type);
    }

    public static RequestHandle getFxMtHotRe(String AreaKey, String AreaValue, String dictId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "hotre/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "page", page, "pageSize", pageSize);
    }

    /**
     * Two corner points, lng1/lat1 and lng2/lat2, bound the map area; all are passed as
     * caller-supplied strings.
     */
    public static RequestHandle getFxMtHotReMap(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, String type, ResponseHandlerInterface handler) {
        return send(null, "hotre/map", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "type", type);
    }

    /**
     * Sends the same pairs as getFxMtHotReMap but to map/second/community.
     */
    public static RequestHandle getFxMtHotReMapListFragement(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, String type, ResponseHandlerInterface handler) {
        return send(null, "map/second/community", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "type", type);
    }

    /**
     * Like getFxMtHotReMapListFragement for rentals, with the saved RENT_FX filter appended.
     */
    public static RequestHandle getFxRentHotReMapList(String AreaKey, String AreaValue, String dictId, String lng1, String lat1, String lng2, String lat2, ResponseHandlerInterface handler) {
        return send(null, "map/rent/community", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "filter", savedFilterFX(RENT_FX));
    }

    /**
     * AreaValue is an int here, sent as decimal text. With no AreaKey the city is null.
     */
    public static RequestHandle getFXRent(int AreaValue, String houseCode, ResponseHandlerInterface handler) {
        return send(null, "rent/detail", null, handler, "AreaValue", AreaValue, "houseCode", houseCode);
    }

    /**
     * Overloads on demand/rent/need. This one lets send add deviceId from MyPerference.
     */
    public static RequestHandle getFXRentNeed(String AreaKey, String memberId, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/need", null, handler, "AreaKey", AreaKey, "memberId", memberId);
    }

    /**
     * An explicit deviceId pair, even an empty one, stops send from adding the stored device id.
     * Only a null value lets it fall back.
     */
    public static RequestHandle getFXRentNeed(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/need", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static RequestHandle getGardenDetailHistory(String communityId, int page, ResponseHandlerInterface handler) {
        return send(null, "community/sales", null, handler, "communityId", communityId, "page", page);
    }

    /**
     * getGardenFXInfo and getGardenInfo post identical requests.
     */
    public static RequestHandle getGardenFXInfo(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/detail", null, handler, "communityId", communityId);
    }

    public static RequestHandle getGardenInfo(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/detail", null, handler, "communityId", communityId);
    }

    /**
     * Tracks are paged: page goes out as text next to the person id and identity.
     */
    public static RequestHandle getGuiji(Context context, String AreaKey, String perId, String perIdentity, int page, ResponseHandlerInterface handler) {
        return send(context, "tourist/track", null, handler, "AreaKey", AreaKey, "perId", perId, "perIdentity", perIdentity, "page", page);
    }

    /**
     * excludeBrokerId is dropped when null, so the request then carries only houseCode.
     */
    public static RequestHandle getHouseCommentInfo(String houseCode, String excludeBrokerId, ResponseHandlerInterface handler) {
        return send(null, "house/second/comment", null, handler, "houseCode", houseCode, "excludeBrokerId", excludeBrokerId);
    }

    /**
     * houseCodes is a single string; any joining of several codes is up to the caller.
     */
    public static RequestHandle getHouseCompareInfo(String houseCodes, ResponseHandlerInterface handler) {
        return send(null, "house/second/compareinfo", null, handler, "houseCodes", houseCodes);
    }

    public static RequestHandle getHouseInfo(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    public static RequestHandle getHouseInfoSchool(String schoolId, ResponseHandlerInterface handler) {
        return send(null, "school/detail", null, handler, "schoolId", schoolId);
    }

    /**
     * Caller-supplied pageSize, no city pair.
     */
    public static RequestHandle GetHouseRent(String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "broker/house/rent", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    /**
     * Rent filter from map record 1; located is sent as true or false text.
     */
    public static RequestHandle getHouseRentCircle(String region, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/rent/circle", null, handler, "region", region, "lng", lng, "lat", lat, "located", located, "filter", savedFilter("Rent"));
    }

    /**
     * One houseCodes string, compared on rent/compare.
     */
    public static RequestHandle getHouseRentDiff(String houseCodes, ResponseHandlerInterface handler) {
        return send(null, "rent/compare", null, handler, "houseCodes", houseCodes);
    }

    /**
     * Snapshots lastRequest into lookRentIp immediately after send, pairing any cached rent list
     * with this exact query. A null keyword is dropped.
     */
    public static RequestHandle getHouseRentFXScore(Context context, String params, int page, int type, double lng, double lat, boolean located, String keyword, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(context, "rent/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "keyword", keyword, "filter", savedFilterFX(RENT_FX));
        lookRentIp = lastRequest;
        return requestHandle;
    }

    /**
     * The search variant reads the …Search fields through RENT_FX_SEARCH and takes no snapshot.
     */
    public static RequestHandle getHouseRentFXScoreSearch(Context context, String params, int page, ResponseHandlerInterface handler) {
        return send(context, "rent/list", null, handler, "params", params, "page", page, "filter", savedFilterFX(RENT_FX_SEARCH));
    }

    /**
     * Map area bounded by two corner points, with the device position and the Rent filter from map
     * record 1.
     */
    public static RequestHandle getHouseRentGarden(String lng1, String lat1, String lng2, String lat2, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/rent/community", null, handler, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "lng", lng, "lat", lat, "located", located, "filter", savedFilter("Rent"));
    }

    public static RequestHandle getHouseRentRegion(double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/rent/region", null, handler, "lng", lng, "lat", lat, "located", located, "filter", savedFilter("Rent"));
    }

    /**
     * Only page and the Rent filter are sent. lookRentIp is overwritten just as in the richer
     * overload below.
     */
    public static RequestHandle getHouseRentScore(int page, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(null, "rent/list", null, handler, "page", page, "filter", savedFilter("Rent"));
        lookRentIp = lastRequest;
        return requestHandle;
    }

    /**
     * Adds params, type and position to the Rent-filtered list and records the query in
     * lookRentIp.
     */
    public static RequestHandle getHouseRentScore(String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(null, "rent/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "filter", savedFilter("Rent"));
        lookRentIp = lastRequest;
        return requestHandle;
    }

    /**
     * Lists one community's rentals without a filter or snapshot.
     */
    public static RequestHandle getHouseRentSearch2(String communityId, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/list", null, handler, "communityId", communityId, "page", page);
    }

    public static RequestHandle getHouseRentSearch3(String params, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/list", null, handler, "params", params, "page", page);
    }

    /**
     * Same pairs as getHouseRentSearch3, but posted to rent/similar.
     */
    public static RequestHandle getHouseRentSearch4(String params, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/similar", null, handler, "params", params, "page", page);
    }

    /**
     * Search result list with the RENT_SEARCH filter from the search record. Position comes from
     * Constants rather than parameters.
     */
    public static RequestHandle getHouseRentSearchNews(int type, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/list", null, handler, "type", type, "params", params, "page", page, "lng", Constants.LONGITUDE, "lat", Constants.LATITUDE, "filter", savedSearch(RENT_SEARCH));
    }

    /**
     * The school filter reads addressCenterSchool and typeSchool from the school record. A
     * typeSchool value X is sent as SN=X, and addressCenterSchool only when it already holds
     * key=value. The query is kept in lookSchoolIp.
     */
    public static RequestHandle getHouseSchoolScore(int page, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(null, "school/list", null, handler, "page", page,
                "filter", filterOf(new SelectConfirmFXDao(App.getContext()).getSchoolConfirmDao(), new String[]{"addressCenterSchool", "typeSchool"}));
        lookSchoolIp = lastRequest;
        return requestHandle;
    }

    /**
     * Plain school search: caller params and page, with no saved filter or snapshot.
     */
    public static RequestHandle getHouseSchoolScoreSearch(int page, String params, ResponseHandlerInterface handler) {
        return send(null, "school/list", null, handler, "page", page, "params", params);
    }

    /**
     * Same path as GetHouseSecond_FX, without the city pair.
     */
    public static RequestHandle GetHouseSecond(String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "broker/house/second", null, handler, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    public static RequestHandle getHouseSecond2(String communityId, int page, ResponseHandlerInterface handler) {
        return send(null, "community/house/list", null, handler, "communityId", communityId, "page", page);
    }

    /**
     * isVilla is a boolean sent as true or false text. Same pairs as getHouseSecond4, which posts
     * to the similar path instead.
     */
    public static RequestHandle getHouseSecond3(boolean isVilla, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/list", null, handler, "isVilla", isVilla, "params", params, "page", page);
    }

    public static RequestHandle getHouseSecond4(boolean isVilla, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/similar", null, handler, "isVilla", isVilla, "params", params, "page", page);
    }

    public static RequestHandle GetHouseSecond_FX(String AreaKey, String AreaValue, String brokerId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "broker/house/second", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "page", page, "pageSize", pageSize);
    }

    /**
     * The filter suffix follows isVilla; both Villa and the empty suffix read the base field
     * names.
     */
    public static RequestHandle getHouseSecondCircle(boolean isVilla, String region, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/second/circle", null, handler, "isVilla", isVilla, "region", region, "lng", lng, "lat", lat, "located", located, "filter", savedFilter(isVilla ? "Villa" : ""));
    }

    public static RequestHandle getHouseSecondDiff(String houseCodes, ResponseHandlerInterface handler) {
        return send(null, "house/second/diff", null, handler, "houseCodes", houseCodes);
    }

    /**
     * Paged list of similar homes for one houseCode.
     */
    public static RequestHandle getHouseSecondFX(String houseCode, int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/similar/more", null, handler, "houseCode", houseCode, "page", page);
    }

    /**
     * Uses the current city's SECOND_FX filter and stores the query in lookHouseIp for the list
     * cache.
     */
    public static RequestHandle getHouseSecondFXScore_youke(Context context, String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(context, "house/second/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "filter", savedFilterFX(SECOND_FX));
        lookHouseIp = lastRequest;
        return requestHandle;
    }

    /**
     * index 1 selects the villa search fields, and any other index the second-hand ones. isVilla
     * is an int here, sent as 1 or 0 text rather than true or false.
     */
    public static RequestHandle getHouseSecondFXScoreSearch(int type, String params, int page, int isVilla, int index, ResponseHandlerInterface handler) {
        return send(null, "house/second/list", null, handler, "type", type, "params", params, "page", page, "isVilla", isVilla, "index", index,
                "filter", savedFilterFX(index == 1 ? VILLA_FX_SEARCH : SECOND_FX_SEARCH));
    }

    /**
     * Same form as getHouseSecondFXScoreSearch, plus a Context for the client.
     */
    public static RequestHandle getHouseSecondFXScoreSearch_youke(Context context, int type, String params, int page, int isVilla, int index, ResponseHandlerInterface handler) {
        return send(context, "house/second/list", null, handler, "type", type, "params", params, "page", page, "isVilla", isVilla, "index", index,
                "filter", savedFilterFX(index == 1 ? VILLA_FX_SEARCH : SECOND_FX_SEARCH));
    }

    /**
     * Map area query with the saved map filter chosen by isVilla.
     */
    public static RequestHandle getHouseSecondGarden(boolean isVilla, String lng1, String lat1, String lng2, String lat2, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/second/community", null, handler, "isVilla", isVilla, "lng1", lng1, "lat1", lat1, "lng2", lng2, "lat2", lat2, "lng", lng, "lat", lat, "located", located, "filter", savedFilter(isVilla ? "Villa" : ""));
    }

    public static RequestHandle getHouseSecondInfo(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/second/detail", null, handler, "houseCode", houseCode);
    }

    /**
     * Region level of the map, filtered by map record 1 with the suffix chosen by isVilla.
     */
    public static RequestHandle getHouseSecondRegion(boolean isVilla, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        return send(null, "map/second/region", null, handler, "isVilla", isVilla, "lng", lng, "lat", lat, "located", located, "filter", savedFilter(isVilla ? "Villa" : ""));
    }

    /**
     * Writes the snapshot to lookVillaIp or lookHouseIp depending on isVilla. A null look is
     * dropped from the form.
     */
    public static RequestHandle getHouseSecondScore_youke(boolean isVilla, Context context, String params, int page, int type, double lng, double lat, boolean located, String look, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(context, "house/second/list", null, handler, "isVilla", isVilla, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "look", look, "filter", savedFilter(isVilla ? "Villa" : ""));
        if (isVilla) {
            lookVillaIp = lastRequest;
        } else {
            lookHouseIp = lastRequest;
        }
        return requestHandle;
    }

    /**
     * Search results use SECOND_SEARCH for both villas and second-hand homes; isVilla only goes
     * out as a field.
     */
    public static RequestHandle getHouseSecondSearchNews(boolean isVilla, int type, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/list", null, handler, "isVilla", isVilla, "type", type, "params", params, "page", page, "lng", Constants.LONGITUDE, "lat", Constants.LATITUDE, "filter", savedSearch(SECOND_SEARCH));
    }

    /**
     * Same form as getHouseSecondSearchNews, with a Context for the client.
     */
    public static RequestHandle getHouseSecondSearchNews_youke(boolean isVilla, Context context, int type, String params, int page, ResponseHandlerInterface handler) {
        return send(context, "house/second/list", null, handler, "isVilla", isVilla, "type", type, "params", params, "page", page,
                "lng", Constants.LONGITUDE, "lat", Constants.LATITUDE, "filter", savedSearch(SECOND_SEARCH));
    }

    /**
     * Villa list with the current city's VILLA_FX filter; the query is stored in lookVillaIp.
     */
    public static RequestHandle getHouseVillaFXScore_youke(Context context, String params, int page, int type, double lng, double lat, boolean located, ResponseHandlerInterface handler) {
        RequestHandle requestHandle = send(context, "house/villa/list", null, handler, "params", params, "page", page, "type", type, "lng", lng, "lat", lat, "located", located, "filter", savedFilterFX(VILLA_FX));
        lookVillaIp = lastRequest;
        return requestHandle;
    }

    /**
     * No pairs at all: the form holds only BaseRequest's fields plus uid and deviceId.
     */
    public static RequestHandle getInterestRate(ResponseHandlerInterface handler) {
        return send(null, "loan/rate", null, handler);
    }

    /**
     * Same path as getInterestRate, with the city pair choosing the host.
     */
    public static RequestHandle getInterestRate_FX(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "loan/rate", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static RequestHandle getIsAttention(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "rent/attention/state", null, handler, "houseCode", houseCode);
    }

    /**
     * getIsAttentionGarden and getIsAttentionGardenFX post identical requests.
     */
    public static RequestHandle getIsAttentionGarden(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/attention/state", null, handler, "communityId", communityId);
    }

    public static RequestHandle getIsAttentionGardenFX(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/attention/state", null, handler, "communityId", communityId);
    }

    /**
     * getIsAttentionHouseSecond and its FX twin post identical requests.
     */
    public static RequestHandle getIsAttentionHouseSecond(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/attention/state", null, handler, "houseCode", houseCode);
    }

    public static RequestHandle getIsAttentionHouseSecondFX(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/attention/state", null, handler, "houseCode", houseCode);
    }

    /**
     * AreaValue is an int sent as text; AreaKey picks the host.
     */
    public static RequestHandle getIsFavorite(String AreaKey, int AreaValue, String houseCode, String type, ResponseHandlerInterface handler) {
        return send(null, "rent/favorite/state", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "houseCode", houseCode, "type", type);
    }

    public static RequestHandle getListStage(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/stage/list", request, handler);
    }

    /**
     * Houses of one community on the map, paged with a caller pageSize; type goes out as text.
     */
    public static RequestHandle GetMapCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, int pageSize, String type, ResponseHandlerInterface handler) {
        return send(null, "map/second/community/houses", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page, "pageSize", pageSize, "type", type);
    }

    public static RequestHandle GetMapRentCommunityDetail(String AreaKey, String AreaValue, String communityId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "map/rent/community/houses", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "communityId", communityId, "page", page, "pageSize", pageSize);
    }

    /**
     * User-centre path, so the request goes to HttpClientConfig.userCenter with member/info.
     */
    public static RequestHandle getMember(GetMemberRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/info", request, handler);
    }

    /**
     * Overloads on demand/buy/get. Only the next two add a city pair, and only
     * GetMemberBuyHouse_FX sends its own deviceId.
     */
    public static RequestHandle GetMemberBuyHouse(String memberId, ResponseHandlerInterface handler) {
        return send(null, "demand/buy/get", null, handler, "memberId", memberId);
    }

    public static RequestHandle GetMemberBuyHouse(String memberId, String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "demand/buy/get", null, handler, "memberId", memberId, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * The explicit deviceId pair replaces the stored device id unless it is null.
     */
    public static RequestHandle GetMemberBuyHouse_FX(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        return send(null, "demand/buy/get", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static RequestHandle GetMemberRentHouse(String memberId, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/get", null, handler, "memberId", memberId);
    }

    /**
     * Like GetMemberBuyHouse_FX for rent demand; a caller deviceId takes precedence over the
     * stored one.
     */
    public static RequestHandle GetMemberRentHouse(String AreaKey, String AreaValue, String memberId, String deviceId, ResponseHandlerInterface handler) {
        return send(null, "demand/rent/get", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "deviceId", deviceId);
    }

    public static RequestHandle getMyAttentionBrokers(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/attention/broker", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    /**
     * The request object supplies paging and ids, and a city field on it picks the host.
     */
    public static RequestHandle getMyAttentionBrokers_FX(FX_GRZXAttentionConsultRequest request, ResponseHandlerInterface handler) {
        return send(null, "member/attention/broker", request, handler);
    }

    public static RequestHandle getMyAttentionHouse(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/attention/community", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    /**
     * FX_GRZXXiaoQuRequest serves this and the next two attention lists; only the path differs.
     */
    public static RequestHandle getMyAttentionHouse_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        return send(null, "member/attention/community", request, handler);
    }

    public static RequestHandle getMyAttentionHouseWithMe(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/attention/second", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static RequestHandle getMyAttentionHouseWithMe_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        return send(null, "member/attention/second", request, handler);
    }

    public static RequestHandle getMyAttentionRenthouse_FX(FX_GRZXXiaoQuRequest request, ResponseHandlerInterface handler) {
        return send(null, "member/attention/rent", request, handler);
    }

    /**
     * One request class serves the buy, rent and sell entrust lists; the path alone selects which.
     */
    public static RequestHandle getMyBuyHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/buy/mine", request, handler);
    }

    public static RequestHandle getMyRentHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/rent/mine", request, handler);
    }

    public static RequestHandle getMySellHouseEntrust_FX(FX_MySellHouseEntrustRequest request, ResponseHandlerInterface handler) {
        return send(null, "entrust/sell/mine", request, handler);
    }

    /**
     * Four map levels (circle, city, stages, region) share this pattern. All use
     * NHListStageRequest except getNewHouseMapInfo.
     */
    public static RequestHandle getNewHouseMapCircle(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/map/circle", request, handler);
    }

    public static RequestHandle getNewHouseMapCity(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/map/city", request, handler);
    }

    public static RequestHandle getNewHouseMapInfo(Context context, NewHouseListRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/map/stages", request, handler);
    }

    public static RequestHandle getNewHouseMapRegion(Context context, NHListStageRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/map/region", request, handler);
    }

    /**
     * Page only: no filter, no position and no snapshot into lookHouseIp.
     */
    public static RequestHandle getNewHouseSecondScore(int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/list", null, handler, "page", page);
    }

    /**
     * Reminder counts come from CustomerManageListRequest's fields.
     */
    public static RequestHandle getRemindNums(Context context, CustomerManageListRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/customer/remind", request, handler);
    }

    /**
     * The resulting state is read by getIsAttention at rent/attention/state.
     */
    public static RequestHandle getRentAddAttention(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "rent/attention/toggle", null, handler, "houseCode", houseCode);
    }

    public static RequestHandle getRentCommentLike(CommentLikeRequest request, ResponseHandlerInterface handler) {
        return send(null, "comment/like", request, handler);
    }

    /**
     * Complaints are listed by houseCode; new ones are posted by setComplaint.
     */
    public static RequestHandle getRentComplaintList(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "rent/complaint/list", null, handler, "houseCode", houseCode);
    }

    /**
     * Uses the default pageSize from the server side, since none is sent here, unlike
     * GetHouseRent.
     */
    public static RequestHandle getRentHouse(String AreaKey, String AreaValue, String brokerId, int page, ResponseHandlerInterface handler) {
        return send(null, "broker/house/rent", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "page", page);
    }

    public static RequestHandle getRentHouseCommentInfo(String houseCode, String excludeBrokerId, ResponseHandlerInterface handler) {
        return send(null, "rent/comment", null, handler, "houseCode", houseCode, "excludeBrokerId", excludeBrokerId);
    }

    /**
     * Same path as getFXRent, with neither AreaKey nor AreaValue.
     */
    public static RequestHandle getRentInfo(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "rent/detail", null, handler, "houseCode", houseCode);
    }

    public static RequestHandle getRentSearchResultFx(String keyword, ResponseHandlerInterface handler) {
        return send(null, "search/rent", null, handler, "keyword", keyword);
    }

    /**
     * Statistics for one dictId in the chosen city.
     */
    public static RequestHandle getReStatistic(String AreaKey, String AreaValue, String dictId, ResponseHandlerInterface handler) {
        return send(null, "hotre/statistic", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "dictId", dictId);
    }

    public static RequestHandle getSchoolCommunity(String schoolId, int page, ResponseHandlerInterface handler) {
        return send(null, "school/community", null, handler, "schoolId", schoolId, "page", page);
    }

    public static RequestHandle getSchoolMiddle(String schoolId, ResponseHandlerInterface handler) {
        return send(null, "school/middle", null, handler, "schoolId", schoolId);
    }

    /**
     * Keyword search for comparison candidates; a null keyword leaves only the defaults in the
     * form.
     */
    public static RequestHandle getSearchConstrast(String keyword, ResponseHandlerInterface handler) {
        return send(null, "search/compare", null, handler, "keyword", keyword);
    }

    public static RequestHandle getSearchResult(String keyword, ResponseHandlerInterface handler) {
        return send(null, "search/second", null, handler, "keyword", keyword);
    }

    public static RequestHandle getSecondAddAttention(String houseCode, ResponseHandlerInterface handler) {
        return send(null, "house/attention/toggle", null, handler, "houseCode", houseCode);
    }

    /**
     * Adds price to the toggle that getSecondAddAttention sends; a null price is dropped.
     */
    public static RequestHandle getSecondFXAddAttention(String houseCode, String price, ResponseHandlerInterface handler) {
        return send(null, "house/attention/toggle", null, handler, "houseCode", houseCode, "price", price);
    }

    /**
     * isVilla is an int here, sent as 1 or 0 text.
     */
    public static RequestHandle getSecondSearchResultFx(String keyword, int isVilla, ResponseHandlerInterface handler) {
        return send(null, "search/second", null, handler, "keyword", keyword, "isVilla", isVilla);
    }

    public static RequestHandle getSellHouse(String memberId, ResponseHandlerInterface handler) {
        return send(null, "member/entrust/sell", null, handler, "memberId", memberId);
    }

    /**
     * User-centre path; setSettingVoice writes the value back through uc/member/voice/set.
     */
    public static RequestHandle getSettingVoice(String machineId, String memberId, ResponseHandlerInterface handler) {
        return send(null, "uc/member/voice/get", null, handler, "machineId", machineId, "memberId", memberId);
    }

    public static RequestHandle getSideGarden(String communityId, ResponseHandlerInterface handler) {
        return send(null, "community/nearby", null, handler, "communityId", communityId);
    }

    /**
     * getSignDetailInfo and getSignDetailInfoFZ post identical requests.
     */
    public static RequestHandle getSignDetailInfo(Context context, SignDetailInfoRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/detail", request, handler);
    }

    public static RequestHandle getSignDetailInfoFZ(Context context, SignDetailInfoRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/detail", request, handler);
    }

    public static RequestHandle getSignSize(Context context, SignSizeRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/count", request, handler);
    }

    /**
     * price is a string sent unchanged. AreaKey picks the host, and the rest are form fields.
     */
    public static RequestHandle getSimilarHouse(String communityId, String houseCode, String AreaKey, String AreaValue, String price, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/similar", null, handler, "communityId", communityId, "houseCode", houseCode, "AreaKey", AreaKey, "AreaValue", AreaValue, "price", price, "page", page);
    }

    public static RequestHandle getStageDetail(Context context, NHStageDetailRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/stage/detail", request, handler);
    }

    /**
     * Layout list for one stage; fields come from StageLayoutListRequest.
     */
    public static RequestHandle getStageLayoutList(Context context, StageLayoutListRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/stage/layouts", request, handler);
    }

    /**
     * Store list without a city, so only BaseRequest fields, uid and deviceId are sent.
     */
    public static RequestHandle getStoreRegion(ResponseHandlerInterface handler) {
        return send(null, "store/list", null, handler);
    }

    public static RequestHandle getStoreRegionFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "store/list", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static RequestHandle getSuggestList(Context context, NHQueryAssociationRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/suggest", request, handler);
    }

    /**
     * User-centre code send, paired with checkCode for verification.
     */
    public static RequestHandle getVcode(GetVCodeRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/vcode/send", request, handler);
    }

    /**
     * Broker codes go to the city host, paired with checkBrokerCode.
     */
    public static RequestHandle getVcodeByBroker(GetVCodeByBrokerRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/vcode/send", request, handler);
    }

    /**
     * getViewNodeDetail and getViewNodeDetailFZ post identical requests.
     */
    public static RequestHandle getViewNodeDetail(Context context, ViewNodeDetailRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/node", request, handler);
    }

    public static RequestHandle getViewNodeDetailFZ(Context context, ViewNodeDetailRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/node", request, handler);
    }

    /**
     * Recommendation list: type and page as text, params unchanged.
     */
    public static RequestHandle getVIPhouseSecondScore(int type, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "home/recommend", null, handler, "type", type, "params", params, "page", page);
    }

    public static RequestHandle GetYouXiaoCity_FX(FX_GetYouXiaoCityRequest request, ResponseHandlerInterface handler) {
        return send(null, "demand/count", request, handler);
    }

    /**
     * groupLoan and groupLoan_fx post identical requests.
     */
    public static RequestHandle groupLoan(CalculateInterestRateCombinationRequest request, ResponseHandlerInterface handler) {
        return send(null, "loan/combination", request, handler);
    }

    public static RequestHandle groupLoan_fx(CalculateInterestRateCombinationRequest request, ResponseHandlerInterface handler) {
        return send(null, "loan/combination", request, handler);
    }

    /**
     * No AreaKey, so AreaValue alone does not change the host.
     */
    public static RequestHandle homeFineHousesOrNews(String AreaValue, String type, ResponseHandlerInterface handler) {
        return send(null, "home/news", null, handler, "AreaValue", AreaValue, "type", type);
    }

    /**
     * Commentable rentals use the RENT_SEARCH filter; the position comes from Constants.
     */
    public static RequestHandle HouseRentToCommentSearch(String brokerId, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "rent/commentable", null, handler, "brokerId", brokerId, "params", params, "page", page, "lng", Constants.LONGITUDE, "lat", Constants.LATITUDE, "filter", savedSearch(RENT_SEARCH));
    }

    public static RequestHandle houseSecondQuotation(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "home/quotation", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * stageId and AreaValue are form fields only; the city passed on is null.
     */
    public static RequestHandle initEmptyVisitPage(Context context, String stageId, String AreaValue, ResponseHandlerInterface handler) {
        return send(context, "newhouse/visit/init", null, handler, "stageId", stageId, "AreaValue", AreaValue);
    }

    /**
     * User-centre path, keyed by user name.
     */
    public static RequestHandle IsAccountDeactivate(String userName, ResponseHandlerInterface handler) {
        return send(null, "uc/member/deactivate/state", null, handler, "userName", userName);
    }

    public static RequestHandle isAttention(String brokerId, String memberId, ResponseHandlerInterface handler) {
        return send(null, "broker/attention/state", null, handler, "brokerId", brokerId, "memberId", memberId);
    }

    /**
     * The city variant of isAttention: AreaKey picks the host.
     */
    public static RequestHandle isAttention_FX(String AreaKey, String AreaValue, String brokerId, String memberId, ResponseHandlerInterface handler) {
        return send(null, "broker/attention/state", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "brokerId", brokerId, "memberId", memberId);
    }

    /**
     * MyCommentHouse and MyCommentRent differ only in path.
     */
    public static RequestHandle MyCommentHouse(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/comment/second", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    public static RequestHandle MyCommentRent(String memberId, int page, int pageSize, ResponseHandlerInterface handler) {
        return send(null, "member/comment/rent", null, handler, "memberId", memberId, "page", page, "pageSize", pageSize);
    }

    /**
     * Paged visit list; AreaValue does not affect the host.
     */
    public static RequestHandle myEmptyVisitPager(Context context, String AreaValue, int page, ResponseHandlerInterface handler) {
        return send(context, "newhouse/visit/list", null, handler, "AreaValue", AreaValue, "page", page);
    }

    public static RequestHandle MyVrViewedHouses(MyVrViewedHousesRequest request, ResponseHandlerInterface handler) {
        return send(null, "track/vr/list", request, handler);
    }

    /**
     * User-centre captcha check, the counterpart of getAuthCodeImage.
     */
    public static RequestHandle postAuthCodeImage(FX_PostAuthCodeImageRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/captcha/check", request, handler);
    }

    public static RequestHandle RebindMobile(RebindMobileRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/phone/change", request, handler);
    }

    /**
     * Comment fields come from AddOrUpdateCommentRequest, the same class SecondAddComment uses.
     */
    public static RequestHandle RentAddComment(AddOrUpdateCommentRequest request, ResponseHandlerInterface handler) {
        return send(null, "rent/comment/add", request, handler);
    }

    public static RequestHandle reportCustomer(Context context, ReportCustomerRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/customer/report", request, handler);
    }

    /**
     * Only AreaValue is sent, so the city passed on is null.
     */
    public static RequestHandle reservationSeeInit(Context context, String AreaValue, ResponseHandlerInterface handler) {
        return send(context, "newhouse/reservation/init", null, handler, "AreaValue", AreaValue);
    }

    public static RequestHandle reservationSeeStage(Context context, ReservationSeeStageRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/reservation/add", request, handler);
    }

    /**
     * Appointment fields come from SaveAppointmentRequest, posted with the caller's Context.
     */
    public static RequestHandle saveAppointment(Context context, SaveAppointmentRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/visit/save", request, handler);
    }

    public static RequestHandle searchSignInfo(Context context, SignInfoRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/list", request, handler);
    }

    public static RequestHandle SecondAddComment(AddOrUpdateCommentRequest request, ResponseHandlerInterface handler) {
        return send(null, "house/second/comment/add", request, handler);
    }

    /**
     * Commentable second-hand homes use the SECOND_SEARCH filter from the search record.
     */
    public static RequestHandle SecondToCommentSearch(String brokerId, String params, int page, ResponseHandlerInterface handler) {
        return send(null, "house/second/commentable", null, handler, "brokerId", brokerId, "params", params, "page", page, "lng", Constants.LONGITUDE, "lat", Constants.LATITUDE, "filter", savedSearch(SECOND_SEARCH));
    }

    public static RequestHandle setBrokerUpdateKeYuanHelperNotice(FX_BrokerUpdateKeYuanHelperNoticeRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/notice/set", request, handler);
    }

    /**
     * Broker comment fields come from CommentsRequest.
     */
    public static RequestHandle setComments(CommentsRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/comment/add", request, handler);
    }

    public static RequestHandle setComplaint(Context context, ComplaintRequest request, ResponseHandlerInterface handler) {
        return send(context, "rent/complaint/add", request, handler);
    }

    /**
     * Favourite state is read by getIsFavorite at rent/favorite/state.
     */
    public static RequestHandle setFavorite(Context context, FavoriteRequest request, ResponseHandlerInterface handler) {
        return send(context, "rent/favorite/toggle", request, handler);
    }

    /**
     * memberId is sent as given, and uid is still added from MyPerference.
     */
    public static RequestHandle setReport(String brokerId, String memberId, String cause, ResponseHandlerInterface handler) {
        return send(null, "broker/report", null, handler, "brokerId", brokerId, "memberId", memberId, "cause", cause);
    }

    /**
     * Adds complaintType and the city pair to the setReport form; null values are dropped.
     */
    public static RequestHandle setReport_FX(String AreaKey, String AreaValue, String memberId, String brokerId, String cause, String complaintType, ResponseHandlerInterface handler) {
        return send(null, "broker/report", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue, "memberId", memberId, "brokerId", brokerId, "cause", cause, "complaintType", complaintType);
    }

    public static RequestHandle setReportCommentFXHouse(ReportCommentRequest request, ResponseHandlerInterface handler) {
        return send(null, "comment/report", request, handler);
    }

    /**
     * Pair form of setReportCommentFXHouse; both post to comment/report.
     */
    public static RequestHandle setReportCommentHouse(String houseCode, String memberId, String cause, String commentId, ResponseHandlerInterface handler) {
        return send(null, "comment/report", null, handler, "houseCode", houseCode, "memberId", memberId, "cause", cause, "commentId", commentId);
    }

    public static RequestHandle setReportHouse(String houseCode, String memberId, String cause, ResponseHandlerInterface handler) {
        return send(null, "house/report", null, handler, "houseCode", houseCode, "memberId", memberId, "cause", cause);
    }

    /**
     * Pair-free form of setReportHouse, built from ReportHouseRequest's fields.
     */
    public static RequestHandle setReportHouseFX(ReportHouseRequest request, ResponseHandlerInterface handler) {
        return send(null, "house/report", request, handler);
    }

    public static RequestHandle setSettingVoice(SetVoiceRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/voice/set", request, handler);
    }

    /**
     * An Activity is accepted and passed on as the Context for the client.
     */
    public static RequestHandle synShareInfo(Activity activity, ShareRequest request, ResponseHandlerInterface handler) {
        return send(activity, "newhouse/share", request, handler);
    }

    public static RequestHandle systemBannersNew(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "system/banners", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    public static RequestHandle systemConstant(String memberId, ResponseHandlerInterface handler) {
        return send(null, "system/constant", null, handler, "memberId", memberId);
    }

    /**
     * AreaKey chooses the host; the response lists the options read into SystemHouseNewResponse.
     */
    public static RequestHandle systemHouseNew(String AreaKey, ResponseHandlerInterface handler) {
        return send(null, "system/newhouse", null, handler, "AreaKey", AreaKey);
    }

    /**
     * AreaKey is fixed to Constants.BJ_CODE, so the host never follows the current city.
     */
    public static RequestHandle systemHouserent(String memberId, ResponseHandlerInterface handler) {
        return send(null, "system/rent", null, handler, "AreaKey", Constants.BJ_CODE, "memberId", memberId);
    }

    /**
     * Same fixed BJ_CODE host as systemHouserent.
     */
    public static RequestHandle systemHousesecond(String memberId, ResponseHandlerInterface handler) {
        return send(null, "system/second", null, handler, "AreaKey", Constants.BJ_CODE, "memberId", memberId);
    }

    /**
     * City-chosen variant of systemHousesecond.
     */
    public static RequestHandle systemHousesecondFx(String AreaKey, String AreaValue, ResponseHandlerInterface handler) {
        return send(null, "system/second", null, handler, "AreaKey", AreaKey, "AreaValue", AreaValue);
    }

    /**
     * User-centre path; the request class supplies the account fields.
     */
    public static RequestHandle toCancel(FX_GRZXCancelRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/deactivate", request, handler);
    }

    public static RequestHandle toCommitYaoqingma(FX_GRZXYaoQingMaRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/invite", request, handler);
    }

    public static RequestHandle toComplainedLog(FX_ComplainedLogRequest request, ResponseHandlerInterface handler) {
        return send(null, "chat/complaint", request, handler);
    }

    /**
     * Password reset on the user centre; brokers use toFindPwdByBroker on the city host.
     */
    public static RequestHandle toFindPwd_FX(FX_ChangePwdRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/password/reset", request, handler);
    }

    public static RequestHandle toFindPwdByBroker(RegisterAndUpdatePwdByBrokerRequest request, ResponseHandlerInterface handler) {
        return send(null, "broker/password/reset", request, handler);
    }

    public static RequestHandle toGetComment(String houseCode, String subscribeId, ResponseHandlerInterface handler) {
        return send(null, "house/comment/get", null, handler, "houseCode", houseCode, "subscribeId", subscribeId);
    }

    /**
     * toLogin and toLogin_FX share uc/member/login with different request classes.
     */
    public static RequestHandle toLogin(LoginRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/login", request, handler);
    }

    public static RequestHandle toLogin_code_FX(FX_LoginCodeRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/login/code", request, handler);
    }

    public static RequestHandle toLogin_FX(FX_LoginRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/login", request, handler);
    }

    /**
     * Logging out does not call clearLoginHeader; broker headers stay until that call.
     */
    public static RequestHandle toLoginOut(LoginOutRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/logout", request, handler);
    }

    public static RequestHandle toMember(UerMemberRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/update", request, handler);
    }

    public static RequestHandle toRegister_FX(FX_RegisterAndUpdatePwdRequest request, ResponseHandlerInterface handler) {
        return send(null, "uc/member/register", request, handler);
    }

    /**
     * Without a request, BaseRequest's own fields are sent; the next overload sends the caller's
     * instance instead.
     */
    public static RequestHandle toTestVersion(ResponseHandlerInterface handler) {
        return send(null, "system/version", null, handler);
    }

    public static RequestHandle toTestVersion(BaseRequest request, ResponseHandlerInterface handler) {
        return send(null, "system/version", request, handler);
    }

    public static RequestHandle travelHouseBj(TravelHouseBjRequest request, ResponseHandlerInterface handler) {
        return send(null, "track/vr/add", request, handler);
    }

    /**
     * The token pair is put after the fields, so it replaces any token field of the request.
     */
    public static RequestHandle travelHouseBj(String token, TravelHouseBjRequest request, ResponseHandlerInterface handler) {
        return send(null, "track/vr/add", request, handler, "token", token);
    }

    public static RequestHandle travelHouseFx(TravelHouseFxRequest request, ResponseHandlerInterface handler) {
        return send(null, "track/vr/add", request, handler);
    }

    /**
     * Same token rule as the Beijing variant: the pair overrides a field of the same name.
     */
    public static RequestHandle travelHouseFx(String token, TravelHouseFxRequest request, ResponseHandlerInterface handler) {
        return send(null, "track/vr/add", request, handler, "token", token);
    }

    public static RequestHandle travelLayout(Context context, NHTravelLayoutRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/track/layout/add", request, handler);
    }

    /**
     * The token pair overrides a request field of the same name; the Context is passed to the
     * client.
     */
    public static RequestHandle travelLayout(Context context, String token, NHTravelLayoutRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/track/layout/add", request, handler, "token", token);
    }

    /**
     * updateMsgState and updateMsgStateFZ post identical requests.
     */
    public static RequestHandle updateMsgState(Context context, UpdateMsgStateRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/message/read", request, handler);
    }

    public static RequestHandle updateMsgStateFZ(Context context, UpdateMsgStateRequest request, ResponseHandlerInterface handler) {
        return send(context, "trade/message/read", request, handler);
    }

    public static RequestHandle viewedLayoutTrack(Context context, NHViewedLayoutTrackRequest request, ResponseHandlerInterface handler) {
        return send(context, "newhouse/track/layout/list", request, handler);
    }

    /**
     * Event logs go through send like every call, so they carry uid, deviceId and, after
     * setLoginHeader, the broker headers.
     */
    public static RequestHandle eventLog(EventLogRequest request, ResponseHandlerInterface handler) {
        return send(null, "log/event", request, handler);
    }

    /**
     * Pair-only call with no AreaKey, so the city passed to HttpClientConfig.select is null.
     */
    public static RequestHandle getBJBrokers(String houseCode, String houseType, ResponseHandlerInterface handler) {
        return send(null, "house/brokers/bj", null, handler, "houseCode", houseCode, "houseType", houseType);
    }
}
