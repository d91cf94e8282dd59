/*
 * Callback reporting a long-pressed reply and its position.
 */
package com.fennovan.utils.comment;

public interface OnReplyItemLongClickListener {
    public void onLongReplyItemClickListener(int adapterPosition, CommentListModel model);
}
