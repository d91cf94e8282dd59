/*
 * Gson maps a registration reply into a success flag, a result text and a UserInfo that keeps only
 * the username.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to v1/registrations. result carries the error text when success is false.
 */
public class BeanSignUp {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public String result;

    @SerializedName("user_info")
    @Expose
    public UserInfo userInfo;

    public Boolean getSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Gson skips JSON keys that have no matching field, so any other keys inside user_info are
     * dropped here.
     */
    public static class UserInfo {

        @SerializedName("username")
        @Expose
        public String username;

        public String getUsername() {
            return username;
        }
    }
}
