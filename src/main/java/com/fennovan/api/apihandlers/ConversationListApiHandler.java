/*
 * Wraps the chat endpoints: listing conversations in two response shapes, paging through messages,
 * opening a conversation and sending a message. Every method fills a fresh HashMap with
 * authentication_token, method and call-specific keys, enqueues the matching APIService call via
 * APIClient.getApiInterface(), and translates the reply for the listener. A non-null body reaches
 * the listener as (true, body, null). A null body, which Retrofit gives for non-2xx and 204/205
 * replies, or any onFailure becomes (false, null, text from ApiErrorUtils). The methods share no
 * state, so several calls can be in flight at once.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.BeanLastMessageListener;
import com.fennovan.api.apiInterface.ChatListListener;
import com.fennovan.api.apiInterface.ConversationListListener;
import com.fennovan.api.apiInterface.ConversationListener;
import com.fennovan.api.apiInterface.MessageListListener;
import com.fennovan.api.dataModel.BeanChat;
import com.fennovan.api.dataModel.BeanChatList;
import com.fennovan.api.dataModel.BeanConversation;
import com.fennovan.api.dataModel.BeanConversationList;
import com.fennovan.api.dataModel.BeanLastMessage;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ConversationListApiHandler {

    /**
     * page is sent as its decimal text, so 2 becomes "2". No range check is made, so 0 or a
     * negative number is sent unchanged.
     */
    public void fetchConversationList(String token, String method, String userId, int page, final ChatListListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("user_id", userId);
        params.put("page", String.valueOf(page));

        // The query string follows HashMap iteration order, not the order of the put calls above.
        APIClient.getApiInterface().fetchConversations(params).enqueue(new Callback<BeanChatList>() {
            @Override
            public void onResponse(Call<BeanChatList> call, Response<BeanChatList> response) {

                final BeanChatList beanChatList=response.body();

                if(beanChatList!=null)
                {
                    listener.getResponse(true,beanChatList,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanChatList> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    /**
     * Sends the same keys as fetchConversationList but calls fetchConversationsNew. The reply is
     * parsed into BeanConversationList and reported to a ConversationListListener.
     */
    public void fetchConversationListNew(String token, String method, String userId, int page, final ConversationListListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("user_id", userId);
        params.put("page", String.valueOf(page));

        APIClient.getApiInterface().fetchConversationsNew(params).enqueue(new Callback<BeanConversationList>() {
            @Override
            public void onResponse(Call<BeanConversationList> call, Response<BeanConversationList> response) {

                final BeanConversationList beanConversationList=response.body();

                if(beanConversationList!=null)
                {
                    listener.getResponse(true,beanConversationList,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanConversationList> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    public void fetchMessageList(String secureAuth, String token, String method, String conversationId, String offset, String limit, int page, final MessageListListener listener)
    {
        // Messages are selected by conversation_id and page alone; unlike the conversation lists,
        // no user_id is sent.
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("page", String.valueOf(page));
        params.put("conversation_id", conversationId);

        APIClient.getApiInterface().fetchMessages(params).enqueue(new Callback<BeanChat>() {
            @Override
            public void onResponse(Call<BeanChat> call, Response<BeanChat> response) {

                final BeanChat beanChat=response.body();

                // An empty page of messages still counts as success, as long as the body parses to
                // a non-null BeanChat.
                if(beanChat!=null)
                {
                    listener.getResponse(true,beanChat,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanChat> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    /**
     * The reply is parsed into BeanConversation and reported to a ConversationListener. A null
     * userId fails the request before it is sent, because the query map cannot hold a null value.
     */
    public void createConversation(String token, String method, String userId, final ConversationListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("user_id", userId);
        params.put("recipient_id", userId);

        APIClient.getApiInterface().createConversation(params).enqueue(new Callback<BeanConversation>() {
            @Override
            public void onResponse(Call<BeanConversation> call, Response<BeanConversation> response) {

                final BeanConversation beanConversation=response.body();

                if(beanConversation!=null)
                {
                    listener.getResponse(true,beanConversation,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanConversation> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

    /**
     * The message text travels as a query parameter, so Retrofit percent-encodes it into the URL;
     * for example, an ampersand becomes %26.
     */
    public void sendMessage(String token, String method, String content, String recipientId, final BeanLastMessageListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("authentication_token", token);
        params.put("method", method);
        params.put("content", content);
        // The message is addressed only by recipient_id; no conversation_id is included.
        params.put("recipient_id", recipientId);

        // On success the listener gets the BeanLastMessage the server returns, not the content
        // that was passed in.
        APIClient.getApiInterface().sendMessage(params).enqueue(new Callback<BeanLastMessage>() {
            @Override
            public void onResponse(Call<BeanLastMessage> call, Response<BeanLastMessage> response) {

                final BeanLastMessage beanLastMessage=response.body();

                if(beanLastMessage!=null)
                {
                    listener.getResponse(true,beanLastMessage,null);
                }
                else
                {
                    listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }


            }

            @Override
            public void onFailure(Call<BeanLastMessage> call, Throwable t) {
                listener.getResponse(false,null,ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

}
