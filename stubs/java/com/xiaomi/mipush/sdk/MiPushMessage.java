// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, not served on Maven Central): push is not rebuilt; a push message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
