/*
 * Stand-in for the RongCloud IM kit's RongUserInfoManager (io.rong.imkit.userInfoCache; no registry
 * here serves the kit): keeps the names and portraits that the chat screens show, per process.
 */
package io.rong.imkit.userInfoCache;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> mUsers = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    /** The kept user, or null when none is kept under that id. */
    public synchronized UserInfo getUserInfo(String userId) {
        // A miss just gives null here; the kit also asks the app's user info provider.
        return mUsers.get(userId);
    }

    /** Forgets every user; called by RongIM.reset(). */
    public synchronized void clear() {
        mUsers.clear();
    }
}
