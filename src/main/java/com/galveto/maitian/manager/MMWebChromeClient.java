/*
 * Serves a WebView's pages with progress display, file picking and capture permissions, bridging
 * to its host Activity. File choice and runtime permission prompts go out through the Activity
 * with the request codes below, and the Activity must forward onActivityResult and
 * onRequestPermissionsResult here so the stored filePathCallback or pendingRequest gets its
 * answer. Location requests from pages are allowed at once.
 */
package com.galveto.maitian.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * H5页面的WebChromeClient：加载进度、选择文件、定位与录音/摄像头授权
 */
public class MMWebChromeClient extends WebChromeClient {

    /** 选择文件的requestCode */
    public static final int RC_FILE_CHOOSER = 237;
    /** 网页申请录音/摄像头权限的requestCode */
    public static final int RC_WEB_PERMISSION = 238;

    private final Activity activity;
    private final ProgressBar progressBar;
    /**
     * At most one pending file callback; set in onShowFileChooser and cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private PermissionRequest pendingRequest;

    public MMWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) {
            return;
        }
        // At 100 the bar hides; at 40 it shows with progress 40.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allows the origin without retaining the choice, so this prompt comes again on later
        // requests.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            // An earlier chooser left unanswered is answered with null first, since the WebView
            // waits for that answer before it opens another.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), RC_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            // Returning false tells the WebView no chooser was shown, and the callback is dropped
            // so it is never answered from here.
            return false;
        }
        return true;
    }

    /**
     * 由页面的 onActivityResult 转来，把选择的文件交给网页
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // parseResult yields null when picking was cancelled, which the page sees as no file
        // chosen.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> missing = new ArrayList<String>();
        for (String resource : request.getResources()) {
            String permission = permissionOf(resource);
            // Resources with no matching permission are not checked but are still granted with the
            // rest. E.g. audio and video asked with only the camera allowed leaves missing as
            // [RECORD_AUDIO].
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.grant(request.getResources());
        } else {
            pendingRequest = request;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), RC_WEB_PERMISSION);
        }
    }

    /**
     * 由页面的 onRequestPermissionsResult 转来：授权后把网页的申请放行，否则拒绝
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_WEB_PERMISSION || pendingRequest == null) {
            return;
        }
        // Starts true only when results exist, so an empty result, as from an interrupted prompt,
        // counts as refusal; any single denial then clears it.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            pendingRequest.grant(pendingRequest.getResources());
        } else {
            pendingRequest.deny();
        }
        pendingRequest = null;
    }

    private static String permissionOf(String resource) {
        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
            return Manifest.permission.RECORD_AUDIO;
        }
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
            return Manifest.permission.CAMERA;
        }
        return null;
    }
}
