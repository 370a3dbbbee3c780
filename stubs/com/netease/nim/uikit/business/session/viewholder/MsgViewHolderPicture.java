package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * Stand-in for the NetEase UI kit's MsgViewHolderPicture: a picture message's thumbnail, decoded
 * from the picture file at most getImageMaxEdge pixels long.
 */
public class MsgViewHolderPicture extends MsgViewHolderThumbBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // No layout id in this stub, unlike the NetEase UI kit, where the holder returns its item
        // layout; here inflateContentView builds the image view in code.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth(getImageMaxEdge());
        thumbnail.setMaxHeight(getImageMaxEdge());
        contentContainer.addView(thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        Bitmap bitmap = null;
        if (attachment != null && attachment.getPath() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int longest = Math.max(attachment.getWidth(), attachment.getHeight());
            options.inSampleSize = 1;
            while (longest / (options.inSampleSize * 2) >= getImageMaxEdge()) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(attachment.getPath(), options);
        }
        if (bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
        } else {
            thumbnail.setImageResource(android.R.drawable.ic_menu_gallery);
        }
    }
}
