package com.solleria.xiaoyao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The tests' common start: one stand-in company server for the run (its store back at the seed
 * before each test), the setting that points the app at it, no stored login, and the screens a
 * test opened closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer sServer;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    protected static StubServer server() {
        return sServer;
    }

    @Before
    public void startServer() throws IOException {
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        sServer.reset();
        System.setProperty("xiaoyao.server", sServer.url());
        UserUtil.getInstance().logout();
        // The app keeps the cache path of its first start (DirectoryConstant); as on a phone, it lies
        // in external storage, which FileProvider shares. FileProvider keeps its roots per process.
        File cache = new File(DirectoryConstant.PERSONAL_CACHE);
        cache.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(cache.getParentFile().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void closeScreens() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks.
        idle();
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
        RongIM.reset();
    }

    /** Opens a screen the way the system does when the intent is started. */
    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    protected <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen that the app asked for last, as the system would; it must be of class cls. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A openNext(Class<A> cls) {
        Intent intent = nextStarted();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return open(cls, intent);
    }

    /** The next activity intent the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until cond holds: network answers come from other threads. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on a SwipeRefreshLayout, as it ends: its spinner's animation never ends here, as nothing is drawn. */
    protected void pull(View layout) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) layout;
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        idle();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** A page's JS call into a handler registered on the web view, as the page makes it. */
    protected void js(BridgeWebView webView, String handler, String data) {
        ((BridgeWebView) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .callHandler(handler, data, "");
        idle();
    }

    /** Logs in a seeded user as the app keeps a login, with the user as the server has it. */
    protected LoginInfo loginAs(String userId) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(sServer.url() + "index.php/Login/Users").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("id=" + userId).getBytes(StandardCharsets.UTF_8));
        Map<?, ?> reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
        Gson gson = new Gson();
        LoginInfo info = gson.fromJson(gson.toJson(reply.get("data")), LoginInfo.class);
        UserUtil.getInstance().login(info, userId + ".token");
        return info;
    }
}
