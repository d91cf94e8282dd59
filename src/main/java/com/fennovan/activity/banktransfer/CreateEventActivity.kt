/*
 * Collects an event's details, optional image, start and end date-time and amount, then submits
 * them and opens WithdrawContributions with the event the server returns. Tapping the image checks
 * three permissions and shows a bottom sheet. onItemClick sends the choice to the camera or the
 * gallery, onActivityResult resolves a file path, and uploadImage sends that file to S3, where a
 * completed transfer stores the file name in picture for createEvent to send. Date and time
 * pickers are chained, and the chosen start is kept in currentTimeInstance to bound the end
 * picker, so the start has to be set first. On launch a showcase step points at the image view and
 * is followed by a tooltip balloon.
 */
package com.fennovan.activity.banktransfer

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.event.WithdrawContributions
import com.fennovan.api.apiInterface.EventsListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanCreateEvent
import com.fennovan.databinding.ActivityCreateEventBinding
import com.fennovan.extension.dispatchTakePictureIntent
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.BottomSheetFragmentForUploadImageOptions
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.ViewUtils.showToast
import com.fennovan.utils.bottomSheetActionCamera
import com.fennovan.utils.bottomSheetActionFragment
import com.fennovan.utils.bottomSheetActionGallary
import com.fennovan.utils.disable
import com.fennovan.utils.enable
import com.fennovan.utils.loadImage
import com.fennovan.utils.file.FileUtils
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.BalloonSizeSpec

import java.io.File
import java.io.IOException
import java.util.Calendar

import kotlin.random.Random

import kotlinx.android.synthetic.main.activity_create_event.*

import spencerstudios.com.bungeelib.Bungee

import timber.log.Timber

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

class CreateEventActivity : AppCompatActivity(), View.OnClickListener,
    BottomSheetFragmentForUploadImageOptions.ItemClickListener {

    /**
     * Set in onCreate and dereferenced with !! everywhere, so any method using it must run after
     * setContentView; the other methods reach the same layout's views through synthetic references
     * instead.
     */
    private var mBinding: ActivityCreateEventBinding? = null
    /**
     * Filled once by initEventTypes with seven labels; the selected label is sent verbatim as the
     * event type.
     */
    private val eventTypeList: ArrayList<String> = ArrayList()
    /**
     * Local file path of the chosen image, written by takePhotoFromCamera or by the gallery result
     * and read by uploadImage; empty until an image is chosen.
     */
    private var path: String = ""
    /**
     * S3 file name, assigned only when an upload reaches COMPLETED; otherwise it keeps its
     * previous value and createEvent sends it as it stands.
     */
    private var picture: String = ""
    /**
     * The end picker opens on this calendar and takes its millis as minDate.
     */
    private var currentTimeInstance: Calendar = Calendar.getInstance()
    private val eventApiHandler = EventsApiHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initEventTypes and countEventDescription, which both dereference
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_event)
        initEventTypes()

        countEventDescription()

        showCaseView()

    }

    private fun countEventDescription() {
        // The counter shows a length of 0 before any typing; the format string's placeholder takes
        // the length, so typing "Hello" shows the text formatted with 5.
        mBinding!!.txtDescCount.text = getString(R.string.event_description).format(0)
        mBinding!!.edtEventDescription.addTextChangedListener(object : TextWatcher {
            // Fires on every edit, deletions included, so the counter always shows the current
            // length rather than a count of keystrokes.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mBinding!!.txtDescCount.text =
                    getString(R.string.event_description).format(s.length)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun initEventTypes() {
        eventTypeList.add("Baby Shower")
        eventTypeList.add("Birthday")
        eventTypeList.add("Bridal Shower")
        eventTypeList.add("Donation")
        eventTypeList.add("Fundraiser")
        eventTypeList.add("Marriage Introduction")
        eventTypeList.add("Wedding")

        val eventTypeAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            eventTypeList
        )

        mBinding!!.spinnerEventType.adapter = eventTypeAdapter
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.imageView_Blue_Arrow_Back_Icon -> finish()
            // The start picker always opens on the current moment, not on an earlier chosen start.
            R.id.txtStartDateTitle ->
                dateTimePicker(AppConstants.START_TIME, Calendar.getInstance())

            // The end picker needs a chosen start, because its minimum date comes from
            // currentTimeInstance, which holds the start only after the start time dialog
            // completes.
            R.id.txtEndDateTitle -> {
                val startTime: String = txtStartDate.text.toString()
                if (startTime.isNotEmpty()) {
                    dateTimePicker(AppConstants.END_TIME, currentTimeInstance)
                } else {
                    toast(this, getString(R.string.start_time_validation))
                }
            }

            R.id.imageViewEvent -> checkForPermission()

            // The image is not among the fields isValidate checks, so an event can be created with
            // picture still empty.
            R.id.btnCreateEvent -> if (isValidate()) {
                createEvent()
            }
        }
    } // end of onClick()

    /**
     * Shows a date dialog, and on a date set shows a time dialog; the time listener builds a new
     * Calendar from the picked date, hour and minute and writes the formatted result to the start
     * or end text, as chosen by mode.
     */
    private fun dateTimePicker(mode: Int, dateTimeInstance: Calendar) {

        val year = dateTimeInstance.get(Calendar.YEAR)
        val month = dateTimeInstance.get(Calendar.MONTH)
        val day = dateTimeInstance.get(Calendar.DAY_OF_MONTH)
        val hour = dateTimeInstance.get(Calendar.HOUR_OF_DAY)
        val minute = dateTimeInstance.get(Calendar.MINUTE)
        // The time dialog opens on the hour and minute read from dateTimeInstance above, and false
        // selects the 12-hour display.
        val datePicker = DatePickerDialog(
            this, DatePickerDialog.OnDateSetListener { datePicker, y, m, d ->
                val timePicker = TimePickerDialog(
                    this, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        val pickedTime = Calendar.getInstance()
                        if (mode == AppConstants.START_TIME) {
                            // pickedTime is the same object that is set just below, so currentTimeInstance
                            // ends up holding the chosen start. The end picker then uses it as its
                            // minimum date and opening date.
                            currentTimeInstance =  pickedTime
                            // Kotlin's indexed set with four indices becomes Calendar.set(year,
                            // month, day, hourOfDay, minute). Seconds and milliseconds keep the
                            // values from the moment pickedTime was created.
                            pickedTime[y, m, d, hourOfDay] = minute
                            txtStartDate.text =
                                ViewUtils.getTimeFormated(pickedTime.time)
                        } else {
                            // The end value is kept only as text in txtEndDate, which createEvent
                            // later reads.
                            pickedTime[y, m, d, hourOfDay] = minute
                            txtEndDate.text =
                                ViewUtils.getTimeFormated(pickedTime.time)
                        }

                    }, hour, minute, false
                )
                timePicker.show()
            }, year, month, day
        )
        // Runs before the dialog appears, so for a start pick currentTimeInstance is first reset
        // to the calendar passed from onClick, and the time listener replaces it only if the user
        // completes both dialogs.
        if (mode == AppConstants.START_TIME) {
            currentTimeInstance = dateTimeInstance
            // Disables past days for the start; the time dialog has no lower bound, so only the
            // day is restricted.
            datePicker.datePicker.minDate = System.currentTimeMillis()
        } else {
            // Days before the chosen start's day are disabled for the end date.
            datePicker.datePicker.minDate = currentTimeInstance.timeInMillis
        }

        datePicker.show()
    }

    /**
     * Only when all three permissions are granted does the bottom sheet open; if any one is
     * missing, all three are requested again.
     */
    private fun checkForPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The sheet reports the user's choice back through onItemClick, which this activity
            // implements.
            BottomSheetFragmentForUploadImageOptions()
                .show(supportFragmentManager, bottomSheetActionFragment)
        } else {
            requestForPermission()
        }

    }

    private fun requestForPermission() {
        askPermission()
    }

    private fun askPermission() {
        // Request code 5 tags this permission request.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            5
        )
    }

    private fun choosePhotoFromGallary() {
        // The picked image comes back to onActivityResult under request code 222.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(
            intent,
            222
        )
    }

    private fun takePhotoFromCamera() {
        // path changes only when the helper returns a non-null value; otherwise the previous path
        // stays.
        dispatchTakePictureIntent(this)?.let {
            path = it
        }
    }


    /**
     * Flag 1 disables the button, starts its progress animation and swaps its background; flag 2
     * enables it again and reverts the animation; any other value does nothing.
     */
    private fun startStopAnimationButtonSaveChanges(flag: Int) {
        when (flag) {
            1 -> {
                disable(btnCreateEvent)
                btnCreateEvent.startAnimation()
                btnCreateEvent.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.drawable_circular_button_primarydark
                    )
            }
            2 -> {
                enable(btnCreateEvent)
                btnCreateEvent.revertAnimation()
            }
        }
    }

    /**
     * Previews the image, then uploads the file at path to the configured bucket with public-read
     * access; the result arrives later through the TransferListener, so picture is not yet set
     * when this method returns.
     */
    private fun uploadImage() {
        ViewUtils.showDialog(this, false)
        startStopAnimationButtonSaveChanges(1)

        imageViewEvent.loadImage(path) {

        }

        // Only the file's name goes into the key: a path ending in img1.jpg is stored as
        // AppConstants.FUNDRAISER followed by "img1.jpg", so two files with the same name get the
        // same key.
        val file = File(path)

        startStopAnimationButtonSaveChanges(2)

        val credentialsProvider = CognitoCachingCredentialsProvider(
            this,
            AppConstants.COGNITO_POOL_ID, // Identity Pool ID
            Regions.US_EAST_1       // Region for your identity pool--US EAST (N. Virginia)
        )

        // Credentials come from the Cognito identity pool in US_EAST_1.
        val s3: AmazonS3 = AmazonS3Client(credentialsProvider)

        val transferUtility = TransferUtility(s3, this)
        // Registers the SDK's network-loss handler so that TransferUtility can pause transfers and
        // resume them when connectivity changes.
        TransferNetworkLossHandler.getInstance(this)
        val transferObserver = transferUtility.upload(
            AppConstants.bucket_name,

            AppConstants.FUNDRAISER + file.name, file, CannedAccessControlList.PublicRead
        )
        transferObserver.setTransferListener(object :
            TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                if (state == TransferState.COMPLETED) {
                    // showDialog is called with false before the upload starts and with true once
                    // it reaches COMPLETED or FAILED.
                    ViewUtils.showDialog(this@CreateEventActivity, true)
                    Timber.e("onStateChanged: success")
                    // Stores the bare file name, not the full key, for createEvent to send.
                    picture =  file.name


                } else if (state == TransferState.FAILED) {
                    // On FAILED, picture is left unchanged.
                    ViewUtils.showDialog(this@CreateEventActivity, true)
                    Timber.e("onStateChanged: fail")

                }
            }

            override fun onProgressChanged(id: Int, current: Long, total: Long) {
                Timber.e("onStateChanged: progress$id")
            }

            override fun onError(id: Int, ex: Exception) {
                Timber.e("onStateChanged: error$id")
            }
        })
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // A cancelled result of any request code is ignored, leaving path and picture as they
        // were.
        if (resultCode == RESULT_CANCELED) {
            return
        }
        if (requestCode == 222) {
            if (data != null) {
                val uri = data.data
                try {
                    if (uri != null) {
                        path = FileUtils.getPath(this, uri).toString()
                    }
                    // Runs even when uri is null, in which case the previous path is uploaded.
                    uploadImage()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == 111) {
            // For request code 111 the intent data isn't read; the upload uses whatever path
            // already holds.
            uploadImage()
        }
    }

    override fun onItemClick(item: String) {
        // A string matching neither constant does nothing.
        if (item.toString() == bottomSheetActionCamera) {
            takePhotoFromCamera()
        } else if (item.toString() == bottomSheetActionGallary) {
            choosePhotoFromGallary()
        }
    }

    /**
     * Sends the form with the stored token and the action "create_event"; every value is the raw
     * text on screen, including the formatted dates and the amount, and the button keeps animating
     * until the callback runs.
     */
    private fun createEvent() {
        startStopAnimationButtonSaveChanges(1)
        eventApiHandler.createEvent(Pref.getToken(this),
            "create_event",
            picture,
            edtEventTitle.text.toString(),
            edtEventLocation.text.toString(),
            spinnerEventType.selectedItem.toString(),
            edtEventDescription.text.toString(),
            txtStartDate.text.toString(),
            txtEndDate.text.toString(),
            edtAmount.text.toString(),
            object : EventsListener {
                override fun getResponse(
                    isSuccess: Boolean,
                    beanCreateEvent: BeanCreateEvent?,
                    error: String?
                ) {
                    // The button is restored before the branching, so it recovers on every
                    // response.
                    startStopAnimationButtonSaveChanges(2)
                    if (isSuccess) {
                        // When isSuccess is true the body is asserted non-null; a body whose
                        // success is false gets a generic message instead of its info.
                        if (beanCreateEvent!!.success) {
                            toast(this@CreateEventActivity, beanCreateEvent.info)
                            val bundle = Bundle()
                            // eventInfo travels as a Serializable under "event_result_data", and
                            // finish() afterwards closes this form so that Back does not return to
                            // it.
                            bundle.putSerializable(
                                "event_result_data",
                                beanCreateEvent.eventInfo
                            )
                            startActivity(
                                Intent(
                                    this@CreateEventActivity,
                                    WithdrawContributions::class.java
                                ).putExtras(bundle)
                            )
                            // The Bungee transition is applied after startActivity and before
                            // finish.
                            Bungee.split(this@CreateEventActivity)
                            finish()
                        } else {
                            showToast(
                                this@CreateEventActivity,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } else {
                        showToast(this@CreateEventActivity, error)
                    }
                }
            })

    }

    /**
     * Checks title, location, amount, start, end and description in that order, stopping at the
     * first empty one with its own message; TextUtils.isEmpty treats only zero-length text as
     * empty, so text made only of spaces passes.
     */
    fun isValidate(): Boolean {
        if (TextUtils.isEmpty(edtEventTitle.text.toString())) {
            showToast(this, getString(R.string.event_title_validation))
            return false
        }
        if (TextUtils.isEmpty(edtEventLocation.text.toString())) {
            showToast(this, getString(R.string.event_location_validation))
            return false
        }
        if (TextUtils.isEmpty(edtAmount.text.toString())) {
            showToast(this, getString(R.string.event_amount_validation))
            return false
        }
        if (TextUtils.isEmpty(txtStartDate.text.toString())) {
            showToast(this, getString(R.string.event_start_date_validation))
            return false
        }
        if (TextUtils.isEmpty(txtEndDate.text.toString())) {
            showToast(this, getString(R.string.event_end_date_validation))
            return false
        }
        if (TextUtils.isEmpty(edtEventDescription.text.toString())) {
            showToast(this, getString(R.string.event_description_validation))
            return false
        }
        return true
    }

    /**
     * Both the sequence id and the singleUse key are new random strings on each onCreate, so no
     * record from an earlier run matches them.
     */
    private fun showCaseView() {
        val config = ShowcaseConfig()
        config.maskColor = (Color.parseColor("#80201F1F"))
        config.delay = 500 // half second between each showcase view

        val sequence = MaterialShowcaseSequence(
            this,
            Random.nextInt().toString()
        ).singleUse(
            Random.nextInt().toString()
        )
        sequence.setConfig(config)

        sequence.addSequenceItem(
            imageViewEvent,
            "Tap on it if you want to upload image while creating event",
            "GOT IT"
        )

        // The listener ignores its arguments and shows the balloon after the single item is
        // dismissed.
        sequence.setOnItemDismissedListener { itemView, position ->
            highlightImageOption()
        }

        sequence.start()

    }

    private fun highlightImageOption() {
        // The balloon is 80 high with a wrapped width and an arrow at the bottom aligned to the
        // middle of the anchor, and a click on it or a touch outside it dismisses it.
        val balloon = Balloon.Builder(this)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(80)

            .setTextSize(18f)
            .setCornerRadius(6f)
            .setAlpha(0.9f)
            .setPadding(10)
            .setBalloonHighlightAnimation(BalloonHighlightAnimation.HEARTBEAT, 300)
            .setArrowAlignAnchorPadding(10)
            .setDismissWhenClicked(true)
            .setDismissWhenTouchOutside(true)
            .setText("Tap on it if you want to upload image")
            .setArrowElevation(10)
            .setOverlayPadding(10F)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .setTextIsHtml(true)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBalloonAnimation(BalloonAnimation.FADE)
            .build()
        balloon.show(findViewById<View>(R.id.imageViewEvent))
    }


}
