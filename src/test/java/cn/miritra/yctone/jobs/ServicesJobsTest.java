package cn.miritra.yctone.jobs;

import static cn.miritra.yctone.AppHost.tap;
import static cn.miritra.yctone.AppHost.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AnswerDetailActivity;
import cn.miritra.yctone.activity.index.ask.AnswersActivity;
import cn.miritra.yctone.activity.index.ask.CommitQuestionActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.study.ArticleDetailActivity;
import cn.miritra.yctone.activity.index.study.CarNewsActivity;
import cn.miritra.yctone.activity.index.study.StudyHouseActivity;
import cn.miritra.yctone.activity.me.HelperActivity;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.activity.me.other.MyHelpBackActivity;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.activity.me.YSetPwdActivity;

import com.miritra.base.http.core.IObjectCallback;
import com.utils.BaseSPUtils;
import com.utils.Keys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Issue 12, services: messages, help and feedback, study and articles, Q&A, daily sign-in, wealth. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** Job 39 (and 40, help): the categories with their newest message; a message's link opens help, and the category turns read. */
    @Test
    public void messagesShowCategoriesAndOpenTheNewestLink() {
        MyNewsActivity news = openNews();
        waitShows(news, "帮助中心上线了");
        waitShows(news, "客服消息");
        assertTrue(AppHost.shows(news, "您的订单已发货"));
        ListView list = news.findViewById(R.id.x_list_view);
        TextView unread = list.getChildAt(1).findViewById(R.id.id_iv_msg);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        HelperActivity help = AppHost.follow(news, HelperActivity.class);
        waitShows(help, "如何下单采购配件");
        assertTrue(AppHost.shows(help, "积分怎么获得"));

        MyNewsActivity again = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        waitShows(again, "帮助中心上线了");
        ListView list2 = again.findViewById(R.id.x_list_view);
        assertEquals(View.INVISIBLE, list2.getChildAt(1).findViewById(R.id.id_iv_msg).getVisibility());
    }

    /** Job 39: 订单消息 follows its newest message's route to the order it tells of, with its logistics, receipt time and payment (issue 33.12). */
    @Test
    public void orderMessageOpensItsOrder() {
        MyNewsActivity news = openNews();
        waitShows(news, "您的订单已发货");
        ListView list = news.findViewById(R.id.x_list_view);
        View row = AppHost.rowOf(news, "订单消息");
        list.performItemClick(row, list.getPositionForView(row), row.getId());
        GoodsOrderDetailActivity detail = AppHost.follow(news, GoodsOrderDetailActivity.class);
        AppHost.waitFor("the order's number", () -> AppHost.findText(detail.getWindow().getDecorView(), "YC50001") != null, 15000);
        assertTrue(AppHost.shows(detail, "快件已到达【北京东城营业点】，派件员电话13800000009")); // its latest step
        assertTrue(AppHost.findText(detail.getWindow().getDecorView(), "9天") != null); // 10 days from the pick-up a day ago
        ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.recycler_view)).scrollToPosition(12);
        waitShows(detail, "支付宝支付");
        assertTrue(AppHost.shows(detail, "顺丰速运")); // 配送信息: its shipment's express company
    }

    /** The message centre, opened from the Me page's 消息 icon. */
    private static MyNewsActivity openNews() {
        AppHost.buyerHost();
        return newsFrom(FromStart.tab(FromStart.ME));
    }

    /** The message centre, from the Me tab's 消息 icon. */
    static MyNewsActivity newsFrom(Activity me) {
        AppHost.waitFor("the Me header", () -> AppHost.find(me.getWindow().getDecorView(), "消息") != null, 15000);
        tapIconOf(me, "消息");
        return AppHost.follow(me, MyNewsActivity.class);
    }

    /** Taps the shown icon that the word labels (the icon and its word under one parent). */
    private static void tapIconOf(Activity screen, String word) {
        android.view.ViewGroup parent = (android.view.ViewGroup) AppHost.find(screen.getWindow().getDecorView(), word).getParent();
        View icon = AppHost.find(parent, android.widget.ImageView.class, v -> v.isShown() && v.getWidth() > 0 && v.getDrawable() != null);
        AppHost.click(icon);
    }

    /** Job 40: feedback (type 725) needs a type, content and a phone or mail; a sent one shows in the history tab. */
    @Test
    public void feedbackNeedsItsFieldsAndShowsInHistory() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("意见反馈");
        MyHelpBackActivity back = AppHost.follow(host, MyHelpBackActivity.class);
        waitShows(back, "体验建议");
        View root = back.getWindow().getDecorView();
        EditText content = back.findViewById(R.id.ed_ms);
        EditText contact = back.findViewById(R.id.ed_tel);
        content.setText("结算页希望显示配送时间");
        contact.setText("13800000000");
        back.findViewById(R.id.tv_commit).performClick();
        assertEquals("反馈类型必选", ShadowToast.getTextOfLatestToast());

        tap(root, "体验建议");
        contact.setText("not-a-phone");
        back.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写正确的电话或者邮箱", ShadowToast.getTextOfLatestToast());

        contact.setText("13800000000");
        back.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor("sent", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        waitShows(back, "结算页希望显示配送时间");
        assertTrue(AppHost.shows(back, "受理中"));
    }

    /** Job 38: the study house (type 662) tabs its categories; an article opens with its counts and takes a comment. */
    @Test
    public void studyArticleOpensAndTakesAComment() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("学习屋");
        StudyHouseActivity study = AppHost.follow(host, StudyHouseActivity.class);
        waitShows(study, "冬季蓄电池保养");
        assertTrue(AppHost.shows(study, "配件知识"));
        assertFalse(AppHost.shows(study, "汽配行业线上采购增长")); // a news article, not study

        tap(study.getWindow().getDecorView(), "冬季蓄电池保养");
        ArticleDetailActivity detail = AppHost.follow(study, ArticleDetailActivity.class);
        waitShows(detail, "0 评论");
        assertTrue(AppHost.shows(detail, "冬季蓄电池保养"));

        AppHost.type(detail.getWindow().getDecorView(), "写评论", "很实用");
        AppHost.tapText(detail.getWindow().getDecorView(), "发送");
        waitShows(detail, "1 评论");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        FromStart.tapTile(detail, "分享"); // the icon beside 评论, by the word on its picture
        AppHost.waitShows(ShadowDialog.getLatestDialog(), "朋友圈");
    }

    /** The car news (type 664) tabs the news categories; a tab lists its category's articles, not the study ones. */
    @Test
    public void carNewsListsArticlesByCategory() {
        AppHost.buyerHost();
        CarNewsActivity news = AppHost.follow(FromStart.meTool("车界资讯"), CarNewsActivity.class);
        waitShows(news, "汽配行业线上采购增长");
        assertFalse(AppHost.shows(news, "冬季蓄电池保养"));
        tap(news.getWindow().getDecorView(), "政策法规");
        waitShows(news, "机动车维修管理新规");
    }

    /** Job 36: the Q&A hall (type 702) lists paid questions, a question shows its answers, and asking checks its fields. */
    @Test
    public void answersHallShowsQuestionsAndAnswers() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("问答");
        AnswersActivity hall = AppHost.follow(host, AnswersActivity.class);
        waitShows(hall, "冷车启动抖动是什么原因？");

        tap(hall.getWindow().getDecorView(), "冷车启动抖动是什么原因？");
        AnswerDetailActivity detail = AppHost.follow(hall, AnswerDetailActivity.class);
        waitShows(detail, "先查火花塞和点火线圈");

        AppHost.tapIconOf(hall.getWindow().getDecorView(), "发问题");
        CommitQuestionActivity ask = AppHost.follow(hall, CommitQuestionActivity.class);
        AppHost.tapIconOf(ask.getWindow().getDecorView(), "发布");
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        AppHost.type(ask.getWindow().getDecorView(), "请输入问题内容", "空调不制冷怎么查？");
        AppHost.tapIconOf(ask.getWindow().getDecorView(), "发布");
        assertEquals("请先选择问题类型", ShadowToast.getTextOfLatestToast());
    }

    /** Job 36: 我的问答 → 提问 lists the user's new question with 编辑, which opens it filled in; 发布 keeps the change. */
    @Test
    public void ownQuestionIsEditedFromMyQuestions() {
        AppHost.buyerHost();
        AnswersActivity hall = AppHost.follow(FromStart.meTool("问答"), AnswersActivity.class);
        waitShows(hall, "冷车启动抖动是什么原因？");
        AppHost.tapIconOf(hall.getWindow().getDecorView(), "发问题");
        CommitQuestionActivity ask = AppHost.follow(hall, CommitQuestionActivity.class);
        waitShows(ask, "200"); // the types and reward presets have come
        AppHost.type(ask.getWindow().getDecorView(), "请输入问题内容", "刹车异响怎么处理？");
        AppHost.click(ask.findViewById(R.id.tv_quest_type));
        android.widget.PopupWindow types = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.findText(types.getContentView(), "确定").performClick(); // the first type, 发动机
        AppHost.tapText(ask.getWindow().getDecorView(), "10");
        AppHost.tapIconOf(ask.getWindow().getDecorView(), "发布");
        AppHost.follow(ask, cn.miritra.yctone.activity.index.ask.QuestPayActivity.class); // unpaid: it is the user's only

        AppHost.click(hall.findViewById(R.id.m_bar_tv_right)); // 我的
        cn.miritra.yctone.activity.index.ask.AnswerMineActivity mine = AppHost.follow(hall, cn.miritra.yctone.activity.index.ask.AnswerMineActivity.class);
        waitShows(mine, "刹车异响怎么处理？");
        AppHost.click(AppHost.rowOf(mine, "刹车异响怎么处理？").findViewById(R.id.tv_edit));
        CommitQuestionActivity edit = AppHost.follow(mine, CommitQuestionActivity.class);
        EditText content = AppHost.edit(edit, "请输入问题内容");
        AppHost.waitFor("the question filled in", () -> "刹车异响怎么处理？".equals(content.getText().toString()), 15000);
        assertTrue(AppHost.shows(edit, "发动机"));
        content.setText("刹车异响是刹车片的问题吗？");
        AppHost.tapIconOf(edit.getWindow().getDecorView(), "发布");
        AppHost.waitFor("saved", edit::isFinishing, 15000);
        waitShows(mine, "刹车异响是刹车片的问题吗？");
    }

    /** Job 36: 赞 on another's answer counts once and shows so when the question is opened again; a second tap undoes it. */
    @Test
    public void answerPraiseCountsAndUndoes() {
        AppHost.buyerHost();
        AnswersActivity hall = AppHost.follow(FromStart.meTool("问答"), AnswersActivity.class);
        String[] counts = {"1", "2", "1"};
        for (int i = 0; i < counts.length; i++) {
            waitShows(hall, "冷车启动抖动是什么原因？");
            tap(hall.getWindow().getDecorView(), "冷车启动抖动是什么原因？");
            AnswerDetailActivity detail = AppHost.follow(hall, AnswerDetailActivity.class);
            waitShows(detail, "先查火花塞和点火线圈");
            TextView praise = AppHost.rowOf(detail, "先查火花塞和点火线圈").findViewById(R.id.tv_praise);
            assertEquals(counts[i], praise.getText().toString());
            if (i == counts.length - 1) break;
            AppHost.click(praise);
            String next = counts[i + 1];
            com.google.gson.JsonArray asks = AppHost.area("services.asks");
            AppHost.waitFor("the 赞 sent", () -> next.equals(asks.get(0).getAsJsonObject().getAsJsonArray("replies")
                    .get(0).getAsJsonObject().get("praiseNum").getAsString()), 15000);
        }
    }

    /** Job 36: the store's own answer shows under 本店回答 with 删除, which takes it away. */
    @Test
    public void ownAnswerIsDeleted() {
        AppHost.buyerHost();
        AnswersActivity hall = AppHost.follow(FromStart.meTool("问答"), AnswersActivity.class);
        waitShows(hall, "冷车启动抖动是什么原因？");
        tap(hall.getWindow().getDecorView(), "冷车启动抖动是什么原因？");
        AnswerDetailActivity detail = AppHost.follow(hall, AnswerDetailActivity.class);
        waitShows(detail, "先查火花塞和点火线圈"); // the question has come: 我来回答 starts nothing before
        AppHost.tapText(detail.getWindow().getDecorView(), "我来回答");
        Activity answer = AppHost.follow(detail, cn.miritra.yctone.activity.index.ask.CommitAnswerActivity.class);
        AppHost.type(answer.getWindow().getDecorView(), "请输入回答内容", "也查一下喷油嘴");
        FromStart.tapTile(answer, "发布");
        AppHost.waitFor("answered", answer::isFinishing, 15000);
        org.robolectric.Shadows.shadowOf(detail).receiveResult(answer.getIntent(), 110, null);
        AppHost.tapText(detail.getWindow().getDecorView(), "本店回答");
        waitShows(detail, "也查一下喷油嘴");
        AppHost.click(AppHost.rowOf(detail, "也查一下喷油嘴").findViewById(R.id.tv_pay)); // 删除
        AppHost.waitFor("confirm dialog", () -> AppHost.shownDialog("您确定要删除问答回复吗？") != null, 15000);
        AppHost.shownDialog("您确定要删除问答回复吗？").findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        tap(hall.getWindow().getDecorView(), "冷车启动抖动是什么原因？"); // opened again: no answer of the store's
        AnswerDetailActivity again = AppHost.follow(hall, AnswerDetailActivity.class);
        waitShows(again, "先查火花塞和点火线圈");
        AppHost.tapText(again.getWindow().getDecorView(), "本店回答");
        assertFalse(AppHost.shows(again, "也查一下喷油嘴"));
    }

    /** Job 27: the sign-in screen (type 410) signs today by itself once, adds its points, opens 积分明细 and 邀请排行, and a day outside the window fails. */
    @Test
    public void dailySignInAddsPointsOnce() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("积分签到");
        IntegralMallSignActivity sign = AppHost.follow(host, IntegralMallSignActivity.class);
        waitShows(sign, "可用积分:120");
        AppHost.waitFor("sign dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+5积分", ((TextView) dialog.findViewById(R.id.tv_dialog_helper_sign_reward)).getText().toString());
        dialog.findViewById(R.id.dialog_commit).performClick();
        waitShows(sign, "可用积分:125");
        AppHost.tapText(sign.getWindow().getDecorView(), "积分明细"); // the header's controls open the details and the ranking
        waitShows(AppHost.follow(sign, cn.miritra.yctone.activity.index.integral.IntegralMallDetListActivity.class), "邀请好友奖励");
        AppHost.tapText(sign.getWindow().getDecorView(), "邀请排行");
        waitShows(AppHost.follow(sign, cn.miritra.yctone.activity.index.integral.InvitationRankingListActivity.class), "积分: 125");

        // today is signed now: the screen opens again without signing a second time
        ShadowDialog.reset();
        IntegralMallSignActivity again = Robolectric.buildActivity(IntegralMallSignActivity.class).setup().get();
        waitShows(again, "可用积分:125");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // a day after today can't be signed: the server's error shows
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        new IntegralMallPresenter(again, new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object result, Class clazz) {
            }

            @Override
            public void onError(Exception e) {
            }
        }).getWstsigninsign(tomorrow.getTimeInMillis());
        AppHost.waitFor("refusal", () -> "这一天不能签到".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** Job 33: the wealth screen shows the total of rebates and red packets; the eye hides the amounts. */
    @Test
    public void wealthShowsTotalsAndHidesThem() {
        AppHost.buyerHost();
        Activity main = FromStart.tab(FromStart.ME);
        FromStart.tapTile(main, "总资产(元)"); // the wealth row: first it asks for a security password to be set
        AppHost.waitFor("the set-password prompt", () -> AppHost.shownDialog("提现安全密码") != null, 15000);
        AppHost.tapText(AppHost.shownDialog("提现安全密码").getWindow().getDecorView(), "确定");
        YSetPwdActivity set = AppHost.follow(main, YSetPwdActivity.class);
        AppHost.edit(set, "请输入验证码").setText(AppHost.smsCode("13800000000",
                () -> AppHost.tapText(set.getWindow().getDecorView(), "获取验证码")));
        AppHost.edit(set, "请输入新密码").setText("246810");
        AppHost.tapText(set.getWindow().getDecorView(), "保存");
        AppHost.waitFor("password saved", set::isFinishing, 15000);
        FromStart.tapTile(main, "总资产(元)"); // now behind the password
        AppHost.waitFor("the password dialog", () -> AppHost.shownDialog(R.id.pet) != null, 15000);
        Dialog pass = AppHost.shownDialog(R.id.pet);
        for (char c : "246810".toCharArray()) AppHost.tap(pass.getWindow().getDecorView(), String.valueOf(c)); // its keyboard
        View pet = pass.findViewById(R.id.pet); // the field sends a full password when it is drawn
        pet.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, 60, android.graphics.Bitmap.Config.ARGB_8888)));
        MyWealthActivity wealth = AppHost.follow(main, MyWealthActivity.class);
        waitShows(wealth, "184.70");
        // the rebate rows are further down: swipe the list to them
        ((androidx.recyclerview.widget.RecyclerView) wealth.findViewById(R.id.recycler_view)).scrollToPosition(4);
        waitShows(wealth, "128.50");
        assertTrue(AppHost.shows(wealth, "36.20"));
        ((androidx.recyclerview.widget.RecyclerView) wealth.findViewById(R.id.recycler_view)).scrollToPosition(0);

        View eye = wealth.findViewById(R.id.m_bar_tv_right); // the title bar's eye icon
        assertTrue(eye.isShown() && eye.getWidth() > 0);
        eye.performClick();
        AppHost.waitFor("hidden", () -> !AppHost.shows(wealth, "184.70"), 5000);
        assertFalse(BaseSPUtils.getBoolean(wealth, Keys.isVisible, true));
    }
}
