/*
 * Sends vibe, comment, reply, vote and follow requests through Retrofit and hands each outcome to
 * a listener the caller supplies. Every public method follows the same path. It packs the auth
 * token, an operation name from the caller under the "method" key, and that operation's ids or
 * text into a new map. It passes the map to one endpoint of the interface from
 * APIClient.getApiInterface() and enqueues the call, so the method returns before any reply
 * arrives. An anonymous Callback then calls the listener's getResponse, either with true and the
 * parsed body or with false, null and a message from ApiErrorUtils.
 */
package com.fennovan.api.apihandlers;

import com.fennovan.api.APIClient;
import com.fennovan.api.ApiErrorUtils;
import com.fennovan.api.apiInterface.BeanCommentsListener;
import com.fennovan.api.apiInterface.BeanVibeDetailListener;
import com.fennovan.api.apiInterface.BeanVibesListener;
import com.fennovan.api.apiInterface.CommonListener;
import com.fennovan.api.apiInterface.VotesListener;
import com.fennovan.api.dataModel.BeanComments;
import com.fennovan.api.dataModel.BeanCommonResponse;
import com.fennovan.api.dataModel.BeanVibeDetail;
import com.fennovan.api.dataModel.BeanVibes;
import com.fennovan.api.dataModel.BeanVotesDownvotes;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Has no fields, and each request gets its own map and Call, so one instance can send any number
 * of overlapping requests in any order.
 */
public class VibesApiHandler {

    /*
     * Creates a vibe. The source is always sent as "mobile".
     * content -> Content of vibe
     * background_color -> Background color of the vibe.
     * */
    public void createVibe(String authentication_token, String create_vibe,
                           String video, String picture, String isvideofile, String content, String thumbnail, String background_color,
                           final CommonListener commonListener) {

        // A new map is built for every call and each key is put only once. A null argument is
        // stored as a null value, not left out of the map.
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", create_vibe);
        options.put("video", video);
        options.put("picture", picture);
        options.put("isvideofile", isvideofile);
        options.put("content", content);
        options.put("source", "mobile");
        options.put("background_color", background_color);
        // The thumbnail argument goes out under video_thumbnail. It is the parameter just before
        // background_color, and both are Strings, so passing them in the wrong order still
        // compiles and sends each value under the other's key.
        options.put("video_thumbnail", thumbnail);

        // The Call is a local variable that is never returned, so once it is enqueued nothing
        // outside this method can cancel it or run it again.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().createVibe(options);
        // enqueue returns at once and the request runs elsewhere. The listener is only reached
        // later from one of the two callbacks below, never directly from createVibe.
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                // A response with no body, which Retrofit gives for a non-2xx status, is reported
                // as a failure with the HTTP status. The same holds in every handler below.
                if (responseBody != null) {
                    // On success the error argument is always null. On failure the body argument
                    // is always null, so a listener can branch on the boolean alone.
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    // The HttpException is never thrown. It only wraps the response so that the
                    // status can go through the same getErrorMsg(Throwable) path as a network
                    // failure.
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                // Reached when no HTTP reply could be used, for example on a network error or a
                // body the converter could not parse. Retrofit calls only one of onResponse and
                // onFailure for a call, so the listener hears once per request.
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }


    /**
     * Changes the text of an existing vibe, which it finds by vibe_id. The caller's edit_vibe
     * string is the only thing that names the operation.
     */
    public void editVibe(String authentication_token, String edit_vibe, String vibe_id, String content, final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", edit_vibe);
        options.put("vibe_id", vibe_id);
        options.put("content", content);

        // Uses the createVibe endpoint, so only the method value and the vibe_id and content
        // fields tell this request apart from a create. Unlike createVibe, it sends no source
        // field.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().createVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    // Same failure path as createVibe: the listener gets false, a null body and
                    // the status message.
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }


    /**
     * Removes a vibe by vibe_id. Like createVibe, and unlike editVibe, it adds source set to
     * mobile.
     */
    public void destroyVibe(String authentication_token, String destroy_vibe, String vibe_id, final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", destroy_vibe);
        options.put("vibe_id", vibe_id);
        options.put("source", "mobile");

        // Also goes through the createVibe endpoint, so the destroy_vibe string passed in decides
        // what this request does.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().createVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }



    /* The user id is only sent when fetching a user's vibes */
    public void fetchVibe(String authentication_token, String fetchVibeType, int page, String sourceId,
                          final BeanVibesListener vibesListener) {

        // The only key that depends on the request type is user_id, added just below. Every other
        // fetch sends only the token, the method and the page.
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", fetchVibeType);
        // page is sent as its decimal text, so 2 becomes "2". There is no range check, so 0 or a
        // negative page is sent unchanged.
        options.put("page", String.valueOf(page));
        // The match ignores case, so "USER_VIBES" also adds user_id, and for any other type
        // sourceId is dropped. fetchVibeType must not be null, or this line throws
        // NullPointerException before any request is made.
        if(fetchVibeType.equalsIgnoreCase("user_vibes")){
            options.put("user_id", sourceId);
        }

        // Each call fetches one page. Nothing here remembers which page was last requested, so the
        // caller keeps that count between calls.
        Call<BeanVibes> call = APIClient.getApiInterface().fetchVibes(options);
        call.enqueue(new Callback<BeanVibes>() {
            @Override
            public void onResponse(Call<BeanVibes> call, Response<BeanVibes> response) {
                BeanVibes responseBody = response.body();
                if (responseBody != null) {
                    vibesListener.getResponse(true, responseBody, null);
                } else {
                    // A missing body gives a null BeanVibes to the listener, so a paging caller
                    // should check the flag before it adds results.
                    vibesListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanVibes> call, Throwable t) {
                vibesListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }




    /**
     * Fetches one vibe by its id and returns a BeanVibeDetail through its own listener type, not
     * through the list listener used by fetchVibe.
     */
    public void fetchVibeDetail(String authentication_token, String fetch_vibe_detail, String vibeId,
                                final BeanVibeDetailListener onVibeDetailListener) {

        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", fetch_vibe_detail);
        options.put("vibe_id", vibeId);

        // Has its own endpoint. The map holds only the token, the method and vibe_id.
        Call<BeanVibeDetail> call = APIClient.getApiInterface().fetchVibeDetail(options);
        call.enqueue(new Callback<BeanVibeDetail>() {
            @Override
            public void onResponse(Call<BeanVibeDetail> call, Response<BeanVibeDetail> response) {
                BeanVibeDetail responseBody = response.body();
                if (responseBody != null) {
                    onVibeDetailListener.getResponse(true, responseBody, null);
                } else {
                    onVibeDetailListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanVibeDetail> call, Throwable t) {
                onVibeDetailListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }




    /**
     * Loads the comments of a vibe, keyed by vibe_id. The reply comes back as BeanComments, the
     * same type fetchReplies returns.
     */
    public void fetchComments(String authentication_token, String fetch_all_comments, String vibeId, final BeanCommentsListener commentsListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", fetch_all_comments);
        options.put("vibe_id", vibeId);

        // Both fetchComments and fetchReplies deliver BeanComments to a BeanCommentsListener, so
        // one listener class can handle either list.
        Call<BeanComments> call = APIClient.getApiInterface().fetchComments(options);
        call.enqueue(new Callback<BeanComments>() {
            @Override
            public void onResponse(Call<BeanComments> call, Response<BeanComments> response) {
                BeanComments responseBody = response.body();
                if (responseBody != null) {
                    commentsListener.getResponse(true, responseBody, null);
                } else {
                    commentsListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanComments> call, Throwable t) {
                commentsListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }


    /**
     * Loads the replies under one comment, keyed by comment_id rather than vibe_id, and calls the
     * fetchReplies endpoint.
     */
    public void fetchReplies(String authentication_token, String fetch_all_replies, String commentId, final BeanCommentsListener commentsListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", fetch_all_replies);
        options.put("comment_id", commentId);

        Call<BeanComments> call = APIClient.getApiInterface().fetchReplies(options);
        call.enqueue(new Callback<BeanComments>() {
            @Override
            public void onResponse(Call<BeanComments> call, Response<BeanComments> response) {
                BeanComments responseBody = response.body();
                if (responseBody != null) {
                    commentsListener.getResponse(true, responseBody, null);
                } else {
                    commentsListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanComments> call, Throwable t) {
                commentsListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }



    /**
     * Posts a new comment. content comes before vibeId and both are Strings, so swapping the two
     * arguments still compiles.
     */
    public void commentOnVibe(String authentication_token, String comment_on_vibe, String content, String vibeId,
                              final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", comment_on_vibe);
        options.put("content", content);
        options.put("vibe_id", vibeId);

        // commentOnVibe is shared by this method and the five after it: replying, editing a
        // comment or a reply, and both deletes. Only the method value and the fields differ
        // between them.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }


    public void replyOnComments(String authentication_token, String reply_comment, String content, String commentId,
                                final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", reply_comment);
        // The reply text goes under body, while commentOnVibe and editComment send their text
        // under content.
        options.put("body", content);
        options.put("comment_id", commentId);

        // The same commentOnVibe endpoint as a new comment, but keyed by comment_id instead of
        // vibe_id.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }




    /**
     * Edits a comment by comment_id and sends the new text under content, the same key
     * commentOnVibe uses.
     */
    public void editComment(String authentication_token, String edit_comment, String content, String commentId,
                            final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", edit_comment);
        options.put("content", content);
        options.put("comment_id", commentId);

        // Shares the commentOnVibe endpoint, so the edit_comment string passed in is what makes
        // this an edit and not a new comment.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }




    /**
     * Edits a reply by reply_id. Like replyOnComments, it sends the text under body, not content.
     */
    public void editReply(String authentication_token, String edit_reply, String content, String replyId,
                          final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", edit_reply);
        options.put("body", content);
        options.put("reply_id", replyId);

        // Sent through the commentOnVibe endpoint, like the other comment and reply operations.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }



    /**
     * Sends only the token, the method and comment_id: no text and no source field.
     */
    public void deleteComment(String authentication_token, String delete_comment, String commentId,
                              final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", delete_comment);
        options.put("comment_id", commentId);

        // Uses the commentOnVibe endpoint too, so the delete_comment string alone marks this as a
        // delete.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }



    /**
     * Works like deleteComment but keys by reply_id. Passing a comment id here would still send
     * it, just under reply_id.
     */
    public void deleteReply(String authentication_token, String delete_reply, String replyId,
                            final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", delete_reply);
        options.put("reply_id", replyId);

        // Same shared commentOnVibe endpoint. The result is the plain BeanCommonResponse, with no
        // returned item.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().commentOnVibe(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }



    /**
     * One method serves both an upvote and a downvote. The vote_down_vote string decides which,
     * and the result comes back as BeanVotesDownvotes for a VotesListener.
     */
    public void voteDownVoteVibe(String authentication_token, String vote_down_vote, String vibeId,
                                 final VotesListener votesListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", vote_down_vote);
        options.put("vibe_id", vibeId);

        // The only request here whose reply is parsed as BeanVotesDownvotes, through its own
        // voteDownVoteVibe endpoint.
        Call<BeanVotesDownvotes> call = APIClient.getApiInterface().voteDownVoteVibe(options);
        call.enqueue(new Callback<BeanVotesDownvotes>() {
            @Override
            public void onResponse(Call<BeanVotesDownvotes> call, Response<BeanVotesDownvotes> response) {
                BeanVotesDownvotes responseBody = response.body();
                if (responseBody != null) {
                    votesListener.getResponse(true, responseBody, null);
                } else {
                    votesListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanVotesDownvotes> call, Throwable t) {
                votesListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }




    /**
     * Follows a user given by user_id. It has its own endpoint but reports through the same
     * CommonListener as the vibe and comment writes.
     */
    public void followUser(String authentication_token, String follow_user, String user_id,
                           final CommonListener commonListener) {
        Map<String, String> options = new HashMap<>();
        options.put("authentication_token", authentication_token);
        options.put("method", follow_user);
        options.put("user_id", user_id);

        // The map holds just the token, the method and user_id. No source field is sent.
        Call<BeanCommonResponse> call = APIClient.getApiInterface().followUser(options);
        call.enqueue(new Callback<BeanCommonResponse>() {
            @Override
            public void onResponse(Call<BeanCommonResponse> call, Response<BeanCommonResponse> response) {
                BeanCommonResponse responseBody = response.body();
                if (responseBody != null) {
                    commonListener.getResponse(true, responseBody, null);
                } else {
                    commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(new HttpException(response)));
                }
            }

            @Override
            public void onFailure(Call<BeanCommonResponse> call, Throwable t) {
                // As in every handler here, a failure passes a null body, so the listener must not
                // read the body when the flag is false.
                commonListener.getResponse(false, null, ApiErrorUtils.getErrorMsg(t));
            }
        });
    }

}
