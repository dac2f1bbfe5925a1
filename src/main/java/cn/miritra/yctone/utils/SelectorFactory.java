package cn.miritra.yctone.utils;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds background selectors in code: rounded shapes with a fill color and an optional stroke.
 */
public class SelectorFactory {

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static class ShapeSelector {
        private int mCornerRadius;
        private int mDefaultBgColor;
        private int mStrokeWidth;
        private int mDefaultStrokeColor;

        /** Corner radius in pixels. */
        public ShapeSelector setCornerRadius(int radius) {
            mCornerRadius = radius;
            return this;
        }

        public ShapeSelector setDefaultBgColor(int color) {
            mDefaultBgColor = color;
            return this;
        }

        /** Stroke width in pixels; 0 draws no stroke. */
        public ShapeSelector setStrokeWidth(int width) {
            mStrokeWidth = width;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            mDefaultStrokeColor = color;
            return this;
        }

        public StateListDrawable create() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(mCornerRadius);
            shape.setColor(mDefaultBgColor);
            if (mStrokeWidth > 0) {
                shape.setStroke(mStrokeWidth, mDefaultStrokeColor);
            }
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{}, shape);
            return selector;
        }
    }
}
