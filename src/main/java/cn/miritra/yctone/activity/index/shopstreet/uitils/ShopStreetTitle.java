/*
 * Builds the shop-street title bar from a layout and wires its left icon, location area, scan icon
 * and search field. Clicks close the activity, open the city chooser or start scanning. Pressing
 * search hides the keyboard and passes the trimmed query to a registered listener. The host feeds
 * a scroll fraction into setAlpha, which blends the bar's colours and the search box background
 * between a transparent look and a solid look. setCity shortens the shown city name.
 */
package cn.miritra.yctone.activity.index.shopstreet.uitils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.index.shopstreet.ChoseCityActivity;

import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;

public class ShopStreetTitle extends ViewCreator implements View.OnClickListener {

    private View mFLTitleBar;
    private ImageView mIvLeft;
    private ImageView mIvLocation;
    private TextView mTvLocation;
    private ImageView mIvArrow;
    private LinearLayout mLLBarContent;
    private View mLLLocation;
    private View mLLSearch;
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private ImageView mIvScan;

    /**
     * Holds the last fraction applied by setAlpha; -1 lies outside the 0–1 range, so the first
     * real call always repaints.
     */
    private float mAlpha = -1;

    public ShopStreetTitle(Activity activity, ViewGroup contentView) {
        super(activity, contentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_title_shop_street;
    }

    @Override
    public void initView(View mRootView) {
        mLLBarContent = (LinearLayout)findViewById(R.id.ll_bar_content);
        // Applies the shared title padding to the bar content before the other views are looked
        // up.
        TitleBarUtil.setTitlePadding(mActivity, mLLBarContent);
        mFLTitleBar = findViewById(R.id.fl_bar_content);
        mIvLeft = (ImageView)findViewById(R.id.iv_bar_left);
        mIvLocation = (ImageView)findViewById(R.id.iv_location);
        mIvArrow = (ImageView)findViewById(R.id.iv_arrow);
        mIvSearch = (ImageView)findViewById(R.id.iv_search);
        mIvScan = (ImageView)findViewById(R.id.iv_scan);
        mLLLocation = findViewById(R.id.ll_location);
        mLLSearch = findViewById(R.id.ll_search);
        mEtSearch = (EditText)findViewById(R.id.et_search);
        mTvLocation = (TextView)findViewById(R.id.tv_location);

        // Starts the back icon white to match the transparent state; setAlpha later recolours it.
        mIvLeft.setColorFilter(Color.WHITE);

        mIvLeft.setOnClickListener(this);
        mLLLocation.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                //隐藏输入法
                if (actionId == 4 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyBoardUtils.closeKeyBord(mEtSearch, mActivity);
                    if (mOnSearchListener != null) {
                        mOnSearchListener.onSearch(mEtSearch.getText().toString().trim());
                    }
                    // Returning true consumes the action; any other action returns false and keeps
                    // the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The finally block reports every click to ClickAspect, even when a branch throws or
        // matches no view.
        try {
            if (v == mIvLeft) {// 退出
                if(mActivity != null){
                    mActivity.finish();
                }
            } else if (v == mLLLocation) {
                startActivity(ChoseCityActivity.class);
            } else if (mIvScan == v) {
                ScanUtil.scanCode(mActivity);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * alpha [0.0~1.0]
     *
     * @param alpha 0透明 1完全不透明
     */
    public void setAlpha(float alpha) {
        // Repeated calls with the same fraction return early, so scroll callbacks only repaint
        // when the value changes.
        if (mAlpha == alpha) {
            return;
        }
        mAlpha = alpha;

        // Every colour is taken at the same fraction between its two ends, for example bgColor
        // goes from fully transparent white at 0 to opaque black at 1.
        int topColor = evaluate(alpha, Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff"));
        int bgColor = evaluate(alpha, Color.parseColor("#00ffffff"), Color.parseColor("#ff000000"));
        int textColor = evaluate(alpha, Color.parseColor("#ffffffff"), Color.parseColor("#ff5F646E"));
        int etHintColor = evaluate(alpha, Color.parseColor("#ffb8b8b8"), Color.parseColor("#ff5F646E"));

        mLLBarContent.setBackgroundColor(bgColor);
        mFLTitleBar.setBackgroundColor(topColor);
        // 改变搜索框
        if (alpha < 0.5) {
            mLLSearch.setBackgroundResource(R.drawable.bg_white_22_circle);
        } else {
            mLLSearch.setBackgroundResource(R.drawable.solid_f3_corners_19);
        }

        try {
            Drawable background = mLLLocation.getBackground();
            if (background != null) {
                // The location background fades in the opposite direction: alpha 0.25 gives
                // (int)(255 × 0.75) = 191. Any error here is swallowed, so the colour updates
                // below still run.
                background.setAlpha((int) (255 * (1 - alpha)));
            }
        } catch (Throwable e) {
        }

        mEtSearch.setHintTextColor(etHintColor);
        mTvLocation.setTextColor(textColor);
        mIvLeft.setColorFilter(textColor);
        mIvLocation.setColorFilter(textColor);
        mIvArrow.setColorFilter(textColor);

    }

    private int evaluate(float alpha, int start, int end) {
        // Delegates to the shared ArgbUtil evaluator, with alpha as the fraction between start and
        // end.
        return ArgbUtil.getDefault().evaluate(alpha, start, end);
    }


    public void setCity(String cityName) {
        // A null or empty name leaves the current text as it is. A name longer than three
        // characters keeps its first three followed by "...", so a five-character name shows as
        // three characters plus the dots.
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.length() > 3) {
                cityName = cityName.substring(0, 3) + "...";
            }
            mTvLocation.setText(cityName);
        }
    }

    public interface OnSearchListener {
        void onSearch(String key);
    }

    /**
     * Stays null until setOnSearchListener is called; the search action checks for null, so
     * searches before then only close the keyboard.
     */
    private OnSearchListener mOnSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }
}
