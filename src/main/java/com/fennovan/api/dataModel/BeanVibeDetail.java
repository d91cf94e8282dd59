/*
 * Gson maps one vibe's reply into a nested Result. It holds the author as a User, the text, media
 * links, vote counts and flags for the viewer; no success flag is mapped.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to vibe_details. Read from Kotlin only, through the public fields.
 */
public class BeanVibeDetail {

    @SerializedName("result")
    @Expose
    public Result result;

    public static class Result {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("user")
        @Expose
        public User user;
        @SerializedName("content")
        @Expose
        public String content;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("video")
        @Expose
        public String video;
        @SerializedName("video_thumbnail")
        @Expose
        public String videoThumbnail;
        @SerializedName("background_color")
        @Expose
        public String background_color;
        /**
         * A String, not a boolean, so the value is kept exactly as sent.
         */
        @SerializedName("isvideofile")
        @Expose
        public String isvideofile;
        /**
         * These boxed counts are null when their keys are missing, while comments_count, an int,
         * falls back to 0.
         */
        @SerializedName("votes")
        @Expose
        public Integer votes;
        @SerializedName("downvotes")
        @Expose
        public Integer downvotes;
        /**
         * Primitive, so a missing key reads as false.
         */
        @SerializedName("isliked")
        @Expose
        public boolean isliked;
        @SerializedName("is_followed")
        @Expose
        public boolean is_followed;
        @SerializedName("comments_count")
        @Expose
        public int comments_count;
        @SerializedName("updated_at")
        @Expose
        public String updatedAt;
    }

    public static class User {

        /**
         * A String id, matching BeanVibes.User.id rather than the Integer in BeanSignIn.
         */
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("username")
        @Expose
        public String username;
    }
}
