/*
 * Runs a screen for withdrawing wallet funds by one of three methods: "bank", "pesamoni" or "mm".
 * On creation it fills the method spinner and chooses a free-text account name or a bank spinner
 * from the stored country code. It also shows a hint about the 2% charge and requests the wallet
 * balance. When onClick gets the withdraw button, it runs isValidate, then a confirmation dialog
 * quoting the charge; only a confirmation calls bankTransfer, and a successful reply opens the
 * dashboard and closes this screen. The mode field, set by the spinner listener, is read by both
 * validation and the request.
 */
package com.fennovan.activity.banktransfer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.rendanor.core.alertDialog
import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apiInterface.WalletBalanceListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.api.dataModel.BeanWalletBalance
import com.fennovan.databinding.ActivityBankTransferBinding
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import java.util.Random
import kotlinx.android.synthetic.main.activity_bank_transfer.*
import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

class BankTransferActivity : AppCompatActivity(), View.OnClickListener {

    private var mBinding: ActivityBankTransferBinding? = null
    private var eventsApiHandler : EventsApiHandler? = null
    /**
     * The order of this list fixes the positions handled in onItemSelected: 0 is bank, 1 is
     * pesamoni and 2 is mm.
     */
    private val mWithdrawMethodList = ArrayList<String>()
    /**
     * Sent as the "mode" parameter, and it picks which fields isValidate checks; it starts as
     * "bank" to match spinner position 0.
     */
    var mode="bank"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bank_transfer)
        eventsApiHandler = EventsApiHandler()
        initWithDrawMethods()
        // Only the exact value "UG" shows the bank spinner; any other value, including the ""
        // default when nothing is stored, keeps the free-text account name field.
        if (Pref.getValue(this,"pref_country_name","") == "UG") {
            initBankList()
        }
        else{
            textBankAccountNo.visibility=View.VISIBLE
            edtAccountName.visibility=View.VISIBLE
            textSpinnerBank.visibility=View.GONE
            spinnerBank.visibility=View.GONE
        }
        showCaseView()
        showWalletBalance()
    }
    private fun initWithDrawMethods() {
        mWithdrawMethodList.add("bank")
        mWithdrawMethodList.add("pesamoni")
        mWithdrawMethodList.add("mm")
        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mWithdrawMethodList)
        mBinding!!.spinnerWithdrawMethod.adapter = arrayAdapter
        mBinding!!.spinnerWithdrawMethod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Each branch shows one method's layout and clears the inputs of the other
                // methods. Because bankTransfer sends every field whatever the mode, this keeps
                // text typed under a method left earlier out of the request.
                when (position) {
                    0 -> {
                        mode="bank"
                        llBankAccount.visibility=View.VISIBLE
                        llPesamoni.visibility=View.GONE
                        llMobile.visibility=View.GONE
                        edtPesamoniBankAccountNo.setText("")
                        edtMobileNumber.setText("")
                    }
                    1 -> {
                        mode="pesamoni"
                        llPesamoni.visibility=View.VISIBLE
                        llBankAccount.visibility=View.GONE
                        llMobile.visibility=View.GONE
                        edtAccountName.setText("")
                        edtBankAccountNo.setText("")
                        edtMobileNumber.setText("")
                    }
                    2 -> {
                        mode="mm"
                        llMobile.visibility=View.VISIBLE
                        llBankAccount.visibility=View.GONE
                        llPesamoni.visibility=View.GONE
                        edtAccountName.setText("")
                        edtBankAccountNo.setText("")
                        edtPesamoniBankAccountNo.setText("")
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
    /**
     * With edtAccountName hidden, bankTransfer sends the selected bank as bank_account_name, and
     * isValidate skips its account-name check.
     */
    private fun initBankList() {
        textBankAccountNo.visibility=View.GONE
        edtAccountName.visibility=View.GONE
        spinnerBank.visibility=View.VISIBLE

        // The spinner choices come from the R.array.bank_list string array resource.
        val bankList = resources.getStringArray(R.array.bank_list)
        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, bankList)
        mBinding!!.spinnerBank.adapter = arrayAdapter
    }
    override fun onClick(v: View) {
        when (v.id) {
            // A withdrawal needs two steps: passing validation, then confirming the dialog in
            // askForWithdraw.
            R.id.btnWithdraw -> {
                if (isValidate()) {
                    askForWithdraw()
                }
            }
            R.id.iv_back_button -> finish()
        }
    }
    /**
     * Reads the input fields at call time and posts them with the current mode; askForWithdraw
     * calls it only after the user confirms.
     */
    internal fun bankTransfer() {
        // Called with false before the request; the callback calls it again with true once a reply
        // or error arrives.
        ViewUtils.showDialog(this@BankTransferActivity, false)
        val parameter = HashMap<String, String>()
        val authenticationToken = Pref.getToken(this)
        parameter["authentication_token"] = authenticationToken
        parameter["method"] = "withdraw"
        parameter["mode"] = mode
        // Every method's field is sent on each request; the spinner listener leaves the inputs of
        // non-selected methods empty.
        parameter["account_number"] = mBinding!!.edtPesamoniBankAccountNo.text.toString()
        // The account name comes from the text field when it is visible (non-UG); otherwise it is
        // the text of the selected bank in spinnerBank.
        parameter["bank_account_name"] = if (edtAccountName.visibility== View.VISIBLE) mBinding!!.edtAccountName.text.toString() else spinnerBank.selectedItem.toString()
        parameter["bank_account_number"] = mBinding!!.edtBankAccountNo.text.toString()
        parameter["mobile"] = mBinding!!.edtMobileNumber.text.toString()
        parameter["amount"] = mBinding!!.edtAmount.text.toString()
        eventsApiHandler!!.withdrawFund(parameter, object : CommonListener {
            override fun getResponse(isSuccess: Boolean, responseBody: BeanCommonResponse?, errorMessage: String?) {
                ViewUtils.showDialog(this@BankTransferActivity, true)
                // isSuccess reports whether the call completed, and responseBody.success reports
                // whether the server accepted the withdrawal. Only the second case moves to the
                // dashboard; the other two show a toast and keep the screen open.
                if (isSuccess) {
                    if (responseBody!!.success) {
                        ViewUtils.showToast(this@BankTransferActivity, responseBody.message)
                        startActivity(Intent(this@BankTransferActivity, DashBoardActivity::class.java))
                        finish()
                    } else {
                        ViewUtils.showToast(this@BankTransferActivity, responseBody.message)
                    }
                } else {
                    ViewUtils.showToast(this@BankTransferActivity, errorMessage)
                }
            }
        })
    }
    private fun showWalletBalance() {
        // Runs once from onCreate, so the balance shown is not refreshed while the screen stays
        // open.
        eventsApiHandler!!.fetchWalletBalance(Pref.getToken(this), "wallet_balance", object : WalletBalanceListener {
            override fun getResponse(isSuccess: Boolean, response: BeanWalletBalance?, errorMessage: String?) {
                if (isSuccess) {
                    if (response!!.success && response.result != null) {
                        textViewWalletAmount.text = String.format(getString(R.string.wallet_balance),
                            response.result.currency,
                                response.result.amount.toDouble().toString())
                    }
                } else {
                    ViewUtils.showToast(this@BankTransferActivity, errorMessage)
                }
            }
        })
    }
    /**
     * Checks run in order and stop at the first failure, which shows its own toast. Amount is only
     * checked for emptiness, and each account check applies only to the current mode; the name
     * check also needs the field to be visible.
     */
    fun isValidate(): Boolean {
        if (TextUtils.isEmpty(edtAmount.text.toString())) {
            toast(getString(R.string.event_amount_validation))
            return false
        }
        else if (TextUtils.isEmpty(edtAccountName.text.toString()) && edtAccountName.visibility==View.VISIBLE && mode=="bank") {
            toast(getString(R.string.bank_account_name_validation))
            return false
        }
        else if (TextUtils.isEmpty(edtBankAccountNo.text.toString()) && mode=="bank") {
            toast(getString(R.string.bank_account_number_validation))
            return false
        }
        else if (TextUtils.isEmpty(edtMobileNumber.text.toString()) && mode=="mm") {
            toast(getString(R.string.bank_account_mobile_number_validation))
            return false
        }
        else if (TextUtils.isEmpty(edtPesamoniBankAccountNo.text.toString()) && mode=="pesamoni") {
            toast(getString(R.string.bank_account_number_validation))
            return false
        }
        return true
    }
    // animate circular button according to the state (1 = start, 2 = end)
    private fun startStopAnimationButtonSaveChanges(loadingType: Int) {
        when (loadingType) {
            1 -> {
                btnWithdraw.isEnabled = false
                btnWithdraw.startAnimation()
                btnWithdraw.background =
                    ContextCompat.getDrawable(this, R.drawable.drawable_circular_button_primarydark)
            }
            2 -> {
                btnWithdraw.isEnabled = true
                btnWithdraw.revertAnimation()
            }
        }
    }
    private fun calculateFinalWithdrawAmount(): Double {
        // Gives 2% of the entered amount, for example 500 gives 2 * 500 / 100 = 10.0; an empty
        // field gives 0.0.
        return if (!TextUtils.isEmpty(edtAmount.text.toString()))
            2 * edtAmount.text.toString().toDouble() / 100
        else
            0.0
    }
    private fun showCaseView() {
        // singleUse remembers a showcase by its id, and a new random id is made on every creation,
        // so the hint is not suppressed after the first showing.
        MaterialShowcaseView.Builder(this)
            .setTarget(textViewWarning)
            .setDismissText("GOT IT")
            .setContentText("You will be charged 2% of amount you want to withdraw")
            .setDelay(500)
            .singleUse(Random().nextInt().toString())
            .setListener(object : IShowcaseListener {
                override fun onShowcaseDisplayed(showcaseView: MaterialShowcaseView?) {

                }

                override fun onShowcaseDismissed(showcaseView: MaterialShowcaseView?) {

                }
            })
            .show()
    }
    private fun askForWithdraw() {
        // The charge is worked out when the dialog is built, from the amount that just passed
        // validation. It is prefixed with the stored pref_user_currency value, so 500 shows "… i.e
        // <currency> 10.0".
        val alertDialog = alertDialog(this) {
            val withdrawMessage =
                ("You will be charged 2% of amount you want to withdraw i.e " + Pref.getValue(this@BankTransferActivity,
                    "pref_user_currency","") + " "
                        + calculateFinalWithdrawAmount()
                        + ". " + "Are you sure you want to proceed?")

            title = getString(R.string.withdraw_contributions)
            message = withdrawMessage
            // Not cancelable, so the dialog closes only through one of its two buttons.
            isCancelable = false

            positiveButton {
                text = getString(R.string.str_yes)
                onClick { dialog ->
                    dialog.dismiss()
                    // The withdrawal request is sent only from this button; cancel just dismisses
                    // the dialog.
                    bankTransfer()
                }
            }
            negativeButton {
                text = getString(R.string.str_cancel)
                onClick { dialog ->
                    dialog.dismiss()
                }
            }
        }
        alertDialog.show()
    }
}
