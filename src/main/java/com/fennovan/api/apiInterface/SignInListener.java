/*
 * Receives loginUser outcomes: a BeanSignIn on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanSignIn;

public interface SignInListener {
    public void getResponse(boolean success, BeanSignIn response, String error);
}
