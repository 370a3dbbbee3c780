/*
 * Holds a parsed reply whose data is one MtHotReData: a title, an item count and a list of
 * FX_CommunityHotReBean rows, each read through plain getters and setters with no checks or
 * conversion.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.FX_CommunityHotReBean;

import java.util.List;

public class FxMtHotReReponse extends BaseResponse {
    /**
     * Data:{
     "ReTitle" : "1234.2",
     "ListCount" : "1234.2",
     listHotRe:[
     {"reId":"123",
     "reName":"清河",
     "soldUnitPrice":10331,
     "soldNum":32}
     ,
     {"reId":"123",
     "reName":"清河",
     "soldUnitPrice":10331,
     "soldNum":32}]
     }
     * */
    MtHotReData data;

    public MtHotReData getData() {
        return data;
    }

    public void setData(MtHotReData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing response instance.
     */
    public class MtHotReData{
        private String ReTitle;
        /**
         * An int that defaults to 0 when absent, unlike the String ListCount in
         * FxCompanyStatisticResponse.MtHotReListData.
         */
        private int ListCount;
        private List<FX_CommunityHotReBean> listHotRe;

        public String getReTitle() {
            return ReTitle;
        }

        public void setReTitle(String reTitle) {
            ReTitle = reTitle;
        }

        public int getListCount() {
            return ListCount;
        }

        public void setListCount(int listCount) {
            ListCount = listCount;
        }

        public List<FX_CommunityHotReBean> getListHotRe() {
            return listHotRe;
        }

        public void setListHotRe(List<FX_CommunityHotReBean> listHotRe) {
            this.listHotRe = listHotRe;
        }
    }
}
