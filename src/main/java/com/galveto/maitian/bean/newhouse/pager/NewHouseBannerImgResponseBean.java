package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.http.net.NewHouseBannerImgResponse;

/**
 * 获取楼盘图片
 */
public class NewHouseBannerImgResponseBean extends Pager<NewHouseBannerImgResponse> {
}
