package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in data for the Baidu map SDK's search and location services (GeoCoder, PoiSearch,
 * LocationClient): the small list of places that they answer from instead of Baidu's servers.
 * Three cities (北京, 福州, 厦门), their districts, business areas and some places of each kind
 * that the nearby search is asked for (地铁, 公交, 教育, 医疗, 餐饮, 购物, 娱乐). Coordinates are
 * Baidu (bd09ll) latitude/longitude.
 */
public final class PlaceList {

    /** One place of the list. */
    public static final class Place {
        public final String province;
        public final String city;
        /** District (区/县), empty for a city. */
        public final String district;
        /** 城市, 区县, 商圈, or the kind of a point of interest (地铁, 公交, 教育 ...). */
        public final String kind;
        public final String name;
        public final String street;
        public final LatLng location;

        Place(String province, String city, String district, String kind, String name, String street, double lat, double lng) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.kind = kind;
            this.name = name;
            this.street = street;
            this.location = new LatLng(lat, lng);
        }

        /** The formatted address, e.g. 北京市朝阳区阜通东大街6号, 福建省福州市鼓楼区八一七北路. */
        public String address() {
            return province + city + district + street;
        }
    }

    // 城市|区县|类别|名称|街道|纬度|经度
    private static final String[] ROWS = {
            "北京市||城市|北京市||39.915119|116.403963",
            "北京市|东城区|区县|东城区||39.934827|116.422401",
            "北京市|西城区|区县|西城区||39.918058|116.372514",
            "北京市|朝阳区|区县|朝阳区||39.927474|116.449998",
            "北京市|海淀区|区县|海淀区||39.965955|116.304684",
            "北京市|丰台区|区县|丰台区||39.864936|116.293105",
            "北京市|石景山区|区县|石景山区||39.911840|116.229412",
            "北京市|通州区|区县|通州区||39.909346|116.663658",
            "北京市|昌平区|区县|昌平区||40.226807|116.237574",
            "北京市|大兴区|区县|大兴区||39.732506|116.348322",
            "北京市|顺义区|区县|顺义区||40.136411|116.661162",
            "北京市|朝阳区|商圈|望京|望京街|40.001610|116.480936",
            "北京市|朝阳区|商圈|国贸|建国门外大街|39.914800|116.467400",
            "北京市|朝阳区|商圈|三里屯|三里屯路|39.937500|116.461300",
            "北京市|海淀区|商圈|中关村|中关村大街|39.989800|116.322500",
            "北京市|海淀区|商圈|五道口|成府路|39.999300|116.343300",
            "北京市|西城区|商圈|西单|西单北大街|39.913500|116.379700",
            "北京市|东城区|商圈|王府井|王府井大街|39.920200|116.416700",
            "北京市|昌平区|商圈|回龙观|回龙观西大街|40.080300|116.343500",
            "北京市|昌平区|商圈|天通苑|立汤路|40.073800|116.427900",
            "北京市|大兴区|商圈|亦庄|荣华中路|39.801300|116.519500",
            "北京市|丰台区|商圈|方庄|方庄路|39.866100|116.435600",
            "北京市|通州区|商圈|通州北苑|新华大街|39.906200|116.652300",
            "北京市|朝阳区|地铁|望京站|望京街与阜通东大街交叉口|39.998200|116.475300",
            "北京市|朝阳区|地铁|国贸站|建国门外大街|39.914200|116.468100",
            "北京市|海淀区|地铁|中关村站|中关村大街|39.983900|116.322300",
            "北京市|西城区|地铁|西单站|西单北大街|39.913300|116.381300",
            "北京市|朝阳区|公交|望京西园公交站|阜通西大街|39.996800|116.470100",
            "北京市|海淀区|公交|海淀黄庄公交站|中关村大街|39.981500|116.324800",
            "北京市|海淀区|教育|北京大学|颐和园路5号|39.992800|116.316400",
            "北京市|海淀区|教育|清华大学|双清路30号|40.008800|116.333100",
            "北京市|朝阳区|教育|北京中学|望京东园|40.003600|116.488200",
            "北京市|东城区|医疗|北京协和医院|帅府园1号|39.917700|116.423400",
            "北京市|海淀区|医疗|北京大学第三医院|花园北路49号|39.988300|116.363500",
            "北京市|朝阳区|医疗|望京医院|花家地街6号|39.988200|116.477100",
            "北京市|东城区|餐饮|全聚德王府井店|帅府园胡同9号|39.918400|116.418800",
            "北京市|朝阳区|餐饮|望京小腰|望京西路|39.999400|116.472600",
            "北京市|西城区|购物|西单大悦城|西单北大街131号|39.916900|116.380300",
            "北京市|朝阳区|购物|国贸商城|建国门外大街1号|39.915500|116.466100",
            "北京市|朝阳区|购物|望京凯德MALL|广顺北大街33号|40.002300|116.476800",
            "北京市|朝阳区|娱乐|工人体育场|工人体育场北路|39.936100|116.453800",
            "北京市|朝阳区|娱乐|朝阳公园|朝阳公园南路1号|39.946000|116.485500",

            "福州市||城市|福州市||26.080429|119.303470",
            "福州市|鼓楼区|区县|鼓楼区||26.088357|119.303658",
            "福州市|台江区|区县|台江区||26.058616|119.321130",
            "福州市|仓山区|区县|仓山区||26.052839|119.279861",
            "福州市|晋安区|区县|晋安区||26.088149|119.334837",
            "福州市|马尾区|区县|马尾区||25.995402|119.461358",
            "福州市|长乐区|区县|长乐区||25.969096|119.528620",
            "福州市|闽侯县|区县|闽侯县||26.156428|119.138757",
            "福州市|鼓楼区|商圈|东街口|八一七北路|26.086900|119.303200",
            "福州市|鼓楼区|商圈|五四路|五四路|26.095100|119.312800",
            "福州市|台江区|商圈|宝龙|工业路|26.073600|119.286200",
            "福州市|仓山区|商圈|仓山万达|浦上大道|26.043700|119.281500",
            "福州市|晋安区|商圈|王庄|福新中路|26.079300|119.341700",
            "福州市|闽侯县|商圈|大学城|学园路|26.058600|119.201200",
            "福州市|鼓楼区|地铁|东街口站|八一七北路|26.088000|119.303900",
            "福州市|台江区|地铁|达道站|八一七中路|26.066300|119.309900",
            "福州市|鼓楼区|公交|东街口公交站|东街|26.087400|119.305400",
            "福州市|闽侯县|教育|福州大学|学园路2号|26.056400|119.198300",
            "福州市|鼓楼区|教育|福州第一中学|鼓屏路|26.097900|119.305800",
            "福州市|鼓楼区|医疗|福建医科大学附属协和医院|新权路29号|26.090400|119.304700",
            "福州市|鼓楼区|医疗|福建省立医院|东街134号|26.088300|119.307900",
            "福州市|鼓楼区|餐饮|聚春园|东街2号|26.087600|119.303300",
            "福州市|鼓楼区|购物|东百中心|八一七北路84号|26.087100|119.305700",
            "福州市|台江区|购物|宝龙城市广场|工业路193号|26.073900|119.286600",
            "福州市|鼓楼区|娱乐|三坊七巷|南后街|26.083900|119.299800",
            "福州市|鼓楼区|娱乐|西湖公园|湖滨路70号|26.094200|119.296000",

            "厦门市||城市|厦门市||24.485407|118.096435",
            "厦门市|思明区|区县|思明区||24.452494|118.091873",
            "厦门市|湖里区|区县|湖里区||24.512904|118.153401",
            "厦门市|集美区|区县|集美区||24.575969|118.103399",
            "厦门市|海沧区|区县|海沧区||24.484413|118.039316",
            "厦门市|同安区|区县|同安区||24.729089|118.158003",
            "厦门市|翔安区|区县|翔安区||24.625193|118.253497",
            "厦门市|思明区|商圈|中山路|中山路|24.456500|118.083800",
            "厦门市|思明区|商圈|莲坂|嘉禾路|24.485800|118.136100",
            "厦门市|湖里区|商圈|SM|嘉禾路468号|24.502900|118.131700",
            "厦门市|思明区|商圈|软件园|观日路|24.489000|118.187700",
            "厦门市|集美区|商圈|集美学村|嘉庚路|24.585600|118.109500",
            "厦门市|思明区|地铁|镇海路站|思明南路|24.456600|118.085800",
            "厦门市|思明区|地铁|莲坂站|嘉禾路|24.486200|118.135800",
            "厦门市|思明区|公交|中山公园公交站|公园南路|24.461500|118.095500",
            "厦门市|思明区|教育|厦门大学|思明南路422号|24.440200|118.104900",
            "厦门市|思明区|教育|厦门第一中学|公园西路|24.463700|118.091800",
            "厦门市|思明区|医疗|厦门大学附属中山医院|湖滨南路201号|24.480300|118.111300",
            "厦门市|思明区|医疗|厦门市第一医院|镇海路55号|24.455600|118.087600",
            "厦门市|思明区|餐饮|黄则和花生汤|中山路22号|24.456300|118.082400",
            "厦门市|思明区|购物|万象城|湖滨东路99号|24.480600|118.125000",
            "厦门市|湖里区|购物|SM城市广场|嘉禾路468号|24.503300|118.132400",
            "厦门市|思明区|娱乐|鼓浪屿|鼓浪屿龙头路|24.451700|118.073600",
            "厦门市|思明区|娱乐|中山公园|公园南路|24.462300|118.096100",
    };

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        for (String row : ROWS) {
            String[] f = row.split("\\|", -1);
            String province = "北京市".equals(f[0]) ? "" : "福建省";
            PLACES.add(new Place(province, f[0], f[1], f[2], f[3], f[4], Double.parseDouble(f[5]), Double.parseDouble(f[6])));
        }
    }

    private PlaceList() {
    }

    /** The city place named by its full (福州市) or short (福州) name, or null. */
    public static Place city(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (Place p : PLACES) {
            if ("城市".equals(p.kind) && (p.city.equals(name.trim()) || shortName(p.city).equals(name.trim()))) {
                return p;
            }
        }
        return null;
    }

    /** The place (not a whole city) nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(LatLng point, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : PLACES) {
            double d = DistanceUtil.getDistance(point, p.location);
            if (rank(p.kind) > 0 && d >= 0 && d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * The place that an address names (its full or short name occurs in it), within the city
     * when that city is known: the most specific one (a place over a business area over a
     * district over the city), the longest name among equals. Null when nothing is named.
     */
    public static Place match(String city, String address) {
        if (address == null || address.isEmpty()) {
            return null;
        }
        Place cityPlace = city(city);
        Place best = null;
        int bestRank = -1, bestLength = -1;
        for (Place p : PLACES) {
            if (cityPlace != null && !cityPlace.city.equals(p.city)) {
                continue;
            }
            int length = address.contains(p.name) ? p.name.length()
                    : address.contains(shortName(p.name)) ? shortName(p.name).length() : -1;
            if (length < 0) {
                continue;
            }
            int rank = rank(p.kind);
            if (rank > bestRank || (rank == bestRank && length > bestLength)) {
                best = p;
                bestRank = rank;
                bestLength = length;
            }
        }
        return best;
    }

    /**
     * Places (not cities, districts or business areas) within radius metres of the point whose
     * kind or name holds one of the keywords ("$" separates keywords, as in the SDK), nearest
     * first.
     */
    public static List<Place> nearby(final LatLng point, int radius, String keyword) {
        List<Place> found = new ArrayList<>();
        if (point == null || keyword == null) {
            return found;
        }
        String[] keywords = keyword.split("\\$");
        for (Place p : PLACES) {
            if (rank(p.kind) < 3 || DistanceUtil.getDistance(point, p.location) > radius) {
                continue;
            }
            for (String k : keywords) {
                if (!k.isEmpty() && (p.kind.contains(k) || p.name.contains(k))) {
                    found.add(p);
                    break;
                }
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location),
                DistanceUtil.getDistance(point, b.location)));
        return found;
    }

    private static int rank(String kind) {
        switch (kind) {
            case "城市":
                return 0;
            case "区县":
                return 1;
            case "商圈":
                return 2;
            default:
                return 3;
        }
    }

    /** 朝阳区 -> 朝阳, 福州市 -> 福州; names of two characters or less stay whole. */
    private static String shortName(String name) {
        if (name.length() > 2 && (name.endsWith("区") || name.endsWith("县") || name.endsWith("市"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
}
