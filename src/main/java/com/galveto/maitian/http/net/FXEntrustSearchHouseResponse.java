/*
 * Holds search results. The response's DataBean wraps a searchList of SearchListBean entries, each
 * with an ID, key type, abbreviation, name, URL, display name and on-sale count. All of these are
 * Strings behind plain getters and setters. Both nested classes are non-static, so an entry
 * created in code needs the chain response.new DataBean() followed by dataBean.new
 * SearchListBean().
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FXEntrustSearchHouseResponse extends BaseResponse{

    /**
     * Null until setData is called; getData then returns that same object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Null until setSearchList runs, so iterating getSearchList() needs a null check.
         */
        private List<SearchListBean> searchList;

        public List<SearchListBean> getSearchList() {
            return searchList;
        }

        public void setSearchList(List<SearchListBean> searchList) {
            this.searchList = searchList;
        }

        public class SearchListBean {
            /**
             * ID : 25d5f9b3-8efe-4f6f-b3b1-8e98b90eb1ed
             * KEYTYPE : 0
             * KEYABBR :
             * KEYNAME : 碧翠苑(越秀)
             * DISNAME : 20号房源
             * ONLINESALES : 2
             */

            private String ID;
            /**
             * KEYTYPE and ONLINESALES hold numbers as text. A test on the key type must compare a
             * String such as "0", and the count must be parsed before arithmetic.
             */
            private String KEYTYPE;
            private String KEYABBR;
            private String KEYNAME;
            /**
             * KEYURL does not appear in the sample above, and like every field here it stays null
             * until its setter runs.
             */
            private String KEYURL;
            private String DISNAME;
            private String ONLINESALES;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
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
}
