/*
 * Keeps a local folder of HTML5 resources up to date. toCheckH5Version compares the server's H5
 * version with the caller's, downloads a zip into the staging directory, unzips it there, and then
 * replaces the whole HTML directory with the extracted tree. unZipH5FileFromAssets follows the
 * same unzip-and-replace path using a zip bundled in the app's assets. Progress goes to a loading
 * dialog and outcomes go to a DownloadCallBack. startWork must be called first to supply the
 * activity and the dialog.
 */
package com.galveto.maitian.manager;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.VersionResponse;
import com.galveto.maitian.dialog.H5LoadingDialog;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;
import com.galveto.maitian.utils.ZipUtils;
import com.galveto.maitian.utils.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class H5VersionManage {

    /**
     * Reports the outcome of an update once it has started. The early returns in toCheckH5Version
     * for missing data or an up-to-date version call neither method.
     */
    public interface DownloadCallBack{
        void complete();
        void error();
    }
    private H5LoadingDialog dialog;
    private BaseActivity activity;

    /**
     * Returns "0" when the HTML directory is missing, whatever the cache holds; otherwise it
     * returns the cached value, which also defaults to "0".
     */
    private String getH5Version() {
        File file = new File(Constants.PATH_HTML);
        if (!file.exists()) {
            return "0";
        }
        CacheManager cacheManager = CacheManager.get(activity);
        return cacheManager.getAsString("key_h5_version", "0");
    }

    private void setH5Version(String version) {
        if (activity==null){
            return;
        }
        CacheManager cacheManager = CacheManager.get(activity);
        cacheManager.put("key_h5_version", version);
    }

    /**
     * Returns silently if no activity is bound or the data is unusable. Only a strictly higher
     * server version goes on: with currentVersion 3, a server value of 3 returns, and 4 starts the
     * update.
     */
    public void toCheckH5Version(VersionResponse versionResponse, int currentVersion, final DownloadCallBack downloadCallBack) {
        if (versionResponse == null || activity==null) {
            return;
        }
        if (!versionResponse.isSuccess() || versionResponse.data == null) {
            return;
        }

        int result = versionResponse.data.HtmlFiveVersion;
        if (result <= currentVersion) {   //服务端H5版本不高于当前版本时无需更新
            return;
        }
        String dowloadUrl = versionResponse.data.HtmlFiveDownloadUrl;
        if (StringUtils.isEmpty(dowloadUrl)) {
            ToastBuilder.buildDefaultLongToast(activity, activity.getString(R.string.tip_html_url_error));
            if (downloadCallBack!=null){
                downloadCallBack.error();
            }
            return;
        }
        //1.设置更新状态
        CacheManager cacheManager = CacheManager.get(activity);
        // Records in the activity's cache that an update is in progress, before any file is
        // touched.
        cacheManager.put("key_h5_is_update", true);
        //2.下载解压文件  3.替换
        final String unZipFilePath = Constants.PATH_HTML_DOWNLOAD;//解压路径
        try {
            // Empties the staging directory so the tree later copied into the HTML directory holds
            // only this bundle; a failure here is only logged.
            FileUtils.deleteDirectory(new File(unZipFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (dialog!=null){
            dialog.show();
            dialog.setProgress("0%");
            dialog.setTitle("资源更新中");
        }
        // The zip is saved inside the same staging directory it will be unzipped into.
        FileDownloadManager.getInstance().downloadSingleFile(dowloadUrl, Constants.PATH_HTML_DOWNLOAD,"maimai_h5.zip",new FileDownloadManager.FileDownloaderCallBack(){
          @Override
          public void downloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
              super.downloadProgress(task, soFarBytes, totalBytes);
              // Skips the update when the total size is 0, because dividing by it would throw.
              if (totalBytes == 0){
                  return;
              }
              try {
                  // The percentage is soFar times 100 divided by total, rounded down: 512 of 2048
                  // bytes gives "25%", and 2047 of 2048 still gives "99%".
                  String result = BigDecimal.valueOf(soFarBytes).multiply(new BigDecimal(100))
                          .divide(BigDecimal.valueOf(totalBytes),0, BigDecimal.ROUND_DOWN).toString()+"%";
                  if (dialog!=null){
                      dialog.setProgress(result);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

            @Override
            public void downloadCompleted(BaseDownloadTask task) {
                super.downloadCompleted(task);
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                try {
                    //解压缩
                    if (dialog!=null){
                        dialog.setProgress("");
                        dialog.setTitle("资源准备中");
                    }
                    File fileZip = new File(Constants.PATH_HTML_DOWNLOAD + File.separator + "maimai_h5.zip");
                    // Extracts next to the zip, then deletes the zip so it is not copied into the
                    // HTML directory with the rest.
                    ZipUtils.upZipFile(fileZip, unZipFilePath);
                    if (fileZip.exists()) {
                        fileZip.delete(); //删除ZIP 文件
                    }

                    //复制到H5目录
                    String isFristUseApp = "1";
                    // The value "1" makes copy wipe the HTML directory first, so files dropped
                    // from the new bundle do not remain.
                    try {
                        copy(unZipFilePath,isFristUseApp);
                    } catch (IOException e) {
                        // A copy failure dismisses the dialog here and returns, which skips the
                        // dismiss at the end.
                        e.printStackTrace();
                        if (activity!=null){
                            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.tip_html_update_filed));
                        }
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        if (downloadCallBack!=null){
                            downloadCallBack.error();
                        }
                        return;
                    }
                    if (downloadCallBack!=null){
                        downloadCallBack.complete();
                    }
                } catch (Exception e) {
                    // Any other failure, such as one during extraction, is reported as an unzip
                    // failure; the dialog is dismissed after this block.
                    e.printStackTrace();
                    if (activity!=null){
                        ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.tip_html_unzip_filed));
                    }
                    if (downloadCallBack!=null){
                        downloadCallBack.error();
                    }
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
            }

            @Override
            public void downloadError(BaseDownloadTask task, Throwable e) {
                super.downloadError(task, e);
                if (dialog!=null){
                    dialog.dismiss();
                }
                if (downloadCallBack!=null){
                    downloadCallBack.error();
                }
                if (activity!=null){
                    ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.tip_html_download_filed));
                }
            }
        });
    }

    /**
     * Extracts an asset zip straight into a maimai_h5 folder under the HTML directory, with no
     * staging step.
     */
    private void unZipFileFromAssets(String fileZipName) throws IOException {
        String unZipFilePath = Constants.PATH_HTML+File.separator+"maimai_h5";
        File fileZip = getFromAssets(fileZipName);
        if (fileZip == null) {
            throw new IOException("asset copy failed: " + fileZipName);
        }
        File outFile = new File(unZipFilePath);
        if (!outFile.isDirectory()) { //解压文件夹不存在，则创建
            outFile.mkdirs();
        }
        //解压缩
        ZipUtils.upZipFile(fileZip, unZipFilePath);
        if (fileZip.exists()) {
            fileZip.delete(); //删除ZIP 文件
        }
    }

    /**
     * Fills the HTML directory from the bundled dist.zip, using the same stage, unzip and copy
     * steps as a download. A missing asset or a failed copy is thrown to the caller. startWork
     * must run first, because the asset is read through the activity.
     */
    public void unZipH5FileFromAssets() throws IOException {
        if (dialog!=null){
            dialog.show();
            dialog.setProgress("");
            dialog.setTitle("资源准备中");
        }
        final String unZipFilePath = Constants.PATH_HTML_DOWNLOAD;//解压路径
        try {
            FileUtils.deleteDirectory(new File(unZipFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        File fileZip = getFromAssets("dist.zip");
        if (fileZip == null) {
            throw new IOException("asset copy failed: dist.zip");
        }
        File outFile = new File(unZipFilePath);
        if (!outFile.isDirectory()) { //解压文件夹不存在，则创建
            outFile.mkdirs();
        }
        ZipUtils.upZipFile(fileZip, unZipFilePath);
        if (fileZip.exists()) {
            fileZip.delete(); //删除ZIP 文件
        }
        //复制到H5目录
        String isFristUseApp = "1";
        copy(unZipFilePath,isFristUseApp);
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Copies an asset into the staging directory under its own name and returns that file. On an
     * IOException it deletes the partial file and returns null, and both callers turn that null
     * into an IOException.
     */
    private File getFromAssets(String fileName) {
        String downloadPath = Constants.PATH_HTML_DOWNLOAD+File.separator+fileName;
        try {
            if (!new File(Constants.PATH_HTML_DOWNLOAD).exists()){
                new File(Constants.PATH_HTML_DOWNLOAD).mkdirs();
            }
            try (InputStream fis = activity.getAssets().open(fileName)) {
                File tempFile = new File(downloadPath);
                tempFile.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    FileUtils.copy(fis, fos);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(downloadPath).delete();
            return null;
        }
        return new File(downloadPath);
    }

    /**
     * Only the value "1" deletes the HTML directory before copying; any other value copies over
     * what is already there.
     */
    private void copy(String srcDir, String isFristUseApp) throws IOException {
        File file = new File(Constants.PATH_HTML);
        if ("1".equals(isFristUseApp)) {
            FileUtils.deleteDirectory(file);
        }
        FileUtils.copyDirectory(new File(srcDir), new File(Constants.PATH_HTML));
    }

    public void startWork(BaseActivity context) {
        activity = context;
        dialog = new H5LoadingDialog(context);
    }

    /**
     * After this, the null checks make download callbacks still in progress skip the toasts and
     * the dialog, but downloadCallBack is still called.
     */
    public void stopWork() {
        activity = null;
        dialog = null;
    }
}
