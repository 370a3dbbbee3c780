/*
 * Grid cell for one VideoBean. The first getView inflates the layout and looks up its two views.
 * Every call loads the video file into the image view with Glide and sets the duration text
 * through DateUtils.
 */
package com.galveto.maitian.media.video.ui.item;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galveto.maitian.R;
import com.galveto.maitian.item.AbsItem;
import com.galveto.maitian.media.video.bean.VideoBean;
import com.galveto.maitian.utils.DateUtils;

import java.io.File;

public class VideoSelectItem extends AbsItem<VideoBean> {

    private View root;

    TextView durationTv;
    ImageView contetIv;

    public VideoSelectItem(VideoBean model) {
        super(model);
    }

    @Override
    public View getView(Context context, View convertView, int mode) {

        // The cached root is returned whatever convertView is, so each item keeps its own single
        // view and a rebind only refreshes its contents.
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.item_video_select, null);
            durationTv = (TextView) root.findViewById(R.id.tv_duration);
            contetIv = (ImageView) root.findViewById(R.id.iv_conten);
        }

        Glide.with(context).load(Uri.fromFile(new File(get().filePath))).into(contetIv);

        durationTv.setText(DateUtils.toTime(get().duration));

        return root;
    }
}
