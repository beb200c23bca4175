package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.constant.DirectoryConstant;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: first launch, login and onboarding, the main shell, settings. */
public class StartLoginTest extends AppTest {

    @Test
    public void launchOpensLoginWhenNobodyIsLoggedInAndMainOtherwise() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        loginAs("10001");
        open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyDialogOpensItsPagesExitsOrIsAgreedOnce() {
        LoginActivity first = open(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pop_tui).performClick();
        assertTrue(first.isFinishing());

        open(LoginActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pop_yinsi).performClick();
        Intent page = nextStarted();
        assertEquals(LoginProtocolActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals("http://app.server.example/index.php/api/yins", page.getStringExtra("url"));
        dialog.findViewById(R.id.pop_fuwu).performClick();
        page = nextStarted();
        assertEquals("用户协议", page.getStringExtra("title"));
        assertEquals("http://app.server.example/index.php/index/userPUD", page.getStringExtra("url"));
        dialog.findViewById(R.id.pop_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getBoolean("xieyi", false));

        open(LoginActivity.class);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void verifyCodeComesFromTheServerAndTheButtonCountsDown() {
        LoginActivity login = open(LoginActivity.class);
        TextView button = login.findViewById(R.id.tv_verify_code);
        click(login, R.id.tv_verify_code);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(server().smsCode(""));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        click(login, R.id.tv_verify_code);
        waitFor(() -> !button.isEnabled());
        assertTrue(server().smsCode("13900000001").matches("\\d{6}"));
        int first = Integer.parseInt(button.getText().toString().replace("秒后重试", ""));
        waitFor(() -> !button.getText().toString().startsWith(first + "秒"));
        assertEquals(first - 1 + "秒后重试", button.getText().toString());
        long end = System.currentTimeMillis() + 70000;
        while (!"获取验证码".contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(200);
        }
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void agreementTickTogglesAndItsTextOpensTheAgreement() {
        LoginActivity login = open(LoginActivity.class);
        ImageView tick = login.findViewById(R.id.iv_protocol);
        click(login, R.id.iv_protocol);
        assertEquals(R.drawable.ic_checked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(login, R.id.iv_protocol);
        assertEquals(R.drawable.ic_unchecked, shadowOf(tick.getDrawable()).getCreatedFromResId());

        click(login, R.id.tv_protocol);
        LoginProtocolActivity page = openNext(LoginProtocolActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loginOfANewUserSendsTheCityStoresTheUserAndOpensReferrer() throws Exception {
        System.setProperty("xiaoyao.location", "深圳市,22.54,114.06");
        try {
            logIn("13900000002");
        } finally {
            System.clearProperty("xiaoyao.location");
        }
        openNext(ReferrerActivity.class);
        assertTrue(SPUtil.getBoolean("login", false));
        String id = UserUtil.getInstance().getId();
        assertEquals("13900000002", UserUtil.getInstance().getLoginInfo().user_phone);
        assertEquals(id, JPushInterface.getAlias());
        assertTrue(UserUtil.getInstance().getRongToken().startsWith(id + "."));
        assertEquals("深圳市", loginAs(id).city);
    }

    @Test
    public void loginRefusesAnIncompleteFormAndAWrongCodeAndTakesAKnownUserHome() {
        LoadingPw.getInstance().destroy();
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_verify_code);
        click(login, R.id.tv_login);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        phone.setText("12345");
        click(login, R.id.tv_verify_code);
        waitForToast("获取验证码失败");
        assertTrue(login.findViewById(R.id.tv_verify_code).isEnabled());
        phone.setText("13800000001");
        click(login, R.id.tv_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        click(login, R.id.tv_login);
        assertEquals("必须同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        click(login, R.id.iv_protocol);
        click(login, R.id.tv_verify_code);
        waitFor(() -> server().smsCode("13800000001") != null);
        code.setText(server().smsCode("13800000001").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitForToast("登录失败");
        assertFalse(login.isFinishing());
        assertFalse(SPUtil.getBoolean("login", false));

        code.setText(server().smsCode("13800000001"));
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        openNext(MainActivity.class);
        assertNotEquals("10001", JPushInterface.getAlias());
    }

    @Test
    public void referrerCodeOfAnotherUserOrSkipLeadsToTheProfile() throws Exception {
        logIn("13900000003");
        ReferrerActivity referrer = openNext(ReferrerActivity.class);
        EditText code = referrer.findViewById(R.id.et_referrer);
        click(referrer, R.id.tv_ensure);
        assertEquals("推荐码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("XY99999");
        click(referrer, R.id.tv_ensure);
        waitForToast("推荐码不存在");
        assertNull(nextStarted());

        code.setText("XY10002");
        click(referrer, R.id.tv_ensure);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ReferrerActivity", profile.getStringExtra("fromActivityName"));
        assertEquals("XY10002", loginAs(UserUtil.getInstance().getId()).the_code);

        click(referrer, R.id.tv_skip);
        assertEquals("ReferrerActivity", openNext(UserInfoActivity.class).getIntent().getStringExtra("fromActivityName"));
    }

    @Test
    public void profileFromReferrerSendsTheFormAndGoesOnToTheFaceShot() {
        logIn("13900000004");
        click(openNext(ReferrerActivity.class), R.id.tv_skip);
        UserInfoActivity profile = openNext(UserInfoActivity.class);
        assertEquals(View.GONE, profile.findViewById(R.id.fl_portrait).getVisibility());
        assertEquals("13900000004", ((EditText) profile.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("小美");
        click(profile, R.id.ll_male);
        assertEquals(R.drawable.shape_sex_selected, shadowOf(profile.findViewById(R.id.ll_male).getBackground()).getCreatedFromResId());
        click(profile, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1999, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1999-05-06", ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString());
        drag(profile.findViewById(R.id.rlv_waistline), -3);
        assertEquals("腰围: 68.0cm", ((TextView) profile.findViewById(R.id.tv_waistline)).getText().toString());

        click(profile, R.id.tv_submit);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent face = nextStarted();
        assertEquals(ShootFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("UserInfoActivity", face.getStringExtra("fromName"));
        LoginInfo stored = UserUtil.getInstance().getLoginInfo();
        assertEquals("小美", stored.user_name);
        assertEquals("1", stored.user_sex);
        assertEquals("1999-05-06", stored.user_feteday);
        assertEquals("68.0", stored.user_yao);
    }

    @Test
    public void profileFromPersonalReportsBodyChangesToMainAndFromTheFaceShotJustCloses() throws Exception {
        loginAs("10001");
        MainActivity main = open(MainActivity.class);
        selectTab(main, 4);
        main.findViewById(R.id.civ_portrait).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        UserInfoActivity profile = open(UserInfoActivity.class, started.intent);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fl_portrait).getVisibility());
        assertEquals("张小美", ((EditText) profile.findViewById(R.id.et_nickname)).getText().toString());
        drag(profile.findViewById(R.id.rlv_weight), -2);
        click(profile, R.id.tv_submit);
        waitFor(profile::isFinishing);
        assertEquals("更新用户信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals("形体数据已修改，请重新检测", ShadowToast.getTextOfLatestToast());
        assertEquals("52.0", loginAs("10001").user_weight);

        Intent fromFace = new Intent(main, UserInfoActivity.class)
                .putExtra("fromActivityName", "ShootFaceActivity").putExtra("whid", "1");
        profile = open(UserInfoActivity.class, fromFace);
        assertEquals(View.GONE, profile.findViewById(R.id.et_nickname).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_sex).getVisibility());
        click(profile, R.id.tv_submit);
        waitForToast("更新成功");
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
    }

    @Test
    public void profileRefusesAnEmptyNicknameAndTakesAPortraitFromCameraOrGallery() throws Exception {
        loginAs("10001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity profile = open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserInfoActivity.class).putExtra("fromActivityName", "PersonalFragment"));
        ImageView portrait = profile.findViewById(R.id.civ_portrait);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText(" ");
        click(profile, R.id.tv_submit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        click(profile, R.id.fl_portrait);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shoot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Drawable placeholder = portrait.getDrawable();
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AlertDialog crop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否裁剪？", shadowOf(crop).getMessage().toString());
        crop.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable && portrait.getDrawable() != placeholder);

        click(profile, R.id.fl_portrait);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        writePicture(Uri.fromFile(picked));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), clip.intent.getData());
        writePicture((Uri) clip.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Drawable shot = portrait.getDrawable();
        shadowOf(profile).receiveResult(clip.intent, Activity.RESULT_OK, null);
        waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable && portrait.getDrawable() != shot);
    }

    @Test
    public void interestLabelsFromTheServerAreChosenAndSentThenTheAppOpens() throws Exception {
        logIn("13900000005");
        InterestedLabelActivity labels = open(InterestedLabelActivity.class);
        LinearLayout rows = labels.findViewById(R.id.ll_label);
        waitFor(() -> rows.getChildCount() > 0);
        List<CheckedTextView> chips = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                chips.add((CheckedTextView) row.getChildAt(j));
            }
        }
        assertEquals(6, chips.size());
        assertTrue(rows.getChildCount() > 1);
        assertEquals("瘦身塑形", chips.get(0).getText().toString());
        click(labels, R.id.tv_ensure);
        assertEquals("请至少选择一项！", ShadowToast.getTextOfLatestToast());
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

        click(finish, R.id.tv_enter);
        assertTrue(finish.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(open(InterestedLabelActivity.class), R.id.tv_skip);
        openNext(WriteDataFinishActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        LoginActivity login = open(LoginActivity.class);
        Activity page = open(LoginProtocolActivity.class, new Intent().putExtra("url", "about:blank"));
        back(login);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        back(login);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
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
        back(fromPersonal);
        assertTrue(fromPersonal.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        UserInfoActivity fromReferrer = open(UserInfoActivity.class, new Intent()
                .putExtra("fromActivityName", "ReferrerActivity"));
        back(fromReferrer);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(fromReferrer.isFinishing());
        back(fromReferrer);
        assertTrue(fromReferrer.isFinishing());
    }

    @Test
    public void mainShowsFiveTabsSwitchedByTapOrIntentAndOpensOrdersAndReloadsHome() throws Exception {
        loginAs("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pages = main.findViewById(R.id.vp_content);
        TextView home = main.findViewById(R.id.tv_indicator_home);
        TextView store = main.findViewById(R.id.tv_indicator_store);
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tl_bottom_bar)).getTabCount());
        assertEquals(Color.parseColor("#39EDF5"), home.getCurrentTextColor());
        assertEquals("10001", RongUserInfoManager.getInstance().getUserInfo("10001").getUserId());

        selectTab(main, 3);
        assertEquals(3, pages.getCurrentItem());
        assertEquals(Color.parseColor("#39EDF5"), store.getCurrentTextColor());
        assertEquals(R.drawable.ic_store_selected, shadowOf(((ImageView) main.findViewById(R.id.iv_indicator_store)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#ff99a1a0"), home.getCurrentTextColor());
        assertEquals(R.drawable.ic_home_unselected, shadowOf(((ImageView) main.findViewById(R.id.iv_indicator_home)).getDrawable()).getCreatedFromResId());

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fragmentName", "YanXiQuanFragment"));
        assertEquals(1, pages.getCurrentItem());

        EventBus.getDefault().post(new OrderEvent(2));
        Intent orders = nextStarted();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));

        BridgeWebView homePage = ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).wvContent;
        int reloads = shadowOf(homePage).getReloadInvocations();
        shadowOf(main).callOnActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(reloads + 1, shadowOf(homePage).getReloadInvocations());
        controller.pause().stop().destroy();
    }

    @Test
    public void unreadBadgeCountsReceivedMessagesUntilTheChatIsRead() throws Exception {
        loginAs("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.frame_unread);
        assertEquals(View.GONE, badge.getVisibility());
        RongIM.getInstance().receiveMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")));
        RongIM.getInstance().receiveMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_unread_count)).getText().toString());

        HomeFragment homePage = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        js(homePage.wvContent, "js_Liaotian", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        open(ConversationActivity.class, nextStarted());
        assertEquals(View.GONE, badge.getVisibility());

        controller.pause().stop().destroy();
        RongIM.getInstance().receiveMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("人呢")));
        idle();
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
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        click(feedback, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());

        click(settings, R.id.ll_contact);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-84561234", dial.getDataString());

        click(settings, R.id.ll_about);
        Activity about = openNext(AboutActivity.class);
        assertEquals("关于", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());

        click(settings, R.id.tv_logout);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SPUtil.getBoolean("login", false));
        assertTrue(settings.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guideAndAgreementPagesLoadTheirAddresses() throws Exception {
        loginAs("10001");
        UserGuideActivity guide = open(UserGuideActivity.class, new Intent()
                .putExtra("url", "http://app.mall.example/index.php/Index/userguide"));
        assertEquals("http://app.mall.example/index.php/Index/userguide?id=10001",
                shadowOf((WebView) guide.findViewById(R.id.bwv_content)).getLastLoadedUrl());
        LoginProtocolActivity agreement = open(LoginProtocolActivity.class, new Intent()
                .putExtra("title", "隐私政策").putExtra("url", "http://app.server.example/index.php/api/yins"));
        assertEquals("隐私政策", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://app.server.example/index.php/api/yins",
                shadowOf((WebView) agreement.findViewById(R.id.bwv_content)).getLastLoadedUrl());
    }

    /** Logs in through the login screen with the code that the server sent to the phone. */
    private void logIn(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_verify_code);
        waitFor(() -> server().smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().smsCode(phone));
        click(login, R.id.iv_protocol);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
    }

    private void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tl_bottom_bar)).getTabAt(position).view.performClick();
        idle();
    }

    /** Drags a ruler by the given number of its ticks, as a finger does. */
    private void drag(View ruler, int ticks) {
        float spacing = 10 * ruler.getResources().getDisplayMetrics().density;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + ticks * spacing, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + ticks * spacing, 10, 0));
    }

    /** Writes a small JPEG where a camera, gallery or crop screen would put it: a file, or a shared one of the app's. */
    private static void writePicture(Uri uri) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(DirectoryConstant.PERSONAL_CACHE, uri.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
