/*
 * Gson model for a list of comments or replies: a success flag and a list of entries, each with
 * its id, author, body, creation time, picture and reply count. The fields are public and have no
 * getters.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to comments and replies (replies leave replies_count at 0).
 */
public class BeanComments {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public static class Result {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("user")
        @Expose
        public User user;
        @SerializedName("body")
        @Expose
        public String body;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("picture")
        @Expose
        public String picture;
        /**
         * An int, so a missing replies_count, as in replies, decodes to 0.
         */
        @SerializedName("replies_count")
        @Expose
        public int replies_count;
    }

    /**
     * id is a String so it compares with the stored pref_user_id.
     */
    public static class User {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
    }
}
