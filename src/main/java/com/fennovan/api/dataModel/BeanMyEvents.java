package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response to my_events as read by MyEventsActivity; Result maps the same event JSON as BeanFeaturedEvents.Result.
 */
public class BeanMyEvents {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("picture")
        @Expose
        public String picture;

        public String getPicture() {
            return picture;
        }
    }
}
