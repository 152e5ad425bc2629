/*
 * Forwards the lift of a finger on the watched view to the listener's delete callback, and returns
 * false so other handling still gets the event.
 */
package com.lanleTec;

import android.view.MotionEvent;
import android.view.View;

public class DListener implements View.OnTouchListener {

    TextManagerListener tListener;

    public DListener(TextManagerListener listener) {
        tListener = listener;
    }

    @Override
    public boolean onTouch(View pushView, MotionEvent event) {
        // The mask drops the pointer-index bits, so a raw action code still matches ACTION_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                tListener.onTextDeleteTapListener();
                break;
        }
        return false;

    }

}
