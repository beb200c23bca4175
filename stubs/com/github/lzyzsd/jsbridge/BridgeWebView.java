/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge; no registry here serves the
 * library): a WebView whose page calls Java handlers by name.
 *
 * The view adds itself as the JavaScript interface "WebViewJavascriptBridge". The page calls
 * WebViewJavascriptBridge.callHandler(handlerName, data, callbackId); the handler registered under
 * that name (the default handler when none is, or the name is empty) runs on the main thread. Its
 * answer goes back to the page as a call of window.onBridgeResponse(callbackId, data) when the
 * callbackId is not empty and the page defines that function.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * JsBridge injects its own script and carries messages through URL loads that its own
     * WebViewClient catches; this stub sets no WebViewClient and uses a JavaScript interface
     * instead.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * Called by the page, on a thread of the WebView; the handler runs on the main thread.
     */
    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackId) {
        // In JsBridge, the Java callHandler calls a handler on the page; here it is the page that
        // calls Java.
        mMainHandler.post(() -> {
            BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : mHandlers.get(handlerName);
            if (handler == null) {
                handler = mDefaultHandler;
            }
            if (handler != null) {
                handler.handler(data, answer -> respond(callbackId, answer));
            }
        });
    }

    private void respond(String callbackId, String answer) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final String script = "typeof window.onBridgeResponse === 'function' && window.onBridgeResponse("
                + JSONObject.quote(callbackId) + ", " + JSONObject.quote(answer == null ? "" : answer) + ")";
        mMainHandler.post(() -> evaluateJavascript(script, null));
    }
}
