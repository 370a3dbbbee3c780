/*
 * Describes one property picture as plain string fields: a full URL, the source it belongs to, and
 * the file path, name, type, default flag and memo. It implements Serializable without declaring a
 * serialVersionUID. The JVM therefore derives one from the class shape, and adding or removing
 * members changes it.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;

/**
 *  楼盘图片bean
 */
public class FX_PictureBean implements Serializable {

    /**
     * The full URL is stored on its own; nothing here builds it from the path, name and file type
     * below.
     */
    private String PicFullUrl;
    private String SourceID;
    private String SourceType;
    
    private String PicType;
    private String PicFilePath;
    private String PicFileName;
    private String PicFileType;
    /**
     * A String rather than a boolean, so it holds whatever text was set instead of true or false.
     */
    private String IsDefault;
    private String PicMemo;
    
    
    public String getPicFullUrl() {
        return PicFullUrl;
    }
    
    public void setPicFullUrl(String picFullUrl) {
        PicFullUrl = picFullUrl;
    }

    public String getSourceID() {
        return SourceID;
    }
    
    public void setSourceID(String sourceID) {
        SourceID = sourceID;
    }
    
    public String getSourceType() {
        return SourceType;
    }
    
    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }
    
    public String getPicType() {
        return PicType;
    }
    
    public void setPicType(String picType) {
        PicType = picType;
    }
    
    public String getPicFilePath() {
        return PicFilePath;
    }
    
    public void setPicFilePath(String picFilePath) {
        PicFilePath = picFilePath;
    }
    
    public String getPicFileName() {
        return PicFileName;
    }
    
    public void setPicFileName(String picFileName) {
        PicFileName = picFileName;
    }
    
    public String getPicFileType() {
        return PicFileType;
    }
    
    public void setPicFileType(String picFileType) {
        PicFileType = picFileType;
    }
    
    public String getIsDefault() {
        return IsDefault;
    }
    
    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
    
    public String getPicMemo() {
        return PicMemo;
    }
    
    public void setPicMemo(String picMemo) {
        PicMemo = picMemo;
    }
    
    

}
