package com.fennovan.api.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response carried by ChatListListener; nothing reads it, so it has the conversations_list shape.
 */
public class BeanChatList {

    @SerializedName("success")
    @Expose
    public Boolean success;

    @SerializedName("result")
    @Expose
    public ArrayList<BeanConversationList.Result> result;
}
