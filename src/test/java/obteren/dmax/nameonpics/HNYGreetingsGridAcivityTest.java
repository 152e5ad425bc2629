/*
 * Robolectric test for HNYGreetingsGridAcivity with the stub frame server running. An empty
 * cakeandroid/Birthday folder is made first, so the grid of 42 is expected to show bundled cells,
 * then that local folder at 40, then the server's Love frame at 41. Taps on each kind reuse
 * HNYAllTest's helpers to check the editor intents, and the category button must open Categories.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.model.FrameModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HNYGreetingsGridAcivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void showsBundledDownloadedThenServerFramesAndOpensThem() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cakeandroid/Birthday");
        // mkdirs must succeed, so the folder is new for this test.
        assertTrue(local.mkdirs());
        HNYGreetingsGridAcivity screen = Robolectric.setupActivity(HNYGreetingsGridAcivity.class);
        GridView grid = (GridView) screen.findViewById(R.id.PipGrid);
        TestSupport.await(() -> grid.getAdapter().getCount() == 42);
        assertTrue(((FrameModel) grid.getAdapter().getItem(39)).FramePath.startsWith("assets://Magazine_thumb/"));
        assertEquals("file://" + local.getAbsolutePath() + "/thumb.jpg", ((FrameModel) grid.getAdapter().getItem(40)).FramePath);
        assertTrue(((FrameModel) grid.getAdapter().getItem(41)).FramePath.endsWith("/i_pip/nameart/Love/thumb.jpg"));

        screen.findViewById(R.id.category).performClick();
        assertEquals(Categories.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Intent bundled = HNYAllTest.tap(screen, grid, 39);
        assertTrue(bundled.getBooleanExtra("fromAsset", false));
        assertEquals(39, bundled.getIntExtra("position", -1));

        Intent opened = HNYAllTest.tap(screen, grid, 40);
        // Any "/file:" in the dirPath extra is removed before the comparison with the local
        // folder.
        assertEquals(local.getAbsolutePath(), opened.getStringExtra("dirPath").replace("/file:", ""));

        Intent downloaded = HNYAllTest.tap(screen, grid, 41);
        File dir = new File(screen.getFilesDir(), "cakeandroid/Love");
        assertEquals(dir.getPath(), downloaded.getStringExtra("dirPath"));
        // Tapping cell 41 downloads the Love frame, so its four files must match the server's
        // copy.
        HNYAllTest.assertDownloaded(dir, "i_pip/nameart/Love");
    }
}
