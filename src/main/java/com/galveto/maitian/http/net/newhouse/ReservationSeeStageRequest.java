package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

/**
 * The required fields are marked only in comments; nothing here checks them, and all start null.
 */
public class ReservationSeeStageRequest extends BaseRequest {

	public String customerName;//客户名称必填
	public String customerPhone;//客户电话必填
	public String stageId;//楼盘ID可传空
	public String seenDate;//看房当前日期 格式：yyyy-MM-dd，必填
	public String datePeriod;//时间段编号 必填 1-上午2-下午3-全天
	public String cityCode;//城市编码必填
    public String stageName;//楼盘名称必填
    public String regionCode;//区域编码
    public String regionName;//区域名称
}
