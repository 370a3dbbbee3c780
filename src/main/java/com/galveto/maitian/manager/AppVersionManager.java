/*
 * Checks a server version response against the installed version code and, if the server's is
 * higher, shows an upgrade dialog that the user cannot cancel. Its confirm button either downloads
 * the APK through FileDownloadManager and then launches the system installer, or opens the URL in
 * another app when it has no .apk part. Its other button either calls an optional OClic hook or
 * closes all activities and exits, depending on a server flag. An activity must be bound through
 * startWork before the installer can be launched. The dialog is kept in a field so the download
 * callbacks can restore its button.
 */
package com.galveto.maitian.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.VersionResponse;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.local.Constants;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

public class AppVersionManager {
    private BaseActivity activity;
    private AlertDialog dialog;
    /**
     * Directory the APK is saved into; downloadFile and installAPK both use this directory with
     * the same fixed file name.
     */
    String apkFile = Constants.PATH_DOWNLOAD;
    /**
     * Optional hook run by the skip button; while it is null, that button does nothing here.
     */
    private OClic oClic;

    public void startWork(BaseActivity activity) {
        this.activity = activity;
    }

    public void stopWork() {
        activity = null;
    }

    private void notice(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A dialog appears only when three things hold: the server version number is above version,
     * either ISUPDATE is 0 or isShow is true, and DownloadUrl is not empty. For example, with
     * version 5, a server value of 6, ISUPDATE 1 and isShow false, no dialog and no toast appear;
     * with isShow true, the dialog is shown. isShow also decides whether an up-to-date result is
     * reported, so a manual check gets feedback and a silent check does not.
     */
    public void setVersionUpgrage(final Context context, VersionResponse response, int version, boolean isShow) {
        if (response != null) {
            if (response.isSuccess()) {
                final VersionResponse.VersionInfo data = response.data;
                if (data != null) {
                    if (data.ClientVersionNUM > version) {
                        if (data.ISUPDATE == 0 || isShow) {
                            if (!TextUtils.isEmpty(data.DownloadUrl)) {
                                final String url = data.DownloadUrl;
                                dialog = new AlertDialog(context).builder();
                                dialog.setTitle(context.getString(R.string.dialog_title_new));
                                dialog.setMsg(context.getString(R.string.dialog_version) + data.ClientVersion);
                                dialog.setMsg2(context.getString(R.string.dialog_new_time) + (TextUtils.isEmpty(data.CreateTime) ? "2015年1月1日" : data.CreateTime));
                                // An UpdateInstall value of "1" lets the user skip through the
                                // hook. Any other value replaces the skip button with one that
                                // ends the process.
                                if (data.UpdateInstall.equals("1")) {
                                    dialog.setNegativeButton(context.getString(R.string.tv_bai_bai), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (oClic!=null){
                                                oClic.oncli();
                                            }
                                        }
                                    });
                                } else {
                                    dialog.setNegativeButton(context.getString(R.string.tv_exit), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            App.destoryActivity(BaseActivity.class.getSimpleName());
                                            System.exit(0);
                                        }
                                    });
                                }
                                dialog.setPositiveButton(1, context.getString(R.string.tv_get_new), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Shows the waiting label before the download starts;
                                        // downloadCompleted and downloadError both put the
                                        // original label back.
                                        dialog.setRightButton(R.string.dialog_update_wait, true);
                                        setDownload(context, url);
                                    }
                                });
                                dialog.setCancelable(false).show();
                            } else {
                                notice(context, "URL路径不存在");
                            }
                        }
                    } else {
                        if (isShow) {
                            notice(context, "已经是最新版本");
                        }
                    }
                } else {
                    notice(context, "版本数据不存在");
                }
            } else {
                notice(context, response.getMessage());
            }
        } else {
            notice(context, "未获取到版本信息");
        }
    }

    private void setDownload(Context context, String url) {
        if (url.lastIndexOf(".apk") > 0) {
            downloadFile(url, apkFile, "maitian_apk.apk");
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    private void downloadFile(String url, final String path, final String fileName) {
        // Removes any APK left at the target path before the download starts, so the installer is
        // pointed at this download's file and not an older one.
        final File file = new File(path + File.separator + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileDownloadManager.getInstance().downloadSingleFile(url, path, fileName, new FileDownloadManager.FileDownloaderCallBack() {
            @Override
            public void downloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.downloadProgress(task, soFarBytes, totalBytes);
                Log.d("aaaaaaaa", "下载中" + soFarBytes + "/" + totalBytes);
            }

            @Override
            public void downloadCompleted(BaseDownloadTask task) {
                super.downloadCompleted(task);
                if (dialog != null) dialog.setRightButton(R.string.tv_get_new, false);
                File result = new File(path + File.separator + fileName);
                installAPK(result);
            }

            @Override
            public void downloadError(BaseDownloadTask task, Throwable e) {
                super.downloadError(task, e);
                Log.d("aaaaaaaa", "下载失败" + e.getMessage());
                if (dialog != null) dialog.setRightButton(R.string.tv_get_new, false);
            }
        });
    }


    private void installAPK(File file) {
        // If stopWork has run, or startWork never did, the downloaded file stays on disk and no
        // installer is started.
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = GenericFileProvider.getUriForFile(activity, activity.getPackageName() + ".generic.file.provider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public interface OClic{
        public void oncli();
    }

    public void setObj(OClic oClic){
        this.oClic=oClic;
    }
}
