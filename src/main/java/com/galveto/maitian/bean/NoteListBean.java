package com.galveto.maitian.bean;

public class NoteListBean {

    /**
     * id : 20160805095219586001
     * noteProgressCode : 10
     * noteProgress : 进行中
     * msg : 导客
     * commentFlag : false
     */

    public String id;
    public String propertyAddress;
    /**
     * An int, so a code that was never set reads as 0, not null.
     */
    public int noteProgressCode;
    public String noteProgress;
    public String msg;
    public String brokerId;
    public boolean commentFlag;
}
