/*
 * Carries the comment, house and member identifiers sent when liking a house comment, each with a
 * plain getter and setter.
 */
package com.galveto.maitian.http.net;

/**
 * 点赞房源点评
 */
public class CommentLikeRequest extends BaseRequest {
	private String CommentId;
	private String HouseCode;
	private String MemberId;

	public String getCommentId() {
		return CommentId;
	}

	public void setCommentId(String commentId) {
		CommentId = commentId;
	}

	public String getHouseCode() {
		return HouseCode;
	}

	public void setHouseCode(String houseCode) {
		HouseCode = houseCode;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
}
