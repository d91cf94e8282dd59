/*
 * Callback taking a success flag, a BeanCreateEvent result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanCreateEvent;

public interface EventsListener {
    public void getResponse(boolean success, BeanCreateEvent response, String error);
}
