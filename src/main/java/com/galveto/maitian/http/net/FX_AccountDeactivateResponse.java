/*
 * Wraps a reply whose Data holds one Status string behind getters and setters. Status stays null
 * until set, so callers should null-check it before comparing.
 */
package com.galveto.maitian.http.net;

public class FX_AccountDeactivateResponse extends FX_GRZXBaseResponse {

    private DataInfo Data;

    public DataInfo getData() {
        return Data;
    }

    public void setData(DataInfo data) {
        this.Data = data;
    }

    public class DataInfo{
        //状态 1:待审核 2:已通过 3.已驳回
        private String Status;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }
}
