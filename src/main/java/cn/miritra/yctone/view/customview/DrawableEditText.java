/*
 * A RelativeLayout that inflates a text field and an icon, puts an optional left drawable and hint
 * on the field, and turns an optional right drawable into a clear button. The two-argument
 * constructor reads the drawables and hint before init() uses them. The icon is shown only while
 * the field holds text. Tapping it either empties the field or hands the field to the registered
 * OnClearLintener.
 */
package cn.miritra.yctone.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.miritra.yctone.R;

public class DrawableEditText extends RelativeLayout {
    private EditText editText;
    private int textHit;
    private Drawable leftDrawable, rightDrawable;
    private ImageView imageView;
    /**
     * When null, tapping the icon sets the field's text to the empty string; when set, the
     * listener alone decides what happens.
     */
    public OnClearLintener mClearLintener;

    public interface OnClearLintener {
        void clearLintener(EditText editText);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the styleable array: index 1 is the left drawable,
        // index 2 the right drawable, and index 0 the hint string resource id, which defaults to 0
        // when absent.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableEditText_Styleable);
        this.leftDrawable = localTypedArray.getDrawable(1);
        this.rightDrawable = localTypedArray.getDrawable(2);
        this.textHit = localTypedArray.getResourceId(0, 0);
        // init() must run after the fields above are filled, since it decides visibility and
        // listeners from them.
        init();
    }

    /**
     * No attributes are read here, so both drawables stay null: the icon is hidden and no hint is
     * set.
     */
    public DrawableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Like the one-argument constructor, this reads no attributes, so the icon is hidden and no
     * hint is set.
     */
    public DrawableEditText(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The click handler reads this field at click time, so the listener may be set before or after
     * inflation.
     */
    public void setOnClearLintener(OnClearLintener mClearLintener) {
        this.mClearLintener = mClearLintener;
    }


    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.drawable_edittext, this, true);

        imageView = (ImageView) findViewById(R.id.de_image);

        editText = (EditText) findViewById(R.id.de_text);

        // Without a right drawable the icon is hidden for good, and the text watcher and click
        // handler below are never attached.
        if (this.rightDrawable != null && imageView != null) {
            imageView.setImageDrawable(this.rightDrawable);
        } else if (this.imageView != null)
            imageView.setVisibility(View.GONE);

        if ((this.leftDrawable != null) && (this.editText != null)) {
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            this.leftDrawable.setBounds(0, 0, this.leftDrawable.getMinimumWidth(), this.leftDrawable.getMinimumHeight());
            this.editText.setCompoundDrawables(this.leftDrawable, null, null, null);
            // The hint is applied only when a left drawable is also present.
            if (this.textHit != 0) {
                this.editText.setHint(this.textHit);
            }
        } else if (this.editText != null)
            this.editText.setCompoundDrawables(null, null, null, null);

        // Wiring happens only when the field starts empty and a right drawable exists, so the icon
        // begins hidden.
        if ((this.editText != null) && (TextUtils.isEmpty(editText.getText().toString())) && (this.rightDrawable != null)) {
            this.imageView.setVisibility(View.GONE);
            this.editText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit: an empty field hides the icon, and any text shows it.
                    if (TextUtils.isEmpty(editText.getText().toString()))
                        imageView.setVisibility(GONE);
                    else
                        imageView.setVisibility(View.VISIBLE);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClearLintener == null)
                        editText.setText("");
                    else
                        mClearLintener.clearLintener(editText);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public EditText getEditText() {
        return editText;
    }
}
