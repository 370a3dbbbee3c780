/*
 * Holds the new-house filter options sent by the server, nested as pager, then a list of content
 * entries, each with one list per filter category. Every category item is a subclass of
 * BaseSelectHouseNewBean, so all options share the same label and value pair and differ only in
 * which list holds them. Nothing here assigns a field, so every getter returns null until
 * something outside fills the object, and callers must check each level.
 */
package com.galveto.maitian.bean.newhouse;

import com.galveto.maitian.bean.newhouse.selectbase.BaseSelectHouseNewBean;

import java.util.List;

/**
 * 新房筛选条件（区域、价格、户型、更多、排序）
 */
public class SystemHouseNewResponse {

    /**
     * Null until filled from outside; getPager hands it back unchanged.
     */
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public static class PagerBean {
        /**
         * Each ContentBean holds a full set of category lists; nothing here fixes how many entries
         * this list has or which one callers read.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            /**
             * Each list is returned as-is by its getter, so a null or empty list reaches the
             * caller unchanged and must be checked before iterating.
             */
            private List<DistrictListBean> districtList;// 区域
            private List<AvgPriceListBean> avgPriceList;// 单价
            private List<TotalPriceListBean> totalPriceList;// 总价
            private List<SaleStatusBean> saleStatus;// 售楼状态
            private List<LayoutListBean> layoutList;// 户型
            private List<OpenStatusBean> openStatus;// 开盘时间
            private List<SortListBean> sortList;// 排序
            private List<TypeListBean> typeList;// 物业类型
            private List<FeatureListBean> featureList;// 项目特点

            public List<DistrictListBean> getDistrictList() {
                return districtList;
            }

            public List<AvgPriceListBean> getAvgPriceList() {
                return avgPriceList;
            }

            public List<TotalPriceListBean> getTotalPriceList() {
                return totalPriceList;
            }

            public List<SaleStatusBean> getSaleStatus() {
                return saleStatus;
            }

            public List<LayoutListBean> getLayoutList() {
                return layoutList;
            }

            public List<OpenStatusBean> getOpenStatus() {
                return openStatus;
            }

            public List<SortListBean> getSortList() {
                return sortList;
            }

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public List<FeatureListBean> getFeatureList() {
                return featureList;
            }

            /**
             * These nine subclasses add no members. Each list gets its own element type, while a
             * district option and a sort option still carry only showTxt and value.
             */
            public static class DistrictListBean extends BaseSelectHouseNewBean {
            }

            public static class AvgPriceListBean extends BaseSelectHouseNewBean {
            }

            public static class TotalPriceListBean extends BaseSelectHouseNewBean {
            }

            public static class SaleStatusBean extends BaseSelectHouseNewBean {
            }

            public static class LayoutListBean extends BaseSelectHouseNewBean {
            }

            public static class OpenStatusBean extends BaseSelectHouseNewBean {
            }

            public static class SortListBean extends BaseSelectHouseNewBean {
            }

            public static class TypeListBean extends BaseSelectHouseNewBean {
            }

            public static class FeatureListBean extends BaseSelectHouseNewBean {
            }
        }
    }
}
