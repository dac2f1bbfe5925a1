package cn.miritra.yctone.activity.me.aftersale;

import android.content.Intent;
import android.os.Bundle;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.aftersale.fmt.BaseCyFmt;

/**
 * Host of the after-sale pages: one screen whose pages are fragments on a back stack. The first
 * page comes from getFirstFragment, after handleIntent has read the extras.
 */
public abstract class AppActivity extends BaseFmtActivity {

    /**
     * When true, the back key closes the whole screen instead of going back one page.
     */
    private boolean hideBack;

    protected abstract BaseCyFmt getFirstFragment();

    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aftersale_container);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // After a restore the fragment manager brings the pages back by itself.
        if (savedInstanceState == null) {
            BaseCyFmt firstFragment = getFirstFragment();
            if (firstFragment != null) {
                addFragment(firstFragment);
            }
        }
    }

    @Override
    public void addFragment(BaseCyFmt fragment) {
        if (fragment == null) return;
        String tag = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aftersale_fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Goes back one page; on the last page the screen closes.
     */
    public void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void hideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    @Override
    public void onBackPressed() {
        if (hideBack) {
            finish();
        } else {
            removeFragment();
        }
    }
}
