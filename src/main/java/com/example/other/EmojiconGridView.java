/*
 * Inflates a panel holding a font list and a style list, and puts those list views and a color
 * image view into static fields on Util so other classes can reach them. A font click sends the
 * font file at the clicked index to the popup's font listener. A style click sends only the index
 * to the style listener. An emoji click listener forwards the emoji to the popup and records it in
 * recents. Listeners are read from the popup at click time, so they can be assigned after
 * construction.
 */
package com.example.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.satishemojilib.Emojicon;
import com.example.satishemojilib.People;
import com.example.satishemojilib.R;

import java.util.ArrayList;
import java.util.Arrays;

public class EmojiconGridView {
	
	/**
	 * Read on every click rather than copied, so listener fields set on the popup later still take
	 * effect.
	 */
	EmojiconsPopup mEmojiconPopup;
	/**
	 * May be null; every use below checks it first.
	 */
	EmojiconRecents mRecents;
	public View rootView;
	FontAdapter adapter;
	StyleAdapter sadapter;
	Bitmap bitmap;

	Context ctx;
	float downx = 0;
	float downy = 0;
	float upx = 0;
	float upy = 0;
	ImageView img;
	public static ImageView imgcolor;
	private ArrayAdapter<String> listAdapter;
	/**
	 * Either the default emoji set or a private copy of the caller's array.
	 */
	Emojicon[] mData;
	public static int blue, red, green;
	public EmojiconGridView(final Context context, Emojicon[] data, EmojiconRecents recents,EmojiconsPopup view) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEmojiconPopup = view;
		ctx = context;
		bitmap = BitmapFactory.decodeResource(ctx.getResources(),
				R.drawable.nko_colormap);
		// Inflated with no parent, so the caller must attach rootView to its own container.
		rootView = inflater.inflate(R.layout.emojicon_grid, null);
		setRecents(recents);
		// These statics are overwritten by each new instance, so Util points at the views of the
		// most recently built panel.
		Util.gridview = (ListView) rootView.findViewById(R.id.Emoji_GridView);
		
		Util.styleview = (ListView) rootView.findViewById(R.id.Style_GridView);
		Util.color_img = (ImageView) rootView.findViewById(R.id.colorpick);

		if (data == null) {
			mData = People.DATA;
		} else {
			// toArray fills the new array of equal length, making a shallow copy; an empty input
			// gives an empty array.
			mData = Arrays.asList(data).toArray(
					new Emojicon[data.length]);
		}

		// fontNames and fontFiles are matched by index; both hold 10 entries and must keep the
		// same order and length, or a click will send the wrong file or fail.
		String fontNames[] = { "Bebas", "Black Jack", "Hobo", "Joke Wood",
				"Vag Round", "Gothic", "Hero", "King Things", "Lato",
				"Leckerli One" };

		String fontFiles[] = { "BEBAS.TTF", "black_jack.ttf",
				"font373.ttf", "font75.ttf", "vag_round.ttf", "GOTHICB.TTF",
				"Hero.otf", "Kingthings_Calligraphica.ttf", "Lato-Reg.ttf",
				"LeckerliOne-Regular.ttf" };

		String styleNames[] = { "Bold", "Italic", "Bold-Italic" };
		final ArrayList<String> FontName = new ArrayList<String>();
		// Declared final so the anonymous click listener below can read it.
		final ArrayList<String> FontFile = new ArrayList<String>();
		final ArrayList<String> Style = new ArrayList<String>();

		FontName.addAll(Arrays.asList(fontNames));
		FontFile.addAll(Arrays.asList(fontFiles));
		Style.addAll(Arrays.asList(styleNames));
		adapter = new FontAdapter(context, FontName, FontFile);
		sadapter = new StyleAdapter(context, Style);

		Util.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Clicks before a font listener is set are dropped. The position indexes FontFile,
				// so position 2 sends font373.ttf.
				if (mEmojiconPopup.onFontClickedListener != null) {
					mEmojiconPopup.onFontClickedListener
					.onFontClicked(FontFile.get(position));
				}
			}
		});

		Util.styleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (mEmojiconPopup.onStyleClickedListener != null) {
					// Only the index is passed: 0 Bold, 1 Italic, 2 Bold-Italic, in the order of
					// styleNames.
					mEmojiconPopup.onStyleClickedListener
					.onStyleClicked(position);
				}
			}
		});

		

		EmojiAdapter mAdapter = new EmojiAdapter(rootView.getContext(), mData);

		mAdapter.setEmojiClickListener(new OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
				// The popup is told first, then the emoji is pushed into recents; with no recents
				// set, only the popup hears of it.
				if (mEmojiconPopup.onEmojiconClickedListener != null) {
					mEmojiconPopup.onEmojiconClickedListener
							.onEmojiconClicked(emojicon);
				}
				if (mRecents != null) {
					mRecents.addRecentEmoji(rootView.getContext(), emojicon);
				}
			}
		});

		Util.gridview.setAdapter(adapter);
		Util.styleview.setAdapter(sadapter);
	}

	private void setRecents(EmojiconRecents recents) {
		mRecents = recents;
	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	public interface OnFontClickedListener {
		void onFontClicked(String name);
	}
	
	public interface OnStyleClickedListener {
		void onStyleClicked(int pos);
	}

	public interface OnClick {
		void onclick(String color);
	}

	
}
