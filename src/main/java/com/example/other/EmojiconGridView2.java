/*
 * Emoji-only variant: inflates a grid layout, publishes its GridView in Util.gridviewEmoji, and
 * fills it with an EmojiAdapter2 over the given emoji or the default set. Each click goes to the
 * popup's emoji listener, then into recents.
 */
package com.example.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.example.satishemojilib.Emojicon;
import com.example.satishemojilib.People;
import com.example.satishemojilib.R;

import java.util.Arrays;

public class EmojiconGridView2 {
	
	EmojiconsPopup2 mEmojiconPopup2;
	EmojiconRecents mRecents;
	public View rootView;
	Emojicon[] mData;


	public EmojiconGridView2(final Context context, Emojicon[] data, EmojiconRecents recents,EmojiconsPopup2 view) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept so click handlers read the popup's current listener rather than a copy.
		mEmojiconPopup2 = view;
		rootView = inflater.inflate(R.layout.emojicon_grid2, null);
		setRecents(recents);
		// Static slot shared with other grids; a subclass may reuse this view with a different
		// adapter after this constructor returns.
		Util.gridviewEmoji = (GridView) rootView.findViewById(R.id.Emoji_GridView);
		if (data == null) {
			mData = People.DATA;
		} else {
			// Shallow copy, so later writes to the caller's array are not seen here.
			mData = Arrays.asList(data).toArray(
					new Emojicon[data.length]);
		}

		

		EmojiAdapter2 mAdapter = new EmojiAdapter2(rootView.getContext(), mData);

		mAdapter.setEmojiClickListener(new OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
				if (mEmojiconPopup2.onEmojiconClickedListener != null) {
					mEmojiconPopup2.onEmojiconClickedListener
							.onEmojiconClicked(emojicon);
				}
				if (mRecents != null) {
					mRecents.addRecentEmoji(rootView.getContext(), emojicon);
					// Util.emojicon is only updated when recents is set, so without recents it
					// keeps its earlier value.
					Util.emojicon = emojicon;
				}
			}
		});

	
		Util.gridviewEmoji.setAdapter(mAdapter);
	}

	private void setRecents(EmojiconRecents recents) {
		mRecents = recents;
	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	public interface OnFontClickedListener {
		void onFontClicked(String name);
	}

	public interface OnClick {
		void onclick(String color);
	}

	
}
