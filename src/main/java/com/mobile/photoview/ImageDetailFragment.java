/*
 * Full-screen viewer for a single image URL, shown in a zoomable PhotoViewUI; tapping the photo
 * closes the host activity. newInstance stores the URL in the arguments bundle. The two setters
 * write the loading and error drawable ids both to fields and into that same bundle, and onCreate
 * reads them back, so the ids survive re-creation. The setters must run after newInstance has
 * attached the arguments. The Glide load starts in onActivityCreated, once the view exists.
 */
package com.mobile.photoview;

import android.os.Bundle;
import com.mobile.photoview.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

public class ImageDetailFragment extends Fragment {
	private String mImageUrl;
	private PhotoViewUI mImageView;

	/**
	 * A value of 0 means no placeholder, which also selects the Glide branch without centerCrop.
	 */
	private int imageId = 0;
	int errorImgId = 0;

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
		if (getArguments() != null) {
			// The current field value is the default, so a missing key leaves the id from
			// construction or a setter in place.
			imageId = getArguments().getInt("loadingImage", imageId);
			errorImgId = getArguments().getInt("errorImage", errorImgId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (PhotoViewUI) v.findViewById(R.id.image_show);
		mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// A tap can arrive after the fragment is detached, when getActivity() is null and
				// finish() would fail.
				if (getActivity() == null){
					return;
				}
				getActivity().finish();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The current-time signature gives each load a new cache key, so the image is fetched
		// again each time. An imageId of 0 uses errorImgId, or img_default when unset, as the error
		// image; otherwise imageId becomes the placeholder with centerCrop and errorImgId the error image.
		if (imageId == 0) {
			Glide.with(getContext())
					.load(mImageUrl)
					.signature(new StringSignature(System.currentTimeMillis() + ""))
					.error(errorImgId != 0 ? errorImgId : R.drawable.img_default)
					.into(mImageView);
		} else {
			Glide.with(getContext())
					.load(mImageUrl)
					.signature(new StringSignature(System.currentTimeMillis() + ""))
					.placeholder(imageId)
					.error(errorImgId)
					.centerCrop()
					.into(mImageView);
		}

	}

	public void setLoadingImage(int imageId) {
		this.imageId = imageId;
		if (getArguments() != null) {
			// Storing the value in the arguments lets onCreate restore it after the system
			// rebuilds the fragment.
			getArguments().putInt("loadingImage", imageId);
		}
	}
	public void setLoadingErrorImage(int errorImgId) {
		this.errorImgId = errorImgId;
		if (getArguments() != null) {
			getArguments().putInt("errorImage", errorImgId);
		}
	}

}
