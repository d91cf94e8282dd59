/*
 * Loads the wallet balance when the screen is created and shows it as a currency and amount above
 * a list of transactions. onCreate starts the request through EventsApiHandler with the stored
 * token and the key "wallet_balance". The listener callback fills the views once the response
 * arrives. ViewUtils.showDialog is called with false before the request and with true inside the
 * callback. The back image closes the screen with a slide-right transition.
 */
package com.fennovan.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.adapter.WalletAdapter
import com.fennovan.api.apiInterface.WalletBalanceListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanWalletBalance
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

class WalletActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        // The request starts before the back listener is set; the callback only touches views that
        // setContentView has already inflated.
        fetchTransactionList()
        findViewById<AppCompatImageView>(R.id.imageViewMenu).setOnClickListener {
            finish()
            Bungee.slideRight(this)
        }
    }

    private fun fetchTransactionList() {
        ViewUtils.showDialog(this, false)
        val eventsApiHandler = EventsApiHandler()
        eventsApiHandler.fetchWalletBalance(Pref.getToken(this), "wallet_balance",
            object : WalletBalanceListener {
                override fun getResponse(status: Boolean, walletBalance: BeanWalletBalance?, message: String?) {
                    ViewUtils.showDialog(this@WalletActivity, true)
                    // When status is false, only the dialog call runs, so the views keep their
                    // layout defaults.
                    if (status) {
                        if (walletBalance!!.success) {
                            // The balance is set before the transaction check, so it shows even
                            // when the list is empty. For example, currency "USD" and amount 12.5
                            // give "USD 12.5". A null result leaves the balance text as it is.
                            if (walletBalance.result != null) findViewById<AppCompatTextView>(R.id.textViewAmount).text =
                                "${walletBalance.result.currency} ${walletBalance.result.amount}"
                            // Rows are built only for a non-empty transaction list; the adapter is
                            // given the currency so each row can show it.
                            if (walletBalance.result != null && walletBalance.result.transactions != null && walletBalance.result.transactions.size > 0) {
                                val adapter = WalletAdapter(walletBalance.result.currency,
                                    walletBalance.result.transactions)
                                findViewById<RecyclerView>(R.id.rvTransactions).adapter = adapter
                            } else {
                                // A missing result or an empty list swaps the list for the no-data
                                // text.
                                findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                                findViewById<RecyclerView>(R.id.rvTransactions).visibility = View.GONE
                            }
                        } else {
                            // A response that reports no success is treated like an empty list.
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvTransactions).visibility = View.GONE
                        }
                    }
                }
            })
    }
}
