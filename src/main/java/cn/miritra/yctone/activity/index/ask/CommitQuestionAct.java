/*
 * Lets the user publish a new question or edit an existing one, with a question type and a reward
 * amount. The extras read in initDatas set add or edit mode through showType, and initNet requests
 * the form data. netRequestSuccessed branches on the type of the returned object. AskTypeData
 * fills the type list and the reward hint, and in edit mode it also restores the stored content,
 * reward and type. AskPayData ends a submit. onClick validates the form and sends either an update
 * or a save, and an EventBus "question_commit_finish" message closes the screen.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ask.AskListItemType;
import cn.miritra.yctone.bean.ask.AskPayData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.AskTypeData;
import cn.miritra.yctone.bean.ask.BbsArticeExtAskReq;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.MoneyView;

import com.ct.pickerview.OptionsPopupWindow;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交问题
 */
public class CommitQuestionAct extends TitleActivity implements View.OnClickListener {
    private String artCatId;
    private int articleId;
    private int articleType;
    /**
     * Display names copied from askTypes in the same order, so an index chosen in the picker is
     * also an index into askTypes.
     */
    private ArrayList<String> types = new ArrayList<>();
    private TextView tvQuestType;
    private TextView tvTotalLength;
    private MoneyView moneyView;
    private EditText etContent;
    private EditText etMoney;
    private LoadingAndRetryManager manager;
    /**
     * Question types from the server; carTypeFlag indexes this list.
     */
    private List<AskListItemType> askTypes;
    /**
     * Index of the chosen question type in askTypes and types; it starts at 0 and is sent as
     * askTypeId on submit.
     */
    private int carTypeFlag = 0;
    /**
     * Reward range from the server, used only for the etMoney hint; onClick checks against the
     * fixed bounds 0.1 and 200 instead.
     */
    private Double minMoney, maxMoney;
    /**
     * Filled only in edit mode from the loaded article, and sent back as beb.id on update.
     */
    private int bbsArticeExtAskId;//提问扩展ID
    /**
     * Reward of the last submit, later passed to QuestPayActivity as "money".
     */
    private double payMoney;
    private String showType;//编辑和添加状态

    @Override
    protected int getLayoutId() {
        return R.layout.act_aaa_commit_ques;
    }

    @Override
    protected void initDatas() {
        EventBus.getDefault().register(this);

        // articleType defaults to 3 when the extra is absent and articleId defaults to -1;
        // articleId is only used in edit mode.
        articleType = getIntent().getIntExtra("articleType", 3);
        artCatId = getIntent().getStringExtra("artCatId");
        articleId = getIntent().getIntExtra("articleId", -1);
        showType = getIntent().getStringExtra("showType");
    }


    @Override
    protected String getSimpleTitle() {
        return "发布问题";
    }

    @Override
    protected void initViews() {
        tvQuestType = (TextView) findViewById(R.id.tv_quest_type);
        tvTotalLength = (TextView) findViewById(R.id.tv_total_length);
        etContent = (EditText) findViewById(R.id.et_content);
        etMoney = (EditText) findViewById(R.id.et_money);//金额
        moneyView = (MoneyView) findViewById(R.id.tv_money_view);

        // The save button starts disabled with the ct_0010_no image; typed content, a nonzero
        // preset reward or a finished request enable it again.
        mIvRight1.setVisibility(View.VISIBLE);
        mIvRight1.setImageResource(R.drawable.ct_0010_no);
        mIvRight1.setEnabled(false);
        mIvRight1.setOnClickListener(this);
        tvTotalLength.setBackgroundResource(R.drawable.bg_ccc_ccc_50r);
    }

    @Override
    protected void setViewDatas() {
        // Wraps the content area so that loading, retry and empty states can replace it; the retry
        // button repeats the same request that initNet sends.
        manager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                View btn_retry = retryView.findViewById(R.id.id_btn_retry);
                btn_retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.showLoading();
                        if ("edit".equals(showType)) {
                            ajson.edit_article_post_ask(articleId);
                        } else {
                            ajson.to_article_post_ask(articleType);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initEvents() {
        tvQuestType.setOnClickListener(this);
        mIvRight.setOnClickListener(this);

        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // The counter shows how many of 200 characters remain, so 35 typed characters read
                // 剩余165字; emptying the text disables save again.
                if (TextUtils.isEmpty(s)) {
                    tvTotalLength.setText("剩余200字");

                    mIvRight1.setImageResource(R.drawable.ct_0010_no);
                    mIvRight1.setEnabled(false);
                    tvTotalLength.setBackgroundResource(R.drawable.bg_ccc_ccc_50r);
                } else {
                    if (s.length() > 0) {
                        tvTotalLength.setBackgroundResource(R.drawable.bg_gray_gray_50r);
                    }
                    tvTotalLength.setText("剩余" + (200 - s.length()) + "字");

                    mIvRight1.setImageResource(R.drawable.ct_0010_sel);
                    mIvRight1.setEnabled(true);
                }
            }
        });
        //监听金额选择
        moneyView.setOnMoneySelectedLisenter(new MoneyView.OnMoneySelectedLisenter() {
            @Override
            public void onMoneySelected(String money) {
                //判断当前的对象是不是为空或0
                if (!StringUtils.isEmpty(money) && (Double.valueOf(money) != 0)) {
                    etMoney.setText(money);
                    //保存按钮变色
                    mIvRight1.setImageResource(R.drawable.ct_0010_sel);
                    mIvRight1.setEnabled(true);
                } else {
                    etMoney.setText("");
                    etMoney.setHint("0.1~200");
                    mIvRight1.setImageResource(R.drawable.ct_0010_no);
                    mIvRight1.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initNet() {
        manager.showLoading();
        // Edit mode loads the existing article by articleId; any other showType loads the form
        // data for articleType.
        if ("edit".equals(showType)) {
            ajson.edit_article_post_ask(articleId);
        } else {
            ajson.to_article_post_ask(articleType);
        }
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // The class of obj chooses the branch: AskTypeData is form data, String is an error text,
        // AskPayData ends a submit and Boolean is a success message.
        if (obj instanceof AskTypeData) {
            AskTypeData bean = (AskTypeData) obj;//所需的问题类型
            manager.showContent();
            askTypes = bean.data.askTypes;
            //问题类型
            if (askTypes != null && askTypes.size() > 0) {
                // Names are appended in askTypes order, so both lists share indexes.
                for (int i = 0; i < askTypes.size(); i++) {
                    types.add(askTypes.get(i).name);
                }
            }
            //金额选择
            String[] moneys = {"0", "10", "20", "50", "100", "200"};
            //金额选择范围
            minMoney = bean.data.minRewarkConfigs;
            maxMoney = bean.data.maxRewarkConfigs;
            etMoney.setHint(minMoney + "~" + maxMoney);
            if ("add".equals(showType)) {
                // A new question starts with the first preset, "0", selected.
                moneyView.setMoneyData(moneys, 0);
            } else {
                if (bean.data.bbsArticle != null) {
                    etContent.setText(bean.data.bbsArticle.content);
                    if (bean.data.bbsArticle.bbsArticeExtAsk != null) {
                        bbsArticeExtAskId = bean.data.bbsArticle.bbsArticeExtAsk.id;
                        // Finds the preset that equals the stored reward, so 50 gives index 3; a
                        // reward that matches no preset, such as 30, leaves index 0.
                        int currpos = 0;
                        for (int i = 0; i < moneys.length; i++) {
                            if (Double.valueOf(moneys[i]) == bean.data.bbsArticle.bbsArticeExtAsk.rewardAmount) {
                                currpos = i;
                                break;
                            }
                        }
                        moneyView.setMoneyData(new String[]{"0", "10", "20", "50", "100", "200"}, currpos);
                        // The reward cannot be changed while editing; the field and the preset row
                        // are both locked and show the stored amount.
                        etMoney.setEnabled(false);
                        moneyView.setCouldEnable(false);
                        etMoney.setText("" + bean.data.bbsArticle.bbsArticeExtAsk.rewardAmount);

                        // The article's type name is shown first, then replaced by the matching
                        // askTypes entry, whose index goes into carTypeFlag; return ends the
                        // handler at the first match.
                        tvQuestType.setText(bean.data.bbsArticleTypes.name);
                        for (int i = 0; i < askTypes.size(); i++) {
                            if (askTypes.get(i).id == bean.data.bbsArticle.bbsArticeExtAsk.askTypeId) {
                                carTypeFlag = i;
                                tvQuestType.setText(askTypes.get(i).name);
                                return;
                            }
                        }
                    }
                }
            }
        } else if (obj instanceof String) {
            // A String result is shown as a toast and switches to the empty state.
            TSUtil.show((String) obj);
            manager.showEmpty();
        } else if (obj instanceof AskPayData) {
            mIvRight1.setEnabled(true);
            mIvRight1.setImageResource(R.drawable.ct_0010_sel);
            dismissDialog();
            // After an edit, "article_delete_succeed" is posted and the screen closes; a new
            // question instead opens QuestPayActivity with the new article, the reward order and
            // payMoney.
            if ("edit".equals(showType)) {
                EventBus.getDefault().post("article_delete_succeed");
                finish();
            } else {
                //跳转支付页面
                AskPayData result = (AskPayData) obj;
                try {
                    articleId = result.data.articleId;
                    startActivity(new Intent(CommitQuestionAct.this, QuestPayActivity.class)
                            .putExtra("articleId", articleId)
                            .putExtra("orderId", result.data.bbsArticleRewardOrderId)
                            .putExtra("money", payMoney));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (obj instanceof Boolean) {
            // A Boolean result re-enables save and shows the raw response text.
            mIvRight1.setEnabled(true);
            mIvRight1.setImageResource(R.drawable.ct_0010_sel);
            dismissDialog();
            //修改成功
            TSUtil.show(json);
        }
    }


    @Override
    public void netRequestFialed() {
        // Any failed request shows the retry view and re-enables the save button that onClick
        // disabled.
        super.netRequestFialed();
        //请求失败
        manager.showRetry();
        dismissDialog();
        mIvRight1.setEnabled(true);
        mIvRight1.setImageResource(R.drawable.ct_0010_sel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_title_right1:
                //保存发布
                String content = etContent.getText().toString();
                String tMoney = etMoney.getText().toString();

                // The checks run in the order content, type, reward, so only the first missing
                // item is reported.
                if (TextUtils.isEmpty(content)) {
                    TSUtil.show("请输入问题内容");
                    etContent.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(tvQuestType.getText().toString())) {
                    TSUtil.show("请先选择问题类型");
                    return;
                }
                // An empty or non-positive reward such as "0" or "-5" stops here.
                if (StringUtils.isEmpty(tMoney) || Double.valueOf(tMoney) <= 0) {
                    TSUtil.show("请先选择悬赏金额");
                    return;
                }

                Double value = Double.valueOf(tMoney);
                // The range 0.1 to 200 is fixed here; 0.05 is reset to 0.1 and 250 to 200, and the
                // user must tap again.
                if (value < 0.1) {
                    TSUtil.show("金额必须大于0.1");
                    etMoney.setText("0.1");
                    return;
                }
                if (value > 200) {
                    TSUtil.show("金额必须小于200");
                    etMoney.setText("200");
                    return;
                }

                // The dialog and the disabled button block a second submit until
                // netRequestSuccessed or netRequestFialed enable it again.
                dialog.show();
                KeyBoardUtils.closeKeybord(this);
                mIvRight1.setEnabled(false);
                mIvRight1.setImageResource(R.drawable.ct_0010_no);

                AskRequest request = new AskRequest();
                request.articleType = articleType;
                request.artCatId = Integer.valueOf(artCatId);
                request.content = content;
                BbsArticeExtAskReq beb = new BbsArticeExtAskReq();
                // askTypes must already be loaded, because carTypeFlag indexes it; by default it
                // points at the first type.
                beb.askTypeId = askTypes.get(carTypeFlag).id;
                beb.rewardAmount = Double.valueOf(tMoney);
                payMoney = beb.rewardAmount;
                request.bbsArticeExtAsk = beb;
                // Edit sends articleId and the stored extension id so the existing question is
                // updated; otherwise a new question is saved.
                if ("edit".equals(showType)) {
                    request.articleId = articleId;
                    beb.id = bbsArticeExtAskId;
                    ajson.update_article_post_ask(request);
                } else {
                    ajson.save_article_post_ask(request);
                }
                break;
            case R.id.tv_quest_type:
                //问题类型
                if (askTypes == null || askTypes.size() == 0) {
                    TSUtil.show("暂无相应类型");
                    return;
                }
                OptionsPopupWindow optionsPopupWindow = new OptionsPopupWindow(CommitQuestionAct.this);
                optionsPopupWindow.setTitle("");
                optionsPopupWindow.setPicker(types);
                optionsPopupWindow.setLabels("");
                optionsPopupWindow.setSelectOptions(carTypeFlag);
                optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        tvQuestType.setText(types.get(options1));
                        carTypeFlag = options1;
                    }
                });
                optionsPopupWindow.showAtLocation(tvQuestType, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted Strings here on the main thread; only "question_commit_finish"
     * closes the screen.
     */
    public void onEventMainThread(String msg) {
        if ("question_commit_finish".equals(msg)) {
            finish();
        }
    }
}
