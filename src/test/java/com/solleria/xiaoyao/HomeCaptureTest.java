package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.event.UpdateUserInfoEvent;
import com.solleria.xiaoyao.mvp.view.activity.ArticleDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.ArticleListActivity;
import com.solleria.xiaoyao.mvp.view.activity.BodyAnalyzeActivity;
import com.solleria.xiaoyao.mvp.view.activity.ChooseFaceImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.HistoricalTrendActivity;
import com.solleria.xiaoyao.mvp.view.activity.InterestedLabelActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootBodyActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootBodyActivity2;
import com.solleria.xiaoyao.mvp.view.activity.ShootFaceActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserInfoActivity;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.zjun.widget.RuleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Issue 7: the Home tab, face and body capture, body analysis, articles. */
public class HomeCaptureTest extends AppTest {

    private static final int FRONT_FRAME = Color.rgb(0x60, 0x60, 0x60);
    private static final int BACK_FRAME = Color.rgb(0x30, 0x30, 0x30);

    @Test
    public void homeLoadsTheUsersPageAndReloadsOnRefreshProfileUpdateAndOkResults() throws Exception {
        LoginInfo info = loginAs("10001");
        MainActivity main = open(MainActivity.class);
        HomeFragment home = home(main);
        assertEquals(StatusBarUtil.getStatusBarHeight(main),
                home.getView().findViewById(R.id.fl_status_bar).getLayoutParams().height);
        assertEquals("http://app.example/index.php/Home/home?id=10001", shadowOf(home.wvContent).getLastLoadedUrl());

        pull(home.getView().findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(home.wvContent));
        EventBus.getDefault().post(new UpdateUserInfoEvent(info));
        assertEquals(2, reloads(home.wvContent));
        String[][] calls = {{"js_Aihecheng", ""}, {"js_zong", ""}, {"js_Typedet", "{\"key\":\"/id/3\"}"}};
        for (String[] call : calls) {
            js(home.wvContent, call[0], call[1]);
            shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, null);
        }
        assertEquals(5, reloads(home.wvContent));
        js(home.wvContent, "js_zong", "");
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(5, reloads(home.wvContent));
    }

    @Test
    public void homePageCallsOpenTheirScreens() throws Exception {
        loginAs("10001");
        MainActivity main = open(MainActivity.class);
        BridgeWebView page = home(main).wvContent;

        js(page, "js_Mylevel", "");
        Intent level = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("我的颜习空间", level.getStringExtra("title"));
        assertEquals("http://app.example/index.php/Level/Mylevel", level.getStringExtra("url"));
        assertEquals("HomeFragment", level.getStringExtra("fromName"));
        assertEquals("我的颜习空间", level.getStringExtra("flag"));
        js(page, "js_zong", "");
        assertStartedForResult(main, ShootBodyActivity.class, 5);
        js(page, "js_Typedet", "{\"key\":\"/id/3\"}");
        assertEquals("http://app.example/index.php/Home/detail/id/3",
                assertStartedForResult(main, BodyAnalyzeActivity.class, 6).getStringExtra("url"));
        js(page, "js_Aihecheng", "");
        assertEquals("HomeFragment", assertStartedForResult(main, ShootFaceActivity.class, 4).getStringExtra("fromName"));
        js(page, "js_textList", "{\"key\":\"/type/2\"}");
        assertEquals("http://app.example/index.php/Index/Textlist/type/2", nextStarted().getStringExtra("url"));
        js(page, "js_textDeatil", "{\"key\":\"/id/9\"}");
        assertEquals("http://app.example/index.php/Index/TextOne/id/9", nextStarted().getStringExtra("url"));
        js(page, "js_Liaotian", "{\"key\":\"10002\",\"username\":\"顾问\",\"image\":\"http://img/2.jpg\"}");
        Intent chat = nextStarted();
        assertEquals("rong://com.solleria.xiaoyao/conversation/private?targetId=10002&title=%E9%A1%BE%E9%97%AE",
                chat.getData().toString());
        assertEquals("http://img/2.jpg", chat.getStringExtra("portraitUrl"));
    }

    @Test
    public void faceUploadFromHomeReloadsHomeAndOpensTheProfileWithTheWhid() throws Exception {
        loginAs("10001");
        grantCamera();
        MainActivity main = open(MainActivity.class);
        HomeFragment home = home(main);
        js(home.wvContent, "js_Aihecheng", "");
        ShootFaceActivity face = openNext(ShootFaceActivity.class);
        assertEquals("脸部检测", ((TextView) face.findViewById(R.id.tv_title)).getText().toString());

        click(face, R.id.civ_shoot);
        until(face::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, reloads(home.wvContent));
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ShootFaceActivity", profile.getStringExtra("fromActivityName"));
        assertTrue(Integer.parseInt(profile.getStringExtra("whid")) > 0);
        assertEquals(200, stored(0));
    }

    @Test
    public void shootFaceStartsFrontCameraOnGrantSwitchesAndFromProfileUploadsOnceThenOpensLabels() throws Exception {
        loginAs("10001");
        grantCamera();
        ShootFaceActivity face = open(ShootFaceActivity.class, faceIntent("UserInfoActivity"));
        assertEquals("测脸", ((TextView) face.findViewById(R.id.tv_title)).getText().toString());
        View camera = face.findViewById(R.id.cv_camera);
        assertEquals(FRONT_FRAME, frame(camera));
        click(face, R.id.iv_camera_switch);
        assertEquals(BACK_FRAME, frame(camera));
        click(face, R.id.iv_camera_switch);
        assertEquals(FRONT_FRAME, frame(camera));

        face.findViewById(R.id.civ_shoot).performClick();
        face.findViewById(R.id.civ_shoot).performClick();
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(InterestedLabelActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(face.isFinishing());
        assertEquals(404, stored(1));
    }

    @Test
    public void shootBodyTakesFrontThenSideUploadsBothAndReturnsOk() throws Exception {
        loginAs("10001");
        grantCamera();
        MainActivity main = open(MainActivity.class);
        js(home(main).wvContent, "js_zong", "");
        ShootBodyActivity body = openNext(ShootBodyActivity.class);
        TextView label = body.findViewById(R.id.tv_switch);
        assertEquals("人体正面", label.getText().toString());

        click(body, R.id.iv_shoot);
        until(() -> "人体侧面".equals(label.getText().toString()));
        click(body, R.id.iv_shoot);
        until(body::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        assertEquals(200, stored(1));
    }

    @Test
    public void shootBody2OpensByItsClassAsksForTheCameraAndUploadsTwoShots() throws Exception {
        loginAs("10001");
        ShootBodyActivity2 body = open(ShootBodyActivity2.class);
        assertEquals(0, shadowOf(body).getLastRequestedPermission().requestCode);
        grantCamera();
        body.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        click(body, R.id.iv_shoot);
        until(() -> "侧面".equals(((TextView) body.findViewById(R.id.tv_switch)).getText().toString()));
        assertEquals("拍摄成功", ShadowToast.getTextOfLatestToast());
        click(body, R.id.iv_shoot);
        until(body::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        assertEquals(200, stored(1));
    }

    @Test
    public void chooseFaceImageSendsOwnFaceAndStarPhoto() throws Exception {
        loginAs("10001");
        grantCamera();
        ChooseFaceImageActivity choose = open(ChooseFaceImageActivity.class);
        click(choose, R.id.tv_ensure);
        assertEquals("请上传个人脸部照片", ShadowToast.getTextOfLatestToast());

        click(choose, R.id.frame_personal);
        Intent shoot = nextStarted();
        ShootFaceActivity face = open(ShootFaceActivity.class, shoot);
        click(face, R.id.civ_shoot);
        until(face::isFinishing);
        assertEquals("拍摄成功", ShadowToast.getTextOfLatestToast());
        shadowOf(choose).receiveResult(shoot, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        click(choose, R.id.tv_ensure);
        assertEquals("请上传明星照", ShadowToast.getTextOfLatestToast());

        click(choose, R.id.frame_star);
        shadowOf(choose).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("star.jpg"))));
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(choose, R.id.tv_ensure);
        until(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(200, stored(1));
    }

    @Test
    public void bodyAnalyzePageCallsOpenShareReloadAndUpdateBodyData() throws Exception {
        loginAs("10001");
        BodyAnalyzeActivity analyze = openAnalyze();
        BridgeWebView page = analyze.findViewById(R.id.bwv_content);
        assertEquals("http://app.example/index.php/Home/detail/id/3?id=10001", shadowOf(page).getLastLoadedUrl());

        js(page, "js_pastlog", "{\"key\":\"/id/7\"}");
        assertEquals("http://app.vendor.example/index.php/Home/pastlog/id/7", nextStarted().getStringExtra("url"));
        js(page, "js_once", "");
        assertEquals("HomeFragment", assertStartedForResult(analyze, ShootFaceActivity.class, 4).getStringExtra("fromName"));
        js(page, "js_yxq", "");
        assertEquals("YanXiQuanFragment", nextStarted().getStringExtra("fragmentName"));
        js(page, "js_fx", "");
        assertTrue(ShadowLog.getLogsForTag("测试").stream().anyMatch(log -> "分享错误".equals(log.msg)));
        js(page, "js_Upwhole", "");
        assertEquals(1, reloads(page));

        js(page, "js_genggaibtn", "{\"whid\":\"12\",\"weight\":\"50\",\"yao\":\"66\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View form = popup.getContentView();
        drag(form.findViewById(R.id.rlv_weight), 10);
        assertEquals("体重: 60kg", ((TextView) form.findViewById(R.id.tv_weight)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        until(() -> shadowOf(page).getLastLoadedUrl().endsWith("12"));
        assertEquals(Activity.RESULT_OK, shadowOf(analyze).getResultCode());
        Map<?, ?> user = user("10001");
        assertEquals("60", user.get("user_weight"));
        assertEquals("66", user.get("user_yao"));
    }

    @Test
    public void trendAndArticlePagesLoadTheirAddresses() throws Exception {
        loginAs("10001");
        BridgeWebView analyze = openAnalyze().findViewById(R.id.bwv_content);
        js(analyze, "js_pastlog", "{\"key\":\"/id/7\"}");
        HistoricalTrendActivity trend = openNext(HistoricalTrendActivity.class);
        assertEquals("http://app.vendor.example/index.php/Home/pastlog/id/7?id=10001", loaded(trend));

        BridgeWebView home = home(open(MainActivity.class)).wvContent;
        js(home, "js_textList", "{\"key\":\"/type/2\"}");
        assertEquals("http://app.example/index.php/Index/Textlist/type/2", loaded(openNext(ArticleListActivity.class)));
        js(home, "js_textDeatil", "{\"key\":\"/id/9\"}");
        assertEquals("http://app.example/index.php/Index/TextOne/id/9", loaded(openNext(ArticleDetailActivity.class)));
    }

    @Test
    public void deniedCameraClosesEachCaptureScreen() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ShootFaceActivity face = open(ShootFaceActivity.class, faceIntent("HomeFragment"));
        face.onRequestPermissionsResult(1, camera, denied);
        assertEquals("相机权限授予失败", ShadowToast.getTextOfLatestToast());
        assertTrue(face.isFinishing());
        ShootBodyActivity body = open(ShootBodyActivity.class);
        body.onRequestPermissionsResult(1, camera, denied);
        assertTrue(body.isFinishing());

        ShootBodyActivity2 denial = open(ShootBodyActivity2.class);
        shadowOf(denial.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        denial.onRequestPermissionsResult(0, camera, denied);
        assertTrue(denial.isFinishing());
        ShootBodyActivity2 never = open(ShootBodyActivity2.class);
        shadowOf(never.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        never.onRequestPermissionsResult(0, camera, denied);
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(never.isFinishing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(never.isFinishing());
        assertEquals("package:com.solleria.xiaoyao", nextStarted().getData().toString());
    }

    @Test
    public void uploadsThatCannotGoThroughCloseTheCaptureScreen() throws Exception {
        grantCamera();
        LoginInfo stranger = new LoginInfo();
        stranger.id = "99999";
        UserUtil.getInstance().login(stranger, "t");
        ShootFaceActivity face = open(ShootFaceActivity.class, faceIntent("HomeFragment"));
        click(face, R.id.civ_shoot);
        until(face::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ShootBodyActivity refused = shootBothSides();
        until(refused::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        loginAs("10001");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ShootBodyActivity offline = shootBothSides();
        until(offline::isFinishing);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(404, stored(0));
        ShootBodyActivity cancelled = open(ShootBodyActivity.class);
        click(cancelled, R.id.iv_shoot);
        until(() -> "人体侧面".equals(((TextView) cancelled.findViewById(R.id.tv_switch)).getText().toString()));
        int shots = bodyShots();
        click(cancelled, R.id.tv_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(shots - 1, bodyShots());
    }

    @Test
    public void refusedBodyDataKeepsThePageAndSetsNoResult() throws Exception {
        loginAs("10001");
        BodyAnalyzeActivity analyze = openAnalyze();
        BridgeWebView page = analyze.findViewById(R.id.bwv_content);
        LoginInfo stranger = new LoginInfo();
        stranger.id = "99999";
        UserUtil.getInstance().login(stranger, "t");
        js(page, "js_genggaibtn", "{\"whid\":\"12\",\"weight\":\"50\",\"yao\":\"66\"}");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_submit).performClick();
        until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://app.example/index.php/Home/detail/id/3?id=10001", shadowOf(page).getLastLoadedUrl());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(analyze).getResultCode());
    }

    // ---- helpers ----

    private static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private BodyAnalyzeActivity openAnalyze() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyAnalyzeActivity.class)
                .putExtra("url", "http://app.example/index.php/Home/detail/id/3");
        return open(BodyAnalyzeActivity.class, intent);
    }

    private static Intent faceIntent(String fromName) {
        return new Intent(RuntimeEnvironment.getApplication(), ShootFaceActivity.class).putExtra("fromName", fromName);
    }

    private ShootBodyActivity shootBothSides() {
        ShootBodyActivity body = open(ShootBodyActivity.class);
        click(body, R.id.iv_shoot);
        until(() -> "人体侧面".equals(((TextView) body.findViewById(R.id.tv_switch)).getText().toString()));
        click(body, R.id.iv_shoot);
        return body;
    }

    private static Intent assertStartedForResult(Activity activity, Class<?> cls, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started.intent;
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static int reloads(BridgeWebView webView) {
        return shadowOf(webView).getReloadInvocations();
    }

    private static String loaded(Activity activity) {
        return shadowOf((BridgeWebView) activity.findViewById(R.id.bwv_content)).getLastLoadedUrl();
    }

    private static int frame(View camera) {
        return ((ColorDrawable) camera.getBackground()).getColor();
    }

    /** Drags the ruler to the left by steps ticks. */
    private void drag(RuleView ruler, int steps) {
        swipe(ruler, 300, 10, 300 - steps * 10 * ruler.getResources().getDisplayMetrics().density, 10);
    }

    private void swipe(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x1, y1 - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Runs the main looper, its clock moving on, until cond holds: the app waits before some steps. */
    private void until(BooleanSupplier cond) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** The body shots kept in the app's picture cache. */
    private static int bodyShots() {
        return new File(DirectoryConstant.PERSONAL_CACHE).list((dir, name) -> name.startsWith("shoot_body_")).length;
    }

    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The HTTP code of the server's n-th kept picture: 200 once it was uploaded, 404 before. */
    private static int stored(int n) throws Exception {
        return ((HttpURLConnection) new URL(server().url() + "img/" + n).openConnection()).getResponseCode();
    }

    private static Map<?, ?> user(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "index.php/Login/Users").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("id=" + id).getBytes(StandardCharsets.UTF_8));
        Map<?, ?> reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
        return (Map<?, ?>) reply.get("data");
    }
}
