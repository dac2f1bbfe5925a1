/*
 * Builds the goods list title bar from a layout: a back button, a right-side icon, a search field
 * and a keyword chip inside a horizontal scroll view. initView must run first to bind the views
 * and register this object as their click handler. onClick closes the screen for the back button
 * and forwards the other three clicks to the OnTitleClickListener given to
 * setOnTitleClickListener. setKeyWord switches the bar between the empty search state and a shown
 * keyword.
 */
package cn.miritra.yctone.activity.goods.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class GoodsListTitle extends ViewCreator implements View.OnClickListener {

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private EditText mEtSearch;
    private TextView mTvKeyWord;
    private HorizontalScrollView mScrollView;

    public GoodsListTitle(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_title_goods_list;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initView(View parentView) {
        mScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        mIvLeft = (ImageView) findViewById(R.id.iv_bar_left);
        mIvRight = (ImageView) findViewById(R.id.iv_title_right);
        mTvKeyWord = (TextView) findViewById(R.id.tv_key_word);
        mEtSearch = (EditText) findViewById(R.id.et_title_center);

        // Starts in the no-keyword state, with the chip hidden and empty and the default hint
        // shown; setKeyWord returns the bar to this same state before applying a key.
        mTvKeyWord.setText("");
        mTvKeyWord.setVisibility(View.GONE);
        mEtSearch.setHint("搜索商品、关键词等");

        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvKeyWord.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The finally block makes the ClickAspect hook run after every click, even when finish()
        // or a listener callback throws.
        try {
            if (v == mIvLeft) {
                finish();
            } else if (v == mTvKeyWord) {
                // If no listener has been set, clicks on the chip, the search field and the right
                // icon do nothing; only the back button still acts.
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onKeyWordClick(mTvKeyWord);
            } else if (v == mEtSearch) {
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onSearchClick(mEtSearch);
            } else if (v == mIvRight) {
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onRightClick(mIvRight);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public void setKeyWord(String key) {
        // Resets to the default state first, so a null or empty key also hides a keyword shown
        // earlier.
        mTvKeyWord.setVisibility(View.GONE);
        mEtSearch.setHint("搜索商品、关键词等");
        if (!BaseStringUtils.isEmpty(key)) {
            mTvKeyWord.setVisibility(View.VISIBLE);
            mTvKeyWord.setText(key);
            mEtSearch.setHint("");
            // The scroll is posted so it runs after layout; the chip was GONE until now, so its
            // width would still read 0 and the scroll would not move.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(mTvKeyWord.getWidth(), 0);
                }
            });
        }
    }

    /**
     * Stays null until setOnTitleClickListener is called, which is why onClick checks it before
     * each callback.
     */
    private OnTitleClickListener mOnTitleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        mOnTitleClickListener = onTitleClickListener;
    }

    public interface OnTitleClickListener {
        void onKeyWordClick(View view);

        void onSearchClick(View view);

        void onRightClick(ImageView view);
    }
}
