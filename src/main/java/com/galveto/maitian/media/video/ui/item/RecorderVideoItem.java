/*
 * Grid cell for the record-a-video tile; the layout is inflated on the first getView, and that
 * same view is returned on every later call, whatever convertView and mode are.
 */
package com.galveto.maitian.media.video.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galveto.maitian.R;
import com.galveto.maitian.item.IItem;

/**
 * 视频录制item
 */

public class RecorderVideoItem implements IItem {

    private View root;

    @Override
    public View getView(Context context, View convertView, int mode) {
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.item_recorder_video, null);
        }
        return root;
    }
}
