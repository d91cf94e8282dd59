/*
 * Shows featured or searched fundraiser events as swipeable pages loaded from the events API.
 * onCreate reads an optional search query from the intent extras, sets the shared event type to
 * "donations", and starts a fetch. The empty-state text doubles as a retry control. The fetch
 * callback either installs a pager adapter over the returned list or shows the empty state. The
 * adapter builds a fresh fragment for each position, passing the event and its index as arguments.
 */
package com.fennovan.activity.event.swipefeaturedevents

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fennovan.R
import com.fennovan.api.apiInterface.FeaturedEventsListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanFeaturedEvents
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.liquid_swipe.LiquidPager
import java.io.Serializable

class FeaturedEventsSwipeActivity : AppCompatActivity() {
    var count = 0
    private val fragments = ArrayList<FeaturedEventsSwipeFragment>()
    private var searchQuery = ""

    companion object {
        var eventType = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_events_swipe)
        // eventType lives in the companion, so every instance shares it; it is reset on each
        // creation before fetchFeaturedEvents reads it.
        FeaturedEventsSwipeActivity.eventType = "donations"
        if (intent.extras != null) {
            if (intent.extras!!.containsKey(AppConstants.SEARCH_QUERY)) {
                // The `!!` throws if the key is present but maps to a null string.
                searchQuery = intent.extras!!.getString(AppConstants.SEARCH_QUERY)!!
            }
        }
        fetchFeaturedEvents()
        findViewById<AppCompatTextView>(R.id.textViewNoDataFound).text = getString(R.string.no_data_found_refresh)
        findViewById<AppCompatTextView>(R.id.textViewNoDataFound).setOnClickListener {
            fetchFeaturedEvents()
        }
    }

    fun fetchFeaturedEvents() {
        val eventsApiHandler = EventsApiHandler()
        ViewUtils.showDialog(this, false)
        // The mode is "featured" when searchQuery is empty and "query_fundraiser" otherwise. A
        // successful response clears searchQuery, so a later retry from the empty state fetches
        // featured events instead of repeating the search.
        eventsApiHandler.fetchFeaturedEvents(
                Pref.getToken(this@FeaturedEventsSwipeActivity),
                if (searchQuery.isEmpty()) "featured" else "query_fundraiser",
                FeaturedEventsSwipeActivity.eventType,
                searchQuery, object : FeaturedEventsListener {
            override fun getResponse(status: Boolean, response: BeanFeaturedEvents?, message: String?
            ) {
                ViewUtils.showDialog(this@FeaturedEventsSwipeActivity, true)
                // When status is false, the error is shown and pager and empty-state visibility
                // are left as they were.
                if (status) {
                    // With status true, the `!!` assumes a non-null response and throws otherwise.
                    if (response!!.success) {
                        searchQuery = ""
                        // Both a null and an empty result list lead to the empty-state branch.
                        if (response.result != null && response.result.isNotEmpty()) {
                            findViewById<LiquidPager>(R.id.pager).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.GONE
                            count = response.result.size
                            val eventsList = response.result
                            for (i in 0 until count) {
                                fragments.add(FeaturedEventsSwipeFragment())
                            }
                            // Each successful non-empty fetch assigns a new adapter, replacing
                            // whatever pages were shown before.
                            findViewById<LiquidPager>(R.id.pager).adapter = FeaturedEventsSwipeAdapter(
                                    supportFragmentManager, eventsList)
                        } else {
                            findViewById<LiquidPager>(R.id.pager).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<LiquidPager>(R.id.pager).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility = View.VISIBLE
                    }
                } else {
                    ViewUtils.showToast(this@FeaturedEventsSwipeActivity, message)
                }
            }

        })
    }

    class FeaturedEventsSwipeAdapter(fm: FragmentManager, eventsList: ArrayList<BeanFeaturedEvents.Result>)
        : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            // The cast throws ClassCastException if the Result element does not implement
            // Serializable.
            bundle.putSerializable("DATA", events[position] as Serializable)
            bundle.putInt("POSITION", position)
            val frag = FeaturedEventsSwipeFragment()
            frag.arguments = bundle
            return frag
        }

        /**
         * Although declared below getItem, this property is initialized during construction, so it
         * is set before any getItem or getCount call.
         */
        private var events = eventsList

        override fun getCount(): Int {
            return events.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every page as changed when the data set changes,
            // so pages are recreated rather than reused.
            return POSITION_NONE
        }
    }
}
