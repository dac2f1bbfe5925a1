/*
 * Generic title bar with no default layout, because getLayoutId stays 0. A layout must come from
 * the Builder's layoutId. Only the texts and click listeners queued on the Builder are applied.
 */
package cn.miritra.yctone.base.titlebar;

import android.content.Context;
import android.view.ViewGroup;

public class TitleBar extends ITitleBar<TitleBar.Builder> {

    public TitleBar(Builder builder) {
        super(builder);
    }

    public static class Builder extends ITitleBar.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        public Builder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        @Override
        public TitleBar builder() {
            // Constructing the bar inflates and attaches it at once.
            return new TitleBar(this);
        }
    }
}
