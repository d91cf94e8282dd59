/*
 * Receives sendMessage outcomes: a BeanLastMessage on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanLastMessage;

public interface BeanLastMessageListener {
    public void getResponse(boolean success, BeanLastMessage response, String error);
}
