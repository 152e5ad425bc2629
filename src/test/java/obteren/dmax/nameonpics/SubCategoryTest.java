/*
 * Tests the frame list of the "Love" category. A frame folder already in the app's files directory
 * must be listed first, marked available and without a download icon. The server's frame follows
 * it with the icon shown. Tapping the local frame must open it from its own folder; tapping the
 * server frame must download it into files/Love/heart2. The second test rebuilds the fragment's
 * view and expects the same two frames, each listed once.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.model.FrameModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void listsLocalThenServerFramesAndOpensThem() throws Exception {
        Categories screen = Robolectric.setupActivity(Categories.class);
        // The folder is made before the category is opened, so the listing finds it. It holds no
        // files, yet it still counts as a local frame.
        File local = new File(screen.getFilesDir(), "Love/heart1");
        assertTrue(local.mkdirs());
        SubCategory sub = OnlineCategoryTest.open(screen, OnlineCategoryTest.categoryGrid(screen), 1);
        GridView grid = (GridView) sub.getView().findViewById(R.id.PipGrid);
        TestSupport.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        FrameModel first = (FrameModel) grid.getAdapter().getItem(0);
        assertEquals("file://" + local.getAbsolutePath() + "/thumb.jpg", first.FramePath);
        // The server frame's thumbnail path ends with nameart/Love/heart2/thumb.jpg.
        assertTrue(((FrameModel) grid.getAdapter().getItem(1)).FramePath.endsWith("/nameart/Love/heart2/thumb.jpg"));
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_download).getVisibility());

        // the editor drops the "/file:" the app's folder path carries
        Intent opened = HNYAllTest.tap(screen, grid, 0);
        assertEquals(local.getAbsolutePath(), opened.getStringExtra("dirPath").replace("/file:", ""));

        Intent downloaded = HNYAllTest.tap(screen, grid, 1);
        File dir = new File(screen.getFilesDir(), "Love/heart2");
        // For a downloaded frame, dirPath is the plain files-directory path, with no marker to
        // strip.
        assertEquals(dir.getPath(), downloaded.getStringExtra("dirPath"));
        // HNYAllTest.assertDownloaded compares this folder with the server's nameart/Love/heart2.
        HNYAllTest.assertDownloaded(dir, "nameart/Love/heart2");
    }

    @Test
    public void rebuiltViewListsEachFrameOnce() throws Exception {
        Categories screen = Robolectric.setupActivity(Categories.class);
        assertTrue(new File(screen.getFilesDir(), "Love/heart1").mkdirs());
        SubCategory sub = OnlineCategoryTest.open(screen, OnlineCategoryTest.categoryGrid(screen), 1);
        TestSupport.await(() -> ((GridView) sub.getView().findViewById(R.id.PipGrid)).getAdapter() != null);
        // Rebuilding the view runs the listing again. The count must stay 2, so items from the
        // first view must not be added a second time.
        TestSupport.recreateView(screen, sub);
        GridView grid = (GridView) sub.getView().findViewById(R.id.PipGrid);
        TestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // heart1 exists on disk, so it is available; heart2 is only on the server, so it is not.
        assertTrue(((FrameModel) grid.getAdapter().getItem(0)).IsAvailable);
        assertFalse(((FrameModel) grid.getAdapter().getItem(1)).IsAvailable);
    }
}
