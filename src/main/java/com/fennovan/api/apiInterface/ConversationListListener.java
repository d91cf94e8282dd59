/*
 * Receives fetchConversationListNew outcomes: a BeanConversationList on success, or error text
 * otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanConversationList;

public interface ConversationListListener {
    public void getResponse(boolean success, BeanConversationList response, String error);
}
