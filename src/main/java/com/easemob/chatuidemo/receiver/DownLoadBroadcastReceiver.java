/*
 * Auto-installs a downloaded APK when DownloadManager reports a finished download whose ID matches
 * the one saved under "maitian" in the "download_maitian" preferences.
 */
package com.easemob.chatuidemo.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 文件下载监听
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		//获取当前完成任务的ID
		long downId= intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		SharedPreferences spf = context.getSharedPreferences("download_maitian", Context.MODE_PRIVATE);
		// The stored ID defaults to 0 and the intent extra to -1, so a broadcast that lacks the
		// extra never matches an unset preference.
		long id = spf.getLong("maitian", 0);
		if( id==downId){
			//自动安装
			DownloadManager dManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// Opens the downloaded file's content URI with the APK MIME type, which brings up the
			// system installer.
			install.setDataAndType(dManager.getUriForDownloadedFile(downId),"application/vnd.android.package-archive");
			// Required because a receiver's Context is not an Activity, and Android refuses
			// startActivity from a non-Activity context without NEW_TASK.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}

}
