/*
 * Drives the app's 我的 tab and the screens it reaches under Robolectric against the test server.
 * Each test logs a user in through the base class, opens an activity, taps or types into its
 * views, and then checks views, started intents, toasts and server state read back through post.
 * The private helpers do the shared work. They lay a RecyclerView out at a phone size so its rows
 * exist, and find rows and label chips by their text. They also build unpaid upgrade orders and QR
 * coupon pictures, and push camera or upload screens through to a result. The only shared field is
 * mMain, which personal sets, so every tab test calls personal first.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.event.UpdateUserInfoEvent;
import com.solleria.xiaoyao.mvp.view.activity.AddressActivity;
import com.solleria.xiaoyao.mvp.view.activity.BSTCActivity;
import com.solleria.xiaoyao.mvp.view.activity.CloseFriendActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.CounselorInfoEditActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponClassifyListActivity;
import com.solleria.xiaoyao.mvp.view.activity.ExchangeStoreActivity;
import com.solleria.xiaoyao.mvp.view.activity.HeroListActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.LoginProtocolActivity;
import com.solleria.xiaoyao.mvp.view.activity.LogisticActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.MyYbActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.PayActivity;
import com.solleria.xiaoyao.mvp.view.activity.PersonalPublishActivity;
import com.solleria.xiaoyao.mvp.view.activity.SettingActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootBodyActivity;
import com.solleria.xiaoyao.mvp.view.activity.SignInActivity;
import com.solleria.xiaoyao.mvp.view.activity.UpgradePermissionActivity;
import com.solleria.xiaoyao.mvp.view.activity.UploadCardImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.UploadIDCardImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserGuideActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserInfoActivity;
import com.solleria.xiaoyao.mvp.view.activity.ViewOriginalImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.YaoBiBalanceActivity;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionBrokerFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionCounselorFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionPartnerFragment;
import com.solleria.xiaoyao.mvp.view.fragment.UpgradePermissionXiaoYaoFragment;
import com.solleria.xiaoyao.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Issue 9: the 我的 tab, role upgrades and payment, counselor profile, publishing a project. */
public class PersonalTest extends AppTest {

    /**
     * Null until personal runs; the tab tests read views and permission requests through it.
     */
    private MainActivity mMain;

    // ---- helpers ----

    /** Opens the main screen as the logged-in user and selects the 我的 tab; the server's answer is not yet in. */
    private void personal() {
        // The bottom bar's tab at index 4 is the 我的 tab, and selecting it is what brings
        // PersonalFragment up.
        mMain = open(MainActivity.class);
        ((TabLayout) mMain.findViewById(R.id.tl_bottom_bar)).getTabAt(4).select();
        // The returned fragment is discarded; the call is made only to look PersonalFragment up in
        // mMain after the tab switch.
        fragment(mMain, PersonalFragment.class);
    }

    /**
     * Waits until the 我的 tab took both of the server's answers about the user: it asks as it starts and
     * again as its page is chosen. The main thread's tasks run one at a time, so that no answer goes unseen.
     */
    private void waitForBothUserAnswers() {
        // Keeps the login object as it was before any answer; each server answer puts a different
        // object in its place, so a new reference marks an answer.
        LoginInfo stored = UserUtil.getInstance().getLoginInfo();
        // An identity set, so two answers that are equal by value still count as two; a set
        // comparing by value could merge them, and the wait would never see two.
        Set<LoginInfo> answers = Collections.newSetFromMap(new IdentityHashMap<>());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        waitFor(() -> {
            // Runs one task at a time and looks after each one; draining the looper in one go
            // could let the second answer replace the first before it was seen. It stops at two
            // answers or when no task is queued.
            while (answers.size() < 2 && !main.isIdle()) {
                main.runOneTask();
                // Compares by reference. Reading the same answer on several turns adds it only
                // once, because the identity set holds each object a single time.
                if (UserUtil.getInstance().getLoginInfo() != stored) {
                    answers.add(UserUtil.getInstance().getLoginInfo());
                }
            }
        }, () -> answers.size() == 2);
    }

    /** The rows of a list as they are laid out on a phone screen. */
    private static List<View> rows(RecyclerView list) {
        // Measures at exactly 1080 pixels wide and at most 5000 high, so a list in a test window
        // with no real size still lays out its children. Rows that would fall below 5000 pixels
        // are not created and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        // Layout after measure is what makes the adapter bind and attach child views; without it
        // getChildCount stays at zero.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Joins the textId text of each laid-out row with single spaces, for example rows 尊享券 and 收货地址
     * give "尊享券 收货地址". Tests compare this against the expected tile order.
     */
    private static String rowTexts(RecyclerView list, int textId) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(list)) {
            sb.append(text(row, textId)).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Taps the first row whose textId view reads exactly text. On a miss, the error lists every
     * row's text to show what was laid out instead.
     */
    private void tapRow(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            if (text.equals(text(row, textId))) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list, textId));
    }

    /** An unpaid 小妖同城 upgrade order of the user, as the upgrade form leaves it; its id. */
    private static String upgradeOrder(String userId) throws IOException {
        // Posts the same fields the 小妖同城 form sends and reads data.id from the reply; the casts
        // throw if the reply has no data map or no string id.
        Map<?, ?> reply = post("user/Upgrade", "id", userId, "type", "4", "name", "王", "phone", "13900000000",
                "city", "北京市,朝阳区", "reason", "兼职");
        return (String) ((Map<?, ?>) reply.get("data")).get("id");
    }

    /**
     * The server's balance string, compared as written with two decimals, such as 500.00.
     */
    private static String balance(String userId) throws IOException {
        return (String) user(userId).get("user_price");
    }

    /**
     * Starts PayActivity directly with the two extras the upgrade forms put on it, price as an int
     * and orderId as a string, without going through a form.
     */
    private PayActivity openPay(int price, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("price", price).putExtra("orderId", orderId);
        return open(PayActivity.class, intent);
    }

    /**
     * Walks the two-level label layout: ll_label_list holds row groups, and each row holds chips.
     * Every child must be a ViewGroup and every chip a TextView, or the casts throw.
     */
    private static CheckedTextView chip(View root, String name) {
        ViewGroup rows = root.findViewById(R.id.ll_label_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (name.equals(((TextView) row.getChildAt(j)).getText().toString())) {
                    return (CheckedTextView) row.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no chip " + name);
    }

    /**
     * Reads selection from the drawn text color, white meaning chosen, not from the checked flag.
     */
    private static boolean chosen(CheckedTextView chip) {
        return chip.getCurrentTextColor() == Color.WHITE;
    }

    /**
     * Only the latest toast counts, so an earlier toast that a later one replaced cannot satisfy
     * it.
     */
    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    // ---- 我的 tab ----

    @Test
    public void personalTabShowsStoredUserThenServerUserAndRedrawsOnProfileEvent() throws IOException {
        // A balance of 1.00 is set on the stored login so the first draw can be told apart from
        // the server's later 500.00.
        LoginInfo stored = loginAs("10001");
        stored.user_price = "1.00";
        UserUtil.getInstance().updateLoginInfo(stored);
        // Right after opening, every field comes from the stored login: role 普通会员 hides logistics
        // and publishing and shows seven tools in this order.
        personal();
        View tab = mMain.getWindow().getDecorView();
        assertEquals("1.00", text(tab, R.id.tv_money_count));
        assertEquals("张小美", text(tab, R.id.tv_nickname));
        assertEquals("推荐码: XY10001", text(tab, R.id.tv_recommend_code));
        assertEquals("300", text(tab, R.id.tv_yaobi_balance));
        assertEquals("普通会员", text(tab, R.id.tv_user_type));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_logistics).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_publish_project).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_store).getVisibility());
        assertEquals("尊享券 收货地址 分享 随手拍 升级权限 用户指南 围度监测", rowTexts(tab.findViewById(R.id.rv_tools), R.id.tv_text));
        // Five order status tiles; the next test maps them to types one to five.
        assertEquals(5, rows(tab.findViewById(R.id.rv_order_status)).size());

        // Both answers must be in before checking, or the later answer could redraw the tab after
        // the assertion.
        waitForBothUserAnswers();
        assertEquals("500.00", text(tab, R.id.tv_money_count));
        assertEquals("500.00", UserUtil.getInstance().getLoginInfo().user_price);

        // With no user name the nickname falls back to the phone number. User type 3 turns the tab
        // into the 医美顾问 layout, with the publish entry and twelve tools.
        stored.user_name = null;
        stored.user_type = "3";
        // The event goes through EventBus, and idle lets the tab's redraw run before the checks.
        EventBus.getDefault().post(new UpdateUserInfoEvent(stored));
        idle();
        assertEquals("13800000001", text(tab, R.id.tv_nickname));
        assertEquals("医美顾问", text(tab, R.id.tv_user_type));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_publish_project).getVisibility());
        assertEquals("账单 英雄榜 BSTC 随手拍 处理来询 分享 尊享券 收货地址 用户指南 核销 围度监测 修改资料",
                rowTexts(tab.findViewById(R.id.rv_tools), R.id.tv_text));
    }

    @Test
    public void orderStatusTilesOpenOrdersOfTheirTypeAndAllOrdersTypeZero() throws IOException {
        loginAs("10001");
        personal();
        // Taps every status tile in layout order; each must open OrderActivity on the same page
        // URL with its own type.
        List<View> tiles = rows(mMain.findViewById(R.id.rv_order_status));
        List<Integer> types = new ArrayList<>();
        for (View tile : tiles) {
            tap(tile);
            Intent intent = started(OrderActivity.class);
            assertEquals("https://app.mall.example/index.php/User/MyorderAll", intent.getStringExtra("url"));
            types.add(intent.getIntExtra("type", -1));
        }
        // Tile order maps to types 1 to 5 and the all-orders link to 0, so a reordered adapter
        // shows up as a changed list.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), types);
        click(mMain, R.id.tv_all_order);
        assertEquals(0, started(OrderActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void toolTilesOpenTheirScreens() throws IOException {
        // Empties Robolectric's captured log before this test's taps, ahead of the share check at
        // the end.
        ShadowLog.clear();
        loginAs("10002");
        personal();
        RecyclerView tools = mMain.findViewById(R.id.rv_tools);
        String mall = "https://app.mall.example/index.php/";
        // Each entry gives the tile label, the activity it must start, an extra key and that
        // extra's expected value. For 修改资料 the url extra must be absent, so the expected value is
        // null.
        String[][] screens = {
                {"账单", CommonWebViewActivity.class.getName(), "title", "账单"},
                {"英雄榜", HeroListActivity.class.getName(), "url", mall + "User/uhero/type/1"},
                {"BSTC", BSTCActivity.class.getName(), "url", mall + "User/bstc"},
                {"尊享券", CouponClassifyListActivity.class.getName(), "url", mall + "User/Uservip"},
                {"收货地址", AddressActivity.class.getName(), "fromActivityName", "MainActivity"},
                {"用户指南", UserGuideActivity.class.getName(), "url", mall + "Index/userguide"},
                {"修改资料", CounselorInfoEditActivity.class.getName(), "url", null},
        };
        for (String[] s : screens) {
            tapRow(tools, R.id.tv_text, s[0]);
            // The label is the assertion message, so a failure names the tile.
            assertEquals(s[0], s[3], started(s[1]).getStringExtra(s[2]));
        }
        // 处理来询 opens the conversation list through a VIEW intent with a custom scheme. The query
        // is cleared before the compare, and only its private parameter is checked.
        tapRow(tools, R.id.tv_text, "处理来询");
        Uri list = started(Intent.ACTION_VIEW).getData();
        assertEquals("rong://com.solleria.xiaoyao/conversationlist", list.buildUpon().clearQuery().toString());
        assertEquals("false", list.getQueryParameter("private"));

        tapRow(tools, R.id.tv_text, "围度监测");
        // 围度监测 must start ShootBodyActivity for a result with request code 5.
        startedForResult(mMain, ShootBodyActivity.class, 5);

        tapRow(tools, R.id.tv_text, "随手拍");
        // 随手拍 shows a popup; tapping its video entry must start the media screen with mediaType 2.
        View popup = popup().getContentView();
        tap(popup.findViewById(R.id.ll_video));
        assertEquals(2, started(InstashotMediaActivity.class).getIntExtra("mediaType", 0));

        tapRow(tools, R.id.tv_text, "分享");
        // The share tile's attempt must end in failure, as shareFailed reports it.
        assertTrue(shareFailed());

        // Switching to user 10004 through the event changes the grid so that 升级权限 is present;
        // tapping it opens the upgrade screen.
        EventBus.getDefault().post(new UpdateUserInfoEvent(loginAs("10004")));
        idle();
        tapRow(tools, R.id.tv_text, "升级权限");
        started(UpgradePermissionActivity.class);
    }

    /** A coupon that a doctor made for a user; its token, which its QR code carries. */
    private static String coupon() throws IOException {
        // Creates a coupon on the server and takes the last path segment of the returned URL as
        // its token; a reply ending in /abc gives abc.
        String url = (String) post("Vote/create", "id", "10001", "medname", "双眼皮", "price", "100", "doctor", "李明",
                "hospital", "小妖医院", "address", "北京市朝阳区", "end_time", "2099-12-31").get("data");
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** A picture of a QR code that carries text, drawn with zxing core; its file. */
    private static File qrCode(String text) throws IOException, WriterException {
        // Encodes the text into a 400 by 400 matrix. The loop reads it row by row, with x = i %
        // 400 and y = i / 400, so i = 401 is x 1 on row 1.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        int[] pixels = new int[400 * 400];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 400, i / 400) ? Color.BLACK : Color.WHITE;
        }
        // Always the same file name in the cache directory, so each call overwrites the previous
        // picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the black and white modules reach
            // the scanner exactly as drawn.
            Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the scanner that the 我的 tab started, as the system does; it has its viewfinder and looks at what the camera sees. */
    private CaptureActivity scanner(Intent scan) {
        // Opens CaptureActivity with the very intent the tab started, so its request extras match;
        // the viewfinder check shows that the scanner screen came up.
        CaptureActivity capture = open(CaptureActivity.class, scan);
        assertEquals(View.VISIBLE, capture.findViewById(com.king.zxing.R.id.viewfinderView).getVisibility());
        return capture;
    }

    @Test
    public void writeOffAsksForTheCameraThenScansAndWritesTheCouponOff() throws IOException, WriterException {
        // The coupon exists before the counselor logs in to write it off.
        String token = coupon();
        loginAs("10002");
        personal();
        RecyclerView tools = mMain.findViewById(R.id.rv_tools);
        tapRow(tools, R.id.tv_text, "核销");
        // Tapping 核销 must ask for the camera alone; the answer is then fed back by hand, because
        // Robolectric shows no permission dialog.
        ShadowActivity.PermissionsRequest ask = shadowOf(mMain).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(ask.requestedPermissions));
        // Grants the permission before answering, so any check inside the callback sees it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mMain.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The scanner must be started for a result with request code 12; the second scan checks
        // the same code.
        Intent scan = startedForResult(mMain, CaptureActivity.class, 12);
        CaptureActivity capture = scanner(scan);
        // Lets the scanner look for 300 milliseconds with no frame set; it must stay open, since
        // it recognized nothing.
        long looked = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > looked);
        assertFalse(capture.isFinishing());
        // Backing out returns no scan, and the tab must show no toast for that.
        capture.onBackPressed();
        returnResult(mMain, scan, capture);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Points the xiaoyao.camera.frame property at the QR picture; from here on the scan yields
        // the token, as the asserts below require.
        System.setProperty("xiaoyao.camera.frame", qrCode(token).getPath());
        tapRow(tools, R.id.tv_text, "核销");
        scan = startedForResult(mMain, CaptureActivity.class, 12);
        capture = scanner(scan);
        // The scanner finishes on its own once it decodes, with RESULT_OK and the token under
        // CameraScan.SCAN_RESULT.
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(token, shadowOf(capture).getResultIntent().getStringExtra(CameraScan.SCAN_RESULT));
        returnResult(mMain, scan, capture);
        // Returning the result makes the tab send the write-off. The second zxqcancel post then
        // confirms on the server that the coupon is already used.
        waitForToast("合销成功");
        assertEquals("尊享券已使用", post("user/zxqcancel", "token", token).get("msg"));
    }

    @Test
    public void writeOffRefusedCameraAndUsedCouponFail() throws IOException, WriterException {
        String token = coupon();
        // Uses the coupon up before the test starts, so the later scan must end in the failure
        // toast.
        post("user/zxqcancel", "token", token);
        loginAs("10002");
        personal();
        RecyclerView tools = mMain.findViewById(R.id.rv_tools);
        tapRow(tools, R.id.tv_text, "核销");
        ShadowActivity.PermissionsRequest ask = shadowOf(mMain).getLastRequestedPermission();
        // A denied answer must toast 相机权限授予失败.
        mMain.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast("相机权限授予失败");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted directly this time, so the next tap goes straight to the
        // scanner.
        System.setProperty("xiaoyao.camera.frame", qrCode(token).getPath());
        tapRow(tools, R.id.tv_text, "核销");
        Intent scan = startedForResult(mMain, CaptureActivity.class, 12);
        CaptureActivity capture = scanner(scan);
        waitFor(capture::isFinishing);
        returnResult(mMain, scan, capture);
        waitForToast("合销失败");
    }

    @Test
    public void headerTapsOpenTheirScreensAndCopyTheReferralCode() throws IOException {
        loginAs("10002");
        personal();
        // Each entry gives a view id, the activity it must start, an extra key (or null when no
        // extra is checked) and that extra's expected value.
        Object[][] taps = {
                {R.id.tv_publish_project, PersonalPublishActivity.class, null, null},
                {R.id.iv_store, ExchangeStoreActivity.class, "url", "https://app.mall.example/index.php/Index/DHmoe"},
                {R.id.tv_sign_in, SignInActivity.class, "url", "https://app.mall.example/index.php/Index/Qiandao"},
                {R.id.tv_friend, CloseFriendActivity.class, null, null},
                {R.id.iv_setting, SettingActivity.class, null, null},
                {R.id.tv_money_count, YaoBiBalanceActivity.class, "title", "我的余额"},
                {R.id.tv_yaobi_balance, MyYbActivity.class, "url", "https://app.mall.example/index.php/Index/Myyb"},
                {R.id.tv_yonghu, LoginProtocolActivity.class, "title", "用户协议"},
                {R.id.tv_yinsi, LoginProtocolActivity.class, "title", "隐私政策"},
        };
        for (Object[] t : taps) {
            click(mMain, (Integer) t[0]);
            Intent intent = started((Class<?>) t[1]);
            if (t[2] != null) {
                assertEquals(t[3], intent.getStringExtra((String) t[2]));
            }
        }
        // The message entry opens the conversation list through a VIEW intent; only the path is
        // compared here.
        click(mMain, R.id.ll_msg);
        assertEquals("/conversationlist", started(Intent.ACTION_VIEW).getData().getPath());

        click(mMain, R.id.civ_portrait);
        // Tapping the portrait starts UserInfoActivity for a result with request code 13 and
        // passes fromActivityName as PersonalFragment.
        assertEquals("PersonalFragment", startedForResult(mMain, UserInfoActivity.class, 13).getStringExtra("fromActivityName"));

        // Copying puts the bare code on the clipboard, without the 推荐码 label that the view shows.
        click(mMain, R.id.tv_recommend_code);
        assertToast("已复制");
        ClipboardManager clipboard = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XY10002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // After switching to user 10003, the logistics entry opens LogisticActivity.
        EventBus.getDefault().post(new UpdateUserInfoEvent(loginAs("10003")));
        idle();
        click(mMain, R.id.tv_logistics);
        started(LogisticActivity.class);
    }

    // ---- upgrades and payment ----

    @Test
    public void upgradeScreenShowsTheFormsOfTheUsersTypeWithTheirFees() throws IOException {
        loginAs("10001");
        UpgradePermissionActivity up = open(UpgradePermissionActivity.class);
        TabLayout tabs = up.findViewById(R.id.tl_type);
        // User 10001 gets two forms, and their tab order is checked by label.
        assertEquals(2, tabs.getTabCount());
        assertEquals("经纪人", tabs.getTabAt(0).getText().toString());
        assertEquals("医美顾问", tabs.getTabAt(1).getText().toString());
        // Polls until the broker fee has loaded; the counselor fee is then read without waiting.
        waitFor(() -> text(fragment(up, UpgradePermissionBrokerFragment.class).getView(), R.id.tv_pay_amount).equals("￥980"));
        assertEquals("￥1980", text(fragment(up, UpgradePermissionCounselorFragment.class).getView(), R.id.tv_pay_amount));

        loginAs("10004");
        UpgradePermissionActivity up2 = open(UpgradePermissionActivity.class);
        TabLayout tabs2 = up2.findViewById(R.id.tl_type);
        // User 10004 gets three forms, read in tab order.
        assertEquals("医美顾问 合伙人 小妖同城", tabs2.getTabAt(0).getText() + " " + tabs2.getTabAt(1).getText() + " " + tabs2.getTabAt(2).getText());
        tabs2.getTabAt(2).select();
        // Selecting the third tab brings the 小妖同城 form up, and its fee is waited for before the
        // partner fee is read.
        waitFor(() -> text(fragment(up2, UpgradePermissionXiaoYaoFragment.class).getView(), R.id.tv_pay_amount).equals("￥680"));
        assertEquals("￥9800", text(fragment(up2, UpgradePermissionPartnerFragment.class).getView(), R.id.tv_pay_amount));
    }

    @Test
    public void brokerFormSubmitsThenPaysAndCloses() throws IOException {
        loginAs("10001");
        UpgradePermissionActivity up = open(UpgradePermissionActivity.class);
        View form = fragment(up, UpgradePermissionBrokerFragment.class).getView();
        // The protocol row opens the agreement page titled for this role.
        tap(form.findViewById(R.id.ll_protocol));
        Intent protocol = started(CommonWebViewActivity.class);
        assertEquals("经纪人升级协议", protocol.getStringExtra("title"));

        type(form, R.id.et_name, "张小美");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_city, "北京");
        type(form, R.id.et_guild, "美容");
        type(form, R.id.et_career, "店长");
        type(form, R.id.et_reason, "推广");
        // The box starts ticked: the first tap unticks it, so the submit is refused, and the
        // second tap ticks it again.
        tap(form.findViewById(R.id.iv_protocol));
        tap(form.findViewById(R.id.tv_submit));
        assertToast("请同意用户协议");
        tap(form.findViewById(R.id.iv_protocol));
        tap(form.findViewById(R.id.tv_submit));

        // A valid form starts PayActivity with the broker fee 980 and an order id.
        Intent pay = started(PayActivity.class);
        assertEquals(980, pay.getIntExtra("price", 0));
        assertNotNull(pay.getStringExtra("orderId"));
        startedForResult(up, PayActivity.class, 10);
        // A cancelled payment leaves the form open, and submitting again must create a different
        // order.
        shadowOf(up).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertFalse(up.isFinishing());
        tap(form.findViewById(R.id.tv_submit));
        Intent payAgain = started(PayActivity.class);
        assertNotEquals(pay.getStringExtra("orderId"), payAgain.getStringExtra("orderId"));
        // Only RESULT_OK from the pay screen toasts success and closes the upgrade screen.
        shadowOf(up).receiveResult(payAgain, Activity.RESULT_OK, null);
        idle();
        assertToast("提交成功，等待审核");
        assertTrue(up.isFinishing());
    }

    @Test
    public void upgradeFormsToastTheirFirstEmptyField() throws IOException {
        loginAs("10004");
        UpgradePermissionActivity up = open(UpgradePermissionActivity.class);
        View partner = fragment(up, UpgradePermissionPartnerFragment.class).getView();
        // The fields in the order the partner form checks them. Each submit must name the first
        // empty field; that field then gets text, and the next submit moves on.
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_city, R.id.et_guild, R.id.et_career, R.id.et_reason};
        String[] toasts = {"姓名不能为空", "电话不能为空", "城市不能为空", "行业不能为空", "职业不能为空", "升级理由不能为空"};
        for (int i = 0; i < fields.length; i++) {
            tap(partner.findViewById(R.id.tv_submit));
            assertToast(toasts[i]);
            type(partner, fields[i], "x");
        }

        // The counselor form with name and phone filled still refuses to submit without an ID card
        // picture.
        View counselor = fragment(up, UpgradePermissionCounselorFragment.class).getView();
        type(counselor, R.id.et_name, "赵");
        type(counselor, R.id.et_phone, "13800000004");
        tap(counselor.findViewById(R.id.tv_submit));
        assertToast("请上传身份证正面照");
    }

    @Test
    public void xiaoYaoFormPicksAnAreaAndSubmits() throws IOException {
        loginAs("10004");
        UpgradePermissionActivity up = open(UpgradePermissionActivity.class);
        ((TabLayout) up.findViewById(R.id.tl_type)).getTabAt(2).select();
        // Lets the tab switch run before the form's view is read.
        idle();
        View form = fragment(up, UpgradePermissionXiaoYaoFragment.class).getView();

        // The city field opens an area picker; picking province, city and district fills the field
        // with all three joined by commas.
        tap(form.findViewById(R.id.tv_city));
        View picker = popup().getContentView();
        RecyclerView areas = picker.findViewById(R.id.rv_area_list);
        tapRow(areas, R.id.tv_area_name, "四川省");
        tapRow(areas, R.id.tv_area_name, "成都市");
        tapRow(areas, R.id.tv_area_name, "武侯区");
        assertEquals("四川省,成都市,武侯区", text(form, R.id.tv_city));

        tap(form.findViewById(R.id.tv_city));
        picker = popup().getContentView();
        areas = picker.findViewById(R.id.rv_area_list);
        // For 重庆市 the picker hides its city level and lists districts at once, so two picks give a
        // two-part value and close the popup.
        tapRow(areas, R.id.tv_area_name, "重庆市");
        assertEquals(View.GONE, picker.findViewById(R.id.tv_city_label).getVisibility());
        assertTrue(rowTexts(areas, R.id.tv_area_name).startsWith("万州区 涪陵区 渝中区"));
        tapRow(areas, R.id.tv_area_name, "渝中区");
        assertEquals("重庆市,渝中区", text(form, R.id.tv_city));
        assertFalse(popup().isShowing());

        type(form, R.id.et_name, "赵经纪");
        type(form, R.id.et_phone, "13800000004");
        // This form checks the detail address right after name and phone.
        tap(form.findViewById(R.id.tv_submit));
        assertToast("详细地址不能为空");
        type(form, R.id.et_detail, "建国路88号");
        type(form, R.id.et_guild, "物流");
        type(form, R.id.et_career, "骑手");
        type(form, R.id.et_reason, "兼职");
        tap(form.findViewById(R.id.tv_submit));
        // A complete form goes to payment at the 小妖同城 fee of 680.
        assertEquals(680, started(PayActivity.class).getIntExtra("price", 0));
    }

    /** Takes a card picture on an upload screen the way the user does and returns it to the form; the screen's result. */
    private Intent uploadCard(UpgradePermissionActivity up, View form, int row, int side) throws IOException {
        // Opens the upload screen with the intent the form started, takes a photo through the
        // camera helper, and confirms. It then hands the screen's result back to the upgrade
        // activity so the form can show the picture.
        tap(form.findViewById(row));
        Intent request = started(UploadCardImageActivity.class);
        UploadCardImageActivity upload = open(UploadCardImageActivity.class, request);
        click(upload, R.id.fl_take_photo);
        camera(upload, started(MediaStore.ACTION_IMAGE_CAPTURE));
        click(upload, R.id.tv_ensure);
        returnResult(up, request, upload);
        // Callers read cardImagePath from this intent to learn which file the form received.
        return shadowOf(upload).getResultIntent();
    }

    @Test
    public void counselorFormTakesCardPicturesShowsThemAndSubmitsWithLabels() throws IOException {
        loginAs("10004");
        UpgradePermissionActivity up = open(UpgradePermissionActivity.class);
        View form = fragment(up, UpgradePermissionCounselorFragment.class).getView();
        // Waits for the labels to arrive before chip searches them.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_label_list)).getChildCount() > 0);
        CheckedTextView label = chip(form, "隆鼻");
        tap(label);
        assertTrue(chosen(label));

        tap(form.findViewById(R.id.ll_id_card));
        Intent idRequest = started(UploadIDCardImageActivity.class);
        UploadIDCardImageActivity idCard = open(UploadIDCardImageActivity.class, idRequest);
        click(idCard, R.id.iv_image_front);
        camera(idCard, started(MediaStore.ACTION_IMAGE_CAPTURE));
        click(idCard, R.id.tv_ensure);
        // Confirming with only the front side must be refused.
        assertToast("身份证反面照不能为空");
        click(idCard, R.id.iv_image_back);
        camera(idCard, started(MediaStore.ACTION_IMAGE_CAPTURE));
        click(idCard, R.id.tv_ensure);
        returnResult(up, idRequest, idCard);
        Intent sides = shadowOf(idCard).getResultIntent();
        // Once the result is back, the form shows the front picture.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_id_card_front).getVisibility());

        String work = uploadCard(up, form, R.id.ll_work_card, 1).getStringExtra("cardImagePath");
        uploadCard(up, form, R.id.ll_capacity_card, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_capacity_card).getVisibility());

        // Tapping each shown picture must open the viewer on the list entry at currentPosition,
        // and that entry must be the very file; the names serve as assertion messages.
        String[] shown = {"iv_id_card_front", "iv_id_card_back", "iv_work_card"};
        int[] ids = {R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_work_card};
        String[] expected = {sides.getStringExtra("idCardFront"), sides.getStringExtra("idCardBack"), work};
        for (int i = 0; i < ids.length; i++) {
            tap(form.findViewById(ids[i]));
            Intent view = started(ViewOriginalImageActivity.class);
            // The path list travels as JSON text in the imagePathList extra.
            List<?> paths = new Gson().fromJson(view.getStringExtra("imagePathList"), List.class);
            assertEquals(shown[i], expected[i], paths.get(view.getIntExtra("currentPosition", -1)));
        }

        type(form, R.id.et_name, "赵经纪");
        type(form, R.id.et_phone, "13800000004");
        type(form, R.id.et_intro, "五年医美咨询");
        tap(form.findViewById(R.id.tv_submit));
        Intent pay = started(PayActivity.class);
        assertEquals(1980, pay.getIntExtra("price", 0));
        // Payment must be started for a result with request code 10, as in the broker form.
        startedForResult(up, PayActivity.class, 10);
    }

    @Test
    public void idCardRetakeKeepsTheEarlierPictureUntilANewOneIsTaken() throws IOException {
        // The screen starts with an existing front picture and back picture passed in as extras.
        File front = jpeg("front.jpg");
        UploadIDCardImageActivity idCard = open(UploadIDCardImageActivity.class, intent(UploadIDCardImageActivity.class,
                "idCardFront", front.getPath(), "idCardBack", jpeg("back.jpg").getPath()));
        click(idCard, R.id.iv_image_front);
        // A cancelled retake must keep the earlier front file.
        shadowOf(idCard).receiveResult(started(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        assertTrue(front.exists());
        click(idCard, R.id.iv_image_front);
        camera(idCard, started(MediaStore.ACTION_IMAGE_CAPTURE));
        // A completed retake deletes the earlier file, and the result then names the new file,
        // which must exist.
        assertFalse(front.exists());
        click(idCard, R.id.tv_ensure);
        assertTrue(new File(shadowOf(idCard).getResultIntent().getStringExtra("idCardFront")).exists());
    }

    @Test
    public void payScreenPaysByBalanceAndAnswersWeChatsResult() throws IOException {
        loginAs("10004");
        // A fresh unpaid order on the server, opened on the pay screen at the 小妖同城 fee.
        String order = upgradeOrder("10004");
        PayActivity pay = openPay(680, order);
        assertEquals("￥680", text(pay.getWindow().getDecorView(), R.id.tv_amount));
        // Paying by balance finishes with RESULT_OK, and the server balance then reads 1320.00.
        click(pay, R.id.tv_balance_pay);
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1320.00", balance("10004"));

        ShadowLog.clear();
        // A second order, since the first one is already paid.
        PayActivity wx = openPay(680, upgradeOrder("10004"));
        click(wx, R.id.tv_wx_pay);
        // Waits until the app has asked the WeChat payment service; weChatAnswers then feeds its
        // answers back.
        waitFor(AppTest::weChatAsked);
        assertFalse(wx.isFinishing());
        // An answer of -2 toasts 支付取消 and -1 toasts 支付失败, both leaving the screen open; only 0
        // closes it with RESULT_OK.
        weChatAnswers(-2);
        assertToast("支付取消");
        weChatAnswers(-1);
        assertToast("支付失败");
        assertFalse(wx.isFinishing());
        weChatAnswers(0);
        assertTrue(wx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wx).getResultCode());
    }

    @Test
    public void balancePayRefusedByTheServerStaysUnpaid() throws IOException {
        loginAs("10001");
        // An upgrade order of user 10001 whose balance payment the server refuses; the screen
        // stays open and the balance stays at 500.00.
        String order = (String) ((Map<?, ?>) post("user/Upgrade", "id", "10001", "type", "2", "name", "张", "phone", "1",
                "city", "北京", "reason", "推广").get("data")).get("id");
        PayActivity pay = openPay(980, order);
        click(pay, R.id.tv_balance_pay);
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("500.00", balance("10001"));
    }

    // ---- counselor profile, publishing ----

    @Test
    public void counselorProfileLoadsEditsAndSaves() throws IOException {
        loginAs("10002");
        CounselorInfoEditActivity edit = open(CounselorInfoEditActivity.class);
        View root = edit.getWindow().getDecorView();
        // Moves the main looper's clock ahead 200 milliseconds, so tasks posted with shorter
        // delays run before the profile is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> text(root, R.id.et_name).equals("李明"));
        assertEquals("50", text(root, R.id.et_price));
        // The loaded profile has two labels chosen and one not, read from the chip colors.
        assertTrue(chosen(chip(root, "双眼皮")) && chosen(chip(root, "玻尿酸")) && !chosen(chip(root, "隆鼻")));

        // Unchoosing one label, choosing another and setting a new price must be exactly what the
        // server stores.
        tap(chip(root, "双眼皮"));
        tap(chip(root, "隆鼻"));
        type(root, R.id.et_price, "80");
        click(edit, R.id.tv_submit);
        waitForToast("更新成功");
        assertTrue(edit.isFinishing());
        // Reads the profile back from the server: the price sits under liao_evil, and the labels
        // carry a checked flag, compared in server order.
        Map<?, ?> saved = (Map<?, ?>) post("User/yiUserDetail", "id", "10002").get("data");
        assertEquals("80", saved.get("liao_evil"));
        List<Object> checked = new ArrayList<>();
        for (Object l : (List<?>) saved.get("arrlable")) {
            if (Boolean.TRUE.equals(((Map<?, ?>) l).get("checked"))) {
                checked.add(((Map<?, ?>) l).get("name"));
            }
        }
        assertEquals(Arrays.asList("玻尿酸", "隆鼻"), checked);
    }

    @Test
    public void counselorProfileToastsEachEmptyField() throws IOException {
        loginAs("10002");
        CounselorInfoEditActivity edit = open(CounselorInfoEditActivity.class);
        View root = edit.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> text(root, R.id.et_name).equals("李明"));
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_price, R.id.et_intro};
        String[] toasts = {"姓名不能为空", "手机号不能为空", "咨询价格不能为空", "简介不能为空"};
        // Empties all four fields first, so that each submit below names the first field that is
        // still empty.
        for (int field : fields) {
            type(root, field, "");
        }
        for (int i = 0; i < fields.length; i++) {
            click(edit, R.id.tv_submit);
            assertToast(toasts[i]);
            type(root, fields[i], "9");
        }
    }

    /** Taps the picture grid's add cell and picks 相机 (0) or 相册 (1) in the dialog. */
    private void addPicture(PersonalPublishActivity publish, int source) {
        // The grid's last cell is the add cell, and the item index chooses the source in the
        // dialog.
        RecyclerView grid = publish.findViewById(R.id.rv_image);
        List<View> cells = rows(grid);
        tap(cells.get(cells.size() - 1));
        // Clicks an item in the latest alert dialog, which must be the source chooser the tap
        // opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        idle();
    }

    @Test
    public void publishProjectTakesPicturesAndSubmits() throws IOException {
        loginAs("10002");
        // Grants both permissions up front, so neither source asks for one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalPublishActivity publish = open(PersonalPublishActivity.class);
        RecyclerView grid = publish.findViewById(R.id.rv_image);
        addPicture(publish, 0);
        camera(publish, started(MediaStore.ACTION_IMAGE_CAPTURE));
        File picked = jpeg("gallery.jpg");
        addPicture(publish, 1);
        Intent gallery = started(Intent.ACTION_PICK);
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // Two pictures plus the add cell make three cells.
        assertEquals(3, rows(grid).size());

        // The viewer must open on the tapped picture: cell 1 holds the gallery file.
        tap(rows(grid).get(1).findViewById(R.id.iv_image));
        Intent view = started(ViewOriginalImageActivity.class);
        assertEquals(1, view.getIntExtra("currentPosition", -1));
        assertEquals(picked.getAbsolutePath(), new Gson().fromJson(view.getStringExtra("imagePathList"), List.class).get(1));
        // Removing the first picture leaves one picture and the add cell.
        tap(rows(grid).get(0).findViewById(R.id.civ_remove));
        idle();
        assertEquals(2, rows(grid).size());

        View root = publish.getWindow().getDecorView();
        type(root, R.id.et_title, "双眼皮优惠");
        type(root, R.id.et_content, "限时");
        type(root, R.id.et_price, "1999");
        click(publish, R.id.tv_submit);
        waitForToast("发布成功, 等待审核");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void publishProjectWithAPictureItCannotReadIsRefused() throws IOException {
        loginAs("10002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalPublishActivity publish = open(PersonalPublishActivity.class);
        File gone = jpeg("gone.jpg");
        addPicture(publish, 1);
        shadowOf(publish).receiveResult(started(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        // The file is deleted after the screen took its path, so reading it on submit fails and
        // the screen stays open.
        assertTrue(gone.delete());
        View root = publish.getWindow().getDecorView();
        type(root, R.id.et_title, "双眼皮优惠");
        type(root, R.id.et_content, "限时");
        type(root, R.id.et_price, "1999");
        click(publish, R.id.tv_submit);
        assertToast("图片读取失败");
        assertFalse(publish.isFinishing());
    }

    @Test
    public void publishProjectToastsEachMissingPart() throws IOException {
        loginAs("10002");
        PersonalPublishActivity publish = open(PersonalPublishActivity.class);
        View root = publish.getWindow().getDecorView();
        click(publish, R.id.tv_submit);
        assertToast("标题不能为空");
        type(root, R.id.et_title, "双眼皮优惠");
        click(publish, R.id.tv_submit);
        assertToast("内容不能为空");
        type(root, R.id.et_content, "限时");
        click(publish, R.id.tv_submit);
        assertToast("图片不能为空");

        // Without the camera permission, adding a picture asks for it; a denial toasts, and a
        // later grant opens the camera.
        addPicture(publish, 0);
        ShadowActivity.PermissionsRequest ask = shadowOf(publish).getLastRequestedPermission();
        publish.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast("相机权限授予失败");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        publish.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        camera(publish, started(MediaStore.ACTION_IMAGE_CAPTURE));
        // With a picture in place, the next missing part is the price.
        click(publish, R.id.tv_submit);
        assertToast("价格不能为空");
    }
}
