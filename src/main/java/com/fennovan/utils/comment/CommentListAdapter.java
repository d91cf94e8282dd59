/*
 * Binds top-level comments to RecyclerView rows and passes row gestures to the hosting Activity,
 * which must implement both click-listener interfaces. Each row shows a name, the comment, a
 * formatted date, a circle-cropped avatar and a reply count. Tapping a row toggles state held in
 * the model's toggle and checked flags; the listener opens or closes a drawer, and the avatar is
 * swapped for an arrow icon while the drawer is open. A comment flagged for a blink effect has its
 * background flashed and is clicked once when bound.
 */
package com.fennovan.utils.comment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fennovan.R;
import com.fennovan.preferences.AppConstants;
import com.fennovan.utils.ViewUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    /**
     * Held by reference, and the click handlers write the toggle and checked flags straight into
     * these model objects.
     */
    private List<CommentListModel> mMainList;
    private Activity mContext;
    private int mPostion = 0;
    public OnListItemClickListener mOnListItemClickListener;
    public OnListItemLongClickListener mOnListItemLongClickListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public CommentListAdapter(Activity mContext, List<CommentListModel> commentList) {
        mMainList = commentList;
        this.mContext = mContext;
        // The Activity must implement both OnListItemClickListener and
        // OnListItemLongClickListener, or these casts throw ClassCastException when the adapter is
        // created.
        mOnListItemClickListener = (OnListItemClickListener) mContext;
        mOnListItemLongClickListener = (OnListItemLongClickListener) mContext;
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtComment, txtDate, textReply, textReplyCount;
        public ImageView imgFront;
        public PercentFrameLayout percentFrameImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textReply = itemView.findViewById(R.id.textReply);
            txtName = itemView.findViewById(R.id.txt_name);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtComment = itemView.findViewById(R.id.txt_comment);
            textReplyCount = itemView.findViewById(R.id.textReplyCount);
            imgFront = itemView.findViewById(R.id.img_front);
            percentFrameImage = itemView.findViewById(R.id.percent_frame_image);
            itemView.setOnLongClickListener(view -> {
                // The position is read when the press happens, not when the row is bound; a row
                // with no position (removed, or the list is being updated) is ignored.
                // Returning false leaves the long press unconsumed, so the normal row click can
                // follow it.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                mOnListItemLongClickListener.onLongItemClickListener(getAdapterPosition(), mMainList.get(getAdapterPosition()));
                return false;
            });

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_comment, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtName.setText(mMainList.get(position).getPersonName());
        holder.txtComment.setText(mMainList.get(position).getComment());
        holder.txtDate.setText(ViewUtils.formatDateFromDateString(mMainList.get(position).getDate()));
        // A value starting with "http" is loaded as a full URL; any other value is taken as a file
        // name and appended to AWS_PROFILE_PICTURE_URL. The placeholder shows while loading, and
        // the error drawable shows if the load fails. getPicture() is used here without a null
        // check, so each top-level comment needs a non-null picture.
        if (mMainList.get(position).getPicture().startsWith("http") || mMainList.get(position).getPicture().startsWith("https")) {
            Glide.with(mContext)
                    .load(mMainList.get(position).getPicture())
                    .placeholder(R.drawable.ic_profile_user)
                    .transform(new CircleCrop())
                    .error(R.drawable.ic_profile_user)
                    .into(holder.imgFront);
        } else {
            Glide.with(mContext)
                    .load(AppConstants.AWS_PROFILE_PICTURE_URL + mMainList.get(position).getPicture())
                    .placeholder(R.drawable.ic_profile_user)
                    .transform(new CircleCrop())
                    .error(R.drawable.ic_profile_user)
                    .into(holder.imgFront);

        }

        // The row tap is a toggle kept in the model. With toggle off, it sets both flags, calls
        // openDrawer and then onItemClick, and shows the arrow icon. With toggle and checked both
        // on, it clears them, calls closeDrawer and reloads the avatar. With toggle on but checked
        // off, the tap does nothing. These handlers use the position captured at bind time, while
        // the long press reads the current adapter position.
        holder.itemView.setOnClickListener(view -> {
            if (!mMainList.get(position).isToggle()) {
                mMainList.get(position).setChecked(true);
                mMainList.get(position).setToggle(true);
                mOnListItemClickListener.openDrawer(view, position, mMainList.get(position));
                mOnListItemClickListener.onItemClick(view, position, mMainList.get(position));
                // The arrow stays in the avatar slot until a closing branch below reloads the
                // avatar or the row is bound again.
                Glide.with(mContext).load(R.drawable.ic_left_arrow_circle).into(holder.imgFront);
            } else {
                if (mMainList.get(position).isChecked()) {
                    mMainList.get(position).setChecked(false);
                    mMainList.get(position).setToggle(false);
                    mOnListItemClickListener.closeDrawer(view, position, mMainList.get(position));
                    if (mMainList.get(position).getPicture().startsWith("http") || mMainList.get(position).getPicture().startsWith("https")) {
                        Glide.with(mContext)
                                .load(mMainList.get(position).getPicture())
                                .placeholder(R.drawable.ic_profile_user)
                                .transform(new CircleCrop())
                                .error(R.drawable.ic_profile_user)
                                .into(holder.imgFront);
                    } else {
                        Glide.with(mContext)
                                .load(AppConstants.AWS_PROFILE_PICTURE_URL + mMainList.get(position).getPicture())
                                .placeholder(R.drawable.ic_profile_user)
                                .transform(new CircleCrop())
                                .error(R.drawable.ic_profile_user)
                                .into(holder.imgFront);
                    }
                }
            }
        });

        // Exactly 1 uses the singular string and more than 1 the plural. With 0, textReplyCount is
        // emptied, as the row may have shown another comment's count.
        if (mMainList.get(position).getReplies_count() > 0) {
            if (mMainList.get(position).getReplies_count() == 1) {
                // A count of 1 fills replies_count_min with "1"; a count of 5 fills replies_count
                // with "5".
                holder.textReplyCount.setText(mContext.getString(R.string.replies_count_min, String.valueOf(mMainList.get(position).getReplies_count())));
            } else {
                holder.textReplyCount.setText(mContext.getString(R.string.replies_count, String.valueOf(mMainList.get(position).getReplies_count())));
            }
        } else {
            holder.textReplyCount.setText("");
        }

        // This must stay after the row click listener is set. performClick runs that listener,
        // which opens the drawer for the blinking row. The flag is used once, so binding the row
        // again does not click it shut.
        if (mMainList.get(position).isBlinkedEffect()) {
            mMainList.get(position).setBlinkedEffect(false);
            manageBlinkEffect(holder.itemView);
            holder.itemView.performClick();
        }

        // Tapping the reply label simulates a row tap, so it toggles the drawer the same way the
        // row does.
        holder.textReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.performClick();
            }
        });

        // The avatar tap only closes. When toggle is on, it clears both flags and calls
        // closeDrawer even if checked is off, then restores the avatar. When toggle is off, this
        // listener still takes the tap and does nothing, so the tap never reaches the row to open
        // the drawer.
        holder.imgFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainList.get(position).isToggle()) {
                    mMainList.get(position).setChecked(false);
                    mMainList.get(position).setToggle(false);
                    mOnListItemClickListener.closeDrawer(view, position, mMainList.get(position));
                    // With a null picture the flags are still cleared and closeDrawer is still
                    // called, but the arrow icon stays in the slot.
                    if (mMainList.get(position).getPicture() != null) {
                        if (mMainList.get(position).getPicture().startsWith("http") || mMainList.get(position).getPicture().startsWith("https")) {
                            Glide.with(mContext)
                                    .load(mMainList.get(position).getPicture())
                                    .placeholder(R.drawable.ic_profile_user)
                                    .transform(new CircleCrop())
                                    .error(R.drawable.ic_profile_user)
                                    .into(holder.imgFront);
                        } else {
                            Glide.with(mContext)
                                    .load(AppConstants.AWS_PROFILE_PICTURE_URL + mMainList.get(position).getPicture())
                                    .placeholder(R.drawable.ic_profile_user)
                                    .transform(new CircleCrop())
                                    .error(R.drawable.ic_profile_user)
                                    .into(holder.imgFront);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return mMainList == null ? 0 : mMainList.size();
    }

    /**
     * Manage the blinkeffect in adapter
     *
     * @param view
     */
    public void manageBlinkEffect(final View view) {
        // Animates the view's backgroundColor from white to the parsed colour and back to white.
        // ArgbEvaluator blends each channel separately; plain int interpolation would pass through
        // unrelated colours.
        ObjectAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor",
                new int[]{
                        Color.WHITE,
                        Color.parseColor("#ee1e90fc"),
                        Color.WHITE
                });
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(-1);
        // A repeat count of 2 gives three runs in all, about 4.5 seconds at 1500 ms each.
        anim.setRepeatCount(2);
        anim.start();
    }
}
