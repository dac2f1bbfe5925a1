/*
 * Widens letter spacing by putting a no-break space between every pair of characters and scaling
 * those spaces with ScaleXSpan, while getText still returns the text as set.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends AppCompatTextView {

    /**
     * The ScaleXSpan factor is (spacing + 1) / 10, so NORMAL 0 gives a tenth of a space's width
     * and 9 gives a full one.
     */
    private float spacing = Spacing.NORMAL;
    private CharSequence originalText = "";

    public class Spacing {
        public static final float NORMAL = 0.0F;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //textView重新设置值
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The caller's text is kept unspaced in originalText, and the displayed text is rebuilt
        // from it on every set.
        this.originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    private void applySpacing() {
        if (this.originalText == null) return;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                //不换行空格
                builder.append("\u00A0");
            }
        }
        // For "abc" the builder holds a, space, b, space, c (length 5). The spaces sit at the odd
        // indices 1 and 3, which the span loop visits by stepping 2. Empty or single-character
        // text gets no spans.
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1.0F) / 10.0F),
                        i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

}
