package com.fennovan.activity.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.rendanor.core.alertDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.fennovan.R
import com.fennovan.activity.ZoomImageActivity
import com.fennovan.activity.editprofile.UserProfileActivity
import com.fennovan.adapter.FeedItemAnimator
import com.fennovan.api.apiInterface.BeanVibeDetailListener
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apiInterface.VotesListener
import com.fennovan.api.apihandlers.FollowerListApiHandler
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.api.dataModel.BeanVibeDetail
import com.fennovan.api.dataModel.BeanVotesDownvotes
import com.fennovan.exoplayer.VideoPlayerActivity
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.FeedContextMenu
import com.fennovan.utils.FeedContextMenuManager
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.colorpicker.util.ColorUtil
import com.fennovan.utils.comment.CommentListActivity
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import spencerstudios.com.bungeelib.Bungee

/**
 * Shows one vibe, either as coloured text or as an image or video, with likes, comments and a
 * context menu. Like counts and state are returned to the caller on back.
 */
class YourVibeDetailActivity : FragmentActivity(), FeedContextMenu.OnFeedContextMenuItemClickListener {


    companion object {
        const val EXTRA_IMAGE_URL = "userImageUrl"
        const val USER_ID = "userID"
        const val VIBE_ID = "vibeID"
        const val IS_FROM = "isFrom"

        // A string constant that will indentify the shared image transition between two activities.
        const val IMAGE_TRANSITION_NAME = "transitionImage"

        // A string constant that will indentify the shared organizer name transition between two activities.
        const val ORGANIZER_TRANSITION_NAME = "organizerName"

        // A string constant that will indentify the shared vibe description transition between two activities.
        const val VIBE_DESCRIPTION_TRANSITION_NAME = "vibeDescription"

        // A string constant that will indentify the shared vibe event type transition between two activities.
        const val VIBE_EVENT_TYPE_TRANSITION_NAME = "eventType"

        // A string constant that will indentify the shared created time transition between two activities.
        const val CREATED_TIME_TRANSITION_NAME = "createdTime"
    }

    /* isFollowed: Used to know whether the current user is a follower of the user who posted this vibe or not. */
    var isFollowed = false

    /* isLiked: Used to know whether the current user has liked this vibe or not. */
    var isLiked = false

    private val followerListApiHandler = FollowerListApiHandler()

    /* resultData: Placeholder for the vibe details. */
    lateinit var resultData: BeanVibeDetail.Result

    /* vibeID: Placeholder for the currently selected vibe ID. */
    var vibeID = ""

    /* userID: Placeholder for the currently selected user ID who posted this vibe. */
    var userID = ""

    /* isVideoFile: Placeholder to know whether current vibe has video attached to it or not. */
    var isVideoFile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the user and vibe IDs passed with the intent.
        userID = intent.getStringExtra(USER_ID)!!
        vibeID = intent.getStringExtra(VIBE_ID)!!

        // Hold the currently selected vibe ID, used to refresh the vibe detail in onResume.
        AppConstants.CURRENT_VIBE_ID = vibeID

        // The layout is picked from the intent extra before any data loads. setVibeData later
        // branches on the fetched background_color, and looks up views by id in whichever layout
        // is inflated here.
        if (!TextUtils.isEmpty(intent.getStringExtra("backgroundColor"))) {
            setContentView(R.layout.activity_vibe_detail_new)
        } else {
            // FLAG_TRANSLUCENT_STATUS exists from API 19. It is applied only to the image layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }

            setContentView(R.layout.activity_vibe_detail)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the shared AppConstants.CURRENT_VIBE_ID set in onCreate, not the vibeID field, and
        // runs on every resume. Counts, like state and caption are therefore reloaded whenever the
        // user comes back from comments, a profile or the player.
        fetchVibeDetail(AppConstants.CURRENT_VIBE_ID!!)
    }

    /**
     * Fetches the vibe details using the vibe ID.
     *
     * @param vibeID
     */
    private fun fetchVibeDetail(vibeID: String) {
        // A new handler is created per request.
        val vibeApiHandler = VibesApiHandler()
        vibeApiHandler.fetchVibeDetail(
            Pref.getToken(this@YourVibeDetailActivity),
            "vibe_details",
            vibeID,
            object : BeanVibeDetailListener {
                // On failure or a null result nothing changes. On a first failure resultData stays
                // uninitialised and no click listeners are set.
                override fun getResponse(success: Boolean, response: BeanVibeDetail?, errorMessage: String?) {

                    if (success) {
                        if (response!!.result != null) {
                            setVibeData(response.result)
                        }
                    }
                }
            })
    }

    /**
     * Sets the vibe data to the views.
     *
     * @param result - BeanVibeDetail
     */
    private fun setVibeData(result: BeanVibeDetail.Result) {

        // This is the only place resultData is assigned; the vote callback relies on it being set
        // first.
        resultData = result
        userID = resultData.user.id
        // Rewrites vibeID in plain integer form, for example 42.0 or "042" both become "42". Later
        // API calls, the comment screen and the menu actions use this form.
        vibeID = resultData.id.toInt().toString()

        // Placeholder for user name who posted this vibe.
        val userName = resultData.user.name

        // Placeholder for user user-name who posted this vibe.
        val userUserName = resultData.user.username

        // Placeholder for vibe update date.
        val createdAt = resultData.updatedAt

        // Placeholder for content of the current vibe.
        val content = resultData.content
        val video = resultData.video
        // A null flag becomes "", which hasVideo() treats as no video.
        isVideoFile = resultData.isvideofile ?: ""
        isLiked = resultData.isliked
        isFollowed = resultData.is_followed
        val bgColor = resultData.background_color

        /* A vibe with a background colour is shown as coloured text, otherwise the vibe image is shown. */
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws IllegalArgumentException for text that is not a colour such
            // as "#RRGGBB" or "#AARRGGBB". The text colour is picked from the background's
            // darkness for contrast.
            findViewById<TextView>(R.id.vibeDescription).setBackgroundColor(Color.parseColor(bgColor))
            findViewById<TextView>(R.id.vibeDescription).setTextColor(
                if (ColorUtil.isDarkColor(Color.parseColor(bgColor)))
                    Color.WHITE
                else
                    Color.BLACK
            )
            findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
        } else {
            // The URL is concatenated before the null check, but Glide loads it only in the
            // non-null branch.
            val vibeImageUrl = AppConstants.AWS_VIBE_PICTURE_URL + resultData.picture

            when (resultData.picture) {
                null -> {
                    findViewById<ImageView>(R.id.vibeImage)!!.setImageResource(R.drawable.ic_kaatch_up_logo_big)
                    findViewById<ImageView>(R.id.vibeImage).alpha = 0.6f
                    findViewById<ImageView>(R.id.vibeImage).setPadding(100, 100, 100, 100)
                }
                else -> {
                    // The padding is reset because setVibeData runs again on each resume, and an
                    // earlier call may have left the 100 px placeholder padding.
                    findViewById<ImageView>(R.id.vibeImage).setPadding(0, 0, 0, 0)

                    Glide.with(this)
                        .load(vibeImageUrl)
                        .error(R.drawable.ic_kaatch_up_logo_new)
                        .into(findViewById<ImageView>(R.id.vibeImage)!!)
                }
            }

            /* Set the visibility of the play button according to the availability of the video in each vibe. */
            findViewById<ImageView>(R.id.play).visibility = if (hasVideo()) View.VISIBLE else View.GONE

            // For a video vibe, the thumbnail replaces the picture loaded above, with the same
            // null fallback.
            if (hasVideo()) {

                // Placeholder for video thumbnail path.
                val vibeImageUrl = AppConstants.AWS_VIBE_VIDEO_URL + resultData.videoThumbnail

                when (resultData.videoThumbnail) {
                    null -> {
                        findViewById<ImageView>(R.id.vibeImage)!!.setImageResource(R.drawable.ic_kaatch_up_logo_big)
                        findViewById<ImageView>(R.id.vibeImage).alpha = 0.6f
                        findViewById<ImageView>(R.id.vibeImage).setPadding(100, 100, 100, 100)
                    }
                    else -> {
                        findViewById<ImageView>(R.id.vibeImage).setPadding(0, 0, 0, 0)

                        Glide.with(this)
                            .load(vibeImageUrl)
                            .error(R.drawable.ic_kaatch_up_logo_new)
                            .into(findViewById<ImageView>(R.id.vibeImage)!!)

                    }
                }
            }

            /** On clicking on the play button. */
            findViewById<ImageView>(R.id.play).setOnClickListener {
                /* Check if vibe contains the video or not. */
                if (!video.isNullOrEmpty()) {
                    /* Start the activity with the video url. */
                    val intentVideoPlayerActivity = Intent(this, VideoPlayerActivity::class.java)
                    // The full stream URL is the video base URL plus the stored file name.
                    intentVideoPlayerActivity.putExtra("stream_url", AppConstants.AWS_VIBE_VIDEO_URL + video)
                    startActivity(intentVideoPlayerActivity)
                }
            }

            /** On clicking on the vibe image. */
            findViewById<ImageView>(R.id.vibeImage).setOnClickListener {
                // A video vibe is opened only through the play button, so tapping the image does
                // nothing then.
                if (!hasVideo()) {
                    // Intent to "ZoomImageActivity" to zoom the image.
                    val intentZoomImageActivity = Intent(this, ZoomImageActivity::class.java)
                    intentZoomImageActivity.putExtra("image_url", vibeImageUrl)
                    intentZoomImageActivity.putExtra("title", "Posted by $userName")
                    startActivity(intentZoomImageActivity)
                    // Applies the split transition to the activity just started, so it has to
                    // follow startActivity.
                    Bungee.split(this)
                }

            }
            // We are setting transition names to make different view to behave with transition.
            ViewCompat.setTransitionName(findViewById<ImageView>(R.id.vibeImage)!!, IMAGE_TRANSITION_NAME)
        }

        /* On clicking on the comment button. */
        findViewById<ImageView>(R.id.btnComments).setOnClickListener {
            // Passes the normalised vibeID under the same VIBE_ID key this screen reads.
            val intentCommentListActivity = Intent(this, CommentListActivity::class.java).putExtra(
                VIBE_ID,
                vibeID
            )
            startActivity(intentCommentListActivity)
            Bungee.slideUp(this)
        }

        // Set the animation with the heart button according with the like and dislike functionality.
        animateHeartButton(isLiked)

        // Set the value of total like counts to the tsLikesCounter text switcher.
        findViewById<TextSwitcher>(R.id.tsLikesCounter).setText(resultData.votes.toString())

        // Set the value of total dislike counts to the tsDislikesCounter text switcher.
        findViewById<TextSwitcher>(R.id.tsDislikesCounter).setText(resultData.downvotes.toString())

        /* On clicking on the like button. */
        findViewById<ImageView>(R.id.btnLike).setOnClickListener { voteDownVoteVibe(vibeID, resultData.isliked) }

        /* Set the content of the user name and click for the user profile screen. */
        findViewById<TextView>(R.id.userName).text =
            Html.fromHtml("$userName <u><font color='#1e90fc'>@$userUserName</font></u>")
        findViewById<TextView>(R.id.userName).setOnClickListener {
            val intentUserProfileActivity = Intent(this, UserProfileActivity::class.java).putExtra("user_id", userID)
            startActivity(intentUserProfileActivity)
        }

        // Set the value of the date and time the vibe was posted.
        findViewById<TextView>(R.id.postedTime).text = ViewUtils.formatDateFromDateString(createdAt)

        // Set the value of content in the vibe.
        findViewById<TextView>(R.id.vibeDescription).text = content

        // These names must match the names set on the shared views in the calling screen for the
        // shared-element transition to pair them.
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.userName), ORGANIZER_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.vibeDescription), VIBE_DESCRIPTION_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.postedTime), CREATED_TIME_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.postedTime), CREATED_TIME_TRANSITION_NAME)

        // Show total comments count of the vibe in a balloon popup.
        showCommentsCount(resultData.comments_count.toString())

        findViewById<ImageView>(R.id.btnMore).setOnClickListener { view ->
            // Code to launch the context menu
            val feedContextMenuManager = FeedContextMenuManager.getInstance()
            // Passes the current follow state and the poster's id for the menu to build its
            // options.
            feedContextMenuManager.toggleContextMenuFromView(view, this, isFollowed, userID)
        }
    }

    /**
     * Shows a balloon popup containing the total comments count.
     *
     * @param commentsCount
     */
    private fun showCommentsCount(commentsCount: String) {

        // Check total comments size, if it is not zero then show the comments count beside the comment button as a popup.
        if (commentsCount != "0") {
            // Creating a Balloon instance and setting all the property to show the popup.
            val balloon = Balloon.Builder(this)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(Int.MIN_VALUE)
                .setHeight(80)
                .setText(
                    if (commentsCount == "1") {
                        // commentsCount is the text of a number. "0" shows no balloon, "1" uses
                        // the singular string and any other value uses the plural. The balloon is
                        // rebuilt and shown on every resume.
                        String.format(getString(R.string.comment_count), commentsCount)
                    } else {
                        String.format(getString(R.string.comments_count), commentsCount)
                    }
                )
                .setTextSize(18f)
                .setCornerRadius(6f)
                .setArrowElevation(10)
                .setAlpha(0.9f)
                .setPadding(10)
                .setOverlayPadding(10f)
                .setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT, 300L)
                .setArrowAlignAnchorPadding(10)
                .setDismissWhenClicked(true)
                .setDismissWhenTouchOutside(true)
                .setTextColor(ContextCompat.getColor(this@YourVibeDetailActivity, R.color.white))
                .setTextIsHtml(true)
                .setBackgroundColor(ContextCompat.getColor(this@YourVibeDetailActivity, R.color.colorPrimary))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .build()

            // Show the balloon beside the comment button.
            balloon.show(findViewById<View>(R.id.btnComments))
        }

    }

    /**
     * Checks if the vibe contains video along with the image or not.
     *
     * @return boolean: isVideoVibe
     */
    private fun hasVideo() = if (isVideoFile.isNotEmpty()) isVideoFile.equals("true", true) else false

    override fun onReportClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
    }

    /**
     * The menu is hidden before the dialog opens. An empty vibeID leaves the menu open and does
     * nothing.
     */
    override fun onEditCaptionClick() {
        if (!TextUtils.isEmpty(vibeID)) {
            FeedContextMenuManager.getInstance().hideContextMenu()
            askForEditCaption(vibeID)
        }
    }

    override fun onDestroyVibeClick() {
        if (!TextUtils.isEmpty(vibeID)) {
            FeedContextMenuManager.getInstance().hideContextMenu()
            askForDestroyVibe(vibeID)
        }
    }

    override fun onFollowUserClick() {

    }

    override fun onUnFollowUserClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
    }

    override fun onCancelClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
    }

    private fun askForDestroyVibe(vibeID: String) {
        // Not cancelable, so only the two buttons close it, and only Delete calls the server.
        alertDialog {
            setTitle(getString(R.string.str_destroy_vibe))
            setMessage(getString(R.string.str_destroy_vibe_message))
            setCancelable(false)

            positiveButton {
                setText(getString(R.string.delete))
                onClick {
                    it.dismiss()
                    deleteVibe(vibeID)
                }
            }
            negativeButton {
                setText(getString(R.string.cancel))
                onClick {
                    it.dismiss()
                }
            }
        }.show()


    }

    private fun askForEditCaption(vibeID: String) {
        val view = layoutInflater.inflate(R.layout.edit_caption, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)

        // These throw if edit_caption lacks the ids.
        val edtCaption = dialog.findViewById<EditText>(R.id.edtCaption)!!
        val btnSubmit = dialog.findViewById<Button>(R.id.btnSubmit)!!
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)!!
        // Prefills the current caption and puts the cursor at its end.
        edtCaption.setText(findViewById<TextView>(R.id.vibeDescription).text.toString())
        edtCaption.setSelection(findViewById<TextView>(R.id.vibeDescription).text.toString().length)

        btnSubmit.setOnClickListener {
            // A blank or whitespace-only caption is rejected. An accepted caption is sent
            // untrimmed.
            if (TextUtils.isEmpty(edtCaption.text?.toString()?.trim())) {
                ViewUtils.showToast(this@YourVibeDetailActivity, getString(R.string.enter_caption))
            } else {
                dialog.dismiss()
                editVibe(vibeID, edtCaption.text.toString())
            }
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        // Not cancelable, so only the close icon or a valid submit dismisses the sheet.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Delete the current vibe using its ID.
     *
     * @param vibeID
     */
    internal fun deleteVibe(vibeID: String) {
        val vibeApiHandler = VibesApiHandler()
        vibeApiHandler.destroyVibe(
            Pref.getToken(this@YourVibeDetailActivity), "destroy_vibe", vibeID,
            object : CommonListener {
                override fun getResponse(success: Boolean, response: BeanCommonResponse?, errorMessage: String?) {

                    if (success) {
                        if (!TextUtils.isEmpty(response!!.message)) {
                            ViewUtils.showToast(
                                this@YourVibeDetailActivity,
                                response.message
                            )

                            // Closes only when the server succeeds and returns a non-empty
                            // message. No result is set, so the caller receives RESULT_CANCELED
                            // rather than the vote data from onBackPressed.
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Edit the vibe using the vibe ID.
     *
     * @param vibeID
     * @param content
     */
    private fun editVibe(vibeID: String, content: String) {
        val vibeApiHandler = VibesApiHandler()
        vibeApiHandler.editVibe(
            Pref.getToken(this@YourVibeDetailActivity), "edit_vibe", vibeID, content,
            object : CommonListener {
                override fun getResponse(success: Boolean, response: BeanCommonResponse?, errorMessage: String?) {
                    if (success) {
                        if (!TextUtils.isEmpty(response!!.message)) {
                            ViewUtils.showToast(
                                this@YourVibeDetailActivity,
                                response.message
                            )
                            // The caption on screen changes only after the server confirms with a
                            // message; on failure the old text stays.
                            findViewById<TextView>(R.id.vibeDescription).text = content
                        }
                    }
                }
            })
    }

    /**
     * Up vote or down vote the vibe using the vibe ID.
     *
     * @param vibeID
     * @param isliked
     */
    private fun voteDownVoteVibe(vibeID: String, isliked: Boolean) {
        // isliked is read at tap time. A liked vibe sends downvote_vibe and an unliked one sends
        // vote_vibe.
        val vibeApiHandler = VibesApiHandler()
        vibeApiHandler.voteDownVoteVibe(
            Pref.getToken(this@YourVibeDetailActivity),
            if (isliked) "downvote_vibe" else "vote_vibe",
            vibeID,
            object : VotesListener {
                override fun getResponse(success: Boolean, response: BeanVotesDownvotes?, errorMessage: String?) {
                    if (success) {
                        if (!TextUtils.isEmpty(response!!.message)) {
                            // The server message decides the branch, compared case-insensitively
                            // with R.string.liked. Any other non-empty message is treated as an
                            // unlike.
                            if (response.message.equals(getString(R.string.liked), true)) {
                                animateHeartButton(true)
                                // Keeps resultData.isliked in step with the server, because the
                                // like button reads it on each tap to choose vote_vibe or
                                // downvote_vibe.
                                resultData.isliked = true
                                // The like branch updates only the likes counter, and the unlike
                                // branch below updates only the dislikes counter.
                                findViewById<TextSwitcher>(R.id.tsLikesCounter).setText("${response.votes}")
                                Snackbar.make(
                                    this@YourVibeDetailActivity,
                                    findViewById<ImageView>(R.id.btnLike),
                                    getString(R.string.liked_vibe),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            } else {
                                resultData.isliked = false
                                Snackbar.make(
                                    this@YourVibeDetailActivity,
                                    findViewById<ImageView>(R.id.btnLike),
                                    getString(R.string.disliked_vibe),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                                animateHeartButton(false)
                                findViewById<TextSwitcher>(R.id.tsDislikesCounter).setText("${response.down_votes}")
                            }
                        }
                    }
                }
            })
    }

    override fun onBackPressed() {
        /* Pass current vibe states back to the calling screen. */
        val intent = Intent()
        intent.putExtra("isLiked", isLiked) // vibe liked or not
        // Counts are read back from the text switchers rather than resultData, so the caller gets
        // the latest values shown after any vote. A TextSwitcher holds only TextView children, so
        // the cast holds.
        intent.putExtra("votes", (findViewById<TextSwitcher>(R.id.tsLikesCounter).currentView as TextView).text.toString()) // vibe like counts
        intent.putExtra("downvotes", (findViewById<TextSwitcher>(R.id.tsDislikesCounter).currentView as TextView).text.toString()) // vibe down like counts
        // setResult must come before finish() to reach the caller. super.onBackPressed() is not
        // called, so this is the only path that closes the screen on back.
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Animates the heart button ImageView with the help of the custom interpolators.
     * [FeedItemAnimator.OVERSHOOT_INTERPOLATOR] & [FeedItemAnimator.ACCELERATE_INTERPOLATOR]
     */
    private fun animateHeartButton(isLiked: Boolean) {

        // Stores the state that onBackPressed returns to the caller.
        this.isLiked = isLiked

        /* An animation set. */
        val animatorSet = AnimatorSet()

        /* Create an animator to perform the rotation animation of the heart button when it is clicked. */
        val rotationAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "rotation", 0f, 360f)
        // The rotation runs 300 ms, then the X and Y scales run together for 300 ms, 600 ms in
        // all.
        rotationAnim.duration = 300
        rotationAnim.interpolator = FeedItemAnimator.ACCELERATE_INTERPOLATOR

        /* Create an animator to perform the scaleX animation of the heart button when it is clicked. */
        val bounceAnimX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "scaleX", 0.2f, 1f)
        bounceAnimX.duration = 300
        bounceAnimX.interpolator = FeedItemAnimator.OVERSHOOT_INTERPOLATOR

        /* Create an animator to perform the scaleY animation of the heart button when it is clicked. */
        val bounceAnimY = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "scaleY", 0.2f, 1f)
        bounceAnimY.duration = 300
        bounceAnimY.interpolator = FeedItemAnimator.OVERSHOOT_INTERPOLATOR
        bounceAnimY.addListener(object : AnimatorListenerAdapter() {
            // This runs when the scale pair starts, which is after the 300 ms rotation. The icon
            // therefore swaps while the heart is shrunk to 0.2 scale, then grows back to 1.
            override fun onAnimationStart(animation: Animator) {
                if (isLiked) {
                    findViewById<ImageView>(R.id.btnLike).setImageResource(R.drawable.ic_heart_red)
                } else {
                    findViewById<ImageView>(R.id.btnLike).setImageResource(R.drawable.ic_heart_outline_grey)
                }
            }

            override fun onAnimationEnd(animation: Animator) {

            }
        })

        /* Start the Animation with an animatorSet. */
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim)
        // The scale pair is ordered after the rotation, so the icon change waits for the spin to
        // finish.
        animatorSet.start()
    }
}
