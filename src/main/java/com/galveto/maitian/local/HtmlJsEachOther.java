/*
 * Image data passed between the web page and native code: Gson maps each field to the JSON key in
 * its @SerializedName, and Serializable lets an instance travel in an Intent or Bundle. The
 * constructors fill different subsets of fields for base64 uploads, path-only results or full item
 * descriptions. Fields a constructor does not set stay null or false, and fromType stays "0".
 */
package com.galveto.maitian.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HtmlJsEachOther implements Serializable {

    //fromType 用来区分从哪个位置选择的发布图片
    @SerializedName("fromType")
    public String fromType = "0";
    //item 用来区分是点击第几个图片
    @SerializedName("item")
    public String item;
    //H5上传图片时，图片的base64格式
    @SerializedName("base64Str")
    public String base64Str;
    @SerializedName("title")
    public String title;
    @SerializedName("smallUrl")
    public String smallUrl;
    @SerializedName("originalImagePath")
    public String originalImagePath;
    @SerializedName("originalImageRelativePath")
    public String originalImageRelativePath;
    @SerializedName("fullUrl")
    public String fullUrl;
    @SerializedName("originalImageCompressedPath")
    public String originalImageCompressedPath;
    @SerializedName("originalImageName")
    public String originalImageName;
    @SerializedName("uploadType")
    public String uploadType;
    @SerializedName("imageID")
    public String imageID;
    @SerializedName("useLocalCache")
    public boolean useLocalCache;
    @SerializedName("relativePath")
    public String relativePath;

    /**
     * Gson uses this no-arg constructor, so field initializers run and a JSON object without
     * "fromType" leaves it at "0".
     */
    public HtmlJsEachOther() {
    }

    public HtmlJsEachOther(String base64Str, String title, String originalImageName,String originalImageCompressedPath) {
        this.base64Str = base64Str;
        this.title = title;
        this.originalImageName = originalImageName;
        this.originalImageCompressedPath = originalImageCompressedPath;
    }

    public HtmlJsEachOther(String base64Str) {
        this.base64Str = base64Str;
    }

    /**
     * Omits base64Str, for images described only by title, name and compressed path.
     */
    public HtmlJsEachOther(String title, String originalImageName,String originalImageCompressedPath) {
        this.title = title;
        this.originalImageName = originalImageName;
        this.originalImageCompressedPath = originalImageCompressedPath;
    }

    /**
     * Leaves originalImagePath, originalImageRelativePath, originalImageCompressedPath,
     * useLocalCache and relativePath unset; in the parameter list imageID comes before
     * originalImageName.
     */
    public HtmlJsEachOther(String fromType, String item, String base64Str, String title, String fullUrl, String smallUrl, String imageID, String originalImageName, String uploadType) {
        this.fromType = fromType;
        this.item = item;
        this.base64Str = base64Str;
        this.title = title;
        this.fullUrl = fullUrl;
        this.smallUrl = smallUrl;
        this.originalImageName = originalImageName;
        this.imageID = imageID;
        this.uploadType = uploadType;
    }
}
