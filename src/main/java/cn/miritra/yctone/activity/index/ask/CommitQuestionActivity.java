/*
 * Screen for posting a new question or editing an existing one, chosen by the showType extra
 * ("add" or "edit"). initNet loads the question types and reward limits, fills the type list used
 * by the picker, and in edit mode refills the content, the reward and the type while locking the
 * reward. The publish button checks content, type and amount in order, then builds an AskRequest
 * with a nested BbsArticeExtAskReq and saves or updates it. A new question then goes on to
 * QuestPayActivity with the returned article and order ids. An edit posts "article_delete_succeed"
 * on EventBus and closes. carTypeFlag is shared between the edit prefill, the type picker and the
 * request, and holds the index of the chosen type within askTypes.
 */
package cn.miritra.yctone.activity.index.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.presenter.AskAnswerPresenter;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.bean.ask.AskListItemType;
import cn.miritra.yctone.bean.ask.AskPayData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.AskTypeBean;
import cn.miritra.yctone.bean.ask.BbsArticeExtAskBean;
import cn.miritra.yctone.bean.ask.BbsArticeExtAskReq;
import cn.miritra.yctone.view.MoneyView;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.pickerview.OptionsPopupWindow;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提问
 */
public class CommitQuestionActivity extends AppActivity implements View.OnClickListener {
    /**
     * Extra keys read in initData. STR_articleId is also reused as the key when launching
     * QuestPayActivity.
     */
    public static final String STR_articleType = "articleType";
    public static final String STR_artCatId = "artCatId";
    public static final String STR_articleId = "articleId";
    public static final String STR_showType = "showType";
    private String showType;
    private int articleType;
    private String artCatId;
    private TextView tvQuestType, tvTotalLength;
    private EditText etContent, etMoney;
    private MoneyView moneyView;
    private ArrayList<String> types = new ArrayList<String>();
    private int articleId;
    private ImageView mBtnOk;

    @Override
    public Object getContentLayout() {
        return R.layout.act_aaa_commit_ques;
    }

    public static void startActivity(Activity activity, int articleId, String artCatId, int articleType, String showType) {
        Intent intent = new Intent(activity, CommitQuestionActivity.class);
        intent.putExtra(STR_articleId, articleId);
        intent.putExtra(STR_artCatId, artCatId);
        intent.putExtra(STR_articleType, articleType);
        intent.putExtra(STR_showType, showType);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults apply when an extra is absent: articleType 3 and articleId -1. artCatId and
        // showType stay null.
        articleType = getIntent().getIntExtra(STR_articleType, 3);
        artCatId = getIntent().getStringExtra(STR_artCatId);
        articleId = getIntent().getIntExtra(STR_articleId, -1);
        showType = getIntent().getStringExtra(STR_showType);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("发布问题");
    }

    @Override
    public void initView(View view) {
        tvQuestType = (TextView) findViewById(R.id.tv_quest_type);
        tvTotalLength = (TextView) findViewById(R.id.tv_total_length);
        etContent = (EditText) findViewById(R.id.et_content);
        etMoney = (EditText) findViewById(R.id.et_money);
        moneyView = (MoneyView) findViewById(R.id.tv_money_view);
        mBtnOk = (ImageView) findViewById(R.id.btn_ok);

        mBtnOk.setOnClickListener(this);
        tvQuestType.setOnClickListener(this);

        // The counter shows the current length out of 200. For example, 37 characters show
        // "37/200" and an empty box shows "0/200".
        etContent.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    tvTotalLength.setText("0/200");
                } else {
                    tvTotalLength.setText(s.length() + "/200");
                }
            }
        });
        moneyView.setOnMoneySelectedLisenter(new MoneyView.OnMoneySelectedLisenter() {
            @Override
            public void onMoneySelected(String money) {
                // An empty selection or the "0" preset clears the amount field and shows the fixed
                // "0.1~200" hint. Any other preset is copied into the field, so submit reads the
                // amount only from etMoney.
                if (BaseStringUtils.isEmpty(money) || Double.valueOf(money) == 0) {
                    etMoney.setText("");
                    etMoney.setHint("0.1~200");
                } else {
                    etMoney.setText(money);
                }
            }
        });
    }

    /**
     * minMoney and maxMoney come from the server response and only build the amount hint. The
     * submit checks use the fixed limits 0.1 and 200.
     */
    private Double minMoney;
    private Double maxMoney;
    private List<AskListItemType> askTypes;
    private double payMoney;

    @Override
    public void initNet() {
        // One callback serves both loads. It fills types (the display names, in the same order as
        // askTypes), so picker positions line up with askTypes indexes.
        PagerCallback<AskTypeBean> callback = new PagerCallback<AskTypeBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, AskTypeBean result) {
                if (result == null)
                    return;
                askTypes = result.askTypes;
                if (askTypes != null && askTypes.size() > 0) {
                    for (int i = 0; i < askTypes.size(); i++) {
                        types.add(askTypes.get(i).name);
                    }
                }
                // Six preset amounts. In edit mode the loop below searches these same values to
                // choose the preselected preset.
                String[] moneys = new String[]{"0", "10", "20", "50", "100", "200"};
                minMoney = result.minRewarkConfigs;
                maxMoney = result.maxRewarkConfigs;
                etMoney.setHint(String.valueOf(minMoney) + "~" + String.valueOf(maxMoney));

                // Add mode preselects index 0, the "0" preset. Any other showType, including null,
                // takes the edit path and only prefills data when the response carries bbsArticle.
                if ("add".equals(showType)) {
                    moneyView.setMoneyData(moneys, 0);
                } else {
                    //编辑时回填已有数据
                    if (result.bbsArticle != null) {
                        etContent.setText(result.bbsArticle.content);
                        BbsArticeExtAskBean bbsArticeExtAsk = result.bbsArticle.bbsArticeExtAsk;
                        if (bbsArticeExtAsk != null) {
                            // The id of the existing ask extension is kept so that update can
                            // target it on submit.
                            bbsArticeExtAskId = bbsArticeExtAsk.id;
                            //默认money
                            int moneyIndex = 0;
                            // Finds the preset equal to the saved reward. For example, 50.0
                            // matches index 3, while 35.0 matches nothing and leaves index 0.
                            for (int i = 0; i < 6; i++) {
                                if (Double.valueOf(moneys[i]).doubleValue() == result.bbsArticle.bbsArticeExtAsk.rewardAmount) {
                                    moneyIndex = i;
                                    break;
                                }
                            }
                            moneyView.setMoneyData(new String[]{"0", "10", "20", "50", "100", "200"}, moneyIndex);
                            // In edit mode both the amount field and the preset row are disabled,
                            // so the saved reward is resubmitted unchanged.
                            etMoney.setEnabled(false);
                            moneyView.setCouldEnable(false);
                            etMoney.setText("" + result.bbsArticle.bbsArticeExtAsk.rewardAmount);
                            // The label first shows the article type name, then is replaced by the
                            // askTypes entry whose id equals the saved askTypeId. That match also
                            // sets carTypeFlag so the picker and the request use the same type.
                            tvQuestType.setText(result.bbsArticleTypes.name);
                            //默认type
                            for (int i = 0; i < askTypes.size(); i++) {
                                if (askTypes.get(i).id == result.bbsArticle.bbsArticeExtAsk.askTypeId) {
                                    carTypeFlag = i;
                                    tvQuestType.setText(askTypes.get(i).name);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        };
        // Edit loads the existing article by articleId, and any other mode loads the setup data by
        // articleType.
        if ("edit".equals(showType)) {// 编辑操作
            AskAnswerPresenter.edit_article_post_ask(getAppActivity(), articleId, callback);
        } else {
            AskAnswerPresenter.to_article_post_ask(getAppActivity(), articleType, callback);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_ok: //确定发布
                    String content = etContent.getText().toString();
                    String moneyText = etMoney.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        TSUtil.show("请输入问题内容");
                        etContent.requestFocus();
                        return;
                    }
                    // This check reads the label text, not carTypeFlag. In add mode carTypeFlag
                    // starts at 0, so the request uses the first type unless the picker changes
                    // it.
                    if (TextUtils.isEmpty(tvQuestType.getText().toString())) {
                        TSUtil.show("请先选择问题类型");
                        return;
                    }
                    // Empty, zero or negative amounts stop here. The two range checks below clamp
                    // the field and return, so the user has to tap again. For example, "0.05"
                    // becomes "0.1" and "250" becomes "200".
                    if (BaseStringUtils.isEmpty(moneyText) || Double.valueOf(moneyText) <= 0) {
                        TSUtil.show("请先选择悬赏金额");
                        return;
                    }
                    Double realMoney = Double.valueOf(moneyText);
                    if (realMoney < 0.1) {
                        TSUtil.show("金额必须大于0.1");
                        etMoney.setText("0.1");
                        return;
                    }
                    if (realMoney > 200) {
                        TSUtil.show("金额必须小于200");
                        etMoney.setText("200");
                        return;
                    }
                    KeyBoardUtils.closeKeyBord(etMoney, this);
                    //真正请求
                    AskRequest request = new AskRequest();
                    request.articleType = articleType;
                    // artCatId must be a decimal integer string for Integer.valueOf.
                    request.artCatId = Integer.valueOf(artCatId);
                    request.content = content;
                    BbsArticeExtAskReq ask = new BbsArticeExtAskReq();
                    // Reads askTypes at carTypeFlag, so askTypes must already have been loaded by
                    // initNet.
                    ask.askTypeId = askTypes.get(carTypeFlag).id;
                    // payMoney is stored in a field so the success callback can pass it to the
                    // payment screen.
                    payMoney = Double.valueOf(moneyText);
                    ask.rewardAmount = payMoney;
                    request.bbsArticeExtAsk = ask;

                    DialogCallback<AskPayData.AskPayBean> callBack = new DialogCallback<AskPayData.AskPayBean>(getAppActivity()) {
                        @Override
                        public void onSucceed(BaseResponseHead head, AskPayData.AskPayBean result) {
                            // Edit success broadcasts "article_delete_succeed" and closes without
                            // reading the result. In add mode a null result is ignored.
                            if ("edit".equals(showType)) {
                                EventBus.getDefault().post("article_delete_succeed");
                                finish();
                                return;
                            }

                            if (result == null)
                                return;
                            articleId = result.articleId;
                            // Starts payment with the new article id, the reward order id and the
                            // amount. This screen stays open, and onEventMainThread can close it
                            // later.
                            startActivity(new Intent(getAppActivity(), QuestPayActivity.class).putExtra(STR_articleId, articleId).putExtra("orderId", result.bbsArticleRewardOrderId).putExtra("money", payMoney));

                        }
                    };
                    //修改
                    if ("edit".equals(showType)) {
                        // ask is already attached to request, so setting its id here still reaches
                        // the update call.
                        request.articleId = articleId;
                        ask.id = bbsArticeExtAskId;
                        AskAnswerPresenter.update_article_post_ask(getAppActivity(), request, callBack);
                    } else {
                        AskAnswerPresenter.save_article_post_ask(getAppActivity(), request, callBack);
                    }
                    break;
                case R.id.tv_quest_type://问题类型
                    KeyBoardUtils.closeKeyBord(etContent, this);

                    // The picker needs types loaded by initNet. Before that, or when the server
                    // returns none, only a toast is shown.
                    if (askTypes == null || askTypes.size() == 0) {
                        TSUtil.show("暂无相应类型");
                        return;
                    }

                    OptionsPopupWindow pwOptions = new OptionsPopupWindow(this);
                    pwOptions.setTitle("选择问题类型");
                    pwOptions.setPicker(types);
                    pwOptions.setLabels("");
                    // The wheel opens on the current carTypeFlag, and a selection updates both the
                    // label and the flag.
                    pwOptions.setSelectOptions(carTypeFlag);
                    pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvQuestType.setText(types.get(options1));
                            carTypeFlag = options1;
                        }
                    });
                    pwOptions.showAtLocation(tvQuestType, Gravity.BOTTOM, 0, 0);
                    break;
            }
        } finally {
            // Runs in finally so every click, including the early returns after failed checks,
            // reaches ClickAspect.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Closes this screen when the String event "question_commit_finish" is delivered through
     * EventBus. Any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        if ("question_commit_finish".equals(msg))
            finish();
    }

    /**
     * carTypeFlag is the index into askTypes and types, defaulting to 0. bbsArticeExtAskId is set
     * only during the edit prefill.
     */
    private int carTypeFlag = 0;
    private int bbsArticeExtAskId;
}
