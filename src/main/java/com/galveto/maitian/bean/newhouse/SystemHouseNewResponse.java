package com.galveto.maitian.bean.newhouse;

public class SystemHouseNewResponse {
}
