/*
 * Callback taking a success flag, a BeanViewProfile result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanViewProfile;

public interface MyProfileListener {
    public void getResponse(boolean success, BeanViewProfile response, String error);
}
