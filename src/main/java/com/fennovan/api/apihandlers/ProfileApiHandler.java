/*
 * Fetches and updates a user profile. Each method fills a new form map, enqueues the matching
 * profile call from APIClient.getApiInterface() and returns at once. All three methods answer with
 * the same BeanViewProfile, so one MyProfileListener can serve them all, and it gets one callback
 * per call. No state is held, so calls may overlap and each result arrives on its own.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.MyProfileListener;
import com.fennovan.api.dataModel.BeanViewProfile;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each method reports a BeanViewProfile through MyProfileListener. A null body (an HTTP error
 * status) and onFailure report failure with the ApiErrorUtils message.
 */
public class ProfileApiHandler {


    /**
     * The arguments come in the order token, userId, method, whereas editProfile takes method
     * second. Swapping them still compiles, since all are Strings, but puts the values under the
     * wrong keys.
     */
    public void viewProfile(String auth_token, String userId,
                            String method, final MyProfileListener myProfileListener){

        Map<String, String> dataPass = new HashMap<>();

        dataPass.put("authentication_token",auth_token);
        // The same userId is sent twice, as user_id and recipient_id, so from this method both
        // keys always carry equal values.
        dataPass.put("user_id",userId);
        dataPass.put("recipient_id",userId);
        dataPass.put("method",method);

        //call api
        Call<BeanViewProfile> call = APIClient.getApiInterface().viewProfile(dataPass);
        call.enqueue(new Callback<BeanViewProfile>() {
            @Override
            public void onResponse(Call<BeanViewProfile> call, Response<BeanViewProfile> response) {

                BeanViewProfile beanViewProfile = response.body();
                if (beanViewProfile != null){

                    myProfileListener.getResponse(true,beanViewProfile,null);

                } else {

                    myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanViewProfile> call, Throwable t) {

                myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * Sends all six editable fields on every call, unchanged ones included. A null argument
     * becomes a null map value rather than being left out.
     */
    public void editProfile(String auth_token, String method, String workplace,
                            String bio, String school, String course, String birthdate,
                            String password, final MyProfileListener myProfileListener){

        Map<String, String> dataPass = new HashMap<>();

        dataPass.put("authentication_token",auth_token);
        dataPass.put("method",method);
        dataPass.put("workplace",workplace);
        dataPass.put("bio",bio);
        dataPass.put("school",school);
        dataPass.put("course",course);
        dataPass.put("birthdate",birthdate);
        // The password goes in the same form map as the profile fields.
        dataPass.put("password",password);

        //call api
        Call<BeanViewProfile> call = APIClient.getApiInterface().editProfile(dataPass);
        call.enqueue(new Callback<BeanViewProfile>() {
            @Override
            public void onResponse(Call<BeanViewProfile> call, Response<BeanViewProfile> response) {

                BeanViewProfile beanViewProfile = response.body();
                if (beanViewProfile != null){

                    myProfileListener.getResponse(true,beanViewProfile,null);

                } else {

                    myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanViewProfile> call, Throwable t) {

                myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


    /**
     * picture is passed on as given, as one string form field. No file upload or encoding happens
     * here.
     */
    public void updateProfilePicture(String auth_token, String method, String picture,
                                     final MyProfileListener myProfileListener){

        Map<String, String> dataPass = new HashMap<>();

        dataPass.put("authentication_token",auth_token);
        dataPass.put("method",method);
        dataPass.put("picture",picture);

        //call api
        Call<BeanViewProfile> call = APIClient.getApiInterface().updateProfilePicture(dataPass);
        call.enqueue(new Callback<BeanViewProfile>() {
            @Override
            public void onResponse(Call<BeanViewProfile> call, Response<BeanViewProfile> response) {

                BeanViewProfile beanViewProfile = response.body();
                if (beanViewProfile != null){

                    myProfileListener.getResponse(true,beanViewProfile,null);

                } else {

                    myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));

                }

            }

            @Override
            public void onFailure(Call<BeanViewProfile> call, Throwable t) {

                myProfileListener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));

            }
        });

    }


}
