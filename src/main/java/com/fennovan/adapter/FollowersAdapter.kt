/*
 * Shows follower records in a RecyclerView, with one item_follow_list row per
 * BeanFollowers.Result. Each bind fills in the row's name, bio and round avatar, and tapping the
 * name opens UserProfileActivity. Unless mode equals AppConstants.FOLLOWER, the row also shows a
 * button whose taps go back to the owner through ClickListener. The adapter keeps a reference to
 * the caller's mFollowerList, and addData grows that list in place.
 */
package com.fennovan.adapter

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.fennovan.R
import com.fennovan.activity.editprofile.UserProfileActivity
import com.fennovan.api.dataModel.BeanFollowers
import com.fennovan.preferences.AppConstants

class FollowersAdapter(
    val clickListener: ClickListener,
    val mode: Int,
    val mFollowerList: ArrayList<BeanFollowers.Result>
) :
    RecyclerView.Adapter<FollowersAdapter.ViewHolder>() {

    /**
     * Implemented by the owner, which receives the bound position and that row's Result when the
     * row's button is tapped.
     */
    interface ClickListener {
        fun onButtonClick(position: Int, result: BeanFollowers.Result?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewUserFullName: TextView = itemView.findViewById(R.id.textViewUserFullName)
        val textViewUserBio: TextView = itemView.findViewById(R.id.textViewUserBio)
        val imageViewUser: ImageView = itemView.findViewById(R.id.imageViewUser)
        val btnFollow: Button = itemView.findViewById(R.id.btnFollow)
 
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_follow_list,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val user = mFollowerList[position]

        // Renders the name followed by an underlined blue "@username", so name X and username y
        // read as "X @y".
        holder.textViewUserFullName.text = Html.fromHtml(
            user.name + " <u><font color='#1e90fc'>" + "@" + user.username + "</font></u>"
        )
        holder.textViewUserBio.text = user.bio

        // The user's id is converted to Int and back to text before it is passed as the "user_id"
        // extra.
        holder.textViewUserFullName.setOnClickListener {
            holder.textViewUserFullName.context.startActivity(
                Intent(
                    holder.textViewUserFullName.context,
                    UserProfileActivity::class.java
                )
                    .putExtra("user_id", user.id.toInt().toString())
            )
        }

        // Only non-follower modes show the button. Its listener is set again on every bind, so a
        // recycled holder reports the row it now shows.
        if (mode == AppConstants.FOLLOWER) {
            holder.btnFollow.visibility = View.GONE
        } else {
            holder.btnFollow.visibility = View.VISIBLE
            holder.btnFollow.setOnClickListener {
                clickListener.onButtonClick(position, user)
            }
        }

        // Relative picture paths are resolved against the profile picture base URL
        if (!TextUtils.isEmpty(user.picture) && !user.picture.startsWith("http") && !user.picture.startsWith(
                "https"
            )
        ) {
            user.picture = AppConstants.AWS_PROFILE_PICTURE_URL + user.picture
        }

        // CircleCrop makes the avatar round, and ic_profile_user is shown while the image loads
        // and if the load fails.
        Glide.with(holder.textViewUserBio.context)
            .load(user.picture)
            .transform(CircleCrop()).placeholder(R.drawable.ic_profile_user)
            .error(R.drawable.ic_profile_user)
            .into(holder.imageViewUser)
    }

    override fun getItemCount(): Int {
        return mFollowerList.size
    }

    /**
     * Appends after the current last row, so existing rows keep their positions.
     */
    fun addData(listItems: ArrayList<BeanFollowers.Result>) {

        // With 10 rows and 5 new items, this notifies 5 insertions starting at position 10. An
        // empty list notifies a range of 0.
        val size = mFollowerList.size
        mFollowerList.addAll(listItems)
        val sizeNew = mFollowerList.size
        notifyItemRangeInserted(size, sizeNew - size)
    }

}
