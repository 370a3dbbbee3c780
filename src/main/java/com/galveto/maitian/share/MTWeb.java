/*
 * Carries the link, title, description and picture of a web page to share.
 */
package com.galveto.maitian.share;

/**
 * 要分享的网页：链接、标题、描述，以及配图（网络图片地址、应用内图片资源id或base64图片，三选一）。
 */
public class MTWeb {
    public String targetUrl;
    public String title;
    public String content;
    public String imageUrl;
    /** 配图的资源id，-1表示没有 */
    public int imageResourceId = -1;
    public String imageBase64;

    /**
     * Use this constructor for an app resource picture; imageBase64 then stays null.
     */
    public MTWeb(String targetUrl, String title, String content, String imageUrl, int imageResourceId) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.imageResourceId = imageResourceId;
    }

    /**
     * Use this constructor for a base64 picture; imageResourceId keeps its default of -1, meaning
     * no resource.
     */
    public MTWeb(String targetUrl, String title, String content, String imageUrl, String imageBase64) {
        this.targetUrl = targetUrl;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.imageBase64 = imageBase64;
    }
}
