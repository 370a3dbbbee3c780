/*
 * Dialog base class that only forwards the context and theme resource id to the platform Dialog
 * constructor.
 */
package com.galveto.maitian.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 项目里各个对话框的父类：用指定的主题样式创建Dialog。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
