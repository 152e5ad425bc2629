/*
 * Callbacks for text-view events: taps, adding drag views, layout-param changes, size-limit checks
 * and delete taps.
 */
package com.lanleTec;

import android.view.View;
import android.widget.FrameLayout;

public interface TextManagerListener {

    void onTapListener(View view);

    void onAddViewListener(DragTextView DragTextView);

    void onSingleTapOnTextView();

    void onDoubleTapOnTextView();

    void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams);

    boolean onSizeLessExceed(boolean increase);

    void onTextDeleteTapListener();
}
