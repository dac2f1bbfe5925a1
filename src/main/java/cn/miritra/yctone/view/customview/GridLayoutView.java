/*
 * Lays out up to four children in one of two fixed patterns, sized from the screen width rather
 * than this view's own width. The pattern type and the gap come from XML attributes in the
 * two-argument constructor; the other constructors leave both at 0. onLayout re-reads the screen
 * size on each pass and places children by index. After each child it moves the l and t cursors,
 * so the next child starts to the right of it or below it. Children beyond the pattern's count, or
 * any type other than 0 or 1, receive no layout call.
 */
package cn.miritra.yctone.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.miritra.yctone.R;

/**
 * 1.支持2中布局 0,1
 */
public class GridLayoutView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    // 1.定义变量
    private int layouttype;
    /**
     * Pixel gap between children, read from attribute index 0.
     */
    private int divider;
    private int tablecout;
    /**
     * Screen width and height, overwritten at the start of each onLayout.
     */
    private int w;
    private int h;
    private Context context;
    private int line;

    public GridLayoutView(Context context) {
        super(context);
        this.context = context;
    }

    public GridLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 2.解析属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.GridLayoutView_Styleable);
        // 类型
        layouttype = ta.getInt(1, 0);
        // 设置子控件之间的距离
        divider = ta.getDimensionPixelSize(0, 0);
        ta.recycle();// 最后调用recycle()方法来重新声明该TypedArray,使之可以重复使用。
    }

    public GridLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量子控件
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getHeight();
        int childCount = getChildCount();
        // 获取屏幕上可用宽和高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        w = d.getWidth();  // 获取屏幕宽度
        h = d.getHeight();// 获取屏幕高度
        // Before this view has a height, a third of the screen height is used; a 1920-pixel-tall
        // screen gives 640.
        if (height <= 0) {
            height = h / 3;
        }
        // 布局子控件
        for (int count = 0; count < childCount; count++) {
            final View child = getChildAt(count);
            child.measure(getMeasuredWidth(), getMeasuredHeight());
            if (layouttype == 0) {// 特殊格式 左边单个 右边三个
                if (count == 0) {// 第一个开始放置
                    // With w = 1080, w / 2.5 = 432, so child 0 spans 432 pixels at full height and
                    // l moves to 432 + divider.
                    child.layout(l, t, (int) (l + w / 2.5), t + height);
                    l = (int) (l + w / 2.5 + divider);
                } else if (count == 1) {
                    int bottom = (int) (t + height * 0.3);
                    // Child 1 spans the remaining w - w / 2.5 = 648 pixels, across the top 30% of
                    // the height.
                    child.layout(l, t, (int) (l + w - w / 2.5), bottom);
                    // With t starting at 0, bottom equals 0.3 × height, so the lower row begins at
                    // 0.3 × height + divider.
                    t = t + bottom + divider;
                } else if (count == 2) {
                    // Child 2 takes the left half of the right area (324 pixels when w = 1080)
                    // minus 5 pixels, and is 0.7 × height minus divider tall.
                    child.layout(
                            l,
                            t,
                            (int) (l + (w - w / 2.5) / 2 - 5),
                            (int) (t + height * 0.7 - divider));
                    // l moves by exactly half the right area, without adding the divider.
                    l = (int) (l + (w - w / 2.5) / 2);
                } else if (count == 3) {
                    // Child 3 fills the right half at the same height, narrowed by divider instead
                    // of 5 pixels.
                    child.layout(
                            l,
                            t,
                            (int) (l + (w - w / 2.5) / 2 - divider),
                            (int) (t + height * 0.7 - divider));
                }
            } else if (layouttype == 1) {// 布局 连续的显示3个
                if (count == 0) {
                    // Pattern 1 gives child 0 the left half of the screen width at full height;
                    // with w = 1080 that is 540 pixels.
                    child.layout(l, t, w / 2 + l, t + height);
                    l = l + w / 2 + divider;
                } else if (count == 1) {
                    // Child 1 takes the top half of the right column, and t then moves below it by
                    // half the height plus divider.
                    child.layout(l, t, w / 2 + l, height / 2 + t - divider);
                    t = height / 2 + t + divider;
                } else if (count == 2) {
                    // Child 2 takes the lower half of the right column at the same width.
                    child.layout(l, t, w / 2 + l, height / 2 + t - divider);
                    l = l + w / 2;
                }
            }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
