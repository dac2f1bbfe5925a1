/*
 * Opens an AppFragment subclass inside a generic container activity. jumpToFragment packs the
 * fragment class, title and optional arguments into the intent. The started activity reads them
 * back, sets the title and adds a new instance of the class with all of the intent's extras as its
 * arguments.
 */
package cn.miritra.yctone.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.titlebar.view.AppFragment;

/**
 * Hosts one login/register flow AppFragment (register, find password, bind phone, supplier login)
 * under a title bar. The fragment gets the start arguments.
 */
public class CommRegisterFragmentActivity extends AppActivity {
    private static final String FRAGMENT_CLASS = "fragmentClass";
    private static final String TITLE = "title";

    public static void jumpToFragment(Activity activity, Class<? extends AppFragment> clazz, String title) {
        jumpToFragment(activity, clazz, title, null);
    }

    public static void jumpToFragment(Activity activity, Class<? extends AppFragment> clazz, String title, Bundle args) {
        if (activity == null || clazz == null) return;
        Intent intent = new Intent(activity, CommRegisterFragmentActivity.class);
        // Caller arguments go in first, so the class and title keys written after them win over
        // any key with the same name.
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(FRAGMENT_CLASS, clazz);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        String title = getIntent().getStringExtra(TITLE);
        titleBar.setTitle(title == null ? "" : title);
    }

    @Override
    public void initView(View view) {
        // A missing class extra means there is nothing to show, so the activity closes.
        Class<?> clazz = (Class<?>) getIntent().getSerializableExtra(FRAGMENT_CLASS);
        if (clazz == null) {
            finish();
            return;
        }
        try {
            // newInstance needs a public no-argument constructor, and any failure to create or
            // cast the fragment ends in finish.
            Fragment fragment = (Fragment) clazz.newInstance();
            Bundle bundle = getIntent().getExtras();
            // The extras include the class and title entries as well.
            fragment.setArguments(bundle == null ? new Bundle() : bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }
}
