/*
 * Base for title bars built in two steps: a Builder collects context, parent, optional layout id,
 * and texts and click listeners keyed by view id. The bar's constructor then inflates the layout
 * and inserts it as the parent's first child. After that it applies the queued texts and listeners
 * through attachParams. Subclasses give a default layout through getLayoutId and extend
 * attachParams. Lookups through findViewById only work once titleBar has been inflated.
 */
package cn.miritra.yctone.base.titlebar;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ITitleBar<B extends ITitleBar.Builder> implements IBar {

    private B mBuilder;
    protected View titleBar;

    public ITitleBar(B builder) {
        mBuilder = builder;
        // Runs inside the constructor, so overridden getLayoutId and attachParams execute before
        // any subclass field initialisers.
        createTitleBar();
    }

    public void createTitleBar() {
        // With no parent given and an AppCompatActivity context, the first child of the window's
        // decor view is used as the parent.
        if (mBuilder.mParent == null&&mBuilder.mContext instanceof AppCompatActivity) {
            Activity activity = (Activity) mBuilder.mContext;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            mBuilder.mParent = (ViewGroup) decorView.getChildAt(0);
        }

        // Without a parent nothing is inflated and titleBar stays null.
        if(mBuilder.mParent!=null){
            attachParent();
            attachParams(titleBar, mBuilder.mParent);
        }
    }

    public void attachParent() {
        // A layout id set on the Builder takes precedence over the subclass's getLayoutId.
        if (mBuilder.mLayoutId != 0) {
            titleBar = LayoutInflater.from(mBuilder.mContext).inflate(mBuilder.mLayoutId, mBuilder.mParent, false);
        }else{
            if(getLayoutId()!=0){
                titleBar = LayoutInflater.from(mBuilder.mContext).inflate(getLayoutId(), mBuilder.mParent, false);
            }
        }
        // 绑定标题栏到ViewGroup
        mBuilder.mParent.addView(titleBar, 0);
    }

    public void attachParams(View titleBar, ViewGroup parent) {
        // Texts are applied before click listeners, each in the SparseArray's ascending id order.
        int textSize = mBuilder.mTexts.size();
        for (int i = 0; i < textSize; i++) {
            setText(mBuilder.mTexts.keyAt(i), (CharSequence) mBuilder.mTexts.valueAt(i));
        }
        int clickSize = mBuilder.mClicks.size();
        for (int i = 0; i < clickSize; i++) {
            setOnClickListener(mBuilder.mClicks.keyAt(i), (View.OnClickListener) mBuilder.mClicks.valueAt(i));
        }
    }

    protected int getLayoutId(){
        return 0;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = (TextView) findViewById(viewId);
        // Empty or null text is ignored, so the view keeps its current text.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Unchecked cast: the caller's target type must match the real view, or a ClassCastException
     * occurs at the point of assignment.
     */
    public <T extends View> T findViewById(int viewId) {
        return (T) titleBar.findViewById(viewId);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public B getBuilder() {
        return mBuilder;
    }

    /**
     * B is the concrete Builder type, so the chained setters return the subclass builder.
     */
    public static abstract class Builder<B extends ITitleBar.Builder> {
        public Context mContext;
        public ViewGroup mParent;
        public int mLayoutId;
        public SparseArray<CharSequence> mTexts;
        public SparseArray<View.OnClickListener> mClicks;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, ViewGroup parent) {
            this(context, parent, 0);
        }

        public Builder(Context context, ViewGroup parent, int layoutId) {
            mContext = context;
            mParent = parent;
            mLayoutId = layoutId;
            mTexts = new SparseArray<>();
            mClicks = new SparseArray<>();
        }

        public B setText(int viewId, CharSequence text) {
            // A second call for the same view id replaces the earlier text, and setOnClickListener
            // does the same for listeners.
            mTexts.put(viewId, text);
            return (B) this;
        }

        public B setOnClickListener(int viewId, View.OnClickListener listener) {
            mClicks.put(viewId, listener);
            return (B) this;
        }

        public abstract ITitleBar builder();
    }
}
