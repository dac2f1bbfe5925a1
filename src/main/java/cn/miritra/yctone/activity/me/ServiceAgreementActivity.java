/*
 * Shows the service agreement menu, which has three entries. Each entry opens the shared web page
 * activity with a fixed title and a URL taken from Keys: a disclaimer, a legal and privacy
 * statement, and a software license agreement. initView registers this activity as the click
 * listener for the three entries, and onClick maps each view id to its page.
 */
package cn.miritra.yctone.activity.me;

import android.view.View;

import cn.miritra.yctone.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;
import com.utils.Keys;

@Route(path = "/agreement/b/service")
public class ServiceAgreementActivity extends AppActivity implements View.OnClickListener{
    @Override
    public Object getContentLayout() {
        return R.layout.a_service_agreement;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("爱车小屋服务协议");
    }

    @Override
    public void initView(View contentView) {
        findViewById(R.id.tv_service_agree_1).setOnClickListener(this);
        findViewById(R.id.tv_service_agree_2).setOnClickListener(this);
        findViewById(R.id.tv_service_agree_3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_agree_1:
                // Each case builds a new WebData with its own title and URL before passing it to
                // WebUtils.
                WebData mWebData=new WebData();
                mWebData.setTitle("爱车小屋APP免责声明");
                // The URL comes from Keys, so the address of each page is set outside this screen.
                mWebData.setUrl(Keys.getUserDisclaimer());
                WebUtils.getInstance().startActivity(getAppActivity(),mWebData);
                break;
            case R.id.tv_service_agree_2:
                WebData mWebData2=new WebData();
                mWebData2.setTitle("法律声明及隐私权政策");
                mWebData2.setUrl(Keys.getUserStatement());
                WebUtils.getInstance().startActivity(getAppActivity(),mWebData2);
                break;
            case R.id.tv_service_agree_3:
                WebData mWebData3=new WebData();
                mWebData3.setTitle("软件许可使用协议");
                mWebData3.setUrl(Keys.getUserAgreement());
                WebUtils.getInstance().startActivity(getAppActivity(),mWebData3);
                break;
        }
    }
}
