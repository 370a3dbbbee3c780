/*
 * Wraps a DataInfo object that holds lists of area, price, region, tag and similar beans for sale
 * houses, a separate block of rent lists, and one ImagePath string. Values flow in through setters
 * and out through getters with no conversion, filtering or copying, so each getter hands back the
 * reference last stored, or null if none was. DataInfo is an inner class, so creating one needs an
 * enclosing response, as in response.new DataInfo(). Several lists share an element type, so the
 * compiler will not catch one list being passed where another was meant.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.GoToSchoolList;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListLevelBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.RentPriceListBean;

import java.util.List;

/**
 * 二手房信息Data返回dataInfo的值
 */
public class SystemHousesecondFxResponse extends BaseResponse {
    /**
     * Null until setData runs; callers must check it before reading any list.
     */
    private DataInfo data;
    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    /**
     * As an inner class, each DataInfo holds a hidden reference to the response that created it.
     */
    public class DataInfo {
        /**
         * areaList, areaVillaList and dtList all hold ListAreaBean, so mixing them up still
         * compiles.
         */
        private List<ListAreaBean> areaList;
        private List<ListAreaBean> areaVillaList;
        /**
         * floorList, yearList and listItem all hold ListDecorateBean elements despite their
         * different names.
         */
        private List<ListDecorateBean> floorList;
        /**
         * houseTypeList and viallHouseTypeList both hold ListHouseTypeBean; the second keeps its
         * spelling in its accessors, giving the property viallHouseTypeList.
         */
        private List<ListHouseTypeBean> houseTypeList;
        private List<ListHouseTypeBean> viallHouseTypeList;
        /**
         * nearList and listNear are two separate ListNearBean lists; setting one leaves the other
         * unchanged.
         */
        private List<ListNearBean> nearList;
        /**
         * orientationList, tagList and hotTagList all hold ListTagBean.
         */
        private List<ListTagBean> orientationList;
        private List<ListPriceBean> priceList;
        /**
         * regionFGList and regionList both hold ListRegionBean.
         */
        private List<ListRegionBean> regionFGList;
        private List<ListRegionBean> regionList;
        private List<ListTagBean> tagList;
        private List<ListDecorateBean> yearList;
        private List<ListDecorateBean> listItem;
        private List<ListNearBean> listNear;
        private List<ListAreaBean> dtList;
        /**
         * hotCycleList, VillaHotRegionList and RentHotCyleList are the three lists typed
         * HotRegionBean.
         */
        private List<HotRegionBean> hotCycleList;
        private List<ListTagBean> hotTagList;
        private List<HotRegionBean> VillaHotRegionList;
        private List<ListLevelBean> houseLevelList;
        private List<GoToSchoolList> goToSchoolList;
        // 租房list
        private List<RentPriceListBean> RentPriceList;
        /**
         * Every rent list except RentHotCyleList uses RentPriceListBean, BusinessTypeList
         * included, so the element type alone does not tell these lists apart.
         */
        private List<RentPriceListBean> RentAreaList;
        private List<RentPriceListBean> RentHouseTypeList;
        private List<RentPriceListBean> RentDesignUseList;
        private List<RentPriceListBean> RentTagList;
        private List<RentPriceListBean> RentDateList;
        private List<RentPriceListBean> RentHouseLevelList;
        private List<RentPriceListBean> RentFacilityList;
        private List<RentPriceListBean> RentStyleList;
        private List<HotRegionBean> RentHotCyleList;
        private List<RentPriceListBean> RentHotTagsList;
        private List<RentPriceListBean> BusinessTypeList;
        /**
         * ImagePath is the only plain string here, and it is null until set.
         */
        private String ImagePath;



        /**
         * Returns the stored list itself, not a copy, so edits by a caller change this DataInfo.
         */
        public List<ListAreaBean> getAreaVillaList() {
            return areaVillaList;
        }

        public void setAreaVillaList(List<ListAreaBean> areaVillaList) {
            this.areaVillaList = areaVillaList;
        }

        public List<ListAreaBean> getDtList() {
            return dtList;
        }

        public void setDtList(List<ListAreaBean> dtList) {
            this.dtList = dtList;
        }

        public String getImagePath() {
            return ImagePath;
        }

        /**
         * Stores the string unchanged; empty or null values are kept.
         */
        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public List<ListTagBean> getOrientationList() {
            return orientationList;
        }

        public void setOrientationList(List<ListTagBean> orientationList) {
            this.orientationList = orientationList;
        }


        /**
         * Capitalized rent fields still map to camel-case bean properties, so getRentHotTagsList
         * gives rentHotTagsList.
         */
        public List<RentPriceListBean> getRentHotTagsList() {
            return RentHotTagsList;
        }

        public void setRentHotTagsList(List<RentPriceListBean> rentHotTagsList) {
            RentHotTagsList = rentHotTagsList;
        }

        /**
         * The accessor keeps the spelling Cyle, so the bean property is rentHotCyleList.
         */
        public List<HotRegionBean> getRentHotCyleList() {
            return RentHotCyleList;
        }

        public void setRentHotCyleList(List<HotRegionBean> rentHotCyleList) {
            RentHotCyleList = rentHotCyleList;
        }
        public List<RentPriceListBean> getBusinessTypeList() {
            return BusinessTypeList;
        }

        public void setBusinessTypeList(List<RentPriceListBean> businessTypeList) {
            BusinessTypeList = businessTypeList;
        }


        public List<RentPriceListBean> getRentPriceList() {
            return RentPriceList;
        }

        /**
         * Keeps the reference passed in, so later changes the caller makes to that list show here
         * too.
         */
        public void setRentPriceList(List<RentPriceListBean> rentPriceList) {
            RentPriceList = rentPriceList;
        }

        public List<RentPriceListBean> getRentAreaList() {
            return RentAreaList;
        }

        public void setRentAreaList(List<RentPriceListBean> rentAreaList) {
            RentAreaList = rentAreaList;
        }

        public List<RentPriceListBean> getRentHouseTypeList() {
            return RentHouseTypeList;
        }

        public void setRentHouseTypeList(List<RentPriceListBean> rentHouseTypeList) {
            RentHouseTypeList = rentHouseTypeList;
        }

        public List<RentPriceListBean> getRentDesignUseList() {
            return RentDesignUseList;
        }

        public void setRentDesignUseList(List<RentPriceListBean> rentDesignUseList) {
            RentDesignUseList = rentDesignUseList;
        }

        public List<RentPriceListBean> getRentTagList() {
            return RentTagList;
        }

        public void setRentTagList(List<RentPriceListBean> rentTagList) {
            RentTagList = rentTagList;
        }

        public List<RentPriceListBean> getRentDateList() {
            return RentDateList;
        }

        public void setRentDateList(List<RentPriceListBean> rentDateList) {
            RentDateList = rentDateList;
        }

        public List<RentPriceListBean> getRentHouseLevelList() {
            return RentHouseLevelList;
        }

        public void setRentHouseLevelList(List<RentPriceListBean> rentHouseLevelList) {
            RentHouseLevelList = rentHouseLevelList;
        }

        public List<RentPriceListBean> getRentFacilityList() {
            return RentFacilityList;
        }

        public void setRentFacilityList(List<RentPriceListBean> rentFacilityList) {
            RentFacilityList = rentFacilityList;
        }

        public List<RentPriceListBean> getRentStyleList() {
            return RentStyleList;
        }

        public void setRentStyleList(List<RentPriceListBean> rentStyleList) {
            RentStyleList = rentStyleList;
        }

        /**
         * houseLevelList is the only ListLevelBean list; RentHouseLevelList is a separate field
         * typed RentPriceListBean.
         */
        public List<ListLevelBean> getHouseLevelList() {
            return houseLevelList;
        }

        public void setHouseLevelList(List<ListLevelBean> houseLevelList) {
            this.houseLevelList = houseLevelList;
        }

        public List<HotRegionBean> getVillaHotRegionList() {
            return VillaHotRegionList;
        }

        public void setVillaHotRegionList(List<HotRegionBean> villaHotRegionList) {
            VillaHotRegionList = villaHotRegionList;
        }

        /**
         * Uses GoToSchoolList from the bean package as the element type of goToSchoolList.
         */
        public List<GoToSchoolList> getGoToSchoolList() {
            return goToSchoolList;
        }

        public void setGoToSchoolList(List<GoToSchoolList> goToSchoolList) {
            this.goToSchoolList = goToSchoolList;
        }

        public List<ListRegionBean> getRegionFGList() {
            return regionFGList;
        }

        public void setRegionFGList(List<ListRegionBean> regionFGList) {
            this.regionFGList = regionFGList;
        }

        public List<ListRegionBean> getRegionList() {
            return regionList;
        }

        public void setRegionList(List<ListRegionBean> regionList) {
            this.regionList = regionList;
        }

        /**
         * priceList is the only ListPriceBean list; rent prices are held in RentPriceList instead.
         */
        public List<ListPriceBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<ListPriceBean> priceList) {
            this.priceList = priceList;
        }

        public List<ListAreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<ListAreaBean> areaList) {
            this.areaList = areaList;
        }

        public List<ListHouseTypeBean> getHouseTypeList() {
            return houseTypeList;
        }

        public void setHouseTypeList(List<ListHouseTypeBean> houseTypeList) {
            this.houseTypeList = houseTypeList;
        }

        public List<ListHouseTypeBean> getViallHouseTypeList() {
            return viallHouseTypeList;
        }

        public void setViallHouseTypeList(List<ListHouseTypeBean> viallHouseTypeList) {
            this.viallHouseTypeList = viallHouseTypeList;
        }

        public List<ListTagBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<ListTagBean> tagList) {
            this.tagList = tagList;
        }

        public List<ListDecorateBean> getFloorList() {
            return floorList;
        }

        public void setFloorList(List<ListDecorateBean> floorList) {
            this.floorList = floorList;
        }

        public List<ListDecorateBean> getYearList() {
            return yearList;
        }

        public void setYearList(List<ListDecorateBean> yearList) {
            this.yearList = yearList;
        }

        public List<ListNearBean> getNearList() {
            return nearList;
        }

        public void setNearList(List<ListNearBean> nearList) {
            this.nearList = nearList;
        }

        /**
         * Returns null if no list was set, as do the other list getters here.
         */
        public List<HotRegionBean> getHotCycleList() {
            return hotCycleList;
        }

        public void setHotCycleList(List<HotRegionBean> hotCycleList) {
            this.hotCycleList = hotCycleList;
        }

        public List<ListTagBean> getHotTagList() {
            return hotTagList;
        }

        public void setHotTagList(List<ListTagBean> hotTagList) {
            this.hotTagList = hotTagList;
        }

        public List<ListDecorateBean> getListItem() {
            return listItem;
        }

        public void setListItem(List<ListDecorateBean> listItem) {
            this.listItem = listItem;
        }

        /**
         * listNear and nearList have different accessors, so code must read the one its data was
         * stored in.
         */
        public List<ListNearBean> getListNear() {
            return listNear;
        }

        /**
         * Like the other setters, it stores the list without validation, so passing null clears
         * listNear.
         */
        public void setListNear(List<ListNearBean> listNear) {
            this.listNear = listNear;
        }
    }
}
