/*
 * Stand-in for the RongCloud IM kit's RongIMClient (io.rong.imlib; no registry here serves the kit):
 * holds the connect callback and the error code type. The working IM stand-in is io.rong.imkit.RongIM.
 */
package io.rong.imlib;

public class RongIMClient {

    /**
     * Empty here, unlike the kit's long list of codes.
     */
    public enum ErrorCode {
    }

    public abstract static class ConnectCallback {

        /** The token is empty, so no user can be connected. */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
