/*
 * Recent-emoji page: the parent first builds a grid over the given data, then this constructor
 * swaps in an adapter backed by the shared recents manager. As the EmojiconRecents sink, it pushes
 * each emoji into that manager and refreshes the grid.
 */
package com.example.other;

import android.content.Context;
import android.widget.GridView;

import com.example.satishemojilib.Emojicon;
import com.example.satishemojilib.R;

public class EmojiconRecentsGridView2 extends EmojiconGridView2 implements EmojiconRecents{
	
	EmojiAdapter2 mAdapter;
	
	public EmojiconRecentsGridView2(final Context context, Emojicon[] data, EmojiconRecents recents,EmojiconsPopup2 emojiconsPopup2) {
		super(context, data, recents, emojiconsPopup2);
		
		EmojiconRecentsManager recents2 = EmojiconRecentsManager.getInstance(rootView.getContext());
		mAdapter = new EmojiAdapter2(rootView.getContext(), recents2);
		mAdapter.setEmojiClickListener(new OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
				if (mEmojiconPopup2.onEmojiconClickedListener != null) {
					// Clicks here are not re-added to recents, and Util.emojicon is set only when
					// a listener exists.
					mEmojiconPopup2.onEmojiconClickedListener.onEmojiconClicked(emojicon);
					Util.emojicon = emojicon;
				}
			}
		});
		
		// Same view the parent found; setting the adapter replaces the parent's, so the grid shows
		// recents instead of data.
		Util.gridviewEmoji = (GridView) rootView.findViewById(R.id.Emoji_GridView);
		Util.gridviewEmoji.setAdapter(mAdapter);

	}

	@Override
	public void addRecentEmoji(Context context, Emojicon emojicon) {
		EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(context);
		recents.push(emojicon);
		// notify dataset changed
		if (mAdapter!= null){
			mAdapter.notifyDataSetChanged();
		}
		
	}

	
}
