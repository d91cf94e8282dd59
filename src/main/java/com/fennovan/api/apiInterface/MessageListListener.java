/*
 * Receives fetchMessageList outcomes: a BeanChat on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanChat;

public interface MessageListListener {
    public void getResponse(boolean success, BeanChat response, String error);
}
