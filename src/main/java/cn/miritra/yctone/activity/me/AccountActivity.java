/*
 * Shows the signed-in user's account screen as one list whose rows are built in initData, drawn in
 * initView by a QuickAdapter with several layouts, then patched by initNet. initNet inserts a
 * WeChat bind or unbind row at index 3 and fills the store-info row with a completion percentage.
 * initView must run after initData, since the adapter wraps mData. Row taps go through itemClick,
 * which opens other screens, starts WeChat bind or unbind, logs out, or runs the avatar flow. The
 * avatar flow chains image picking, an OSS directory request, an OSS upload and a server update,
 * then saves the new URL into the stored user info. Bind, unbind and the nickname result refresh
 * rows in place, relying on fixed list indexes 1, 2 and 3.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.gallery.ImageHelper;
import cn.miritra.gallery.OnImageListener;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.oauth.OauthHelper;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.main.order.OrderManagerPresenter;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.AccountBean;
import cn.miritra.yctone.bean.BusinessData;
import cn.miritra.yctone.bean.BusinessImageUploadData;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.OssImageBean;
import cn.miritra.yctone.bean.WxInfoBean;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.utils.ExitListener;
import cn.miritra.yctone.utils.LoginManager;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的账号
 * 基本信息包含当前用户的头像、昵称，点击昵称跳转到修改昵称界面，修改成功后，返回修改后的昵称
 * 帐户安全：跳转到帐户安全界面
 * 微信绑定，如果没有绑定显示：点击授权,点击跳转到微信授权，如果绑定显示解除绑定
 * 地址管理：跳转到地址管理界面
 * 设置：跳转到设置界面
 * 退出登录：调用退出登录的接口
 */
public class AccountActivity extends AppActivity {
    private ListView mListView;
    private List<AccountBean> mData;
    /**
     * Avatar view captured when the avatar row is bound in setOneData; uploadImageUpdate draws the
     * new image into it, so it stays null until that row has been bound.
     */
    private ImageView mIcon;
    private String nickName;
    private QuickAdapter<AccountBean> mAdapter;
    /**
     * Counter handed to ossCreateDir for each avatar upload and incremented afterwards, so
     * successive uploads pass 0, 1, 2 and so on.
     */
    private int position;
    /**
     * The two WeChat rows are kept out of mData at start; initNet inserts one of them at index 3
     * once the bind status arrives, and resetData removes both.
     */
    private AccountBean mBindWX;
    private AccountBean mUnbindWX;

    @Override
    public Object getContentLayout() {
        return R.layout.act_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        // Row order fixes the adapter indexes used later: index 1 is the nickname row updated in
        // onActivityResult, index 2 the store-info row filled by initNet, and index 3 is where the
        // WeChat row goes, just ahead of account security.
        mData.add(new AccountBean("头    像", "", 0));
        nickName = BaseSPUtils.getUserInfo().nickName;
        // An empty stored nickname falls back to a generic form of address.
        if (BaseStringUtils.isEmpty(nickName)) {
            nickName = "先生/女士";
        }
        mData.add(new AccountBean("昵    称", nickName, true, 1));
        mData.add(new AccountBean("门店信息", "", true, 8));
        mData.add(new AccountBean("帐户安全", "可修改密码", true, 3));
        mBindWX = new AccountBean("微信绑定", "点击授权", true, 4);
        mUnbindWX = new AccountBean("微信绑定", "解除绑定", true, 5);
        mData.add(new AccountBean("地址管理", "", true, 2));
        mData.add(new AccountBean("设置", "", true, 6));
        // Built with only the number 7, the same value itemClick treats as logout.
        AccountBean bean = new AccountBean(7);
        mData.add(bean);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("我的帐号");
    }

    @Override
    public void initView(View view) {
        mListView = findViewById(R.id.x_list_view);
        // Layout is chosen per row from its type: types 1 and 2 have their own layouts, and every
        // other type shares item_account03, which convert leaves unbound.
        MultiItemTypeSupport<AccountBean> support = new MultiItemTypeSupport<AccountBean>() {
            @Override
            public int getLayoutId(int position, AccountBean accountBean) {
                switch (accountBean.type) {
                    case 1:
                        return R.layout.item_account01;
                    case 2:
                        return R.layout.item_account02;
                    default:
                        return R.layout.item_account03;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(int position, AccountBean accountBean) {
                return accountBean.type;
            }
        };
        mAdapter = new QuickAdapter<AccountBean>(this, mData, support) {
            @Override
            public void convert(BaseAdapterHelper helper, final AccountBean item) {
                switch (item.type) {
                    case 1:
                        setOneData(helper, item);
                        break;
                    case 2:
                        setTwoData(helper, item);
                        break;
                    default:
                        break;
                }
                // Every row, whatever its layout, gets a click listener that dispatches on
                // item.position; the tracking call sits in finally so it runs even when itemClick
                // throws.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            itemClick(item.position);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setPadding(0, 0, 0, 0);
    }

    /**
     * 获取数据
     */
    @Override
    public void initNet() {
        //获取微信绑定信息
        LoginPresenter.wxInfo(getAppActivity(), new DialogCallback<WxInfoBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, WxInfoBean wxInfoBean) {
                // Both WeChat rows are removed first, so repeated calls such as the refresh after
                // bind or unbind never leave two WeChat rows.
                resetData();
                // 如果没有绑定
                if (wxInfoBean == null || TextUtils.isEmpty(wxInfoBean.appid)) {
                    // 显示绑定
                    mAdapter.add(3, mBindWX);
                } else {
                    // 显示解绑
                    mUnbindWX.name = "微信绑定" + "(" + wxInfoBean.nickname + ")";
                    // Concatenating a null nickname would give "(null)", and an empty one "()", so
                    // the plain label replaces either.
                    if (TextUtils.isEmpty(wxInfoBean.nickname)) {
                        mUnbindWX.name = "微信绑定";
                    }
                    mAdapter.add(3, mUnbindWX);
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                // On failure only the removal runs, so no WeChat row is shown at all.
                resetData();
            }
        });

        OrderManagerPresenter.orderByBusiness(getAppActivity(), new BeanCallback<BusinessData>() {
            @Override
            public void onSucceed(BaseResponseHead head, BusinessData businessData) {
                // Index 2 is the store-info row; inserting the WeChat row at index 3 does not move
                // it. A rate of 75 is shown as "75%".
                mAdapter.getItem(2).desc = businessData.businessInfoCompletionRate + "%";
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 重置解绑和绑定数据
    private void resetData() {
        mAdapter.remove(mBindWX);
        mAdapter.remove(mUnbindWX);
    }

    /**
     * Binds the avatar row: sets the label when present and keeps the icon view in mIcon for later
     * refresh. An avatar that is empty or ends in none.png leaves whatever image the layout
     * supplies.
     */
    public void setOneData(BaseAdapterHelper helper, AccountBean item) {
        if (!BaseStringUtils.isEmpty(item.name)) {
            helper.setText(R.id.id_tv_account_name, item.name);
        }
        mIcon = (ImageView) helper.getView(R.id.id_iv_account_icon);
        String avatar = BaseSPUtils.getUserInfo().avatar;
        if (!BaseStringUtils.isEmpty(avatar) && !avatar.endsWith("none.png")) {
            BitmapManager.displayCircleImageView(mIcon, avatar, R.drawable.me_avatar);
        }
    }

    /**
     * Binds a text row: isArrow chooses between a right-arrow drawable and none. Name and desc are
     * written only when non-empty, so an empty value leaves the view's current text in place.
     */
    public void setTwoData(BaseAdapterHelper helper, AccountBean item) {
        boolean isArrow = item.isArrow;
        TextView view = (TextView) helper.getView(R.id.id_tv_account_desc);
        if (isArrow) {
            BaseUIUtils.setDrawableRight(view, R.drawable.arrow_right);
        } else {
            BaseUIUtils.setDrawableNull(view);
        }
        if (!BaseStringUtils.isEmpty(item.desc)) {
            helper.setText(R.id.id_tv_account_desc, item.desc);
        }
        if (!BaseStringUtils.isEmpty(item.name)) {
            helper.setText(R.id.id_tv_account_name, item.name);
        }
    }

    /**
     * position is the number stored on the tapped row, not its list index, so inserting the WeChat
     * row at index 3 does not shift these cases.
     */
    private void itemClick(int position) {
        switch (position) {
            case 0:
                //*******头像*********
                chooseAvatar();
                break;
            case 1:
                //****昵称********
                startActivityForResult(new Intent(AccountActivity.this, MdfNameActivity.class), 99);
                break;
            case 2:
                //********地址管理*********
                startActivity(new Intent(AccountActivity.this, MyAddress.class));
                break;
            case 3:
                //*******帐户安全******
                startActivity(new Intent(AccountActivity.this, YAccountSafeActivity.class));
                break;
            case 4:
                // *******微信绑定
                bindWx();
                break;
            case 5:
                //************解除绑定
                unbindWx();
                break;
            case 6:
                //********设置********
                startActivity(SetActivity.class);
                break;
            case 7:
                // The progress dialog stays up until the exit listener reports completion;
                // analytics sending is switched off before it closes.
                showDialog();
                LoginManager.wholeExitLogin(new ExitListener() {
                    @Override
                    public void onExit() {
                        //设置不允许发送数据
                        AnalyticsManager.getInstance().setIsSend(false);
                        //*******退出登录********
                        dismissDialog();
                    }
                });
                break;
            case 8:
                startActivity(RegisterOneActivity.class);
                AnalyticsManager.getInstance().sendClick("我_我的帐号_门店信息");
                break;
            default:
                break;
        }
    }

    //解除微信绑定
    private void unbindWx() {
        LoginData data = LoginData.getWXUnbindData();
        // On success initNet reloads the bind status, which swaps the unbind row back to the bind
        // row.
        LoginPresenter.wxUnbind(getAppActivity(), data, new DialogCallback<Object>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, Object o) {
                TSUtil.show("解绑成功");
                initNet();
            }
        });
    }

    //绑定微信
    private void bindWx() {
        // Only starts the authorization; the result arrives later as an event handled by onOauth.
        OauthHelper.getOauthHelper().sendReq(getAppActivity());
    }

    /**
     * 微信绑定
     */
    @Subscribe
    public void onOauth(EventBean bean) {
        // Only event 22 is handled, and its data is cast to the authorization code string; an
        // empty code ends the flow without any message.
        if (bean != null && bean.mEvent == 22) {
            String code = (String) bean.mData;
            LG.e("code---->" + code);
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // The code is sent through wxBind; on success initNet reloads so the unbind row
            // replaces the bind row.
            LoginData data = LoginData.getWXBindData(code);
            LoginPresenter.wxBind(getAppActivity(), data, new DialogCallback<Object>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, Object o) {
                    TSUtil.show("绑定成功");
                    // 刷新
                    initNet();
                }
            });
        }
    }

    private void chooseAvatar() {
        CropData cropData = new CropData();
        // The picker allows the camera, one image and cropping; only the first result's crop path
        // is used, and nothing is uploaded when that path is empty.
        ImageHelper.with(this)
                .showCamera(true)
                .count(1)
                .crop(cropData)
                .start(new OnImageListener() {
                    @Override
                    public void onImageSelected(List<ImageBean> images) {
                        if (BaseStringUtils.checkList(images)) {
                            ImageBean bean = images.get(0);
                            String cropPath = bean.cropPath;
                            if (!TextUtils.isEmpty(cropPath)) {
                                uploadAvatar(cropPath);
                            }
                        }
                    }

                });
    }

    // 上传头像到阿里云
    private void uploadAvatar(String imagePath) {
        LG.e("Thread:"+Thread.currentThread().getName());
        // Three network steps run in sequence: create an OSS directory, upload the file, then
        // register the URL through uploadImageUpdate. Each step starts only from the previous
        // one's onSucceed, so a failure stops the chain. position++ passes the current counter and
        // then increments it.
        ImagePresenter.ossCreateDir(getAppActivity(),
                1210, imagePath, position++,
                new BeanCallback<OssBean>() { // 创建阿里云文件目录
                    @Override
                    public void onSucceed(BaseResponseHead head, OssBean ossBean) {
                        ossBean.position = ossBean.index;
                        // 上传网络
                        ImagePresenter.ossUpload(getApplicationContext(), ossBean, new DialogCallback<OssImageBean>(getAppActivity()) {
                            @Override
                            public void onSucceed(BaseResponseHead head, OssImageBean ossImageBean) {
                                // 拼接图片地址
                                final String imageUrl = Keys.AliyunOssImageNetIp + ossImageBean.imageUrl;
                                uploadImageUpdate(imageUrl);
                            }
                        });
                    }
                });
    }

    // 提交门店数据
    private void uploadImageUpdate(final String imageUrl) {
        // The server call takes a list, here holding just the new URL, along with the stored
        // business id and the number 2.
        List<String> images = new ArrayList<>();
        images.add(imageUrl);
        String busineesId = BaseSPUtils.getUserInfo().businessId;
        ImagePresenter.uploadImageUpdate(getAppActivity(),
                busineesId, 2, images, new DialogCallback<BusinessImageUploadData>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, BusinessImageUploadData businessImageUploadData) {
                        TSUtil.show("上传头像成功");

                        //保存头像到SP中
                        UserInfo info = BaseSPUtils.getUserInfo();
                        info.avatar = imageUrl;
                        BaseSPUtils.putObject(Keys.userinfo, info);
                        //设置头像
                        BitmapManager.displayCircleImageView(mIcon, imageUrl, R.drawable.account_avatar);
                        //更新个人资料图像
                        EventBean.width(12).post();
                    }
                });
    }

    /**
     * 接受昵称改变后的通知
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 99. The new nickname is read from stored user info, not from the
        // returned Intent, written into row index 1, and then sent out with event 13.
        if (requestCode == 99 && resultCode == 99) {
            String name = "" + BaseSPUtils.getUserInfo().nickName;
            mAdapter.getItem(1).desc = name;
            mAdapter.notifyDataSetChanged();
            // 通知昵称已修改
            EventBean.width(13).data(name).post();
        }
    }
}
