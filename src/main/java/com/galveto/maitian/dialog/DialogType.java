/*
 * Two layout choices for a dialog; the enum holds no data or behaviour.
 */
package com.galveto.maitian.dialog;

/**
 * MMDialog的样式：NORMAL为标题加内容，SINGLEEDIT不显示标题。
 */
public enum DialogType {
    NORMAL,
    SINGLEEDIT
}
