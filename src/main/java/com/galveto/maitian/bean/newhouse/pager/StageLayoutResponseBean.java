package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.StageLayoutResponse;

/**
 * 楼盘户型
 */
public class StageLayoutResponseBean extends Pager<StageLayoutResponse> {
}
