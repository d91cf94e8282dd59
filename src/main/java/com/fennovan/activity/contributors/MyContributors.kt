/*
 * Shows the contributions made to the signed-in user's events, fetched once from the
 * my_contributors call when the screen is created. The callback does one of three things: it shows
 * the error as a toast, fills the RecyclerView with a ContributorsAdapter, or, for an unsuccessful
 * or empty result, shows the no-data text and hides the list. The back button finishes the
 * activity with a slide-right transition.
 */
package com.fennovan.activity.contributors

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.adapter.ContributorsAdapter
import com.fennovan.api.apiInterface.ContributorsListener
import com.fennovan.api.apihandlers.ContributorListApiHandler
import com.fennovan.api.dataModel.BeanContributors
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

/**
 * Lists the contributions made to the user's events.
 */
class MyContributors : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_contributors)

        findViewById<View>(R.id.iv_back_button).setOnClickListener {
            finish()
            Bungee.slideRight(this)
        }
        fetchContributorList()
    }

    private fun fetchContributorList() {
        ViewUtils.showDialog(this, false)
        // A new handler is made for this one request. There is no paging, so the whole list
        // arrives in a single response.
        ContributorListApiHandler().fetchContributorList(Pref.getToken(this), "my_contributors",
            Pref.getUserId(this), object : ContributorsListener {
                override fun getResponse(success: Boolean, response: BeanContributors?, error: String?) {
                    ViewUtils.showDialog(this@MyContributors, true)
                    if (!success) {
                        ViewUtils.showToast(this@MyContributors, error)
                    } else if (response!!.success && !response.result.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rvContributors).adapter = ContributorsAdapter(response.result)
                    } else {
                        findViewById<View>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvContributors).visibility = View.GONE
                    }
                }
            })
    }
}
