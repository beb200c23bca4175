/*
 * Robolectric tests drive the Home tab's web page, the face and body capture screens, the
 * face-picture chooser and the body analysis page through bridge calls, clicks and activity
 * results. Each test checks what a screen starts, which toast it shows, which result it returns,
 * and which pictures reach the test server. Most tests log in first and grant the camera whenever
 * a shot must succeed, then wait with settle before asserting. Server side effects are read
 * through stored. The picture cache under DirectoryConstant.PERSONAL_CACHE is removed or emptied
 * directly to force save and read failures. Reload counts add up per web view, so each count
 * includes every earlier reload.
 */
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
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
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Issue 7: the Home tab, face and body capture, body analysis, articles. */
public class HomeCaptureTest extends AppTest {

    /**
     * The front and back camera previews are told apart only by the preview view's background
     * color, which frame reads back.
     */
    private static final int FRONT_FRAME = Color.rgb(0x60, 0x60, 0x60);
    private static final int BACK_FRAME = Color.rgb(0x30, 0x30, 0x30);

    @Test
    public void homeLoadsTheUsersPageAndReloadsOnRefreshProfileUpdateAndOkResults() throws Exception {
        LoginInfo info = loginAs("10001");
        MainActivity main = open(MainActivity.class);
        HomeFragment home = fragment(main, HomeFragment.class);
        // The status bar placeholder is sized at run time to the device's status bar height.
        assertEquals(StatusBarUtil.getStatusBarHeight(main),
                home.getView().findViewById(R.id.fl_status_bar).getLayoutParams().height);
        // The home page loads with the logged-in user's id appended as the id query parameter.
        assertEquals("https://app.example/index.php/Home/home?id=10001", loaded(home.wvContent));

        // The count climbs one per trigger: the pull gives 1 and the profile event gives 2.
        pull(home.getView().findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(home.wvContent));
        EventBus.getDefault().post(new UpdateUserInfoEvent(info));
        assertEquals(2, reloads(home.wvContent));
        // Each pair is a bridge handler name and its JSON payload; only js_Typedet carries a key.
        String[][] calls = {{"js_Aihecheng", ""}, {"js_zong", ""}, {"js_Typedet", "{\"key\":\"/id/3\"}"}};
        for (String[] call : calls) {
            js(home.wvContent, call[0], call[1]);
            // Each started screen answers RESULT_OK, so the three calls take the count from 2 to
            // 5.
            shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, null);
        }
        assertEquals(5, reloads(home.wvContent));
        // A RESULT_CANCELED answer leaves the count at 5, so only OK results reload the page.
        js(home.wvContent, "js_zong", "");
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(5, reloads(home.wvContent));
    }

    @Test
    public void homePageCallsOpenTheirScreens() throws Exception {
        loginAs("10001");
        MainActivity main = open(MainActivity.class);
        BridgeWebView page = fragment(main, HomeFragment.class).wvContent;

        // js_Mylevel opens the shared web screen, passing the same text as both title and flag and
        // naming HomeFragment as the caller.
        js(page, "js_Mylevel", "");
        Intent level = started(CommonWebViewActivity.class);
        assertEquals("我的颜习空间", level.getStringExtra("title"));
        assertEquals("https://app.example/index.php/Level/Mylevel", level.getStringExtra("url"));
        assertEquals("HomeFragment", level.getStringExtra("fromName"));
        assertEquals("我的颜习空间", level.getStringExtra("flag"));
        // Each capture or analysis call is checked to start its screen for a result, with the
        // request code given: 5 for body capture, 6 for analysis, 4 for face capture.
        js(page, "js_zong", "");
        startedForResult(main, ShootBodyActivity.class, 5);
        js(page, "js_Typedet", "{\"key\":\"/id/3\"}");
        // The payload key "/id/3" is appended to the detail page's base address.
        assertEquals("https://app.example/index.php/Home/detail/id/3",
                startedForResult(main, BodyAnalyzeActivity.class, 6).getStringExtra("url"));
        js(page, "js_Aihecheng", "");
        assertEquals("HomeFragment", startedForResult(main, ShootFaceActivity.class, 4).getStringExtra("fromName"));
        // The chat call builds a conversation URI: the key becomes targetId and the username is
        // percent-encoded in UTF-8 as title, while the image goes in the portraitUrl extra.
        js(page, "js_Liaotian", "{\"key\":\"10002\",\"username\":\"顾问\",\"image\":\"http://img/2.jpg\"}");
        Intent chat = nextStarted();
        assertEquals("rong://com.solleria.xiaoyao/conversation/private?targetId=10002&title=%E9%A1%BE%E9%97%AE",
                chat.getData().toString());
        assertEquals("http://img/2.jpg", chat.getStringExtra("portraitUrl"));
    }

    @Test
    public void faceUploadFromTheAnalysisPageReloadsHomeOpensTheProfileWithTheWhidAndClosesThePage() throws Exception {
        loginAs("10001");
        grantCamera();
        MainActivity main = open(MainActivity.class);
        HomeFragment home = fragment(main, HomeFragment.class);
        // The analysis page is reached as in the app, through a js_Typedet call on home, and the
        // started intent is then used to open it.
        js(home.wvContent, "js_Typedet", "{\"key\":\"/id/3\"}");
        Intent analyzeRequest = started(BodyAnalyzeActivity.class);
        BodyAnalyzeActivity analyze = open(BodyAnalyzeActivity.class, analyzeRequest);
        // js_once on the analysis page starts face capture for request code 4.
        js(web(analyze), "js_once", "");
        Intent faceRequest = startedForResult(analyze, ShootFaceActivity.class, 4);
        ShootFaceActivity face = openNext(ShootFaceActivity.class);
        // Reached this way the face screen shows 脸部检测; from the profile it shows 测脸, as the next
        // test checks.
        assertEquals("脸部检测", text(face, R.id.tv_title));

        click(face, R.id.civ_shoot);
        // The face screen closes itself once the upload has finished.
        settle(face::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Home has reloaded once already, while the analysis and face screens are still on top and
        // before any activity result is passed back.
        assertEquals(1, reloads(home.wvContent));
        Intent profile = started(UserInfoActivity.class);
        assertEquals("ShootFaceActivity", profile.getStringExtra("fromActivityName"));
        // whid arrives as a string holding a positive integer.
        assertTrue(Integer.parseInt(profile.getStringExtra("whid")) > 0);
        // A 200 for picture 0 means the server kept the uploaded face.
        assertEquals(200, stored(0));
        // Passing the results back down the stack gives home its second reload, when the analysis
        // screen's result reaches the main screen.
        returnResult(analyze, faceRequest, face);
        returnResult(main, analyzeRequest, analyze);
        assertEquals(2, reloads(home.wvContent));
    }

    @Test
    public void shootFaceStartsFrontCameraOnGrantSwitchesAndFromProfileUploadsOnceThenOpensLabels() throws Exception {
        loginAs("10001");
        grantCamera();
        // fromName UserInfoActivity selects the profile path: the title 测脸, and the interest-label
        // screen after the upload instead of the profile.
        ShootFaceActivity face = open(ShootFaceActivity.class, intent(ShootFaceActivity.class, "fromName", "UserInfoActivity"));
        assertEquals("测脸", text(face, R.id.tv_title));
        View camera = face.findViewById(R.id.cv_camera);
        // With the camera granted the front camera starts, and each switch click toggles between
        // the two frames.
        assertEquals(FRONT_FRAME, frame(camera));
        click(face, R.id.iv_camera_switch);
        assertEquals(BACK_FRAME, frame(camera));
        click(face, R.id.iv_camera_switch);
        assertEquals(FRONT_FRAME, frame(camera));

        // Two clicks with no looper run between them must give a single upload; stored(1) stays
        // 404, so only picture 0 is kept.
        face.findViewById(R.id.civ_shoot).performClick();
        face.findViewById(R.id.civ_shoot).performClick();
        settle(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        started(InterestedLabelActivity.class);
        // On the profile path the screen stays open after starting the label screen.
        assertFalse(face.isFinishing());
        assertEquals(404, stored(1));
    }

    @Test
    public void shootBodyTakesFrontThenSideUploadsBothAndReturnsOk() throws Exception {
        loginAs("10001");
        grantCamera();
        MainActivity main = open(MainActivity.class);
        js(fragment(main, HomeFragment.class).wvContent, "js_zong", "");
        ShootBodyActivity body = openNext(ShootBodyActivity.class);
        TextView label = body.findViewById(R.id.tv_switch);
        // The label names the side the next shot is for; it turns to 人体侧面 after the first shot,
        // and the second shot uploads both.
        assertEquals("人体正面", label.getText().toString());

        click(body, R.id.iv_shoot);
        settle(() -> "人体侧面".equals(label.getText().toString()));
        click(body, R.id.iv_shoot);
        settle(body::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        // A 200 for picture 1 means two pictures, front and side, reached the server.
        assertEquals(200, stored(1));
    }

    @Test
    public void bodyShotsThatCannotBeSavedOrCompressedAreNotUploaded() throws Exception {
        loginAs("10001");
        grantCamera();
        ShootBodyActivity unsaved = open(ShootBodyActivity.class);
        // With the cache folder gone the first shot cannot be written, so the screen closes with
        // 未知错误 and never shows the loading popup.
        dropCache();
        click(unsaved, R.id.iv_shoot);
        settle(unsaved::isFinishing);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());

        // The folder is recreated so the next screen can save its shots.
        new File(DirectoryConstant.PERSONAL_CACHE).mkdirs();
        ShootBodyActivity body = open(ShootBodyActivity.class);
        click(body, R.id.iv_shoot);
        settle(() -> "人体侧面".equals(text(body, R.id.tv_switch)));
        body.findViewById(R.id.iv_shoot).performClick();
        // Running main-looper tasks one at a time until the loading popup shows stops just after
        // the side shot is handed off.
        while (!loadingShown()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The side shot leaves the cache before its answer reaches the screen.
        waitFor(() -> { }, () -> shot("shoot_body_side_") != null);
        // Deleting the saved side shot leaves the upload step nothing to read.
        assertTrue(shot("shoot_body_side_").delete());
        settle(body::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(body).getResultCode());
        // Picture 0 is 404, so the front shot was not uploaded on its own either.
        assertEquals(404, stored(0));
    }

    @Test
    public void faceShotThatCannotBeSavedSaysSoAndShootsAgain() throws Exception {
        grantCamera();
        // No login and no fromName here.
        ShootFaceActivity face = open(ShootFaceActivity.class);
        dropCache();
        click(face, R.id.civ_shoot);
        // A failed save keeps the face screen open with no loading popup, so the user can shoot
        // again.
        settle(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loadingShown());
        assertFalse(face.isFinishing());
        new File(DirectoryConstant.PERSONAL_CACHE).mkdirs();
        click(face, R.id.civ_shoot);
        settle(face::isFinishing);
        // Opened without fromName, a good shot toasts 拍摄成功 and closes the screen, with no upload
        // toast.
        assertEquals("拍摄成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shootBody2OpensByItsClassAsksForTheCameraAndUploadsTwoShots() throws Exception {
        loginAs("10001");
        ShootBodyActivity2 body = open(ShootBodyActivity2.class);
        // ShootBodyActivity2 asks for the camera as it opens, using request code 0; Robolectric
        // does not answer the request itself, so the grant result is fed in by hand.
        assertEquals(0, shadowOf(body).getLastRequestedPermission().requestCode);
        grantCamera();
        body.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        click(body, R.id.iv_shoot);
        settle(() -> "侧面".equals(text(body, R.id.tv_switch)));
        // Its first shot toasts 拍摄成功 and switches the label to 侧面.
        assertEquals("拍摄成功", ShadowToast.getTextOfLatestToast());
        click(body, R.id.iv_shoot);
        settle(body::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(body).getResultCode());
        assertEquals(200, stored(1));
    }

    @Test
    public void chooseFaceImageSendsOwnFaceAndStarPhoto() throws Exception {
        loginAs("10001");
        grantCamera();
        ChooseFaceImageActivity choose = open(ChooseFaceImageActivity.class);
        // Confirm checks the own face first and the star photo second, and toasts whichever is
        // missing.
        click(choose, R.id.tv_ensure);
        assertEquals("请上传个人脸部照片", ShadowToast.getTextOfLatestToast());

        click(choose, R.id.frame_personal);
        Intent shoot = nextStarted();
        ShootFaceActivity face = open(ShootFaceActivity.class, shoot);
        click(face, R.id.civ_shoot);
        settle(face::isFinishing);
        assertEquals("拍摄成功", ShadowToast.getTextOfLatestToast());
        // The face screen's own result code and intent are handed back to the chooser.
        shadowOf(choose).receiveResult(shoot, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        click(choose, R.id.tv_ensure);
        assertEquals("请上传明星照", ShadowToast.getTextOfLatestToast());

        click(choose, R.id.frame_star);
        // The picker's answer is a file URI to a JPEG that the helper writes.
        shadowOf(choose).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("star.jpg"))));
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the crop dialog uses the picked photo without cropping.
        crop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(choose, R.id.tv_ensure);
        settle(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Both pictures reach the server, so picture 1 answers 200.
        assertEquals(200, stored(1));
    }

    @Test
    public void chooseFaceImageRefusesAStarPhotoItCannotReadAndKeepsThePickedOneWhenClippingIsCancelled() throws Exception {
        loginAs("10001");
        grantCamera();
        ChooseFaceImageActivity choose = open(ChooseFaceImageActivity.class);
        click(choose, R.id.frame_personal);
        Intent shoot = nextStarted();
        ShootFaceActivity face = open(ShootFaceActivity.class, shoot);
        click(face, R.id.civ_shoot);
        settle(face::isFinishing);
        returnResult(choose, shoot, face);

        click(choose, R.id.frame_star);
        // The star photo is deleted after the no-crop choice, so the failure only shows when
        // confirm reads the file.
        File gone = jpeg("gone.jpg");
        shadowOf(choose).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(gone.delete());
        click(choose, R.id.tv_ensure);
        waitForToast("图片读取失败");
        assertFalse(choose.isFinishing());
        // Picture 0 is 404, so even the own face was not uploaded.
        assertEquals(404, stored(0));

        click(choose, R.id.frame_star);
        // This time the positive button starts a crop by its action; cancelling the crop keeps the
        // picked photo, which then uploads with the face.
        shadowOf(choose).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("star.jpg"))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(choose).receiveResult(started("com.android.camera.action.CROP"), Activity.RESULT_CANCELED, null);
        click(choose, R.id.tv_ensure);
        settle(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(200, stored(1));
    }

    @Test
    public void bodyAnalyzePageCallsOpenShareReloadAndUpdateBodyData() throws Exception {
        loginAs("10001");
        BodyAnalyzeActivity analyze = openAnalyze();
        BridgeWebView page = web(analyze);
        // The analysis screen appends the user id to the url extra it was given.
        assertEquals("https://app.example/index.php/Home/detail/id/3?id=10001", loaded(page));

        js(page, "js_pastlog", "{\"key\":\"/id/7\"}");
        // The history link is built from the key on a different host from the detail page.
        assertEquals("https://app.vendor.example/index.php/Home/pastlog/id/7", nextStarted().getStringExtra("url"));
        js(page, "js_once", "");
        assertEquals("HomeFragment", startedForResult(analyze, ShootFaceActivity.class, 4).getStringExtra("fromName"));
        js(page, "js_yxq", "");
        // js_yxq starts a screen that names YanXiQuanFragment in its fragmentName extra.
        assertEquals("YanXiQuanFragment", nextStarted().getStringExtra("fragmentName"));
        js(page, "js_fx", "");
        assertTrue(shareFailed());
        js(page, "js_Upwhole", "");
        // js_Upwhole reloads the page in place.
        assertEquals(1, reloads(page));

        // js_genggaibtn shows a popup form filled from the payload, with 50 as the starting
        // weight.
        js(page, "js_genggaibtn", "{\"whid\":\"12\",\"weight\":\"50\",\"yao\":\"66\"}");
        assertTrue(popup().isShowing());
        View form = popup().getContentView();
        // Dragging the weight ruler 10 steps moves 50 to 60, shown as 体重: 60kg.
        drag(form.findViewById(R.id.rlv_weight), 10);
        assertEquals("体重: 60kg", text(form, R.id.tv_weight));
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting reloads the page with whid 12 appended, sets RESULT_OK, and makes the server
        // store weight 60 and the unchanged yao 66.
        settle(() -> loaded(page).endsWith("12"));
        assertEquals(Activity.RESULT_OK, shadowOf(analyze).getResultCode());
        Map<?, ?> user = user("10001");
        assertEquals("60", user.get("user_weight"));
        assertEquals("66", user.get("user_yao"));
    }

    @Test
    public void eachBodyDataUpdateReloadsThePageWithItsOwnRecordAlone() throws Exception {
        loginAs("10001");
        BridgeWebView page = web(openAnalyze());
        String address = loaded(page);
        // Three updates in a row: whid 12 with body values, whid 13 alone, and an empty payload.
        String[] payloads = {"{\"whid\":\"12\",\"weight\":\"50\",\"yao\":\"66\"}", "{\"whid\":\"13\"}", "{}"};
        // Each reload is the base address plus only the current whid, and the empty payload
        // reloads the bare address, so no whid from an earlier update carries over.
        String[] reloaded = {address + "12", address + "13", address};
        for (int i = 0; i < payloads.length; i++) {
            js(page, "js_genggaibtn", payloads[i]);
            popup().getContentView().findViewById(R.id.tv_submit).performClick();
            String expected = reloaded[i];
            settle(() -> expected.equals(loaded(page)));
        }
    }

    @Test
    public void trendAndArticlePagesLoadTheirAddresses() throws Exception {
        loginAs("10001");
        BridgeWebView analyze = web(openAnalyze());
        js(analyze, "js_pastlog", "{\"key\":\"/id/7\"}");
        HistoricalTrendActivity trend = openNext(HistoricalTrendActivity.class);
        // The trend screen appends the user id to the address it was handed.
        assertEquals("https://app.vendor.example/index.php/Home/pastlog/id/7?id=10001", loaded(web(trend)));

        BridgeWebView home = fragment(open(MainActivity.class), HomeFragment.class).wvContent;
        js(home, "js_textList", "{\"key\":\"/type/2\"}");
        // The article list and detail pages load the base address plus the key, with no user id.
        assertEquals("https://app.example/index.php/Index/Textlist/type/2", loaded(web(openNext(ArticleListActivity.class))));
        js(home, "js_textDeatil", "{\"key\":\"/id/9\"}");
        assertEquals("https://app.example/index.php/Index/TextOne/id/9", loaded(web(openNext(ArticleDetailActivity.class))));
    }

    @Test
    public void deniedCameraClosesEachCaptureScreen() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ShootFaceActivity face = open(ShootFaceActivity.class, intent(ShootFaceActivity.class, "fromName", "HomeFragment"));
        // Face capture and ShootBodyActivity treat a denial on request code 1 as final: a toast,
        // then the screen closes.
        face.onRequestPermissionsResult(1, camera, denied);
        assertEquals("相机权限授予失败", ShadowToast.getTextOfLatestToast());
        assertTrue(face.isFinishing());
        ShootBodyActivity body = open(ShootBodyActivity.class);
        body.onRequestPermissionsResult(1, camera, denied);
        assertTrue(body.isFinishing());

        ShootBodyActivity2 denial = open(ShootBodyActivity2.class);
        // For ShootBodyActivity2 the rationale flag decides the outcome: true closes the screen at
        // once, false shows a dialog that leads to the app's settings.
        shadowOf(denial.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        denial.onRequestPermissionsResult(0, camera, denied);
        assertTrue(denial.isFinishing());
        ShootBodyActivity2 never = open(ShootBodyActivity2.class);
        shadowOf(never.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        never.onRequestPermissionsResult(0, camera, denied);
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(never.isFinishing());
        // The screen stays open until the positive button opens the app's details page, addressed
        // by a package URI, and only then closes.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(never.isFinishing());
        assertEquals("package:com.solleria.xiaoyao", nextStarted().getData().toString());
    }

    @Test
    public void uploadsThatCannotGoThroughCloseTheCaptureScreen() throws Exception {
        grantCamera();
        // The test server does not know this id, so every upload made for it fails.
        LoginInfo stranger = new LoginInfo();
        stranger.id = "99999";
        UserUtil.getInstance().login(stranger, "t");
        ShootFaceActivity face = open(ShootFaceActivity.class, intent(ShootFaceActivity.class, "fromName", "HomeFragment"));
        click(face, R.id.civ_shoot);
        settle(face::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // A failed face upload starts no profile screen.
        assertNull(nextStarted());
        ShootBodyActivity refused = shootBothSides();
        settle(refused::isFinishing);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        loginAs("10001");
        // With no active network the body screen toasts 网络不可用, shows no loading popup and keeps
        // nothing on the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ShootBodyActivity offline = shootBothSides();
        settle(offline::isFinishing);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(loadingShown());
        assertEquals(404, stored(0));
        ShootBodyActivity cancelled = open(ShootBodyActivity.class);
        click(cancelled, R.id.iv_shoot);
        settle(() -> "人体侧面".equals(text(cancelled, R.id.tv_switch)));
        // Cancelling after the front shot closes the screen and deletes that saved shot, so the
        // count drops by one.
        int shots = bodyShots();
        click(cancelled, R.id.tv_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(shots - 1, bodyShots());
    }

    @Test
    public void refusedBodyDataKeepsThePageAndSetsNoResult() throws Exception {
        loginAs("10001");
        BodyAnalyzeActivity analyze = openAnalyze();
        BridgeWebView page = web(analyze);
        LoginInfo stranger = new LoginInfo();
        stranger.id = "99999";
        // The user changes after the page has loaded, so the address keeps 10001 while the submit
        // goes out as 99999.
        UserUtil.getInstance().login(stranger, "t");
        js(page, "js_genggaibtn", "{\"whid\":\"12\",\"weight\":\"50\",\"yao\":\"66\"}");
        popup().getContentView().findViewById(R.id.tv_submit).performClick();
        settle(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused update neither reloads the page nor sets a result.
        assertEquals("https://app.example/index.php/Home/detail/id/3?id=10001", loaded(page));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(analyze).getResultCode());
    }

    // ---- helpers ----

    private BodyAnalyzeActivity openAnalyze() {
        // The analysis screen as js_Typedet with key /id/3 opens it.
        return open(BodyAnalyzeActivity.class,
                intent(BodyAnalyzeActivity.class, "url", "https://app.example/index.php/Home/detail/id/3"));
    }

    /**
     * Returns right after the second click without waiting, so callers wait on finishing and then
     * read the outcome.
     */
    private ShootBodyActivity shootBothSides() {
        ShootBodyActivity body = open(ShootBodyActivity.class);
        click(body, R.id.iv_shoot);
        settle(() -> "人体侧面".equals(text(body, R.id.tv_switch)));
        click(body, R.id.iv_shoot);
        return body;
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static int frame(View camera) {
        // The cast holds only while the preview's background is a ColorDrawable.
        return ((ColorDrawable) camera.getBackground()).getColor();
    }

    /** The body shots kept in the app's picture cache. */
    private static int bodyShots() {
        // File.list returns null when the folder is missing, so this must only be called while the
        // cache folder exists.
        return new File(DirectoryConstant.PERSONAL_CACHE).list((dir, name) -> name.startsWith("shoot_body_")).length;
    }

    /** A shot in the app's picture cache whose name starts with prefix, or null. */
    private static File shot(String prefix) {
        File[] shots = new File(DirectoryConstant.PERSONAL_CACHE).listFiles((dir, name) -> name.startsWith(prefix));
        return shots == null || shots.length == 0 ? null : shots[0];
    }

    /** Takes the app's picture cache away, as when storage is cleared. */
    private static void dropCache() {
        File cache = new File(DirectoryConstant.PERSONAL_CACHE);
        // listFiles returns null when the folder is missing; only direct files are removed, so a
        // nested folder would make the delete below fail its assertion.
        for (File file : cache.listFiles()) {
            file.delete();
        }
        assertTrue(cache.delete());
    }

    /** Whether the app's shared loading popup is showing. */
    private static boolean loadingShown() {
        // The popup is read from a private field by reflection, and a null field counts as not
        // showing.
        PopupWindow loading = ReflectionHelpers.getField(LoadingPw.getInstance(), "mLoadingPw");
        return loading != null && loading.isShowing();
    }

    /** The HTTP code of the server's n-th kept picture: 200 once it was uploaded, 404 before. */
    private static int stored(int n) throws Exception {
        // Each call opens a fresh connection to the test server's picture path n.
        return ((HttpURLConnection) new URL(server().url() + "img/" + n).openConnection()).getResponseCode();
    }

}
