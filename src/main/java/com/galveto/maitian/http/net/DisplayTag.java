package com.galveto.maitian.http.net;

import java.io.Serializable;

public class DisplayTag implements Serializable {
    /**
     * TagName : 业主不能议价
     * TagStyle : businessFontColor
     */

    public String TagName;//业主不能议价
   /**
    * Only these two styles are listed. Compare them as exact strings.
    */
   public String TagStyle;//标签类型:businessBackgroundColor面积价格行显示,businessFontColor房源标题行显示
}
