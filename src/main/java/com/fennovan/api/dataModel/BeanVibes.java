/*
 * Gson maps a vibe-list reply into a success flag, an info text and a list of Result items, each
 * with its author as a User. Result mirrors BeanVibeDetail.Result, but it carries createdAt
 * instead of updatedAt and has no comment count. Its setters change the votes, downvotes, like
 * flag, follow flag and content on the item in memory. Nothing here sends those changes anywhere.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response to the vibe lists (index, show_vibes, user_vibes). Result travels in a Bundle, so it is Serializable.
 */
public class BeanVibes {

    @SerializedName("success")
    @Expose
    public Boolean success;

    /**
     * Free text beside the list; nothing here reads it.
     */
    @SerializedName("info")
    @Expose
    public String info;

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public static class Result implements Serializable {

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
        @SerializedName("isvideofile")
        @Expose
        public String isvideofile;
        /**
         * Boxed, so getVotes can return null, and unboxing that into an int throws.
         */
        @SerializedName("votes")
        @Expose
        public Integer votes;
        @SerializedName("downvotes")
        @Expose
        public Integer downvotes;
        /**
         * Primitive booleans read as false when their keys are missing.
         */
        @SerializedName("isliked")
        @Expose
        public boolean isliked;
        @SerializedName("is_followed")
        @Expose
        public boolean is_followed;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

        public Integer getId() {
            return id;
        }

        public User getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        /**
         * Replaces the text held in this item; no length or null check is made.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getPicture() {
            return picture;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public String getBackground_color() {
            return background_color;
        }

        public String getIsvideofile() {
            return isvideofile;
        }

        public Integer getVotes() {
            return votes;
        }

        public void setVotes(Integer votes) {
            this.votes = votes;
        }

        public Integer getDownvotes() {
            return downvotes;
        }

        public void setDownvotes(Integer downvotes) {
            this.downvotes = downvotes;
        }

        /**
         * Uses the bean-style name getIsliked, while the follow flag uses isFollowed and
         * setFollowed instead of its field name.
         */
        public boolean getIsliked() {
            return isliked;
        }

        public void setIsliked(boolean isliked) {
            this.isliked = isliked;
        }

        public boolean isFollowed() {
            return is_followed;
        }

        /**
         * Writes is_followed on this object alone, so other items by the same author keep their
         * old flag unless they are updated too.
         */
        public void setFollowed(boolean followed) {
            this.is_followed = followed;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }

    /**
     * id is a String so it compares with the stored pref_user_id.
     */
    public static class User implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("username")
        @Expose
        public String username;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }
    }
}
