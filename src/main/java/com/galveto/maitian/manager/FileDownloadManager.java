/*
 * Wraps the FileDownloader library behind a singleton created on first use. init sets up the
 * library and a default save directory, and it must run before any download. The download methods
 * create tasks, and getDownloadListener passes the library's listener events on to a
 * FileDownloaderCallBack, whose methods do nothing by default.
 */
package com.galveto.maitian.manager;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

public class FileDownloadManager {
    public static FileDownloadManager instance;

    private FileDownloadManager(){

    }

    public static FileDownloadManager getInstance(){
        if (instance == null){
            instance = new FileDownloadManager();
        }
        return instance;

    }
    /**
     * Default directory used by the three-argument downloadSingleFile; it stays null until init
     * sets it.
     */
    public static String PATH;
    public static void init(Context context,String path){
        FileDownloader.setup(context);
        PATH = path;
    }

    public void downloadSingleFile(String url,String fileName,FileDownloaderCallBack callBack){
        downloadSingleFile(url,PATH,fileName,callBack);
    }

    /**
     * The task's target is path, then a separator, then fileName: "/sdcard/dl" and "a.zip" give
     * "/sdcard/dl/a.zip". Events reach callBack through the adapter listener.
     */
    public void downloadSingleFile(String url,String path,String fileName,FileDownloaderCallBack callBack){
        FileDownloader.getImpl().create(url)
                .setPath(path+ File.separator + fileName)
                .setListener(getDownloadListener(callBack)).start();
    }

    /**
     * Each URL becomes a queued task, and all of them share one listener.
     * setCallbackProgressTimes(0) turns off their progress callbacks. Nothing runs until start,
     * which works through the queue one task at a time when isSerial is true and in parallel
     * otherwise.
     */
    public void downloadMultiFile(List<String> urls,boolean isSerial,FileDownloadListener fileDownloadListener){
        for (String url : urls){
            FileDownloader.getImpl().create(url)
                    .setCallbackProgressTimes(0)
                    .setListener(fileDownloadListener)
                    .asInQueueTask()
                    .enqueue();
        }
        FileDownloader.getImpl().start(fileDownloadListener,isSerial);
    }

    public void pauseAll(){
        FileDownloader.getImpl().pauseAll();
    }

    public void pause(int downloadId){
        FileDownloader.getImpl().pause(downloadId);
    }



    /**
     * The empty default bodies let a caller override only the events it needs.
     */
    public static abstract class FileDownloaderCallBack{
        public void downloadPending(BaseDownloadTask task, int soFarBytes, int totalBytes){

        }

        public void downloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes){

        }

        public void downloadCompleted(BaseDownloadTask task){

        }

        public void downloadPaused(BaseDownloadTask task, int soFarBytes, int totalBytes){

        }

        public void downloadError(BaseDownloadTask task, Throwable e){

        }

        public void downloadWarn(BaseDownloadTask task){

        }
    }
    /**
     * A null callBack is allowed: the download still runs, and its events are dropped.
     */
    private FileDownloadListener getDownloadListener(final FileDownloaderCallBack callBack){
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack!=null){
                    callBack.downloadPending(task,soFarBytes,totalBytes);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack!=null){
                    callBack.downloadProgress(task,soFarBytes,totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (callBack!=null){
                    callBack.downloadCompleted(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack!=null){
                    callBack.downloadPaused(task,soFarBytes,totalBytes);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callBack!=null){
                    callBack.downloadError(task,e);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (callBack!=null){
                    callBack.downloadWarn(task);
                }
            }
        };
    }
}
