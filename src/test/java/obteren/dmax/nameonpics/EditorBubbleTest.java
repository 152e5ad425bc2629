/*
 * Robolectric test of the editor's text bubbles. Two bubbles are added, one through the submit
 * button and one through the keyboard's done action; presses on their corners then delete one
 * bubble and reopen the text popup for the other. press sends a down and an up at one point, and
 * bubbles collects flEditor's BubbleTextView children in child order.
 */
package obteren.dmax.nameonpics;

import static obteren.dmax.nameonpics.EditorSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mystickerlibrary.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorBubbleTest {

    @Test
    public void addedBubblesAreEditedOneAtATimeDeletedAndRetexted() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(0);
        a.findViewById(R.id.add_font).performClick();
        a.emojiconEditText.setText("Hi");
        a.popupEditText.getContentView().findViewById(R.id.submit_btn).performClick();
        a.findViewById(R.id.add_font).performClick();
        a.emojiconEditText.setText("Yo");
        // The done action takes the other submit path; idleMainLooper runs the posted work before
        // the bubbles are counted.
        a.emojiconEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        List<BubbleTextView> bubbles = bubbles(a.flEditor);
        assertEquals(2, bubbles.size());
        BubbleTextView hi = bubbles.get(0);
        BubbleTextView yo = bubbles.get(1);
        assertEquals("Hi", hi.getmStr());
        assertEquals("Yo", yo.getmStr());

        // Bitmap 300 px wide and 70 px taller than the text, centred in the bubble view; the
        // delete handle sits on its top-left corner, the edit handle on its top-right one.
        Rect text = new Rect();
        new TextView(a).getPaint().getTextBounds("Hi", 0, 2, text);
        // For a 1000 px wide bubble view, left is 350; the top assumes the bitmap is the text
        // height plus 70 px, centred vertically.
        float left = (hi.getWidth() - 300) / 2f;
        float top = (hi.getHeight() - text.height() - 70) / 2f;
        // A corner press on a bubble that is not in edit falls inside its inclusive edges and only
        // selects it, so the count stays at 2; a second press on yo, now showing handles, deletes
        // it.
        press(hi, left, top);
        press(yo, left, top);
        assertEquals(2, bubbles(a.flEditor).size());
        press(yo, left, top);
        assertEquals(1, bubbles(a.flEditor).size());
        assertEquals(hi, bubbles(a.flEditor).get(0));

        // The current popup is kept so the test can check that a new one is built.
        PopupWindow editor = a.popupEditText;
        // Reselecting hi shows its handles, then a press on the top-right handle, reported as
        // onTop, must open a new text popup filled with the bubble's text.
        press(hi, left, top);
        press(hi, left + 300, top);
        assertNotSame(editor, a.popupEditText);
        assertTrue(a.popupEditText.isShowing());
        TextView field = (TextView) a.popupEditText.getContentView().findViewById(R.id.emojicon_edit_text);
        assertEquals("Hi", field.getText().toString());
        field.setText("Bye");
        a.popupEditText.getContentView().findViewById(R.id.submit_btn).performClick();
        // Submitting writes the new text into the same bubble.
        assertEquals("Bye", hi.getmStr());
    }

    /**
     * With no move events the travel is zero, below the tap slop; on a handle the down alone acts,
     * and the up is ignored because no drag started.
     */
    private static void press(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * The instanceof check skips flEditor's other children.
     */
    private static List<BubbleTextView> bubbles(ViewGroup g) {
        List<BubbleTextView> found = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof BubbleTextView) {
                found.add((BubbleTextView) g.getChildAt(i));
            }
        }
        return found;
    }
}
