/*
 * Callback taking a success flag, a BeanVibes result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanVibes;

public interface BeanVibesListener {
    public void getResponse(boolean success, BeanVibes response, String error);
}
