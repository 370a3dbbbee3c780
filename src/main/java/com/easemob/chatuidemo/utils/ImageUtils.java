/*
 * Maps a remote image URL to a file in the SDK image directory named after the URL's last segment;
 * a URL with no slash keeps its whole text.
 */
package com.easemob.chatuidemo.utils;

import com.hyphenate.util.PathUtil;

/**
 * 聊天图片的本地保存位置：图片目录下，以远程地址的最后一段为文件名
 */
public class ImageUtils {

    public static String getImagePath(String remoteUrl) {
        String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName;
    }
}
