/*
 * Reads asset text and writes bitmaps as JPEG files. saveImageToGallery picks a path by Android
 * version. From Android 10 (Q) it inserts a MediaStore row under Pictures/maitian and writes
 * through the returned URI. On earlier versions it writes the file with saveImg into the public
 * Pictures/maitian folder, then broadcasts a media-scan request so the gallery lists it. Failures
 * are printed and returned as false or null, not thrown.
 */
package com.galveto.maitian.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.galveto.maitian.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtil {

    /** sd卡根目录，以分隔符结尾 */
    public static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * 读取assets中的文本，读取失败时返回null
     */
    public static String readAssertResource(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects the asset's bytes in memory through FileUtils.copy, then decodes them as
            // UTF-8.
            FileUtils.copy(in, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally runs on both the success and the error path; an error while
            // closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 保存图片到指定路径（jpg）
     */
    public static boolean saveImg(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates missing parent folders first, since FileOutputStream cannot open a file in a
        // folder that does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes JPEG data at quality 100 whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读取本地图片，不存在时返回null
     */
    public static Bitmap loadPic(String path) {
        // A null path or missing file returns null without a decode attempt; decodeFile can still
        // return null for data it cannot read.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 保存图片到系统相册
     *
     * @return 成功时返回true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        // A null name becomes "pic".
        String fileName = (name == null ? "pic" : name);
        // A name without a .jpg ending (in any case) gets a timestamp and the extension, e.g.
        // "photo.png" becomes "photo.png_<millis>.jpg"; a name ending in .jpg is used as it is.
        if (!fileName.toLowerCase().endsWith(".jpg")) {
            fileName = fileName + "_" + System.currentTimeMillis() + ".jpg";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Files go under Pictures/maitian in shared storage; RELATIVE_PATH exists from API
                // 29, which the version check ensures.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "maitian");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the resolver refuses the row, which is reported as
                // false.
                if (uri == null) {
                    return false;
                }
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                try {
                    // finally closes the stream even if compress throws; the exception then
                    // reaches the outer catch, which returns false.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
                return true;
            }
            // Older versions write directly into the public Pictures/maitian folder, and saveImg
            // creates that folder if it is missing.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "maitian");
            File file = new File(dir, fileName);
            if (!saveImg(file.getAbsolutePath(), bitmap)) {
                return false;
            }
            // 通知相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
