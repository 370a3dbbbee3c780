/*
 * Handles version-check results posted to this Handler. Each message carries the server's JSON as
 * a String and a manual flag in arg1; the JSON is parsed into VersionResponse and compared with
 * the installed version code. When an update applies, a non-cancelable dialog appears whose
 * confirm button either downloads the package with xUtils to apkFile or opens the URL in a viewer.
 * A finished download is installed only if its package name and signature set match the running
 * app, and _context must be an Activity for that step.
 */
package com.galveto.maitian.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.bean.VersionResponse;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.manager.GenericFileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @ClassName: VersionHandler
 * @Description: 版本升级 -> Handler
 */
public class VersionHandler extends Handler {
    private Context _context;
    private int _currentVersionCode;
    /**
     * Holds the most recently shown dialog so the asynchronous download error callback can restore
     * its button label.
     */
    private AlertDialog _dialog;


    /**
     * Every download is saved to this one fixed path under FileUtil.SDCardRoot.
     */
    String apkFile = FileUtil.SDCardRoot + "maitian_dir_pic" + File.separator + "down_apk" + File.separator + "maitian_apk" + ".apk";
    public VersionHandler(Context context, int versionCode) {
        _context = context;
        _currentVersionCode = versionCode;
    }


    /**
     * @Title: notice
     * @Description: 通知
     */
    private void notice(Context context, String str_content) {
        if (context != null) {
            Toast.makeText(context, str_content, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @Title: setDownload
     * @Description: 下载
     */
    private void setDownload(Context context, String downloadUrl) {
        // Any ".apk" after the first character counts, not only a suffix: a URL ending in
        // "a.apk?v=2" is downloaded, while one with no ".apk" is handed to ACTION_VIEW.
        if (downloadUrl.lastIndexOf(".apk") > 0) {
            downloadFile(downloadUrl, apkFile);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(downloadUrl));
            context.startActivity(intent);
        }
    }

    /**
     * @Title: setVersionUpgrage
     * @Description: 版本更新
     */
    private void setVersionUpgrage(final Context context, VersionResponse response, int currentVersionCode, boolean isManual) {
        if (response == null) {
            notice(context, "未获取到版本信息");
            return;
        }
        if (!response.isSuccess()) {
            notice(context, response.getMessage());
            return;
        }
        VersionResponse.VersionInfo data = response.data;
        if (data == null) {
            notice(context, "版本数据不存在");
            return;
        }
        int version = data.ClientVersionNUM;
        // isUpdate is true when ISUPDATE is 0; it decides only whether an automatic check may show
        // the dialog.
        boolean isUpdate = data.ISUPDATE == 0;

        // An equal version counts as current; only a manual check reports that with a toast.
        if (version <= currentVersionCode) {
            if (isManual) {
                notice(context, "已经是最新版本");
            }
            return;
        }

        // Example: installed version 10, server version 12, ISUPDATE 1: an automatic check stays
        // silent, while a manual check shows the dialog.
        if (!isUpdate && !isManual) {
            return;
        }

        if (TextUtils.isEmpty(data.DownloadUrl)) {
            notice(context, "URL路径不存在");
            return;
        }

        final String downloadUrl = data.DownloadUrl;
        final AlertDialog dialog = new AlertDialog(context).builder();
        _dialog = dialog;

        dialog.setTitle(context.getString(R.string.dialog_title_new));
        dialog.setMsg(context.getString(R.string.dialog_version) + data.ClientVersion);
        dialog.setMsg2(context.getString(R.string.dialog_new_time) + (TextUtils.isEmpty(data.CreateTime) ? "2015年1月1日" : data.CreateTime));
        // With UpdateInstall "1" the negative button has an empty listener, so the user can
        // decline; any other value makes that button close MainActivity and end the process,
        // leaving only updating or exiting.
        if(data.UpdateInstall.equals("1")) {
        	   dialog.setNegativeButton(context.getString(R.string.tv_bai_bai), new OnClickListener() {
        	       @Override
        	       public void onClick(View v) {

        	       }
        	   });		
        }else {
        	   dialog.setNegativeButton(context.getString(R.string.tv_exit), new OnClickListener() {
         	       @Override
         	       public void onClick(View v) {
         	    	   App.destoryActivity(MainActivity.class.getSimpleName());
         	    	   System.exit(0);
         	       }
        	   });		
        }
   
        // The dialog is not cancelable, so after this tap the wait label stays until a download
        // error restores the button.
        dialog.setPositiveButton(1, context.getString(R.string.tv_get_new), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setRightButton(R.string.dialog_update_wait);
                setDownload(context, downloadUrl);
            }
        });
        dialog.setCancelable(false).show();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ACTION_VERSION_UPGRAGE:
                if (!(msg.obj instanceof String)) {
                    notice(_context, "升级数据异常");
                    return;
                }

                String response = (String) msg.obj;
                VersionResponse data = null;
                try {
                    Gson gson = new Gson();
                    data = gson.fromJson(response, VersionResponse.class);
                } catch (JsonSyntaxException e) {
                    notice(_context, "升级数据解析异常");
                    return;
                }

                boolean isManual = msg.arg1 == 1;
                setVersionUpgrage(_context, data, _currentVersionCode, isManual);
                break;
        }
    }


    /**
     * 常量定义
     */
    public static final int ACTION_VERSION_UPGRAGE = 153;

    private void downloadFile(String url,String fileName){
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(fileName);

        // The download is asynchronous. An error shows a message and restores the update button;
        // cancellation ends silently.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // A package that fails the check is deleted without any message.
                if (isSignedAsInstalledApp(file)) {
                    installAPK(file);
                } else {
                    file.delete();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                notice(_context, _context.getString(R.string.load_server_failure));
                if (_dialog != null) {
                    _dialog.setRightButton(R.string.tv_get_new);
                }
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Signatures are compared as sets, so order does not matter but the sets must be equal:
     * archive {A} against installed {A} passes, {A, B} against {A} fails. Missing archive info, an
     * empty signature array, a different package name or NameNotFoundException each yield false.
     */
    private boolean isSignedAsInstalledApp(File file) {
        if (file == null) {
            return false;
        }
        try {
            PackageManager pm = _context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(_context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !_context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts a view intent with the package-archive MIME type from _context cast to Activity, so
     * this handler must be created with an Activity or the cast throws ClassCastException.
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授予读取权限
            uri = GenericFileProvider.getUriForFile(_context, _context.getPackageName() + ".generic.file.provider", file);
        }else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ((Activity) _context).startActivity(intent);
    }
}
