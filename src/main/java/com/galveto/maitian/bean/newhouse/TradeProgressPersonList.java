/*
 * A contact in trade progress: name, id, position, organization, phone, head image and two flags.
 */
package com.galveto.maitian.bean.newhouse;

public class TradeProgressPersonList {
    public  boolean clickState;
    public  boolean dimission;
    public  String headUrl;
    public  String orgName;
    public  String person;
    public  String personId;
    public  String position;
    public  String tel;
}
