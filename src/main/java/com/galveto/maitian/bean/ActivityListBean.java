/*
 * Plain holder for a code string and an int whereFrom value. whereFrom is 0 and code is null until
 * their setters run.
 */
package com.galveto.maitian.bean;

/**
 *  活动列表bean
 */
public class ActivityListBean {
            
            private String code;
            private int whereFrom;
            public int getWhereFrom() {
                return whereFrom;
            }
            public void setWhereFrom(int whereFrom) {
                this.whereFrom = whereFrom;
            }
            public String getCode() {
                return code;
            }
            public void setCode(String code) {
                this.code = code;
            }
            

}
