/*
 * Hosts two tabs, personal bank card and company account, each an AddBankCarActivityFragment
 * created with its tab index. The activity also owns the CityPopup that the fragments borrow for
 * address picking. It receives the results of the bank picker that the fragments launch and
 * forwards each one to the fragment whose index equals the request code. References to both
 * fragments are held so this routing works, and they are cleared in onDestroy.
 */
package cn.miritra.yctone.activity.me.profit.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

public class AddBankCarActivity extends AppActivity {
    private ViewPager mViewPager;
    public SlidingTabLayout mSTL;
    public CityPopup mCityPopup;
    /**
     * Tab order matters: index 0 becomes the personal fragment and index 1 the company one, and
     * those indexes double as request codes for the bank picker.
     */
    private String[] mTitles = {"个人银行卡", "公司公账"};

    private AddBankCarActivityFragment mAddBankCarActivityFragment2;
    private AddBankCarActivityFragment mAddBankCarActivityFragment1;

    /**
     * Opens this screen with request code 200, so the caller's onActivityResult must look for 200.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, AddBankCarActivity.class);
        context.startActivityForResult(intent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_view_page;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("添加银行卡");
    }

    @Override
    public void initView(View view) {
        mSTL = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);
        mSTL.setIndicatorColor(Color.parseColor("#DD2828"));
        mSTL.setIndicatorHeight(3);
        mSTL.setIndicatorCornerRadius(2);

        mSTL.setIndicatorMargin(0, 0, 0, 4);
        mSTL.setIndicatorWidthEqualTitle(false);
        mSTL.setIndicatorWidth(50);

        mSTL.setTabPadding(1);
        mSTL.setTabSpaceEqual(true);
        mSTL.setTextsize(14);
        mSTL.setTextBold(2);

        mSTL.setTextSelectColor(Color.parseColor("#DD2828"));
        mSTL.setTextUnselectColor(Color.parseColor("#333333"));
        mSTL.setUnderlineColor(Color.parseColor("#E6E6E6"));
        mSTL.setUnderlineHeight(0.5f);

        mViewPager = (ViewPager) findViewById(R.id.top_view_pager);
        mViewPager.setBackgroundColor(Color.TRANSPARENT);

        mViewPager.setCurrentItem(1,false);
        // The adapter calls setFragment when it builds a page, and each call replaces the held
        // reference, so each field points to the latest instance for its tab.
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int postion) {
                if (postion == 0) {
                    mAddBankCarActivityFragment1 = AddBankCarActivityFragment.getInstanceFragment(postion);
                    return mAddBankCarActivityFragment1;
                } else {
                    mAddBankCarActivityFragment2 = AddBankCarActivityFragment.getInstanceFragment(postion);
                    return mAddBankCarActivityFragment2;
                }

            }
        });
        // Hiding the soft keyboard on every page switch keeps it from staying open over the other
        // tab's form.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                KeyBoardUtils.hideSoftInput(AddBankCarActivity.this);
            }
        });
        mSTL.setViewPager(mViewPager);
    }

    @Override
    public void initNet() {
        // The popup is created on the activity, so both fragments share one instance through the
        // public field.
        mCityPopup = new CityPopup(this, "Add-Bank-Card");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChoseBankCarActivity is started from this activity with the fragment's index as request
        // code, so its result arrives here. Code 0 goes to the personal fragment and 1 to the
        // company one; any other code, or a fragment not yet created, is ignored.
        if (requestCode == 0 && mAddBankCarActivityFragment1 != null) {
            mAddBankCarActivityFragment1.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1 && mAddBankCarActivityFragment2 != null) {
            mAddBankCarActivityFragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the tab strip and drops the popup and fragment references before the base
        // teardown.
        if (mSTL != null) mSTL.clear();
        mCityPopup = null;
        mAddBankCarActivityFragment1 = null;
        mAddBankCarActivityFragment2 = null;
        super.onDestroy();
    }
}
