/*
 * Shows one row per conversation, with the other party's name, the last update date and the
 * message body, and opens the chat screen when a row is tapped. The adapter keeps the list the
 * caller passes in, and addData appends to that same list. It then tells RecyclerView only about
 * the new range. Which name appears depends on comparing the conversation's sender and recipient
 * ids, as strings, with the user id stored in Pref.
 */
package com.fennovan.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.api.dataModel.BeanConversationList
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.chatview.chat.ChatViewActivity

class ChatListAdapter(val mChatList: ArrayList<BeanConversationList.Result>) :
    RecyclerView.Adapter<ChatListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mChatList[position]
        // If the sender is not the current user, the sender's name is shown; if it is and a
        // recipientId exists, the recipient's name is shown; otherwise the text is left as the row
        // already had it.
        if (item.conversation.senderId.toString() != Pref.getUserId(holder.itemView.context)) {
            holder.textViewUserFullName.text = item.conversation.senderName
        } else if (item.conversation.recipientId != null) {
            holder.textViewUserFullName.text = item.conversation.recipientName
        }
        holder.textviewDate.text = ViewUtils.formatDateFromDateString(item.updatedAt)
        holder.textViewMessage.text = item.body
        holder.itemView.setOnClickListener {
            // When the current user is the recipient, recipientId is replaced by senderId, so the
            // extra carries the other party's id; this writes into the list item itself, not a
            // copy.
            if (item.conversation.recipientId.toString() == Pref.getUserId(holder.itemView.context)) {
                item.conversation.recipientId = item.conversation.senderId
            } else {
                item.conversation.recipientId = item.conversation.recipientId
            }
            // The conversation id and recipient id are passed as strings, with mode set to "2".
            holder.textViewUserFullName.context.startActivity(
                Intent(holder.textViewUserFullName.context, ChatViewActivity::class.java).putExtra("conversation_id",
                    item.conversationId.toString()).putExtra("mode", "2").putExtra("recipientID",
                    item.conversation.recipientId.toString()))
        }
    }

    override fun getItemCount(): Int {
        return mChatList.size
    }

    /**
     * Returns the default type, so every row uses the single item_chat_list layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * New items go after the existing rows. With 10 rows and 5 new ones, positionStart is 10 and the call
     * is notifyItemRangeInserted(10, 5).
     */
    fun addData(listItems: ArrayList<BeanConversationList.Result>) {
        var positionStart = mChatList.size
        mChatList.addAll(listItems)
        notifyItemRangeInserted(positionStart, listItems.size)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewUserFullName: TextView = itemView.findViewById(R.id.itemUserName)
        val textviewDate: TextView = itemView.findViewById(R.id.textviewDate)
        val textViewMessage: TextView = itemView.findViewById(R.id.textEventClick)
    }
}
