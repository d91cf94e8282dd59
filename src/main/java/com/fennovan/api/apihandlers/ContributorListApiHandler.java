/*
 * Builds the parameter maps for the contributor-list and contribute-to-event calls, enqueues them
 * through APIClient.getApiInterface(), and reports each outcome to a listener. A non-null body
 * yields (true, body, null). A null body or a failed call yields (false, null, message), with the
 * message built by ApiErrorUtils. Nothing is kept between calls; each invocation builds fresh
 * maps.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.CommonListener;
import com.fennovan.api.apiInterface.ContributorsListener;
import com.fennovan.api.dataModel.BeanCommonResponse;
import com.fennovan.api.dataModel.BeanContributors;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ContributorListApiHandler {

    public void fetchContributorList(String token, String method, String userId, final ContributorsListener listener)
    {
        // A null token, method or userId does not throw here. Retrofit rejects the null map value
        // when it builds the request, and enqueue routes that error to onFailure, so the listener
        // gets (false, null, message) and nothing is sent.
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("user_id", userId);

        APIClient.getApiInterface().fetchContributors(params).enqueue(new Callback<BeanContributors>() {
            @Override
            public void onResponse(Call<BeanContributors> call, Response<BeanContributors> response) {

                final BeanContributors beanContributors=response.body();

                if(beanContributors!=null)
                {
                    listener.getResponse(true,beanContributors,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanContributors> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    /**
     * All inputs arrive as Strings, so amount and exp are sent exactly as the caller formatted
     * them; nothing here converts or checks them.
     */
    public void contributeToEvent(String token, String method, String eventId,String amount,String mode,String currency,String cardNumber,String cvv, String exp, String mobile, final CommonListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("event_id", eventId);
        params.put("amount", amount);
        params.put("mode", mode);
        params.put("currency", currency);
        // The card number and security code go in the form body, not the query string.
        Map<String, String> card = new HashMap<>();
        card.put("card_number", cardNumber);
        card.put("cvv", cvv);
        params.put("exp", exp);
        params.put("mobile", mobile);

        // Retrofit writes params into the URL and card into the form body of the same POST. A null
        // in either map fails the call before anything is sent.
        APIClient.getApiInterface().contributeToEvent(params, card).enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {

                final BeanCommonResponse beanCommonResponse=response.body();

                if(beanCommonResponse!=null)
                {
                    listener.getResponse(true,beanCommonResponse,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }
}
