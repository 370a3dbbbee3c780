package com.galveto.maitian.multi_image_selector.bean;

import android.text.TextUtils;

/**
 * 一张可选的图片：路径与选中的序号（从1起，0未选）；同一路径视为同一张
 */
public class Image {

    public String path;
    public int index;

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
        return path == null ? 0 : path.hashCode();
    }
}
