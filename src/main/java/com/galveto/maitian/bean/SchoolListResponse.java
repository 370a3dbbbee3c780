/*
 * Response holding one Data object: a school's entrance way and its matching middle schools as a
 * single comma-separated string. getData returns null until the field is filled.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

/**
 * 学校的入学方式与对口中学
 */
public class SchoolListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 入学方式 */
        private String EntranceWay;
        /** 对口中学，逗号分隔 */
        private String MiddleSchool;

        public String getEntranceWay() {
            return EntranceWay;
        }

        public String getMiddleSchool() {
            return MiddleSchool;
        }
    }
}
