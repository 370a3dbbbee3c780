/*
 * Holds one album picture and its selection order number; equals and hashCode both use only path,
 * so sets and list lookups treat two instances with the same path as one picture.
 */
package com.galveto.maitian.multi_image_selector.bean;

import android.text.TextUtils;

/**
 * 相册里的一张图片：路径、名字、时间；index为选中时的序号（从1起，未选中为0）。
 * 同一路径的两个Image视为同一张。
 */
public class Image {
    public String path;
    public String name;
    public long time;
    public int index;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        return TextUtils.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches equals, because TextUtils.equals counts two null
        // paths as equal.
        return path == null ? 0 : path.hashCode();
    }
}
