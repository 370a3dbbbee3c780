/*
 * Its single constructor fills all four fields. According to its comment, targetType 1 shares to a
 * broker and 2 generates a share image.
 */
package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class ShareRequest extends BaseRequest {

	public String userId;//gonghao
	public String stageId;//楼盘ID
	public String targetType;//1=分享给经纪人 2 生成分享图片发神马
	public String content;//新增app名称

	public ShareRequest(String userId, String stageId, String targetType,
			String content) {
		super();
		this.userId = userId;
		this.stageId = stageId;
		this.targetType = targetType;
		this.content = content;
	}
}
