// Stand-in for ShareSDK (cn.sharesdk, not served on Maven Central): sharing is not rebuilt; a share target. With no platform
// client to hand the content to, share() reports onError to the listener (as the SDK does when the client is missing).
// Each share handed to a platform is kept in SHARED, as the content that would have gone to the platform's client.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** The shares handed to a platform so far, newest last: the params plus "platform" (the platform's name). */
    public static final List<ShareParams> SHARED = new CopyOnWriteArrayList<>();

    private PlatformActionListener listener;

    public abstract String getName();

    /** Whether to log in through the platform's own app; nothing logs in here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareParams kept = new ShareParams();
        kept.params.putAll(params.params);
        kept.set("platform", getName());
        SHARED.add(kept);
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " client is not available"));
        }
    }

    /** What to share, by key. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }
    }
}
