/*
 * Holds a count and a list of status dictionary entries, each pairing a display name with a value.
 * It extends no BaseResponse.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerManageListResponse{

    /**
     * count : 3
     * statusList : [{"dictName":"未处理","dictValue":"1"},{"dictName":"处理进行中","dictValue":"2"},{"dictName":"处理完毕","dictValue":"3"}]
     */

    public int count;
    public ArrayList<StatusListBean> statusList;

    public static class StatusListBean implements Serializable{
        /**
         * dictName : 未处理
         * dictValue : 1
         */

        public String dictName;
        /**
         * dictValue is text, so compare it as a String such as "1", not as an int.
         */
        public String dictValue;
    }
}
