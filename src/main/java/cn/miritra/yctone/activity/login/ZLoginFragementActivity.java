/*
 * Hosts the login and registration fragments in a tabbed pager and passes a scanned code into the
 * registration form. initDatas clears the stored login flag and fills the fragment list.
 * setViewDatas binds the pager to an adapter that serves fragments from that list and links the
 * tab strip to the pager. onActivityResult takes the text returned under request code 1, keeps
 * what follows its last slash and hands it to the registration fragment. The list order must match
 * the titles array, because both the tabs and the result handling address fragments by index.
 */
package cn.miritra.yctone.activity.login;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.utils.CTZoomViewPager;
import com.ct.view.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZLoginFragementActivity extends BaseActivity {
    /**
     * Tab labels: index 0 is login and index 1 is register, the same order in which initDatas adds
     * the fragments.
     */
    protected String[] titles = {"登录", "注册"};
    private SlidingTabLayout mTabLayout;
    private CTZoomViewPager mViewPager;

    private List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_mdf);
    }

    @Override
    protected void initDatas() {
        // Opening this screen marks the user as logged out in shared preferences.
        SPUtils.putBoolean(this, Keys.IS_LOGIN, false);
        fragments.add(new ZLoginFragement());// 0
        fragments.add(new ZRegisterFragment());// 1
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setViewDatas() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.m_tab_layout);
        mViewPager = (CTZoomViewPager) findViewById(R.id.m_view_pager);

        mViewPager.setAdapter(new MainFragementStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment setFragment(int position) {
                // Returns the instance built in initDatas, so the pager shows these same fragment
                // objects and the result handler below can reach the register form through the
                // list.
                return fragments.get(position);
            }
        });

        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {


    }

    @Override
    protected void initNet() {

    }


    public void scanCode() {
        ScanUtil.scanCode(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String result = data.getExtras().getString("result");
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        if (!StringUtils.isEmpty(result) && result.contains("/")) {
                            // Keeps only the last path segment, e.g. "x/y/AB12" gives "AB12". A
                            // result ending in a slash gives an empty string, and that, like a
                            // one-character segment, is rejected by the length check.
                            String invoCode = result.substring(result.lastIndexOf("/") + 1, result.length());
                            if (invoCode.length() > 1) {
                                // The cast relies on the register fragment sitting at index 1 of
                                // the list.
                                ZRegisterFragment fmt = (ZRegisterFragment) fragments.get(1);
                                fmt.setInvoCode(invoCode);
                            }
                        }

                    }
                }
                break;
            }
            case 2:
                break;
        }
    }
}
