/*
 * Gson maps the reply into one nested LastMessage that holds the stored message's id, text, sender
 * id and timestamp.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to chat: the message just stored.
 */
public class BeanLastMessage {

    /**
     * No success flag is mapped; this is null if the reply lacks last_message.
     */
    @SerializedName("last_message")
    @Expose
    public LastMessage lastMessage;

    public static class LastMessage {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("body")
        @Expose
        public String body;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("user_id")
        @Expose
        public Integer userId;
    }
}
