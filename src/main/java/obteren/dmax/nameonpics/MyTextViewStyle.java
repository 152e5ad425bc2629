/*
 * A TextView subclass that adds nothing of its own: both constructors just forward, and layout
 * inflation uses the one that takes attrs.
 */
package obteren.dmax.nameonpics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text of the frame screens.
 */
public class MyTextViewStyle extends TextView {

    public MyTextViewStyle(Context context) {
        super(context);
    }

    public MyTextViewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
