/*
 * Stand-in for the RongCloud IM kit's IUnReadMessageObserver (io.rong.imkit.manager; no registry here
 * serves the kit): told the unread message count, on the main thread, when it is added and on every
 * change (RongIM.addUnReadMessageCountChangedObserver).
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
