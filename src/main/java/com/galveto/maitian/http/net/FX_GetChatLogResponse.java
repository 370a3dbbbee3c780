/*
 * Holds a reply whose Data is a list of DataInfo contacts. Each contact has account, type,
 * nickname and avatar strings, plus a BrokerInfos block with broker ID, star level and area key
 * and value that is null unless set. Both nested classes are non-static inner classes.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_GetChatLogResponse extends FX_GRZXBaseResponse {
	private List<DataInfo> Data;
	
	public List<DataInfo> getData() {
		return Data;
	}
	public void setData(List<DataInfo> data) {
		Data = data;
	}

	public class DataInfo{
		/**
		 * Public with no accessors, unlike the private fields below, so callers read and write it
		 * directly.
		 */
		public String NimId;
		private String EmobAccount; 
		private String Type;
		private String NickName;
		private String Avatar;
		/**
		 * Null until setBrokerInfo runs, so calling getBrokerInfo().getBrokerId() on such an entry
		 * throws NullPointerException.
		 */
		private BrokerInfos BrokerInfo;

		public String getEmobAccount() {
			return EmobAccount;
		}
		public void setEmobAccount(String emobAccount) {
			EmobAccount = emobAccount;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		public String getAvatar() {
			return Avatar;
		}
		public void setAvatar(String avatar) {
			Avatar = avatar;
		}

		public BrokerInfos getBrokerInfo() {
			return BrokerInfo;
		}

		public void setBrokerInfo(BrokerInfos brokerInfo) {
			BrokerInfo = brokerInfo;
		}

		/**
		 * StarLevel is kept as text, so showing or comparing it as a number needs parsing by the
		 * caller.
		 */
		public class BrokerInfos{
			private String BrokerId;
			private String StarLevel;
			private String AreaKey;
			private String AreaValue;

			public String getBrokerId() {
				return BrokerId;
			}

			public void setBrokerId(String brokerId) {
				BrokerId = brokerId;
			}

			public String getStarLevel() {
				return StarLevel;
			}

			public void setStarLevel(String starLevel) {
				StarLevel = starLevel;
			}

			public String getAreaKey() {
				return AreaKey;
			}

			public void setAreaKey(String areaKey) {
				AreaKey = areaKey;
			}

			public String getAreaValue() {
				return AreaValue;
			}

			public void setAreaValue(String areaValue) {
				AreaValue = areaValue;
			}
		}

		
	}
}
