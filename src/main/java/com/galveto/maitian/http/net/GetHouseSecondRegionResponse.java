/*
 * Carries a list of HouseSecondRegion entries, each giving a region number and name, a garden
 * count and X/Y coordinates, all as strings with plain accessors.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class GetHouseSecondRegionResponse extends BaseResponse {
    /**
     * REGIONNO : 8254
     * REGIONNAME : 新开河
     */

    private List<HouseSecondRegion> data;

    /**
     * Returns the stored list reference, or null when setData was never called.
     */
    public List<HouseSecondRegion> getData() {
        return data;
    }

    public void setData(List<HouseSecondRegion> data) {
        this.data = data;
    }

    public class HouseSecondRegion {
        /**
         * REGIONNO is text, so a value like 8254 from the sample above stays "8254" and needs
         * parsing for numeric use.
         */
        private String REGIONNO;
        private String REGIONNAME;
        private String GARDENCOUNT;
        /**
         * The coordinates are strings and are not validated.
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

        public String getREGIONNO() {
            return REGIONNO;
        }

        public void setREGIONNO(String regionno) {
            REGIONNO = regionno;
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
