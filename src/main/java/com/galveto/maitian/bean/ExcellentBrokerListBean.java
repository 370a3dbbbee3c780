/*
 * Wraps a list of excellent brokers, reusing the VillageBean entry type, on top of the BaseBean
 * fields.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;

import java.util.List;

/**
 * 优秀经纪人列表 Bean
 */
public class ExcellentBrokerListBean extends BaseBean{
    /**
     * Null until set.
     */
    private List<VillageBean.ExcellentBrokerList> ExcellentBrokerList;

    public List<VillageBean.ExcellentBrokerList> getExcellentBrokerList() {
        return ExcellentBrokerList;
    }

    public void setExcellentBrokerList(List<VillageBean.ExcellentBrokerList> excellentBrokerList) {
        ExcellentBrokerList = excellentBrokerList;
    }
}
