/*
 * Tests the home screen. Its three buttons must start Categories, MyCreation and a Play Store view
 * intent for this package. Its background scan of "Name On Pics" must fill imgList with only the
 * .jpg file's path. When the folder name is a plain file, the list must end up empty once the
 * progress dialog closes.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartPipTest {

    @Test
    public void homeButtonsOpenTheirScreens() {
        StartPip home = Robolectric.setupActivity(StartPip.class);

        // getNextStartedActivity removes the intent it returns, so each check that follows sees
        // only the activity started by the next click.
        home.findViewById(R.id.start).performClick();
        assertEquals(Categories.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreation.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.more).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=obteren.dmax.nameonpics",
                store.getData().toString());
    }

    @Test
    public void homeScansSavedPicturesInTheBackground() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Name On Pics");
        folder.mkdirs();
        File saved = new File(folder, "cameff_1.jpg");
        // The files are empty, so listing cameff_1.jpg shows that the scan goes by file name, not
        // by content.
        saved.createNewFile();
        new File(folder, "notes.txt").createNewFile();

        StartPip home = Robolectric.setupActivity(StartPip.class);
        // imgList is filled off the main thread, so the test waits until it holds at least one
        // path.
        TestSupport.await(() -> home.imgList != null && !home.imgList.isEmpty());
        assertEquals(Arrays.asList(saved.getPath()), home.imgList);
    }

    @Test
    public void unreadableFolderScansNothing() throws Exception {
        // "Name On Pics" as a plain file: it exists, but list() gives null.
        Environment.getExternalStorageDirectory().mkdirs();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Name On Pics").createNewFile());
        StartPip home = Robolectric.setupActivity(StartPip.class);
        // The end of the scan is taken as the moment the latest dialog stops showing; only then is
        // imgList checked.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, home.imgList.size());
    }
}
