/*
 * Stand-in for the RongCloud IM kit's ConversationFragment (io.rong.imkit.fragment; no registry here
 * serves the kit): the chat screen of one conversation, built in code. It lists the conversation's
 * messages (the sender's name, then the text) over a text input with a send button that sends a
 * TextMessage through RongIM.sendMessage. A tap on a name goes to the ConversationClickListener's
 * onUserPortraitClick, a tap on a text to its onMessageClick. While it shows, its conversation is read.
 */
package io.rong.imkit.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType mType;
    private String mTargetId;
    private ScrollView mScrollView;
    private LinearLayout mMessageList;
    private final Runnable mRefresh = this::refresh;

    /** Shows the conversation of rong://<package>/conversation/<type>?targetId=... */
    public void setUri(Uri uri) {
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        if (isResumed()) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mScrollView = new ScrollView(getContext());
        mMessageList = new LinearLayout(getContext());
        mMessageList.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mMessageList);
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        // Only text can be sent from this input bar, while the kit's input bar also offers voice,
        // emoji and plugins.
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text) && mType != null) {
                input.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)),
                        null, null, null);
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addChangeListener(mRefresh);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeChangeListener(mRefresh);
    }

    private void refresh() {
        if (mType == null || mMessageList == null) {
            return;
        }
        RongIM.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        mMessageList.removeAllViews();
        for (Message message : RongIM.getInstance().getMessages(mType, mTargetId)) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            UserInfo user = sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
            TextView name = new TextView(getContext());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setText(user.getName() != null ? user.getName() : user.getUserId());
            name.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(getContext(), mType, user, mTargetId);
                }
            });
            TextView text = new TextView(getContext());
            text.setText(textOf(message.getContent()));
            // Long presses reach neither onMessageLongClick nor onUserPortraitLongClick here, and
            // links never reach onMessageLinkClick, whereas the kit's chat screen calls all of
            // these.
            text.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onMessageClick(getContext(), v, message);
                }
            });
            mMessageList.addView(name);
            mMessageList.addView(text);
        }
        mScrollView.post(() -> mScrollView.fullScroll(View.FOCUS_DOWN));
    }

    /** The text that stands for a message: a text message's content, a card's title, else its tag. */
    static String textOf(MessageContent content) {
        // Every other message type shows as its tag in brackets, while the kit draws each type
        // through its own message provider.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle();
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
    }
}
