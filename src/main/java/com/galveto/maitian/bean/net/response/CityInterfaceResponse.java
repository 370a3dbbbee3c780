/*
 * Holds a server reply that lists per-city interface settings: it extends BaseResponse and adds a
 * data list of CityInterfaceDomain entries. Each entry keeps its values in private fields named
 * with capital letters and exposes them through getter and setter pairs that read or overwrite the
 * field with no checks, so nothing is validated, trimmed or defaulted here. Boolean settings use
 * is-prefixed getters and start as false; string settings start as null until set.
 */
package com.galveto.maitian.bean.net.response;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

public class CityInterfaceResponse extends BaseResponse {

    /**
     * Stays null until setData or other code assigns it, so callers of getData must handle null as
     * well as an empty list.
     */
    private List<CityInterfaceDomain> data;

    /**
     * An inner class rather than a static nested one, so creating it in Java code needs an
     * enclosing CityInterfaceResponse instance, as in response.new CityInterfaceDomain().
     */
    public class CityInterfaceDomain {

        private String Telephone;
        private String AppID;
        private String Secret;
        private String InterfaceAreaValue;
        private String InterfaceAreaKey;
        private String InterfaceCityName;
        private String InterfaceAddress;
        private String Vmd5;
        private String Vsha1;
        /**
         * Colorless and the other boolean flags default to false when nothing sets them, so a
         * missing value reads as off.
         */
        private boolean Colorless;
        private boolean ShowSchoolHouse;
        private String ImageHost;
        /**
         * Has no private modifier, unlike most fields here, so classes in this package can reach
         * it directly as well as through its accessors.
         */
        boolean IsFilteChatSensitiveWords;
        private String UserCenterAddress;
        private String BrokerReplyCount;
        private String XinFangServiceHost;
        private String JiaoYiServiceHost;
        /**
         * ShowNewHouse and ShowRent, like IsFilteChatSensitiveWords, are package-private rather
         * than private.
         */
        boolean ShowNewHouse;
        boolean ShowRent;
        private String PublicNumber;
        private String LicenseUrl;
        private String UserPermissiomUrl;
        private String ContractPdfUrl;
        private String ServiceContractPdfUrl;

        /**
         * Declared apart from the other fields but follows the same pattern: false by default,
         * read by isShowVrLook and written by setShowVrLook.
         */
        private boolean ShowVrLook;

        public boolean isShowVrLook() {
            return ShowVrLook;
        }

        public void setShowVrLook(boolean showVrLook) {
            ShowVrLook = showVrLook;
        }

        /**
         * Setters like this one store the argument as given, so passing null clears the value and
         * the matching getter then returns null.
         */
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
         * The getter's name repeats the prefix, giving isIsFilteChatSensitiveWords, because the
         * field name itself already starts with Is.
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

        /**
         * Returns the stored Vmd5 string as it was set; nothing here computes or checks it.
         */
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

    /**
     * Hands back the stored list itself, not a copy, so adding or removing entries through the
     * result changes this response.
     */
    public List<CityInterfaceDomain> getData() {
        return data;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<CityInterfaceDomain> data) {
        this.data = data;
    }
}
