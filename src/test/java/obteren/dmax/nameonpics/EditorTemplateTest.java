/*
 * Robolectric tests for the editor activity, opened through EditorSupport either on a bundled
 * template by position or on a frame folder copied from the stub server. They compare the shown
 * picture and check both name views: text, color, size in sp, font and the margins that place
 * them. Bundled positions come from TextDimensions models on a 720-pixel reference, and folder
 * layouts use a 1242 reference, both scaled to the screen width. Further cases cover a folder
 * missing its canvas, a missing or broken layout, and leaving the screen while the load is still
 * held. assertName is the shared checker for one name view.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.HNYTextModel;
import com.tallania.TextDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTemplateTest {

    @Test
    public void bundledTemplateShowsItsPictureAndNames() throws Exception {
        // bundled waits until text1 has text, so the template has finished loading before anything
        // is read.
        HNYGreetingPhotoActivity a = EditorSupport.bundled(3);
        // The static models list is read only after a TextDimensions instance is built, and index
        // 3 is the model expected for bundled position 3.
        new TextDimensions();
        HNYTextModel m = TextDimensions.models.get(3);
        // Position 3 is the fourth template, so its picture is the asset numbered 04.
        Bitmap picture = BitmapFactory.decodeStream(a.getAssets().open("Magazine/04_template.jpg"));
        assertTrue(picture.sameAs(((BitmapDrawable) a.ivPhotoImages.getDrawable()).getBitmap()));
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // Model coordinates are on a 720 reference and the products are integers, so multiplying
        // before dividing truncates once; with x1 of 100 on a 1440-pixel screen the margin is 100
        // * 1440 / 720 = 200.
        assertName(a.text1, m.name1, m.color1, m.textsize1, m.font1, m.x1 * w / 720, m.y1 * w / 720);
        assertName(a.text2, m.name2, m.color2, m.textsize2, m.font2, m.x2 * w / 720, m.y2 * w / 720);
        // Template 3 has a second name, so its size slider and label stay visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekBar2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.name2).getVisibility());

        // Template 2 has no second name: its slider and label go away.
        a = EditorSupport.bundled(1);
        assertEquals(View.GONE, a.findViewById(R.id.seekBar2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.name2).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedFrameFolderShowsCanvasLayoutAndFont() throws Exception {
        File dir = EditorSupport.frame();
        HNYGreetingPhotoActivity a = EditorSupport.folder(dir);
        Bitmap shown = ((BitmapDrawable) a.ivPhotoImages.getDrawable()).getBitmap();
        Bitmap canvas = BitmapFactory.decodeFile(new File(dir, "canvas.jpg").getPath());
        // The canvas is stretched to 1242 by 1242 without filtering and must match the shown
        // bitmap pixel for pixel.
        assertTrue(Bitmap.createScaledBitmap(canvas, 1242, 1242, false).sameAs(shown));
        // an_layout.json's frame_0, placed on the 1242 reference
        int w = a.getResources().getDisplayMetrics().widthPixels;
        // A null font skips the typeface-name check, because this font comes from a file and is
        // checked by drawing it below.
        assertName(a.text1, "His Name", "#FFFFFF", 30, null, 180 * w / 1242, 300 * w / 1242);
        assertName(a.text2, "Her Name", "#FFEB3B", 30, null, 180 * w / 1242, 800 * w / 1242);
        // in the folder's myfont.ttf, not in the layout's asset font
        Paint mine = new Paint();
        // Reference paints use the folder's font and the bundled BEBAS font, and each is drawn the
        // same way as the name.
        mine.setTypeface(Typeface.createFromFile(new File(dir, "myfont.ttf")));
        Paint asset = new Paint();
        asset.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/BEBAS.TTF"));
        for (TextView t : new TextView[] {a.text1, a.text2}) {
            // Copying the view's text size means only the typeface can make the drawn pixels
            // differ.
            mine.setTextSize(t.getTextSize());
            asset.setTextSize(t.getTextSize());
            assertTrue(ink(mine).sameAs(ink(t.getPaint())));
            // The asset font must draw differently; otherwise the match above would hold for
            // either font.
            assertFalse(ink(asset).sameAs(ink(t.getPaint())));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void folderWithoutCanvasStillShowsItsNames() throws Exception {
        // The folder is copied without canvas.jpg, so only the picture is missing.
        HNYGreetingPhotoActivity a = EditorSupport.folder(EditorSupport.frame("canvas.jpg"));
        // The image view still holds a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) a.ivPhotoImages.getDrawable()).getBitmap());
        assertEquals("His Name", a.text1.getText().toString());
        assertEquals("Her Name", a.text2.getText().toString());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Background work is collected in held and does not run, which keeps the loading dialog
        // up.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", EditorSupport.frame().getAbsolutePath());
        ActivityController<HNYGreetingPhotoActivity> screen = Robolectric.buildActivity(HNYGreetingPhotoActivity.class, it).setup();
        // The newest dialog is the one shown by the held load.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.get().onBackPressed();
        // The whole teardown runs before the check, and the dialog must be gone by then.
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // the load still ends, on the closed screen
        held.forEach(Runnable::run);
        // Running the held work after destroy must still fill text1 and must not throw.
        TestSupport.await(() -> screen.get().text1.getText().length() > 0);
    }

    /**
     * Draws "His Name" on a 600 by 150 bitmap at baseline 100, so two results differ only through
     * the paint.
     */
    private static Bitmap ink(Paint paint) {
        Bitmap b = Bitmap.createBitmap(600, 150, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawText("His Name", 0, 100, paint);
        return b;
    }

    @Test
    public void missingOrBrokenLayoutFallsBackToTheFirstModel() throws Exception {
        File dir = EditorSupport.frame();
        File json = new File(dir, "an_layout.json");
        new TextDimensions();
        HNYTextModel first = TextDimensions.models.get(0);
        // null stands for deleting the file, then comes a truncated array and an empty object;
        // each case must fall back to model 0.
        for (String content : new String[] {null, "{\"frame_0\": [", "{}"}) {
            if (content == null) {
                json.delete();
            } else {
                Files.write(json.toPath(), content.getBytes("UTF-8"));
            }
            HNYGreetingPhotoActivity a = EditorSupport.folder(dir);
            assertEquals(first.name1, a.text1.getText().toString());
            assertEquals(Color.parseColor(first.color1), a.text1.getCurrentTextColor());
            // Size is compared in sp with a 0.01 tolerance, since it is computed from pixels and
            // the scaled density.
            assertEquals(first.textsize1, EditorSupport.sp(a.text1), 0.01);
            assertEquals(first.name2, a.text2.getText().toString());
        }
    }

    /**
     * Checks one name view against its expected text, color, sp size, optional font file and
     * placement.
     */
    private static void assertName(TextView t, String name, String color, int size, String font, int x, int y) {
        assertEquals(name, t.getText().toString());
        assertEquals(Color.parseColor(color), t.getCurrentTextColor());
        assertEquals(size, EditorSupport.sp(t), 0.01);
        if (font != null) {
            assertEquals(font, EditorSupport.font(t.getTypeface()));
        }
        // The cast requires the name views to sit in a FrameLayout, where the left and top margins
        // place them.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) t.getLayoutParams();
        assertEquals(x, lp.leftMargin);
        assertEquals(y, lp.topMargin);
        assertEquals(View.VISIBLE, t.getVisibility());
    }
}
