/*
 * Turns Bitmaps into JPEG byte arrays and loads a Bitmap from a URL. bitmapToByte lowers JPEG
 * quality step by step to shrink the output, while bitmapToByteNoCompress encodes once at full
 * quality. getLocalOrNetBitmap reads the whole stream into memory through the private copy helper
 * before decoding, and falls back to a bundled drawable on any exception.
 */
package com.galveto.maitian.util;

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
	 * 压缩图片为文件流
	 *
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		// Each pass re-encodes at the current quality, then lowers it by 10, until the output is
		// at most 32768 bytes. Quality reaching 10 also stops the loop, so the lowest quality
		// actually encoded is 20, and the result can still exceed 32768 bytes.
		while (os.toByteArray().length > 32768 && quality != 10) {
			os.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			quality -= 10;
		}
		// Recycles the caller's bitmap, so it must not be drawn or reused after this call.
		bitmap.recycle();
		return os.toByteArray();
	}

	/**
	 * 不压缩图片为文件流
	 *
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToByteNoCompress(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int quality = 100;
		// Still JPEG-encodes, so any transparency is lost; unlike bitmapToByte, the bitmap is left
		// unrecycled.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		return os.toByteArray();
	}

	public static Bitmap getLocalOrNetBitmap(Context context, String url) {
		try (BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(), 1024)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BufferedOutputStream os = new BufferedOutputStream(out, 1024);
			copy(in, os);
			// Flushing pushes the last partly filled 1024-byte buffer into out; without it, the
			// final bytes would be missing from the decoded array.
			os.flush();
			byte[] bytes = out.toByteArray();
			// decodeByteArray returns null when the bytes are not a decodable image, so callers
			// can get null as well as the fallback.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a malformed URL or a network error, yields the no_pic drawable
			// instead of an exception.
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.no_pic);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[1024];
		int read;
		// read returns -1 only at end of stream. Writing just the bytes read avoids copying stale
		// buffer contents after a short read.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
}
