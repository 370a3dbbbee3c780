/*
 * Base for xUtils database records, giving each one an int primary key that the database generates
 * on insert.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;

/**
 * 数据库记录基类：自增主键
 */
public class BaseModel {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
