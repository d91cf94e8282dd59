/*
 * Shows a paged list of the accounts that the stored user follows, and each row's button unfollows
 * that account. onCreate fetches page 1, and a scroll listener raises isLoading and page before
 * fetching the next page. The callback in fetchFollowerList builds the adapter for page 1 or
 * appends later pages, and it moves page back by one when a later page fails. onButtonClick sends
 * an unfollow request, and on success it resets page and isLoading and reloads from page 1, so the
 * old adapter is replaced by a new one.
 */
package com.fennovan.activity.follow

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendanor.core.toast
import com.fennovan.R
import com.fennovan.activity.base.BaseActivity
import com.fennovan.adapter.FollowersAdapter
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apiInterface.FollowersListener
import com.fennovan.api.apihandlers.FollowerListApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.api.dataModel.BeanFollowers
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.PaginationScrollListener
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

class MyFollowingActivity : BaseActivity(), FollowersAdapter.ClickListener {

    /**
     * Created in onCreate before the first fetch; both fetchFollowerList (with !!) and
     * onButtonClick depend on it.
     */
    private var followerListApiHandler: FollowerListApiHandler? = null
    /**
     * Only set when page 1 returns rows, and set again on each later page-1 reload, such as the
     * one after an unfollow.
     */
    lateinit var followersAdapter : FollowersAdapter
    /**
     * Set while a scrolled-to page is in flight, and cleared when its rows are appended, when it
     * fails, or when an unfollow triggers a reload.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * The highest page requested so far; an unfollow resets it to 1, and a failed later page
     * lowers it by one.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers)

        val textViewTitle = findViewById<AppCompatTextView>(R.id.textViewTitle)
        textViewTitle.text = getString(R.string.str_nav_my_followings)

        followerListApiHandler = FollowerListApiHandler()
        fetchFollowerList(page)

        val imageViewBack = findViewById<AppCompatImageView>(R.id.imageViewBack)
        imageViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                // Runs after finish so the closing screen gets the slide-right transition.
                Bungee.slideRight(this@MyFollowingActivity)
            }
        })

        val linearLayoutManager = LinearLayoutManager(this)
        val rvFollow = findViewById<RecyclerView>(R.id.rvFollow)
        rvFollow.layoutManager = linearLayoutManager

        findViewById<RecyclerView>(R.id.rvFollow)?.addOnScrollListener(object : PaginationScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }
            override fun isLoading(): Boolean {
                return isLoading
            }
            override fun loadMoreItems() {
                isLoading = true
                page += 1
                // For example, with pages 1 and 2 shown, this sets isLoading, makes page 3 and
                // fetches it.
                fetchFollowerList(page)
            }
        })
    }

    private fun fetchFollowerList(page: Int) {
        ViewUtils.showDialog(this, false)
        followerListApiHandler!!.fetchFollowerList(
            Pref.getToken(this@MyFollowingActivity), "list_following",
            Pref.getUserId(this@MyFollowingActivity), page,
            object : FollowersListener {
                override fun getResponse(isDone: Boolean, response: BeanFollowers?, errorMessage: String?) {
                    // Called with true at the start of every callback, matching the false call
                    // made before the request.
                    ViewUtils.showDialog(this@MyFollowingActivity, true)
                    // A later page that fails is asked for again on the next scroll.
                    if (page > 1 && !(isDone && response!!.success)) {
                        isLoading = false
                        // For example, if page 4 fails the field returns to 3, so the next scroll
                        // requests 4 again.
                        this@MyFollowingActivity.page = page - 1
                    }
                    if (isDone) {
                        if (response!!.success) {
                            // A reload after an unfollow also comes through here with page 1, so
                            // the new adapter replaces the old rows.
                            if (page == 1) {
                                if (response.result.isNullOrEmpty()) {
                                    findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility =
                                        View.VISIBLE
                                    findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE
                                } else {
                                    // set adapter
                                    followersAdapter = FollowersAdapter(
                                        this@MyFollowingActivity,
                                        AppConstants.FOLLOWING,
                                        response.result
                                    )

                                    val rvFollowers = findViewById<RecyclerView>(R.id.rvFollow)
                                    rvFollowers.adapter = followersAdapter
                                }
                            } else {
                                // Appends only while a scroll load is pending and an adapter
                                // exists; a successful later page with no rows leaves isLoading
                                // true.
                                if (isLoading && this@MyFollowingActivity::followersAdapter.isInitialized) {
                                    if (!response.result.isNullOrEmpty()) {
                                        followersAdapter.addData(response.result)
                                        isLoading = false
                                        isLastPage = false
                                    }
                                }
                            }
                        } else if (page == 1) {
                            // An unsuccessful response for the first page shows the empty view.
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Called by the adapter for a row's button, with that row's position and data; position is not
     * used.
     */
    override fun onButtonClick(position: Int, result: BeanFollowers.Result?) {
        // Paired with the true call at the start of the unfollow callback.
        ViewUtils.showDialog(this, false)
        // result.id must be non-null, or the !! throws; it is sent as a string.
        followerListApiHandler?.unfollowUser(Pref.getToken(this@MyFollowingActivity),
            "unfollow_user", result!!.id!!.toString(), object : CommonListener {
                // A failed call or an unsuccessful response leaves the list unchanged and shows no
                // message.
                override fun getResponse(isDone: Boolean, response: BeanCommonResponse?, errorMessage: String?) {
                    ViewUtils.showDialog(this@MyFollowingActivity, true)
                    if (isDone) {
                        if (response!!.success) {
                            // Shows the message text that came back in the response.
                            this@MyFollowingActivity.toast(response.message)
                            // Reloads from the first page, which rebuilds the adapter with fresh
                            // rows; later pages load again on scroll.
                            page = 1
                            isLoading = false
                            // Goes through the same page-1 path as onCreate, so an empty result
                            // shows the no-data view.
                            fetchFollowerList(page)
                        }
                    }
                }
            })
    }
}
