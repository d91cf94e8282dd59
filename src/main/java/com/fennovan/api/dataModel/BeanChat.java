/*
 * Gson model for one page of a conversation's messages, mapping the success flag, the total
 * message count and the list of messages from JSON. Each message carries its id, sender id, body,
 * update time and a nested user with a username.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to messages_list, one page of a conversation. Kotlin calls the getters by name.
 */
public class BeanChat {

    @SerializedName("success")
    @Expose
    public Boolean success;

    /**
     * A primitive int, so a missing key decodes to 0 rather than null.
     */
    @SerializedName("total_messages_count")
    @Expose
    public int total_messages_count;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public Boolean getSuccess() {
        return success;
    }

    public int getTotal_messages_count() {
        return total_messages_count;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    /**
     * Only body has a getter; the other fields are read directly.
     */
    public static class Result {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("user_id")
        @Expose
        public Integer userId;
        @SerializedName("body")
        @Expose
        public String body;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
        @SerializedName("user")
        @Expose
        public User user;

        public String getBody() {
            return body;
        }
    }

    public static class User {

        @SerializedName("username")
        @Expose
        public String username;
    }
}
