package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.StageDetailContent;

/**
 * 楼盘详情
 */
public class StageDetailBean extends Pager<StageDetailContent> {
}
