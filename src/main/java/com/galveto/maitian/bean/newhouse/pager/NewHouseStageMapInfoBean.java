package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.NewHouseStageMapInfo;
import com.galveto.maitian.bean.newhouse.Pager;

/**
 * 地图找房 楼盘列表
 */
public class NewHouseStageMapInfoBean extends Pager<NewHouseStageMapInfo> {
}
