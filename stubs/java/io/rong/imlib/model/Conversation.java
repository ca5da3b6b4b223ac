/* Replacement for Rong IM's Conversation (io.rong.imlib.model): only the conversation types the app uses. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, CHATROOM
    }
}
