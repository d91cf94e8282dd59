/*
 * Callback taking a success flag, a BeanFeaturedEvents result and an error string.
 */
package com.fennovan.api.apiInterface;

import com.fennovan.api.dataModel.BeanFeaturedEvents;

public interface FeaturedEventsListener {
    public void getResponse(boolean success, BeanFeaturedEvents response, String error);
}
