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
 * Lists the style names, each shown in its style: 0 Bold, 1 Italic, 2 Bold-Italic.
 */
public class StyleAdapter extends ArrayAdapter<String> {

	public StyleAdapter(Context context, ArrayList<String> styles) {
		super(context, android.R.layout.simple_list_item_1, styles);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setTextColor(Color.BLACK);
		// Same order as the style click in EmojiconGridView.
		if (position == 0) {
			v.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else if (position == 1) {
			v.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
		} else {
			// Every position from 2 on shows Bold-Italic.
			v.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		}
		return v;
	}
}
