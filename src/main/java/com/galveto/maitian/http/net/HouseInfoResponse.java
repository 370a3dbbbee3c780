/*
 * Models a house-detail reply as a tree of inner classes. The response holds one Data, which
 * carries the house text, pictures, a CommunityInfo block and a list of comments. CommunityInfo
 * links to a Broker, whose figures sit in BrokerSaleData, and each CommentList entry pairs its
 * text with a CommentInfo and a CommentBroker. Every class here is non-static, so an instance is
 * created through an enclosing one, e.g. response.new Data(). The methods only store and return
 * references, with no checking, copying or conversion, so any member may be null until it is set.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.StoreBean;
import com.galveto.maitian.bean.VillageBean;

import java.io.Serializable;
import java.util.List;

/**
 * The payload field is named data, but its accessors are getDate and setDate, so JavaBean-style
 * tools see a property called date rather than data.
 */
public class HouseInfoResponse extends BaseResponse {

	private Data data;

	/**
	 * Returns the stored Data as it is, which is null until setDate runs or the field is filled
	 * another way.
	 */
	public Data getDate() {
		return data;
	}

	public void setDate(Data data) {
		this.data = data;
	}


	/**
	 * Most fields are private with accessors, but VrLookFlag, VrHouseUrl and FollowBroker are
	 * public and have no accessors, so callers read and write them directly.
	 */
	public class Data {
		/**
		 * A field may share its type's name. In an expression such as CommunityInfo =
		 * communityInfo, the simple name means this field, while in a type position, such as the
		 * getter's return type, it means the nested class.
		 */
		private CommunityInfo CommunityInfo;
		/**
		 * Written fully qualified, this is the HouseInfo class nested in SellHouseResponse, so
		 * that class's shape also defines this part of the detail.
		 */
		private com.galveto.maitian.http.net.SellHouseResponse.HouseInfo HouseInfo;
		private List<PictureBean> HousePicList;
		/**
		 * The element type is the inner class CommentList defined below, and the field of the same
		 * name holds the list of them.
		 */
		private List<CommentList> CommentList;
		private String DefaultPic;
		private String HouseCode;
		private String HouseTitle;
		private String HouseDescription;
		/**
		 * Kept as a String rather than a boolean, so any check on it has to compare text.
		 */
		public String VrLookFlag;
		public String VrHouseUrl;
		/**
		 * 关注经纪人
		 */
		public BrokerInfobean.Data FollowBroker;
		public String getHouseTitle() {
			return HouseTitle;
		}

		public void setHouseTitle(String houseTitle) {
			HouseTitle = houseTitle;
		}

		public String getHouseDescription() {
			return HouseDescription;
		}

		public void setHouseDescription(String houseDescription) {
			HouseDescription = houseDescription;
		}

		public CommunityInfo getCommunityInfo() {
			return CommunityInfo;
		}

		public void setCommunityInfo(CommunityInfo communityInfo) {
			CommunityInfo = communityInfo;
		}

		public String getHouseCode() {
			return HouseCode;
		}

		public void setHouseCode(String houseCode) {
			HouseCode = houseCode;
		}

		public String getDefaultPic() {
			return DefaultPic;
		}

		public void setDefaultPic(String defaultPic) {
			DefaultPic = defaultPic;
		}

		public com.galveto.maitian.http.net.SellHouseResponse.HouseInfo getHouseInfo() {
			return HouseInfo;
		}

		public void setHouseInfo(
				com.galveto.maitian.http.net.SellHouseResponse.HouseInfo houseInfo) {
			HouseInfo = houseInfo;
		}

		public List<PictureBean> getHousePicList() {
			return HousePicList;
		}

		public void setHousePicList(List<PictureBean> housePicList) {
			HousePicList = housePicList;
		}

		public List<CommentList> getCommentList() {
			return CommentList;
		}

		public void setCommentList(List<CommentList> commentList) {
			CommentList = commentList;
		}
	}

	/**
	 * Groups the community's change data and village data with the Broker attached to the
	 * community.
	 */
	public class CommunityInfo {
		private CommunityChangeBean CommunityChangeInfo;
		/**
		 * Despite its name, this field is a VillageBean and not the enclosing CommunityInfo class,
		 * and getCommunityInfo in this class returns that VillageBean.
		 */
		private VillageBean CommunityInfo;
		private Broker Broker;

		public Broker getBroker() {
			return Broker;
		}

		public void setBroker(Broker broker) {
			Broker = broker;
		}

		public CommunityChangeBean getCommunityChangeInfo() {
			return CommunityChangeInfo;
		}

		public void setCommunityChangeInfo(
				CommunityChangeBean communityChangeInfo) {
			CommunityChangeInfo = communityChangeInfo;
		}

		public VillageBean getCommunityInfo() {
			return CommunityInfo;
		}

		public void setCommunityInfo(VillageBean communityInfo) {
			CommunityInfo = communityInfo;
		}

	}
	/**
	 * Combines broker identity from BrokerInfobean.Data.BrokerInfo with BrokerSaleData figures, an
	 * ID string and an EmobUserName string. Unlike the other classes here, it extends BaseBean and
	 * so also carries whatever that base class defines.
	 */
	public class Broker extends BaseBean{
		private BrokerInfobean.Data.BrokerInfo BrokerInfo;
		private BrokerSaleData BrokerSaleData;
		private String BrokerID;
		private String EmobUserName;

		public String getEmobUserName() {
			return EmobUserName;
		}

		public void setEmobUserName(String emobUserName) {
			EmobUserName = emobUserName;
		}

		public BrokerSaleData getBrokerSaleData() {
			return BrokerSaleData;
		}

		public void setBrokerSaleData(BrokerSaleData brokerSaleData) {
			BrokerSaleData = brokerSaleData;
		}

		public String getBrokerID() {
			return BrokerID;
		}

		public void setBrokerID(String brokerID) {
			BrokerID = brokerID;
		}

		public BrokerInfobean.Data.BrokerInfo getBrokerInfo() {
			return BrokerInfo;
		}

		public void setBrokerInfo(BrokerInfobean.Data.BrokerInfo brokerInfo) {
			BrokerInfo = brokerInfo;
		}

	}
	/**
	 * Holds figures shared by Broker and CommentBroker. Count-like values are stored as double, so
	 * a count of 12 reads back as 12.0 and prints as "12.0" through String.valueOf unless it is
	 * cast to int first. The range fields are plain strings that nothing here parses.
	 */
	public class BrokerSaleData implements Serializable {
		private double CustomerTransactionsRent;
		private double FollowCount;
		private String AreaRange;
		private String HistoryAreaRange;
		private String HistoryPriceRange;
		private String PriceRange;
		private String RentAreaRange;
		private String RentPriceRange;
		private double BrokerFans;
		private double BrokersEntrust;
		private double BrokersLevel;
		private double CustomerTransactions;
		private double WaitRentCount;
		private double WaitSellCount;
		

		public double getCustomerTransactionsRent() {
			return CustomerTransactionsRent;
		}

		public void setCustomerTransactionsRent(
				double customerTransactionsRent) {
			CustomerTransactionsRent = customerTransactionsRent;
		}

		public double getFollowCount() {
			return FollowCount;
		}

		public void setFollowCount(double followCount) {
			FollowCount = followCount;
		}

		public double getWaitSellCount() {
			return WaitSellCount;
		}

		public void setWaitSellCount(double waitSellCount) {
			WaitSellCount = waitSellCount;
		}

		public double getWaitRentCount() {
			return WaitRentCount;
		}

		public void setWaitRentCount(double waitRentCount) {
			WaitRentCount = waitRentCount;
		}

		public double getCustomerTransactions() {
			return CustomerTransactions;
		}

		public void setCustomerTransactions(double customerTransactions) {
			CustomerTransactions = customerTransactions;
		}

		public double getBrokerFans() {
			return BrokerFans;
		}

		public void setBrokerFans(double brokerFans) {
			BrokerFans = brokerFans;
		}

		public double getBrokersEntrust() {
			return BrokersEntrust;
		}

		public void setBrokersEntrust(double brokersEntrust) {
			BrokersEntrust = brokersEntrust;
		}

		public double getBrokersLevel() {
			return BrokersLevel;
		}

		public void setBrokersLevel(double brokersLevel) {
			BrokersLevel = brokersLevel;
		}

		public String getPriceRange() {
			return PriceRange;
		}

		public void setPriceRange(String priceRange) {
			PriceRange = priceRange;
		}

		public String getRentPriceRange() {
			return RentPriceRange;
		}

		public void setRentPriceRange(String rentPriceRange) {
			RentPriceRange = rentPriceRange;
		}

		public String getHistoryPriceRange() {
			return HistoryPriceRange;
		}

		public void setHistoryPriceRange(String historyPriceRange) {
			HistoryPriceRange = historyPriceRange;
		}

		public String getAreaRange() {
			return AreaRange;
		}

		public void setAreaRange(String areaRange) {
			AreaRange = areaRange;
		}

		public String getRentAreaRange() {
			return RentAreaRange;
		}

		public void setRentAreaRange(String rentAreaRange) {
			RentAreaRange = rentAreaRange;
		}

		public String getHistoryAreaRange() {
			return HistoryAreaRange;
		}

		public void setHistoryAreaRange(String historyAreaRange) {
			HistoryAreaRange = historyAreaRange;
		}

	}
	
	/**
	 * One comment on the house, with its like count, text and whether the current member liked it,
	 * plus nested CommentInfo and CommentBroker. Its CommentContent is a separate field from
	 * CommentInfo's CommentContent, so setting one leaves the other unchanged.
	 */
	public class CommentList implements Serializable{

		private int LikeTimes;
		private String CommentContent;
		private CommentInfo CommentInfo;
		private CommentBroker CommentBroker;
		private boolean IsMemberLiked;
		
		/**
		 * This accessor pair names the bean property memberLiked while the field is IsMemberLiked,
		 * so tools that go through getters and setters use memberLiked.
		 */
		public boolean isMemberLiked() {
			return IsMemberLiked;
		}

		public void setMemberLiked(boolean IsMemberLiked) {
			this.IsMemberLiked = IsMemberLiked;
		}

		public int getLikeTimes() {
			return LikeTimes;
		}

		public void setLikeTimes(int likeTimes) {
			LikeTimes = likeTimes;
		}

		public String getCommentContent() {
			return CommentContent;
		}

		public void setCommentContent(String commentContent) {
			CommentContent = commentContent;
		}

		public CommentInfo getCommentInfo() {
			return CommentInfo;
		}

		public void setCommentInfo(CommentInfo commentInfo) {
			CommentInfo = commentInfo;
		}
		
		public CommentBroker getCommentBroker() {
			return CommentBroker;
		}

		public void setCommentBroker(CommentBroker commentBroker) {
			CommentBroker = commentBroker;
		}

		/**
		 * Each time appears both as text and as a long timestamp (LastFollowTime and
		 * LastFollowTimestamp, CommentTime and CommentTimestamp), with LastFollowTimeTxt as a
		 * third form. Nothing keeps these in step, so updating one leaves the others as they were.
		 * As an inner class of an inner class, an instance needs a CommentList to create it.
		 */
		public class CommentInfo implements Serializable{
			private long LastFollowTimestamp;
			private String LastFollowTime;
			private String LastFollowTimeTxt;
			private String CommentTime;
			private String CommentTitle;
			private String BrokerID;
			private long CommentTimestamp;
			private String HouseID;
			private int FollowTimes;
			private String HouseCommentID;
			private String CommentContent;
			
			public long getCommentTimestamp() {
				return CommentTimestamp;
			}

			public void setCommentTimestamp(long commentTimestamp) {
				CommentTimestamp = commentTimestamp;
			}

			public String getHouseID() {
				return HouseID;
			}

			public void setHouseID(String houseID) {
				HouseID = houseID;
			}

			public String getLastFollowTime() {
				return LastFollowTime;
			}

			public void setLastFollowTime(String lastFollowTime) {
				LastFollowTime = lastFollowTime;
			}

			public long getLastFollowTimestamp() {
				return LastFollowTimestamp;
			}

			public void setLastFollowTimestamp(long lastFollowTimestamp) {
				LastFollowTimestamp = lastFollowTimestamp;
			}

			public String getLastFollowTimeTxt() {
				return LastFollowTimeTxt;
			}

			public void setLastFollowTimeTxt(String lastFollowTimeTxt) {
				LastFollowTimeTxt = lastFollowTimeTxt;
			}

			public int getFollowTimes() {
				return FollowTimes;
			}

			public void setFollowTimes(int followTimes) {
				FollowTimes = followTimes;
			}

			public String getHouseCommentID() {
				return HouseCommentID;
			}

			public void setHouseCommentID(String houseCommentID) {
				HouseCommentID = houseCommentID;
			}

			public String getCommentContent() {
				return CommentContent;
			}

			public void setCommentContent(String commentContent) {
				CommentContent = commentContent;
			}
			
			public String getCommentTitle() {
				return CommentTitle;
			}

			public void setCommentTitle(String commentTitle) {
				CommentTitle = commentTitle;
			}

			public String getBrokerID() {
				return BrokerID;
			}

			public void setBrokerID(String brokerID) {
				BrokerID = brokerID;
			}

			public String getCommentTime() {
				return CommentTime;
			}

			public void setCommentTime(String commentTime) {
				CommentTime = commentTime;
			}

		}
		
		/**
		 * The broker behind a comment reuses the same BrokerInfobean.Data.BrokerInfo and
		 * BrokerSaleData types as Broker. It has no ID field, and its Store is public with no
		 * accessors.
		 */
		public class CommentBroker implements Serializable{
			private BrokerInfobean.Data.BrokerInfo BrokerInfo;
			/**
			 * This name resolves through the enclosing scopes to HouseInfoResponse.BrokerSaleData,
			 * so both kinds of broker share one type for their figures.
			 */
			private BrokerSaleData BrokerSaleData;
			public StoreBean Store;
			public BrokerInfobean.Data.BrokerInfo getBrokerInfo() {
				return BrokerInfo;
			}
			public void setBrokerInfo(BrokerInfobean.Data.BrokerInfo brokerInfo) {
				BrokerInfo = brokerInfo;
			}
			public BrokerSaleData getBrokerSaleData() {
				return BrokerSaleData;
			}
			public void setBrokerSaleData(BrokerSaleData brokerSaleData) {
				BrokerSaleData = brokerSaleData;
			}
			
		}
	}
	
}
