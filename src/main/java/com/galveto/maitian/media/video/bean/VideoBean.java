package com.galveto.maitian.media.video.bean;

import com.galveto.maitian.abs.IBean;

/**
 * Plain data holder for a video: numeric id, file name, title, path, duration and size, with no
 * behaviour.
 */
public class VideoBean implements IBean {


    public int id;
    /**
     * 视频文件名
     */
    public String name;
    public String title;

    public String filePath;

    /**
     * @note 视频文件时长(长度)
     */
    public int duration;

    /**
     * @note 视频文件大小
     */
    public int size;
}
