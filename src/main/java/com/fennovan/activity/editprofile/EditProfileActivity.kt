/*
 * Shows the signed-in user's profile in an editable form, saves changed text fields, and replaces
 * the profile picture. onCreate loads the profile through viewProfile, which fills the form in
 * setProfileData, and sets up the image picker. A picture change goes from the camera icon to
 * checkForPermission, the bottom sheet, onItemClick and the picker, then to returnString,
 * uploadImage (an S3 upload) and, on completion, updateProfilePicture. A text edit goes from
 * btnUpdate through isValidate to editProfile. Both success paths and both back actions end in
 * finishWithData, which returns the userID captured by viewProfile.
 */
package com.fennovan.activity.editprofile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.fennovan.R
import com.fennovan.activity.base.BaseActivity
import com.fennovan.api.apiInterface.MyProfileListener
import com.fennovan.api.apihandlers.ProfileApiHandler
import com.fennovan.api.dataModel.BeanViewProfile
import com.fennovan.interfaces.DateCallBack
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.BottomSheetFragmentForUploadImageOptions
import com.fennovan.utils.bottomSheetActionCamera
import com.fennovan.utils.bottomSheetActionFragment
import com.fennovan.utils.bottomSheetActionGallary
import com.fennovan.utils.disable
import com.fennovan.utils.enable
import com.fennovan.utils.loadImage
import com.fennovan.utils.no
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.imagepicker.ImagePickerActivityClass

import java.io.File

import timber.log.Timber

class EditProfileActivity : BaseActivity(),
    BottomSheetFragmentForUploadImageOptions.ItemClickListener, View.OnClickListener,
    ImagePickerActivityClass.OnResult {
    /**
     * Assigned in imagePickerConfiguration during onCreate, so it exists before any click or
     * activity result can reach it; using it earlier throws.
     */
    private lateinit var imagePicker: ImagePickerActivityClass
    private var isUserAuthenticated: Boolean = false
    private var isVideo: Boolean? = null
    /**
     * Last path segment of the picked Uri, set in returnString alongside path.
     */
    private var selectedImageMediaFile: String? = null
    private var selectedVideoMediaFile: String? = null
    /**
     * Local file path of the picked image, set by returnString just before uploadImage reads it;
     * empty until an image is picked.
     */
    private var path: String = ""
    private var isUserProfileChange: String = no
    private var profileApiHandler: ProfileApiHandler = ProfileApiHandler()
    val MEDIA_REQUEST_CODE: Int = 1001
    /**
     * Stays empty until viewProfile succeeds with profile info, so leaving the screen before then
     * returns an empty "user_id".
     */
    private var userID: String = ""

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Life cycle.
    // ---------------------------------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        findViewById<AppCompatTextView>(R.id.textViewTitle).text =
            getString(R.string.edit_profile)
        // The profile request starts first; the picker is configured right after, still inside
        // onCreate.
        viewProfile()
        imagePickerConfiguration()
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Private Methods.
    // ---------------------------------------------------------------------------------------------------------------------------
    private fun checkForPermission() {
        // All three permissions must already be granted to open the sheet; if any one is missing,
        // all three are requested again.
        if ((ContextCompat.checkSelfPermission(
                this@EditProfileActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
            && (ContextCompat.checkSelfPermission(
                this@EditProfileActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
            && (ContextCompat.checkSelfPermission(
                this@EditProfileActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            val bottomSheetFragment =
                BottomSheetFragmentForUploadImageOptions()
            // The sheet reports the chosen option back through onItemClick, because this activity
            // is its ItemClickListener.
            bottomSheetFragment.show(supportFragmentManager,bottomSheetActionFragment)
        } else {
            requestForPermission()
        }
    }

    private fun requestForPermission() {
        askPermission()
    }

    private fun askPermission() {
        ActivityCompat.requestPermissions(
            this@EditProfileActivity, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            5
        )
    }

    private fun choosePhotoFromGallary() {
        imagePicker.choosePhotoFromGallery()
    }

    private fun takePhotoFromCamera() {
        imagePicker.takePhotoFromCamera()
    }

    /**
     * Flag 1 puts btnUpdate into its busy state: disabled, spinning and with the dark background.
     * Flag 2 re-enables it and reverts the animation. Any other value does nothing.
     */
    private fun startStopAnimationButtonSaveChanges(flag: Int) {
        when (flag) {
            1 -> {
                findViewById<CircularProgressButton>(R.id.btnUpdate).disable()
                findViewById<CircularProgressButton>(R.id.btnUpdate).startAnimation()
                findViewById<CircularProgressButton>(R.id.btnUpdate).background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_circular_button_primarydark)
            }
            2 -> {
                findViewById<CircularProgressButton>(R.id.btnUpdate).enable()
                findViewById<CircularProgressButton>(R.id.btnUpdate).revertAnimation()
            }
        }
    }

    private fun uploadImage() {
        // The blocking dialog opened here with false is closed with true only in onStateChanged,
        // on COMPLETED or FAILED.
        ViewUtils.showDialog(this@EditProfileActivity, false)
        startStopAnimationButtonSaveChanges(1)
        // Shows the picked local file at once as a preview, before the upload finishes.
        findViewById<AppCompatImageView>(R.id.imageViewUser).loadImage(path, true){
        }
        val file = File(path)
        // The button is started and reverted straight away, so during the upload only the dialog
        // shows progress.
        startStopAnimationButtonSaveChanges(2)
        // Credentials come from the Cognito identity pool in AppConstants, in region US_EAST_1,
        // and the S3 client uses them.
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this, AppConstants.COGNITO_POOL_ID, Regions.US_EAST_1
        )
        val s3: AmazonS3 = AmazonS3Client(credentialsProvider)
        val transferUtility =
            TransferUtility(s3, this)
        // getInstance sets up the SDK's network-loss handler for this context, which
        // TransferUtility relies on to pause and resume transfers when connectivity changes.
        val transferNetworkLossHandler = TransferNetworkLossHandler.getInstance(this)
        // The object key is the PROFILE_IMAGE prefix plus the file name, e.g. "/…/crop_1.jpg"
        // becomes PROFILE_IMAGE + "crop_1.jpg". PublicRead lets the URL stored in
        // updateProfilePicture (A_URL + PROFILE_IMAGE + name) be loaded without credentials.
        val observer = transferUtility.upload(
            AppConstants.bucket_name,
            AppConstants.PROFILE_IMAGE + file.name,
            file,
            CannedAccessControlList.PublicRead
        )
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only COMPLETED and FAILED act here; every other state passes without effect.
                // Only the file name goes to the server, never the full key.
                if (state == TransferState.COMPLETED) {
                    ViewUtils.showDialog(this@EditProfileActivity, true)
                    Timber.e("onStateChanged: success")
                    updateProfilePicture(file.name)
                } else if (state == TransferState.FAILED) {
                    ViewUtils.showDialog(this@EditProfileActivity, true)
                    Timber.e("onStateChanged: fail")
                    ViewUtils.showToast(this@EditProfileActivity, getString(R.string.something_went_wrong))
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                Timber.e("onStateChanged: progress$id")
            }

            // Logs only; the dialog is not closed here.
            override fun onError(id: Int, ex: Exception) {
                Timber.e("onStateChanged: error$id")
            }
        })
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Interface methods.
    // ---------------------------------------------------------------------------------------------------------------------------
    override fun onItemClick(item: String) {
        // Any other item string is ignored, leaving the picker unopened.
        if (item == bottomSheetActionCamera) {
            takePhotoFromCamera()
        } else if (item == bottomSheetActionGallary) {
            choosePhotoFromGallary()
        }
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Custom Methods.
    // ---------------------------------------------------------------------------------------------------------------------------
    fun isValidate(): Boolean {
        // Checks run in the order school, bio, course, workplace, birth date; the first empty one
        // shows its toast and stops. Only zero length fails, so a field holding just spaces
        // passes.
        if (findViewById<EditText>(R.id.edtSchool).text.toString().length == 0) {
            ViewUtils.showToast(this@EditProfileActivity, getString(R.string.enter_school))
            return false
        }
        if (findViewById<EditText>(R.id.edtBio).text.toString().length == 0) {
            ViewUtils.showToast(this@EditProfileActivity, getString(R.string.enter_bio))
            return false
        }
        if (findViewById<EditText>(R.id.edtCourse).text.toString().length == 0) {
            ViewUtils.showToast(this@EditProfileActivity, getString(R.string.enter_course))
            return false
        }
        if (findViewById<EditText>(R.id.edtWorkPlace).text.toString().length == 0) {
            ViewUtils.showToast(this@EditProfileActivity, getString(R.string.enter_workplace))
            return false
        }
        if (findViewById<TextView>(R.id.edtBirthDate).text.toString().length == 0) {
            ViewUtils.showToast(this@EditProfileActivity, getString(R.string.select_birthdate))
            return false
        }
        return true
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Override Methods.
    // ---------------------------------------------------------------------------------------------------------------------------
    override fun onBackPressed() {
        // finishWithData sets RESULT_OK with "user_id" and finishes before the default back
        // handling runs.
        finishWithData()
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Nothing is sent unless every required field passes isValidate.
            R.id.btnUpdate -> {
                if (isValidate()) {
                    editProfile(
                        Pref.getToken(this@EditProfileActivity),
                        findViewById<EditText>(R.id.edtWorkPlace).text.toString(),
                        findViewById<EditText>(R.id.edtBio).text.toString(),
                        findViewById<EditText>(R.id.edtSchool).text.toString(),
                        findViewById<EditText>(R.id.edtCourse).text.toString(),
                        findViewById<TextView>(R.id.edtBirthDate).text.toString(),
                        "" // only a hash of the password is kept on the device (Pref.setPassword)
                    )
                }
            }
            R.id.edtBirthDate -> {
                // The picker callback writes the chosen date string straight into the field; it is
                // read back as text when btnUpdate is pressed.
                ViewUtils.showDatePicker(this@EditProfileActivity, object : DateCallBack {
                    override fun getDate(date: String?) {
                        findViewById<TextView>(R.id.edtBirthDate).text = date
                    }

                })
            }
            // Same result path as the system back button.
            R.id.back -> {
                finishWithData()
            }
            R.id.imageViewCamera -> {
                checkForPermission()
            }
        }
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Api Calls.
    // ---------------------------------------------------------------------------------------------------------------------------
    private fun viewProfile() {
        ViewUtils.showDialog(this@EditProfileActivity, false)
        // Loads the profile for the stored token and user id under the "user_profile" action.
        profileApiHandler
            .viewProfile(
                Pref.getToken(this@EditProfileActivity), Pref.getUserId(this@EditProfileActivity),
                "user_profile",
                object : MyProfileListener {
                    override fun getResponse(
                        isSuccess: Boolean,
                        beanViewProfile: BeanViewProfile?,
                        message: String?
                    ) {
                        ViewUtils.showDialog(this@EditProfileActivity, true)

                        // On success, beanViewProfile must be non-null or the !! throws. When info
                        // is null, nothing is filled and userID stays empty.
                        if (isSuccess) {
                            if (beanViewProfile!!.info != null) {
                                userID = beanViewProfile.info!!.id!!.toString()
                                setProfileData(beanViewProfile.info)
                            }
                        } else {
                            ViewUtils.showToast(this@EditProfileActivity, message)
                        }
                    }
                })
    }

    /**
     * The result is always RESULT_OK with "user_id", even when nothing was changed.
     */
    private fun finishWithData() {
        val data = Intent()
        data.putExtra("user_id", userID)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * prof_pic is only the uploaded file name; the server gets it under the "update_profile_pic"
     * action.
     */
    private fun updateProfilePicture(prof_pic: String?) {
        ViewUtils.showDialog(this@EditProfileActivity, false)
        profileApiHandler.updateProfilePicture(Pref.getToken(this@EditProfileActivity),
            "update_profile_pic", prof_pic,
            object : MyProfileListener {
                override fun getResponse(
                    isSuccess: Boolean,
                    beanViewProfile: BeanViewProfile?,
                    message: String?
                ) {
                    ViewUtils.showDialog(this@EditProfileActivity, true)
                    if (isSuccess) {
                        // A null success flag in a successful response throws here.
                        if (beanViewProfile!!.success!!) {
                            // Builds the stored URL from the same prefix and file name used as the
                            // S3 key, e.g. "crop_1.jpg" gives A_URL + PROFILE_IMAGE +
                            // "crop_1.jpg".
                            Pref.setValue(
                                this@EditProfileActivity, "pref_user_image",
                                AppConstants.A_URL + AppConstants.PROFILE_IMAGE + prof_pic
                            )
                            ViewUtils.showToast(
                                this@EditProfileActivity,
                                getString(R.string.profile_pic_update_successfully)
                            )
                            // The screen closes only after a confirmed picture update; on failure
                            // it stays open so the user can retry.
                            finishWithData()
                        } else {
                            ViewUtils.showToast(
                                this@EditProfileActivity,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } else {
                        ViewUtils.showToast(this@EditProfileActivity, message)
                    }
                }
            })
    }

    private fun editProfile(
        auth_token: String?,
        workplace: String?,
        bio: String?,
        school: String?,
        course: String?,
        birthDate: String?,
        password: String?
    ) {
        // This path shows progress on the button, not with the dialog used by the picture and load
        // requests.
        startStopAnimationButtonSaveChanges(1)
        profileApiHandler.editProfile(auth_token,
            "edit_profile", workplace, bio, school,
            course, birthDate, password, object : MyProfileListener {
                override fun getResponse(
                    isSuccess: Boolean,
                    beanViewProfile: BeanViewProfile?,
                    message: String?
                ) {
                    startStopAnimationButtonSaveChanges(2)
                    // A null or false success flag takes the failure branch, but a successful call
                    // with a null body throws on !!.
                    if (isSuccess && beanViewProfile!!.success == true) {
                        // The birth date field is filled from this setting when the screen opens again
                        Pref.setValue(this@EditProfileActivity, "pref_dob", birthDate)
                        ViewUtils.showToast(
                            this@EditProfileActivity,
                            getString(R.string.profile_update_successfully)
                        )
                        finishWithData()
                    } else {
                        // Falls back to the generic message when the server gives none.
                        ViewUtils.showToast(this@EditProfileActivity, message ?: getString(R.string.something_went_wrong))
                    }
                }
            })
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region View Bindings.
    // ---------------------------------------------------------------------------------------------------------------------------
    private fun setProfileData(info: BeanViewProfile.UserInfo?) {
        // The info object itself is changed, so later readers of info.picture see the full URL.
        if (info!!.picture == null || info.picture!!.startsWith("http") || info.picture!!.startsWith("https")) {
            // No picture, or already a full URL: used as is.
        } else {
            // A relative name such as "abc.jpg" becomes AWS_PROFILE_PICTURE_URL + "abc.jpg".
            info.picture =
                AppConstants.AWS_PROFILE_PICTURE_URL + info.picture
        }
        findViewById<AppCompatImageView>(R.id.imageViewUser).loadImage(
            info.picture, true) {}
        findViewById<EditText>(R.id.edtEmail).setText(info.email)
        findViewById<EditText>(R.id.edtName).setText(info.name)
        // The user name comes from the local "pref_user_name" setting, not from the server
        // response.
        findViewById<EditText>(R.id.edtUserName).setText(
            Pref.getValue(
                this@EditProfileActivity, "pref_user_name", ""
            )
        )
        findViewById<EditText>(R.id.edtSchool).setText(info.school)
        findViewById<EditText>(R.id.edtWorkPlace).setText(info.workplace)
        findViewById<EditText>(R.id.edtCourse).setText(info.course)
        findViewById<EditText>(R.id.edtBio).setText(info.bio)
        // The birth date is read from local "pref_dob", not from the server, so it shows only what
        // editProfile last saved on this device, or empty.
        findViewById<TextView>(R.id.edtBirthDate).setText(
            Pref.getValue(
                this@EditProfileActivity, "pref_dob", ""
            )
        )
    }

    private fun imagePickerConfiguration() {
        // The picker gets this activity's result registry, and this activity as its OnResult, so
        // the chosen image comes back through returnString.
        imagePicker = ImagePickerActivityClass(this@EditProfileActivity, this, activityResultRegistry, this)
        imagePicker.cropOptions(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result stops here. Only RESULT_OK with non-null data reaches the picker; any
        // other code is dropped.
        if (resultCode == RESULT_CANCELED) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //// region Image Picker override functions
    // ----------------------------------------------------------------------------------------------------------------------------
    override fun returnString(item: Uri?) {
        // The picker must deliver a non-null Uri with at least one path segment, or this throws.
        // For ".../crop_1.jpg" the segment is "crop_1.jpg" and path is the full local path.
        selectedImageMediaFile = item!!.pathSegments.last()
        path = item.path!!
        // The upload starts at once, with no confirmation step after picking.
        uploadImage()
    }

    // endregion
}
