/*
 * A search bar that inflates ct_base_activity_title_search into itself and hands the typed keyword
 * to a callback when the keyboard's search action fires. setViewOnClickAndEditTextEnabled
 * registers the callback and the editor listener; setJudgmentKeyIsNull decides whether an empty
 * keyword is blocked with a toast. onSetBackgroundColor recolours icon, hint, text and background
 * from a fraction.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

public class SearchView extends LinearLayout {
    private EditText mTitlelledsearch;
    private ImageView mTitlellimgsearch;
    private OnClickListenerSearchView onClickListenerSearchView;
    public View view;
    private Context mContext;

    public EditText getmTitlelledsearch() {
        return mTitlelledsearch;
    }

    public ImageView getmTitlellimgsearch() {
        return mTitlellimgsearch;
    }

    /**
     * This constructor does not inflate the layout, so both child views stay null and the getters
     * return null.
     */
    public SearchView(Context context) {
        super(context);
        mContext = context;
    }


    public interface OnClickListenerSearchView {
        void onClickSearchView(String value, View view) throws Exception;
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        View view = View.inflate(mContext, R.layout.ct_base_activity_title_search, null);
        mTitlelledsearch = (EditText) view.findViewById(R.id.title_ll_ed_search);
        mTitlellimgsearch = (ImageView) view.findViewById(R.id.title_ll_img_search);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);
    }

    public SearchView setViewOnClickAndEditTextEnabled(boolean enabled, OnClickListenerSearchView onClickListenerSearchViewx) {
        this.onClickListenerSearchView = onClickListenerSearchViewx;
        // The null check covers the one-argument constructor, where no edit text exists.
        if (mTitlelledsearch != null) {
            mTitlelledsearch.setEnabled(enabled);
            mTitlelledsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // Other editor actions return false so default handling continues; the
                        // search action is consumed even when the keyword is rejected.
                        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                            return false;
                        }
                        KeyBoardUtils.closeKeybord(mTitlelledsearch, mContext);
                        String keyword = mTitlelledsearch.getText().toString();
                        // Empty keywords are blocked only while isJudgmentKey is true; otherwise
                        // an empty string reaches the callback. Exceptions from the callback are
                        // printed.
                        if (SearchView.this.isJudgmentKey && StringUtils.isEmpty(keyword)) {
                            TSUtil.show("搜索关键字不能为空");
                            mTitlelledsearch.requestFocus();
                        } else {
                            onClickListenerSearchView.onClickSearchView(keyword, mTitlelledsearch);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        return this;
    }

    public void onSetBackgroundColor(float fraction) {
        // Fractions of 0.8 and above are passed to evaluate as 0.5, so the computed colour stops
        // changing from there on.
        int filterColorEd = ArgbUtil.getDefault().evaluate(fraction >= 0.8f ? 0.5f : fraction, 0xFF5F646E, Color.parseColor("#ffffff"));
        // Above 0.5 the icon and hint take the computed colour and the text turns #777777; at 0.5
        // or below all three stay white.
        mTitlellimgsearch.setColorFilter(fraction > 0.5f ? filterColorEd : Color.parseColor("#ffffff"));
        mTitlelledsearch.setHintTextColor(fraction > 0.5f ? filterColorEd : Color.parseColor("#ffffff"));
        mTitlelledsearch.setTextColor(fraction > 0.5f ? Color.parseColor("#777777") : Color.parseColor("#ffffff"));
        // Background alpha is 255 above 0.3, else 76; e.g. 0.4 gives an opaque background with
        // white icon, hint and text.
        mTitlelledsearch.getBackground().setAlpha(fraction > 0.3f ? 255 : 76);
    }

    /**
     * Defaults to true, so empty keywords are rejected unless turned off.
     */
    private boolean isJudgmentKey = true;

    public SearchView setJudgmentKeyIsNull(boolean isJudgmentKey) {
        this.isJudgmentKey = isJudgmentKey;
        return this;
    }
}
