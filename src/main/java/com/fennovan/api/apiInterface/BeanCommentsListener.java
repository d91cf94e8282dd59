/*
 * Callback taking a success flag, a BeanComments result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanComments;

public interface BeanCommentsListener {
    public void getResponse(boolean success, BeanComments response, String error);
}
