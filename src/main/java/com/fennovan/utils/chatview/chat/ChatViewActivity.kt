/*
 * Shows one chat conversation. It reads the conversation, sender, recipient and mode from the
 * launching intent, loads pages of messages through ConversationListApiHandler and hands them to
 * the ChatView widget, adding later pages as the user drags to the end of the list. Sending goes
 * through sendMessage; when the chat opened without a conversation id and the empty label is
 * showing, createConversation first gets the ids and then sends. Incoming messages arrive as local
 * broadcasts, which the registered receiver either appends or turns into a page fetch. Paging
 * state is shared by the scroll listener and the fetch callback, and two looping MediaPlayers play
 * while a send or a receive is being handled.
 */
package com.fennovan.utils.chatview.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.balysv.materialripple.MaterialRippleLayout
import com.github.zagum.expandicon.ExpandIconView
import com.fennovan.R
import com.fennovan.activity.chat.ChatListActivity
import com.fennovan.api.apiInterface.BeanLastMessageListener
import com.fennovan.api.apiInterface.ConversationListener
import com.fennovan.api.apiInterface.MessageListListener
import com.fennovan.api.apihandlers.ConversationListApiHandler
import com.fennovan.api.dataModel.BeanChat
import com.fennovan.api.dataModel.BeanConversation
import com.fennovan.api.dataModel.BeanLastMessage
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.EndlessRecyclerViewScrollListener
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.chatview.data.Message
import com.fennovan.utils.chatview.widget.ChatView
import com.fennovan.utils.knob.monitor.fps.Foreground

import java.util.ArrayList

import spencerstudios.com.bungeelib.Bungee

public class ChatViewActivity : AppCompatActivity() {
    var chatView: ChatView? = null
    var messageET: EditText? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    var more = false
    var expandIconView: ExpandIconView? = null
    /**
     * Stays empty until the intent, a broadcast or createConversation supplies an id. onCreate and
     * the send listener check whether it is empty to choose between fetching, showing the empty
     * label and creating a conversation.
     */
    var conversationID: String =""
    var sendIcon: ImageView?=null
    var mSelected: List<Uri>? = null
    var galleryMRL: MaterialRippleLayout? = null
    /**
     * Target of sendMessage. onCreate may replace it with senderID in mode "1", or with userID
     * when no conversation id was passed. createConversation then overwrites it with the server's
     * value.
     */
    var recipientID: String = ""
    var senderID: String = ""
    /**
     * Passed unchanged to the message-list request, and compared with "1" in onCreate.
     */
    var mode: String = ""
    var userID: String = ""
    /**
     * Created lazily by playSound and set back to null whenever it is released, so null means no
     * send sound is loaded.
     */
    var sendSoundPlayer: MediaPlayer? = null
    var receiveSoundPlayer: MediaPlayer? = null
    /**
     * Page used for receiver, send and scroll fetches. It starts at 1, and only a response for
     * page 1 builds a new adapter instead of appending.
     */
    private var page = 1
    /**
     * Holds the raw results of the most recent non-empty page, replaced on each such response.
     */
    private var chatList: ArrayList<BeanChat.Result> = ArrayList()
    var switchbool: Boolean = true
    private var offset: Int = 0
    /**
     * Server's total message count from the latest successful response. onScrolled compares it
     * with offset before asking for another page.
     */
    private var totalCount: Int = 0
    /**
     * Set true only when a drag starts in onScrollStateChanged, so a scroll made in code alone
     * never triggers a page load.
     */
    private var isScrolling: Boolean = false

    /**
     * Receives chat broadcasts while registered. If the list already has messages, the broadcast
     * message is appended locally. Otherwise the current page of the broadcast's conversation is
     * fetched from the server so the adapter gets built, also in a chat opened before it had a
     * conversation. Either way the looping receive sound is stopped after its delay.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            playReceiveSound()
            if (chatView!!.getMessageList()!=null && chatView!!.getMessageList().size>0){
                val message = intent.getStringExtra(MESSAGE)
                val userId = intent.getStringExtra(USER_ID)
                val lastMessageId = intent.getStringExtra(LAST_MESSAGE_ID)
                val lastMessageDate = intent.getStringExtra(LAST_MESSAGE_DATE)
                val senderName = intent.getStringExtra(SENDER_NAME)
                chatView!!.addMessage(
                    Message(
                        lastMessageId,
                        message,
                        lastMessageDate,
                        senderName,
                        userId
                    )
                )
                stopReceiveSound()
            } else {
                // Keeps the current conversationID when the broadcast carries none.
                conversationID = intent.getStringExtra(CONVERSATION_ID) ?: conversationID
                fetchMessageList(conversationID,page)
                stopReceiveSound()
            }
        }
    }

    /**
     * Wires the screen in a fixed order: views and the broadcast receiver, then the intent extras
     * (which may start the first fetch), then the scroll, text, send and layout listeners on the
     * ChatView's inner views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_view_test)
        // Initialize views.
        chatView = findViewById<ChatView>(R.id.chatView)
        messageET = findViewById<EditText>(R.id.messageET1)
        val titleTV =findViewById<AppCompatTextView>(R.id.textViewTitle)
        titleTV.setText(getString(R.string.str_nav_messenger))
        expandIconView = findViewById(R.id.expandIconView1)
        mSelected = ArrayList()
        // Listens only for the AppConstants.CHAT_MSG_BROADCAST action sent through
        // LocalBroadcastManager, which delivers within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver,
            IntentFilter(AppConstants.CHAT_MSG_BROADCAST)
        )

        findViewById<View>(R.id.imageViewMenu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
                // Plays the library's slide-right transition for this finish.
                Bungee.slideRight(this@ChatViewActivity)
            }
        })
        // Without extras, no ids are read and nothing is fetched, so every id stays blank.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras()!!.containsKey(CONVERSATION_ID)) {
                conversationID = getIntent().getExtras()!!.getString(CONVERSATION_ID)!!
            }
            // RECIPIENT_ID and MODE are required here: the !! throws if either is missing, while
            // the other keys are checked with containsKey first.
            recipientID = getIntent().getExtras()!!.getString(RECIPIENT_ID)!!
            mode = getIntent().getExtras()!!.getString(MODE)!!
            if (getIntent().getExtras()!!.containsKey(USER_ID)) {
                userID = getIntent().getExtras()!!.getString(USER_ID)!!
                // Stored in the shared AppConstants field. fetchMessageList also updates that
                // field, and onDestroy clears it.
                AppConstants.CURRENT_CHAT_USER_ID = userID
            }
            if (getIntent().getExtras()!!.containsKey(SENDER_ID)) {
                senderID = getIntent().getExtras()!!.getString(SENDER_ID)!!
            }
            if (getIntent().getExtras()!!.containsKey(RECIPIENT_ID)) {
                recipientID = getIntent().getExtras()!!.getString(RECIPIENT_ID)!!
            }
            // In mode "1", when the passed recipient is the signed-in user, the sender becomes the
            // recipient. Example: user 7 gets recipientID 7 and senderID 12, so messages then go
            // to 12.
            if (mode.equals("1")) {
                if (recipientID.equals(Pref.getUserId(this))) {
                    recipientID = senderID
                }
            }
            // With a conversation id, page 1 is loaded. Without one, the chat is treated as new:
            // the recipient becomes userID and the empty label is shown, which routes the first
            // send through createConversation.
            if (!TextUtils.isEmpty(conversationID)) {
                fetchMessageList(conversationID, page)
            } else {
                recipientID = userID
                val textViewNoDataFound = findViewById<AppCompatTextView>(R.id.textViewNoDataFound)
                textViewNoDataFound.visibility = View.VISIBLE
            }
        }
        // The ChatView's inner RecyclerView is looked up by id on each use, and its layout manager
        // is cast to LinearLayoutManager.
        val linearLayoutManager = chatView!!.findViewById<RecyclerView>(R.id.chatRV).layoutManager as LinearLayoutManager?
        scrollListener =
            object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int,
                    view: RecyclerView
                ) {
                    // Requests the page number the listener passes in, not the page field.
                    fetchMessageList(conversationID,page)
                    Log.e(Foreground.TAG, "onLoadMore: $page")
                }
            }

        chatView!!.findViewById<RecyclerView>(R.id.chatRV).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires when the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.d(Foreground.TAG, "Hello I am scrolling screen ")
                    isScrolling = true
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount is the number of rows laid out on screen, itemCount is the adapter
                // size, and the first visible position counts the rows above the screen.
                val currentItems = chatView!!.findViewById<RecyclerView>(R.id.chatRV).layoutManager!!.childCount
                val totalItems = (chatView!!.findViewById<RecyclerView>(R.id.chatRV).layoutManager as LinearLayoutManager).itemCount
                val scrollOutItems = (chatView!!.findViewById<RecyclerView>(R.id.chatRV).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                Log.d(
                    Foreground.TAG, "onScrolled Current Visible = "
                            + currentItems + " Total = "
                            + totalItems + " Scrolled Out Items = "
                            + scrollOutItems + " Check = "
                            + (totalItems - currentItems + scrollOutItems))
                // Loads the next page only after a touch scroll and once the last item is on
                // screen (childCount + first visible == itemCount). offset grows by 10 per
                // non-empty page. With totalCount 25, page 1 makes offset 10, so page 2 loads;
                // offset 20 lets page 3 load, then 30 stops loading. Each touch scroll loads at
                // most one page, so scroll events before the response fetch nothing more.
                if (isScrolling && totalItems == currentItems + scrollOutItems){
                    if (totalCount > offset){
                        isScrolling = false
                        page += 1
                        fetchMessageList(conversationID,page)
                    }
                }
            }
        })
        // The send icon starts disabled and is enabled only while the message field holds text.
        chatView!!.findViewById<ImageView>(R.id.imgSend).isEnabled = false
        chatView!!.findViewById<EditText>(R.id.messageET).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled state and tint change together: black with text, grey_2 when empty.
                // Clearing the field after a successful send disables the icon again through this
                // same listener.
                if (s != null && s.length != 0) {
                    chatView!!.findViewById<ImageView>(R.id.imgSend).isEnabled = true
                    chatView!!.findViewById<ImageView>(R.id.imgSend).imageTintList = ColorStateList.valueOf(resources.getColor(R.color.black));
                } else {
                    chatView!!.findViewById<ImageView>(R.id.imgSend).isEnabled = false
                    chatView!!.findViewById<ImageView>(R.id.imgSend).imageTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_2));
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}     

        })
        chatView!!.setOnClickSendButtonListener(object : ChatView.OnClickSendButtonListener {
            override fun onSendButtonClick(message: String?) {
                val textViewNoDataFound = findViewById<AppCompatTextView>(R.id.textViewNoDataFound)
                // A conversation must exist before a message can be sent. When the empty label is
                // visible and no id is known, createConversation runs first and then calls
                // sendMessage itself with the field's text.
                if (textViewNoDataFound.visibility == View.VISIBLE && TextUtils.isEmpty(conversationID)) {
                    createConversation(recipientID)
                } else {
                    // Takes the text straight from the field, not from the listener's message
                    // argument.
                    sendMessage(recipientID, chatView!!.findViewById<EditText>(R.id.messageET).text.toString())
                }
            }
        })
        chatView!!.findViewById<RecyclerView>(R.id.chatRV).addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // A smaller bottom means the list got shorter, for example when its container
                    // shrinks. After 100 ms it scrolls to position 0, but only if an adapter has
                    // been set.
                    if (bottom < oldBottom) {
                        chatView!!.findViewById<RecyclerView>(R.id.chatRV).postDelayed(
                            {
                                if (chatView!!.findViewById<RecyclerView>(R.id.chatRV).adapter != null) {
                                    chatView!!.findViewById<RecyclerView>(R.id.chatRV)
                                        .smoothScrollToPosition(0)
                                }
                            },
                            100
                        )
                    }
                }
            }) 
    }

    /**
     * Loads one page of a conversation. For page 1 it builds the adapter, and for later pages it
     * appends to it. The conversationID parameter shadows the field, so callers decide which id is
     * used.
     */
    private fun fetchMessageList(conversationID: String, pageNumber: Int) {
        // Called with false before the request and with true at the start of every response,
        // whether or not that response succeeded.
        ViewUtils.showDialog(this@ChatViewActivity, false)
        val conversationListApiHandler = ConversationListApiHandler()
        conversationListApiHandler.fetchMessageList(
            mode,
            Pref.getToken(this@ChatViewActivity),
            "messages_list",
            conversationID,
            senderID,
            recipientID,
            pageNumber,
            object : MessageListListener {
                override fun getResponse(isOk: Boolean, chat: BeanChat?, error: String?) {
                    ViewUtils.showDialog(this@ChatViewActivity, true)
                    // When isOk is false, nothing changes: no label, no paging state and no list
                    // update.
                    if (isOk) {
                        if (chat!!.getSuccess()) {
                            // totalCount is refreshed by every successful response, even one with
                            // an empty page.
                            totalCount = chat.getTotal_messages_count()
                            if (chat.getResult() != null && chat.getResult().isNotEmpty()) {
                                val textViewNoDataFound = findViewById<AppCompatTextView>(R.id.textViewNoDataFound)
                                textViewNoDataFound.visibility = View.GONE
                                chatList = chat.getResult()
                                val chatModelList: ArrayList<Message> = ArrayList()
                                var i = 0
                                val size = chatList.size
                                while (i < size) {
                                    val data = chatList.get(i)
                                    // toInt().toString() turns each id into plain decimal text
                                    // before comparing it with the stored user id. Every message
                                    // from someone else updates the shared chat user id, so after
                                    // the loop the field holds the last such sender in page order.
                                    if (!Pref.getUserId(this@ChatViewActivity).equals(data.userId.toInt().toString())) {
                                        AppConstants.CURRENT_CHAT_USER_ID = data.userId.toInt().toString()
                                    }
                                    val chatModel = Message(
                                        data.id.toInt().toString(),
                                        data.body,
                                        data.updatedAt,
                                        data.user.username,
                                        data.userId.toInt().toString()
                                    )
                                    chatModelList.add(chatModel)
                                    i++
                                }
                                // Page 1 replaces the adapter with a new one and sets bubble
                                // colours and sender display; later pages go through addData.
                                if (pageNumber == 1) {
                                    chatView!!.setMessageAdapter(chatModelList,this@ChatViewActivity)
                                    chatView!!.setLeftBubbleLayoutColor(Color.parseColor("#9b59b6"));
                                    chatView!!.setLeftBubbleTextColor(Color.WHITE);
                                    chatView!!.setRightBubbleLayoutColor(Color.parseColor("#DADADA"));
                                    chatView!!.setRightBubbleTextColor(Color.BLACK);
                                    chatView!!.showSenderLayout(true)
                                    chatView!!.showSenderName(true)
                                } else {
                                    if (chat.getResult() != null && chat.getResult().isNotEmpty()){
                                        chatView!!.addData(chatModelList)
                                        isScrolling = false
                                    }
                                }
                                // Only non-empty pages advance offset, so an empty later page
                                // leaves the gate in onScrolled unchanged.
                                offset += 10
                            } else {
                                // An empty page 1 shows the empty label; an empty later page is
                                // ignored and leaves offset as it was.
                                if (pageNumber == 1) {
                                    val textViewNoDataFound = findViewById<AppCompatTextView>(R.id.textViewNoDataFound)
                                    textViewNoDataFound.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            // A response with success false is handled like an empty page.
                            if (pageNumber == 1) {
                                val textViewNoDataFound = findViewById<AppCompatTextView>(R.id.textViewNoDataFound)
                                textViewNoDataFound.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posts the text to the recipient. On success it clears the input and shows the stored
     * message. The looping send sound plays from the request until the response arrives.
     */
    private fun sendMessage(recipientID: String, content: String) {
        playSound()
        val conversationListApiHandler = ConversationListApiHandler()
        conversationListApiHandler.sendMessage(
            Pref.getToken(this@ChatViewActivity),
            "chat",
            content,
            recipientID,
            object : BeanLastMessageListener {
                override fun getResponse(
                    isOk: Boolean,
                    message: BeanLastMessage?,
                    error: String?
                ) {
                    ViewUtils.showDialog(this@ChatViewActivity, true)
                    stopSound()
                    if (isOk) {
                        chatView!!.findViewById<EditText>(R.id.messageET).setText("")
                        // With messages already shown, the server's copy is appended under the
                        // name "You". With an empty list there is no adapter yet, so the current
                        // page is fetched instead, and page 1 builds the adapter.
                        if (chatView!!.getMessageList()!=null && chatView!!.getMessageList().size>0){
                            chatView!!.addMessage(
                                Message(
                                    message!!.lastMessage.id.toInt().toString(),
                                    message.lastMessage.body,
                                    message.lastMessage.updatedAt,
                                    "You",
                                    message.lastMessage.userId.toInt().toString()
                                )
                            )
                        } else {
                            fetchMessageList(conversationID, page)
                        }
                    }
                }
            })
    }

    /**
     * Asks the server for a conversation with the recipient. When one comes back, it stores the
     * returned ids and sends the field's current text to the returned recipient. A failed call or
     * a null conversation leaves all ids unchanged and sends nothing.
     */
    private fun createConversation(recipient: String) {
        val conversationListApiHandler = ConversationListApiHandler()
        conversationListApiHandler.createConversation(
            Pref.getToken(this@ChatViewActivity),
            "create_conversation",
            recipient,
            object : ConversationListener {
                override fun getResponse(
                    isOk: Boolean,
                    conversation: BeanConversation?,
                    error: String?
                ) {
                    if (isOk) {
                        if (conversation!!.getConversation() != null) {
                            // The ids are stored as plain decimal text, in the same form
                            // fetchMessageList uses.
                            conversationID = conversation.getConversation().getId().toInt().toString()
                            senderID = conversation.getConversation().getSenderId().toInt().toString()
                            recipientID = conversation.getConversation().getRecipientId().toInt().toString()
                            sendMessage(recipientID, chatView!!.findViewById<EditText>(R.id.messageET).text.toString())

                        }
                    }
                }
            })
    }

    /**
     * Loads new_chat once, set to loop, and starts it. Later calls call start on the same player
     * until stopSound releases it.
     */
    private fun playSound() {
        if (sendSoundPlayer == null) {
            sendSoundPlayer = MediaPlayer.create(this, R.raw.new_chat)
            sendSoundPlayer!!.isLooping = true
            sendSoundPlayer!!.start()
        } else {
            sendSoundPlayer!!.start()
        }
    }

    /**
     * Stops and releases the player, then nulls the field so the next playSound creates a fresh
     * one.
     */
    private fun stopSound() {
        if (sendSoundPlayer != null) {
            if (sendSoundPlayer != null) {
                sendSoundPlayer!!.stop()
                sendSoundPlayer!!.release()
                sendSoundPlayer = null
            }
        }
    }

    /**
     * Same pattern as playSound, but uses receiving_chat and its own player, so send and receive
     * sounds can overlap.
     */
    private fun playReceiveSound() {
        if (receiveSoundPlayer == null) {
            receiveSoundPlayer = MediaPlayer.create(this, R.raw.receiving_chat)
            receiveSoundPlayer!!.isLooping = true
            receiveSoundPlayer!!.start()
        } else {
            receiveSoundPlayer!!.start()
        }
    }
    
    /**
     * Stops after 800 ms rather than at once, so the looping sound plays briefly. The delayed task
     * reads the field when it runs; if onDestroy has already released and nulled the player, the
     * ?. calls do nothing.
     */
    private fun stopReceiveSound() {
        if (receiveSoundPlayer != null) {
            Handler().postDelayed(
                {
                    receiveSoundPlayer?.stop()
                    receiveSoundPlayer?.release()
                    receiveSoundPlayer = null
                },
                800
            )

        }
    }

    /**
     * Clears the shared chat id and ends the receiver registration made in onCreate, so broadcasts
     * are handled once each for the chat's whole life, also while another screen is on top. The
     * receive sound is released with the chat.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppConstants.CURRENT_CHAT_USER_ID = ""
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            mMessageReceiver
        )
        receiveSoundPlayer?.release()
        receiveSoundPlayer = null
    }

    /**
     * Releases the send sound once the screen is no longer visible. A send response arriving later
     * finds the field null, and stopSound then does nothing.
     */
    override fun onStop() {
        super.onStop()
        if (sendSoundPlayer != null) {
            sendSoundPlayer!!.release()
            sendSoundPlayer = null
        }
    }

    override fun onBackPressed() {
        // When this activity is its task's root, the chat list is started first so Back opens it
        // instead of closing the task. Otherwise it only finishes.
        if (this@ChatViewActivity.isTaskRoot) {
            startActivity(Intent(this@ChatViewActivity, ChatListActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    /**
     * The first group holds keys read from the launching intent, and the second group holds keys
     * read from the chat broadcast. The broadcast also reads CONVERSATION_ID and USER_ID.
     */
    companion object {
        const val CONVERSATION_ID = "conversation_id"
        const val RECIPIENT_ID = "recipientID"
        const val SENDER_ID = "senderID"
        const val MODE = "mode"
        const val USER_ID = "user_id"

        const val MESSAGE = "message"
        const val LAST_MESSAGE_ID = "last_msg_id"
        const val LAST_MESSAGE_DATE = "last_msg_date"
        const val SENDER_NAME = "sender_name"
    }
}
