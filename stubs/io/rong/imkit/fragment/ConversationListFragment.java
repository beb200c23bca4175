/*
 * Stand-in for the RongCloud IM kit's ConversationListFragment (io.rong.imkit.fragment; no registry here
 * serves the kit): the list of conversations, built in code, the latest first. Each row shows the other
 * side's name (its id when no name is kept), the last message and the unread count; a tap opens that
 * conversation through RongIM.startConversation.
 */
package io.rong.imkit.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    /** The types listed; empty lists every type. */
    private final List<Conversation.ConversationType> mTypes = new ArrayList<>();
    private LinearLayout mList;
    private final Runnable mRefresh = this::refresh;

    /** Lists the types that rong://<package>/conversationlist?<type>=..&.. names (all when none). */
    public void setUri(Uri uri) {
        mTypes.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether the parameter is there counts here; the kit also reads its value, true
            // or false, to decide whether that type's conversations are gathered into one row.
            if (uri.getQueryParameter(type.getName()) != null) {
                mTypes.add(type);
            }
        }
        if (isResumed()) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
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
        if (mList == null) {
            return;
        }
        mList.removeAllViews();
        List<Conversation> conversations = RongIM.getInstance()
                .getConversationList(mTypes.toArray(new Conversation.ConversationType[0]));
        for (Conversation conversation : conversations) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            String title = user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
            // Each row holds just the name and the last message text, with no portrait or time as
            // the kit's list shows.
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, 16, 0, 16);
            TextView name = new TextView(getContext());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            int unread = conversation.getUnreadMessageCount();
            name.setText(unread > 0 ? title + " (" + unread + ")" : title);
            TextView last = new TextView(getContext());
            last.setText(ConversationFragment.textOf(conversation.getLatestMessage().getContent()));
            row.addView(name);
            row.addView(last);
            row.setOnClickListener(v -> RongIM.getInstance().startConversation(getContext(),
                    conversation.getConversationType(), conversation.getTargetId(), title, null));
            mList.addView(row);
        }
    }
}
