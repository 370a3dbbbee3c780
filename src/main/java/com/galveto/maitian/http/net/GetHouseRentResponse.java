/*
 * Wraps a rental-listing response: data holds a RentInfo whose List carries RentHouseInfo items
 * and whose Count is a separate int. The file also declares three independent inner classes for
 * room furniture, comment status and tag entries. Every accessor only stores or returns its field.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.RentHouseInfo;

import java.io.Serializable;
import java.util.List;

public class GetHouseRentResponse extends BaseResponse {

    private RentInfo data;

    public RentInfo getData() {
        return data;
    }

    public void setData(RentInfo data) {
        this.data = data;
    }





    public class RentInfo{

        /**
         * Count is set separately from List, and nothing here keeps it equal to List.size(); it
         * reads 0 when never set.
         */
        private int Count;
        /**
         * The field is named List, the same as its type; Java resolves the name by context, so
         * List<RentHouseInfo> in the accessors still means java.util.List.
         */
        private List<RentHouseInfo> List;

        public List<RentHouseInfo> getList() {
            return List;
        }

        public void setList(List<RentHouseInfo> list) {
            List = list;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }
    }

    public class HouseRoom {
        /**
         * RoomType :
         * HouseFurnitureList : []
         */

        private String RoomType;
        private List<String> HouseFurnitureList;

        public String getRoomType() {
            return RoomType;
        }

        public void setRoomType(String RoomType) {
            this.RoomType = RoomType;
        }

        public List<String> getHouseFurnitureList() {
            return HouseFurnitureList;
        }

        public void setHouseFurnitureList(List<String> HouseFurnitureList) {
            this.HouseFurnitureList = HouseFurnitureList;
        }
    }

    public class HouseRentToComment {
        /**
         * INTHOUSENO : 100118411000805361
         * HSSTATUS : 1
         * ISCOMMENT : 0
         */

        private String INTHOUSENO;
        /**
         * Both status fields are ints and read 0 when never set.
         */
        private int HSSTATUS;
        private int ISCOMMENT;

        /**
         * The house number is a String, so a long digit run like the sample above keeps every
         * digit and any leading zeros.
         */
        public String getINTHOUSENO() {
            return INTHOUSENO;
        }

        public void setINTHOUSENO(String INTHOUSENO) {
            this.INTHOUSENO = INTHOUSENO;
        }

        public int getHSSTATUS() {
            return HSSTATUS;
        }

        public void setHSSTATUS(int HSSTATUS) {
            this.HSSTATUS = HSSTATUS;
        }

        public int getISCOMMENT() {
            return ISCOMMENT;
        }

        public void setISCOMMENT(int ISCOMMENT) {
            this.ISCOMMENT = ISCOMMENT;
        }

    }

    /**
     * Being an inner class, each instance holds a hidden reference to its enclosing
     * GetHouseRentResponse, and Java serialization writes that reference too.
     */
    public class HouseRentTagList implements Serializable {
        /**
         * TagName : 房贷没还清
         * TagStyle : 2
         */

        private String TagName;
        /**
         * TagStyle is text even when it holds a digit, as in the sample above, so compare it as a
         * string.
         */
        private String TagStyle;

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public String getTagStyle() {
            return TagStyle;
        }

        public void setTagStyle(String TagStyle) {
            this.TagStyle = TagStyle;
        }
    }
}
