/*
 * Static slots shared between the grid classes; the view fields are overwritten by each grid
 * constructor, so they hold the most recently built views.
 */
package com.example.other;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.satishemojilib.Emojicon;

public class Util {
	static public ListView gridview;
	static public Emojicon emojicon;
	static public ListView styleview;
	static public ImageView color_img;
	static public Emojicon emoji;
	static public GridView gridviewEmoji;
	public static String emj;
	public static String emoji2;
	
}
