/*
 * Composes and submits a post, called a vibe, either as plain text over an optional background
 * color or as one image or video with a caption. Picking media switches the layout into media
 * mode, which shows squareImageLayout, imageSelected and etImagePost and hides etPost and the
 * color controls; removing the media switches back. On post, media is first uploaded to S3 through
 * TransferUtility, and only its bare file name is passed to createVibes, which sends the vibe
 * through VibesApiHandler and opens DashBoardActivity on success. A video goes through two chained
 * uploads, thumbnail first and then the video itself, before a single createVibes call. The fields
 * path, isVideo, the selected file names and videoPath carry the pick from the result callbacks to
 * the upload chain.
 */
package com.fennovan.activity.vibes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.colorpicker.MaterialColorPickerDialog
import com.fennovan.utils.colorpicker.listener.ColorListener
import com.fennovan.utils.colorpicker.model.ColorShape
import com.fennovan.utils.imagepicker.ImagePickerActivityClass
import com.fennovan.utils.loadUserImage
import com.lassi.common.extenstions.loadImage
import com.lassi.data.media.MiMedia
import com.lassi.domain.media.LassiOption
import com.lassi.domain.media.MediaType
import com.lassi.presentation.builder.Lassi
import com.lassi.presentation.cropper.CropImageView
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import kotlinx.android.synthetic.main.post_status_new.*

import spencerstudios.com.bungeelib.Bungee

import timber.log.Timber

/**
 * Implements ImagePickerActivityClass.OnResult so that picked images arrive in returnString, while
 * videos come back from Lassi through onActivityResult.
 */
class CreateVibes : AppCompatActivity(), ImagePickerActivityClass.OnResult {
    /**
     * Created in imagePickerConfiguration during onCreate; it must exist before any non-video
     * result reaches onActivityResult, which forwards such results to it.
     */
    private lateinit var imagePicker: ImagePickerActivityClass
    /**
     * null until something is picked, true after a video result, false after an image pick, a
     * media post that goes through or any text post response.
     */
    private var isVideo: Boolean? = null
    /**
     * Filesystem path of the picked image or video; uploadImage opens it with File(path!!), so it
     * must be set before that upload starts.
     */
    private var path: String? = null
    /**
     * Set to the picked image's last Uri path segment; btnPost only checks it for emptiness before
     * an image upload.
     */
    private var selectedImageMediaFile: String? = null
    /**
     * Name of the picked video from the Lassi result; it is only checked for emptiness before the
     * video upload chain starts.
     */
    private var selectedVideoMediaFile: String? = null
    /**
     * Holds the thumbnail's file name, not the video's; uploadImage passes it to createVibes as
     * the thumbnail of a video post.
     */
    private var videoPath: String? = null

    /**
     * Assigned only in onActivityResult after a video pick, in the same step that sets isVideo to
     * true, so uploadThumbImage, which runs only when isVideo is true, never reads it
     * uninitialised.
     */
    private lateinit var videoThumbnailFile: File

    /**
     * Request code passed to startActivityForResult in chooseVideo; onActivityResult uses it to
     * tell the Lassi video result apart from results forwarded to imagePicker.
     */
    val MEDIA_REQUEST_CODE = 1001


    private val createVibeApiHandler = VibesApiHandler()
    /**
     * Hex color sent with the post, where "#FFFFFF" means no colored background. Picking media
     * resets it to white, and createVibes blanks it to "" for any post that carries an uploaded
     * file.
     */
    private var backgroundColor: String = "#FFFFFF"

    /**
     * Wires every control, then loads the user's header data and builds the image picker; picks,
     * text changes and the post button all meet in the fields above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_status_new)

        // The background row and the colors icon both open the same color picker.
        rlBackGroundColor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showColorPickerDialog()
            }
        })

        imgColors.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showColorPickerDialog()
            }
        })

        // Enables btnPost with the blue style while the text-only field has at least one
        // character, and greys and disables it once the field is empty. Clearing the field in
        // showWhenImageRemoved fires this watcher and disables the button.
        etPost.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    btnPost.isEnabled = true
                    btnPost.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.white,
                            theme
                        )
                    );
                    btnPost.setBackground(
                        ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.btn_blue_rectangle,
                            theme
                        )
                    );

                } else {
                    btnPost.isEnabled = false
                    btnPost.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.grey_2,
                            theme
                        )
                    );
                    btnPost.setBackground(
                        ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.btn_grey_rectangle,
                            theme
                        )
                    );
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Applies the same enable rule to the caption field in media mode; both watchers drive the
        // one button, so whichever field changed last decides its state.
        etImagePost.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    btnPost.isEnabled = true
                    btnPost.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.white,
                            theme
                        )
                    );
                    btnPost.setBackground(
                        ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.btn_blue_rectangle,
                            theme
                        )
                    );

                } else {
                    btnPost.isEnabled = false
                    btnPost.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.grey_2,
                            theme
                        )
                    );
                    btnPost.setBackground(
                        ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.btn_grey_rectangle,
                            theme
                        )
                    );
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        // Closes the screen and plays the slide-right transition.
        imageViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                Bungee.slideRight(this@CreateVibes)
            }
        })


        // Decides the post type. When etPost is visible and non-empty, a text post goes out
        // directly; otherwise a video pick starts the thumbnail-then-video upload chain, and a
        // shown image starts a single picture upload. If none of these applies, the click does
        // nothing.
        btnPost.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // In media mode etPost is GONE, so this condition is true and the media branches
                // run even if etPost still holds hidden text.
                if (!(etPost.text.toString().length > 0 && etPost.visibility == View.VISIBLE)) {
                    if (isVideo == true) {
                        if (TextUtils.isEmpty(selectedVideoMediaFile)) {
                            this@CreateVibes.toast("Please attach media")
                        } else {
                            uploadThumbImage()
                        }
                    } else if (imageSelected.visibility == View.VISIBLE) {
                        if (TextUtils.isEmpty(selectedImageMediaFile)) {
                            this@CreateVibes.toast("Please attach media")
                        } else {
                            uploadImage(false, AppConstants.VIBE_PICTURE)
                        }
                    }
                } else {
                    // Text post with no file, no video flag and no thumbnail, so backgroundColor
                    // is sent as chosen.
                    createVibes("", false, "")
                }
            }
        })

        setUserData()
        imagePickerConfiguration()


    }

    private fun setUserData() {
        // The avatar and display name come from stored preferences; a missing name shows as an
        // empty string.
        userImage.loadUserImage(Pref.getUserImage(this), {})
        txtUserName.text = Pref.getValue(this, "pref_full_name", "")

    }

    private fun showColorPickerDialog() {
        // Collapses the sliding panel before the color sheet opens.
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

        // Colors come from R.array.colors_vibe with white preselected; the chosen hex string goes
        // to showWhenMaterialColor.
        MaterialColorPickerDialog.Builder(this).setColorRes(resources.getIntArray(R.array.colors_vibe))
            .setDefaultColor("#FFFFFF").setTickColorPerCard(true).setColorShape(ColorShape.SQAURE)
            .setColorListener(
                object : ColorListener {
                    override fun onColorSelected(color: Int, colorHex: String) {
                        showWhenMaterialColor(colorHex);
                    }
                }).showBottomSheet(supportFragmentManager)
    }

    /**
     * super.onBackPressed runs first, then the close button is clicked in code so that
     * showWhenImageRemoved resets the layout and clears both text fields.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        imageClose.performClick()

    }

    /**
     * White means no background, so the text is left-aligned and black with no overlay. Any other
     * color centers white text over viewBackground painted in that color. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun showWhenMaterialColor(colorHex: String) {
        backgroundColor = colorHex
        if (colorHex.equals("#FFFFFF", ignoreCase = true)) {
            etPost.gravity = Gravity.START
            viewBackground.visibility = View.GONE
            etPost.setTextColor(Color.BLACK)
            etPost.setHintTextColor(resources.getColor(R.color.grey_2))
        } else {
            etPost.setHintTextColor(resources.getColor(R.color.white))
            etPost.gravity = Gravity.CENTER
            etPost.setTextColor(Color.WHITE)
            viewBackground.visibility = View.VISIBLE
            viewBackground.setBackgroundColor(Color.parseColor(colorHex))
        }
    }

    private fun imagePickerConfiguration() {
        // The picker receives the activity result registry and this activity as its OnResult
        // listener, so its image results come back through returnString.
        imagePicker = ImagePickerActivityClass(
            this@CreateVibes, this@CreateVibes, activityResultRegistry, this
        )
        imagePicker.cropOptions(true)

        // Camera and gallery go through imagePicker and produce images; the video row uses Lassi
        // instead.
        rlCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                imagePicker.takePhotoFromCamera()
            }
        })

        rlGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                imagePicker.choosePhotoFromGallery()
            }
        })

        rlVideo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                chooseVideo()
            }
        })


        // Removing the media returns the screen to text mode.
        imageClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showWhenImageRemoved()


            }
        })
    }

    /**
     * Handles results only when the result is RESULT_OK and data is present. Lassi video results
     * carry their list under "selected_media"; every other result is handed to imagePicker, whose
     * image result then arrives in returnString.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == MEDIA_REQUEST_CODE) {
                // chooseVideo sets the maximum count to 1, so only the first entry is used.
                val mediaList = data.getSerializableExtra("selected_media")
                        as ArrayList<MiMedia>

                // createVideoThumbnail returns null for an undecodable video, and bitmapToFile
                // returns null when the thumbnail cannot be written. Either way the pick is
                // refused and the current selection stays untouched.
                val bitmap: Bitmap? =
                    ThumbnailUtils.createVideoThumbnail(mediaList[0].path, MediaStore.Video.Thumbnails.MICRO_KIND)
                val thumbnail = bitmap?.let { bitmapToFile(it, System.currentTimeMillis().toString() + ".jpg") }
                if (thumbnail == null) {
                    this@CreateVibes.toast(getString(R.string.something_went_wrong))
                    return
                }

                // Switches to media mode before the pick is stored; this also resets
                // backgroundColor to white.
                showWhenImageSelected();
                path = mediaList[0].path;
                selectedVideoMediaFile = mediaList[0].name;

                videoThumbnailFile = thumbnail
                // For example, a thumbnail file "<millis>.jpg" gives videoPath "<millis>.jpg",
                // while path keeps the video's own location.
                videoPath = videoThumbnailFile.name

                imageSelected.loadImage(videoThumbnailFile.path)
                // Set last, after videoThumbnailFile is assigned, because uploadThumbImage depends
                // on that file.
                isVideo = true;
            }else{
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Media mode shows the preview, the close button and the caption field, and hides etPost and
     * all color controls, leaving etPost's text in place but hidden. The button is greyed only if
     * the caption is empty, so a caption already typed leaves it enabled.
     */
    private fun showWhenImageSelected() {
        imageSelected.visibility = View.VISIBLE
        squareImageLayout.visibility = View.VISIBLE
        imageClose.visibility = View.VISIBLE
        imgColors.visibility = View.GONE

        rlBackGroundColor.visibility = View.GONE;
        viewBackgroundColor.visibility = View.GONE
        viewBackground.visibility = View.GONE
        etPost.visibility = View.GONE
        etImagePost.visibility = View.VISIBLE

        backgroundColor = "#FFFFFF";

        if (etImagePost.text.toString().isEmpty()) {
            btnPost.isEnabled = false
            btnPost.setTextColor(
                ResourcesCompat.getColor(
                    getResources(),
                    R.color.grey_2,
                    theme
                )
            );
            btnPost.setBackground(
                ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.btn_grey_rectangle,
                    theme
                )
            );
        }
    }


    /**
     * Text mode hides the preview and caption, restores the color controls and the default hint,
     * and clears both text fields, which disables btnPost through the watchers. The background
     * returns to white with no overlay.
     */
    private fun showWhenImageRemoved() {
        imageSelected.visibility = View.GONE
        squareImageLayout.visibility = View.GONE
        imageClose.visibility = View.GONE
        etPost.visibility = View.VISIBLE
        imgColors.visibility = View.VISIBLE
        viewBackground.visibility = View.GONE
        etPost.hint = getString(R.string.what_do_you_want_to_talk_about)
        rlBackGroundColor.visibility = View.VISIBLE;
        viewBackgroundColor.visibility = View.VISIBLE

        etPost.gravity = Gravity.START
        etPost.setTextColor(Color.BLACK)
        etPost.text?.clear()
        etPost.setHintTextColor(resources.getColor(R.color.grey_2))

        etImagePost.text?.clear()
        backgroundColor = "#FFFFFF";
        etImagePost.visibility = View.GONE
    }


    /**
     * Returns the written File, or null when creating or writing it fails.
     */
    private fun bitmapToFile(bitmap: Bitmap, fileNameToSave: String): File? {
        // The file is created in the external storage root; createNewFile returns false when the
        // file already exists, and FileOutputStream then overwrites it.
        var file: File? = null
        return try {
            file =
                File(Environment.getExternalStorageDirectory().toString() + File.separator + fileNameToSave)
            file.createNewFile()
            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapData = bos.toByteArray()
            //write the bytes in file
            FileOutputStream(file).use { fos ->
                fos.write(bitmapData)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            // Any exception while creating or writing the file is printed and turned into null,
            // which onActivityResult treats as a failed pick.
            e.printStackTrace()
            null
        }
    }

    /**
     * Receives the image result from imagePicker; item!! throws if the Uri is null. For example, a
     * Uri whose path is "/x/y/photo.jpg" gives selectedImageMediaFile "photo.jpg" and path
     * "/x/y/photo.jpg", and uploadImage then opens that path as a File.
     */
    override fun returnString(item: Uri?) {
        showWhenImageSelected();
        imageSelected.loadImage(item!!.toString())
        selectedImageMediaFile = item.getPathSegments().last();
        path = item.path!!
        // Marks this as an image pick, so btnPost skips the video branch and takes the picture
        // branch while imageSelected is visible.
        isVideo = false
        backgroundColor = "#FFFFFF";

    }

    /**
     * Opens the Lassi picker for exactly one video from the camera or gallery, limited by the
     * duration bounds, the size bounds and the listed extensions. The result comes back to
     * onActivityResult under MEDIA_REQUEST_CODE.
     */
    private fun chooseVideo() {
       val lassi = Lassi(this)
       startActivityForResult(
            lassi.with(LassiOption.CAMERA_AND_GALLERY) // Choose between camera & gallery or camera only or gallery only
                .setMaxCount(1)
                .setGridSize(3) // number of columns
                .setMediaType(MediaType.VIDEO)
                .setCompressionRation(40) // compress a file between 0 to 100
                .setMinTime(1) // min time only for video
                .setMaxTime(30) // max time only for video
                .setSupportedFileTypes("mp4", "mkv",  "webm", "avi", "flv", "3gp")
                .setMinFileSize(50)
                .setMaxFileSize(10 * 1024)
                .disableCrop()
                .setStatusBarColor(R.color.colorPrimaryDark)
                .setToolbarResourceColor(R.color.colorPrimary)
                .setProgressBarColor(R.color.colorAccent)
                .setPlaceHolder(R.drawable.ic_image_placeholder)
                .setErrorDrawable(R.drawable.ic_image_placeholder)
                .setCropType(CropImageView.CropShape.RECTANGLE)
                .setCropAspectRatio(1, 1) // set aspect ratio
                .enableFlip()
                .enableRotate()
                .enableActualCircleCrop()
                .build(),
            MEDIA_REQUEST_CODE
        )
    }


    /**
     * Sends the vibe. pictureOrVideo is the bare uploaded file name, or "" for a text post; it
     * goes into the video slot when isVideoFile is true and into the picture slot otherwise, with
     * the other slot left as "". For example, createVibes("a.jpg", false, "") sends video "",
     * picture "a.jpg", "false", the caption, thumbnail "" and background "".
     */
    private fun createVibes(pictureOrVideo: String, isVideoFile: Boolean, videoThumbnail: String) {
        // Any post that carries a file drops the background color, so only text posts send one.
        if (TextUtils.isEmpty(pictureOrVideo).not()) {
            backgroundColor = "";
        }
        // showDialog is called with false here and with true once the response arrives.
        ViewUtils.showDialog(this, false)
        val token = Pref.getToken(this@CreateVibes)
        var isVideoString = isVideoFile.toString()
        // squareImageLayout is visible only in media mode, so this check picks the caption from
        // etImagePost or the text from etPost.
        if (squareImageLayout.isVisible) {
            createVibeApiHandler.createVibe(
                token,
                "create_vibe",
                if (isVideoFile) pictureOrVideo else "",
                if (isVideoFile.not()) pictureOrVideo else "",
                isVideoString,
                etImagePost.text.toString(),
                videoThumbnail,
                backgroundColor,
                object : CommonListener {
                    override fun getResponse(
                        status: Boolean, response: BeanCommonResponse?, error: String?
                    ) {
                        ViewUtils.showDialog(this@CreateVibes, true)
                        var intent: Intent;

                        // A false status carries an error string that is shown as it is; a true
                        // status with success false shows a generic message. success is read
                        // through response!!, so a true status with a null response throws.
                        if (status) {
                            if (response!!.success) {
                                // Media state is cleared only once the post is in; after a failure
                                // the media still shown can be posted again.
                                isVideo = false;
                                videoPath = ""
                                path =  ""
                                selectedImageMediaFile = ""
                                selectedVideoMediaFile = ""
                                this@CreateVibes.toast(response.info)
                                intent = Intent(this@CreateVibes, DashBoardActivity::class.java)
                                startActivity(intent)
                                finish()

                            } else {
                                this@CreateVibes.toast(getString(R.string.something_went_wrong))
                            }
                        } else {
                            ViewUtils.showToast(this@CreateVibes, error)
                        }
                    }
                })
        } else {
            createVibeApiHandler.createVibe(
                token,
                "create_vibe",
                if (isVideoFile) pictureOrVideo else "",
                if (isVideoFile.not()) pictureOrVideo else "",
                isVideoString,
                etPost.text.toString(),
                videoThumbnail,
                backgroundColor,
                object : CommonListener {
                    override fun getResponse(
                        status: Boolean, response: BeanCommonResponse?, error: String?
                    ) {
                        ViewUtils.showDialog(this@CreateVibes, true)
                        var intent: Intent;
                        // In the text branch the pick fields are cleared on every response,
                        // whether or not the post succeeded.
                        isVideo = false;
                        videoPath = ""
                        path =  ""
                        selectedImageMediaFile = ""
                        selectedVideoMediaFile = ""

                        if (status) {
                            if (response!!.success) {
                                this@CreateVibes.toast(response.info)
                                intent = Intent(this@CreateVibes, DashBoardActivity::class.java)
                                startActivity(intent)
                                finish()

                            } else {
                                this@CreateVibes.toast(getString(R.string.something_went_wrong))
                            }
                        } else {
                            ViewUtils.showToast(this@CreateVibes, error)
                        }
                    }
                })
        }
    }

    /**
     * Uploads the file at path to AppConstants.bucket_name, readable by anyone, under keyPrefix.
     * With prefix VIBE_PICTURE and file "a.jpg" the key is
     * VIBE_PICTURE + "a.jpg". createVibes receives only the bare file name, not the full key.
     */
    private fun uploadImage(isVideoFile: Boolean, keyPrefix: String) {
        // Builds a fresh Cognito credentials provider, S3 client and TransferUtility on each call,
        // using the identity pool in AppConstants and the US_EAST_1 region.
        ViewUtils.showDialog(this, false)
        val file: File
        file = File(path!!)
        val fileName = file.name
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this,
            AppConstants.COGNITO_POOL_ID,  // Identity pool ID
            Regions.US_EAST_1 // Region
        )
        val s3Client = AmazonS3Client(credentialsProvider)
        val transferUtility = TransferUtility(s3Client, this)
        // Registers the network loss handler that TransferUtility uses to pause and resume
        // transfers when connectivity drops.
        TransferNetworkLossHandler.getInstance(this);
        val observer = transferUtility.upload(
            AppConstants.bucket_name,  /* The bucket to upload to */
            keyPrefix + fileName,  /* The key for the uploaded object */
            file,  /* The file where the data to upload exists */
            CannedAccessControlList.PublicRead
        )
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only COMPLETED posts the vibe. FAILED just toggles the dialog, so nothing is
                // posted and the picked media stays for another try; onError and progress
                // callbacks only log.
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "onStateChanged: ")
                    ViewUtils.showDialog(this@CreateVibes, true)
                    Timber.e("onStateChanged: success")
                    // For a video, fileName is the video's name and videoPath!! is the
                    // thumbnail's, for example createVibes("clip.mp4", true, "T.jpg").
                    createVibes(fileName, isVideoFile, if (isVideoFile) videoPath!! else "");
                } else if (state == TransferState.FAILED) {
                    ViewUtils.showDialog(this@CreateVibes, true)
                    Timber.e("onStateChanged: fail")
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                Timber.e("onStateChanged: progress$id")
            }

            override fun onError(id: Int, ex: Exception) {
                Timber.e("onStateChanged: error$id")
            }
        })
    }

    /**
     * First link of the video chain: it uploads the thumbnail under AppConstants.VIBE_VIDEO plus
     * its name, and on completion starts uploadImage(true, VIBE_VIDEO) for the video at path. The
     * thumbnail and the video therefore share the same key prefix.
     */
    private fun uploadThumbImage() {
        ViewUtils.showDialog(this, false)
        val file: File
        file = videoThumbnailFile
        val fileName = file.name
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this,
            AppConstants.COGNITO_POOL_ID,  // Identity pool ID
            Regions.US_EAST_1 // Region
        )
        val s3Client = AmazonS3Client(credentialsProvider)
        val transferUtility = TransferUtility(s3Client, this)
        TransferNetworkLossHandler.getInstance(this);
        val observer = transferUtility.upload(
            AppConstants.bucket_name,  /* The bucket to upload to */
            AppConstants.VIBE_VIDEO + fileName,  /* The key for the uploaded object */
            file,  /* The file where the data to upload exists */
            CannedAccessControlList.PublicRead
        )
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // The video upload begins only after the thumbnail reaches COMPLETED; a FAILED
                // thumbnail stops the chain and no vibe is created.
                if (state == TransferState.COMPLETED) {
                    ViewUtils.showDialog(this@CreateVibes, true)
                    Timber.e("onStateChanged: success")
                    uploadImage(true, AppConstants.VIBE_VIDEO);
                } else if (state == TransferState.FAILED) {
                    ViewUtils.showDialog(this@CreateVibes, true)
                    Timber.e("onStateChanged: fail")
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                Timber.e("onStateChanged: progress$id")
            }

            override fun onError(id: Int, ex: Exception) {
                Timber.e("onStateChanged: error$id")
            }
        })
    }
}
