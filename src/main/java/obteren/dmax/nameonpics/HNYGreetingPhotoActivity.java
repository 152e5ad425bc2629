/*
 * Runs a greeting-card editor. A template picture fills a square frame, and one or two text views
 * are placed on it from a text model. The template comes either from bundled assets, chosen by the
 * "position" index, or from a folder given as "dirPath" that holds canvas.jpg and an_layout.json.
 * The user drags the texts, taps one to open an edit popup with emoji, font, style and colour
 * pickers, and can add bubble texts that are kept in mViews. Saving renders flEditor into a JPEG
 * in a folder named after the app and then opens HNYFinalGreetingPhoto; sharing saves the same way
 * and sends the file through a chooser. Both loaders run as AsyncTasks that set the shared field
 * model, and the later edits read its colours, sizes and fonts.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.norleNix.Utils;
import com.lanleTec.CustomTextView;
import com.lanleTec.CustomZoomableImageView;
import com.lanleTec.DragTextView;
import com.tallania.TextDimensions;
import com.example.mystickerlibrary.BubbleTextView;
import com.example.mystickerlibrary.StickerViews;
import com.example.other.EmojiconEditText;
import com.example.other.EmojiconGridView;
import com.example.other.EmojiconsPopup;
import com.example.other.Util;
import com.example.satishemojilib.Emojicon;
import com.google.gson.Gson;
import com.model.HNYModelWrap;
import com.model.HNYTextModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements OnClickListener, but its own onClick is empty. Each button instead gets one of the
 * listener fields below, or an anonymous listener, in findviewByID.
 */
public class HNYGreetingPhotoActivity extends Activity implements OnClickListener {
    
    /**
     * Set to the app name in onCreate; it holds the empty string until then.
     */
    private static String FOLDER_NAME = "";
    public static Uri mImageUri;
    /**
     * Request codes for results from other screens. Only RESULT_FROM_BACK_GRID is handled in
     * onActivityResult.
     */
    public static final int RESULT_FROM_PIP_CAMERA = 5;
    public static final int RESULT_FROM_PIP_GALLERY = 6;
    public static final int RESULT_FROM_BACK_GRID = 7;
    public static final int BACK_FROM_ACTIVITY = 98;
    /**
     * drag sets this to true on a move and back to false on a down or an up.
     */
    boolean isMoving;
    CustomTextView text1, text2;
    TextView name1, name2;
    DragTextView selectview;
    private GestureDetector gestureDetector;
    ImageView ivSave, art_gallery, ivPhotoImages;
    CustomZoomableImageView iv2;
    ImageView ivBack;
    ImageView ivShare;
    FrameLayout flEditor;
    ImageView add_font, font_size;
    ViewStub vs;
    TextView edit_title;
    View rootView;
    LinearLayout ll_container;
    /**
     * Photo-frame image views, created empty here.
     */
    ArrayList<ImageView> ivPipPhotoFrame = new ArrayList<ImageView>();
    File file;
    EmojiconEditText emojiconEditText;
    PopupWindow popupEditText, pwindo, pAddText, pWindoColor, pwindoFont;
    LinearLayout rl_size;
    private File mGalleryFolder;
    /**
     * dX and dY hold the offset between the dragged view's position and the finger's raw screen
     * point, taken on ACTION_DOWN. Adding it back on each move keeps the view from jumping under
     * the finger.
     */
    float dX;
    float dY;
    String applicationName;
    private ArrayList<View> mViews;
    /**
     * mCurrentView and mCurrentEditTextView are the sticker and the bubble currently in edit mode.
     * setCurrentEdit turns the old one off before it marks the new one.
     */
    private StickerViews mCurrentView;
    private BubbleTextView mCurrentEditTextView;
    FrameLayout.LayoutParams params;
    /**
     * Screen height and width in pixels, from onCreate. w is also the side of the square editor
     * frame and the scale applied to template coordinates.
     */
    int h, w;
    /**
     * Container size fields; nothing assigns them in the code shown.
     */
    int ll_height, ll_width;
    Bitmap mask, pipbit, croppedImage, colorbits, bottle;
    /**
     * Index into magazineAssets and TextDimensions.models for asset templates. It comes from the
     * "position" extra or from a back-grid result.
     */
    int selected = 0;
    float downx = 0, downy = 0, upx = 0, upy = 0;
    /**
     * The last colour sampled from the colour map. All three start at 0, so bubbles get black text
     * until a colour is picked.
     */
    int red, green, blue;
    /**
     * check is true while the size panel is hidden, so the next tap shows it. styleChosen and
     * colorChosen are cleared each time ShowActionPopup opens.
     */
    boolean check = true, styleChosen, colorChosen;
    /**
     * Typeface style constant (BOLD, ITALIC or BOLD_ITALIC) from the style picker; it is applied
     * to text1 or text2 on submit only when styleChosen is set.
     */
    int fStyle, color;
    SeekBar seekBar1, seekBar2;
    String only_text;
    boolean isImageEffectable = false;
    /**
     * text2Touched names the text view touched last. fromFolder becomes true once a folder
     * template has been laid out.
     */
    boolean text2Touched, fromFolder = false;
    Uri screenshotUri;
    /**
     * Holds the template folder path, which the folder loader passes to setTextFont for both
     * texts.
     */
    String myFont;
    /**
     * Font picked from the popup's font grid. Once set it stays for the activity's life, and later
     * bubbles and sticker texts use it instead of model.font1.
     */
    public Typeface tf1;
    /**
     * Loading dialog shared by both loaders. Each load replaces it, and onPostExecute or onDestroy
     * dismisses it.
     */
    ProgressDialog pd;
    
    // Animation
    private AnimationDrawable frameAnimation;
    
    /**
     * Template text settings: names, fonts, colours, sizes, positions and the no_frame flag. The
     * loaders set it on a background thread, and onPostExecute and the edit handlers read it, so
     * it stays null until the first load finishes.
     */
    HNYTextModel model;
    Display display;

    /**
     * On create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findviewByID looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happycard_activity_editor);
        // Keeps the display awake while editing. onStop clears the flag and onRestart adds it
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        

        mViews = new ArrayList<View>();
        displayMetrics = new DisplayMetrics();
        // The screen size read here sets both the frame size and the scale for template
        // coordinates.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        h = displayMetrics.heightPixels;
        w = displayMetrics.widthPixels;
        applicationName = getResources().getString(R.string.app_name);
        // Only the app name is needed from resources. It names both the save folder and the
        // success toast.
        FOLDER_NAME = applicationName;
        // Must come after applicationName is set, because createFolders names the folder after it.
        mGalleryFolder = createFolders();

        // Views and listeners must exist before the touch listener below and before the loaders,
        // whose onPostExecute writes into them.
        findviewByID();
        // Touching the background picture takes the current bubble out of edit mode. Returning
        // false leaves the touch unconsumed.
        ivPhotoImages.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (mCurrentEditTextView != null) {

                    mCurrentEditTextView.setInEdit(false);
                }
                return false;
            }
        });
        try {
			// Lists the file names under the assets' Magazine folder; selected indexes this array.
			// If listing fails the array stays null.
			magazineAssets = getApplicationContext().getAssets().list("Magazine");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        // Defaults to the first template when no "position" extra is given.
        selected = getIntent().getIntExtra("position", 0);
        destPath = getIntent().getStringExtra("dirPath");
        // A non-empty dirPath selects the folder loader; null or empty falls back to the asset
        // template at selected.
        if (destPath!=null && !destPath.equals("")) {
        	// Removes every "/file:" from the path, so "/sdcard/file:/tpl" becomes "/sdcard/tpl".
        	// The result is also kept in the static destPath.
        	destPath = destPath.replace("/file:","");
        	MagazineMaskingImage(destPath);
		}else{
			MagazineMaskingImage();
		}
        
    }
    
    
    /**
     * Leaves the editor the same way as the back key, through onBackPressed.
     */
    View.OnClickListener onclickback = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            onBackPressed();
        }
    };
    /**
     * Save button: takes the current bubble out of edit mode before the frame is rendered to the
     * file.
     */
    View.OnClickListener onclickSave = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }

            if (saveImage()) {
            	Intent it = new Intent(getApplicationContext(),HNYFinalGreetingPhoto.class);
            	it.putExtra("ImagePath", "file://" + file.getPath());
				startActivity(it);
                Toast.makeText(getApplicationContext(), "Image Saved in " + applicationName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Opens the edit popup in "only_text" mode, where submitting adds a new bubble instead of
     * changing text1 or text2.
     */
    View.OnClickListener onclickAddText = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            ShowActionPopup("only_text");
        }
    };
    /**
     * Toggles the size-slider panel rl_size, flipping check to record its state.
     */
    View.OnClickListener onclickTextSize = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (check) {
                check = false;

                rl_size.setVisibility(View.VISIBLE);
            } else {
                check = true;
                rl_size.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Saving and sharing happen inside shareTask.
     */
    View.OnClickListener onclickShare = new OnClickListener() {

        @Override
        public void onClick(View v) {

            new shareTask().execute();
        }
    };
    View.OnClickListener onclickGallery = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Passes text2's current text to Categories through the static Utils.name before opening it.
     * This listener is attached to art_gallery.
     */
    View.OnClickListener onclickPIP = new OnClickListener() {

        @Override
        public void onClick(View view) {

        	  if(text2!=null)
              Utils.name = text2.getText().toString();
        	  Intent start = new Intent(HNYGreetingPhotoActivity.this, Categories.class);
              
              startActivity(start);
        }
    };
    /**
     * Opens a fixed web address with ACTION_VIEW, so the system chooses the app that shows it.
     */
    View.OnClickListener onclickMore = new OnClickListener() {

        @Override
        public void onClick(View v) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample_Studio")));
        }
    };
    private String[] magazineAssets;
    ArrayList<String> piplist;

    /**
     * Loads an asset template. In the background it decodes Magazine/<name at selected> and takes
     * model from TextDimensions.models at the same index. onPostExecute then makes the frame w by
     * w, shows the picture, places the texts from a layout 720 units wide and binds the size
     * sliders. The dialog cannot be cancelled, so the user waits for the load.
     */
    private void MagazineMaskingImage() {
        new AsyncTask<Void, Void, Void>() {
        	Bitmap bmp = null;
        	
        	@Override
        	protected void onPreExecute() {
        		// A new dialog is made on every load and stored in the shared pd, so onPostExecute
        		// dismisses the one it showed.
        		pd = new ProgressDialog(HNYGreetingPhotoActivity.this);
                pd.setMessage("Loading...");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();
        	}
        	
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Asset images are read from "Magazine/" plus the name at the selected index
                    // of the list made in onCreate. A failed list leaves magazineAssets null.
                    bmp = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("Magazine/"+magazineAssets[selected]));
                    
                    new TextDimensions();
                    // This line is skipped when the asset cannot be opened, and model keeps its
                    // previous value.
                    model = TextDimensions.models.get(selected);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

			@Override
			protected void onPostExecute(Void result) {
				int topheight = (int) getResources().getDimension(R.dimen.TopView_height);
                int i = h - topheight;
                // The editor frame is a square with the screen's width as its side.
                flEditor.setLayoutParams(new LinearLayout.LayoutParams(w, w));

                ivPhotoImages.setImageBitmap(bmp);
                // iv2 fills the frame from its top-left corner.
                params = new FrameLayout.LayoutParams(w, w);
                params.leftMargin = 0;
                params.topMargin = 0;
                iv2.setLayoutParams(params);
                iv2.setImageBitmap(croppedImage);
                // The second slider and its label are shown only when the template has a non-empty
                // second name.
                if(model.name2!=null && !model.name2.equals("")){
                	seekBar2.setVisibility(View.VISIBLE);
                	name2.setVisibility(View.VISIBLE);
                }else{
                	seekBar2.setVisibility(View.GONE);
                	name2.setVisibility(View.GONE);
                }
                // no_frame == 1 shows only text1 and hides text2. Only this branch scales the text
                // size by the screen width.
                if (model.no_frame == 1) {
                	text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);
                    
                        text1.setText(model.name1);
                        text1.setTextFont(model.font1,"first");
                        text1.setTextColor(Color.parseColor(model.color1));
                        // Example: w = 1080 and textsize1 = 40 give 1080*40/720 = 60. Multiplying
                        // before dividing keeps integer precision.
                        int size= w*model.textsize1/720;
                            text1.setTextSize(size);

                      FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Positions are in 720-unit template space. x1 = 100 on a 1080 px wide
                        // screen gives 100*1080/720 = 150 px right of the picture's left edge.
                        param.leftMargin = ivPhotoImages.getLeft()+model.x1*w/720;
                        param.topMargin = ivPhotoImages.getTop()+model.y1*w/720;
                        text1.setLayoutParams(param);

                } else{
                	// With two texts the sizes are used unscaled, but the positions are still
                	// scaled from 720 units.
                	text1.setText(model.name1);
                    text1.setTextFont(model.font1,"first");
                    text1.setTextColor(Color.parseColor(model.color1));
                    text1.setTextSize(model.textsize1);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = ivPhotoImages.getLeft()+model.x1*w/720;
                    param.topMargin = ivPhotoImages.getTop()+model.y1*w/720;
                    text1.setLayoutParams(param);
                    text1.setVisibility(TextView.VISIBLE);
                    text2.setText(model.name2);
                    text2.setTextFont(model.font2,"first");
                    text2.setTextColor(Color.parseColor(model.color2));
                    text2.setTextSize(model.textsize2);

                    FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    param2.leftMargin = ivPhotoImages.getLeft()+model.x2*w/720;
                    param2.topMargin = ivPhotoImages.getTop()+model.y2*w/720;
                    text2.setLayoutParams(param2);
                    text2.setVisibility(TextView.VISIBLE);
                }
                // Dismissed only after the texts are laid out, so the user never sees them
                // unplaced.
                pd.dismiss();
                // Sliders run from 0 to 60. The progress is set before the listeners are attached,
                // so this does not resize the texts; a scaled text1 size from the no_frame branch
                // stays until the slider moves.
                seekBar1.setMax(60);
                seekBar2.setMax(60);
                seekBar1.setProgress(model.textsize1);
                seekBar2.setProgress(model.textsize2);

                seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                        // Each slider step sets text1's size straight to the progress value.
                        text1.setTextSize(progress);
                    }
                });
                seekBar2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                        // The second slider drives text2 the same way.
                        text2.setTextSize(progress);
                    }
                });
			}

        	
		}.execute();
    }
    

    /**
     * Folder path from the launching intent with "/file:" removed. onActivityResult uses its own
     * local and leaves this field unchanged.
     */
    static String destPath = "";
    
    /**
     * Loads a folder template. It reads dirPath/canvas.jpg scaled to 1242 by 1242, parses
     * dirPath/an_layout.json with Gson into HNYModelWrap and uses frame_0, falling back to
     * TextDimensions.models entry 0. onPostExecute places the texts from a layout 1242 units wide
     * with the folder path as the font. The sliders here do not stay below 30 after release.
     */
    private void MagazineMaskingImage(final String dirPath) {
        new AsyncTask<Void, Void, Void>() {
        	Bitmap bmp = null;
        	@Override
        	protected void onPreExecute() {
        		pd = new ProgressDialog(HNYGreetingPhotoActivity.this);
                pd.setMessage("Loading...");
                pd.setCancelable(false);
                pd.show();
        	}
        	
            @Override
            protected Void doInBackground(Void... params) {
                try {
                	// The folder must hold canvas.jpg for the picture and an_layout.json for the
                	// layout.
                	String canvasPath = dirPath+"/canvas.jpg";
                	// The folder path is stored as the font argument for both texts in
                	// onPostExecute.
                	myFont = dirPath;
                	String address = dirPath+"/an_layout.json";
                	Bitmap canvas = BitmapFactory.decodeFile(canvasPath);
                	// A missing or unreadable canvas shows no picture; the layout is still read.
                	if (canvas != null) {
                		// Scaled without filtering to the 1242-unit side that the layout
                		// coordinates assume.
                		bmp = Bitmap.createScaledBitmap(canvas, 1242, 1242, false);
                	}
                	
                	try {
                        // loadJSONFromDir returns null on a read error. Gson's fromJson then gives
                        // null, reading frame_0 throws, and the catch below applies the fallback
                        // model.
                        String json = loadJSONFromDir(address);
                        Gson gson = new Gson();
                        HNYModelWrap magazineWrap = gson.fromJson(json, HNYModelWrap.class);
                        model = magazineWrap.frame_0;
                        // A layout without frame_0 falls back to the first bundled model.
                        if (model==null) {
							new TextDimensions();
						    model = TextDimensions.models.get(0);
						}
					} catch (Exception e) {
						// On a parse failure, a model from an earlier load is kept; only a null
						// model is replaced by entry 0.
						if (model==null) {
							new TextDimensions();
							model = TextDimensions.models.get(0);
						}
					}
					
                }catch (Exception e) {
                	e.printStackTrace();
				}
				return null;
            }

			@Override
			protected void onPostExecute(Void result) {
				// Marks that the current template came from a folder.
				fromFolder = true;
				LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(w, w);
				flEditor.setLayoutParams(layparams);
                ivPhotoImages.setImageBitmap(bmp);
                params = new FrameLayout.LayoutParams(w, w);
                params.leftMargin = 0;
                params.topMargin = 0;
                
                iv2.setLayoutParams(params);
                iv2.setImageBitmap(croppedImage);
                if(model.name2!=null && !model.name2.equals("")){
                	seekBar2.setVisibility(View.VISIBLE);
                	name2.setVisibility(View.VISIBLE);
                }else{
                	seekBar2.setVisibility(View.GONE);
                	name2.setVisibility(View.GONE);
                }
                // no_frame == 1 hides text2. Unlike the asset loader, text1's size is not scaled
                // by screen width here.
                if (model.no_frame == 1) {
                	text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);
                    
                        text1.setText(model.name1);
                        text1.setTextFont(myFont);
                        text1.setTextColor(Color.parseColor(model.color1));
                        text1.setTextSize(model.textsize1);

                      FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Coordinates are in 1242-unit space. x1 = 621 on a 1080 px screen gives
                        // 621*1080/1242 = 540, the middle of the frame.
                        param.leftMargin = ivPhotoImages.getLeft()+model.x1*w/1242;
                        param.topMargin = ivPhotoImages.getTop()+model.y1*w/1242;
                        text1.setLayoutParams(param);

                } else{
                	text1.setText(model.name1);
                    text1.setTextFont(myFont);
                    text1.setTextColor(Color.parseColor(model.color1));
                    text1.setTextSize(model.textsize1);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = ivPhotoImages.getLeft()+model.x1*w/1242;
                    param.topMargin = ivPhotoImages.getTop()+model.y1*w/1242;
                    text1.setLayoutParams(param);
                    text1.setVisibility(TextView.VISIBLE);
                    text2.setText(model.name2);
                    text2.setTextFont(myFont);
                    text2.setTextColor(Color.parseColor(model.color2));
                    text2.setTextSize(model.textsize2);

                    FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    param2.leftMargin = ivPhotoImages.getLeft()+model.x2*w/1242;
                    param2.topMargin = ivPhotoImages.getTop()+model.y2*w/1242;
                    text2.setLayoutParams(param2);
                    text2.setVisibility(TextView.VISIBLE);
                }
                pd.dismiss();
                
                seekBar1.setMax(60);
                seekBar2.setMax(60);
                // Set before the listeners are attached, so the template sizes are not changed by
                // these calls.
                seekBar1.setProgress(model.textsize1);
                seekBar2.setProgress(model.textsize2);
                // p keeps the last progress seen. On release, a value under 30 is raised to 30:
                // dragging to 12 and letting go moves the slider to 30, and the text size follows
                // through onProgressChanged.
                seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                int p = 0;
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    	if (p<30) {
							p = 30;
                    		seekBar1.setProgress(p);
						}
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar sb, int progress, boolean arg2) {
                        p = progress;
                        text1.setTextSize(p);
                    }
                });
                // Same minimum-of-30-on-release rule for text2.
                seekBar2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                	int p = 0;
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    	if (p<30) {
							p = 30;
                    		seekBar2.setProgress(p);
						}
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                    	p = progress;
                    	text2.setTextSize(p);
                    }
                });
			}
        	
		}.execute();
    }
    
    /**
     * Reads a whole file as UTF-8 text. The buffer is sized from available() and filled with a
     * single read. Any IOException is logged and null is returned.
     */
    String loadJSONFromDir(String url) {
        String json = null;
        try {

            FileInputStream fis = new FileInputStream(new File(url));
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();

        }
        return json;

    }
    
    
    
	/**
	 * Filled in onCreate and used only to read the screen size.
	 */
	DisplayMetrics displayMetrics;

    
    /**
     * Binds the views, loads the colour-map bitmap colorbits that the colour pickers sample, sets
     * the title font and wires the buttons. It also gives both texts a touch listener that sends
     * single taps to the editor and other events to drag.
     */
    private void findviewByID() {

    	// colorbits must be loaded before any colour popup opens, because both colour-map
    	// listeners read its pixels and size.
    	colorbits = BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);
        edit_title = (TextView) findViewById(R.id.edit_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AVENIRLTSTD-LIGHT.OTF");
        edit_title.setTypeface(face);
        
        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        rl_size = (LinearLayout) findViewById(R.id.rl_size);
        add_font = (ImageView) findViewById(R.id.add_font);
        font_size = (ImageView) findViewById(R.id.font_size);

        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        ivPhotoImages = (ImageView) findViewById(R.id.ivPhotoImage);
        iv2 = (CustomZoomableImageView) findViewById(R.id.imageView2);
        ivSave = (ImageView) findViewById(R.id.edit_next);
        ivBack = (ImageView) findViewById(R.id.edit_back);
      

        art_gallery = (ImageView) findViewById(R.id.art_gallery);
        ivSave.setOnClickListener(onclickSave);
        add_font.setOnClickListener(onclickAddText);
        font_size.setOnClickListener(onclickTextSize);
        art_gallery.setOnClickListener(onclickPIP);

        text1 = (CustomTextView) findViewById(R.id.txt_ed1);
        text2 = (CustomTextView) findViewById(R.id.txt_ed2);
        // One detector serves both texts. The touch listeners set text2Touched first, so
        // SingleTapConfirm knows which text to edit.
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        text1.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View edtextView, MotionEvent event) {
                // text2Touched records which text was touched last, so SingleTapConfirm edits the
                // right one: false means text1, true means text2.
                text2Touched = false;
                // A release that the detector reports as a single tap opens the editor and skips
                // drag. Down and move events go to drag.
                if(!gestureDetector.onTouchEvent(event)){
                    drag(event, edtextView);

                }

                // Consuming every event keeps the whole gesture coming to this view, so drag
                // receives the moves after the down.
                return true;
            }
        });

        text2.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View edtextView, MotionEvent event) {
                text2Touched = true;
                if(!gestureDetector.onTouchEvent(event)){
                    drag(event, edtextView);

                }

                return true;
            }

        });


        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ll_container = (LinearLayout) findViewById(R.id.ll_container);
    }

    /**
     * Returning true from onSingleTapUp makes the detector report the tap as handled, which stops
     * the touch listeners from calling drag for that release.
     */
    private class SingleTapConfirm extends SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // Opens the editor for the text last touched, chosen by text2Touched, which the touch
            // listeners set before each event.
            if(text2Touched)
                ShowActionPopup("text2");
            else
                ShowActionPopup("text1");
            return true;

        }
    }

    /**
     * Moves a view with the finger using raw screen coordinates plus the offset saved on down.
     * Example: a view at x = 100 touched at raw x = 300 gives dX = -200, and a move to raw x = 350
     * puts it at x = 150.
     */
    public void drag(MotionEvent event,View v)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                // A zero-length animation sets the position immediately; the layout margins stay
                // as the loader set them.
                v.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;

            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;

            default:
                break;
        }
    }


    

    /**
     * Returns a newWidth by newHeight bitmap that the source fully covers. Example: a 400x200
     * source into 300x300 gives scales 0.75 and 1.5, takes 1.5, draws at 600x300 from left = -150,
     * and keeps the middle 300 columns.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }
    
    /**
     * Converts dp to pixels with the device density, rounding to the nearest pixel: 24 dp at
     * density 2.0 gives 48.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with a data intent for RESULT_FROM_BACK_GRID reload the template;
        // everything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_BACK_GRID:
	                if(data!=null){
	                	// "fromAsset" true reloads the asset template at the returned position;
	                	// otherwise the returned folder path is loaded.
	                	boolean isFromAsset = data.getBooleanExtra("fromAsset", false);
	                	if (isFromAsset) {
	                		selected = data.getIntExtra("position", 0);
	                		MagazineMaskingImage();
	 					}else{
	 						// This local hides the static destPath, which keeps the value from
	 						// onCreate.
	 						String destPath = data.getStringExtra("dirPath");
	 						destPath = destPath.replace("/file:","");
	                		MagazineMaskingImage(destPath);
	 					}
	                }
                	break;
                default:
                    break;
            }
        }
    }
    

    /**
     * Required by the implemented interface; no view in this code is registered with this activity
     * as its listener.
     */
    @Override
    public void onClick(View v) {

    }

    

    /**
     * Writes the current frame as a JPEG and returns whether that worked. The name "cameff_" +
     * current millis + ".jpg" is new for each save made in a different millisecond. The file is
     * written at quality 70 and passed to the media scanner so gallery apps can list it.
     */
    private boolean saveImage() {
        boolean savingSuccessful = true;
        // file is replaced only when the gallery folder exists; otherwise the previous value is
        // used.
        if (mGalleryFolder != null && mGalleryFolder.exists()) {
            file = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }
        try {
			Bitmap selectedImage = getFrameBitmap();
			// mImageUri is set before writing, so shareTask can build its Uri from the same path.
			mImageUri = Uri.parse("file://" + file.getPath());
			isImageEffectable = false;
			FileOutputStream fos = new FileOutputStream(file);
			selectedImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			fos.flush();
			fos.close();

			MediaScannerConnection.scanFile(this,new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);

        } catch (Exception e) {
            e.printStackTrace();
            savingSuccessful = false;
        }
        return savingSuccessful;
    }

    
    /**
     * 
     * Show Popup Structure To screen in android
     */
    private void ShowActionPopup(String text) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Cleared on every open, so a style or colour picked in an earlier popup is not reapplied.
        styleChosen = false;
        colorChosen = false;
        View viewAddtext = inflater.inflate(R.layout.popup_addtext, null);
        emojiconEditText = (EmojiconEditText) viewAddtext.findViewById(R.id.emojicon_edit_text);
        rootView = findViewById(R.id.root_view);

        ImageView emojiButton = (ImageView) viewAddtext.findViewById(R.id.emoji_btn);
        ImageView submitButton = (ImageView) viewAddtext.findViewById(R.id.submit_btn);
        ImageView color_btn = (ImageView) viewAddtext.findViewById(R.id.color_btn);
        ImageView style_btn = (ImageView) viewAddtext.findViewById(R.id.style_btn);


        // A focusable popup the width of the parent and as tall as its content. ADJUST_RESIZE lets
        // the keyboard push it up rather than cover it.
        popupEditText = new PopupWindow(viewAddtext, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (text.equals("text1")) {
            emojiconEditText.setText(text1.getText());

            emojiconEditText.setTypeface(text1.getTypeface());
            emojiconEditText.setTextColor(text1.getTextColors());
        } else if (text.equals("sticker_text")) {
            emojiconEditText.setText(selectview.getTextString());
        } else if (text.equals("only_text")) {

            style_btn.setVisibility(View.GONE);
        } else if (text.equals("text2")) {

            emojiconEditText.setText(text2.getText());
            emojiconEditText.setTypeface(text2.getTypeface());
            emojiconEditText.setTextColor(text2.getTextColors());
        } else {

            emojiconEditText.setText(text);
        }

        // The popup gets a background drawable so that, together with setOutsideTouchable, a touch
        // outside it dismisses it.
        popupEditText.setBackgroundDrawable(new BitmapDrawable());
        popupEditText.setContentView(viewAddtext);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        popupEditText.showAtLocation(viewAddtext, Gravity.BOTTOM, 0, 0);

        // The emoji, style and colour panels live in this popup, anchored to root_view. It is
        // shown above the keyboard by the buttons below.
        final EmojiconsPopup popup = new EmojiconsPopup(rootView, this);
        // Set actionSend listener to EmojiconEditText
        emojiconEditText.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Done key closes both popups and then applies the same rules as the submit
                // button. Returning false lets the editor carry on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (popupEditText.isShowing()) {
                        popupEditText.dismiss();
                    }
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                    // In the four named modes, a blank or whitespace-only entry changes nothing.
                    // Any other mode adds a bubble even from blank text.
                    if (text.equals("text1") || text.equals("sticker_text") || text.equals("only_text") || text.equals("text2")) {
                        if (emojiconEditText.getText().toString().trim().length() != 0) {
                            if (text.equals("sticker_text")) {
                                selectview.SetTextString(emojiconEditText.getText().toString());
                                // Sticker text takes the template's first colour and the picked
                                // font tf1.
                                selectview.SetTextColor(Color.parseColor(model.color1));
                                selectview.setTypeface(tf1);
                            } else if (text.equals("only_text")) {

                                addBubble(emojiconEditText.getText().toString());

                                // Kept as the last text added as a bubble.
                                only_text = emojiconEditText.getText().toString();

                            } else if (text.equals("text1")) {

                                text1.setText(emojiconEditText.getText());
                                // This template colour is replaced two lines below by the edit
                                // field's colours, which hold a colour-map pick or the colour
                                // copied in when the popup opened.
                                text1.setTextColor(Color.parseColor(model.color1));
                                // Resets the size to the template's first size in sp, dropping any
                                // slider change. text2 below uses textsize2 and color1.
                                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                                if (styleChosen) {
                                    // With a style chosen, the field's typeface is rebuilt with
                                    // fStyle so bold or italic carries over to the text.
                                    text1.setTypeface(Typeface.create(emojiconEditText.getTypeface(), fStyle));
                                } else {
                                    text1.setTypeface(emojiconEditText.getTypeface());
                                }
                                text1.setTextColor(emojiconEditText.getTextColors());

                            }

                            else if (text.equals("text2")) {
                                text2.setText(emojiconEditText.getText());
                                // As with text1, this colour is replaced by the field's colours
                                // further down.
                                text2.setTextColor(Color.parseColor(model.color1));
                                text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);
                                if (styleChosen) {
                                    text2.setTypeface(Typeface.create(emojiconEditText.getTypeface(), fStyle));
                                } else {
                                    text2.setTypeface(emojiconEditText.getTypeface());
                                }
                                text2.setTextColor(emojiconEditText.getTextColors());

                            }
                        }
                    } else {

                        addBubble(emojiconEditText.getText().toString());
                    }

                }
                return false;
            }
        });
        emojiconEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus forces the soft keyboard up for the field.
                if (hasFocus) {
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Losing focus closes both popups.
                    if (popupEditText.isShowing()) {
                        popupEditText.dismiss();
                    }
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                }

            }
        });

        // Must run before the popup is shown so it can size itself to the keyboard.
        popup.setSizeForSoftKeyboard();
        // UpdateColorEditText
        Util.color_img.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // colorChosen marks that the colour map was used during this popup; it is reset
                // each time the popup opens.
                colorChosen = true;
                int action = event.getAction();
                switch (action) {

                case MotionEvent.ACTION_DOWN:

                    downx = event.getX();

                    downy = event.getY();

                    break;

                case MotionEvent.ACTION_MOVE:

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // ignore touches outside the color map
                    if (x < 0 || y < 0 || x >= colorbits.getWidth() || y >= colorbits.getHeight()) {
                        break;
                    }
                    // A colour is taken only on ACTION_MOVE, so a tap without movement picks
                    // nothing. The x and y touch points are read directly as bitmap pixels.
                    int pixel = colorbits.getPixel(x, y);

                    red = Color.red(pixel);

                    // The picked colour goes into the shared red, green and blue fields, which
                    // later bubbles also use.
                    blue = Color.blue(pixel);

                    green = Color.green(pixel);

                    emojiconEditText.setTextColor(Color.rgb(red, green, blue));

                    break;

                case MotionEvent.ACTION_UP:

                    upx = event.getX();

                    upy = event.getY();
                    // Redraws the colour map when the finger lifts.
                    Util.color_img.invalidate();

                    break;

                }

                return true;
            }
        });

        // UpdateEmojiButton
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the emoji button icon whenever the emoji popup closes, however it was
                // closed.
                changeEmojiKeyboardIcon(emojiButton, R.drawable.ic_font_family_unpress);
            }
        });

        // Keyboard Open And Close Listener
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
            }

            @Override
            public void onKeyboardClose() {
                // Closing the keyboard also closes the emoji panel that sits on it.
                if (popup.isShowing())
                    popup.dismiss();
            }
        });

        // to EmojiconGridView
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (emojiconEditText == null || emojicon == null) {
                    return;
                }

                // With no cursor (start < 0) the emoji is appended. Otherwise it replaces the
                // selection; min and max allow a reversed selection, so start 5 and end 2 replace
                // characters 2 to 5.
                int start = emojiconEditText.getSelectionStart();
                int end = emojiconEditText.getSelectionEnd();
                if (start < 0) {
                    emojiconEditText.append(emojicon.getEmoji());
                } else {
                    emojiconEditText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
                }
            }
        });

        // For Font
        popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {

            @Override
            public void onFontClicked(String fonttype) {

                // Loads the font from assets/fonts and also keeps it in tf1, where it stays for
                // later bubbles and sticker texts.
                tf1 = Typeface.createFromAsset(getAssets(), "fonts/" + fonttype);
                emojiconEditText.setTypeface(tf1);
            }
        });

        // For Style
        popup.setOnStyleClickedListener(new EmojiconGridView.OnStyleClickedListener() {

            @Override
            public void onStyleClicked(int fontstyle) {

                styleChosen = true;
                // Picker index 0 is bold, 1 is italic, and any other value is bold italic. The
                // preview field gets the style now, and fStyle carries it to text1 or text2 on
                // submit.
                if (fontstyle == 0) {
                    fStyle = Typeface.BOLD;
                    emojiconEditText.setTypeface(emojiconEditText.getTypeface(), Typeface.BOLD);
                    // Bold
                } else if (fontstyle == 1) {
                    fStyle = Typeface.ITALIC;
                    emojiconEditText.setTypeface(emojiconEditText.getTypeface(), Typeface.ITALIC); // Italic
                } else {
                    fStyle = Typeface.BOLD_ITALIC;
                    // Bold + Italic
                    emojiconEditText.setTypeface(emojiconEditText.getTypeface(), Typeface.BOLD_ITALIC);
                }
            }
        });

        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // Sends a synthetic delete-key press to the field, so it deletes as a keyboard
                // backspace would.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                emojiconEditText.dispatchKeyEvent(event);
            }
        });

        // Emoji Button OnClickListener
        emojiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The three static panels share the popup space. Each button shows its own panel
                // and hides the other two.
                Util.styleview.setVisibility(View.GONE);
                Util.color_img.setVisibility(View.GONE);
                Util.gridview.setVisibility(View.VISIBLE);

                // A second tap while the popup is showing closes it.
                if (!popup.isShowing()) {
                    // If keyboard is visible, simply show the popup
                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                    }
                    // else, open the text keyboard first and immediately show the popup
                    // Popup will set itself as the top of the keyboard so there will be no blank area between popup and keyboard again.
                    else {
                        emojiconEditText.setFocusableInTouchMode(true);
                        emojiconEditText.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
                        changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                    }
                } else {
                    popup.dismiss();
                }

            }
        });
        // Style Button OnClickListener
        style_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Util.gridview.setVisibility(View.GONE);
                Util.color_img.setVisibility(View.GONE);
                Util.styleview.setVisibility(View.VISIBLE);

                // Without the keyboard open, the style button only makes the panel visible and
                // does not show the popup.
                if (popup.isKeyBoardOpen()) {
                    popup.showAtBottom();
                    changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                }
                else {
                    Util.styleview.setVisibility(View.VISIBLE);

                }
            }
        });
        // Color Button OnClickListener
        color_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Util.gridview.setVisibility(View.GONE);
                Util.styleview.setVisibility(View.GONE);
                Util.color_img.setVisibility(View.VISIBLE);

                if (popup.isKeyBoardOpen()) {
                    popup.showAtBottom();
                    changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                }
                // else, open the text keyboard first and immediately show the popup
                // Popup will set itself as the top of the keyboard so there will be no blank area between popup and keyboard again.
                else {
                    Util.color_img.setVisibility(View.VISIBLE);
                    emojiconEditText.setFocusableInTouchMode(true);
                    emojiconEditText.requestFocus();
                    popup.showAtBottomPending();
                    final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
                    changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                }
            }
        });
        // Submit Button OnClickListener
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes both popups, then applies the same rules as the Done key.
                popupEditText.dismiss();
                popup.dismiss();

                if (text.equals("text1") || text.equals("sticker_text") || text.equals("only_text") || text.equals("text2")) {
                    if (emojiconEditText.getText().toString().trim().length() != 0) {
                        if (text.equals("sticker_text")) {
                            selectview.SetTextString(emojiconEditText.getText().toString());
                            selectview.SetTextColor(Color.parseColor(model.color1));
                            selectview.setTypeface(tf1);
                        } else if (text.equals("only_text")) {

                            addBubble(emojiconEditText.getText().toString());

                            only_text = emojiconEditText.getText().toString();

                        } else if (text.equals("text1")) {

                            text1.setText(emojiconEditText.getText());
                            text1.setTextColor(Color.parseColor(model.color1));
                            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                            if (styleChosen) {
                                text1.setTypeface(Typeface.create(emojiconEditText.getTypeface(), fStyle));
                            } else {
                                text1.setTypeface(emojiconEditText.getTypeface());
                            }
                            text1.setTextColor(emojiconEditText.getTextColors());

                        }

                        else if (text.equals("text2")) {
                            text2.setText(emojiconEditText.getText());
                            text2.setTextColor(Color.parseColor(model.color1));
                            text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);
                            if (styleChosen) {
                                text2.setTypeface(Typeface.create(emojiconEditText.getTypeface(), fStyle));
                            } else {
                                text2.setTypeface(emojiconEditText.getTypeface());
                            }
                            text2.setTextColor(emojiconEditText.getTextColors());

                        }
                    }
                } else {
                    addBubble(emojiconEditText.getText().toString());

                }

            }
        });

    }

    /**
     * Swaps the emoji button's icon to show whether the emoji panel is open.
     */
    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    /**
     * 
     * ADD bubble
     */
    private void addBubble(String s) {
      final  BubbleTextView bubbleTextView = new BubbleTextView(this, -1, 0);

       final TextView txt = new TextView(this);

        txt.setText(s);
        String str = txt.getText().toString();
        Rect result = new Rect();
        Paint textPaint = txt.getPaint();
        textPaint.getTextBounds(str, 0, str.length(), result);
      // These locals hide the screen-size fields h and w inside this method.
      int h = result.height();
      int  w = result.width();

        int widths = 0;
        // Backing width is 300 for text measured under 50 px and the measured width plus 450
        // otherwise: 80 px of text gives 530. The height is the text height plus 70.
        if (w < 50) {
            widths = 300;
        } else if (w >=50) {
            widths = w + 450;
        } else if (w >=100) {
            widths = w + 400;
        } else if (w >=150) {
            widths = w + 500;
        } else if (w >=200) {
            widths = w + 600;
        } else if (w >=250) {
            widths = w + 700;
        } else if (w >=300) {
            widths = w + 750;
        }

        bubbleTextView.setText(s);

        // The template colour is replaced below by the picked red, green and blue.
        bubbleTextView.setTextColor(Color.parseColor(model.color1));
        bubbleTextView.setTextSize(model.textsize1);

        Bitmap image = Bitmap.createBitmap(widths,h + 70, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.TRANSPARENT);

        bubbleTextView.setImageBitmap(image);


            if (tf1!=null) {
            	bubbleTextView.setTextTypeface(tf1);
			}else{
				 bubbleTextView.setTextTypeface(model.font1);
			}
        	bubbleTextView.setTextColor(Color.rgb(red, green, blue));

        
        // Callbacks from the bubble's own controls.
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Deleting removes the bubble from both the tracking list and the frame.
                mViews.remove(bubbleTextView);
                flEditor.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextViews) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // setCurrentEdit at the end of addBubble has already set this field by the time
                // any bubble reports onEdit.
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextViews;
                mCurrentEditTextView.setInEdit(true);

            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {

            }

            @Override
            public void onTop(final BubbleTextView bubbleTextViews) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View viewAddtext = inflater.inflate(R.layout.popup_addtext, null);
                final EmojiconEditText emojiconEditText = (EmojiconEditText) viewAddtext.findViewById(R.id.emojicon_edit_text);
                rootView = findViewById(R.id.root_view);

                final ImageView emojiButton = (ImageView) viewAddtext.findViewById(R.id.emoji_btn);
                ImageView submitButton = (ImageView) viewAddtext.findViewById(R.id.submit_btn);
                ImageView color_btn = (ImageView) viewAddtext.findViewById(R.id.color_btn);
                ImageView style_btn = (ImageView) viewAddtext.findViewById(R.id.style_btn);


                // This edit popup is a fixed text_popup_height (125 px) tall, unlike the
                // wrap-content popup in ShowActionPopup.
                popupEditText = new PopupWindow(viewAddtext, LayoutParams.FILL_PARENT, getResources().getInteger(R.integer.text_popup_height), true);
                popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Starts from the bubble's current text.
                emojiconEditText.setText(bubbleTextViews.getmStr());

                // Shows the text in the currently picked colour.
                emojiconEditText.setTextColor(Color.rgb(red, green, blue));

                style_btn.setVisibility(View.GONE);

                popupEditText.setBackgroundDrawable(new BitmapDrawable());
                popupEditText.setContentView(viewAddtext);
                popupEditText.setOutsideTouchable(true);
                popupEditText.setFocusable(true);
                popupEditText.showAtLocation(viewAddtext, Gravity.BOTTOM, 0, 0);

                final EmojiconsPopup popup = new EmojiconsPopup(rootView, HNYGreetingPhotoActivity.this);

                // Set actionSend listener to EmojiconEditText
                emojiconEditText.setOnEditorActionListener(new OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (popupEditText.isShowing()) {
                                popupEditText.dismiss();
                            }
                            if (popup.isShowing()) {
                                popup.dismiss();
                            }

                            String finalVal = emojiconEditText.getText().toString();

                            Paint paint = new Paint();
                            paint.setTextSize(18);
                            paint.setTypeface(Typeface.SANS_SERIF);
                            paint.setColor(Color.BLACK);
                            paint.setStyle(Paint.Style.FILL);

                            Rect result = new Rect();
                            paint.getTextBounds(finalVal, 0, finalVal.length(), result);
                            int width = result.width();
                            
                            Log.d("WIDTH        :", String.valueOf(width));

                            int height = result.height();
                            
                            Log.d("HEIGHT       :", String.valueOf(height));

                          

                            // The text is applied even when blank; this popup does not check it.
                            bubbleTextViews.setText(emojiconEditText.getText().toString());
                            
                            bubbleTextViews.setTextColor(Color.parseColor(model.color1));
                            // The bubble is reset to the template's first size, the picked font
                            // (tf1 or model.font1), and finally the picked colour.
                            bubbleTextViews.setTextSize(model.textsize1);

                            if (tf1!=null) {
				            	bubbleTextViews.setTextTypeface(tf1);
							}else{
								 bubbleTextViews.setTextTypeface(model.font1);
							}
                            
                            bubbleTextViews.setTextColor(Color.rgb(red, green, blue));
                        }
                        return false;
                    }
                });
                emojiconEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            if (popupEditText.isShowing()) {
                                popupEditText.dismiss();
                            }
                            if (popup.isShowing()) {
                                popup.dismiss();
                            }
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                        }

                    }
                });

                popup.setSizeForSoftKeyboard();
                // Replaces the shared colour-map listener so picks go to this popup's field.
                // Unlike ShowActionPopup it does not set colorChosen.
                Util.color_img.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {

                        case MotionEvent.ACTION_DOWN:

                            downx = event.getX();

                            downy = event.getY();

                            break;

                        case MotionEvent.ACTION_MOVE:

                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // ignore touches outside the color map
                            if (x < 0 || y < 0 || x >= colorbits.getWidth() || y >= colorbits.getHeight()) {
                                break;
                            }
                            int pixel = colorbits.getPixel(x, y);

                            red = Color.red(pixel);

                            blue = Color.blue(pixel);

                            green = Color.green(pixel);

                            emojiconEditText.setTextColor(Color.rgb(red, green, blue));

                            break;

                        case MotionEvent.ACTION_UP:

                            upx = event.getX();

                            upy = event.getY();
                            Util.color_img.invalidate();

                            break;

                        }

                        return true;
                    }
                });

                // UpdateEmojiButton
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        changeEmojiKeyboardIcon(emojiButton, R.drawable.ic_font_family_unpress);
                    }
                });

                // Keyboard Open And Close Listener
                popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

                    @Override
                    public void onKeyboardOpen(int keyBoardHeight) {
                    }

                    @Override
                    public void onKeyboardClose() {
                        if (popup.isShowing())
                            popup.dismiss();
                    }
                });

                // to EmojiconGridView
                popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                    @Override
                    public void onEmojiconClicked(Emojicon emojicon) {
                        if (emojiconEditText == null || emojicon == null) {
                            return;
                        }

                        int start = emojiconEditText.getSelectionStart();
                        int end = emojiconEditText.getSelectionEnd();
                        if (start < 0) {
                            emojiconEditText.append(emojicon.getEmoji());
                        } else {
                            emojiconEditText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
                        }
                    }
                });

                // For Font
                popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {

                    @Override
                    public void onFontClicked(String fonttype) {

                        tf1 = Typeface.createFromAsset(getAssets(), "fonts/" + fonttype);
                        emojiconEditText.setTypeface(tf1);
                    }
                });

                // For Style
                popup.setOnStyleClickedListener(new EmojiconGridView.OnStyleClickedListener() {

                    // Style picks are ignored here, and the style button is hidden.
                    @Override
                    public void onStyleClicked(int fontstyle) {
                    }
                });

                popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                    @Override
                    public void onEmojiconBackspaceClicked(View v) {
                        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        emojiconEditText.dispatchKeyEvent(event);
                    }
                });

                // Emoji Button OnClickListener
                emojiButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Util.styleview.setVisibility(View.GONE);
                        Util.color_img.setVisibility(View.GONE);
                        Util.gridview.setVisibility(View.VISIBLE);

                        if (!popup.isShowing()) {
                            // If keyboard is visible, simply show the popup
                            if (popup.isKeyBoardOpen()) {
                                popup.showAtBottom();
                                changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                            }
                            // else, open the text keyboard first and immediately show the popup
                            // Popup will set itself as the top of the keyboard so there will be no blank area
                            // between popup and keyboard again.
                            else {
                                emojiconEditText.setFocusableInTouchMode(true);
                                emojiconEditText.requestFocus();
                                popup.showAtBottomPending();
                                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
                                changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                            }
                        } else {
                            popup.dismiss();
                        }

                    }
                });
                // Style Button OnClickListener
                style_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Util.gridview.setVisibility(View.GONE);
                        Util.color_img.setVisibility(View.GONE);
                        Util.styleview.setVisibility(View.VISIBLE);

                        if (popup.isKeyBoardOpen()) {
                            popup.showAtBottom();
                            changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                        }
                        else {
                            Util.styleview.setVisibility(View.VISIBLE);

                        }
                    }
                });
                // Color Button OnClickListener
                color_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Util.gridview.setVisibility(View.GONE);
                        Util.styleview.setVisibility(View.GONE);
                        Util.color_img.setVisibility(View.VISIBLE);

                        if (popup.isKeyBoardOpen()) {
                            popup.showAtBottom();
                            changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                        }
                        // else, open the text keyboard first and immediately show the popup
                        // Popup will set itself as the top of the keyboard so there will be no blank area between popup and keyboard again.
                        else {
                            Util.color_img.setVisibility(View.VISIBLE);
                            emojiconEditText.setFocusableInTouchMode(true);
                            emojiconEditText.requestFocus();
                            popup.showAtBottomPending();
                            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
                            changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard_unpresed);
                        }
                    }
                });
                // Submit Button OnClickListener
                submitButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupEditText.dismiss();
                        popup.dismiss();

                        String finalVal = emojiconEditText.getText().toString();

                        Paint paint = new Paint();
                        paint.setTextSize(18);
                        paint.setTypeface(Typeface.SANS_SERIF);
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.FILL);

                        Rect result = new Rect();
                        paint.getTextBounds(finalVal, 0, finalVal.length(), result);
                        int width = result.width();
                        
                        Log.d("WIDTH        :", String.valueOf(width));

                        int height = result.height();
                        
                        Log.d("HEIGHT       :", String.valueOf(height));
                      
                        // Submit rewrites the bubble exactly as the Done key does.
                        bubbleTextViews.setText(emojiconEditText.getText().toString());
                        
                        bubbleTextViews.setTextColor(Color.parseColor(model.color1));
                        bubbleTextViews.setTextSize(model.textsize1);

                        if (tf1!=null) {
			            	bubbleTextViews.setTextTypeface(tf1);
						}else{
							 bubbleTextViews.setTextTypeface(model.font1);
						}

                        bubbleTextViews.setTextColor(Color.rgb(red, green, blue));

                    }
                });

            }
        });

        // The bubble view matches its parent and covers the whole frame. It is tracked in mViews
        // and becomes the current edit.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flEditor.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }
    
    /**
     * Ends edit mode on the previous sticker before marking the new one.
     */
    private void setCurrentEdit(StickerViews stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Ends edit mode on both the current sticker and the current bubble, so only the new bubble is
     * in edit mode.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Renders flEditor, with its picture, dragged texts and bubbles, through its drawing cache.
     * The cache is copied into a new bitmap before it is destroyed.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
           // refresh the layout
           flEditor.setDrawingCacheEnabled(true);
           flEditor.buildDrawingCache();
           Bitmap bm = Bitmap.createBitmap(flEditor.getDrawingCache());
           flEditor.destroyDrawingCache();
           return bm;
    }
    
    

    /**
     * Returns a folder named after the app under external storage. It creates the folder when it
     * is missing, and falls back to the storage root when there is no base directory or creation
     * fails.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < 8) {
            baseDir = Environment.getExternalStorageDirectory();
        }else{
        	baseDir = Environment.getExternalStorageDirectory();
        }

        File appFolder;
        if (baseDir == null) {
            appFolder = Environment.getExternalStorageDirectory();
        } else {
            appFolder = new File(baseDir, applicationName);
            // mkdirs is tried only when the folder is missing, so an existing folder is used as it
            // is.
            if (!appFolder.exists() && !appFolder.mkdirs()) {
                appFolder = Environment.getExternalStorageDirectory();
            }
        }
        return appFolder;
    }

    /**
     * Saves the frame and opens a share chooser. doInBackground does no work, so onPreExecute and
     * onPostExecute run in order on the UI thread.
     */
    private class shareTask extends AsyncTask<Void, Void, Bitmap> {
        boolean saved;

        @Override
        protected void onPreExecute() {
            // Saves on the UI thread, where the views are drawn, then shares what was written. The
            // chooser is built from mImageUri, which saveImage sets.
            saved = saveImage();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed save shows the error toast and shares nothing.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Rebuilds the Uri from the saved file's path for EXTRA_STREAM.
            screenshotUri = Uri.fromFile(new File(mImageUri.getPath()));
            sharingIntent.setType("image/jpg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));
        }
    }

    @Override
    public void onBackPressed() {

    	Intent newIntent = new Intent(this, StartPip.class);
		// Clears the back stack down to StartPip, so Back from here never returns to earlier
		// editor screens; CLEAR_TASK takes effect only with NEW_TASK.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(newIntent);
		// Closes this editor as well.
		finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {

    	// The keep-screen-on flag is added again in onRestart.
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {

        // Dismisses the loaders' dialog, which they keep in this field, so its window does not
        // outlive the activity.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        

        System.gc();
        // Clears the keep-awake flag before the window goes away.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();

    }

}
