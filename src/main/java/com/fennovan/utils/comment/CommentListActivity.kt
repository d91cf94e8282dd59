/*
 * Shows one vibe's comments and, in a slide-in drawer, the replies of a chosen comment, and lets
 * the user post, edit and delete both. onCreate reads the vibe id (and, for a notification launch,
 * a comment id and a reply id), sets up the two lists and input boxes, and calls fetchComments.
 * Each successful post, edit or delete then refetches comments or replies, so the lists are
 * rebuilt from the server. The fields commentID, replyID, isFromEditComment and isFromEditReply
 * carry state between taps: list and bottom-sheet callbacks set them first, and the send buttons
 * and delete dialogs read them later.
 */
package com.fennovan.utils.comment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.rendanor.core.alertDialog
import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.api.apiInterface.BeanCommentsListener
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.api.dataModel.BeanComments
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.extension.hideKeyBoard
import com.fennovan.preferences.Pref
import com.fennovan.utils.BottomSheetFragmentForCommentOptions
import com.fennovan.utils.BottomSheetFragmentForEditReplyOptions
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.bottomSheetActionDeleteComment
import com.fennovan.utils.bottomSheetActionDeleteReply
import com.fennovan.utils.bottomSheetActionEditComment
import com.fennovan.utils.bottomSheetActionEditReplies
import kotlinx.android.synthetic.main.activity_comment_list.*
import spencerstudios.com.bungeelib.Bungee

/**
 * Listens for comment row taps, long presses on comments and replies, and the two option bottom
 * sheets. The bottom sheets send their chosen action back through onItemClick(item, model).
 */
class CommentListActivity : AppCompatActivity(), View.OnClickListener, OnListItemClickListener,
    OnListItemLongClickListener, OnReplyItemLongClickListener,
    BottomSheetFragmentForCommentOptions.ItemClickListener,
    BottomSheetFragmentForEditReplyOptions.ItemClickListener {
    private lateinit var mRecyclerView: PercentRecyclerView
    private lateinit var mReplyRecyclerView: PercentRecyclerView
    private lateinit var mReplyDrawer: ConstraintLayout
    private lateinit var mAdapter: CommentListAdapter
    private lateinit var mReplyAdapter: CommentNestedListAdapter
    private lateinit var textViewTitle: TextView
    /**
     * Both fetchComments and fetchReplies replace this with a new list, so it holds comments or
     * replies depending on which fetch ran last. Each adapter keeps the list it was built with.
     */
    private var mMainList = ArrayList<CommentListModel>()
    private lateinit var imageViewMenu: ImageView
    private var names = arrayOf<String>()
    private var vibesApiHandler = VibesApiHandler()
    /**
     * Comment id used when posting or refreshing replies and when editing or deleting a comment.
     * It is set from the notification extras, a row tap or a bottom-sheet action before the calls
     * that read it.
     */
    var commentID: String = ""
    /**
     * Reply id used by editReply and deleteReply. It is set by a long press on a reply or by the
     * edit/delete reply action.
     */
    var replyID: String = ""
    var vibeID: String = ""
    /**
     * When true, the comment send button edits commentID instead of posting a new comment. It is
     * set by the edit action and cleared after a successful edit.
     */
    private var isFromEditComment: Boolean = false
    private var isFromEditReply: Boolean = false
    /**
     * True only for a notification launch. It is cleared once the matching comment has been
     * scrolled to, so later refreshes don't scroll again.
     */
    private var isFromNotification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_list)
        val extras = intent.extras
        // The launching intent must carry a "vibeID" string. Without extras or that key, the
        // non-null assertions throw here.
        vibeID = extras!!.getString("vibeID")!!
        // comment_id and reply_id are read only when isFrom equals "notification", and in that
        // case both must be present.
        if (intent.extras!!.containsKey("isFrom")&& intent.extras!!.getString("isFrom").equals("notification")) {
            replyID = intent.extras!!.getString("reply_id")!!
            commentID = intent.extras!!.getString("comment_id")!!
            isFromNotification = true

        }

        mRecyclerView = findViewById(R.id.list)
        mReplyRecyclerView = findViewById(R.id.list2)
        mReplyDrawer = findViewById(R.id.percent_drawer)
        textViewTitle = findViewById(R.id.textViewTitle)
        imageViewMenu = findViewById(R.id.imageViewMenu)
        textViewTitle.text = getString(R.string.comments)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mReplyRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView.setItemAnimator(DefaultItemAnimator());
        mReplyRecyclerView.setItemAnimator(DefaultItemAnimator());
        imageViewMenu.setOnClickListener {
            onBackPressed()
            Bungee.slideDown(this)
        }

        // The request starts before the text watchers and send handlers below are set up. Its
        // result arrives later through the callback.
        fetchComments(vibeID)
        // Both send buttons start disabled. The watchers below enable each one once its box holds
        // text.
        imgSend.isEnabled = false
        imgReplySend.isEnabled = false
        etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables sending, including text made only of spaces. Clearing
                // the box, as happens after a successful send, disables the button and greys the
                // icon again.
                if (s == null || s.isEmpty()) {
                    imgSend.isEnabled = false
                    imgSend.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_2))
                } else {
                    imgSend.isEnabled = true
                    imgSend.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.black))
                }
            }
        })
        etReply.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    imgReplySend.isEnabled = false
                    imgReplySend.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.grey_2))
                } else {
                    imgReplySend.isEnabled = true
                    imgReplySend.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.black))
                }
            }
        })
        // One reply box serves both new replies and edits, so isFromEditReply decides which
        // request is sent.
        imgReplySend.setOnClickListener {
            if (!isFromEditReply) replyOnComment(commentID, etReply.text.toString())
            else editReply(replyID, etReply.text.toString())
        }
        // Same choice for comments. editComment sends commentID, which the edit action set when it
        // prefilled the box.
        imgSend.setOnClickListener {
            if (!isFromEditComment) commentOnVibe(vibeID, etComment.text.toString())
            else editComment(vibeID, commentID, etComment.text.toString())
        }
    }

    /**
     * If this is the only activity in its task, the dashboard is started first, so going back
     * lands there instead of leaving the task.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(Intent(this, DashBoardActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onClick(view: View) {

    }

    /**
     * Loads the vibe's comments, rebuilds mMainList and both adapters, and on a notification
     * launch scrolls to and marks the target comment. If the request fails (isSuccessful false),
     * the views stay unchanged. If the success flag is false or the result is empty or null, the
     * no-data text is shown.
     */
    private fun fetchComments(vibeID: String) {
        // Called with false before the request and with true in the callback, whatever the
        // outcome.
        ViewUtils.showDialog(this, false)
        vibesApiHandler.fetchComments(Pref.getToken(this), "comments", vibeID, object : BeanCommentsListener {
            override fun getResponse(isSuccessful: Boolean, comments: BeanComments?, errorMessage: String?) {
                ViewUtils.showDialog(this@CommentListActivity, true)
                if (isSuccessful) {
                    if (comments!!.success) {
                        if (comments.result != null && comments.result.size > 0) {
                            textViewNoDataFound.visibility = View.GONE
                            mRecyclerView.setVisibility(View.VISIBLE);

                            mMainList = ArrayList()
                            for (i in 0 until comments.result.size) {
                                // Each item maps one comment: id as text, author name, body, time,
                                // picture, a blink flag starting false, an ownership flag true
                                // when the author id equals the stored user id, and the reply
                                // count.
                                mMainList.add(
                                    CommentListModel(
                                        comments.result[i].id.toString(), comments.result[i].user.name,
                                        comments.result[i].body, comments.result[i].createdAt,
                                        comments.result[i].picture,
                                        false,
                                        comments.result[i].user.id.equals(Pref.getUserId(this@CommentListActivity)),
                                        comments.result[i].replies_count
                                    )
                                )

                            }
                            mAdapter = CommentListAdapter(this@CommentListActivity, mMainList)
                            mRecyclerView.adapter = mAdapter
                            // Here the reply adapter is seeded with the comment list. fetchReplies
                            // later replaces it with the chosen comment's replies.
                            mReplyAdapter = CommentNestedListAdapter(this@CommentListActivity, mMainList)
                            mReplyRecyclerView.adapter = mReplyAdapter
                            if (isFromNotification) {
                                // The loop checks every item. For example, with commentID "42" at
                                // index 3, it scrolls to position 3, sets that item's
                                // blinkedEffect and redraws the list.
                                for (i in 0 until mMainList.size) {
                                    if (mMainList[i].id == commentID) {
                                        mRecyclerView.smoothScrollToPosition(i)
                                        mMainList[i].blinkedEffect=true

                                        mAdapter.notifyDataSetChanged()
                                        isFromNotification=false


                                    }
                                }

                            }

                        } else {
                            textViewNoDataFound.visibility = View.VISIBLE
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        textViewNoDataFound.visibility = View.VISIBLE
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        })
    }

    /**
     * Posts a new comment. On success it hides the keyboard, clears the box (which disables the
     * send button through the watcher), shows the server message and refetches all comments. A
     * failed request shows nothing.
     */
    private fun commentOnVibe(vibeID: String, comment: String) {
        isFromEditComment = false
        vibesApiHandler.commentOnVibe(Pref.getToken(this),
            "comment_on_vibe",
            comment,
            vibeID,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            hideKeyBoard(this@CommentListActivity)
                            etComment.setText("")
                            this@CommentListActivity.toast(response.message)
                            fetchComments(vibeID)
                        }
                    }
                }
            })
    }

    /**
     * Sends only the comment id and the new text; vibeID is used just for the refresh. The edit
     * flag is cleared only on success, so after a failure the next send tries the edit again.
     */
    private fun editComment(vibeID: String, commentID: String, comment: String) {
        vibesApiHandler.editComment(Pref.getToken(this),
            "edit_comment",
            comment,
            commentID,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            isFromEditComment = false
                            hideKeyBoard(this@CommentListActivity)
                            etComment.setText("")
                            this@CommentListActivity.toast(response.message)
                            fetchComments(vibeID)
                        }
                    }
                }
            })
    }

    /**
     * After a successful edit, replies are refetched for the commentID field, which is the comment
     * whose drawer is open, not one of the parameters.
     */
    private fun editReply(replyID: String, comment: String) {
        vibesApiHandler.editReply(Pref.getToken(this),
            "edit_reply",
            comment,
            replyID,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            isFromEditComment = false
                            isFromEditReply = false
                            hideKeyBoard(this@CommentListActivity)
                            etReply.setText("")
                            this@CommentListActivity.toast(response.message)
                            fetchReplies(commentID)
                        }
                    }
                }
            })
    }

    /**
     * Called from the confirmation dialog with the vibeID and commentID fields. On success it
     * refetches the whole comment list.
     */
    fun deleteComment(vibeID: String, commentID: String) {

        vibesApiHandler.deleteComment(Pref.getToken(this),
            "delete_comment",
            commentID,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            isFromEditComment = false
                            this@CommentListActivity.toast(response.message)
                            fetchComments(vibeID)

                        }
                    }
                }
            })
    }

    /**
     * Like editReply, the refresh uses the commentID field to reload the open comment's replies.
     */
    fun deleteReply(replyID: String) {
        vibesApiHandler.deleteReply(Pref.getToken(this),
            "delete_reply",
            replyID,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            isFromEditComment = false
                            isFromEditReply = false
                            this@CommentListActivity.toast(response.message)
                            fetchReplies(commentID)
                        }
                    }
                }
            })
    }

    /**
     * Tapping a comment row makes it the current comment, so new replies, reply edits and reply
     * deletes target it. It then loads that comment's replies.
     */
    override fun onItemClick(v: View?, position: Int, mainModel: CommentListModel?) {
        commentID = mainModel!!.id
        fetchReplies(mainModel.id)
    }

    /**
     * While the reply drawer is open, the comment list cannot scroll and the comment box is
     * disabled, so only the reply box takes input.
     */
    override fun openDrawer(v: View, position: Int, mainModel: CommentListModel) {
        mReplyDrawer.animation = AnimationUtils.slideInAnimation()
        mReplyDrawer.visibility = View.VISIBLE
        mRecyclerView.enableVerticalScroll(false)
        etComment.isEnabled = false
    }

    override fun closeDrawer(v: View, position: Int, mainModel: CommentListModel) {
        mReplyDrawer.animation = AnimationUtils.slideOutAnimation()
        mReplyDrawer.visibility = View.GONE
        mRecyclerView.enableVerticalScroll(true)
        etComment.isEnabled = true
        // Refetching puts comments back into mMainList and rebuilds both adapters after the drawer
        // showed replies. It also picks up changed reply counts.
        fetchComments(vibeID)
    }

    /**
     * The action picked in this sheet comes back through onItemClick(item, model) below.
     */
    override fun onLongItemClickListener(pos: Int, commentListModel: CommentListModel) {
        val bottomSheetFragmentForCommentOptions = BottomSheetFragmentForCommentOptions(commentListModel)
        bottomSheetFragmentForCommentOptions.show(
            supportFragmentManager,
            "bottomSheetFragmentForCommentOptions")
    }

    /**
     * The dialog cannot be cancelled; only the positive button deletes. It uses the vibeID and
     * commentID fields, which the bottom-sheet action set just before.
     */
    private fun askForDeleteComment() {
        this@CommentListActivity.alertDialog {
            title = getString(R.string.delete_comment)
            message = getString(R.string.str_delete_message)
            isCancelable = false
            positiveButton {
                text = getString(R.string.str_yes)
                onClick { dialog ->
                    dialog.dismiss()
                    deleteComment(vibeID, commentID)

                }
            }
            negativeButton {
                text = getString(R.string.str_cancel)
                onClick { dialog ->
                    dialog.dismiss()
                }
            }
        }.show()
    }

    //askForDeleteReply
    private fun askForDeleteReply() {
        this@CommentListActivity.alertDialog {
            title = getString(R.string.delete_reply)
            message = getString(R.string.str_delete_reply)
            isCancelable = false
            positiveButton {
                text = getString(R.string.str_yes)
                onClick { dialog ->
                    dialog.dismiss()
                    deleteReply(replyID)

                }
            }
            negativeButton {
                text = getString(R.string.str_cancel)
                onClick { dialog ->
                    dialog.dismiss()
                }
            }
        }.show()
    }


    /**
     * Dispatches bottom-sheet actions by comparing the item string with the four action constants;
     * any other value does nothing. For edits the flag is set even when the text is empty, and in
     * that case the box is not prefilled.
     */
    override fun onItemClick(item: String, commentListModel: CommentListModel?) {
        if (item == bottomSheetActionEditComment) {
            commentID = commentListModel!!.id
            isFromEditComment = true
            if (!TextUtils.isEmpty(commentListModel.comment)) {
                etComment.setText(commentListModel.comment)
                // Puts the cursor after the last character. For a comment "nice", the selection is
                // 4.
                etComment.setSelection(commentListModel.comment.length)
            }
        } else if (item == bottomSheetActionDeleteComment) {
            commentID = commentListModel!!.id
            askForDeleteComment()
        } else if (item == bottomSheetActionEditReplies) {
            // For reply actions the model describes a reply, so its id is the reply id.
            replyID = commentListModel!!.id
            isFromEditReply = true
            if (!TextUtils.isEmpty(commentListModel.comment)) {
                etReply.setText(commentListModel.comment)
                etReply.setSelection(commentListModel.comment.length)
            }
        } else if (item == bottomSheetActionDeleteReply) {
            replyID = commentListModel!!.id
            askForDeleteReply()
        }
    }

    /**
     * Loads one comment's replies into mMainList and a new nested adapter. list2 is the same
     * R.id.list2 view held in mReplyRecyclerView. The no-reply text is looked up by id on each
     * response.
     */
    private fun fetchReplies(commentId: String) {
        ViewUtils.showDialog(this, false)
        vibesApiHandler.fetchReplies(Pref.getToken(this), "replies",commentId, object : BeanCommentsListener {
            override fun getResponse(isSuccessful: Boolean, comments: BeanComments?, errorMessage: String?) {
                ViewUtils.showDialog(this@CommentListActivity, true)
                if (isSuccessful) {
                    if (comments!!.success) {
                        if (comments.result != null && comments.result.size > 0) {
                            findViewById<AppCompatTextView>(R.id.textViewNoReplyFound).visibility =
                                View.GONE
                            list2.setVisibility(View.VISIBLE);
                            mMainList = ArrayList()
                            for (i in 0 until comments.result.size) {
                                // Replies are mapped the same way as comments, except the reply
                                // count is always 0.
                                mMainList.add(
                                    CommentListModel(
                                        comments.result[i].id.toString(), comments.result[i].user.name, comments.result[i].body, comments.result[i].createdAt,
                                        comments.result[i].picture,
                                        false,
                                        comments.result[i].user.id.equals(Pref.getUserId(this@CommentListActivity)),
                                        0
                                    )
                                )
                            }
                            mReplyAdapter = CommentNestedListAdapter(this@CommentListActivity, mMainList)

                            list2.adapter = mReplyAdapter
                        } else {
                            findViewById<AppCompatTextView>(R.id.textViewNoReplyFound).visibility =
                                View.VISIBLE
                            list2.setVisibility(View.GONE);
                        }
                    } else {
                        findViewById<AppCompatTextView>(R.id.textViewNoReplyFound).visibility =
                            View.VISIBLE
                        list2.setVisibility(View.GONE);
                    }
                }
            }
        })
    }

    /**
     * Posts a reply to the given comment. On success it clears the reply box and refetches that
     * comment's replies. It clears only the comment edit flag.
     */
    private fun replyOnComment(commentId: String, comment: String) {
        isFromEditComment = false
        vibesApiHandler.replyOnComments(Pref.getToken(this),
            "reply_on_comment",
            comment,
            commentId,
            object : CommonListener {
                override fun getResponse(
                    isSuccessful: Boolean,
                    response: BeanCommonResponse?,
                    errorMessage: String?
                ) {
                    if (isSuccessful) {
                        if (response!!.success) {
                            hideKeyBoard(this@CommentListActivity)
                            etReply.setText("")
                            this@CommentListActivity.toast(response.message)
                            fetchReplies(commentId)
                        }
                    }
                }
            })
    }

    /**
     * Records the pressed reply's id before the sheet opens. The action picked in the sheet then
     * comes back through onItemClick(item, model).
     */
    override fun onLongReplyItemClickListener(pos: Int, commentListModel: CommentListModel?) {
        replyID = commentListModel!!.id
        val bottomSheetFragmentForEditReplyOptions = BottomSheetFragmentForEditReplyOptions(commentListModel)
        bottomSheetFragmentForEditReplyOptions.show(
            supportFragmentManager,
            "bottomSheetFragmentForEditProfileOptions");
    }
}
