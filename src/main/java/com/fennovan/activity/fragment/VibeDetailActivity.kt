/*
 * Shows one post (a "vibe") in detail and lets the user like it, open its comments, play its
 * video, zoom its image or follow its author. onCreate reads the user and vibe IDs from the
 * launching intent and picks one of two layouts. Each onResume fetches the post through
 * VibesApiHandler and binds it in setVibeData, which fills the views and re-attaches every click
 * listener. Later actions (voting, the more-menu follow toggle, back) work on the fields and
 * counters that setVibeData left behind. On back, the like and follow state and the displayed
 * counts go back to the caller as an activity result, unless this activity is the task root.
 */
package com.fennovan.activity.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.rendanor.core.toast
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.fennovan.R
import com.fennovan.activity.ZoomImageActivity
import com.fennovan.activity.dashboard.DashBoardActivity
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
 * Also receives the feed context menu's item clicks. Report shows a toast, follow and unfollow
 * call the API, and edit-caption and destroy only hide the menu.
 */
class VibeDetailActivity : FragmentActivity() , FeedContextMenu.OnFeedContextMenuItemClickListener {
    override fun onReportClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
        this@VibeDetailActivity.toast("Coming soon")
    }
    override fun onEditCaptionClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
    }
    override fun onDestroyVibeClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
    }
    override fun onFollowUserClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
        followUnfollowUser(true)
    }
    override fun onUnFollowUserClick() {
        FeedContextMenuManager.getInstance().hideContextMenu()
        followUnfollowUser(false)
    }
    /**
     * The action name sent comes from the activity's current isFollowed field, so a followed user
     * gets "unfollow_user". The isFollowed argument is written back to that field only when both
     * success and response.success are true.
     */
    private fun followUnfollowUser(isFollowed: Boolean) {
        ViewUtils.showDialog(this@VibeDetailActivity, false)
        FollowerListApiHandler().unfollowUser(
                Pref.getToken(this@VibeDetailActivity),
                if (this@VibeDetailActivity.isFollowed) "unfollow_user" else "follow_user",
                userID, object : CommonListener {
            override fun getResponse(success: Boolean, response: BeanCommonResponse?, message: String?) {
                ViewUtils.showDialog(this@VibeDetailActivity, true)
                if (success) {
                    // The response!! throws if the handler reports success with a null body.
                    if (response!!.success) {
                        this@VibeDetailActivity.toast(response.message)
                        this@VibeDetailActivity.isFollowed = isFollowed
                    }
                }
            }
        })
    }
    /**
     * USER_ID, VIBE_ID and BACKGROUND_COLOR are read from the launching intent; IS_LIKED,
     * IS_FOLLOWED, VOTES and DOWNVOTES key the result extras in onBackPressed; VIBE_ID is also
     * passed to the comment list.
     */
    companion object {
        const val EXTRA_IMAGE_URL = "userImageUrl"
        const val IS_LIKED = "isLiked"
        const val IS_FOLLOWED = "isFollowed"
        const val VOTES = "votes"
        const val DOWNVOTES = "downvotes"
        const val USER_NAME = "USER_NAME"
        const val IMAGE_TRANSITION_NAME = "transitionImage"
        const val ORGANIZER_TRANSITION_NAME = "organizerName"
        const val VIBE_DESCRIPTION_TRANSITION_NAME = "vibeDescription"
        const val VIBE_EVENT_TYPE_TRANSITION_NAME = "eventType"
        const val CREATED_TIME_TRANSITION_NAME = "createdTime"
        const val VIBE_ID = "vibeID"
        const val BACKGROUND_COLOR = "backgroundColor"
        const val VIBE_VIDEO_URL = "videoURL"
        const val USER_ID = "userID"
        const val IS_VIDEO_FILE = "isVideoFile"
    }
    var isLiked = false
    var isFollowed = false
    /**
     * Assigned only in setVibeData, so reading it before the first successful fetch throws; the
     * vote callback can only run after that assignment because the like listener is attached
     * there.
     */
    lateinit var resultData: BeanVibeDetail.Result
    private val followerListApiHandler = FollowerListApiHandler()
    var userID:String = ""
    var vibeID:String =""
    /**
     * Raw server flag, kept as "" when the server sends null; read through isVideoFileFlagSet.
     */
    var isVideoFile:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a launch without USER_ID or VIBE_ID throw a NullPointerException.
        userID = intent.getStringExtra(USER_ID)!!
        vibeID = intent.getStringExtra(VIBE_ID)!!
        // onResume fetches this shared value rather than vibeID, so whatever it holds at resume
        // time is the post that gets loaded.
        AppConstants.CURRENT_VIBE_ID = vibeID
        // A missing or empty colour extra selects activity_vibe_detail. setVibeData later branches
        // on the fetched background_color, and only its image branch looks up vibeImage and play.
        if(!TextUtils.isEmpty(intent.getStringExtra(BACKGROUND_COLOR))){
            setContentView(R.layout.activity_vibe_detail_new)
        }else{
            setContentView(R.layout.activity_vibe_detail)
        }
    }
    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the counts after returning from comments, the video
        // or the profile screen.
        fetchVibeDetail(AppConstants.CURRENT_VIBE_ID)
    }
    private fun showCommentsCount(commentsText: String) {
        // The count arrives as a string, so only exactly "0" suppresses the balloon.
        if(commentsText == "0")
            return
        val context = this@VibeDetailActivity
        val builder = Balloon.Builder(context)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(Int.MIN_VALUE)
                .setHeight(80)
                .setTextSize(18f)
                .setCornerRadius(6f)
                .setAlpha(0.9f)
                .setPadding(10)
                .setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT, 300)
                .setArrowAlignAnchorPadding(10)
                .setDismissWhenClicked(true)
                .setDismissWhenTouchOutside(true)
                // Each resume shows a fresh balloon, so the last one goes at pause.
                .setDismissWhenLifecycleOnPause(true)
        // "1" uses the singular comment_count string and anything else uses comments_count, e.g.
        // "5" formats comments_count with "5".
        val text = if(commentsText == "1") getString(R.string.comment_count).format(commentsText) else getString(R.string.comments_count).format(commentsText)
        builder.setText(text)
                .setArrowElevation(10)
                .setOverlayPadding(10f)
                .setTextColor(ContextCompat.getColor(context, R.color.white))
                .setTextIsHtml(true)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .build().show(findViewById<View>(R.id.btnComments))
    }
    private fun isVideoFileFlagSet() : Boolean{
        // The match ignores case, so "TRUE" counts, while "" or any other value gives false.
        return isVideoFile.length > 0 && isVideoFile.equals("true",true)
    }
    private fun fetchVibeDetail(vibeId: String) {
        val apiHandler = VibesApiHandler()
        // On failure or a null result nothing is changed, so the views keep their previous
        // content.
        apiHandler.fetchVibeDetail(Pref.getToken(this@VibeDetailActivity), "vibe_details", vibeId, object : BeanVibeDetailListener {
            override fun getResponse(success: Boolean, response: BeanVibeDetail?, message: String?) {
                if (success && response!!.result != null) {
                    setVibeData(response.result)
                }
            }
        })
    }
    private fun setVibeData(result: BeanVibeDetail.Result) {
        resultData = result
        // The IDs from the intent are replaced by the server's values, which the later listeners
        // read.
        userID = result.user.id
        vibeID = result.id.toString()
        val organizerName = result.user.name
        val userName = result.user.username
        val vibeDateTimeString = result.updatedAt
        val description = result.content
        val imageUrl = AppConstants.AWS_VIBE_PICTURE_URL + result.picture
        val videoURL = result.video
        isVideoFile = if(result.isvideofile == null)"" else result.isvideofile
        isLiked = result.isliked
        isFollowed = result.is_followed
        val backgroundColor = result.background_color
        // Color.parseColor throws IllegalArgumentException on an unparseable value. In this
        // branch, the image, play and zoom setup is skipped and only imgBack gets a listener.
        if(!TextUtils.isEmpty(backgroundColor)) {
            findViewById<TextView>(R.id.vibeDescription).setBackgroundColor(Color.parseColor(backgroundColor))
            // White text on dark backgrounds, black text on light ones.
            findViewById<TextView>(R.id.vibeDescription).setTextColor(if (ColorUtil.isDarkColor(Color.parseColor(backgroundColor))) Color.WHITE else Color.BLACK)
            findViewById<ImageView>(R.id.imgBack).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@VibeDetailActivity.onBackPressed()
                }
            });
        } else {
            // With no picture a dimmed logo with 100px padding is shown.
            if (result.picture == null) {
                findViewById<ImageView>(R.id.vibeImage).setImageResource(R.drawable.ic_kaatch_up_logo_big)
                findViewById<ImageView>(R.id.vibeImage).alpha = 0.6f
                findViewById<ImageView>(R.id.vibeImage).setPadding(100, 100, 100, 100)
            } else {
                // The padding is reset because this method reruns on every resume, and an earlier
                // placeholder may have left it at 100.
                findViewById<ImageView>(R.id.vibeImage).setPadding(0, 0, 0, 0)
                Glide.with(this@VibeDetailActivity)
                        .load(imageUrl)
                        .error(R.drawable.ic_kaatch_up_logo_new)
                        .into(findViewById<ImageView>(R.id.vibeImage))
            }
            findViewById<ImageView>(R.id.play).visibility =if(isVideoFileFlagSet()) View.VISIBLE else View.GONE
            // For a video post the thumbnail replaces the picture. Glide's into() on the same
            // ImageView drops the earlier request.
            if(isVideoFileFlagSet()) {
                if (result.videoThumbnail == null) {
                    findViewById<ImageView>(R.id.vibeImage).setImageResource(R.drawable.ic_kaatch_up_logo_big)
                    findViewById<ImageView>(R.id.vibeImage).alpha = 0.6f
                    findViewById<ImageView>(R.id.vibeImage).setPadding(100, 100, 100, 100)
                } else {
                    findViewById<ImageView>(R.id.vibeImage).setPadding(0, 0, 0, 0)
                    Glide.with(this@VibeDetailActivity)
                            .load(AppConstants.AWS_VIBE_VIDEO_URL + result.videoThumbnail)
                            .error(R.drawable.ic_kaatch_up_logo_new)
                            .into(findViewById<ImageView>(R.id.vibeImage))
                }
            }
            findViewById<ImageView>(R.id.play).setOnClickListener {
                // A null or empty video path makes the play button do nothing.
                if(videoURL?.isNotEmpty() == true) {
                    val intent = Intent(this@VibeDetailActivity, VideoPlayerActivity::class.java)
                    intent.putExtra("stream_url", AppConstants.AWS_VIBE_VIDEO_URL + videoURL)
                    startActivity(intent)
                }
            }
            findViewById<ImageView>(R.id.vibeImage).setOnClickListener { _ ->
                if(!isVideoFileFlagSet()) {
                    val intent = Intent(this@VibeDetailActivity, ZoomImageActivity::class.java)
                    intent.putExtra("image_url", imageUrl)
                    intent.putExtra("title", "Posted by $organizerName")
                    startActivity(intent)
                    Bungee.split(this@VibeDetailActivity)
                }
            }
            ViewCompat.setTransitionName(findViewById<ImageView>(R.id.vibeImage), IMAGE_TRANSITION_NAME)
        }

        // The comment list gets the server's vibe ID, which setVibeData stored above.
        findViewById<ImageView>(R.id.btnComments).setOnClickListener { _ ->
            startActivity(Intent(this, CommentListActivity::class.java).putExtra(VIBE_ID, vibeID))
            Bungee.slideUp(this)
        }
        // This also resets isLiked and replays the heart animation on each bind.
        animateHeartButton(isLiked)
        findViewById<TextSwitcher>(R.id.tsLikesCounter).setText("${result.votes}")
        findViewById<TextSwitcher>(R.id.tsDislikesCounter).setText("${result.downvotes}")
        // result is the same object as resultData, so the vote callback's isliked update decides
        // the next click. For example, isliked false sends "vote_vibe"; a "liked" reply sets it
        // true, and the next tap sends "downvote_vibe".
        findViewById<ImageView>(R.id.btnLike).setOnClickListener { _ ->
            voteDownVoteVibe(vibeID, result.isliked)
        }
        // The name and username are placed into the HTML as they are, giving the name followed by
        // an underlined blue @username.
        findViewById<TextView>(R.id.userName).text = Html.fromHtml("$organizerName <u><font color='#1e90fc'>@${userName}</font></u>")
        findViewById<TextView>(R.id.userName).setOnClickListener { _ ->
            startActivity(Intent(this@VibeDetailActivity, UserProfileActivity::class.java).putExtra("user_id", userID))
        }
        findViewById<TextView>(R.id.postedTime).text = ViewUtils.formatDateFromDateString(vibeDateTimeString)
        findViewById<TextView>(R.id.vibeDescription).text = description
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.userName), ORGANIZER_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.vibeDescription), VIBE_DESCRIPTION_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.postedTime), CREATED_TIME_TRANSITION_NAME)
        ViewCompat.setTransitionName(findViewById<TextView>(R.id.postedTime), CREATED_TIME_TRANSITION_NAME)
        showCommentsCount(result.comments_count.toString())
        // The menu gets the current isFollowed and userID, and its item clicks come back to the
        // overrides at the top.
        findViewById<ImageView>(R.id.btnMore).setOnClickListener { view -> FeedContextMenuManager.getInstance().toggleContextMenuFromView(view, this, isFollowed,userID) }

    }
    /**
     * isDownVote picks the action: true sends "downvote_vibe", false sends "vote_vibe".
     */
    private fun voteDownVoteVibe(vibeId: String, isDownVote: Boolean) {
        val apiHandler = VibesApiHandler()
        apiHandler.voteDownVoteVibe(Pref.getToken(this@VibeDetailActivity), if (isDownVote) "downvote_vibe" else "vote_vibe", vibeId, object : VotesListener {
            override fun getResponse(success: Boolean, response: BeanVotesDownvotes?, message: String?) {
                if (success) {
                    // An empty message leaves the state, icon and counters untouched.
                    if(!TextUtils.isEmpty(response!!.message)) {
                        // The message is compared to R.string.liked ignoring case. Any other
                        // non-empty message counts as an unlike: it sets isliked false, shows the
                        // disliked snackbar and updates only the downvote counter from down_votes.
                        if (response.message.equals(getString(R.string.liked), true)){
                            animateHeartButton(true)
                            resultData.isliked = true
                            findViewById<TextSwitcher>(R.id.tsLikesCounter).setText(""+response.votes)
                            Snackbar.make(this@VibeDetailActivity, findViewById<ImageView>(R.id.btnLike), getString(R.string.liked_vibe), Snackbar.LENGTH_SHORT).show()
                        }else{
                            resultData.isliked = false
                            Snackbar.make(this@VibeDetailActivity, findViewById<ImageView>(R.id.btnLike), getString(R.string.disliked_vibe), Snackbar.LENGTH_SHORT).show()
                            animateHeartButton(false)
                            findViewById<TextSwitcher>(R.id.tsDislikesCounter).setText(""+response.down_votes)
                        }
                    }
                }
            }
        })
    }
    override fun onBackPressed() {
          // With no activity beneath this one, the dashboard is opened instead of returning a
          // result.
          if(isTaskRoot){
              this@VibeDetailActivity.startActivity(Intent(this@VibeDetailActivity, DashBoardActivity::class.java))
              finish()
          }else{
              val returnIntent = Intent()
              returnIntent.putExtra(IS_LIKED, isLiked)
              returnIntent.putExtra(IS_FOLLOWED, isFollowed)
              // Counts are read back as the text the TextSwitchers display, so the caller receives
              // strings, not numbers.
              returnIntent.putExtra(VOTES, (findViewById<TextSwitcher>(R.id.tsLikesCounter).currentView as TextView).getText().toString())
              returnIntent.putExtra(DOWNVOTES, (findViewById<TextSwitcher>(R.id.tsDislikesCounter).currentView as TextView).getText().toString())
              setResult(RESULT_OK, returnIntent)
              finish()
          }
    }
    private fun animateHeartButton(isFavourited: Boolean) {
        // isLiked is set before the animation so onBackPressed reports the new state even
        // mid-animation.
        isLiked = isFavourited
        val animatorSet = AnimatorSet()
        val rotationAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "rotation", 0f, 360f)
        rotationAnim.duration = 300
        rotationAnim.interpolator = FeedItemAnimator.ACCELERATE_INTERPOLATOR
        val bounceAnimX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "scaleX", 0.2f, 1f)
        bounceAnimX.duration = 300
        bounceAnimX.interpolator = FeedItemAnimator.OVERSHOOT_INTERPOLATOR
        val bounceAnimY = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.btnLike), "scaleY", 0.2f, 1f)
        bounceAnimY.duration = 300
        bounceAnimY.interpolator = FeedItemAnimator.OVERSHOOT_INTERPOLATOR
        // The icon swaps when the scale animations start, which is after the 300 ms rotation.
        bounceAnimY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (isFavourited)
                    findViewById<ImageView>(R.id.btnLike).setImageResource(R.drawable.ic_heart_red)
                else
                    findViewById<ImageView>(R.id.btnLike).setImageResource(R.drawable.ic_heart_outline_grey)
            }
            override fun onAnimationEnd(animator: Animator) { }
        })
        // Rotation runs first for 300 ms, then scaleX and scaleY grow from 0.2 to 1 together for
        // 300 ms, about 600 ms in total.
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim)
        animatorSet.start()
    }
}
