package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to create_event. EventInfo travels in a Bundle, so it is Serializable.
 */
public class BeanCreateEvent {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("info")
    @Expose
    public String info;

    @SerializedName("event_info")
    @Expose
    public EventInfo eventInfo;

    /** The same event as event_details returns. */
    public static class EventInfo extends BeanEventInfo.EventInfo {
    }
}
