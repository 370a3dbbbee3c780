/*
 * Holds two separate lists with the same HouseList element type, one for second-hand houses sent
 * to a client and one for rentals. Each list has its own getter and setter and stays null until
 * set, and neither is checked against the other.
 */
package com.galveto.maitian.bean;

import java.util.List;

public class SendHouseListBean {
            private List<HouseList> sendHouseList; // 送达客户的二手房列表

            /**
             * 送达客户的二手房列表
             * @return
             */
            public List<HouseList> getSendHouseList() {
                return sendHouseList;
            }

            public void setSendHouseList(List<HouseList> sendHouseList) {
                this.sendHouseList = sendHouseList;
            }

            private List<HouseList> sendRentList; // 送达客户的租房列表

            /**
             * 送达客户的租房列表
             * @return
             */
            public List<HouseList> getSendRentList() {
                return sendRentList;
            }

            public void setSendRentList(List<HouseList> sendRentList) {
                this.sendRentList = sendRentList;
            }
}
