package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.NewHouseStageMapCity;
import com.galveto.maitian.bean.newhouse.Pager;

/**
 * 地图找房 城市id，城市名称
 */
public class NewHouseStageMapCityBean extends Pager<NewHouseStageMapCity> {
}
