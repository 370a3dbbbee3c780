/*
 * Records video from the first back-facing camera on a preview screen built in code, and returns
 * the clip to the caller. startWork reads the extras, builds the views and requests camera and
 * audio permission. The camera is then opened by openCamera from surfaceCreated or after the
 * permission is granted; its guard makes repeated calls harmless. The button toggles between
 * startRecord and stopRecord. The recording flag and startTime are shared by the timer ticker, the
 * recorder's max-duration listener and the lifecycle callbacks. stopRecord(true) copies the file
 * and finishes with a result, while stopRecord(false), called from onPause and surfaceDestroyed,
 * throws the clip away.
 */
package com.galveto.maitian.media.video.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.utils.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * 录制视频：后置摄像头预览，点按钮开始/停止录制；
 * 传入 Constants.KEY_VIDEO_MAX_DURATION（最长毫秒数，0及以下不限，到时自动停止）、Constants.KEY_VIDEO_QUALITY_TYPE（low/high，其余为中等画质）。
 * 录好后返回 RESULT_OK：path（录像文件）、name（文件名）、dur（时长毫秒，字符串）、
 * cachePath（复制到 PATH_HTML/dist 下的相对路径 cache/video/文件名，供网页使用）。
 */
public class RecorderVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 247;

    private SurfaceView surfaceView;
    private TextView btnRecord, tvTime;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * True only between a successful recorder.start() and the next stopRecord. It gates the
     * ticker, the button toggle and re-entry into stopRecord.
     */
    private boolean recording;
    /**
     * Uses elapsedRealtime, which is monotonic, so changing the wall clock does not affect the
     * shown time or the returned duration.
     */
    private long startTime;
    /**
     * Milliseconds. The default of -1, when the extra is missing, means no limit.
     */
    private int maxDuration;
    private String qualityType;
    private final Handler handler = new Handler();

    /**
     * Reschedules itself every 500 ms while recording is true and stops on its own once the flag
     * clears. For example, 125 s elapsed shows as "02:05".
     */
    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
                tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void startWork(Bundle savedInstanceState) {
        maxDuration = getIntent().getIntExtra(Constants.KEY_VIDEO_MAX_DURATION, -1);
        qualityType = getIntent().getStringExtra(Constants.KEY_VIDEO_QUALITY_TYPE);
        setContentView(buildContentView());
        // If permission is already granted, the camera opens later from surfaceCreated. Otherwise
        // opening waits for the permission result.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            requestPermission(REQUEST_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }

    private View buildContentView() {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView);
        tvTime = new TextView(this);
        tvTime.setTextColor(Color.WHITE);
        tvTime.setText("00:00");
        FrameLayout.LayoutParams timeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // dp to px conversion: 16 dp at density 3.0 gives a 48 px top margin.
        timeLp.topMargin = (int) (16 * density);
        root.addView(tvTime, timeLp);
        btnRecord = new TextView(this);
        btnRecord.setText("录制");
        btnRecord.setTextColor(Color.WHITE);
        btnRecord.setGravity(Gravity.CENTER);
        btnRecord.setBackgroundColor(0xffe53935);
        // 72 dp square button: 144 px at density 2.0.
        int size = (int) (72 * density);
        FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btnLp.bottomMargin = (int) (32 * density);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord(true);
                } else {
                    startRecord();
                }
            }
        });
        root.addView(btnRecord, btnLp);
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Both permissions are checked again rather than reading grantResults. If either one
            // is missing, the screen closes.
            if (checkPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                openCamera();
            } else {
                Toast.makeText(this, "没有相机或录音权限，无法录制", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void openCamera() {
        // Guard that makes the method idempotent and a no-op without permission, so
        // surfaceCreated, the permission result and startRecord can all call it.
        if (camera != null || !checkPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates the preview 90° for portrait. This matches the 90° orientation hint given to
            // the recorder.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the camera is released and reset to null, so startRecord returns early
            // instead of using a half-opened camera.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // stopPreview is wrapped so a failure there still lets release() run and camera be
                // cleared.
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * "low" and "high" match case-insensitively. Anything else, including a null extra
     * (equalsIgnoreCase(null) is false), gets 480p if the device supports it, and low otherwise.
     */
    private CamcorderProfile profile() {
        if ("low".equalsIgnoreCase(qualityType)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        }
        if ("high".equalsIgnoreCase(qualityType)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        }
        return CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
    }

    private void startRecord() {
        // Makes sure the camera is open. If opening failed, the button press does nothing.
        openCamera();
        if (camera == null) {
            return;
        }
        File dir = new File(getCacheDir(), "recorder");
        dir.mkdirs();
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before setCamera so MediaRecorder can use it.
            // releaseRecorder locks it again.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder requires this order: sources before setProfile (which sets the output
            // format and encoders), and the output file and preview surface before prepare().
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(profile());
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // Only a positive limit is applied. When it is reached, the info listener below stops
            // the recording and delivers it like a button press.
            if (maxDuration > 0) {
                recorder.setMaxDuration(maxDuration);
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord(true);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure, releaseRecorder resets the recorder and re-locks the camera. Because
            // recording stays false, the button keeps starting new attempts.
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        btnRecord.setText("停止");
        handler.post(timeTicker);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset() returns the recorder to its idle state before release() frees it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Gives the camera back to this app after recording. lock() can throw if the
                // camera was not unlocked; that exception is ignored.
                camera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    /** 停止录制；deliver为true时把录好的视频交回调用方 */
    private void stopRecord(boolean deliver) {
        // Makes repeated calls no-ops, for example onPause followed by surfaceDestroyed.
        if (!recording) {
            return;
        }
        // The flag is cleared first so the ticker stops and any further calls are blocked.
        recording = false;
        handler.removeCallbacks(timeTicker);
        // The duration is measured with the app clock, not read from the file: 3,500 ms is
        // returned as "3500".
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean ok = true;
        try {
            // stop() throws when no valid data was captured; this is treated as a failed
            // recording.
            recorder.stop();
        } catch (Exception e) {
            // 录制时间太短等情况，没有得到视频
            ok = false;
        }
        releaseRecorder();
        btnRecord.setText("录制");
        if (!ok || videoFile == null || !videoFile.exists()) {
            // The failure toast appears only when the user expected a result, not on silent stops
            // from lifecycle callbacks.
            if (deliver) {
                Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (!deliver) {
            // Clips stopped by pause or surface loss are deleted and never returned.
            videoFile.delete();
            return;
        }
        String name = videoFile.getName();
        // A copy is placed under Constants.PATH_HTML/dist/cache/video. The returned cachePath is
        // relative to dist.
        String cacheDir = Constants.PATH_HTML + File.separator + "dist" + File.separator + "cache" + File.separator + "video";
        new File(cacheDir).mkdirs();
        FileUtils.copyFile(videoFile.getAbsolutePath(), cacheDir + File.separator + name);
        Intent data = new Intent();
        // path refers to the original in the app cache directory, not the copy.
        data.putExtra("path", videoFile.getAbsolutePath());
        data.putExtra("name", name);
        data.putExtra("dur", String.valueOf(duration));
        data.putExtra("cachePath", "cache" + File.separator + "video" + File.separator + name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When the surface goes away, any recording is discarded and the camera is released.
        // surfaceCreated opens it again when the surface comes back.
        stopRecord(false);
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecord(false);
    }

    @Override
    protected void stopWork() {
        // Final cleanup. The recorder is released before the camera because releaseRecorder
        // re-locks the camera, which must happen before releaseCamera frees it.
        handler.removeCallbacks(timeTicker);
        releaseRecorder();
        releaseCamera();
    }
}
