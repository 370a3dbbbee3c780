package com.galveto.maitian.bean;

import java.util.List;

/**
 * All fields are public. Prices, areas and commission are strings, so they need parsing before
 * arithmetic.
 */
public class NewHouseStageMapInfo {

    /**
     * stageId : 0f23ef0160f911e5af238cec2515a7fd
     * commission : 3
     * discountInfo : 81
     * marketActivity : 火爆
     * stageName : 金色悦城
     * pictureUrl : /timg3/201606/24/t_8b017834a9af4274adfc9c8286d98d3d.jpg
     * priceDescUnsure : 0
     * minHouseArea : 35
     * maxHouseArea : 149
     * avgPrice : 84746
     * priceUnit : 元/平米
     * showPhoneBtn : true
     * referenceAbout : 预计84745-84747
     * tagList : [{"tagTypeValue":"1","tagName":"房价停涨","tagValue":"at2State"},{"tagTypeValue":"1","tagName":"增开房源","tagValue":"at3State"}]
     */

    public String stageId;
    public String commission;
    public String discountInfo;
    public String marketActivity;
    public String stageName;
    public String stageAddress;
    public String pictureUrl;
    public String priceDescUnsure;
    public String minHouseArea;
    public String maxHouseArea;
    public String avgPrice;
    public String priceUnit;
    public String contactPhone;
    /**
     * The only boolean field, so it reads false whenever it was never set.
     */
    public boolean showPhoneBtn;
    public String referenceAbout;
    /**
     * tagTypeValue : 1
     * tagName : 房价停涨
     * tagValue : at2State
     */

    public List<TagListBean> tagList;

    /**
     * Non-static inner class, so each tag needs an enclosing NewHouseStageMapInfo instance.
     */
    public class TagListBean {
        public String tagTypeValue;
        public String tagName;
        public String tagValue;
    }
}
