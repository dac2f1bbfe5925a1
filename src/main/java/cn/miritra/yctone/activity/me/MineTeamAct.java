/*
 * Hosts the 我的团队 screen as a ViewPager of MineTeamFmt pages under a styled sliding tab strip. By
 * default there are two tabs, 门店 and 车主. When the intent carries a non-empty FLAG extra, initViews
 * cuts this to one hidden-tab 车主 page. setViewDatas then builds each page with a "position"
 * argument that MineTeamFmt uses to choose its list.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.view.tab.SlidingTabLayout;

/**
 * 我的团队
 */
public class MineTeamAct extends TitleActivity {
	private ViewPager mPager;
	private SlidingTabLayout slidingTabLayout;
	/**
	 * This array is handed to the pager adapter, so it holds one title per page.
	 */
	private String[] mTitles = {"门店 ", "车主"};
	//传值过来的
	private String flag;

	/**
	 * Intent extra key; any non-empty string value switches the screen to the single 车主 page.
	 */
	public static final String FLAG = "MineTeamAct_FLAG";

	@Override
	protected int getLayoutId() {
		return R.layout.main_toptab_viewpage;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected String getSimpleTitle() {
		return "我的团队";
	}

	@Override
	protected void initViews() {
		flag = getIntent().getStringExtra(MineTeamAct.FLAG);
		slidingTabLayout = (SlidingTabLayout) this.findViewById(R.id.toptab_slidingtab_weight);
		slidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
		slidingTabLayout.setIndicatorHeight(2);
		slidingTabLayout.setTabPadding(1);
		slidingTabLayout.setTabSpaceEqual(true);
		slidingTabLayout.setTextsize(14);
		slidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
		slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
		slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
		slidingTabLayout.setUnderlineHeight(1);
		slidingTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
		slidingTabLayout.setDividerPadding(12);
		slidingTabLayout.setDividerWidth(1);
		mPager = (ViewPager) this.findViewById(R.id.toptabview_pager);
		// With the flag present, the titles shrink to one and the strip is hidden, since one tab
		// needs no switcher.
		if (!StringUtils.isEmpty(flag)) {
			mTitles = new String[1];
			mTitles[0] = "车主";
			slidingTabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setViewDatas() {
		mPager.setAdapter(new MainFragementStatePagerAdapter(this.getSupportFragmentManager(), mTitles) {
			@Override
			public Fragment setFragment(int position) {
				Fragment fmt = new MineTeamFmt();
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				// In flag mode the only page sits at index 0 but still receives position 1, so it
				// loads the same 车主 list as the second tab. Without the flag, the pages get 0 and
				// 1.
				if (!StringUtils.isEmpty(flag)) {
					bundle.putInt("position", 1);
				}
				fmt.setArguments(bundle);
				return fmt;
			}
		});
		// The strip is bound even when hidden, so it stays in step with the pager.
		slidingTabLayout.setViewPager(mPager);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initNet() {
	}
}
