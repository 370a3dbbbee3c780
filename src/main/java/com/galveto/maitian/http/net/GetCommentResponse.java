/*
 * Response holding the comments a member received, each a nested CommentInfo with text, time and
 * the commenter's phone and photo, read only through getters.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 我收到的评价
 */
public class GetCommentResponse extends BaseResponse {

	private List<CommentInfo> data;

	public List<CommentInfo> getData() {
		return data;
	}

	public void setData(List<CommentInfo> data) {
		this.data = data;
	}

	public class CommentInfo {
		private String Content;
		/**
		 * Kept as the raw String the response supplied.
		 */
		private String CommentTime;
		private String MemberPhone;
		private String MemberPhoto;

		public String getContent() {
			return Content;
		}

		public String getCommentTime() {
			return CommentTime;
		}

		public String getMemberPhone() {
			return MemberPhone;
		}

		public String getMemberPhoto() {
			return MemberPhoto;
		}
	}
}
