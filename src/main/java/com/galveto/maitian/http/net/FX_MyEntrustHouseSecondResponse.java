/*
 * Holds a parsed reply that lists entrustment records. The outer object keeps a list of DataInfo
 * entries, and each entry stores twenty string fields, each with its own getter and setter.
 * Nothing is computed, validated or converted: values come in and go out exactly as set. Prices,
 * sizes and timestamps therefore stay as text, and status codes stay uninterpreted. Callers read
 * getData(), walk the entries, and decide how to present IsApproved, StatusCode and Source using
 * the code tables in the Javadoc above the Data field.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_MyEntrustHouseSecondResponse extends BaseResponse_FX {
    /**
     * Id
     * String(10)
     * 委托主键
     * Name
     * String(30)
     * 姓名
     * CommunityName
     * String(50)
     * 小区名称
     * Mobile
     * String(12)
     * 手机号
     * RegionId
     * String(10)
     * 区域不为空
     * RegionGroup
     * String(255)
     * 板块
     * Expectedprice
     * String(20)
     * 期望价
     * AreaSize
     * String(20)
     * 面积
     * HouseType
     * String(50)
     * 几室几厅
     * HouseFeature
     * String(100)
     * 房屋特点
     * Content
     * String(500)
     * 备注
     * IsApproved
     * String(10)
     * 0.未处理(二手房显示为未处理)
     * 1.经纪人待审核(新房、租房显示待审核)
     * 2.审核通过（联系客户中）
     * 3.未通过
     * 4.已经联系(动态更新)
     * 5 带看成功
     * 6 成交
     * 7已转入、
     * 9已失效
     * 10待跟进
     * 11重点跟进
     * 12已签约
     * 13已认购
     * 14二次委托待审核
     * ApprovedTime
     * String(20)
     * 审核时间 时间戳
     * CreateTime
     * String(20)
     * 创建时间
     * StatusCode
     * String(10)
     * 无
     * 委托状态编码 (0未处理 1待审核 2审核通过（联系客户中） 3未通过 4联系客户成功 10待跟进 11 重点跟进)
     * StatusDes
     * String(30)
     * 委托状态描述 如（二手房 未处理 待审核）
     * Source
     * String(10)
     * 来源(0安卓 1 IOS  2 h5)
     * Sorting
     * String(10)
     * 排序(从大到小)
     * AreaKey
     * String(10)
     * 大分区编号
     * AreaValue
     * String(10)
     * 大分区名称
     */
    private List<DataInfo> Data;

    /**
     * Non-static inner class, so building one in code needs an enclosing response, as response.new
     * DataInfo(), and each instance holds a reference to it.
     */
    public class DataInfo {
        private String Id;
        private String Name;
        private String CommunityName;
        /**
         * Kept as a String, so any leading zero or plus sign survives, which a numeric type would
         * drop.
         */
        private String Mobile;
        private String RegionId;
        private String RegionGroup;
        /**
         * Spelled with a lowercase p, unlike the other fields, and its getter and setter follow
         * the same spelling; keep these in step if the name changes.
         */
        private String Expectedprice;
        private String AreaSize;
        private String HouseType;
        private String HouseFeature;
        private String Content;
        /**
         * IsApproved and StatusCode are two separate code fields with overlapping values, and
         * nothing here keeps them consistent. Read whichever one the screen needs, and compare
         * codes such as "14" with equals, not ==.
         */
        private String IsApproved;
        /**
         * The approval timestamp is a string; parse it with Long.parseLong before comparing or
         * formatting.
         */
        private String ApprovedTime;
        /**
         * The creation time is stored as text in whatever form it was set; this class fixes no
         * format.
         */
        private String CreateTime;
        private String StatusCode;
        private String StatusDes;
        /**
         * Carries a digit code as text; mapping it to a platform name is left to callers.
         */
        private String Source;
        /**
         * Ordering largest first needs numeric parsing, because as strings "9" sorts above "10".
         */
        private String Sorting;
        private String AreaKey;
        private String AreaValue;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getRegionId() {
            return RegionId;
        }

        public void setRegionId(String regionId) {
            RegionId = regionId;
        }

        public String getRegionGroup() {
            return RegionGroup;
        }

        public void setRegionGroup(String regionGroup) {
            RegionGroup = regionGroup;
        }

        public String getExpectedprice() {
            return Expectedprice;
        }

        public void setExpectedprice(String expectedprice) {
            Expectedprice = expectedprice;
        }

        public String getAreaSize() {
            return AreaSize;
        }

        public void setAreaSize(String areaSize) {
            AreaSize = areaSize;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String houseType) {
            HouseType = houseType;
        }

        public String getHouseFeature() {
            return HouseFeature;
        }

        public void setHouseFeature(String houseFeature) {
            HouseFeature = houseFeature;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getIsApproved() {
            return IsApproved;
        }

        public void setIsApproved(String isApproved) {
            IsApproved = isApproved;
        }

        public String getApprovedTime() {
            return ApprovedTime;
        }

        public void setApprovedTime(String approvedTime) {
            ApprovedTime = approvedTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(String statusCode) {
            StatusCode = statusCode;
        }

        public String getStatusDes() {
            return StatusDes;
        }

        public void setStatusDes(String statusDes) {
            StatusDes = statusDes;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public String getSorting() {
            return Sorting;
        }

        public void setSorting(String sorting) {
            Sorting = sorting;
        }

        public String getAreaKey() {
            return AreaKey;
        }

        public void setAreaKey(String areaKey) {
            AreaKey = areaKey;
        }

        public String getAreaValue() {
            return AreaValue;
        }

        public void setAreaValue(String areaValue) {
            AreaValue = areaValue;
        }
    }

    /**
     * Returns the stored list itself rather than a copy; returns null until data is set.
     */
    public List<DataInfo> getData() {
        return Data;
    }

    public void setData(List<DataInfo> data) {
        Data = data;
    }
}
