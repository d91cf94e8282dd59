/*
 * Loads the user's own featured events from the API and shows them one per page in a swipeable
 * pager, or shows a no-data text that leads to event creation. onCreate resets the shared
 * eventType and starts the fetch. The callback calls ViewUtils.showDialog again, then switches
 * visibility between the pager and the no-data text. The nested adapter builds a new fragment for
 * each position and passes it that event under the key "DATA".
 */
package com.fennovan.activity.event.swipemyevents

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fennovan.R
import com.fennovan.activity.banktransfer.CreateEventActivity
import com.fennovan.api.apiInterface.FeaturedEventsListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanFeaturedEvents
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.liquid_swipe.LiquidPager
import java.io.Serializable
import spencerstudios.com.bungeelib.Bungee

class FeaturedMyEventsSwipeActivity : AppCompatActivity() {

    private val fragments = java.util.ArrayList<FeaturedMyEventsSwipeFragment>()

    companion object {
        // Lives in the companion object, so one value is shared by every instance; it is sent as
        // the third argument of the fetch.
        var eventType: String = ""
    }

    /**
     * Holds the size of the last non-empty result list and is only set on that path.
     */
    var count = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_events_swipe)
        // Cleared before the fetch so that a value left by an earlier instance is not sent as a
        // filter.
        eventType = ""

        fetchFeaturedEvents()
        // Finishing after starting CreateEventActivity means Back from that screen does not return
        // to the empty list.
        findViewById<AppCompatTextView>(R.id.textViewNoDataFound).setOnClickListener {
            startActivity(Intent(this, CreateEventActivity::class.java))
            Bungee.slideLeft(this)
            finish()
        }
    }


    fun fetchFeaturedEvents() {
        val eventsApiHandler = EventsApiHandler()
        ViewUtils.showDialog(this, false)
        eventsApiHandler.fetchFeaturedEvents(
            Pref.getToken(this),
            "my_events",
            eventType,
            "",
            object : FeaturedEventsListener {
                override fun getResponse(
                    isSuccess: Boolean,
                    beanFeaturedEvents: BeanFeaturedEvents?,
                    message: String?
                ) {
                    // Runs first on every outcome, pairing with the showDialog call made before
                    // the request.
                    ViewUtils.showDialog(this@FeaturedMyEventsSwipeActivity, true)
                    // When the request itself fails, the error is shown and visibility is left
                    // unchanged, so neither the pager nor the no-data text is switched.
                    if (isSuccess) {
                        // A successful request is assumed to carry a body; a null bean here
                        // throws.
                        if (beanFeaturedEvents!!.success) {
                            // A null or empty result gives the same no-data screen as a false
                            // success flag.
                            if (beanFeaturedEvents.result != null && beanFeaturedEvents.result.size > 0) {

                                findViewById<LiquidPager>(R.id.pager).visibility = View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility =
                                    View.GONE

                                count = beanFeaturedEvents.result.size
                                // Appends one fragment per event, so a second fetch in the same
                                // instance adds to the list; the adapter does not read this list.
                                for (i in 0 until count) {
                                    fragments.add(FeaturedMyEventsSwipeFragment())
                                }

                                // The pager gets one page per result entry, for example three
                                // events give three pages.
                                findViewById<LiquidPager>(R.id.pager).setAdapter(FeaturedEventsSwipeAdapter(
                                    supportFragmentManager,
                                    beanFeaturedEvents.result
                                ))
                            } else {
                                findViewById<LiquidPager>(R.id.pager).visibility = View.GONE
                                findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            findViewById<LiquidPager>(R.id.pager).visibility = View.GONE
                            findViewById<AppCompatTextView>(R.id.textViewNoDataFound).visibility =
                                View.VISIBLE
                        }
                    } else {
                        ViewUtils.showToast(this@FeaturedMyEventsSwipeActivity, message)
                    }
                }
            })
    }

    private class FeaturedEventsSwipeAdapter(
        fragmentManager: FragmentManager, eventsList: java.util.ArrayList<BeanFeaturedEvents.Result?>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        private var events: java.util.ArrayList<BeanFeaturedEvents.Result?>
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            // Casting a null entry to Serializable throws, so every entry in the list must be
            // non-null.
            bundle.putSerializable("DATA", events[position] as Serializable)
            val fragment = FeaturedMyEventsSwipeFragment()
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            return events.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager rebuild every page when the data changes, instead of
            // keeping pages it has already created.
            return POSITION_NONE
        }

        init {
            events = eventsList
        }
    }
}
