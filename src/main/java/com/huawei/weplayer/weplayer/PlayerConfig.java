package com.huawei.weplayer.weplayer;

/**
 * Options of a video view: rotate with the phone in full screen, cache what is played, and
 * reconnect when the network comes back.
 */
public class PlayerConfig {

    public final boolean autoRotate;
    public final boolean enableCache;
    public final boolean autoContact;

    private PlayerConfig(Builder builder) {
        this.autoRotate = builder.autoRotate;
        this.enableCache = builder.enableCache;
        this.autoContact = builder.autoContact;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean enableCache;
        private boolean autoContact;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public Builder enableAutoContact() {
            autoContact = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
