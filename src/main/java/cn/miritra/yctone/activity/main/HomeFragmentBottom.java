/*
 * Hosts a HomeFragmentMore child in the fl_more_more container and passes scroll-to-top and
 * refresh requests on to it. An EventBus event 4 reloads that child without a loading dialog. A
 * click only runs the login check and then reports the click to the tracking aspect.
 */
package cn.miritra.yctone.activity.main;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.FragmentManagerHelper;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.track.aspect.ClickAspect;

import org.greenrobot.eventbus.Subscribe;

/***
 * 首页底部我的拉起的
 */
public class HomeFragmentBottom extends AppFragment implements View.OnClickListener {


    private HomeFragmentMore mHomeFragmentMore;
    private FragmentManagerHelper mManagerHelper;

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_main_bottom;
    }

    @Override
    public void initView(View view) {
        mHomeFragmentMore = new HomeFragmentMore();
        // The child is created here, so scrollToTop and autoOnRefresh only reach it once initView
        // has run. They swallow any Throwable before that.
        mManagerHelper = new FragmentManagerHelper(getChildFragmentManager(), R.id.fl_more_more);
        mManagerHelper.add(mHomeFragmentMore);
    }

    @Override
    public void onClick(View v) {
        try {
            // 验证是否登录
            StringUtils.checkLogin(getAppActivity());
        } finally {
            // Because this is in finally, click tracking still runs when the login check throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    // 定位第一个
    public void scrollToTop() {
        try {
            mHomeFragmentMore.scrollToTop();
        } catch (Throwable e) {
        }
    }

    // 手动刷新
    public void autoOnRefresh() {
        try {
            // Passing true makes the child show its loading dialog. The event path below passes
            // false instead.
            mHomeFragmentMore.autoOnRefresh(true);
        } catch (Throwable e) {
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // 事件 4 时，不弹加载框重新加载
        if (event != null && event.mEvent == 4) {
            mHomeFragmentMore.autoOnRefresh(false);

        }
    }
}
