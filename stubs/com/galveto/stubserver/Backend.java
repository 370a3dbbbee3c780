/*
 * Stand-in for the app's backend server (part of it): every endpoint that the app's APIClient calls, answered from the
 * stand-in's data with real work (filters, paging, counts, prices and loan interest computed from data and inputs,
 * log-in by password or by an SMS code that it issues and prints, registration, password reset, change of phone,
 * log-out and deactivation, demands, entrusts, attention, comments and likes, viewing tracks). What one request writes
 * the next one reads (kept in memory). Replies are laid out in the reply classes that the app parses.
 */
package com.galveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Backend {

    /** One request: its city (from the address), its parameters and headers. */
    static final class Req {
        final String city;
        final String value;
        final Map<String, String> p;
        final Map<String, String> headers;

        Req(String city, String value, Map<String, String> p, Map<String, String> headers) {
            this.city = city;
            this.value = value;
            this.p = p;
            this.headers = headers;
        }

        /** First non-empty parameter among the names (any case). */
        String s(String... names) {
            for (String n : names) {
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()
                            && !"null".equals(e.getValue())) {
                        return e.getValue();
                    }
                }
            }
            return null;
        }

        int i(int def, String... names) {
            String v = s(names);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String... names) {
            return Store.num(s(names) == null ? "0" : s(names));
        }

        /** The member the request is for: its member id, else the logged-in user, else the device. */
        String member() {
            return s("MemberID", "memberId", "MemberId", "uid", "deviceId", "DeviceID", "MachineID");
        }
    }

    interface Handler {
        JsonObject run(Req r);
    }

    static final class Route {
        final String cls;
        /** 0 plain reply, 1 paged reply {success, code, msg, pager}, 2 the same but the Beijing server's own layout */
        final int layout;
        final Handler handler;

        Route(String cls, int layout, Handler handler) {
            this.cls = cls;
            this.layout = layout;
            this.handler = handler;
        }
    }

    final Store store;
    final Shaper shaper;
    final String host;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /**
     * SMS codes issued so far, one per mobile number: a later issueCode for the same number
     * replaces the earlier code. Codes have no time limit. Only the log-in-by-code and
     * registration routes remove a code after use, so a code checked by vcode/check, an entrust or
     * a phone change stays valid for later checks.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Picture codes by device id. captcha/check removes the entry before it compares, so each code
     * allows exactly one try, right or wrong.
     */
    private final Map<String, String> captchas = new HashMap<>();
    /**
     * One-use passes, "mobile:" or "broker:" plus the number or broker id, set by a successful
     * code check. Each password-reset route removes the pass it relies on, so every reset needs a
     * fresh check. A pass that is never used is never dropped.
     */
    private final Set<String> verified = new LinkedHashSet<>();
    /**
     * Attention sets keyed "kind:member", e.g. "house:U1001". A request that names no member
     * builds the key "house:null", so all such requests share one list.
     */
    private final Map<String, Set<String>> attention = new HashMap<>();
    /**
     * Entries are "commentId:member". A second like by the same member finds its entry already
     * there and leaves LikeTimes unchanged.
     */
    private final Set<String> liked = new LinkedHashSet<>();
    private final Random random = new Random();
    /**
     * Counter behind every generated id (the U, D, E, CM and RP prefixes). The first id issued is
     * 1001, e.g. "U1001", and the count starts over whenever a new Backend is built.
     */
    private int serial = 1000;

    Backend(JsonObject db, String host) {
        this.host = host;
        store = new Store(db, host);
        shaper = new Shaper(db.getAsJsonObject("aliases"), store);
        routes();
    }

    // ---------------------------------------------------------------- replies

    static JsonObject base(boolean ok, String msg) {
        JsonObject c = new JsonObject();
        c.addProperty("success", ok);
        c.addProperty("message", msg);
        c.addProperty("msg", msg);
        c.addProperty("status", ok ? 1 : 0);
        c.addProperty("StatusCode", ok ? "200" : "400");
        c.addProperty("StatusDes", msg);
        c.addProperty("code", ok ? "0" : "CE400");
        return c;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject c = base(true, "成功");
        if (data != null) {
            c.add("data", data);
            int n = data.isJsonArray() ? data.getAsJsonArray().size() : 1;
            for (String k : new String[]{"count", "Count", "TotalCount", "totalCount"}) {
                c.addProperty(k, n);
            }
            if (data.isJsonArray()) {
                c.add("items", data);
            } else if (data.isJsonObject()) {
                JsonArray one = new JsonArray();
                one.add(data);
                c.add("items", one);
            }
        }
        return c;
    }

    static JsonObject fail(String msg) {
        return base(false, msg);
    }

    /** Result of a write: {Code, Result, code, result: 1, Msg} or code 0 with the reason. */
    static JsonObject result(boolean ok, String msg) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"Code", "code", "Result", "result"}) {
            d.addProperty(k, ok ? "1" : "0");
        }
        d.addProperty("Msg", msg);
        d.addProperty("msg", msg);
        JsonObject c = ok(d);
        c.addProperty("message", msg);
        c.addProperty("StatusDes", msg);
        return c;
    }

    JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.i(20, "pageSize", "PageSize", "PS", "ps", "rows"));
        int page = Math.max(1, r.i(1, "page", "pageNo", "PageIndex", "pageIndex", "PG", "index"));
        List<JsonObject> slice = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            slice.add(all.get(i));
        }
        JsonObject c = ok(Store.array(slice));
        for (String k : new String[]{"count", "Count", "TotalCount", "totalCount"}) {
            c.addProperty(k, all.size());
        }
        c.addProperty("PageIndex", page);
        c.addProperty("PageSize", size);
        return c;
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one request; the result is the JSON text of the reply. */
    synchronized String handle(String city, String path, Map<String, String> params, Map<String, String> headers) {
        Route route = routes.get(path);
        if (route == null) {
            return null;
        }
        // Only FZ and XM get their own city values ("3" and "4"); any other city code, BJ
        // included, is treated as city "1".
        String value = "FZ".equals(city) ? "3" : "XM".equals(city) ? "4" : "1";
        Req r = new Req(city, value, params, headers);
        JsonObject ctx;
        try {
            ctx = route.handler.run(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ctx = fail("服务器错误：" + e);
        }
        return render(route, ctx, city).toString();
    }

    private JsonElement render(Route route, JsonObject ctx, String city) {
        // 同一接口被两种请求调用、各按自己的类解析时，处理方法在 "_shape" 里指明回复的类
        String spec = ctx.has("_shape") ? ctx.remove("_shape").getAsString() : route.cls;
        if (spec != null && spec.contains("|")) {
            spec = "BJ".equals(city) ? spec.substring(0, spec.indexOf('|')) : spec.substring(spec.indexOf('|') + 1);
        }
        JsonObject shaped = spec == null ? null : shapeAll(spec, ctx);
        if (route.layout == 0) {
            if (shaped == null) {
                JsonObject raw = ctx.deepCopy();
                raw.remove("items");
                return raw;
            }
            return shaped;
        }
        JsonElement pager = shaped == null ? null : shaped.has("pager") ? shaped.get("pager") : shaped;
        boolean ok = ctx.get("success").getAsBoolean();
        JsonObject out = new JsonObject();
        if ("BJ".equals(city) && route.layout == 2) {
            // 北京新房接口：{"code","message","result"}（app 用 ModelUtil 转成下面的格式）
            out.addProperty("code", ok ? "0" : "CE400");
            out.addProperty("message", ctx.get("message").getAsString());
            out.add("result", pager);
        } else {
            out.addProperty("success", ok);
            out.addProperty("code", ok ? "0" : "CE400");
            out.addProperty("msg", ctx.get("message").getAsString());
            out.add("pager", pager);
        }
        return out;
    }

    private JsonObject shapeAll(String spec, JsonObject ctx) {
        JsonObject out = null;
        for (String name : spec.split("\\+")) {
            Class<?> cls = type(name);
            if (cls == null) {
                continue;
            }
            JsonObject one = shaper.shape(cls, ctx);
            if (out == null) {
                out = one;
            } else {
                for (Map.Entry<String, JsonElement> e : one.entrySet()) {
                    if (!out.has(e.getKey())) {
                        out.add(e.getKey(), e.getValue());
                    } else if (out.get(e.getKey()).isJsonObject() && e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                            if (!out.getAsJsonObject(e.getKey()).has(f.getKey())) {
                                out.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue());
                            }
                        }
                    }
                }
            }
        }
        return out;
    }

    private static final String[] PACKAGES = {"http.net.", "http.net.newhouse.", "bean.", "bean.homenews.", "bean.newhouse.",
            "bean.newhouse.pager.", "bean.net.response.", "activity.", ""};

    private static Class<?> type(String name) {
        for (String p : PACKAGES) {
            try {
                return Class.forName("com.galveto.maitian." + p + name);
            } catch (ClassNotFoundException | LinkageError e) {
                // next package
            }
        }
        return null;
    }

    private void on(String path, String cls, Handler h) {
        routes.put(path, new Route(cls, 0, h));
    }

    private void nh(String path, String cls, Handler h) {
        routes.put(path, new Route(cls, 1, h));
    }

    /** New-house routes whose Beijing replies come in the Beijing server's own layout. */
    private void nb(String path, String cls, Handler h) {
        routes.put(path, new Route(cls, 2, h));
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private String nextId(String prefix) {
        return prefix + (++serial);
    }

    private Set<String> attention(String kind, String member) {
        return attention.computeIfAbsent(kind + ":" + member, k -> new LinkedHashSet<>());
    }

    private JsonObject toggle(String kind, String id, Req r) {
        if (id == null) {
            return fail("缺少编号");
        }
        Set<String> set = attention(kind, r.member());
        boolean added = set.add(id);
        if (!added) {
            set.remove(id);
        }
        JsonObject c = result(true, added ? "关注成功" : "已取消关注");
        JsonObject data = c.getAsJsonObject("data");
        data.addProperty("IsCollect", added ? 1 : 0);
        return c;
    }

    private JsonObject state(String kind, String id, Req r) {
        return ok(new JsonPrimitive(attention(kind, r.member()).contains(id) ? 1 : 0));
    }

    private List<JsonObject> attended(String kind, String collection, String key, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : attention(kind, r.member())) {
            JsonObject o = store.find(collection, key, id);
            if (o != null && r.value.equals(Store.s(o, "AreaValue"))) {
                JsonObject x = o.deepCopy();
                // FocusTime is the time of this request, not the time the item was added, because
                // the attention sets keep no times; every row of one reply carries the same value.
                x.addProperty("FocusTime", now());
                list.add(x);
            }
        }
        return list;
    }

    /** 关注的房源或租房；福州、厦门（带 PageIndex）的行的 Layout 是室数 */
    private JsonObject attendedListings(String kind, String collection, String fxReply, Req r) {
        List<JsonObject> list = attended(kind, collection, "HouseCode", r);
        for (JsonObject x : list) {
            if (r.s("PageIndex") != null) {
                x.addProperty("Layout", Store.s(x, "Room"));
            }
        }
        return fx(r, "PageIndex", fxReply, page(list, r));
    }

    /** Conditions of a list request: its query strings plus named parameters. */
    private Map<String, String> cond(Req r) {
        Map<String, String> c = Store.conditions(r.s("params"), r.s("filter"), r.s("look"));
        // 搜索页点的热门区域、热门标签也存作区域、标签的选择，随 filter 发来：带着 filter 时按选择筛（改选、不限后不再按热门词）
        if (r.p.containsKey("filter")) {
            c.remove("hotregion");
            c.remove("hottag");
        }
        String[][] named = {{"communityId", "G"}, {"region", "R"}, {"circle", "C"}, {"keyword", "K"}, {"lng", "LNG"}, {"lat", "LAT"}};
        for (String[] n : named) {
            String v = r.s(n[0]);
            if (v != null && !c.containsKey(n[1])) {
                c.put(n[1], v.substring(v.indexOf('=') + 1));
            }
        }
        if (r.s("isVilla") != null) {
            String v = r.s("isVilla");
            c.put("IsVilla", "true".equals(v) || "1".equals(v) ? "1" : "0");
        }
        return c;
    }

    /** 福州、厦门地图找房以 type 分二手房（0）与别墅（1） */
    private static Req villaByType(Req r) {
        if (r.s("isVilla") == null && r.s("type") != null) {
            r.p.put("isVilla", r.s("type"));
        }
        return r;
    }

    private List<JsonObject> houses(Req r) {
        return store.query(store.city("houses", r.value), cond(r), false);
    }

    private List<JsonObject> rents(Req r) {
        return store.query(store.city("rents", r.value), cond(r), true);
    }

    private JsonObject house(String code) {
        return code == null ? null : store.byId.get("house:" + code.replace("I=", ""));
    }

    private JsonObject rent(String code) {
        return code == null ? null : store.byId.get("rent:" + code);
    }

    private JsonObject broker(String id) {
        return id == null ? null : store.byId.get("broker:" + id.replace("I=", ""));
    }

    /** 顾问登录和找回密码填的工号或手机号 */
    private JsonObject loginBroker(String id) {
        JsonObject b = broker(id);
        return b != null ? b : store.find("brokers", "BrokerPhone", id);
    }

    private JsonObject community(String id) {
        return id == null ? null : store.byId.get("community:" + id);
    }

    /**
     * 小区近半年均价走势，新的在前：Type 1 小区的月均价，Type 2 同区域各小区当月均价的平均
     */
    private JsonArray priceChart(JsonObject c) {
        JsonArray out = new JsonArray();
        JsonArray prices = c.getAsJsonArray("Prices");
        for (int i = prices == null ? -1 : prices.size() - 1; i >= 0; i--) {
            JsonObject p = prices.get(i).getAsJsonObject();
            String month = Store.s(p, "Month");
            int sum = 0;
            int n = 0;
            for (JsonObject o : store.city("communities", Store.s(c, "AreaValue"))) {
                if (Store.s(o, "RegionCode").equals(Store.s(c, "RegionCode")) && o.has("Prices")) {
                    for (JsonElement e : o.getAsJsonArray("Prices")) {
                        if (month.equals(Store.s(e.getAsJsonObject(), "Month"))) {
                            sum += (int) Store.d(e.getAsJsonObject(), "UnitPrice");
                            n++;
                        }
                    }
                }
            }
            for (int type = 1; type <= 2; type++) {
                JsonObject x = new JsonObject();
                x.addProperty("Re_ID", type == 1 ? Store.s(c, "CommunityID") : Store.s(c, "RegionCode"));
                x.addProperty("ReName", type == 1 ? Store.s(c, "CommunityName") : Store.s(store.regions.get(Store.s(c, "RegionCode")), "RegionName"));
                x.addProperty("Type", String.valueOf(type));
                x.addProperty("StatisticYear", month.substring(0, 4));
                x.addProperty("StatisticMonth", String.valueOf(Integer.parseInt(month.substring(5))));
                x.addProperty("SaleUnitPrice", type == 1 ? (int) Store.d(p, "UnitPrice") : (n == 0 ? 0 : sum / n));
                out.add(x);
            }
        }
        return out;
    }

    /** 学校卡片：名称、对口小区数、在售套数、均价与最低总价、对口中学数 */
    private JsonObject schoolCard(JsonObject s, List<JsonObject> near) {
        JsonObject card = s.deepCopy();
        card.addProperty("Name", Store.s(s, "SchoolName"));
        card.addProperty("ReNum", String.valueOf(s.getAsJsonArray("CommunityIDs").size()));
        card.addProperty("SaleNum", String.valueOf(near.size()));
        String middle = Store.s(s, "MiddleSchool");
        card.addProperty("MiddleSchoolCout", String.valueOf(middle == null || middle.isEmpty() ? 0 : middle.split(",").length));
        if (!near.isEmpty()) {
            double sum = 0;
            double lowest = Double.MAX_VALUE;
            for (JsonObject h : near) {
                sum += Store.d(h, "PriceSingle");
                lowest = Math.min(lowest, Store.d(h, "PriceTotal"));
            }
            card.addProperty("UnitPrice", String.valueOf(Math.round(sum / near.size())));
            card.addProperty("LowestSalePrice", String.valueOf(Math.round(lowest)));
        }
        return card;
    }

    private static JsonObject tag(String name, String style) {
        JsonObject t = new JsonObject();
        t.addProperty("TagName", name);
        t.addProperty("TagStyle", style);
        return t;
    }

    /** 小区周边配套：地图服务的地点表里 3 公里内各类设施，近的在前 */
    private JsonArray sideMatching(JsonObject c) {
        JsonArray out = new JsonArray();
        com.baidu.mapapi.model.LatLng at = new com.baidu.mapapi.model.LatLng(Store.d(c, "Lat"), Store.d(c, "Lng"));
        String[][] kinds = {{"交通", "地铁$公交"}, {"教育", "教育"}, {"医疗", "医疗"}, {"餐饮", "餐饮"}, {"购物", "购物"}, {"娱乐", "娱乐"}};
        for (String[] k : kinds) {
            JsonArray points = new JsonArray();
            for (com.baidu.mapapi.search.core.PlaceList.Place p : com.baidu.mapapi.search.core.PlaceList.nearby(at, 3000, k[1])) {
                JsonObject x = new JsonObject();
                int meters = (int) com.baidu.mapapi.utils.DistanceUtil.getDistance(at, p.location);
                x.addProperty("Name", p.name);
                x.addProperty("Address", p.address());
                x.addProperty("PointX", p.location.longitude);
                x.addProperty("PointY", p.location.latitude);
                x.addProperty("Distance", String.valueOf(meters));
                // 步行约每分钟 80 米
                x.addProperty("TimeConsuming", String.valueOf(Math.max(1, meters / 80)));
                points.add(x);
            }
            if (points.size() > 0) {
                JsonObject m = new JsonObject();
                m.addProperty("Matching", k[0]);
                m.add("PointList", points);
                out.add(m);
            }
        }
        return out;
    }

    /** Comments on a house or rental (or of a broker), laid out with their comment and broker. */
    private List<JsonObject> comments(String target, String key, String id, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.all("comments")) {
            if (target.equals(Store.s(c, "Target")) && id != null && id.equals(Store.s(c, key))) {
                JsonObject x = c.deepCopy();
                x.addProperty("HouseCommentID", Store.s(c, "CommentID"));
                x.addProperty("HouseID", Store.s(c, "HouseCode"));
                x.addProperty("CommentContent", Store.s(c, "Content"));
                x.addProperty("CommentScore", Store.s(c, "Rank"));
                x.addProperty("IsMemberLiked", liked.contains(Store.s(c, "CommentID") + ":" + r.member()));
                x.add("CommentInfo", x.deepCopy());
                JsonObject b = broker(Store.s(c, "BrokerID"));
                if (b != null) {
                    JsonObject cb = new JsonObject();
                    cb.add("BrokerInfo", b);
                    cb.add("BrokerSaleData", b);
                    cb.add("Store", store.byId.get("store:" + Store.s(b, "StoreID")));
                    x.add("CommentBroker", cb);
                }
                list.add(x);
            }
        }
        return list;
    }

    private JsonObject houseDetail(JsonObject h, Req r) {
        JsonObject d = h.deepCopy();
        JsonObject info = h.deepCopy();
        // 这套房所在的价格、面积、朝向、户型区间，详情页用它们找相似房源
        info.addProperty("PriceTotalNOWithEqual", bucket(h, "price"));
        info.addProperty("AreaSizeNOWithEqual", bucket(h, "1".equals(Store.s(h, "IsVilla")) ? "villaArea" : "area"));
        info.addProperty("DirectionNOWithEqual", bucket(h, "orientation"));
        info.addProperty("LayoutNOWithEqual", bucket(h, "houseType"));
        d.add("HouseInfo", info);
        if (!"1".equals(r.value) && !d.has("RentMode")) {
            // 福州、厦门的二手房详情（及对比）读户型为 [室, 厅, 卫, 阳台]
            String balcony = h.has("Balcony") ? Store.s(h, "Balcony") : "";
            info.add("Layout", Store.strings(Arrays.asList(Store.s(h, "Room"), Store.s(h, "Hall"), Store.s(h, "Toilet"), balcony)));
            // 周边二手房：同小区的在前，再是同商圈的
            List<JsonObject> near = new ArrayList<>();
            Map<String, String> secondHand = new HashMap<>();
            secondHand.put("IsVilla", "0");
            List<JsonObject> seconds = store.query(store.city("houses", r.value), secondHand, false);
            for (String k : new String[]{"CommunityID", "CycleCode"}) {
                for (JsonObject o : seconds) {
                    if (o != h && !near.contains(o) && Store.s(o, k) != null && Store.s(o, k).equals(Store.s(h, k))) {
                        near.add(o);
                    }
                }
            }
            d.add("HouseSecondNear", Store.array(near));
        }
        JsonObject c = community(Store.s(h, "CommunityID"));
        if (c != null) {
            JsonObject ci = c.deepCopy();
            ci.add("CommunityInfo", c);
            ci.add("CommunityHInfo", c);
            ci.add("Broker", broker(Store.s(h, "BrokerID")));
            d.add("CommunityInfo", ci);
        }
        List<JsonObject> cm = comments(d.has("RentMode") ? "rent" : "house", "HouseCode", Store.s(h, "HouseCode"), r);
        // 详情页从点评列表取房源经纪人的卡片：他没点评过这套房时，列表第一条是只带经纪人的一条
        List<JsonObject> listed = new ArrayList<>(cm);
        JsonObject own = broker(Store.s(h, "BrokerID"));
        if (own != null && cm.stream().noneMatch(m -> Store.s(own, "BrokerID").equals(Store.s(m, "BrokerID")))) {
            JsonObject x = new JsonObject();
            x.addProperty("BrokerID", Store.s(own, "BrokerID"));
            x.add("CommentInfo", x.deepCopy());
            JsonObject cb = new JsonObject();
            cb.add("BrokerInfo", own);
            cb.add("BrokerSaleData", own);
            cb.add("Store", store.byId.get("store:" + Store.s(own, "StoreID")));
            x.add("CommentBroker", cb);
            listed.add(0, x);
        }
        d.add("CommentList", Store.array(listed));
        d.addProperty("CommentTotal", cm.size());
        d.addProperty("HousePicCount", h.getAsJsonArray("Pics").size());
        d.add("BrokerInfo", broker(Store.s(h, "BrokerID")));
        d.add("FollowBroker", broker(Store.s(h, "BrokerID")));
        d.addProperty("IsAttention", attention(d.has("RentMode") ? "rent" : "house", r.member()).contains(Store.s(h, "HouseCode")) ? 1 : 0);
        d.add("HouseRentInfo", h);
        d.add("HouseRentList", h);
        d.addProperty("HouseRentId", Store.s(h, "HouseCode"));
        JsonArray facilities = new JsonArray();
        if (h.has("Facilities")) {
            for (JsonElement f : h.getAsJsonArray("Facilities")) {
                JsonObject x = new JsonObject();
                x.addProperty("Name", f.getAsString());
                x.addProperty("IsHave", "1");
                facilities.add(x);
            }
        }
        d.add("FacilitieList", facilities);
        return d;
    }

    /** The code ("S=4") of the dictionary entry the house falls in, "" when none. */
    private String bucket(JsonObject h, String dict) {
        for (JsonElement e : store.dict(dict)) {
            String code = Store.s(e.getAsJsonObject(), "DisplayNOWithEqual");
            if (code != null && store.matches(h, Store.conditions(code), false)) {
                return code;
            }
        }
        return "";
    }

    private JsonObject brokerDetail(JsonObject b, Req r) {
        JsonObject d = b.deepCopy();
        d.add("BrokerInfo", b);
        d.add("BrokerSaleData", b);
        d.add("Store", store.byId.get("store:" + Store.s(b, "StoreID")));
        List<JsonObject> cm = comments("broker", "BrokerID", Store.s(b, "BrokerID"), r);
        d.add("BrokerComment", Store.array(cm));
        d.addProperty("HaveComment", cm.isEmpty() ? "0" : "1");
        d.addProperty("NewestComment", cm.isEmpty() ? "" : Store.s(cm.get(cm.size() - 1), "Content"));
        d.addProperty("NewestCOMMENTSCORE", cm.isEmpty() ? "" : Store.s(cm.get(cm.size() - 1), "Rank"));
        d.addProperty("HaveHouseSecond", Store.d(b, "PerHouNum") > 0 ? "1" : "0");
        d.addProperty("HaveHouseRent", Store.d(b, "RentNum") > 0 ? "1" : "0");
        int fans = 0;
        for (Map.Entry<String, Set<String>> e : attention.entrySet()) {
            if (e.getKey().startsWith("broker:") && e.getValue().contains(Store.s(b, "BrokerID"))) {
                fans++;
            }
        }
        // 服务小区（福州、厦门经纪人详情）：以这位经纪人为专属经纪人的小区
        List<String> served = new ArrayList<>();
        for (JsonObject c : store.city("communities", Store.s(b, "AreaValue"))) {
            if (Store.s(b, "BrokerID").equals(Store.s(c, "BrokerID"))) {
                served.add(Store.s(c, "CommunityName"));
            }
        }
        d.addProperty("BusinessReName", String.join(",", served));
        d.addProperty("BrokerFans", fans);
        d.addProperty("FollowCount", fans);
        d.addProperty("BrokerFollowCount", fans);
        return d;
    }

    private List<JsonObject> brokers(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String region = r.s("region");
        String circle = r.s("circle");
        String keyword = r.s("keyword");
        String business = r.s("mainBusiness");
        for (JsonObject b : store.city("brokers", r.value)) {
            // 区域：经纪人服务的商圈所在的区域；附近（NEAR=米数）：经纪人门店离用户的位置在这个距离内
            boolean serves = false;
            for (JsonElement c : b.getAsJsonArray("ServiceCycles")) {
                serves |= region != null && region.replace("R=", "").equals(Store.s(c.getAsJsonObject(), "RegionCode"));
            }
            if (region != null && !serves && !"0".equals(region.replace("R=", "")) && !region.startsWith("NEAR=")) {
                continue;
            }
            if (circle != null && circle.startsWith("NEAR=")) {
                if (away(b, r) > Store.num(circle.substring(5))) {
                    continue;
                }
            } else if (circle != null && !"0".equals(circle) && !b.getAsJsonArray("ServiceCycleCodes").contains(new JsonPrimitive(circle.replace("C=", "")))) {
                continue;
            }
            if (keyword != null && !store.text(b, keyword) && !keyword.equals(Store.s(b, "BrokerPhone"))) {
                continue;
            }
            if (business != null && !business.equals(Store.s(b, "BusinessType"))) {
                continue;
            }
            list.add(brokerDetail(b, r));
        }
        // 定位到了就按经纪人门店离用户由近到远排
        if (r.d("lng") != 0 && r.d("lat") != 0) {
            list.sort(Comparator.comparingDouble(b -> away(b, r)));
        }
        return list;
    }

    /** 经纪人门店离用户（请求的 lat、lng）几米 */
    private double away(JsonObject broker, Req r) {
        JsonObject st = store.byId.get("store:" + Store.s(broker, "StoreID"));
        return com.baidu.mapapi.utils.DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(r.d("lat"), r.d("lng")),
                new com.baidu.mapapi.model.LatLng(Store.d(st, "Lat"), Store.d(st, "Lng")));
    }

    /** Houses or rentals grouped by region, circle or community (the map levels). */
    private List<JsonObject> groups(List<JsonObject> items, String level) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject h : items) {
            String key = Store.s(h, level);
            JsonObject src = "RegionCode".equals(level) ? store.regions.get(key)
                    : "CycleCode".equals(level) ? store.circles.get(key) : community(key);
            if (src == null) {
                continue;
            }
            JsonObject g = out.computeIfAbsent(key, k -> {
                JsonObject x = src.deepCopy();
                x.addProperty("GARDENCOUNT", 0);
                x.addProperty("HouNum", 0);
                return x;
            });
            int n = g.get("GARDENCOUNT").getAsInt() + 1;
            g.addProperty("GARDENCOUNT", n);
            g.addProperty("HouNum", n);
            g.addProperty("OnlineSales", n);
            g.addProperty("count", n);
            g.addProperty("DictHJ", n);
            g.addProperty("ReId", key);
            g.addProperty("DictName", Store.s(src, "RegionName") != null && "RegionCode".equals(level) ? Store.s(src, "RegionName") : Store.s(src, level.equals("CycleCode") ? "CycleName" : "CommunityName"));
            g.addProperty("IsVilla", Store.s(h, "IsVilla"));
            // 北京地图找房的区域、商圈编号带一位字母（R102、C10201），页面去掉它或在它后面插入"="
            if ("RegionCode".equals(level)) {
                g.addProperty("REGIONNO", "R" + key);
            } else if ("CycleCode".equals(level)) {
                g.addProperty("CycelCode", "C" + key);
                g.addProperty("REGIONNAME", Store.s(src, "CycleName"));
            } else {
                // 北京地图的小区卡片读 PicUrl
                g.addProperty("PicUrl", Store.s(src, "CommunityPicUrl"));
            }
        }
        return new ArrayList<>(out.values());
    }

    private List<JsonObject> inBounds(List<JsonObject> items, Req r, boolean rent) {
        // 点商圈标记时只传商圈条件（"R=102&C=10201"），不传范围
        if (r.s("lat1") != null && r.s("lat1").contains("=")) {
            return store.query(items, Store.conditions(r.s("lat1")), rent);
        }
        double x1 = r.d("lng1"), y1 = r.d("lat1"), x2 = r.d("lng2"), y2 = r.d("lat2");
        if (x1 == 0 && x2 == 0) {
            return items;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : items) {
            double x = Store.d(h, "Lng"), y = Store.d(h, "Lat");
            if (x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2)) {
                out.add(h);
            }
        }
        return out;
    }

    private JsonObject dictionaries(Req r, boolean rent) {
        JsonObject d = new JsonObject();
        // 区域、地铁、价格、面积、户型、朝向、装修、楼层、楼龄、电梯、房屋状态、入住时间、出租方式列表的第一项是“不限”（app 清空第一项的商圈、站点，以第一项为默认；选中它即不按这一项筛选）
        d.add("listRegion", unlimited(store.city("regions", r.value), "RegionName", "RegionNOWithEqual", "R=0"));
        d.getAsJsonArray("listRegion").get(0).getAsJsonObject().add("Cycle", Store.array(Collections.singletonList(Store.anyCycle())));
        // 找顾问的区域（北京 system/constant 的 listRegion，福州、厦门的 regionFGList）：不限、附近（其下是不限与附近几公里）、各区；各区的商圈以不限起头
        JsonObject near = new JsonObject();
        near.addProperty("RegionName", "附近");
        near.addProperty("RegionNOWithEqual", "NEAR=0");
        JsonArray distances = new JsonArray();
        distances.add(Store.anyCycle());
        for (JsonElement e : store.dict("near")) {
            JsonObject x = new JsonObject();
            x.addProperty("CycleName", Store.s(e.getAsJsonObject(), "DisplayName"));
            x.addProperty("CycleNOWithEqual", Store.s(e.getAsJsonObject(), "DisplayNOWithEqual"));
            distances.add(x);
        }
        near.add("Cycle", distances);
        JsonArray withNear = new JsonArray();
        withNear.add(d.getAsJsonArray("listRegion").get(0));
        withNear.add(near);
        withNear.addAll(Store.array(store.city("regions", r.value)));
        d.add("regionFGList", withNear);
        // 热门区域（北京是各区）：app 把 PRegionWithEqual 存作区域、RegionNOWithEqual 存作商圈，整个区的商圈编号为空（同商圈的不限）
        JsonArray hotRegions = new JsonArray();
        for (JsonObject g : store.city("regions", r.value)) {
            JsonObject x = g.deepCopy();
            x.addProperty("PRegionWithEqual", Store.s(g, "RegionNOWithEqual"));
            x.addProperty("RegionNOWithEqual", "");
            hotRegions.add(x);
        }
        d.add("listHotRegion", hotRegions);
        d.add("listSubWay", unlimited(store.city("subways", r.value), "SubwayName", "SubwayNOWithEqual", "B=0"));
        d.add("listPrice", unlimited(store.dict(rent ? "rentPrice" : "price"), "DisplayName", "DisplayNOWithEqual", "S=0"));
        d.add("listArea", unlimited(store.dict("area"), "DisplayName", "DisplayNOWithEqual", "A=0"));
        d.add("listVillaArea", unlimited(store.dict("villaArea"), "DisplayName", "DisplayNOWithEqual", "A=0"));
        d.add("listHouseType", unlimited(store.dict("houseType"), "DisplayName", "DisplayNOWithEqual", "H=0"));
        d.add("listVillaType", unlimited(store.dict("villaType"), "DisplayName", "DisplayNOWithEqual", "VT=0"));
        d.add("listTag", store.dict("tag"));
        d.add("listHotTag", store.dict("tag"));
        d.add("listFloor", unlimited(store.dict("floor"), "DisplayName", "DisplayNOWithEqual", "L=0"));
        d.add("listBuiltYear", unlimited(store.dict("year"), "DisplayName", "DisplayNOWithEqual", "Y=0"));
        d.add("listAge", unlimited(store.dict("year"), "DisplayName", "DisplayNOWithEqual", "Y=0"));
        // 福州、厦门的建成年代（yearList）用 J= 编号：福州筛选与找房需求按 "J=" 查它
        JsonArray fxYears = new JsonArray();
        for (JsonElement e : unlimited(store.dict("year"), "Name", "NoWithEqual", "Y=0")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("NoWithEqual", Store.s(x, "NoWithEqual").replace("Y=", "J="));
            fxYears.add(x);
        }
        d.add("yearList", fxYears);
        d.add("listItem", unlimited(store.dict("decoration"), "Name", "NoWithEqual", "Z=0"));
        d.add("listDecorate", unlimited(store.dict("decoration"), "Name", "NoWithEqual", "Z=0"));
        d.add("liElevator", unlimited(store.dict("elevator"), "DisplayName", "DisplayNOWithEqual", "DT=0"));
        d.add("listNear", store.dict("near"));
        d.add("listNormal", unlimited(store.dict("orientation"), "DisplayName", "DisplayNOWithEqual", "O=0"));
        d.add("houseLevelList", unlimited(store.dict("houseLevel"), "DisplayName", "DisplayNOWithEqual", "HS=0"));
        d.add("hotCycleList", hotCycles(store.city("houses", r.value), "0"));
        d.add("VillaHotRegionList", hotCycles(store.city("houses", r.value), "1"));
        d.add("RentHotCyleList", hotCycles(store.city("rents", r.value), null));
        d.add("listRentMode", unlimited(store.dict("rentMode"), "Name", "NoWithEqual", "F=0"));
        d.add("RentPriceList", unlimited(store.dict("rentPrice"), "DisplayName", "DisplayNOWithEqual", "S=0"));
        d.add("RentHouseTypeList", unlimited(store.dict("houseType"), "DisplayName", "DisplayNOWithEqual", "H=0"));
        d.add("RentDesignUseList", unlimited(store.dict("designUse"), "DisplayName", "DisplayNOWithEqual", "U=0"));
        // 租房热搜：本城市租房所带的标签
        JsonArray hotTags = new JsonArray();
        for (JsonObject h : store.city("rents", r.value)) {
            for (JsonElement t : store.dict("tag")) {
                JsonObject tag = t.getAsJsonObject().deepCopy();
                tag.addProperty("Css", Store.s(tag, "Color"));
                if (h.getAsJsonArray("Tags").contains(tag.get("Value")) && !hotTags.contains(tag)) {
                    hotTags.add(tag);
                }
            }
        }
        d.add("RentHotTagsList", hotTags);
        d.add("RentAreaList", store.dict("rentArea"));
        d.add("RentTagList", store.dict("tag"));
        d.add("RentDateList", unlimited(store.dict("rentDate"), "DisplayName", "DisplayNOWithEqual", "RD=0"));
        d.add("RentHouseLevelList", store.dict("decoration"));
        d.add("RentStyleList", unlimited(store.dict("rentMode"), "DisplayName", "DisplayNOWithEqual", "F=0"));
        d.add("listSort", store.dict("sort"));
        JsonArray schools = new JsonArray();
        for (JsonObject s : store.city("schools", r.value)) {
            JsonObject x = new JsonObject();
            x.addProperty("DisplayName", Store.s(s, "SchoolName"));
            x.addProperty("DisplayNOWithEqual", Store.s(s, "SchoolName"));
            schools.add(x);
        }
        // 学校类型：不限（编号为空，不按学校筛选）在前
        d.add("goToSchoolList", unlimited(schools, "DisplayName", "DisplayNOWithEqual", ""));
        d.add("BusinessTypeList", store.dict("businessType"));
        return ok(d);
    }

    /** 热门商圈（福州、厦门找房搜索页）：有这类房源（isVilla，租房 null）的商圈，房源多的在前 */
    private JsonArray hotCycles(List<JsonObject> houses, String isVilla) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject h : houses) {
            if (isVilla == null || isVilla.equals(Store.s(h, "IsVilla"))) {
                counts.merge(Store.s(h, "CycleCode"), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject c = store.circles.get(e.getKey());
            JsonObject x = new JsonObject();
            x.addProperty("RegionName", Store.s(c, "CycleName"));
            x.addProperty("RegionNO", Store.s(c, "CycleCode"));
            x.addProperty("RegionNOWithEqual", Store.s(c, "CycleNOWithEqual"));
            x.addProperty("PRegionNO", Store.s(c, "RegionCode"));
            x.addProperty("PRegionWithEqual", "R=" + Store.s(c, "RegionCode"));
            out.add(x);
        });
        return out;
    }

    private static JsonArray unlimited(Iterable<? extends JsonElement> list, String nameKey, String codeKey, String code) {
        JsonObject any = new JsonObject();
        any.addProperty(nameKey, "不限");
        any.addProperty(codeKey, code);
        JsonArray out = new JsonArray();
        out.add(any);
        for (JsonElement o : list) {
            out.add(o);
        }
        return out;
    }

    private String issueCode(String mobile) {
        // Six digits from the shared Random, zero-padded, e.g. 4217 becomes "004217". No text
        // message goes out: the code is only written to standard output, so a tester reads it from
        // the server's console.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code + " (no SMS is sent)");
        return code;
    }

    private boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && code.equals(smsCodes.get(mobile));
    }

    private JsonObject user(String key, String value) {
        return store.find("users", key, value);
    }

    private JsonObject newUser(String mobile, String pwd, String nick) {
        JsonObject u = new JsonObject();
        String id = nextId("U");
        u.addProperty("ID", id);
        u.addProperty("Mobile", mobile);
        u.addProperty("Password", pwd == null ? "" : pwd);
        u.addProperty("NiceName", nick == null || nick.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nick);
        u.addProperty("Sex", "");
        u.addProperty("HeadImage", "");
        // The chat account and token come from the user id (U1001 gives "nim_u1001" and
        // "token_u1001"), not from an IM service.
        u.addProperty("NimId", "nim_" + id.toLowerCase(Locale.ROOT));
        u.addProperty("NimToken", "token_" + id.toLowerCase(Locale.ROOT));
        u.addProperty("Inviter", "");
        u.addProperty("Status", "1");
        u.addProperty("RegisterDate", now());
        store.add("users", u);
        return u;
    }

    /** A user record as the log-in replies carry it (MemberID, EmobUserName ... and the log-in result code). */
    private static JsonObject login(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.addProperty("MemberID", Store.s(u, "ID"));
        d.addProperty("EmobUserName", Store.s(u, "NimId"));
        d.addProperty("EmobPassword", Store.s(u, "NimToken"));
        d.addProperty("Code", "1");
        d.addProperty("Msg", "登录成功");
        // LastLoginDate is set only on this copy, so the stored user never keeps it.
        d.addProperty("LastLoginDate", now());
        return d;
    }

    /** "我的"页的 FX 界面各城市都用：请求带 FX 请求类的参数 key 时，按 FX 的回复类 cls 解析 */
    private static JsonObject fx(Req r, String key, String cls, JsonObject c) {
        if (r.s(key) != null) {
            c.addProperty("_shape", cls);
        }
        return c;
    }

    private JsonObject demand(String kind, Req r) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            d.addProperty(e.getKey(), e.getValue());
        }
        d.addProperty("Kind", kind);
        d.addProperty("Owner", r.member());
        d.addProperty("ID", nextId("D"));
        d.addProperty("CreateTime", now());
        d.addProperty("UpdateTime", now());
        String value = r.s("AreaValue");
        d.addProperty("AreaValue", value == null ? r.value : value);
        d.addProperty("City", Store.s(d, "AreaValue"));
        List<JsonObject> old = new ArrayList<>();
        for (JsonObject o : store.all("demands")) {
            if (kind.equals(Store.s(o, "Kind")) && r.member() != null && r.member().equals(Store.s(o, "Owner"))
                    && Store.s(d, "AreaValue").equals(Store.s(o, "AreaValue"))) {
                old.add(o);
            }
        }
        for (JsonObject o : old) {
            store.remove("demands", o);
        }
        store.add("demands", d);
        return d;
    }

    private JsonObject lastDemand(String kind, Req r, String cityValue) {
        JsonObject found = null;
        for (JsonObject o : store.all("demands")) {
            if (kind.equals(Store.s(o, "Kind")) && r.member() != null
                    && (r.member().equals(Store.s(o, "Owner")) || r.member().equals(Store.s(o, "MemberID"))
                    || r.s("uid") != null && r.s("uid").equals(Store.s(o, "Owner")))
                    && (cityValue == null || cityValue.equals(Store.s(o, "AreaValue")))) {
                found = o;
            }
        }
        return found;
    }

    private JsonObject entrust(String kind, Req r) {
        String mobile = r.s("Mobile");
        String sms = r.s("SMSCode");
        if (sms != null && !checkCode(mobile, sms)) {
            return result(false, "短信验证码错误");
        }
        JsonObject e = new JsonObject();
        for (Map.Entry<String, String> x : r.p.entrySet()) {
            e.addProperty(x.getKey(), x.getValue());
        }
        e.addProperty("Kind", kind);
        e.addProperty("Owner", r.member());
        e.addProperty("Id", nextId("E"));
        e.addProperty("Name", r.s("MemberName"));
        e.addProperty("CommunityName", r.s("GardenName"));
        e.addProperty("Expectedprice", r.s("ExpectedPrice", "MonthlyRent"));
        e.addProperty("AreaSize", r.s("Area"));
        e.addProperty("Content", r.s("Remark"));
        // Entrusts start at "0" and no route in this class changes IsApproved, so the entrust
        // lists always show them as awaiting review.
        e.addProperty("IsApproved", "0");
        e.addProperty("CreateTime", now());
        e.addProperty("Source", "App");
        if (!e.has("AreaValue")) {
            e.addProperty("AreaValue", r.value);
        }
        store.add("entrusts", e);
        return result(true, "委托成功，经纪人会尽快联系您");
    }

    /**
     * 用户在这个城市有需求时，各行带上与最新那条需求的匹配度（行读 Score，福州、厦门的租房行读 LuceneScore）；
     * 按需求排序（OR=4）时匹配度高的在前。没有需求时房源列表不变；租房行仍带 Score（北京搜索结果页把它当数字读），
     * 什么都没问，按 Store.match 是 100。
     */
    private List<JsonObject> byDemand(List<JsonObject> list, Map<String, String> c, Req r, boolean rent) {
        JsonObject d = lastDemand(rent ? "rent" : "buy", r, r.value);
        if (d == null && !rent) {
            return list;
        }
        List<String[]> asked = d == null ? Collections.<String[]>emptyList() : store.demandConditions(d);
        List<JsonObject> out = new ArrayList<>();
        Map<JsonObject, Integer> score = new IdentityHashMap<>();
        for (JsonObject o : list) {
            JsonObject x = o.deepCopy();
            int n = store.match(o, asked, rent);
            score.put(x, n);
            x.addProperty("Score", String.valueOf(n));
            if (rent && d != null && !"1".equals(r.value)) {
                x.addProperty("LuceneScore", String.valueOf(n));
            }
            out.add(x);
        }
        if ("4".equals(c.get("OR"))) {
            out.sort(Comparator.comparingInt((JsonObject x) -> -score.get(x)));
        }
        return out;
    }

    /** The user's entrusts of the kind, each with its status (StatusCode, StatusDes) from its IsApproved. */
    private List<JsonObject> entrusts(String kind, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : mine("entrusts", kind, r)) {
            JsonObject x = e.deepCopy();
            for (JsonElement s : store.dict("entrustStatus")) {
                if (Store.s(s.getAsJsonObject(), "Value").equals(Store.s(e, "IsApproved"))) {
                    x.addProperty("StatusCode", Store.s(s.getAsJsonObject(), "Value"));
                    x.addProperty("StatusDes", Store.s(s.getAsJsonObject(), "DisplayName"));
                }
            }
            out.add(x);
        }
        return out;
    }

    private List<JsonObject> mine(String collection, String kind, Req r) {
        List<JsonObject> out = new ArrayList<>();
        String id = r.s("ID", "MemberID", "memberId", "uid");
        for (JsonObject o : store.city(collection, r.s("AreaValue") == null ? r.value : r.s("AreaValue"))) {
            if ((kind == null || kind.equals(Store.s(o, "Kind"))) && id != null
                    && (id.equals(Store.s(o, "Owner")) || id.equals(Store.s(o, "MemberID")) || id.equals(Store.s(o, "MemberId")))) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject addComment(String target, Req r) {
        String houseCode = r.s("HouseID");
        JsonObject listing = "rent".equals(target) ? rent(houseCode) : house(houseCode);
        if (listing == null) {
            return fail("房源不存在");
        }
        JsonObject c = null;
        String id = r.s("HouseCommentID");
        for (JsonObject o : store.all("comments")) {
            if (id != null && id.equals(Store.s(o, "CommentID"))) {
                c = o;
            }
        }
        boolean update = c != null;
        if (c == null) {
            c = new JsonObject();
            c.addProperty("CommentID", nextId("CM"));
            c.addProperty("Target", target);
            c.addProperty("HouseCode", Store.s(listing, "HouseCode"));
            c.addProperty("LikeTimes", 0);
            store.add("comments", c);
        }
        c.addProperty("MemberID", r.member());
        JsonObject u = user("ID", r.member());
        c.addProperty("MemberPhone", u == null ? "" : Store.s(u, "Mobile"));
        c.addProperty("BrokerID", r.s("BrokerID") == null ? Store.s(listing, "BrokerID") : r.s("BrokerID"));
        c.addProperty("CommentTitle", r.s("CommentTitle"));
        c.addProperty("Content", r.s("CommentContent"));
        c.addProperty("Rank", r.i(5, "Rank"));
        c.addProperty("CommentTime", now());
        JsonObject reply = result(true, update ? "点评已修改" : "点评成功");
        reply.getAsJsonObject("data").addProperty("code", 2); // 点评页读 data 的 msg，code 2 关闭页面
        return reply;
    }

    /** Houses (or rentals) that a member has commented on, with their comment state. */
    private List<JsonObject> commented(String target, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.all("comments")) {
            if (target.equals(Store.s(c, "Target")) && r.member() != null && r.member().equals(Store.s(c, "MemberID"))) {
                JsonObject h = "rent".equals(target) ? rent(Store.s(c, "HouseCode")) : house(Store.s(c, "HouseCode"));
                if (h != null) {
                    out.add(withComment(h, true));
                }
            }
        }
        return out;
    }

    /** 该会员（点评的经纪人）对这套房源的点评，没有则为 null */
    private JsonObject commentBy(String houseCode, String member) {
        for (JsonObject c : store.all("comments")) {
            if (houseCode != null && houseCode.equals(Store.s(c, "HouseCode")) && member != null && member.equals(Store.s(c, "MemberID"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject withComment(JsonObject h, boolean commented) {
        JsonObject x = h.deepCopy();
        JsonObject state = new JsonObject();
        state.addProperty("INTHOUSENO", Store.s(h, "HouseCode"));
        // HSSTATUS is always 1; only ISCOMMENT varies, and the caller decides it.
        state.addProperty("HSSTATUS", 1);
        state.addProperty("ISCOMMENT", commented ? 1 : 0);
        x.add("HouseSecondToComment", state);
        x.add("HouseRentToComment", state);
        return x;
    }

    private JsonObject trade(Req r) {
        String tel = r.s("tel");
        String signId = r.s("signId", "id");
        // 北京查节点详情只传 tel、nodeType 与节点的 noteId：交易是有这个节点的那笔
        String noteId = r.s("noteId");
        for (JsonObject t : store.all("trades")) {
            boolean hasNote = noteId == null;
            for (JsonElement n : t.getAsJsonArray("nodes")) {
                hasNote = hasNote || noteId.equals(Store.s(n.getAsJsonObject(), "noteId"));
            }
            if ((signId == null || signId.equals(Store.s(t, "id"))) && (tel == null || tel.equals(Store.s(t, "tel"))) && hasNote) {
                return t;
            }
        }
        return null;
    }

    private JsonObject tradeDetail(JsonObject t) {
        JsonObject d = t.deepCopy();
        JsonObject note = new JsonObject();
        note.addProperty("id", Store.s(t, "id"));
        note.addProperty("propertyAddress", Store.s(t, "propertyAddress"));
        int progress = 0;
        JsonArray nodes = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("nodes")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (Store.d(n, "state") >= 3) { // 节点状态 1 未开始、2 进行中、3 已完成（进度条的读法）
                progress++;
            }
            nodes.add(n);
        }
        note.add("nodeList", nodes);
        note.add("personList", t.get("persons"));
        note.addProperty("noteProgressCode", progress);
        note.addProperty("noteProgress", progress + "/" + nodes.size());
        note.addProperty("brokerId", t.getAsJsonArray("persons").get(0).getAsJsonObject().get("personId").getAsString());
        // commentFlag is always false, whatever comments exist for the trade.
        note.addProperty("commentFlag", false);
        JsonArray notes = new JsonArray();
        notes.add(note);
        d.add("noteList", notes);
        return d;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // ---- 城市、字典、版本
        on("city/switch", "bean.net.response.CityInterfaceResponse+CityInterfaceResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            double lng = r.d("lng"), lat = r.d("lat");
            String key = r.s("areaKey");
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonObject c : store.all("cities")) {
                JsonObject x = c.deepCopy();
                String k = Store.s(c, "InterfaceAreaKey").toLowerCase(Locale.ROOT);
                x.addProperty("InterfaceAddress", host + k + "/");
                x.addProperty("ImageHost", host + "pic/");
                x.addProperty("UserCenterAddress", host + k + "/uc/");
                x.addProperty("XinFangServiceHost", host + k + "/");
                x.addProperty("JiaoYiServiceHost", host + k + "/trade/");
                list.add(x);
                // Distance here is plain Euclidean distance in degrees, not metres. A longitude of
                // 0 or less (no location sent) skips the nearest-city test. A matching areaKey
                // always wins, because setting best to -1 leaves no later distance smaller.
                double dist = Math.hypot(Store.d(c, "Lng") - lng, Store.d(c, "Lat") - lat);
                if (lng > 0 && dist < best) {
                    best = dist;
                    nearest = x;
                }
                if (key != null && key.equalsIgnoreCase(Store.s(c, "InterfaceAreaKey"))) {
                    nearest = x;
                    best = -1;
                }
            }
            // 第一条是定位（或指定）所在的城市
            if (nearest != null) {
                list.remove(nearest);
                list.add(0, nearest);
            }
            return ok(Store.array(list));
        });
        on("system/banners", "HomeBannerResponse", r -> {
            List<JsonObject> list = store.city("banners", r.s("AreaValue") == null ? r.value : r.s("AreaValue"));
            list.sort((a, b) -> Integer.compare((int) Store.d(a, "ImageOrder"), (int) Store.d(b, "ImageOrder")));
            return ok(Store.array(list));
        });
        on("system/second", "SystemHousesecondResponse|SystemHousesecondFxResponse", r -> dictionaries(r, false));
        on("system/rent", "SystemHousesecondResponse", r -> dictionaries(r, true));
        on("system/constant", "SystemHousesecondResponse", r -> {
            // 请求不带城市（启动时问一次），读它的只有北京顾问的区域选择：回北京的列表
            JsonObject d = dictionaries(new Req("BJ", "1", r.p, r.headers), false);
            d.getAsJsonObject("data").add("listRegion", d.getAsJsonObject("data").get("regionFGList"));
            return d;
        });
        nb("system/newhouse", "bean.newhouse.SystemHouseNewResponse", r -> {
            JsonObject content = new JsonObject();
            JsonObject nhOptions = store.db.getAsJsonObject("newHouseOptions");
            JsonArray districts = nhOptions.getAsJsonArray("districtList").deepCopy();
            for (JsonObject reg : store.city("regions", r.s("AreaKey") == null ? r.value : r.s("AreaKey"))) {
                districts.add(option(Store.s(reg, "RegionName"), Store.s(reg, "RegionCode")));
            }
            content.add("districtList", districts);
            for (String k : new String[]{"totalPriceList", "avgPriceList", "saleStatus", "layoutList", "openStatus", "sortList", "typeList", "featureList"}) {
                content.add(k, nhOptions.get(k));
            }
            JsonArray list = new JsonArray();
            list.add(content);
            JsonObject c = ok(list);
            JsonObject pager = new JsonObject();
            pager.addProperty("totalCount", 1);
            pager.add("content", list);
            c.add("pager", pager);
            return c;
        });
        on("system/version", "bean.VersionResponse+VersionResponse+LoginAndRegisterResponse", r -> ok(store.db.getAsJsonObject("version")));
        on("log/event", null, r -> {
            JsonObject e = new JsonObject();
            for (Map.Entry<String, String> x : r.p.entrySet()) {
                e.addProperty(x.getKey(), x.getValue());
            }
            e.addProperty("CreateTime", now());
            store.add("events", e);
            return result(true, "已记录");
        });
        on("member/coordinate", null, r -> {
            JsonObject u = user("ID", r.s("memberid"));
            if (u != null) {
                u.addProperty("Lng", r.s("MemberX"));
                u.addProperty("Lat", r.s("MemberY"));
            }
            // Always reports success; for an unknown memberid nothing is written and no error is
            // returned.
            return result(true, "已记录");
        });

        // ---- 首页
        on("home/news", "HomeNewsBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            String city = r.s("AreaValue") == null ? r.value : r.s("AreaValue");
            for (JsonObject n : store.all("news")) {
                if (city.equals(Store.s(n, "City")) && (r.s("type") == null || r.s("type").equals(Store.s(n, "Category")))) {
                    list.add(n);
                }
            }
            return ok(Store.array(list));
        });
        on("home/quotation", "HomeHouseScondQuotationResponse", r -> {
            String city = r.s("AreaValue") == null ? r.value : r.s("AreaValue");
            double sale = 0, sold = 0;
            int n = 0, m = 0;
            for (JsonObject h : store.city("houses", city)) {
                if (!"1".equals(Store.s(h, "IsVilla"))) {
                    sale += Store.d(h, "PriceSingle");
                    n++;
                }
            }
            String month = "";
            for (JsonObject s : store.all("sales")) {
                if (city.equals(Store.s(s, "AreaValue"))) {
                    sold += Store.d(s, "SalesUnitPrice");
                    m++;
                    month = Store.s(s, "SalesTime").compareTo(month) > 0 ? Store.s(s, "SalesTime") : month;
                }
            }
            JsonObject q = new JsonObject();
            q.addProperty("StatisticYear", month.length() >= 4 ? month.substring(0, 4) : String.valueOf(store.year));
            q.addProperty("StatisticMonth", month.length() >= 7 ? month.substring(5, 7) : "");
            q.addProperty("SaleUnitPrice", n == 0 ? "0" : String.valueOf(Math.round(sale / n)));
            q.addProperty("SoldUnitPrice", m == 0 ? "0" : String.valueOf(Math.round(sold / m)));
            // Compares the listed average with the sold average, e.g. 30000 listed against 28000
            // sold gives "1". An empty side counts as 0 because it is divided by max(count, 1).
            q.addProperty("SaleUnitPriceDirection", sale / Math.max(n, 1) >= sold / Math.max(m, 1) ? "1" : "0");
            // 最近一个月的成交均价比上月涨 "1"、跌 "-1"、持平或无可比 "0"
            JsonObject st = soldStatistic(store.city("communities", city));
            q.addProperty("SoldUnitPriceDirection", "0.0".equals(Store.s(st, "SoldUnitPriceRange")) ? "0" : "up".equals(Store.s(st, "SoldUnitPriceRangeUpOrDown")) ? "1" : "-1");
            q.addProperty("SoldNum", String.valueOf(m));
            // CompanyId is simply the city value, e.g. "1".
            q.addProperty("CompanyId", city);
            return ok(q);
        });
        on("home/recommend", "HouseSecondScoreResponse|HouseSecondScoreFXResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.query(store.city("houses", r.value), new HashMap<>(), false)) {
                if (!"1".equals(Store.s(h, "IsVilla"))) {
                    list.add(h);
                }
            }
            return page(list, r);
        });

        // ---- 二手房、别墅
        on("house/second/list", "HouseSecondScoreResponse|HouseSecondScoreFXResponse", r -> {
            // 二手房列表不含别墅（别墅另有列表），除非请求指明
            Map<String, String> only = cond(r);
            if ("1".equals(r.s("index"))) {
                // 福州、厦门搜索页以 index 分二手房（0）与别墅（1）
                only.put("IsVilla", "1");
            }
            only.putIfAbsent("IsVilla", "0");
            List<JsonObject> all = store.query(store.city("houses", r.value), only, false);
            JsonObject c = page(byDemand(all, only, r, false), r);
            // 推荐房源：同城其它同类房源（最多 3 套），只在第一页
            Map<String, String> same = new HashMap<>();
            same.put("IsVilla", only.get("IsVilla"));
            List<JsonObject> more = new ArrayList<>();
            for (JsonObject h : store.query(store.city("houses", r.value), same, false)) {
                if (!all.contains(h) && more.size() < 3 && r.i(1, "page") == 1) {
                    more.add(h);
                }
            }
            c.add("ListRecommendHouseSecond", Store.array(more));
            return c;
        });
        on("house/villa/list", "HouseSecondScoreFXResponse|HouseSecondScoreFXResponse", r -> {
            Map<String, String> c = cond(r);
            c.put("IsVilla", "1");
            return page(byDemand(store.query(store.city("houses", r.value), c, false), c, r, false), r);
        });
        on("community/house/list", "HouseSecondResponse+HouseSecondScoreResponse|HouseSecondScoreFXResponse", r -> r.s("communityId") != null && r.s("communityId").startsWith("SchoolId=")
                ? page(schoolHouses(store.byId.get("school:" + r.s("communityId").substring("SchoolId=".length()))), r) : page(houses(r), r));
        on("house/second/similar", "HouseSecondScoreResponse|HouseSecondScoreFXResponse", r -> {
            // 同小区或同价位的其它房源
            Map<String, String> c = cond(r);
            JsonObject h = house(r.s("houseCode"));
            List<JsonObject> list = new ArrayList<>();
            // 北京详情页只传这套房的价格、面积、朝向、户型区间（S=、A=、O=、H=）：至少合两项的房源，合得多的在前
            Map<String, String> like = new LinkedHashMap<>();
            for (String k : new String[]{"S", "A", "O", "H"}) {
                if (h == null && c.containsKey(k)) {
                    like.put(k, c.remove(k));
                }
            }
            if (!like.isEmpty()) {
                Map<JsonObject, Integer> hits = new HashMap<>();
                for (JsonObject o : store.query(store.city("houses", r.value), c, false)) {
                    int n = 0;
                    for (Map.Entry<String, String> e : like.entrySet()) {
                        n += store.matches(o, Collections.singletonMap(e.getKey(), e.getValue()), false) ? 1 : 0;
                    }
                    if (n >= Math.min(2, like.size())) {
                        hits.put(o, n);
                        list.add(o);
                    }
                }
                list.sort((a, b) -> hits.get(b) - hits.get(a));
                return page(list, r);
            }
            for (JsonObject o : store.query(store.city("houses", r.value), c, false)) {
                if (h == null || o != h && (Store.s(o, "CommunityID").equals(Store.s(h, "CommunityID"))
                        || Math.abs(Store.d(o, "PriceTotal") - Store.d(h, "PriceTotal")) <= Store.d(h, "PriceTotal") * 0.3)) {
                    list.add(o);
                }
            }
            return page(list, r);
        });
        on("house/second/similar/more", "HouseSecondScoreResponse", r -> routes.get("house/second/similar").handler.run(r));
        on("house/second/detail", "HouseInfoResponse|HouseSecondInfoResponse", r -> {
            JsonObject h = house(r.s("houseCode"));
            return h == null ? fail("房源不存在或已下架") : ok(houseDetail(h, r));
        });
        on("house/second/diff", "HouseSecondDiffResponse", r -> compare(r, false));
        on("house/second/compareinfo", "HouseCompareInfo", r -> compare(r, false));
        on("rent/compare", "HouseRentDiffResponse", r -> compare(r, true));
        on("rent/compare/fx", "FXHouseContrastResponse", r -> {
            r.p.put("houseCodes", r.s("houseCode1") + "," + r.s("houseCode2"));
            return compare(r, true);
        });
        on("house/attention/toggle", "BaseResponse", r -> house(r.s("houseCode")) == null ? fail("房源不存在") : toggle("house", house(r.s("houseCode")).get("HouseCode").getAsString(), r));
        on("house/attention/state", "IsAttentionResponse", r -> state("house", r.s("houseCode"), r));
        on("house/report", null, r -> {
            // 租房详情把房源类型接在原因后面（原因&type=2）；成功时 status 为 1000
            String cause = r.s("cause");
            if (cause != null && cause.contains("&")) {
                r.p.put("cause", cause.substring(0, cause.indexOf('&')));
            }
            JsonObject c = report(cause != null && cause.contains("&type=2") ? "rent" : "house", r.s("houseCode", "HouseID"), r);
            c.addProperty("status", c.get("success").getAsBoolean() ? 1000 : 0);
            return c;
        });
        on("house/brokers", "FXSeekBrokerResponse", r -> {
            JsonObject h = house(r.s("houseCode"));
            if (h == null) {
                h = rent(r.s("houseCode"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.city("brokers", r.value)) {
                if (h == null || Store.s(b, "RegionCode").equals(Store.s(h, "RegionCode")) || Store.s(b, "BrokerID").equals(Store.s(h, "BrokerID"))) {
                    list.add(brokerDetail(b, r));
                }
            }
            return page(list, r);
        });
        on("house/brokers/bj", "BJSeekBrokerResponse", r -> {
            JsonObject h = "2".equals(r.s("houseType")) ? rent(r.s("houseCode")) : house(r.s("houseCode"));
            if (h == null) {
                return fail("房源已下架");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.city("brokers", Store.s(h, "AreaValue"))) {
                if (Store.s(b, "BrokerID").equals(Store.s(h, "BrokerID"))) {
                    list.add(0, brokerDetail(b, r));
                } else if (Store.s(b, "RegionCode").equals(Store.s(h, "RegionCode"))) {
                    list.add(brokerDetail(b, r));
                }
            }
            return ok(Store.array(list));
        });
        on("house/second/comment", "HouseCommentInfoResponse", r -> commentsOf("house", r));
        on("rent/comment", "HouseCommentInfoResponse", r -> commentsOf("rent", r));
        on("house/second/comment/add", null, r -> addComment("house", r));
        on("rent/comment/add", null, r -> addComment("rent", r));
        on("house/comment/get", "ToGetCommentResponse", r -> {
            JsonObject c = commentBy(r.s("houseCode"), r.member());
            if (c != null) {
                JsonObject x = c.deepCopy();
                x.addProperty("HouseCommentID", Store.s(c, "CommentID"));
                x.addProperty("HouseID", Store.s(c, "HouseCode"));
                x.addProperty("CommentContent", Store.s(c, "Content"));
                return ok(x);
            }
            JsonObject x = new JsonObject();
            x.addProperty("HouseID", r.s("houseCode"));
            x.addProperty("CommentContent", "");
            return ok(x);
        });
        on("house/second/commentable", "SellHouseResponse", r -> {
            // 经纪人带看过、可点评的房源：该经纪人名下的房源，标出是否已点评
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : houses(r)) {
                if (r.s("brokerId") == null || r.s("brokerId").equals(Store.s(h, "BrokerID"))) {
                    list.add(withComment(h, commentBy(Store.s(h, "HouseCode"), r.member()) != null));
                }
            }
            return page(list, r);
        });
        on("rent/commentable", "AttentionRentHouseResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : rents(r)) {
                if (r.s("brokerId") == null || r.s("brokerId").equals(Store.s(h, "BrokerID"))) {
                    list.add(withComment(h, commentBy(Store.s(h, "HouseCode"), r.member()) != null));
                }
            }
            return page(list, r);
        });
        on("comment/like", null, r -> {
            String id = r.s("CommentId");
            for (JsonObject c : store.all("comments")) {
                if (id != null && id.equals(Store.s(c, "CommentID"))) {
                    if (liked.add(id + ":" + r.member())) {
                        c.addProperty("LikeTimes", (int) Store.d(c, "LikeTimes") + 1);
                    }
                    return result(true, "点赞成功");
                }
            }
            return fail("点评不存在");
        });
        on("comment/report", null, r -> report("comment", r.s("commentId", "CommentID"), r));

        // ---- 地图找房（北京）
        on("map/second/region", "GetHouseSecondRegionResponse|FxDictHousingResponse", r -> ok(Store.array(groups(houses(villaByType(r)), "RegionCode"))));
        on("map/second/circle", "GetHouseSecondCircleResponse", r -> {
            Map<String, String> c = cond(r);
            if (r.s("region") != null) {
                c.put("R", r.s("region").replace("R=", ""));
            }
            return ok(Store.array(groups(store.query(store.city("houses", r.value), c, false), "CycleCode")));
        });
        on("map/second/community", "GetHouseSecondGarden|FxGetReHousingResponse", r -> ok(Store.array(groups(inBounds(houses(villaByType(r)), r, false), "CommunityID"))));
        on("map/rent/region", "GetHouseSecondRegionResponse|FxDictHousingResponse", r -> ok(Store.array(groups(rents(r), "RegionCode"))));
        on("map/rent/circle", "GetHouseSecondCircleResponse", r -> {
            Map<String, String> c = cond(r);
            if (r.s("region") != null) {
                c.put("R", r.s("region").replace("R=", ""));
            }
            return ok(Store.array(groups(store.query(store.city("rents", r.value), c, true), "CycleCode")));
        });
        on("map/rent/community", "GetHouseSecondGarden|FxGetReHousingResponse", r -> ok(Store.array(groups(inBounds(rents(r), r, true), "CommunityID"))));
        on("map/second/community/houses", "FXMapCommunityDetailResponse", r -> communityListings(villaByType(r), false));
        on("map/rent/community/houses", "FXMapCommunityDetailResponse", r -> communityListings(r, true));

        // ---- 租房
        on("rent/list", "GetHouseRentResponse|HouseRentFxResponse", r -> {
            Map<String, String> c = cond(r);
            return page(byDemand(store.query(store.city("rents", r.value), c, true), c, r, true), r);
        });
        on("rent/similar", "GetHouseRentResponse|MoreFXRentResponse", r -> {
            JsonObject h = rent(r.s("houseCode"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : rents(r)) {
                if (h == null || o != h && (Store.s(o, "CommunityID").equals(Store.s(h, "CommunityID"))
                        || Math.abs(Store.d(o, "PriceMonthlyRent") - Store.d(h, "PriceMonthlyRent")) <= Store.d(h, "PriceMonthlyRent") * 0.5)) {
                    list.add(o);
                }
            }
            return page(list, r);
        });
        on("rent/detail", "RentInfoResponse|FXRentInfoRespone", r -> {
            JsonObject h = rent(r.s("houseCode"));
            return h == null ? fail("房源不存在或已下架") : ok(houseDetail(h, r));
        });
        on("rent/attention/toggle", "BaseResponse", r -> rent(r.s("houseCode")) == null ? fail("房源不存在") : toggle("rent", r.s("houseCode"), r));
        on("rent/attention/state", "IsAttentionResponse", r -> state("rent", r.s("houseCode"), r));
        on("rent/favorite/toggle", "IsFavoriteResponse", r -> rent(r.s("HouseCode")) == null ? fail("房源不存在") : toggle("rent", r.s("HouseCode"), r));
        on("rent/favorite/state", "IsFavoriteResponse", r -> {
            JsonObject c = result(true, "");
            c.getAsJsonObject("data").addProperty("result", attention("rent", r.member()).contains(r.s("houseCode")) ? 1 : 0);
            return c;
        });
        on("rent/complaint/add", "IsFavoriteResponse", r -> report("rent", r.s("HouseCode"), r));
        on("rent/complaint/list", "RentBjComplaintListResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.all("reports")) {
                if ("rent".equals(Store.s(o, "Kind")) && r.s("houseCode") != null && r.s("houseCode").equals(Store.s(o, "TargetID"))) {
                    list.add(o);
                }
            }
            return ok(Store.array(list));
        });

        // ---- 小区
        on("community/detail", "GardenInfoResponse|CommInfoResponse", r -> {
            JsonObject c = community(r.s("communityId"));
            if (c == null) {
                return fail("小区不存在");
            }
            JsonObject d = c.deepCopy();
            JsonObject ci = c.deepCopy();
            // 福州、厦门的小区详情在面积后写“㎡”、绿化率照原样示出：数据里的万平米换成平米，绿化率带上 %
            if (!"BJ".equals(r.city)) {
                for (String k : new String[]{"OccupyArea", "BuildingArea"}) {
                    // E.g. "1.25" becomes "12500". A value that is not a number makes BigDecimal
                    // throw, and handle turns that into a failure reply.
                    ci.addProperty(k, new java.math.BigDecimal(Store.s(c, k)).movePointRight(4).stripTrailingZeros().toPlainString());
                }
                ci.addProperty("GreeningRate", Store.s(c, "GreeningRate") + "%");
            }
            JsonArray chart = priceChart(c);
            ci.add("ChartsPKDataList_HalfYear", chart);
            d.add("CommunityInfo", ci);
            d.add("VillageBean", c);
            // Y 轴每格的价差：半年内最高价的五分之一，取整到千
            int max = 0;
            for (JsonElement e : chart) {
                max = Math.max(max, e.getAsJsonObject().get("SaleUnitPrice").getAsInt());
            }
            // E.g. a top price of 52000 gives 52000 / 5 = 10400, which the integer division cuts
            // to 10000. Any top price under 5000 falls to the 1000 floor.
            d.addProperty("SectionY", Math.max(1000, max / 5 / 1000 * 1000));
            JsonArray side = sideMatching(c);
            // 小区标签：1 公里内有地铁站、有对口学校、2010 年后建成
            JsonArray tags = new JsonArray();
            com.baidu.mapapi.model.LatLng at = new com.baidu.mapapi.model.LatLng(Store.d(c, "Lat"), Store.d(c, "Lng"));
            if (!com.baidu.mapapi.search.core.PlaceList.nearby(at, 1000, "地铁").isEmpty()) {
                tags.add(tag("近地铁", "color:#d9a8c6;"));
            }
            if (c.has("SchoolIDs") && c.getAsJsonArray("SchoolIDs").size() > 0) {
                tags.add(tag("学区房", "color:#ffc1ae;"));
            }
            if (Store.d(c, "BuildYear") >= 2010) {
                tags.add(tag("次新小区", "color:#9cc972;"));
            }
            ci.add("CommunityTagList", tags);
            d.add("SideMatchingList", side);
            d.add("CommunitySideMatchingList", side);
            d.add("PicList", store.pictures(c.getAsJsonArray("Pics"), c.getAsJsonArray("PicTypes")));
            // 户型图：小区的户型图，PicMemo 是户型代码（1–6 几室，7 开间，8 特殊户型；北京小区详情按它分组）
            for (JsonElement e : c.has("Layouts") ? c.getAsJsonArray("Layouts") : new JsonArray()) {
                JsonObject pic = store.pictures(Store.strings(Collections.singletonList(Store.s(e.getAsJsonObject(), "Pic"))), null).get(0).getAsJsonObject();
                pic.addProperty("ImgTypeName", "户型图");
                pic.addProperty("PicMemo", Store.s(e.getAsJsonObject(), "PicMemo"));
                d.getAsJsonArray("PicList").add(pic);
            }
            d.addProperty("CommunityPicCount", c.getAsJsonArray("Pics").size());
            d.add("CommunitySalesList", Store.array(sales(Store.s(c, "CommunityID"))));
            d.add("CommunitySalesRecordsList", Store.array(sales(Store.s(c, "CommunityID"))));
            List<JsonObject> brokers = new ArrayList<>();
            for (JsonObject b : store.city("brokers", Store.s(c, "AreaValue"))) {
                if (Store.s(b, "RegionCode").equals(Store.s(c, "RegionCode"))) {
                    brokers.add(brokerDetail(b, r));
                    // 福州小区的顾问行以 ID 打开经纪人，示出带看次数
                    brokers.get(brokers.size() - 1).addProperty("ID", Store.s(b, "BrokerID"));
                    brokers.get(brokers.size() - 1).addProperty("LookPlanNum", Store.s(b, "BrokerPlanlookNum"));
                }
            }
            d.add("ExcellentBrokerList", Store.array(brokers));
            ci.add("ExcellentBrokerList", Store.array(brokers));
            d.addProperty("IsAttention", attention("community", r.member()).contains(Store.s(c, "CommunityID")) ? 1 : 0);
            return ok(d);
        });
        on("community/sales", "CommunitySalesResponse", r -> page(sales(r.s("communityId")), r));
        on("community/nearby", "MyAttentionHouseResponse", r -> {
            JsonObject c = community(r.s("communityId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : store.city("communities", c == null ? r.value : Store.s(c, "AreaValue"))) {
                if (c != null && o != c) {
                    JsonObject x = o.deepCopy();
                    // Distance treats the two points as lying on a flat plane, at 111000 metres
                    // per degree with no correction for latitude, e.g. 0.01 degree of longitude
                    // apart gives 1110 m. The broker and surroundings distances use DistanceUtil's
                    // great-circle formula instead.
                    x.addProperty("CommunityDistance", Math.round(Math.hypot(Store.d(o, "Lng") - Store.d(c, "Lng"), Store.d(o, "Lat") - Store.d(c, "Lat")) * 111000));
                    list.add(x);
                }
            }
            list.sort((a, b) -> Double.compare(Store.d(a, "CommunityDistance"), Store.d(b, "CommunityDistance")));
            return ok(Store.array(list));
        });
        on("community/rent/list", "FXCommunityDetailResponse", r -> communityListings(r, true));
        on("community/attention/toggle", "BaseResponse", r -> community(r.s("communityId")) == null ? fail("小区不存在") : toggle("community", r.s("communityId"), r));
        on("community/attention/state", "IsAttentionResponse", r -> state("community", r.s("communityId"), r));

        // ---- 学校
        on("school/list", "HouseSchoolInfoResponse", r -> {
            Map<String, String> c = cond(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.city("schools", r.value)) {
                if (store.matches(s, c, false)) {
                    JsonObject x = s.deepCopy();
                    List<JsonObject> near = schoolHouses(s);
                    x.add("HouseSecondNear", Store.array(near));
                    x.addProperty("HouNum", near.size());
                    x.add("HouseSchool", schoolCard(s, near));
                    list.add(x);
                }
            }
            return page(list, r);
        });
        on("school/detail", "SchoolInfoResponse", r -> {
            JsonObject s = store.byId.get("school:" + r.s("schoolId"));
            if (s == null) {
                return fail("学校不存在");
            }
            JsonObject d = s.deepCopy();
            List<JsonObject> communities = new ArrayList<>();
            for (JsonElement id : s.getAsJsonArray("CommunityIDs")) {
                if (community(id.getAsString()) != null) {
                    communities.add(community(id.getAsString()));
                }
            }
            d.add("CommunityList", Store.array(communities));
            d.add("ListHouseSecond", Store.array(schoolHouses(s)));
            d.add("HouseSchool", schoolCard(s, schoolHouses(s)));
            // 对口小区：在售套数、均价、楼栋数
            List<JsonObject> seats = new ArrayList<>();
            for (JsonObject c : communities) {
                JsonObject x = new JsonObject();
                int n = 0;
                double sum = 0;
                for (JsonObject h : store.city("houses", Store.s(c, "AreaValue"))) {
                    if (Store.s(c, "CommunityID").equals(Store.s(h, "CommunityID"))) {
                        n++;
                        sum += Store.d(h, "PriceSingle");
                    }
                }
                x.addProperty("Id", Store.s(c, "CommunityID"));
                x.addProperty("ReId", Store.s(c, "CommunityID"));
                x.addProperty("SchoolId", Store.s(s, "SchoolID"));
                x.addProperty("Re_name", Store.s(c, "CommunityName"));
                x.addProperty("HouNum", String.valueOf(n));
                x.addProperty("SalePriceZX", String.valueOf(n == 0 ? 0 : Math.round(sum / n)));
                x.addProperty("SeatNum", Store.s(c, "BuildingCount"));
                seats.add(x);
            }
            d.add("SchoolSeatList", Store.array(seats));
            // 置业顾问：数据里学校的顾问（经纪人），带看次数
            List<JsonObject> experts = new ArrayList<>();
            for (JsonElement id : s.has("ExpertIDs") ? s.getAsJsonArray("ExpertIDs") : new JsonArray()) {
                JsonObject b = broker(id.getAsString());
                if (b != null) {
                    JsonObject x = brokerDetail(b, r);
                    x.addProperty("Id", Store.s(b, "BrokerID"));
                    x.addProperty("SchoolId", Store.s(s, "SchoolID"));
                    x.addProperty("LookPlanNum", Store.s(b, "BrokerPlanlookNum"));
                    experts.add(x);
                }
            }
            d.add("SchoolExpertList", Store.array(experts));
            d.add("SchoolPicList", store.pictures(Store.strings(Collections.singletonList(Store.s(s, "SchoolPic"))), null));
            return ok(d);
        });
        on("school/community", "bean.SchoolCommListResponse", r -> {
            JsonObject s = store.byId.get("school:" + r.s("schoolId"));
            List<JsonObject> list = new ArrayList<>();
            if (s != null) {
                for (JsonElement id : s.getAsJsonArray("CommunityIDs")) {
                    JsonObject c = community(id.getAsString());
                    if (c != null) {
                        JsonObject x = c.deepCopy();
                        x.addProperty("Id", Store.s(c, "CommunityID"));
                        x.addProperty("SchoolId", Store.s(s, "SchoolID"));
                        x.addProperty("Re_name", Store.s(c, "CommunityName"));
                        x.addProperty("Seatnames", Store.s(c, "CommunityName"));
                        x.addProperty("ReId", Store.s(c, "CommunityID"));
                        x.addProperty("SeatNum", Store.s(c, "BuildingCount"));
                        list.add(x);
                    }
                }
            }
            return page(list, r);
        });
        on("school/middle", "bean.SchoolListResponse", r -> {
            JsonObject s = store.byId.get("school:" + r.s("schoolId"));
            return s == null ? fail("学校不存在") : ok(s);
        });

        // ---- 搜索
        on("search/second", "SearchResultResponse|FxSearchResultResponse", r -> search(r, "houses"));
        on("search/rent", "FxSearchResultResponse", r -> search(r, "rents"));
        on("search/compare", "SearchContrastResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.city("houses", r.value)) {
                if (r.s("keyword") == null || store.text(h, r.s("keyword"))) {
                    list.add(h);
                }
            }
            return ok(Store.array(list));
        });

        // ---- 经纪人
        on("broker/list", "bean.ConsultantListInfoBean|FX_ConsultantListInfoResponse", r -> page(brokers(r), r));
        on("broker/search", "bean.ConsultantListInfoBean|FX_ConsultantListInfoResponse", r -> page(brokers(r), r));
        on("broker/detail", "bean.BrokerInfobean+GetBrokerInfoResponse|bean.FX_BrokerInfoResponse", r -> {
            JsonObject b = broker(r.s("brokerId"));
            return b == null ? fail("经纪人不存在") : ok(brokerDetail(b, r));
        });
        on("broker/house/second", "SellHouseResponse|HouseSecondScoreFXResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.query(store.city("houses", r.value), new HashMap<>(), false)) {
                if (r.s("brokerId") != null && r.s("brokerId").replace("I=", "").equals(Store.s(h, "BrokerID"))) {
                    list.add(h);
                }
            }
            return page(list, r);
        });
        on("broker/house/rent", "AttentionRentHouseResponse|FXBrokerRentResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : store.query(store.city("rents", r.value), new HashMap<>(), true)) {
                if (r.s("brokerId") != null && r.s("brokerId").replace("I=", "").equals(Store.s(h, "BrokerID"))) {
                    list.add(h);
                }
            }
            JsonObject c = page(list, r);
            JsonObject data = new JsonObject();
            data.add("HouseRents", c.get("items"));
            data.addProperty("TotalCount", list.size());
            data.addProperty("PageIndex", c.get("PageIndex").getAsInt());
            data.addProperty("PageSize", c.get("PageSize").getAsInt());
            if ("BJ".equals(r.city)) {
                return c;
            }
            c.add("data", data);
            return c;
        });
        on("broker/comment/list", "bean.ConsultCommentsBean", r -> ok(Store.array(comments("broker", "BrokerID", r.s("brokerId"), r))));
        // 北京经纪人详情页直接读 JSON：status 1000 为成功，data.code 0 时刷新评价列表
        on("broker/comment/add", null, r -> {
            JsonObject b = broker(r.s("BROKERID"));
            if (b == null) {
                return fail("经纪人不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("CommentID", nextId("CM"));
            c.addProperty("Target", "broker");
            c.addProperty("BrokerID", Store.s(b, "BrokerID"));
            String member = r.s("MEMBERID") == null ? r.member() : r.s("MEMBERID");
            // 北京页面传的是会员的聊天账号
            JsonObject u = user("ID", member) != null ? user("ID", member) : user("NimId", member);
            c.addProperty("MemberID", u == null ? member : Store.s(u, "ID"));
            c.addProperty("MemberName", u == null ? "" : Store.s(u, "NiceName"));
            c.addProperty("HeadImage", u == null ? "" : Store.s(u, "HeadImage"));
            c.addProperty("Content", r.s("Content"));
            c.addProperty("Rank", r.i(5, "COMMENTSCORE"));
            c.addProperty("CommentTime", now());
            store.add("comments", c);
            JsonObject reply = result(true, "评价成功");
            reply.getAsJsonObject("data").addProperty("code", 0);
            reply.addProperty("status", 1000);
            return reply;
        });
        on("broker/comment/house", "HouseSecondScoreFXResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.all("comments")) {
                JsonObject h = house(Store.s(c, "HouseCode"));
                if (h != null && r.s("brokerId") != null && r.s("brokerId").equals(Store.s(c, "BrokerID")) && !list.contains(h)) {
                    list.add(h);
                }
            }
            return page(list, r);
        });
        // 经纪人详情页直接读 JSON：status 1000 为成功；北京的关注状态是 data（0/1），福州、厦门是 data.IsCollect
        on("broker/attention/add", null, r -> {
            if (broker(r.s("brokerId")) == null) {
                return fail("经纪人不存在");
            }
            JsonObject c = toggle("broker", broker(r.s("brokerId")).get("BrokerID").getAsString(), r);
            c.addProperty("status", 1000);
            return c;
        });
        on("broker/attention/state", null, r -> {
            JsonObject b = broker(r.s("brokerId"));
            int collected = b != null && attention("broker", r.member()).contains(Store.s(b, "BrokerID")) ? 1 : 0;
            JsonObject c = "BJ".equals(r.city) ? ok(new JsonPrimitive(collected)) : result(true, "");
            if (!"BJ".equals(r.city)) {
                c.getAsJsonObject("data").addProperty("IsCollect", collected);
            }
            c.addProperty("status", 1000);
            return c;
        });
        on("broker/report", null, r -> report("broker", r.s("brokerId"), r));
        on("broker/login", "BrokerLoginResponse|FX_BrokerLoginResponse", r -> {
            JsonObject b = loginBroker(r.s("BrokerID"));
            String pwd = r.s("Password", "PassWord");
            if (b == null || !Store.s(b, "Password").equals(pwd)) {
                JsonObject c = result(false, "工号或密码错误");
                c.getAsJsonObject("data").addProperty("code", "0");
                return c;
            }
            JsonObject d = new JsonObject();
            d.addProperty("code", "1");
            d.addProperty("msg", "登录成功");
            JsonObject info = b.deepCopy();
            info.addProperty("Phone", Store.s(b, "BrokerPhone"));
            info.addProperty("Photo", Store.s(b, "BrokerPic"));
            info.addProperty("BrokerLevel", Store.s(b, "PerStarLevel"));
            d.add("brokerInfo", info);
            return ok(d);
        });
        on("broker/vcode/send", "LoginAndRegisterResponse", r -> {
            JsonObject b = loginBroker(r.s("PerindustryNo"));
            if (b == null) {
                return result(false, "工号不存在");
            }
            issueCode(Store.s(b, "BrokerPhone"));
            // substring(7) shows every digit after the seventh, which is the last four of an
            // 11-digit number.
            return result(true, "验证码已发送至尾号" + Store.s(b, "BrokerPhone").substring(7) + "的手机");
        });
        on("broker/vcode/check", "LoginAndRegisterResponse", r -> {
            JsonObject b = loginBroker(r.s("PerindustryNo"));
            if (b == null || !checkCode(Store.s(b, "BrokerPhone"), r.s("Code"))) {
                return result(false, "验证码错误");
            }
            verified.add("broker:" + Store.s(b, "BrokerID"));
            return result(true, "验证通过");
        });
        on("broker/password/reset", "LoginAndRegisterResponse", r -> {
            JsonObject b = loginBroker(r.s("PerindustryNo"));
            if (b == null || !verified.remove("broker:" + Store.s(b, "BrokerID"))) {
                return result(false, "请先验证手机");
            }
            b.addProperty("Password", r.s("Password"));
            return result(true, "密码已重置");
        });
        on("broker/notice/set", "SetVoiceResponse", r -> {
            JsonObject b = broker(r.s("BrokerID"));
            if (b == null) {
                return fail("经纪人不存在");
            }
            b.addProperty("NoticeStatus", r.s("noticeStatus"));
            return ok(b);
        });

        // ---- 门店、统计、楼盘字典
        on("store/list", "GetStoreRegionResponse|FxGetStoreRegionResponse", r -> ok(Store.array(store.city("stores", r.value))));
        on("statistic/company", "FxCompanyStatisticResponse", r -> {
            JsonObject s = soldStatistic(store.city("communities", r.value));
            for (JsonObject c : store.all("cities")) {
                if (r.value.equals(Store.s(c, "InterfaceAreaValue"))) {
                    s.addProperty("CompanyName", Store.s(c, "InterfaceCityName"));
                }
            }
            s.addProperty("NewHouseNum90", store.city("houses", r.value).size());
            // NewCtmNum90 counts every stored user of every city whatever their RegisterDate, and
            // NewHouseNum90 counts all of the city's houses; neither has a 90-day window.
            s.addProperty("NewCtmNum90", store.all("users").size());
            s.add("MtHotReList", hotList(store.city("communities", r.value)));
            JsonArray dicts = new JsonArray();
            for (JsonObject reg : store.city("regions", r.value)) {
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject c : store.city("communities", r.value)) {
                    if (Store.s(reg, "RegionCode").equals(Store.s(c, "RegionCode"))) {
                        in.add(c);
                    }
                }
                JsonObject d = soldStatistic(in);
                d.addProperty("DictCode", "R=" + Store.s(reg, "RegionCode"));
                d.addProperty("DictID", Store.s(reg, "RegionCode"));
                d.addProperty("DictName", Store.s(reg, "RegionName"));
                d.addProperty("SoldUnitPriceDirection", "0.0".equals(Store.s(d, "SoldUnitPriceRange")) ? "" : Store.s(d, "SoldUnitPriceRangeUpOrDown"));
                d.addProperty("DictX", Store.s(reg, "Lng"));
                d.addProperty("DictY", Store.s(reg, "Lat"));
                dicts.add(d);
            }
            s.add("DictPriceList", dicts);
            return ok(s);
        });
        on("hotre/list", "FxMtHotReReponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.city("communities", r.value)) {
                if (r.s("dictId") == null || "0".equals(r.s("dictId")) || r.s("dictId").equals(Store.s(c, "RegionCode"))) {
                    list.add(c);
                }
            }
            return ok(hotList(list));
        });
        on("hotre/map", "FxGetReHousingResponse", r -> {
            Map<String, String> c = new HashMap<>();
            // 查房价地图传的是区域条件 "R=301"
            if (r.s("dictId") != null && !"0".equals(r.s("dictId"))) {
                c.put("R", r.s("dictId").replace("R=", ""));
            }
            return ok(Store.array(groups(inBounds(store.query(store.city("houses", r.value), c, false), r, false), "CommunityID")));
        });
        on("hotre/statistic", "FxReStatisticResponse", r -> {
            JsonObject c = community(r.s("dictId"));
            if (c == null) {
                return fail("小区不存在");
            }
            JsonObject d = soldStatistic(Collections.singletonList(c));
            d.addProperty("reId", Store.s(c, "CommunityID"));
            d.addProperty("reName", Store.s(c, "CommunityName"));
            d.addProperty("statisticYear", Store.s(d, "StatisticYear"));
            d.addProperty("statisticMonth", Store.s(d, "StatisticMonth"));
            d.addProperty("soldUnitPrice", Store.s(d, "SoldUnitPrice"));
            d.addProperty("soldNum", Store.s(d, "SoldNum"));
            // sold30Num repeats SoldNum, the count of all of the community's sales regardless of
            // their date.
            d.addProperty("sold30Num", Store.s(d, "SoldNum"));
            int looks = 0;
            for (JsonObject e : store.all("events")) {
                JsonObject h = house(Store.s(e, "HouseNo"));
                if (h != null && Store.s(c, "CommunityID").equals(Store.s(h, "CommunityID"))) {
                    looks++;
                }
            }
            // Counts every logged event that names a house of this community, of any age and from
            // any member or device.
            d.addProperty("lookPlan30", looks);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject o : store.city("communities", Store.s(c, "AreaValue"))) {
                if (o != c && Store.s(o, "RegionCode").equals(Store.s(c, "RegionCode"))) {
                    near.add(hotRe(o));
                }
            }
            d.add("reinfoAppList", Store.array(near));
            return ok(d);
        });

        // ---- 贷款
        on("loan/rate", "HouseLoanLiXiResponse", r -> ok(store.db.getAsJsonArray("loanRates")));
        on("loan/calculate", "CalculateInterestRateResponse", r -> {
            int months = r.i(0, "Period");
            double price = r.d("Price");
            if (price <= 0 && r.d("TotalMoney") > 0) {
                price = r.d("TotalMoney") * (1 - r.d("DownPaymentPercent"));
            }
            if (price <= 0 || months <= 0) {
                return fail("请填写贷款金额与期限");
            }
            return ok(Loan.plan(new double[]{price}, new double[]{r.d("InterestRate")}, months, r.i(0, "Type")));
        });
        on("loan/combination", "CalculateInterestRateResponse", r -> {
            int months = r.i(0, "Period");
            if (months <= 0 || r.d("Price0") + r.d("Price1") <= 0) {
                return fail("请填写贷款金额与期限");
            }
            return ok(Loan.plan(new double[]{r.d("Price0"), r.d("Price1")}, new double[]{r.d("InterestRate0"), r.d("InterestRate1")}, months, r.i(0, "Type")));
        });

        // ---- 用户中心
        on("captcha/check", "FX_GRZXGetVCodeResponse", r -> {
            String device = r.s("deviceId");
            String want = captchas.remove(device);
            if (want == null || !want.equalsIgnoreCase(r.s("imgCode"))) {
                return result(false, "图片验证码错误");
            }
            if (r.s("mobile") == null || r.s("mobile").length() != 11) {
                return result(false, "手机号格式不正确");
            }
            issueCode(r.s("mobile"));
            return result(true, "验证码已发送");
        });
        on("vcode/send", "LoginAndRegisterResponse", r -> {
            String mobile = r.s("Mobile", "mobile");
            if (mobile == null) {
                return result(false, "请输入手机号");
            }
            if ("2".equals(r.s("Type")) && user("Mobile", mobile) == null) {
                return result(false, "该手机号未注册");
            }
            if ("3".equals(r.s("Type")) && user("Mobile", mobile) != null) {
                return result(false, "该手机号已被使用");
            }
            issueCode(mobile);
            return result(true, "验证码已发送");
        });
        on("vcode/check", "LoginAndRegisterResponse|FX_FindPwdResponse", r -> {
            String mobile = r.s("Mobile", "mobile");
            if (!checkCode(mobile, r.s("Code", "authCode"))) {
                return r.s("authCode") != null ? fx(r, "authCode", "FX_FindPwdResponse", fail("验证码错误")) : result(false, "验证码错误");
            }
            verified.add("mobile:" + mobile);
            return fx(r, "authCode", "FX_FindPwdResponse", result(true, "验证通过"));
        });
        on("member/login", "LoginAndRegisterResponse|FX_GRZXLoginAndRegisterResponse", r -> {
            String mobile = r.s("Mobile", "mobile");
            JsonObject u = user("Mobile", mobile);
            if (u == null || "0".equals(Store.s(u, "Status"))) {
                JsonObject c = result(false, "该手机号未注册");
                c.getAsJsonObject("data").addProperty("Code", "3");
                return "BJ".equals(r.city) && r.s("pwd") == null ? c : fx(r, "pwd", "FX_GRZXLoginAndRegisterResponse", fail("该手机号未注册"));
            }
            if (!Store.s(u, "Password").equals(r.s("Password", "pwd"))) {
                JsonObject c = result(false, "密码错误");
                c.getAsJsonObject("data").addProperty("Code", "2");
                return "BJ".equals(r.city) && r.s("pwd") == null ? c : fx(r, "pwd", "FX_GRZXLoginAndRegisterResponse", fail("密码错误"));
            }
            return fx(r, "pwd", "FX_GRZXLoginAndRegisterResponse", ok(login(u)));
        });
        on("member/login/code", "FX_GRZXLoginAndRegisterResponse", r -> {
            String mobile = r.s("mobile");
            if (!checkCode(mobile, r.s("authCode"))) {
                return fail("验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject u = user("Mobile", mobile);
            if (u == null || "0".equals(Store.s(u, "Status"))) {
                if (u != null) {
                    store.remove("users", u);
                }
                u = newUser(mobile, "", null);
            }
            return ok(login(u));
        });
        on("member/register", "FX_GRZXLoginAndRegisterResponse", r -> {
            String mobile = r.s("mobile");
            if (!checkCode(mobile, r.s("authCode"))) {
                return fail("验证码错误");
            }
            JsonObject old = user("Mobile", mobile);
            if (old != null && !"0".equals(Store.s(old, "Status"))) {
                return fail("该手机号已注册");
            }
            if (old != null) {
                store.remove("users", old);
            }
            smsCodes.remove(mobile);
            JsonObject u = newUser(mobile, r.s("pwd"), r.s("nickName"));
            JsonObject inviter = store.find("brokers", "BrokerNo", r.s("inviteCode"));
            u.addProperty("Inviter", inviter == null ? "" : Store.s(inviter, "BrokerID"));
            return ok(login(u));
        });
        on("member/password/reset", "FX_RsSetPwdResponse", r -> {
            String mobile = r.s("mobile");
            JsonObject u = user("Mobile", mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!verified.remove("mobile:" + mobile)) {
                return fail("请先验证手机号");
            }
            u.addProperty("Password", r.s("pwd"));
            return ok(login(u));
        });
        on("member/phone/change", "LoginAndRegisterResponse", r -> {
            JsonObject u = user("ID", r.s("MemberID"));
            if (u == null) {
                return result(false, "用户不存在");
            }
            String pwd = r.s("Password");
            if (!Store.s(u, "Password").equals(pwd == null ? "" : pwd)) {
                return result(false, "密码错误");
            }
            if (!checkCode(r.s("Mobile"), r.s("Code"))) {
                return result(false, "验证码错误");
            }
            if (user("Mobile", r.s("Mobile")) != null) {
                return result(false, "该手机号已被使用");
            }
            u.addProperty("Mobile", r.s("Mobile"));
            return result(true, "手机号已更换");
        });
        on("member/logout", "LoginAndRegisterResponse", r -> {
            JsonObject u = user("ID", r.s("MemberID"));
            if (u != null) {
                u.addProperty("LastLogoutDate", now());
            }
            // Always reports success; the only change is LastLogoutDate on a known member.
            return result(true, "已退出登录");
        });
        on("member/deactivate", "FX_GRZXBaseResponse", r -> {
            JsonObject u = user("ID", r.s("ID"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.addProperty("Status", "0");
            u.addProperty("DeactivateDate", now());
            return result(true, "账号已注销");
        });
        on("member/deactivate/state", "FX_AccountDeactivateResponse", r -> {
            JsonObject u = user("Mobile", r.s("userName"));
            if (u == null) {
                u = user("ID", r.s("userName"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("Status", u != null && "0".equals(Store.s(u, "Status")) ? "deactivate" : "normal");
            return ok(d);
        });
        on("member/info", "MemberInfoBean", r -> {
            JsonObject u = user("ID", r.s("id"));
            return u == null ? fail("用户不存在") : ok(u);
        });
        on("member/update", null, r -> {
            JsonObject u = user("ID", r.s("id"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.s("niceName") != null) {
                u.addProperty("NiceName", r.s("niceName"));
            }
            if (r.s("sex") != null) {
                u.addProperty("Sex", r.s("sex"));
            }
            return ok(u);
        });
        on("member/invite", "FX_GRZXCommitYaoqingmaResponse", r -> {
            JsonObject u = user("ID", r.s("ID"));
            JsonObject b = store.find("brokers", "BrokerNo", r.s("InviteCode"));
            if (u == null || b == null) {
                return fail("邀请码无效");
            }
            u.addProperty("Inviter", Store.s(b, "BrokerID"));
            return ok(login(u));
        });
        on("member/voice/get", "SetVoiceResponse", r -> {
            JsonObject v = store.find("voices", "MemberID", r.s("memberId"));
            if (v == null) {
                v = new JsonObject();
                v.addProperty("MemberID", r.s("memberId"));
                v.addProperty("MachineID", r.s("machineId"));
                for (String k : new String[]{"IsPrivateMsgSoundOff", "IsPrivateMsgVibrateOff", "IsOtherSoundOff", "IsOtherVibrateOff"}) {
                    v.addProperty(k, 0);
                }
            }
            return ok(v);
        });
        on("member/voice/set", "SetVoiceResponse", r -> {
            JsonObject v = store.find("voices", "MemberID", r.s("MemberID"));
            if (v == null) {
                v = new JsonObject();
                store.add("voices", v);
            }
            for (String k : new String[]{"MemberID", "MachineID", "IsPrivateMsgSoundOff", "IsPrivateMsgVibrateOff", "IsOtherSoundOff", "IsOtherVibrateOff"}) {
                if (r.s(k) != null) {
                    v.addProperty(k, r.s(k));
                }
            }
            return ok(v);
        });

        // ---- 我的：关注、点评、委托
        on("member/attention/second", "SellHouseResponse|FX_MyAttentionFangYuanResponse", r -> attendedListings("house", "houses", "FX_MyAttentionFangYuanResponse", r));
        on("member/attention/rent", "AttentionRentHouseResponse|FX_MyAttentionRentHouseResponse", r -> attendedListings("rent", "rents", "FX_MyAttentionRentHouseResponse", r));
        on("member/attention/community", "MyAttentionHouseResponse|FX_MyAttentionHouseResponse", r -> fx(r, "PageIndex", "FX_MyAttentionHouseResponse", page(attended("community", "communities", "CommunityID", r), r)));
        on("member/attention/broker", "AttentionHouseConsultantsResponse|FX_AttentionHouseConsultantsResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : attended("broker", "brokers", "BrokerID", r)) {
                list.add(brokerDetail(b, r));
            }
            return fx(r, "PageIndex", "FX_AttentionHouseConsultantsResponse", page(list, r));
        });
        on("member/comment/second", "SellHouseResponse", r -> page(commented("house", r), r));
        on("member/comment/rent", "AttentionRentHouseResponse", r -> page(commented("rent", r), r));
        on("member/comment/received", "GetCommentResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.all("comments")) {
                if (r.member() != null && r.member().equals(Store.s(c, "BrokerID"))) {
                    list.add(c);
                }
            }
            return ok(Store.array(list));
        });
        on("member/entrust/sell", "SellHouseResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : mine("entrusts", "sell", r)) {
                JsonObject x = e.deepCopy();
                x.addProperty("Title", Store.s(e, "GardenName"));
                x.addProperty("Status", "0".equals(Store.s(e, "IsApproved")) ? "待审核" : "已审核");
                list.add(x);
            }
            return ok(Store.array(list));
        });
        on("entrust/sell/add", "BaseResponse+FXB_SellEntrustResponse", r -> entrust("sell", r));
        on("entrust/rent/add", "BaseResponse+FXB_SellEntrustResponse+FX_SellEntrustResponse", r -> entrust("rent", r));
        on("entrust/buy/add", "FXB_SellEntrustResponse", r -> entrust("buy", r));
        on("entrust/sell/mine", "FX_MyEntrustHouseSecondResponse", r -> page(entrusts("sell", r), r));
        on("entrust/rent/mine", "FX_MyEntrustHouseSecondResponse", r -> page(entrusts("rent", r), r));
        on("entrust/buy/mine", "FX_MyEntrustHouseSecondResponse", r -> page(entrusts("buy", r), r));
        on("entrust/community/search", "FX_BJ_EntrustSearchHouseResponse|FX_EntrustSearchHouseResponse+FXEntrustSearchHouseResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.city("communities", r.s("AreaValue") == null ? r.value : r.s("AreaValue"))) {
                if (r.s("keyword") == null || Store.s(c, "CommunityName").contains(r.s("keyword"))) {
                    JsonObject x = c.deepCopy();
                    x.addProperty("DISNAME", Store.s(c, "CommunityName"));
                    x.addProperty("KEYAREA", Store.s(c, "RegionName") + "," + Store.s(c, "CycleName"));
                    x.addProperty("KEYNAME", Store.s(c, "CommunityName"));
                    x.addProperty("KEYURL", "R=" + Store.s(c, "RegionCode") + ",C=" + Store.s(c, "CycleCode"));
                    list.add(x);
                }
            }
            JsonObject c = ok(Store.array(list));
            if (!"BJ".equals(r.city)) {
                JsonObject data = new JsonObject();
                data.add("searchList", Store.array(list));
                c.add("data", data);
            }
            return c;
        });

        // ---- 需求
        on("demand/buy/add", "FX_AddOrUpdateBuyHouseResponse", r -> {
            demand("buy", r);
            return result(true, "需求已保存");
        });
        on("demand/rent/add", "FX_AddOrUpdateBuyHouseResponse", r -> {
            demand("rent", r);
            return result(true, "需求已保存");
        });
        on("demand/rent/need/add", "FX_AddRentNeedResponse", r -> {
            demand("rent", r);
            return result(true, "需求已保存");
        });
        on("demand/buy/get", "AddMemberBuyHouseResponse|FX_AddMemberBuyHouseResponse", r -> {
            JsonObject d = lastDemand("buy", r, r.s("AreaValue"));
            return d == null ? ok(null) : ok(d);
        });
        on("demand/rent/get", "AddMemberBuyHouseResponse", r -> {
            JsonObject d = lastDemand("rent", r, r.s("AreaValue"));
            return d == null ? ok(null) : ok(d);
        });
        on("demand/rent/need", "FXRentNeedResponse+GetFXHouseNeedResponse", r -> {
            // 需求页只传 AreaKey（它的 memberId 是城市的值）：按请求的城市、登录用户（uid）找
            JsonObject d = lastDemand("rent", r, r.s("AreaValue") == null ? r.value : r.s("AreaValue"));
            return d == null ? ok(null) : ok(d);
        });
        on("demand/count", "FX_GetBuyHouseYouXiaoResponse", r -> {
            // 没有需求时没有 data：列表页把有 data 当作有需求
            JsonObject d = lastDemand("2".equals(r.s("Type")) ? "rent" : "buy", r, null);
            JsonObject x = new JsonObject();
            x.addProperty("City", Store.s(d, "AreaValue"));
            return ok(d == null ? null : x);
        });

        // ---- 游客轨迹、聊天
        on("tourist/track", "bean.FX_GuiJiResponse", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject e : store.all("events")) {
                if (r.s("perId") != null && (r.s("perId").equals(Store.s(e, "MemberID")) || r.s("perId").equals(Store.s(e, "deviceId")))) {
                    String day = Store.s(e, "CreateTime").substring(0, 10);
                    JsonObject g = days.computeIfAbsent(day, k -> {
                        JsonObject x = new JsonObject();
                        x.addProperty("CreateTime", k);
                        x.add("ConservePushLogDB", new JsonArray());
                        return x;
                    });
                    JsonObject item = e.deepCopy();
                    JsonObject h = house(Store.s(e, "HouseNo"));
                    if (h != null) {
                        for (Map.Entry<String, JsonElement> f : h.entrySet()) {
                            item.add(f.getKey(), f.getValue());
                        }
                    }
                    g.getAsJsonArray("ConservePushLogDB").add(item);
                }
            }
            return page(new ArrayList<>(days.values()), r);
        });
        on("tourist/tags", "bean.FX_BiaoQianResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : store.all("events")) {
                JsonObject h = house(Store.s(e, "HouseNo"));
                if (h != null && r.s("perId") != null && (r.s("perId").equals(Store.s(e, "MemberID")) || r.s("perId").equals(Store.s(e, "deviceId")))) {
                    JsonObject x = h.deepCopy();
                    x.addProperty("HouseType", Store.s(h, "LayoutText"));
                    x.addProperty("Price", Store.s(h, "PriceTotal") + "万");
                    x.addProperty("PerId", r.s("perId"));
                    list.add(x);
                }
            }
            return ok(Store.array(list));
        });
        on("chat/log", "FX_GetChatLogResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String account : String.valueOf(r.s("Accounts")).split(",")) {
                JsonObject b = store.find("brokers", "NimId", account);
                JsonObject u = store.find("users", "NimId", account);
                JsonObject x = new JsonObject();
                x.addProperty("NimId", account);
                x.addProperty("EmobAccount", account);
                if (b != null) {
                    x.addProperty("Type", "2");
                    x.addProperty("NickName", Store.s(b, "BrokerName"));
                    x.addProperty("Avatar", Store.s(b, "BrokerPic"));
                    JsonObject bi = new JsonObject();
                    bi.addProperty("BrokerId", Store.s(b, "BrokerID"));
                    bi.addProperty("StarLevel", Store.s(b, "PerStarLevel"));
                    bi.addProperty("AreaKey", Store.s(b, "AreaKey"));
                    bi.addProperty("AreaValue", Store.s(b, "AreaValue"));
                    x.add("BrokerInfo", bi);
                } else if (u != null) {
                    x.addProperty("Type", "1");
                    x.addProperty("NickName", Store.s(u, "NiceName"));
                    x.addProperty("Avatar", Store.s(u, "HeadImage"));
                } else {
                    continue;
                }
                list.add(x);
            }
            return ok(Store.array(list));
        });
        on("chat/complaint", "FX_GRZXBaseResponse", r -> report("chat", r.s("ProviderID"), r));

        // ---- VR 看房轨迹
        on("track/vr/add", "CodeMsgResponse", r -> {
            JsonObject h = house(r.s("houseCode"));
            if (h == null) {
                return fail("房源不存在");
            }
            JsonObject t = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                t.addProperty(e.getKey(), e.getValue());
            }
            t.addProperty("Owner", r.s("customerId") == null ? r.member() : r.s("customerId"));
            t.addProperty("CreateTime", now());
            store.add("tracks", t);
            // 两个 WebVrHandler 都以 data.code "0" 为已记录
            JsonObject d = new JsonObject();
            d.addProperty("code", "0");
            d.addProperty("msg", "已记录");
            return ok(d);
        });
        on("track/vr/list", "FX_MyAttentionFangYuanResponse", r -> {
            List<JsonObject> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            List<JsonObject> tracks = store.all("tracks");
            for (int i = tracks.size() - 1; i >= 0; i--) {
                JsonObject t = tracks.get(i);
                JsonObject h = house(Store.s(t, "houseCode"));
                String who = r.s("memberId");
                if (h != null && who != null && (who.equals(Store.s(t, "Owner")) || who.equals(Store.s(t, "customerId"))) && !seen.contains(Store.s(h, "HouseCode"))) {
                    seen.add(Store.s(h, "HouseCode"));
                    JsonObject x = h.deepCopy();
                    x.addProperty("FocusTime", Store.s(t, "CreateTime"));
                    x.addProperty("Layout", Store.s(h, "Room")); // 行里的 Layout 是室数
                    list.add(x);
                }
            }
            return page(list, r);
        });

        // ---- 新房
        nb("newhouse/stage/list", "ListStageBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject q = new JsonObject();
            try {
                if (r.s("queryParam") != null) {
                    q = JsonParser.parseString(r.s("queryParam")).getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // no query object
            }
            // 条件在参数里，或在 queryParam 的 JSON 里
            final JsonObject query = q;
            java.util.function.Function<String, String> arg = n -> r.s(n) == null ? Store.s(query, n) : r.s(n);
            String district = arg.apply("districtCode");
            String keyword = arg.apply("inputTxt");
            String room = arg.apply("roomNum");
            String price = arg.apply("totalPrice");
            String status = arg.apply("saleStatus");
            String type = arg.apply("propertyType");
            String feature = arg.apply("feature");
            String open = arg.apply("openState");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            for (JsonObject s : stages(r)) {
                if (district != null && !district.isEmpty() && !district.equals(Store.s(s, "districtCode"))) {
                    continue;
                }
                if (keyword != null && !keyword.isEmpty() && !store.text(s, keyword)) {
                    continue;
                }
                // 居室：末项（四居及以上）是那么多居或更多
                if (room != null && !room.isEmpty()) {
                    JsonArray rooms = store.db.getAsJsonObject("newHouseOptions").getAsJsonArray("layoutList");
                    boolean orMore = room.equals(Store.s(rooms.get(rooms.size() - 1).getAsJsonObject(), "value"));
                    boolean any = false;
                    for (JsonElement l : s.getAsJsonArray("layouts")) {
                        double n = Store.d(l.getAsJsonObject(), "roomNum");
                        any |= orMore ? n >= Store.num(room) : n == Store.num(room);
                    }
                    if (!any) {
                        continue;
                    }
                }
                // 总价 {"from":万,"to":万}：有一个户型的总价在其中
                if (price != null && !price.isEmpty()) {
                    JsonObject range = JsonParser.parseString(price).getAsJsonObject();
                    boolean any = false;
                    for (JsonElement l : s.getAsJsonArray("layouts")) {
                        double total = Store.d(l.getAsJsonObject(), "totalPrice");
                        any |= total >= range.get("from").getAsDouble() && total <= range.get("to").getAsDouble();
                    }
                    if (!any) {
                        continue;
                    }
                }
                if (status != null && !status.isEmpty() && !status.equals(Store.s(s, "saleStatus"))) {
                    continue;
                }
                // 物业类型可多选，以空格分隔
                if (type != null && !type.trim().isEmpty() && !Arrays.asList(type.trim().split(" +")).contains(Store.s(s, "propertyType"))) {
                    continue;
                }
                // 特点可多选，各一位连写（"13"）：楼盘须全有
                if (feature != null && !feature.isEmpty() && !feature.chars().allMatch(c -> s.getAsJsonArray("features").contains(new JsonPrimitive(String.valueOf((char) c))))) {
                    continue;
                }
                // 开盘状态：1 近期开盘（开盘日在今天之后），2 已开盘
                if (open != null && !open.isEmpty() && !open.equals(Store.s(s, "openDate").compareTo(today) > 0 ? "1" : "2")) {
                    continue;
                }
                list.add(s);
            }
            if ("1".equals(r.s("sortType"))) {
                list.sort((a, b) -> Double.compare(Store.d(a, "avgPrice"), Store.d(b, "avgPrice")));
            } else if ("2".equals(r.s("sortType"))) {
                list.sort((a, b) -> Double.compare(Store.d(b, "avgPrice"), Store.d(a, "avgPrice")));
            }
            return page(list, r);
        });
        nb("newhouse/stage/detail", "StageDetailBean", r -> {
            JsonObject s = store.byId.get("stage:" + r.s("stageId"));
            if (s == null) {
                return fail("楼盘不存在");
            }
            JsonObject d = s.deepCopy();
            // 详情的活动横幅是文字（列表的 marketActivity 是有无活动）：第一项活动的标题
            JsonObject base = s.deepCopy();
            JsonArray activities = s.getAsJsonArray("activities");
            base.addProperty("marketActivity", activities.size() > 0 ? Store.s(activities.get(0).getAsJsonObject(), "activityTitle") : "");
            d.add("baseInfo", base);
            List<JsonObject> advisers = new ArrayList<>();
            for (JsonObject b : store.city("brokers", Store.s(s, "AreaValue"))) {
                if (!s.getAsJsonArray("adviserIds").contains(b.get("BrokerID"))) {
                    continue;
                }
                JsonObject a = b.deepCopy();
                a.addProperty("userCopy", Store.s(b, "BrokerSelfEveluation"));
                a.addProperty("brokerCardPic", Store.s(b, "BrokerQRCodePic"));
                advisers.add(a);
            }
            d.add("stageAdvisers", Store.array(advisers));
            return ok(d);
        });
        nh("newhouse/stage/layouts", "StageLayoutResponseBean", r -> {
            JsonObject s = store.byId.get("stage:" + r.s("stageId"));
            if (s == null) {
                return fail("楼盘不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement l : s.getAsJsonArray("layouts")) {
                list.add(l.getAsJsonObject());
            }
            return ok(Store.array(list));
        });
        nb("newhouse/banner", "NewHouseBannerImgResponseBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : stages(r)) {
                JsonObject b = new JsonObject();
                b.addProperty("stageId", Store.s(s, "stageId"));
                b.addProperty("picturePath", Store.s(s, "pictureUrl"));
                b.addProperty("title", Store.s(s, "stageName"));
                b.addProperty("linkUrl", Store.s(s, "shareUrl"));
                list.add(b);
            }
            return ok(Store.array(list));
        });
        nb("newhouse/map/city", "NewHouseStageMapCityBean", r -> ok(Store.array(groupStages(stages(r)))));
        nb("newhouse/map/region", "NewHouseStageMapRegionBean", r -> ok(Store.array(stagesIn(r))));
        nb("newhouse/map/circle", "NewHouseStageMapRegionBean", r -> ok(Store.array(stagesIn(r))));
        nb("newhouse/map/stages", "NewHouseStageMapInfoBean", r -> {
            JsonObject s = store.byId.get("stage:" + r.s("stageId"));
            return s == null ? fail("楼盘不存在") : ok(s);
        });
        nb("newhouse/suggest", "SuggestListBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            String text = r.s("inputTxt");
            for (JsonObject s : stages(r)) {
                if (text == null || store.text(s, text)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("type", 1);
                    x.addProperty("messageShow", Store.s(s, "stageName"));
                    JsonObject info = new JsonObject();
                    info.addProperty("stageId", Store.s(s, "stageId"));
                    info.addProperty("stageName", Store.s(s, "stageName"));
                    info.addProperty("stageTypeValue", "1");
                    info.addProperty("stageTypeName", Store.s(s, "propertyType"));
                    x.add("stageInfo", info);
                    list.add(x);
                }
            }
            for (JsonObject g : groupStages(stages(r))) {
                if (text != null && store.text(g, text)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("type", 2);
                    x.addProperty("messageShow", Store.s(g, "districtName"));
                    x.add("districtInfo", g);
                    list.add(x);
                }
            }
            return ok(Store.array(list));
        });
        nh("newhouse/customer/report", "ReportCustomerListResponseBean", r -> {
            if (r.s("customerPhone") == null || r.s("customerName") == null) {
                return fail("请填写客户姓名与电话");
            }
            JsonObject s = store.byId.get("stage:" + r.s("intentionStageId"));
            JsonObject c = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            c.addProperty("reportId", nextId("RP"));
            // Every new report starts as status "1" (已报备), and no route in this class moves it to
            // another status.
            c.addProperty("customerStatus", "1");
            c.addProperty("customerStatusName", "已报备");
            c.addProperty("stageName", s == null ? "" : Store.s(s, "stageName"));
            c.addProperty("intentionStageName", s == null ? "" : Store.s(s, "stageName"));
            c.addProperty("id", Store.s(c, "reportId"));
            c.addProperty("customerSex", "1".equals(r.s("customerSex")) ? "男" : "女");
            List<String> layoutNames = new ArrayList<>();
            for (JsonElement l : s == null ? new JsonArray() : s.getAsJsonArray("layouts")) {
                if (("," + r.s("intentionLayoutIds") + ",").contains("," + Store.s(l.getAsJsonObject(), "layoutId") + ",")) {
                    layoutNames.add(Store.s(l.getAsJsonObject(), "layoutName"));
                }
            }
            c.addProperty("intentionLayoutNames", String.join(",", layoutNames));
            c.addProperty("reportTime", now());
            // 到访日期：app 传毫秒，列表显示日期
            if (r.s("visitTime") != null) {
                c.addProperty("visitTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date((long) Store.num(r.s("visitTime")))));
            }
            c.addProperty("read", false);
            store.add("customers", c);
            return ok(c);
        });
        nh("newhouse/customer/list", "ReportCustomerListResponseBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.all("customers")) {
                if ((r.s("userId") == null || r.s("userId").equals(Store.s(c, "userId")))
                        && (r.s("customerStatus") == null || "0".equals(r.s("customerStatus")) || r.s("customerStatus").equals(Store.s(c, "customerStatus")))) {
                    // 列表读过的报备不再算未读
                    c.addProperty("read", true);
                    list.add(c);
                }
            }
            return page(list, r);
        });
        nh("newhouse/customer/remind", "CustomerManageListResponseBean", r -> {
            int unread = 0;
            for (JsonObject c : store.all("customers")) {
                if ((r.s("userId") == null || r.s("userId").equals(Store.s(c, "userId"))) && !c.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("count", unread);
            x.add("statusList", store.db.getAsJsonObject("newHouseOptions").get("customerStatusList"));
            x.addProperty("remindNum", unread);
            x.addProperty("reportNum", unread);
            return ok(x);
        });
        nh("newhouse/reservation/init", "CityBaseInfoBean", r -> {
            JsonObject x = new JsonObject();
            JsonArray stages = new JsonArray();
            for (JsonObject s : stages(r)) {
                stages.add(option(Store.s(s, "stageName"), Store.s(s, "stageId")));
            }
            // 预约看房的区域下拉：本城市的区县
            JsonArray districts = new JsonArray();
            for (JsonObject reg : store.city("regions", r.value)) {
                districts.add(option(Store.s(reg, "RegionName"), Store.s(reg, "RegionCode")));
            }
            x.add("districtList", districts);
            x.add("stageList", stages);
            x.add("featureList", store.db.getAsJsonObject("newHouseOptions").get("featureList"));
            x.add("timeList", store.db.getAsJsonObject("newHouseOptions").get("timeList"));
            return ok(x);
        });
        nh("newhouse/reservation/add", null, r -> {
            if (r.s("customerPhone") == null || store.byId.get("stage:" + r.s("stageId")) == null) {
                return fail("请选择楼盘并填写电话");
            }
            JsonObject c = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            c.addProperty("CreateTime", now());
            store.add("reservations", c);
            return ok(c);
        });
        nh("newhouse/visit/init", "WsInitAppointmentPageBean", r -> {
            JsonObject s = store.byId.get("stage:" + r.s("stageId"));
            if (s == null) {
                return fail("楼盘不存在");
            }
            JsonObject x = s.deepCopy();
            JsonObject mine = appointment(r.s("uid", "userId"), r.s("stageId"));
            JsonArray vos = new JsonArray();
            for (JsonElement v : s.getAsJsonArray("visits")) {
                JsonObject o = v.getAsJsonObject().deepCopy();
                // 看房时间以毫秒给出（页面按毫秒格式化）
                try {
                    // A start time that does not parse as "yyyy-MM-dd HH:mm" is passed on
                    // unchanged.
                    o.addProperty("startTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(Store.s(o, "startTime")).getTime()));
                } catch (java.text.ParseException e) {
                    // 已是毫秒
                }
                o.addProperty("isSelected", mine != null && Store.s(o, "emptyVisitId").equals(Store.s(mine, "newEmptyVisitId")));
                vos.add(o);
            }
            x.add("ievVos", vos);
            x.addProperty("emptyVisitId", mine == null ? "" : Store.s(mine, "newEmptyVisitId"));
            return ok(x);
        });
        nh("newhouse/visit/save", null, r -> {
            JsonObject s = store.byId.get("stage:" + r.s("stageId"));
            if (s == null || r.s("newEmptyVisitId") == null) {
                return fail("请选择看房时间");
            }
            JsonObject a = appointment(r.s("userId"), r.s("stageId"));
            if (a != null) {
                store.remove("appointments", a);
            }
            a = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                a.addProperty(e.getKey(), e.getValue());
            }
            store.add("appointments", a);
            return ok(a);
        });
        nh("newhouse/visit/list", "WsEmptyVisitBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : store.all("appointments")) {
                JsonObject s = store.byId.get("stage:" + Store.s(a, "stageId"));
                if (s != null && (r.s("uid") == null || r.s("uid").equals(Store.s(a, "userId")))) {
                    JsonObject x = s.deepCopy();
                    x.addProperty("emptyVisitId", Store.s(a, "newEmptyVisitId"));
                    for (JsonElement v : s.getAsJsonArray("visits")) {
                        if (Store.s(a, "newEmptyVisitId").equals(Store.s(v.getAsJsonObject(), "emptyVisitId"))) {
                            x.addProperty("startTime", Store.s(v.getAsJsonObject(), "startTime"));
                        }
                    }
                    // Every stored appointment is shown as booked (status 1), with no other state
                    // possible.
                    x.addProperty("status", 1);
                    x.addProperty("showStatus", "已预约");
                    list.add(x);
                }
            }
            return page(list, r);
        });
        nh("newhouse/share", null, r -> {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            c.addProperty("CreateTime", now());
            store.add("shares", c);
            return ok(c);
        });
        nh("newhouse/track/layout/add", "bean.net.response.CodeMsgResponse+CodeMsgResponse", r -> {
            JsonObject t = new JsonObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                t.addProperty(e.getKey(), e.getValue());
            }
            t.addProperty("CreateTime", now());
            store.add("layoutTracks", t);
            return result(true, "已记录");
        });
        nh("newhouse/track/layout/list", "ListStageBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.all("layoutTracks")) {
                if (r.s("customerId") != null && r.s("customerId").equals(Store.s(t, "customerId"))) {
                    for (JsonObject s : store.all("stages")) {
                        if (s.toString().contains("\"layoutId\":\"" + Store.s(t, "layoutId") + "\"") && !list.contains(s)) {
                            list.add(s);
                        }
                    }
                }
            }
            return page(list, r);
        });

        // ---- 交易进度
        on("trade/count", "bean.SignSizeBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.all("trades")) {
                if (r.s("tel") != null && r.s("tel").equals(Store.s(t, "tel"))) {
                    list.add(t);
                }
            }
            JsonObject c = ok(Store.array(list));
            JsonObject pager = new JsonObject();
            pager.addProperty("totalCount", list.size());
            pager.add("content", Store.array(list));
            c.add("pager", pager);
            c.addProperty("success", "true");
            return c;
        });
        tradeRoute("trade/list", "bean.TradeBean", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.all("trades")) {
                if (r.s("tel") != null && r.s("tel").equals(Store.s(t, "tel"))) {
                    list.add(tradeDetail(t));
                }
            }
            return page(list, r);
        });
        tradeRoute("trade/detail", "TradeProgressDetailResponseBean", r -> {
            JsonObject t = trade(r);
            return t == null ? fail("交易不存在") : ok(tradeDetail(t));
        });
        tradeRoute("trade/node", "TradeProgressChildNoteResponseBean", r -> {
            JsonObject t = trade(r);
            if (t == null) {
                return fail("交易不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("nodes")) {
                JsonObject n = e.getAsJsonObject();
                if (r.s("noteId") == null || r.s("noteId").equals(Store.s(n, "noteId"))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("title", Store.s(n, "nodeName"));
                    x.addProperty("state", Store.s(n, "stateName"));
                    x.addProperty("stateInt", Store.s(n, "state"));
                    x.addProperty("aclcodeFlag", false);
                    JsonArray content = new JsonArray();
                    JsonObject time = new JsonObject();
                    time.addProperty("type", 1);
                    time.addProperty("title", "办理时间");
                    time.addProperty("value", Store.s(n, "time"));
                    content.add(time);
                    x.add("content", content);
                    list.add(x);
                }
            }
            return ok(Store.array(list));
        });
        tradeRoute("trade/receipt", "TradeElectronicReceiptResponseBean", r -> {
            JsonObject t = trade(r);
            if (t == null) {
                return fail("交易不存在");
            }
            // 收据图片的地址列表（Pager<String> 的 content）
            JsonObject c = ok(t.getAsJsonArray("receipts"));
            c.add("content", t.getAsJsonArray("receipts"));
            return c;
        });
        tradeRoute("trade/message/read", null, r -> {
            for (JsonObject t : store.all("trades")) {
                for (JsonElement m : t.getAsJsonArray("msgs")) {
                    if (Store.s(m.getAsJsonObject(), "msgId").equals(r.s("msgId"))) {
                        m.getAsJsonObject().addProperty("read", true);
                        return result(true, "已读");
                    }
                }
            }
            return fail("消息不存在");
        });
    }

    /** Trade routes answer in the paged layout. */
    private void tradeRoute(String path, String cls, Handler h) {
        routes.put(path, new Route(cls, 1, h));
    }

    private JsonObject appointment(String user, String stage) {
        for (JsonObject a : store.all("appointments")) {
            if (stage != null && stage.equals(Store.s(a, "stageId")) && (user == null || user.equals(Store.s(a, "userId")))) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> stages(Req r) {
        return store.city("stages", r.value);
    }

    private List<JsonObject> groupStages(List<JsonObject> stages) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject s : stages) {
            JsonObject region = store.regions.get(Store.s(s, "districtCode"));
            if (region == null) {
                continue;
            }
            JsonObject g = out.computeIfAbsent(Store.s(s, "districtCode"), k -> {
                JsonObject x = new JsonObject();
                x.addProperty("districtCode", k);
                x.addProperty("districtName", Store.s(region, "RegionName"));
                x.addProperty("RegionName", Store.s(region, "RegionName"));
                x.addProperty("regionX", Store.s(region, "Lng"));
                x.addProperty("regionY", Store.s(region, "Lat"));
                x.addProperty("count", 0);
                return x;
            });
            g.addProperty("count", g.get("count").getAsInt() + 1);
        }
        return new ArrayList<>(out.values());
    }

    private List<JsonObject> stagesIn(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String district = r.s("districtCode");
        double[] box = box(r.s("topLeftGeoPoint"), r.s("bottomRightGeoPoint"));
        for (JsonObject s : stages(r)) {
            if (district != null && !district.isEmpty() && !district.equals(Store.s(s, "districtCode"))) {
                continue;
            }
            double x = Store.d(s, "Lng"), y = Store.d(s, "Lat");
            if (box != null && (x < box[0] || x > box[2] || y < box[1] || y > box[3])) {
                continue;
            }
            JsonObject o = s.deepCopy();
            o.addProperty("regionX", Store.s(s, "longitude"));
            o.addProperty("regionY", Store.s(s, "latitude"));
            list.add(o);
        }
        return list;
    }

    /** Bounding box from two "lat,lng" or "lng,lat" points: {minLng, minLat, maxLng, maxLat}. */
    private static double[] box(String a, String b) {
        if (a == null || b == null || !a.contains(",") || !b.contains(",")) {
            return null;
        }
        String[] p = a.split(","), q = b.split(",");
        double a0 = Store.num(p[0]), a1 = Store.num(p[1]), b0 = Store.num(q[0]), b1 = Store.num(q[1]);
        boolean latFirst = Math.abs(a0) < 90 && Math.abs(a1) > 90;
        double x1 = latFirst ? a1 : a0, y1 = latFirst ? a0 : a1, x2 = latFirst ? b1 : b0, y2 = latFirst ? b0 : b1;
        return new double[]{Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
    }

    private static JsonObject option(String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("showTxt", text);
        o.addProperty("value", value);
        o.addProperty("DisplayName", text);
        return o;
    }

    private JsonObject commentsOf(String target, Req r) {
        String exclude = r.s("excludeBrokerId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments(target, "HouseCode", r.s("houseCode"), r)) {
            if (exclude == null || !exclude.equals(Store.s(c, "BrokerID"))) {
                list.add(c);
            }
        }
        return ok(Store.array(list));
    }

    private JsonObject compare(Req r, boolean rent) {
        List<JsonObject> list = new ArrayList<>();
        for (String code : String.valueOf(r.s("houseCodes")).split(",")) {
            JsonObject h = rent ? rent(code) : house(code);
            if (h != null) {
                list.add(houseDetail(h, r));
            }
        }
        return list.isEmpty() ? fail("房源不存在") : ok(Store.array(list));
    }

    private JsonObject report(String kind, String target, Req r) {
        if (target == null) {
            return fail("缺少举报对象");
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("Kind", kind);
        o.addProperty("TargetID", target);
        o.addProperty("ComplaintContent", r.s("cause", "ReportInfo", "Content"));
        o.addProperty("ComplainTime", now());
        store.add("reports", o);
        JsonObject c = result(true, "举报已提交，我们会尽快处理");
        c.getAsJsonObject("data").addProperty("result", 1);
        // 举报的回复由页面直接读 JSON：status 1000 为成功
        c.addProperty("status", 1000);
        return c;
    }

    /** Sold unit price and count of the given communities, from the sales records (latest month first). */
    private JsonObject soldStatistic(List<JsonObject> communities) {
        double sum = 0;
        int n = 0;
        String month = "";
        Map<String, double[]> byMonth = new HashMap<>();
        for (JsonObject c : communities) {
            for (JsonObject sale : sales(Store.s(c, "CommunityID"))) {
                sum += Store.d(sale, "SalesUnitPrice");
                n++;
                month = Store.s(sale, "SalesTime").compareTo(month) > 0 ? Store.s(sale, "SalesTime") : month;
                double[] m = byMonth.computeIfAbsent(Store.s(sale, "SalesTime").substring(0, 7), k -> new double[2]);
                m[0] += Store.d(sale, "SalesUnitPrice");
                m[1]++;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("SoldUnitPrice", n == 0 ? "0" : String.valueOf(Math.round(sum / n)));
        s.addProperty("SoldNum", String.valueOf(n));
        s.addProperty("StatisticYear", month.length() >= 4 ? month.substring(0, 4) : String.valueOf(store.year));
        s.addProperty("StatisticMonth", month.length() >= 7 ? month.substring(5, 7) : "");
        // 环比上月、同比去年：最近一个月的成交均价与上月、去年同月相比（百分数，页面自己加 "%"），无可比数据时为 0
        if (month.length() >= 7) {
            int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5, 7));
            String previous = m == 1 ? (y - 1) + "-12" : String.format(Locale.ROOT, "%d-%02d", y, m - 1);
            String lastYear = (y - 1) + month.substring(4, 7);
            range(s, "SoldUnitPriceRange", byMonth.get(month.substring(0, 7)), byMonth.get(previous));
            range(s, "SoldYearUnitPriceRange", byMonth.get(month.substring(0, 7)), byMonth.get(lastYear));
        } else {
            range(s, "SoldUnitPriceRange", null, null);
            range(s, "SoldYearUnitPriceRange", null, null);
        }
        return s;
    }

    private static void range(JsonObject s, String key, double[] now, double[] before) {
        // E.g. this month's sales average 30000 and last month's 25000: (30000 − 25000) / 25000 ×
        // 100 = 20.0, marked "up". A fall gives the same positive number marked "down". With no
        // data to compare, the result is "0.0" marked "up".
        double pct = now == null || before == null || before[0] == 0 ? 0 : (now[0] / now[1] - before[0] / before[1]) / (before[0] / before[1]) * 100;
        s.addProperty(key, String.format(Locale.ROOT, "%.1f", Math.abs(pct)));
        s.addProperty(key + "UpOrDown", pct >= 0 ? "up" : "down");
    }

    private JsonObject hotRe(JsonObject c) {
        JsonObject x = c.deepCopy();
        x.addProperty("RePicUrl", Store.s(c, "CommunityPicUrl"));
        x.addProperty("SaleUnitPrice", Store.s(c, "SecondAveragePrice"));
        x.addProperty("SaleHouNum", Store.s(c, "OnlineSales"));
        x.addProperty("SoldYearUnitPrice", Store.s(soldStatistic(Collections.singletonList(c)), "SoldUnitPrice"));
        x.addProperty("AdjacentHouNum", Store.s(c, "OnlineRent"));
        x.addProperty("dictID", Store.s(c, "RegionCode"));
        x.addProperty("dictName", Store.s(c, "RegionName"));
        return x;
    }

    /** Communities with the most listings first. */
    private JsonObject hotList(List<JsonObject> communities) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : communities) {
            list.add(hotRe(c));
        }
        list.sort((a, b) -> Double.compare(Store.d(b, "OnlineSales"), Store.d(a, "OnlineSales")));
        JsonObject o = new JsonObject();
        o.addProperty("ReTitle", "热门小区");
        o.addProperty("ListCount", list.size());
        o.add("listHotRe", Store.array(list));
        return o;
    }

    private List<JsonObject> sales(String communityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.all("sales")) {
            if (communityId != null && communityId.equals(Store.s(s, "CommunityID"))) {
                JsonObject x = s.deepCopy();
                JsonObject info = new JsonObject();
                info.add("Layout", Store.strings(Arrays.asList(Store.s(s, "Room"), Store.s(s, "Hall"))));
                info.addProperty("Direction", Store.s(s, "Direction"));
                info.addProperty("Floor", Store.s(s, "FloorLevel") + "楼层/共" + Store.s(s, "TotalFloor") + "层");
                info.addProperty("AreaSize", Store.s(s, "AreaSize"));
                info.addProperty("CommunityName", Store.s(s, "CommunityName"));
                info.addProperty("SaleUnitPrice", Store.s(s, "SalesUnitPrice"));
                x.add("HouseInfo", info);
                x.add("BrokerInfo", broker(Store.s(s, "BrokerID")));
                list.add(x);
            }
        }
        list.sort((a, b) -> Store.s(b, "SalesTime").compareTo(Store.s(a, "SalesTime")));
        return list;
    }

    private JsonObject communityListings(Req r, boolean rent) {
        JsonObject c = community(r.s("communityId"));
        if (c == null) {
            return fail("小区不存在");
        }
        Map<String, String> cond = cond(r);
        cond.put("G", Store.s(c, "CommunityID"));
        List<JsonObject> list = store.query(store.city(rent ? "rents" : "houses", Store.s(c, "AreaValue")), cond, rent);
        JsonObject p = page(list, r);
        JsonObject d = c.deepCopy();
        d.add("HouseSecondAPP", p.get("items"));
        d.add("ListHouse", p.get("items"));
        d.add("items", p.get("items"));
        d.addProperty("HouNum", list.size());
        d.addProperty("Count", list.size());
        JsonObject out = ok(d);
        out.addProperty("count", list.size());
        return out;
    }

    private List<JsonObject> schoolHouses(JsonObject s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : s.getAsJsonArray("CommunityIDs")) {
            for (JsonObject h : store.all("houses")) {
                if (id.getAsString().equals(Store.s(h, "CommunityID"))) {
                    list.add(h);
                }
            }
        }
        return list;
    }

    private JsonObject search(Req r, String collection) {
        String keyword = r.s("keyword");
        List<JsonObject> list = new ArrayList<>();
        if (keyword == null) {
            return ok(Store.array(list));
        }
        boolean flat = "BJ".equals(r.city) && "houses".equals(collection);
        // 北京的搜索框在关键字后带上页面："&PAGENAME=RENT" 租房（按租房计数）、"&PAGENAME=VALL" 别墅
        if (keyword.contains("&PAGENAME=")) {
            collection = keyword.endsWith("&PAGENAME=RENT") ? "rents" : collection;
            keyword = keyword.substring(0, keyword.indexOf("&PAGENAME="));
        }
        for (JsonObject reg : store.city("regions", r.value)) {
            if (Store.s(reg, "RegionName").contains(keyword)) {
                list.add(hit("区域", Store.s(reg, "RegionName"), "R=" + Store.s(reg, "RegionCode"), count(collection, "RegionCode", Store.s(reg, "RegionCode"), r)));
            }
            for (JsonElement e : reg.getAsJsonArray("Circles")) {
                JsonObject c = e.getAsJsonObject();
                if (Store.s(c, "CycleName").contains(keyword)) {
                    list.add(hit("商圈", Store.s(c, "CycleName"), "C=" + Store.s(c, "CycleCode"), count(collection, "CycleCode", Store.s(c, "CycleCode"), r)));
                }
            }
        }
        for (JsonObject c : store.city("communities", r.value)) {
            if (Store.s(c, "CommunityName").contains(keyword) || Store.s(c, "Address").contains(keyword)) {
                JsonObject o = hit("小区", Store.s(c, "CommunityName"), "G=" + Store.s(c, "CommunityID"), count(collection, "CommunityID", Store.s(c, "CommunityID"), r));
                o.addProperty("DISNAME", Store.s(c, "CommunityName") + " " + Store.s(c, "RegionName"));
                list.add(o);
            }
        }
        JsonObject c = ok(Store.array(list));
        if (!flat) {
            JsonObject data = new JsonObject();
            data.add("searchList", Store.array(list));
            c.add("data", data);
        }
        return c;
    }

    private int count(String collection, String key, String value, Req r) {
        int n = 0;
        for (JsonObject o : store.city(collection, r.value)) {
            if (value.equals(Store.s(o, key))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject hit(String type, String name, String url, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("KEYTYPE", type);
        o.addProperty("KEYNAME", name);
        o.addProperty("KEYABBR", name);
        o.addProperty("DISNAME", name);
        o.addProperty("KEYURL", url + ",RS=" + name);
        o.addProperty("ONLINESALES", String.valueOf(count));
        o.addProperty("RENTONLINESALES", String.valueOf(count));
        return o;
    }

    // ---------------------------------------------------------------- picture check code

    /** Issues a picture check code for a device and draws it as a PNG. */
    synchronized byte[] captcha(Map<String, String> params) {
        String device = params.getOrDefault("deviceId", "");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        captchas.put(device, code);
        System.out.println("[stub-server] picture code for device " + device + ": " + code);
        return Pictures.png(code, 124, 48);
    }

    /**
     * 分享二维码（{city}/download/share_code.jpg；顾问的 {city}/uc/ShareQRCode?companyId=&brokerId=）：app 分享的地址，
     * 顾问的是他的注册页（uc/H5/QrRegister/Index?companyId=&brokerId=），其余是分享页（download/share.html）
     */
    byte[] shareCode(String city, Map<String, String> params) {
        String brokerId = params.get("brokerId");
        String path = brokerId != null
                ? "/uc/H5/QrRegister/Index?companyId=" + params.get("companyId") + "&brokerId=" + brokerId
                : "/download/share.html";
        return Pictures.qr(host + city + path);
    }

    // ---------------------------------------------------------------- web pages and downloads

    /**
     * A web page from the data, by its address on this server: a news item's page (its Url), a
     * banner's page (its LinkTo), or a text page of "pages" (agreement, privacy policy, help centre)
     * by its file name; null for other pages.
     */
    String page(String path) {
        String address = host + path.replaceFirst("^/", "");
        for (JsonObject n : store.all("news")) {
            if (address.equals(Store.s(n, "Url"))) {
                return html(Store.s(n, "TitleLevel2"), "<p>" + esc(Store.s(n, "TitleLevel1")) + " " + esc(Store.s(n, "CreateTime"))
                        + "</p><img src=\"" + Store.s(n, "ImgUrl") + "\"><p>" + esc(Store.s(n, "Description")) + "</p>");
            }
        }
        for (JsonObject b : store.all("banners")) {
            if (address.equals(Store.s(b, "LinkTo"))) {
                return html(Store.s(b, "ImageName"), "<img src=\"" + Store.s(b, "ImageUrl") + "\">");
            }
        }
        JsonObject pages = store.db.getAsJsonObject("pages");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (pages == null || !pages.has(name)) {
            return null;
        }
        JsonObject page = pages.getAsJsonObject(name);
        StringBuilder body = new StringBuilder();
        for (JsonElement paragraph : page.getAsJsonArray("text")) {
            body.append("<p>").append(esc(paragraph.getAsString())).append("</p>");
        }
        return html(Store.s(page, "title"), body.toString());
    }

    /** 学校的招生简章页（StudentsGuideActivity 打开 Regulations/RegulationsView?SchoolId=...）：数据里学校的 Guide 各段；没有时 null */
    String guide(String schoolId) {
        JsonObject s = store.byId.get("school:" + schoolId);
        if (s == null || !s.has("Guide")) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement paragraph : s.getAsJsonArray("Guide")) {
            body.append("<p>").append(esc(paragraph.getAsString())).append("</p>");
        }
        return html(Store.s(s, "SchoolName") + "招生简章", body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A file of the data's "downloads" by its address on this server, less a city's folder (the app's package, the H5
     * bundle, the contract PDFs, which the app asks of a city's server): a text is served as it is, a set of files as a
     * zip of them; null when there is none.
     */
    byte[] download(String path) {
        JsonObject downloads = store.db.getAsJsonObject("downloads");
        JsonElement file = downloads == null ? null : downloads.get(path);
        if (file == null) {
            return null;
        }
        if (file.isJsonPrimitive()) {
            return file.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> f : file.getAsJsonObject().entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
