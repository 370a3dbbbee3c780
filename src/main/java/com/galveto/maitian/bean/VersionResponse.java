/*
 * Wraps a version-check reply whose data holds one VersionInfo with app and H5 version numbers,
 * download URLs, description and MD5.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

public class VersionResponse extends BaseResponse {

    public VersionInfo data;

    public class VersionInfo {
        public String ID;
        public int AppType;
        public String ClientVersion;
        public String ClientVersionName;
        public int ClientVersionNUM;
        public String CreateTime;
        public String DownloadUrl;
        public String UpdateDescription;
        public String UpdateInstall;
        /**
         * Defaults to -1 instead of 0, so an unset value differs from an explicit 0.
         */
        public int ISUPDATE = -1;
        public String MD5;
        public int HtmlFiveVersion;
        public String HtmlFiveDownloadUrl;
    }
}
