/*
 * Sends event and wallet requests to the server. Each public method copies its arguments into a
 * new string-to-string form map, hands that map to the matching call from
 * APIClient.getApiInterface(), enqueues it and returns at once. The result arrives later in
 * exactly one callback, onResponse or onFailure, which forwards it to the caller's listener. No
 * state is kept between calls, so the methods may be called in any order and one handler instance
 * can be reused. Error text always comes from ApiErrorUtils.getErrorMsg, given either the
 * Throwable or an HttpException built from the response.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.CommonListener;
import com.fennovan.api.apiInterface.EventInfoListener;
import com.fennovan.api.apiInterface.EventsListener;
import com.fennovan.api.apiInterface.FeaturedEventsListener;
import com.fennovan.api.apiInterface.MyEventsListener;
import com.fennovan.api.apiInterface.WalletBalanceListener;
import com.fennovan.api.dataModel.BeanCommonResponse;
import com.fennovan.api.dataModel.BeanCreateEvent;
import com.fennovan.api.dataModel.BeanEventInfo;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.api.dataModel.BeanMyEvents;
import com.fennovan.api.dataModel.BeanWalletBalance;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each method builds a form map, enqueues one asynchronous call and reports through its listener.
 * A parsed body gives getResponse(true, body, null); a null body (an HTTP error status) and
 * onFailure give getResponse(false, null, message).
 */
public class EventsApiHandler {


    /**
     * Sends all ten arguments as form fields under keys that mirror the parameter names. A null
     * argument is stored as a null map value, since HashMap accepts nulls, and nothing here checks
     * the dates, amount or picture. eventsListener is called once, from the Retrofit callback,
     * after this method has returned.
     */
    public void createEvent(String authentication_token, String method, String picture,
                            String event_title, String location, String type,
                            String description, String start_date, String end_date,
                            String target_amount, final EventsListener eventsListener){

        // A fresh map per call, so overlapping calls never share form data.
        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("picture",picture);
        params.put("event_title",event_title);
        params.put("location",location);
        params.put("type",type);
        params.put("description",description);
        params.put("start_date",start_date);
        params.put("end_date",end_date);
        params.put("target_amount",target_amount);

        // Building the Call sends nothing; the request only starts at enqueue below.
        Call<BeanCreateEvent> call = APIClient.getApiInterface().createEvent(params);
        call.enqueue(new Callback<BeanCreateEvent>() {
            @Override
            public void onResponse(Call<BeanCreateEvent> call, Response<BeanCreateEvent> response) {

                // Retrofit also reaches onResponse on non-2xx status codes, and body() is then
                // null; that is reported as a failure with the HTTP status.
                BeanCreateEvent beanCreateEvent = response.body();
                // Only the body's presence is checked, so any parsed body counts as success,
                // whatever status fields it holds.
                if (beanCreateEvent != null){

                    eventsListener.getResponse(true,beanCreateEvent,null);

                } else {

                    // A 2xx reply with an empty body, such as 204, also has a null body and is
                    // reported here as a failure. HttpException wraps the response so
                    // ApiErrorUtils can work from its status code and message.
                    eventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanCreateEvent> call, Throwable t) {

                // onFailure covers network errors, cancellation and failures to convert the body,
                // none of which yield an HTTP response, so only the Throwable is passed on.
                eventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Reads its fields from dataPass instead of separate arguments. mode must be present, because
     * switching on a null String throws NullPointerException before any request is built. Any
     * other key missing from dataPass is sent as a null value.
     */
    public void withdrawFund(Map<String, String> dataPass, final CommonListener commonListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",dataPass.get("authentication_token"));
        params.put("method",dataPass.get("method"));
        params.put("mode",dataPass.get("mode"));

        // Adds the payout destination fields for the chosen mode. Example: mode "mm" gives five
        // fields (authentication_token, method, mode, mobile, amount), and "bank" gives six. Any
        // other mode matches no case and adds nothing, yet the request is still sent.
        switch (dataPass.get("mode")) {
            case "bank":
                params.put("bank_account_number",dataPass.get("bank_account_number"));
                params.put("bank_account_name",dataPass.get("bank_account_name"));
                break;
            case "mm":
                params.put("mobile",dataPass.get("mobile"));
                break;
            case "pesamoni":
                params.put("account_number",dataPass.get("account_number"));
                break;
        }

        // amount is added after the switch, so it is sent for every mode.
        params.put("amount",dataPass.get("amount"));

        // The map goes to withdrawEvent on the API interface, a name that differs from this
        // method; the reply is a BeanCommonResponse for commonListener.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().withdrawEvent(params);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {

                BeanCommonResponse beanCommonResponse = response.body();
                if (beanCommonResponse != null){

                    commonListener.getResponse(true,beanCommonResponse,null);

                } else {

                    commonListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {

                commonListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Asks for one event by event_id; the parsed BeanEventInfo goes to eventInfoListener.
     */
    public void fetchEventDetails(String authentication_token, String method,
                                  String event_id, final EventInfoListener eventInfoListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("event_id",event_id);

        Call<BeanEventInfo> call = APIClient.getApiInterface().eventDetails(params);
        call.enqueue(new Callback<BeanEventInfo>() {
            @Override
            public void onResponse(Call<BeanEventInfo> call, Response<BeanEventInfo> response) {

                BeanEventInfo beanEventInfo = response.body();
                if (beanEventInfo != null){

                    eventInfoListener.getResponse(true,beanEventInfo,null);

                } else {

                    eventInfoListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanEventInfo> call, Throwable t) {

                eventInfoListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Sends the same three fields as fetchEventDetails but to destroyEvent. Success means only
     * that a body was parsed.
     */
    public void destroyEvent(String authentication_token, String method,
                             String event_id, final CommonListener commonListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("event_id",event_id);

        Call<BeanCommonResponse> call = APIClient.getApiInterface().destroyEvent(params);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {

                BeanCommonResponse beanCommonResponse = response.body();
                if (beanCommonResponse != null){

                    commonListener.getResponse(true,beanCommonResponse,null);

                } else {

                    commonListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {

                commonListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Requests either a search or a menu listing, never both; q decides which.
     */
    public void fetchFeaturedEvents(String authentication_token, String method,
                                    String menu, String q,
                                    final FeaturedEventsListener featuredEventsListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        // q must not be null, since isEmpty is called on it. Example: q "" sends menu and no q; q
        // "jazz" sends q and leaves menu out, whatever menu holds.
        if (q.isEmpty()){
            params.put("menu",menu);
        } else {
            params.put("q",q);
        }

        Call<BeanFeaturedEvents> call = APIClient.getApiInterface().fetchFeaturedEvents(params);
        call.enqueue(new Callback<BeanFeaturedEvents>() {
            @Override
            public void onResponse(Call<BeanFeaturedEvents> call,
                                   Response<BeanFeaturedEvents> response) {

                BeanFeaturedEvents beanFeaturedEvents = response.body();
                if (beanFeaturedEvents != null){

                    featuredEventsListener.getResponse(true,beanFeaturedEvents,null);

                } else {

                    featuredEventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanFeaturedEvents> call, Throwable t) {

                featuredEventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Unlike fetchFeaturedEvents, always sends menu and has no search term.
     */
    public void fetchMyEvents(String authentication_token, String method, String menu,
                              final MyEventsListener myEventsListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("menu",menu);

        Call<BeanMyEvents> call = APIClient.getApiInterface().fetchMyEvents(params);
        call.enqueue(new Callback<BeanMyEvents>() {
            @Override
            public void onResponse(Call<BeanMyEvents> call, Response<BeanMyEvents> response) {

                BeanMyEvents beanMyEvents = response.body();
                if (beanMyEvents != null){

                    myEventsListener.getResponse(true,beanMyEvents,null);

                } else {

                    myEventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanMyEvents> call, Throwable t) {

                myEventsListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Sends only the token and method.
     */
    public void fetchWalletBalance(String authentication_token, String method,
                              final WalletBalanceListener walletBalanceListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);

        Call<BeanWalletBalance> call = APIClient.getApiInterface().fetchWalletBalance(params);
        call.enqueue(new Callback<BeanWalletBalance>() {
            @Override
            public void onResponse(Call<BeanWalletBalance> call, Response<BeanWalletBalance> response) {

                BeanWalletBalance beanWalletBalance = response.body();
                // The listener gets a balance bean only when a body was parsed; otherwise the bean
                // is null and the message must be used.
                if (beanWalletBalance != null){

                    walletBalanceListener.getResponse(true,beanWalletBalance,null);

                } else {

                    walletBalanceListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanWalletBalance> call, Throwable t) {

                walletBalanceListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


}
