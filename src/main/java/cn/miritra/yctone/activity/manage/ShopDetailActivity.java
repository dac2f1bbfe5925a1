/*
 * Shows the signed-in user's shop as a header (name, hours, address, phone, star rating and an
 * image banner) above a fixed four-row menu that opens the service items, account, location and
 * feedback screens. initNet calls businessInfo, which first renders any cached response stored in
 * SPUtils under the request URL plus userId, then posts the request and renders again on success,
 * replacing the cache. The right-hand title text opens EditorShopActivity with the last loaded
 * data, and a result with code 99 updates the header and the stored preferences. The activity
 * registers on EventBus in businessInfo and unregisters in onDestroy: a posted Intent reloads the
 * shop info, and a LocationData event uploads the shop's coordinates.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MyHelpBackActivity;
import cn.miritra.yctone.activity.me.cy.ShopLocationAct;
import cn.miritra.yctone.activity.me.fenli.CFenliActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BusinessInfoBean;
import cn.miritra.yctone.bean.EditorShopReqData;
import cn.miritra.yctone.bean.LocationData;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.BannerView;
import cn.miritra.yctone.view.ShopStartLayout;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺详情
 *
 */
public class ShopDetailActivity extends TitleActivity {
    private BannerView mSSView;
    private ListView mListView;
    private View mHeaderView;
    private TextView mTvShopName, mTvShopTime, mTvShopAddr, mTvShopPhone;
    private QuickAdapter<BaseBean> mAdapter;
    private ShopStartLayout mShopStar;
    private List<BaseBean> mDatas;


    @Override
    protected int getLayoutId() {
        return R.layout.act_shop_detail;
    }

    @Override
    protected void initDatas() {
        mTvRight.setText("编辑");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.c_76));
        // The four empty beans only set the number of menu rows; each row's label and action come
        // from its position in setItemDatas and itemClick. Adding a row needs another bean and a
        // matching case in both switches.
        mDatas = new ArrayList<>();
        mDatas.add(new BaseBean());
        mDatas.add(new BaseBean());
        mDatas.add(new BaseBean());
        mDatas.add(new BaseBean());
    }

    @Override
    protected String getSimpleTitle() {
        return "店铺详情";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Under EventBus's onEventMainThread naming, this runs on the main thread for any Intent
     * posted to the bus, and it reloads the shop info.
     */
    public void onEventMainThread(Intent intent) {
        businessInfo();
    }

    @Override
    protected void initViews() {
        mHeaderView = View.inflate(this, R.layout.item_shop_detail_header, null);
        mListView = ((ListView) findViewById(R.id.x_list_view));
        mShopStar = ((ShopStartLayout) mHeaderView.findViewById(R.id.id_shop_star));
        mTvShopName = ((TextView) mHeaderView.findViewById(R.id.id_tv_shop_name));
        mTvShopTime = ((TextView) mHeaderView.findViewById(R.id.id_tv_time));
        mTvShopAddr = ((TextView) mHeaderView.findViewById(R.id.id_tv_shop_addr));
        mTvShopPhone = ((TextView) mHeaderView.findViewById(R.id.id_tv_shop_phone));
        mSSView = (BannerView) mHeaderView.findViewById(R.id.id_ssv);
    }

    @Override
    protected void setViewDatas() {
        // The header is added before setAdapter because older ListView versions reject headers
        // that are added after an adapter is set.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new QuickAdapter<BaseBean>(ShopDetailActivity.this, R.layout.item_shop_detail_normal, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
                setItemDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
        // The star level is always 5 and is never taken from the loaded data.
        mShopStar.setStarLevel(5);
    }

    protected void setItemDatas(BaseAdapterHelper helper, BaseBean item) {
        // The row's index in mDatas picks both the label and the click action; an index above 3
        // gets empty text and a click that does nothing.
        final int position = helper.getPosition();
        TextView tv = helper.getView(R.id.id_tv_text);
        String text = "";
        switch (position) {
            case 0:
                text = "服务项目";
                break;
            case 1:
                text = "我的账户";
                break;
            case 2:
                text = "我的位置";
                break;
            case 3:
                text = "意见反馈";
                break;
        }

        tv.setText(text);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position);
            }
        });
    }

    /**
     * The cases must stay in the same order as the labels in setItemDatas, so that tapping a row
     * opens the screen its label names.
     */
    protected void itemClick(int position) {
        switch (position) {
            case 0:
                serviceItems();
                break;
            case 1:
                shopAccount();
                break;
            case 2:
                showLocation();
                break;
            case 3:
                feedBack();
                break;
        }
    }

    private void shopAccount() {
        startActivity(new Intent(ShopDetailActivity.this, CFenliActivity.class));
    }

    private void feedBack() {
        startActivity(new Intent(ShopDetailActivity.this, MyHelpBackActivity.class));
    }

    private void serviceItems() {
        startActivity(new Intent(ShopDetailActivity.this, ServiceItemsActivity.class));
    }

    private void showLocation() {
        startActivity(new Intent(ShopDetailActivity.this, ShopLocationAct.class));
    }

    @Override
    protected void initEvents() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor();
            }
        });
    }

    protected void editor() {
        // data is the last successfully parsed info and is still null if nothing has loaded yet.
        // Request code 99 is what onActivityResult checks for.
        startActivityForResult(new Intent(this, EditorShopActivity.class)
                .putExtra("data", data), 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
        super.onActivityResult(requestCode, resultCode, data2);
        // The request code and the result code must both be 99. data2 is null when the editor
        // closes without setting a result, and then nothing changes.
        if (requestCode == 99 && resultCode == 99 && data2 != null) {
            EditorShopReqData data = (EditorShopReqData) data2.getSerializableExtra("data");
            // The edited address, hours and phone are stored under their Keys entries in
            // preferences. The shop name is not part of this update.
            SPUtils.putString(ShopDetailActivity.this, Keys.address, data.address);
            SPUtils.putString(ShopDetailActivity.this, Keys.businessHours, data.businessHours);
            SPUtils.putString(ShopDetailActivity.this, Keys.phone, data.phone);
            setText(mTvShopTime, "营业时间：" + data.businessHours);
            String addr = data.address;
            // When StringUtils.isEmpty reports the address as empty, the label is shown with
            // nothing after it.
            if (StringUtils.isEmpty(addr)) {
                addr = "";
            }
            setText(mTvShopAddr, "店铺地址：" + addr);
            setText(mTvShopPhone, "联系方式：" + data.phone);

        }
    }

    /**
     * Holds the last business info whose response code was "1". It is shown in the header and
     * passed to the editor.
     */
    private BusinessInfoBean.BusiData data;

    @Override
    protected void initNet() {
        businessInfo();
    }

    /**
     * Built in businessInfo and read again in parseBusiInfo; together with userId it forms the
     * preference key for the cached response.
     */
    private String bi_url;

    // 获取店铺详情
    private void businessInfo() {
        // businessInfo runs again on every Intent event, and registering the same subscriber twice
        // would make EventBus throw, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserInfo userInfo = SPUtils.getUserInfo();
        businessId = userInfo.businessId;
        // Without a businessId nothing is loaded, neither from the cache nor from the network.
        if (!StringUtils.isEmpty(businessId)) {
            bi_url = Keys.BASE_URL + "/mapi/user/business/get/info/" + businessId + ".json";

            // The cached JSON is drawn at once so the header is filled before the network answers.
            // The response then overwrites it.
            String json = SPUtils.getString(this, bi_url + userId, "");
            if (!StringUtils.isEmpty(json)) {
                parseBusiInfo(json);
            }

            OkUtils.post(bi_url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Network errors are only printed, so whatever the cache rendered stays on
                    // screen.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    parseBusiInfo(response);
                }
            });
        }
    }

    protected void parseBusiInfo(String json) {
        LG.i(json);
        BusinessInfoBean bean = GsonUtils.json2Bean(json,
                BusinessInfoBean.class);
        // An unparseable body or one without a head is ignored silently and leaves the current
        // views unchanged.
        if (bean == null || bean.head == null) {
            return;
        }
        // The response is cached only when head.code is "1", so the cache never holds a failed
        // reply. Any other code shows head.message as a toast.
        if ("1".equals(bean.head.code)) {
            SPUtils.putString(ShopDetailActivity.this, bi_url + userId, json);
            data = bean.data;
            if (data != null) {
                setText(mTvShopName, data.businessName);
                setText(mTvShopTime, "营业时间：" + data.businessHours);
                String addr = data.address;
                if (StringUtils.isEmpty(addr)) {
                    addr = "";
                }
                setText(mTvShopAddr, "店铺地址：" + addr);
                setText(mTvShopPhone, "联系方式：" + data.phone);
                List<BusinessInfoBean.BusinessImage> images = data.businessImages;
                setRollImags(images);
            }
        } else {
            TSUtil.show(bean.head.message);
        }
    }

    private void setRollImags(final List<BusinessInfoBean.BusinessImage> images) {
        mSSView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // With images, tapping a banner page opens the editor for that image, together with the
        // total image count. Otherwise the default drawable is shown, and tapping the banner opens
        // the editor with no image and a count of 0.
        if (mSSView != null && images != null && images.size() > 0) {
            //先设置背景，在就显示image
            mSSView.setBackgroundResource(R.drawable.white);
            mSSView.setOnBannerClickLinstener(new BannerView.OnBannerClickLinstener() {
                @Override
                public void onItemClick(int position) {
                    BusinessInfoBean.BusinessImage businessImage = null;
                    int size = 0;
                    if (images != null && images.size() > 0) {
                        businessImage = images.get(position);
                        size = images.size();
                    }
                    openEditorActivity(businessImage, size);
                }
            });

            List<String> imgs = new ArrayList<>();
            // The banner receives only each image's sourcePath, in list order, so a banner
            // position indexes straight into images.
            for (BusinessInfoBean.BusinessImage bl : images) {
                imgs.add(bl.sourcePath);
            }

            mSSView.refreshUI(imgs);
        } else {
            mSSView.setBackgroundResource(R.drawable.df02);
            mSSView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditorActivity(null, 0);
                }
            });
        }
    }

    private void openEditorActivity(BusinessInfoBean.BusinessImage businessImage, int size) {
        startActivity(new Intent(ShopDetailActivity.this, EditorShopImg.class).putExtra("businessImage",
                businessImage).putExtra("size", size));
    }

    public void onEvent(LocationData event) {
        // Each coordinate string is parsed as a double, which throws NumberFormatException if it
        // is not numeric, and is then reformatted by StringUtils.format6Po before upload.
        event.mapLat = StringUtils.format6Po(Double.valueOf(event.mapLat));
        event.mapLng = StringUtils.format6Po(Double.valueOf(event.mapLng));
        String lUrl = Keys.BASE_URL + "/mapi/user/business/update/position.json";

        // des is cleared before the event is serialised, so it is not sent with the coordinates.
        event.des = null;
        LG.e("URL=" + lUrl);
        LG.e("JSON=" + JsonUtils.getLocation(event));

        OkUtils.post(lUrl, JsonUtils.getLocation(event), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                TSUtil.show("位置上传失败");
            }

            @Override
            public void onResponse(String response) {
                LG.e("RES==" + response);
                try {
                    // Success here is judged on head.bcode as an int, not on the head.code string
                    // that parseBusiInfo checks. A malformed body is only printed and shows no
                    // toast.
                    if (new JSONObject(response).getJSONObject("head").getInt("bcode") == 1) {
                        TSUtil.show("位置上传成功");
                    } else {
                        TSUtil.show("位置上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
