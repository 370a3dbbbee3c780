/*
 * Renders a file message as one clickable label with an icon, the file's display name and its
 * size. inflateContentView builds the label in code. bindContentView stores the message's
 * attachment in a field on every bind. A tap on the label uses that stored attachment to open the
 * local file with another app.
 */
package com.netease.nim.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.manager.GenericFileProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

/**
 * 文件消息：文件名与大小，点击用系统应用打开文件
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private TextView fileNameLabel;
    private FileAttachment msgAttachment;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        fileNameLabel = new TextView(context);
        fileNameLabel.setTextColor(Color.BLACK);
        int pad = ScreenUtil.dip2px(8);
        fileNameLabel.setPadding(pad, pad, pad, pad);
        fileNameLabel.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_save, 0, 0, 0);
        fileNameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile();
            }
        });
        contentContainer.addView(fileNameLabel);
    }

    @Override
    protected void bindContentView() {
        // The field is refreshed on each bind so that openFile acts on the message bound last.
        msgAttachment = (FileAttachment) message.getAttachment();
        if (msgAttachment == null) {
            fileNameLabel.setText("[文件]");
            return;
        }
        fileNameLabel.setText(msgAttachment.getDisplayName() + "  " + Formatter.formatFileSize(context, msgAttachment.getSize()));
    }

    private void openFile() {
        // Only an existing local file can be opened. A missing attachment, a missing path or a
        // file not yet on disk ends with a toast.
        if (msgAttachment == null || msgAttachment.getPath() == null || !new File(msgAttachment.getPath()).exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The file is shared through a content URI rather than a file path, with read
            // permission granted to the receiving app. An unknown extension falls back to the
            // any-type MIME type. Any exception, such as no app handling the type, shows the
            // no-app toast.
            Uri uri = GenericFileProvider.getUriForFile(context, context.getPackageName() + ".generic.file.provider", new File(msgAttachment.getPath()));
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(msgAttachment.getExtension());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type != null ? type : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
