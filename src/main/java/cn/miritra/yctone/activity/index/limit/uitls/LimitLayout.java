package cn.miritra.yctone.activity.index.limit.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;

/**
 * Row of the flash-sale time-slot tabs, kept in step with a ViewPager: a tapped tab shows its
 * page, and a page that is swiped to selects its tab.
 */
public class LimitLayout extends TabLayoutView {

    public LimitLayout(Context context) {
        super(context);
    }

    public LimitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TabAdapter adapter, final ViewPager viewPager) {
        setAdapter(adapter, viewPager.getCurrentItem());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setItemSelected(position);
            }
        });
    }
}
