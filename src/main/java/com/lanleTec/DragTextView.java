/*
 * A TextView with string-style accessors: getTextString turns the CharSequence into a String, and
 * the capitalised setters just forward to setText and setTextColor.
 */
package com.lanleTec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text sticker whose text and colour the editor reads and sets.
 */
public class DragTextView extends TextView {

    public DragTextView(Context context) {
        super(context);
    }

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        return getText().toString();
    }

    public void SetTextString(String text) {
        setText(text);
    }

    public void SetTextColor(int color) {
        setTextColor(color);
    }
}
