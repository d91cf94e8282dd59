/*
 * Shows the signed-in user's conversations in a RecyclerView, fetching them page by page from the
 * conversations_list call with the stored token and user id. onCreate fetches the first page. A
 * PaginationScrollListener asks for later pages, after checking isLoading and isLastPage before it
 * calls loadMoreItems. The response callback uses the page number to choose between creating the
 * adapter on page 1 and appending to it on later pages, so page 1 has to set chatListAdapter
 * before any later page can use it.
 */
package com.fennovan.activity.chat

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.adapter.ChatListAdapter
import com.fennovan.api.apiInterface.ConversationListListener
import com.fennovan.api.apihandlers.ConversationListApiHandler
import com.fennovan.api.dataModel.BeanConversationList
import com.fennovan.preferences.Pref
import com.fennovan.utils.PaginationScrollListener
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

/**
 * Lists the user's conversations a page at a time; a row opens its chat.
 */
class ChatListActivity : AppCompatActivity() {

    private val conversationListApiHandler = ConversationListApiHandler()
    private lateinit var chatListAdapter: ChatListAdapter
    /**
     * Set to true when a further page is requested and cleared in every response callback, whether
     * it succeeded or failed. While it is true, the scroll listener does not request another page.
     */
    private var isLoading = false
    /**
     * Set to true once a later page comes back unsuccessful or empty; from then on the scroll
     * listener stops asking for pages.
     */
    private var isLastPage = false
    /**
     * The page number sent to the server. It starts at 1 and is incremented before each further
     * fetch, so the first scroll to the end requests page 2.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)

        findViewById<View>(R.id.iv_back_button).setOnClickListener {
            finish()
            Bungee.slideRight(this)
        }

        val linearLayoutManager = LinearLayoutManager(this)
        val rvChatList = findViewById<RecyclerView>(R.id.rvChatList)
        rvChatList.layoutManager = linearLayoutManager
        rvChatList.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }
            override fun isLoading(): Boolean {
                return isLoading
            }
            override fun loadMoreItems() {
                isLoading = true
                page += 1
                fetchConversationList(page)
            }
        })
        fetchConversationList(page)
    }

    /**
     * This parameter shadows the page field, so the callback branches on the page this request
     * asked for, not on the field's value when the response arrives.
     */
    private fun fetchConversationList(page: Int) {
        ViewUtils.showDialog(this, false)
        conversationListApiHandler.fetchConversationListNew(Pref.getToken(this), "conversations_list",
            Pref.getUserId(this), page, object : ConversationListListener {
                override fun getResponse(success: Boolean, response: BeanConversationList?, error: String?) {
                    ViewUtils.showDialog(this@ChatListActivity, true)
                    isLoading = false
                    if (!success) {
                        ViewUtils.showToast(this@ChatListActivity, error)
                    } else if (page == 1) {
                        // On page 1, a false success flag or an empty result shows the no-data
                        // text and hides the list instead of creating an adapter.
                        if (response!!.success && !response.result.isNullOrEmpty()) {
                            chatListAdapter = ChatListAdapter(response.result)
                            findViewById<RecyclerView>(R.id.rvChatList).adapter = chatListAdapter
                        } else {
                            findViewById<View>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvChatList).visibility = View.GONE
                        }
                    } else {
                        // Later pages append to the adapter built for page 1; a page that is empty
                        // or unsuccessful marks the end of the list.
                        if (response!!.success && !response.result.isNullOrEmpty()) {
                            chatListAdapter.addData(response.result)
                        } else {
                            isLastPage = true
                        }
                    }
                }
            })
    }
}
