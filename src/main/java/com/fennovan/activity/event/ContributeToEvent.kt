/*
 * Shows a screen for contributing money to an event and sends the contribution through
 * ContributorListApiHandler. onCreate fills the header from intent extras, reads the stored user
 * currency, and then builds the payment-method and currency spinners. The payment spinner's
 * selection sets mode and swaps between the mobile-number row and the card view. Finishing the
 * slide control runs isValidate, and only when every check passes does contributeToEvent gather
 * the fields and post them. The mode field links these steps, because it decides which fields are
 * checked and which card values are sent.
 */
package com.fennovan.activity.event

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton

import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apihandlers.ContributorListApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.loadImage
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.creditcard.CreditCardView
import com.ncorti.slidetoact.SlideToActView

import java.text.SimpleDateFormat
import java.util.Date

import spencerstudios.com.bungeelib.Bungee

/**
 * The activity is its own slide listener, so finishing the swipe is the only path that reaches
 * contributeToEvent.
 */
class ContributeToEvent : AppCompatActivity(), SlideToActView.OnSlideToActAnimationEventListener {

    /**
     * Holds the labels for spinnerPaymentMode. The mobile-money entry sits at index 0 only when
     * validateCurrencyForRest() is true; otherwise the single entry is the card option, so a
     * position means different things depending on the stored currency.
     */
    private val mPaymentMethodList = ArrayList<String>()
    /**
     * A fixed list of codes. The selected code is sent as payCurrency, apart from the stored user
     * currency.
     */
    private val mCurrencyList = ArrayList<String>()
    /**
     * Set once in onCreate from preferences and read only by validateCurrencyForRest().
     */
    private var currency = ""
    private val contributorApiHandler = ContributorListApiHandler()
    /**
     * Holds either "mm" or "card". It is written by initPaymentMethods and the spinner listener,
     * and read by isValidate and contributeToEvent to choose which fields to check and send.
     */
    var mode: String = "mm"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contribute_to_event)

        val intent: Intent = this.intent
        val extras: Bundle? = intent.extras
        if (extras != null) {
            findViewById<CircularProgressButton>(R.id.btnContributeEvent).text = String.format(getString(R.string.contribute_event_to), extras.getString(TITLE))
            findViewById<AppCompatTextView>(R.id.textViewMessage).text = extras.getString(DESCRIPTION)

            // The raised-amount line is filled only when an amount extra is present. A missing or
            // null currency becomes an empty string, so the format still gets two arguments.
            if (extras.containsKey(AMOUNT)) {
                if (extras.containsKey(CURRENCY) && extras.getString(CURRENCY) != null) {
                    findViewById<TextView>(R.id.textEventRaised).text =
                        String.format(getString(R.string.event_raised), extras.getString(CURRENCY)!!, extras.getString(AMOUNT))
                } else {
                    findViewById<TextView>(R.id.textEventRaised).text =
                        String.format(getString(R.string.event_raised), "", extras.getString(AMOUNT))
                }

            }

            if (extras.containsKey(PICTURE) && !extras.getString(PICTURE).isNullOrEmpty()) {
                // The picture extra is a file name appended to the base URL. A missing or empty
                // value leaves the image untouched.
                findViewById<AppCompatImageView>(R.id.imageViewEvent).loadImage(AppConstants.AWS_FUNDRAISER_PICTURE_URL + extras.getString(PICTURE), false) { }
            }

            if (extras.containsKey(EVENT_ID) && !TextUtils.isEmpty(extras.getString(EVENT_ID))) {
                findViewById<TextView>(R.id.edtEventID).setText(extras.getString(EVENT_ID))
            }
            // Both keys are checked in turn. When both are present, EVENTID is written second and
            // wins.
            if (extras.containsKey(EVENTID) && !TextUtils.isEmpty(extras.getString(EVENTID))) {
                findViewById<TextView>(R.id.edtEventID).setText(extras.getString(EVENTID))
            }
        }

        findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                // The slide-right transition runs right after finish so the screen animates out.
                Bungee.slideRight(this@ContributeToEvent)
            }

        })

        // This must run before initPaymentMethods(), because validateCurrencyForRest() reads
        // currency to build the payment list.
        currency = Pref.getValue(this, "pref_user_currency", "")!!

        initPaymentMethods()
        initCurrencySpinner()

        findViewById<SlideToActView>(R.id.swipeToContribute).onSlideToActAnimationEventListener =
            this
    }

    private fun initPaymentMethods() {
        // Gives mode a value before any spinner selection. The item listener below replaces it
        // whenever an item is selected.
        mode = if (validateCurrencyForRest()) "card" else "mm"
        if (validateCurrencyForRest()) mPaymentMethodList.add("Mobile money, Airtel or Mpesa")
        mPaymentMethodList.add("Visa/MasterCard")

        val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_dropdown_item, mPaymentMethodList
        )

        findViewById<AppCompatSpinner>(R.id.spinnerPaymentMode).setAdapter(spinnerArrayAdapter)
        findViewById<AppCompatSpinner>(R.id.spinnerPaymentMode)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // With a non-matching currency the list is just the card entry, so position 0
                // means card. With a matching currency, position 0 means mobile money and position
                // 1 means card.
                if (position == 0) {
                    if (!validateCurrencyForRest()) {
                        mode = "card"
                        findViewById<LinearLayout>(R.id.llMobile).visibility = View.GONE
                        findViewById<CreditCardView>(R.id.creditCard).visibility = View.VISIBLE
                        // Clears the mobile number because contributeToEvent sends it in every
                        // mode, so a card payment carries an empty number.
                        findViewById<EditText>(R.id.edtMobileNumber).setText("")
                    } else {
                        mode = "mm"
                        findViewById<LinearLayout>(R.id.llMobile).visibility = View.VISIBLE
                        // Switching to mobile money blanks the card name, CVV and expiry and hides
                        // the card view.
                        findViewById<CreditCardView>(R.id.creditCard).cardName = ""
                        findViewById<CreditCardView>(R.id.creditCard).findViewById<EditText>(R.id.cvv_et).setText("")
                        findViewById<CreditCardView>(R.id.creditCard).expiryDate = ""
                        findViewById<CreditCardView>(R.id.creditCard).visibility = View.GONE
                    }
                } else if (position == 1) {
                    mode = "card"
                    findViewById<LinearLayout>(R.id.llMobile).visibility = View.GONE
                    findViewById<CreditCardView>(R.id.creditCard).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edtMobileNumber).setText("")
                }

            }

            // Nothing happens here, so mode keeps its last value.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    private fun initCurrencySpinner() {
        // No selection is set explicitly, so the spinner starts on its first entry, USD.
        mCurrencyList.add("USD")
        mCurrencyList.add("EUR")
        mCurrencyList.add("UGX")
        mCurrencyList.add("KES")
        mCurrencyList.add("RWF")

        val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_dropdown_item, mCurrencyList
        )
        findViewById<AppCompatSpinner>(R.id.spinnerCurrency).setAdapter(spinnerArrayAdapter)
    }

    private fun contributeToEvent() {
        // Called with false here and with true in the response callback, bracketing the request.
        ViewUtils.showDialog(this, false)
        val token = Pref.getToken(this)
        val eventId = findViewById<TextView>(R.id.edtEventID).text.toString()
        val amount = findViewById<EditText>(R.id.edtAmount).text.toString()
        val mode = this.mode
        val payCurrency = findViewById<AppCompatSpinner>(R.id.spinnerCurrency).selectedItem.toString()
        // Card number, CVV and expiry are read only in card mode. In mobile mode they are empty
        // strings, so the call always receives every argument.
        val cardNo = when (mode) {
            "card" -> {
                findViewById<CreditCardView>(R.id.creditCard).cardNumber
            }
            else -> {
                ""
            }
        }
        val cvv = when (mode) {
            "card" -> {
                findViewById<CreditCardView>(R.id.creditCard).findViewById<EditText>(R.id.cvv_et).text.toString()
            }
            else -> {
                ""
            }
        }
        val expiryDate = when (mode) {
            "card" -> {
                findViewById<CreditCardView>(R.id.creditCard).expiryDate
            }
            else -> {
                ""
            }
        }
        val mobileNumber = findViewById<EditText>(R.id.edtMobileNumber).text.toString()

        // The fixed action string "contribute" is sent along with the form values.
        contributorApiHandler.contributeToEvent(
            token,
            "contribute",
            eventId,
            amount,
            mode,
            payCurrency,
            cardNo,
            cvv,
            expiryDate,
            mobileNumber,
            object : CommonListener {
                override fun getResponse(status: Boolean, response: BeanCommonResponse?, error: String?) {
                    ViewUtils.showDialog(this@ContributeToEvent, true)
                    // Dialog state and slider are restored before the outcome is checked, so the
                    // user can swipe again after any failure.
                    findViewById<SlideToActView>(R.id.swipeToContribute).resetSlider()
                    if (status) {
                        // When status is true, response is assumed to be non-null.
                        if (response!!.success) {
                            // The server's message is preferred, and info is used when message is
                            // empty.
                            ViewUtils.showToast(this@ContributeToEvent,
                                if (!TextUtils.isEmpty(response.message)) response.message
                                else response.info
                            )
                            startActivity(
                                Intent(
                                    this@ContributeToEvent,
                                    DashBoardActivity::class.java
                                )
                            )
                            // finish after starting the dashboard takes this screen off the back
                            // stack.
                            finish()
                        } else {

                            ViewUtils.showToast(this@ContributeToEvent,
                                if (!TextUtils.isEmpty(response.message)) response.message
                                else response.info
                            )
                        }

                    } else {
                        // On transport failure the error string is ignored and a generic message
                        // is shown.
                        ViewUtils.showToast(
                            this@ContributeToEvent,
                            getString(R.string.something_went_wrong)
                        )
                    }

                }
            })
    }

    private fun validateCardExpiryDate(input: String): Boolean {
        // Kotlin's matches needs the whole string to fit. For example, "12/27" passes, while
        // "13/27", "1/27" and "12/2027" fail.
        val regex = "(?:0[1-9]|1[0-2])/[0-9]{2}"
        // The regex runs first, so SimpleDateFormat.parse, which would throw on malformed text,
        // only ever sees well-formed input. checkExpiryDate reads the expiry from the view rather
        // than from input, and isValidate passes that same view value.
        return regex.toRegex().matches(input) && !checkExpiryDate()
    }

    private fun checkExpiryDate(): Boolean {
        // Parsing MM/yy gives the first day of that month at midnight. For example, "05/27"
        // becomes 1 May 2027 00:00, and that is compared with the first day of the current month,
        // so a card stays valid through its expiry month.
        val sdf: SimpleDateFormat = SimpleDateFormat("MM/yy")
        sdf.setLenient(false)
        val date: Date = sdf.parse(findViewById<CreditCardView>(R.id.creditCard).expiryDate)
        // Formatting the current time as MM/yy and parsing it back drops the day and time. The
        // result is true only when the card month is earlier than the current month.
        return date.before(sdf.parse(sdf.format(Date())))
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, so the order
     * decides which message the user sees. Full name, amount and message are required in both
     * modes.
     */
    fun isValidate(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtFullName).text.toString())) {
            toast(this, getString(R.string.enter_full_name))
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtAmount).text.toString())) {
            toast(this, getString(R.string.event_amount_validation))
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtMobileNumber).text.toString()) && mode.equals(
                "mm"
            )
        ) {
            toast(this, getString(R.string.enter_mobile_number))
            return false
        }
        // Counts raw characters, so an 11-character number fails even when it is otherwise well
        // formed.
        if (findViewById<EditText>(R.id.edtMobileNumber).text.toString().length < 12 && mode.equals(
                "mm"
            )
        ) {
            toast(this, getString(R.string.enter_valid_mobile_number))
            return false
        }
        if (TextUtils.isEmpty(findViewById<CreditCardView>(R.id.creditCard).cardNumber) && mode.equals(
                "card"
            )
        ) {
            toast(this, getString(R.string.card_number_hint))
            return false
        }
        if (TextUtils.isEmpty(findViewById<CreditCardView>(R.id.creditCard).cardName) && mode.equals(
                "card"
            )
        ) {
            toast(this, getString(R.string.card_name_validation))
            return false
        }

        if (TextUtils.isEmpty(findViewById<CreditCardView>(R.id.creditCard).expiryDate) && mode.equals(
                "card"
            )
        ) {
            toast(this, getString(R.string.exp_date_validation))
            return false
        }
        // In mobile mode this call still runs first. A blank expiry fails the regex, so the date
        // is never parsed, and the mode test then discards the result.
        if (!validateCardExpiryDate(findViewById<CreditCardView>(R.id.creditCard).expiryDate) && mode.equals(
                "card"
            )
        ) {
            toast(this, getString(R.string.exp_date_invalid))
            return false
        }
        if (TextUtils.isEmpty(findViewById<CreditCardView>(R.id.creditCard).findViewById<EditText>(R.id.cvv_et).text.toString()) && mode == "card") {
            toast(this, getString(R.string.cvv_validation))
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edtMessage).text.toString())) {
            toast(this, getString(R.string.enter_message))
            return false
        }
        return true
    }

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
        if (isValidate()) {
            // The thumb is unlocked before submitting. On the success path the response callback
            // resets the slider; a failed check resets it here so the user can try again.
            view.isLocked = false
            contributeToEvent()
        } else view.resetSlider()
    }

    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
    }

    override fun onSlideResetAnimationEnded(view: SlideToActView) {
    }

    override fun onSlideResetAnimationStarted(view: SlideToActView) {
    }


    private fun validateCurrencyForRest(): Boolean {
        // A case-sensitive prefix test. For example, "KES", "UGX" and "RWF" give true, "kes" and
        // "USD" give false.
        return currency.startsWith("KE") || currency.startsWith("UG") || currency.startsWith(
            "RW"
        )
    }

    /**
     * These are the intent extra keys read in onCreate.
     */
    companion object {
        const val EVENT_ID = "event_id"

        /**
         * This is a second key for the same event id field, and it is read after EVENT_ID.
         */
        const val EVENTID = "eventid"

        const val DESCRIPTION = "description"
        const val PICTURE = "picture"
        const val TITLE = "title"
        const val AMOUNT = "amount"
        const val CURRENCY = "currency"
    }

}
