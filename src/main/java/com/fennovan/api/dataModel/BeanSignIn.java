/*
 * Gson fills this from a session reply: success tells which way to read it, result holds the text
 * and userInfo holds the signed-in profile. The getters return the fields as stored, with no
 * copying and no defaults. UserInfo gathers the profile strings plus the token, which it keeps
 * under the Java name authToken.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to v1/sessions (create and destroy). result carries the error text when success is false.
 */
public class BeanSignIn {

    /**
     * Boxed Boolean: null when the key is missing, so a check on it must handle null before
     * unboxing.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public String result;

    /**
     * Null when the reply carries no user_info object.
     */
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

    public static class UserInfo {

        /**
         * Integer here, whereas BeanVibes.User.id holds the id as a String.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("bio")
        @Expose
        public String bio;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        @SerializedName("birthdate")
        @Expose
        public String birthdate;
        @SerializedName("course")
        @Expose
        public String course;
        @SerializedName("school")
        @Expose
        public String school;
        @SerializedName("workplace")
        @Expose
        public String workplace;
        /**
         * The Java name differs from the JSON key authentication_token, so a search for the key
         * will not find authToken.
         */
        @SerializedName("authentication_token")
        @Expose
        public String authToken;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getCountry() {
            return country;
        }

        public String getPicture() {
            return picture;
        }

        public String getBio() {
            return bio;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getCourse() {
            return course;
        }

        public String getSchool() {
            return school;
        }

        public String getWorkplace() {
            return workplace;
        }

        public String getAuthToken() {
            return authToken;
        }
    }
}
