/*
 * Holds a parsed search reply: data wraps an FxSearchResultData, whose searchList holds
 * FxSearchResult rows of upper-case string fields. Every field is only stored and returned, so
 * callers walk getData().getSearchList() and check each level for null.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FxSearchResultResponse extends BaseResponse{

    private FxSearchResultData data;

    public FxSearchResultData getData() {
        return data;
    }

    public void setData(FxSearchResultData data) {
        this.data = data;
    }

    /**
     * Non-static inner class; creating one needs an enclosing response, as response.new
     * FxSearchResultData().
     */
    public class FxSearchResultData {
        /**
         * Null when absent; no empty-list default is supplied.
         */
        List<FxSearchResult> searchList;

        public List<FxSearchResult> getSearchList() {
            return searchList;
        }

        public void setSearchList(List<FxSearchResult> searchList) {
            this.searchList = searchList;
        }
    }

    /**
     * An inner class of the response, not of FxSearchResultData, so it too needs a response
     * instance to be created in code.
     */
    public class FxSearchResult{
        /**
         *  				"KEYTYPE":"0",
         "KEYABBR":"",
         "KEYNAME":"22",
         "KEYURL":"0",
         "ONLINESALES":"2"
         */
        private String KEYTYPE;
        private String KEYABBR;
        private String KEYNAME;
        private String KEYURL;
        /**
         * DISNAME and RENTONLINESALES are held here even though the sample above lists neither.
         */
        private String DISNAME;
        /**
         * Counts such as "2" are strings; parse them before adding or comparing.
         */
        private String ONLINESALES;
        private String RENTONLINESALES;

        public String getRENTONLINESALES() {
            return RENTONLINESALES;
        }

        public void setRENTONLINESALES(String RENTONLINESALES) {
            this.RENTONLINESALES = RENTONLINESALES;
        }

        public String getKEYTYPE() {
            return KEYTYPE;
        }

        public void setKEYTYPE(String KEYTYPE) {
            this.KEYTYPE = KEYTYPE;
        }

        public String getKEYABBR() {
            return KEYABBR;
        }

        public void setKEYABBR(String KEYABBR) {
            this.KEYABBR = KEYABBR;
        }

        public String getKEYNAME() {
            return KEYNAME;
        }

        public void setKEYNAME(String KEYNAME) {
            this.KEYNAME = KEYNAME;
        }

        public String getKEYURL() {
            return KEYURL;
        }

        public void setKEYURL(String KEYURL) {
            this.KEYURL = KEYURL;
        }

        public String getDISNAME() {
            return DISNAME;
        }

        public void setDISNAME(String DISNAME) {
            this.DISNAME = DISNAME;
        }

        public String getONLINESALES() {
            return ONLINESALES;
        }

        public void setONLINESALES(String ONLINESALES) {
            this.ONLINESALES = ONLINESALES;
        }
    }

}
