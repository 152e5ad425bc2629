/*
 * Holds a static array of Emojicon, each built from one Unicode code point.
 */
package com.example.satishemojilib;

/**
 * The face and heart emoji offered by the emoji grids.
 */
public class People {

	public static Emojicon[] DATA = {
			fromCodePoint(0x1F600), fromCodePoint(0x1F602),
			fromCodePoint(0x1F60A), fromCodePoint(0x1F60D),
			fromCodePoint(0x1F618), fromCodePoint(0x1F609),
			fromCodePoint(0x1F60E), fromCodePoint(0x1F622),
			fromCodePoint(0x1F44D), fromCodePoint(0x1F64F),
			fromCodePoint(0x2764) };

	/**
	 * Character.toChars gives a surrogate pair for code points above 0xFFFF and a single char
	 * otherwise, so every entry's text is two chars long except the last, which is one.
	 */
	private static Emojicon fromCodePoint(int codePoint) {
		return new Emojicon(new String(Character.toChars(codePoint)));
	}
}
