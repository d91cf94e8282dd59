/*
 * Callbacks through which the comment list reports a row's drawer opening, its item click and its
 * drawer closing.
 */
package com.fennovan.utils.comment;

import android.view.View;

public interface OnListItemClickListener {

    public void openDrawer(View view, int position, CommentListModel model);

    public void onItemClick(View view, int position, CommentListModel model);

    public void closeDrawer(View view, int position, CommentListModel model);
}
