/*
 * Sends follower-list, user-search and unfollow requests. Each method builds a new form map
 * holding authentication_token, method and its own fields, then enqueues the call and returns
 * before any result. Each result reaches the caller's listener once, from Retrofit's onResponse or
 * onFailure. fetchFollowerList and searchUser share the followersList call and the
 * FollowersListener type, and differ only in the fields they send.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.CommonListener;
import com.fennovan.api.apiInterface.FollowersListener;
import com.fennovan.api.dataModel.BeanCommonResponse;
import com.fennovan.api.dataModel.BeanFollowers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each method sends token and method plus its own fields, and reports a null body to its listener
 * as a failure (unfollowUser with a null message).
 */
public class FollowerListApiHandler {


    /**
     * Lists the followers of user_id one page at a time; each page is a separate call with its own
     * listener callback.
     */
    public void fetchFollowerList(String authentication_token, String method,
                                  String user_id, int page, final FollowersListener followersListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("user_id",user_id);
        // page is sent as decimal text, so page 2 becomes "2"; nothing here checks that it is
        // positive.
        params.put("page", String.valueOf(page));

        Call<BeanFollowers> call = APIClient.getApiInterface().followersList(params);
        call.enqueue(new Callback<BeanFollowers>() {
            @Override
            public void onResponse(Call<BeanFollowers> call, Response<BeanFollowers> response) {

                BeanFollowers beanFollowers = response.body();
                if (beanFollowers != null){

                    followersListener.getResponse(true,beanFollowers,null);

                } else {

                    followersListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanFollowers> call, Throwable t) {

                followersListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Goes to the same followersList call as fetchFollowerList, but sends query_user instead of
     * user_id and page. The results arrive as a BeanFollowers through the same listener type.
     */
    public void searchUser(String authentication_token, String method,
                                  String query_user, final FollowersListener followersListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("query_user",query_user);

        Call<BeanFollowers> call = APIClient.getApiInterface().followersList(params);
        call.enqueue(new Callback<BeanFollowers>() {
            @Override
            public void onResponse(Call<BeanFollowers> call, Response<BeanFollowers> response) {

                BeanFollowers beanFollowers = response.body();
                if (beanFollowers != null){

                    followersListener.getResponse(true,beanFollowers,null);

                } else {

                    followersListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanFollowers> call, Throwable t) {

                followersListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    public void unfollowUser(String authentication_token, String method,
                          String user_id, final CommonListener commonListener){

        Map<String, String> params = new HashMap<>();

        params.put("authentication_token",authentication_token);
        params.put("method",method);
        params.put("user_id",user_id);

        Call<BeanCommonResponse> call = APIClient.getApiInterface().unfollowUser(params);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {

                BeanCommonResponse beanCommonResponse = response.body();
                if (beanCommonResponse != null){

                    commonListener.getResponse(true,beanCommonResponse,null);

                } else {

                    // The HTTP status is not turned into text on this path, so a listener that
                    // shows the message must handle null here.
                    commonListener.getResponse(false,null,null);

                }

            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {

                // Network and conversion failures still get their text from ApiErrorUtils, unlike
                // the error-status path above.
                commonListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


}
