/*
 * Gson model for conversations_list: a success flag and one Result per conversation. Each Result
 * has the conversation id and the last message's body and update time, plus a nested Conversation
 * that names both participants by id and name. The fields are public and have no getters.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to conversations_list: one row per conversation with its last message.
 */
public class BeanConversationList {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public static class Result {

        @SerializedName("conversation_id")
        @Expose
        public Integer conversationId;
        @SerializedName("body")
        @Expose
        public String body;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("conversation")
        @Expose
        public Conversation conversation;
    }

    /**
     * Carries both participants' ids and names, so a row can show either side of the conversation.
     */
    public static class Conversation {

        @SerializedName("sender_id")
        @Expose
        public Integer senderId;
        @SerializedName("sender_name")
        @Expose
        public String senderName;
        @SerializedName("recipient_id")
        @Expose
        public Integer recipientId;
        @SerializedName("recipient_name")
        @Expose
        public String recipientName;
    }
}
