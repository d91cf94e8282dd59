/*
 * Gson data holder for a profile reply: a success flag plus a nested UserInfo that may in turn
 * carry a Conversation. UserInfo and Conversation are non-static inner classes, so each instance
 * belongs to an enclosing BeanViewProfile. The getters and setter only expose info and success;
 * the nested fields are read directly.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeanViewProfile {

    @SerializedName("success")
    @Expose
    public Boolean success;

    /**
     * Filled from the "user_info" object and null when the reply lacks it, so getInfo can return
     * null.
     */
    @SerializedName("user_info")
    @Expose
    public UserInfo info;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    /**
     * Returns the boxed flag, which is null rather than false when "success" is absent, so
     * unboxing it straight into a boolean throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public class UserInfo {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("bio")
        @Expose
        public String bio;
        @SerializedName("birthdate")
        @Expose
        public String birthdate;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("course")
        @Expose
        public String course;
        @SerializedName("school")
        @Expose
        public String school;
        /**
         * These counts are primitive ints, so a missing key leaves 0 rather than null.
         */
        @SerializedName("followers_count")
        @Expose
        public int followers_count;
        @SerializedName("following_count")
        @Expose
        public int following_count;
        /**
         * Filled from the JSON key "followeed"; the field name and the wire name differ.
         */
        @SerializedName("followeed")
        @Expose
        public boolean is_followed;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("vibes_count")
        @Expose
        public int vibes_count;
        @SerializedName("workplace")
        @Expose
        public String workplace;

        /**
         * Stays null when the reply carries no "conversation" object.
         */
        @SerializedName("conversation")
        @Expose
        public Conversation conversation = null;

    }

    /**
     * Holds the conversation and participant ids plus timestamps kept as raw strings; nothing here
     * parses them as dates.
     */
    public class Conversation {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("sender_id")
        @Expose
        public Integer senderId;
        @SerializedName("recipient_id")
        @Expose
        public Integer recipientId;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;

    }
}
