/*
 * Carries a list of broker records. Each record is filled through plain setters and read back
 * through getters, and nothing in the file checks or converts a value. The outer class holds only
 * the Data list. Each DataInfo entry holds flat String details plus four lists of nested records:
 * comments, known communities, service cycles and tags. Every nested type is a non-static inner
 * class, so creating one with new needs an enclosing instance: a DataInfo needs an outer response,
 * and a BrokerCommentInfo needs a DataInfo. Unset String and List fields stay null, and Status
 * stays 0.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_AttentionHouseConsultantsResponse extends BaseResponse_FX {
    /**
     * Data is null until setData is called. The same list reference is stored and handed back, so
     * a change made through either side is seen by both.
     */
    private List<DataInfo> Data;

    public List<DataInfo> getData() {
        return Data;
    }

    public void setData(List<DataInfo> data) {
        Data = data;
    }

    /**
     * One broker entry. No field is derived from another, and no setter checks its argument, so
     * empty strings, nulls and duplicate list elements are kept exactly as given.
     */
    public class DataInfo {
        /**
         * AreaKey and AreaValue are stored independently, and nothing in this class ties one to
         * the other.
         */
        private String AreaKey;
        private String AreaValue;
        private String BrokerID;
        private String BrokerNo;
        private String BrokerName;
        private String BrokerPhone;
        private String BrokerPic;
        private String BrokerSelfEveluation;
        /**
         * Count-like values such as this one are kept as text, so any arithmetic or numeric
         * sorting needs parsing by the caller. A non-numeric value is not rejected here.
         */
        private String BrokerPlanlookNum;
        private String BrokerRegularCustomer;
        private String BrokerCustomerService;
        private String BrokerSeniority;
        private String BrokerQRCodePic;
        private String BrokerMark;
        /**
         * The four list fields start as null, not as empty lists, so code that iterates them must
         * handle an entry where they were never set.
         */
        private List<ServiceCyclesInfo> ServiceCycles;
        private List<BrokerTagsInfo> BrokerTags;

        private List<BrokerCommentInfo> BrokerComment;
        private List<KnowCommunitysInfo> KnowCommunitys;
        /**
         * Status is the only primitive field. An entry whose setStatus was never called reports 0,
         * and callers cannot tell that apart from an explicit 0.
         */
        private int Status;
        private String Type;
        private String PerStarLevel;
        private String PerHouNum;
        private String BrokerFans;
        private String BrokerUrl;
        private String Source;
        /**
         * FocusTime is kept as text with no parsing, so any date handling or ordering is up to the
         * caller, and a malformed value is stored as is.
         */
        private String FocusTime;
        private String EmobUserName;
        private String NimId;
        private String TypeStar;
        private String PositionName;

        /**
         * Stores the given list reference as is. A second call replaces the earlier list rather
         * than merging entries into it.
         */
        public void setBrokerComment(List<BrokerCommentInfo> comment) {
            this.BrokerComment = comment;
        }

        public String getEmobUserName() {
            return EmobUserName;
        }

        public String getNimId() {
            return NimId;
        }

        public void setNimId(String nimId) {
            NimId = nimId;
        }

        public void setEmobUserName(String emobUserName) {
            EmobUserName = emobUserName;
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

        public String getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(String brokerID) {
            BrokerID = brokerID;
        }

        public String getBrokerNo() {
            return BrokerNo;
        }

        public void setBrokerNo(String brokerNo) {
            BrokerNo = brokerNo;
        }

        public String getBrokerName() {
            return BrokerName;
        }

        public void setBrokerName(String brokerName) {
            BrokerName = brokerName;
        }

        public String getBrokerPhone() {
            return BrokerPhone;
        }

        public void setBrokerPhone(String brokerPhone) {
            BrokerPhone = brokerPhone;
        }

        public String getBrokerPic() {
            return BrokerPic;
        }

        public void setBrokerPic(String brokerPic) {
            BrokerPic = brokerPic;
        }

        public String getBrokerSelfEveluation() {
            return BrokerSelfEveluation;
        }

        public void setBrokerSelfEveluation(String brokerSelfEveluation) {
            BrokerSelfEveluation = brokerSelfEveluation;
        }

        public String getBrokerPlanlookNum() {
            return BrokerPlanlookNum;
        }

        public void setBrokerPlanlookNum(String brokerPlanlookNum) {
            BrokerPlanlookNum = brokerPlanlookNum;
        }

        public String getBrokerRegularCustomer() {
            return BrokerRegularCustomer;
        }

        public void setBrokerRegularCustomer(String brokerRegularCustomer) {
            BrokerRegularCustomer = brokerRegularCustomer;
        }

        public String getBrokerCustomerService() {
            return BrokerCustomerService;
        }

        public void setBrokerCustomerService(String brokerCustomerService) {
            BrokerCustomerService = brokerCustomerService;
        }

        public String getBrokerSeniority() {
            return BrokerSeniority;
        }

        public void setBrokerSeniority(String brokerSeniority) {
            BrokerSeniority = brokerSeniority;
        }

        public String getBrokerQRCodePic() {
            return BrokerQRCodePic;
        }

        public void setBrokerQRCodePic(String brokerQRCodePic) {
            BrokerQRCodePic = brokerQRCodePic;
        }

        public String getBrokerMark() {
            return BrokerMark;
        }

        public void setBrokerMark(String brokerMark) {
            BrokerMark = brokerMark;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this entry.
         */
        public List<ServiceCyclesInfo> getServiceCycles() {
            return ServiceCycles;
        }

        public void setServiceCycles(List<ServiceCyclesInfo> serviceCycles) {
            ServiceCycles = serviceCycles;
        }

        public List<BrokerTagsInfo> getBrokerTags() {
            return BrokerTags;
        }

        public void setBrokerTags(List<BrokerTagsInfo> brokerTags) {
            BrokerTags = brokerTags;
        }

        public List<KnowCommunitysInfo> getKnowCommunitys() {
            return KnowCommunitys;
        }

        public void setKnowCommunitys(List<KnowCommunitysInfo> knowCommunitys) {
            KnowCommunitys = knowCommunitys;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getType() {
            return Type;
        }

        public String getPerStarLevel() {
            return PerStarLevel;
        }

        public void setPerStarLevel(String perStarLevel) {
            PerStarLevel = perStarLevel;
        }

        public String getPerHouNum() {
            return PerHouNum;
        }

        public void setPerHouNum(String perHouNum) {
            PerHouNum = perHouNum;
        }

        public String getBrokerFans() {
            return BrokerFans;
        }

        public void setBrokerFans(String brokerFans) {
            BrokerFans = brokerFans;
        }

        public String getBrokerUrl() {
            return BrokerUrl;
        }

        public void setBrokerUrl(String brokerUrl) {
            BrokerUrl = brokerUrl;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public String getFocusTime() {
            return FocusTime;
        }

        public void setFocusTime(String focusTime) {
            FocusTime = focusTime;
        }

        public String getTypeStar() {
            return TypeStar;
        }

        public void setTypeStar(String typeStar) {
            TypeStar = typeStar;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String positionName) {
            PositionName = positionName;
        }


        /**
         * Inner class of DataInfo, so a new instance needs an existing DataInfo, written as
         * dataInfo.new BrokerCommentInfo(). It holds one comment's text, time and member fields,
         * all as unchecked Strings.
         */
        public class BrokerCommentInfo {
            private String Content;
            private String CommentTime;
            private String MemberPhone;
            private String MemberPhoto;


            public String getContent() {
                return Content;
            }

            public void setContent(String content) {
                Content = content;
            }

            public String getCommentTime() {
                return CommentTime;
            }

            public void setCommentTime(String commentTime) {
                CommentTime = commentTime;
            }

            public String getMemberPhone() {
                return MemberPhone;
            }

            public void setMemberPhone(String memberPhone) {
                MemberPhone = memberPhone;
            }

            public String getMemberPhoto() {
                return MemberPhoto;
            }

            public void setMemberPhoto(String memberPhoto) {
                MemberPhoto = memberPhoto;
            }
        }

        /**
         * One community linked to the broker. CommunityID and DetailCommunityID are separate
         * fields, and nothing here keeps them equal or related.
         */
        public class KnowCommunitysInfo {
            private String CommunityID;
            private String CommunityName;
            private String CommentUrl;
            private String DetailCommunityID;

            public String getDetailCommunityID() {
                return DetailCommunityID;
            }

            public void setDetailCommunityID(String detailCommunityID) {
                DetailCommunityID = detailCommunityID;
            }

            public String getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(String communityID) {
                CommunityID = communityID;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String communityName) {
                CommunityName = communityName;
            }

            public String getCommentUrl() {
                return CommentUrl;
            }

            public void setCommentUrl(String commentUrl) {
                CommentUrl = commentUrl;
            }
        }

        /**
         * Holds a region and a cycle as two id/name pairs. Each value is stored on its own, so a
         * name can disagree with its id if callers set them from different sources.
         */
        public class ServiceCyclesInfo {
            private String RegionID;
            private String RegionName;
            private String CycleID;
            private String CycleName;

            public String getRegionID() {
                return RegionID;
            }

            public void setRegionID(String regionID) {
                RegionID = regionID;
            }

            public String getRegionName() {
                return RegionName;
            }

            public void setRegionName(String regionName) {
                RegionName = regionName;
            }

            public String getCycleID() {
                return CycleID;
            }

            public void setCycleID(String cycleID) {
                CycleID = cycleID;
            }

            public String getCycleName() {
                return CycleName;
            }

            public void setCycleName(String cycleName) {
                CycleName = cycleName;
            }
        }

        /**
         * One tag held as three plain Strings. The class does not override equals, so two tags
         * with identical text are still distinct objects inside a list.
         */
        public class BrokerTagsInfo {
            private String BrokerTagFiled;
            private String BrokerTagName;
            private String BrokerTagStyle;

            public String getBrokerTagFiled() {
                return BrokerTagFiled;
            }

            public void setBrokerTagFiled(String brokerTagFiled) {
                BrokerTagFiled = brokerTagFiled;
            }

            public String getBrokerTagName() {
                return BrokerTagName;
            }

            public void setBrokerTagName(String brokerTagName) {
                BrokerTagName = brokerTagName;
            }

            public String getBrokerTagStyle() {
                return BrokerTagStyle;
            }

            public void setBrokerTagStyle(String brokerTagStyle) {
                BrokerTagStyle = brokerTagStyle;
            }
        }

    }

}
