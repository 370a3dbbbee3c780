/*
 * Holds a parsed reply whose data is a list of FxDictBean entries. Each entry stores names, ids, a
 * flag and two pairs of coordinates, all as strings, with getters and setters that pass values
 * through unchanged. Callers iterate getData() and parse coordinates or flags themselves.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FxDictHousingResponse extends BaseResponse {

    /**
     * Null until set, and returned without copying, so callers share the same list.
     */
    private List<FxDictBean> data;

    public List<FxDictBean> getData() {
        return data;
    }

    public void setData(List<FxDictBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created on their own without an enclosing response.
     */
    public static class FxDictBean {
        /**
         * "reId": "3fcbeca3d8af41909d9c38797642eaf3",
         * "dictName": "西山弯",
         * "dictId": "1330383",
         * "isVilla": "0",
         *"DictHJ" : "51"
         "PointX": "45.434343",
         "PointY": "31.123123",
         "rePointX" : "45.434343",
         "rePointY" : "31.123123"
         */
        private String ReId;
        private String DictName;
        private String DictId;
        /**
         * A flag held as text, such as "0" in the sample, so test it with equals rather than by
         * parsing to a boolean.
         */
        private String IsVilla;
        private String DictHJ;
        /**
         * PointX and PointY are the first coordinate pair and are likewise strings needing
         * Double.parseDouble before use.
         */
        private String PointX;
        private String PointY;
        /**
         * Coordinates are decimal strings such as "45.434343". Convert them with
         * Double.parseDouble before plotting. rePointX and rePointY form a second pair beside PointX
         * and PointY.
         */
        private String rePointX;
        private String rePointY;

        public String getReId() {
            return ReId;
        }

        public void setReId(String reId) {
            ReId = reId;
        }

        /**
         * Reads rePointX even though the accessor is named getRPointX; search for this name when
         * tracing uses of the second pair.
         */
        public String getRPointX() {
            return rePointX;
        }

        public void setRPointX(String rePointX) {
            this.rePointX = rePointX;
        }

        /**
         * Likewise, getRPointY and setRPointY read and write rePointY.
         */
        public String getRPointY() {
            return rePointY;
        }

        public void setRPointY(String rePointY) {
            this.rePointY = rePointY;
        }

        public String getDictName() {
            return DictName;
        }

        public void setDictName(String dictName) {
            DictName = dictName;
        }

        public String getDictId() {
            return DictId;
        }

        public void setDictId(String dictId) {
            DictId = dictId;
        }

        public String getIsVilla() {
            return IsVilla;
        }

        public void setIsVilla(String isVilla) {
            IsVilla = isVilla;
        }

        public String getDictHJ() {
            return DictHJ;
        }

        public void setDictHJ(String dictHJ) {
            DictHJ = dictHJ;
        }

        public String getPointX() {
            return PointX;
        }

        public void setPointX(String pointX) {
            PointX = pointX;
        }

        public String getPointY() {
            return PointY;
        }

        public void setPointY(String pointY) {
            PointY = pointY;
        }
    }
}
