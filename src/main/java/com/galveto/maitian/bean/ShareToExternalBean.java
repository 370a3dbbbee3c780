/*
 * Describes a request to share content outward: shareType and platform choose the target, while
 * the nested detail objects carry a link message or an image.
 */
package com.galveto.maitian.bean;

public class ShareToExternalBean {

    public String shareType;//会话 SESSION

    public String platform;//微信和手机网  WEIXIN DEVICE

    public ImageMessageDetail imageMessageDetail;

    //微信
    public LinkMessageDetail linkMessageDetail;

    /**
     * Static nested, so it can be created without an enclosing ShareToExternalBean instance.
     */
    public static class LinkMessageDetail {
        public String thumbnailImageBase64Data;// 缩略图
        public String link; // 网页地址
        public String thumbnailImageURL;// 缩略图URL
        public String title;//标题
        public String description;
    }

    //手机网
    public static class ImageMessageDetail {
        /**
         * Image content can be given either as Base64 data or as a URL.
         */
        public String imageBase64Data;
        public String imageURL;
    }
}
