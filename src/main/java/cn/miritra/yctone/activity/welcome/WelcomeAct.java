/*
 * Hosts two fragments declared in the layout: a splash WelcomeFmt and the main MainFmt. On launch
 * it shows the splash and hides the main screen. When a deep link carries a goods id while the app
 * is already open, it skips the splash; either way the id is saved to SPUtils for MainFmt to
 * consume. dismissSplash can run before initViews has set fm, so a flag defers it until
 * showSplash. Public methods forward to MainFmt when it exists. Back presses first return to tab
 * 0, and exit needs two presses within two seconds.
 */
package cn.miritra.yctone.activity.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * 欢迎界面
 */
public class WelcomeAct extends BaseActivity {
    private WelcomeFmt fmtWelcome;
    private MainFmt fmtMain;
    private FragmentManager fm;
    /**
     * Uptime timestamps of the last two back presses on the home tab, oldest first, used for the
     * double-press exit check.
     */
    private long[] mHits = new long[2];
    /**
     * Set when dismissSplash runs before fm exists, and cleared by showSplash once it performs the
     * deferred dismissal.
     */
    private boolean dismissSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LG.isDebug()) {
            //防止上次设置的可以切换的IP，这次打开app时  被默认
            Keys.change(SPUtils.getInt(this, Keys.IPSwitching, Keys.position));
        }
        // Stores a new random session id each time the activity is created.
        SPUtils.putString(Keys._session_id_, UUID.randomUUID() + "");
        setContentView(R.layout.act_main);
    }

    @Override
    protected void initDatas() {
        // Registers for EventBean events, and onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        fm = getSupportFragmentManager();
        // Both fragments come from the layout by id rather than being created here, so they exist
        // as soon as the content view is set.
        fmtWelcome = (WelcomeFmt) fm.findFragmentById(R.id.fm_splash);
        fmtMain = (MainFmt) fm.findFragmentById(R.id.fm_main);
        // 从网页链接打开时带入商品ID
        Intent intent = getIntent();
        String action = intent.getScheme();
        // The scheme is compared without regard to case, and only a non-empty goodsId query
        // parameter is saved.
        if ("appcarb".equalsIgnoreCase(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String goodsId = uri.getQueryParameter("goodsId");
                LG.e("goodsId--->>" + goodsId);
                // 保存商品ID，之后打开商品详情界面
                if (!StringUtils.isEmpty(goodsId)) {
                    SPUtils.putString(this, Keys.goodsId_h5, goodsId);
                    // 应用已打开时直接显示首页
                    boolean isOpen = UIUtils.isOpenAct();
                    if (isOpen) {
                        dismissSplash();
                        // Returning here skips showSplash, so the main screen is shown straight
                        // away.
                        return;
                    }
                }
            }
        }

        showSplash();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    // 欢迎界面广告点击跳转
    public void openActivity(AdvList item) {
        if (fmtMain != null) {
            fmtMain.openActivity(item);
        }
    }

    public void selectedPos(int position) {
        if (fmtMain != null) {
            fmtMain.selectedPos(position);
        }
    }

    // 评论
    public void comment() {
        if (fmtMain != null) {
            fmtMain.comment();
            fmtMain.openGoodIdH5();
        }
    }

    public void onEventMainThread(EventBean fmt) {
        if (fmt != null) {
            if (fmt.mEvent == 4) {
                // 刷新首页
                fmtMain.refresh();
            }
        }
    }

    // 显示欢迎界面
    private void showSplash() {
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // risk of losing it if the activity is restored.
        fm.beginTransaction().show(fmtWelcome).hide(fmtMain).commitAllowingStateLoss();
        // Runs a dismissal requested before fm was initialised.
        if (dismissSplash) {
            // 需要dismiss 欢迎界面，显示首页
            dismissSplash = false;
            dismissSplash();
        }
    }

    // 优化，防止fm == null
    public void dismissSplash() {
        // fm 未初始化时先记下，显示欢迎界面后再关闭
        if (fm == null) {
            dismissSplash = true;
        } else {
            // The splash is removed rather than hidden, so later show calls only affect the main
            // fragment.
            fm.beginTransaction().show(fmtMain).remove(fmtWelcome).commitAllowingStateLoss();

            // 首页弹窗信息
            String homePopInfo = SPUtils.getString(Keys.homePopInfo, "");
            // A stored home popup is opened through TargetUtil with an empty target id and a fixed
            // type code each time the splash is dismissed.
            if (!StringUtils.isEmpty(homePopInfo)) {
                TargetData bean = new TargetData();
                bean.targetId = "";
                bean.targetType = "1000";
                bean.targetInfo = homePopInfo;
                TargetUtil.targetClick(this, bean);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fmtMain != null) {
            int position = fmtMain.getPosition();
            if (position != 0) {
                fmtMain.selectedPos(0);
            } else {
                // 数组向左移动一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // 获得开机到当前的毫秒时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // 判断2次点击之间的是间隔
                if (mHits[0] >= (SystemClock.uptimeMillis() - 2000L)) {
                    TSUtil.cancel();
                    UIUtils.exit();
                } else {
                    TSUtil.show("再按一次退出爱车小屋");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    // 已在运行时从网页链接再次打开
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保存商品ID，之后打开商品详情界面
        String action = intent.getScheme();
        if ("appcarb".equalsIgnoreCase(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String goodsId = uri.getQueryParameter("goodsId");
                if (!StringUtils.isEmpty(goodsId)) {
                    SPUtils.putString(this, Keys.goodsId_h5, goodsId);
                }
            }
        }
        // Any exception from removing the splash is ignored, so showing the main fragment below
        // still runs.
        try {
            fm.beginTransaction().remove(fmtWelcome).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        // After a relaunch by intent, the main screen is always shown, and the saved goods id is
        // handled later by MainFmt.
        fm.beginTransaction().show(fmtMain).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首页可见时刷新数据
        if (fmtMain != null && fmtMain.isVisible()) {
            // Each resume with the main screen visible re-fetches comment and business info and
            // consumes any pending goods id.
            comment();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the fragment and manager references after unregistering from EventBus.
        fmtMain = null;
        fmtWelcome = null;
        fm = null;
        super.onDestroy();
    }
}
