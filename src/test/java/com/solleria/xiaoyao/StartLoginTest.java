/*
 * Drives the app's first-run path through its real screens under Robolectric, talking to a local
 * server reached through server(). Covers splash routing, the privacy dialog, SMS login, referrer
 * code, profile form, interest labels, the main tab shell, the unread badge, settings and the web
 * pages. Tests use helpers inherited from AppTest. loginAs both sets up a logged-in user, as the
 * splash routing shows, and returns an object whose fields are compared with what the screens
 * sent. Network answers arrive asynchronously, so results are checked through waitFor or
 * waitForToast instead of right after a click. The private helpers at the end log in through the
 * UI, press back, sleep in real time and reset Glide.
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
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.event.OrderEvent;
import com.solleria.xiaoyao.entity.event.UnreadEvent;
import com.solleria.xiaoyao.mvp.view.activity.AboutActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConversationActivity;
import com.solleria.xiaoyao.mvp.view.activity.FeedbackActivity;
import com.solleria.xiaoyao.mvp.view.activity.InterestedLabelActivity;
import com.solleria.xiaoyao.mvp.view.activity.LoginActivity;
import com.solleria.xiaoyao.mvp.view.activity.LoginProtocolActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.ReferrerActivity;
import com.solleria.xiaoyao.mvp.view.activity.SettingActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootFaceActivity;
import com.solleria.xiaoyao.mvp.view.activity.SplashActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserGuideActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserInfoActivity;
import com.solleria.xiaoyao.mvp.view.activity.WriteDataFinishActivity;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.util.SPUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: first launch, login and onboarding, the main shell, settings. */
public class StartLoginTest extends AppTest {

    @Test
    public void launchOpensLoginWhenNobodyIsLoggedInAndMainOtherwise() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        // Three seconds of virtual looper time let the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        started(LoginActivity.class);
        assertTrue(splash.isFinishing());

        // The same splash now routes to MainActivity only because a user is logged in.
        loginAs("10001");
        open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        started(MainActivity.class);
    }

    @Test
    public void privacyDialogOpensItsPagesExitsOrIsAgreedOnce() {
        LoginActivity first = open(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit choice of the privacy dialog finishes the login screen itself.
        dialog.findViewById(R.id.pop_tui).performClick();
        assertTrue(first.isFinishing());

        // With nothing agreed yet, a fresh login screen shows the privacy dialog again.
        open(LoginActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pop_yinsi).performClick();
        Intent page = started(LoginProtocolActivity.class);
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals("https://app.server.example/index.php/api/yins", page.getStringExtra("url"));
        // The page links leave the dialog up, so its other button can still be tapped; nextStarted
        // yields the second started intent.
        dialog.findViewById(R.id.pop_fuwu).performClick();
        page = nextStarted();
        assertEquals("用户协议", page.getStringExtra("title"));
        assertEquals("https://app.server.example/index.php/index/userPUD", page.getStringExtra("url"));
        // Agreeing both dismisses the dialog and stores the "xieyi" flag that suppresses it later.
        dialog.findViewById(R.id.pop_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getBoolean("xieyi", false));

        open(LoginActivity.class);
        // The latest dialog is still the old instance, which proves the third login screen created
        // no new privacy dialog once agreement was stored.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void verifyCodeComesFromTheServerAndTheButtonCountsDown() {
        LoginActivity login = open(LoginActivity.class);
        TextView button = login.findViewById(R.id.tv_verify_code);
        click(login, R.id.tv_verify_code);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty phone is refused on the client, so the server records no code for it.
        assertNull(server().smsCode(""));

        type(login, R.id.et_phone, "13900000001");
        click(login, R.id.tv_verify_code);
        // The button disables only once the request has gone through, which happens
        // asynchronously.
        waitFor(() -> !button.isEnabled());
        assertNotNull(server().smsCode("13900000001"));
        assertEquals("60秒后重试", button.getText().toString());
        // The first tick moves the label from 60 to 59 seconds.
        waitFor(() -> !button.getText().toString().startsWith("60秒"));
        assertEquals("59秒后重试", button.getText().toString());
        String last = null;
        // Each pass advances both the looper clock and real time by 200 ms, so a countdown driven
        // by either clock advances; 70 s bounds a 60 s countdown.
        long end = System.currentTimeMillis() + 70000;
        while (!"获取验证码".contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            last = button.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(200);
        }
        // last holds the label seen just before the reset, so the countdown runs down to 1 second
        // before the original text returns.
        assertEquals("1秒后重试", last);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // A second request restarts at 60 and keeps ticking, so the finished countdown does not
        // block a new one.
        click(login, R.id.tv_verify_code);
        waitFor(() -> "60秒后重试".contentEquals(button.getText()));
        waitFor(() -> "58秒后重试".contentEquals(button.getText()));
    }

    @Test
    public void agreementTickTogglesAndItsTextOpensTheAgreement() {
        LoginActivity login = open(LoginActivity.class);
        ImageView tick = login.findViewById(R.id.iv_protocol);
        click(login, R.id.iv_protocol);
        // getCreatedFromResId tells which drawable resource the tick currently shows.
        assertEquals(R.drawable.ic_checked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(login, R.id.iv_protocol);
        assertEquals(R.drawable.ic_unchecked, shadowOf(tick.getDrawable()).getCreatedFromResId());

        // The agreement text beside the tick opens the user agreement page.
        click(login, R.id.tv_protocol);
        LoginProtocolActivity page = openNext(LoginProtocolActivity.class);
        assertEquals("用户协议", text(page, R.id.tv_title));
    }

    @Test
    public void loginOfANewUserSendsTheCityStoresTheUserAndOpensReferrer() throws Exception {
        // The value is "city,latitude,longitude"; the city must reach the server with the login,
        // as the last assertion shows.
        System.setProperty("xiaoyao.location", "深圳市,22.54,114.06");
        try {
            logIn("13900000002");
        } finally {
            // Cleared in finally so later tests in the same JVM do not inherit the location.
            System.clearProperty("xiaoyao.location");
        }
        openNext(ReferrerActivity.class);
        // A successful login sets the stored flag, uses the user id as the push alias, and obtains
        // a chat token that begins with the id and a dot.
        assertTrue(SPUtil.getBoolean("login", false));
        String id = UserUtil.getInstance().getId();
        assertEquals("13900000002", UserUtil.getInstance().getLoginInfo().user_phone);
        assertEquals(id, JPushInterface.getAlias());
        assertTrue(UserUtil.getInstance().getRongToken().startsWith(id + "."));
        assertEquals("深圳市", loginAs(id).city);
    }

    @Test
    public void loginRefusesAnIncompleteFormAndAWrongCodeAndTakesAKnownUserHome() {
        // The loading popup is destroyed first, so state left by an earlier test does not leak
        // into the isShowing checks below.
        LoadingPw.getInstance().destroy();
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_verify_code);
        click(login, R.id.tv_login);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // Validation failures are refused before any loading popup is shown.
        assertFalse(popup().isShowing());
        // The server rejects "12345", so the code request fails and the button stays enabled with
        // no countdown.
        phone.setText("12345");
        click(login, R.id.tv_verify_code);
        waitForToast("获取验证码失败");
        assertTrue(login.findViewById(R.id.tv_verify_code).isEnabled());
        // Checks run in order: phone, then code, then agreement tick.
        phone.setText("13800000001");
        click(login, R.id.tv_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        click(login, R.id.tv_login);
        assertEquals("必须同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());

        click(login, R.id.iv_protocol);
        click(login, R.id.tv_verify_code);
        waitFor(() -> server().smsCode("13800000001") != null);
        // Chooses a code that is certain to differ from the one the server sent.
        code.setText(server().smsCode("13800000001").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitForToast("登录失败");
        assertFalse(login.isFinishing());
        // A refused code leaves the screen open and stores no login.
        assertFalse(SPUtil.getBoolean("login", false));

        code.setText(server().smsCode("13800000001"));
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertFalse(popup().isShowing());
        openNext(MainActivity.class);
        // The push alias belongs to the user just logged in, not to user 10001 left by other
        // tests.
        assertNotEquals("10001", JPushInterface.getAlias());
    }

    @Test
    public void referrerCodeOfAnotherUserOrSkipLeadsToTheProfile() throws Exception {
        logIn("13900000003");
        ReferrerActivity referrer = openNext(ReferrerActivity.class);
        EditText code = referrer.findViewById(R.id.et_referrer);
        click(referrer, R.id.tv_ensure);
        assertEquals("推荐码不能为空", ShadowToast.getTextOfLatestToast());
        // An unknown code gets a toast and starts nothing.
        code.setText("XY99999");
        click(referrer, R.id.tv_ensure);
        waitForToast("推荐码不存在");
        assertNull(nextStarted());

        // A code owned by another user is accepted, saved as this user's the_code, and leads to
        // the profile tagged as coming from the referrer screen.
        code.setText("XY10002");
        click(referrer, R.id.tv_ensure);
        Intent profile = started(UserInfoActivity.class);
        assertEquals("ReferrerActivity", profile.getStringExtra("fromActivityName"));
        assertEquals("XY10002", loginAs(UserUtil.getInstance().getId()).the_code);

        // Skip leads to the same profile screen with the same tag, without sending a code.
        click(referrer, R.id.tv_skip);
        assertEquals("ReferrerActivity", openNext(UserInfoActivity.class).getIntent().getStringExtra("fromActivityName"));
    }

    @Test
    public void profileFromReferrerSendsTheFormAndGoesOnToTheFaceShot() {
        logIn("13900000004");
        click(openNext(ReferrerActivity.class), R.id.tv_skip);
        UserInfoActivity profile = openNext(UserInfoActivity.class);
        // In the new-user flow the portrait frame is hidden and the nickname starts as the phone
        // number.
        assertEquals(View.GONE, profile.findViewById(R.id.fl_portrait).getVisibility());
        assertEquals("13900000004", text(profile, R.id.et_nickname));
        type(profile, R.id.et_nickname, "小美");
        click(profile, R.id.ll_male);
        assertEquals(R.drawable.shape_sex_selected, shadowOf(profile.findViewById(R.id.ll_male).getBackground()).getCreatedFromResId());
        click(profile, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1999, 4, 6) is shown as 1999-05-06.
        picker.updateDate(1999, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1999-05-06", text(profile, R.id.tv_birthday));
        // Three steps on the waist ruler show 68.0 cm, and that same number is stored as "68.0"
        // after submit.
        drag(profile.findViewById(R.id.rlv_waistline), 3);
        assertEquals("腰围: 68.0cm", text(profile, R.id.tv_waistline));

        click(profile, R.id.tv_submit);
        Intent face = started(ShootFaceActivity.class);
        assertEquals("UserInfoActivity", face.getStringExtra("fromName"));
        LoginInfo stored = UserUtil.getInstance().getLoginInfo();
        assertEquals("小美", stored.user_name);
        // Choosing male is sent as "1".
        assertEquals("1", stored.user_sex);
        assertEquals("1999-05-06", stored.user_feteday);
        assertEquals("68.0", stored.user_yao);
    }

    @Test
    public void profileFromPersonalReportsBodyChangesToMainAndFromTheFaceShotJustCloses() throws Exception {
        // See freshGlide below: the portrait is loaded through Glide.
        freshGlide();
        loginAs("10001");
        MainActivity main = open(MainActivity.class);
        tab(main, 4);
        main.findViewById(R.id.civ_portrait).performClick();
        // The personal tab's portrait opens the profile for a result with request code 13, which
        // main later receives.
        Intent started = startedForResult(main, UserInfoActivity.class, 13);
        UserInfoActivity profile = open(UserInfoActivity.class, started);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fl_portrait).getVisibility());
        assertEquals("张小美", text(profile, R.id.et_nickname));
        drag(profile.findViewById(R.id.rlv_weight), 2);
        click(profile, R.id.tv_submit);
        // The logged-in user's profile still needs a newly chosen portrait before submitting.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(profile, R.id.fl_portrait);
        popup().getContentView().findViewById(R.id.tv_shoot).performClick();
        // camera() answers the capture request; the crop question follows, and its negative button
        // uses the shot without cropping.
        camera(profile, shadowOf(profile).getNextStartedActivityForResult().intent);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ImageView portrait = profile.findViewById(R.id.civ_portrait);
        // Decoding and loading the shot is asynchronous, so the submit waits until a bitmap is
        // shown.
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable);
        click(profile, R.id.tv_submit);
        waitFor(profile::isFinishing);
        assertEquals("更新用户信息成功", ShadowToast.getTextOfLatestToast());
        // Changed body data finishes the profile with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Delivering that result to main switches it to the first page and asks for a new body
        // check.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals("形体数据已修改，请重新检测", ShadowToast.getTextOfLatestToast());
        assertEquals("52.0", loginAs("10001").user_weight);
        // The portrait was uploaded, so the stored picture is now a web address.
        String pic = (String) user("10001").get("user_pic");
        assertTrue(pic.startsWith("http"));

        Intent fromFace = new Intent(main, UserInfoActivity.class)
                .putExtra("fromActivityName", "ShootFaceActivity").putExtra("whid", "1");
        profile = open(UserInfoActivity.class, fromFace);
        assertEquals(View.GONE, profile.findViewById(R.id.et_nickname).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_sex).getVisibility());
        click(profile, R.id.tv_submit);
        waitForToast("更新成功");
        assertTrue(profile.isFinishing());
        // This path finishes with RESULT_CANCELED and keeps the uploaded picture unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
        assertEquals(pic, user("10001").get("user_pic"));
    }

    @Test
    public void profileRefusesAnEmptyNicknameAndTakesAPortraitFromCameraOrGallery() throws Exception {
        freshGlide();
        loginAs("10001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity profile = open(UserInfoActivity.class,
                intent(UserInfoActivity.class, "fromActivityName", "PersonalFragment"));
        ImageView portrait = profile.findViewById(R.id.civ_portrait);
        click(profile, R.id.tv_submit);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.fl_portrait);
        popup().getContentView().findViewById(R.id.tv_photo).performClick();
        // The gallery answer points at an image that does not exist; after declining the crop the
        // portrait stays unset.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The earlier toast is cleared so the assertion below sees a new one, not a leftover with
        // the same text.
        ShadowToast.reset();
        click(profile, R.id.tv_submit);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.fl_portrait);
        popup().getContentView().findViewById(R.id.tv_shoot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Kept to prove the shot replaced the placeholder, not merely that some bitmap is shown.
        Drawable placeholder = portrait.getDrawable();
        camera(profile, camera.intent);
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否裁剪？", shadowOf(crop).getMessage().toString());
        crop.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable && portrait.getDrawable() != placeholder);
        // A single space counts as an empty nickname, and the screen stays open.
        type(profile, R.id.et_nickname, " ");
        click(profile, R.id.tv_submit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        click(profile, R.id.fl_portrait);
        popup().getContentView().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = jpeg("picked.jpg");
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), clip.intent.getData());
        Drawable shot = portrait.getDrawable();
        // camera() also answers the crop request; the result replaces the shot shown before.
        camera(profile, clip.intent);
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable && portrait.getDrawable() != shot);

        Drawable clipped = portrait.getDrawable();
        click(profile, R.id.fl_portrait);
        popup().getContentView().findViewById(R.id.tv_photo).performClick();
        pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Cancelling the crop leaves the previous portrait in place.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(clipped, portrait.getDrawable());
    }

    @Test
    public void interestLabelsFromTheServerAreChosenAndSentThenTheAppOpens() throws Exception {
        logIn("13900000005");
        InterestedLabelActivity labels;
        synchronized (server()) {
            // The server answers no request while the test holds it: a tap before the labels arrive.
            labels = open(InterestedLabelActivity.class);
            click(labels, R.id.tv_ensure);
        }
        // A tap before any label has arrived is refused.
        assertEquals("请至少选择一项！", ShadowToast.getTextOfLatestToast());
        LinearLayout rows = labels.findViewById(R.id.ll_label);
        waitFor(() -> rows.getChildCount() > 0);
        List<CheckedTextView> chips = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                chips.add((CheckedTextView) row.getChildAt(j));
            }
        }
        // Six labels come back, laid out over more than one row.
        assertEquals(6, chips.size());
        assertTrue(rows.getChildCount() > 1);
        assertEquals("瘦身塑形", chips.get(0).getText().toString());
        click(labels, R.id.tv_ensure);
        assertEquals("请至少选择一项！", ShadowToast.getTextOfLatestToast());
        // Tapping chips 0, 2, 1, 1 leaves the first and third selected; the repeated tap proves a
        // second tap deselects. The selection is sent as "1,3".
        chips.get(0).performClick();
        chips.get(2).performClick();
        chips.get(1).performClick();
        chips.get(1).performClick();
        assertEquals(R.drawable.shape_login, shadowOf(chips.get(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_interested_unselected, shadowOf(chips.get(1).getBackground()).getCreatedFromResId());
        click(labels, R.id.tv_ensure);
        waitFor(labels::isFinishing);
        WriteDataFinishActivity finish = openNext(WriteDataFinishActivity.class);
        assertEquals("1,3", loginAs(UserUtil.getInstance().getId()).hobby);

        // Entering the app starts main and closes the finish screen.
        click(finish, R.id.tv_enter);
        assertTrue(finish.isFinishing());
        started(MainActivity.class);
        // Skipping the labels also leads to the finish screen.
        click(open(InterestedLabelActivity.class), R.id.tv_skip);
        openNext(WriteDataFinishActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        LoginActivity login = open(LoginActivity.class);
        // A second activity is open so the exit can be shown to close it too.
        Activity page = open(LoginProtocolActivity.class, new Intent().putExtra("url", "about:blank"));
        back(login);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next back again only shows the hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        back(login);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // 1500 ms is inside the window, so this back exits and finishes the other open activity as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        back(login);
        assertTrue(login.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheProfileExitsOnlyInTheNewUserFlow() throws Exception {
        loginAs("10001");
        UserInfoActivity fromPersonal = open(UserInfoActivity.class, new Intent()
                .putExtra("fromActivityName", "PersonalFragment"));
        // Opened from the personal tab, back just closes the profile without the exit hint.
        back(fromPersonal);
        assertTrue(fromPersonal.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        UserInfoActivity fromReferrer = open(UserInfoActivity.class, new Intent()
                .putExtra("fromActivityName", "ReferrerActivity"));
        // In the new-user flow back needs the double press, like the login screen.
        back(fromReferrer);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(fromReferrer.isFinishing());
        back(fromReferrer);
        assertTrue(fromReferrer.isFinishing());
    }

    @Test
    public void mainShowsFiveTabsSwitchedByTapOrIntentAndOpensOrdersAndReloadsHome() throws Exception {
        loginAs("10001");
        // A controller is kept so a new intent can be delivered to the running main activity
        // below.
        ActivityController<MainActivity> controller = start(MainActivity.class, intent(MainActivity.class));
        MainActivity main = controller.get();
        ViewPager pages = main.findViewById(R.id.vp_content);
        TextView home = main.findViewById(R.id.tv_indicator_home);
        TextView store = main.findViewById(R.id.tv_indicator_store);
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tl_bottom_bar)).getTabCount());
        assertEquals(Color.parseColor("#39EDF5"), home.getCurrentTextColor());
        // Opening main registers the logged-in user's chat profile.
        assertEquals("10001", RongUserInfoManager.getInstance().getUserInfo("10001").getUserId());

        tab(main, 3);
        assertEquals(3, pages.getCurrentItem());
        assertEquals(Color.parseColor("#39EDF5"), store.getCurrentTextColor());
        assertEquals(R.drawable.ic_store_selected, shadowOf(((ImageView) main.findViewById(R.id.iv_indicator_store)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#ff99a1a0"), home.getCurrentTextColor());
        assertEquals(R.drawable.ic_home_unselected, shadowOf(((ImageView) main.findViewById(R.id.iv_indicator_home)).getDrawable()).getCreatedFromResId());

        // "YanXiQuanFragment" in a new intent selects page 1.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fragmentName", "YanXiQuanFragment"));
        assertEquals(1, pages.getCurrentItem());

        // An OrderEvent posted on the default bus opens the order list with its type.
        EventBus.getDefault().post(new OrderEvent(2));
        assertEquals(2, started(OrderActivity.class).getIntExtra("type", 0));

        BridgeWebView homePage = fragment(main, HomeFragment.class).wvContent;
        int before = reloads(homePage);
        // A result for request code 5 reloads the home web view exactly once.
        shadowOf(main).callOnActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(before + 1, reloads(homePage));
    }

    @Test
    public void unreadBadgeCountsReceivedMessagesUntilTheChatIsRead() throws Exception {
        loginAs("10001");
        ActivityController<MainActivity> controller = start(MainActivity.class, intent(MainActivity.class));
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.frame_unread);
        assertEquals(View.GONE, badge.getVisibility());
        // Each received message raises the badge; two messages show "2".
        receive("10002", "你好");
        receive("10002", "在吗");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", text(main, R.id.tv_unread_count));

        // The home page's js_Liaotian call starts a conversation with that user; opening it clears
        // the badge.
        js(fragment(main, HomeFragment.class).wvContent, "js_Liaotian", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        open(ConversationActivity.class, nextStarted());
        assertEquals(View.GONE, badge.getVisibility());

        controller.pause().stop().destroy();
        receive("10002", "人呢");
        // Once main is destroyed and the chat is read, a new message leaves the sticky unread
        // count at 0.
        assertEquals(0, EventBus.getDefault().getStickyEvent(UnreadEvent.class).count);
    }

    @Test
    public void settingsSendFeedbackDialTheContactShowAboutAndLogOut() throws Exception {
        loginAs("10001");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_feedback);
        FeedbackActivity feedback = openNext(FeedbackActivity.class);
        click(feedback, R.id.tv_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());

        click(settings, R.id.ll_contact);
        // The contact row only opens the dialer with the number, which needs no call permission.
        assertEquals("tel:010-84561234", started(Intent.ACTION_DIAL).getDataString());

        click(settings, R.id.ll_about);
        Activity about = openNext(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_title));

        click(settings, R.id.tv_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SPUtil.getBoolean("login", false));
        assertTrue(settings.isFinishing());
        assertTrue(about.isFinishing());
        started(LoginActivity.class);
    }

    @Test
    public void guideAndAgreementPagesLoadTheirAddresses() throws Exception {
        loginAs("10001");
        UserGuideActivity guide = open(UserGuideActivity.class, new Intent()
                .putExtra("url", "https://app.mall.example/index.php/Index/userguide"));
        // The guide appends the logged-in user's id as an "id" query parameter to the address it
        // was given.
        assertEquals("https://app.mall.example/index.php/Index/userguide?id=10001", loaded(web(guide)));
        LoginProtocolActivity agreement = open(LoginProtocolActivity.class, new Intent()
                .putExtra("title", "隐私政策").putExtra("url", "https://app.server.example/index.php/api/yins"));
        assertEquals("隐私政策", text(agreement, R.id.tv_title));
        // The agreement page loads its address unchanged and shows the title passed in.
        assertEquals("https://app.server.example/index.php/api/yins", loaded(web(agreement)));
    }

    /** Logs in through the login screen with the code that the server sent to the phone. */
    private void logIn(String phone) {
        // Location permission is granted first so the login path can read a location without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_verify_code);
        waitFor(() -> server().smsCode(phone) != null);
        // The code is read back from the server, so the login always uses the one really sent.
        type(login, R.id.et_verify_code, server().smsCode(phone));
        click(login, R.id.iv_protocol);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
    }

    private void back(Activity activity) {
        // Only the key-down is sent; idle() then runs the work that press posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Real time, unlike looper idling, also lets timers on other threads advance; an interrupt
     * becomes an AssertionError so callers need no throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Glide keeps the application of the test that first used it, and its placeholders come from
     * that application's resources; a new one takes this test's, as in the app's one process.
     */
    private static void freshGlide() {
        // tearDown drops the singleton, so the next Glide use builds a new instance from the
        // current application.
        Glide.tearDown();
    }
}
