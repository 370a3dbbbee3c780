/*
 * Holds a broker's profile and sales figures as a response object. The top level adds one Data
 * payload to BaseResponse. Data carries the account and broker IDs, a store, a BrokerInfo block
 * and a BrokerSaleData block, and BrokerInfo in turn holds lists of ServiceCycles and
 * BrokerComment entries. Only the two picture getters compute anything: they join
 * HttpClientConfig.PIC_URL onto the stored path. Every nested class is a non-static inner class,
 * so each instance is tied to an enclosing one and must be created as outer.new Inner() or
 * received already filled.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Everything this class adds lives in data; the rest of the response comes from BaseResponse.
 */
public class BrokerInfobean extends BaseResponse{

	/**
	 * Null until setData runs or it is filled from outside, so a chain such as
	 * getData().getBrokerInfo() needs a null check first.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing BrokerInfobean, as in response.new
	 * Data().
	 */
	public class Data {
		private String EmobUserName;
		/**
		 * Separate from BrokerInfo's own BrokerID field; nothing here keeps the two equal.
		 */
		private String BrokerID;
		/**
		 * Public and read directly with no accessor, unlike the other Data fields; it stays null
		 * unless assigned.
		 */
		public StoreBean Store;

		/**
		 * Inside Data the simple name BrokerInfo means this field where an expression is expected
		 * and the nested class where a type is expected; the getter and setter depend on that
		 * split.
		 */
		private BrokerInfo BrokerInfo;
		private BrokerSaleData BrokerSaleData;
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
		public BrokerInfo getBrokerInfo() {
			return BrokerInfo;
		}

		public void setBrokerInfo(BrokerInfo brokerInfo) {
			BrokerInfo = brokerInfo;
		}
		
		/**
		 * The Have* values are strings, not booleans, so callers compare text, while
		 * BrokerSeniority is a double.
		 */
		public class BrokerInfo implements Serializable{
			private String HaveHouseRent;
			private String HaveHouseSecond;
			private String HaveComment;
			private String NewestComment;
			private double BrokerSeniority;
			private List<BrokerComment> BrokerComment;//评论
			private String BrokerMark;
			private List<ServiceCycles> ServiceCycles;
			private String BrokerID;
			private String BrokerNo;
			private String BrokerName;
			private String BrokerPhone;
			private String BrokerPic;
			private String BrokerQRCodePic;
			private String BrokerIDCardPic;
			public String PositionName;
			private String NimId;
			public String getNimId() {
				return NimId;
			}

			public void setNimId(String nimId) {
				NimId = nimId;
			}
			public List<BrokerComment> getBrokerComment() {
				return BrokerComment;
			}

			public void setBrokerComment(List<BrokerComment> brokerComment) {
				BrokerComment = brokerComment;
			}
			
			public String getBrokerMark() {
				return BrokerMark;
			}

			public void setBrokerMark(String brokerMark) {
				BrokerMark = brokerMark;
			}
			
			public String getBrokerID() {
				return BrokerID;
			}

			public void setBrokerID(String brokerID) {
				BrokerID = brokerID;
			}

			public String getBrokerNo() {
				return BrokerNo;
			}

			public void setBrokerNo(String brokerNo) {
				BrokerNo = brokerNo;
			}

			public String getBrokerName() {
				return BrokerName;
			}

			public void setBrokerName(String brokerName) {
				BrokerName = brokerName;
			}

			public String getBrokerPhone() {
				return BrokerPhone;
			}

			public void setBrokerPhone(String brokerPhone) {
				BrokerPhone = brokerPhone;
			}

			/**
			 * Returns PIC_URL followed by the stored path, so setBrokerPic must get the bare path.
			 * Passing this getter's result back into the setter doubles the prefix: PIC_URL +
			 * (PIC_URL + "a.jpg"). A null path yields PIC_URL + "null", because string
			 * concatenation turns null into that text, so a missing picture does not come back as
			 * null or empty.
			 */
			public String getBrokerPic() {
				return HttpClientConfig.PIC_URL + BrokerPic;
			}

			public void setBrokerPic(String brokerPic) {
				BrokerPic = brokerPic;
			}

			/**
			 * Returned exactly as stored, with no PIC_URL prefix, unlike getBrokerPic;
			 * getBrokerIDCardPic behaves the same way.
			 */
			public String getBrokerQRCodePic() {
				return BrokerQRCodePic;
			}

			public void setBrokerQRCodePic(String brokerQRCodePic) {
				BrokerQRCodePic = brokerQRCodePic;
			}

			public double getBrokerSeniority() {
				return BrokerSeniority;
			}

			public void setBrokerSeniority(double brokerSeniority) {
				BrokerSeniority = brokerSeniority;
			}

			public String getHaveComment() {
				return HaveComment;
			}

			public void setHaveComment(String haveComment) {
				HaveComment = haveComment;
			}

			public String getHaveHouseRent() {
				return HaveHouseRent;
			}

			public void setHaveHouseRent(String haveHouseRent) {
				HaveHouseRent = haveHouseRent;
			}

			public String getNewestComment() {
				return NewestComment;
			}

			public void setNewestComment(String newestComment) {
				NewestComment = newestComment;
			}
			
			public String getHaveHouseSecond() {
				return HaveHouseSecond;
			}

			public void setHaveHouseSecond(String haveHouseSecond) {
				HaveHouseSecond = haveHouseSecond;
			}

			public List<ServiceCycles> getServiceCycles() {
				return ServiceCycles;
			}

			public void setServiceCycles(List<ServiceCycles> serviceCycles) {
				ServiceCycles = serviceCycles;
			}

			public void setBrokerIDCardPic(String brokerIDCardPic) {
				BrokerIDCardPic = brokerIDCardPic;
			}

			public String getBrokerIDCardPic() {
				return BrokerIDCardPic;
			}

			/**
			 * One service-area entry pairing a region ID and name with a cycle ID and name, all
			 * plain strings with no checks.
			 */
			public class ServiceCycles implements Serializable{
				private String RegionID;
				private String RegionName;
				private String CycleID;
				private String CycleName;
				public String getRegionID() {
					return RegionID;
				}

				public void setRegionID(String regionID) {
					RegionID = regionID;
				}

				public String getRegionName() {
					return RegionName;
				}

				public void setRegionName(String regionName) {
					RegionName = regionName;
				}

				public String getCycleID() {
					return CycleID;
				}

				public void setCycleID(String cycleID) {
					CycleID = cycleID;
				}

				public String getCycleName() {
					return CycleName;
				}

				public void setCycleName(String cycleName) {
					CycleName = cycleName;
				}
			}
			
			/**
			 * One comment on the broker; CommentTime stays text and is not parsed into a date
			 * here.
			 */
			public class BrokerComment implements Serializable{
				private String MemberPhone;
                private String CommentTime;
                private String Content;
                private String MemberPhoto;
                public String getContent() {
					return Content;
				}

				public void setContent(String content) {
					Content = content;
				}
                public String getCommentTime() {
					return CommentTime;
				}

				public void setCommentTime(String commentTime) {
					CommentTime = commentTime;
				}
				
				public String getMemberPhone() {
					return MemberPhone;
				}

				public void setMemberPhone(String memberPhone) {
					MemberPhone = memberPhone;
				}

				/**
				 * Same rule as getBrokerPic: PIC_URL is prepended on read, so store the bare path,
				 * and a null photo becomes PIC_URL followed by "null".
				 */
				public String getMemberPhoto() {
					return HttpClientConfig.PIC_URL + MemberPhoto;
				}

				public void setMemberPhoto(String memberPhoto) {
					MemberPhoto = memberPhoto;
				}
			}
		}
		
		/**
		 * Counts such as WaitSellCount and FollowCount are doubles, so a display of whole numbers
		 * must format them itself; for example, 12 stored here prints as "12.0" through
		 * String.valueOf. The six range fields are strings and are not parsed here.
		 */
		public class BrokerSaleData {
			private String PriceRange;
			private String RentPriceRange;
			private String HistoryPriceRange;
			private String AreaRange;
			private String RentAreaRange;
			private String HistoryAreaRange;
			
			private double FollowCount;
			public double getFollowCount() {
				return FollowCount;
			}

			public void setFollowCount(double followCount) {
				FollowCount = followCount;
			}

			private double CustomerTransactionsRent;
			public double getCustomerTransactionsRent() {
				return CustomerTransactionsRent;
			}

			public void setCustomerTransactionsRent(double customerTransactionsRent) {
				CustomerTransactionsRent = customerTransactionsRent;
			}

			private double WaitSellCount;
			private double WaitRentCount;
			private double CustomerTransactions;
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

			private double BrokerFans;


			public double getBrokerFans() {
				return BrokerFans;
			}

			public void setBrokerFans(double brokerFans) {
				BrokerFans = brokerFans;
			}

			private double BrokersEntrust;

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

			/**
			 * Declared after its getter and setter, which Java allows because field position does
			 * not affect access from methods; like the other counts it is 0.0 until set.
			 */
			private double BrokersLevel;


			/**
			 * Each range is held as plain text; no bounds are split out or checked here.
			 */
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
	}
}
