/*
 * Receives contributeToEvent outcomes: a BeanCommonResponse on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanCommonResponse;

public interface CommonListener {
    public void getResponse(boolean success, BeanCommonResponse response, String error);
}
