/*
 * Binds reply comments to rows of a nested RecyclerView, showing a name, the comment, a formatted
 * date and a circle-cropped avatar. The Context passed in must implement OnListItemClickListener
 * and OnReplyItemLongClickListener, and the long-press handler reports the pressed reply through
 * the latter. No tap handlers are set during binding, so binding only fills the row's content.
 */
package com.fennovan.utils.comment;

import android.content.Context;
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

public class CommentNestedListAdapter extends RecyclerView.Adapter<CommentNestedListAdapter.ViewHolder> {
    /**
     * Held by reference, so each bind reads whatever the caller's list holds at that moment.
     */
    private List<CommentListModel> mMainList;
    private Context mContext;
    private int mPostion = 0;
    private boolean isToggle;
    public OnListItemClickListener mOnListItemClickListener;
    public OnReplyItemLongClickListener onReplyItemLongClickListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public CommentNestedListAdapter(Context mContext, List<CommentListModel> commentList) {
        mMainList = commentList;
        this.mContext = mContext;
        // Both casts run here, so a Context that lacks either interface throws ClassCastException
        // at construction rather than on the first gesture.
        mOnListItemClickListener = (OnListItemClickListener) mContext;
        onReplyItemLongClickListener = (OnReplyItemLongClickListener) mContext;
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtComment, txtDate;
        public ImageView imgFront;
        public PercentFrameLayout percentFrameImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtComment = itemView.findViewById(R.id.txt_comment);
            imgFront = itemView.findViewById(R.id.img_front);
            percentFrameImage = itemView.findViewById(R.id.percent_frame_image);
            itemView.setOnLongClickListener(view -> {
                // Reports the row's position at the moment of the press; a row with no position
                // (removed, or the list is being updated) is ignored. Returning false leaves
                // the long press unconsumed.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                onReplyItemLongClickListener.onLongReplyItemClickListener(getAdapterPosition(), mMainList.get(getAdapterPosition()));
                return false;
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_nested_comment, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtName.setText(mMainList.get(position).getPersonName());
        holder.txtComment.setText(mMainList.get(position).getComment());
        holder.txtDate.setText(ViewUtils.formatDateFromDateString(mMainList.get(position).getDate()));
        // A null picture falls back to the default profile drawable. It still goes through Glide,
        // so it gets the same circle crop as real avatars.
        if (mMainList.get(position).getPicture() != null) {
            // A value starting with "http" is loaded as a full URL; any other value is taken as a
            // file name appended to AWS_PROFILE_PICTURE_URL. The placeholder shows while loading,
            // and the error drawable shows if the load fails.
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
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_profile_user)
                    .placeholder(R.drawable.ic_profile_user)
                    .transform(new CircleCrop())
                    .error(R.drawable.ic_profile_user)
                    .into(holder.imgFront);
        }


    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because size() is called on it
        // directly.
        return mMainList.size();
    }

    /**
     * Replaces the listener taken from the Context in the constructor, so a caller can send item
     * clicks to another handler.
     */
    public void setOnItemClickListener(OnListItemClickListener mOnListItemClickListener) {
        this.mOnListItemClickListener = mOnListItemClickListener;
    }
}
