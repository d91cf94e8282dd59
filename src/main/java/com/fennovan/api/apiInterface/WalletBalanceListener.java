/*
 * Callback taking a success flag, a BeanWalletBalance result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanWalletBalance;

public interface WalletBalanceListener {
    public void getResponse(boolean success, BeanWalletBalance response, String error);
}
