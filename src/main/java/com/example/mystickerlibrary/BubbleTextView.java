/*
 * Draws a bitmap bubble with centred text, placed in the middle of the view and shifted by a drag
 * offset, and turns touches on it into drags and listener callbacks. Small geometry helpers work
 * out the bubble rectangle from the view size, bitmap size and offset, and both onDraw and
 * onTouchEvent use them, so drawing and hit testing agree. In edit mode it also draws a border and
 * round handles on the two top corners; a press on the left handle reports onDeleteClick and one
 * on the right handle reports onTop. A press inside the bubble starts a drag, and a release within
 * the tap slop reports onClick.
 */
package com.example.mystickerlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A text bubble drawn over the whole editor frame; it can be dragged, and in edit mode shows a
 * delete handle at its top-left corner and an edit handle at its top-right corner.
 */
public class BubbleTextView extends ImageView {

	/**
	 * The same radius is used for drawing and for hit testing, so at density 2 each handle reacts
	 * within 24 px of its corner.
	 */
	private static final float HANDLE_RADIUS_DP = 12;
	/**
	 * Largest travel per axis that still counts as a tap; 16 px at density 2.
	 */
	private static final float TAP_SLOP_DP = 8;
	private static final int DEFAULT_TEXT_SIZE_SP = 20;

	private Bitmap mBitmap;
	private String mStr = "";
	// The bubble's shift from the centre of the view.
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	/**
	 * Set by setInEdit; it decides whether the border and handles are drawn, whether handle
	 * presses are tested, and whether a press inside the bubble reports onEdit.
	 */
	private boolean mInEdit;
	/**
	 * True from a press inside the bubble until up or cancel; while it is false, move and up
	 * events return false.
	 */
	private boolean mDragging;
	/**
	 * Once set during a gesture it stays set until the next down, so dragging away and back to the
	 * start still does not count as a tap.
	 */
	private boolean mMoved;
	/**
	 * The down point feeds the tap-slop test, while the last point gives each move its own small
	 * step.
	 */
	private float mDownX, mDownY, mLastX, mLastY;
	private float mHandleRadius;
	private float mTapSlop;
	private Paint mTextPaint;
	private Paint mBorderPaint;
	private Paint mHandlePaint;
	private Paint mMarkPaint;
	private OperationListener mOperationListener;

	/**
	 * The dp constants are turned into pixels once here; the text paint is centre-aligned, so the
	 * x passed to drawText is the bubble's middle.
	 */
	public BubbleTextView(Context context, int color, long id) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		mHandleRadius = HANDLE_RADIUS_DP * density;
		mTapSlop = TAP_SLOP_DP * density;

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setColor(color);
		setTextSize(DEFAULT_TEXT_SIZE_SP);

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStrokeWidth(2 * density);

		mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mHandlePaint.setStyle(Paint.Style.FILL);

		mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMarkPaint.setColor(Color.WHITE);
		mMarkPaint.setStrokeWidth(2 * density);
	}

	public void setText(String text) {
		mStr = text;
		invalidate();
	}

	public String getmStr() {
		return mStr;
	}

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	/**
	 * The size is read as sp, so it follows the font scale as well as density; 20 sp at density 2
	 * and font scale 1 gives 40 px.
	 */
	public void setTextSize(int size) {
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		invalidate();
	}

	public void setTextTypeface(Typeface typeface) {
		mTextPaint.setTypeface(typeface);
		invalidate();
	}

	/**
	 * The font is loaded from the app's assets by path; an asset that is not there makes
	 * createFromAsset throw.
	 */
	public void setTextTypeface(String assetFontPath) {
		setTextTypeface(Typeface.createFromAsset(getContext().getAssets(), assetFontPath));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		invalidate();
	}

	public void setInEdit(boolean isInEdit) {
		mInEdit = isInEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		mOperationListener = listener;
	}

	/**
	 * With no bitmap the bubble has zero size, so it shrinks to a point at the view centre plus
	 * the offset, and isInBubble matches only that exact point.
	 */
	private float bubbleWidth() {
		return mBitmap == null ? 0 : mBitmap.getWidth();
	}

	private float bubbleHeight() {
		return mBitmap == null ? 0 : mBitmap.getHeight();
	}

	/**
	 * With a 1080 px view and a 300 px bitmap, left is 390 at zero offset; a 50 px drag to the
	 * right makes it 440.
	 */
	private float bubbleLeft() {
		return (getWidth() - bubbleWidth()) / 2 + mOffsetX;
	}

	private float bubbleTop() {
		return (getHeight() - bubbleHeight()) / 2 + mOffsetY;
	}

	/**
	 * Squared distances are compared to avoid a square root; a point exactly on the circle counts
	 * as a hit.
	 */
	private boolean isOnHandle(float x, float y, float cx, float cy) {
		float dx = x - cx;
		float dy = y - cy;
		return dx * dx + dy * dy <= mHandleRadius * mHandleRadius;
	}

	private boolean isInBubble(float x, float y) {
		float left = bubbleLeft();
		float top = bubbleTop();
		return x >= left && x <= left + bubbleWidth() && y >= top && y <= top + bubbleHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = bubbleLeft();
		float top = bubbleTop();
		float right = left + bubbleWidth();
		float bottom = top + bubbleHeight();

		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, left, top, null);
		}
		// Text is drawn even without a bitmap, centred on the view centre plus the offset.
		if (mStr != null) {
			// Baseline chosen so the text's ascent-to-descent box is centred in the bubble.
			float baseline = (top + bottom) / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
			// Ascent is negative, so with ascent -40 and descent 10 the baseline sits 15 px below
			// the bubble's middle.
			canvas.drawText(mStr, (left + right) / 2, baseline, mTextPaint);
		}
		if (mInEdit) {
			canvas.drawRect(left, top, right, bottom, mBorderPaint);

			// Each stroke reaches half the radius either side of the corner: two strokes make the
			// red handle's cross, and one makes the blue handle's diagonal.
			float mark = mHandleRadius / 2;
			// Both handles share one paint, so its colour has to be set just before each circle is
			// drawn.
			mHandlePaint.setColor(Color.RED);
			canvas.drawCircle(left, top, mHandleRadius, mHandlePaint);
			canvas.drawLine(left - mark, top - mark, left + mark, top + mark, mMarkPaint);
			canvas.drawLine(left - mark, top + mark, left + mark, top - mark, mMarkPaint);

			mHandlePaint.setColor(Color.BLUE);
			canvas.drawCircle(right, top, mHandleRadius, mHandlePaint);
			canvas.drawLine(right - mark, top + mark, right + mark, top - mark, mMarkPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Handles are tested before isInBubble because most of each circle lies outside the
			// bubble rectangle; where the two circles overlap on a narrow bubble, the delete
			// handle wins.
			if (mInEdit && isOnHandle(x, y, bubbleLeft(), bubbleTop())) {
				if (mOperationListener != null) {
					mOperationListener.onDeleteClick();
				}
				return true;
			}
			if (mInEdit && isOnHandle(x, y, bubbleLeft() + bubbleWidth(), bubbleTop())) {
				if (mOperationListener != null) {
					mOperationListener.onTop(this);
				}
				return true;
			}
			if (!isInBubble(x, y)) {
				// Left to the views under this one.
				return false;
			}
			// A press on a bubble that is not in edit reports onEdit and still goes on to start a
			// drag.
			if (!mInEdit && mOperationListener != null) {
				mOperationListener.onEdit(this);
			}
			mDragging = true;
			mMoved = false;
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				return false;
			}
			// The offset grows by the step since the previous event, not since the down, so each
			// move adds only its own delta.
			mOffsetX += x - mLastX;
			mOffsetY += y - mLastY;
			mLastX = x;
			mLastY = y;
			// With a 16 px slop, a finger at +10, +20 from the down point exceeds it on y, so the
			// gesture is no longer a tap.
			if (Math.abs(x - mDownX) > mTapSlop || Math.abs(y - mDownY) > mTapSlop) {
				mMoved = true;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			// The up position is checked too, for the case where no move event crossed the slop.
			if (Math.abs(x - mDownX) > mTapSlop || Math.abs(y - mDownY) > mTapSlop) {
				mMoved = true;
			}
			if (!mMoved && mOperationListener != null) {
				mOperationListener.onClick(this);
			}
			return true;
		// A cancelled gesture ends the drag without reporting a click.
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			return true;
		// Other actions, such as a second pointer, are consumed only while a drag is in progress.
		default:
			return mDragging;
		}
	}

	/**
	 * Callbacks raised from onTouchEvent; onDeleteClick carries no view, so the receiver has to
	 * know which bubble was pressed.
	 */
	public interface OperationListener {
		void onDeleteClick();

		void onEdit(BubbleTextView bubbleTextView);

		void onClick(BubbleTextView bubbleTextView);

		void onTop(BubbleTextView bubbleTextView);
	}
}
