/*
 * Base for Robolectric tests that drive the app's screens against a local StubServer. Each test
 * starts with the server's store reset, the server's address in the xiaoyao.server property, no
 * login, and external storage and FileProvider roots rebuilt under the app's cache path. Screens
 * opened through start are recorded in mControllers, which closeScreens tears down in reverse
 * order. Helpers in between give input (tap, type, drag, pull), wait for work on other threads
 * (waitFor, settle), and act for outside parties: the camera, the WeChat SDK, the IM server and
 * other devices posting to the server.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The tests' common start: one stand-in company server for the run (its store back at the seed
 * before each test), the setting that points the app at it, no stored login, and the screens a
 * test opened closed after it; then the steps the tests share, as the user, the system, WeChat or
 * another device takes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer sServer;
    /**
     * Filled by start in opening order; JUnit makes a fresh test instance per method, so each test
     * begins with an empty list.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    protected static StubServer server() {
        return sServer;
    }

    @Before
    public void startServer() throws IOException {
        if (sServer == null) {
            // Created lazily here rather than in a static block, so a failure to start surfaces as
            // a failing test.
            sServer = StubServer.start(0);
        }
        sServer.reset();
        // Set on every test before any screen is built, so the app reads the server address when
        // it first needs it.
        System.setProperty("xiaoyao.server", sServer.url());
        // UserUtil is a process-wide singleton, so without this a login from the previous test
        // would leak into the next.
        UserUtil.getInstance().logout();
        // The app keeps the cache path of its first start (DirectoryConstant); as on a phone, it lies
        // in external storage, which FileProvider shares. FileProvider keeps its roots per process.
        File cache = new File(DirectoryConstant.PERSONAL_CACHE);
        // The result is ignored: mkdirs returns false when the folder already exists, which is the
        // case from the second test on.
        cache.mkdirs();
        // Storage is rooted at the cache folder's parent, so the cache path falls inside the
        // external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(cache.getParentFile().toPath());
        // Emptying FileProvider's static cache makes it rebuild its path roots against the storage
        // directory set just above; otherwise roots computed in an earlier test would be reused.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void closeScreens() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks.
        idle();
        // Newest first, so a screen is destroyed before the screens it was opened over.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                // Each screen is driven through the normal lifecycle ending; one the app already
                // finished may throw, which is ignored.
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        // Sticky events outlive the test in the default bus and would otherwise reach subscribers
        // in the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        RongIM.reset();
        // Clears the camera frame property a test may set, so later tests start without it.
        System.clearProperty("xiaoyao.camera.frame");
    }

    /** Starts a declared screen as the system does for the intent; its controller, for new intents. */
    protected <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        // Robolectric builds any Activity class, declared or not; resolving an explicit intent
        // first fails on a screen the real system could not start.
        if (RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(RuntimeEnvironment.getApplication(), cls), 0) == null) {
            fail(cls.getSimpleName() + " is not declared in the manifest");
        }
        // The controller is recorded before setup runs, so even a screen whose creation throws is
        // still torn down in closeScreens.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        return controller.setup();
    }

    /** Opens a screen the way the system does when the intent is started. */
    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        return start(cls, intent).get();
    }

    protected <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent that starts screen cls, with string extras given as name, value, ... */
    protected static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in pairs: intent(X, "id", "7", "type", "2") puts two extras; an odd count
        // throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Opens the screen that the app asked for next, as the system would; it must be of class cls. */
    protected <A extends Activity> A openNext(Class<A> cls) {
        return open(cls, started(cls));
    }

    /** The next activity intent the app started, or null. */
    protected Intent nextStarted() {
        // Removes the intent from the shadow's queue, so each started screen is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app started (waiting a while for it), which must be of class cls. */
    protected Intent started(Class<?> cls) {
        return started(cls.getName());
    }

    /** The next activity the app started (waiting a while for it), which must be of that class or action. */
    protected Intent started(String what) {
        // Peeks rather than polls while waiting, so the intent is consumed only once, by
        // nextStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        // An intent matches by its action or by its component's class name; an implicit intent
        // with another action, or an explicit one to another class, fails.
        if (!what.equals(intent.getAction())
                && (intent.getComponent() == null || !what.equals(intent.getComponent().getClassName()))) {
            fail("expected " + what + " to be started, got " + intent);
        }
        return intent;
    }

    /** What caller's screen started last for a result: of class cls, with requestCode; its intent. */
    protected static Intent startedForResult(Activity caller, Class<?> cls, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // FragmentActivity packs a fragment's index into the upper 16 bits of requests made from
        // fragments; masking keeps the caller's code, so 0x10005 compares as 5.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started.intent;
    }

    /** Hands the result of a finished screen back to the screen that started it, as the system does. */
    protected void returnResult(Activity caller, Intent request, Activity finished) {
        // The finished screen must already have called finish; its result code and data are then
        // delivered to caller's onActivityResult, and idle runs what that posts.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Runs the main looper until cond holds: network answers come from other threads. */
    protected void waitFor(BooleanSupplier cond) {
        waitFor(() -> shadowOf(Looper.getMainLooper()).idle(), cond);
    }

    /** Like waitFor, with step in place of running the main looper's tasks all at once. */
    protected void waitFor(Runnable step, BooleanSupplier cond) {
        // A 10-second deadline with 20 ms pauses, so about 500 rounds at most; step runs before
        // each check, so the condition sees what queued tasks have done.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Like waitFor, with the clock moving on, so that delayed steps and layout passes run. */
    protected void settle(BooleanSupplier cond) {
        waitFor(() -> {
            // Each round moves the clock 50 ms, so a step posted with a 300 ms delay runs by the
            // sixth round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    protected void waitForToast(String text) {
        // Only the latest toast counts: if another toast follows the expected one, this waits
        // until it times out.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on a SwipeRefreshLayout, as it ends: its spinner's animation never ends here, as nothing is drawn. */
    protected void pull(View layout) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) layout;
        // The refresh listener is read from SwipeRefreshLayout's private mListener, because the
        // gesture path would call it only once the spinner animation ended.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        idle();
    }

    /** A tap on a view; ButterKnife takes the next tap only after the looper ran. */
    protected void tap(View view) {
        // performClick returns false when no listener is set, and that result is ignored here, so
        // a dead view passes silently.
        view.performClick();
        idle();
    }

    protected void click(View root, int id) {
        tap(root.findViewById(id));
    }

    protected void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the main screen's bottom tab at position. */
    protected void tab(Activity main, int position) {
        // The tab's own view is tapped, so selection goes through the same click path as a finger.
        tap(((TabLayout) main.findViewById(R.id.tl_bottom_bar)).getTabAt(position).view);
    }

    /** Drags a ruler so that its value moves by ticks marks, as a finger does. */
    protected void drag(View ruler, int ticks) {
        // Each tick counts as 10 dp of finger travel from x = 100: at density 1, ticks = 3 ends at
        // x = 70 (a drag to the left) and ticks = -2 at x = 120.
        float x = 100 - ticks * 10 * ruler.getResources().getDisplayMetrics().density;
        // Down, move and up come with times of 0, 10 and 20 ms, so the ruler sees one short drag
        // and no tap.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    protected static String text(View root, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searching from the decor view also finds views inside fragments and the action bar.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * setText fires the field's TextWatchers; no looper run follows, so posted work waits for the
     * next idle.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The row at position in a list, once it is laid out. */
    protected View row(RecyclerView list, int position) {
        // Rows are bound during a layout pass, which settle lets run; a position past the
        // adapter's end fails after the 10-second wait.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The dialog the app showed last, which must ask this question. */
    protected static AlertDialog dialog(String message) {
        // The latest dialog is cast to the AppCompat AlertDialog, so a framework dialog throws;
        // android.R.id.message is the message text view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog.getWindow().getDecorView(), android.R.id.message));
        return dialog;
    }

    /** The label view of a tab. */
    protected static TextView tabLabel(TabLayout tabs, int position) {
        // Returns null for a tab that has no custom view.
        return (TextView) tabs.getTabAt(position).getCustomView();
    }

    /** The popup window the app showed last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Checks that each of the views lies whole inside the popup window's fixed size, so that it shows and takes taps. */
    protected static void assertInside(PopupWindow popup, int... ids) {
        // Works in the content view's coordinates, which the popup's fixed width and height bound.
        ViewGroup content = (ViewGroup) popup.getContentView();
        for (int id : ids) {
            View item = content.findViewById(id);
            Rect bounds = new Rect();
            item.getDrawingRect(bounds);
            // Moves the item's rectangle from its own coordinates into the content's: an item at x
            // 280 of width 40 gives right 320, which fails against a width of 300.
            content.offsetDescendantRectToMyCoords(item, bounds);
            // Sizes such as WRAP_CONTENT are negative, so a popup without a fixed pixel size
            // always fails this check.
            assertTrue(bounds.toShortString(), bounds.right <= popup.getWidth() && bounds.bottom <= popup.getHeight());
        }
    }

    /** The fragment of class cls that the screen holds. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        // The first match in the manager's list wins; child fragments inside other fragments are
        // not searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A screen's web page (bwv_content). */
    protected static BridgeWebView web(Activity activity) {
        return activity.findViewById(R.id.bwv_content);
    }

    /** The address the web view loaded last. */
    protected static String loaded(BridgeWebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    protected static int reloads(BridgeWebView page) {
        return shadowOf(page).getReloadInvocations();
    }

    /** A message that the IM server pushes from another user. */
    protected void receive(String from, String text) {
        RongIM.getInstance().receiveMessage(Message.obtain(from, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)));
        idle();
    }

    /** Whether the share stand-in's failure (no WeChat here) was logged, as the app logs it. */
    protected static boolean shareFailed() {
        // Matches the tag and the exact message only.
        return ShadowLog.getLogsForTag("测试").stream().anyMatch(log -> "分享错误".equals(log.msg));
    }

    /** Whether a request went to the WeChat SDK since the log was last cleared. */
    protected static boolean weChatAsked() {
        // Any log line from a MicroMsg.SDK tag that mentions sendReq counts.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.contains("sendReq"));
    }

    /** A page's JS call into a handler registered on the web view, as the page makes it. */
    protected void js(BridgeWebView webView, String handler, String data) {
        ((BridgeWebView) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .callHandler(handler, data, "");
        // Runs the handler's work and any replies it posted to the main looper.
        idle();
    }

    /** A small JPEG in the app's cache folder, as a gallery keeps one. */
    protected static File jpeg(String name) throws IOException {
        // The app's internal cache folder, not the external one used by FileProvider.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            picture(out);
        }
        return file;
    }

    private static void picture(OutputStream out) {
        // A 40 by 40 red picture at quality 90: a valid JPEG that image decoders accept.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** Plays the camera (or crop) app that request asks for: a JPEG where it asks, then RESULT_OK to caller. */
    protected void camera(Activity caller, Intent request) throws IOException {
        // The output is the content URI the app created; writing through the resolver goes via the
        // app's FileProvider, which is why its roots are rebuilt before each test.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            picture(out);
        }
        // The result carries no data, as camera apps return when they write to EXTRA_OUTPUT.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, null);
        idle();
    }

    /** WeChat's answer to a payment, sent to the pay entry screen as the SDK sends it; that screen (closed). */
    protected WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the token entry that the SDK's Args path carries with the response bundle.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts the target screen by an explicit intent; true means the start was issued.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Consumes that intent and opens the pay entry screen, which must finish itself once it
        // has handled the answer.
        WXPayEntryActivity entry = openNext(WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        idle();
        return entry;
    }

    /** A form post to the stand-in server (index.php/path), as another device would make it; its reply. */
    protected static Map<?, ?> post(String path, String... namesAndValues) throws IOException {
        // Only values are URL-encoded, in UTF-8; names go in as given, so post("Login/Users",
        // "id", "5") sends id=5.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.url() + "index.php/" + path).openConnection();
        // Asking for output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Gson reads JSON numbers into an untyped Map as Double, so an id of 5 comes back as 5.0.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
    }

    /** The user as the server has it now. */
    protected static Map<?, ?> user(String id) throws IOException {
        // The reply's data field; null when the reply has none.
        return (Map<?, ?>) post("Login/Users", "id", id).get("data");
    }

    /** Logs in a seeded user as the app keeps a login, with the user as the server has it. */
    protected LoginInfo loginAs(String userId) throws IOException {
        Gson gson = new Gson();
        // The map goes back to JSON and into LoginInfo, so the fields map by LoginInfo's Gson
        // names exactly as the server's reply would.
        LoginInfo info = gson.fromJson(gson.toJson(user(userId)), LoginInfo.class);
        // The token is the user id plus ".token", so user 12 gets 12.token.
        UserUtil.getInstance().login(info, userId + ".token");
        return info;
    }
}
