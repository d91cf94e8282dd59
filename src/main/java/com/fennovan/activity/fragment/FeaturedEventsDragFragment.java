/*
 * Shows one featured event inside a drag layout and, when that layout calls gotoDetail, opens the
 * vibe detail screen with a shared-element transition. onCreateView reads the event from the
 * fragment arguments under the key DATA and looks up the views inside the drag layout. It binds
 * those views when the event is present and then registers the fragment as the detail listener.
 * gotoDetail reads the text back from the bound views, so the detail screen receives it as shown,
 * including the "By : " prefix.
 */
package com.fennovan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fennovan.R;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.utils.carousel.DragLayout;

public class FeaturedEventsDragFragment extends Fragment implements DragLayout.GotoDetailListener {
	private String imageUrl;
	private ImageView imageView;
	private TextView txtTitle;
	private TextView organizerName;
	private TextView description;
	BeanFeaturedEvents.Result result;
	private TextView eventType;
	public static FeaturedEventsDragFragment newInstance(){
		return new FeaturedEventsDragFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common, container, false);
		// getArguments() is dereferenced directly, so the fragment needs an arguments bundle
		// before its view is created. A missing DATA entry yields null and leaves the views
		// unbound.
		result = (BeanFeaturedEvents.Result) getArguments().getSerializable("DATA");
		DragLayout dragLayout = view.findViewById(R.id.drag_layout);

		imageView = dragLayout.findViewById(R.id.image);
		txtTitle = dragLayout.findViewById(R.id.title);
		organizerName = dragLayout.findViewById(R.id.organizerName);
		description = dragLayout.findViewById(R.id.description);
		eventType = dragLayout.findViewById(R.id.eventType);
		if (result!=null){
			bindData(result);
		}
		dragLayout.setGotoDetailListener(this);
		return view;
	}

	@Override
	public void gotoDetail() {
		// Each pair maps a view to a shared-element transition name, so the system can animate
		// matching views between the two screens.
		final ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
				getActivity(),
				new Pair<View, String>(imageView, "transitionImage"),
				new Pair<View, String>(organizerName, "organizerName"),
				new Pair<View, String>(organizerName, "createdTime"),
				new Pair<View, String>(description, "vibeDescription"));

		Intent intent = new Intent(getActivity(), VibeDetailActivity.class);
		// imageUrl stays null when the event had no picture, because only the picture branch of
		// bindData assigns it.
		intent.putExtra("userImageUrl", imageUrl);
		intent.putExtra("organizerName", organizerName.getText().toString());
		intent.putExtra("createdTime", "Posted on : 12th May, 2021");
		intent.putExtra("vibeDescription", description.getText().toString());
		intent.putExtra("eventType", eventType.getText().toString());

		ActivityCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
	}
	public void bindData(BeanFeaturedEvents.Result result){
		if(result.getPicture()!=null && !TextUtils.isEmpty(result.getPicture())) {
			imageUrl = result.getPicture();
			Glide.with(getContext())
					.load(imageUrl)
					.into(imageView);
		}
		else {
			// Without a picture, the logo is shown faded to 60% alpha, inset by 100 pixels on each
			// side and loaded at 300 by 300.
			imageView.setAlpha(0.6f);
			imageView.setPadding(100,100,100,100);

			Glide
					.with(getContext())
					.load(R.drawable.ic_kaatch_up_logo_new)
					.override(300, 300)
					.into(imageView);
		}
		txtTitle.setText(result.getTitle());
		organizerName.setText("By : "+result.getOrganizersName());
		description.setText(result.getDescription());
	eventType
			.setText(String.format(getString(R.string.event_type),
			result.getTypeOfEvent()));

	}
}
