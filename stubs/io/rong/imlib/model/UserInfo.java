/*
 * Stand-in for the RongCloud IM kit's UserInfo (io.rong.imlib.model; no registry here serves the kit):
 * a user's id, name and portrait as the chat screens show them.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;
    /**
     * No getter here; the kit's getPortraitUri gives a Uri.
     */
    private final String portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
