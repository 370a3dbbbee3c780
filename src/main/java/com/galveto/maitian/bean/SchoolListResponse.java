package com.galveto.maitian.bean;

public class SchoolListResponse {
}
