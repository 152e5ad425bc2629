package com.example.other;

/**
 * Holds the emoji click listener the emoji-only grids report to.
 */
public class EmojiconsPopup2 {

	/**
	 * There is no setter; the field is assigned directly and starts null.
	 */
	public EmojiconGridView2.OnEmojiconClickedListener onEmojiconClickedListener;

}
