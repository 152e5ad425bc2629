/*
 * A TextView that the user moves by dragging it with a finger inside a FrameLayout. Every touch
 * first goes to a GestureDetector, and drag() runs only when the detector does not consume the
 * event. drag() records the gap between the view and the finger on touch-down, then places the
 * view at the finger plus that gap on each move. The one-argument constructor also builds a
 * MoveGesture whose listener adds focus deltas to mFocusX and mFocusY, which start at the display
 * centre.
 */
package com.lanleTec;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norleNix.MoveGesture;

import java.io.File;

public class CustomTextView extends TextView implements View.OnTouchListener {


    public static PopupWindow popupEditText;
    Context mContext;
    Button btnDone;
    public static EditText edText;
    InputMethodManager imm;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private MoveGesture mMoveDetector;
    private GestureDetector gestureDetector;
    boolean isMoving;

    float dX, dY;

    public CustomTextView(Context context) {
        super(context);
        mContext = context;
        mMoveDetector = new MoveGesture(mContext, new MoveListener());
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());

        // The context is cast to Activity, so this constructor throws ClassCastException for any
        // other context.
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        mFocusX = display.getWidth() / 2.f;
        mFocusY = display.getHeight() / 2.f;

        setOnTouchListener(this);
    }

    public CustomTextView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        setOnTouchListener(this);
    }

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View edtextView, MotionEvent event) {

        // SingleTapConfirm returns true only from onSingleTapUp, so the UP event that ends a tap
        // is consumed here and never reaches drag().
        if (!gestureDetector.onTouchEvent(event))
            drag(event, edtextView);

        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    public void setTextFont(final String fontPath, final String name) {
        // Loading Font
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        // Applying font
        setTypeface(tf, Typeface.NORMAL);
    }

    public void setTextFont(final String fontPath) {
        // Loading Font
        Typeface tf = Typeface.createFromFile(new File(fontPath, "myfont.ttf"));

        // Applying font
        setTypeface(tf, Typeface.NORMAL);
    }

    public void drag(final MotionEvent event, View v) {
        // layout params
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                .getLayoutParams();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isMoving = false;

                // For example, a view at x=100 touched at raw x=150 gives dX=-50, so a move to raw
                // x=200 puts the view at x=150 and keeps the same grip point.
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                // A zero duration makes the view jump straight to the finger on each move event.
                v.animate().x(event.getRawX() + dX).y(event.getRawY() + dY)
                        .setDuration(0).start();
                break;

            default:
                break;
        }

    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    private class MoveListener extends
            MoveGesture.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGesture detector) {
            // The delta is added to the running focus point, so the point tracks the total
            // movement since construction.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }


}
