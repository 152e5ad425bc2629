/*
 * Robolectric tests, drawn with native graphics so rendering produces real pixels, of the editor's
 * save and navigation buttons. The save test lays out the window so flEditor has a real size,
 * clicks save, then checks the written file, the media scan, the toast, the next screen's intent
 * and the saved picture's pixels. The second test checks that art_gallery starts Categories and
 * that edit_back starts StartPip and finishes the editor.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    @Test
    public void saveWritesTheRenderedFrameAndOpensTheFinalScreen() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(0);
        View root = a.getWindow().getDecorView();
        // Measures and lays out the decor view at its current size so flEditor has a non-zero
        // width before it is rendered.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        a.findViewById(R.id.edit_next).performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), "Name On Pics");
        File[] saved = folder.listFiles();
        // Exactly one file is expected, named cameff_ followed by digits and .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("cameff_\\d+\\.jpg"));
        // The static mImageUri must point at the file just written.
        assertEquals(saved[0].getPath(), HNYGreetingPhotoActivity.mImageUri.getPath());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("Image Saved in Name On Pics", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HNYFinalGreetingPhoto.class.getName(), next.getComponent().getClassName());
        assertEquals("file://" + saved[0].getPath(), next.getStringExtra("ImagePath"));

        // The picture holds the template (fitted to the frame) and the first name in its colour.
        byte[] jpg = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        int w = a.flEditor.getWidth();
        // The picture is saved at flEditor's pixel width.
        assertEquals(w, picture.getWidth());
        Bitmap template = BitmapFactory.decodeStream(a.getAssets().open("Magazine/01_template.jpg"));
        // Compares a pixel near the template's corner with one near the picture's corner, allowing
        // 30 per channel for scaling and JPEG loss.
        assertTrue(near(template.getPixel(4, 4), picture.getPixel(2, 2), 30));
        boolean text = false;
        // Scans text1's bounds for any pixel within 40 per channel of the first name's colour; one
        // match is enough.
        for (int x = (int) a.text1.getX(); x < a.text1.getX() + a.text1.getWidth(); x++) {
            for (int y = (int) a.text1.getY(); y < a.text1.getY() + a.text1.getHeight(); y++) {
                text |= near(Color.parseColor("#4b0049"), picture.getPixel(x, y), 40);
            }
        }
        assertTrue(text);
    }

    @Test
    public void artGalleryOpensCategoriesAndBackGoesHome() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(0);
        a.findViewById(R.id.art_gallery).performClick();
        assertEquals(Categories.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.edit_back).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(StartPip.class.getName(), home.getComponent().getClassName());
        // Going back must also finish the editor.
        assertTrue(a.isFinishing());
    }

    /**
     * Compares the red, green and blue channels only, ignoring alpha; with a tolerance of 30,
     * (100,100,100) and (125,90,130) count as near.
     */
    private static boolean near(int c1, int c2, int tolerance) {
        return Math.abs(Color.red(c1) - Color.red(c2)) <= tolerance
                && Math.abs(Color.green(c1) - Color.green(c2)) <= tolerance
                && Math.abs(Color.blue(c1) - Color.blue(c2)) <= tolerance;
    }
}
