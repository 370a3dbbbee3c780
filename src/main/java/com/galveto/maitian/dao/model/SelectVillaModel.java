/*
 * Stores one text value per integer uid that the caller chooses, in the xUtils table select_Villa.
 * The two-argument constructor fills both columns, and xUtils uses the empty constructor to read
 * rows back.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "select_Villa")
public class SelectVillaModel {

    @Column(autoGen = false, isId = true, name = "uid")
    private int uid;
    
    /**
     * The field rentContent maps to the column content, so where clauses must name content.
     */
    @Column(name = "content")
    private String rentContent;
    
   
    public SelectVillaModel(int uid, String rentContent) {
        super();
        this.uid = uid;
        this.rentContent = rentContent;
    }
    public SelectVillaModel() {
        super();
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public String getRentContent() {
        return rentContent;
    }
    public void setRentContent(String rentContent) {
        this.rentContent = rentContent;
    }
   
    
}
