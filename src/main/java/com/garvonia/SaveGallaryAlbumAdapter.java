package com.garvonia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import obteren.dmax.nameonpics.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid adapter for the saved pictures; each cell shows one file through the image loader.
 */
public class SaveGallaryAlbumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	ArrayList<String> pathList;
	ImageLoader imgLoader;
	int width;

	public SaveGallaryAlbumAdapter(Context c, ArrayList<String> pathList, ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(c);
		this.pathList = pathList;
		this.imgLoader = imgLoader;
		DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
		// Two columns of square cells.
		this.width = displayMetrics.widthPixels / 2;
	}

	public int getCount() {
		return pathList.size();
	}

	public Object getItem(int position) {
		return pathList.get(position);
	}

	/**
	 * Ids are positions, so they do not stay with an item when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Layout params are set only when a cell is inflated; recycled cells keep theirs.
		if (convertView == null) {
			// Inflating with a null parent drops the root's layout params from the XML, so square
			// params are set just below.
			convertView = mInflater.inflate(R.layout.gallery_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivGallery);
		// Every bind, recycled cells included, asks the loader for the image at the current
		// position.
		imgLoader.displayImage("file://" + pathList.get(position), icon);
		return convertView;
	}
}
