package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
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
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 11: the store tab, goods, cart, checkout, orders, reviews, addresses. */
public class StoreTest extends AppTest {

    private static final String SHOP = "http://app.shop.example/index.php/";
    private static final String MY_ADDRESSES = "http://app.mall.example/index.php/User/Address/type/1";
    private static final String ORDERS = SHOP + "User/MyorderAll";

    /** Screens kept by their controllers, so that new intents reach them as they reach singleTask screens. */
    private final List<ActivityController<?>> mHeld = new ArrayList<>();
    private ActivityController<MainActivity> mMain;

    @After
    public void closeHeld() {
        for (int i = mHeld.size() - 1; i >= 0; i--) {
            mHeld.get(i).pause().stop().destroy();
        }
    }

    private <A extends Activity> ActivityController<A> hold(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        mHeld.add(controller);
        return controller.setup();
    }

    /** The main screen of the logged-in user, with what it started on opening dropped. */
    private MainActivity main() {
        mMain = hold(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (nextStarted() != null) {
            // the main screen's own start
        }
        return mMain.get();
    }

    /** Hands the next started screen, the main one, to the running main screen; gives its page. */
    private int toMain() {
        deliver(mMain, expect(MainActivity.class));
        return ((ViewPager) mMain.get().findViewById(R.id.vp_content)).getCurrentItem();
    }

    private void deliver(ActivityController<?> screen, Intent intent) {
        screen.newIntent(intent);
        idle();
    }

    private static Intent screen(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private Intent expect(Class<?> cls) {
        Intent intent = nextStarted();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    private static BridgeWebView web(Activity activity) {
        return activity.findViewById(R.id.bwv_content);
    }

    private static String url(BridgeWebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    private static int reloads(BridgeWebView page) {
        return shadowOf(page).getReloadInvocations();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of a popup. */
    private void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    /** Answers the "是否取消订单" question with 确认. */
    private void confirmCancel() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the pay sheet for an order, picks the way to pay (ll_weixin or ll_balance) and pays. */
    private void pay(BridgeWebView page, String order, String price, int way) {
        js(page, "js_goodsdetail", "{\"key\":\"" + order + "\",\"price\":\"" + price + "\"}");
        PopupWindow sheet = popup();
        assertEquals("立即支付 ￥" + price, text(sheet.getContentView(), R.id.tv_pay));
        tap(sheet, way);
        tap(sheet, R.id.tv_pay);
        assertFalse(sheet.isShowing());
    }

    /** Whether a payment request went to the WeChat SDK since the log was last cleared. */
    private static boolean weChatAsked() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.contains("sendReq"));
    }

    // ---- job 1: the store tab ----

    @Test
    public void storeTabLoadsGoodsReloadsOnPullAndOpensBannersCartGoodsSearchAndCategories() throws Exception {
        loginAs("10001");
        MainActivity main = main();
        ((TabLayout) main.findViewById(R.id.tl_bottom_bar)).getTabAt(3).view.performClick();
        idle();
        Fragment store = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            store = f instanceof StoreFragment ? f : store;
        }
        BridgeWebView page = store.getView().findViewById(R.id.wv_content);
        assertEquals(SHOP + "Goods/goodslist", url(page));
        pull(store.getView().findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        js(page, "js_banner", "{\"key\":\"\",\"title\":\"新品\"}");
        assertNull(nextStarted());
        js(page, "js_banner", "{\"key\":\"http://app.shop.example/banner/1\",\"title\":\"新品\"}");
        Intent banner = expect(CommonWebViewActivity.class);
        assertEquals("http://app.shop.example/banner/1", banner.getStringExtra("url"));
        assertEquals("新品", banner.getStringExtra("title"));
        js(page, "js_typelist", "{}");
        assertEquals(SHOP + "User/mycar", expect(CartActivity.class).getStringExtra("url"));
        js(page, "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals(SHOP + "Goods/goodsFirst/50001", expect(GoodDetailActivity.class).getStringExtra("url"));
        js(page, "js_sousou", "{}");
        assertEquals(SHOP + "goods/goodssou", expect(SearchGoodsActivity.class).getStringExtra("url"));
        js(page, "js_type", "{}");
        assertEquals(SHOP + "Type/typelist", expect(GoodsClassifyActivity.class).getStringExtra("url"));
    }

    // ---- job 2: the cart ----

    @Test
    public void cartGoesBackToTheStoreChecksOutOpensGoodsAndRemovesAnItemAfterAsking() throws Exception {
        loginAs("10001");
        main();
        CartActivity cart = open(CartActivity.class, screen(CartActivity.class, "url", SHOP + "User/mycar"));
        BridgeWebView page = web(cart);
        assertEquals(SHOP + "User/mycar?id=10001", url(page));

        js(page, "js_goods", "{}");
        assertEquals(3, toMain());
        js(page, "js_carjie", "{\"key\":\"/cart/30001\"}");
        assertEquals("http://app.vendor.example/index.php/User/paylist/cart/30001",
                expect(ConfirmOrderActivity.class).getStringExtra("url"));
        js(page, "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals("http://app.vendor.example/index.php/Goods/goodsFirst/50001",
                expect(GoodDetailActivity.class).getStringExtra("url"));

        js(page, "js_Goodscardel", "{\"key\":\"30001\"}");
        PopupWindow ask = popup();
        assertEquals("确认移除商品？", text(ask.getContentView(), R.id.tv_title));
        tap(ask, R.id.tv_ensure);
        assertFalse(ask.isShowing());
        waitForToast("删除成功");
        assertEquals(1, reloads(page));
    }

    // ---- job 3: goods detail ----

    @Test
    public void goodsDetailPublishesAboutTheGoodsOpensCartCheckoutAndChatAndGoesBackToTheStore() throws Exception {
        loginAs("10001");
        main();
        String goods = "http://mall.example/index.php/Goods/goodsFirst/50001";
        GoodDetailActivity detail = open(GoodDetailActivity.class, screen(GoodDetailActivity.class, "url", goods));
        BridgeWebView page = web(detail);
        assertEquals(goods + "?user_id=10001", url(page));

        int[] items = {R.id.ll_image, R.id.ll_video, R.id.ll_article};
        for (int i = 0; i < items.length; i++) {
            js(page, "js_dengpao", "{\"goodsid\":\"50001\",\"imgs\":\"http://img/1.jpg\",\"goodsname\":\"面膜\",\"price\":\"99\"}");
            PopupWindow menu = popup();
            assertTrue(menu.isShowing());
            tap(menu, items[i]);
            assertFalse(menu.isShowing());
            Intent publish = expect(i < 2 ? InstashotMediaActivity.class : InstashotArticleActivity.class);
            assertEquals(i < 2 ? i + 1 : 0, publish.getIntExtra("mediaType", 0));
            assertEquals("50001", publish.getStringExtra("id"));
            assertEquals("2", publish.getStringExtra("type"));
            assertEquals("http://img/1.jpg", publish.getStringExtra("cover_image"));
            assertEquals("面膜", publish.getStringExtra("goods_title"));
            assertEquals("99", publish.getStringExtra("goods_intro"));
        }

        js(page, "js_userCar", "{}");
        assertEquals("http://mall.example/index.php/User/mycar", expect(CartActivity.class).getStringExtra("url"));
        js(page, "js_paygoods", "{\"key\":\"/goods/50001\"}");
        assertEquals("http://mall.example/index.php/User/paylist/goods/50001",
                expect(ConfirmOrderActivity.class).getStringExtra("url"));
        js(page, "js_gokf", "{\"key\":\"10002\",\"username\":\"客服\"}");
        Uri chat = nextStarted().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("10002", chat.getQueryParameter("targetId"));
        assertEquals("客服", chat.getQueryParameter("title"));
        js(page, "js_goIndex", "{}");
        assertEquals(3, toMain());
    }

    // ---- job 4: categories and search ----

    @Test
    public void categoriesAndSearchLeadToGoodsDetail() throws Exception {
        loginAs("10001");
        GoodsClassifyActivity categories = open(GoodsClassifyActivity.class,
                screen(GoodsClassifyActivity.class, "url", SHOP + "Type/typelist"));
        assertEquals(SHOP + "Type/typelist", url(web(categories)));
        js(web(categories), "js_typegoods", "{\"key\":\"/type/7\"}");
        GoodsClassifyDetailActivity list = openNext(GoodsClassifyDetailActivity.class);
        assertEquals("商品列表", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://app.shopmall.example/index.php/Type/property/type/7?id=10001", url(web(list)));
        js(web(list), "js_goDetail", "{\"key\":\"50001\"}");
        assertEquals("http://app.shopmall.example/index.php/Goods/goodsFirst/50001",
                expect(GoodDetailActivity.class).getStringExtra("url"));

        SearchGoodsActivity search = open(SearchGoodsActivity.class, screen(SearchGoodsActivity.class, "url", SHOP + "goods/goodssou"));
        assertEquals(SHOP + "goods/goodssou", url(web(search)));
        js(web(search), "js_goDetail", "{\"key\":\"50002\"}");
        assertEquals(SHOP + "Goods/goodsFirst/50002", expect(GoodDetailActivity.class).getStringExtra("url"));
    }

    // ---- job 5: checkout ----

    @Test
    public void checkoutReloadsTakesThePickedAddressAndShowsPaidOrdersWhenThePageSaysPaid() throws Exception {
        loginAs("10001");
        main();
        String paylist = "http://app.vendor.example/index.php/User/paylist/cart/30001";
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, screen(ConfirmOrderActivity.class, "url", paylist));
        BridgeWebView page = web(confirm);
        assertEquals(paylist + "?id=10001", url(page));
        assertEquals("确认订单", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        pull(confirm.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        js(page, "js_orderdizhi", "{\"key\":\"/order/30001\"}");
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(14, pick.requestCode);
        AddressActivity addresses = open(AddressActivity.class, pick.intent);
        assertEquals(SHOP + "User/Address/order/30001?id=10001", url(web(addresses)));
        js(web(addresses), "js_addxze", "{\"type\":\"2\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals(2, reloads(page));

        js(page, "js_orderPay", "{\"type\":\"2\",\"key\":\"\"}");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = expect(OrderActivity.class);
        assertEquals(ORDERS, orders.getStringExtra("url"));
        assertEquals(2, orders.getIntExtra("type", 0));
        assertEquals(4, toMain());
    }

    @Test
    public void checkoutHandsThePrepayToWeChatAndItsAnswerOpensPaidOrUnpaidOrders() throws Exception {
        loginAs("10001");
        main();
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class,
                screen(ConfirmOrderActivity.class, "url", "http://mall.example/index.php/User/paylist/goods/50001"));
        ShadowLog.clear();
        String prepay = "{\\\"appid\\\":\\\"YOUR_WX_APP_ID\\\",\\\"partnerid\\\":\\\"1900000109\\\",\\\"prepayid\\\":\\\"wx20001\\\","
                + "\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"abc\\\",\\\"timestamp\\\":\\\"1700000000\\\",\\\"sign\\\":\\\"S\\\"}";
        js(web(confirm), "js_orderPay", "{\"type\":\"1\",\"key\":\"" + prepay + "\"}");
        assertTrue(weChatAsked());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        int[] answers = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] toasts = {"支付成功", "支付失败", "支付取消"};
        int[] orderTypes = {2, 1, 1};
        for (int i = 0; i < answers.length; i++) {
            // as WXPayEntryActivity hands on WeChat's answer
            EventBus.getDefault().post(new WXPayEvent(answers[i]));
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(orderTypes[i], expect(OrderActivity.class).getIntExtra("type", 0));
            assertEquals(4, toMain());
        }
    }

    // ---- job 6: orders ----

    @Test
    public void ordersOpenDetailPayByWeChatOrBalanceCancelReviewAndShowDelivery() throws Exception {
        loginAs("10001");
        OrderActivity orders = open(OrderActivity.class, screen(OrderActivity.class, "url", ORDERS).putExtra("type", 1));
        BridgeWebView page = web(orders);
        Uri loaded = Uri.parse(url(page));
        assertEquals(ORDERS, loaded.buildUpon().clearQuery().toString());
        assertEquals("10001", loaded.getQueryParameter("id"));
        assertEquals("1", loaded.getQueryParameter("type"));
        pull(orders.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        js(page, "js_orderdetail", "{\"key\":\"/id/20001\"}");
        Intent detail = expect(OrderDetailActivity.class);
        assertEquals("订单详情", detail.getStringExtra("title"));
        assertEquals(SHOP + "User/Orderdetail/id/20001", detail.getStringExtra("url"));

        ShadowLog.clear();
        pay(page, "20001", "199.00", R.id.ll_weixin);
        waitFor(StoreTest::weChatAsked);
        assertEquals("500.00", loginAs("10001").user_price);
        pay(page, "20001", "199.00", R.id.ll_balance);
        waitForToast("支付成功");
        assertEquals(2, reloads(page));
        assertEquals("301.00", loginAs("10001").user_price);

        js(page, "js_orderqx", "{\"key\":\"20004\"}");
        confirmCancel();
        waitForToast("订单取消成功");
        assertEquals(3, reloads(page));

        js(page, "js_orderpj", "{\"key\":\"/id/20003\"}");
        Intent review = expect(EvaluateActivity.class);
        assertEquals("评价", review.getStringExtra("title"));
        assertEquals(SHOP + "User/orderraise/id/20003", review.getStringExtra("url"));
        js(page, "js_kuaidi", "{\"key\":\"/id/20003\"}");
        Intent delivery = expect(CommonWebViewActivity.class);
        assertEquals("物流信息", delivery.getStringExtra("title"));
        assertEquals(SHOP + "User/kuaidi/id/20003", delivery.getStringExtra("url"));

        EventBus.getDefault().post(new WXPayEvent(BaseResp.ErrCode.ERR_OK));
        idle();
        assertEquals(4, reloads(page));
    }

    @Test
    public void orderPaymentsAndCancellationsTheServerRefusesShowWhyAndWeChatsRefusalsReload() throws Exception {
        loginAs("10003");
        OrderActivity orders = open(OrderActivity.class, screen(OrderActivity.class, "url", ORDERS).putExtra("type", 0));
        BridgeWebView page = web(orders);
        js(page, "js_goodsdetail", "{\"key\":\"20002\",\"price\":\"88.00\"}");
        PopupWindow sheet = popup();
        tap(sheet, R.id.iv_cancel);
        assertFalse(sheet.isShowing());
        pay(page, "20002", "88.00", R.id.ll_balance);
        waitForToast("余额不足");
        pay(page, "20003", "59.00", R.id.ll_weixin);
        waitForToast("订单不能支付");
        assertEquals("5.00", loginAs("10003").user_price);
        js(page, "js_orderqx", "{\"key\":\"20003\"}");
        confirmCancel();
        waitForToast("订单取消失败");
        assertEquals(0, reloads(page));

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
                screen(OrderDetailActivity.class, "title", "订单详情", "url", SHOP + "User/Orderdetail/id/20004"));
        BridgeWebView page = web(detail);
        assertEquals(SHOP + "User/Orderdetail/id/20004?id=10001", url(page));

        js(page, "js_kuaidi", "{\"key\":\"/id/20004\"}");
        Intent delivery = expect(CommonWebViewActivity.class);
        assertEquals("物流信息", delivery.getStringExtra("title"));
        assertEquals(SHOP + "User/kuaidi/id/20004", delivery.getStringExtra("url"));

        js(page, "js_address", "{\"key\":\"/order/20004\"}");
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(14, pick.requestCode);
        AddressActivity addresses = open(AddressActivity.class, pick.intent);
        assertEquals(SHOP + "User/Address/order/20004?id=10001", url(web(addresses)));
        js(web(addresses), "js_addxze", "{\"type\":\"2\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        shadowOf(detail).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals(1, reloads(page));

        js(page, "js_orderqx", "{\"key\":\"20001\"}");
        confirmCancel();
        waitForToast("订单取消成功");
        assertEquals(2, reloads(page));
        pay(page, "20004", "99.00", R.id.ll_balance);
        waitForToast("支付成功");
        assertEquals(3, reloads(page));
        assertEquals("401.00", loginAs("10001").user_price);

        js(page, "js_orderpj", "{\"key\":\"/id/20004\"}");
        assertEquals(SHOP + "User/orderraise/id/20004", expect(EvaluateActivity.class).getStringExtra("url"));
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
                screen(EvaluateActivity.class, "title", "评价", "url", SHOP + "User/orderraise/id/20003"));
        assertEquals("评价", text(review.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(SHOP + "User/orderraise/id/20003?id=10001", url(web(review)));
        js(web(review), "js_orderback", "{}");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }

    // ---- job 9: addresses ----

    @Test
    public void addressesFromMyPageAddPickDeleteAndEditThenReload() throws Exception {
        loginAs("10001");
        AddressActivity list = open(AddressActivity.class,
                screen(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        BridgeWebView page = web(list);
        assertEquals(MY_ADDRESSES + "?id=10001", url(page));
        pull(list.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(page));

        for (String handler : new String[]{"js_adddizhi", "js_Addressa"}) {
            js(page, handler, "{\"type\":\"1\",\"key\":\"/order/1\"}");
            Intent add = expect(AddressDetailActivity.class);
            assertEquals("http://shop.example/index.php/User/Addressa", add.getStringExtra("url"));
            assertEquals("1", add.getStringExtra("type"));
        }
        js(page, "js_addxze", "{\"type\":\"1\",\"ordersn\":\"\",\"key\":\"/id/40001\"}");
        Intent picked = expect(AddressDetailActivity.class);
        assertEquals("http://shop.example/index.php/User/Addressa_save/id/40001", picked.getStringExtra("url"));
        assertEquals("1", picked.getStringExtra("type"));
        assertFalse(list.isFinishing());

        js(page, "js_deladdress", "{\"key\":\"40001\"}");
        assertEquals("确认删除这个地址？", text(popup().getContentView(), R.id.tv_title));
        tap(popup(), R.id.tv_ensure);
        waitForToast("删除成功");
        assertEquals(2, reloads(page));

        js(page, "js_Upaddress", "{\"key\":\"/id/40001\"}");
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(16, edit.requestCode);
        AddressDetailActivity editor = open(AddressDetailActivity.class, edit.intent);
        assertEquals("http://shop.example/index.php/User/Addressa_save/id/40001?id=10001", url(web(editor)));
        js(web(editor), "js-Objxiugai", "{}");
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(3, reloads(page));
    }

    // ---- job 10: saving an address ----

    @Test
    public void savedAddressGoesBackToTheListOrTheCheckoutWhichReload() throws Exception {
        loginAs("10001");
        ActivityController<AddressActivity> list = hold(AddressActivity.class,
                screen(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        ActivityController<ConfirmOrderActivity> confirm = hold(ConfirmOrderActivity.class,
                screen(ConfirmOrderActivity.class, "url", SHOP + "User/paylist/cart/30001"));
        String[] types = {"1", "2"};
        List<ActivityController<? extends Activity>> backTo = List.of(list, confirm);
        for (int i = 0; i < types.length; i++) {
            AddressDetailActivity editor = open(AddressDetailActivity.class,
                    screen(AddressDetailActivity.class, "url", "http://shop.example/index.php/User/Addressa", "type", types[i]));
            assertEquals("收货地址详情", text(editor.getWindow().getDecorView(), R.id.tv_title));
            js(web(editor), "js-Objxiugai", "{}");
            assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
            deliver(backTo.get(i), expect(backTo.get(i).get().getClass()));
            assertEquals(1, reloads(web(backTo.get(i).get())));
        }
    }

    @Test
    public void savingAnAddressWithNoScreenToGoBackToJustClosesAndAnOrdersListKeepsItsKey() throws Exception {
        loginAs("10001");
        for (String type : new String[]{"1", "2"}) {
            AddressDetailActivity editor = open(AddressDetailActivity.class,
                    screen(AddressDetailActivity.class, "url", "http://shop.example/index.php/User/Addressa", "type", type));
            js(web(editor), "js-Objxiugai", "{}");
            assertTrue(editor.isFinishing());
            assertNull(nextStarted());
        }
        AddressActivity list = open(AddressActivity.class,
                screen(AddressActivity.class, "url", SHOP + "User/Address/order/1", "fromActivityName", "ConfirmOrderActivity"));
        js(web(list), "js_Addressa", "{\"type\":\"2\",\"key\":\"/order/1\"}");
        assertEquals("http://shop.example/index.php/User/Addressa/order/1", expect(AddressDetailActivity.class).getStringExtra("url"));
    }

    @Test
    public void removalsAskFirstAndShowTheServersRefusal() throws Exception {
        loginAs("10001");
        CartActivity cart = open(CartActivity.class, screen(CartActivity.class, "url", SHOP + "User/mycar"));
        js(web(cart), "js_Goodscardel", "{\"key\":\"30001\"}");
        PopupWindow ask = popup();
        tap(ask, R.id.tv_cancel);
        assertFalse(ask.isShowing());
        for (String toast : new String[]{"删除成功", "商品不存在"}) {
            js(web(cart), "js_Goodscardel", "{\"key\":\"30001\"}");
            tap(popup(), R.id.tv_ensure);
            waitForToast(toast);
        }
        assertEquals(1, reloads(web(cart)));

        AddressActivity list = open(AddressActivity.class,
                screen(AddressActivity.class, "url", MY_ADDRESSES, "fromActivityName", "MainActivity"));
        js(web(list), "js_deladdress", "{\"key\":\"49999\"}");
        tap(popup(), R.id.tv_ensure);
        waitForToast("地址不存在");
        assertEquals(0, reloads(web(list)));
    }

    // ---- job 11: cart settlement ----

    @Test
    public void cartSettlementIsDeclaredAndLoadsItsPage() throws Exception {
        loginAs("10001");
        Intent intent = screen(CartSettlementActivity.class, "url", SHOP + "User/paylist/cart/30001");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        CartSettlementActivity settlement = open(CartSettlementActivity.class, intent);
        assertEquals("购物车结算", text(settlement.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(SHOP + "User/paylist/cart/30001?id=10001", url(web(settlement)));
    }

}
