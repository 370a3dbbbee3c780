/*
 * Response model for a list of consultants: data holds Consultants entries. Each entry carries
 * identity, contact and picture strings, an int seniority and follow count, a nested BrokerSales
 * block of counts and range strings, and a list of ServiceCycles that pair region and cycle ids
 * with names. The three nested classes are non-static inner classes, so creating one outside
 * parsing needs an enclosing response, as in response.new Consultants().
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class AttentionHouseConsultantsResponse extends BaseResponse {
	/**
	 * Null until set, so callers should check it for null as well as for an empty list before
	 * iterating.
	 */
	private List<Consultants> data;

	public List<Consultants> getData() {
		return data;
	}

	public void setData(List<Consultants> data) {
		this.data = data;
	}

	/**
	 * One consultant. Two of its fields are declared before the accessors and the rest after them.
	 */
	public class Consultants {
		private String BrokerID;

		private String BrokerNo;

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

		public String getBrokerPic() {
			return BrokerPic;
		}

		public void setBrokerPic(String brokerPic) {
			BrokerPic = brokerPic;
		}

		public String getBrokerQRCodePic() {
			return BrokerQRCodePic;
		}

		public void setBrokerQRCodePic(String brokerQRCodePic) {
			BrokerQRCodePic = brokerQRCodePic;
		}

		/**
		 * Seniority and follow count are ints and default to 0 when never set, so 0 cannot be told
		 * apart from a missing value.
		 */
		public int getBrokerSeniority() {
			return BrokerSeniority;
		}

		public void setBrokerSeniority(int brokerSeniority) {
			BrokerSeniority = brokerSeniority;
		}

		/**
		 * Returns the nested sales block, which is null until set.
		 */
		public BrokerSales getBrokerSales() {
			return BrokerSales;
		}

		public void setBrokerSales(BrokerSales brokerSales) {
			BrokerSales = brokerSales;
		}

		public String getNewestComment() {
			return NewestComment;
		}

		public void setNewestComment(String newestComment) {
			NewestComment = newestComment;
		}

		public int getBrokerFollowCount() {
			return BrokerFollowCount;
		}

		public void setBrokerFollowCount(int brokerFollowCount) {
			BrokerFollowCount = brokerFollowCount;
		}

		public List<ServiceCycles> getServiceCycles() {
			return ServiceCycles;
		}

		public void setServiceCycles(List<ServiceCycles> serviceCycles) {
			ServiceCycles = serviceCycles;
		}

		/**
		 * BrokerSales and ServiceCycles are field names that match their own types. Java resolves
		 * each name by context, so the getter return types still refer to the nested classes.
		 */
		private String BrokerName;
		private String BrokerPhone;
		private String BrokerPic;
		private String BrokerQRCodePic;
		private int BrokerSeniority;
		private BrokerSales BrokerSales;
		private String NewestComment;
		private int BrokerFollowCount;
		private List<ServiceCycles> ServiceCycles;

	}

	/**
	 * Sales and follower figures. WaitSellCount, WaitRentCount, BrokerFans, BrokersEntrust and
	 * BrokersLevel are doubles, while CustomerTransactions, CustomerTransactionsRent and
	 * FollowCount are ints. The six range values are plain strings.
	 */
	public class BrokerSales {
		private double WaitSellCount;

		/**
		 * Because this is a double, String.valueOf on a value of 12 gives "12.0", so display code
		 * has to format it if whole numbers are wanted.
		 */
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

		public int getCustomerTransactions() {
			return CustomerTransactions;
		}

		public void setCustomerTransactions(int customerTransactions) {
			CustomerTransactions = customerTransactions;
		}

		public int getCustomerTransactionsRent() {
			return CustomerTransactionsRent;
		}

		public void setCustomerTransactionsRent(int customerTransactionsRent) {
			CustomerTransactionsRent = customerTransactionsRent;
		}

		public int getFollowCount() {
			return FollowCount;
		}

		public void setFollowCount(int followCount) {
			FollowCount = followCount;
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

		/**
		 * The range fields are not parsed; any bounds inside the text have to be split out by the
		 * caller.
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

		private double WaitRentCount;
		private int CustomerTransactions;
		private int CustomerTransactionsRent;
		private int FollowCount;
		private double BrokerFans;
		private double BrokersEntrust;
		private double BrokersLevel;
		private String PriceRange;
		private String RentPriceRange;
		private String HistoryPriceRange;
		private String AreaRange;
		private String RentAreaRange;
		private String HistoryAreaRange;
	}

	/**
	 * A region and cycle pairing, with every id and name kept as a string.
	 */
	public class ServiceCycles {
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

}
