/*
 * Shows one of the user's own events as a full-screen swipe page, built from the "POSITION" and
 * serialized "DATA" arguments. It paints a random background and picks black or white text for
 * contrast, then loads the event picture through Glide and falls back to a dimmed, padded logo. A
 * shared listener serves both sliders: one destroys the event through EventsApiHandler and
 * restarts FeaturedMyEventsSwipeActivity, and the other opens WithdrawContributions. The boom menu
 * writes a filter into the activity's shared eventType and then asks the host to refetch, so the
 * fragment must be hosted by FeaturedMyEventsSwipeActivity.
 */
package com.fennovan.activity.event.swipemyevents

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fennovan.R
import com.fennovan.activity.ZoomImageActivity
import com.fennovan.activity.event.WithdrawContributions
import com.fennovan.api.apiInterface.CommonListener
import com.fennovan.api.apihandlers.EventsApiHandler
import com.fennovan.api.dataModel.BeanCommonResponse
import com.fennovan.api.dataModel.BeanFeaturedEvents
import com.fennovan.preferences.AppConstants
import com.fennovan.preferences.Pref
import com.fennovan.utils.ViewUtils
import com.fennovan.utils.colorpicker.util.ColorUtil
import com.ncorti.slidetoact.SlideToActView
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.OnBoomListener
import com.nightonke.boommenu.Piece.PiecePlaceEnum

import java.util.Random

import spencerstudios.com.bungeelib.Bungee

class FeaturedMyEventsSwipeFragment : Fragment(), SlideToActView.OnSlideCompleteListener {

    /**
     * Assigned in onViewCreated and read by onSlideComplete; the sliders only get their listener
     * after that assignment, so a slide cannot reach it uninitialised.
     */
    lateinit var result: BeanFeaturedEvents.Result
    /**
     * Holds -1 until onCreate runs, then the page index from the arguments.
     */
    var position: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws only when the fragment has no arguments bundle at all; a bundle without
        // "POSITION" yields 0.
        position = arguments?.getInt("POSITION")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater, not the passed one; attachToRoot is
        // false because the fragment manager adds the view itself.
        return layoutInflater.inflate(R.layout.item_featured_events_swipe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val random = Random()
        // Each channel is drawn from 0 to 255 with alpha fixed at 255, so the colour is opaque and
        // changes every time the view is recreated.
        val color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
        setBackgroundColor(color)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewSearch).visibility = View.GONE
        // Throws if "DATA" is missing or holds another type, since the cast targets a non-null
        // Result.
        result = requireArguments().getSerializable("DATA") as BeanFeaturedEvents.Result

        // The URL is built even when picture is empty, so Glide then loads the bare base URL and
        // normally ends in onLoadFailed.
        val imageUrl = AppConstants.AWS_FUNDRAISER_PICTURE_URL + result.picture
        // With no picture the logo is shown dimmed to 60% and inset by 200 pixels on every side; a
        // real picture gets zero padding.
        if (TextUtils.isEmpty(result.picture)) {
            requireView().findViewById<ImageView>(R.id.ivFeedCenter).alpha = .6f
            requireView().findViewById<ImageView>(R.id.ivFeedCenter)
                .setPadding(200, 200, 200, 200)
        } else {
            requireView().findViewById<ImageView>(R.id.ivFeedCenter).setPadding(0, 0, 0, 0)
        }
        // A CustomTarget is used instead of into(imageView) so the callbacks can also change
        // padding and alpha; Glide.with(this) ties the request to the fragment's lifecycle.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.ic_kaatch_up_logo_primary) // Placeholder
            .error(R.drawable.ic_kaatch_up_logo_primary) // Fallback drawable
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).setImageDrawable(resource)
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter)
                        .setPadding(0, 0, 0, 0)
                }

                // Mirrors the empty-picture case: dimmed logo with 200-pixel padding.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).alpha = .6f
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter)
                        .setImageResource(R.drawable.ic_kaatch_up_logo_primary)

                    requireView().findViewById<ImageView>(R.id.ivFeedCenter)
                        .setPadding(200, 200, 200, 200)
                }

                // Left empty, so the last drawable stays in the view when Glide clears the
                // request.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // Text colour follows the random background, for example a near-black background gets
        // white title and description.
        if (ColorUtil.isDarkColor(color)) {
            requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe)
                .setTextColor(Color.WHITE)
            requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe)
                .setTextColor(Color.WHITE)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe)
                .setTextColor(Color.BLACK)
            requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe)
                .setTextColor(Color.BLACK)
        }

        requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe).text = result.title
        requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe)
            .text = result.description

        // Despite the view id, completing this slider destroys the event, as its label says.
        requireView().findViewById<SlideToActView>(R.id.swipeToContribute)
            .onSlideCompleteListener = this
        requireView().findViewById<SlideToActView>(R.id.swipeToContribute)
            .text = "Swipe to destroy this event"
        // Tapping the picture opens the zoom screen with the same URL, including the bare base URL
        // when there is no picture.
        requireView().findViewById<ImageView>(R.id.ivFeedCenter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(requireActivity(), ZoomImageActivity::class.java)
                intent.putExtra("image_url", imageUrl)
                intent.putExtra("title", "Posted By : You")
                requireActivity().startActivity(
                    intent
                )
                // Bungee applies its transition to the activity right after the new screen is
                // started.
                Bungee.split(requireActivity())
            }
        })

        // Back closes the whole host activity, not only this page.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().finish()
                Bungee.slideRight(requireActivity())
            }
        })
        // Both sliders share this fragment as listener; onSlideComplete tells them apart by view
        // id.
        requireView().findViewById<SlideToActView>(R.id.swipeToSeeDetail).visibility = View.VISIBLE
        requireView().findViewById<SlideToActView>(R.id.swipeToSeeDetail)
            .onSlideCompleteListener = this


        setBoomMenu()
    }

    /**
     * The null check lets the call do nothing when no view exists yet.
     */
    private fun setBackgroundColor(color: Int) {
        if (view != null) {
            requireView().setBackgroundColor(color)
        }
    }

    /**
     * Only swipeToContribute takes the destroy branch; any other slider opens contributions. Each
     * slider is reset first so it can be slid again.
     */
    override fun onSlideComplete(view: SlideToActView) {
        if (view.id == requireView().findViewById<SlideToActView>(R.id.swipeToContribute).id) {
            requireView().findViewById<SlideToActView>(R.id.swipeToContribute).resetSlider()
            // Throws if the event has no ID, before any request is sent.
            val eventID = result.eventID!!
            destroyEvent(eventID)
        } else {
            requireView().findViewById<SlideToActView>(R.id.swipeToSeeDetail).resetSlider()
            val bundle = Bundle()
            // Unlike the destroy path, a null ID is passed on as is.
            bundle.putSerializable("event_id", result.eventID)
            val intent =
                Intent(requireActivity(), WithdrawContributions::class.java)
            intent.putExtras(bundle)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Sends "destroy_event" with the stored token and the ID. On success with a non-empty message
     * it shows the message, starts a fresh FeaturedMyEventsSwipeActivity and finishes the current
     * one, so the list is rebuilt.
     */
    private fun destroyEvent(eventID: String) {

        val token = Pref.getToken(requireContext())

        EventsApiHandler().destroyEvent(
            token,
            "destroy_event", eventID, object : CommonListener {
                override fun getResponse(
                    isSuccess: Boolean,
                    beanCommonResponse: BeanCommonResponse?,
                    message: String?
                ) {
                    // On failure, or on success with an empty message, nothing happens and the
                    // current screen stays as it is. Once the page has left its screen, there is
                    // no screen to update.
                    if (isSuccess && isAdded) {
                        // Throws if success is reported with a null response body.
                        if (!TextUtils.isEmpty(beanCommonResponse!!.message)) {
                            ViewUtils.showToast(requireContext(), beanCommonResponse.message)
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    FeaturedMyEventsSwipeActivity::class.java
                                )
                            )
                            // Finishing after the start means the new screen replaces the current
                            // one instead of stacking on it.
                            requireActivity().finish()
                        }
                    }
                }
            })
    }

    /**
     * DOT_7_1 and SC_7_1 set the menu up with seven pieces and seven buttons; the loop below takes
     * its count from the piece layout.
     */
    private fun setBoomMenu() {
        // Raised so the menu draws above the page's other views.
        requireView().findViewById<BoomMenuButton>(R.id.bmb).bringToFront()
        requireView().findViewById<BoomMenuButton>(R.id.bmb).setPiecePlaceEnum(PiecePlaceEnum.DOT_7_1)
        requireView().findViewById<BoomMenuButton>(R.id.bmb)
            .setButtonPlaceEnum(ButtonPlaceEnum.SC_7_1)
        // Both resource arrays, like icons, need at least as many entries as pieceNumber, or the
        // loop throws an index error.
        val titles = resources.getStringArray(R.array.filter_fund_feature)
        val colors = resources.getIntArray(R.array.colors)

        // Define an array of icons
        val icons = intArrayOf(
            R.drawable.ic_feature_all,
            R.drawable.ic_feature_baby_shower,
            R.drawable.ic_feature_bride,
            R.drawable.ic_feature_donations,
            R.drawable.ic_feature_marriage_intro,
            R.drawable.ic_feature_wedding,
            R.drawable.ic_feature_fundraising,
        )

        // With seven pieces i runs 0 to 6, and builder i pairs icons[i], colors[i] and titles[i];
        // for example i = 3 uses the donations icon.
        for (i in 0 until requireView().findViewById<BoomMenuButton>(R.id.bmb).getPiecePlaceEnum()
            .pieceNumber()) {
            val builder = TextInsideCircleButton.Builder()
                .normalImageRes(icons[i])
                .imagePadding(Rect(40, 40, 40, 40))
                .textPadding(Rect(2, 2, 2, 2))
                .shadowEffect(true)
                .rippleEffect(true)
                .normalColor(colors[i])
                .normalText(titles[i])
            requireView().findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)
        }
        requireView().findViewById<BoomMenuButton>(R.id.bmb)
            .setOnBoomListener(object : OnBoomListener {
                override fun onClicked(index: Int, boomButton: BoomButton?) {
                    // The index follows builder order, so index 0 is the first icon; each branch
                    // writes the shared eventType before calling fetchFeaturedEvents. An index
                    // with no branch does nothing.
                    when (index) {
                        0 -> {

                            FeaturedMyEventsSwipeActivity.eventType = ""
                            fetchFeaturedEvents()
                        }

                        1 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "babyshowers"
                            fetchFeaturedEvents()
                        }

                        2 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "bridalshowers"
                            fetchFeaturedEvents()
                        }

                        3 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "donations"
                            fetchFeaturedEvents()
                        }

                        4 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "marriageintroductions"
                            fetchFeaturedEvents()
                        }

                        5 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "weddings"
                            fetchFeaturedEvents()
                        }

                        6 -> {

                            FeaturedMyEventsSwipeActivity.eventType = "fundraisers"
                            fetchFeaturedEvents()
                        }
                    }
                }

                // The remaining menu callbacks are left empty; only a button click acts.
                override fun onBackgroundClick() {
                }

                override fun onBoomWillShow() {
                }

                override fun onBoomWillHide() {
                }

                override fun onBoomDidShow() {
                }

                override fun onBoomDidHide() {
                }
            })

    }

    /**
     * Throws if the fragment is detached or its host is not FeaturedMyEventsSwipeActivity.
     */
    private fun fetchFeaturedEvents() {
        (activity as FeaturedMyEventsSwipeActivity).fetchFeaturedEvents()
    }
}
