/*
 * Carries a file download request passed to MMWebCallback.appDownloadFile.
 */
package com.galveto.maitian.local;

public class WebDownloadFileBean {

    public String fileName;
    public String fileURL;
    public String targerPath;
    public String completionHandler;
    public boolean openwithSystemProvider;
}
