package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.activity.index.ask.AnswersActivity;
import cn.miritra.yctone.activity.index.ask.CommitQuestionActivity;
import cn.miritra.yctone.activity.index.ask.QuestPayActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallGoodsOrderCommitActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderDesActivity;
import cn.miritra.yctone.activity.index.integral.InvitationRankingListActivity;
import cn.miritra.yctone.activity.index.integral.InvitationRecordActivity;
import cn.miritra.yctone.activity.index.buy.ToBuyActivity;
import cn.miritra.yctone.activity.index.buy.ToBuyDetailActivity;
import cn.miritra.yctone.activity.index.buy.ToBuyDetailDetailActivity;
import cn.miritra.yctone.activity.index.buy.ToBuyMeActivity;
import cn.miritra.yctone.activity.index.buy.ToBuySendActivity;
import cn.miritra.yctone.activity.me.MineTeamActivity;
import cn.miritra.yctone.activity.me.MineTeamDetailActivity;
import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.activity.me.profit.MineBankCarActivity;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.activity.me.profit.ProfitActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillDetActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillListActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillListDetActivity;
import cn.miritra.yctone.activity.me.profit.RecordActivity;
import cn.miritra.yctone.activity.me.profit.WithdrawActivity;
import cn.miritra.yctone.activity.me.profit.WithdrawResultDetActivity;
import cn.miritra.yctone.activity.me.profit.account.AddAliActivity;
import cn.miritra.yctone.activity.me.profit.account.AddBankCarActivity;
import cn.miritra.yctone.activity.me.profit.account.ChoseBankCarActivity;
import cn.miritra.yctone.activity.me.profit.account.presenter.AddBankCarPresenters;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.bean.BankCardData;
import cn.miritra.yctone.bean.BankCardXData;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.money.WithDrawBean;
import cn.miritra.yctone.activity.me.profit.presenter.WithdrawPresenter;
import cn.miritra.yctone.activity.pay.PaySuccessActivity;
import cn.miritra.yctone.bean.money.WithdrawPoundBean;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierCashOutActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierCashOutSucceedActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierFinanceManagerActivity;
import cn.miritra.yctone.view.pass.PasswordEditText;

import com.google.gson.JsonObject;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.utils.Keys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/**
 * Issue 12 (and 14), money: my team, bills, withdraw (buyer and supplier), withdraw accounts, points mall and buy
 * requests, run from their screens against the shop API stand-in (stubs/server, AreaMoney).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyJobsTest {

    private static final String PASS = "246810";
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    /** Job 32: my team (type 650) opens only after the security password; stores and car owners, a member's details. */
    @Test
    public void teamOpensBehindThePasswordAndShowsMembers() {
        Activity host = AppHost.buyerHost();
        setSecurityPassword(host);

        host = FromStart.meTool("我的团队");
        Dialog pass = typePassword("111111");
        AppHost.waitFor("refused", () -> "安全密码错误，请重新输入".equals(
                ((TextView) pass.findViewById(R.id.tv_title)).getText().toString()), 15000);
        assertTrue(shadowOf(host).peekNextStartedActivity() == null);
        typePassword(pass, PASS);
        MineTeamActivity team = AppHost.follow(host, MineTeamActivity.class);
        AppHost.waitShows(team, "西郊快修");
        assertTrue(AppHost.shows(team, "城东汽修店"));
        assertTrue(AppHost.shows(team, "审核中"));
        assertFalse(AppHost.shows(team, "别家的店")); // another user's team
        TextView badge = AppHost.rowOf(team, "西郊快修").findViewById(R.id.tv_img_bj);
        assertEquals("门店", badge.getText().toString()); // the second store row is a store too

        AppHost.tapText(team.getWindow().getDecorView(), "城东汽修店");
        MineTeamDetailActivity member = AppHost.follow(team, MineTeamDetailActivity.class);
        AppHost.waitShows(member, "示例市东城区示例路2号");
        assertTrue(AppHost.shows(member, "08:00-18:00"));

        AppHost.tapText(root(team), "车主");
        AppHost.waitShows(team, "李先生");
    }

    /** Job 33: all bills (type 20, behind the password) by month; the month bill; the unsettled filter; a bill's detail. */
    @Test
    public void billsByMonthWithMonthBillAndDetail() {
        Activity host = AppHost.buyerHost();
        setSecurityPassword(host);
        host = FromStart.meTool("我的收益");
        typePassword(PASS);
        ProfitActivity bills = AppHost.follow(host, ProfitActivity.class);
        AppHost.waitShows(bills, "洗车服务收入");
        assertTrue(AppHost.shows(bills, "2026年11月"));
        scrollToEnd(bills);
        AppHost.waitShows(bills, "订单分利 SO202610180003");
        ((androidx.recyclerview.widget.RecyclerView) bills.findViewById(R.id.recycler_view)).scrollToPosition(0);
        AppHost.waitShows(bills, "洗车服务收入");

        AppHost.tapText(bills.getWindow().getDecorView(), "洗车服务收入");
        ProfitBillListDetActivity detail = AppHost.follow(bills, ProfitBillListDetActivity.class);
        AppHost.waitShows(detail, "服务账单");
        assertTrue(AppHost.shows(detail, "50.00"));

        AppHost.tapText(AppHost.rowOf(bills, "2026年11月"), "查看月账单");
        ProfitBillActivity month = AppHost.follow(bills, ProfitBillActivity.class);
        AppHost.waitShows(month, "11/2026");
        scrollToEnd(month);
        AppHost.waitShows(month, "分利账单");
        assertTrue(AppHost.shows(month, "36.20"));
        assertFalse(AppHost.shows(month, "78.50")); // October's
        AppHost.tapText(root(month), "分利账单"); // the month's rebates by whom they came from
        ProfitBillDetActivity rebates = AppHost.follow(month, ProfitBillDetActivity.class);
        AppHost.waitShows(rebates, "分利总金额: 36.20");
        assertTrue(AppHost.shows(rebates, "示例汽修店"));
        assertTrue(AppHost.shows(rebates, "订单总金额: 362.00"));
        AppHost.tapText(root(rebates), "示例汽修店"); // its rebate bills of the month's days
        ProfitActivity own = AppHost.follow(rebates, ProfitActivity.class);
        AppHost.waitShows(own, "订单分利 SO202611200001");
        scrollToEnd(own);
        assertFalse(AppHost.shows(own, "订单分利 SO202610180003")); // October's

        ProfitActivity.startActivity(host, 10); // unsettled income, as the wealth screen's row opens it
        ProfitActivity unsettled = AppHost.follow(host, ProfitActivity.class);
        AppHost.waitShows(unsettled, "待结算收入");
        AppHost.waitShows(unsettled, "订单分利 SO202611200001");
        assertFalse(AppHost.shows(unsettled, "洗车服务收入"));
        AppHost.tapText(unsettled.getWindow().getDecorView(), "订单分利 SO202611200001"); // a rebate bill opens its order's goods
        ProfitBillListActivity goods = AppHost.follow(unsettled, ProfitBillListActivity.class);
        AppHost.waitShows(goods, "博世刹车片");
        assertTrue(AppHost.shows(goods, "X2"));
    }

    /**
     * Jobs 34 and 35: from the wealth screen's withdraw, an Alipay account is added (behind the password) and chosen;
     * an amount over the balance is refused, a right one goes through fee and SMS and shows as a pending withdraw bill.
     */
    @Test
    public void withdrawToANewAlipayAccount() {
        Activity host = AppHost.buyerHost();
        setSecurityPassword(host);
        Activity main = FromStart.tab(FromStart.ME);
        FromStart.tapTile(main, "总资产(元)"); // the wealth row, behind the password
        typePassword(PASS);
        MyWealthActivity wealth = AppHost.follow(main, MyWealthActivity.class);
        AppHost.waitShows(wealth, "184.70");
        AppHost.tapText(root(wealth), "提现");
        WithdrawActivity withdraw = followForResult(wealth, WithdrawActivity.class);
        AppHost.waitShows(withdraw, "请选择提现方式");
        assertTrue(AppHost.shows(withdraw, "128.50"));
        AppHost.tapText(root(withdraw), "提交");
        assertEquals("请添加提现方式", ShadowToast.getTextOfLatestToast());

        AppHost.tapText(root(withdraw), "请选择提现方式");
        MineBankCarActivity accounts = followForResult(withdraw, MineBankCarActivity.class);
        AppHost.waitShows(accounts, "暂无提现账号");
        ShadowDialog.reset(); // the wealth row's password dialog is gone
        AppHost.tapText(root(accounts), "添加支付宝");
        typePassword(PASS);
        AddAliActivity ali = followForResult(accounts, AddAliActivity.class);
        AppHost.type(root(ali), "请输入真实姓名", "张三");
        AppHost.type(root(ali), "请输入支付宝账号(手机号或邮箱)", "zhangsan");
        AppHost.tapText(root(ali), "确定");
        assertEquals("账户不正确", ShadowToast.getTextOfLatestToast());
        AppHost.type(root(ali), "请输入支付宝账号(手机号或邮箱)", "13912345678");
        AppHost.tapText(root(ali), "确定");
        AppHost.waitFor("added", ali::isFinishing, 15000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        returnResult(accounts, ali);
        AppHost.waitShows(accounts, "13912345678");
        assertTrue(AppHost.shows(accounts, "支付宝"));

        tapCard(AppHost.rowOf(accounts, "13912345678"), "13912345678");
        assertTrue(accounts.isFinishing());
        returnResult(withdraw, accounts);
        AppHost.waitShows(withdraw, "尾号5678支付宝");

        EditText amount = AppHost.edit(withdraw, "请输入提现金额");
        amount.setText("200");
        AppHost.tapText(root(withdraw), "提交");
        assertEquals("现余额不足", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        AppHost.tapText(root(withdraw), "提交");
        Dialog fee = waitDialog(R.id.m_tv_ssf);
        assertEquals("¥ 1.00", ((TextView) fee.findViewById(R.id.m_tv_ssf)).getText().toString());
        assertEquals("¥ 28.50", ((TextView) fee.findViewById(R.id.m_tv_xyje)).getText().toString());
        String code = AppHost.smsCode("13800000000", () -> AppHost.tapText(fee.getWindow().getDecorView(), "确定"));
        Dialog sms = waitDialog(R.id.btn_et);
        AppHost.type(sms.getWindow().getDecorView(), "请输入验证码", code);
        AppHost.tapText(sms.getWindow().getDecorView(), "确定");
        followPast(withdraw, WithdrawResultDetActivity.class);

        ProfitActivity.startActivity(host, 3); // the withdraw bills, as the withdraw screen's 明细 opens them
        ProfitActivity bills = AppHost.follow(host, ProfitActivity.class);
        AppHost.waitShows(bills, "-100.00");
        assertTrue(AppHost.shows(bills, "处理中"));
        AppHost.tapText(bills.getWindow().getDecorView(), "-100.00");
        ProfitBillListDetActivity detail = AppHost.follow(bills, ProfitBillListDetActivity.class);
        AppHost.waitShows(detail, "提现到支付宝(5678)");
        scrollToEnd(detail);
        AppHost.waitShows(detail, "提现申请已提交");
        AppHost.waitShows(detail, "等待银行处理");

        MyWealthActivity after = Robolectric.buildActivity(MyWealthActivity.class).setup().get();
        ((androidx.recyclerview.widget.RecyclerView) after.findViewById(R.id.recycler_view)).scrollToPosition(4);
        AppHost.waitShows(after, "28.50");
    }

    /**
     * Job 35: a bank card added (behind the password): its bank chosen from the bank list, its area from the area
     * picker, an SMS code sent to the card's mobile; a missing field is refused; the card then shows in the list.
     */
    @Test
    public void bankCardAddedWithItsBankAndSmsCode() {
        Activity host = AppHost.buyerHost("13800000001", "111111"); // the second buyer: the first one's accounts stay empty
        setSecurityPassword(host, "13800000001");
        MineBankCarActivity.startActivity(host);
        MineBankCarActivity accounts = AppHost.follow(host, MineBankCarActivity.class);
        AppHost.tapText(root(accounts), "添加银行卡");
        typePassword(PASS);
        AddBankCarActivity add = followForResult(accounts, AddBankCarActivity.class);
        androidx.recyclerview.widget.RecyclerView form = personalForm(add);

        AppHost.tapIconOf(formRow(add, form, "银行名称"), "银行名称");
        ChoseBankCarActivity banks = followForResult(add, ChoseBankCarActivity.class);
        AppHost.waitShows(banks, "中国建设银行");
        AppHost.tapText(banks.getWindow().getDecorView(), "中国建设银行");
        returnResult(add, banks);
        AppHost.waitShows(add, "中国建设银行");
        type(add, form, "持  卡  人", "张三");
        type(add, form, "身  份  证", "110101199001011234");
        type(add, form, "银行卡号", "6217000010001234567");
        AppHost.tapText(formRow(add, form, "提交"), "提交");
        assertEquals("请选择银行地址", ShadowToast.getTextOfLatestToast());
        AppHost.tapIconOf(formRow(add, form, "银行地址"), "银行地址");
        pickCity("北京市", "北京市", "东城区");
        type(add, form, "开  户  行", "建设银行东城支行");
        type(add, form, "开户行号", "105100000017");
        type(add, form, "手  机  号", "13800000001");
        server.store.smsCodes.remove("13800000001"); // the password step's code is spent: wait for this one
        AppHost.tapText(formRow(add, form, "手  机  号"), "获取验证码");
        try {
            AppHost.waitFor("sms code", () -> server.store.smsCodes.get("13800000001") != null, 15000);
        } catch (AssertionError e) {
            throw new AssertionError("no code sent; the form said " + ShadowToast.getTextOfLatestToast() + " " + AppHost.texts(form));
        }
        type(add, form, "验  证  码", server.store.smsCodes.get("13800000001"));
        AppHost.tapText(formRow(add, form, "提交"), "提交");
        AppHost.waitFor("card added", add::isFinishing, 15000);
        returnResult(accounts, add);
        AppHost.waitShows(accounts, "6217000010001234567");
        assertTrue(AppHost.shows(accounts, "银行卡"));
    }

    /**
     * Job 34 rules on the server (second buyer): the fee check refuses more than the settled rebate and less than the
     * minimum; the withdraw refuses a wrong SMS code and leaves the balance as it was.
     */
    @Test
    public void withdrawRefusesWrongAmountsAndCodes() {
        Activity host = AppHost.buyerHost("13800000001", "111111");
        String[] seen = new String[1];
        AddBankCarPresenters.userBankAdd2(host, new BankCardData("", "10", "", "", "李四", "lisi@example.com", ""),
                new DialogCallback<BankCardXData>(host) {
                    @Override
                    public void onSucceed(BaseResponseHead head, BankCardXData data) {
                        seen[0] = "added";
                    }
                });
        AppHost.waitFor("account added", () -> "added".equals(seen[0]), 15000);
        WithDrawBean balance = balance(host);
        assertEquals(45.0, balance.maxWithdrawAmount, 0.001);
        String bankId = balance.userBank.userBankId;

        WithdrawPresenter.withdrawPoundage(host, bankId, "45.01", new DialogCallback<WithdrawPoundBean>(host) {
            @Override
            public void onSucceed(BaseResponseHead head, WithdrawPoundBean data) {
            }
        });
        AppHost.waitFor("over the balance", () -> "现余额不足".equals(ShadowToast.getTextOfLatestToast()), 15000);
        WithdrawPresenter.withdrawPoundage(host, bankId, "0.50", new DialogCallback<WithdrawPoundBean>(host) {
            @Override
            public void onSucceed(BaseResponseHead head, WithdrawPoundBean data) {
            }
        });
        AppHost.waitFor("under the minimum", () -> "单笔最低提现1元".equals(ShadowToast.getTextOfLatestToast()), 15000);
        WithdrawPresenter.withdrawBySMS(host, bankId, "10", "000000", "13800000001", new DialogCallback<BaseResult.Data>(host) {
            @Override
            public void onSucceed(BaseResponseHead head, BaseResult.Data data) {
            }
        });
        AppHost.waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(45.0, balance(host).maxWithdrawAmount, 0.001);
    }

    /**
     * Issue 14, job 58: the supplier's cash-out (from the finance page's 提现) sends to the buyer-side withdraw
     * endpoint; it refuses more than the balance, asks to set the pay password first, then takes the SMS code and
     * leaves a withdraw under review with the balance lowered.
     */
    @Test
    public void supplierCashesOutToItsCard() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "账户余额");
        SupplierFinanceManagerActivity finance = AppHost.follow(main, SupplierFinanceManagerActivity.class);
        AppHost.waitShows(finance, "可提现余额");
        AppHost.tapText(finance.getWindow().getDecorView(), "提现");
        SupplierCashOutActivity cash = AppHost.follow(finance, SupplierCashOutActivity.class);
        AppHost.waitShows(cash, "1280.50");
        assertTrue(AppHost.shows(cash, "尾号1234储蓄卡"));
        EditText amount = cash.findViewById(R.id.et_money);
        amount.setText("2000");
        cash.findViewById(R.id.btn_commit).performClick();
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());

        amount.setText("280.50");
        cash.findViewById(R.id.btn_commit).performClick(); // no pay password yet: asks to set one
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        CommRegisterFragmentActivity set = AppHost.follow(cash, CommRegisterFragmentActivity.class);
        AppHost.edit(set, "请输入手机号").setText("13900000000");
        AppHost.edit(set, "请输入6-20位新密码").setText("135790");
        AppHost.edit(set, "请输入验证码").setText(AppHost.smsCode("13900000000",
                () -> AppHost.tapText(set.getWindow().getDecorView(), "获取验证码")));
        AppHost.tapText(set.getWindow().getDecorView(), "确定");
        AppHost.waitFor("pay password set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        cash.findViewById(R.id.btn_commit).performClick();
        String code = AppHost.smsCode("13900000000", () -> typePassword("135790"));
        Dialog sms = waitDialog(R.id.btn_et);
        ((EditText) sms.findViewById(R.id.btn_et)).setText(code);
        sms.findViewById(R.id.btn_ok).performClick();
        AppHost.follow(cash, SupplierCashOutSucceedActivity.class);

        JsonObject state = (JsonObject) server.store.areas.get("supplier");
        assertEquals("1000.00", state.getAsJsonObject("finance").get("accountBalance").getAsString());
        JsonObject last = state.getAsJsonArray("withdraws").get(state.getAsJsonArray("withdraws").size() - 1).getAsJsonObject();
        assertEquals("280.50", last.get("withdrawAmount").getAsString());
        assertEquals("10", last.get("isCheck").getAsString());
    }

    /**
     * Job 27: the points ranking (type 412) places the user by points; in the points mall (type 60) a goods is
     * exchanged (confirm, buy): the order waits for shipping in the exchange orders and the points drop by its price.
     */
    @Test
    public void pointsMallExchangesAGoodsAndShowsTheOrder() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("邀请排行");
        InvitationRankingListActivity ranking = AppHost.follow(host, InvitationRankingListActivity.class);
        AppHost.waitShows(ranking, "我的排名: 3");
        assertTrue(AppHost.shows(ranking, "城东汽修"));
        int points = Integer.parseInt(textStartingWith(ranking, "积分: ").substring(4));
        AppHost.tapText(root(ranking), "我的排名: 3"); // the past rankings, by year
        InvitationRecordActivity history = followForResult(ranking, InvitationRecordActivity.class);
        AppHost.waitShows(history, "老王修车");
        assertTrue(AppHost.shows(history, "第3名"));
        AppHost.click(((ViewGroup) ((ViewGroup) ranking.findViewById(R.id.common_tab)).getChildAt(0)).getChildAt(1)); // by quarter
        AppHost.tapText(root(ranking), "我的排名: 3");
        InvitationRecordActivity byQuarter = followForResult(ranking, InvitationRecordActivity.class);
        ViewPager quarters = byQuarter.findViewById(R.id.top_view_pager);
        AppHost.waitFor("the quarters", () -> quarters.getAdapter() != null, 15000);
        AppHost.tapText(byQuarter.findViewById(R.id.top_sliding_weight), quarters.getAdapter().getPageTitle(quarters.getAdapter().getCount() - 1).toString());
        AppHost.waitFor("this quarter's ranking", () -> { // the shown page asks this quarter, not one to come
            for (Fragment f : byQuarter.getSupportFragmentManager().getFragments()) if (f.isResumed() && f.getView() != null && AppHost.shows(f.getView(), "老王修车")) return true;
            return false;
        }, 15000);

        FromStart.tapTile(host, "积分商城");
        IntegralMallActivity mall = followForResult(host, IntegralMallActivity.class);
        AppHost.waitShows(mall, "汽车香薰摆件");
        AppHost.rowOf(mall, "车载吸尘器").findViewById(R.id.integral_mall_item_goods_imgbtn).performClick();
        AppHost.waitFor("too few points", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), 15000);
        AppHost.rowOf(mall, "汽车香薰摆件").findViewById(R.id.integral_mall_item_goods_imgbtn).performClick();
        IntegralMallGoodsOrderCommitActivity confirm = followForResult(mall, IntegralMallGoodsOrderCommitActivity.class);
        AppHost.waitShows(confirm, "汽车香薰摆件");
        assertTrue(AppHost.shows(confirm, "-100"));
        AppHost.tapText(confirm.getWindow().getDecorView(), "立即购买");
        AppHost.waitFor("order placed", confirm::isFinishing, 15000);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        AppHost.tapText(mall.getWindow().getDecorView(), "兑换订单");
        IntegralMallOrderActivity orders = followForResult(mall, IntegralMallOrderActivity.class);
        AppHost.waitShows(orders, "汽车香薰摆件");
        assertTrue(AppHost.shows(orders, "待发货"));
        AppHost.tapText(orders.getWindow().getDecorView(), "汽车香薰摆件");
        IntegralMallOrderDesActivity order = followForResult(orders, IntegralMallOrderDesActivity.class);
        AppHost.waitShows(order, "东城区示例路1号"); // sent to the default address
        scrollUntilShows(order, "-100");

        InvitationRankingListActivity after = Robolectric.buildActivity(InvitationRankingListActivity.class).setup().get();
        AppHost.waitShows(after, "积分: " + (points - 100));
    }

    /** Job 27, a goods with a cash part (车载手机支架, 80 points and 9.90): its order goes to the cashier, which takes it. */
    @Test
    public void pointsMallGoodsWithCashGoesToTheCashier() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("积分商城");
        IntegralMallActivity mall = followForResult(host, IntegralMallActivity.class);
        scrollUntilShows(mall, "车载手机支架");
        for (java.util.Map.Entry<String, JsonObject> u : AppHost.<java.util.Map<String, JsonObject>>area("services.users").entrySet()) // its 80 points, whatever earlier jobs spent
            if (u.getKey().endsWith("_10001")) u.getValue().addProperty("points", u.getValue().get("points").getAsInt() + 80);
        AppHost.rowOf(mall, "车载手机支架").findViewById(R.id.integral_mall_item_goods_imgbtn).performClick();
        IntegralMallGoodsOrderCommitActivity confirm = followForResult(mall, IntegralMallGoodsOrderCommitActivity.class);
        AppHost.waitShows(confirm, "车载手机支架");
        AppHost.tapText(confirm.getWindow().getDecorView(), "立即购买");
        cn.miritra.yctone.activity.pay.PayActivity pay = followForResult(confirm, cn.miritra.yctone.activity.pay.PayActivity.class);
        AppHost.waitShows(pay, "¥9.90");
        AppHost.tapText(pay.getWindow().getDecorView(), "确认支付");
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** Job 27 rule: a user without points can't exchange; a sold-out goods offers no exchange button. */
    @Test
    public void pointsMallRefusesWithoutPointsOrStock() {
        AppHost.buyerHost("13800000001", "111111"); // no points
        Activity host = FromStart.meTool("积分商城");
        IntegralMallActivity mall = followForResult(host, IntegralMallActivity.class);
        AppHost.waitShows(mall, "汽车香薰摆件");
        AppHost.rowOf(mall, "汽车香薰摆件").findViewById(R.id.integral_mall_item_goods_imgbtn).performClick();
        AppHost.waitFor("too few points", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()), 15000);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(mall).peekNextStartedActivityForResult();
        assertTrue("started " + (next == null ? null : next.intent), next == null
                || !IntegralMallGoodsOrderCommitActivity.class.getName().equals(String.valueOf(next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName())));
        scrollUntilShows(mall, "玻璃水2L");
        assertFalse(AppHost.rowOf(mall, "玻璃水2L").findViewById(R.id.integral_mall_item_goods_imgbtn).hasOnClickListeners());
    }

    /**
     * Job 27, exchange orders and points records: from the exchange orders an unpaid order is cancelled (its points come
     * back) and a shipped one is received; a receipt of an order not shipped is refused. The sign-in screen's points
     * details (type 410) list the exchange and its refund as settled, the coming points apart.
     */
    @Test
    public void exchangeOrderCancelledOrReceivedByItsStateAndShownInPointsRecords() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("邀请排行");
        InvitationRankingListActivity ranking = AppHost.follow(host, InvitationRankingListActivity.class);
        AppHost.waitShows(ranking, "积分: ");
        int points = Integer.parseInt(textStartingWith(ranking, "积分: ").substring(4));

        FromStart.tapTile(host, "积分商城");
        IntegralMallActivity mall = followForResult(host, IntegralMallActivity.class);
        AppHost.tapText(mall.getWindow().getDecorView(), "兑换订单");
        IntegralMallOrderActivity orders = followForResult(mall, IntegralMallOrderActivity.class);
        AppHost.waitShows(orders, "JF202612020002");
        assertEquals("待支付", orderState(orders, "JF202612020002"));
        orderButtons(orders, "JF202612020002").get(0).performClick(); // 取消订单
        AppHost.waitFor("cancelled", () -> "已取消".equals(orderState(orders, "JF202612020002")), 15000);
        assertTrue(orderButtons(orders, "JF202612020002").isEmpty());
        assertEquals("待收货", orderState(orders, "JF202611280001"));
        orderButtons(orders, "JF202611280001").get(0).performClick(); // 查询物流
        LogisticsActivity parcel = followForResult(orders, LogisticsActivity.class);
        AppHost.waitShows(parcel, "中通快递:ZT6100300001");
        assertTrue(AppHost.shows(parcel, "快件已到达【北京东城营业点】"));
        orderButtons(orders, "JF202611280001").get(1).performClick(); // 确认收货
        AppHost.waitFor("received", () -> "已完成".equals(orderState(orders, "JF202611280001")), 15000);

        new cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter(orders, AppHost.callback(new Object[1]))
                .getCpsorderconfirmconfirmReceipt("40002"); // the cancelled order was never shipped
        AppHost.waitFor("refused", () -> "只有待收货的订单可以确认收货".equals(ShadowToast.getTextOfLatestToast()), 15000);

        InvitationRankingListActivity after = Robolectric.buildActivity(InvitationRankingListActivity.class).setup().get();
        AppHost.waitShows(after, "积分: " + (points + 80));

        View signIcon = AppHost.find((View) AppHost.find(host.getWindow().getDecorView(), "签到").getParent(), ImageView.class,
                v -> v.isShown() && v.getDrawable() != null); // the Me header's icon over its word 签到
        AppHost.click(signIcon);
        cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity sign =
                AppHost.follow(host, cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity.class);
        AppHost.waitFor("points details", () -> sign.findViewById(R.id.integral_mall_des_ll) != null, 15000);
        sign.findViewById(R.id.integral_mall_des_ll).performClick();
        cn.miritra.yctone.activity.index.integral.IntegralMallDetListActivity details =
                AppHost.follow(sign, cn.miritra.yctone.activity.index.integral.IntegralMallDetListActivity.class);
        AppHost.waitShows(details, "取消兑换退回 JF202612020002");
        assertEquals("+80", ((TextView) AppHost.rowOf(details, "取消兑换退回 JF202612020002").findViewById(R.id.tv_title_price)).getText().toString());
        assertEquals("-80", ((TextView) AppHost.rowOf(details, "积分兑换 JF202612020002").findViewById(R.id.tv_title_price)).getText().toString());
        View settled = (View) AppHost.rowOf(details, "取消兑换退回 JF202612020002").getParent(); // the first tab's list
        assertFalse(AppHost.shows(settled, "下单返积分"));
        ((ViewPager) details.findViewById(R.id.top_view_pager)).setCurrentItem(1);
        AppHost.waitShows(details, "下单返积分 SO202611200001");
        assertFalse(AppHost.shows((View) AppHost.rowOf(details, "下单返积分 SO202611200001").getParent(), "积分兑换"));
    }

    /**
     * Job 37: the buy-request hall (type 701) lists the requests and opens one; a request is posted from the hall's
     * button: the form checks its fields (name first, the delivery after the quote deadline), takes its times, areas
     * and kinds from the pickers and a picture (uploaded to the OSS stand-in), then shows in the hall, in my requests
     * and with its detail.
     */
    @Test
    public void buyRequestPostedShowsInHallAndDetail() throws Exception {
        Activity host = AppHost.buyerHost();
        // the OSS host (Keys.AliyunOssEndpoint) is reached through this machine's HTTP proxy, the stand-in server
        java.net.URI stub = java.net.URI.create(System.getProperty("yctone.server"));
        System.setProperty("http.proxyHost", stub.getHost());
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
        try {
            host = FromStart.meTool("求购大厅");
            ToBuyActivity hall = AppHost.follow(host, ToBuyActivity.class);
            AppHost.waitShows(hall, "求购博世火花塞20支");
            AppHost.tapText(hall.getWindow().getDecorView(), "求购博世火花塞20支");
            ToBuyDetailActivity other = AppHost.follow(hall, ToBuyDetailActivity.class);
            AppHost.waitShows(other, "型号FR7DC+，要正品，可开票");
            assertTrue(AppHost.shows(other, "示例洗车房"));

            AppHost.tapIconOf(root(hall), "发布求购");
            ToBuySendActivity send = followForResult(hall, ToBuySendActivity.class);
            View submit = FromStart.tile(root(send), "发布"); // the title bar's post icon, by the word on its picture
            assertTrue(submit.isShown() && submit.getWidth() > 0);
            submit.performClick();
            assertEquals("求购名称不能为空", ShadowToast.getTextOfLatestToast());
            AppHost.type(root(send), "请输入求购名称", "求购刹车片4套");
            AppHost.type(root(send), "请输入详细说明", "适用大众朗逸2018款前后刹车片");
            // the time lists are built in the background when the form opens: tap until the picker shows
            AppHost.waitFor("time picker", () -> {
                android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (w != null && w.isShowing()) return true;
                tapHint(root(send), "请选择报价截止时间");
                return false;
            }, 15000);
            pickOptions(1, 0, 0); // next month: the form then opens the delivery picker by itself
            pickOptions(1, 0, 0); // the same time
            pickCity("北京市", "北京市", "东城区"); // then the receipt area
            submit.performClick();
            assertEquals("期望交货时间选择有误(期望交货时间必须大于报价截止时间)", ShadowToast.getTextOfLatestToast());
            AppHost.tapIconOf(root(send), "期望交货"); // a filled row keeps its label
            pickOptions(2, 0, 0); // then the form opens the supply area picker
            pickCity("北京市", "北京市", "朝阳区");
            AppHost.tapIconOf(root(send), "发票要求");
            pickOptions(1); // 增值税普通发票, then the trade and quote kinds follow
            pickOptions(0);
            pickOptions(0);
            AppHost.type(root(send), "请填写详细地址", "示例路1号");
            AppHost.type(root(send), "请填写备注", "需要原厂包装");
            AppHost.type(root(send), "请输入手机号码", "13800000000");
            submit.performClick();
            assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
            // the gallery (a host app's pictures) answers the form's pick with one picture
            java.io.File picture = new java.io.File(send.getCacheDir(), "brake.jpg");
            java.nio.file.Files.write(picture.toPath(), "brake pads".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            java.util.ArrayList<String> picked = new java.util.ArrayList<>();
            picked.add(picture.getAbsolutePath());
            send.onActivityResult(com.bramerel.photopicker.PhotoPicker.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(com.bramerel.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, picked));
            submit.performClick();
            AppHost.waitFor("posted", send::isFinishing, 20000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            returnResult(hall, send);
            AppHost.waitShows(hall, "求购刹车片4套");

            AppHost.tapText(hall.getWindow().getDecorView(), "求购刹车片4套");
            ToBuyDetailActivity mine = AppHost.follow(hall, ToBuyDetailActivity.class);
            AppHost.waitShows(mine, "适用大众朗逸2018款前后刹车片");
            AppHost.find(root(mine), android.widget.CheckBox.class, c -> true).performClick(); // its 详情 box unfolds the facts
            scrollUntilShows(mine, "增值税普通发票");
            scrollUntilShows(mine, "线上交易");

            AppHost.tapText(root(hall), "我的求购");
            ToBuyMeActivity me = followForResult(hall, ToBuyMeActivity.class);
            AppHost.waitShows(me, "求购刹车片4套");
            assertFalse(AppHost.shows(me, "求购博世火花塞20支"));

            AppHost.tapText(AppHost.rowOf(me, "求购刹车片4套"), "编辑");
            AppHost.shownDialog("确定要编辑求购详情吗?").findViewById(R.id.dialog_commit).performClick();
            ToBuySendActivity edit = followForResult(me, ToBuySendActivity.class);
            AppHost.waitFor("the request's fields", () -> "求购刹车片4套".equals(AppHost.edit(root(edit), "请输入求购名称").getText().toString()), 15000);
            assertTrue(AppHost.shows(edit, "北京市北京市东城区"));
            AppHost.type(root(edit), "请输入求购名称", "求购刹车片8套");
            FromStart.tile(root(edit), "发布").performClick();
            AppHost.waitFor("saved", edit::isFinishing, 20000);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            returnResult(me, edit);
            AppHost.waitShows(me, "求购刹车片8套");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Issue 44.1: a supplier's quotation on the user's request (求购大厅) shows on the request, opens its detail and is adopted (采纳). */
    @Test
    public void buyRequestQuotationOpensItsDetail() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("求购大厅");
        ToBuyActivity hall = AppHost.follow(host, ToBuyActivity.class);
        AppHost.waitShows(hall, "求购大众朗逸机滤10个");
        assertTrue(AppHost.shows(AppHost.rowOf(hall, "求购大众朗逸机滤10个"), "1条报价"));
        AppHost.tapText(root(hall), "求购大众朗逸机滤10个");
        ToBuyDetailActivity request = AppHost.follow(hall, ToBuyDetailActivity.class);
        scrollUntilShows(request, "曼牌机滤W712/95，10个共350元，含税含运费");
        AppHost.tapText(root(request), "曼牌机滤W712/95，10个共350元，含税含运费");
        ToBuyDetailDetailActivity quote = AppHost.follow(request, ToBuyDetailDetailActivity.class);
        AppHost.waitShows(quote, "曼牌机油滤清器W712/95");
        assertTrue(AppHost.shows(quote, "示例配件供应商"));
        assertTrue(AppHost.shows(quote, "备货天数: 2天"));
        assertTrue(AppHost.shows(quote, "13900000000"));

        String row = "曼牌机滤W712/95，10个共350元，含税含运费";
        AppHost.tapText(AppHost.rowOf(request, row), "采纳");
        AppHost.shownDialog("确定要采纳报价吗").findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("adopted", () -> AppHost.shows(request, row) && AppHost.rowOf(request, row).findViewById(R.id.c_qiugou_img).getVisibility() == View.VISIBLE, 15000);
        assertFalse(AppHost.shows(AppHost.rowOf(request, row), "采纳")); // a done request takes no other quotation
    }

    /** Issue 44.3: 我的财富's 红包 opens its records, received (收入) and spent (支出), which add up to the 红包 shown. */
    @Test
    public void redPacketRecordsAddUpToTheWealth() {
        Activity host = AppHost.buyerHost();
        setSecurityPassword(host);
        Activity main = FromStart.tab(FromStart.ME);
        FromStart.tapTile(main, "总资产(元)");
        typePassword(PASS);
        MyWealthActivity wealth = AppHost.follow(main, MyWealthActivity.class);
        scrollUntilShows(wealth, "红包(元)");
        assertEquals("20.00", ((TextView) AppHost.rowOf(wealth, "红包(元)").findViewById(R.id.id_mywealth_item_3_tv_total)).getText().toString());
        AppHost.tapText(root(wealth), "红包(元)");
        RecordActivity records = followForResult(wealth, RecordActivity.class);
        AppHost.waitShows(records, "新店开业红包");
        View received = (View) AppHost.rowOf(records, "新店开业红包").getParent();
        assertTrue(AppHost.shows(received, "+10.00"));
        assertTrue(AppHost.shows(received, "+15.00"));
        assertFalse(AppHost.shows(received, "红包抵扣"));
        ((ViewPager) records.findViewById(R.id.top_view_pager)).setCurrentItem(1);
        AppHost.waitShows(records, "红包抵扣 SO202611200001");
        assertTrue(AppHost.shows((View) AppHost.rowOf(records, "红包抵扣 SO202611200001").getParent(), "-5.00")); // 15 + 10 - 5 = 20.00
    }

    /** Issue 37.2: a question published with a reward goes to its payment, whose 确认支付 reaches Alipay (left unpaid). */
    @Test
    public void rewardQuestionPaymentReachesAlipay() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("问答");
        AnswersActivity hall = AppHost.follow(host, AnswersActivity.class);
        AppHost.tapIconOf(root(hall), "发问题");
        CommitQuestionActivity ask = AppHost.follow(hall, CommitQuestionActivity.class);
        AppHost.waitShows(ask, "50"); // the reward presets, loaded with the question types
        AppHost.type(root(ask), "请输入问题内容", "空调不制冷怎么查？");
        tapHint(root(ask), "请选择问题类型 >");
        pickOptions(0);
        AppHost.tapText(root(ask), "10"); // ¥10 reward
        AppHost.tapIconOf(root(ask), "发布");
        QuestPayActivity pay = AppHost.follow(ask, QuestPayActivity.class);
        AppHost.waitShows(pay, "¥10.00");
        AppHost.tapIconOf(root(pay), "确认支付");
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    // ------------------------------------------------------------------ helpers

    /** The shown list rows from the head row of the exchange order of that number to the next order's head. */
    private static java.util.List<View> orderRows(Activity orders, String number) {
        View head = AppHost.rowOf(orders, number);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) head.getParent();
        int first = list.getChildAdapterPosition(head);
        list.scrollToPosition(Math.min(first + 4, list.getAdapter().getItemCount() - 1)); // its goods and buttons below
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) break;
            if (!rows.isEmpty() && holder.itemView.findViewById(R.id.integral_mall_order_item_1_tv_stu) != null) break;
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String orderState(Activity orders, String number) {
        if (AppHost.findText(orders.getWindow().getDecorView(), number) == null) return null;
        return ((TextView) orderRows(orders, number).get(0).findViewById(R.id.integral_mall_order_item_1_tv_stu)).getText().toString();
    }

    /** The buttons of the order's bottom bar, left to right. */
    private static java.util.List<View> orderButtons(Activity orders, String number) {
        java.util.List<View> buttons = new java.util.ArrayList<>();
        for (View row : orderRows(orders, number)) {
            View bar = row.findViewById(R.id.goods_order_view);
            if (bar != null) buttons.addAll(AppHost.clickables(bar));
        }
        return buttons;
    }

    /**
     * Sets the six-digit security password as a user does: the guarded feature's prompt (or, when one is set
     * already, the password dialog's "forgot" link) opens the set-password screen, which takes an SMS code.
     */
    private static void setSecurityPassword(Activity host) {
        setSecurityPassword(host, "13800000000");
    }

    private static void setSecurityPassword(Activity host, String phone) {
        cn.miritra.yctone.modelJsonRequest.PwdManager.getInstance(host).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.findViewById(R.id.tv_find_pwd) != null) dialog.findViewById(R.id.tv_find_pwd).performClick();
        else dialog.findViewById(R.id.dialog_commit).performClick();
        YSetPwdActivity set = AppHost.follow(host, YSetPwdActivity.class);
        ((EditText) set.findViewById(R.id.id_et_sp2)).setText(AppHost.smsCode(phone,
                () -> set.findViewById(R.id.m_btn_msg_code).performClick()));
        ((EditText) set.findViewById(R.id.id_et_sp3)).setText(PASS);
        set.findViewById(R.id.id_btn_save).performClick();
        AppHost.waitFor("password saved", set::isFinishing, 15000);
        ShadowDialog.reset();
    }

    /** The withdraw balance as the withdraw screen asks for it. */
    private static WithDrawBean balance(Activity host) {
        WithDrawBean[] balance = new WithDrawBean[1];
        WithdrawPresenter.withdrawQueryTotalBalance(host, new BeanCallback<WithDrawBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, WithDrawBean data) {
                balance[0] = data;
            }
        });
        AppHost.waitFor("balance", () -> balance[0] != null, 15000);
        return balance[0];
    }

    /** Types the password on the password dialog's keypad (drawn: the field sends a full password when it is drawn). */
    private static Dialog typePassword(String password) {
        AppHost.waitFor("password dialog", () -> AppHost.shownDialog(R.id.pet) != null, 15000);
        return typePassword(AppHost.shownDialog(R.id.pet), password);
    }

    private static Dialog typePassword(Dialog dialog, String password) {
        PasswordEditText pet = dialog.findViewById(R.id.pet);
        for (char c : password.toCharArray()) AppHost.tapText(dialog.findViewById(R.id.ckb), String.valueOf(c)); // the keypad's digits
        pet.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The personal-card tab's form of the add-card screen. */
    private static androidx.recyclerview.widget.RecyclerView personalForm(AddBankCarActivity add) {
        AppHost.waitFor("card form", () -> add.getSupportFragmentManager().getFragments().size() > 0
                && formOf(add) != null && formOf(add).getAdapter() != null && formOf(add).getAdapter().getItemCount() > 0, 15000);
        return formOf(add);
    }

    private static androidx.recyclerview.widget.RecyclerView formOf(AddBankCarActivity add) {
        for (androidx.fragment.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("Position", -1) == 0 && f.getView() != null)
                return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /** The form's row titled so, scrolled into view. */
    private static View formRow(Activity activity, androidx.recyclerview.widget.RecyclerView form, String title) {
        for (int i = 0; i < form.getAdapter().getItemCount() && AppHost.findText(form, title) == null; i++) {
            form.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View v = AppHost.findText(form, title);
        if (v == null) throw new AssertionError("no row " + title + " in " + AppHost.texts(form));
        while (v.getParent() != form) v = (View) v.getParent();
        return v;
    }

    private static void type(Activity activity, androidx.recyclerview.widget.RecyclerView form, String title, String text) {
        AppHost.find(formRow(activity, form, title), EditText.class, e -> true).setText(text); // the row's field
    }

    /** Turns the wheels of the shown option picker to the given items and confirms. */
    private static void pickOptions(int... items) {
        AppHost.waitFor("option picker", () -> {
            android.widget.PopupWindow w = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w instanceof com.miritra.base.pickerview.OptionsPopupWindow && w.isShowing();
        }, 15000);
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.List<com.miritra.base.pickerview.WheelView> wheels = new java.util.ArrayList<>();
        for (View v : AppHost.all(popup.getContentView())) if (v instanceof com.miritra.base.pickerview.WheelView) wheels.add((com.miritra.base.pickerview.WheelView) v);
        for (int i = 0; i < items.length; i++) wheels.get(i).setCurrentItem(items[i]);
        AppHost.findText(popup.getContentView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the form opens its next picker
    }

    /** Picks province, city and district in the shown area picker. */
    private static void pickCity(String... names) {
        Dialog[] shown = {null}; // the main screen behind may raise dialogs of its own meanwhile: the picker is the shown one with the list
        AppHost.waitFor("area picker", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.recycler_view) != null && findIn(d, names[0]) != null) shown[0] = d;
            }
            return shown[0] != null;
        }, 15000);
        Dialog dialog = shown[0];
        for (String name : names) {
            AppHost.waitFor(name, () -> findIn(dialog, name) != null, 15000);
            View v = findIn(dialog, name);
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A shown text of the dialog's list (the area names), not of its tabs. */
    private static View findIn(Dialog dialog, String text) {
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.recycler_view);
        return AppHost.findText(list, text);
    }

    /** Swipes the screen's list row by row until the text shows, as a user does. */
    private static void scrollUntilShows(Activity activity, String text) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount() && !AppHost.shows(activity, text); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppHost.waitShows(activity, text);
    }

    /** Swipes the screen's list to its end, as a user does to read its last rows. */
    private static void scrollToEnd(Activity activity) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String textStartingWith(Activity activity, String prefix) {
        for (String t : AppHost.texts(activity.getWindow().getDecorView())) if (t.startsWith(prefix)) return t;
        throw new AssertionError("no " + prefix + " in " + AppHost.texts(activity.getWindow().getDecorView()));
    }

    private static Dialog waitDialog(int viewId) {
        AppHost.waitFor("dialog", () -> AppHost.shownDialog(viewId) != null, 15000);
        return AppHost.shownDialog(viewId);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the shown TextView whose hint is this text (a picker row still empty). */
    private static void tapHint(View root, String hint) {
        TextView t = AppHost.find(root, TextView.class, v -> v.getHint() != null && hint.contentEquals(v.getHint()));
        if (t == null) throw new AssertionError("no row " + hint);
        AppHost.click(t);
    }

    /** Taps the card picture that the account's number is written on. */
    private static void tapCard(View row, String number) {
        View text = AppHost.findText(row, number);
        for (View v : AppHost.all((View) text.getParent())) {
            if (v instanceof android.widget.ImageView && v.isShown() && v.getWidth() > 0 && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no card under " + number);
    }

    /** Waits for a start of the screen, passing over other starts still queued, and starts it on the host. */
    private static <T extends Activity> T followPast(Activity from, Class<T> expected) {
        Intent[] found = new Intent[1];
        AppHost.waitFor("start of " + expected.getSimpleName(), () -> {
            for (Intent n; found[0] == null && (n = shadowOf(from).getNextStartedActivity()) != null; )
                if (expected.getName().equals(n.getComponent().getClassName())) found[0] = n;
            return found[0] != null;
        }, 15000);
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** Follows a start-for-result and starts the screen on the host. */
    private static <T extends Activity> T followForResult(Activity from, Class<T> expected) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor("start of " + expected.getSimpleName(), () -> {
            // the starts followed already (plain starts are listed here too) are passed over
            for (ShadowActivity.IntentForResult n; found[0] == null && (n = shadowOf(from).getNextStartedActivityForResult()) != null; )
                if (expected.getName().equals(n.intent.getComponent().getClassName())) found[0] = n;
            return found[0] != null;
        }, 15000);
        ShadowActivity.IntentForResult next = found[0];
        lastRequest.put(from, next);
        return Robolectric.buildActivity(expected, next.intent).setup().get();
    }

    private static final java.util.Map<Activity, ShadowActivity.IntentForResult> lastRequest = new java.util.HashMap<>();

    /** Hands the finished screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult request = lastRequest.get(caller);
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
