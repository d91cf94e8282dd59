/*
 * Turns the sign-up and sign-in calls into listener callbacks. Each method gets the call from
 * APIClient.getApiInterface(), enqueues it asynchronously, and reports one result. A non-null body
 * gives (true, body, null). A null body or a failed call gives (false, null, message), with the
 * message built by ApiErrorUtils.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.SignInListener;
import com.fennovan.api.apiInterface.SignupListener;
import com.fennovan.api.dataModel.BeanSignIn;
import com.fennovan.api.dataModel.BeanSignUp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AuthApiHandler {

    public void registerUser(String email, String name, String username, String countryCode, String gsm_token, String password, String password_confirmation, String registration_id, final SignupListener listener)
    {
        APIClient.getApiInterface().registerUser(email,name,username,countryCode,gsm_token,password,password_confirmation,registration_id).enqueue(new Callback<BeanSignUp>() {
            @Override
            public void onResponse(Call<BeanSignUp> call, Response<BeanSignUp> response) {

                // Retrofit returns a null body for any non-2xx status and for 204 or 205 replies,
                // so all of these take the failure branch below.
                BeanSignUp beanSignUp=response.body();

                if(beanSignUp!=null)
                {
                    listener.getResponse(true,beanSignUp,null);
                }
                else
                {
                    // The HttpException is never thrown here; it only wraps the response so that
                    // ApiErrorUtils can build the message from it.
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }

            }

            @Override
            public void onFailure(Call<BeanSignUp> call, Throwable t) {
                // Network errors and bodies the converter cannot parse both arrive here, so the
                // listener sees one failure shape for either.
                listener.getResponse(false,null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    public void loginUser(String email, String password, String method, String userId, String registration_id, String authenticationToken, final SignInListener listener)
    {
        APIClient.getApiInterface().loginUser(email,password,method,userId,registration_id,authenticationToken).enqueue(new Callback<BeanSignIn>() {
            @Override
            public void onResponse(Call<BeanSignIn> call, Response<BeanSignIn> response) {

                final BeanSignIn beanSignIn=response.body();

                if(beanSignIn!=null)
                {
                    listener.getResponse(true,beanSignIn,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanSignIn> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }
}
