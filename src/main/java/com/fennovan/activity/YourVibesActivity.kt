/*
 * Shows the user's vibes as a swipeable carousel, loading them page by page from the vibes API.
 * Each onResume resets the page counter and requests page 1, which replaces the list and installs
 * a fresh adapter. Selecting the last loaded item requests the next page, whose results are
 * appended before the adapter is re-attached. The shared index and vibesList connect the fetch
 * callback to the page listener. An empty first page, or a reply saying the user does not exist,
 * closes the screen.
 */
package com.fennovan.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.rendanor.core.longToast
import com.fennovan.R
import com.fennovan.activity.auth.SignInActivity
import com.fennovan.activity.base.BaseActivity
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.activity.event.VibesDragFragment
import com.fennovan.api.apiInterface.BeanVibesListener
import com.fennovan.api.apihandlers.VibesApiHandler
import com.fennovan.api.dataModel.BeanVibes
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.carousel.CustPagerTransformer
import kotlinx.android.synthetic.main.activity_your_vibes.*

class YourVibesActivity : BaseActivity() {

    // Assigned only in the page-1 branch of showVibes; the append branch re-attaches this same
    // instance.
    private lateinit var myPagerAdapter: DashBoardActivity.PagerAdapter
    val fragments = ArrayList<VibesDragFragment>()
    internal var vibesList = ArrayList<BeanVibes.Result>()
    private val vibesApiHandler: VibesApiHandler = VibesApiHandler()
    // Next page to request. It is reset to 1 in onResume and advanced only after a page returns at
    // least one vibe, so after an empty later page the same page is requested again on the next
    // last-item selection.
    var index: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_vibes)

        setUpVibes()

        imgBackVibe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        index = 1
        showVibes(index)
    }


    private fun showVibes(page: Int) {

        // Called with false before the request and with true at the start of the callback,
        // whatever the outcome.
        ViewUtils.showDialog(this, false)

        vibesApiHandler.fetchVibe(
            Pref.getToken(this),
            "show_vibes",
            page,
            "",
            object :
                BeanVibesListener {
                override fun getResponse(isOk: Boolean, vibes: BeanVibes?, message: String?) {
                    ViewUtils.showDialog(this@YourVibesActivity, true)
                    if (isOk) {
                        // A true isOk with a null vibes throws here; nothing at all is done when
                        // isOk is false.
                        if (vibes!!.success) {
                            if (vibes.result != null && vibes.result.size > 0) {
                                index += 1

                                // Page 1 replaces the list and builds a new adapter, so returning
                                // to the screen rebuilds the carousel from scratch; later pages
                                // append to the existing list.
                                if (page == 1) {

                                    val count = vibes.result.size
                                    vibesList = vibes.result
                                    for (i in 0 until count) {
                                        fragments.add(VibesDragFragment())
                                    }

                                    myPagerAdapter = DashBoardActivity.PagerAdapter(
                                        this@YourVibesActivity.supportFragmentManager,
                                        vibesList
                                    )
                                    viewpager.adapter = myPagerAdapter
                                    updateIndicatorTv()

                                } else {
                                    val count = vibes.result.size
                                    vibesList.addAll(vibes.result)
                                    for (i in 0 until count) {
                                        fragments.add(VibesDragFragment())
                                    }

                                    // Re-attach the adapter so the pager picks up the appended page, keeping the current position
                                    val currentPosition =
                                        viewpager.currentItem
                                    viewpager.adapter?.notifyDataSetChanged()
                                    viewpager.adapter = null
                                    viewpager.adapter = myPagerAdapter
                                    viewpager.currentItem = currentPosition
                                    viewpager.adapter?.notifyDataSetChanged()

                                }

                            } else if (page == 1) {
                                // Only an empty first page ends the screen: the empty message
                                // shows at once, and 2000 ms later a toast appears and the
                                // activity finishes. An empty later page does nothing.
                                no_vibes_Found.visibility = View.VISIBLE
                                Handler().postDelayed({
                                    longToast(
                                        this@YourVibesActivity,
                                        getString(R.string.create_vibes_screen)
                                    )
                                    finish()
                                }, 2000)
                            }
                        } else {
                            if (!TextUtils.isEmpty(vibes.info)) {
                                // A failure whose info matches the user-does-not-exist text,
                                // ignoring case, wipes stored preferences and opens sign-in; any
                                // other failure info is not shown.
                                if (vibes.info.equals(
                                        getString(R.string.user_doesnot_exist),
                                        ignoreCase = true
                                    )
                                ) {
                                    Pref.clearAllData(this@YourVibesActivity)
                                    longToast(
                                        this@YourVibesActivity,
                                        getString(R.string.logged_out_msg)
                                    )
                                    startActivity(
                                        Intent(
                                            this@YourVibesActivity,
                                            SignInActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        }
                    }
                }
            })
    }

    // Finishes directly instead of using the default back handling; the back image also routes
    // here.
    override fun onBackPressed() {
        finish()
    }


    private fun setUpVibes() {
        dealStatusBar()
        fillViewPager()
    }

    private fun fillViewPager() {
        viewpager.setPageTransformer(false, CustPagerTransformer(this))
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateIndicatorTv()
                // Reaching the last loaded vibe fetches the next page
                if (position == vibesList.size - 1) {
                    showVibes(index)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
    }

    fun updateIndicatorTv() {
        // With currentItem 2 and 10 items, the title reads "Your Vibes (3 / 10)". The adapter must
        // already be set, or the !! throws.
        val totalPageCount = viewpager.adapter!!.count
        val currentIndex = viewpager.currentItem + 1

        textViewTitle
            .text = Html.fromHtml(
            "<font>Your Vibes (" + currentIndex + "</font>" +
                    "  /  " + totalPageCount + ")"
        )
    }

    private fun dealStatusBar() {
        // Sizes the position_view spacer to the status bar height on KitKat and later; if the
        // height lookup fails, the spacer gets height 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = getStatusBarHeight()
            val layoutParams = position_view.layoutParams
            layoutParams.height = statusBarHeight
            position_view.layoutParams = layoutParams
        }
    }

    // Reads the system status bar height through the internal dimen resource; 0 if unavailable
    private fun getStatusBarHeight(): Int {
        var result = 0
        try {
            // The field holds a resource id, which is read through toString, parsed and resolved
            // to pixels; any exception leaves result at 0.
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimen = dimenClass.newInstance()
            val heightResId = Integer.parseInt(dimenClass.getField("status_bar_height")[dimen].toString())
            result = resources.getDimensionPixelSize(heightResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


    // Creates a new VibesDragFragment for each position, with its vibe under the DATA key.
    // Returning POSITION_NONE makes the pager discard and recreate every page on
    // notifyDataSetChanged, so the pages follow the current list.
    class PagerAdapter(
        fm: FragmentManager,
        vibesList: ArrayList<BeanVibes.Result>
    ) :
        FragmentStatePagerAdapter(fm) {

        var vibesList = vibesList

        override fun getItem(position: Int): androidx.fragment.app.Fragment {

            val bundle = Bundle()
            val vibe = vibesList[position]
            bundle.putSerializable(
                "DATA", vibe
            )

            val fragment = VibesDragFragment()
            fragment.arguments = bundle
            return fragment


        }

        override fun getItemPosition(item: Any): Int {
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return vibesList.size
        }
    }

}
