package com.galveto.maitian.http.net;

import java.io.Serializable;

/**
 * Serializable customer entry. Its fields are public and have no accessors.
 */
public class ReportCustomerListResponse implements Serializable {
    public String customerName; //	客户姓名(张先生)
    public String customerPhone; //	客户电话
    public String customerSex; //	客户性别
    public String customerStatus; //	客户状态(6.所有7.归属8.失效)
    public String customerStatusName; //	客户状态名称(所有归属失效)
    public String id; //	id
    /**
     * Ids and names are two separate comma-joined strings. Nothing here checks that they hold the
     * same number of items.
     */
    public String intentionLayoutIds; //	意向户型id多个以逗号分开
    public String intentionLayoutNames; //	意向户型名多个以逗号分开
    public String intentionStageId; //	意向楼盘id
    public String intentionStageName; //	意向楼盘名
    public int intentionTotalPrice; //	意向总价
    public String invalidReason; //	移除原因(失效原因等)
    public String reporterName; //	报备人姓名(经纪人姓名)
    public String reporterPhone; //	报备人电话(经纪人电话)
    public String reporterShopName; //	报备人门店名(经纪人门店名)
    public String visitTime; //	带看时间
}
