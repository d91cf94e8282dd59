/*
 * Callback taking a success flag, a BeanVotesDownvotes result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanVotesDownvotes;

public interface VotesListener {
    public void getResponse(boolean success, BeanVotesDownvotes response, String error);
}
