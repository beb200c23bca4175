/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge; no registry here serves the
 * library): a Java handler that a page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * Runs on the main thread with the data string the page sent; function sends an answer back.
     */
    void handler(String data, CallBackFunction function);
}
