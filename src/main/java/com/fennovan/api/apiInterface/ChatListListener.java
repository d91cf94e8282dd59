/*
 * Receives fetchConversationList outcomes: a BeanChatList on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanChatList;

public interface ChatListListener {
    public void getResponse(boolean success, BeanChatList response, String error);
}
