/*
 * Displays vibe posts in a RecyclerView, and each row is bound through
 * ListViewHolder.setPostImage. A post with a background colour is drawn as coloured text. Any
 * other post shows a picture or video loaded with Glide from the AWS picture or video base URL,
 * with an animated loading GIF until the image is ready. Tapping a post opens VibeDetailActivity
 * when the adapter's context is a DashBoardActivity and YourVibeDetailActivity otherwise, passing
 * the vibe id, user id, colour and image URL as extras. addData appends to the caller's postItems
 * list and notifies only the inserted range.
 */
package com.fennovan.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fennovan.R
import com.fennovan.activity.dashboard.DashBoardActivity
import com.fennovan.activity.fragment.VibeDetailActivity
import com.fennovan.activity.fragment.YourVibeDetailActivity
import com.fennovan.api.dataModel.BeanVibes
import com.fennovan.preferences.AppConstants
import com.fennovan.utils.colorpicker.util.ColorUtil
import com.makeramen.roundedimageview.RoundedImageView

class VibesAdapter(
    private val context: Context,
    private val postItems: ArrayList<BeanVibes.Result>
) :
    RecyclerView.Adapter<VibesAdapter.ListViewHolder>() {
    /**
     * Created once in the init block from the adapter's context, then reused for every row that
     * onCreateViewHolder inflates.
     */
    private val inflater: LayoutInflater
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = inflater.inflate(R.layout.vibes_item_container, parent, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val postItem = postItems[position]


        // All per-row view state is reset inside setPostImage, because holders are recycled
        // between text posts and image posts.
        holder.setPostImage(postItem)
    }

    /**
     * With 20 rows and 8 new items, this notifies insertions at positions 20 to 27, and the
     * existing rows keep their positions.
     */
    fun addData(listItems: ArrayList<BeanVibes.Result>) {
        val size = postItems.size
        postItems.addAll(listItems)

        val sizeNew = postItems.size
        notifyItemRangeInserted(size, sizeNew - size)
    }

    override fun getItemCount(): Int {
        return postItems.size
    }

    /**
     * Declared inner so that its click handlers can reach the adapter's context to start the
     * detail activity.
     */
    inner class ListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val postImageView: RoundedImageView
        val play: ImageView
        val loading: ImageView
        val rlMain: RelativeLayout
        val cvMain: CardView
        val vibeDescription: TextView

        init {
            postImageView = itemView.findViewById(R.id.imagePost)
            play = itemView.findViewById(R.id.play)
            loading = itemView.findViewById(R.id.loading)
            rlMain = itemView.findViewById(R.id.rlMain)
            cvMain = itemView.findViewById(R.id.cvMain)
            vibeDescription = itemView.findViewById(R.id.vibeDescription)
        }

        /**
         * Each branch sets the visibility of vibeDescription, postImageView and play, since a
         * recycled holder may still be set up for the other kind of post.
         */
        fun setPostImage(postItem: BeanVibes.Result) {
            postImageView.requestLayout()
            // A background colour marks a text-only vibe
            if (!TextUtils.isEmpty(postItem.background_color)) {
                // background_color must be text that Color.parseColor accepts, such as "#RRGGBB".
                // It is parsed here and again for the contrast check below.
                vibeDescription.setBackgroundColor(
                    Color.parseColor(
                        postItem.background_color
                    )
                )
                vibeDescription.visibility = View.VISIBLE
                play.visibility = View.GONE
                postImageView.visibility = View.GONE
                // White text is used on colours that ColorUtil.isDarkColor reports as dark, and
                // black text otherwise, so the content stays readable.
                if (ColorUtil.isDarkColor(Color.parseColor(postItem.background_color))) vibeDescription.setTextColor(
                    Color.WHITE
                ) else vibeDescription.setTextColor(Color.BLACK)
                vibeDescription.text = postItem.content

                vibeDescription.setOnClickListener {

                    // Text vibes send an empty userImageUrl because no image is loaded for them.
                    val newIntent = Intent(
                        context,
                        if (context is DashBoardActivity) {
                            VibeDetailActivity::class.java

                        } else {

                            YourVibeDetailActivity::class.java

                        }
                    )
                    newIntent.putExtra("vibeID", postItem.id.toInt().toString())
                    newIntent.putExtra("userImageUrl", "")
                    newIntent.putExtra("userID", postItem.user!!.id.toString())
                    newIntent.putExtra("backgroundColor", postItem.background_color)
                    context.startActivity(newIntent)
                }
                // play is hidden for text vibes, so this only forwards a tap to the description's
                // handler if play is shown.
                play.setOnClickListener {
                    vibeDescription.performClick()
                }
                loading.visibility = View.GONE

            } else {
                vibeDescription.visibility = View.GONE
                postImageView.visibility = View.VISIBLE
                // A recycled holder may still carry a text vibe's play listener.
                play.setOnClickListener {
                    postImageView.performClick()
                }

                // isvideofile is a string flag. Only "true", in any letter case, marks a video,
                // and null or empty counts as a picture.
                if (!TextUtils.isEmpty(postItem.isvideofile) && postItem.isvideofile!!.equals(
                        "true",
                        ignoreCase = true
                    )
                ) {
                    play.visibility = View.VISIBLE
                } else {
                    play.visibility = View.GONE
                }
                var imageUrl = ""
                // play's visibility, set just above, decides between the video branch and the
                // picture branch for the rest of the bind.
                if (play.visibility == View.VISIBLE) {
                    // imageUrl is the base URL plus the file name, e.g. AWS_VIBE_VIDEO_URL
                    // followed by "v1.mp4". It is built before the null check, and the click
                    // handler below passes it on as userImageUrl.
                    imageUrl = AppConstants.AWS_VIBE_VIDEO_URL + postItem.video
                    if (postItem.video == null) {
                        // With no video path, only the loading animation is shown and no thumbnail
                        // is requested; a recycled holder's old thumbnail is cleared.
                        Glide.with(postImageView.context).clear(postImageView)
                        loading.visibility = View.VISIBLE
                        Glide.with(
                            postImageView.context
                        ).asGif().load(R.drawable.ic_load)
                            .into(loading)
                    } else {
                        Glide.with(
                            postImageView.context
                        ).asGif().load(R.drawable.ic_load)
                            .into(loading)
                        // Glide loads the video URL into postImageView, and the listener hides the
                        // loading GIF once that image is ready.
                        Glide.with(postImageView.context)
                            .load(
                                imageUrl
                            ).listener(object : RequestListener<Drawable?> {

                                // On failure the loading GIF is started again and stays visible.
                                // Returning false lets Glide go on with its normal failure
                                // handling on the target.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Glide.with(
                                        postImageView.context
                                    ).asGif().load(R.drawable.ic_load)
                                        .into(loading)
                                    return false
                                }

                                // Returning false leaves it to Glide to set the drawable into
                                // postImageView.
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    loading.visibility = View.GONE
                                    return false
                                }
                            }).into(postImageView)
                    }

                } else {
                    // Same flow as the video case but with the picture base URL. Here loading is
                    // made visible before the request starts.
                    imageUrl = AppConstants.AWS_VIBE_PICTURE_URL + postItem.picture
                    if (postItem.picture == null) {
                        Glide.with(postImageView.context).clear(postImageView)
                        loading.visibility = View.VISIBLE
                        Glide.with(
                            postImageView.context
                        ).asGif().load(R.drawable.ic_load)
                            .into(loading)
                    } else {
                        loading.visibility = View.VISIBLE
                        Glide.with(
                            postImageView.context
                        ).asGif().load(R.drawable.ic_load)
                            .into(loading)
                        Glide.with(postImageView.context)
                            .load(
                                imageUrl
                            ).listener(object : RequestListener<Drawable?> {

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    Glide.with(
                                        postImageView.context
                                    ).asGif().load(R.drawable.ic_load)
                                        .into(loading)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    loading.visibility = View.GONE
                                    return false
                                }
                            }).into(postImageView)
                    }
                }


                // Set on every image bind and captures this row's postItem and imageUrl, so the
                // detail screen gets the URL this row loaded.
                postImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        val newIntent = Intent(
                            context,
                            if (context is DashBoardActivity) {
                                VibeDetailActivity::class.java

                            } else {

                                YourVibeDetailActivity::class.java

                            }
                        )
                        // vibeID and userID are sent as text. postItem.user must not be null here,
                        // because the !! operator throws if it is.
                        newIntent.putExtra("vibeID", postItem.id.toInt().toString())
                        newIntent.putExtra("userImageUrl", imageUrl)
                        newIntent.putExtra("userID", postItem.user!!.id.toString())
                        newIntent.putExtra("backgroundColor", postItem.background_color)
                        context.startActivity(newIntent)

                    }
                })
            }
        }
    }

    /**
     * Runs during construction, after context is stored, so LayoutInflater.from receives a usable
     * context.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
