/*
 * Describes a house comment to add or update, with one constructor per case; both fill the house,
 * title, content and broker fields, and each fills fields the other leaves at null or 0.
 */
package com.galveto.maitian.http.net;

public class AddOrUpdateCommentRequest extends BaseRequest {
	
	/**
	 * A shared, non-final static that starts at 1; assigning it changes the value for every reader
	 * in the process.
	 */
	public static int KeyNew = 1;
	
	/**
	 * Set only by the adding constructor, and it has no getter or setter.
	 */
	private String commentkey;
	private String  HouseCommentID;
	private String  HouseID;
	private String  CommentTitle;
	private String  CommentContent;
	private String  BrokerID;
	/**
	 * An int, so an unset rank reads 0 rather than null.
	 */
	private int    	Rank;
	private String  CommentTime;
	
	//添加
	public AddOrUpdateCommentRequest(String houseID, String commentTitle,
			String commentContent, String brokerID, String key) {
		// Leaves HouseCommentID and CommentTime null and Rank at 0.
		super();
		this.HouseID = houseID;
		this.CommentTitle = commentTitle;
		this.CommentContent = commentContent;
		this.BrokerID = brokerID;
		this.commentkey = key;
	}
	
	//修改
	public AddOrUpdateCommentRequest(String  houseCommentID,String houseID,
			String commentTitle, String commentContent, String brokerID,
			int rank, String commentTime) {
		// Leaves commentkey null, since only the adding constructor takes a key.
		super();
		this.HouseCommentID = houseCommentID;
		this.HouseID = houseID;
		this.CommentTitle = commentTitle;
		this.CommentContent = commentContent;
		this.BrokerID = brokerID;
		this.Rank = rank;
		this.CommentTime = commentTime;
	}
	
	public String  getHouseCommentID() {
		return HouseCommentID;
	}
	public void setHouseCommentID(String houseCommentID) {
		HouseCommentID = houseCommentID;
	}
	public String  getHouseID() {
		return HouseID;
	}
	public void setHouseID(String houseID) {
		HouseID = houseID;
	}
	public String  getCommentTitle() {
		return CommentTitle;
	}
	public void setCommentTitle(String commentTitle) {
		CommentTitle = commentTitle;
	}
	public String  getCommentContent() {
		return CommentContent;
	}
	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}
	public String  getBrokerID() {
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
	public String  getCommentTime() {
		return CommentTime;
	}
	public void setCommentTime(String commentTime) {
		CommentTime = commentTime;
	}	
	
}
