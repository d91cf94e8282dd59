/*
 * Shows a paged list of followers for the user whose token and id are stored in Pref, and the list
 * grows as the user scrolls. onCreate asks for page 1 and adds a scroll listener whose
 * loadMoreItems raises page and asks for the next one. Every request goes through
 * fetchFollowerList, whose callback builds the adapter for page 1 or appends rows for later pages.
 * The page, isLoading and isLastPage fields are shared by the scroll listener and that callback,
 * and a later page that fails moves page back by one.
 */
package com.fennovan.activity.follow

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.activity.base.BaseActivity
import com.fennovan.adapter.FollowersAdapter
import com.fennovan.api.apiInterface.FollowersListener
import com.fennovan.api.apihandlers.FollowerListApiHandler
import com.fennovan.api.dataModel.BeanFollowers
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.PaginationScrollListener
import com.fennovan.utils.ViewUtils
import spencerstudios.com.bungeelib.Bungee

class MyFollowersActivity : BaseActivity(), FollowersAdapter.ClickListener {

    /**
     * Created in onCreate before the first fetch; fetchFollowerList dereferences it with !!, so no
     * fetch may run before that assignment.
     */
    private var followerListApiHandler: FollowerListApiHandler? = null
    /**
     * Assigned only when page 1 returns at least one row, which is why the later-page branch
     * checks isInitialized before appending.
     */
    lateinit var followersAdapter : FollowersAdapter
    /**
     * Set by loadMoreItems and cleared once that page's rows are appended or the page fails; the
     * scroll listener reads it through isLoading().
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * The last page number requested; loadMoreItems raises it before the call, and the callback
     * lowers it again if that page fails.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers)

        val textViewTitle = findViewById<AppCompatTextView>(R.id.textViewTitle)
        textViewTitle.text = getString(R.string.str_nav_my_followers)

        followerListApiHandler = FollowerListApiHandler()
        fetchFollowerList(page)

        val imageViewBack = findViewById<AppCompatImageView>(R.id.imageViewBack)
        imageViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
                // Called after finish so that the closing screen runs the slide-right transition.
                Bungee.slideRight(this@MyFollowersActivity)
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
            // For example, with page 2 loaded, a scroll sets isLoading, makes page 3 and requests
            // it.
            override fun loadMoreItems() {
                isLoading = true
                page += 1
                fetchFollowerList(page)
            }
        })
    }

    private fun fetchFollowerList(page: Int) {
        // Called with false before the request and again with true at the start of the callback,
        // whatever the outcome.
        ViewUtils.showDialog(this, false)
        followerListApiHandler!!.fetchFollowerList(
            Pref.getToken(this@MyFollowersActivity), "list_followers",
            Pref.getUserId(this@MyFollowersActivity), page,
            object : FollowersListener {
                override fun getResponse(isDone: Boolean, response: BeanFollowers?, errorMessage: String?) {
                    ViewUtils.showDialog(this@MyFollowersActivity, true)
                    // A later page that fails is asked for again on the next scroll.
                    if (page > 1 && !(isDone && response!!.success)) {
                        isLoading = false
                        // For example, if page 3 fails, the field goes back to 2, so the next
                        // loadMoreItems asks for 3 again.
                        this@MyFollowersActivity.page = page - 1
                    }
                    // When the call fails, the list is left unchanged.
                    if (isDone) {
                        if (response!!.success) {
                            // Page 1 replaces the whole list with a new adapter, while later pages
                            // add to the existing one.
                            if (page == 1) {
                                if (response.result.isNullOrEmpty()) {
                                    findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                                    findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE
                                } else {
                                    // set adapter
                                    followersAdapter = FollowersAdapter(this@MyFollowersActivity, AppConstants.FOLLOWER, response.result)

                                    val rvFollowers = findViewById<RecyclerView>(R.id.rvFollow)
                                    rvFollowers.adapter = followersAdapter
                                }
                            } else {
                                // Rows are appended only while a scroll load is pending and a
                                // page-1 adapter exists; otherwise they are dropped. A later page
                                // that succeeds with no rows leaves isLoading true.
                                if (isLoading && this@MyFollowersActivity::followersAdapter.isInitialized) {
                                    if (!response.result.isNullOrEmpty()) {
                                        followersAdapter.addData(response.result)
                                        isLoading = false
                                        isLastPage = false
                                    }
                                }
                            }
                        } else if (page == 1) {
                            // An unsuccessful response for the first page shows the empty view;
                            // rows already shown stay on a later page's failure.
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvFollow).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Taps on a row's button do nothing on this screen.
     */
    override fun onButtonClick(position: Int, result: BeanFollowers.Result?) {
    }
}
