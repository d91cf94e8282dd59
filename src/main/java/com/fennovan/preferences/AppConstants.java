/*
 * Holds app-wide constants: key names, a device type code, the image folder path, media URL parts,
 * API method names, payment modes and event filter types. Many fields are public static but not
 * final, so any code can reassign them at run time and every reader sees the new value. The nested
 * interfaces hold String fields, which Java makes implicitly public, static and final.
 */
package com.fennovan.preferences;

import android.os.Environment;

public class AppConstants {

    public static final String COMMENT_ID = "comment_id";
    public static final String REPLY_ID = "reply_id";
    /**
     * Resolved once at class load from the external storage root plus "/Fennovan", so later
     * storage changes are not picked up.
     */
    public static final String APP_IMAGE_FOLDER =  Environment.getExternalStorageDirectory().toString()+"/Fennovan";

    /*
     * Notification ID
     * */
    public static int NOTIFICATION_ID = 0;
    public static int NOTIFICATION_ID_BIG_IMAGE = 0;

    /*
     * DeviceType
     * */
    public static String DEVICE_TYPE = "2";

    /*
     * FCM Token
     * */
    public static String PREF_FCM_TOKEN = "pref_fcm_token";

    public static String SEARCH_QUERY = "SEARCH_QUERY";
    /**
     * Both start as the empty string and are plain static fields, so a value set here lasts until
     * it is reassigned or the process ends.
     */
    public static String CURRENT_VIBE_ID = "";
    public static String CURRENT_CHAT_USER_ID = "";

    /*
     *   BroadCast Receiver
     * */
    public static String CHAT_MSG_BROADCAST = "CHAT_MSG_BROADCAST";

    /*
    * Cognito Pool ID
    * */
    public static String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";


    /*
     * AWS S3 MEDIA URLS & BUCKET NAMES
     * */
    public static String bucket_name = "YOUR_BUCKET_NAME";
    /**
     * A_URL is the system property "fennovan.media.url" (default https://media.example/). The URL
     * constants below are concatenated once at class load, so changing A_URL later does not update them.
     */
    public static String A_URL = System.getProperty("fennovan.media.url", "https://media.example/");
    public static String PROFILE_IMAGE = "uploads/image/picture/";
    public static String FUNDRAISER = "uploads/fundraiser/picture/";
    public static String VIBE_VIDEO = "uploads/vibe/video/";
    public static String VIBE_PICTURE = "uploads/vibe/picture/";

    /*
     * AWS S3 URLS
     * */
    public static String AWS_VIBE_PICTURE_URL = A_URL + VIBE_PICTURE;
    public static String AWS_VIBE_VIDEO_URL = A_URL + VIBE_VIDEO;
    public static String AWS_FUNDRAISER_PICTURE_URL = A_URL + FUNDRAISER;
    public static String AWS_PROFILE_PICTURE_URL = A_URL + PROFILE_IMAGE;
    public static int START_TIME= 1;
    public static int END_TIME= 2;

    public static int FOLLOWING = 1;
    public static int FOLLOWER = 2;


    /**
     * Values are method name strings that can differ from the constant names, for example
     * OTHER_USER_VIBES is "index" and LOGIN is "create".
     */
    public interface API_METHODS {

        String LOGIN = "create";
        String LOGOUT = "destroy";
        String DOWN_VOTE_VIBE = "downvote_vibe";
        String VOTE_VIBE = "vote_vibe";
        String EVENT_DETAILS = "event_details";
        String FEATURED = "featured";
        String CREATE_VIBE = "create_vibe";
        String EDIT_VIBE = "edit_vibe";
        String DESTROY_VIBE = "destroy_vibe";
        String VIBE_DETAILS = "vibe_details";
        String COMMENT_ON_VIBE = "comment_on_vibe";
        String COMMENTS = "comments";
        String REPLY_ON_COMMENT = "reply_on_comment";
        String REPLIES = "replies";
        String EDIT_COMMENT = "edit_comment";
        String EDIT_REPLY = "edit_reply";
        String DELETE_COMMENT = "delete_comment";
        String DELETE_REPLY = "delete_reply";
        String SHOW_VIBES = "show_vibes";
        String OTHER_USER_VIBES = "index";
        String USER_VIBES = "user_vibes";
        String USER_PROFILE = "user_profile";
        String SEARCH_USER = "search_user";
        String FOLLOW_USER = "follow_user";
        String UNFOLLOW_USER = "unfollow_user";
        String QUERY_FUNDRAISER = "query_fundraiser";
        String LIST_FOLLOWING = "list_following";
        String LIST_FOLLOWERS = "list_followers";
        String EDIT_PROFILE = "edit_profile";
        String UPDATE_PROFILE_PIC = "update_profile_pic";
        String MESSAGES_LIST = "messages_list";
        String CONVERSATIONS_LIST = "conversations_list";
        String CREATE_EVENT = "create_event";
        String MY_EVENTS = "my_events";
        String DESTROY_EVENT = "destroy_event";
        String CHAT = "chat";
        String CREATE_CONVERSATION = "create_conversation";
        /**
         * Unlike the other entries, this is a full URL rather than a method name.
         */
        String FORGOT_PASSWORD_URL = "http://api.example/password_resets/new";
        String CONTRIBUTE = "contribute";
        String MY_CONTRIBUTORS = "my_contributors";
        String WITHDRAW = "withdraw";
        String WALLET_BALANCE = "wallet_balance";
    }

    /*
    * Payment Modes
    * */
    public interface PAYMENT_MODES {
        String BANK = "bank";
        /**
         * MOBILE_MONEY_MPESA and MM share the value "mm", so a received "mm" matches both and
         * cannot tell them apart.
         */
        String MOBILE_MONEY_MPESA = "mm";
        String PESAMONI = "pesamoni";
        String VISA_MASTER_CARD = "card";
        String  MM = "mm";
    }


    /**
     * The values are lowercase words with no spaces or separators.
     */
    public interface FILTER_EVENT_TYPE {
        String BABY_SHOWERS = "babyshowers";
        String BRIDAL_SHOWERS = "bridalshowers";
        String FUNDRAISERS = "fundraisers";
        String MARRIAGE_INTRODUCTIONS = "marriageintroductions";
        String WEDDINGS = "weddings";
        String DONATIONS = "donations";
    }

}
