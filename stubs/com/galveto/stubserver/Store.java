/*
 * Stand-in for the app's backend server (part of it): the data of the stand-in (loaded from its one data file), the
 * fields derived from it (prices per square metre, layouts, tags, names of regions and communities, counts, averages),
 * and the list queries: filters decoded from the request's own parameters and the dictionary entries that the
 * server hands out, sorting and paging.
 */
package com.galveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store implements Shaper.Linker {

    final JsonObject db;
    final Map<String, JsonObject> regions = new HashMap<>();
    final Map<String, JsonObject> circles = new HashMap<>();
    final Map<String, JsonObject> byId = new HashMap<>();
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    final String host;

    Store(JsonObject db, String host) {
        this.db = db;
        this.host = host;
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getKey().equals("cities") && !e.getKey().equals("aliases") && !e.getKey().equals("dicts")) {
                e.setValue(absolute(e.getValue(), host));
            }
        }
        enrich();
    }

    /** Picture and page names of the data become addresses on this server (pictures under /pic/). */
    private static JsonElement absolute(JsonElement e, String host) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), host));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(absolute(x.getValue(), host));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.matches("[a-z]+/[\\w./-]+\\.(jpg|png)")) {
                return new JsonPrimitive(host + "pic/" + v);
            }
            if (v.matches("[a-z]+/[\\w./-]+\\.(html|pdf|apk|zip)")) {
                return new JsonPrimitive(host + v);
            }
        }
        return e;
    }

    /** Loads the data file: system property maitian.server.data, stubs/server/data.json (here or above), class path. */
    static JsonObject load() {
        try {
            String path = System.getProperty("maitian.server.data");
            File f = path != null ? new File(path) : null;
            for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server/data.json");
                if (candidate.isFile()) {
                    f = candidate;
                }
            }
            if (f != null && f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = Store.class.getResourceAsStream("/server/data.json");
            if (in == null) {
                in = Store.class.getResourceAsStream("/data.json");
            }
            if (in == null) {
                throw new IllegalStateException("stubs/server/data.json not found (set -Dmaitian.server.data=...)");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- access

    List<JsonObject> all(String collection) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(collection);
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    List<JsonObject> city(String collection, String cityValue) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (cityValue == null || !o.has("AreaValue") || cityValue.equals(s(o, "AreaValue"))) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject find(String collection, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : all(collection)) {
            if (value.equalsIgnoreCase(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    void add(String collection, JsonObject o) {
        if (!db.has(collection)) {
            db.add(collection, new JsonArray());
        }
        db.getAsJsonArray(collection).add(o);
    }

    boolean remove(String collection, JsonObject o) {
        JsonArray a = db.getAsJsonArray(collection);
        return a != null && a.remove(o);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        try {
            String v = s(o, key);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    JsonArray dict(String name) {
        JsonArray a = db.getAsJsonObject("dicts").getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    // ---------------------------------------------------------------- links used when laying out nested objects

    @Override
    public JsonObject link(String field, JsonObject record) {
        String f = field.toLowerCase(Locale.ROOT);
        if (f.contains("broker") || f.contains("consultant") || f.contains("adviser")) {
            return byId.get("broker:" + s(record, "BrokerID"));
        }
        if (f.contains("store") || f.contains("shop")) {
            return byId.get("store:" + s(record, "StoreID"));
        }
        if (f.contains("community") || f.contains("garden") || f.contains("village")) {
            return byId.get("community:" + s(record, "CommunityID"));
        }
        if (f.contains("school")) {
            return byId.get("school:" + s(record, "SchoolID"));
        }
        return null;
    }

    // ---------------------------------------------------------------- derived fields

    /** 商圈列表的第一项“不限”（整个区域）：没有商圈编号，app 见商圈编号为空就只按区域筛选 */
    static JsonObject anyCycle() {
        JsonObject c = new JsonObject();
        c.addProperty("CycleName", "不限");
        c.addProperty("CycleNOWithEqual", "");
        return c;
    }

    private void enrich() {
        for (JsonObject r : all("regions")) {
            regions.put(s(r, "RegionCode"), r);
            r.addProperty("RegionNOWithEqual", "R=" + s(r, "RegionCode"));
            r.addProperty("PRegionAbbr", s(r, "RegionName"));
            JsonArray cycles = new JsonArray();
            cycles.add(anyCycle());
            for (JsonElement e : r.getAsJsonArray("Circles")) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("RegionCode", s(r, "RegionCode"));
                c.addProperty("RegionName", s(r, "RegionName"));
                c.addProperty("AreaValue", s(r, "AreaValue"));
                c.addProperty("CycleNOWithEqual", "C=" + s(c, "CycleCode"));
                c.addProperty("PCycleAbbr", s(c, "CycleName"));
                c.addProperty("PRegionX", s(c, "Lng"));
                c.addProperty("PRegionY", s(c, "Lat"));
                circles.put(s(c, "CycleCode"), c);
                cycles.add(c);
            }
            r.add("Cycle", cycles);
        }
        for (JsonObject w : all("subways")) {
            w.addProperty("SubwayNOWithEqual", "B=" + s(w, "SubwayNO"));
            for (JsonElement e : w.getAsJsonArray("Stations")) {
                JsonObject st = e.getAsJsonObject();
                st.addProperty("StationNOWithEqual", "D=" + s(st, "StationNO"));
                st.addProperty("SubwayNO", s(w, "SubwayNO"));
                st.addProperty("SubwayName", s(w, "SubwayName"));
                byId.put("station:" + s(st, "StationNO"), st);
            }
            w.add("Station", w.get("Stations"));
        }
        for (JsonObject s : all("stores")) {
            s.addProperty("Name", s(s, "ShopName"));
            s.addProperty("ShopTel", s(s, "Phone"));
            s.addProperty("ShopAdress", s(s, "Address"));
            place(s);
            byId.put("store:" + s(s, "StoreID"), s);
        }
        for (JsonObject c : all("communities")) {
            place(c);
            c.add("HousePicList", pictures(c.getAsJsonArray("Pics"), c.getAsJsonArray("PicTypes")));
            byId.put("community:" + s(c, "CommunityID"), c);
        }
        for (JsonObject s : all("schools")) {
            place(s);
            s.addProperty("SchoolId", s(s, "SchoolID"));
            s.addProperty("TopImg", s(s, "SchoolPic"));
            byId.put("school:" + s(s, "SchoolID"), s);
            for (JsonElement id : s.getAsJsonArray("CommunityIDs")) {
                JsonObject c = byId.get("community:" + id.getAsString());
                if (c != null) {
                    c.getAsJsonArray("SchoolIDs").add(s(s, "SchoolID"));
                    c.addProperty("SchoolID", s(s, "SchoolID"));
                    c.addProperty("SchoolName", s(s, "SchoolName"));
                }
            }
        }
        for (JsonObject b : all("brokers")) {
            JsonObject store = byId.get("store:" + s(b, "StoreID"));
            if (store != null) {
                b.addProperty("StoreName", s(store, "ShopName"));
                b.addProperty("RegionCode", s(store, "RegionCode"));
                b.addProperty("Address", s(store, "Address"));
            }
            b.addProperty("EmobUserName", s(b, "NimId"));
            b.addProperty("BrokerUrl", host + "share/broker/" + s(b, "BrokerID") + ".html");
            JsonArray tags = new JsonArray();
            for (JsonElement t : b.getAsJsonArray("BrokerTags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("TagName", t.getAsString());
                tag.addProperty("BrokerTagName", t.getAsString());
                tag.addProperty("BrokerTagStyle", "#3A8FE6");
                tags.add(tag);
            }
            b.add("BrokerTags", tags);
            JsonArray cycles = new JsonArray();
            for (JsonElement code : b.getAsJsonArray("ServiceCycleCodes")) {
                JsonObject c = circles.get(code.getAsString());
                if (c != null) {
                    cycles.add(c);
                }
            }
            b.add("ServiceCycles", cycles);
            place(b);
            byId.put("broker:" + s(b, "BrokerID"), b);
        }
        for (JsonObject h : all("houses")) {
            listing(h, false);
            byId.put("house:" + s(h, "HouseCode"), h);
        }
        for (JsonObject h : all("rents")) {
            listing(h, true);
            byId.put("rent:" + s(h, "HouseCode"), h);
        }
        for (JsonObject c : all("communities")) {
            statistics(c);
        }
        for (JsonObject b : all("brokers")) {
            b.addProperty("PerHouNum", count("houses", "BrokerID", s(b, "BrokerID")));
            b.addProperty("RentNum", count("rents", "BrokerID", s(b, "BrokerID")));
            b.addProperty("WaitSellCount", count("houses", "BrokerID", s(b, "BrokerID")));
            b.addProperty("WaitRentCount", count("rents", "BrokerID", s(b, "BrokerID")));
            int sold = count("sales", "BrokerID", s(b, "BrokerID"));
            b.addProperty("CustomerTransactions", sold);
            b.addProperty("SumCount", sold);
            b.addProperty("WeekCount", 0);
        }
        for (JsonObject sale : all("sales")) {
            JsonObject c = byId.get("community:" + s(sale, "CommunityID"));
            sale.addProperty("SalesUnitPrice", Math.round(d(sale, "SalesPrice") * 10000 / d(sale, "AreaSize")));
            if (c != null) {
                sale.addProperty("CommunityName", s(c, "CommunityName"));
                sale.addProperty("AreaValue", s(c, "AreaValue"));
            }
        }
        for (JsonObject st : all("stages")) {
            stage(st);
            byId.put("stage:" + s(st, "stageId"), st);
        }
    }

    /** Region, circle and map point of a record that has a community, region or circle. */
    void place(JsonObject o) {
        JsonObject c = byId.get("community:" + s(o, "CommunityID"));
        if (c != null && c != o) {
            for (String k : new String[]{"RegionCode", "CycleCode", "Address", "Lng", "Lat", "BuildYear", "CommunityName", "SubwayStation"}) {
                if (!o.has(k) && c.has(k)) {
                    o.add(k, c.get(k));
                }
            }
        }
        JsonObject cycle = circles.get(s(o, "CycleCode"));
        if (cycle != null) {
            o.addProperty("CycleName", s(cycle, "CycleName"));
        }
        JsonObject region = regions.get(s(o, "RegionCode"));
        if (region != null) {
            o.addProperty("RegionName", s(region, "RegionName"));
            if (!o.has("Lng")) {
                o.add("Lng", region.get("Lng"));
                o.add("Lat", region.get("Lat"));
            }
        }
        o.addProperty("MapLngLat", s(o, "Lng") + "," + s(o, "Lat"));
        String value = s(o, "AreaValue");
        for (JsonObject city : all("cities")) {
            if (value != null && value.equals(s(city, "InterfaceAreaValue"))) {
                o.addProperty("AreaKey", s(city, "InterfaceAreaKey"));
                o.addProperty("CityName", s(city, "InterfaceCityName"));
            }
        }
    }

    private void listing(JsonObject h, boolean rent) {
        place(h);
        JsonObject broker = byId.get("broker:" + s(h, "BrokerID"));
        if (broker != null) {
            for (String k : new String[]{"BrokerName", "BrokerPhone", "BrokerPic", "PerStarLevel", "PositionName", "BrokerSeniority", "NimId", "StoreName"}) {
                h.add(k, broker.get(k));
            }
        }
        JsonObject station = byId.get("station:" + s(h, "SubwayStation"));
        if (station != null) {
            h.addProperty("SubwayNO", s(station, "SubwayNO"));
            h.addProperty("Subway", "近" + s(station, "SubwayName") + s(station, "StationName") + "站");
        }
        int room = (int) d(h, "Room");
        h.add("Layout", strings(java.util.Arrays.asList(s(h, "Room"), s(h, "Hall"), s(h, "Kitchen"), s(h, "Toilet"))));
        h.addProperty("LayoutText", room + "室" + s(h, "Hall") + "厅");
        h.addProperty("houseTypes", room + "室" + s(h, "Hall") + "厅");
        h.addProperty("Floor", s(h, "FloorLevel") + "楼层/共" + s(h, "TotalFloor") + "层");
        h.addProperty("BuildAge", year - (int) d(h, "BuildYear"));
        String[] decorations = {"毛坯", "简装", "精装"};
        int dec = (int) d(h, "Decoration");
        h.addProperty("DecorationName", dec >= 1 && dec <= 3 ? decorations[dec - 1] : "");
        h.addProperty("Title", s(h, "CommunityName") + " " + h.get("LayoutText").getAsString() + " " + s(h, "Direction"));
        JsonArray display = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement code : h.getAsJsonArray("Tags")) {
            for (JsonElement e : dict("tag")) {
                JsonObject t = e.getAsJsonObject();
                if (code.getAsString().equals(s(t, "Value"))) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("TagName", s(t, "DisplayName"));
                    tag.addProperty("TagStyle", s(t, "Color"));
                    tag.addProperty("Name", s(t, "DisplayName"));
                    tag.addProperty("Color", s(t, "Color"));
                    display.add(tag);
                    names.add(s(t, "DisplayName"));
                }
            }
        }
        h.add("DisplayTag", display);
        h.add("Tag", names);
        h.add("HousePicList", pictures(h.getAsJsonArray("Pics"), h.getAsJsonArray("PicTypes")));
        h.addProperty("url", host + "share/" + (rent ? "rent/" : "house/") + s(h, "HouseCode") + ".html");
        if ("1".equals(s(h, "VrFlag"))) {
            h.addProperty("VrHouseUrl", host + "vr/" + s(h, "HouseCode") + ".html?houseCode=" + s(h, "HouseCode"));
        }
        // 详情的 DefaultPic 是图片的相对路径：分享、VR 分享在它前面加 PIC_URL，其余读者自己补全相对路径
        h.addProperty("DefaultPic", s(h, "HouseImg").replace(host + "pic/", ""));
        if (rent) {
            h.addProperty("RentModeName", "1".equals(s(h, "RentMode")) ? "整租" : "合租");
            h.addProperty("RentStyleName", s(h, "RentModeName"));
            // 福州、厦门的详情与对比读 RentStyleText 与代码 RentStyle（大于 1 是合租，显示已租几间：数据的 RentpartNum）
            h.addProperty("RentStyleText", s(h, "RentModeName"));
            h.add("RentStyle", h.get("RentMode"));
            // 福州、厦门的详情在 RentFloor 后面接“/总层数层”：它只是楼层的高低
            h.addProperty("RentFloor", s(h, "FloorLevel") + "楼层");
            h.add("HouseRentTagList", display);
            h.add("HouseTraitList", names);
            h.add("Feature", display);
            JsonArray rooms = new JsonArray();
            JsonObject room0 = new JsonObject();
            room0.addProperty("RoomType", "1".equals(s(h, "RentMode")) ? "整套" : "主卧");
            room0.add("HouseFurnitureList", h.get("Facilities"));
            rooms.add(room0);
            h.add("HouseRoomList", rooms);
            // 行与详情把出租方式显示为文字（整租、合租）；筛选（F=）比的是代码，放在 RentModeCode
            h.add("RentModeCode", h.get("RentMode"));
            h.add("RentMode", h.get("RentModeName"));
            // 单价：每平米每月的租金（厦门的行与详情显示它，元/㎡/月）
            h.addProperty("MonthlyPricePer", Math.round(d(h, "PriceMonthlyRent") * 10 / d(h, "AreaSize")) / 10.0);
        } else {
            double total = d(h, "PriceTotal");
            h.addProperty("PriceSingle", String.valueOf(Math.round(total * 10000 / d(h, "AreaSize"))));
            h.addProperty("PriceTotalUnit", "万");
            // 首付按城市的首付比例；月供按商业贷款（Type 0）最长一档的期数与利率，等额本息
            JsonObject city = null;
            for (JsonObject c : all("cities")) {
                city = s(h, "AreaValue").equals(s(c, "InterfaceAreaValue")) ? c : city;
            }
            double first = Math.round(total * d(city, "FirstPayRatio") * 100) / 100.0;
            h.addProperty("FirstPay", first);
            JsonObject rate = null;
            for (JsonObject x : all("loanRates")) {
                rate = d(x, "Type") == 0 && (rate == null || d(x, "EndPeriod") > d(rate, "EndPeriod")) ? x : rate;
            }
            h.addProperty("MonthlyPay", Math.round(Loan.equalInstalment((total - first) * 10000, d(rate, "InterestRate") / 12, (int) d(rate, "EndPeriod"))));
            for (JsonElement e : dict("status")) {
                if (s(e.getAsJsonObject(), "Value").equals(s(h, "Status"))) {
                    h.addProperty("Bussiness_State", s(e.getAsJsonObject(), "DisplayName"));
                }
            }
            h.addProperty("HouseDescription", s(h, "Description"));
        }
    }

    /** 数据的图片与其类型（客厅、卧室、户型图…）：北京的读者读 PicType，福州、厦门的读 ImgTypeName；类型比图片少时，多出的图片不带类型（图片页归入其它） */
    JsonArray pictures(JsonArray pics, JsonArray types) {
        JsonArray list = new JsonArray();
        int i = 0;
        if (pics != null) {
            for (JsonElement p : pics) {
                JsonObject pic = new JsonObject();
                String url = p.getAsString();
                pic.addProperty("PicUrl", url);
                pic.addProperty("NormalPicUrl", url);
                pic.addProperty("PicBigUrl", url);
                pic.addProperty("PicFullUrl", url);
                pic.addProperty("PicFilePath", url);
                pic.addProperty("picturePath", url);
                pic.addProperty("IsDefault", i == 0 ? "1" : "0");
                if (types != null && i < types.size()) {
                    pic.add("PicType", types.get(i));
                    pic.add("ImgTypeName", types.get(i));
                }
                pic.addProperty("num", ++i);
                list.add(pic);
            }
        }
        return list;
    }

    /** Listing counts and average prices of a community, computed from the houses, rentals and sales. */
    void statistics(JsonObject c) {
        String id = s(c, "CommunityID");
        double sum = 0;
        int n = 0;
        for (JsonObject h : all("houses")) {
            if (id.equals(s(h, "CommunityID"))) {
                sum += d(h, "PriceSingle");
                n++;
            }
        }
        double rentSum = 0;
        int rn = 0;
        for (JsonObject h : all("rents")) {
            if (id.equals(s(h, "CommunityID"))) {
                rentSum += d(h, "PriceMonthlyRent") / d(h, "AreaSize");
                rn++;
            }
        }
        c.addProperty("OnlineSales", n);
        c.addProperty("OnlineRent", rn);
        c.addProperty("SecondAveragePrice", n == 0 ? "0" : String.valueOf(Math.round(sum / n)));
        c.addProperty("RentAveragePrice", rn == 0 ? "0" : String.format(Locale.ROOT, "%.1f", rentSum / rn));
        // 成交套数：地图读 Transactions，小区详情读 Transaction
        c.addProperty("Transactions", count("sales", "CommunityID", id));
        c.add("Transaction", c.get("Transactions"));
        c.addProperty("HouseTotal", s(c, "HouseCount"));
    }

    private void stage(JsonObject st) {
        st.addProperty("RegionCode", s(st, "districtCode"));
        place(st);
        st.addProperty("districtName", s(st, "RegionName"));
        st.addProperty("position", s(st, "RegionName"));
        st.addProperty("address", s(st, "stageAddress"));
        st.addProperty("Lng", d(st, "longitude"));
        st.addProperty("Lat", d(st, "latitude"));
        double min = Double.MAX_VALUE, max = 0;
        JsonArray pictures = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("layouts")) {
            JsonObject l = e.getAsJsonObject();
            min = Math.min(min, d(l, "area"));
            max = Math.max(max, d(l, "area"));
            l.addProperty("sitroonNum", s(l, "sittingRoomNum"));
            l.add("layoutPicList", strings(java.util.Collections.singletonList(s(l, "layoutUrl"))));
            JsonObject pic = new JsonObject();
            pic.addProperty("picturePath", s(l, "layoutUrl"));
            pic.addProperty("pictureCategory", "户型图");
            pic.addProperty("layoutId", s(l, "layoutId"));
            pictures.add(pic);
        }
        st.addProperty("minHouseArea", String.valueOf((int) min));
        st.addProperty("maxHouseArea", String.valueOf((int) max));
        st.add("layoutList", st.get("layouts"));
        for (JsonElement b : st.getAsJsonArray("buildings")) {
            b.getAsJsonObject().add("layoutList", st.get("layouts"));
            b.getAsJsonObject().addProperty("totalHouseholdNum", s(b.getAsJsonObject(), "householdNum"));
        }
        st.add("buildingList", st.get("buildings"));
        st.add("dynInfoList", st.get("dynamics"));
        st.add("marketActivityList", st.get("activities"));
        st.addProperty("marketActivity", st.getAsJsonArray("activities").size() > 0);
        st.addProperty("discountInfo", st.getAsJsonArray("activities").size() > 0
                ? s(st.getAsJsonArray("activities").get(0).getAsJsonObject(), "activityContent") : "");
        JsonObject outside = new JsonObject();
        outside.addProperty("picturePath", s(st, "pictureUrl"));
        outside.addProperty("pictureCategory", "效果图");
        JsonArray effect = new JsonArray();
        effect.add(outside);
        JsonArray categories = new JsonArray();
        JsonObject c1 = new JsonObject();
        c1.addProperty("pictureCategory", "效果图");
        c1.addProperty("pictureCategoryValue", "1");
        c1.add("pictureList", effect);
        JsonObject c2 = new JsonObject();
        c2.addProperty("pictureCategory", "户型图");
        c2.addProperty("pictureCategoryValue", "2");
        c2.add("pictureList", pictures);
        categories.add(c1);
        categories.add(c2);
        st.add("pictList", categories);
        st.addProperty("shareUrl", host + "share/newhouse/" + s(st, "stageId") + ".html");
        st.addProperty("sharePicture", s(st, "pictureUrl"));
    }

    int count(String collection, String key, String value) {
        int n = 0;
        for (JsonObject o : all(collection)) {
            if (value != null && value.equals(s(o, key))) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- queries

    /**
     * Filters a list by the conditions the app sends: "key=value" pairs in its query strings (region R, circle C, subway
     * line B and station D, community G, own price SB/SE and area AB/AE, keyword K/RS, metres NEAR from the LNG/LAT
     * sent) and the codes of the dictionary
     * entries (price S, area A, rooms H, tags T, floor L, age Y, decoration Z, elevator DT, rent mode F, ...), then sorts
     * by OR (11/12 total price, 21/22 unit price (rentals: area), 31/32 area (rentals: 31 newest first), otherwise newest
     * first).
     */
    List<JsonObject> query(List<JsonObject> src, Map<String, String> cond, boolean rent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : src) {
            if (matches(o, cond, rent)) {
                out.add(o);
            }
        }
        final String priceField = rent ? "PriceMonthlyRent" : "PriceTotal";
        String order = cond.get("OR");
        Comparator<JsonObject> cmp;
        if ("11".equals(order) || "12".equals(order)) {
            cmp = Comparator.comparingDouble(o -> d(o, priceField));
        } else if ("21".equals(order) || "22".equals(order)) {
            cmp = Comparator.comparingDouble(o -> d(o, rent ? "AreaSize" : "PriceSingle"));
        } else if (!rent && ("31".equals(order) || "32".equals(order))) {
            cmp = Comparator.comparingDouble(o -> d(o, "AreaSize"));
        } else {
            cmp = Comparator.comparing((JsonObject o) -> String.valueOf(s(o, "ListDate"))).reversed();
        }
        if (order != null && order.endsWith("2") && order.length() == 2) {
            cmp = cmp.reversed();
        }
        out.sort(cmp);
        return out;
    }

    boolean matches(JsonObject o, Map<String, String> cond, boolean rent) {
        for (Map.Entry<String, String> e : cond.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (v == null || v.isEmpty() || "0".equals(v) && !k.equals("IsVilla")) {
                continue;
            }
            switch (k) {
                case "R":
                    if (!anyOf(v, s(o, "RegionCode"))) return false;
                    break;
                case "C":
                    if (!anyOf(v, s(o, "CycleCode"))) return false;
                    break;
                case "hottag":
                    // 热门标签按名字选
                    if (!o.has("Tag") || !o.getAsJsonArray("Tag").contains(new JsonPrimitive(v))) return false;
                    break;
                case "B":
                    if (!anyOf(v, s(o, "SubwayNO"))) return false;
                    break;
                case "D":
                    if (!anyOf(v, s(o, "SubwayStation"))) return false;
                    break;
                case "G":
                case "GardenID":
                    if (!anyOf(v, s(o, "CommunityID"))) return false;
                    break;
                case "SC":
                    if (!anyOf(v, s(o, "SchoolID"))) return false;
                    break;
                case "SN":
                    if (!anyOf(v, s(o, "SchoolName"))) return false;
                    break;
                case "IsVilla":
                    if (o.has("IsVilla") && !v.equals(s(o, "IsVilla"))) return false;
                    break;
                case "SB":
                    if (d(o, rent ? "PriceMonthlyRent" : "PriceTotal") < num(v)) return false;
                    break;
                case "SE":
                    if (d(o, rent ? "PriceMonthlyRent" : "PriceTotal") > num(v)) return false;
                    break;
                case "AB":
                    if (d(o, "AreaSize") < num(v)) return false;
                    break;
                case "AE":
                    if (d(o, "AreaSize") > num(v)) return false;
                    break;
                case "K":
                case "RS":
                    if (!text(o, v)) return false;
                    break;
                case "hotregion":
                    // 搜索页点热门区域、热门商圈：按它的名称
                    if (!v.equals(s(o, "CycleName")) && !v.equals(s(o, "RegionName"))) return false;
                    break;
                case "NEAR":
                    // 附近几米：从请求传来的位置量到房源
                    if (com.baidu.mapapi.utils.DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(num(String.valueOf(cond.get("LAT"))), num(String.valueOf(cond.get("LNG")))),
                            new com.baidu.mapapi.model.LatLng(d(o, "Lat"), d(o, "Lng"))) > num(v)) return false;
                    break;
                case "OR":
                case "IsLook":
                case "RE":
                case "LNG":
                case "LAT":
                    break;
                default:
                    // 福州、厦门的建成年代是 J=（同楼龄 Y= 的编号）
                    JsonObject entry = entry(("J".equals(k) ? "Y" : k) + "=" + v, rent);
                    if (entry != null && !byEntry(o, entry)) return false;
            }
        }
        return true;
    }

    /** 需求的字段与它对应的筛选键：购房需求、北京的租房需求传编号，福州、厦门的租房需求传名称 */
    private static final String[][] DEMAND_KEYS = {{"AreaID", "R"}, {"RegionID", "C"}, {"RegionName", "hotregion"},
            {"CycleName", "hotregion"}, {"PriceInterval", "S"}, {"AreaInterval", "A"}, {"HouseType", "H"}, {"HouseYear", "Y"},
            {"ReFinishdate", "Y"}, {"TurnTowards", "O"}, {"Decoration", "Z"}, {"RentMode", "F"}, {"Elevator", "DT"},
            {"Subway", "B"}, {"SubwayStation", "D"}, {"Tag", "T"}};

    /** 需求选了的各项（标签每个算一项），各是筛选键与编号 */
    List<String[]> demandConditions(JsonObject demand) {
        List<String[]> asked = new ArrayList<>();
        for (String[] k : DEMAND_KEYS) {
            for (String v : String.valueOf(s(demand, k[0])).split(",")) {
                v = v.trim();
                if (v.isEmpty() || "null".equals(v) || "0".equals(v) || "不限".equals(v)) {
                    continue;
                }
                if (!"hotregion".equals(k[1])) {
                    // 编号（朝向的编号带 O，如 O3）或名称（在字典里找它的编号）
                    String code = v.replaceFirst("^[A-Z]+", "");
                    for (String name : db.getAsJsonObject("dicts").keySet()) {
                        code = codeNamed(name, k[1], v, code);
                    }
                    v = code;
                }
                asked.add(new String[]{k[1], v});
            }
        }
        return asked;
    }

    /** 房源与需求的匹配度（0-100）：需求选了的各项（demandConditions）里房源合的占多少 */
    int match(JsonObject o, List<String[]> asked, boolean rent) {
        int met = 0;
        for (String[] c : asked) {
            met += matches(o, Collections.singletonMap(c[0], c[1]), rent) ? 1 : 0;
        }
        return asked.isEmpty() ? 100 : Math.round(met * 100f / asked.size());
    }

    /** 字典 name 里键为 key、名称为 text 的那项的编号；没有时是 code */
    private String codeNamed(String name, String key, String text, String code) {
        for (JsonElement e : dict(name)) {
            JsonObject x = e.getAsJsonObject();
            String no = s(x, "DisplayNOWithEqual");
            if (no != null && no.startsWith(key + "=") && (text.equals(s(x, "DisplayName")) || text.equals(s(x, "Name")))) {
                return no.substring(key.length() + 1);
            }
        }
        return code;
    }

    private static boolean anyOf(String wanted, String actual) {
        for (String w : wanted.split("[,|]")) {
            if (w.equals(actual)) {
                return true;
            }
        }
        return false;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean text(JsonObject o, String keyword) {
        for (String k : new String[]{"Title", "CommunityName", "RegionName", "CycleName", "Address", "HouseCode", "BrokerName", "ShopName", "SchoolName", "stageName"}) {
            String v = s(o, k);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** The dictionary entry with this code ("S=3"); rent lists look in the rent dictionaries first. */
    JsonObject entry(String code, boolean rent) {
        List<String> names = new ArrayList<>();
        if (rent) {
            names.add("rentPrice");
            names.add("rentMode");
        }
        for (Map.Entry<String, JsonElement> d : db.getAsJsonObject("dicts").entrySet()) {
            names.add(d.getKey());
        }
        for (String name : names) {
            for (JsonElement e : dict(name)) {
                JsonObject x = e.getAsJsonObject();
                if (code.equals(s(x, "DisplayNOWithEqual")) || code.equals(s(x, "NoWithEqual"))) {
                    return x;
                }
            }
        }
        return null;
    }

    private static boolean byEntry(JsonObject o, JsonObject entry) {
        String field = s(entry, "FieldName");
        if (field == null) {
            return true;
        }
        JsonElement value = o.get(field);
        for (String[] range : new String[][]{{"PriceStart", "PriceEnd"}, {"AreaStart", "AreaEnd"}, {"ItemStart", "ItemEnd"}, {"HouseTypeStart", "HouseTypeEnd"}}) {
            if (entry.has(range[0])) {
                double x = d(o, field);
                return x >= d(entry, range[0]) && x <= d(entry, range[1]);
            }
        }
        String wanted = s(entry, "Value");
        if (wanted == null || value == null) {
            return value != null || wanted == null;
        }
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (wanted.equals(e.getAsString())) {
                    return true;
                }
            }
            return false;
        }
        return value.getAsString().contains(wanted);
    }

    /** Parses "A=1&B=2" (also with commas) into conditions. */
    static Map<String, String> conditions(String... texts) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String t : texts) {
            if (t == null) {
                continue;
            }
            for (String part : t.split("[&,]")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    String key = part.substring(0, i).trim();
                    String value = part.substring(i + 1).trim();
                    m.merge(key, value, (a, b) -> a + "," + b);
                }
            }
        }
        return m;
    }

    static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }
}
