/*
 * Shows a short toast from any thread by making sure Toast.makeText runs on the main looper.
 */
package com.solleria.xiaoyao.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solleria.xiaoyao.XiaoYaoApp;

/**
 * Short toasts with the application context. Callable from any thread: off the main thread the
 * toast is posted to it.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(XiaoYaoApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted call re-enters showToast, which now finds itself on the main looper and
            // shows the toast.
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
}
