/*
 * Stand-in for the RongCloud IM kit's RongIM (io.rong.imkit; no registry here serves the kit and its IM
 * server cannot be had): a small working IM kit with an in-memory message store, per process.
 *
 * - connect(token, callback) accepts any non-empty token. The user id it reports is the part of the
 *   token before its last '.' (the stand-in server of stubs/stubserver issues "<userId>.<random hex>"),
 *   else the whole token. An empty token is incorrect.
 * - receiveMessage(message) is what the IM server would push: a message from another user. It is stored
 *   and counts as unread until its conversation is opened in a ConversationFragment.
 * - sendMessage stores the message (through the OnSendMessageListener) as sent by the current user.
 * - startConversation / startPrivateChat / startConversationList open the app's activities with
 *   Intent.ACTION_VIEW on rong://<package>/conversation/<type>?targetId=..&title=.. and
 *   rong://<package>/conversationlist?<type>=<boolean>.., the context's package set on the intent.
 * - reset() drops everything kept (messages, users, listeners, observers); tests call it after each test.
 * Listeners, observers and the store run on the main thread.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static RongIM sInstance = new RongIM();
    private static ConversationClickListener sConversationClickListener;

    /**
     * Messages live only in memory and are lost with the process or reset(), while the real kit
     * keeps them in a local database.
     */
    private final List<Message> mMessages = new ArrayList<>();
    /** Unread counts by conversation key (see key()). */
    private final Map<String, Integer> mUnread = new HashMap<>();
    private final List<Runnable> mChangeListeners = new ArrayList<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> mObserverTypes = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> mObservedCounts = new HashMap<>();
    private OnSendMessageListener mSendMessageListener;
    private String mConnectedUserId;
    private UserInfo mCurrentUserInfo;

    public static RongIM getInstance() {
        return sInstance;
    }

    /** Drops every message, user, listener and observer kept so far (for tests, after each test). */
    public static void reset() {
        sInstance = new RongIM();
        sConversationClickListener = null;
        RongUserInfoManager.getInstance().clear();
    }

    /**
     * No server is asked: the callback answers before connect returns, on the caller's thread,
     * while the real kit calls back once the IM server has answered.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return;
        }
        int end = token.lastIndexOf('.');
        sInstance.mConnectedUserId = end > 0 ? token.substring(0, end) : token;
        callback.onSuccess(sInstance.mConnectedUserId);
    }

    public void disconnect() {
        mConnectedUserId = null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return sConversationClickListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, Bundle extras) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        start(context, builder.build(), extras);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        start(context, builder.build(), null);
    }

    private static void start(Context context, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends a message of the current user: the send listener's onSend may replace it (null cancels
     * it); it is stored, the callback (which may be null) is told, then the listener's onSent.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        // The whole send runs before this method returns: onAttached and onSuccess come one right
        // after the other, while the real kit calls onSuccess only once the server has taken the
        // message.
        OnSendMessageListener listener = mSendMessageListener;
        Message sent = listener == null ? message : listener.onSend(message);
        if (sent == null) {
            return;
        }
        if (sent.getSenderUserId() == null) {
            sent.setSenderUserId(mCurrentUserInfo != null ? mCurrentUserInfo.getUserId() : mConnectedUserId);
        }
        mMessages.add(sent);
        changed();
        if (callback != null) {
            callback.onAttached(sent);
            callback.onSuccess(sent);
        }
        if (listener != null) {
            listener.onSent(sent, null);
        }
    }

    /**
     * What the IM server would push: stores a message from another user (the conversation's target
     * when the message names no sender), unread until its conversation is opened. Any thread.
     */
    public void receiveMessage(Message message) {
        runOnMain(() -> {
            if (message.getSenderUserId() == null) {
                message.setSenderUserId(message.getTargetId());
            }
            mMessages.add(message);
            String key = key(message.getConversationType(), message.getTargetId());
            Integer count = mUnread.get(key);
            mUnread.put(key, count == null ? 1 : count + 1);
            changed();
        });
    }

    /** The messages of one conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message message : mMessages) {
            if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                list.add(message);
            }
        }
        return list;
    }

    /** The conversations of the given types (all when none is given), the latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        Map<String, Message> latest = new LinkedHashMap<>();
        for (Message message : mMessages) {
            if (types.length == 0 || Arrays.asList(types).contains(message.getConversationType())) {
                String key = key(message.getConversationType(), message.getTargetId());
                latest.remove(key);
                latest.put(key, message);
            }
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Message> entry : latest.entrySet()) {
            Message message = entry.getValue();
            Integer unread = mUnread.get(entry.getKey());
            list.add(new Conversation(message.getConversationType(), message.getTargetId(), message,
                    unread == null ? 0 : unread));
        }
        Collections.reverse(list);
        return list;
    }

    /** Marks a conversation read, as opening it does. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (mUnread.remove(key(type, targetId)) != null) {
            changed();
        }
    }

    /** Runs the listener on the main thread after every change of the store, until removed. */
    public void addChangeListener(Runnable listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        mChangeListeners.remove(listener);
    }

    /**
     * Tells the observer the unread count of the given types (all when none is given) at once and
     * on every change, on the main thread.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        runOnMain(() -> {
            mObserverTypes.put(observer, Arrays.asList(types));
            int count = unreadCount(mObserverTypes.get(observer));
            mObservedCounts.put(observer, count);
            observer.onCountChanged(count);
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        runOnMain(() -> {
            mObserverTypes.remove(observer);
            mObservedCounts.remove(observer);
        });
    }

    private int unreadCount(List<Conversation.ConversationType> types) {
        int count = 0;
        for (Conversation conversation : getConversationList()) {
            if (types.isEmpty() || types.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(mChangeListeners)) {
            listener.run();
        }
        for (IUnReadMessageObserver observer : new ArrayList<>(mObserverTypes.keySet())) {
            List<Conversation.ConversationType> types = mObserverTypes.get(observer);
            if (types == null) {
                continue;
            }
            int count = unreadCount(types);
            Integer last = mObservedCounts.put(observer, count);
            if (last == null || last != count) {
                observer.onCountChanged(count);
            }
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public interface ConversationClickListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                    UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                        UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {

        /** Returns the message to send: this one, another one, or null to send none. */
        Message onSend(Message message);

        /**
         * SentMessageErrorCode has no values here and sendMessage always passes null, whereas the
         * kit's enum names the reasons a send can fail.
         */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    /** Why a message was not sent; onSent gets null when it was. */
    public enum SentMessageErrorCode {
    }
}
