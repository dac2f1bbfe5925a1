/*
 * Shows text clipped to a line limit, with a toggle label below it that expands or collapses the
 * text. The limit comes from the ExpandTextView styleable and defaults to 3. setText registers a
 * one-shot pre-draw check. Once the new text is laid out, that check shows the toggle only when
 * the text has more lines than the limit and styles it from isExpand. Tapping the toggle flips the
 * limit and the label and notifies ExpandStatusListener; taps on the content go to
 * OnContentClickListener when the movement method passes them through.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.miritra.yctone.R;

import com.utils.TSUtil;

public class MuliTextView extends LinearLayout {
    private TextView contentText, plusText;
    public static final int DEFAULT_MAX_LINES = 3;
    /**
     * Only initAttrs sets this, so with the one-argument constructor it stays 0 and initView
     * applies no line limit.
     */
    private int showLines;
    private CharSequence mContent;

    private boolean isExpand;
    private CircleMovementMethod  movementMethod;

    public MuliTextView(Context context) {
        super(context);
        initView();
    }

    public MuliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public MuliTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_rich, this);
        contentText = findViewById(R.id.contentText);
        plusText = findViewById(R.id.tv_plus);

        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        plusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The state is read from the label text: the collapsed label means expand to
                // unlimited lines, and anything else means collapse back to showLines. The grey
                // span covers the first three characters, the dots.
                if ("... 全文".equals(plusText.getText().toString())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    plusText.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    SpannableString spannableString = new SpannableString("... 全文");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    plusText.setText(spannableString);
                    setExpand(false);

                }
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ExpandTextView, 0, 0);
        try {

            // Index 0 is the first attribute of the ExpandTextView styleable; recycling in finally
            // frees the TypedArray even if reading fails.
            showLines = typedArray.getInt(0,
                    DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    public void setText(final CharSequence content) {
        mContent = content;
        // The listener is added before the text is set so that it runs on the next draw, when
        // getLineCount reflects the new content. It removes itself at once, so it fires only for
        // this setText.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > showLines) {
                    // isExpand carries the last toggle state across setText calls; setExpand alone
                    // changes no views until this check runs.
                    if (isExpand) {
                        //收起
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        SpannableString spanString =setClickableSpan("收起");
                        plusText.setText(spanString);
                    } else {
                        SpannableString spannableString = new SpannableString("... 全文");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        plusText.setText(spannableString);
                        contentText.setMaxLines(showLines);
                    }

                    plusText.setVisibility(VISIBLE);
                } else {
                    plusText.setVisibility(View.GONE);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        contentText.setText(content);

        // A new movement method is created on each setText, and the content click listener fires
        // only when that method reports isPassToTv.
        movementMethod = new CircleMovementMethod(getContext(), R.color.c_cc, R.color.c_cc);
        contentText.setMovementMethod(movementMethod);

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movementMethod.isPassToTv()) {
                    if (mClickLisenter != null) {
                        mClickLisenter.onClick();
                    }
                }
            }
        });
    }

    private OnContentClickListener mClickLisenter;

    public void setOnContentClickListener(OnContentClickListener clickLisenter) {
        this.mClickLisenter = clickLisenter;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }


    public boolean isExpand() {
        return isExpand;
    }

    private ExpandStatusListener expandStatusListener;

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public interface OnContentClickListener {
        void onClick();
    }

    @NonNull
    private SpannableString setClickableSpan(final String textStr) {
        // Wraps the whole label in a SpannableClickable whose click shows a toast containing the
        // label text.
        SpannableString spanableInfo = new SpannableString(textStr);
        spanableInfo.setSpan(new SpannableClickable(R.color.color_5F80A7) {
            @Override
            public void onClick(@NonNull View widget) {
                TSUtil.show(textStr + " &id = ", Toast.LENGTH_SHORT);
            }
        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
