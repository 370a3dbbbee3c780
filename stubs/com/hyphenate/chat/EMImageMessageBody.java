package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate SDK's EMImageMessageBody: the picture of an image message. The
 * NetEase IM stand-in passes pictures by path, so the remote address is the sender's file
 * (file://...) and the local one the file on this device, when it has it.
 */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String remoteUrl;
    private final String fileName;

    public EMImageMessageBody(String localUrl, String remoteUrl, String fileName) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /** 下载图片时的访问密钥；本机传递的图片不需要，为空 */
    public String getSecret() {
        return "";
    }
}
