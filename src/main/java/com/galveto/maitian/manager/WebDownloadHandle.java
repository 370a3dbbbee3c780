/*
 * Handles file downloads started from a WebView. onDownloadStart asks the user to confirm in a
 * dialog, and the confirm button hands the URL to the system DownloadManager, which saves the file
 * to the public Downloads folder. startWork stores the activity and registers a receiver for
 * download-complete broadcasts, which shows a finished toast; stopWork unregisters it. startWork
 * must run before any download callback, since every path reads the stored activity.
 */
package com.galveto.maitian.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dialog.DialogType;
import com.galveto.maitian.dialog.MMDialog;
import com.galveto.maitian.utils.ToastBuilder;

public class WebDownloadHandle implements DownloadListener {
    private BaseActivity activty;


    /**
     * Ignores null intents and empty actions. On a completion broadcast a missing id reads as -1,
     * so only ids above zero produce the finished toast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // download broadcast receiver
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }

            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                    if (id > 0) {
                        ToastBuilder.buildDefaultLongToast(activty.getApplicationContext(), activty.getString(R.string.down_loaded));

                    }
            }
        }
    };

    private long mDownloadId = -1L;

    private void downloadBySystem(String url, String contentDisposition, String mimetype) {
        if (url == null || url.length() == 0) {
            return;
        }

        final Uri downloadUri = Uri.parse(url);
        final String scheme = downloadUri.getScheme();
        // DownloadManager.Request rejects URIs that are not http or https, so other schemes, such
        // as a data URI, are stopped here with a toast.
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
            ToastBuilder.buildDefaultLongToast(activty, "Can only download HTTP/HTTPS URIs: " + downloadUri);
            return;
        }

        final DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // PUBLIC DOWNLOAD:
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Downloads wait for a non-metered connection, while roaming is still allowed below.
            request.setAllowedOverMetered(false);
        }
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        // The name is built from the Content-Disposition header, the URL path and the MIME type;
        // for example, a URL ending in /report.pdf with no header yields report.pdf.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager manager = (DownloadManager) activty.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            // enqueue returns the system id of the new download; the in-progress toast follows
            // only when the download service was available.
            mDownloadId = manager.enqueue(request);
            ToastBuilder.buildDefaultLongToast(activty.getApplicationContext(), activty.getString(R.string.down_loading));
        }
    }

    public void startWork(BaseActivity activty) {
        this.activty = activty;
        // setup broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on this activity, so stopWork must unregister it on the same activity before
        // that activity goes away.
        activty.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Pair each call with an earlier startWork, because Android throws when unregistering a
     * receiver that is not registered.
     */
    public void stopWork() {
        if (activty != null && mBroadcastReceiver != null) {
            activty.unregisterReceiver(mBroadcastReceiver);
        }

    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Nothing downloads until the user taps the right-hand confirm button; the left cancel
        // button does nothing.
        new MMDialog(activty, DialogType.NORMAL).setContent(activty.getString(R.string.file_is_save))
                .setLeftRightText(activty.getString(R.string.btn_cancel), activty.getString(R.string.btn_ok))
                .setOnClickListener(new MMDialog.OnBtnClickListener() {
                    @Override
                    public void OnRightCilck(String editText) {
                        downloadBySystem(url, contentDisposition, mimetype);
                    }

                    @Override
                    public void OnLeftCilck() {

                    }
                })
                .show();
    }

}
