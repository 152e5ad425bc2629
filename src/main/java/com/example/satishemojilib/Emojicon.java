package com.example.satishemojilib;

/**
 * One emoji, kept as the text that shows it.
 */
public class Emojicon {

	private String emoji;

	/**
	 * The constructor is package-private, so emoji are created only inside this package.
	 */
	Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
