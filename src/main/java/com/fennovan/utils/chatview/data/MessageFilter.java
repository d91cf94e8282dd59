package com.fennovan.utils.chatview.data;

import android.widget.Filter;

import com.fennovan.api.dataModel.BeanChat;

import java.util.ArrayList;

/**
 * Case-insensitive text filter over its own list of BeanChat results, reporting back to the
 * adapter.
 */
class MessageFilter extends Filter {
    private ArrayList<BeanChat.Result> messageList;
    private ArrayList<BeanChat.Result> filteredMessageList;
    private MessageAdapter adapter;

    public MessageFilter(ArrayList<BeanChat.Result> messageList, MessageAdapter adapter) {
        this.adapter = adapter;
        this.messageList = messageList;
        filteredMessageList = new ArrayList<>();

    }


    // Keeps the messages whose body contains the given text, ignoring case
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The same list object is cleared and reused on every run, so earlier results share it.
        filteredMessageList.clear();
        FilterResults filterResults = new FilterResults();
        for (final BeanChat.Result message : messageList) {
            // The body is trimmed but the query is not. An empty query keeps every message, and a
            // null one throws.
            if (message.getBody().toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                filteredMessageList.add(message);


            }
        }
        filterResults.values = filteredMessageList;
        filterResults.count = filteredMessageList.size();


        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Only triggers a rebind; the results are not handed to the adapter.
        adapter.notifyDataSetChanged();
    }
}
