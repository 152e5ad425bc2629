/*
 * Draws an ImageView's picture as usual and, while setInEdit(true) is in force, adds a white
 * stroke around the view's edge. Each setInEdit call redraws, so the border appears or disappears
 * at once.
 */
package com.example.mystickerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A sticker picture that shows a thin border while it is the one being edited.
 */
public class StickerViews extends ImageView {

	private boolean mInEdit;
	private Paint mBorderPaint;

	public StickerViews(Context context) {
		super(context);
		init();
	}

	public StickerViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setInEdit(boolean isInEdit) {
		mInEdit = isInEdit;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mInEdit) {
			// The rectangle is inset by half the stroke width so the whole stroke falls inside the
			// view; at density 2 the stroke is 4 px wide and the inset is 2 px.
			float half = mBorderPaint.getStrokeWidth() / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
		}
	}
}
