/*
 * Request body for a member's comment on a broker, holding broker ID, member ID, content and an
 * optional score as Strings filled one by one through setters.
 */
package com.galveto.maitian.http.net;

public class CommentsRequest extends BaseRequest{
   /**
    * No constructor enforces the required fields, so any field not set stays null.
    */
   private String BROKERID; //: 经纪人ID(必填)
   private String MEMBERID; //:会员ID(必填)
   private String Content; //点评内容(必填)
   /**
    * The score is a String, not a number, so any range check is left to the caller.
    */
   private String COMMENTSCORE; //点评分数(非必填)

   public String getCOMMENTSCORE() {
      return COMMENTSCORE;
   }

   public void setCOMMENTSCORE(String COMMENTSCORE) {
      this.COMMENTSCORE = COMMENTSCORE;
   }

   public String getBROKERID() {
      return BROKERID;
   }

   public void setBROKERID(String BROKERID) {
      this.BROKERID = BROKERID;
   }

   public String getMEMBERID() {
      return MEMBERID;
   }

   public void setMEMBERID(String MEMBERID) {
      this.MEMBERID = MEMBERID;
   }

   public String getContent() {
      return Content;
   }

   public void setContent(String content) {
      Content = content;
   }
}
