package com.fennovan.utils.chatview.data;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Case-insensitive text filter over its own list of messages, reporting back to the
 * adapter.
 */
class MessageFilter extends Filter {
    private ArrayList<Message> messageList;
    private ArrayList<Message> filteredMessageList;
    private MessageAdapter adapter;

    public MessageFilter(ArrayList<Message> messageList, MessageAdapter adapter) {
        this.adapter = adapter;
        this.messageList = messageList;
        filteredMessageList = new ArrayList<>();

    }


    // Keeps the messages whose body contains the given text, ignoring case
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A new list on every run, so a list already given to the adapter never changes under it.
        filteredMessageList = new ArrayList<>();
        FilterResults filterResults = new FilterResults();
        for (final Message message : messageList) {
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
        // Hands the results to the adapter and rebinds.
        adapter.setList((ArrayList<Message>) results.values);
        adapter.notifyDataSetChanged();
    }
}
