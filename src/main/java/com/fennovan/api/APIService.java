/*
 * Declares the Retrofit endpoints the app calls; Retrofit builds the implementation, and the
 * handlers reach it through APIClient.getApiInterface(). Sign-up and sign-in post to their own
 * paths and mix query parameters with form fields. Every other call posts to the single
 * v1/services path and carries all its data in a query map that a handler builds. Because that
 * path is shared, the calls differ on the wire only in the map contents, such as the method entry
 * the handlers add. The Java return type only picks the class the response body is converted into.
 */
package com.fennovan.api;

import com.fennovan.api.dataModel.BeanChat;
import com.fennovan.api.dataModel.BeanChatList;
import com.fennovan.api.dataModel.BeanComments;
import com.fennovan.api.dataModel.BeanCommonResponse;
import com.fennovan.api.dataModel.BeanContributors;
import com.fennovan.api.dataModel.BeanConversation;
import com.fennovan.api.dataModel.BeanConversationList;
import com.fennovan.api.dataModel.BeanCreateEvent;
import com.fennovan.api.dataModel.BeanEventInfo;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.api.dataModel.BeanFollowers;
import com.fennovan.api.dataModel.BeanLastMessage;
import com.fennovan.api.dataModel.BeanMyEvents;
import com.fennovan.api.dataModel.BeanSignIn;
import com.fennovan.api.dataModel.BeanSignUp;
import com.fennovan.api.dataModel.BeanVibeDetail;
import com.fennovan.api.dataModel.BeanVibes;
import com.fennovan.api.dataModel.BeanViewProfile;
import com.fennovan.api.dataModel.BeanVotesDownvotes;
import com.fennovan.api.dataModel.BeanWalletBalance;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIService {

    @FormUrlEncoded
    @POST("v1/registrations")
    Call<BeanSignUp> registerUser(@Query("email") String email,
                          @Query("name") String name,
                          @Query("username") String username,
                          @Query("country") String countryCode,
                          @Query("gsm_token") String gsm_token,
                          @Field("password") String password,
                          @Field("password_confirmation") String password_confirmation,
                          @Query("registration_id") String registration_id);

    /**
     * As in registerUser, only password is a form field and the rest are query parameters. A null
     * userId or authenticationToken is left out of the URL rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v1/sessions")
    Call<BeanSignIn> loginUser(@Query("email") String email,
                             @Field("password") String password,
                             @Query("method") String method,
                             @Query("user_id") String userId,
                             @Query("registration_id") String registration_id,
                             @Query("authentication_token") String authenticationToken);

    @POST("v1/services")
    Call<BeanChatList> fetchConversations(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanConversationList> fetchConversationsNew(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanChat> fetchMessages(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanConversation> createConversation(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanLastMessage> sendMessage(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanContributors> fetchContributors(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/services")
    Call<BeanCommonResponse> contributeToEvent(@QueryMap Map<String, String> params, @FieldMap Map<String, String> card);

    @POST("v1/services")
    Call<BeanCommonResponse> createVibe(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanVibes> fetchVibes(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanViewProfile> updateProfilePicture(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanViewProfile> viewProfile(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanViewProfile> editProfile(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanVotesDownvotes> voteDownVoteVibe(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCommonResponse> commentOnVibe(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanVibeDetail> fetchVibeDetail(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanComments> fetchComments(@QueryMap Map<String, String> params);

    /**
     * Returns BeanComments, the same model as fetchComments, so replies and comments are parsed
     * into one type.
     */
    @POST("v1/services")
    Call<BeanComments> fetchReplies(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCreateEvent> createEvent(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanMyEvents> fetchMyEvents(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanEventInfo> eventDetails(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanFollowers> followersList(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCommonResponse> followUser(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCommonResponse> unfollowUser(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCommonResponse> destroyEvent(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanCommonResponse> withdrawEvent(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanFeaturedEvents> fetchFeaturedEvents(@QueryMap Map<String, String> params);

    @POST("v1/services")
    Call<BeanWalletBalance> fetchWalletBalance(@QueryMap Map<String, String> params);
}
