package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response to featured, query_fundraiser and my_events. Result travels in a Bundle, so it is Serializable.
 * eventId and eventID are two members that differ only in case; both carry the event id as a String.
 */
public class BeanFeaturedEvents {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<Result> result;

    public static class Result implements Serializable {

        @SerializedName("event_id")
        @Expose
        public String eventId;
        @SerializedName("eventID")
        @Expose
        public String eventID;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("organizers_name")
        @Expose
        public String organizersName;
        @SerializedName("type_of_event")
        @Expose
        public String typeOfEvent;
        @SerializedName("target_amount")
        @Expose
        public Double targetAmount;
        @SerializedName("currency")
        @Expose
        public String currency;

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getOrganizersName() {
            return organizersName;
        }

        public String getTypeOfEvent() {
            return typeOfEvent;
        }
    }
}
