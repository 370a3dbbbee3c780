/*
 * Carries GardenInfoResponse.CommunitySideMatchingList entries on a BaseBean; the list is null
 * until set.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.http.net.GardenInfoResponse;

import java.util.List;

public class CommSideMatchingBean extends BaseBean {
    // 周边匹配列表
    private List<GardenInfoResponse.CommunitySideMatchingList> CommunitySideMatchingList;

    public List<GardenInfoResponse.CommunitySideMatchingList> getCommunitySideMatchingList() {
        return CommunitySideMatchingList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setCommunitySideMatchingList(List<GardenInfoResponse.CommunitySideMatchingList> communitySideMatchingList) {
        this.CommunitySideMatchingList = communitySideMatchingList;
    }
}
