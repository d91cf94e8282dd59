/*
 * Shows a user's profile, loaded by the id passed in the launching intent, and lets the viewer
 * open that user's vibes, zoom the picture, or use a bottom sheet to edit, follow, unfollow or
 * message. onCreate sets the click handlers and calls viewProfile, whose callback passes the
 * returned info to setProfileData, which stores it in result and fills the views. The click
 * handlers and onItemClick return early until result is set, since it stays unset until a load
 * succeeds. An edit that returns RESULT_OK under request code 1001 reloads the profile for the id
 * it hands back, and the sticky switch only swaps which part of the layout is visible.
 */
package com.fennovan.activity.editprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.ZoomImageActivity
import com.fennovan.activity.vibes.UserVibesListActivity
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apiInterface.MyProfileListener
import com.fennovan.api.apihandlers.FollowerListApiHandler
import com.fennovan.api.apihandlers.ProfileApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.api.dataModel.BeanViewProfile
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.BottomSheetFragmentForEditProfileOptions
import com.fennovan.utils.bottomSheetActionEditProfile
import com.fennovan.utils.bottomSheetActionFollowUser
import com.fennovan.utils.bottomSheetActionSendMessage
import com.fennovan.utils.bottomSheetActionUnFollowUser
import com.fennovan.utils.loadImage
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.chatview.chat.ChatViewActivity

import io.ghyeok.stickyswitch.widget.StickySwitch

import kotlinx.android.synthetic.main.diagonallayout_activity_user_profile.*

import spencerstudios.com.bungeelib.Bungee

class UserProfileActivity : AppCompatActivity(), BottomSheetFragmentForEditProfileOptions.ItemClickListener {

    private val profileApiHandler = ProfileApiHandler()
    /**
     * Stays empty when the intent has no USER_ID extra, and is replaced by the id returned from an
     * edit.
     */
    var userID = ""
    /**
     * Assigned only in setProfileData, so reading it before the first successful load throws,
     * which is why the click handlers check isInitialized.
     */
    lateinit var result: BeanViewProfile.UserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.diagonallayout_activity_user_profile)

        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Without a USER_ID extra the profile is never requested and imgMore gets no listener, so
        // the screen keeps only its layout defaults.
        if (intent.extras?.getString(USER_ID) != null) {
            userID = intent.extras?.getString(USER_ID)!!

            viewProfile(userID)

            imgMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads result, so the click does nothing until setProfileData has run.
                    if (!this@UserProfileActivity::result.isInitialized) return
                    val bottomSheetFragmentForEditProfile =
                        BottomSheetFragmentForEditProfileOptions(userID,result.is_followed)
                    bottomSheetFragmentForEditProfile.show(
                        supportFragmentManager, "bottomSheetFragmentForEditProfile"
                    )
                }

            })
        }

        setStickySwitch()

        textCheckOutVibes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@UserProfileActivity, UserVibesListActivity::class.java);
                intent.putExtra(USER_ID, userID)
                // The name comes from result, so nothing opens until a profile load has finished.
                if (!this@UserProfileActivity::result.isInitialized) return
                intent.putExtra("user_name", result.name)
                startActivity(intent)
                Bungee.slideLeft(this@UserProfileActivity)
            }

        })

        // Delegating to the text's click reuses its handler, including the guard on result.
        imgVibes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                textCheckOutVibes.performClick()
            }

        })


    }

    private fun setStickySwitch() {

        sticky_switch.setDirection(StickySwitch.Direction.LEFT);

        sticky_switch.setOnSelectedChangeListener(object : StickySwitch.OnSelectedChangeListener {
            override fun onSelectedChange(direction: StickySwitch.Direction, text: String) {
                // LEFT shows the detail block and hides the vibes entry points, and RIGHT does the
                // reverse, so exactly one side is visible after any change.
                if (direction == StickySwitch.Direction.LEFT) {
                    textCheckOutVibes.visibility = View.GONE
                    imgVibes.visibility = View.GONE
                    llUserDetails.visibility = View.VISIBLE
                } else if (direction == StickySwitch.Direction.RIGHT) {
                    imgVibes.visibility = View.VISIBLE
                    textCheckOutVibes.visibility = View.VISIBLE
                    llUserDetails.visibility = View.GONE
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used when starting EditProfileActivity in onItemClick, and the
        // returned intent must carry USER_ID because of the non-null assertion.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            userID = data.getStringExtra(
                USER_ID
            )!!
            viewProfile(userID)
        }
    }

    private fun viewProfile(userID: String) {
        // Called with false before the request and with true at the start of the callback, which
        // runs for success and failure alike.
        ViewUtils.showDialog(this, false)
        profileApiHandler.viewProfile(Pref.getToken(this), userID, "user_profile",
            object : MyProfileListener {
                override fun getResponse(status: Boolean, response: BeanViewProfile?, msg: String?) {
                    ViewUtils.showDialog(this@UserProfileActivity, true)
                    if (status) {
                        // A successful status with a null response or null info leaves the views
                        // unchanged and result unset.
                        response?.info?.let { setProfileData(it) };
                    } else {
                        ViewUtils.showToast(this@UserProfileActivity, msg)
                    }
                }
            })
    }

    private fun setProfileData(info: BeanViewProfile.UserInfo) {
        result = info
        // Relative picture paths are resolved against the profile picture bucket
        if (info.picture != null && !info.picture.startsWith("http")
            && !info.picture.startsWith("https")
        ) {
            // For example a picture of "abc.jpg" becomes AWS_PROFILE_PICTURE_URL followed by
            // "abc.jpg"; because info is the same object just stored in result, result.picture
            // holds the full URL too.
            info.picture =
                AppConstants.AWS_PROFILE_PICTURE_URL + info.picture
        }
        // Each load replaces this listener, and it captures info, so the zoom screen opens the
        // picture from the latest load.
        imgAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val i = Intent(this@UserProfileActivity, ZoomImageActivity::class.java)
                i.putExtra("image_url", info.picture)
                i.putExtra("title", "Posted " + info.name)
                startActivity(i)
                Bungee.split(this@UserProfileActivity)
            }
        })
        imgAvatar.loadImage(info.picture, true) {  }
        imgCoverPhoto.loadImage(info.picture) {  }
        // The placeholder drawable is requested after the null picture loads, so a missing picture
        // ends up showing the default profile icon in both views.
        if (info.picture == null) {
            imgAvatar.loadImage(R.drawable.ic_profile_user, true){ };
            imgCoverPhoto.loadImage(R.drawable.ic_profile_user, true){ };
        }
        textPersonName.text = info.name
        // A username of "sam" is shown as "@sam".
        textUserName.text = "@" + info.username
        textSchool.text = info.school
        textWorkPlace.text = info.workplace
        textCourse.text = info.course
        textBio.text = info.bio;
        textCountryName.text = info.country
        vibesCount.text = info.vibes_count.toString();
        followersCount.text = info.followers_count.toString()
        followingsCount.text = info.following_count.toString()
        textDOBLabel.visibility = View.VISIBLE;
        textBirthdate.visibility = View.VISIBLE;
        textBirthdate.text = info.birthdate
    }

    companion object {
        /**
         * The same key is used for the incoming extra, the extras sent to the vibes and chat
         * screens, and the id read back from an edit result.
         */
        const val USER_ID = "user_id"
    }

    override fun onItemClick(item: String) {
        // A sheet restored before the profile has loaded again does nothing.
        if (!::result.isInitialized) return
        // item is matched against the action string constants used by the bottom sheet, and any
        // other value does nothing.
        when (item) {
            bottomSheetActionEditProfile -> {
                val intent = Intent(this, EditProfileActivity::class.java)
                startActivityForResult(intent, 1001)
            }
            bottomSheetActionFollowUser ->
                followunfollowUser(true)

            bottomSheetActionUnFollowUser ->
                followunfollowUser(false)

            bottomSheetActionSendMessage -> {
                val i = Intent(this, ChatViewActivity::class.java)
                // With no conversation on the profile, all three conversation extras are sent as
                // empty strings.
                i.putExtra("mode", "1")
                i.putExtra(
                    "conversation_id",
                    if (result.conversation != null) result.conversation.id.toString() else ""
                )
                i.putExtra(
                    "senderID",
                    if (result.conversation != null) result.conversation.senderId.toString() else ""
                )
                i.putExtra(
                    "recipientID",
                    if (result.conversation != null) result.conversation.recipientId.toString() else ""
                )
                i.putExtra(USER_ID, userID)
                startActivity(i)
            }
        }
    }

    /**
     * The API action is chosen from the current result.is_followed, while activate is the state
     * recorded after success, so both must agree for the local flag to match the server.
     */
    private fun followunfollowUser(activate: Boolean) {
        ViewUtils.showDialog(this, false)
        // The same handler method sends both actions, told apart only by the action string.
        FollowerListApiHandler().unfollowUser(Pref.getToken(this),
            if (result.is_followed) "unfollow_user" else "follow_user",
            result.id.toString(),
            object : CommonListener {
                override fun getResponse(
                    status: Boolean,
                    response: BeanCommonResponse?,
                    msg: String?
                ) {
                    ViewUtils.showDialog(this@UserProfileActivity, true)
                    if (status) {
                        // When status is true, response is asserted non-null; a false success flag
                        // or a false status shows nothing and leaves the follow state unchanged.
                        if (response!!.success) {
                            toast(this@UserProfileActivity, response.message);
                            // Only the local flag changes, so the next sheet opens with the new
                            // state, while the follower count on screen is not refreshed.
                            result.is_followed = activate
                        }
                    }
                }

            })
    }
}
