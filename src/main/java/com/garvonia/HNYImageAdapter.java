/*
 * Feeds a grid of greeting frames from a list of FrameModel entries, loading each FramePath image
 * into a square cell and showing a download marker on entries whose IsAvailable flag is false. The
 * constructor used sets check and the cell size. With an HNYAll, cells are half the screen wide
 * and taps go to that HNYAll. Without one, cells are a third of the screen wide and taps go to the
 * Context, cast to HNYGreetingsGridAcivity. notifyData swaps in a new list and redraws.
 */
package com.garvonia;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obteren.dmax.nameonpics.HNYAll;
import obteren.dmax.nameonpics.HNYGreetingsGridAcivity;
import obteren.dmax.nameonpics.R;

import com.model.FrameModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class HNYImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	ArrayList<FrameModel> photoartList = new ArrayList<FrameModel>();
	ImageLoader imgLoader;
	HNYAll hnyal;
	int width;
	int height;
	// true when created by HNYGreetingsGridAcivity, which receives the clicks
	boolean check = false;

	public HNYImageAdapter(Context c, HNYAll hnyall,
			ArrayList<FrameModel> photoartList, ImageLoader imgLoader) {
		check = false;
		mInflater = LayoutInflater.from(c);

		this.photoartList.addAll(photoartList);

		mContext = c;

		this.hnyal = hnyall;
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		this.width = (screen_width / 2);
		this.height = width;
		this.imgLoader = imgLoader;
	}

	public HNYImageAdapter(Context c,
			ArrayList<FrameModel> photoartList, ImageLoader imgLoader) {
		check = true;
		mInflater = LayoutInflater.from(c);

		this.photoartList.addAll(photoartList);

		mContext = c;

		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// Three cells per row: a 1080 px screen gives 360 by 360 cells.
		this.width = (screen_width / 3);
		this.height = width;
		this.imgLoader = imgLoader;
	}

	public int getCount() {
		return photoartList.size();
	}

	public Object getItem(int position) {
		return photoartList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only freshly inflated cells get the fixed width by height size and a new ViewHolder
		// stored in the tag; recycled cells keep both from their first inflation.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.img_grid_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);
			holder.iv_download = (ImageView) convertView
					.findViewById(R.id.iv_download);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// Unlike the other grids, these options keep bitmaps on disk only, show bg for an empty or
		// failed URI, and scale down with EXACTLY to the target size rather than by a power-of-two
		// reduction.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg)
				.showImageOnFail(R.drawable.bg).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(photoartList.get(position).FramePath,
				holder.icon, imageOptions);

		// Both branches set the marker because a recycled cell may still carry the visibility from
		// its previous row.
		if (photoartList.get(position).IsAvailable) {
			holder.iv_download.setVisibility(View.GONE);
		} else {
			holder.iv_download.setVisibility(View.VISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With check set, the Context passed to the constructor must be an
				// HNYGreetingsGridAcivity, or this cast throws ClassCastException when the cell is
				// tapped.
				if (check)
					((HNYGreetingsGridAcivity) mContext)
							.itemClickOnGrid(position);
				else
					hnyal.itemClickOnGrid(position);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView icon, iv_download;
		TextView title;
		LinearLayout mylin;
	}

	/**
	 * Copies the new entries into the adapter's own list, so the caller may keep changing its list
	 * without affecting the grid until the next call.
	 */
	public void notifyData(ArrayList<FrameModel> updateframeList) {
		this.photoartList.clear();
		this.photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}
}
