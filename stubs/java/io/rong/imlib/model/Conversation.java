// Stand-in for RongCloud's conversation model (io.rong.imlib.model.Conversation): its types only.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, CHATROOM, CUSTOMER_SERVICE
    }
}
