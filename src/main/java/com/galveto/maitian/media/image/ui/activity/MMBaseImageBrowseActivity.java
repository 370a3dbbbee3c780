/*
 * Base class for full-screen image browsing screens: subclasses give the image address for each
 * page, and two helpers work on whatever a PhotoView is showing right now. Both helpers start from
 * getBitmap, which turns the view's drawable into a Bitmap or returns null. scanImg reads that
 * bitmap on the calling thread, decodes a barcode with ZXing on a new thread, and then posts the
 * outcome back to the UI thread. saveImage encodes the bitmap as JPEG, writes it through the
 * gallery helper, asks the media scanner to index the file and shows a toast for success or
 * failure.
 */
package com.galveto.maitian.media.image.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.media.image.utils.SaveImageToGalleryUtils;
import com.galveto.maitian.utils.ToastBuilder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览页的基类：子类给出各页图片地址（getImageUrl）；
 * 长按图片时scanImg在后台识别图中的二维码，识别完在主线程回调onScanComplete（没有二维码时code为null）；
 * saveImage把当前显示的图片存进相册。
 */
public abstract class MMBaseImageBrowseActivity extends BaseActivity {

    /** 第position页的图片地址 */
    protected abstract String getImageUrl(int position);

    /**
     * 二维码识别结束。
     *
     * @param code      识别出的内容，没有二维码时为null
     * @param photoView 被长按的图片
     * @param obj       识别结果（com.google.zxing.Result），没有时为null
     */
    public void onScanComplete(String code, PhotoView photoView, Object obj) {
    }

    /**
     * Returns null when there is nothing to draw: either there is no drawable, or it is not a
     * bitmap and has no positive intrinsic size (a ColorDrawable, for example, reports -1). Both
     * callers treat null as "no image".
     */
    private static Bitmap getBitmap(PhotoView photoView) {
        Drawable drawable = photoView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Fast path: the drawable's own bitmap object is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Any other drawable is rasterized at its intrinsic size. setBounds is required because
        // draw paints only inside the drawable's bounds, which could otherwise be empty or sized
        // for the view.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 识别图片中的二维码（后台线程），结果回调onScanComplete */
    protected void scanImg(final PhotoView photoView) {
        // The view and its drawable are read on the calling thread before the worker thread
        // starts, so the worker only touches the bitmap.
        final Bitmap bitmap = getBitmap(photoView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                if (bitmap != null) {
                    try {
                        int w = bitmap.getWidth(), h = bitmap.getHeight();
                        // One int per pixel: a 1080x1920 image needs 2,073,600 ints, about 8 MB,
                        // on each scan.
                        int[] pixels = new int[w * h];
                        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                        // MultiFormatReader tries every supported format. Any exception, including
                        // the one thrown when no code is found, ends in result == null.
                        result = new MultiFormatReader().decode(
                                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
                    } catch (Exception e) {
                        // 图中没有可识别的码
                        result = null;
                    }
                }
                // The result is copied into a final local because the anonymous Runnable can only
                // capture final variables.
                final Result found = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the callback once the activity is finishing, so subclasses never
                        // react to a scan for a screen that is closing.
                        if (!isFinishing()) {
                            onScanComplete(found == null ? null : found.getText(), photoView, found);
                        }
                    }
                });
            }
        }).start();
    }

    /** 把图片当前显示的内容存进相册 */
    protected void saveImage(PhotoView photoView) {
        Bitmap bitmap = getBitmap(photoView);
        File file = null;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 is the maximum JPEG setting. The bytes are buffered in memory and handed
            // to the helper as a stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            file = SaveImageToGalleryUtils.saveImageToGallery(new ByteArrayInputStream(out.toByteArray()));
        }
        // Success requires both a returned file and that the file now exists on disk.
        if (file != null && file.exists()) {
            // The media scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastBuilder.buildDefaultShortToast(this, getString(R.string.image_save_success));
        } else {
            ToastBuilder.buildDefaultShortToast(this, getString(R.string.image_save_filed));
        }
    }
}
