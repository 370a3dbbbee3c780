/*
 * Plain data holder for a web video's name, paths, duration and size, plus a media type string
 * defaulting to "2".
 */
package com.galveto.maitian.media.video.bean;

import com.galveto.maitian.abs.IBean;

public class MTWebVideoBean implements IBean {
    public String videoFileName;
    public String videoFileRelativePath;
    public String videoFileAbsolutePath;
    public int videoFileDuration;
    public int videoFileSize;
    public String mediaType= "2";
}
