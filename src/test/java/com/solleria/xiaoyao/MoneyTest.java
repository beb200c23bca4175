/*
 * Robolectric tests cover the balance, withdrawal, bank-card, recharge and WeChat pay-result
 * screens, the 妖币 web pages, the close-friend list, coupons and the exchange store. Most screens
 * are web pages driven by bridge calls sent with js. Each test checks the address a page loads,
 * usually with the logged-in user's id appended, what it starts for which request code, and how
 * often it reloads after RESULT_OK. Money changes are checked on the test server: loginAs returns
 * the user record with its balance in user_price, and post changes server data behind the app's
 * back. WXPayEntryActivity hands pay answers, fed in by weChatAnswers, on as WXPayEvent over
 * EventBus.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.mvp.view.activity.AddBankCardActivity;
import com.solleria.xiaoyao.mvp.view.activity.AddressActivity;
import com.solleria.xiaoyao.mvp.view.activity.BSTCActivity;
import com.solleria.xiaoyao.mvp.view.activity.BankCardListActivity;
import com.solleria.xiaoyao.mvp.view.activity.CloseFriendActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConfirmExchangeActivity;
import com.solleria.xiaoyao.mvp.view.activity.ContectActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponClassifyListActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponUseActivity;
import com.solleria.xiaoyao.mvp.view.activity.ExchangeStoreActivity;
import com.solleria.xiaoyao.mvp.view.activity.GenerateCouponActivity;
import com.solleria.xiaoyao.mvp.view.activity.HeroListActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.MyYbActivity;
import com.solleria.xiaoyao.mvp.view.activity.MyYbDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.MyYbRecordActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.RechargeActivity;
import com.solleria.xiaoyao.mvp.view.activity.SignInActivity;
import com.solleria.xiaoyao.mvp.view.activity.WithdrawMoneyActivity;
import com.solleria.xiaoyao.mvp.view.activity.YaoBiBalanceActivity;
import com.solleria.xiaoyao.mvp.view.activity.YbStrategyActivity;
import com.solleria.xiaoyao.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 10: balance, withdrawal, bank cards, recharge, 妖币 pages, close friends, coupons, exchange store. */
public class MoneyTest extends AppTest {

    /**
     * The balance page address handed in as the url extra; the screen appends the user id to it
     * when loading.
     */
    private static final String BALANCE_PAGE = "https://app.mall.example/index.php/User/utixian";
    /**
     * A bank card in the JSON form the balance page hands over; the withdraw form shows the bank
     * name with the last four digits of bank_num, here 3445.
     */
    private static final String CARD_ICBC = "{\"id\":\"70001\",\"bank_name\":\"中国工商银行\",\"bank_num\":\"6222020200112233445\",\"bank_icon\":\"\"}";

    // ---- 1-5: balance, withdrawal, bank cards, recharge, WeChat's answer ----

    @Test
    public void balancePageOpensWithdrawAndRechargeAndReloadsAfterTheirSuccess() throws Exception {
        loginAs("10001");
        YaoBiBalanceActivity balance = open(YaoBiBalanceActivity.class,
                intent(YaoBiBalanceActivity.class, "title", "我的余额", "url", BALANCE_PAGE));
        BridgeWebView web = web(balance);
        // The page loads with the user id appended, and the title comes from the title extra.
        assertEquals(BALANCE_PAGE + "?id=10001", loaded(web));
        assertEquals("我的余额", text(balance, R.id.tv_title));
        pull(balance.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(web));

        click(balance, R.id.tv_operate);
        // The operate button starts recharge for request code 15.
        Intent recharge = startedForResult(balance, RechargeActivity.class, 15);
        // A cancelled recharge leaves the count at 1; an OK one reloads, giving 2.
        shadowOf(balance).receiveResult(recharge, Activity.RESULT_CANCELED, null);
        assertEquals(1, reloads(web));
        shadowOf(balance).receiveResult(recharge, Activity.RESULT_OK, null);
        assertEquals(2, reloads(web));

        // js_tixian carries the balance and the card, and starts the withdraw form for request
        // code 18 with both passed through unchanged.
        js(web, "js_tixian", tixian("500.00", CARD_ICBC));
        Intent withdraw = startedForResult(balance, WithdrawMoneyActivity.class, 18);
        assertEquals("500.00", withdraw.getStringExtra("balance"));
        assertEquals(CARD_ICBC, withdraw.getStringExtra("bankCard"));
        shadowOf(balance).receiveResult(withdraw, Activity.RESULT_OK, null);
        assertEquals(3, reloads(web));
    }

    @Test
    public void withdrawalTakesTheCardChosenInTheListAndPaysOut() throws Exception {
        loginAs("10001");
        WithdrawMoneyActivity withdraw = openWithdraw("500.00", CARD_ICBC);
        // The balance is shown with a ￥ prefix, and the card as bank name plus last four digits.
        assertEquals("￥500.00", text(withdraw, R.id.tv_account_num));
        assertEquals("中国工商银行(3445)", text(withdraw, R.id.tv_bank_name));

        click(withdraw, R.id.tv_bank_name);
        BankCardListActivity list = openNext(BankCardListActivity.class);
        // Picking row 1, the second card, closes the list and puts that card on the form.
        row(list.findViewById(R.id.rv_bank_card_list), 1).performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("招商银行(3344)", text(withdraw, R.id.tv_bank_name));

        // Paying out 120.5 leaves 500.00 − 120.5 = 379.50, which the server's balance, read back
        // through loginAs, must show.
        type(withdraw, R.id.et_withdraw_money_num, "120.5");
        click(withdraw, R.id.tv_submit);
        waitForToast("提现成功");
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals("379.50", loginAs("10001").user_price);
    }

    @Test
    public void bankCardListAddsDeletesAndReloadsCards() throws Exception {
        loginAs("10001");
        BankCardListActivity list = open(BankCardListActivity.class);
        RecyclerView cards = list.findViewById(R.id.rv_bank_card_list);
        assertEquals("中国工商银行", rowText(cards, 0, R.id.tv_bank_name));
        // The user starts with two cards on the server, listed in server order.
        assertEquals(2, cards.getAdapter().getItemCount());

        click(list, R.id.tv_add_bank_card);
        AddBankCardActivity add = openNext(AddBankCardActivity.class);
        type(add, R.id.et_name, "张小美");
        type(add, R.id.et_bank_name, "中国银行");
        type(add, R.id.et_bank_card_num, "6013820000123456789");
        click(add, R.id.tv_submit);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // A newly added card appears at the top, in row 0.
        assertEquals("中国银行", rowText(cards, 0, R.id.tv_bank_name));
        assertEquals("6013820000123456789", rowText(cards, 0, R.id.tv_bank_card_num));

        // After the add there are three rows, so row 2 is the last; deleting it asks first and
        // brings the count back to 2.
        row(cards, 2).findViewById(R.id.tv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals(2, cards.getAdapter().getItemCount());

        // Gson reads the server's numeric status as the double 1.0.
        assertEquals(1.0, post("user/Userbankadd", "id", "10001", "name", "张小美", "bankname", "建设银行",
                "banknum", "6217000011112222").get("status"));
        pull(list.findViewById(R.id.srl_refresh));
        // A card added on the server shows only after a pull, and it also lands at the top.
        settle(() -> cards.getAdapter().getItemCount() == 3);
        assertEquals("建设银行", rowText(cards, 0, R.id.tv_bank_name));
    }

    @Test
    public void rechargeAsksForPrepayAndReturnsOkWhenWeChatAnswersPaid() throws Exception {
        loginAs("10001");
        RechargeActivity recharge = open(RechargeActivity.class);
        // The balance label fills in from the server after the screen opens.
        settle(() -> "账户余额: 500.00元".equals(text(recharge, R.id.tv_balance)));
        click(recharge, R.id.tv_recharge_300);
        click(recharge, R.id.tv_ensure);
        // The prepay fields reach WeChat's SDK, which finds no WeChat app here.
        settle(AppTest::weChatAsked);

        // Code 0 means paid: a success toast, then the screen closes with RESULT_OK.
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }

    @Test
    public void weChatAnswerIsHandedOnWithItsCodeAndTheEntryCloses() {
        PayEvents events = new PayEvents();
        EventBus.getDefault().register(events);
        try {
            WXPayEntryActivity entry = weChatAnswers(-2);
            // The entry screen posts the answer's code unchanged and then closes.
            assertEquals(List.of(-2), events.codes);
            assertTrue(entry.isFinishing());

            // An intent that does not come from WeChat closes the entry screen without posting
            // anything, so the list still holds only −2.
            Intent notFromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
            assertTrue(open(WXPayEntryActivity.class, notFromWeChat).isFinishing());
            assertEquals(List.of(-2), events.codes);
        } finally {
            // Unregistering in finally keeps this subscriber from seeing events in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    // ---- 6-8: 妖币 pages, close friends ----

    @Test
    public void myYbPageOpensGuideDetailSignInAndShares() throws Exception {
        loginAs("10001");
        MyYbActivity yb = open(MyYbActivity.class,
                intent(MyYbActivity.class, "url", "https://app.mall.example/index.php/Index/Myyb"));
        BridgeWebView web = web(yb);
        assertEquals("https://app.mall.example/index.php/Index/Myyb?id=10001", loaded(web));

        // The guide, detail and sign-in calls each start their screen with a fixed page address.
        js(web, "js_ybgl", "");
        assertEquals("https://app.example/index.php/Index/userguide", started(YbStrategyActivity.class).getStringExtra("url"));
        js(web, "js_ybmx", "");
        assertEquals("https://app.example/index.php/Index/Yaobilist", started(MyYbDetailActivity.class).getStringExtra("url"));
        js(web, "js_daka", "");
        assertEquals("https://app.example/index.php/Index/Qiandao", started(SignInActivity.class).getStringExtra("url"));
        js(web, "js_fenxiang", "");
        // Sharing logs 分享开始 first, and the share then fails under the test.
        assertTrue(logged("分享开始"));
        assertTrue(shareFailed());
        js(web, "js_yaoqing", "");
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageScreensLoadTheirPagesWithTheUserId() throws Exception {
        loginAs("10001");
        // Title and address pairs, in the same order as the screens below.
        String[][] pages = {
                {"妖币明细", "https://app.example/index.php/Index/Yaobilist"},
                {"妖币攻略", "https://app.example/index.php/Index/userguide"},
                {"打卡签到", "https://app.mall.example/index.php/Index/Qiandao"},
                {"英雄榜", "https://app.mall.example/index.php/User/uhero/type/1"},
                {"BSTC", "https://app.mall.example/index.php/User/bstc"},
                {"妖币记录", "https://app.example/index.php/Index/Yaobilist"},
                {"我的妖币", "https://app.shop.example/index.php/Index/Myyb"}};
        Class<?>[] screens = {MyYbDetailActivity.class, YbStrategyActivity.class, SignInActivity.class,
                HeroListActivity.class, BSTCActivity.class, MyYbRecordActivity.class, ContectActivity.class};
        List<Activity> opened = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast lets one open call take every screen class from the array.
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) screens[i], intent(screens[i], "url", pages[i][1]));
            assertEquals(pages[i][0], text(screen, R.id.tv_title));
            assertEquals(pages[i][1] + "?id=10001", loaded(web(screen)));
            opened.add(screen);
        }
        // Index 4 is BSTCActivity; its js_medOne call opens the shared web screen titled 详情 with
        // the key appended to the detail address.
        js(web(opened.get(4)), "js_medOne", "{\"key\":\"/id/7\"}");
        Intent detail = started(CommonWebViewActivity.class);
        assertEquals("详情", detail.getStringExtra("title"));
        assertEquals("https://app.example/index.php/User/bstcdetail/id/7", detail.getStringExtra("url"));
    }

    @Test
    public void closeFriendsAreListedAndATapOpensAPrivateChat() throws Exception {
        loginAs("10001");
        CloseFriendActivity friends = open(CloseFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_content);
        assertEquals("李医生", rowText(list, 0, R.id.tv_nickname));
        assertEquals("2023-06-01 09:00:00", rowText(list, 0, R.id.tv_datetime));
        // The server holds one close friend for this user, shown with its nickname and time.
        assertEquals(1, list.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = friends.findViewById(R.id.srl_refresh);
        pull(refresh);
        // Waiting until refreshing stops and then counting one row shows that a refresh replaces
        // the rows instead of appending to them.
        settle(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        // A tap opens a private chat through an ACTION_VIEW URI carrying the friend's id and
        // nickname, and the list screen stays open.
        row(list, 0).performClick();
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));
        assertEquals("李医生", chat.getData().getQueryParameter("title"));
        assertFalse(friends.isFinishing());
    }

    // ---- 9-11: coupons, exchange store ----

    @Test
    public void generatedCouponLinkIsShownAndCopied() throws Exception {
        // Coupons are generated here as user 10002.
        loginAs("10002");
        GenerateCouponActivity coupon = open(GenerateCouponActivity.class);
        click(coupon, R.id.tv_expire_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate end = LocalDate.now().plusMonths(1);
        // DatePickerDialog counts months from zero, hence the minus one.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen date is shown in ISO form, year-month-day.
        assertEquals(end.toString(), text(coupon, R.id.tv_expire_date));

        fillCoupon(coupon, "双眼皮", "2000");
        click(coupon, R.id.tv_submit);
        // The submit succeeds once the server's coupon link is shown.
        settle(() -> text(coupon, R.id.tv_coupon_url).startsWith("http://app.company.example/index.php/Index/vipdetail/token/"));
        String link = text(coupon, R.id.tv_coupon_url);

        ClipboardManager clipboard = (ClipboardManager) coupon.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is copied three ways: the copy button, a tap on the link and a long press on
        // it; a negated id marks the long press, since resource ids are positive.
        for (int id : new int[]{R.id.tv_copy_coupon_url, R.id.tv_coupon_url, -R.id.tv_coupon_url}) {
            // Clearing the clipboard and the toasts first means each assertion sees only what this
            // gesture did.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            ShadowToast.reset();
            if (id > 0) {
                click(coupon, id);
            } else {
                coupon.findViewById(-id).performLongClick();
            }
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
            assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void claimedCouponOpensMyCouponsAndItsQrPage() throws Exception {
        loginAs("10001");
        String claimPage = "http://app.company.example/index.php/Index/vipdetail/token/ab12";
        CouponDetailActivity claim = open(CouponDetailActivity.class,
                intent(CouponDetailActivity.class, "url", claimPage));
        assertEquals(claimPage + "?id=10001", loaded(web(claim)));
        // js_Uservip claims the coupon, toasts success and opens the screen listing the user's
        // coupons.
        js(web(claim), "js_Uservip", "");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        CouponClassifyListActivity mine = openNext(CouponClassifyListActivity.class);
        assertEquals("我的尊享券", text(mine, R.id.tv_title));
        BridgeWebView mineWeb = web(mine);
        assertEquals("https://app.example/index.php/User/Uservip?id=10001", loaded(mineWeb));
        js(mineWeb, "js_usevip", "{\"key\":\"/vid/9\"}");
        CouponUseActivity use = openNext(CouponUseActivity.class);
        assertEquals("尊享券二维码", text(use, R.id.tv_title));
        // The double slash in the QR page address is kept exactly as loaded.
        assertEquals("https://app.example//index.php/User/usevip/vid/9?id=10001", loaded(web(use)));
    }

    @Test
    public void exchangeStoreGiftIsConfirmedAndPaidIntoMyOrders() throws Exception {
        loginAs("10001");
        // The main screen is opened first so that it can take the new intent started after paying.
        MainActivity main = open(MainActivity.class);
        ExchangeStoreActivity store = open(ExchangeStoreActivity.class,
                intent(ExchangeStoreActivity.class, "url", "https://app.mall.example/index.php/Index/DHmoe"));
        BridgeWebView storeWeb = web(store);
        assertEquals("https://app.mall.example/index.php/Index/DHmoe?id=10001", loaded(storeWeb));
        // js_submitbtn opens the confirm screen with the gift's key appended to its address.
        js(storeWeb, "js_submitbtn", "{\"key\":\"/gid/8\"}");

        ConfirmExchangeActivity confirm = openNext(ConfirmExchangeActivity.class);
        BridgeWebView web = web(confirm);
        assertEquals("确认兑换", text(confirm, R.id.tv_title));
        assertEquals("https://app.server.example/index.php/Index/Suser/gid/8?id=10001", loaded(web));
        js(web, "js_orderdizhi", "{\"key\":\"/type/2\"}");
        // The address call starts the address screen for request code 14; an OK answer reloads the
        // confirm page once.
        Intent address = startedForResult(confirm, AddressActivity.class, 14);
        assertEquals("https://app.shop.example/index.php/User/Address/type/2", address.getStringExtra("url"));
        shadowOf(confirm).receiveResult(address, Activity.RESULT_OK, null);
        assertEquals(1, reloads(web));

        // Paying toasts success and starts both the order list, with type 2, and the main screen.
        js(web, "js_orderPay", "");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = started(OrderActivity.class);
        Intent toMain = started(MainActivity.class);
        assertEquals(2, orders.getIntExtra("type", 0));
        assertEquals("https://app.shop.example/index.php/User/MyorderAll", orders.getStringExtra("url"));
        // Handing the main-screen intent to onNewIntent moves the pager to page 4.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, toMain);
        idle();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void withdrawalRefusesNoAmountTooMuchAndADeletedCard() throws Exception {
        loginAs("10001");
        WithdrawMoneyActivity withdraw = openWithdraw("500.00", CARD_ICBC);
        // An empty amount is refused.
        click(withdraw, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A lone "." also counts as no amount; the toasts are reset so this click's own toast is
        // the one checked.
        type(withdraw, R.id.et_withdraw_money_num, ".");
        ShadowToast.reset();
        click(withdraw, R.id.tv_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 500.01 is above the 500.00 balance and is refused, while 500 itself passes this check
        // further down.
        type(withdraw, R.id.et_withdraw_money_num, "500.01");
        click(withdraw, R.id.tv_submit);
        assertEquals("提现金额应小于账户余额", ShadowToast.getTextOfLatestToast());

        click(withdraw, R.id.iv_bank_icon);
        BankCardListActivity list = openNext(BankCardListActivity.class);
        // Deleting the card the form is using resets the form's card label to 选择银行卡.
        row(list.findViewById(R.id.rv_bank_card_list), 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertEquals("选择银行卡", text(withdraw, R.id.tv_bank_name));

        type(withdraw, R.id.et_withdraw_money_num, "500");
        click(withdraw, R.id.tv_submit);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        // The server balance is unchanged because no payout went through.
        assertEquals("500.00", loginAs("10001").user_price);
    }

    @Test
    public void rechargeReportsCancelFailureAndARefusedAmount() throws Exception {
        loginAs("10001");
        RechargeActivity recharge = open(RechargeActivity.class);
        settle(() -> text(recharge, R.id.tv_balance).startsWith("账户余额"));
        // The custom amount is left empty, so the server refuses the prepay with 缺少参数：price and
        // the screen stays open.
        click(recharge, R.id.et_recharge_custom);
        click(recharge, R.id.tv_ensure);
        waitForToast("缺少参数：price");
        assertFalse(recharge.isFinishing());

        // A cancel answer closes the screen with RESULT_CANCELED even though no prepay succeeded.
        weChatAnswers(-2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());

        RechargeActivity again = open(RechargeActivity.class);
        // A code of −1 reports failure and also closes the screen with RESULT_CANCELED.
        weChatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void couponFormRefusesEachMissingFieldAndAPastDate() throws Exception {
        loginAs("10002");
        GenerateCouponActivity coupon = open(GenerateCouponActivity.class);
        // Each row gives a field's id name, the value to put in it, and the toast expected while
        // it is still empty; the rows follow the order in which the form checks its fields.
        String[][] steps = {
                {"et_name", "双眼皮", "项目名称不能为空"},
                {"et_money", "1500", "价格需大于零"},
                {"et_doctor_name", "李明", "医生姓名不能为空"},
                {"et_hospital", "北京医院", "医院不能为空"},
                {"et_hospital_address", "北京市东城区", "医院地址不能为空"},
                {"tv_expire_date", LocalDate.now().minusDays(1).toString(), "日期错误"}};
        // Each submit reports the first unfilled field, and the loop then fills it, ending with
        // yesterday's date.
        for (String[] step : steps) {
            click(coupon, R.id.tv_submit);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            ((TextView) coupon.findViewById(coupon.getResources().getIdentifier(step[0], "id", coupon.getPackageName()))).setText(step[1]);
        }
        // Yesterday is refused with 日期错误, and no link is produced.
        click(coupon, R.id.tv_submit);
        assertEquals("日期错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(coupon, R.id.tv_coupon_url));
    }

    // ---- helpers ----

    /** Collects the pay results handed on over the event bus. */
    public static class PayEvents {
        /**
         * Codes are kept in arrival order.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * EventBus calls this public method for every WXPayEvent posted while the object is
         * registered.
         */
        @Subscribe
        public void on(WXPayEvent event) {
            codes.add(event.payResult);
        }
    }

    private static String tixian(String price, String card) {
        // Gson writes both values as JSON strings, so the card's JSON travels escaped inside the
        // bank field.
        return new Gson().toJson(Map.of("price", price, "bank", card));
    }

    /** The withdraw form as the balance page's js_tixian opens it. */
    private WithdrawMoneyActivity openWithdraw(String price, String card) {
        // The balance screen is opened first so the form is reached through js_tixian, as in the
        // app.
        YaoBiBalanceActivity balance = open(YaoBiBalanceActivity.class,
                intent(YaoBiBalanceActivity.class, "title", "我的余额", "url", BALANCE_PAGE));
        js(web(balance), "js_tixian", tixian(price, card));
        return openNext(WithdrawMoneyActivity.class);
    }

    private void fillCoupon(Activity coupon, String name, String price) {
        type(coupon, R.id.et_name, name);
        type(coupon, R.id.et_money, price);
        type(coupon, R.id.et_doctor_name, "李明");
        type(coupon, R.id.et_hospital, "北京医院");
        type(coupon, R.id.et_hospital_address, "北京市东城区");
    }

    private static boolean logged(String text) {
        // Log entries without a message are skipped, and any message containing the text counts as
        // a match.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains(text));
    }

}
