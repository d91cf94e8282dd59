/*
 * Gson data holder for a vote tally reply: the "votes" and "down_votes" counts, the "result" text
 * in message, and a boxed success flag that stays null if absent.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeanVotesDownvotes {

    @Expose
    @SerializedName("votes")
    public int votes;

    @Expose
    @SerializedName("down_votes")
    public int down_votes;

    @Expose
    @SerializedName("result")
    public String message;

    @Expose
    @SerializedName("success")
    public Boolean success;

}
