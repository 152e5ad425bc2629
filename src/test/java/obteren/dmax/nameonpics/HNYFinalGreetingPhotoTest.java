/*
 * Robolectric tests for the final screen that shows a saved picture. The open helper writes a 37
 * by 23 red JPEG at quality 70, points both the editor's static mImageUri and the ImagePath extra
 * at it, and starts the screen. The tests check the shown picture, the share chooser, deleting the
 * file with a toast and a return to StartPip, opening with no file, and going home by button or
 * back press.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HNYFinalGreetingPhotoTest {

    /** A picture saved as the editor saves it, and the final screen opened on it. */
    private static HNYFinalGreetingPhoto open(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        }
        // Both the static URI and the extra name the file, so the screen finds it whichever one it
        // reads.
        HNYGreetingPhotoActivity.mImageUri = Uri.parse("file://" + file.getPath());
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HNYFinalGreetingPhoto.class);
        it.putExtra("ImagePath", "file://" + file.getPath());
        return Robolectric.buildActivity(HNYFinalGreetingPhoto.class, it).setup().get();
    }

    @Test
    public void showsTheSavedPictureSharesAndDeletesIt() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Name On Pics/cameff_1.jpg");
        HNYFinalGreetingPhoto a = open(file);
        ImageView image = (ImageView) a.findViewById(R.id.iv_Final_image);
        // The expected bitmap is decoded from the file rather than taken from the red source,
        // because JPEG is lossy.
        assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        // A positive height shows the image view was laid out with the picture.
        assertTrue(image.getHeight() > 0);

        a.findViewById(R.id.btn_Final_Share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.btn_Final_Delete).performClick();
        // Delete must remove the file on disk, show the toast, start StartPip and finish the
        // screen.
        assertFalse(file.exists());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(StartPip.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingPictureOpensWithoutOne() {
        File gone = new File(Environment.getExternalStorageDirectory(), "Name On Pics/cameff_4.jpg");
        // The URI names a file that is never written, and the screen starts with no extras.
        HNYGreetingPhotoActivity.mImageUri = Uri.fromFile(gone);
        HNYFinalGreetingPhoto a = Robolectric.setupActivity(HNYFinalGreetingPhoto.class);
        // With nothing to load, the view still holds a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_Final_image)).getDrawable()).getBitmap());
    }

    @Test
    public void backGoesHome() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Name On Pics/cameff_2.jpg");
        HNYFinalGreetingPhoto a = open(file);
        a.findViewById(R.id.btn_Final_Back).performClick();
        assertEquals(StartPip.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // open rewrites the same file and starts a new screen to test the system back press.
        a = open(file);
        a.onBackPressed();
        assertEquals(StartPip.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
