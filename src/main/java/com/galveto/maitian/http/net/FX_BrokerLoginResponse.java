/*
 * Carries the result of a broker login as a data object that holds a code, a message and a nested
 * broker record. All three levels are plain holders with getters and setters and no checks. Any of
 * data, brokerInfo or the broker's String fields is therefore null when never set. DataInfo and
 * BrokerInfo are non-static inner classes, so creating them with new requires an enclosing
 * response and an enclosing DataInfo respectively.
 */
package com.galveto.maitian.http.net;

public class FX_BrokerLoginResponse extends BaseResponse {

    private DataInfo data;

    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    /**
     * code and msg are Strings, so callers compare them as text. Nothing here interprets them or
     * ties them to whether brokerInfo is present.
     */
    public class DataInfo {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * This field is declared after the methods that use it. Field order inside a class does
         * not affect how these accessors resolve it.
         */
        private BrokerInfo brokerInfo;

        public BrokerInfo getBrokerInfo() {
            return brokerInfo;
        }

        public void setBrokerInfo(BrokerInfo brokerInfo) {
            this.brokerInfo = brokerInfo;
        }

        /**
         * Holds broker details, including EMobPassword and NimToken. These are kept as ordinary
         * String fields and returned unchanged by their getters.
         */
        public class BrokerInfo {

            private String EmobUserName;
            private String BrokerName;
            private String BrokerID;
            private String BrokerPhone;
            private String EMobPassword;
            private String EntryTime;
            private String BrokerPic;
            private String PerStarLevel;
            private String NimId;
            private String NimToken;
            private String NoticeStatus;

            public String getNimId() {
                return NimId;
            }

            public void setNimId(String nimId) {
                NimId = nimId;
            }

            public String getNimToken() {
                return NimToken;
            }

            public void setNimToken(String nimToken) {
                NimToken = nimToken;
            }

            public String getNoticeStatus() {
                return NoticeStatus;
            }

            public void setNoticeStatus(String noticeStatus) {
                NoticeStatus = noticeStatus;
            }

            public String getBrokerID() {
                return BrokerID;
            }

            public void setBrokerID(String brokerID) {
                BrokerID = brokerID;
            }

            public String getPerStarLevel() {
                return PerStarLevel;
            }

            public void setPerStarLevel(String perStarLevel) {
                PerStarLevel = perStarLevel;
            }

            public String getBrokerName() {
                return BrokerName;
            }

            /**
             * Here the parameter carries the field's capitalized name, so this. is required for
             * the value to be stored. The setters above need no qualifier because their parameter
             * names differ from the fields.
             */
            public void setBrokerName(String BrokerName) {
                this.BrokerName = BrokerName;
            }

            public String getEmobUserName() {
                return EmobUserName;
            }

            public void setEmobUserName(String EmobUserName) {
                this.EmobUserName = EmobUserName;
            }

            public String getEMobPassword() {
                return EMobPassword;
            }

            public void setEMobPassword(String EMobPassword) {
                this.EMobPassword = EMobPassword;
            }

            public String getEntryTime() {
                return EntryTime;
            }

            public void setEntryTime(String EntryTime) {
                this.EntryTime = EntryTime;
            }

            public String getBrokerPhone() {
                return BrokerPhone;
            }

            public void setBrokerPhone(String BrokerPhone) {
                this.BrokerPhone = BrokerPhone;
            }

            public String getBrokerPic() {
                return BrokerPic;
            }

            public void setBrokerPic(String BrokerPic) {
                this.BrokerPic = BrokerPic;
            }
        }
    }
}
