/*
 * Robolectric tests for editing names in the editor. Tapping a name opens popupEditText, and the
 * font grid, style list and color map are reached through the static views in Util. The submit
 * button or the keyboard's done action copies the popup's text, color and typeface to the tapped
 * name, and blank input leaves the name unchanged. Further tests drag a name, resize names with
 * the size sliders, and check that a downloaded frame keeps a fixed slider position.
 */
package obteren.dmax.nameonpics;

import static obteren.dmax.nameonpics.EditorSupport.font;
import static obteren.dmax.nameonpics.EditorSupport.slide;
import static obteren.dmax.nameonpics.EditorSupport.sp;
import static obteren.dmax.nameonpics.EditorSupport.tap;
import static obteren.dmax.nameonpics.EditorSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.other.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    @Test
    public void tappingANameEditsItThroughThePopup() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(3);
        // Progress is set before editing because the size shown after submit follows the slider,
        // and is expected at 25 sp.
        a.seekBar1.setProgress(50);
        tap(a.findViewById(R.id.txt_ed1));
        assertTrue(a.popupEditText.isShowing());
        // The popup's field is found in its content view and starts with the current name.
        TextView field = (TextView) a.popupEditText.getContentView().findViewById(R.id.emojicon_edit_text);
        assertEquals("His Name", field.getText().toString());

        field.setText("Anna");
        // Grid cell 2 is expected to give the font file font373.ttf.
        Util.gridview.performItemClick(null, 2, 2);
        assertEquals("fonts/font373.ttf", font(field.getTypeface()));
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};
        // Styles are clicked in order 0, 2, 1, and each click replaces the last, so the field ends
        // italic, as checked after submit.
        for (int i : new int[] {0, 2, 1}) {
            Util.styleview.performItemClick(null, i, i);
            assertEquals(styles[i], field.getTypeface().getStyle());
        }
        // The expected color is the color map's pixel at (100, 10), read straight from the
        // drawable.
        int pick = BitmapFactory.decodeResource(a.getResources(), R.drawable.nko_colormap).getPixel(100, 10);
        touch(Util.color_img, MotionEvent.ACTION_DOWN, 100, 10);
        touch(Util.color_img, MotionEvent.ACTION_MOVE, 100, 10);
        // A later move to x 1000 must leave the color picked at (100, 10).
        touch(Util.color_img, MotionEvent.ACTION_MOVE, 1000, 10);
        assertEquals(pick, field.getCurrentTextColor());

        // Submit copies the field's text, color and typeface to text1, and the size follows
        // seekBar1.
        a.popupEditText.getContentView().findViewById(R.id.submit_btn).performClick();
        assertEquals("Anna", a.text1.getText().toString());
        assertEquals(pick, a.text1.getCurrentTextColor());
        assertEquals(25, sp(a.text1), 0.01);
        assertEquals("fonts/font373.ttf", font(a.text1.getTypeface()));
        assertEquals(Typeface.ITALIC, a.text1.getTypeface().getStyle());
    }

    @Test
    public void doneAppliesTheTextAndBlankInputChangesNothing() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(3);
        a.seekBar2.setProgress(50);
        tap(a.findViewById(R.id.txt_ed2));
        a.emojiconEditText.setText("Bob");
        // Grid cell 0 and style 0 are expected to give BEBAS in bold.
        Util.gridview.performItemClick(null, 0, 0);
        Util.styleview.performItemClick(null, 0, 0);
        // A move alone, with no down first, still picks the color.
        touch(Util.color_img, MotionEvent.ACTION_MOVE, 100, 10);
        // The done action applies the edit the same way the submit button does.
        a.emojiconEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Bob", a.text2.getText().toString());
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.nko_colormap).getPixel(100, 10),
                a.text2.getCurrentTextColor());
        assertEquals(25, sp(a.text2), 0.01);
        assertEquals("fonts/BEBAS.TTF", font(a.text2.getTypeface()));
        assertEquals(Typeface.BOLD, a.text2.getTypeface().getStyle());

        tap(a.text1);
        // Whitespace through submit, then an empty string through done: neither may replace a
        // name.
        a.emojiconEditText.setText("   ");
        a.popupEditText.getContentView().findViewById(R.id.submit_btn).performClick();
        tap(a.text2);
        a.emojiconEditText.setText("");
        a.emojiconEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("His Name", a.text1.getText().toString());
        assertEquals("Bob", a.text2.getText().toString());
    }

    @Test
    public void namesDragAndTheSizeSlidersResizeThem() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(3);
        View name = a.findViewById(R.id.txt_ed1);
        float x = name.getX();
        float y = name.getY();
        // Touches use the view's own coordinates, so moving from (10, 10) to (60, 40) must shift
        // the view by 50 and 30.
        touch(name, MotionEvent.ACTION_DOWN, 10, 10);
        touch(name, MotionEvent.ACTION_MOVE, 60, 40);
        touch(name, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(x + 50, name.getX(), 0.01);
        assertEquals(y + 30, name.getY(), 0.01);

        View sizes = a.findViewById(R.id.rl_size);
        // The font_size button toggles the rl_size panel; a second click hides it again.
        a.findViewById(R.id.font_size).performClick();
        assertEquals(View.VISIBLE, sizes.getVisibility());
        // slide places its touch using the bar's width, so the test waits for layout; at zero
        // width every touch would land at the left padding.
        TestSupport.await(() -> a.seekBar1.getWidth() > 0);
        slide(a.seekBar1, 0.5f);
        slide(a.seekBar2, 0.25f);
        // At half the track text1 is expected at 30 sp, and at a quarter text2 at 15 sp.
        assertEquals(30, sp(a.text1), 0.01);
        assertEquals(15, sp(a.text2), 0.01);
        a.findViewById(R.id.font_size).performClick();
        assertEquals(View.GONE, sizes.getVisibility());
    }

    @Test
    public void downloadedFrameSlidersSnapBackTo30() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.folder(EditorSupport.frame());
        a.findViewById(R.id.font_size).performClick();
        TestSupport.await(() -> a.seekBar1.getWidth() > 0);
        slide(a.seekBar1, 0.25f);
        slide(a.seekBar2, 0.75f);
        // On a downloaded frame the first bar reads 30 after the drag, with text1 at 30 sp; the
        // second bar at three quarters gives 45 sp.
        assertEquals(30, a.seekBar1.getProgress());
        assertEquals(30, sp(a.text1), 0.01);
        assertEquals(45, sp(a.text2), 0.01);
    }
}
