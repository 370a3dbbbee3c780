/*
 * Carries the CommunityList entries of a CommInfoResponse; the constructor and setter keep the
 * given list reference without copying, so edits to it show through getCommunityList.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.CommInfoResponse;

import java.util.List;

public class CommunityListBean {
    private List<CommInfoResponse.Data.CommunityInfo.CommunityList> CommunityList;

    public CommunityListBean(List<CommInfoResponse.Data.CommunityInfo.CommunityList> communityList) {
        CommunityList = communityList;
    }

    public List<CommInfoResponse.Data.CommunityInfo.CommunityList> getCommunityList() {
        return CommunityList;
    }

    public void setCommunityList(List<CommInfoResponse.Data.CommunityInfo.CommunityList> communityList) {
        CommunityList = communityList;
    }
}
