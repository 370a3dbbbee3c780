/*
 * Holds a count and a list of HouseList records under one data object, with accessors that store
 * and return values and list references unchanged.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.HouseList;

import java.util.List;

public class HouseSecondResponse extends BaseResponse{

    private HouseSecond data;

    public HouseSecond getData() {
        return data;
    }

    public void setData(HouseSecond data) {
        this.data = data;
    }

    /**
     * Not static, so creating a HouseSecond needs an enclosing HouseSecondResponse instance.
     */
    public class HouseSecond{
        private int Count;

        private List<HouseList> List ;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public List<HouseList> getList() {
            return List;
        }

        public void setList(List<HouseList> list) {
            List = list;
        }
    }

}
