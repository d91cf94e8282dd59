/*
 * Wraps a RecyclerView and a send row. The caller owns the message list, and setMessageAdapter
 * hands that same list to a MessageAdapter. addMessage and addData change this shared list and
 * then tell the adapter which positions changed, so the list and the adapter stay in step only
 * while every change goes through these methods. The bubble colour and sender-name setters pass
 * straight through to the adapter.
 */
package com.fennovan.utils.chatview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.R;
import com.fennovan.utils.chatview.data.Message;
import com.fennovan.utils.chatview.data.MessageAdapter;

import java.util.ArrayList;

/**
 * A message list above an input row. The list is laid out in reverse, so position 0 (the newest
 * message) is at the bottom: addMessage inserts there and addData appends older messages on top.
 */
public class ChatView extends LinearLayout {

    public interface OnClickSendButtonListener {
        void onSendButtonClick(String message);
    }

    private final RecyclerView chatRV;
    private final EditText messageET;
    private final View senderLayout;
    /**
     * Empty until setMessageAdapter replaces it. Messages added before that call are not in the
     * replacing list.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private OnClickSendButtonListener onClickSendButtonListener;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_view, this, true);
        chatRV = findViewById(R.id.chatRV);
        messageET = findViewById(R.id.messageET);
        senderLayout = findViewById(R.id.senderLayout);
        // The final true reverses the layout, so position 0 is drawn at the bottom.
        chatRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
        ImageView imgSend = findViewById(R.id.imgSend);
        imgSend.setOnClickListener(v -> {
            if (onClickSendButtonListener != null) {
                // Passes the text exactly as typed, even when empty. This view does not clear the
                // field.
                onClickSendButtonListener.onSendButtonClick(messageET.getText().toString());
            }
        });
    }

    public ArrayList<Message> getMessageList() {
        return messageList;
    }

    public void setMessageAdapter(ArrayList<Message> messageList, Context context) {
        this.messageList = messageList;
        messageAdapter = new MessageAdapter(messageList, context);
        chatRV.setAdapter(messageAdapter);
    }

    public void addMessage(Message message) {
        messageList.add(0, message);
        if (messageAdapter != null) {
            messageAdapter.notifyItemInserted(0);
            // Scrolling to 0 keeps the newest message in view at the bottom.
            chatRV.scrollToPosition(0);
        }
    }

    public void addData(ArrayList<Message> messages) {
        // Appended items take positions from start onward. With 20 messages, adding 10 notifies
        // positions 20 to 29, which are drawn above the existing ones.
        int start = messageList.size();
        messageList.addAll(messages);
        if (messageAdapter != null) {
            messageAdapter.notifyItemRangeInserted(start, messages.size());
        }
    }

    public void setOnClickSendButtonListener(OnClickSendButtonListener onClickSendButtonListener) {
        this.onClickSendButtonListener = onClickSendButtonListener;
    }

    /**
     * These setters need setMessageAdapter to have run first, because they call the adapter
     * directly.
     */
    public void setLeftBubbleLayoutColor(int color) {
        messageAdapter.setLeftBubbleLayoutColor(color);
    }

    public void setLeftBubbleTextColor(int color) {
        messageAdapter.setLeftBubbleTextColor(color);
    }

    public void setRightBubbleLayoutColor(int color) {
        messageAdapter.setRightBubbleLayoutColor(color);
    }

    public void setRightBubbleTextColor(int color) {
        messageAdapter.setRightBubbleTextColor(color);
    }

    public void showSenderLayout(boolean show) {
        senderLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void showSenderName(boolean show) {
        messageAdapter.showSenderName(show);
    }
}
