package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.NewHouseStageMapRegion;
import com.galveto.maitian.bean.newhouse.Pager;

/**
 * 地图找房 区域部分
 */
public class NewHouseStageMapRegionBean extends Pager<NewHouseStageMapRegion> {
}
