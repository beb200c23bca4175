/*
 * Robolectric tests that drive the 安心美 features from outside. They log a user in, open screens,
 * send JsBridge calls into web views, and tap rows, popups and dialog buttons. They then check the
 * loaded URLs, the started intents, the toasts and the users' stored balances. The seeded balances
 * matter: user 10001 starts with 300 and 10003 with 10, so a charge of 50 succeeds for the first
 * and is refused for the second.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.DoctorIntroActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.LogisticActivity;
import com.solleria.xiaoyao.mvp.view.activity.LogisticMapActivity;
import com.solleria.xiaoyao.mvp.view.activity.LogisticsStatusActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.ProjectDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.ProjectListActivity;
import com.solleria.xiaoyao.mvp.view.fragment.AnXinMeiFragment;
import com.solleria.xiaoyao.mvp.view.fragment.LogisticAllFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 12: the 安心美 tab, doctors, paid consultation, projects, delivery orders and their map. */
public class AnXinMeiTest extends AppTest {

    /**
     * Set by anXinMei so a test can still reach the tab's refresh layout after the helper returns.
     */
    private Fragment mAnXinMei;

    /** Logs the user in, opens the main screen and taps its 安心美 tab; gives the tab's web view. */
    private BridgeWebView anXinMei(String userId) throws Exception {
        // The login happens before MainActivity opens, so the tab loads its page with this user's
        // id.
        loginAs(userId);
        MainActivity main = open(MainActivity.class);
        tab(main, 2);
        mAnXinMei = fragment(main, AnXinMeiFragment.class);
        return mAnXinMei.getView().findViewById(R.id.wv_content);
    }

    /** The conversation the IM kit was asked to open. */
    private void assertChat(String targetId, String title) {
        // The chat is opened through an ACTION_VIEW intent with a rong Uri, so the check looks at
        // its scheme, path, targetId and title rather than at an activity class.
        Intent chat = started(Intent.ACTION_VIEW);
        Uri uri = chat.getData();
        assertEquals("rong", uri.getScheme());
        assertEquals("/conversation/private", uri.getPath());
        assertEquals(targetId, uri.getQueryParameter("targetId"));
        assertEquals(title, uri.getQueryParameter("title"));
        // The default here is true, so the check passes only when the extra is present and set to
        // false.
        assertFalse(chat.getBooleanExtra("hideTopImage", true));
    }

    /**
     * Clicks the dialog button for which, for example DialogInterface.BUTTON_POSITIVE; the cast
     * fails for a dialog that is not an AlertDialog.
     */
    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    private static String yaoBi(String userId) throws Exception {
        // Returns the user's balance as stored under user_evil, as a string such as "300".
        return (String) user(userId).get("user_evil");
    }

    // ---- job 1: the 安心美 tab ----

    @Test
    public void anXinMeiTabLoadsTheUsersPageReloadsOnPullAndFiltersByTheChosenCity() throws Exception {
        BridgeWebView page = anXinMei("10001");
        assertEquals("https://app.example/index.php/vote/index?id=10001", loaded(page));
        pull(mAnXinMei.getView().findViewById(R.id.srl_refresh));
        // A pull reloads the same page once rather than loading a new URL.
        assertEquals(1, reloads(page));

        // js_diqu opens the area picker, whose list starts at province level with 31 rows.
        js(page, "js_diqu", "{}");
        PopupWindow picker = popup();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        RecyclerView areas = content.findViewById(R.id.rv_area_list);
        assertEquals(31, areas.getAdapter().getItemCount());
        // Scrolling first makes sure row 22 is bound, because RecyclerView creates views only for
        // rows in view.
        areas.scrollToPosition(22);
        assertEquals("四川省", rowText(areas, 22, R.id.tv_area_name));
        // Choosing a province fills its label and refills the same list with that province's
        // cities.
        row(areas, 22).performClick();
        assertEquals("四川省", text(content, R.id.tv_province_label));
        // The list now holds cities, so row 0 is the first city and must be scrolled back into
        // view.
        areas.scrollToPosition(0);
        assertEquals("成都市", rowText(areas, 0, R.id.tv_area_name));
        row(areas, 0).performClick();
        assertEquals("成都市", text(content, R.id.tv_city_label));
        // With a city chosen, ensure closes the popup and loads the path-style URL carrying the
        // user id and the encoded city.
        content.findViewById(R.id.tv_ensure).performClick();
        assertFalse(picker.isShowing());
        assertEquals("https://app.example/index.php/Vote/index/id/10001/city/%E6%88%90%E9%83%BD%E5%B8%82", loaded(page));
    }

    @Test
    public void areaPickerKeepsItsPopupUntilACityIsChosenAndCancelClosesIt() throws Exception {
        BridgeWebView page = anXinMei("10001");
        js(page, "js_diqu", "{}");
        PopupWindow picker = popup();
        View content = picker.getContentView();
        RecyclerView areas = content.findViewById(R.id.rv_area_list);
        row(areas, 0).performClick();
        assertEquals("北京市", rowText(areas, 0, R.id.tv_area_name));
        // ensure with only a province chosen does nothing: the popup stays open and the page keeps
        // its first URL.
        content.findViewById(R.id.tv_ensure).performClick();
        assertTrue(picker.isShowing());
        assertEquals("https://app.example/index.php/vote/index?id=10001", loaded(page));
        content.findViewById(R.id.iv_cancel).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void anXinMeiPageOpensDoctorsFreeChatsAndBanners() throws Exception {
        BridgeWebView page = anXinMei("10001");
        // js_Axmdetail opens DoctorIntroActivity with the key appended to the Axmdetail path.
        js(page, "js_Axmdetail", "{\"key\":\"10002\"}");
        Intent doctor = started(DoctorIntroActivity.class);
        assertEquals("https://app.example/index.php/Vote/Axmdetail/10002", doctor.getStringExtra("url"));

        // Type 1 is free: no confirmation is shown, and the chat opens at once with key as the
        // target and username as the title.
        js(page, "js_wywz", "{\"type\":\"1\",\"key\":\"10002\",\"username\":\"李医生\",\"price\":\"50\",\"image\":\"\"}");
        assertChat("10002", "李医生");
        js(page, "js_didi", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        assertChat("10002", "李医生");

        // An empty key starts nothing; a non-empty key opens CommonWebViewActivity with that key
        // as the url and the given title.
        js(page, "js_banner", "{\"key\":\"\",\"title\":\"活动\"}");
        assertNull(nextStarted());
        js(page, "js_banner", "{\"key\":\"http://app.example/banner/1\",\"title\":\"活动\"}");
        Intent banner = started(CommonWebViewActivity.class);
        assertEquals("http://app.example/banner/1", banner.getStringExtra("url"));
        assertEquals("活动", banner.getStringExtra("title"));
    }

    @Test
    public void paidConsultationChargesTheUsersYaoBiThenOpensTheChat() throws Exception {
        BridgeWebView page = anXinMei("10001");
        js(page, "js_wywz", "{\"type\":\"2\",\"key\":\"10002\",\"username\":\"李医生\",\"price\":\"50\",\"image\":\"\"}");
        // Type 2 asks first, with the price in the message, and only the positive button charges
        // the user.
        press(dialog("收费50妖币，是否同意？"), DialogInterface.BUTTON_POSITIVE);
        assertChat("10002", "李医生");
        // The charge takes 50 from 10001, so 300 becomes 250, and 10002 ends with 50.
        assertEquals("250", yaoBi("10001"));
        assertEquals("50", yaoBi("10002"));
    }

    @Test
    public void paidConsultationIsRefusedOnLowBalanceFailsOnABrokenRequestAndCostsNothingWhenDeclined() throws Exception {
        // User 10003 holds 10, less than the price of 50, so the charge is refused with a toast
        // and no chat opens.
        BridgeWebView page = anXinMei("10003");
        String paid = "{\"type\":\"2\",\"key\":\"10002\",\"username\":\"李医生\",\"price\":\"50\"}";
        js(page, "js_wywz", paid);
        press(dialog("收费50妖币，是否同意？"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("妖币不足，请先充值");
        assertNull(nextStarted());

        // Without a key the charge request fails, which shows a different toast and again opens no
        // chat.
        js(page, "js_wywz", "{\"type\":\"2\",\"username\":\"李医生\",\"price\":\"50\"}");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("扣费失败");
        assertNull(nextStarted());

        // Cleared so that the check below sees only what the declined attempt shows.
        ShadowToast.reset();
        js(page, "js_wywz", paid);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Runs pending main-looper work so that any toast would already have been shown before the
        // check.
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // None of the three attempts changes the balance of 10.
        assertEquals("10", yaoBi("10003"));
    }

    // ---- job 2: the doctor's page ----

    private DoctorIntroActivity doctor() throws Exception {
        // Reaches the doctor page the way a user does, from the 安心美 page, and then launches the
        // activity that the call started.
        js(anXinMei("10001"), "js_Axmdetail", "{\"key\":\"10002\"}");
        return openNext(DoctorIntroActivity.class);
    }

    @Test
    public void doctorPageLeadsToPostsProjectsAndDetails() throws Exception {
        DoctorIntroActivity doctor = doctor();
        BridgeWebView page = web(doctor);
        assertEquals("医生简介", text(doctor, R.id.tv_title));
        // The doctor page appends ?id= with the logged-in user to the url it was given.
        assertEquals("https://app.example/index.php/Vote/Axmdetail/10002?id=10001", loaded(page));

        // js_dengpao shows a menu popup; its article entry closes the menu and opens
        // InstashotArticleActivity with type 1 and the goods id and name.
        js(page, "js_dengpao", "{\"goodsid\":\"9\",\"imgs\":\"http://img/9.jpg\",\"goodsname\":\"双眼皮\",\"price\":\"3000\"}");
        PopupWindow menu = popup();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_article).performClick();
        assertFalse(menu.isShowing());
        Intent article = started(InstashotArticleActivity.class);
        assertEquals("1", article.getStringExtra("type"));
        assertEquals("9", article.getStringExtra("id"));
        assertEquals("双眼皮", article.getStringExtra("goods_title"));

        // Keys are path suffixes: the medList and meddetail URLs are built on the shop host with
        // the key appended.
        js(page, "js_medList", "{\"key\":\"/id/10002\"}");
        Intent list = started(ProjectListActivity.class);
        assertEquals("https://app.shop.example/index.php/Vote/medList/id/10002", list.getStringExtra("url"));
        js(page, "js_medOne", "{\"key\":\"/id/7\"}");
        Intent detail = started(CommonWebViewActivity.class);
        // From the doctor page a project opens in CommonWebViewActivity titled 详情, while the
        // project list opens ProjectDetailActivity.
        assertEquals("https://app.shop.example/index.php/Vote/meddetail/id/7", detail.getStringExtra("url"));
        assertEquals("详情", detail.getStringExtra("title"));
    }

    @Test
    public void doctorPagePaidChatIsChargedThenOpened() throws Exception {
        BridgeWebView page = web(doctor());
        js(page, "js_wywz", "{\"type\":\"2\",\"key\":\"10002\",\"username\":\"李医生\",\"price\":\"50\",\"image\":\"\"}");
        press(dialog("收费50妖币，是否同意？"), DialogInterface.BUTTON_POSITIVE);
        // The doctor page confirms a successful charge with its own toast before the chat opens.
        waitForToast("支付成功");
        assertChat("10002", "李医生");
        assertEquals("250", yaoBi("10001"));
    }

    @Test
    public void doctorPagePaidChatFailureSaysThePaymentFailed() throws Exception {
        BridgeWebView page = web(doctor());
        // Key 404 names no user and a missing key breaks the request; both fail the charge and
        // show the same toast.
        js(page, "js_wywz", "{\"type\":\"2\",\"key\":\"404\",\"username\":\"无名\",\"price\":\"50\"}");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("支付失败");
        ShadowToast.reset();
        js(page, "js_wywz", "{\"type\":\"2\",\"username\":\"无名\",\"price\":\"50\"}");
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("支付失败");
        assertNull(nextStarted());
        // Neither failure charges user 10001, whose balance stays at 300.
        assertEquals("300", yaoBi("10001"));
    }

    // ---- job 3: projects ----

    @Test
    public void projectListOpensAProjectsPage() throws Exception {
        loginAs("10001");
        ProjectListActivity list = open(ProjectListActivity.class,
                intent(ProjectListActivity.class, "url", "https://app.shop.example/index.php/Vote/medList/id/10002"));
        BridgeWebView page = web(list);
        assertEquals("https://app.shop.example/index.php/Vote/medList/id/10002", loaded(page));
        // From the list, js_medOne opens ProjectDetailActivity, which loads meddetail on the main
        // host rather than the shop host and adds ?id= with the user.
        js(page, "js_medOne", "{\"key\":\"/id/7\"}");
        ProjectDetailActivity detail = openNext(ProjectDetailActivity.class);
        assertEquals("项目详情", text(detail, R.id.tv_title));
        assertEquals("https://app.example/index.php/Vote/meddetail/id/7?id=10001", loaded(web(detail)));
    }

    // ---- job 4: the rider's delivery lists ----

    private LogisticActivity logistics() throws Exception {
        loginAs("10003");
        return open(LogisticActivity.class);
    }

    private RecyclerView list(LogisticActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tl_type)).getTabAt(tab).view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment page = screen.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView rows = page.getView().findViewById(R.id.rv_content);
        // Waits until the first orders have arrived before returning the list.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** The list's first row spans the list and shows its 累积收入 whole, on one line. */
    private void assertRowSpansTheList(RecyclerView list) {
        View order = row(list, 0);
        assertEquals(list.getWidth(), order.getWidth());
        // The width and line count are real measurements only under the NATIVE graphics mode and
        // the fixed screen size that the test below sets.
        assertEquals(1, ((TextView) order.findViewById(R.id.tv_order_total_price)).getLineCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void riderSeesTheThreeListsAndAcceptsCancelsAndCompletesOrders() throws Exception {
        LogisticActivity screen = logistics();
        assertEquals("小妖配送", text(screen, R.id.tv_title));
        TabLayout tabs = screen.findViewById(R.id.tl_type);
        assertEquals(3, tabs.getTabCount());
        assertEquals("待接单", tabLabel(tabs, 0).getText().toString());
        assertEquals("已接单", tabLabel(tabs, 1).getText().toString());
        assertEquals("已完成", tabLabel(tabs, 2).getText().toString());

        RecyclerView waiting = list(screen, 0);
        View order = row(waiting, 0);
        // Each row shows its own income and the rider's running total in 元, with two decimals.
        assertEquals("本单收入12.50元", text(order, R.id.tv_order_price));
        assertEquals("累积收入10.00元", text(order, R.id.tv_order_total_price));
        assertEquals("北京市朝阳区建国路88号", text(order, R.id.tv_send_address_detail));
        assertEquals("北京市东城区王府井大街1号", text(order, R.id.tv_receive_address_detail));
        assertEquals("13900000001", text(order, R.id.tv_receive_address_phone));
        assertEquals("4.2km", text(order, R.id.tv_receive_address_distance));
        assertRowSpansTheList(waiting);
        // Taking the order removes it from the waiting list once the server agrees, leaving 0
        // rows.
        order.findViewById(R.id.btn_take).performClick();
        waitForToast("接单成功");
        assertEquals(0, waiting.getAdapter().getItemCount());

        RecyclerView taken = list(screen, 1);
        // The selected tab label turns red and the others turn black.
        assertEquals(Color.RED, tabLabel(tabs, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, tabLabel(tabs, 0).getCurrentTextColor());
        // Pulling the list's parent refreshes it, and it then holds two orders.
        pull((View) taken.getParent());
        waitFor(() -> taken.getAdapter().getItemCount() == 2);
        assertRowSpansTheList(taken);
        // Cancel and complete each remove only their own row, so the count goes from 2 to 1 to 0.
        row(taken, 0).findViewById(R.id.btn_cancel).performClick();
        waitForToast("取消订单成功");
        assertEquals(1, taken.getAdapter().getItemCount());
        row(taken, 0).findViewById(R.id.btn_complete).performClick();
        waitForToast("已完成订单");
        assertEquals(0, taken.getAdapter().getItemCount());

        RecyclerView done = list(screen, 2);
        pull((View) done.getParent());
        waitFor(() -> done.getAdapter().getItemCount() == 2);
        assertRowSpansTheList(done);
        // Tapping a done order opens the map screen for it, with orderId 50002 for the first row.
        row(done, 0).performClick();
        assertEquals("50002", started(LogisticMapActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void anOrderAlreadyTakenOnTheMapIsRefusedInTheStaleListAndKeepsItsRow() throws Exception {
        // The waiting list is loaded first and kept, so it is out of date once the map screen
        // takes order 50001.
        RecyclerView waiting = list(logistics(), 0);
        LogisticMapActivity map = map("50001");
        // ensure becomes enabled only after the map screen has its order.
        waitFor(() -> map.findViewById(R.id.tv_ensure).isEnabled());
        click(map, R.id.tv_ensure);
        waitForToast("接单成功");
        // Taking from the out-of-date row is refused with its own toast, and the row stays,
        // leaving 1 item.
        row(waiting, 0).findViewById(R.id.btn_take).performClick();
        waitForToast("订单已被接走");
        assertEquals(1, waiting.getAdapter().getItemCount());
    }

    /** Waits, running nothing, until the server's answer to a tap waits on the main thread. */
    private void answerWaiting() {
        // Polls with an empty step until a task is queued on the main looper, that is, until the
        // answer has arrived but has not yet run.
        waitFor(() -> { }, () -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The tall screen keeps both rows bound, so the second row's view can be held across the list
     * update.
     */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void ordersTakenOrCancelledAndCompletedBeforeTheFirstAnswerCameLeaveTheirOwnRows() throws Exception {
        // This yaoSong call for order 50002 is made before the screen opens, so that the waiting
        // list holds two orders, as the wait below checks.
        post("Api/yaoSong", "id", "10003", "orderid", "50002", "type", "2");
        LogisticActivity screen = logistics();
        RecyclerView waiting = list(screen, 0);
        waitFor(() -> waiting.getAdapter().getItemCount() == 2);
        // The second row's view is captured before the first answer changes the list, so its later
        // tap acts on the row as it was.
        View second = row(waiting, 1);
        row(waiting, 0).findViewById(R.id.btn_take).performClick();
        // The second tap happens while the first answer is still queued; each answer must remove
        // its own order for the list to reach 0.
        answerWaiting();
        second.findViewById(R.id.btn_take).performClick();
        waitFor(() -> waiting.getAdapter().getItemCount() == 0);

        RecyclerView taken = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_content);
        pull((View) taken.getParent());
        waitFor(() -> taken.getAdapter().getItemCount() == 2);
        second = row(taken, 1);
        // The same race with cancel followed by complete: both rows must go.
        row(taken, 0).findViewById(R.id.btn_cancel).performClick();
        answerWaiting();
        second.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> taken.getAdapter().getItemCount() == 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void anOrderCancelledBeforeAnotherOrdersCompletionCameLeavesItsOwnRow() throws Exception {
        // Posted before the screen opens, so that the taken list starts with two orders.
        post("Api/yaoSong", "id", "10003", "orderid", "50001", "type", "1");
        RecyclerView taken = list(logistics(), 1);
        waitFor(() -> taken.getAdapter().getItemCount() == 2);
        View second = row(taken, 1);
        // Complete on row 0, then cancel on the held second row while complete's answer waits;
        // both rows must go.
        row(taken, 0).findViewById(R.id.btn_complete).performClick();
        answerWaiting();
        second.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> taken.getAdapter().getItemCount() == 0);
    }

    // ---- job 5: the delivery on the map ----

    private LogisticMapActivity map(String orderId) throws Exception {
        loginAs("10003");
        LogisticMapActivity screen = open(LogisticMapActivity.class, intent(LogisticMapActivity.class, "orderId", orderId));
        // Gives the screen 300 ms of main-looper time to start loading its order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    @Test
    public void mapShowsTheDeliveryDrawsItsRouteAndAcceptsIt() throws Exception {
        LogisticMapActivity screen = map("50001");
        waitFor(() -> screen.findViewById(R.id.tv_ensure).isEnabled());
        assertEquals("北京市朝阳区建国路88号", text(screen, R.id.tv_send_address_detail));
        assertEquals("北京市东城区王府井大街1号", text(screen, R.id.tv_receive_address_detail));
        // Goods are listed as the name followed by X and the count.
        assertEquals("玻尿酸补水面膜 10片装 X2", text(screen, R.id.tv_goods_list));
        assertEquals("XY202307010001", text(screen, R.id.tv_order_num));
        idle();
        MapView mapView = screen.findViewById(R.id.mv_map);
        // Three overlays in all: the route line first, then the markers.
        assertEquals(3, mapView.getMap().getOverlays().size());
        assertTrue(mapView.getMap().getOverlays().get(0) instanceof PolylineOptions);
        assertTrue(mapView.getMap().getOverlays().get(1) instanceof MarkerOptions);

        click(screen, R.id.tv_ensure);
        waitForToast("接单成功");
        // Taking the order from the map closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapLeftBeforeItsOrderCameShowsNothingMore() throws Exception {
        loginAs("10003");
        Intent order = intent(LogisticMapActivity.class, "orderId", "50001");
        // The screen is destroyed before its order arrives; idling afterwards must not show a
        // popup for a screen that is gone.
        start(LogisticMapActivity.class, order).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(popup());

        ActivityController<LogisticMapActivity> map = start(LogisticMapActivity.class, order);
        // one task at a time, up to the request: its answer is not run
        waitFor(() -> shadowOf(Looper.getMainLooper()).runOneTask(), () -> popup() != null && popup().isShowing());
        // This time the popup is showing, and destroying the screen must dismiss it.
        map.pause().stop().destroy();
        assertFalse(popup().isShowing());
    }

    @Test
    public void mapClosesWhenTheOrderCannotBeLoaded() throws Exception {
        // Order 49999 does not exist, so a toast shows and the screen finishes.
        LogisticMapActivity missing = map("49999");
        waitForToast("订单不存在");
        assertTrue(missing.isFinishing());

        // Without an orderId extra, the screen reports bad data and finishes too.
        LogisticMapActivity noOrder = open(LogisticMapActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitForToast("数据异常");
        assertTrue(noOrder.isFinishing());
    }

    // ---- job 6: screens nothing opens ----

    @Test
    public void deliveryStatusScreenAndAllDeliveriesListOpenByClass() throws Exception {
        loginAs("10003");
        FragmentActivity status = open(LogisticsStatusActivity.class);
        assertFalse(status.isFinishing());
        LogisticAllFragment all = new LogisticAllFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the check below.
        status.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        assertTrue(all.getView().findViewById(R.id.rv_content) instanceof RecyclerView);
    }
}
