/*
 * Builds the default title bar from R.layout.layout_title_bar. Builder only records the title,
 * background color, left icon, left and right views, right text, right icons and click listeners.
 * builder() creates the bar, and the base constructor inflates it and calls attachParams, which
 * copies those values onto the views. The fluent setters change the live bar afterwards. Left and
 * right areas each hold one set of content, because every add method clears its LinearLayout
 * first, so the last call wins.
 */
package cn.miritra.yctone.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * @des 默认标题
 */
public class DefTitleBar extends ITitleBar<DefTitleBar.Builder> {

    /**
     * The base constructor inflates the bar and runs attachParams at once, so all Builder values
     * must be set before builder() is called.
     */
    public DefTitleBar(Builder prams) {
        super(prams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_title_bar;
    }

    @Override
    public void attachParams(View titleBar, ViewGroup parent) {
        // The generic texts and clicks run first, so later steps such as the title and right-text
        // setters can overwrite them for the same ids.
        super.attachParams(titleBar, parent);
        final DefTitleBar.Builder prams = getBuilder();
        // A value of 0 means no color was set. A fully transparent color cannot be applied through
        // the Builder and needs setBgColor on the bar.
        if (prams.mBgColor != 0) {
            findViewById(R.id.title_root).setBackgroundColor(prams.mBgColor);
        }
        if (prams.mLeftResId != 0) {
            ImageView mIvLeft = findViewById(R.id.m_bar_iv_left);
            mIvLeft.setImageResource(prams.mLeftResId);
        }
        // The default left action finishes the hosting Activity. It does nothing when the context
        // is not an Activity.
        setOnClickListener(R.id.m_bar_iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prams.mContext instanceof Activity) {
                    ((Activity) (Activity) prams.mContext).finish();
                }
            }
        });
        if (prams.mLeftClickListener != null) {
            // A custom listener replaces the default finish handler, since a view holds only one
            // click listener.
            setOnClickListener(R.id.m_bar_iv_left, prams.mLeftClickListener);
        }
        // A left View given to the builder replaces a left layout id, because addLeftView clears
        // the container each time.
        addLeftView(prams.mLeftLayoutId);
        addLeftView(prams.mLeftView);

        addRightView(prams.mRightLayoutId);
        addRightView(prams.mRightView);

        // Non-empty right icons clear any right layout or view added just above.
        addRightIcons(prams.mRightResIcons, prams.mRightResClicks);

        // setText ignores empty text, so a null title leaves the layout's default text.
        setText(R.id.m_bar_tv_title, prams.mTitle);
        setText(R.id.m_bar_tv_right, prams.mRightText);
        if (prams.mRightTextClickListener != null) {
            setOnClickListener(R.id.m_bar_tv_right, prams.mRightTextClickListener);
        }
    }

    public DefTitleBar setTitle(CharSequence title) {
        setText(R.id.m_bar_tv_title, title);
        return this;
    }

    //设置字体左右两边边距
    public DefTitleBar setTitleLeftRightPadding(int dip) {

        View title = findViewById(R.id.m_bar_tv_title);
        // The title's parent is cast to RelativeLayout, so the layout must keep it in that
        // container. The padding is set on the parent, not on the text.
        RelativeLayout parent = (RelativeLayout) title.getParent();
        parent.setPadding(dip2px(getBuilder().mContext, dip), 0, dip2px(getBuilder().mContext, dip), 0);

        return this;
    }

    public DefTitleBar setRightText(CharSequence text) {
        setText(R.id.m_bar_tv_right, text);
        return this;
    }

    public DefTitleBar setBgColor(int color) {
        findViewById(R.id.title_root).setBackgroundColor(color);
        return this;
    }

    public DefTitleBar setLeftClick(View.OnClickListener listener) {
        setOnClickListener(R.id.m_bar_iv_left, listener);
        return this;
    }

    public DefTitleBar setRightTextClick(View.OnClickListener listener) {
        setOnClickListener(R.id.m_bar_tv_right, listener);
        return this;
    }

    public DefTitleBar hideLeftView() {
        setVisibility(R.id.m_bar_iv_left, View.GONE);
        return this;
    }

    public DefTitleBar addLeftView(int leftResId){
        if(leftResId!=0){
            Builder prams = getBuilder();
            LinearLayout leftLayout = findViewById(R.id.m_bar_ll_left);
            leftLayout.removeAllViews();
            // Inflated with attachToRoot false so the new view gets layout params for the
            // LinearLayout and is then added by hand.
            View leftView= LayoutInflater.from(prams.mContext).inflate(leftResId,leftLayout,false);
            leftLayout.addView(leftView);
        }
        return this;
    }

    public DefTitleBar addLeftView(View leftView){
        if(leftView!=null){
            LinearLayout leftLayout = findViewById(R.id.m_bar_ll_left);
            leftLayout.removeAllViews();
            leftLayout.addView(leftView);
        }
        return this;
    }
    public DefTitleBar addRightView(int rightResId){
        if(rightResId!=0){
            Builder prams = getBuilder();
            LinearLayout rightLayout = findViewById(R.id.m_bar_ll_right);
            rightLayout.removeAllViews();
            final View leftView= LayoutInflater.from(prams.mContext).inflate(rightResId,rightLayout,false);
            rightLayout.addView(leftView);
        }
        return this;
    }

    public DefTitleBar addRightView(View rightView){
        if(rightView!=null){
            LinearLayout rightLayout = findViewById(R.id.m_bar_ll_right);
            rightLayout.removeAllViews();
            rightLayout.addView(rightView);
        }
        return this;
    }

    public ImageView getTitleImageView(){
        return (ImageView) findViewById(R.id.m_bar_iv_title);
    }

    public DefTitleBar addRightIcons(int[] rightResIcons, View.OnClickListener[] rightResClicks) {
        if (rightResIcons != null && rightResIcons.length > 0) {
            LinearLayout rightLayout = findViewById(R.id.m_bar_ll_right);
            rightLayout.removeAllViews();
            Builder prams = getBuilder();
            // One LayoutParams object is shared by every icon. Each icon wraps its width and fills
            // the bar's height.
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            int padding = dip2px(prams.mContext,5);
            for(int i=0;i<rightResIcons.length;i++){
                ImageView imageView = new ImageView(prams.mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(rightResIcons[i]);
                // The last icon gets triple right padding. At density 2, 5dp gives 10px, so its
                // right padding is 30px and the other sides are 10px.
                if (i == (rightResIcons.length -1) ){
                    //最后一个
                    imageView.setPadding(padding,padding,padding * 3,padding);
                }else{
                    imageView.setPadding(padding,padding,padding,padding);
                }
                // Listeners are matched to icons by index. Icons past the end of the listener
                // array get no click handler.
                if(rightResClicks!=null&&rightResClicks.length>i){
                    imageView.setOnClickListener(rightResClicks[i]);
                }
                rightLayout.addView(imageView,lp);
            }
        }
        return this;
    }

    public static int dip2px(Context context, int dip) {
         /*
          * px = dp * (dpi / 160) ，160是一个基准
         */
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 5dp gives 7.5
        // + 0.5 = 8px.
        return (int) (dip * density + 0.5);
    }

    public void setRightTextColor(String color) {
        TextView mTvRight = (TextView) findViewById(R.id.m_bar_tv_right);
        if (mTvRight != null && color != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that error is not caught here.
            mTvRight.setTextColor(Color.parseColor(color));
        }
    }

    public void setLineVisibility(int visibility) {
        View line = (View) findViewById(R.id.v_title_line);
        line.setVisibility(visibility);
    }

    /**
     * Stores settings only. Nothing touches the views until builder() constructs the DefTitleBar.
     */
    public static class Builder extends ITitleBar.Builder {
        public CharSequence mTitle;
        /**
         * These private fields are read directly by the outer class through getBuilder().
         */
        private int mLeftResId;
        private int mBgColor;
        private int mLeftLayoutId;
        private View mLeftView;
        public View.OnClickListener mLeftClickListener;

        private int mRightLayoutId;
        private View mRightView;
        public CharSequence mRightText;
        public View.OnClickListener mRightTextClickListener;
        public int[] mRightResIcons;
        public View.OnClickListener[] mRightResClicks;

        public static Builder create(Context context, ViewGroup parent) {
            Builder builder = new Builder(context, parent);
            return builder;
        }

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public DefTitleBar builder() {
            DefTitleBar bar = new DefTitleBar(this);
            return bar;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setBgColor(int color) {
            mBgColor = color;
            return this;
        }

        public Builder setRightText(CharSequence text) {
            mRightText = text;
            return this;
        }

        public Builder setRightTextClick(View.OnClickListener listener) {
            mRightTextClickListener = listener;
            return this;
        }

        public Builder setLeftClick(View.OnClickListener listener) {

            mLeftClickListener = listener;
            return this;
        }

        public Builder addLeftView(int leftLayoutId){
            mLeftLayoutId = leftLayoutId;
            return this;
        }

        public Builder addLeftView(View leftView){
            mLeftView = leftView;
            return this;
        }

        public Builder addRightView(int rightLayoutId){
            mRightLayoutId = rightLayoutId;
            return this;
        }

        /**
         * The varargs listeners line up by position with rightResIcons when attachParams calls
         * addRightIcons.
         */
        public Builder addRightIcons( int[] rightResIcons,View.OnClickListener ...listeners ) {
            mRightResIcons = rightResIcons;
            mRightResClicks = listeners;
            return this;
        }

        public Builder addRightView(View rightView){
            mRightView = rightView;
            return this;
        }

        public Builder setLeftRes(int resId) {
            mLeftResId = resId;
            return this;
        }

    }
}
