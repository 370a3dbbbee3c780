/*
 * Launches the image picker activity and turns local image paths, bitmaps or streams into
 * compressed JPEG files for upload. The pickPhoto overloads and pickPhotoNoCamera build an Intent
 * with the camera flag, the selection cap, select_count_mode 1 and optional extras, then start it
 * for a result. getPhotos reads the chosen paths back from the returned Intent. Every compression
 * helper builds a new Compressor per image and returns one File per input path, in input order.
 * Apart from losslessPath, output goes to the app cache directory.
 */
package com.galveto.maitian.utils.photoutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galveto.maitian.media.image.ui.activity.ImageChooseActivity;
import com.galveto.maitian.utils.Passer;
import com.galveto.maitian.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageChoose {

	/**
	 * 照片选择
	 * 
	 * @param targetAct
	 *            发起选择的目标
	 * @param count
	 *            最多可选图片个数
	 */
	public static void pickPhoto(Activity targetAct, int count) {
		// A null activity makes the call a silent no-op, so nothing is launched and no result will
		// arrive.
		if (targetAct == null) {
			return;
		}

		// The result returns to targetAct.onActivityResult under the fixed request code 1001,
		// where getPhotos can read the selected paths.
		Intent intent = new Intent(targetAct, ImageChooseActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", count);
		intent.putExtra("select_count_mode", 1);
		targetAct.startActivityForResult(intent, 1001);
	}
	
	public static void pickPhoto(Activity targetAct, int count, ArrayList<String> defaultList) {
        if (targetAct == null) {
            return;
        }

        Intent intent = new Intent(targetAct, ImageChooseActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);
        // Paths in defaultList travel as "default_list" next to the same camera, cap and mode
        // extras as the two-argument overload.
        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putExtra("select_count_mode", 1);
        targetAct.startActivityForResult(intent, 1001);
    }

	/**
	 * 获得选择照片的路径
	 * 
	 * @param data
	 *            选择照片后，返回的数据
	 */
	public static List<String> getPhotos(Intent data) {
		// A null result Intent yields an empty mutable list. Otherwise the raw extra is returned,
		// which Intent gives as null when "select_result" is absent, so callers should still
		// check.
		if (data == null) {
			return new ArrayList<String>();
		}
		// 获取选择的图片列表
		return data.getStringArrayListExtra("select_result");
	}

	/**
	 * 将本地图片转成File 可以用于上传的图片
	 * 
	 * @param ctx
	 * @param photoPath 传入的图片路径集合
	 */
	public static List<File> zoomBitMapFromPathAsFile(Context ctx, List<String> photoPath) {
		List<File> fileList = new ArrayList<File>();
        // Bad or empty input returns an empty list rather than null, so callers can iterate
        // without a null check.
        if (ctx == null || photoPath == null || photoPath.size() == 0) {
            return fileList;
        }
		for (int i = 0; i < photoPath.size(); i++) {
			String path = photoPath.get(i);
			// Each image is bounded to 800 by 800 at JPEG quality 100 and written to the cache
			// directory. The loop index goes to setIndex, so three paths give three Files whose
			// order matches the inputs.
			File file = new Compressor.Builder(ctx).setMaxWidth(800.0F).setMaxHeight(800.0F).setQuality(100)
					.setCompressFormat(Bitmap.CompressFormat.JPEG)
					.setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath())
					.setIndex(i)
					.build().compressToFile(new File(path));
			fileList.add(file);
		}
		return fileList;
	}

    /**
     * 将本地图片转成File 可以用于上传的图片
     *
     * @param ctx
     * @param photoPath 传入的图片路径集合
     * @param width
     * @param height
     * @param quality
     */
    public static List<File> zoomBitMapFromPathAsFile(Context ctx, List<String> photoPath,int width,int height,int quality) {
        List<File> fileList = new ArrayList<File>();
        // Non-positive width, height or quality returns an empty list. An empty path list is not
        // rejected here, but the loop then adds nothing, so the result is still empty.
        if (ctx == null || photoPath == null || width <= 0 || height <=0 || quality <=0) {
            return fileList;
        }
        // Quality above 100 is clamped, so 150 becomes 100, while values from 1 to 100 pass
        // unchanged.
        if(quality > 100){
            quality = 100;
        }
        for (int i = 0; i < photoPath.size(); i++) {
            String path = photoPath.get(i);
            File file = new Compressor.Builder(ctx).
                setMaxWidth(width).
                setMaxHeight(height).
                setQuality(quality).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath()).
                setIndex(i).
                    build().
                    compressToFile(new File(path));
            fileList.add(file);
        }
        return fileList;
    }

    /**
     * 按照限制的文件大小进行图片的转换
     * @param ctx
     * @param photoPath 传入的图片路径集合
     * @param fileSize 限定的图片大小
     */
    public static List<File> zoomImageBySize(Context ctx,List<String> photoPath,int fileSize){
        List<File> fileList = new ArrayList<File>();
        if (ctx == null || photoPath == null || photoPath.size() == 0 || fileSize <=0) {
            return fileList;
        }
        for (int i = 0; i < photoPath.size(); i++) {
            String path = photoPath.get(i);
            // No max width or height is set. Only quality 100, JPEG, the cache directory, the
            // index and the fileSize limit passed to compressToFile shape each output.
            File file = new Compressor.Builder(ctx).
                    setQuality(100).
                    setCompressFormat(Bitmap.CompressFormat.JPEG).
                    setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath()).
                    setIndex(i).
                    build().
                    compressToFile(new File(path), fileSize);
            fileList.add(file);
        }
        return fileList;
    }
    
    /**
     * 按照限制的文件大小进行图片的转换
     * @param ctx
     * @param photoPath 传入的图片路径
     * @param fileSize 限定的图片大小
     */
    public static File zoomImageBySize(Context ctx, String photoPath, int fileSize){
    	// Unlike the list overloads, rejected input here returns null instead of an empty
    	// collection.
    	if (ctx == null || StringUtils.isEmpty(photoPath)|| fileSize <=0) {
            return null;
        }

        // There is no setIndex call here, unlike the list overloads, because only one image is
        // produced.
        File file = new Compressor.Builder(ctx).
                setQuality(100).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath()).
                build().
                compressToFile(new File(photoPath), fileSize);
        return file;
    }

    /**
     * 按照限制的文件大小进行图片的转换
     * @param ctx
     * @param photoPath 传入的图片路径集合
     * @param fileSize 限定的图片大小
     */
    public static List<File> zoomAmendImageBySize(Context ctx,List<String> photoPath,int fileSize){
        List<File> fileList = new ArrayList<File>();
        if (ctx == null || photoPath == null || photoPath.size() == 0 || fileSize <=0) {
            return fileList;
        }
        for (int i = 0; i < photoPath.size(); i++) {
            String path = photoPath.get(i);
            // The setup is the same as the list form of zoomImageBySize, but each image goes
            // through compressToAmendFile instead of compressToFile.
            File file = new Compressor.Builder(ctx).
                setQuality(100).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath()).
                setIndex(i).build().
                compressToAmendFile(new File(path), fileSize);
            fileList.add(file);
        }
        return fileList;
    }

    /**
     * 将bitmap 放入压缩工具中进行压缩
     *
     * @param ctx
     * @param bitmap      传入的位图
     * @param fileName    压缩之后重新命名
     * @param desFileSize 目标大小
     */
    public static File bitmap2File(Context ctx, Bitmap bitmap, String fileName,
                                   float desFileSize) {

        // A null context or bitmap, or an empty file name, returns null. desFileSize is passed on
        // without any range check.
        if (ctx == null || bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // No quality, bounds or index are set on this builder. Only the JPEG format, cache
        // directory, file name and desFileSize reach Compressor.
        return new Compressor.Builder(ctx)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath())
                .build()
                .bitmap2File(bitmap, fileName, desFileSize);
    }

    /**
     * 将bitmap 的输入流放入压缩工具中进行压缩
     *
     * @param ctx
     * @param inputStream      传入的位图
     * @param fileName    压缩之后重新命名
     * @param desFileSize 目标大小
     */
    public static File bitmap2File(Context ctx, InputStream inputStream, String fileName,
                                   float desFileSize) {

        // The stream is handed to Compressor as is, and this method never closes it, so the caller
        // keeps ownership of it.
        if (ctx == null || inputStream == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new Compressor.Builder(ctx)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath())
                .build()
                .bitmap2File(inputStream, fileName, desFileSize);
    }

	/**
	 * 将本地图片转成File 可以用于上传的图片,只按照大小进行压缩
	 *
	 * @param ctx
	 * @param photoPath 传入的图片路径集合
	 * @param targetSize 目标大小
	 */
	public static List<File> zoomBitMapFromPathAsFileBySize(Context ctx, List<String> photoPath,float targetSize) {
		List<File> fileList = new ArrayList<File>();
		// Only the context and list are validated. targetSize is passed straight to
		// compressToFileFast, which compresses by target size and not by pixel bounds.
		if (ctx == null || photoPath == null || photoPath.size() == 0) {
			return fileList;
		}
		for (int i = 0; i < photoPath.size(); i++) {
			String path = photoPath.get(i);
			File file = new Compressor.Builder(ctx)
					.setCompressFormat(Bitmap.CompressFormat.JPEG)
					.setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath())
					.setIndex(i)
					.build().compressToFileFast(new File(path),targetSize);
			fileList.add(file);
		}
		return fileList;
	}
	
	/**
	 * 将本地图片转成File 可以用于上传的图片,只按照大小进行压缩
	 *
	 * @param ctx
	 * @param photoPath 传入的图片路径集合
	 * @param targetSize 目标大小
	 * @param losslessPath 压缩文件存放的路径
	 */
	public static List<File> zoomBitMapFromPathAsFileBySize(Context ctx, List<String> photoPath, float targetSize, String losslessPath) {
		List<File> fileList = new ArrayList<File>();
		if (ctx == null || photoPath == null || photoPath.size() == 0) {
			return fileList;
		}
		for (int i = 0; i < photoPath.size(); i++) {
			String path = photoPath.get(i);
			// Output goes to the caller's losslessPath instead of the cache directory. The path is
			// not checked here, so it must name a usable directory.
			File file = new Compressor.Builder(ctx)
					.setCompressFormat(Bitmap.CompressFormat.JPEG)
					.setDestinationDirectoryPath(losslessPath)
					.setIndex(i)
					.build().compressToFileFast(new File(path),targetSize);
			fileList.add(file);
		}
		return fileList;
	}

	/**
	 * 将本地图片转成File 可以用于上传的图片,只按照大小进行压缩
	 *
	 * @param ctx
	 * @param file 传入的图片文件
	 * @param targetSize 目标大小
	 */
	public static File zoomBitMapFromPathAsFileBySize(Context ctx,  File file, float targetSize) {
		// This is the only compression overload that checks the source file exists before
		// compressing. Missing files return null.
		if (ctx == null || file == null ||! file.exists()) {
			return null;
		}
		return new Compressor.Builder(ctx)
				.setCompressFormat(Bitmap.CompressFormat.JPEG)
				.setDestinationDirectoryPath(ctx.getCacheDir().getAbsolutePath())
				.setIndex(0)
				.build().compressToFileFast(file,targetSize);
	}
    
    /**
     * This matches the two-argument pickPhoto except that the caller picks the request code, so
     * several pickers on one screen can be told apart in onActivityResult.
     */
    public static void pickPhoto(Activity targetAct, int count, int requestCode) {
		if (targetAct == null) {
			return;
		}
		Intent intent = new Intent(targetAct, ImageChooseActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", count);
		intent.putExtra("select_count_mode", 1);
		targetAct.startActivityForResult(intent, requestCode);
	}

	public static void pickPhoto(Activity targetAct, int count, int fileSize, int requestCode) {
		if (targetAct == null) {
			return;
		}
		Intent intent = new Intent(targetAct, ImageChooseActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", count);
		// The size limit reaches the picker as "max_image_file_size". Its unit and use are left to
		// ImageChooseActivity.
		intent.putExtra("max_image_file_size", fileSize);
		intent.putExtra("select_count_mode", 1);
		targetAct.startActivityForResult(intent, requestCode);
	}

	/**
	 * 将打开的相机进行隐藏
	 *
	 * @param targetAct
	 * @param count
	 * @param requestCode
	 */
	public static void pickPhotoNoCamera(Activity targetAct, int count, int requestCode) {
		if (targetAct == null) {
			return;
		}

		Intent intent = new Intent(targetAct, ImageChooseActivity.class);
		// The only difference from the other pickers is show_camera set to false, which asks the
		// picker to hide its camera entry.
		intent.putExtra("show_camera", false);
		intent.putExtra("max_select_count", count);
		intent.putExtra("select_count_mode", 1);
		targetAct.startActivityForResult(intent, requestCode);
	}

	/**
     * 照片选择，图片名称列表通过 Passer 以 "gray_image_names" 传递
     * @param targetAct
     * @param grayImageNames
     * @param count
     */
    public static void pickPhoto(Activity targetAct, List<String> grayImageNames, int count, int requestCode) {
        if (targetAct == null) {
            return;
        }

        Intent intent = new Intent(targetAct, ImageChooseActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);

        intent.putExtra("select_count_mode", 1);

        // The name list is not put in the Intent. It is saved through a new Passer under
        // "gray_image_names" before startActivityForResult, so it is stored by the time the picker
        // starts.
        Passer<List<String>> passer = new Passer<>();
        passer.save("gray_image_names", grayImageNames);
        targetAct.startActivityForResult(intent, requestCode);
    }

    public static void pickPhoto(Activity targetAct, List<String> grayImageNames, ArrayList<String> defaultList, int count, int requestCode) {
        if (targetAct == null) {
            return;
        }

        Intent intent = new Intent(targetAct, ImageChooseActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", count);

        intent.putExtra("select_count_mode", 1);
        // This overload combines the preselected default_list extra with the Passer-stored name
        // list, with the request code chosen by the caller.
        intent.putStringArrayListExtra("default_list", defaultList);

        Passer<List<String>> passer = new Passer<>();
        passer.save("gray_image_names", grayImageNames);
        targetAct.startActivityForResult(intent, requestCode);
    }
}
