/*
 * Inflates a data-bound layout that holds a drag layout and registers itself as that layout's
 * detail listener. It also lets a caller fill the title, organizer, description and event type
 * views from one featured-event result. onCreateView must run before bindData, because bindData
 * writes through the binding that onCreateView stores.
 */
package com.fennovan.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.fennovan.R;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.fennovan.databinding.FragmentCommonBinding;
import com.fennovan.utils.carousel.DragLayout;

public class DragFragment extends Fragment implements DragLayout.GotoDetailListener {
	private FragmentCommonBinding fragmentCommonBinding;
	private String imageUrl;

	private RatingBar ratingBar;
	private ImageView imageView;
	private View head1, head2, head3, head4;
	private View address1, address2, address3, address4, address5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned root view to the
		// container itself.
		fragmentCommonBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_common, container, false);

		//初始化控件
		imageView = fragmentCommonBinding.dragLayout.findViewById(R.id.image);

		//设置监听
		fragmentCommonBinding.dragLayout.setGotoDetailListener(this);

		return fragmentCommonBinding.getRoot();
	}

	/**
	 * Call only after onCreateView, since it writes through the binding created there. A null or
	 * empty picture leaves imageUrl at its previous value.
	 */
	public void bindData(BeanFeaturedEvents.Result result){
		if(!TextUtils.isEmpty(result.getPicture()))
			imageUrl = result.getPicture();
		fragmentCommonBinding.title.setText(result.getTitle());
		// The organizer name gets a fixed "By : " prefix; string concatenation turns a null name
		// into the text null.
		fragmentCommonBinding.organizerName.setText("By : "+result.getOrganizersName());
		fragmentCommonBinding.description.setText(result.getDescription());
		// The event_type string resource is used as a format pattern, with the type of event
		// passed as its argument.
		fragmentCommonBinding.eventType
				.setText(String.format(getString(R.string.event_type),
				result.getTypeOfEvent()));

	}

	@Override
	public void gotoDetail() {
	}
}
