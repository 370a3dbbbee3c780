/*
 * Converts bitmaps to JPEG bytes and loads bitmaps from a URL. bitmapToByte lowers the quality in
 * steps to bring the output under 32 KB and recycles the input. bitmapToByteNoCompress keeps full
 * quality and leaves the bitmap usable. getLocalOrNetBitmap reads the whole stream at the URL into
 * memory through copy and decodes it, falling back to the no_pic drawable when anything throws.
 */
package com.galveto.maitian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galveto.maitian.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

    /**
     * bitmap转换成byte[]，大于32KB时逐步降低质量压缩，并回收bitmap
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        // Quality drops by 10 after each pass and the loop ends once it reaches 10, so the lowest
        // quality written is 20 and the result can still exceed 32 KB. The first pass repeats
        // quality 100.
        while (byteArrayOutputStream.toByteArray().length > 1024 * 32 && options != 10) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);// (0-100)压缩文件
            options -= 10;
        }
        // After this call the caller must not use the bitmap again.
        bitmap.recycle();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * bitmap转换成byte[]不压缩图片
     */
    public static byte[] bitmapToByteNoCompress(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static Bitmap getLocalOrNetBitmap(Context context, String url) {
        Bitmap bmp;
        // The address may use any scheme java.net.URL can open, which lets local and network
        // sources share this path. The try-with-resources block closes the stream on every exit.
        try (BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(), 1024)) {

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            final BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            out.flush();

            final byte[] data = dataStream.toByteArray();
            // decodeByteArray returns null for bytes it cannot decode. That does not throw, so
            // null is returned rather than the fallback image.
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

        } catch (Exception e) {
            e.printStackTrace();
            bmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.no_pic);
        }
        return bmp;
    }

    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
        // count actually read.
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
}
