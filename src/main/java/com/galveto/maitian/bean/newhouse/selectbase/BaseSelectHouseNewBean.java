package com.galveto.maitian.bean.newhouse.selectbase;

public class BaseSelectHouseNewBean {
}
