package obteren.dmax.nameonpics;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.nio.file.Files;

/** Opens the editor as the app's screens do, and touches its views. */
final class EditorSupport {

    /**
     * Static helpers only.
     */
    private EditorSupport() {
    }

    /** A bundled template, as the ALL tab opens it. */
    static HNYGreetingPhotoActivity bundled(int position) throws InterruptedException {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HNYGreetingPhotoActivity.class);
        it.putExtra("fromAsset", true);
        it.putExtra("position", position);
        return open(it);
    }

    /** A downloaded frame folder, as DownloadcakeFrame reports it. */
    static HNYGreetingPhotoActivity folder(File dir) throws InterruptedException {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", dir.getAbsolutePath());
        return open(it);
    }

    private static HNYGreetingPhotoActivity open(Intent it) throws InterruptedException {
        // setup() runs the activity through resume. The names are filled later, so this waits
        // until text1 has text before tests read the views.
        HNYGreetingPhotoActivity a = Robolectric.buildActivity(HNYGreetingPhotoActivity.class, it).setup().get();
        TestSupport.await(() -> a.text1.getText().length() > 0);
        return a;
    }

    /** The stub server's cake1 frame copied into files/Birthday/cake1, without the skipped files. */
    static File frame(String... skip) throws Exception {
        // Files.copy without REPLACE_EXISTING throws if a file is already there, so call this at
        // most once per test folder.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Birthday/cake1");
        dir.mkdirs();
        for (File f : new File(TestSupport.BASE, "stubs/frames/nameart/Birthday/cake1").listFiles()) {
            if (!java.util.Arrays.asList(skip).contains(f.getName())) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
        }
        return dir;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time equals event time and metaState is 0. The event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v) {
        // (5, 5) is in the view's own coordinates, so the view must be at least 6 px on each side.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    /** Presses the bar at the given fraction of its track and lets go there. */
    static void slide(SeekBar bar, float fraction) {
        // x is measured from the bar's left edge inside its padding. Padding 16 on each side and
        // width 232 give a 200 px track, so fraction 0.25 puts x at 16 + 50 = 66.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, 0);
        touch(bar, MotionEvent.ACTION_UP, x, 0);
    }

    /** Text size in sp, as the editor sets it. */
    static float sp(TextView t) {
        // Converts px back to sp. For example, 75 px at a scaled density of 3 is 25 sp.
        return t.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Font file the typeface was made from (legacy graphics). */
    static String font(Typeface tf) {
        // Only the legacy-graphics shadow records the font description; under native graphics this
        // lookup can't be used.
        return ((ShadowTypeface) Shadow.extract(tf)).getFontDescription().getFamilyName();
    }
}
