/*
 * Response for the signed-trade list. success is text rather than a boolean, so it must be
 * compared as a string. The pager holds the content entries, each with a signing id and a company
 * id.
 */
package com.galveto.maitian.bean;

import java.util.List;

/**
 * 我的交易（签约）列表的应答，用于判断是否有交易
 */
public class SignSizeBean {

    /** "true" / "false" */
    private String success;
    private String msg;
    private PagerBean pager;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public PagerBean getPager() {
        return pager;
    }

    public static class PagerBean {
        /**
         * totalCount has no getter, so only content can be read from outside.
         */
        private int totalCount;
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }
    }

    public static class ContentBean {
        /** 签约id */
        private String id;
        private String companyId;

        public String getId() {
            return id;
        }

        public String getCompanyId() {
            return companyId;
        }
    }
}
