package com.galveto.maitian.http.net;

public class VersionResponse extends BaseResponse {

	public VersionInfo data;

	public class VersionInfo {

		public String ID; // 版本ID
		public String ClientVersion; // 版本号
		public int ClientVersionNUM; // 版本号数字
		public String ClientVersionName; // 版本名称
		public String DownloadUrl; // 下载地址
		public String UpdateInstall; // 更新说明
		public String UpdateDescription; // 更新说明
		public String CreateTime; // 创建时间
		public int AppType;
		public String MD5;
		/**
		 * -1 is neither 1 nor 0, so an unset value matches neither meaning given above.
		 */
		public int ISUPDATE = -1; // 是否强制更新 1 强制更新 0 不强制更新

	}
}
