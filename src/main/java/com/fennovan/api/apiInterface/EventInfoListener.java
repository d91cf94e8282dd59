/*
 * Callback taking a success flag, a BeanEventInfo result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanEventInfo;

public interface EventInfoListener {
    public void getResponse(boolean success, BeanEventInfo response, String error);
}
