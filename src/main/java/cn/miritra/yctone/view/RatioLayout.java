/*
 * A FrameLayout that sizes itself from one exact dimension and a ratio, read from the RatioLayout
 * styleable or set in code. With relative width and an exact width, the height becomes width /
 * ratio. With relative height and an exact height, the width becomes height * ratio. In every
 * other case, including a ratio of 0, the normal FrameLayout measurement is used. Children are
 * measured against the derived size less the padding.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.miritra.yctone.R;

/**
 * 按照比例调整大小
 * <p>
 * 添加属性：
 * ratio ：指定控件的比例
 * relative：确定是height 还是width 以哪个为基准
 * 使用步骤：
 * 1，在attrs.xml中声明，指定两个属性
 * name="ratio" format="float"
 * name="relative" format="enum"
 * 2，在布局文件中，为RatioLayout指定命名空间
 * xmlns:app="http://schemas.android.com/apk/res-auto" 并非路径
 * 3，为RatioLayout修改相关的属性指定值
 * app:ratio=""
 * app:relative="width/height"
 */
public class RatioLayout extends FrameLayout {
    /**
     * Values of the relative attribute: 0 keeps the width and derives the height, 1 keeps the
     * height and derives the width.
     */
    public static final int RELATIVE_WIDTH = 0;
    public static final int RELATIVE_HEIGHT = 1;

    /**
     * Width divided by height; 0 turns the ratio sizing off.
     */
    private float mRatio = 0;
    private int mRelative = RELATIVE_WIDTH;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Indexes 0 and 1 follow the order of the attributes in the RatioLayout styleable, so
        // ratio must be declared first and relative second; the defaults are ratio 0 and
        // RELATIVE_WIDTH.
        mRatio = typedArray.getFloat(0, 0);
        mRelative = typedArray.getInt(1, RELATIVE_WIDTH);
        // The TypedArray has to be recycled once read, as the framework requires.
        typedArray.recycle();
    }

    public RatioLayout(Context context) {
        this(context, null);
    }


    /**
     * A new value is used from the next measure pass onward.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public void setRelative(int relative) {
        if (relative != RELATIVE_WIDTH && relative != RELATIVE_HEIGHT) {
            throw new RuntimeException("relative 只能取值为0和1,see @RatioLayout#RELATIVE_WIDTH,@RatioLayout#RELATIVE_HEIGHT");
        }
        mRelative = relative;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
            // Adding 1 before the int cast keeps the child height from falling below the truncated
            // value; height 200 with 10 px top and bottom padding gives 181.
            int cildHeightMeasureSpec = (int) (height - getPaddingTop() - getPaddingBottom() + 1.0f);

            //把规则转换成度量值---子控件的测量规则：父容器在宽是固定的并且我们指定了比例，所以我们知道所有子控件都是跟我一样大的，也就是多大的问题
            //当我们的子控件设置的大小不合适时，我们会把父控件的测量规则传给所有的子控件，那么每一个子控件都按照这个规则来，就可以了
            cildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cildWidthMeasureSpec, MeasureSpec.EXACTLY);
            // measureChildren treats these specs as the parent's and still combines them with each
            // child's own layout params and this view's padding.
            cildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cildHeightMeasureSpec, MeasureSpec.EXACTLY);

            //调用所有子控件的measure方法，对子控件进行测量
            measureChildren(cildWidthMeasureSpec, cildHeightMeasureSpec);

            // The cast after adding 1 makes 200.0 measure as 201 and 199.6 as 200.
            setMeasuredDimension(widthSize, (int) (height + 1.0f));
        } else if (heightMode == MeasureSpec.EXACTLY && mRatio != 0 && mRelative == RELATIVE_HEIGHT) {
            // Example: exact height 200 and ratio 1.5 give width 300.0, and the view measures 301
            // wide.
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
        } else {
            // Reached when the driving dimension is not EXACTLY (for example wrap_content), when
            // the ratio is 0, or when relative points at the other dimension.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
