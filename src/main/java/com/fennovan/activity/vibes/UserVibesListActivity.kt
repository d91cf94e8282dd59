/*
 * Shows the vibes posted by one user in a two-column staggered grid, loading them page by page.
 * onCreate reads the user id and name from the intent, sets the title and requests page 1 through
 * showVibes. A PageScrollListener then calls loadMoreItems, which raises isLoading and requests
 * the next page. The page, isLoading and isLastPage fields are shared between that listener and
 * the API callback. The callback builds the adapter for page 1, appends to it for later pages, or
 * rolls the page counter back on failure.
 */
package com.fennovan.activity.vibes

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.rendanor.core.longToast
import com.fennovan.R
import com.fennovan.activity.auth.SignInActivity
import com.fennovan.adapter.VibesAdapter
import com.fennovan.api.apiInterface.BeanVibesListener
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.preferences.Pref
import com.fennovan.utils.PageScrollListener
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

class UserVibesListActivity : AppCompatActivity() {

  /**
   * Set once an appended page comes back empty; the scroll listener reads it through isLastPage()
   * to decide whether more pages can be requested.
   */
  private var isLastPage = false
  private var isLoading = false

  internal lateinit var vibesAdapter: VibesAdapter
  /**
   * Number of the next page to request; it starts at 1 and changes only through loadMoreItems and
   * the failure rollback.
   */
  private var page: Int = 1
  private var userId: String = ""
  private var userName: String = ""


  companion object {
    const val USER_ID = "user_id"
    const val USER_NAME = "user_name"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_user_vibes_list)

    val layoutManagerStaggered = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    layoutManagerStaggered.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
    findViewById<RecyclerView>(R.id.rvVibes).layoutManager = layoutManagerStaggered

    val bundle = intent.extras
    if (bundle != null) {
      // Both values are read only when extras exist, and a missing USER_ID or USER_NAME throws.
      // Without extras, no first page is requested and userId stays empty.
      userId = bundle.getString(USER_ID)!!
      userName = bundle.getString(USER_NAME)!!

      // The title says "You" when the listed user is the signed-in one, compared against the
      // stored user id.
      if (userId == Pref.getUserId(this))
        findViewById<AppCompatTextView>(R.id.textViewTitle).text = getString(R.string.posted_by, "You")
      else
        findViewById<AppCompatTextView>(R.id.textViewTitle).text = getString(R.string.posted_by, userName)
      showVibes(userId, page)

    }
    findViewById<RecyclerView>(R.id.rvVibes)?.addOnScrollListener(object : PageScrollListener(layoutManagerStaggered) {
      override fun loadMoreItems() {
        // PageScrollListener reads this flag through isLoading() below. It is cleared when a
        // later page adds items or fails; an empty page marks the last page instead.
        this@UserVibesListActivity.isLoading = true
        page++
        showVibes(userId, page)
      }

      override fun isLastPage(): Boolean {
        return this@UserVibesListActivity.isLastPage
      }

      override fun isLoading(): Boolean {
        return this@UserVibesListActivity.isLoading
      }
    })

    findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener {
      onBackPressed()
    }
  }

  /**
   * Applies the slide-right transition after the default back handling, then calls finish; the
   * back arrow also routes here.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    Bungee.slideRight(this)
    finish()
  }

  private fun showVibes(userID: String, page: Int) {

    // Only the first page calls the dialog helper, before the request and again in the callback.
    if (page == 1) ViewUtils.showDialog(this@UserVibesListActivity, false)
    val vibesApiHandler = VibesApiHandler()
    vibesApiHandler.fetchVibe(Pref.getToken(this),
        "user_vibes",
        page,
        userID,
        BeanVibesListener { success, beanVibes, message ->
          if (page == 1) ViewUtils.showDialog(this@UserVibesListActivity, true)
          // Uses the page parameter captured for this request, so a failed page 3 sets the field
          // back to 2.
          if (page > 1 && !(success && beanVibes.success)) {
            // A failed later page ends its load, so the next scroll asks for the same page again.
            isLoading = false
            this@UserVibesListActivity.page = page - 1
          }
          if (success) {

            if (beanVibes.success) {
              // A successful first page always builds a new adapter, or shows the no-vibes text
              // when the result is empty.
              if (page == 1) {
                if (beanVibes.result != null && !beanVibes.result.isNullOrEmpty()) {


                  findViewById<TextView>(R.id.no_vibes_Found).visibility = View.GONE
                  findViewById<RecyclerView>(R.id.rvVibes).visibility = View.VISIBLE
                  vibesAdapter = VibesAdapter(this, beanVibes.result)
                  findViewById<RecyclerView>(R.id.rvVibes).adapter = vibesAdapter
                } else {
                  if (page == 1) {
                    findViewById<TextView>(R.id.no_vibes_Found).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvVibes).visibility = View.GONE
                  }
                }
              } else {
                // Results for later pages are appended only while a load started by loadMoreItems
                // is in progress, and only onto the adapter that a non-empty first page created.
                if (isLoading) {

                  if (::vibesAdapter.isInitialized) {
                    if (beanVibes.result != null && !beanVibes.result.isNullOrEmpty()) {
                      vibesAdapter.addData(beanVibes.result)
                      isLoading = false
                      isLastPage = false
                    } else isLastPage = true
                  }

                }
              }


            } else {
              if (page == 1) {
                findViewById<TextView>(R.id.no_vibes_Found).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvVibes).visibility = View.GONE
              }
              if (!TextUtils.isEmpty(beanVibes.info)) {
                // A failed response whose info matches the user-does-not-exist message, ignoring
                // case, calls Pref.clearAllData, shows the logged-out toast and replaces this
                // screen with SignInActivity.
                if (beanVibes.info.equals(getString(R.string.user_doesnot_exist), ignoreCase = true)) {
                  Pref.clearAllData(this@UserVibesListActivity)

                  longToast(getString(R.string.logged_out_msg))
                  val intent = Intent(this@UserVibesListActivity, SignInActivity::class.java)
                  startActivity(intent)
                  finish()

                }
              }
            }
          }
        })


  }
}
