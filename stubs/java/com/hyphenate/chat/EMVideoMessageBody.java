// Stand-in for the Hyphenate (Easemob) chat SDK: a video message's content (its thumbnail, its length in seconds).
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    final String thumbnail;
    final int duration;

    EMVideoMessageBody(String path, String thumbnail, int duration) {
        super(path);
        this.thumbnail = thumbnail;
        this.duration = duration;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }

    public String getLocalThumb() {
        return thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return localUrl == null ? 0 : new java.io.File(localUrl).length();
    }
}
