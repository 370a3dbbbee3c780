package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.CityBaseInfo;
import com.galveto.maitian.bean.newhouse.Pager;

/**
 * 主要用于获取cityId和cityName的
 */
public class CityBaseInfoBean extends Pager<CityBaseInfo> {
}
