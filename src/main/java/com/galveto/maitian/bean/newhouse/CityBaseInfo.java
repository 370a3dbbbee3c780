/*
 * Groups a city's filter options into eight lists, each of its own nested type holding a value and
 * a showTxt string.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class CityBaseInfo {
    /**
     * Each list stays null if the source gives none, so readers must check before iterating.
     */
    public List<FeatureListBean> featureList;

    public List<TypeListBean> typeList;

    public List<SortListBean> sortList;

    public List<OpenStatusBean> openStatus;

    public List<LayoutListBean> layoutList;

    public List<SaleStatusBean> saleStatus;

    public List<AvgPriceListBean> avgPriceList;

    public List<DistrictListBean> districtList;

    /**
     * The eight nested types have identical fields but are distinct classes, so an element of one
     * list cannot be placed in another without copying it.
     */
    public static class FeatureListBean {

        public String value;
        public String showTxt;
    }

    public static class TypeListBean {

        public String value;
        public String showTxt;
    }

    public static class SortListBean {

        public String value;
        public String showTxt;
    }

    public static class OpenStatusBean {

        public String value;
        public String showTxt;
    }

    public static class LayoutListBean {

        public String value;
        public String showTxt;
    }

    public static class SaleStatusBean {

        public String value;
        public String showTxt;
    }

    public static class AvgPriceListBean {

        public String value;
        public String showTxt;
    }

    public static class DistrictListBean {

        public String value;
        public String showTxt;
    }
}
