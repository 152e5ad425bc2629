package com.norleNix;

import android.content.Context;
import android.graphics.PointF;

/**
 * Move detector: reports how far the focus point moved to its listener.
 */
public class MoveGesture {

	Context mContext;
	SimpleOnMoveGestureListener mListener;
	PointF mFocusDelta = new PointF();

	public MoveGesture(Context context, SimpleOnMoveGestureListener listener) {
		mContext = context;
		mListener = listener;
	}

	public PointF getFocusDelta() {
		// This returns the held PointF itself, so callers see later changes and must copy it to
		// keep a value.
		return mFocusDelta;
	}

	public static class SimpleOnMoveGestureListener {
		/**
		 * By default a move is not consumed; subclasses override only what they need.
		 */
		public boolean onMove(MoveGesture detector) {
			return false;
		}
	}
}
