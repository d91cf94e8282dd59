/*
 * Callback taking a success flag, a BeanVibeDetail result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanVibeDetail;

public interface BeanVibeDetailListener {
    public void getResponse(boolean success, BeanVibeDetail response, String error);
}
