/*
 * Shrinks image files and bitmaps and writes them as compressed files, by default into the app
 * cache directory. Files are decoded through decode, which samples down and then scales to fit
 * maxWidth x maxHeight. The result is encoded at the set quality by write, or with quality lowered
 * step by step by toSize, and save puts the bytes on disk. Builder mutates one instance, so its
 * settings apply to every later call on it. Missing files, undecodable images and write errors
 * return null.
 */
package com.galveto.maitian.utils.photoutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：按最大宽高缩小、按质量或目标大小（KB）压缩，写进目标目录。
 * 用Builder设置参数；setIndex给输出文件名加序号前缀，同一批图片不会互相覆盖。
 */
public class Compressor {

	private float maxWidth = 612.0F;
	private float maxHeight = 816.0F;
	private int quality = 80;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private String destinationDirectoryPath;
	/**
	 * -1 means no prefix; any value from 0 up is put in front of output names by outFile.
	 */
	private int index = -1;

	private Compressor(Context context) {
		destinationDirectoryPath = context.getCacheDir().getAbsolutePath();
	}

	/** 按最大宽高和质量压缩 */
	public File compressToFile(File file) {
		return write(decode(file, maxWidth, maxHeight), quality, outFile(file.getName()));
	}

	/** 按最大宽高压缩，再逐步降低质量直到不超过fileSize（KB） */
	public File compressToFile(File file, int fileSize) {
		return toSize(decode(file, maxWidth, maxHeight), fileSize, outFile(file.getName()));
	}

	/** 同compressToFile(File, int)，先按照片的拍摄方向（EXIF）把图片转正 */
	public File compressToAmendFile(File file, int fileSize) {
		Bitmap bitmap = decode(file, maxWidth, maxHeight);
		int degree = 0;
		try {
			int o = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations are handled. Mirrored or unknown orientations and any
			// EXIF read error leave degree at 0, so the picture is kept as decoded.
			degree = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap != null && degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return toSize(bitmap, fileSize, outFile(file.getName()));
	}

	/** 只按目标大小（KB）压缩：不超过时原样按质量写出，超过时把宽高每次减半直到不超过 */
	public File compressToFileFast(File file, float targetSize) {
		if (file == null || !file.exists()) {
			return null;
		}
		int sample = 1;
		byte[] bytes;
		// Each pass decodes the original again at twice the previous sample size, halving both
		// sides. Because sample doubles before the check, decodes run at 1, 2, 4, …, 64 and then
		// stop, so a file still too large at 64 is written as it is.
		do {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (bitmap == null) {
				return null;
			}
			bytes = encode(bitmap, quality);
			sample *= 2;
		} while (bytes.length > targetSize * 1024 && sample <= 64);
		return save(bytes, outFile(file.getName()));
	}

	/** 把位图压到不超过desFileSize（KB），存成fileName */
	public File bitmap2File(Bitmap bitmap, String fileName, float desFileSize) {
		// Writes directly under destinationDirectoryPath, so the index prefix is not applied here.
		return toSize(bitmap, desFileSize, new File(destinationDirectoryPath, fileName));
	}

	/** 把输入流中的图片压到不超过desFileSize（KB），存成fileName */
	public File bitmap2File(InputStream inputStream, String fileName, float desFileSize) {
		return bitmap2File(BitmapFactory.decodeStream(inputStream), fileName, desFileSize);
	}

	private File outFile(String name) {
		// For example, index 3 and name photo.jpg give 3_photo.jpg.
		return new File(destinationDirectoryPath, index >= 0 ? index + "_" + name : name);
	}

	/** 解码图片，宽高缩到不超过maxW x maxH（保持比例） */
	private static Bitmap decode(File file, float maxW, float maxH) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int w = options.outWidth, h = options.outHeight;
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Picks the largest power-of-two sample that keeps both halved sides at or above the
		// limits. For 4000x3000 with 612x816, sample 2 gives 2000x1500; sample 4 would give a
		// height of 750, below 816, so 2 is used.
		while (w / (options.inSampleSize * 2) >= maxW && h / (options.inSampleSize * 2) >= maxH) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		// The smaller ratio wins so that both sides fit: 2000x1500 gives min(0.306, 0.544) and
		// scales to 612x459. Images already inside the limits are not enlarged.
		float ratio = Math.min(maxW / bitmap.getWidth(), maxH / bitmap.getHeight());
		if (ratio < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
					Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		}
		return bitmap;
	}

	private File toSize(Bitmap bitmap, float sizeKb, File out) {
		if (bitmap == null) {
			return null;
		}
		int q = quality;
		byte[] bytes = encode(bitmap, q);
		// Quality drops by 10 per pass and stops once it is 10 or lower. With quality 80 it tries
		// 80, 70, …, 10, and it writes the last result even if that is still above sizeKb.
		while (bytes.length > sizeKb * 1024 && q > 10) {
			q -= 10;
			bytes = encode(bitmap, q);
		}
		return save(bytes, out);
	}

	private byte[] encode(Bitmap bitmap, int q) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(compressFormat, q, bos);
		return bos.toByteArray();
	}

	private File write(Bitmap bitmap, int q, File out) {
		return bitmap == null ? null : save(encode(bitmap, q), out);
	}

	private static File save(byte[] bytes, File out) {
		File dir = out.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			fos.write(bytes);
			return out;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class Builder {
		private final Compressor compressor;

		public Builder(Context context) {
			compressor = new Compressor(context);
		}

		public Builder setMaxWidth(float maxWidth) {
			compressor.maxWidth = maxWidth;
			return this;
		}

		public Builder setMaxHeight(float maxHeight) {
			compressor.maxHeight = maxHeight;
			return this;
		}

		public Builder setQuality(int quality) {
			compressor.quality = quality;
			return this;
		}

		public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
			compressor.compressFormat = compressFormat;
			return this;
		}

		public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
			compressor.destinationDirectoryPath = destinationDirectoryPath;
			return this;
		}

		public Builder setIndex(int index) {
			compressor.index = index;
			return this;
		}

		public Compressor build() {
			return compressor;
		}
	}
}
