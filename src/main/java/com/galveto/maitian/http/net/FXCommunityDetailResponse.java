/*
 * Models a community detail reply. DataBean holds the community name, picture, price and count
 * fields, plus HouseSecondAPP. HouseSecondAPP's HouseRents list carries rental listings, each with
 * a Feature list of color, code and name triples. All four classes are non-static inner classes
 * with public fields, so building one in code needs an enclosing instance, such as response.new
 * DataBean().
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FXCommunityDetailResponse extends BaseResponse{
    public DataBean data;

    public class DataBean {
        public HouseSecondAPPBean HouseSecondAPP;
        public String CommunityPicUrl;
        public String CommunityID;
        public String CommunityName;
        public String SecondAveragePrice;
        public String HouNum;
        public String HouseTotal;
        /**
         * OnlineSales is a double while the neighbouring counts are Strings, so it defaults to 0.0
         * when never set.
         */
        public double OnlineSales;
        public String ImagePath;

    }

    public class HouseSecondAPPBean {
        public int TotalCount;
        public int PageIndex;
        public int PageSize;
        public List<HouseRentsBean> HouseRents;

    }

    public class HouseRentsBean{
    	public String RentCode;
    	public String RType;
    	public List<FeatureBean> Feature;
    	public String Facility;
    	public int RentStyle;
    	public String RentFloor;
    	public int AllFloor;
    	public String PriceText;
    	public String AreaText;
    	public double MaxPrice;
    	public double MinPrice;
    	public double MaxArea;
    	public double MinArea;
    	public String PlateIds;
    	public String PlateName;
    	public String DefaultImg;
    	public int IconLjdt;
    	public int IconXqjs;
    	public int IconVilla;
    	public int IconMsrz;
    	public int IconSskh;
    	public int IconSccz;
    	public int HouImageNum;
    	/**
    	 * Remark, LuceneScore, AddDate, PublicDate, SchoolIds and UpdateDate are typed Object, and
    	 * Facilities is List<?>. Callers must check the runtime type before using them.
    	 */
    	public Object Remark;
    	public Object LuceneScore;
    	public int CompanyId;
    	public int PerId;
    	public int ReId;
    	public String ReName;
    	public String RentDate;
    	public String MapLngLat;
    	public String RentStyleName;
    	public Object AddDate;
    	public String Deposit;
    	public String DesignUse;
    	public int DictId;
    	public String DictName;
    	public List<?> Facilities;
    	public String GardenX;
    	public String GardenY;
    	public int HasLift;
    	public int HasPart3;
    	public int HasPart4;
    	public int HouLevel;
    	public String HouLevelName;
    	public double HouPart1;
    	public double HouPart2;
    	public int HouPart3;
    	public int HouPart4;
    	public String HouseRentType;
    	public int ID;
    	public Object PublicDate;
    	public String ReAddress;
    	public String ReNickName;
    	public String RentCodeExt;
    	public String RentTitle;
    	public String RentToward;
    	public int RentpartNum;
    	public Object SchoolIds;
    	public int Score;
    	public Object UpdateDate;
    	
    }
    
    /**
     * This is a separate type from FXHouseContrastResponse.FeatureBean despite having the same
     * three fields, and the two are not assignable to each other.
     */
    public class FeatureBean{
    	public String Color ;
    	public String Code ;
    	public String Name ;
    }

}
