package com.galveto.maitian.dao.model;

public class BaseModel {
}
