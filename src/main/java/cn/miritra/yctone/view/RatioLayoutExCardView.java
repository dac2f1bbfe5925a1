/*
 * A CardView that keeps a width to height ratio, reading ratio and relative from the same
 * RatioLayout styleable. onMeasure first lets CardView measure normally. When the driving
 * dimension is exact and the ratio is non-zero, it then measures the children against the derived
 * size and replaces the measured size; otherwise CardView's own result stands. Example: exact
 * width 300 with ratio 2 gives a measured height of 151.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import cn.miritra.yctone.R;

public class RatioLayoutExCardView extends CardView {
    /**
     * 0 derives the height from an exact width, 1 derives the width from an exact height.
     */
    public static final int RELATIVE_WIDTH = 0;
    public static final int RELATIVE_HEIGHT = 1;

    private float mRatio = 0;
    private int mRelative = RELATIVE_WIDTH;

    public RatioLayoutExCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the RatioLayout attributes, so index 0 is ratio and index 1 is relative, with
        // defaults 0 and RELATIVE_WIDTH.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        mRatio = typedArray.getFloat(0, 0);
        mRelative = typedArray.getInt(1, RELATIVE_WIDTH);
        typedArray.recycle();
    }

    public RatioLayoutExCardView(Context context) {
        this(context, null);
    }


    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    /**
     * Anything but 0 or 1 is rejected with a RuntimeException before the field changes.
     */
    public void setRelative(int relative) {
        if (relative != RELATIVE_WIDTH && relative != RELATIVE_HEIGHT) {
            throw new RuntimeException("relative 只能取值为0和1,see @RatioLayout#RELATIVE_WIDTH,@RatioLayout#RELATIVE_HEIGHT");
        }
        mRelative = relative;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring through CardView first means that when neither branch below applies, the
        // normal measurement is already in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && mRatio != 0 && mRelative == RELATIVE_WIDTH) {
            //调整高度
            //宽是确定的
            float height = widthSize / mRatio;

            //指定我们子控件的测量规则
            int cildWidthMeasureSpec = widthSize - getPaddingLeft() - getPaddingRight();
            // The +1 before the cast keeps the child height from falling below the truncated
            // value; 150.0 with no padding gives 151.
            int cildHeightMeasureSpec = (int) (height - getPaddingTop() - getPaddingBottom() + 1.0f);

            //把规则转换成度量值---子控件的测量规则：父容器在宽是固定的并且我们指定了比例，所以我们知道所有子控件都是跟我一样大的，也就是多大的问题
            //当我们的子控件设置的大小不合适时，我们会把父控件的测量规则传给所有的子控件，那么每一个子控件都按照这个规则来，就可以了
            cildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cildWidthMeasureSpec, MeasureSpec.EXACTLY);
            cildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cildHeightMeasureSpec, MeasureSpec.EXACTLY);

            //调用所有子控件的measure方法，对子控件进行测量
            measureChildren(cildWidthMeasureSpec, cildHeightMeasureSpec);

            // This replaces the size CardView measured above, since the later setMeasuredDimension
            // call wins.
            setMeasuredDimension(widthSize, (int) (height + 1.0f));
        } else if (heightMode == MeasureSpec.EXACTLY && mRatio != 0 && mRelative == RELATIVE_HEIGHT) {
            float width = heightSize * mRatio;

            // 指定子控件的规则
            //调整宽度，父控件的布局作为子控件的规则
            int childWidthMeasureSpec = (int) (width - getPaddingLeft() - getPaddingRight() + 1.0f);
            int childHeightMeasureSpec = heightSize - getPaddingTop() - getPaddingBottom();


            //把规则转换成度量值---子控件的测量规则：父容器在高是固定的并且我们指定了比例，所以我们知道所有子控件都是跟我一样大的，也就是多大的问题
            //当我们的子控件设置的大小不合适时，我们会把父控件的测量规则传给所有的子控件，那么每一个子控件都按照这个规则来，就可以了
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, MeasureSpec.EXACTLY);

            //调用所有子控件的measure方法，对子控件进行测量
            measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);

            setMeasuredDimension((int) (width + 1.0f), heightSize);
        }
    }

}
