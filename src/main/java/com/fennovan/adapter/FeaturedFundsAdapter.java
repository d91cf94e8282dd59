/*
 * Feeds a RecyclerView with featured fundraiser results, one row per result, and can show a loader
 * in the slot of the first row. onCreateViewHolder builds a feed row or a loader row according to
 * getItemViewType and wires click listeners once per created holder. onBindViewHolder then fills
 * the row from the list. The showLoadingView flag is shared by showLoadingView(), getItemViewType
 * and the loader's finish callback: setting it turns position 0 into a loader, and the callback
 * clears it and rebinds position 0 as a normal row.
 */
package com.fennovan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennovan.R;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.preferences.AppConstants;
import com.fennovan.utils.LoadingFeedItemView;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFundsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int VIEW_TYPE_DEFAULT = 1;
	public static final int VIEW_TYPE_LOADER = 2;
	public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
	public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
	/**
	 * Its size is the item count, so the loader takes the place of the first row instead of adding
	 * one.
	 */
	private List<BeanFeaturedEvents.Result> feedItems = new ArrayList<>();
	private OnFeedItemClickListener onFeedItemClickListener;
	private boolean showLoadingView = false;
	private Context context;
	public FeaturedFundsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_DEFAULT) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
			final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(itemView);
			setupClickableViews(itemView, cellFeedViewHolder);
			return cellFeedViewHolder;
		} else if(viewType == VIEW_TYPE_LOADER){
			final LoadingFeedItemView view = new LoadingFeedItemView(context);
			view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new LoadingCellFeedViewHolder(view);
		}
		// Not reached through getItemViewType, which yields only the two types above.
		return null;
	}


	/**
	 * Runs once per created holder, not per bind, so each handler reads the row position at click
	 * time through getAdapterPosition. A recycled holder therefore reports the row it currently
	 * shows.
	 */
	private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {
		cellFeedViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is used without a check, so setOnFeedItemClickListener must be
				// called before any row is clicked.
				onFeedItemClickListener.onCommentsClick(view, cellFeedViewHolder.getAdapterPosition());
			}
		});
		cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition());
			}
		});
		cellFeedViewHolder.btnLike.setVisibility(View.GONE);
		cellFeedViewHolder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Profile and contribute clicks pass the result object itself, looked up in
				// feedItems at the click-time position.
				onFeedItemClickListener.onProfileClick(view, feedItems.get(cellFeedViewHolder.getAdapterPosition()));
			}
		});
		cellFeedViewHolder.btnContribute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFeedItemClickListener.onContributeClick(view, cellFeedViewHolder.getAdapterPosition(), feedItems.get(cellFeedViewHolder.getAdapterPosition()));
			}
		});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((CellFeedViewHolder) holder).bindView(feedItems.get(position));
		// The loader check comes after bindView, so a loader row is first bound like a feed row
		// and then starts loading.
		if (getItemViewType(position) == VIEW_TYPE_LOADER) {
			bindLoadingFeedItem((LoadingCellFeedViewHolder) holder);
		}
	}

	private void bindLoadingFeedItem(final LoadingCellFeedViewHolder holder) {
		holder.loadingFeedItemView.setOnLoadingFinishedListener(new LoadingFeedItemView.OnLoadingFinishedListener() {
			@Override
			public void onLoadingFinished() {
				// Clearing the flag before notifying makes getItemViewType report position 0 as a
				// default row, so it is rebound as a feed row.
				showLoadingView = false;
				notifyItemChanged(0);
			}
		});
		holder.loadingFeedItemView.startLoading();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with three items and the flag set, position 0 is VIEW_TYPE_LOADER and positions
		// 1 and 2 are VIEW_TYPE_DEFAULT. With the flag clear, all three are default.
		if (showLoadingView && position == 0) {
			return VIEW_TYPE_LOADER;
		} else {
			return VIEW_TYPE_DEFAULT;
		}
	}

	@Override
	public int getItemCount() {
		return feedItems.size();
	}

	public void updateItems(boolean animated, ArrayList<BeanFeaturedEvents.Result> items) {
		// clear() empties the previously held list before the field switches to the caller's list.
		// The new list is kept by reference, so later edits to it by the caller reach the adapter
		// without a notify call.
		feedItems.clear();
		this.feedItems = items;
		if (animated) {
			// All items are reported as inserted from position 0; for example, five items give
			// notifyItemRangeInserted(0, 5).
			notifyItemRangeInserted(0, items.size());
		} else {
			notifyDataSetChanged();
		}
	}

	public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
		this.onFeedItemClickListener = onFeedItemClickListener;
	}

	/**
	 * Only marks position 0 as changed and leaves the list untouched, so with an empty list there
	 * is no row to become a loader.
	 */
	public void showLoadingView() {
		showLoadingView = true;
		notifyItemChanged(0);
	}

	public static class FeedItem {
		public int likesCount;
		public boolean isLiked;

		public FeedItem(int likesCount, boolean isLiked) {
			this.likesCount = likesCount;
			this.isLiked = isLiked;
		}
	}

	public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

		ImageButton btnComments;
		ImageView ivFeedCenter;
		ImageView ivFeedBottom;
		ImageButton btnLike;
		ImageButton btnMore;
		View vBgLike;
		ImageView ivLike;
		TextSwitcher tsLikesCounter;
		ImageView ivUserProfile;
		FrameLayout vImageRoot;
		TextView textOrganizerName;
		TextView textTitle;
		Button btnContribute;
		TextView textDescription;
		BeanFeaturedEvents.Result feedItem;


		public CellFeedViewHolder(View itemView) {
			super(itemView);
			btnComments = itemView.findViewById(R.id.btnComments);
			ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
			ivFeedBottom = itemView.findViewById(R.id.ivFeedBottom);
			btnLike = itemView.findViewById(R.id.btnLike);
			btnMore = itemView.findViewById(R.id.btnMore);
			vBgLike = itemView.findViewById(R.id.vBgLike);
			ivLike = itemView.findViewById(R.id.ivLike);
			tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
			ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
			vImageRoot = itemView.findViewById(R.id.vImageRoot);
			textOrganizerName = itemView.findViewById(R.id.textOrganizerName);
			textTitle = itemView.findViewById(R.id.textTitle);
			btnContribute = itemView.findViewById(R.id.btnContribute);
			textDescription = itemView.findViewById(R.id.textDescription);

		}

		public void bindView(BeanFeaturedEvents.Result feedItem) {
			this.feedItem = feedItem;
			// The padding and alpha are reset in the else branch because holders are recycled
			// between rows with and without pictures.
			if (TextUtils.isEmpty(feedItem.getPicture())) {
				ivFeedCenter.setAlpha(0.6f);
				ivFeedCenter.setPadding(200, 200, 200, 200);
			} else {
				ivFeedCenter.setAlpha(1f);
				ivFeedCenter.setPadding(0, 0, 0, 0);
			}

			// The picture name is appended to a fixed base URL. The logo is shown while the image
			// loads and if loading fails.
			Glide
					.with(ivFeedCenter.getRootView().getContext())
					.load(AppConstants.AWS_FUNDRAISER_PICTURE_URL + feedItem.getPicture())
					.placeholder(R.drawable.ic_kaatch_up_logo_primary)
					.error(R.drawable.ic_kaatch_up_logo_primary)
					.into(ivFeedCenter);

			// The avatar is loaded from the same picture URL, cropped to a circle, with a profile
			// icon as placeholder and error image.
			Glide
					.with(ivUserProfile.getRootView().getContext())
					.load(AppConstants.AWS_FUNDRAISER_PICTURE_URL + feedItem.getPicture())
					.circleCrop()
					.placeholder(R.drawable.ic_profile_user)
					.error(R.drawable.ic_profile_user)
					.into(ivUserProfile);

			textOrganizerName.setText(feedItem.getOrganizersName());
			textTitle.setText(feedItem.getTitle());
			textDescription.setText(feedItem.getDescription());

		}

		public BeanFeaturedEvents.Result getFeedItem() {
			return feedItem;
		}

	}

	/**
	 * Passes the LoadingFeedItemView to the parent constructor, so the feed-row view lookups run
	 * against that view.
	 */
	public static class LoadingCellFeedViewHolder extends CellFeedViewHolder {
		LoadingFeedItemView loadingFeedItemView;
		public LoadingCellFeedViewHolder(LoadingFeedItemView itemView) {
			super(itemView);
			this.loadingFeedItemView = itemView;
		}

		@Override
		public void bindView(BeanFeaturedEvents.Result feedItem) {
			super.bindView(feedItem);
		}
	}

	public interface OnFeedItemClickListener {

		void onCommentsClick(View v, int position);

		void onMoreClick(View v, int position);

		void onProfileClick(View v, BeanFeaturedEvents.Result feedItem);
		void onContributeClick(View v, int adapterPosition, BeanFeaturedEvents.Result feedItem);

	}


}
