package cn.miritra.yctone.activity.me.aftersale;

import androidx.appcompat.app.AppCompatActivity;

import cn.miritra.yctone.activity.me.aftersale.fmt.BaseCyFmt;

/**
 * Older name of the after-sale host: a screen whose pages are fragments. AppActivity keeps the
 * page stack; the older adapters (ASPListAdater) open the next page through addFragment.
 */
public abstract class BaseFmtActivity extends AppCompatActivity {

    public abstract void addFragment(BaseCyFmt fragment);
}
