/*
 * Response wrapper that adds a list of DataInfo groups to BaseResponse. Each group pairs a
 * CreateTime with a list of ConservePushLogDBInfo entries, and each entry carries a type, a muster
 * text, a display logo and its own create time. Nothing is computed; the getters return exactly
 * what was set.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

public class FX_GuiJiResponse extends BaseResponse {


    /**
     * Stays null until setData is called, so callers must check it before iterating.
     */
    private List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    /**
     * One group of log entries that share a group-level CreateTime, separate from each entry's own
     * CreateTime.
     */
    public static class DataInfo {

        private String CreateTime;
        /**
         * The getter returns this list as held, and may return null.
         */
        private List<ConservePushLogDBInfo> ConservePushLogDB;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public List<ConservePushLogDBInfo> getConservePushLogDB() {
            return ConservePushLogDB;
        }

        public void setConservePushLogDB(List<ConservePushLogDBInfo> conservePushLogDB) {
            ConservePushLogDB = conservePushLogDB;
        }

        public static class ConservePushLogDBInfo {
            /**
             * Defaults to 1, so an entry whose type is never set still reports 1 rather than 0.
             */
            private int Type = 1;
            private String DetailedMuster;
            private String DetailedDisplayLogo;
            private String CreateTime;

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }
            public String getDetailedMuster() {
                return DetailedMuster;
            }

            public void setDetailedMuster(String detailedMuster) {
                DetailedMuster = detailedMuster;
            }

            public String getDetailedDisplayLogo() {
                return DetailedDisplayLogo;
            }

            public void setDetailedDisplayLogo(String detailedDisplayLogo) {
                DetailedDisplayLogo = detailedDisplayLogo;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }
        }
    }
}
