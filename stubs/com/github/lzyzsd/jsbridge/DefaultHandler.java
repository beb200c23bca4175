/*
 * Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge; no registry here serves the
 * library): the handler for page calls that name no registered handler. It does nothing but answer
 * with an empty string, so that the page's callback still runs.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // JsBridge's version answers "DefaultHandler response data" instead.
        function.onCallBack("");
    }
}
