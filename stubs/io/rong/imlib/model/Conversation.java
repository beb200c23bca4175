/*
 * Stand-in for the RongCloud IM kit's Conversation (io.rong.imlib.model; no registry here serves the
 * kit): one conversation of the IM stand-in's store, with its last message and unread count.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage,
                        int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * A Message here; the kit's getLatestMessage gives the MessageContent.
     */
    public Message getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public enum ConversationType {
        /**
         * Only two types; the kit also has chat room, system and others.
         */
        PRIVATE, GROUP;

        /** The lower-case name used in the conversation URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
