/*
 * Builds URIs for files handed to other apps. From Android 7.0 (API 24), getFileUri goes through
 * FileProvider with the KEY_AUTHORITY authority. On the same versions, getExternalFileUri looks
 * the path up in the MediaStore external files table and inserts a row when none matches. Both add
 * the read-grant flag to a non-null intent, and below API 24 both fall back to a plain file URI.
 */
package com.galveto.maitian.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/*
* Android 7.0 文件 Uri 获取
*/
public class FileProviderUtils {

    /**
     * Must equal the authority of a FileProvider declared in the app manifest, or getUriForFile
     * fails.
     */
    public final static String KEY_AUTHORITY = "com.galveto.maitian.fileprovider";

    /**
     * 获取 Uri
     *
     * @param context 上下文
     * @param file    文件
     * @return Uri
     */
    public static Uri getFileUri(Context context, File file, Intent intent) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this provider.
            uri = FileProvider.getUriForFile(context, KEY_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 在系统中查找文件
     *
     * @param context 上下文
     * @param path    文件路径
     * @return Uri
     */
    public static Uri getExternalFileUri(Context context, String path, Intent intent) {
        // A null context or an empty path returns null before any version check.
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Resolves to the two-argument private overload below, which works through MediaStore
            // rather than FileProvider.
            uri = getExternalFileUri(context, path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        return uri;
    }

    /**
     * Android 7.0 获取 Uri
     *
     * @param context 上下文
     * @param path    文件路径
     * @return Uri
     */
    private static Uri getExternalFileUri(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        Uri fileUri = null;
        try {
            // Looks up the row whose DATA column equals the path exactly, fetching only its _ID.
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=? ",
                    new String[]{path}, null);

            if (cursor != null) {
                // 如果文件存在，获取文件的 Uri
                if (cursor.moveToFirst()) {
                    // The content URI is built from the external files URI plus the row's _ID.
                    fileUri = MediaStore.Files.getContentUri("external", cursor.getInt(cursor.getColumnIndex
                            (MediaStore.Files.FileColumns._ID)));
                }
                cursor.close();
            }

            // 如果文件不存在，创建 Uri
            if (fileUri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DATA, path);
                fileUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            }
        } catch (Exception e) {
            // Any failure in the query or the insert is printed, and the URI found so far,
            // possibly null, is returned.
            e.printStackTrace();
        }
        return fileUri;
    }
}
