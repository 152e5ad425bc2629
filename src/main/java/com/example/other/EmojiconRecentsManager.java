package com.example.other;

import android.content.Context;

import com.example.satishemojilib.Emojicon;

import java.util.ArrayList;

/**
 * The recently picked emoji, newest first; one list per process.
 */
public class EmojiconRecentsManager extends ArrayList<Emojicon> {

	private static final long serialVersionUID = 1L;

	private static EmojiconRecentsManager sInstance;

	private EmojiconRecentsManager() {
	}

	/**
	 * The first call creates the list. Later calls return that same list, whatever context they
	 * pass.
	 */
	public static synchronized EmojiconRecentsManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EmojiconRecentsManager();
		}
		return sInstance;
	}

	public void push(Emojicon emojicon) {
		// An earlier copy of the same emoji is dropped so each emoji shows once.
		for (int i = size() - 1; i >= 0; i--) {
			// The match is on emoji text, not on the object. The loop runs backwards so each
			// removal leaves unvisited indices unchanged.
			if (get(i).getEmoji().equals(emojicon.getEmoji())) {
				remove(i);
			}
		}
		// The newest pick goes to index 0.
		add(0, emojicon);
	}
}
