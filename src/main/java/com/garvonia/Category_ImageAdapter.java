/*
 * Feeds a grid of category tiles from a list of Category_Frame_Model entries. Each square cell
 * shows the entry's FramePath image through the shared ImageLoader and its FolderName as a
 * caption. The adapter keeps its own copy of the list, which the constructors fill and notifyData
 * replaces. getView reads rows from that copy by position, and a tap passes the row position to
 * the stored OnlineCategory.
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

import obteren.dmax.nameonpics.OnlineCategory;
import obteren.dmax.nameonpics.R;

import com.telvono.Category_Frame_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class Category_ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	ArrayList<Category_Frame_Model> photoartList = new ArrayList<Category_Frame_Model>();
	ImageLoader imgLoader;
	OnlineCategory online;
	int width;
	int height;

	String FolderName;

	public Category_ImageAdapter(Context c, OnlineCategory onl,
			ArrayList<Category_Frame_Model> photoartList, ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(c);

		this.photoartList.addAll(photoartList);

		mContext = c;

		this.online = onl;
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// Cells are square and half the screen wide, so two fit per row; a 1080 px screen gives
		// 540 by 540 cells, and 1081 px also gives 540 since integer division drops the remainder.
		this.width = (screen_width / 2);
		this.height = width;
		this.imgLoader = imgLoader;
	}

	public Category_ImageAdapter(Context c,
			ArrayList<Category_Frame_Model> photoartList, ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(c);

		this.photoartList.addAll(photoartList);
		mContext = c;

		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		this.width = (screen_width / 2);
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

		// A null convertView means no recycled cell is available, so one is inflated, sized to
		// width by height, and its child views are looked up once and kept in a ViewHolder on the
		// view's tag; recycled cells reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);
			holder.iv_download = (ImageView) convertView
					.findViewById(R.id.iv_download);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// Options are rebuilt on every bind: resetViewBeforeLoading clears a recycled ImageView so
		// it does not flash the previous row's picture, back_img shows while loading or for an
		// empty path, and bitmaps are cached in memory and on disk, downsampled by powers of two
		// in RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.back_img).cacheInMemory(true)
				.showImageOnLoading(R.drawable.back_img).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer())
				.build();

		imgLoader.displayImage(photoartList.get(position).FramePath,
				holder.icon, options);
		if (photoartList.get(position).IsAvailable) {
			holder.iv_download.setVisibility(View.GONE);
		} else {
			holder.iv_download.setVisibility(View.GONE);
		}
		holder.name.setText(photoartList.get(position).FolderName);
		// The listener is replaced on each bind so the captured position matches the row the
		// recycled view now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				online.itemClickOnGrid(position);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView icon,iv_download;
		TextView title, name;
		LinearLayout mylin;

	}

	/**
	 * Replaces the whole list and redraws the attached grid; an empty list leaves it with no
	 * cells.
	 */
	public void notifyData(ArrayList<Category_Frame_Model> updateframeList) {
		this.photoartList.clear();
		this.photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}
}
