/*
 * Renders a sticker message as a picture capped at 120 dp per side, with a text line beneath it.
 * Each bind builds the asset path from the attachment's catalog and sticker names and decodes the
 * PNG. It then shows either the picture with empty text, or no picture with the placeholder text.
 */
package com.netease.nim.session.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.InputStream;

/**
 * 贴图消息：显示 assets/sticker/分类/贴图名.png，没有这张贴图时显示“[贴图]”
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView baseView;
    private TextView nameView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        baseView = new ImageView(context);
        baseView.setMaxWidth(ScreenUtil.dip2px(120));
        baseView.setMaxHeight(ScreenUtil.dip2px(120));
        baseView.setAdjustViewBounds(true);
        nameView = new TextView(context);
        contentContainer.addView(baseView);
        contentContainer.addView(nameView);
    }

    @Override
    protected void bindContentView() {
        // The bitmap is set even when null, which clears any picture left from a message bound
        // earlier. Several cases lead to the placeholder: any failure, a missing asset, or a null
        // name that makes the path "sticker/null/...". A file that opens but does not decode also
        // gives a null bitmap.
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        Bitmap bitmap = null;
        if (attachment != null) {
            try {
                InputStream in = context.getAssets().open("sticker/" + attachment.getCatalog() + "/" + attachment.getChartlet() + ".png");
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                bitmap = null;
            }
        }
        baseView.setImageBitmap(bitmap);
        nameView.setText(bitmap == null ? "[贴图]" : "");
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
