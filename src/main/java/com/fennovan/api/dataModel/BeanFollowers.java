/*
 * Gson maps a user-list reply into a success flag and a list of Result entries, one per user, each
 * holding an id, names, a bio and a picture link.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to list_followers, list_following and search_user.
 */
public class BeanFollowers {

    @SerializedName("success")
    @Expose
    public Boolean success;

    /**
     * Null, not empty, when the reply has no result key.
     */
    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    /**
     * Not Serializable, unlike the event and vibe results.
     */
    public static class Result {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("bio")
        @Expose
        public String bio;
        @SerializedName("picture")
        @Expose
        public String picture;
    }
}
