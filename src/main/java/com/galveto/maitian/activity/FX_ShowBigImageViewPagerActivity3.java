/*
 * Shows a swipeable full-screen gallery of the image messages passed in the launching Intent,
 * opening at the "pos" index. For each page the adapter builds a zoomable view and fills it in one
 * of three ways: from a cached bitmap, by decoding an existing local file in the background, or by
 * downloading through the chat client, whose callback decodes the file and caches it. Tapping a
 * page closes the activity. Each page change shows the download button and restarts a timer that
 * hides it again. The button asks for storage permissions and, once they are granted here or in
 * the permission callback, saves the current page's image to the gallery.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.easemob.chatuidemo.task.LoadLocalBigImgTask2;
import com.easemob.chatuidemo.utils.ImageCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressWarnings("deprecation")
public class FX_ShowBigImageViewPagerActivity3 extends BaseActivity implements View.OnClickListener{

    private ViewPager viewpager;
    /**
     * Start index, read from the "pos" extra in onCreate and defaulting to 0.
     */
    private int pos;
    /**
     * Used only by saveLocalPicture, as the download source when a sent message's local file is
     * missing.
     */
    public static final String IMAGE_DIR = "chat/image/";
    /**
     * Holds the result of the most recent cache lookup from either instantiateItem or
     * saveLocalPicture; each call overwrites it, so it is not tied to any page.
     */
    private Bitmap bitmap;
    private ImageView iv_download;  //下载
    /**
     * Replaced in onCreate by the Intent extra; the adapter and saveLocalPicture cast every
     * element's body to EMImageMessageBody, so only image messages may be passed.
     */
    private ArrayList<EMMessage> messagesList = new ArrayList<EMMessage>();
    /**
     * Placeholder shown before loading finishes, when the download fails, and when no source is
     * found.
     */
    private int default_res = R.drawable.no_pic;
    /**
     * At most one timer is kept: each page change cancels the previous one before scheduling a new
     * one, so only the latest change hides the button.
     */
    private Timer timer;
    private MyPagerAdapter adapter = new MyPagerAdapter();

    @Override
    protected int getContentViewResId() {
        return R.layout.fx_showbigimageviewpager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iv_download = findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);
        viewpager = findViewById(R.id.viewpager);
        pos = getIntent().getIntExtra("pos", 0);
        // Must be set before setAdapter below, since getCount reads this list.
        messagesList = getIntent().getParcelableArrayListExtra("messagesList");

        try {

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    try {
                        if(iv_download != null) {
                            iv_download.setVisibility(View.VISIBLE);
                        }
                        // Cancelling drops the earlier pending hide and ends that timer's thread,
                        // so rapid swipes do not hide the button early.
                        if(timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        timer = new Timer();
                        // Hide the download button five seconds after a page change
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's background thread, so the view
                                // change is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(iv_download != null) {
                                            iv_download.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }, 5 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            viewpager.setAdapter(adapter);// 设置填充ViewPager页面的适配器

            // 设置ViewPager的默认项
            viewpager.setCurrentItem(pos);
            // Keeps one page on each side alive; pages further away go to destroyItem and are
            // rebuilt by instantiateItem when revisited.
            viewpager.setOffscreenPageLimit(1);
        } catch (Exception e) {
            // Any failure while wiring up the pager closes the activity.
            finish();
            e.printStackTrace();
        }

    }

    /**
     * 下载图片
     */
    private void downloadImage(final String remoteFilePath, Map<String, String> headers, final PhotoView photoView) {
        // The success branch decodes this path and the error branch deletes it, so both refer to
        // the same file.
        final String localFilePath = getLocalFilePath(remoteFilePath);
        // Callback methods may run off the main thread, so both view updates below go through
        // runOnUiThread.
        EMCallBack callback = new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int screenWidth = metrics.widthPixels;
                            int screenHeight = metrics.heightPixels;
                            // Decodes bounded by the screen size rather than the fixed 640x960
                            // used for local files.
                            Bitmap bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                            if (bitmap == null) {
                                photoView.setImageResource(default_res);
                            } else {
                                photoView.setImageBitmap(bitmap);
                                // Cached under the local file path, the same form of key the
                                // adapter and saveLocalPicture look up.
                                ImageCache.getInstance().put(localFilePath, bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(int error, String msg) {
                try {
                    File file = new File(localFilePath);
                    // Removes a partial file so a later exists() check does not treat it as a
                    // finished image.
                    if (file.exists() && file.isFile())
                        file.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setImageResource(default_res);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        EMClient client = EMClient.getInstance();
        // Returns at once; the result arrives later through the callback.
        client.chatManager().downloadFile(remoteFilePath, localFilePath, headers, callback);
    }

    /**
     * Takes the text after the last slash as the file name and puts it in the image directory:
     * "a/b/c.jpg" gives "<image dir>/c.jpg", and "c.jpg" gives the same. On any exception, such as
     * a null URL, it returns "".
     */
    public String getLocalFilePath(String remoteUrl) {
        String localFilePath = "";
        try {
            String fileName = "";
            if (remoteUrl.contains("/")) {
                fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
                localFilePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName;
            } else {
                fileName = remoteUrl;
                localFilePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localFilePath;
    }

    /**
     * Pages are built from messagesList each time they are needed; the adapter stores nothing per
     * page.
     */
    public class MyPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // An empty list gives zero pages.
            return ListUtils.isEmpty(messagesList) ? 0 : messagesList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A new view per page, showing the placeholder at once so something is visible while
            // loading.
            final PhotoView view = new PhotoView(context);
            String localFilePath;
            view.setImageResource(default_res);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String filename = "";
            String remote = null;
            // The secret is read for both directions but used only when the download branch runs.
            String secret = ((EMImageMessageBody) messagesList.get(position)
                    .getBody()).getSecret();
            // For received messages the remote URL is always taken, and the local path is derived
            // from it.
            if (messagesList.get(position).direct() == EMMessage.Direct.RECEIVE) {
                remote = ((EMImageMessageBody) messagesList.get(position)
                        .getBody()).getRemoteUrl();

                localFilePath = com.easemob.chatuidemo.utils.ImageUtils
                        .getImagePath(remote);
            } else {

                // For sent messages the local file is preferred; the remote URL is fetched only
                // when the path is null or the file no longer exists.
                filename = ((EMImageMessageBody) messagesList.get(position)
                        .getBody()).getLocalUrl();
                if (filename == null || !new File(filename).exists()) {
                    remote = ((EMImageMessageBody) messagesList.get(position)
                            .getBody()).getRemoteUrl();
                }
                // Null becomes "", because new File(null) throws; File("") does not exist, so the
                // remote or placeholder branch below runs.
                localFilePath = filename == null ? "" : filename;
            }
            File file = new File(localFilePath);
            Uri uri = null;
            if (file.exists()) {
                uri = Uri.fromFile(file);
            }

            // An existing local file wins; otherwise a remote URL is downloaded; otherwise the
            // placeholder stays. For example, a sent image whose local file was deleted has no
            // file but has a remote URL, so it is downloaded.
            if (uri != null && new File(uri.getPath()).exists()) {
                bitmap = ImageCache.getInstance().get(uri.getPath());
                if (bitmap == null) {
                    // Decodes off the main thread, bounded to 640x960.
                    LoadLocalBigImgTask2 task = new LoadLocalBigImgTask2(context, uri.getPath(), view, 640, 960);
                    // On API levels above 10, plain execute() runs tasks one at a time, so the
                    // thread pool executor lets neighbouring pages decode in parallel.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        task.execute();
                    }
                } else {
                    view.setImageBitmap(bitmap);
                }
            } else if (remote != null) {
                Map headers = new HashMap();
                // The secret header is added only when the message carries a non-empty secret.
                if (!TextUtils.isEmpty(secret))
                    headers.put("share-secret", secret);
                downloadImage(remote, headers, view);
            } else {
                view.setImageResource(default_res);
            }
            // 点击触发事件
            view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                // A tap on the image area and a plain click both close the viewer.
                @Override
                public void onViewTap(View view, float x, float y) {
                    FX_ShowBigImageViewPagerActivity3.this.finish();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FX_ShowBigImageViewPagerActivity3.this.finish();
                }
            });
            // The view must be in the container before it is returned as the page key.
            container.addView(view);
            return view;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                // Saves right away only when this call returns true; otherwise the save waits for
                // onRequestPermissionsResult with request code 105.
                if (EasyPermission.requestPermissions(this, 105, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    saveLocalPicture();
                }
                break;

            default:

                break;
        }
    }

    /**
     * Resolves the current page's image into a new off-screen PhotoView as the adapter does, but
     * decodes a local file synchronously, then saves that view's bitmap to the gallery under the
     * message's file name. Any
     * exception is printed and no toast is shown.
     */
    private void saveLocalPicture() {
        try {
            String localFilePath;
            // Always saves the page currently shown, not the one the button was first shown for.
            int position = viewpager.getCurrentItem();
            // The message's file name becomes the name of the saved gallery image.
            String filename = ((EMImageMessageBody) messagesList.get(position).getBody()).getFileName();
            // A detached view used only to resolve a bitmap; it is never added to the layout.
            PhotoView view = new PhotoView(context);
            view.setImageResource(default_res);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String remote = null;
            String secret = ((EMImageMessageBody) messagesList.get(position)
                    .getBody()).getSecret();
            if (messagesList.get(position).direct() == EMMessage.Direct.RECEIVE) {
                remote = ((EMImageMessageBody) messagesList.get(position)
                        .getBody()).getRemoteUrl();
                localFilePath = com.easemob.chatuidemo.utils.ImageUtils
                        .getImagePath(remote);
            } else {

                localFilePath = ((EMImageMessageBody) messagesList.get(position)
                        .getBody()).getLocalUrl();
                if (localFilePath == null || !new File(localFilePath).exists()) {
                    // Replaces the remote URL with the relative image directory, which then goes
                    // to downloadImage.
                    remote = IMAGE_DIR;
                }
            }
            File file = new File(localFilePath);
            Uri uri = null;
            if (file.exists()) {
                uri = Uri.fromFile(file);
            }

            if (uri != null && new File(uri.getPath()).exists()) {
                bitmap = ImageCache.getInstance().get(uri.getPath());
                if (bitmap == null) {
                    // Decodes synchronously, unlike the adapter, so the drawable is set before it
                    // is read below.
                    view.setImageBitmap(ImageUtils.decodeScaleImage(uri.getPath(), 640, 960));
                } else {
                    view.setImageBitmap(bitmap);
                }
            } else if (remote != null) {
                Map headers = new HashMap();
                if (!TextUtils.isEmpty(secret))
                    headers.put("share-secret", secret);
                downloadImage(remote, headers, view);
            } else {
                view.setImageResource(default_res);
            }
            // Expects a BitmapDrawable; any other drawable type throws ClassCastException, which
            // the catch prints.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getDrawable();
            Bitmap bm = bitmapDrawable.getBitmap();
            FileUtil.saveImageToGallery(context, bm, filename);
            // The toast is shown only if saving returns without throwing.
            showToast(R.string.image_to_xiangce);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 105 matches the request code used in onClick.
        if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                //权限已申请
                saveLocalPicture();
            } else {
                // When permission is denied, a tip naming the storage permission is shown and
                // nothing is saved.
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.storage_permission), permissions);
            }
            return;
        }

    }
}
