/*
 * Binds emoji cells just as EmojiAdapter does, but reports clicks to EmojiconGridView2's listener
 * type. One constructor takes a fixed array; the other takes the recents list itself, which
 * ArrayAdapter keeps as its backing list, so emoji pushed into that list appear after the adapter
 * is next refreshed.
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
 * Emoji cells for the emoji-only grids; built on the recents list it shows that list as it
 * changes.
 */
public class EmojiAdapter2 extends ArrayAdapter<Emojicon> {

	EmojiconGridView2.OnEmojiconClickedListener emojiClickListener;

	/**
	 * ArrayAdapter wraps an array as a fixed-size list, so adapter add or remove calls on this
	 * form throw.
	 */
	public EmojiAdapter2(Context context, Emojicon[] data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}

	public EmojiAdapter2(Context context, EmojiconRecentsManager recents) {
		super(context, android.R.layout.simple_list_item_1, recents);
	}

	public void setEmojiClickListener(EmojiconGridView2.OnEmojiconClickedListener listener) {
		this.emojiClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items are read at bind time; with the recents list, push inserts at index 0, so position
		// 0 is the newest emoji.
		TextView v = (TextView) super.getView(position, convertView, parent);
		final Emojicon emojicon = getItem(position);
		v.setGravity(Gravity.CENTER);
		v.setText(emojicon.getEmoji());
		// The listener is set on every bind and reads the field when clicked, so it reports the
		// cell's current item to the listener set at that moment.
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
