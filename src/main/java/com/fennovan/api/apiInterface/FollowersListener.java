/*
 * Callback taking a success flag, a BeanFollowers result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanFollowers;

public interface FollowersListener {
    public void getResponse(boolean success, BeanFollowers response, String error);
}
