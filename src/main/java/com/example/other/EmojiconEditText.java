package com.example.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit field of the text popup.
 */
public class EmojiconEditText extends EditText {

	/**
	 * It adds no behaviour; the two-argument constructor lets layouts inflate it.
	 */
	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
