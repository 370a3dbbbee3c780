/*
 * Tests the image screens and the H5 page's media bridge in Robolectric. Gallery is an in-test
 * MediaStore provider whose query lists FILES last-added first; the album test fills FILES and
 * registers the provider before the page asks for the album. pageCalls() starts the H5 page and
 * calls a named method on its JavaScript interface by reflection. The album, video and save tests
 * continue from there and read the outcome from the last evaluated script, the next started
 * activity, the toast or files on disk. findGrid and findText walk a view tree depth-first to find
 * the picker's grid and its commit button.
 */
package com.galveto.maitian.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.OnlineH5WebActivity;
import com.galveto.maitian.activity.PhotoActivity;
import com.galveto.maitian.activity.PhotoListActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.media.image.ui.activity.ImageBrowseActivity;
import com.galveto.maitian.media.image.ui.activity.ImageChooseActivity;
import com.galveto.maitian.media.video.ui.activity.RecorderVideoActivity;
import com.galveto.maitian.media.video.ui.activity.VideoSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图片：大图浏览翻页；房源大图页的 VR 标记；H5 页面调起相册选图，选中的图片交回页面；H5 页面把图片存进相册
 */
public class MediaTest extends LoggedInTestBase {

    /** 手机相册：两张图片（系统媒体库里的记录与文件） */
    public static class Gallery extends ContentProvider {
        /**
         * Shared static list of album files; the album test clears it before filling, so entries
         * from an earlier test are not kept.
         */
        static final ArrayList<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds one row per file in reverse add order, holding the file path, its name and
            // 1000 plus its index; selection and sort are ignored, and the projection must have
            // exactly three columns or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = FILES.size() - 1; i >= 0; i--) {
                c.addRow(new Object[]{FILES.get(i).getAbsolutePath(), FILES.get(i).getName(), 1000L + i});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The write methods change nothing: insert returns null, and delete and update report 0
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageBrowsePagesThroughPictures() throws Exception {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://127.0.0.1/pic/house/BJ0001-1.jpg",
                "http://127.0.0.1/pic/house/BJ0001-2.jpg", "http://127.0.0.1/pic/house/BJ0001-3.jpg"));
        // image_index 1 selects the second of three pictures, shown as 2/3: the index text is the
        // 1-based page over the count.
        ImageBrowseActivity browse = start(ImageBrowseActivity.class,
                new Intent().putStringArrayListExtra("image_list", pictures).putExtra("image_index", 1));
        TextView index = (TextView) browse.findViewById(R.id.viewpager_image_index);
        ViewPager pager = (ViewPager) browse.findViewById(R.id.viewpager_image_browse);
        assertEquals("2/3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        // Setting the pager's item updates the index text at once, with no wait.
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", index.getText().toString());
    }

    /** 房源详情的图片（有户型图：显示房型标签，当前的标签看得出选中）打开大图页，按类型分组，翻到 VR 图：图上有 VR 标记；≡ 打开图片列表，分组标题在列表顶上 */
    @Test
    public void thePhotoPageMarksTheVrPicture() throws Exception {
        HouseInfoActivity info = start(HouseInfoActivity.class, new Intent().putExtra("stageId", "BJ0001"));
        ViewPager photos = (ViewPager) info.findViewById(R.id.house_info_vp_image);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
        assertTrue(info.findViewById(R.id.tv_house_type).isShown());
        // 当前的标签（第一页是 VR 图：VR看房）看得出选中，其它的不；点房型就选中房型
        TextView vr = (TextView) info.findViewById(R.id.tv_vr);
        TextView houseType = (TextView) info.findViewById(R.id.tv_house_type);
        // The VR label's current color serves as the selected color; after the tap the two labels
        // must swap.
        int chosen = vr.getCurrentTextColor();
        assertNotEquals(chosen, houseType.getCurrentTextColor());
        tap(houseType);
        assertEquals(chosen, houseType.getCurrentTextColor());
        assertNotEquals(chosen, vr.getCurrentTextColor());
        // 图片 翻到 VR 图后面那张（客厅），点它打开大图页
        tap(info.findViewById(R.id.tv_pic));
        tap(photos);
        PhotoActivity big = next(info, PhotoActivity.class);
        assertEquals("VR(1) 户型图(1) 客厅(1) 卧室(1) ", texts(big.findViewById(R.id.xiao_qu_hu_xing)));
        ViewPager pages = (ViewPager) big.findViewById(R.id.house_info_vp_image);
        // Going back two pages from the living-room picture reaches VR, following the group order
        // VR, floor plan, living room; false skips the scroll animation.
        pages.setCurrentItem(pages.getCurrentItem() - 2, false);
        assertEquals("VR", ((TextView) big.findViewById(R.id.nav_title)).getText().toString());
        // Any page child whose VR icon is shown and has a drawable passes; the pager keeps more
        // than one page as a child, so each is checked.
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ImageView mark = (ImageView) pages.getChildAt(i).findViewById(R.id.iv_vr_icon);
                if (mark.isShown() && mark.getDrawable() != null) {
                    return true;
                }
            }
            return false;
        });
        // 图片列表（≡）：分组标题在列表顶上
        tap(big.findViewById(R.id.hf_base_btn_right));
        PhotoListActivity list = next(big, PhotoListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.listview_photo);
        // The group title must be the second child of the list's parent, laid over the list.
        View groupTitle = ((ViewGroup) rows.getParent()).getChildAt(1);
        assertEquals(R.id.select_type_photo, groupTitle.getId());
        waitFor(() -> rows.getChildCount() > 0 && groupTitle.isShown());
        int[] title = new int[2];
        int[] firstRow = new int[2];
        groupTitle.getLocationOnScreen(title);
        rows.getChildAt(0).getLocationOnScreen(firstRow);
        // Equal screen y for the title and the first row means the title sits at the top of the
        // list, over its first row.
        assertEquals(firstRow[1], title[1]);
    }

    @Test
    public void pageChoosesAnImageFromTheAlbum() throws Exception {
        // 相册在外部存储（不在应用的 cache 下）；两个相册里各有一张同名的照片
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Gallery.FILES.clear();
        // Each file's content is its own relative name, so reading the bytes back later shows
        // which file reached the page.
        for (String name : new String[]{"DCIM/a.jpg", "DCIM/Camera/IMG_0001.jpg", "Pictures/WeChat/IMG_0001.jpg"}) {
            File f = new File(dir, name);
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(name.getBytes());
            }
            Gallery.FILES.add(f);
        }
        // The provider is registered under the MediaStore authority and the image read permission
        // granted before the page asks for the album.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        OnlineH5WebActivity page = pageCalls("appShowPhotoAlbum",
                new JSONObject().put("maxImagesCount", 3).put("type", 1).put("useLocalCache", true));
        WebView web = (WebView) page.findViewById(R.id.swipe_target);
        ImageChooseActivity choose = next(page, ImageChooseActivity.class);

        // 第 0 格是拍照，其后新的图片在前
        GridView grid = findGrid(choose.getWindow().getDecorView());
        // Four cells, the camera cell plus three files; since Gallery lists the last-added first,
        // cell 1 is the third file added and cell 2 the second, leaving a.jpg, added first,
        // unpicked.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        // The commit text counts 2 picked of the maxImagesCount of 3 that the page sent.
        TextView commit = findText(choose.getWindow().getDecorView(), "完成(2/3)");
        commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        // The chooser's result is fed back by hand with request code 1001, and the page answers by
        // evaluating script in the WebView.
        page.onActivityResult(1001, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("appShowPhotoAlbumComplete(") && !js.contains("a.jpg"));
        // 两张同名照片各自到达页面：页面按 cache 起的路径读到的是各自的内容
        JSONArray pictures = new JSONArray(js.substring(js.indexOf('(') + 1, js.length() - 1));
        ArrayList<String> read = new ArrayList<>();
        for (int i = 0; i < pictures.length(); i++) {
            assertEquals("IMG_0001.jpg", pictures.getJSONObject(i).getString("originalImageName"));
            // Each compressed path is resolved under PATH_HTML plus dist; reading it must give
            // back its source file's content, in picking order.
            read.add(new String(Files.readAllBytes(new File(com.galveto.maitian.local.Constants.PATH_HTML,
                    "dist" + pictures.getJSONObject(i).getString("originalImageCompressedPath")).toPath())));
        }
        assertEquals(Arrays.asList("Pictures/WeChat/IMG_0001.jpg", "DCIM/Camera/IMG_0001.jpg"), read);
    }

    /** 页面选视频（限 15 秒），点“拍摄”，系统问权限时允许相机和麦克风（Android 13 起存储不可授予）：录制页打开，带着 15 秒的限长 */
    @Test
    public void recordingOpensWithTheDurationLimitOnceCameraAndMicAreGranted() throws Exception {
        OnlineH5WebActivity page = pageCalls("appShowPhotoAlbum", new JSONObject().put("type", 2).put("videoMaximumDuration", 15));
        VideoSelectActivity select = next(page, VideoSelectActivity.class);

        // Grid cell 0 is the shoot cell; permissions are then granted to the app and the result
        // callback invoked by hand with request code 246.
        findGrid(select.getWindow().getDecorView()).performItemClick(null, 0, 0);
        String[] asked = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[0], asked[1]);
        // Camera and microphone are granted and both storage permissions denied, yet the recorder
        // must still start.
        select.onRequestPermissionsResult(246, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Intent recorder = shadowOf(select).getNextStartedActivity();
        assertEquals(new ComponentName(select, RecorderVideoActivity.class), recorder.getComponent());
        // The page's 15-second limit reaches the recorder as 15000, that is 15 × 1000 in
        // milliseconds.
        assertEquals(15000, recorder.getIntExtra(Constants.KEY_VIDEO_MAX_DURATION, -1));
    }

    /** Opens the H5 page and has its script call the app's bridge method with these arguments. */
    private static OnlineH5WebActivity pageCalls(String method, JSONObject arguments) throws Exception {
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        // The bridge is found under the name maimai and its method called by reflection with the
        // arguments as one JSON string; a missing method throws NoSuchMethodException.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.swipe_target)).getJavascriptInterface("maimai");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arguments.toString());
        // runFor(100) lets work queued by the call run before the page is returned.
        runFor(100);
        return page;
    }

    private static GridView findGrid(View v) {
        // Depth-first in child order: returns the first GridView found, or null when the tree has
        // none.
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    private static TextView findText(View v, String text) {
        // Matches the whole text exactly, not a substring; depth-first, the first match wins, and
        // null means no match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void pageSavesAPictureToTheGallery() throws Exception {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "maitian");
        // listFiles returns null while the album folder does not exist, which the count below
        // treats as zero.
        File[] before = album.listFiles();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        OnlineH5WebActivity page = pageCalls("appSavePhotoAlbum", new JSONObject()
                .put("imageData", "data:image/png;base64," + Base64.encodeToString(picture, Base64.NO_WRAP)));

        assertEquals(page.getString(R.string.image_save_success), ShadowToast.getTextOfLatestToast());
        File[] after = album.listFiles();
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        File saved = after[0];
        // The newest file by lastModified is taken as the saved one; >= lets the later entry win
        // on a tie.
        for (File f : after) {
            if (f.lastModified() >= saved.lastModified()) {
                saved = f;
            }
        }
        // The saved file must hold exactly the bytes encoded into the data URL.
        assertTrue(Arrays.equals(picture, Files.readAllBytes(saved.toPath())));
    }

    /** 相册目录的位置上是个同名文件，图片存不进去：提示保存失败，不报成功 */
    @Test
    public void pageToldWhenThePictureCannotBeSaved() throws Exception {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "maitian");
        album.getParentFile().mkdirs();
        // A plain file at the album path blocks creating the folder; createNewFile must return
        // true, so the path must be free when the test starts.
        assertTrue(album.createNewFile());
        try {
            byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
            OnlineH5WebActivity page = pageCalls("appSavePhotoAlbum", new JSONObject()
                    .put("imageData", "data:image/png;base64," + Base64.encodeToString(picture, Base64.NO_WRAP)));

            assertEquals(page.getString(R.string.image_save_filed), ShadowToast.getTextOfLatestToast());
        } finally {
            // The blocking file is deleted in finally, even when the assertion fails, so it does
            // not stay behind for other tests.
            album.delete();
        }
    }
}
