/*
 * A sticker message attachment holding a catalog name and a sticker name. packData writes them as
 * a two-key JSON object and parseData reads them back. The no-argument constructor lets the parser
 * create an empty instance before filling it.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息：贴图所属的分类与贴图名
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    /**
     * A missing key leaves that field null.
     */
    @Override
    protected void parseData(JSONObject data) {
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected Object packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
