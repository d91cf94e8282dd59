/*
 * Shows a fundraiser event's details and its collection link, and lets the user share or copy that
 * link or move on to a bank transfer. The event comes in one of two ways: as a serialized object
 * in the launch intent, or as an id that is fetched from the server asynchronously. Both paths
 * fill the same views. Only the fetched path puts the saved user currency in front of the amount.
 * The share and copy actions read whatever text the collection-link view holds when they are
 * tapped, so they depend on one of those paths having filled it first.
 */
package com.fennovan.activity.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.zawadz88.activitychooser.MaterialActivityChooserBuilder
import com.google.android.material.snackbar.Snackbar
import com.fennovan.R
import com.fennovan.activity.banktransfer.BankTransferActivity
import com.fennovan.api.apiInterface.EventInfoListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanCreateEvent
import com.fennovan.api.dataModel.BeanEventInfo
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.lassi.common.extenstions.loadImage
import kotlinx.android.synthetic.main.withdraw_contribution.*
import spencerstudios.com.bungeelib.Bungee

class WithdrawContributions : AppCompatActivity() {
    private val TEXT_PLAIN_TYPE = "text/plain"
     var count  =   1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.withdraw_contribution)

        // Show the event passed in directly, otherwise load it by its id
        if (intent.extras != null && intent!!.extras!!.containsKey(EVENT_RESULT_DATA)) {
            // The caller must put a BeanCreateEvent.EventInfo under this key, because any other
            // serializable type makes the cast throw ClassCastException.
            val data = intent.extras?.getSerializable(EVENT_RESULT_DATA) as BeanCreateEvent.EventInfo

            vibeImage.loadImage(AppConstants.A_URL + AppConstants.FUNDRAISER + data.picture)
            userName.text = data.organizersName
            // Here the target amount goes into the amount_collected resource with no currency
            // prefix, unlike in setResultData.
            totalAmountCollected.text = String.format(
                getString(R.string.amount_collected, data.targetAmount.toString())
            )
            textStartDate.text = data.startdate.toString()
            textEndDate.text = data.endDate.toString()
            txtLocation.text = data.location.toString()
            eventDescription.text = data.description.toString()
            // The event id is turned into an Int before it is formatted into collection_link, and
            // the resulting text is what share and copy later send.
            collectionLink.text = String.format(
                getString(R.string.collection_link, data.eventid.toInt().toString())
            )
        } else if (intent.extras != null && intent!!.extras!!.containsKey(
                EVENT_ID
            )
        ) {
            // EVENT_ID must hold a non-null String, otherwise the non-null assertion throws
            // NullPointerException.
            val eventID: String = intent!!.extras!!.getString(EVENT_ID)!!
            fetchEventDetails(eventID)
        }

        share.setOnClickListener {
            val builder = MaterialActivityChooserBuilder(this)

            // The link is read from the view at tap time. If the fetch has not finished yet, this
            // sends the layout's initial text.
            val shareIntent: Intent = getDefaultShareIntent(collectionLink.text.toString())!!

            builder.withIntent(shareIntent).withTitle("Some custom title").show()
        }
        imgCopy.setOnClickListener {
            copyToClipboard(this, collectionLink.text.toString())
        }
        imageViewBack.setOnClickListener {
            finish()
            Bungee.slideRight(this)
        }
        // Finishing after starting BankTransferActivity removes this screen from the back stack,
        // so going back from the transfer does not return here.
        btnWithdraw.setOnClickListener {
            startActivity(
            Intent(
                this, BankTransferActivity::class.java
                )

            )
            Bungee.slideLeft(this)
            finish()
        }
    }


    /**
     * These are the intent extra keys that callers use to choose between the preloaded-object path
     * and the fetch-by-id path in onCreate.
     */
    companion object {
        const val EVENT_RESULT_DATA = "event_result_data"
        const val EVENT_ID = "event_id"
    }

    private fun setResultData(result: BeanEventInfo.EventInfo) {
        vibeImage.loadImage(AppConstants.A_URL + AppConstants.FUNDRAISER + result.picture)
        userName.text = result.organizersName
        // The amount is the stored currency, a space, then the amount. For example, currency "USD"
        // and target 500 give "USD 500". If no currency is saved, the "" default leaves " 500".
        totalAmountCollected.text = String.format(
            getString(
                R.string.amount_collected,
                Pref.getValue(this, "pref_user_currency", "") + " " + result.targetAmount.toString()
            )
        )
        textStartDate.text = result.startdate.toString()
        textEndDate.text = result.endDate.toString()
        txtLocation.text = result.location.toString()
        eventDescription.text = result.description.toString()
        collectionLink.text = String.format(
            getString(R.string.collection_link, result.eventid.toInt().toString())
        )
    }

    /**
     * The callback separates two kinds of failure. A failed request shows the handler's error
     * text. A completed request whose response reports failure shows the generic
     * something_went_wrong message.
     */
    private fun fetchEventDetails(eventID: String) {
        val apiHandler = EventsApiHandler()
        apiHandler.fetchEventDetails(
            Pref.getToken(this),
            "event_details",
            eventID,
            EventInfoListener { success, response, error ->
                if (success) {
                    if (response.success) {
                        setResultData(response.eventInfo)
                    } else {
                        ViewUtils.showToast(this, getString(R.string.something_went_wrong))
                    }
                } else {
                    ViewUtils.showToast(this, error)
                }
            })
    }

    fun getTEXT_PLAIN_TYPE(): String {
        return TEXT_PLAIN_TYPE
    }

    /**
     * This always returns a new ACTION_SEND intent and never returns null, so the non-null
     * assertion at the share call site holds.
     */
    private fun getDefaultShareIntent(text: String): Intent? {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = this.TEXT_PLAIN_TYPE
        intent.putExtra(Intent.EXTRA_TITLE, "Share collection link")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        return intent
    }

    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)

        // The confirmation Snackbar is anchored to the copy icon's view so that it can find a
        // parent to display in.
        Snackbar.make(imgCopy, "Copied!!!", Snackbar.LENGTH_SHORT).show()
    }
}
