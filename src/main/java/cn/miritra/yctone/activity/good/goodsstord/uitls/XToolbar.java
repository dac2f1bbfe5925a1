/*
 * Builds a custom toolbar from an inflated title layout holding a back icon, a search view and a
 * dot icon, and fades its colors as the page scrolls. The caller passes two fractions to
 * onSetBackgroundColor. On its first call that method also makes room for the status bar; on every
 * call it blends the backgrounds and icon tint and records the listener. Clicks on the icons and
 * on the search view are forwarded to that listener with a code telling which kind of view was
 * hit.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;

public class XToolbar extends Toolbar implements View.OnClickListener, SearchView.OnClickListenerSearchView {
    private Context mContext;
    private View titleView;
    private ImageView title_goods_img_back;
    private ImageView title_goods_img_dian;
    private SearchView title_goods_search_view1;
    /**
     * Guards the one-time status-bar sizing done in onSetBackgroundColor.
     */
    private boolean isFrist = true;
    private int defColor;

    public ImageView getTitle_goods_img_dian() {
        return title_goods_img_dian;
    }

    /**
     * Only the two-argument constructor, used by layout inflation, builds the title view. After
     * this one the child view fields stay null.
     */
    public XToolbar(Context context) {
        super(context);
        mContext = context;
    }

    public XToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        titleView = View.inflate(mContext, R.layout.goods_stord_activity_title, null);
        title_goods_img_back = (ImageView) titleView.findViewById(R.id.title_goods_img_back);
        defColor = Color.parseColor("#FFffffff");
        title_goods_img_back.setColorFilter(defColor);
        title_goods_img_back.setOnClickListener(this);
        title_goods_search_view1 = (SearchView) titleView.findViewById(R.id.title_goods_search_view1);
        title_goods_search_view1.setViewOnClickAndEditTextEnabled(true, this);
        title_goods_img_dian = (ImageView) titleView.findViewById(R.id.title_goods_img_dian);
        title_goods_img_dian.setColorFilter(defColor);
        title_goods_img_dian.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(layoutParams);
        addView(titleView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onSetBackgroundColor(float prexxx, float prex, XToolbarListen xToolbarListen) {
        try {
            // On KitKat and later the bar is made 50dp plus the status bar tall and padded down by
            // the status bar height, so its content starts below the status bar. This requires
            // mContext to be an Activity.
            if (isFrist) {
                isFrist = false;
                //沉浸式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    int dp2px = dp2px(50);
                    layoutParams.height = getStatusBarHeight((Activity) mContext) + dp2px;
                    setLayoutParams(layoutParams);
                    setPadding(0, getStatusBarHeight((Activity) mContext), 0, 0);
                } else {
                    setPadding(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 加入监听
            this.xToolbarListen = xToolbarListen;
            // prexxx moves both backgrounds from fully transparent to opaque: the title layout
            // toward white and the toolbar itself toward black. prex separately moves the icon
            // tint toward white (-1).
            int evaluate1 = ArgbUtil.getDefault().evaluate(prexxx, Color.parseColor("#00000000"), Color.parseColor("#ffffffff"));
            int evaluate2 = ArgbUtil.getDefault().evaluate(prexxx, Color.parseColor("#00000000"), Color.parseColor("#ff000000"));
            titleView.setBackgroundColor(evaluate1);
            setBackgroundColor(evaluate2);
            int evaluateIcon = ArgbUtil.getDefault().evaluate(prex, -10525586, -1);
            title_goods_img_back.setColorFilter(evaluateIcon);
            title_goods_img_dian.setColorFilter(evaluateIcon);
            title_goods_search_view1.onSetBackgroundColor(prexxx);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform's own status_bar_height dimension by name.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelOffset(resourceId);
        return height;
    }

    private int dp2px(float values) {
        float v = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 50dp at density 2.75 is 137.5, giving 138 px.
        return (int) (v * values + 0.5f);
    }

    @Override
    public void onClick(View v) {
        try {
            // The back and dot icons both report which = 0 with empty content, so the listener
            // tells them apart by the view. If no listener has been set yet by
            // onSetBackgroundColor, the resulting exception is caught and printed.
            xToolbarListen.onClickXToolbar("", v, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private XToolbarListen xToolbarListen;

    public interface XToolbarListen {
        void onClickXToolbar(String content, View v, int which) throws Exception;
    }

    @Override
    public void onClickSearchView(String content, View v) throws Exception {
        // Search-view clicks report which = 1 with the search text. Unlike onClick, any exception
        // here propagates back to the search view.
        xToolbarListen.onClickXToolbar(content, v, 1);
    }
}
