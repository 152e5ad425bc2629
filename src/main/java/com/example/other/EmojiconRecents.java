package com.example.other;

import android.content.Context;

import com.example.satishemojilib.Emojicon;

/**
 * Something that records the emoji picked most recently.
 */
public interface EmojiconRecents {
	/**
	 * Records one pick; the context comes with each call instead of being held.
	 */
	public void addRecentEmoji(Context context, Emojicon emojicon);
}
