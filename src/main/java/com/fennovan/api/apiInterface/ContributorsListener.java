/*
 * Receives fetchContributorList outcomes: a BeanContributors on success, error text otherwise.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanContributors;

public interface ContributorsListener {
    public void getResponse(boolean success, BeanContributors response, String error);
}
