/*
 * Gson reads an event reply into this holder. It holds a success flag and one nested EventInfo,
 * and each field binds to the JSON key named in its @SerializedName. Keys absent from the reply
 * leave their field null.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response to event_details; BeanCreateEvent.EventInfo is the same event.
 */
public class BeanEventInfo {

    /**
     * Boxed, so a reply without the key gives null rather than false.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("event_info")
    @Expose
    public EventInfo eventInfo;

    /**
     * Implements Serializable; every field is a String, Integer or Double, and each of those is
     * Serializable too.
     */
    public static class EventInfo implements Serializable {

        @SerializedName("eventid")
        @Expose
        public Integer eventid;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("organizers_name")
        @Expose
        public String organizersName;
        @SerializedName("target_amount")
        @Expose
        public Double targetAmount;
        /**
         * Dates stay as the server's text; nothing here parses them.
         */
        @SerializedName("startdate")
        @Expose
        public String startdate;
        @SerializedName("end_date")
        @Expose
        public String endDate;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("description")
        @Expose
        public String description;
    }
}
