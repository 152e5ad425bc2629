/*
 * A popup showing the view built by EmojiconGridView, which is given this popup, and holding the
 * font, style, emoji and keyboard listeners as fields. setSizeForSoftKeyboard watches the root
 * view's layout: each layout pass measures how much of the screen the keyboard covers, resizes the
 * popup to that height, and reports open and close changes. showAtBottomPending shows the popup at
 * once when the keyboard is already known to be open; otherwise it sets a flag that the next
 * layout with the keyboard open uses to show it. Until a keyboard has been seen, the popup keeps
 * its default height.
 */
package com.example.other;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.PopupWindow;

/**
 * Panel with the font list, style list and colour map, sized to sit over the soft keyboard.
 */
public class EmojiconsPopup extends PopupWindow {

	// Used until the soft keyboard has reported a height.
	private static final int DEFAULT_HEIGHT_DP = 250;

	public EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
	public EmojiconGridView.OnFontClickedListener onFontClickedListener;
	public EmojiconGridView.OnStyleClickedListener onStyleClickedListener;
	OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
	OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

	View rootView;
	/**
	 * Last measured keyboard height in px; stays 0 until a keyboard has been detected.
	 */
	private int keyBoardHeight = 0;
	private boolean isOpened = false;
	/**
	 * Set by showAtBottomPending while the keyboard is closed and cleared when a later layout
	 * shows the popup; closing the keyboard does not clear it, so the request waits until the
	 * keyboard opens again.
	 */
	private boolean pendingOpen = false;

	public EmojiconsPopup(View rootView, Context ctx) {
		super(ctx);
		this.rootView = rootView;
		EmojiconGridView gridView = new EmojiconGridView(ctx, null, null, this);
		setContentView(gridView.rootView);
		// At density 3 the default height is 250 × 3 = 750 px.
		setSize(LayoutParams.MATCH_PARENT,
				(int) (DEFAULT_HEIGHT_DP * ctx.getResources().getDisplayMetrics().density));
	}

	public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		this.onEmojiconClickedListener = listener;
	}

	public void setOnFontClickedListener(EmojiconGridView.OnFontClickedListener listener) {
		this.onFontClickedListener = listener;
	}

	public void setOnStyleClickedListener(EmojiconGridView.OnStyleClickedListener listener) {
		this.onStyleClickedListener = listener;
	}

	public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
		this.onEmojiconBackspaceClickedListener = listener;
	}

	public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
		this.onSoftKeyboardOpenCloseListener = listener;
	}

	public void showAtBottom() {
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	public void showAtBottomPending() {
		if (isKeyBoardOpen()) {
			showAtBottom();
		} else {
			pendingOpen = true;
		}
	}

	public boolean isKeyBoardOpen() {
		return isOpened;
	}

	public void setSizeForSoftKeyboard() {
		// Each call adds another listener to the root view's tree observer, and nothing here
		// removes it.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int screenHeight = rootView.getRootView().getHeight();
				// What the visible frame leaves uncovered below it is the keyboard; a small gap
				// (a navigation bar) is not.
				int heightDifference = screenHeight - r.bottom;
				// For a 2000 px screen with the visible frame ending at 1200, the difference of
				// 800 is above the 300 px threshold, so the keyboard counts as open with height
				// 800; a 100 px bar stays under 15% and counts as closed.
				if (heightDifference > screenHeight * 0.15f) {
					// The height is updated on every layout while the keyboard is open, so a
					// change in keyboard height resizes the popup; the open callback fires only on
					// the change from closed.
					keyBoardHeight = heightDifference;
					setSize(LayoutParams.MATCH_PARENT, keyBoardHeight);
					if (!isOpened) {
						isOpened = true;
						if (onSoftKeyboardOpenCloseListener != null) {
							onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
						}
					}
					// The pending show runs after the resize, so the popup opens at the keyboard's
					// height.
					if (pendingOpen) {
						pendingOpen = false;
						showAtBottom();
					}
				} else if (isOpened) {
					isOpened = false;
					if (onSoftKeyboardOpenCloseListener != null) {
						onSoftKeyboardOpenCloseListener.onKeyboardClose();
					}
				}
			}
		});
	}

	private void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	public interface OnSoftKeyboardOpenCloseListener {
		void onKeyboardOpen(int keyBoardHeight);

		void onKeyboardClose();
	}
}
