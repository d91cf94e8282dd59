/*
 * Shows one featured event as a full-screen card with a random background colour, the event
 * picture, title, description and organizer line, and opens a contribution screen when the user
 * completes the slider. The event and its index come from the fragment arguments: POSITION is read
 * in onCreate, and the serialized DATA result is read in onViewCreated before any view is bound. A
 * bottom-sheet search restarts FeaturedEventsSwipeActivity with the query. A seven-button boom
 * menu writes the activity's shared static eventType and then asks the host to refetch, so this
 * fragment must be hosted by FeaturedEventsSwipeActivity.
 */
package com.fennovan.activity.event.swipefeaturedevents

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.rendanor.core.toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fennovan.R
import com.fennovan.activity.ZoomImageActivity
import com.fennovan.activity.event.ContributeToEvent
import com.fennovan.api.dataModel.BeanFeaturedEvents
import com.fennovan.preferences.AppConstants
import com.fennovan.utils.colorpicker.util.ColorUtil
import com.ncorti.slidetoact.SlideToActView
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton
import com.nightonke.boommenu.BoomMenuButton
import com.nightonke.boommenu.OnBoomListener
import com.nightonke.boommenu.Piece.PiecePlaceEnum
import spencerstudios.com.bungeelib.Bungee
import java.util.Random

class FeaturedEventsSwipeFragment : Fragment(), OnSlideCompleteListener {
    /**
     * Holds -1 until onCreate replaces it with the POSITION argument.
     */
    var position = -1
    /**
     * Assigned in onViewCreated. The click and slide handlers read it, so they depend on that
     * assignment having run first.
     */
    lateinit var result: BeanFeaturedEvents.Result


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the !! only throws when the arguments
        // bundle itself is null.
        position = arguments?.getInt("POSITION")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.item_featured_events_swipe, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        // Each channel is drawn from 0 to 255 with alpha fixed at 255, so the colour is always
        // opaque; for example, channels 10, 20 and 30 give 0xFF0A141E.
        val rnd = Random()
        val color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        setBackgroundColor(color)

        // The cast throws if DATA is absent or holds another type, because the target type is
        // non-null.
        @Suppress("deprecation")
        result = requireArguments().getSerializable("DATA") as BeanFeaturedEvents.Result

        val linkImg = AppConstants.AWS_FUNDRAISER_PICTURE_URL + result.picture

        // An empty or null picture gets the faded logo style with 200 px padding on every side,
        // which shrinks the logo inside the frame.
        if (TextUtils.isEmpty(result.picture)) {
            requireView().findViewById<ImageView>(R.id.ivFeedCenter).alpha = 0.6f
            requireView().findViewById<ImageView>(R.id.ivFeedCenter).setPadding(200, 200, 200, 200)
        } else {
            requireView().findViewById<ImageView>(R.id.ivFeedCenter).setPadding(0, 0, 0, 0)
        }
        // A CustomTarget leaves onLoadStarted empty, so the placeholder is not drawn
        // automatically. Only the two callbacks below change the image, and the failure path sets
        // the logo itself.
        Glide.with(this)
            .load(linkImg)
            .placeholder(R.drawable.ic_kaatch_up_logo_primary)
            .error(R.drawable.ic_kaatch_up_logo_primary)
            .into(object : CustomTarget<Drawable>() {
                // A successful load clears the padding that the empty-picture branch may have
                // added.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).setImageDrawable(resource)
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).setPadding(0, 0, 0, 0)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).alpha = 0.6f
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).setImageResource(R.drawable.ic_kaatch_up_logo_primary)
                    requireView().findViewById<ImageView>(R.id.ivFeedCenter).setPadding(200, 200, 200, 200)
                }

                // Nothing is cleared from the ImageView, so the last drawable stays visible after
                // Glide releases the target.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })

        // Keep the text readable on the random background
        if (ColorUtil.isDarkColor(color)) {
            // The dark/light decision comes entirely from ColorUtil.isDarkColor. All three text
            // views switch together so that they always match each other.
            requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe).setTextColor(Color.WHITE)
            requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe).setTextColor(Color.WHITE)
            requireView().findViewById<AppCompatTextView>(R.id.textPostedBy).setTextColor(Color.WHITE)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe).setTextColor(Color.BLACK)
            requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe).setTextColor(Color.BLACK)
            requireView().findViewById<AppCompatTextView>(R.id.textPostedBy).setTextColor(Color.BLACK)
        }

        requireView().findViewById<AppCompatTextView>(R.id.textPostedBy).visibility = View.VISIBLE
        // posted_by is a format string that takes organizersName as its argument.
        requireView().findViewById<AppCompatTextView>(R.id.textPostedBy).text = getString(R.string.posted_by, result.organizersName)
        requireView().findViewById<AppCompatTextView>(R.id.textTitleSwipe).text = result.title
        requireView().findViewById<AppCompatTextView>(R.id.textDescriptionSwipe).text = result.description

        // The fragment itself handles the contribute slider, through onSlideComplete below.
        requireView().findViewById<SlideToActView>(R.id.swipeToContribute).onSlideCompleteListener = this

        // Tapping the picture opens the zoom screen with the same URL that Glide loaded.
        // Bungee.split runs after startActivity to set the transition.
        requireView().findViewById<ImageView>(R.id.ivFeedCenter).setOnClickListener {
            requireActivity().let {
                val intent = Intent(it, ZoomImageActivity::class.java)
                intent.putExtra("image_url", linkImg)
                intent.putExtra("title", "Posted by : ${result.organizersName}")
                it.startActivity(intent)
            }
            Bungee.split(requireActivity())
        }

        // Back closes the whole host activity, not only this page.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener {
            requireActivity().finish()
            Bungee.slideRight(requireActivity())
        }

        // bringToFront keeps the search icon drawn above overlapping views so that it receives
        // taps.
        requireView().findViewById<AppCompatImageView>(R.id.imageViewSearch).bringToFront()
        requireView().findViewById<AppCompatImageView>(R.id.imageViewSearch).setOnClickListener {
            searchEvents()
        }

        setBoomMenu()
    }

    /**
     * Builds a fresh bottom sheet on every tap. A completed search replaces the current swipe
     * screen with a new one that carries the query.
     */
    private fun searchEvents() {
        // The root is null because the dialog supplies the parent when setContentView runs.
        @SuppressLint("InflateParams")
        val bottomSheetView = layoutInflater.inflate(R.layout.search_featured_events, null)

        val dialog = BottomSheetDialog(requireActivity())
        dialog.setContentView(bottomSheetView)

        // These ids must exist in search_featured_events, or the !! throws as soon as the sheet
        // opens.
        val edtSearch = dialog.findViewById<EditText>(R.id.edtSearch)!!
        val swipeToSearch = dialog.findViewById<SlideToActView>(R.id.swipeToSearch)!!
        val imageClose = dialog.findViewById<ImageView>(R.id.imageClose)!!

        swipeToSearch.onSlideCompleteListener = (object : OnSlideCompleteListener {
            override fun onSlideComplete(swipeView: SlideToActView) {
                // The text is not trimmed, so a query of spaces counts as non-empty. An empty
                // query resets the slider so the user can slide again.
                if (edtSearch.text.toString().isEmpty()) {
                    toast("Please search a query")
                    swipeView.resetSlider()
                } else {
                    toast("Searched")
                    dialog.dismiss()
                    requireActivity().let {
                        val intent = Intent(it, FeaturedEventsSwipeActivity::class.java)
                        intent.putExtra(AppConstants.SEARCH_QUERY, edtSearch.text.toString())
                        it.startActivity(intent)
                        // The current activity finishes so that only the searched swipe screen
                        // remains on the back stack.
                        it.finish()
                    }
                }
            }
        })
        imageClose.setOnClickListener {
            dialog.dismiss()
        }
        // Back presses and outside taps are ignored, so the sheet closes only through the close
        // icon or a successful search.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onSlideComplete(view: SlideToActView) {
        // The slider is reset first, so it is ready again when the user returns from the
        // contribution screen.
        requireView().findViewById<SlideToActView>(R.id.swipeToContribute).resetSlider()
        val bundle = Bundle()
        bundle.putString("title", result.title)
        bundle.putString("description", result.description)
        // eventId and eventID go under separate keys, and each one is added only when it is
        // non-null.
        if (result.eventId != null) {
            bundle.putString("event_id", result.eventId)
        }
        if (result.eventID != null) {
            bundle.putString("eventid", result.eventID)
        }
        if (result.targetAmount != null) {
            // The value passes through Double before becoming text, so a target of 50 is sent as
            // "50.0".
            bundle.putString("amount", result.targetAmount!!.toDouble().toString())
        }
        // Currency is gated on targetAmount rather than on currency, so a null currency can still
        // be put into the bundle.
        if (result.targetAmount != null) {
            bundle.putString("currency", result.currency)
        }
        if (result.picture != null) {
            bundle.putString("picture", result.picture)
        }
        requireContext().let {
            val intent = Intent(it, ContributeToEvent::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            Bungee.slideUp(it)
        }
    }

    /**
     * Fills the boom menu with one button per piece, then maps each button index to an eventType
     * value.
     */
    private fun setBoomMenu() {
        requireView().findViewById<BoomMenuButton>(R.id.bmb).bringToFront()
        // DOT_7_1 with SC_7_1 gives seven pieces, and the loop below relies on that count.
        requireView().findViewById<BoomMenuButton>(R.id.bmb).piecePlaceEnum = PiecePlaceEnum.DOT_7_1
        requireView().findViewById<BoomMenuButton>(R.id.bmb).buttonPlaceEnum = ButtonPlaceEnum.SC_7_1
        // titles, colors and imagesArray are indexed by the same i, so each needs at least
        // pieceNumber entries. Their order must match the index mapping in onClicked.
        val titles = resources.getStringArray(R.array.filter_fund_feature)
        val colors = resources.getIntArray(R.array.colors)
        val imagesArray = intArrayOf(
            R.drawable.ic_feature_all,
            R.drawable.ic_feature_baby_shower,
            R.drawable.ic_feature_bride,
            R.drawable.ic_feature_donations,
            R.drawable.ic_feature_marriage_intro,
            R.drawable.ic_feature_wedding,
            R.drawable.ic_feature_fundraising
        )
        for (i in 0 until requireView().findViewById<BoomMenuButton>(R.id.bmb).piecePlaceEnum.pieceNumber()) {
            val builder = TextInsideCircleButton.Builder()
                .normalImageRes(imagesArray[i])
                .imagePadding(Rect(40, 40, 40, 40))
                .textPadding(Rect(2, 2, 2, 2))
                .shadowEffect(true)
                .rippleEffect(true)
                .normalColor(colors[i])
                .normalText(titles[i])
            requireView().findViewById<BoomMenuButton>(R.id.bmb).addBuilder(builder)
        }

        requireView().findViewById<BoomMenuButton>(R.id.bmb).onBoomListener = object : OnBoomListener {
            override fun onClicked(index: Int, boomButton: BoomButton) {
                // Index 0 sets eventType to an empty string, while indexes 1 to 6 set a category
                // string. The value lives in a static on the activity, so it persists across
                // fragment instances until it is next changed.
                when (index) {
                    0 -> {
                        FeaturedEventsSwipeActivity.eventType = ""
                        fetchFeaturedEvents()
                    }
                    1 -> {
                        FeaturedEventsSwipeActivity.eventType = "babyshowers"
                        fetchFeaturedEvents()
                    }
                    2 -> {
                        FeaturedEventsSwipeActivity.eventType = "bridalshowers"
                        fetchFeaturedEvents()
                    }
                    3 -> {
                        FeaturedEventsSwipeActivity.eventType = "donations"
                        fetchFeaturedEvents()
                    }
                    4 -> {
                        FeaturedEventsSwipeActivity.eventType = "marriageintroductions"
                        fetchFeaturedEvents()
                    }
                    5 -> {
                        FeaturedEventsSwipeActivity.eventType = "weddings"
                        fetchFeaturedEvents()
                    }
                    6 -> {
                        FeaturedEventsSwipeActivity.eventType = "fundraisers"
                        fetchFeaturedEvents()
                    }
                }
            }

            override fun onBackgroundClick() = Unit
            override fun onBoomWillHide() = Unit
            override fun onBoomDidHide() = Unit
            override fun onBoomWillShow() = Unit
            override fun onBoomDidShow() = Unit
        }
    }

    /**
     * The cast throws if the fragment is detached, because activity is then null, or if a
     * different activity hosts it.
     */
    private fun fetchFeaturedEvents() {
        (activity as FeaturedEventsSwipeActivity).fetchFeaturedEvents()
    }

    /**
     * view is null before onCreateView and after the view is destroyed; the safe call turns the
     * colour change into a no-op in those cases.
     */
    private fun setBackgroundColor(@ColorInt color: Int) {
        view?.setBackgroundColor(color)
    }
}
