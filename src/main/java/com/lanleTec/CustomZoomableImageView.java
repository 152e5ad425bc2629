package com.lanleTec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image layer of the editor frame, placed over the template picture.
 */
public class CustomZoomableImageView extends ImageView {

    /**
     * Only constructors are defined; drawing and touch behave as in ImageView.
     */
    public CustomZoomableImageView(Context context) {
        super(context);
    }

    public CustomZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
