// Stand-in for the Hyphenate (Easemob) chat SDK: the content of a message carrying a file. The relay passes the file's path: sender and receiver share
// this host's files, so the remote address is the path and the file counts as downloaded.
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    String localUrl, remoteUrl;

    EMFileMessageBody(String path) {
        localUrl = path;
        remoteUrl = path;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return localUrl != null && new java.io.File(localUrl).exists() ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.FAILED;
    }
}
