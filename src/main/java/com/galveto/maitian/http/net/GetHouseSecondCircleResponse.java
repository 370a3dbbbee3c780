/*
 * Carries a list of HouseSecondCircle entries, each describing one area by codes, a name, a garden
 * count and X/Y coordinates, all as strings. The accessors only store and return, so numeric
 * values must be parsed by the caller, and any field never set is null.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class GetHouseSecondCircleResponse extends BaseResponse {

    private List<HouseSecondCircle> data;

    public List<HouseSecondCircle> getData() {
        return data;
    }

    public void setData(List<HouseSecondCircle> data) {
        this.data = data;
    }

    public class HouseSecondCircle {
        /**
         * The code field keeps its spelling CycelCode, and its getter and setter names follow it.
         */
        private String CycelCode;
        private String REGIONNAME;
        private String GARDENCOUNT;
        private String RegionCode;
        /**
         * REGIONX and REGIONY are text; parse both before using them as numbers, since nothing
         * here checks their format.
         */
        private String REGIONX;
        private String REGIONY;

        public String getGARDENCOUNT() {
            return GARDENCOUNT;
        }

        public void setGARDENCOUNT(String gardencount) {
            GARDENCOUNT = gardencount;
        }

        public String getREGIONNAME() {
            return REGIONNAME;
        }

        public void setREGIONNAME(String regionname) {
            REGIONNAME = regionname;
        }

        public String getRegionCode() {
            return RegionCode;
        }

        public void setRegionCode(String regionCode) {
            RegionCode = regionCode;
        }

        public String getCycelCode() {
            return CycelCode;
        }

        public void setCycelCode(String cycelCode) {
            CycelCode = cycelCode;
        }

        public String getREGIONX() {
            return REGIONX;
        }

        public void setREGIONX(String regionx) {
            REGIONX = regionx;
        }

        public String getREGIONY() {
            return REGIONY;
        }

        public void setREGIONY(String regiony) {
            REGIONY = regiony;
        }
    }
}
