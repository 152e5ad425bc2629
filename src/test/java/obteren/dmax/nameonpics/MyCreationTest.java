/*
 * Checks the saved-pictures screen against files it writes into "Name On Pics" on external
 * storage. The first test writes three .jpg files and one .txt file, starts MyCreation and expects
 * the grid adapter to hold only the three .jpg paths, newest name first. It then checks that the
 * first cell draws that file's bitmap, and that the back button starts StartPip in a new task and
 * finishes the screen. The second test makes the folder a plain file, so it cannot be listed, and
 * expects an empty adapter. TestSupport.await drives the main looper until the background loading
 * has finished.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void showsSavedPicturesNewestFirstAndBackGoesHome() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Name On Pics");
        folder.mkdirs();
        // The names are out of order on purpose, so the screen has to sort them; notes.txt has to
        // be left out.
        String[] names = {"cameff_2.jpg", "cameff_3.jpg", "cameff_1.jpg", "notes.txt"};
        for (int i = 0; i < names.length; i++) {
            try (FileOutputStream fos = new FileOutputStream(new File(folder, names[i]))) {
                // Each file gets its own width, 3 + i: cameff_2 is 3, cameff_3 is 4, cameff_1 is 5
                // and notes.txt is 6. A cell's bitmap width therefore tells which file it shows.
                Bitmap.createBitmap(3 + i, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, fos);
            }
        }
        // Newest first: the names carry the save time.
        List<String> expected = new ArrayList<>();
        // The paths are built with File.getPath, so they compare equal, as Strings, to the
        // adapter's items.
        for (String name : new String[] {"cameff_3.jpg", "cameff_2.jpg", "cameff_1.jpg"}) {
            expected.add(new File(folder, name).getPath());
        }

        MyCreation a = Robolectric.setupActivity(MyCreation.class);
        GridView grid = (GridView) a.findViewById(R.id.Image_list);
        // The adapter is only set once loading is done, so the test waits for it before reading
        // items.
        TestSupport.await(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        assertEquals(expected, shown);
        // The grid shows them, the newest in the first cell.
        int newest = BitmapFactory.decodeFile(expected.get(0)).getWidth();
        // The newest file is cameff_3, so the first cell must show width 4. Three children shows
        // that the text file got no cell. Images may arrive later than the adapter, so this waits
        // as well.
        TestSupport.await(() -> grid.getChildCount() == 3 && cellWidth(grid) == newest);

        a.findViewById(R.id.creation_back).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(StartPip.class.getName(), home.getComponent().getClassName());
        // The flag is tested with a bit mask, because other flags may be set too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreadableFolderShowsNoPictures() throws Exception {
        // "Name On Pics" as a plain file: it exists, but list() gives null.
        Environment.getExternalStorageDirectory().mkdirs();
        // createNewFile returns true only if nothing existed at that path, so the folder name is
        // now a regular file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Name On Pics").createNewFile());
        MyCreation a = Robolectric.setupActivity(MyCreation.class);
        GridView grid = (GridView) a.findViewById(R.id.Image_list);
        TestSupport.await(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
    }

    private static int cellWidth(GridView grid) {
        Drawable d = ((ImageView) grid.getChildAt(0).findViewById(R.id.ivGallery)).getDrawable();
        // This returns -1 while the cell has no bitmap yet, so the await keeps polling instead of
        // failing.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }
}
