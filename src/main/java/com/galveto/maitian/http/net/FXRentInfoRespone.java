/*
 * Holds the data of one rental listing reply as plain public fields, with no logic of its own. The
 * data field leads to a DataBean, which groups this listing's record (HouseRentInfoBean with
 * FeatureBean tags), a paged list of other listings (HouseRentListBean of HouseRentsBean, each
 * with FeatureBeanX tags), a broker record, a facility list and a picture list. Callers read the
 * fields directly and must null-check each level, because nothing here fills them in.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.PictureBean;

import java.util.List;

public class FXRentInfoRespone extends BaseResponse {

    /**
     * Stays null until something assigns it, and every nested bean below is reached only through
     * this field.
     */
    public DataBean data;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * FXRentInfoRespone. Outside an instance method of the outer class, creating one needs an
     * expression such as reply.new DataBean(). The same holds for every other nested bean in this
     * file.
     */
    public class DataBean {
        public String SideMatchingList;
        /**
         * The picture counts are plain ints, and nothing here checks them against HousePicList, so
         * a count may differ from that list's size.
         */
        public int PicLayoutCount;
        public int PicInCount;
        public int PicOutCount;
        public int HousePicCount;
        public String DefaultPic;
        public String HouseRentId;
        public HouseRentInfoBean HouseRentInfo;
        public HouseRentListBean HouseRentList;
        public List<FacilitieListBean> FacilitieList;
        public List<PictureBean> HousePicList;

        //经纪人
        public BrokerInfoBean BrokerInfo;

    }

    /**
     * Numeric-looking fields mix types: MinArea and MinPrice are double, while MaxArea and
     * MaxPrice are String. Code that compares a range must convert one side first.
     */
    public class HouseRentInfoBean {
        public String RentCode;
        public String RentTitle;
        public String RegionCode;
        public String CycleCode;
        public int DictId;
        public String DictName;
        public String RentCodeExt;
        public String MonthlyPricePer;
        public String AreaText;
        public String AddDate;
        public String UpdateDate;
        public String PublicDate;
        public String BRTName;
        public String BRTSite;
        public String BRTDistance;
        /**
         * Int fields default to 0 in Java, so an absent value and a real zero read the same.
         * String fields read null instead.
         */
        public int ReId;
        public String ReName;
        public String ReNickName;
        public String ReAddress;
        public int CompanyId;
        public String IsBRT;
        public String HouLevelText;
        public List<String> Facilities;
        public int RentStyle;
        public String RentStyleText;
        public String GardenX;
        public String GardenY;
        public String PlateName;
        public String PlateIds;
        public String SchoolIds;
        public String DefaultPathUrl;
        public int HasLift;
        public String Facility;
        public int AllFloor;
        public String RentToward;
        public String RentFloor;
        public String MaxArea;
        public double MinArea;
        public double MinPrice;
        public String MaxPrice;
        public String Remark;
        public String RentDate;
        public String ID;
        public String Deposit;
        public int HouLevel;
        public String AuthCode;
        public String DefaultImg;
        public int HasPart3;
        public int HasPart4;
        public String DesignUse;
        public int RentpartNum;
        public String HouPart1;
        public String HouPart2;
        public int HouPart3;
        public int HouPart4;
        public String PriceText;
        public String RType;
        public int HouImageNum;
        public String MapLngLat;
        /**
         * These are FeatureBean objects, a separate type from the FeatureBeanX used in
         * HouseRentsBean, although both declare Code, Name and Color. A list of one type cannot be
         * assigned to a variable of the other.
         */
        public List<FeatureBean> Feature;
        public int IconSccz;
        public int IconVilla;
        public int IconMsrz;
        public int IconSskh;
        public int IconLjdt;
        public int IconXqjs;
        public String HouseRentType;
        public int PerId;
        public int Score;
    }

    public class HouseRentListBean {

        /**
         * Paging figures kept as plain ints; nothing here derives them or checks them against
         * HouseRents.
         */
        public int TotalCount;
        public int PageSize;
        public int PageIndex;
        public List<HouseRentsBean> HouseRents;

    }

    public class HouseRentsBean {

        public int CompanyId;
        public int ReId;
        public String ReName;
        public String ReNickName;
        public int IconVilla;
        public String HouseRentType;
        public int HouImageNum;
        public String AreaText;
        /**
         * Unlike in HouseRentInfoBean, MinPrice and MinArea are Strings here, so code that moves
         * values between the two beans has to parse or format them.
         */
        public String MinPrice;
        public String MaxPrice;
        public int Score;
        public String ID;
        public String DefaultImg;
        public String HouLevelName;
        public String HouLevelText;
        public String ReAddress;
        public String PriceText;
        public String RType;            //出租方式
        public String MinArea;
        public String MaxArea;
        public String DesignUse;
        public String RentFloor;
        public int IconLjdt;
        public int IconMsrz;
        public int IconSccz;
        public int IconSskh;
        public int IconXqjs;
        public int HasLift;
        public int AllFloor;
        public int HasPart3;
        public int HouPart3;
        public int HasPart4;
        public int HouPart4;
        public String MapLngLat;
        public String GardenX;
        public String GardenY;
        public String RentDate;
        public String Deposit;
        public String Facility;
        public String MonthlyPricePer;
        public int RentpartNum;
        public String HouPart1;
        public String HouPart2;
        public int RentStyle;
        public int HouLevel;
        public String PlateIds;
        public String PlateName;
        public String RentTitle;
        public int DictId;
        public String RentCodeExt;
        public int PerId;
        public String DictName;
        public String RentCode;
        public String RentStyleName;
        public String RentStyleText;
        public String RentToward;
        public List<FeatureBeanX> Feature;

    }

    public class FeatureBeanX {

        public String Code;         //编号
        public String Name;         //新房为右上角数据名  二手房为房源标签
        public String Color;        //新房为右上角背景颜色   二手房为标签颜色 为空则为默认颜色
    }

    public class FeatureBean {

        public String Code;
        public String Name;
        public String Color;
    }


    /**
     * Every broker field except RentNum is a String, so the caller must parse numeric-looking
     * values such as PerHouNum before doing arithmetic.
     */
    public class BrokerInfoBean {

        public String BrokerID;
        public String BrokerName;
        public String BrokerPhone;
        public String NimId;
        public String EmobUserName;
        public String BrokerSeniority;
        public String BrokerPlanlookNum;
        public String PerHouNum;
        public String BrokerRegularCustomer;
        public String PerStarLevel;
        public int RentNum;

        public String BusinessReName;
        public String BusinessPalteName;
        public String BusinessPalteNameAPP;
        public String BrokerSelfEveluation;
        public String BrokerPic;


    }

    /**
     * Each entry carries Code, Name and two value slots as Strings. CompanyId is a String here,
     * while the other beans in this file hold CompanyId as an int.
     */
    public class FacilitieListBean  {

        public String Code;
        public String Name;
        public String Value;
        public String Value2;
        public String Expression;
        public String ConfigType;
        public String Link;
        public String LinkParameter;
        public String Css;
        public String Id;
        public String CompanyId;
        }

}
