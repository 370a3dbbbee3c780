package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.Fx_MtHotReMapBean;

import java.util.List;

/**
 * The payload is a JSON array, so data maps to a List. Each element follows the sample fields
 * above.
 */
public class FxGetReHousingResponse extends BaseResponse {
    /**
     * [{
     * "reId": "3fcbeca3d8af41909d9c38797642eaf3",
     * "statisticYear": 0,
     * "statisticMonth": 0,
     * "reName": "北京",
     * "soldUnitPrice": 0,
     * "soldNum": "16616",
     * "pointX": "116.52640",
     * "pointY": "39.791736"
     * "sold30Num": 300,//近30天成交量
     * "lookPlan30": 600//近30天带看量
     * }]
     */

    List<Fx_MtHotReMapBean> data;


    public List<Fx_MtHotReMapBean> getData() {
        return data;
    }

    public void setData(List<Fx_MtHotReMapBean> data) {
        this.data = data;
    }
}
