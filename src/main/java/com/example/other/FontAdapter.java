/*
 * Lists font display names from names and shows each row in a typeface loaded from the assets
 * "fonts/" folder, using the file at the same index in files. The two lists must line up index for
 * index, and files must be at least as long as names.
 */
package com.example.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the font names, each written in its own font from the assets "fonts/" folder.
 */
public class FontAdapter extends ArrayAdapter<String> {

	ArrayList<String> fontFiles;

	public FontAdapter(Context context, ArrayList<String> names, ArrayList<String> files) {
		super(context, android.R.layout.simple_list_item_1, names);
		fontFiles = files;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTextColor(Color.BLACK);
		// A new Typeface is made from the asset on every bind, recycled rows included; a file that
		// is not there makes createFromAsset throw.
		v.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"fonts/" + fontFiles.get(position)));
		return v;
	}
}
