/*
 * Changes the user's nickname. The title bar's right text triggers rightClick, which posts the
 * typed name to a URL built from the cached user's businessId. When the server reports success,
 * the cached UserInfo gets the new nickName and is saved back, result code 99 is set, and the
 * screen closes. When it reports failure, a failure toast is shown and the screen stays open.
 */
package cn.miritra.yctone.activity.me;

import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.bean.NickNameBean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class MdfNameActivity extends AppActivity {

    private EditText mEtName;
    /**
     * Holds the submitted text so the success callback can write the same value into the cached
     * user info.
     */
    private String name;

    @Override
    public Object getContentLayout() {
        return R.layout.act_mdf_name;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("修改昵称");
        titleBar.setRightText("确定");
        titleBar.setRightTextColor("#dd2828");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rightClick();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initView(View fragment) {
        mEtName = findViewById(R.id.tv_name);
    }

    public void rightClick() {
        // The text is not trimmed, so it is checked and sent exactly as typed.
        name = mEtName.getText().toString();
        if (BaseStringUtils.isEmpty(name)) {
            TSUtil.show("请输入用户昵称");
            return;
        }
        KeyBoardUtils.closeKeyBord(mEtName, this);
        String businessId = BaseSPUtils.getUserInfo().businessId;
        // For example, businessId 42 gives the base URL followed by
        // /mapi/user/business/update/nickname/42.json.
        String url = Keys.getBaseUrl() + "/mapi/user/business/update/nickname/" + businessId + ".json";
        NickNameBean nickNameBean = new NickNameBean(name);

        OkHttpPresenter.with(getAppActivity())
                .post(url, JsonMapUtils.getBaseMapData(nickNameBean), new DialogCallback<SearchData>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, SearchData data) {
                        // The server's result flag alone decides between updating the cache and
                        // showing the failure toast.
                        if (data.result) {
                            UserInfo userInfo = BaseSPUtils.getUserInfo();
                            userInfo.nickName = name;
                            BaseSPUtils.putObject(Keys.userinfo, userInfo);
                            TSUtil.show("修改成功");
                            // Result code 99 is set before finish so the calling screen receives
                            // it.
                            setResult(99);
                            finish();
                        } else {
                            TSUtil.show("修改失败");
                        }
                    }
                });
    }
}
