/*
 * Feeds the sub-category grid from a list of FrameModel entries, with two square cells per screen
 * width. Each cell shows its FramePath image and a download marker when IsAvailable is false. The
 * adapter keeps its own copy of the list, refreshed by notifyData, and taps report the row
 * position to the SubCategory given to the constructor.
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

import obteren.dmax.nameonpics.R;
import obteren.dmax.nameonpics.SubCategory;

import com.model.FrameModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class SubCategory_ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	ArrayList<FrameModel> photoartList = new ArrayList<FrameModel>();
	ImageLoader imgLoader;
	SubCategory subc;
	int width;
	int height;

	public SubCategory_ImageAdapter(Context c, SubCategory sub,
			ArrayList<FrameModel> photoartList, ImageLoader imgLoader) {
		mInflater = LayoutInflater.from(c);

		this.photoartList.addAll(photoartList);

		mContext = c;

		this.subc = sub;
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// Half the screen width, reused as the height: 720 px gives 360 by 360 cells.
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

		// The ViewHolder is created once per inflated cell and read back from the tag on reuse,
		// which avoids findViewById on every scroll.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.img_grid_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			 holder.mylin = (LinearLayout)
			 convertView.findViewById(R.id.mylin);
			 holder.iv_download=(ImageView)convertView.findViewById(R.id.iv_download);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// Same loading options as the category grid: back_img while loading or for an empty path,
		// memory and disk caching, and power-of-two downsampling in RGB_565.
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
		// The marker is set in both branches because a recycled cell may still show the state of
		// its previous row.
		if(photoartList.get(position).IsAvailable){
			holder.iv_download.setVisibility(View.GONE);
		}
		else {
			holder.iv_download.setVisibility(View.VISIBLE);
		}
		// Rebound each time so the click reports this row's position, not the position the view
		// was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				subc.itemClickOnGrid(position);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView icon,iv_download;
		TextView title;
		LinearLayout mylin;

	}

	public void notifyData(ArrayList<FrameModel> updateframeList) {
		this.photoartList.clear();
		this.photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}
}
