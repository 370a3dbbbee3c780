/*
 * Member-info reply whose Data holds a nickname and a sex code; getData returns null until a
 * MemberInfo is set.
 */
package com.galveto.maitian.http.net;

public class MemberInfoBean extends BaseResponse {
	private MemberInfo Data;

	public MemberInfo getData() {
		return Data;
	}

	public void setData(MemberInfo data) {
		Data = data;
	}

	/**
	 * Non-static inner class, so building one by hand needs a MemberInfoBean instance.
	 */
	public class MemberInfo {
		private String NiceName;// 顾问昵称
		private String Sex;// 顾问性别（单选，M先生，F女士）

		public String getNiceName() {
			return NiceName;
		}

		public void setNiceName(String niceName) {
			NiceName = niceName;
		}

		public String getSex() {
			return Sex;
		}

		public void setSex(String sex) {
			Sex = sex;
		}
	}
}
