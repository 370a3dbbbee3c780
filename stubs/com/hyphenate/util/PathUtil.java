package com.hyphenate.util;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

/**
 * Stand-in for the Hyphenate SDK's PathUtil: the app's folder for downloaded chat pictures.
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(NimUIKit.getContext().getFilesDir(), "chat/image");
        dir.mkdirs();
        return dir;
    }
}
