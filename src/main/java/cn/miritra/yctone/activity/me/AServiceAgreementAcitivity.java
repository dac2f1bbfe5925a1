/*
 * Shows three agreement entries and, when one is tapped, opens WebActivity with that entry's page
 * address and title passed as the "url" and "title" extras. The two arrays are parallel: index 0,
 * 1 and 2 of each belong to the first, second and third clickable text view.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.base.TitleActivity;

/**
 * @类的功能说明:服务协议界面
 */

public class AServiceAgreementAcitivity extends TitleActivity implements View.OnClickListener {
    /**
     * The position of each address must match its title in stTitle and its case in onClick.
     */
    private String[] st = {"http://app.vendor.example/app.php/User/userDisclaimer", "http://app.vendor.example/app.php/User/statement", "http://app.vendor.example/app.php/User/agreement"};
    private String[] stTitle = {"悦途APP免责声明", "法律声明及隐私权政策", "软件许可使用协议"};

    @Override
    protected int getLayoutId() {
        return R.layout.a_service_agreement;
    }

    @Override
    protected void initDatas() {
        // The inherited mIvRight view is hidden on this screen.
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    protected String getSimpleTitle() {
        return "悦途服务协议";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_service_agree_1).setOnClickListener(this);
        findViewById(R.id.tv_service_agree_2).setOnClickListener(this);
        findViewById(R.id.tv_service_agree_3).setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // The three cases differ only in the array index. For example, tapping tv_service_agree_2
        // sends st[1] with stTitle[1]. Any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_service_agree_1:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", st[0]).putExtra("title", stTitle[0]));
                break;
            case R.id.tv_service_agree_2:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", st[1]).putExtra("title", stTitle[1]));
                break;
            case R.id.tv_service_agree_3:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", st[2]).putExtra("title", stTitle[2]));
                break;
        }
    }
}
