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

    private DynamicConfig(Builder builder) {
        isShowDay = builder.isShowDay;
        isShowHour = builder.isShowHour;
        isShowMinute = builder.isShowMinute;
        isShowSecond = builder.isShowSecond;
        isShowMillisecond = builder.isShowMillisecond;
    }

    public static class Builder {
        private boolean isShowDay;
        private boolean isShowHour = true;
        private boolean isShowMinute = true;
        private boolean isShowSecond = true;
        private boolean isShowMillisecond;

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

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
