/*
 * Fills a list or grid from an array of Emojicon, using the platform's one-line item layout, and
 * shows each item's emoji text centred in that TextView. Each bound cell gets a new click listener
 * that passes its item to emojiClickListener, if one is set.
 */
package com.example.other;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.satishemojilib.Emojicon;

/**
 * Shows each emoji as text in a cell; a click on a cell reports that emoji.
 */
public class EmojiAdapter extends ArrayAdapter<Emojicon> {

	EmojiconGridView.OnEmojiconClickedListener emojiClickListener;

	public EmojiAdapter(Context context, Emojicon[] data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}

	public void setEmojiClickListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		this.emojiClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses the simple_list_item_1 TextView; setText then replaces
		// the toString text the base adapter wrote.
		TextView v = (TextView) super.getView(position, convertView, parent);
		final Emojicon emojicon = getItem(position);
		v.setGravity(Gravity.CENTER);
		v.setText(emojicon.getEmoji());
		// The listener is replaced on every bind, so a recycled cell reports the item at its new
		// position; the field is read at click time, so a listener set after binding still
		// receives clicks.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (emojiClickListener != null) {
					emojiClickListener.onEmojiconClicked(emojicon);
				}
			}
		});
		return v;
	}
}
