/*
 * Robolectric tests for the ALL tab of Categories, run against the stub frame server that the rule
 * starts. The grid is expected to reach 42 cells: bundled asset thumbnails first, then the
 * server's Birthday and Love frames at 40 and 41. Tapping a bundled cell starts the editor with
 * fromAsset and a position. Tapping a server frame downloads it into files/cakeandroid/<name> and
 * starts the editor with dirPath. The tap and assertDownloaded helpers are static because the grid
 * activity test reuses them.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.model.FrameModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HNYAllTest {

    /**
     * The rule serves the stub frames for each test.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Taps cell pos of the grid and returns the intent the screen started (waiting for a download). */
    static Intent tap(Activity screen, GridView grid, int pos) throws Exception {
        // A fresh cell view is built from the adapter and clicked, since the click handler is on
        // the cell view.
        grid.getAdapter().getView(pos, null, grid).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent, and polling covers the wait while
        // a frame downloads before the start.
        TestSupport.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(HNYGreetingPhotoActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Asserts the frame folder holds the server's four files of the frame at path (under stubs/frames). */
    static void assertDownloaded(File dir, String path) throws Exception {
        // Each of the four files must match what the server holds, byte for byte.
        for (String name : new String[] {"thumb.jpg", "an_layout.json", "canvas.jpg", "myfont.ttf"}) {
            File served = new File(TestSupport.BASE, "stubs/frames/" + path + "/" + name);
            assertArrayEquals(name, Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(dir, name).toPath()));
        }
    }

    @Test
    public void allTabShowsBundledThenServerFramesAndOpensThem() throws Exception {
        Categories screen = Robolectric.setupActivity(Categories.class);
        // Page 0 of the Categories pager is the ALL tab.
        GridView grid = (GridView) CategoriesTest.page(screen, 0).getView().findViewById(R.id.PipGrid);
        // Server frames arrive asynchronously, so the count only reaches 42 after the list loads.
        TestSupport.await(() -> grid.getAdapter().getCount() == 42);
        ListAdapter cells = grid.getAdapter();
        assertEquals("assets://Magazine_thumb/" + screen.getAssets().list("Magazine_thumb")[0],
                ((FrameModel) cells.getItem(0)).FramePath);
        assertTrue(((FrameModel) cells.getItem(39)).IsAvailable);
        assertTrue(((FrameModel) cells.getItem(40)).FramePath.endsWith("/i_pip/nameart/Birthday/thumb.jpg"));
        assertTrue(((FrameModel) cells.getItem(41)).FramePath.endsWith("/i_pip/nameart/Love/thumb.jpg"));

        Intent bundled = tap(screen, grid, 3);
        assertTrue(bundled.getBooleanExtra("fromAsset", false));
        assertEquals(3, bundled.getIntExtra("position", -1));

        Intent downloaded = tap(screen, grid, 41);
        File dir = new File(screen.getFilesDir(), "cakeandroid/Love");
        assertEquals(dir.getPath(), downloaded.getStringExtra("dirPath"));
        // The Love frame is compared against the stub server's copy under i_pip/nameart/Love.
        assertDownloaded(dir, "i_pip/nameart/Love");
    }

    @Test
    public void rebuiltViewListsEachFrameOnce() throws Exception {
        Categories screen = Robolectric.setupActivity(Categories.class);
        Fragment all = CategoriesTest.page(screen, 0);
        TestSupport.await(() -> ((GridView) all.getView().findViewById(R.id.PipGrid)).getAdapter().getCount() == 42);
        // After the fragment's view is rebuilt, the count must settle at 42 again rather than
        // grow, with the same cells at 39 and 41.
        TestSupport.recreateView(screen, all);
        GridView grid = (GridView) all.getView().findViewById(R.id.PipGrid);
        TestSupport.await(() -> grid.getAdapter().getCount() == 42);
        assertTrue(((FrameModel) grid.getAdapter().getItem(39)).FramePath.startsWith("assets://"));
        assertTrue(((FrameModel) grid.getAdapter().getItem(41)).FramePath.endsWith("/i_pip/nameart/Love/thumb.jpg"));
    }
}
