/*
 * Robolectric test that a DownloadcakeFrame task pointed at a frame the test server does not have
 * reports an interruption, never reports a completed path, and leaves its latest dialog closed.
 * The test server rule runs around the test.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telvono.DownloadcakeFrame;
import com.telvono.FrameDownloadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadcakeFrameTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void frameMissingOnServerIsInterruptedAndOpensNothing() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // heard[0] takes a completed path; heard[1] records callback order, with "interrupted" set
        // first and " and ended" appended by isInternetNotAvailable.
        final String[] heard = new String[2];
        FrameDownloadListener listener = new FrameDownloadListener() {
            public void onDownloadStarted(String path) {
            }

            public void onDownloadCompleted(String path) {
                heard[0] = path;
            }

            public void onDownloadInterrupted() {
                heard[1] = "interrupted";
            }

            public void isInternetNotAvailable() {
                // If this callback came before onDownloadInterrupted, heard[1] would become "null
                // and ended", and the startsWith check below would fail.
                heard[1] += " and ended";
            }
        };
        new DownloadcakeFrame(screen, listener, "http://www.frames.example/i_pip/nameart/Gone", "cakeandroid").execute();
        // The task reports from another thread, so the test polls until both callbacks have fired
        // before asserting.
        TestSupport.await(() -> heard[1] != null && heard[1].endsWith("ended"));
        assertTrue(heard[1].startsWith("interrupted"));
        assertNull(heard[0]);
        // A dialog must have been shown during the task, and it must be closed by the end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
