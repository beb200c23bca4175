/*
 * Drives the store screens end to end under Robolectric: each test logs a user in, opens a screen
 * with a page URL extra, fires bridge handlers into its BridgeWebView with JSON payloads, and
 * checks the screen started next, the URL it carries, the popup or toast shown and how often the
 * page reloaded. The helpers share mMain, the controller of the running main screen, so toMain
 * only works after main() has run. WeChat's payment answer is simulated by posting a WXPayEvent on
 * the default EventBus, then idle() so it is handled before the asserts. Reload counts add up over
 * a test, so each assert includes every earlier reload of that page.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.entity.event.WXPayEvent;
import com.solleria.xiaoyao.mvp.view.activity.AddressActivity;
import com.solleria.xiaoyao.mvp.view.activity.AddressDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.CartActivity;
import com.solleria.xiaoyao.mvp.view.activity.CartSettlementActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConfirmOrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.EvaluateActivity;
import com.solleria.xiaoyao.mvp.view.activity.GoodDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.GoodsClassifyActivity;
import com.solleria.xiaoyao.mvp.view.activity.GoodsClassifyDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.SearchGoodsActivity;
import com.solleria.xiaoyao.mvp.view.fragment.StoreFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 11: the store tab, goods, cart, checkout, orders, reviews, addresses. */
public class StoreTest extends AppTest {

    /**
     * Base of most expected page URLs; handler keys such as "Goods/goodsFirst/50001" are appended
     * to it.
     */
    private static final String SHOP = "https://app.shop.example/index.php/";
    /**
     * Address list as opened from the user's own page; tests pair it with fromActivityName
     * "MainActivity".
     */
    private static final String MY_ADDRESSES = "https://app.mall.example/index.php/User/Address/type/1";
    /**
     * Orders list URL that a finished payment opens and that the order tests load with a type
     * extra.
     */
    private static final String ORDERS = SHOP + "User/MyorderAll";

    /**
     * Kept as a controller rather than an activity so toMain can push new intents into the same
     * running main screen.
     */
    private ActivityController<MainActivity> mMain;

    /** The main screen of the logged-in user, with what it started on opening dropped. */
    private MainActivity main() {
        // Started through its controller so later intents can be delivered to this instance
        // instead of a new one.
        mMain = start(MainActivity.class, intent(MainActivity.class));
        // Drains every intent queued while opening, so the first started() call in a test sees
        // only what the test itself caused.
        while (nextStarted() != null) {
            // the main screen's own start
        }
        return mMain.get();
    }

    /** Hands the next started screen, the main one, to the running main screen; gives its page. */
    private int toMain() {
        // The main intent started by the screen under test is fed back with newIntent, as the
        // system would do for a screen already running.
        deliver(mMain, started(MainActivity.class));
        // Reads the pager after delivery; 3 is the page tab(main, 3) selects for the store, and
        // after a payment the tests expect 4.
        return ((ViewPager) mMain.get().findViewById(R.id.vp_content)).getCurrentItem();
    }

    private void deliver(ActivityController<?> screen, Intent intent) {
        // newIntent alone queues work on the main looper; idle() runs it so reloads and page
        // changes are visible to the next assert.
        screen.newIntent(intent);
        idle();
    }

    /** Answers the "是否取消订单" question with 确认. */
    private void confirmCancel() {
        dialog("是否取消订单").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the pay sheet for an order, picks the way to pay (ll_weixin or ll_balance) and pays. */
    private void pay(BridgeWebView page, String order, String price, int way) {
        // The same handler name opens the pay sheet from order lists and order detail; the payload
        // carries the order key and the price string unchanged.
        js(page, "js_goodsdetail", "{\"key\":\"" + order + "\",\"price\":\"" + price + "\"}");
        PopupWindow sheet = popup();
        // The price goes into the button text as given, e.g. "199.00" gives "立即支付 ￥199.00", so no
        // rounding or reformatting is expected.
        assertEquals("立即支付 ￥" + price, text(sheet.getContentView(), R.id.tv_pay));
        click(sheet.getContentView(), way);
        click(sheet.getContentView(), R.id.tv_pay);
        // Paying must dismiss the sheet before any result arrives, whichever way was picked.
        assertFalse(sheet.isShowing());
    }

    /** Opens a new pay sheet for an order and pays as it shows (微信支付 ticked): WeChat is asked. */
    private void payAsShown(BridgeWebView page, String order, String price) {
        // Robolectric's captured log is cleared first; the weChatAsked wait that follows is meant
        // to reflect this payment only.
        ShadowLog.clear();
        js(page, "js_goodsdetail", "{\"key\":\"" + order + "\",\"price\":\"" + price + "\"}");
        click(popup().getContentView(), R.id.tv_pay);
        // No way is clicked, so this only passes if a freshly opened sheet defaults to WeChat even
        // after an earlier sheet had balance picked.
        waitFor(AppTest::weChatAsked);
    }

    // ---- job 1: the store tab ----

    @Test
    public void storeTabLoadsGoodsReloadsOnPullAndOpensBannersCartGoodsSearchAndCategories() throws Exception {
        loginAs("10001");
        MainActivity main = main();
        // Tab index 3 is where StoreFragment lives; fragment() then fails if another fragment is
        // shown.
        tab(main, 3);
        Fragment store = fragment(main, StoreFragment.class);
        BridgeWebView page = store.getView().findViewById(R.id.wv_content);
        // The store page is loaded without any user query, unlike the cart and checkout pages.
        assertEquals(SHOP + "Goods/goodslist", loaded(page));
        // One pull on the refresh layout must cause exactly one reload of the web page.
        pull(store.getView().findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        // An empty banner key must start nothing; the same handler with a URL key opens the common
        // web screen with key and title passed through.
        js(page, "js_banner", "{\"key\":\"\",\"title\":\"新品\"}");
        assertNull(nextStarted());
        js(page, "js_banner", "{\"key\":\"http://app.shop.example/banner/1\",\"title\":\"新品\"}");
        Intent banner = started(CommonWebViewActivity.class);
        assertEquals("http://app.shop.example/banner/1", banner.getStringExtra("url"));
        assertEquals("新品", banner.getStringExtra("title"));
        // Despite its name, js_typelist opens the cart, and js_type opens the categories.
        js(page, "js_typelist", "{}");
        assertEquals(SHOP + "User/mycar", started(CartActivity.class).getStringExtra("url"));
        js(page, "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals(SHOP + "Goods/goodsFirst/50001", started(GoodDetailActivity.class).getStringExtra("url"));
        js(page, "js_sousou", "{}");
        assertEquals(SHOP + "goods/goodssou", started(SearchGoodsActivity.class).getStringExtra("url"));
        js(page, "js_type", "{}");
        assertEquals(SHOP + "Type/typelist", started(GoodsClassifyActivity.class).getStringExtra("url"));
    }

    // ---- job 2: the cart ----

    @Test
    public void cartGoesBackToTheStoreChecksOutOpensGoodsAndRemovesAnItemAfterAsking() throws Exception {
        loginAs("10001");
        main();
        CartActivity cart = open(CartActivity.class, intent(CartActivity.class, "url", SHOP + "User/mycar"));
        BridgeWebView page = web(cart);
        // The cart appends the logged-in user as "?id=10001" to the URL it was given.
        assertEquals(SHOP + "User/mycar?id=10001", loaded(page));

        js(page, "js_goods", "{}");
        // js_goods brings the running main screen back on the store page, index 3.
        assertEquals(3, toMain());
        // The key is a path fragment appended to "User/paylist", so "/cart/30001" yields the
        // paylist URL for that cart entry.
        js(page, "js_carjie", "{\"key\":\"/cart/30001\"}");
        assertEquals("https://app.vendor.example/index.php/User/paylist/cart/30001",
                started(ConfirmOrderActivity.class).getStringExtra("url"));
        js(page, "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals("https://app.vendor.example/index.php/Goods/goodsFirst/50001",
                started(GoodDetailActivity.class).getStringExtra("url"));

        // Removal is never immediate: a popup asks first, and only tv_ensure sends the delete.
        js(page, "js_Goodscardel", "{\"key\":\"30001\"}");
        PopupWindow ask = popup();
        assertEquals("确认移除商品？", text(ask.getContentView(), R.id.tv_title));
        click(ask.getContentView(), R.id.tv_ensure);
        assertFalse(ask.isShowing());
        waitForToast("删除成功");
        // The successful delete triggers the single reload; the toast is awaited first because the
        // answer comes back asynchronously.
        assertEquals(1, reloads(page));
    }

    // ---- job 3: goods detail ----

    @Test
    public void goodsDetailPublishesAboutTheGoodsOpensCartCheckoutAndChatAndGoesBackToTheStore() throws Exception {
        loginAs("10001");
        main();
        String goods = "https://mall.example/index.php/Goods/goodsFirst/50001";
        GoodDetailActivity detail = open(GoodDetailActivity.class, intent(GoodDetailActivity.class, "url", goods));
        BridgeWebView page = web(detail);
        // Goods detail appends "?user_id=" rather than the "?id=" used by cart, checkout and
        // orders.
        assertEquals(goods + "?user_id=10001", loaded(page));

        // Each pass reopens the menu and picks the next item, so all three items are checked
        // against a fresh popup.
        int[] items = {R.id.ll_image, R.id.ll_video, R.id.ll_article};
        for (int i = 0; i < items.length; i++) {
            js(page, "js_dengpao", "{\"goodsid\":\"50001\",\"imgs\":\"http://img/1.jpg\",\"goodsname\":\"面膜\",\"price\":\"99\"}");
            PopupWindow menu = popup();
            assertTrue(menu.isShowing());
            assertInside(menu, items);
            click(menu.getContentView(), items[i]);
            assertFalse(menu.isShowing());
            // Image and video both open InstashotMediaActivity; the article opens
            // InstashotArticleActivity.
            Intent publish = started(i < 2 ? InstashotMediaActivity.class : InstashotArticleActivity.class);
            // Image gives mediaType 1 and video 2; the article screen gets no mediaType, so the
            // default 0 is read back.
            assertEquals(i < 2 ? i + 1 : 0, publish.getIntExtra("mediaType", 0));
            assertEquals("50001", publish.getStringExtra("id"));
            assertEquals("2", publish.getStringExtra("type"));
            assertEquals("http://img/1.jpg", publish.getStringExtra("cover_image"));
            assertEquals("面膜", publish.getStringExtra("goods_title"));
            // The price field of the payload travels as goods_intro, "99" here, and the goods id
            // as "id" with type "2".
            assertEquals("99", publish.getStringExtra("goods_intro"));
        }

        js(page, "js_userCar", "{}");
        assertEquals("https://mall.example/index.php/User/mycar", started(CartActivity.class).getStringExtra("url"));
        js(page, "js_paygoods", "{\"key\":\"/goods/50001\"}");
        assertEquals("https://mall.example/index.php/User/paylist/goods/50001",
                started(ConfirmOrderActivity.class).getStringExtra("url"));
        js(page, "js_gokf", "{\"key\":\"10002\",\"username\":\"客服\"}");
        // Chat is started by a data URI, not a class, so the raw next intent is read and its path
        // and query checked.
        Uri chat = nextStarted().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("10002", chat.getQueryParameter("targetId"));
        assertEquals("客服", chat.getQueryParameter("title"));
        js(page, "js_goIndex", "{}");
        // js_goIndex returns to the main screen on the store page, like js_goods from the cart.
        assertEquals(3, toMain());
    }

    // ---- job 4: categories and search ----

    @Test
    public void categoriesAndSearchLeadToGoodsDetail() throws Exception {
        loginAs("10001");
        GoodsClassifyActivity categories = open(GoodsClassifyActivity.class,
                intent(GoodsClassifyActivity.class, "url", SHOP + "Type/typelist"));
        assertEquals(SHOP + "Type/typelist", loaded(web(categories)));
        js(web(categories), "js_typegoods", "{\"key\":\"/type/7\"}");
        GoodsClassifyDetailActivity list = openNext(GoodsClassifyDetailActivity.class);
        assertEquals("商品列表", text(list, R.id.tv_title));
        // The list screen turns the key "/type/7" into a "Type/property" URL with the user id
        // appended and sets its own title.
        assertEquals("https://app.shopmall.example/index.php/Type/property/type/7?id=10001", loaded(web(list)));
        js(web(list), "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals("https://app.shopmall.example/index.php/Goods/goodsFirst/50001",
                started(GoodDetailActivity.class).getStringExtra("url"));

        // Search loads its URL without the user id, and its goods links are built on the SHOP
        // base.
        SearchGoodsActivity search = open(SearchGoodsActivity.class, intent(SearchGoodsActivity.class, "url", SHOP + "goods/goodssou"));
        assertEquals(SHOP + "goods/goodssou", loaded(web(search)));
        js(web(search), "js_goDetail", "{\"key\":\"50002\"}");
        assertEquals(SHOP + "Goods/goodsFirst/50002", started(GoodDetailActivity.class).getStringExtra("url"));
    }

    // ---- job 5: checkout ----

    @Test
    public void checkoutReloadsTakesThePickedAddressAndShowsPaidOrdersWhenThePageSaysPaid() throws Exception {
        loginAs("10001");
        main();
        String paylist = "https://app.vendor.example/index.php/User/paylist/cart/30001";
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class, "url", paylist));
        BridgeWebView page = web(confirm);
        // Checkout adds "?id=10001" to the given paylist URL and titles itself "确认订单".
        assertEquals(paylist + "?id=10001", loaded(page));
        assertEquals("确认订单", text(confirm, R.id.tv_title));
        pull(confirm.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        js(page, "js_orderdizhi", "{\"key\":\"/order/30001\"}");
        // js_orderdizhi must start the address list for result with request code 14; the test then
        // opens that very intent.
        Intent pick = startedForResult(confirm, AddressActivity.class, 14);
        AddressActivity addresses = open(AddressActivity.class, pick);
        assertEquals(SHOP + "User/Address/order/30001?id=10001", loaded(web(addresses)));
        // Type "2" means picking for an order, so the address list closes itself instead of
        // opening the editor as type "1" does.
        js(web(addresses), "js_addxze", "{\"type\":\"2\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        assertTrue(addresses.isFinishing());
        // Handing the picked result back to checkout reloads its page a second time (one pull plus
        // this).
        returnResult(confirm, pick, addresses);
        assertEquals(2, reloads(page));

        // Type "2" with an empty key is the already-paid case: no WeChat call, just the success
        // toast and the orders list.
        js(page, "js_orderPay", "{\"type\":\"2\",\"key\":\"\"}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = started(OrderActivity.class);
        assertEquals(ORDERS, orders.getStringExtra("url"));
        assertEquals(2, orders.getIntExtra("type", 0));
        // The orders screen asks the main screen to show page 4 as well.
        assertEquals(4, toMain());
    }

    @Test
    public void checkoutHandsThePrepayToWeChatAndItsAnswerOpensPaidOrUnpaidOrders() throws Exception {
        loginAs("10001");
        main();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class,
                intent(ConfirmOrderActivity.class, "url", "https://mall.example/index.php/User/paylist/goods/50001"));
        ShadowLog.clear();
        // The prepay data is a JSON object escaped inside the key string; the backslashes keep it
        // one string value in the outer payload.
        String prepay = "{\\\"appid\\\":\\\"YOUR_WX_APP_ID\\\",\\\"partnerid\\\":\\\"1900000109\\\",\\\"prepayid\\\":\\\"wx20001\\\","
                + "\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"abc\\\",\\\"timestamp\\\":\\\"1700000000\\\",\\\"sign\\\":\\\"S\\\"}";
        // Type "1" hands the prepay to WeChat and must show no toast and start no screen until
        // WeChat answers.
        js(web(confirm), "js_orderPay", "{\"type\":\"1\",\"key\":\"" + prepay + "\"}");
        assertTrue(weChatAsked());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Answers are posted in order OK, communication error, user cancel; each maps to a toast
        // and an orders type.
        int[] answers = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] toasts = {"支付成功", "支付失败", "支付取消"};
        // Only ERR_OK opens orders with type 2; both failure answers open type 1.
        int[] orderTypes = {2, 1, 1};
        for (int i = 0; i < answers.length; i++) {
            // as WXPayEntryActivity hands on WeChat's answer
            EventBus.getDefault().post(new WXPayEvent(answers[i]));
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(orderTypes[i], started(OrderActivity.class).getIntExtra("type", 0));
            // Every answer, success or not, also brings the main screen to page 4.
            assertEquals(4, toMain());
        }
    }

    // ---- job 6: orders ----

    @Test
    public void ordersOpenDetailPayByWeChatOrBalanceCancelReviewAndShowDelivery() throws Exception {
        loginAs("10001");
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class, "url", ORDERS).putExtra("type", 1));
        BridgeWebView page = web(orders);
        Uri loaded = Uri.parse(loaded(page));
        // The query is stripped before comparing so the id and type parameters may appear in any
        // order.
        assertEquals(ORDERS, loaded.buildUpon().clearQuery().toString());
        assertEquals("10001", loaded.getQueryParameter("id"));
        // The type extra 1 is carried into the page as a "type" query parameter.
        assertEquals("1", loaded.getQueryParameter("type"));
        pull(orders.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        js(page, "js_orderdetail", "{\"key\":\"/id/20001\"}");
        Intent detail = started(OrderDetailActivity.class);
        assertEquals("订单详情", detail.getStringExtra("title"));
        assertEquals(SHOP + "User/Orderdetail/id/20001", detail.getStringExtra("url"));

        ShadowLog.clear();
        // The WeChat way must reach WeChat without touching the stored balance, which stays
        // "500.00".
        pay(page, "20001", "199.00", R.id.ll_weixin);
        waitFor(AppTest::weChatAsked);
        assertEquals("500.00", loginAs("10001").user_price);
        // Balance payment of 199.00 succeeds, reloads the list and lowers the balance from 500.00
        // to 301.00.
        pay(page, "20001", "199.00", R.id.ll_balance);
        waitForToast("支付成功");
        assertEquals(2, reloads(page));
        assertEquals("301.00", loginAs("10001").user_price);
        // A second order paid as the sheet shows goes to WeChat, so the balance stays 301.00.
        payAsShown(page, "20004", "99.00");
        assertEquals("301.00", loginAs("10001").user_price);

        // Cancelling asks through a dialog, and only the confirmed, accepted cancel reloads the
        // list (third reload).
        js(page, "js_orderqx", "{\"key\":\"20004\"}");
        confirmCancel();
        waitForToast("订单取消成功");
        assertEquals(3, reloads(page));

        js(page, "js_orderpj", "{\"key\":\"/id/20003\"}");
        Intent review = started(EvaluateActivity.class);
        assertEquals("评价", review.getStringExtra("title"));
        assertEquals(SHOP + "User/orderraise/id/20003", review.getStringExtra("url"));
        js(page, "js_kuaidi", "{\"key\":\"/id/20003\"}");
        Intent delivery = started(CommonWebViewActivity.class);
        assertEquals("物流信息", delivery.getStringExtra("title"));
        assertEquals(SHOP + "User/kuaidi/id/20003", delivery.getStringExtra("url"));

        // A WeChat success while the orders list is showing reloads it, the fourth reload.
        EventBus.getDefault().post(new WXPayEvent(BaseResp.ErrCode.ERR_OK));
        idle();
        assertEquals(4, reloads(page));
    }

    @Test
    public void orderPaymentsAndCancellationsTheServerRefusesShowWhyAndWeChatsRefusalsReload() throws Exception {
        loginAs("10003");
        OrderActivity orders = open(OrderActivity.class, intent(OrderActivity.class, "url", ORDERS).putExtra("type", 0));
        BridgeWebView page = web(orders);
        // Closing the sheet with iv_cancel must dismiss it with no payment attempted.
        js(page, "js_goodsdetail", "{\"key\":\"20002\",\"price\":\"88.00\"}");
        PopupWindow sheet = popup();
        click(sheet.getContentView(), R.id.iv_cancel);
        assertFalse(sheet.isShowing());
        // For user 10003 the server refuses the 88.00 balance payment; its message is toasted and
        // the balance stays "5.00".
        pay(page, "20002", "88.00", R.id.ll_balance);
        waitForToast("余额不足");
        assertEquals("5.00", loginAs("10003").user_price);
        js(page, "js_orderqx", "{\"key\":\"20003\"}");
        confirmCancel();
        // A refused cancel shows the server's message, and neither refusal reloads, hence 0.
        waitForToast("订单取消失败");
        assertEquals(0, reloads(page));

        // WeChat's cancel and error answers each toast and reload, so the count goes from 0 to 2.
        EventBus.getDefault().post(new WXPayEvent(BaseResp.ErrCode.ERR_USER_CANCEL));
        idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new WXPayEvent(BaseResp.ErrCode.ERR_COMM));
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, reloads(page));
    }

    // ---- job 7: order detail ----

    @Test
    public void orderDetailShowsDeliveryTakesAnAddressPaysCancelsAndOpensTheReview() throws Exception {
        loginAs("10001");
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                intent(OrderDetailActivity.class, "title", "订单详情", "url", SHOP + "User/Orderdetail/id/20004"));
        BridgeWebView page = web(detail);
        assertEquals(SHOP + "User/Orderdetail/id/20004?id=10001", loaded(page));

        js(page, "js_kuaidi", "{\"key\":\"/id/20004\"}");
        Intent delivery = started(CommonWebViewActivity.class);
        assertEquals("物流信息", delivery.getStringExtra("title"));
        assertEquals(SHOP + "User/kuaidi/id/20004", delivery.getStringExtra("url"));

        // Order detail uses js_address rather than js_orderdizhi, with the same request code 14.
        js(page, "js_address", "{\"key\":\"/order/20004\"}");
        Intent pick = startedForResult(detail, AddressActivity.class, 14);
        AddressActivity addresses = open(AddressActivity.class, pick);
        assertEquals(SHOP + "User/Address/order/20004?id=10001", loaded(web(addresses)));
        js(web(addresses), "js_addxze", "{\"type\":\"2\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        returnResult(detail, pick, addresses);
        // The returned address reloads the detail page once.
        assertEquals(1, reloads(page));

        // The cancel key differs from the shown order; only the confirmed dialog and the server's
        // answer matter for the reload.
        js(page, "js_orderqx", "{\"key\":\"20001\"}");
        confirmCancel();
        waitForToast("订单取消成功");
        assertEquals(2, reloads(page));
        js(page, "js_goodsdetail", "{\"key\":\"20004\",\"price\":\"99.00\"}");
        // Picking balance and then closing with iv_cancel must not carry that choice into the next
        // sheet.
        click(popup().getContentView(), R.id.ll_balance);
        click(popup().getContentView(), R.id.iv_cancel);
        payAsShown(page, "20004", "99.00");
        // The reopened sheet paid through WeChat, so the balance is still 500.00.
        assertEquals("500.00", loginAs("10001").user_price);
        pay(page, "20004", "99.00", R.id.ll_balance);
        waitForToast("支付成功");
        assertEquals(3, reloads(page));
        // Paying 99.00 by balance gives 500.00 − 99.00 = 401.00 and the third reload.
        assertEquals("401.00", loginAs("10001").user_price);

        js(page, "js_orderpj", "{\"key\":\"/id/20004\"}");
        assertEquals(SHOP + "User/orderraise/id/20004", started(EvaluateActivity.class).getStringExtra("url"));
        // On order detail a WeChat success toasts and closes the screen instead of reloading it.
        EventBus.getDefault().post(new WXPayEvent(BaseResp.ErrCode.ERR_OK));
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    // ---- job 8: review ----

    @Test
    public void reviewPageSentClosesWithThanks() throws Exception {
        loginAs("10001");
        EvaluateActivity review = open(EvaluateActivity.class,
                intent(EvaluateActivity.class, "title", "评价", "url", SHOP + "User/orderraise/id/20003"));
        assertEquals("评价", text(review, R.id.tv_title));
        assertEquals(SHOP + "User/orderraise/id/20003?id=10001", loaded(web(review)));
        // js_orderback is the review page's done signal: thanks toast, then the screen finishes.
        js(web(review), "js_orderback", "{}");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }

    // ---- job 9: addresses ----

    @Test
    public void addressesFromMyPageAddPickDeleteAndEditThenReload() throws Exception {
        loginAs("10001");
        // fromActivityName "MainActivity" marks the list as opened from the user's page, not from
        // an order.
        AddressActivity list = open(AddressActivity.class,
                intent(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        BridgeWebView page = web(list);
        assertEquals(MY_ADDRESSES + "?id=10001", loaded(page));
        pull(list.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        // Both handlers open the empty editor; from this list the "/order/1" key is dropped from
        // the URL while type passes through.
        for (String handler : new String[]{"js_adddizhi", "js_Addressa"}) {
            js(page, handler, "{\"type\":\"1\",\"key\":\"/order/1\"}");
            Intent add = started(AddressDetailActivity.class);
            assertEquals("https://shop.example/index.php/User/Addressa", add.getStringExtra("url"));
            assertEquals("1", add.getStringExtra("type"));
        }
        // With type "1" a tapped address opens its "Addressa_save" editor and the list stays open.
        js(page, "js_addxze", "{\"type\":\"1\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        Intent picked = started(AddressDetailActivity.class);
        assertEquals("https://shop.example/index.php/User/Addressa_save/id/40001", picked.getStringExtra("url"));
        assertEquals("1", picked.getStringExtra("type"));
        assertFalse(list.isFinishing());

        // Deletion asks first; the confirmed delete reloads the list a second time.
        js(page, "js_deladdress", "{\"key\":\"40001\"}");
        assertEquals("确认删除这个地址？", text(popup().getContentView(), R.id.tv_title));
        click(popup().getContentView(), R.id.tv_ensure);
        waitForToast("删除成功");
        assertEquals(2, reloads(page));

        js(page, "js_Upaddress", "{\"key\":\"/id/40001\"}");
        // Editing starts the editor for result with request code 16; its result triggers the third
        // reload.
        Intent edit = startedForResult(list, AddressDetailActivity.class, 16);
        AddressDetailActivity editor = open(AddressDetailActivity.class, edit);
        assertEquals("https://shop.example/index.php/User/Addressa_save/id/40001?id=10001", loaded(web(editor)));
        // The save handler's name uses a hyphen, unlike the others, and is called as such.
        js(web(editor), "js-Objxiugai", "{}");
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        returnResult(list, edit, editor);
        assertEquals(3, reloads(page));
    }

    // ---- job 10: saving an address ----

    @Test
    public void savedAddressGoesBackToTheListOrTheCheckoutWhichReload() throws Exception {
        loginAs("10001");
        // Both screens are kept as controllers so the editor's return intent can be delivered to
        // the running instances.
        ActivityController<AddressActivity> list = start(AddressActivity.class,
                intent(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        ActivityController<ConfirmOrderActivity> confirm = start(ConfirmOrderActivity.class,
                intent(ConfirmOrderActivity.class, "url", SHOP + "User/paylist/cart/30001"));
        String[] types = {"1", "2"};
        // Index i pairs type "1" with the address list and type "2" with checkout.
        List<ActivityController<? extends Activity>> backTo = List.of(list, confirm);
        for (int i = 0; i < types.length; i++) {
            AddressDetailActivity editor = open(AddressDetailActivity.class,
                    intent(AddressDetailActivity.class, "url", "https://shop.example/index.php/User/Addressa", "type", types[i]));
            assertEquals("收货地址详情", text(editor, R.id.tv_title));
            js(web(editor), "js-Objxiugai", "{}");
            assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
            // The editor starts the matching screen class; delivering that intent to the running
            // screen causes its single reload.
            deliver(backTo.get(i), started(backTo.get(i).get().getClass()));
            assertEquals(1, reloads(web(backTo.get(i).get())));
        }
    }

    @Test
    public void savingAnAddressWithNoScreenToGoBackToJustClosesAndAnOrdersListKeepsItsKey() throws Exception {
        loginAs("10001");
        // With no list or checkout running, saving just finishes the editor for either type and
        // starts nothing.
        for (String type : new String[]{"1", "2"}) {
            AddressDetailActivity editor = open(AddressDetailActivity.class,
                    intent(AddressDetailActivity.class, "url", "https://shop.example/index.php/User/Addressa", "type", type));
            js(web(editor), "js-Objxiugai", "{}");
            assertTrue(editor.isFinishing());
            assertNull(nextStarted());
        }
        AddressActivity list = open(AddressActivity.class,
                intent(AddressActivity.class, "url", SHOP + "User/Address/order/1", "fromActivityName", "ConfirmOrderActivity"));
        // Opened from checkout with type "2", the "/order/1" key is kept in the editor URL, unlike
        // from the user's page.
        js(web(list), "js_Addressa", "{\"type\":\"2\",\"key\":\"/order/1\"}");
        assertEquals("https://shop.example/index.php/User/Addressa/order/1", started(AddressDetailActivity.class).getStringExtra("url"));
    }

    @Test
    public void removalsAskFirstAndShowTheServersRefusal() throws Exception {
        loginAs("10001");
        CartActivity cart = open(CartActivity.class, intent(CartActivity.class, "url", SHOP + "User/mycar"));
        js(web(cart), "js_Goodscardel", "{\"key\":\"30001\"}");
        PopupWindow ask = popup();
        // tv_cancel closes the question without sending anything.
        click(ask.getContentView(), R.id.tv_cancel);
        assertFalse(ask.isShowing());
        // The same item is removed twice: first accepted, then refused by the server with its own
        // message.
        for (String toast : new String[]{"删除成功", "商品不存在"}) {
            js(web(cart), "js_Goodscardel", "{\"key\":\"30001\"}");
            click(popup().getContentView(), R.id.tv_ensure);
            waitForToast(toast);
        }
        // Only the accepted removal reloads the cart, so the count is 1, not 2.
        assertEquals(1, reloads(web(cart)));

        AddressActivity list = open(AddressActivity.class,
                intent(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        // Deleting an unknown address is refused; the message is toasted and the list is not
        // reloaded.
        js(web(list), "js_deladdress", "{\"key\":\"49999\"}");
        click(popup().getContentView(), R.id.tv_ensure);
        waitForToast("地址不存在");
        assertEquals(0, reloads(web(list)));
    }

    // ---- job 11: cart settlement ----

    @Test
    public void cartSettlementIsDeclaredAndLoadsItsPage() throws Exception {
        loginAs("10001");
        CartSettlementActivity settlement = open(CartSettlementActivity.class,
                intent(CartSettlementActivity.class, "url", SHOP + "User/paylist/cart/30001"));
        // The settlement screen sets its own title and, like checkout, appends the user id to the
        // URL it was given.
        assertEquals("购物车结算", text(settlement, R.id.tv_title));
        assertEquals(SHOP + "User/paylist/cart/30001?id=10001", loaded(web(settlement)));
    }

}
