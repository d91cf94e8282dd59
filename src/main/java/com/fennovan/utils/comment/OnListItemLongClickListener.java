/*
 * Callback reporting a long-pressed top-level comment and its position.
 */
package com.fennovan.utils.comment;

public interface OnListItemLongClickListener {
    public void onLongItemClickListener(int adapterPosition, CommentListModel model);
}
