/*
 * Searches for users matching a query passed in the launching intent and lists them in the
 * followers layout, retitled for search. onCreate reads the query and starts fetchUserList, which
 * calls the handler's searchUser with the stored token and the "search_user" action. Its callback
 * either fills the list or shows the no-data text.
 */
package com.fennovan.activity.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.activity.base.BaseActivity
import com.fennovan.adapter.FollowersAdapter
import com.fennovan.api.apiInterface.FollowersListener
import com.fennovan.api.apihandlers.FollowerListApiHandler
import com.fennovan.api.dataModel.BeanFollowers
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

class UserSearchActivity: BaseActivity(), FollowersAdapter.ClickListener {
  var queryUser: String = ""
  private var followerListApiHandler: FollowerListApiHandler? = null

  companion object {
    const val QUERY_USER: String = "query_user"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_followers)

    findViewById<AppCompatTextView>(R.id.textViewTitle).text = getString(R.string.user_search)

    followerListApiHandler = FollowerListApiHandler()

    val extras = intent.extras
    // Throws if the intent has no extras or no QUERY_USER string, so callers must supply the
    // query.
    queryUser = extras?.getString(QUERY_USER)!!

    fetchUserList(queryUser)
    findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener {
      finish()
      Bungee.slideRight(this)
    }
  }

  private fun fetchUserList(queryUser: String) {

    // The same dialog helper is called with false before the request and with true at the start of
    // the callback.
    ViewUtils.showDialog(this, false)
    followerListApiHandler!!.searchUser(Pref.getToken(this),
        "search_user",
        queryUser,
        FollowersListener { success, beanSearch, msg ->
          ViewUtils.showDialog(this@UserSearchActivity, true)
          // When the request itself fails, the views are left unchanged and nothing is reported.
          if (success) {
            if (beanSearch.success) {
              if (!beanSearch.result.isNullOrEmpty()) {
                // A non-empty result replaces the adapter each time, using the FOLLOWER mode
                // constant.
                findViewById<RecyclerView>(R.id.rvFollow).adapter = FollowersAdapter(this@UserSearchActivity, AppConstants.FOLLOWER, beanSearch.result)
              } else {
                findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE
              }
            } else {

              findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
              findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE

            }
          }
        })

  }

  override fun onButtonClick(position: Int, result: BeanFollowers.Result?) {

  }
}
