/*
 * Holds a list of per-city configuration entries. Each entry is a CityInterfaceDomain carrying
 * that city's area key and value, service hosts and addresses, contact details, document URLs and
 * feature switches. The outer class adds only the data list to what BaseResponse supplies. Each
 * entry is a plain bean whose getters and setters read and write one field apiece, with no checks
 * or conversion. Nothing in these classes selects or validates an entry, so callers looking for
 * one city must search the list themselves. They must also handle a null list when data was never
 * set.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class CityInterfaceResponse extends BaseResponse{
	/**
	 * Stays null until setData is called. getData hands back the same list reference, so changes
	 * made through it are seen by every holder of this response.
	 */
	private List<CityInterfaceDomain> data;
	public List<CityInterfaceDomain> getData() {
		return data;
	}
	public void setData(List<CityInterfaceDomain> data) {
		this.data = data;
	}
	
	/**
	 * This is a non-static inner class, so creating one in code needs an enclosing response,
	 * written as response.new CityInterfaceDomain().
	 */
	public class CityInterfaceDomain{
		private String AppID;
		private String Secret;
		private String InterfaceAreaValue;
		private String InterfaceAreaKey;
		private String InterfaceCityName;
		private String InterfaceAddress;
		private String Vmd5;
		private String Vsha1;
		private String Telephone;
		private String PublicNumber;                //微信公众号
		/**
		 * ShowSchoolHouse, ShowNewHouse, ShowRent and IsFilteChatSensitiveWords lack the private
		 * modifier, so other classes in this package can read them directly as well as through the
		 * accessors. Each of these booleans is false until set.
		 */
		boolean ShowSchoolHouse;
		boolean ShowNewHouse;
		private boolean ShowVrLook;
		boolean ShowRent;
	    private String XinFangServiceHost;//新房下载合同主机
	    private String JiaoYiServiceHost;//二手房图片主机
		/**
		 * Kept as a String, so a caller that needs a number has to parse it and deal with null or
		 * non-numeric text itself.
		 */
		private String BrokerReplyCount;
		private String ImageHost;
		private String UserCenterAddress;//人脸识别中心地址
		boolean IsFilteChatSensitiveWords;
		private boolean Colorless;                 //是否是无色,true时无色
		private String ServiceContractPdfUrl;      //意向合同
		private String UserPermissiomUrl;          //平台声明下载地址
		private String ContractPdfUrl;             //服务协议
		private String LicenseUrl;                 //服务协议地址
		public boolean isShowVrLook() {
			return ShowVrLook;
		}

		/**
		 * Field names start with a capital letter while setter parameters do not, which is why the
		 * setters can assign without this. and still write the field.
		 */
		public void setShowVrLook(boolean showVrLook) {
			ShowVrLook = showVrLook;
		}

		public String getServiceContractPdfUrl() {
			return ServiceContractPdfUrl;
		}
		public void setServiceContractPdfUrl(String serviceContractPdfUrl) {
			ServiceContractPdfUrl = serviceContractPdfUrl;
		}
		public String getUserPermissiomUrl() {
			return UserPermissiomUrl;
		}
		public void setUserPermissiomUrl(String userPermissiomUrl) {
			UserPermissiomUrl = userPermissiomUrl;
		}
		public String getContractPdfUrl() {
			return ContractPdfUrl;
		}
		public void setContractPdfUrl(String contractPdfUrl) {
			ContractPdfUrl = contractPdfUrl;
		}
		public String getLicenseUrl() {
			return LicenseUrl;
		}
		public void setLicenseUrl(String licenseUrl) {
			LicenseUrl = licenseUrl;
		}
		public String getPublicNumber() {
			return PublicNumber;
		}
		public void setPublicNumber(String publicNumber) {
			PublicNumber = publicNumber;
		}
		public boolean isShowRent() {
			return ShowRent;
		}
		public void setShowRent(boolean showRent) {
			ShowRent = showRent;
		}

		public String getJiaoYiServiceHost() {
			return JiaoYiServiceHost;
		}
		public void setJiaoYiServiceHost(String jiaoYiServiceHost) {
			JiaoYiServiceHost = jiaoYiServiceHost;
		}
		public boolean isShowNewHouse() {
			return ShowNewHouse;
		}
		public void setShowNewHouse(boolean showNewHouse) {
			ShowNewHouse = showNewHouse;
		}
		public String getXinFangServiceHost() {
			return XinFangServiceHost;
		}
		public void setXinFangServiceHost(String xinFangServiceHost) {
			XinFangServiceHost = xinFangServiceHost;
		}
		public String getBrokerReplyCount() {
			return BrokerReplyCount;
		}
		public void setBrokerReplyCount(String brokerReplyCount) {
			BrokerReplyCount = brokerReplyCount;
		}
		public String getUserCenterAddress() {
			return UserCenterAddress;
		}
		public void setUserCenterAddress(String userCenterAddress) {
			UserCenterAddress = userCenterAddress;
		}
		/**
		 * The is prefix is added on top of a field name that already begins with Is, so the
		 * accessor is named isIsFilteChatSensitiveWords.
		 */
		public boolean isIsFilteChatSensitiveWords() {
			return IsFilteChatSensitiveWords;
		}
		public void setIsFilteChatSensitiveWords(boolean isFilteChatSensitiveWords) {
			IsFilteChatSensitiveWords = isFilteChatSensitiveWords;
		}
		public String getImageHost() {
			return ImageHost;
		}
		public void setImageHost(String imageHost) {
			ImageHost = imageHost;
		}
		public boolean isShowSchoolHouse() {
			return ShowSchoolHouse;
		}
		public void setShowSchoolHouse(boolean showSchoolHouse) {
			ShowSchoolHouse = showSchoolHouse;
		}
		public String getTelephone() {
			return Telephone;
		}
		public void setTelephone(String telephone) {
			Telephone = telephone;
		}
		public String getAppID() {
			return AppID;
		}
		public void setAppID(String appID) {
			AppID = appID;
		}
		public String getSecret() {
			return Secret;
		}
		public void setSecret(String secret) {
			Secret = secret;
		}
		public String getInterfaceAreaValue() {
			return InterfaceAreaValue;
		}
		public void setInterfaceAreaValue(String interfaceAreaValue) {
			InterfaceAreaValue = interfaceAreaValue;
		}
		public String getInterfaceAreaKey() {
			return InterfaceAreaKey;
		}
		public void setInterfaceAreaKey(String interfaceAreaKey) {
			InterfaceAreaKey = interfaceAreaKey;
		}
		public String getInterfaceCityName() {
			return InterfaceCityName;
		}
		public void setInterfaceCityName(String interfaceCityName) {
			InterfaceCityName = interfaceCityName;
		}
		public String getInterfaceAddress() {
			return InterfaceAddress;
		}
		public void setInterfaceAddress(String interfaceAddress) {
			InterfaceAddress = interfaceAddress;
		}
		public String getVmd5() {
			return Vmd5;
		}
		public void setVmd5(String vmd5) {
			Vmd5 = vmd5;
		}
		public String getVsha1() {
			return Vsha1;
		}
		public void setVsha1(String vsha1) {
			Vsha1 = vsha1;
		}

		public boolean isColorless() {
			return Colorless;
		}

		public void setColorless(boolean colorless) {
			Colorless = colorless;
		}
	}
}
