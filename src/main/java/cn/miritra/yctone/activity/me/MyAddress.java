/*
 * Lists the signed-in user's delivery addresses and lets them add, edit or delete addresses and
 * set a default. When launched with the "chose" extra, it instead lets them pick an address to
 * return to the caller. initTitle reads the intent extras and builds the list URL, initView wires
 * up the adapter, and initNet fetches the list and fills it; pull-to-refresh runs initNet again.
 * The editor screen is opened for a result with request code 99, and onActivityResult reloads the
 * list only when a stored flag is set. Changes are also posted on EventBus: the chosen
 * UserAddress, an empty UserAddress as a general change notice, and EventBean 5 or 6 when the
 * currently selected address is edited or deleted.
 */
package cn.miritra.yctone.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.AddrManagerBean;
import cn.miritra.yctone.bean.CommResBean;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.presenter.AddressPresenter;
import cn.miritra.yctone.view.delete.SwipeMenuLayout;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAddress extends AppRefreshRecyclerActivity {
    /**
     * Starts with no data; initNet fills it with replaceAll, and the set-default and delete
     * callbacks then edit the same list in place.
     */
    private RcyQuickAdapter<UserAddress> mAdapter;
    /**
     * Bottom bar whose click opens the empty add-address screen.
     */
    private View mListFoot;
    /**
     * userType and userId are read from stored user info in initTitle; they build the list URL and
     * are sent with every delete.
     */
    private String userType;
    private String userId;
    private String url;
    /**
     * Address last opened in the editor, kept so onActivityResult can tell whether the edited
     * address is the one the caller has selected.
     */
    private UserAddress mAddress;
    public static final String MyAddresschose = "chose";
    /**
     * Non-empty only in selection mode; every mode check in this class tests this value with
     * isEmpty.
     */
    private String chose;
    public static final String MyAddressaddressId = "addressId";
    /**
     * Id of the address the caller has selected: the row with this id gets a checked box, and
     * deleting it posts EventBean 6.
     */
    private String addressId;

    /**
     * @param selectId 被选中的ID
     */
    public static void startActivityForResult(Activity activity, String selectId) {
        Intent intent = new Intent(activity, MyAddress.class);
        intent.putExtra(MyAddresschose, MyAddresschose);
        // Concatenating with "" turns a null id into the text "null", so no row will show as
        // checked.
        intent.putExtra(MyAddressaddressId, "" + selectId);
        // The caller should match request code 99. A picked address comes back with result code
        // 99, while leaving with back keeps the default canceled result.
        activity.startActivityForResult(intent, 99);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_address_manager;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        chose = getIntent().getStringExtra(MyAddresschose);
        addressId = getIntent().getStringExtra(MyAddressaddressId);
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo != null) {
            userType = userInfo.userType;
            userId = userInfo.businessId;
        }
        // For example, userType "2" and userId "15" give the base URL followed by
        // "/mapi/userAddress/2/list/15.json".
        url = Keys.getBaseUrl() + "/mapi/userAddress/" + userType + "/list/" + userId + ".json";

        titleBar.setTitle(BaseStringUtils.isEmpty(chose) ? "地址管理" : "请选择收货地址");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mListFoot = (View) findViewById(R.id.ll_bottom);
        mListFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more is off because one request returns the whole list.
        getAppRefreshLayout().setEnableLoadMore(false);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new RcyQuickAdapter<UserAddress>(null, R.layout.item_address_manager) {
            @Override
            public void convert(RcyBaseHolder helper, UserAddress item, int position) {
                setItemDatas(helper, item);
            }

            private void setItemDatas(final RcyBaseHolder helper, final UserAddress item) {
                helper.setText(R.id.tv_name, item.userName);
                helper.setTextColor(R.id.tv_name, Color.parseColor("#4d4d4d"));
                helper.setText(R.id.id_tv_phone, item.userPhone);
                helper.setTextColor(R.id.id_tv_phone, Color.parseColor("#4d4d4d"));
                helper.setText(R.id.tv_address, item._area_full_path_ + item.address);
                // An isDefault of "1" shows the default label; any other value shows the
                // set-default button instead.
                if ("1".equals(item.isDefault)) {
                    helper.setVisible(R.id.tv_default, true);
                    helper.setVisible(R.id.tv_set_default, false);
                } else {
                    helper.setVisible(R.id.tv_default, false);
                    helper.setVisible(R.id.tv_set_default, true);
                }
                CheckBox select = (CheckBox) helper.getView(R.id.id_iv_addr_msg);
                // The box only shows state; picking an address is handled by the row click
                // listener below.
                select.setEnabled(false);
                //选择收货地址
                if (!BaseStringUtils.isEmpty(chose)) {
                    select.setVisibility(View.VISIBLE);
                    if (item.addressId.equals(addressId)) {
                        select.setChecked(true);
                    } else {
                        select.setChecked(false);
                        // INVISIBLE rather than GONE keeps the box's space, so unchecked rows line
                        // up with the checked one.
                        select.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //地址管理
                    select.setVisibility(View.GONE);
                }
                //不可用的地址
                if (!"1".equals(item.status)) {
                    // Rows with a status other than "1" are greyed out and cannot be made the
                    // default.
                    helper.setVisible(R.id.tv_set_default, false);
                    helper.setTextColor(R.id.tv_name, Color.parseColor("#aaaaaa"));
                    helper.setTextColor(R.id.id_tv_phone, Color.parseColor("#aaaaaa"));
                    helper.setVisible(R.id.tv_disable, true);
                    int position = helper.getPosition();
                    // This is the previous row's index. With statuses "1","0","0", row 1 shows the
                    // label and row 2 hides it because its previous row has the same status.
                    position = position - 1;
                    //省的第一个地址显示
                    if (position >= 0) {
                        UserAddress userAddress = mAdapter.getDatas().get(position);
                        if (userAddress.status.equals(item.status)) {
                            helper.setVisible(R.id.tv_disable, false);
                        }
                    }
                } else {
                    helper.setVisible(R.id.tv_disable, false);
                }
                helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unavailable address can't be picked or opened from the row. The
                        // dialog's commit button leads into the editor, and the return skips the
                        // code below.
                        if (!"1".equals(item.status)) {
                            final QuickDialog dialog = DialogUtil.two(getAppActivity(), "地址不可用", "地址与所属运营商省份不匹配，不可用此地址下单，请修改地址与所属运营商省份一致。");
                            dialog.setText(R.id.dialog_cancel, "确认");
                            dialog.setText(R.id.dialog_commit, "修改地址");
                            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    openEditor(item);
                                }
                            });
                            dialog.show();
                            return;
                        }
                        if (!BaseStringUtils.isEmpty(chose)) {
                            // The id goes back under the same key used for input, and the whole
                            // object goes under "addressDetail". The launching intent is reused,
                            // so it still carries the "chose" extra.
                            setResult(99, getIntent().putExtra(MyAddressaddressId, item.addressId).putExtra("addressDetail", item));
                            // Also posts the picked item for listeners that don't read the
                            // activity result.
                            EventBus.getDefault().post(item);
                            finish();
                        } else {
                            // In management mode, tapping a row opens the editor.
                            openEditor(item);
                        }
                    }
                });
                helper.setOnClickListener(R.id.iv_editor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEditor(item);
                    }
                });
                helper.setOnClickListener(R.id.tl_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when tapped and held for the delete callback.
                        deleteAddress(helper, helper.getPosition(), item);
                    }
                });
                helper.setOnClickListener(R.id.tv_set_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefAddress(helper, item);
                    }
                });
            }
        };
        getRecyclerView().setAdapter(mAdapter);
    }

    /**
     * 设置空布局的显示内容
     */
    @Override
    public void setEmptyEventClick(View emptyView) {
        emptyView.findViewById(R.id.id_view_line_10_ct).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
        imageView.setImageResource(R.drawable.null_address_pic2x);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无地址");
    }

    @Override
    public void initNet() {
        OkHttpPresenter.with(getAppActivity())
                .post(url, JsonMapUtils.getRequestMap(), new BeanCallback<AddrManagerBean.Data>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, AddrManagerBean.Data data) {
                        if (head != null) {
                            // Only code "1" updates the list; any other code leaves the current
                            // rows and the view state unchanged.
                            if ("1".equals(head.code)) {
                                List<UserAddress> items = data.items;
                                mAdapter.replaceAll(items);
                                // After the list is replaced, the view returns to the top.
                                getRecyclerView().smoothScrollToPosition(0);
                                if (items.size() <= 0) {
                                    showEmpty();
                                } else {
                                    showContent();
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Stops the refresh and load-more indicators once the request is done.
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * 设置默认地址
     */
    private void setDefAddress(final RcyBaseHolder mHelper, final UserAddress item) {
        AddressPresenter.setDefAddress(getAppActivity(), item.userType, item.addressId, new DialogCallback<CommResBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, CommResBean data) {

                View deleteView = mHelper.getView(R.id.delete_swipe);
                // The instanceof check guards the cast, because the view under that id may not be
                // a SwipeMenuLayout.
                if (deleteView instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) (mHelper.getView(R.id.delete_swipe))).quickClose();
                }
                List<UserAddress> datas = mAdapter.getDatas();
                for (UserAddress address : datas) {
                    // The server call succeeded, so the local copy is updated without a reload:
                    // every flag is cleared, and then only item is marked.
                    address.isDefault = "0";
                }
                item.isDefault = "1";
                // Only item now holds "1", so the loop finds it, moves it to index 0 and stops
                // right after changing the list.
                for (int i = 0; i < datas.size(); i++) {
                    UserAddress userAddress = datas.get(i);
                    if ("1".equals(userAddress.isDefault)) {
                        mAdapter.remove(userAddress);
                        mAdapter.add(0, userAddress);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 修改地址
     */
    private void openEditor(UserAddress mAddress) {
        this.mAddress = mAddress;
        // Passes the address to the editor as "item". The same code 99 is used as for adding, so
        // onActivityResult handles both cases.
        startActivityForResult(new Intent(this, AddressAddActivity.class).putExtra("item", mAddress), 99);
    }

    /**
     * 删除地址
     */
    private void deleteAddress(final RcyBaseHolder mHelper, final int mPosition, final UserAddress item) {
        final QuickDialog dialog = DialogUtil.two(getAppActivity(), "确定删除收货地址?", "");
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The user type and id sent here come from the signed-in user, not from the
                // address.
                AddressPresenter.deleteAddress(getAppActivity(), userType, userId, item.addressId, new DialogCallback<CommResBean>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, CommResBean data) {
                        //删除的是当前选中的地址时发通知
                        if (item.addressId.equals(addressId)) {
                            EventBus.getDefault().post(new EventBean(6));
                        }
                        // Removes by the position captured at click time, not by the item.
                        mAdapter.remove(mPosition);
                        ((SwipeMenuLayout) (mHelper.getView(R.id.delete_swipe))).quickClose();
                        if (mAdapter.getDatas().size() > 0) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                        // The empty UserAddress is the same change notice that onActivityResult
                        // posts.
                        EventBus.getDefault().post(new UserAddress());
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        startActivityForResult(new Intent(this, AddressAddActivity.class), 99);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 is handled and resultCode is ignored. The empty UserAddress notice is
        // posted on every such return, whether or not the flag was set.
        switch (requestCode) {
            case 99:
                //回传数据
                boolean update = BaseSPUtils.getBoolean(getApplication(), Keys.IS_ADD_ADDR, false);
                if (update) {
                    // The flag is cleared before reloading, so a later return with the flag unset
                    // does not reload again.
                    BaseSPUtils.putBoolean(getApplication(), Keys.IS_ADD_ADDR, false);
                    //编辑的是当前选中的地址
                    if (mAddress != null && mAddress.addressId.equals(addressId)) {
                        // Tells listeners that the address they have selected may have changed.
                        EventBus.getDefault().post(new EventBean(5));
                    }
                    // Shows the loading dialog, then fetches the list again.
                    showDialog();
                    initNet();
                }
                //通知地址有变化
                EventBus.getDefault().post(new UserAddress());
                break;
            default:
                break;
        }
    }

}
