/*
 * Models a house comparison reply as a list of DataBean items, one per rental. Each item has
 * picture counts, a default picture, a HouseRentInfoBean of listing details and broker details
 * reused from FXRentInfoRespone.BrokerInfoBean. The nested classes are non-static, so code that
 * builds them needs an enclosing FXHouseContrastResponse instance.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FXHouseContrastResponse extends BaseResponse{
    public List<DataBean> data;

    public class DataBean {
        /**
         * HousePicList and HousePicDisplay are typed Object, and SideMatchingList is a single
         * String rather than a list, so their shape has to be checked at runtime.
         */
        public Object HousePicList;
        public int HousePicCount;
        public int PicLayoutCount;
        public int PicInCount;
        public int PicOutCount;
        public String DefaultPic;
        public Object HousePicDisplay;
        public HouseRentInfoBean HouseRentInfo;
        public FXRentInfoRespone.BrokerInfoBean BrokerInfo;
        public String HouseRentId;
        public String SideMatchingList;


    }

    public class FeatureBean{
        public String Color;
        public String Code;
        public String Name;
    }

    /**
     * Close to FXCommunityDetailResponse.HouseRentsBean, but a different type with different field
     * types. Here Remark, AddDate, UpdateDate, PublicDate and SchoolIds are Strings, Facilities is
     * List<String> and HouLevelName is Object. RentStyleText has no counterpart there.
     */
    public class HouseRentInfoBean {
        public int ID;
        public int PerId;
        public String Remark;
        public String AddDate;
        public String UpdateDate;
        public String PlateName;
        public String MapLngLat;
        public String GardenX;
        public String GardenY;
        public int CompanyId;
        public int ReId;
        public String RType;
        public String ReName;
        public String ReNickName;
        public String ReAddress;
        public String RentCode;
        public int DictId;
        public String Facility;
        public int HouLevel;
        public String Deposit;
        public int RentStyle;
        public String AreaText;
        public String PriceText;
        public String RentDate;
        public String RentFloor;
        /**
         * Uses this file's own FeatureBean, not the one in FXCommunityDetailResponse.
         */
        public List<FeatureBean> Feature;
        public String HouseRentType;
        public String DictName;
        public String PlateIds;
        public int AllFloor;
        public int Score;
        public double HouPart1;
        public double HouPart2;
        public int HouPart3;
        public int HouPart4;
        public int RentpartNum;
        public String RentTitle;
        public String PublicDate;
        public String RentToward;
        public String SchoolIds;
        public int HouImageNum;
        public int IconSccz;
        public int IconMsrz;
        public int IconSskh;
        public int IconLjdt;
        public int IconVilla;
        public int IconXqjs;
        public String RentCodeExt;
        public String DesignUse;
        public double MinPrice;
        public double MaxPrice;
        public double MinArea;
        public double MaxArea;
        public int HasLift;
        public Object LuceneScore;
        public String DefaultImg;
        public List<String> Facilities;
        public int HasPart3;
        public int HasPart4;
        public Object HouLevelName;
        public String RentStyleName;
        public String RentStyleText;
    }

}
