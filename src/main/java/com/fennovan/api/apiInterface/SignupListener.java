/*
 * Receives registerUser outcomes: a BeanSignUp on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanSignUp;

public interface SignupListener {
    public void getResponse(boolean success, BeanSignUp response, String error);
}
