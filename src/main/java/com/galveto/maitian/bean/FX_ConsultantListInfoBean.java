/*
 * Models a response that carries a page of consultants. The outer class adds one data field to the
 * base response. DataDomain holds a total count and the list, and ConsultantListBean holds one
 * broker's details. Count and the list are set separately, so nothing here keeps Count equal to
 * the list size.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

public class FX_ConsultantListInfoBean extends BaseResponse{
    private DataDomain data;
    
    public DataDomain getData() {
        return data;
    }
    
    public void setData(DataDomain data) {
        this.data = data;
    }
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing FX_ConsultantListInfoBean
     * instance, and outside code must create it through one.
     */
    public class DataDomain{
        private int Count;
        private List<ConsultantListBean> List;
        
        public int getCount() {
            return Count;
        }
        
        public void setCount(int count) {
            Count = count;
        }
        
        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public List<ConsultantListBean> getList() {
            return List;
        }
        
        public void setList(List<ConsultantListBean> list) {
            List = list;
        }

        /**
         * Also non-static, so creating one needs a DataDomain instance.
         */
        public class ConsultantListBean { 
            /**
             * Every broker field is a String, including the counts and the star level, so no
             * numeric conversion or validation happens here.
             */
            private String BrokerPlanlookNum;
            private String BrokerID;
            private String BrokerPic;
            private String BrokerName;
            private String PerStarLevel;
            private String PerHouNum;
            private String BusinessPalteName;
            
            
            public String getBrokerPlanlookNum() {
                return BrokerPlanlookNum;
            }
            
            public void setBrokerPlanlookNum(String brokerPlanlookNum) {
                BrokerPlanlookNum = brokerPlanlookNum;
            }
            
            public String getBrokerID() {
                return BrokerID;
            }
            
            public void setBrokerID(String brokerID) {
                BrokerID = brokerID;
            }
            
            public String getBrokerPic() {
                return BrokerPic;
            }
            
            public void setBrokerPic(String brokerPic) {
                BrokerPic = brokerPic;
            }
            
            public String getBrokerName() {
                return BrokerName;
            }
            
            public void setBrokerName(String brokerName) {
                BrokerName = brokerName;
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
            
            public String getBusinessPalteName() {
                return BusinessPalteName;
            }
            
            public void setBusinessPalteName(String businessPalteName) {
                BusinessPalteName = businessPalteName;
            }
        }
    }
}
