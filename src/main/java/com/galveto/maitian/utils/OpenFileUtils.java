/*
 * Opens a local file in whatever installed app handles its MIME type, guessing the type from the
 * file extension. Missing files are skipped, and a missing handler is only logged.
 */
package com.galveto.maitian.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用系统中能打开该类型的应用打开文件
 */
public class OpenFileUtils {

    public static void openFileApp(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // getFileExtensionFromUrl can yield an empty string for names it cannot parse, which then
        // maps to no MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Uri comes from FileProviderUtils, which is also handed the intent before the data
        // and type are set on it.
        Uri uri = FileProviderUtils.getFileUri(context, file, intent);
        intent.setDataAndType(uri, mimeType);
        try {
            // When no app handles the type, the error is logged and the user sees nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
