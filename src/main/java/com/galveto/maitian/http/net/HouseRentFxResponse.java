/*
 * Holds a rental result as a total count plus one list of HouseRentsBean entries. TotalCount is
 * stored apart from the list, so it need not equal the list's size.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class HouseRentFxResponse extends BaseResponse {
    /**
     * There is no setter, so getData returns null until something writes this field directly.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int TotalCount;
        private List<HouseRentsBean> HouseRents;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<HouseRentsBean> getHouseRents() {
            return HouseRents;
        }

        public void setHouseRents(List<HouseRentsBean> HouseRents) {
            this.HouseRents = HouseRents;
        }


    }
}
