/*
 * Response carrying a consultant's received comments: a Count and a list of Data entries. Each
 * entry holds the commenting member's id, name, avatar, text, score and time, all as strings. The
 * class has getters only and no setters.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.BaseResponse;

import java.util.List;

/**
 * 顾问收到的点评列表
 */
public class ConsultCommentsBean extends BaseResponse {

    private int Count;
    private List<Data> data;

    public int getCount() {
        return Count;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String MemberID;
        private String MemberName;
        private String HeadImage;
        private String Content;
        private String CommentScore;
        private String CommentTime;

        public String getMemberID() {
            return MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public String getContent() {
            return Content;
        }

        public String getCommentScore() {
            return CommentScore;
        }

        public String getCommentTime() {
            return CommentTime;
        }
    }
}
