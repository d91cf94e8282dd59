/*
 * Gson model for the my_contributors response: a success flag and a list of contributions. Each
 * contribution holds the contributor's name, amount, message, event name, reference and creation
 * time.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to my_contributors: contributions made to the caller's events.
 */
public class BeanContributors {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public static class Result {

        @SerializedName("name")
        @Expose
        public String name;
        /**
         * A boxed Double, so a missing or null amount stays null instead of becoming 0.
         */
        @SerializedName("amount")
        @Expose
        public Double amount;
        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("eventname")
        @Expose
        public String eventname;
        @SerializedName("reference")
        @Expose
        public String reference;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
    }
}
