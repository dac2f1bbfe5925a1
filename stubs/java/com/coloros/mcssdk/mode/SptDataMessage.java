// Stand-in for OPPO push (com.coloros.mcssdk, not served on Maven Central): push is not rebuilt; a push message.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
