/*
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge; no registry here serves the
 * library): sends a handler's answer back to the page that called it.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
