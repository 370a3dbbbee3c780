/*
 * Holds one comment record as the data of a BaseResponse: house and comment ids, title, content,
 * broker id, an integer rank and the comment time as a string.
 */
package com.galveto.maitian.http.net;

public class ToGetCommentResponse extends BaseResponse {

	private Comment data;

	/**
	 * Returns null when no comment was set.
	 */
	public Comment getData() {
		return data;
	}

	public void setData(Comment data) {
		this.data = data;
	}

	public class Comment {

		/**
		 * Fields start with capitals while setter parameters start lower-case, so the setters
		 * assign without a this prefix.
		 */
		private String HouseCommentID;
		private String HouseID;
		private String CommentTitle;
		private String CommentContent;
		private String BrokerID;
		/**
		 * Rank is a primitive int, so it reads 0 when it was never set rather than null.
		 */
		private int Rank;
		private String CommentTime;

		public String getHouseCommentID() {
			return HouseCommentID;
		}

		public void setHouseCommentID(String houseCommentID) {
			HouseCommentID = houseCommentID;
		}

		public String getHouseID() {
			return HouseID;
		}

		public void setHouseID(String houseID) {
			HouseID = houseID;
		}

		public String getCommentTitle() {
			return CommentTitle;
		}

		public void setCommentTitle(String commentTitle) {
			CommentTitle = commentTitle;
		}

		public String getCommentContent() {
			return CommentContent;
		}

		public void setCommentContent(String commentContent) {
			CommentContent = commentContent;
		}

		public String getBrokerID() {
			return BrokerID;
		}

		public void setBrokerID(String brokerID) {
			BrokerID = brokerID;
		}

		public int getRank() {
			return Rank;
		}

		public void setRank(int rank) {
			Rank = rank;
		}

		public String getCommentTime() {
			return CommentTime;
		}

		public void setCommentTime(String commentTime) {
			CommentTime = commentTime;
		}

	}

}
