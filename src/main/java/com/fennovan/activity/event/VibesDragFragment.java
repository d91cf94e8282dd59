/*
 * Shows a single vibe as a card inside a DragLayout, built from the BeanVibes.Result passed under
 * the "DATA" argument. bindData picks between a coloured text card, a picture and a video
 * thumbnail, and sets up the author, date and comment links. Like counts and the heart icon come
 * from the same result. Dragging the card calls gotoDetail, and onActivityResult copies the detail
 * screen's counts and flags back. Menu choices for follow, caption edit and delete each call an
 * API handler with the Pref token. Those callbacks, voting and the detail result all change result
 * in place, and later votes and follow toggles read its flags to choose their action.
 */
package com.fennovan.activity.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.fennovan.R;
import com.fennovan.activity.dashboard.DashBoardActivity;
import com.fennovan.activity.editprofile.UserProfileActivity;
import com.fennovan.activity.fragment.VibeDetailActivity;
import com.fennovan.activity.fragment.YourVibeDetailActivity;
import com.fennovan.adapter.FeedItemAnimator;
import com.fennovan.api.apihandlers.FollowerListApiHandler;
import com.fennovan.api.apihandlers.VibesApiHandler;
import com.fennovan.api.dataModel.BeanVibes;
import com.fennovan.exoplayer.VideoPlayerActivity;
import com.fennovan.preferences.AppConstants;
import com.fennovan.preferences.Pref;
import com.fennovan.utils.FeedContextMenu;
import com.fennovan.utils.FeedContextMenuManager;
import com.fennovan.utils.ViewUtils;
import com.fennovan.utils.carousel.AspectRatioCardView;
import com.fennovan.utils.carousel.DragLayout;
import com.fennovan.utils.colorpicker.util.ColorUtil;
import com.fennovan.utils.comment.CommentListActivity;

import spencerstudios.com.bungeelib.Bungee;

public class VibesDragFragment extends Fragment implements DragLayout.GotoDetailListener, FeedContextMenu.OnFeedContextMenuItemClickListener {


    private ImageView imageView, imageViewPlay, btnLike, btnMore, btnComments;
    /**
     * eventType actually shows the "posted on" date, and it is the view shared under the
     * "createdTime" transition name.
     */
    private TextView txtTitle, organizerName, description, eventType;
    /**
     * The vibe on this card, taken from the arguments; it stays null if "DATA" is missing, and
     * then no button listeners are set.
     */
    BeanVibes.Result result;
    TextView textViewContent;
    /**
     * Set only by the picture and video-thumbnail paths of bindData and showImage; it stays null
     * for text cards and is passed to the detail screen as "userImageUrl".
     */
    private String imageUrl;
    private AspectRatioCardView aspectCardView;
    /**
     * Text views for the vote and downvote counts. They are set from result on bind and changed by
     * voting and by the detail-screen result.
     */
    TextView tsLikesCounter, tsDislikesCounter;
    private VibesApiHandler vibesApiHandler;

    public VibesDragFragment() {
    }

    public static VibesDragFragment newInstance() {
        return new VibesDragFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        // getArguments() is dereferenced directly, so the fragment must carry an arguments bundle
        // before its view is created; a missing "DATA" entry leaves result null.
        result = (BeanVibes.Result) getArguments().getSerializable("DATA");
        DragLayout dragLayout = view.findViewById(R.id.drag_layout);
        imageView = dragLayout.findViewById(R.id.image);
        imageViewPlay = dragLayout.findViewById(R.id.img_play);
        txtTitle = dragLayout.findViewById(R.id.title);
        organizerName = dragLayout.findViewById(R.id.organizerName);
        description = dragLayout.findViewById(R.id.description);
        eventType = dragLayout.findViewById(R.id.eventType);
        btnLike = dragLayout.findViewById(R.id.btn_like);
        btnMore = dragLayout.findViewById(R.id.btnMore);
        tsLikesCounter = dragLayout.findViewById(R.id.textLikes);
        tsDislikesCounter = dragLayout.findViewById(R.id.textDislikes);
        textViewContent = dragLayout.findViewById(R.id.textViewContent);
        aspectCardView = dragLayout.findViewById(R.id.aspectCardView);
        btnComments = dragLayout.findViewById(R.id.btnComments);
        if (result != null) {
            bindData(result);
            // One button handles both directions: voteDownVoteVibe reads result's liked flag to
            // choose the action sent.
            btnLike.setOnClickListener(v -> voteDownVoteVibe(result.getId().toString()));
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow state and owner id go to the menu along with this fragment as the
                    // click listener, so its item callbacks come back to the methods below.
                    FeedContextMenuManager.getInstance().toggleContextMenuFromView(v, VibesDragFragment.this, result.isFollowed(), result.getUser().getId());
                }
            });
            // Plays the heart animation on first bind too, which also sets the icon to match the
            // stored liked state.
            animateHeartButton(result.getIsliked());
            tsLikesCounter.setText(result.getVotes().toString());
            tsDislikesCounter.setText(result.getDownvotes().toString());
        }
        vibesApiHandler = new VibesApiHandler();
        dragLayout.setGotoDetailListener(this);
        return view;
    }

    /**
     * Spins the like button through 360 degrees for 300 ms, then scales X and Y together from 0.2
     * to 1 for another 300 ms, about 600 ms in all. The icon is swapped when the scale-up starts,
     * so the red or grey heart appears while the button pops.
     */
    private void animateHeartButton(boolean isLiked) {
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(btnLike, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(FeedItemAnimator.ACCELERATE_INTERPOLATOR);
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(btnLike, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(FeedItemAnimator.OVERSHOOT_INTERPOLATOR);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(btnLike, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(FeedItemAnimator.OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isLiked) {
                    btnLike.setImageResource(R.drawable.ic_heart_red);
                } else {
                    btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // X and Y scale run together, and only after the rotation ends.
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
        animatorSet.start();
    }

    @Override
    public void gotoDetail() {
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(),
                        new Pair<>(imageView, "transitionImage"),
                        new Pair<>(organizerName, "organizerName"),
                        new Pair<>(eventType, "createdTime"),
                        new Pair<>(description, "vibeDescription")
                );

        // The host decides the detail screen: a DashBoardActivity host opens VibeDetailActivity,
        // and any other host opens YourVibeDetailActivity.
        Intent intent = new Intent(getActivity(), getContext() instanceof DashBoardActivity ? VibeDetailActivity.class : YourVibeDetailActivity.class);
        intent.putExtra("vibeID", result.getId().toString());
        intent.putExtra("userImageUrl", imageUrl);
        intent.putExtra("userID", result.getUser().getId());
        intent.putExtra("backgroundColor", result.getBackground_color());
        // Started from the fragment, so the reply comes to this fragment's onActivityResult;
        // request code 1000 is not checked there.
        startActivityForResult(intent, 1000, options.toBundle());
    }

    public void bindData(BeanVibes.Result result) {
        // A non-empty background colour marks a text-only vibe. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as one without a leading
        // '#'.
        if (!TextUtils.isEmpty(result.getBackground_color())) {
            imageView.setVisibility(View.GONE);
            textViewContent.setVisibility(View.VISIBLE);
            textViewContent.setText(result.getContent());
            aspectCardView.setCardBackgroundColor(Color.parseColor(result.getBackground_color()));
            // White text on dark backgrounds and black on light ones keeps the content readable.
            if (ColorUtil.isDarkColor(result.getBackground_color())) {
                textViewContent.setTextColor(Color.WHITE);
            } else {
                textViewContent.setTextColor(Color.BLACK);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            textViewContent.setVisibility(View.GONE);
            // A null flag or the exact string "false" takes the picture path; any other value is
            // treated as a video.
            if (result.getIsvideofile() != null) {
                if (result.getIsvideofile().equals("false")) {
                    showImage(result);
                } else {
                    if (!TextUtils.isEmpty(result.getVideoThumbnail())) {
                        // Both thumbnail and video are relative names joined to the
                        // AWS_VIBE_VIDEO_URL prefix; a thumbnail "t.jpg" becomes that prefix
                        // followed by "t.jpg".
                        imageUrl = AppConstants.AWS_VIBE_VIDEO_URL + result.getVideoThumbnail();
                        String videoURL = AppConstants.AWS_VIBE_VIDEO_URL + result.getVideo();
                        imageViewPlay.setVisibility(View.VISIBLE);
                        imageViewPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("stream_url", !TextUtils.isEmpty(videoURL) ? videoURL : ""));
                            }
                        });
                        Glide.with(getContext()).load(imageUrl).into(imageView);
                    } else {
                        // With no thumbnail, the logo is drawn faded to 0.6 alpha, padded by 100
                        // px on each side and loaded at 300x300 as a placeholder.
                        imageView.setAlpha(0.6f);
                        imageView.setPadding(100, 100, 100, 100);
                        Glide.with(getContext()).load(R.drawable.ic_kaatch_up_logo_new).override(300, 300).into(imageView);
                    }
                }
            } else {
                showImage(result);
            }
        }
        // Username is shown underlined and in blue with an "@" prefix; tapping it opens that
        // user's profile.
        organizerName.setText(Html.fromHtml("By : <u><font color='#1e90fc'>@" + result.getUser().getUsername() + "</font></u>"));
        organizerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), UserProfileActivity.class);
                intent.putExtra("user_id", result.getUser().getId());
                startActivity(intent);
            }
        });
        // The same content goes to the description here and to textViewContent on text cards.
        description.setText(result.getContent());
        // The date is set only when createdAt is non-empty; otherwise the view keeps its layout
        // text.
        if (!TextUtils.isEmpty(result.getCreatedAt())) {
            eventType.setText(String.format(getString(R.string.posted_on), ViewUtils.formatDateFromDateString(result.getCreatedAt())));
        }
        btnComments.setOnClickListener(view -> {
            startActivity(new Intent(requireActivity(),
                            CommentListActivity.class)
                            .putExtra("vibeID", result.getId().toString())
            );
            Bungee.slideUp(requireActivity());
        });
    }

    /**
     * Hides the play icon left over from a video bind.
     */
    private void showImage(BeanVibes.Result result) {
        imageViewPlay.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.getPicture())) {
            imageUrl = AppConstants.AWS_VIBE_PICTURE_URL + result.getPicture();
            if (result.getPicture().startsWith("http") || result.getPicture().startsWith("https")) {
                imageUrl = result.getPicture();
            }
            Glide.with(getContext()).load(imageUrl).into(imageView);
        } else {
            imageView.setAlpha(0.6f);
            imageView.setPadding(100, 100, 100, 100);
            Glide.with(getContext()).load(R.drawable.ic_kaatch_up_logo_new).override(300, 300).into(imageView);
        }
    }

    private void voteDownVoteVibe(String vibeId) {
        // Current state picks the action: a liked vibe sends "downvote_vibe" and an unliked one
        // sends "vote_vibe".
        vibesApiHandler.voteDownVoteVibe(Pref.getToken(getActivity()), result.getIsliked() ? "downvote_vibe" : "vote_vibe", vibeId, (success, restResponse, message) -> {
            if (success) {
                if (!TextUtils.isEmpty(restResponse.message)) {
                    // The server message is compared, ignoring case, with R.string.liked. A match
                    // means the vibe is now liked and updates the vote count; any other non-empty
                    // message is taken as unliked and updates only the downvote count. Failures
                    // and empty messages change nothing.
                    if (restResponse.message.equalsIgnoreCase(getString(R.string.liked))) {
                        result.setIsliked(true);
                        animateHeartButton(true);
                        tsLikesCounter.setText(String.valueOf(restResponse.votes));
                        result.setVotes(restResponse.votes);
                        Snackbar.make(requireActivity(), btnLike, getString(R.string.liked_vibe), Snackbar.LENGTH_SHORT).show();
                    } else {
                        result.setIsliked(false);
                        Snackbar.make(requireActivity(), btnLike, getString(R.string.disliked_vibe), Snackbar.LENGTH_SHORT).show();
                        animateHeartButton(false);
                        result.setDownvotes(restResponse.down_votes);
                        tsDislikesCounter.setText(String.valueOf(restResponse.down_votes));
                    }
                }
            }
        });
    }

    @Override
    public void onReportClick() {
        // Report only closes the menu and shows a placeholder toast.
        FeedContextMenuManager.getInstance().hideContextMenu();
        ViewUtils.showToast(requireActivity(), "Coming soon");
    }

    @Override
    public void onEditCaptionClick() {
        // Edit and destroy do nothing while result is null, and they leave the menu open.
        if (result != null) {
            FeedContextMenuManager.getInstance().hideContextMenu();
            askForEditCaption(result.getId().toString());
        }
    }

    @Override
    public void onDestroyVibeClick() {
        if (result != null) {
            FeedContextMenuManager.getInstance().hideContextMenu();
            askForDestroyVibe(result.getId().toString());
        }
    }

    @Override
    public void onFollowUserClick() {
        FeedContextMenuManager.getInstance().hideContextMenu();
        followUnfollowUser(true);
    }

    @Override
    public void onUnFollowUserClick() {
        FeedContextMenuManager.getInstance().hideContextMenu();
        followUnfollowUser(false);
    }

    /**
     * The API action comes from the current is_followed field, not from the follow argument; on
     * success the field is set to follow. The dialog opened with false is closed by the true call
     * in the callback, whatever the outcome.
     */
    private void followUnfollowUser(boolean follow) {
        ViewUtils.showDialog(requireActivity(), false);
        new FollowerListApiHandler().unfollowUser(Pref.getToken(requireActivity()), result.is_followed ? "unfollow_user" : "follow_user", result.getUser().getId(), (success, restResponse, message) -> {
            ViewUtils.showDialog(requireActivity(), true);
            if (success) {
                if (restResponse.success) {
                    ViewUtils.showToast(requireActivity(), restResponse.message);
                    result.is_followed = follow;
                }
            } else {
                // A failed request shows a fixed toast, but a reply whose success flag is false
                // shows nothing and leaves the follow state unchanged.
                ViewUtils.showToast(requireActivity(), "Internal server error");
            }
        });
    }

    @Override
    public void onCancelClick() {
        FeedContextMenuManager.getInstance().hideContextMenu();
    }

    /**
     * The vibe is deleted only from the positive button; cancel just closes the dialog.
     */
    private void askForDestroyVibe(final String vibeId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.str_destroy_vibe));
        alert.setMessage(getString(R.string.str_destroy_vibe_message));
        alert.setPositiveButton(getString(R.string.delete), (dialog, whichButton) -> {
            deleteVibe(vibeId);
            dialog.dismiss();
        });
        alert.setNegativeButton(getString(R.string.cancel), (dialog, whichButton) -> dialog.cancel());
        alert.show();
    }

    /**
     * Bottom sheet that cannot be dismissed by outside taps or back; it closes only through submit
     * or the close icon. The blank check trims the input, but the text sent is the untrimmed
     * value.
     */
    private void askForEditCaption(final String vibeID) {
        View view = getLayoutInflater().inflate(R.layout.edit_caption, null);
        final Dialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        final EditText edtCaption = dialog.findViewById(R.id.edtCaption);
        final Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final ImageView closeImage = dialog.findViewById(R.id.iv_ex);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtCaption.getText().toString().trim())) {
                    ViewUtils.showToast(getContext(), getString(R.string.enter_caption));
                } else {
                    dialog.dismiss();
                    editCaption(vibeID, edtCaption.getText().toString());
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies counts, like state and follow state returned by the detail screen. isLiked and
        // isFollowed default to false when missing. The liked flag also decides the next vote here.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK reply with data is applied. Counts arrive as string extras and only
            // change the text views, while result's stored vote counts stay as they were.
            tsLikesCounter.setText(data.getStringExtra("votes"));
            tsDislikesCounter.setText(data.getStringExtra("downvotes"));
            result.setIsliked(data.getBooleanExtra("isLiked", false));
            animateHeartButton(data.getBooleanExtra("isLiked", false));
            result.setFollowed(data.getBooleanExtra("isFollowed", false));
        }
    }


    private void deleteVibe(String vibeId) {
        // Failures and empty messages leave the screen as it is.
        vibesApiHandler.destroyVibe(Pref.getToken(getActivity()), "destroy_vibe", vibeId, (success, restResponse, message) -> {
            if (success) {
                if (!TextUtils.isEmpty(restResponse.message)) {
                    // Reload activity
                    ViewUtils.showToast(getContext(), restResponse.message);
                    // Restarts the host with its own intent so the deleted vibe disappears from
                    // the list, and closes the old copy that still shows it.
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                }
            }
        });
    }

    private void editCaption(String vibeID, String content) {
        vibesApiHandler.editVibe(Pref.getToken(getActivity()), "edit_vibe", vibeID, content, (success, restResponse, message) -> {
            if (success) {
                if (!TextUtils.isEmpty(restResponse.message)) {
                    // Only the model's content changes here; description and textViewContent keep
                    // their old text until bindData runs again.
                    result.setContent(content);
                    ViewUtils.showToast(getContext(), restResponse.message);
                }
            }
        });
    }
}
