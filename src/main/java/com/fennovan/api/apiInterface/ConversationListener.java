/*
 * Receives createConversation outcomes: a BeanConversation on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanConversation;

public interface ConversationListener {
    public void getResponse(boolean success, BeanConversation response, String error);
}
