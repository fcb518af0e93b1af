/*
 * Binds a list of Public items to grid cells, each showing its share name and a rounded cover
 * image. The cover comes from a local file named after hostId and channelNum when that file
 * exists, and otherwise from the item's imageUrl. Glide's result is written back into each item's
 * haveImage flag. The adapter reads the same list object the fragment passes in, and updateView
 * redraws one cell in place.
 */
package com.bravobex.commonhorizontab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.bravobex.R;
import com.bravobex.common.bean.Public;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.glide.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;

public class MMTabGridViewAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private LayoutInflater mLayoutInflater = null;
	private ArrayList<Public> mList = null;
	
	/**
	 * Keeps a reference to the caller's list, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public MMTabGridViewAdapter(Context context, ArrayList<Public> list) {
		mContext = context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (mList == null) {
			return 0;
		}
		return position;
	}
	/**
	 * A null list is ignored and the previous one stays bound.
	 */
	public void updateList(ArrayList<Public> mList) {
		if(mList == null) return;
		this.mList = mList;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MfrmPublicManagerViewHolder holder = null;
		// Newly inflated views carry a holder in their tag, so recycled views skip the
		// findViewById lookups.
		if (view == null) {
			holder = new MfrmPublicManagerViewHolder();
			view = mLayoutInflater.inflate(R.layout.include_main_gridview_item, null);
			holder.ItemImage = (ImageView) view.findViewById(R.id.ItemImage);
			holder.ItemText = (TextView) view.findViewById(R.id.ItemText);
			view.setTag(holder);
		} else {
			holder = (MfrmPublicManagerViewHolder) view.getTag();
		}
		// Returns null for a position beyond the current list.
		if (mList == null || mList.size() <= position) {
			return null;
		}
		holder.ItemText.setText(mList.get(position).getShareName());
		String picPath = AppMacro.SHARE_IMAGE_PATH + mList.get(position).getHostId() + "-" +mList.get(position).getChannelNum() + ".jpg";
		File file = new File(picPath);
		if (file.exists()) {
			mList.get(position).setImageUrl(picPath);
		}
		// Disk caching is off so that a replaced cover file is read again instead of being served
		// from the disk cache.
		Glide.with(mContext).load(mList.get(position).getImageUrl())
				.transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,3)})
				.placeholder(R.mipmap.cl_img_qrcode_default)
				.override(117, 114)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.mipmap.cl_img_qrcode_default)
				.listener(new RequestListener<String, GlideDrawable>() {
					// The size check covers a list that shrank before the load finished; returning
					// false lets Glide still apply the error drawable.
					@Override
					public boolean onException(Exception e, String model,Target<GlideDrawable> target, boolean isFirstResource) {
						if (mList.size() > position) {
							mList.get(position).setHaveImage(false);
						}
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model,Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						if (mList.size() > position) {
							mList.get(position).setHaveImage(true);
						}

						return false;
					}
				})
				.into(holder.ItemImage);
		return view;
	}
	public class MfrmPublicManagerViewHolder {
		public ImageView ItemImage;
		public TextView ItemText;
	}
	/**
	 * Redraws one visible cell through its tag holder and leaves the current image if the local
	 * cover file is missing. The time-based signature and the skipped memory cache force the file
	 * to be decoded again, so a cover rewritten at the same path shows up.
	 */
	public void updateView(View view, int position){
		if(view == null){
			return;
		}
		MfrmPublicManagerViewHolder holder = (MfrmPublicManagerViewHolder) view.getTag();
		if (holder == null) {
			return;
		}
		if (mList.size() > position) {
			holder.ItemText.setText(mList.get(position).getShareName());
			String picPath = AppMacro.SHARE_IMAGE_PATH + mList.get(position).getHostId() + "-" +mList.get(position).getChannelNum() + ".jpg";
			File file = new File(picPath);
			if (!file.exists()) {
				return;
			}
			mList.get(position).setImageUrl(picPath);
			Glide.with(mContext)
					.load(file)
					.asBitmap()
					.transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,3)})
					.skipMemoryCache(true)
					.override(117, 114)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.signature(new StringSignature(System.currentTimeMillis()+""))
					.error(R.mipmap.cl_img_qrcode_default)
					.into(holder.ItemImage);
		}
	}
}
