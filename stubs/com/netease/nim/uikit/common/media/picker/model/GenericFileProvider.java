package com.netease.nim.uikit.common.media.picker.model;

import androidx.core.content.FileProvider;

/**
 * Stand-in for the NetEase UI kit's GenericFileProvider: the kit's own FileProvider (declared in
 * the manifest with authority "&lt;package&gt;.generic.file.provider") that shares files by
 * content:// URI, e.g. a downloaded APK for installing.
 */
public class GenericFileProvider extends FileProvider {
}
