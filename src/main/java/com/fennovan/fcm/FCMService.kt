/*
 * Turns incoming Firebase Cloud Messaging messages into app notifications, each opening a screen
 * chosen by a numeric notification type. Two entry points feed one builder. onMessageReceived
 * passes the message data on while the app is in the foreground, and handleIntent rebuilds the
 * payload from the raw intent extras while it is not, marking it as background. sendMessage then
 * reads title, body and type from plain keys or their "gcm.notification."-prefixed forms and
 * parses user_data as JSON. Per type, it posts a notification through NotificationUtil or, for a
 * chat already open, sends a local broadcast instead.
 */
package com.fennovan.fcm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import com.fennovan.activity.editprofile.UserProfileActivity
import com.fennovan.activity.event.WithdrawContributions
import com.fennovan.activity.fragment.VibeDetailActivity
import com.fennovan.preferences.AppConstants
import com.fennovan.utils.chatview.chat.ChatViewActivity
import com.fennovan.utils.comment.CommentListActivity
import org.json.JSONObject
import kotlin.random.Random

class FCMService : FirebaseMessagingService() {
    public override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.e("TAG", "onMessageReceived: ${message.data}")
        // An empty map is kept for messages without data, so sendMessage finds no user_data key
        // and posts nothing.
        var hashData = ArrayMap<String, String>()
        if (message.data!!.isNotEmpty()) {
            // A non-empty data map is used directly as the payload, with no copy made here.
            hashData = message.data as ArrayMap<String, String>
        }
        // Only the foreground case is handled here; while the app is not in the foreground,
        // handleIntent builds and sends the payload itself.
        if (NotificationUtil.isAppOnForeground(this)) {
            sendMessage(hashData, false)
        }
    }

    /**
     * Runs for every incoming message intent before the library's own dispatch. Acting only when
     * the app is not in the foreground keeps this from overlapping with onMessageReceived. In the
     * background the library would also show a notification message itself, so such a message is
     * not passed to it and only the notification posted below is shown.
     */
    override fun handleIntent(intent: Intent) {
        if (NotificationUtil.isAppOnForeground(this) || intent.extras?.let { NotificationParams.isNotification(it) } != true) {
            super.handleIntent(intent)
        }
        Log.e("TAG", "onMessageReceived: ")
        if (!NotificationUtil.isAppOnForeground(this)) { // if the application is closed, the background handler is called

            val extras = intent.extras
            if (extras != null) {
                val hashData = ArrayMap<String, String>()
                // Only String-valued extras are copied, so the payload has the same
                // String-to-String shape as foreground data; extras of any other type are dropped.
                for (key in extras.keySet()) {
                    if (extras[key] is String) {
                        hashData[key] = extras[key] as String
                    }
                }
                // Passing true makes sendMessage prefer the "gcm.notification."-prefixed keys that
                // the raw intent carries.
                sendMessage(hashData, true)
            }
        }
    }

    /**
     * Builds and posts the notification for one payload. isFromBackground only changes where
     * title, body, type and user_data are looked up, while the type switch below is shared. A type
     * of 0, or any number outside 1 to 8, matches no branch, so nothing happens.
     */
    private fun sendMessage(hashData: ArrayMap<String, String>, isFromBackground: Boolean) {
        var title: String? = ""
        var body: String? = ""
        var notificationType = 0
        var userData = JSONObject()
        if (isFromBackground) {
            // Example: with gcm.notification.title = "" and title = "Hi", the prefixed key exists
            // but is empty, so the plain key gives "Hi". With neither key present, the title is
            // "".
            if (hashData.containsKey("gcm.notification.title")) {
                if (hashData["gcm.notification.title"].isNullOrEmpty()) {
                    title = hashData["title"].orEmpty()
                } else {
                    title = hashData["gcm.notification.title"].toString()
                }
            } else {
                title = hashData["title"].orEmpty()
            }
            if (hashData.containsKey("gcm.notification.body")) {
                if (hashData["gcm.notification.body"].isNullOrEmpty()) {
                    body = hashData["body"].orEmpty()
                } else {
                    body = hashData["gcm.notification.body"].toString()
                }
            } else {
                body = hashData["body"].orEmpty()
            }
            // In the background, notification_type is read from one of the two keys and must be
            // numeric. A missing type leaves 0, which matches no branch below.
            if (hashData.containsKey("gcm.notification.notification_type")) {
                notificationType = hashData["gcm.notification.notification_type"]!!.toInt()
            } else {
                notificationType = hashData["notification_type"]?.toInt() ?: 0
            }
        } else {
            // In the foreground only plain keys are read, and a missing or empty title or body
            // becomes "". Example: notification_type "6" selects MESSAGING, and a missing one
            // leaves 0.
            if (hashData.containsKey("title")) {
                if (hashData["title"].isNullOrEmpty()) {
                    title = ""
                } else {
                    title = hashData["title"].toString()
                }
            } else {
                title = ""
            }
            if (hashData.containsKey("body")) {
                if (hashData["body"].isNullOrEmpty()) {
                    body = ""
                } else {
                    body = hashData["body"].toString()
                }
            } else {
                body = ""
            }
            if (hashData.containsKey("notification_type")) {
                notificationType = hashData["notification_type"]!!.toInt()
            }
        }
        // Without either user_data key no notification is built, whatever the title and body. The
        // chosen value must be JSON object text, since the JSONObject constructor throws
        // JSONException otherwise.
        if (hashData.containsKey("user_data") || hashData.containsKey("gcm.notification.user_data")) {
            // In the background the prefixed user_data wins when both keys exist; in every other
            // case the plain key is parsed.
            if (isFromBackground and hashData.containsKey("gcm.notification.user_data")) {
                userData = JSONObject(hashData["gcm.notification.user_data"]!!)
            } else {
                userData = JSONObject(hashData["user_data"]!!)
            }
            // Each branch reads its keys with JSONObject.get, which throws JSONException when a
            // key is absent, so the payload must carry every key its type reads. A JSON null value
            // prints as the text "null", which is not empty, so the emptiness checks below only
            // skip empty strings.
            when (notificationType) {
                VIBES -> {
                    val vibeId = userData["vibe_id"]
                    val user_id = userData["user_id"]
                    val backgroundColor = userData["background_color"]
                    val intent = Intent(this, VibeDetailActivity::class.java)
                    intent.putExtra("vibeID", vibeId.toString())
                    intent.putExtra("userID", user_id.toString())
                    // A background_color sent as JSON null becomes a null extra rather than the
                    // text "null"; VOTE_VIBES below builds the same intent.
                    intent.putExtra(
                        "backgroundColor",
                        if (backgroundColor.toString() == "null") null
                        else backgroundColor.toString()
                    )
                    if (!TextUtils.isEmpty(vibeId.toString()))
                        NotificationUtil.create(this, Random.nextInt(), intent, title, body)
                }
                COMMENTS -> {
                    val vibeId = userData["vibe_id"]
                    if (!TextUtils.isEmpty(vibeId.toString()))
                        NotificationUtil.create(this,Random.nextInt(),
                            Intent(this, CommentListActivity::class.java).putExtra("vibeID", vibeId.toString()), title, body
                        )
                }
                REPLIES -> {
                    val vibeId = userData["vibe_id"]
                    // Here vibe_id must be a nested JSON object, and its "id" field is used as the
                    // vibe id; any other value type makes this cast throw ClassCastException.
                    val id = (vibeId as JSONObject)["id"].toString()
                    val reply_id = userData["reply_id"]
                    val comment_id = userData["comment_id"]
                    // If the vibe id, reply id or comment id is empty, the method returns without
                    // posting anything.
                    if (id.isEmpty() || TextUtils.isEmpty(reply_id.toString()) || TextUtils.isEmpty(
                            comment_id.toString()
                        )
                    ) return
                    NotificationUtil.create(this,Random.nextInt(),
                        Intent(
                            this, CommentListActivity::class.java
                        ).putExtra("vibeID", id.toString()).putExtra("reply_id", reply_id.toString())
                            .putExtra("comment_id", comment_id.toString())
                            .putExtra("isFrom", "notification"), title, body)
                }
                // CREATE_EVENT and CONTRIBUTING_TO_EVENT behave the same way: both open
                // WithdrawContributions with the event id stored as a String under "event_id".
                CREATE_EVENT -> {
                    val event_id = userData["event_id"]
                    if (!TextUtils.isEmpty(event_id.toString())) {
                        val extras = Bundle()
                        extras.putSerializable("event_id", event_id.toString())
                        NotificationUtil.create(this, Random.nextInt(), Intent(
                            this,
                            WithdrawContributions::class.java
                        ).putExtras(extras), title, body)
                    }

                }
                CONTRIBUTING_TO_EVENT -> {
                    val event_id = userData["event_id"]
                    if (!TextUtils.isEmpty(event_id.toString())) {
                        val extras = Bundle()
                        extras.putSerializable("event_id", event_id.toString())
                        NotificationUtil.create(this, Random.nextInt(), Intent(
                            this,
                            WithdrawContributions::class.java
                        ).putExtras(extras), title, body)
                    }
                }
                MESSAGING -> {
                    val conversation_id = userData["conversation_id"]
                    val sender_id = userData["sender_id"]
                    val recipient_id = userData["recipient_id"]
                    val user_id = userData["user_id"]
                    val last_msg_date = userData["updated_at"]
                    val last_msg_id = userData["message_id"]
                    val sender_name = userData["sender_name"]
                    val chatExtras = Bundle()
                    // The mode is stored as the String "1", not as an Int.
                    chatExtras.putSerializable("mode", "1")
                    chatExtras.putSerializable("conversation_id", conversation_id.toString())
                    chatExtras.putSerializable("senderID", sender_id.toString())
                    chatExtras.putSerializable("recipientID", recipient_id.toString())
                    chatExtras.putSerializable("user_id", user_id.toString())
                    // The chat message text is the notification body taken from the payload, not a
                    // field of user_data.
                    chatExtras.putSerializable("message", body)
                    chatExtras.putSerializable("last_msg_id", last_msg_id.toString())
                    chatExtras.putSerializable("last_msg_date", last_msg_date.toString())
                    chatExtras.putSerializable("sender_name", sender_name.toString())
                    // When user_id matches AppConstants.CURRENT_CHAT_USER_ID, no notification is
                    // posted. The same extras are instead sent as a local broadcast with action
                    // CHAT_MSG_BROADCAST, reaching only receivers in this process.
                    if (AppConstants.CURRENT_CHAT_USER_ID != user_id.toString()) {
                        NotificationUtil.create(this, Random.nextInt(), Intent(
                            this,
                            ChatViewActivity::class.java
                        ).putExtras(chatExtras),title,body
                        )
                    } else {
                        val broadcastIntent = Intent(AppConstants.CHAT_MSG_BROADCAST)
                        broadcastIntent.putExtras(chatExtras)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
                    }
                }
                VOTE_VIBES -> {
                    val vibeId = userData["vibe_id"]
                    val user_id = userData["user_id"]
                    val backgroundColor = userData["background_color"]
                    val intent = Intent(this, VibeDetailActivity::class.java)
                    intent.putExtra("vibeID", vibeId.toString())
                    intent.putExtra("userID", user_id.toString())
                    intent.putExtra(
                        "backgroundColor",
                        if (backgroundColor.toString() != "null") backgroundColor.toString() else null
                    )
                    if (!TextUtils.isEmpty(vibeId.toString()))
                        NotificationUtil.create(this,Random.nextInt(),intent, title, body)
                }
                FOLLOW_USER -> {
                    val follower_id = userData["follower_id"]
                    val intent = Intent(this, UserProfileActivity::class.java)
                    intent.putExtra("user_id", follower_id.toString())
                    if (!TextUtils.isEmpty(follower_id.toString()))
                        NotificationUtil.create(this,Random.nextInt(),intent, title, body)
                }
            }
        }
    }

    /**
     * A refreshed token is only logged here; nothing else is done with it.
     */
    override fun onNewToken(token: String) {
        Log.d("FCM New Token-->", token)
    }

    /**
     * The notification_type values that pick a branch in sendMessage, numbered 1 to 8.
     */
    companion object {
        private const val VIBES = 1
        private const val COMMENTS = 2
        private const val REPLIES = 3
        private const val CREATE_EVENT = 4
        private const val CONTRIBUTING_TO_EVENT = 5
        private const val MESSAGING = 6
        private const val VOTE_VIBES = 7
        private const val FOLLOW_USER = 8
    }
}
