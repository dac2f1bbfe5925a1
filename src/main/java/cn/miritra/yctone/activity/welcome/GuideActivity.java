/*
 * Shows a swipeable guide with one page per layout in ids, and the last page's button leaves for
 * MainActivity. The AppActivity hooks supply the layout and turn off the title bar and loading
 * layout. initView connects the ViewPager to the inner adapter, which inflates each page on demand
 * and sets a click listener only on the final page. initData clears the stored login flag, and
 * openMainActivity saves a guide flag before finishing.
 */
package cn.miritra.yctone.activity.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.Keys;

/**
 * 功能描述：引导页
 */
public class GuideActivity extends AppActivity {
    private ViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Page layouts in display order. The adapter's count and its last-page check both come from
     * this length, so appending a layout adds a page and moves the button handling to it.
     */
    private int[] ids = new int[]{
            R.layout.activity_guide_item0,
            R.layout.activity_guide_item1,
            R.layout.activity_guide_item2
    };

    @Override
    public Object getContentLayout() {
        return R.layout.activity_guide;
    }

    /**
     * Left empty so the back key does nothing, which leaves the final page's button as the only
     * way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar defBar) {
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void initView(View view) {
        mViewPager = findViewById(R.id.vp_guide);
        mAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // The posted runnable runs on a later pass of the main thread's message loop, after
        // initView has returned.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                EventBean.width(14).post();
            }
        });
        TitleBarUtil.setStatusTranslucent(getAppActivity());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 这里相当于用户退出了账户 但是并没有提示 需要重新登录，所以相当于清除了用户信息
        BaseSPUtils.putBoolean(GuideActivity.this, Keys.IS_LOGIN, false);
    }

    public class MyPagerAdapter extends PagerAdapter {
        private MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its inflated view, so an identity check matches a view to
            // its key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            // This cast holds because instantiateItem returns the same view it added.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflating with attachToRoot set to false lets the next line add the view, and the
            // same view is then returned as the key.
            View itemView = inflater.inflate(ids[position], container, false);
            container.addView(itemView);

            // 最后一页显示进入按钮
            if (position == ids.length - 1) {
                itemView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The finally block passes the click to ClickAspect even if opening the
                        // main screen throws.
                        try {
                            openMainActivity();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

            }

            return itemView;
        }
    }

    private void openMainActivity() {
        startActivity(MainActivity.class);
        BaseSPUtils.putBoolean(Keys.GUIDE, true);
        finish();
        // Called right after finish, so this fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
