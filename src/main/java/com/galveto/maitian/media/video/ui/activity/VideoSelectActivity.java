/*
 * Lets the user pick a video from the device's media store or record a new one, and hands the
 * chosen file back to the caller. startWork puts the record tile first in the grid. It then fills
 * in the videos if storage permission is already held, or asks for it under request code 245. A
 * tap either opens the recorder (after a permission check under code 246) or copies the picked
 * file into a cache/video folder under the HTML dist directory and finishes with its paths. A
 * finished recording, returned under REQUEST_CODE, takes the same copy-and-return route.
 */
package com.galveto.maitian.media.video.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MaitianBaseAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.item.IItem;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.media.video.bean.VideoBean;
import com.galveto.maitian.media.video.ui.item.MaiMaiItemFactory;
import com.galveto.maitian.media.video.ui.item.RecorderVideoItem;
import com.galveto.maitian.media.video.ui.item.VideoSelectItem;
import com.galveto.maitian.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    GridView contentGv;
    private MaitianBaseAdapter adapter;
    /**
     * Request code for the recorder; a RESULT_OK coming back with this code is treated as a
     * finished recording.
     */
    private final int REQUEST_CODE = 100; // 视频回调

    /**
     * Backing list shared with the adapter: the record tile is added first, so it sits at position
     * 0 and videos follow it. Every change to this list needs a notifyDataSetChanged afterwards.
     */
    private List<IItem> items = new ArrayList<>();
    private int permiRightClick;

    /**
     * Duration limit in milliseconds, read from the intent; zero or less, including the default
     * -1, turns off the check in onItemClick and is passed to the recorder unchanged.
     */
    private int MAX_LENG = -1; // 视频最大时长
    private String qualityType;

    @Override
    protected int getContentResource() {
        return R.layout.activity_video_select;
    }

    @Override
    protected void startWork(Bundle savedInstanceState) {
        setLeftButton(0);
        setContentTitle(R.string.chat_video);

        contentGv = (GridView) findViewById(R.id.gv_content);

        // 初始化最大时长
        Intent intent = getIntent();
        MAX_LENG = intent.getIntExtra(Constants.KEY_VIDEO_MAX_DURATION, MAX_LENG);

        qualityType = intent.getStringExtra(Constants.KEY_VIDEO_QUALITY_TYPE);
        adapter = new MaitianBaseAdapter(this, items);
        contentGv.setAdapter(adapter);
        contentGv.setOnItemClickListener(this);

        // add recordervideoitem
        items.add(new RecorderVideoItem());

        // Listing videos needs storage access; without it the grid shows only the record tile
        // until the 245 permission result arrives.
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            addData();
        } else {
            requestPermission(245,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Refreshes the grid for the record tile, which covers the branch where addData has not
        // run.
        adapter.notifyDataSetChanged();

    }

    /**
     * Appends the items MaiMaiItemFactory builds from the media-store query; nothing is cleared
     * first, so each call adds to whatever the list already holds.
     */
    private void addData() {
        if (items != null && adapter != null) {
            items.addAll(new MaiMaiItemFactory().getItem(getVideoFile()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries all external videos sorted by display name and copies each row's id, title, name,
     * file path, duration and size into a VideoBean; a null or empty cursor gives an empty list.
     */
    private List<VideoBean> getVideoFile() {
        final Cursor cursor = this.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Video.Media.DISPLAY_NAME);
        List<VideoBean> list = new ArrayList<>();
        // 遍历Cursor查询结果集
        if (cursor != null && cursor.moveToFirst()) {
            do {

                // 获取当前记录的ID
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                // 获取视频的标题
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                // 获取视频的名称
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                // 获取视频的路径
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                // 获取视频的时长
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                //获取视频的大小
                int size = (int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));

                //设置数据并返回
                VideoBean videoBean = new VideoBean();
                videoBean.id = id;
                videoBean.title = title;
                videoBean.name = name;
                videoBean.filePath = filePath;
                videoBean.duration = duration;
                videoBean.size = size;
                list.add(videoBean);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished recording is copied and returned like a gallery pick, except that dur is
        // passed on as the String extra the recorder sent, whereas onItemClick puts an int.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) { // 拍摄结果回调
            String path = data.getStringExtra("path");
            String name = data.getStringExtra("name");
            String dur = data.getStringExtra("dur");
            // Example: a recording named clip.mp4 is copied to
            // PATH_HTML/dist/cache/video/clip.mp4, and cachePath becomes cache/video/clip.mp4, the
            // same file relative to the dist folder.
            String HTML_FULL_PATH = Constants.PATH_HTML + File.separator + "dist";
            String LOCAL_DIR = HTML_FULL_PATH + File.separator + "cache" + File.separator + "video";
            File file = new File(LOCAL_DIR);
            // mkdirs creates any missing parent folders so the copy has somewhere to go; it does
            // nothing when the folder already exists.
            file.mkdirs();
            String localFileName = getFileNameFromPath(path);
            FileUtils.copyFile(path, LOCAL_DIR + File.separator + localFileName);

            Intent back = new Intent(this, getIntent().getClass());
            back.putExtra("path", LOCAL_DIR + File.separator + localFileName);
            back.putExtra("cachePath", "cache" + File.separator + "video" + File.separator + localFileName);
            back.putExtra("dur", dur);
            back.putExtra("name", name);
            setResult(Activity.RESULT_OK, back);
            finish();

        } else if (245 == requestCode) { // 权限申请回调
            addData();
        } else if (246 == requestCode) { // 录制
            // This launches the recorder without the duration and quality extras that
            // startRecorder adds.
            Intent intent = new Intent(this, RecorderVideoActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Returns the last path segment, so /sdcard/DCIM/clip.mp4 gives clip.mp4; a null path makes
     * the File constructor throw, which is caught here, and the result is an empty string.
     */
    private String getFileNameFromPath(String path) {
        try {
            File file = new File(path);
            return file.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected String getUniqueTag() {
        return "";
    }

    @Override
    protected void stopWork() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (permiRightClick == 245 && checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            addData();

        }
        permiRightClick = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gv_content) {

            // The position is bounds-checked against items before the list is read.
            if (position >= 0 && position < items.size()) {

                if (items.get(position) instanceof RecorderVideoItem) {

                    // Recording needs camera, microphone and storage. If any one is missing,
                    // request 246 asks for all four, and onRequestPermissionsResult starts the
                    // recorder once camera and microphone are granted.
                    if (checkPermission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startRecorder();
                    } else {
                        // 权限请求，请求成功时切读取权限成功后进入拍摄
                        requestPermission(
                                246, // 录制的请求码:246
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                } else if (items.get(position) instanceof VideoSelectItem) {

                    VideoSelectItem videoSelectItem = (VideoSelectItem) items.get(position);
                    // Example: with MAX_LENG 15000, a 20000 ms video is refused and the toast
                    // shows 15 seconds; integer division makes 15500 show 15 as well.
                    if (MAX_LENG > 0 && videoSelectItem.get().duration > MAX_LENG) {
                        toastor.getLongToast(getResources().getString(R.string.chat_video_time_limit, MAX_LENG / 1000)).show();
                        return;
                    }
                    String HTML_FULL_PATH = Constants.PATH_HTML + File.separator + "dist";
                    String LOCAL_DIR = HTML_FULL_PATH + File.separator + "cache" + File.separator + "video";
                    File file = new File(LOCAL_DIR);
                    file.mkdirs();
                    String localFileName = getFileNameFromPath(videoSelectItem.get().filePath);
                    FileUtils.copyFile(videoSelectItem.get().filePath, LOCAL_DIR + File.separator + localFileName);

                    // The extras carry the absolute path of the copy, the dist-relative cachePath,
                    // the duration in ms as an int, the file name and the size from the media
                    // store.
                    Intent intent = new Intent(this, getIntent().getClass());
                    intent.putExtra("path", LOCAL_DIR + File.separator + localFileName);
                    intent.putExtra("cachePath", "cache" + File.separator + "video" + File.separator + localFileName);
                    intent.putExtra("dur", videoSelectItem.get().duration);
                    intent.putExtra("name", localFileName);
                    intent.putExtra("size", videoSelectItem.get().size);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes by request code and proceeds only when the permissions the step needs are granted:
        // storage to list the videos, camera and microphone to record (the recorder writes to the
        // app's own cache, and storage is never granted on Android 13 and later).
        if (245 == requestCode) { // 权限申请回调
            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                addData();
            }
        } else if (246 == requestCode) { // 录制
            if (checkPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                startRecorder();
            }
        }
    }

    /**
     * Opens the recorder, forwarding the duration limit and quality type; its result comes back
     * with REQUEST_CODE.
     */
    private void startRecorder() {
        Intent intent = new Intent(this, RecorderVideoActivity.class);
        intent.putExtra(Constants.KEY_VIDEO_MAX_DURATION, MAX_LENG);
        intent.putExtra(Constants.KEY_VIDEO_QUALITY_TYPE, qualityType);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
