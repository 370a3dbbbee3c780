/*
 * Saves an image as a new timestamped .jpg in the directory from FileUtils.createSaveFile, taking
 * the bytes from a stream, from a URL fetched through Glide, or from a Base64 string. Every source
 * ends in saveImageToGallery, which returns the written file or null, and then in showSaveResult,
 * which asks the media scanner to index the file and toasts success or failure. The URL paths show
 * a loading dialog and do the fetch and write on the RxJava io scheduler. They switch back to the
 * main thread to dismiss the dialog and show toasts. The Base64 path runs synchronously on the
 * caller's thread.
 */
package com.galveto.maitian.media.image.utils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.utils.FileUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SaveImageToGalleryUtils {
    /**
     * The same key is passed to showLoadingDialog before each download and to dismissLoadingDialog
     * in every observer callback, pairing the two calls.
     */
    private static final String DOWN_LOADING = "DownLoading";
    private static final int FULL_QUALITY = 100;

    /**
     * 保存到相册
     */
    public static File saveImageToGallery(InputStream in) {
        // A null stream gives a null result, which showSaveResult reports as a failure.
        if (in == null) {
            return null;
        }
        File appDir = FileUtils.createSaveFile();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Produces names of the form Img_<current millis>.jpg whatever the image's real format.
        String fileName = "Img_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte image is
            // written as 1024, 1024 and then 452 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written file so that a truncated image is never left behind for
            // the scanner to pick up.
            file.delete();
            return null;
        } finally {
            // Closes the caller's input stream as well as the output, so the method takes
            // ownership of the stream it is given.
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The target file is returned only when writing succeeded; callers also check file.exists()
        return file;
    }

    /**
     * Checks both storage permissions first; without them it shows only the storage tip toast and
     * downloads nothing.
     */
    public static void downLoadPic(BaseActivity activity, String imgUrl) {
        if (activity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downLoadPic1(activity, imgUrl);
        } else {
            ToastBuilder.buildDefaultLongToast(activity, activity.getString(R.string.mis_tip_stroage_customer));
        }
    }

    /**
     * Does no permission check of its own; a null activity or empty URL returns before the loading
     * dialog is shown.
     */
    public static void downLoadPic1(final BaseActivity activity, String imgUrl) {
        if (activity == null) {
            return;
        }
        if (StringUtils.isEmpty(imgUrl)) {
            return;
        }

        activity.showLoadingDialog(DOWN_LOADING);
        // The URL is emitted once; subscribeOn puts the map on the io scheduler, and observeOn
        // moves the observer onto the main thread, where the dialog and toasts are handled.
        Observable.just(imgUrl)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        FutureTarget<byte[]> futureTarget = Glide.with(activity)
                                .as(byte[].class)
                                .load(s)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        try {
                            // The get() call blocks until Glide has the bytes, which is why this
                            // runs off the main thread. Any failure here or while writing is
                            // caught and becomes null, which reaches onNext and ends in the
                            // failure toast.
                            return saveImageToGallery(new ByteArrayInputStream(futureTarget.get()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onCompleted() {
                        if (activity != null) {
                            activity.dismissLoadingDialog(DOWN_LOADING);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only reached for exceptions thrown outside the try above, such as while
                        // the Glide request is being built.
                        if (activity != null) {
                            activity.dismissLoadingDialog(DOWN_LOADING);
                            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.image_save_filed));
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        activity.dismissLoadingDialog(DOWN_LOADING);
                        showSaveResult(activity, file);
                    }
                });
    }

    /**
     * 根据网络地址保存图片
     */
    public static void saveImageToGalleryFromUrl(final BaseActivity activity, String imgUrl) {
        // Also returns when the activity is finishing, so no dialog or download starts for a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!activity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastBuilder.buildDefaultLongToast(activity, activity.getString(R.string.mis_tip_stroage_customer));
            return;
        }

        // The empty-URL check comes after the permission check, so a missing permission still
        // shows the tip even for an empty URL.
        if (StringUtils.isEmpty(imgUrl)) {
            return;
        }
        activity.showLoadingDialog(DOWN_LOADING);
        Observable.just(imgUrl)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        FutureTarget<byte[]> futureTarget = Glide.with(activity)
                                .as(byte[].class)
                                .load(s)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        try {
                            // Same blocking fetch and null-on-failure handling as in downLoadPic1.
                            return saveImageToGallery(new ByteArrayInputStream(futureTarget.get()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onCompleted() {
                        if (activity != null) {
                            activity.dismissLoadingDialog(DOWN_LOADING);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity != null) {
                            activity.dismissLoadingDialog(DOWN_LOADING);
                            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.image_save_filed));
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        if (activity != null) {
                            activity.dismissLoadingDialog(DOWN_LOADING);
                        }
                        showSaveResult(activity, file);
                    }
                });
    }

    /**
     * 根据BASE64保存图片
     */
    public static void saveImageToGalleryFromBase64(BaseActivity activity, String img) {
        // A null string, invalid Base64 or a failed write all land in the catch below and show the
        // failure toast.
        try {
            if (img.contains(",")) {
                // Drops the text before the first comma, such as a data URI header in front of the
                // Base64 payload.
                img = img.substring(img.indexOf(","));
            }
            // Flag 0 is Base64.DEFAULT.
            byte[] bytes = android.util.Base64.decode(img, 0);
            InputStream ins = new ByteArrayInputStream(bytes);
            File file = saveImageToGallery(ins);
            showSaveResult(activity, file);
        } catch (Exception e) {
            e.printStackTrace();
            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.image_save_filed));
        }

    }

    /**
     * When the saved file exists, asks the media scanner to index it so it appears in gallery
     * apps and shows the success toast; otherwise shows the failure toast.
     */
    private static void showSaveResult(BaseActivity activity, File file) {
        // A null file from any failed save path falls through to the failure branch.
        if (file != null && file.exists()) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.image_save_success));
        } else {
            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.image_save_filed));
        }
    }

}
