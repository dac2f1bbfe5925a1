/*
 * Shows a list of image URLs as a grid of square ImageViews with a fixed gap between cells, and
 * reports taps with the tapped index and the whole URL list. setData must run first: it stores the
 * URLs, column count and listener and creates one child per URL. onMeasure then derives the cell
 * width from the available width and sizes the view to fit all rows, and onLayout places children
 * row by row through layoutChild.
 */
package com.bramerel.photopicker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miritra.base.R;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;

public class CtGridListView extends ViewGroup {

    private int mPadding = 0;  //两个图片之间的间距

    private int mItemWidth; //每个图片的宽度
    private int mClunNum = 0; //一行的个数
    private ArrayList<String> mData;
    private ImageOnClickListen imageOnClickListen;


    public CtGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap of 4 dp in pixels, e.g. 8 px at density 2.
        mPadding = (int) (getResources().getDisplayMetrics().density * 4);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mData != null) {

            int width = MeasureSpec.getSize(widthMeasureSpec);    //得到布局的宽度

            // Two gaps are subtracted whatever the column count; e.g. width 300 px, gap 8 px, 3
            // columns gives (300 - 16) / 3 = 94 px cells.
            mItemWidth = (width - mPadding * 2) / mClunNum;  //每个View宽

            final int count = getChildCount();
            // With exactly as many images as columns, the height comes from the first child's
            // unconstrained measured height instead of the cell width.
            if (mClunNum == count) {
                View child = getChildAt(0);
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int h = child.getMeasuredHeight(); //子类原始高度
                int toHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
                setMeasuredDimension(widthMeasureSpec, toHeight);
                return;
            }

            int childSize = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY);
            for (int index = 0; index < count; index++) {
                // 设置所有子类的大小
                final View child = getChildAt(index);
                child.measure(childSize, childSize);


            }
            // Rows are count divided by columns, rounded up, plus one gap between each pair of
            // rows; e.g. 5 images in 3 columns give 2 rows, so 2 * 94 + 8 = 196 px.
            int toHeight = (count / mClunNum + (count % mClunNum == 0 ? 0 : 1)) * mItemWidth + (((count / mClunNum + (count % mClunNum == 0 ? 0 : 1)) - 1) * mPadding);

            setMeasuredDimension(
                    widthMeasureSpec, // 宽度
                    MeasureSpec.makeMeasureSpec(toHeight, MeasureSpec.EXACTLY)); // 高度
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        final int chilCount = getChildCount();


        // A single child keeps its own measured size at the top-left corner instead of taking a
        // grid cell.
        if (chilCount == 1) {
            View child = getChildAt(0);
            int cl = 0;
            int ct = 0;
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl, ct, cr, cb);
            return;
        }

        layoutChild(chilCount, mClunNum);

    }


    /**
     * 布局所有的子view的位置
     *
     * @param chilCount
     */
    private void layoutChild(int chilCount, int numColumns) {
        if (numColumns == 0) {
            // 如果每行有0列，那么什么也不显示
            return;
        }

        int columNum = numColumns;   //几列
        // Index i goes to column i % columns and row i / columns; e.g. i = 4 with 3 columns is
        // column 1, row 1, so left = top = 94 + 8 = 102.
        for (int i = 0; i < chilCount; i++) {
            View child = getChildAt(i);

            //当前view在第几个位置
            int x = i % columNum;
            int y = i / columNum;

            int cl = x * mItemWidth + x * mPadding;    //view的左边 +左边距
            int ct = y * mItemWidth + y * mPadding;    //view的上边 +上边距
            int cr = cl + mItemWidth;                  //view的右边
            int cb = ct + mItemWidth;                   //view的下边

            child.layout(cl, ct, cr, cb);

        }
    }


    public void setData(Context context, ArrayList<String> urls, int clunNum, ImageOnClickListen imageOnClickListen) {
        // Null or empty lists are ignored, keeping the previous children, data and listener.
        if (urls != null && urls.size() > 0) {
            this.mData = urls;
            this.imageOnClickListen = imageOnClickListen;
            this.mClunNum = clunNum;
            // Rebuilds the grid on repeated calls instead of appending to it.
            removeAllViews();
            for (int i = 0; i < mData.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                String url = mData.get(i);
                BitmapManager.displayImageView(imageView, url, R.drawable.__picker_ic_broken_image_black_48dp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Final copy so each listener reports the index its view was created for.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (CtGridListView.this.imageOnClickListen != null) {
                                CtGridListView.this.imageOnClickListen.setImageOnClick(position, mData);
                            }
                        }finally {
                            // In finally, so the click still reaches ClickAspect if the listener
                            // throws.
                            ClickAspect.aspectOf().afterOnClick(view);
                        }

                    }

                });
                addView(imageView);
            }

        }
    }


    public interface ImageOnClickListen {
        void setImageOnClick(int position, ArrayList<String> urls);
    }


}
