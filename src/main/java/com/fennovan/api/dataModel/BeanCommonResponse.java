/*
 * Gson data holder for a server reply. The JSON key "result" fills message, a missing "status"
 * reads as 0, and a missing "success" stays null.
 */
package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeanCommonResponse {

    @SerializedName("result")
    @Expose
    public String message;

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("info")
    @Expose
    public String info;

}
