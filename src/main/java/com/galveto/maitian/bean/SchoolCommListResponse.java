/*
 * Adds a count and a list of school seat entries to BaseResponse, nested in a static Data class
 * that can be created without an outer response.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.SchoolInfoResponse;

import java.util.List;

public class SchoolCommListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Count is a separate int, default 0; nothing keeps it equal to the size of
         * listHouseSchoolSeat, so the two can disagree.
         */
        private int Count;
        private List<SchoolInfoResponse.Data.SchoolSeatList> listHouseSchoolSeat;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public List<SchoolInfoResponse.Data.SchoolSeatList> getListHouseSchoolSeat() {
            return listHouseSchoolSeat;
        }

        public void setListHouseSchoolSeat(List<SchoolInfoResponse.Data.SchoolSeatList> listHouseSchoolSeat) {
            this.listHouseSchoolSeat = listHouseSchoolSeat;
        }
    }
}
