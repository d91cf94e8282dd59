/*
 * Gson model for the create_conversation response, holding one conversation with its id and the
 * sender and recipient ids.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to create_conversation. Kotlin calls the getters by name.
 */
public class BeanConversation {

    @SerializedName("conversation")
    @Expose
    public Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }

    public static class Conversation {

        /**
         * The ids are boxed Integers, so the getters return null when the JSON leaves them out.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("sender_id")
        @Expose
        public Integer senderId;
        @SerializedName("recipient_id")
        @Expose
        public Integer recipientId;

        public Integer getId() {
            return id;
        }

        public Integer getSenderId() {
            return senderId;
        }

        public Integer getRecipientId() {
            return recipientId;
        }
    }
}
