/*
 * Loading dialog with the LoadDialog style. setCancelable(false) stops back presses and outside
 * taps from closing it, so the caller must dismiss it.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.view.View;

import com.galveto.maitian.R;
import com.galveto.maitian.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadDialog);
        View contentView = View.inflate(context, R.layout.layout_vr_loading_dialog, null);
        this.context = context;
        setContentView(contentView);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
    }
}
