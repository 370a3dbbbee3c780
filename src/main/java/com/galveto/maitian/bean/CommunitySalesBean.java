/*
 * Carries GardenInfoResponse.CommunitySales entries on a BaseBean; the list is null until
 * setCommunitySalesList stores the caller's reference, which the getter returns unchanged.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.http.net.GardenInfoResponse;

import java.util.List;

public class CommunitySalesBean extends BaseBean {
    private List<GardenInfoResponse.CommunitySales> CommunitySalesList;

    public List<GardenInfoResponse.CommunitySales> getCommunitySalesList() {
        return CommunitySalesList;
    }

    public void setCommunitySalesList(List<GardenInfoResponse.CommunitySales> communitySalesList) {
        this.CommunitySalesList = communitySalesList;
    }
}
