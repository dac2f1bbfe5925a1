/*
 * Immutable set of display choices that CountdownView.dynamicShow reads directly through
 * package-private fields. It is filled from a Builder whose defaults match the view's own: hours,
 * minutes and seconds on, days and hundredths off, and no suffixes.
 */
package com.miritra.base.views.countdown;

/**
 * Which time parts a CountdownView shows; made with the Builder.
 */
public class DynamicConfig {

    final boolean isShowDay;
    final boolean isShowHour;
    final boolean isShowMinute;
    final boolean isShowSecond;
    final boolean isShowMillisecond;
    /**
     * A null suffix means CountdownView puts ":" after that part when another part follows.
     */
    final String suffixHour;
    final String suffixMinute;
    final String suffixSecond;

    /**
     * Values are copied, so changing the builder afterwards does not affect a config already
     * built.
     */
    private DynamicConfig(Builder builder) {
        isShowDay = builder.isShowDay;
        isShowHour = builder.isShowHour;
        isShowMinute = builder.isShowMinute;
        isShowSecond = builder.isShowSecond;
        isShowMillisecond = builder.isShowMillisecond;
        suffixHour = builder.suffixHour;
        suffixMinute = builder.suffixMinute;
        suffixSecond = builder.suffixSecond;
    }

    /**
     * Each setter returns the builder for chaining, and every build call makes a new config from
     * the current values.
     */
    public static class Builder {
        private boolean isShowDay;
        private boolean isShowHour = true;
        private boolean isShowMinute = true;
        private boolean isShowSecond = true;
        private boolean isShowMillisecond;
        private String suffixHour;
        private String suffixMinute;
        private String suffixSecond;

        public Builder setShowDay(boolean showDay) {
            isShowDay = showDay;
            return this;
        }

        public Builder setShowHour(boolean showHour) {
            isShowHour = showHour;
            return this;
        }

        public Builder setShowMinute(boolean showMinute) {
            isShowMinute = showMinute;
            return this;
        }

        public Builder setShowSecond(boolean showSecond) {
            isShowSecond = showSecond;
            return this;
        }

        public Builder setShowMillisecond(boolean showMillisecond) {
            isShowMillisecond = showMillisecond;
            return this;
        }

        /**
         * Text after the hours (e.g. "时") in place of the ":" separator.
         */
        public Builder setSuffixHour(String suffixHour) {
            this.suffixHour = suffixHour;
            return this;
        }

        public Builder setSuffixMinute(String suffixMinute) {
            this.suffixMinute = suffixMinute;
            return this;
        }

        /**
         * No part after the seconds uses ":", so this suffix only adds text after the seconds;
         * hundredths, when shown, still come after it with a ".".
         */
        public Builder setSuffixSecond(String suffixSecond) {
            this.suffixSecond = suffixSecond;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
