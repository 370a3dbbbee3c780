/*
 * Decodes a local image file on a background thread at a power-of-two sample size chosen so the
 * result stays at least the requested width and height. On the main thread it then caches the
 * bitmap under its path and shows it in the given PhotoView. The bounds pass and the real decode
 * share one Options object, so the bounds flag must be turned off between them.
 */
package com.easemob.chatuidemo.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.easemob.chatuidemo.utils.ImageCache;

import uk.co.senab.photoview.PhotoView;

/**
 * 在后台按给定大小解码本地大图，显示到 PhotoView 并放入 ImageCache
 */
public class LoadLocalBigImgTask2 extends AsyncTask<Void, Void, Bitmap> {

    private final Context context;
    private final String path;
    private final PhotoView photoView;
    private final int width;
    private final int height;

    public LoadLocalBigImgTask2(Context context, String path, PhotoView photoView, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while another halving would still leave both sides at or above
        // the target. For example, a 4000x3000 file with a 1000x750 target goes 1 → 2 → 4 and
        // stops because 4000/8 = 500 < 1000, so it decodes at about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null result from a failed decode is neither cached nor shown, so the view keeps what
        // it had.
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
