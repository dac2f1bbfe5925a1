/*
 * Lists the user's withdrawal accounts, adds new ones after a password check, and deletes the
 * selected ones. initData builds the list URL from the stored user. initNet fetches the accounts
 * and refills the adapter. The shared flag is flipped from the title bar and read both by
 * showDelete and by each row, which shows a checkbox only in edit mode. Each item's type field
 * holds its selection state (1 = selected), and deleteCards reads it. Adding an account, deleting,
 * or returning from another screen reloads the list, and onDestroy may post a "refresh" event.
 */
package cn.miritra.yctone.activity.me.profit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.activity.me.profit.account.AddAliActivity;
import cn.miritra.yctone.activity.me.profit.account.AddBankCarActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.BankListBean;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.view.NormalDialg;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineBankCarActivity extends AppActivity {
    //view
    private Button llDelete;
    private LinearLayout llAdd;
    private View llEmpty;
    private View mFl02;
    private View rlAli;
    private View rlBank;

    private ListView mListView;//银行卡列表
    private QuickAdapter<BankItem> mAdapter;
    private List<BankItem> list;

    private String url;
    private OkHttpPresenter presenter;
    private static final int ADD_BANK_CARD = 0;
    /**
     * Also read inside the adapter, so every row redraw follows it; in edit mode a card tap does
     * not return a result.
     */
    private boolean flag = false;//编辑状态：true 显示“取消”和删除按钮，false 显示“编辑”

    /**
     * Comma-joined userBankIds of the rows with type 1, rebuilt from empty on each delete attempt,
     * e.g. "12,15".
     */
    private String bankIds;
    private String deleteUrl;
    private PwdManager pwdManager;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineBankCarActivity.class));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_mine_bank_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UserInfo info = BaseSPUtils.getUserInfo();
        // The user's type and business id become path segments, e.g. userType 2 and businessId 88
        // give ".../userType_2/user_88.json".
        url = Keys.getBaseUrl() + "/mapi/userBank/list/userType_" + info.userType + "/user_" + info.businessId + ".json";
        list = new ArrayList<>();
        presenter = OkHttpPresenter.with(getAppActivity());
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("绑定提现方式");
        defTitleBar.setRightText("编辑");
        defTitleBar.setRightTextColor("#5F646E");
        defTitleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips edit mode; showDelete then updates the title text, the rows and the bottom
                // buttons together.
                flag = !flag;
                showDelete();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        llDelete = (Button) findViewById(R.id.ll_delete);
        llDelete.setVisibility(View.GONE);
        mFl02 = findViewById(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);
        llEmpty = findViewById(R.id.ll_empty);

        rlAli = findViewById(R.id.id_iv_add_ali);
        rlBank = findViewById(R.id.id_iv_add_car);

        mListView = (ListView) findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BankItem>(this, R.layout.item_mine_bank_car01, list) {
            @Override
            public void convert(BaseAdapterHelper helper, final BankItem item) {
                setItemDatas(helper, item);
            }

            public void setItemDatas(BaseAdapterHelper helper, final BankItem item) {
                try {
                    // The checkbox shows only in edit mode, filled when the item's type is 1 and
                    // empty for any other value.
                    helper.setVisible(R.id.iv_choose, flag);
                    helper.setImageResource(R.id.iv_choose, item.type == 1 ? R.drawable.gou_yellow : R.drawable.kong_yellow);
                    helper.setOnClickListener(R.id.iv_choose, new View.OnClickListener() {
                        public void onClick(View v) {
                            // A tap toggles type between 1 and 2, and any value other than 1
                            // becomes 1; the redraw then swaps the icon.
                            if (item.type == 1) {
                                item.type = 2;
                            } else {
                                item.type = 1;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    // Only bankType 1 is labelled as a bank card, and every other type gets the
                    // other label.
                    helper.setText(R.id.tv_cardType, item.bankType == 1 ? "银行卡" : "支付宝");
                    int position = helper.getPosition();
                    // The label shows only on the first row of each run of equal bankType, e.g.
                    // types [1,1,10] show it at positions 0 and 2, so this depends on initNet's
                    // grouping.
                    if (position == 0) {
                        helper.setVisible(R.id.tv_cardType, true);
                    } else if (((BankItem) mAdapter.getItem(position - 1)).bankType == item.bankType) {
                        helper.setVisible(R.id.tv_cardType, false);
                    } else {
                        helper.setVisible(R.id.tv_cardType, true);
                    }
                    helper.setText(R.id.tv_bank_card_number, item.cardNumber);
                    if (item.bank != null) {
                        helper.setImageUrl(R.id.id_iv_bg, item.bank.bgUrl, R.color.c_cc);
                    }
                    helper.setOnClickListener(R.id.id_iv_bg, new View.OnClickListener() {
                        public void onClick(View v) {
                            // Selection works only outside edit mode and only when the launching
                            // intent carries chose="chose"; the tapped item is put into that same
                            // intent under "BankItem" and returned with result code 99.
                            if (!flag) {
                                if ("chose".equals(getIntent().getStringExtra("chose"))) {
                                    MineBankCarActivity.this.setResult(99, getIntent().putExtra("BankItem", item));
                                    finish();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mListView.setAdapter(mAdapter);
        rlAli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAddAli();
            }
        });
        rlBank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAddBankcar();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteCards();
            }
        });
    }

    private void openAddBankcar() {
        // Both add paths store false under Keys.is_open and open the add screen only after
        // PwdManager reports a valid password; otherwise its message is shown.
        BaseSPUtils.putBoolean(this, Keys.is_open, false);
        pwdManager = PwdManager.getInstance(MineBankCarActivity.this);
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean result, String msg) {
                if (result) {
                    // The add screen's return goes through onActivityResult, which reloads the
                    // list.
                    AddBankCarActivity.startActivityForResult(getAppActivity());
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    private void openAddAli() {
        BaseSPUtils.putBoolean(this, Keys.is_open, false);
        PwdManager pwdManager = PwdManager.getInstance(MineBankCarActivity.this);
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean result, String msg) {
                if (result) {
                    Intent intent = new Intent(getBaseContext(), AddAliActivity.class);
                    // Request code 0 here has no special meaning, because onActivityResult reloads
                    // for every code.
                    startActivityForResult(intent, 0);
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    private void showDelete() {
        // notifyDataSetChanged makes every row re-read flag, so the checkboxes appear or hide
        // together with the delete button and the add area swapping places.
        mTitleBar.setRightText(flag ? "取消" : "编辑");
        mAdapter.notifyDataSetChanged();
        llDelete.setVisibility(flag ? View.VISIBLE : View.GONE);
        llAdd.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    private void deleteCards() {
        // Cleared so ids from an earlier attempt or an earlier URL cannot carry over.
        bankIds = "";
        deleteUrl = "";
        // With no rows at all, a toast says there are no accounts and no dialog opens.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            List<BankItem> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                BankItem bankItem = data.get(i);
                if (bankItem.type == 1) {//选中状态
                    if (BaseStringUtils.isEmpty(bankIds)) {
                        bankIds = bankItem.userBankId;
                    } else {
                        bankIds += "," + bankItem.userBankId;
                    }
                }
            }
            // If nothing is selected, a toast asks for a selection and no request is sent.
            if (BaseStringUtils.isEmpty(bankIds)) {
                TSUtil.show("请选择您要删除的帐号");
                return;
            }
            new NormalDialg(this) {

                @Override
                public String setOkText() {
                    return "确定";
                }

                @Override
                public String setCancleText() {
                    return "取消";
                }

                @Override
                public String setDialogTitle() {
                    return "确定删除所选提现账号？";
                }


                @Override
                public void afterOkClick() {
                    // Built only on confirm, e.g. ids "12,15" give ".../idList/12,15.json".
                    deleteUrl = Keys.getBaseUrl() + "/mapi/userBank/delete/idList/" + bankIds + ".json";
                    presenter.post(deleteUrl, JsonMapUtils.getBaseRequestData(), new BeanCallback<SearchData>() {
                        @Override
                        public void onSucceed(BaseResponseHead head, SearchData result) {
                            // Only a true result leaves edit mode and reloads; the reload's
                            // showDelete then restores the title text and the buttons. Otherwise
                            // the list and its selections stay as they were.
                            if (result.result) {
                                MineBankCarActivity.this.flag = false;
                                mAdapter.clear();
                                initNet();
                            }
                        }
                    });
                }
            }.show();
        } else {
            TSUtil.show("您还没有任何帐号");
        }
    }

    @Override
    public void initNet() {
        presenter.post(url, JsonMapUtils.getRequestMap(), new BeanCallback<BankListBean.Data>() {
            @Override
            public void onSucceed(BaseResponseHead head, BankListBean.Data result) {
                // Partitions the items into two lists while keeping their relative order, then
                // rewrites result.items in place with bankType 10 last, e.g. types [10,1,10,1]
                // become [1,1,10,10].
                List<BankItem> items = result.items;
                List<BankItem> bank10 = new ArrayList<>();
                List<BankItem> other = new ArrayList<>();
                for (BankItem i : items) {
                    if (i.bankType == 10) {
                        bank10.add(i);
                    } else {
                        other.add(i);
                    }
                }
                items.clear();
                items.addAll(other);
                items.addAll(bank10);
                // When there are items, the adapter is replaced and the empty view hidden; with
                // none, only the empty view is shown.
                if (items != null && items.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(items);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                // Re-applies the current edit mode to the title, the buttons and the freshly bound
                // rows.
                showDelete();
            }

            @Override
            public void onAfter() {
                // Hides the mFl02 overlay that initView made visible, posting the change to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFl02.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code.
        initNet();
    }

    @Override
    public void onDestroy() {
        // When opened with a userBankId, the "refresh" event is skipped only if that id is still
        // in the list; e.g. if id "15" was deleted it is not found and the event is posted.
        // Without that extra, the event is always posted.
        String stringExtra = getIntent().getStringExtra("userBankId");
        if (!BaseStringUtils.isEmpty(stringExtra)) {
            boolean isChose = false;
            List<BankItem> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (stringExtra.equals(data.get(i).userBankId)) {
                    isChose = true;
                }
            }
            if (!isChose) {
                EventBus.getDefault().post("refresh");
            }
        } else {
            EventBus.getDefault().post("refresh");
        }
        super.onDestroy();
    }
}
