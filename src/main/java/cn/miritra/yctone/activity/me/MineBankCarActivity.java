/*
 * Lists the user's bank cards and Alipay accounts loaded from the server, and lets the user tick
 * entries in an edit mode and delete them after a confirmation dialog. initNet posts the list
 * request, parseJson reorders the items and fills the adapter, and showDelete then syncs the title
 * button, row ticks, delete button and add bar with the shared flag field. BankItem.type works as
 * the selection marker, where 1 means ticked. The add-card and add-Alipay screens open only after
 * a PwdManager password check, and a successful add triggers a reload through onActivityResult.
 * When started with the "chose" extra, tapping a card outside edit mode returns that card to the
 * caller.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.AddAliAct;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.BankListBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.NormalDialg;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineBankCarActivity extends TitleActivity {
    /**
     * Request code shared by both add flows; onActivityResult reloads only when this code comes
     * back with Keys.ADD_BANK_CARD_SUCCESS.
     */
    private static final int ADD_BANK_CARD = 0;
    private ListView mListView;
    private String url;
    private QuickAdapter<BankItem> mAdapter;
    private List<BankItem> mDatas;
    private View llEmpty;
    private View rlBank;
    private Button llDelete;
    private View mFl02;
    /**
     * Edit-mode switch read by every row (tick visibility, card tap) and by showDelete; parseJson
     * leaves it false after a successful delete.
     */
    private boolean flag = false;
    private LinearLayout llAdd;
    private View rlAli;
    /**
     * Comma-joined userBankId values of the ticked items, rebuilt on each deleteCards call.
     */
    private String bankIds;
    private String deleteUrl;
    /**
     * Set by openAddBankcar and released in onDestroy.
     */
    private PwdManager pwdManager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_bank_car;
    }

    @Override
    protected void initDatas() {
        // Example: userType 1 and userId 42 give BASE_URL +
        // "/mapi/userBank/list/userType_1/user_42.json".
        url = Keys.BASE_URL + "/mapi/userBank/list/userType_" + userType +
                "/user_" + userId + ".json";

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("编辑");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling edit mode needs showDelete so rows are redrawn with or without tick
                // icons.
                flag = !flag;
                showDelete();
            }
        });


        // Backing list handed to the adapter in initViews.
        mDatas = new ArrayList<>();
    }

    @Override
    protected String getSimpleTitle() {
        return "我的银行卡/支付宝";
    }

    @Override
    protected void initViews() {
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        llDelete = (Button) findViewById(R.id.ll_delete);
        // The delete button stays hidden until edit mode is on.
        llDelete.setVisibility(View.GONE);
        mFl02 = findViewById(R.id.id_fl02);
        // Stays visible until initNet's onAfter hides it once the list request completes.
        mFl02.setVisibility(View.VISIBLE);

        llEmpty = findViewById(R.id.ll_empty);
        rlAli = findViewById(R.id.id_iv_add_ali);
        rlBank = findViewById(R.id.id_iv_add_car);

        mListView = (ListView) findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BankItem>(this, R.layout
                .item_mine_bank_car01, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BankItem item) {
                setItemDatas(helper, item);
            }

            protected void setItemDatas(BaseAdapterHelper helper, final BankItem item) {
                try {
                    // Ticks show only in edit mode; type 1 draws the filled icon and any other
                    // value draws the empty one.
                    helper.setVisible(R.id.iv_choose, flag);
                    helper.setImageResource(R.id.iv_choose, item.type == 1 ? R
                            .drawable.gou_yellow : R.drawable.kong_yellow);

                    helper.setOnClickListener(R.id.iv_choose, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips between 1 and 2; deleteCards later collects only items with
                            // type 1, and the redraw updates the icon.
                            if (item.type == 1)
                                item.type = 2;
                            else
                                item.type = 1;
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    // bankType 1 is labelled 银行卡 and any other value 支付宝.
                    helper.setText(R.id.tv_cardType, item.bankType == 1 ? "银行卡" : "支付宝");
                    int position = helper.getPosition();
                    // The type header shows on row 0 and wherever bankType differs from the
                    // previous row, e.g. types [1,1,10] put headers on rows 0 and 2; this depends
                    // on handleDatas moving type 10 to the end.
                    if (position == 0) {
                        helper.setVisible(R.id.tv_cardType, true);
                    } else {
                        BankItem preItem = (BankItem) mAdapter.getItem
                                (position - 1);
                        // 同类型只在第一项显示类型标题
                        if (preItem.bankType == item.bankType) {
                            helper.setVisible(R.id.tv_cardType, false);
                        } else {
                            helper.setVisible(R.id.tv_cardType, true);
                        }
                    }
                    helper.setText(R.id.tv_bank_card_number, item.cardNumber);
                    // Without a bank object, no image is requested for the background view.
                    if (item.bank != null) {
                        helper.setImageUrl(R.id.id_iv_bg, item.bank.bgUrl, R.color.c_cc);
                    }

                    helper.setOnClickListener(R.id.id_iv_bg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only outside edit mode and only when the "chose" extra equals
                            // "chose" is the tapped item sent back with result code 99 and the
                            // screen closed; otherwise the tap does nothing.
                            if (!flag) {
                                String chose = getIntent().getStringExtra("chose");
                                if ("chose".equals(chose)) {
                                    setResult(99, getIntent().putExtra("BankItem", item));
                                    finish();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A binding error is only printed, so the row may stay partly filled.
                    e.printStackTrace();
                }
            }
        };
    }


    private void openAddBankcar() {
        SPUtils.putBoolean(MineBankCarActivity.this, Keys.is_open, false);
        // The password check gates the add screen: success opens AddBankCarActivity for a result,
        // failure shows the returned message.
        pwdManager = PwdManager.getInstance(this);
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isValidate, String msg) {
                if (isValidate) {
                    startActivityForResult(new Intent(getBaseContext(), AddBankCarActivity.class), ADD_BANK_CARD);
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    private void openAddAli() {
        SPUtils.putBoolean(MineBankCarActivity.this, Keys.is_open, false);
        // Same flow as openAddBankcar but opens AddAliAct, reusing ADD_BANK_CARD so a successful
        // add reloads the list too.
        PwdManager pwdManager = PwdManager.getInstance(MineBankCarActivity.this);
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isValidate, String msg) {
                if (isValidate) {
                    startActivityForResult(new Intent(getBaseContext(), AddAliAct.class), ADD_BANK_CARD);
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    @Override
    protected void setViewDatas() {
        // Rows arrive later, when parseJson fills this adapter.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        rlAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAli();
            }
        });
        rlBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddBankcar();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCards();
            }
        });
    }

    private void showDelete() {
        // Keeps every edit-mode view in step with flag: the title reads 取消 while editing, ticks
        // appear, and the delete button replaces the add bar.
        mTvRight.setText(flag ? "取消" : "编辑");
        mAdapter.notifyDataSetChanged();
        llDelete.setVisibility(flag ? View.VISIBLE : View.GONE);
        llAdd.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    //删除所选帐号
    private void deleteCards() {
        // Reset so ids from an earlier attempt don't carry into this one.
        bankIds = "";
        deleteUrl = "";
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {

            List<BankItem> datas = mAdapter.getData();
            // Example: ticked items with ids "a" and "b" give bankIds "a,b".
            for (int i = 0; i < datas.size(); i++) {
                BankItem bankItem = datas.get(i);
                if (bankItem.type == 1) {
                    if (StringUtils.isEmpty(bankIds)) {
                        bankIds = bankItem.userBankId;
                    } else {
                        bankIds = bankIds + "," + bankItem.userBankId;
                    }
                }
            }
            // Nothing ticked only shows a toast; otherwise deletion waits for the dialog's OK.
            if (StringUtils.isEmpty(bankIds)) {
                TSUtil.show("请选择您要删除的帐号");
            } else {
                NormalDialg dia = new NormalDialg(this) {
                    @Override
                    public void afterOkClick() {
                        // The ids go into the path, e.g.
                        // ".../mapi/userBank/delete/idList/a,b.json".
                        deleteUrl = Keys.BASE_URL + "/mapi/userBank/delete/" +
                                "" + "idList/" + bankIds + ".json";
                        // The body is base data built from a fresh BaseDataParameter.
                        OkUtils.post(deleteUrl, JsonUtils.getBaseData
                                (new BaseDataParameter()), new
                                OkHttpClientManager.ResultCallback<String>()
                        {
                            @Override
                            public void onError(Request request, Exception
                                    e) {
                                TSUtil.show();
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    LG.e("RES==" + response);
                                    JSONObject json = new JSONObject
                                            (response);
                                    JSONObject head = json.getJSONObject
                                            ("head");
                                    JSONObject body = json.getJSONObject
                                            ("data");
                                    // Success needs head.bcode "1" and data.result true; it leaves
                                    // edit mode, empties the adapter and reloads, and parseJson's
                                    // showDelete restores the normal views. Otherwise bmessage is
                                    // shown. Parse errors are only printed.
                                    if ("1".equals(head.getString("bcode"))
                                            && body.getBoolean("result")) {
                                        flag = false;
                                        mAdapter.clear();
                                        initNet();
                                    } else {
                                        TSUtil.show(head.getString
                                                ("bmessage"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public String setDialogTitle() {
                        return "确定删除所选提现账号？";
                    }

                    @Override
                    public String setOkText() {
                        return "确定";
                    }

                    @Override
                    public String setCancleText() {
                        return "取消";
                    }
                };
                dia.show();
            }
        } else {
            TSUtil.show("您还没有任何帐号");
        }

    }

    @Override
    protected void initNet() {
        // The list request sends the default request body from JsonUtils.getRequest.
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                // Runs once the request completes, hiding mFl02.
                mFl02.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    protected void parseJson(String json) {
        BankListBean bean = GsonUtils.json2Bean(json, BankListBean.class);
        // A missing bean or head, or a head.code other than "1", shows the empty view but leaves
        // earlier rows in the adapter.
        if (bean == null || bean.head == null || !"1".equals(bean.head.code)) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            List<BankItem> items = bean.data.items;
            // Reorders in place before the items are copied into the adapter.
            handleDatas(items);
            if (items != null && items.size() > 0) {
                mAdapter.clear();
                mAdapter.addAll(items);
                llEmpty.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every load, so the edit views always match flag.
        showDelete();
    }

    /**
     * 为了区分银行卡和支付宝，在数据上面进行处理
     *
     * @param items
     */
    private void handleDatas(List<BankItem> items) {
        // A null list is left untouched.
        if (items == null) {
            return;
        }
        List<BankItem> l1 = new ArrayList<>();
        List<BankItem> l2 = new ArrayList<>();
        // A stable split where bankType 10 moves behind all other types and each group keeps its
        // order, e.g. types [10,1,10,1] become [1,1,10,10].
        for (BankItem bankItem : items) {
            if (bankItem.bankType == 10) {
                l1.add(bankItem);
            } else {
                l2.add(bankItem);
            }
        }
        // Refilling the same list object lets the caller see the new order.
        items.clear();
        items.addAll(l2);
        items.addAll(l1);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        // Any other result leaves the list as it is.
        if (req == ADD_BANK_CARD && res == Keys.ADD_BANK_CARD_SUCCESS) {
            initNet();
        }
    }

    @Override
    protected void onDestroy() {
        if (pwdManager != null) {
            pwdManager.onDestroy();
            pwdManager = null;
        }
        // Launched with a userBankId, the screen posts "refresh" only when that id is no longer in
        // the loaded list; without that extra it always posts.
        String userBankId = getIntent().getStringExtra("userBankId");
        if (!StringUtils.isEmpty(userBankId)) {
            List<BankItem> bDatas = mAdapter.getData();
            boolean isDelete = false;
            for (int i = 0; i < bDatas.size(); i++) {
                if (userBankId.equals(bDatas.get(i).userBankId)) {
                    isDelete = true;
                }
            }

            if (!isDelete) {
                EventBus.getDefault().post("refresh");
            }
        } else {
            EventBus.getDefault().post("refresh");
        }
        super.onDestroy();
    }
}
