/*
 * Robolectric test of the HNYCategory screen: the all_thumb and category_thumb marks swap when
 * category_text or all_text is tapped, and the category grid fills from the stub server with two
 * categories, the second named Love.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HNYCategoryTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void categoryLoadsServerCategoriesAndTabsSwitchMarks() throws Exception {
        HNYCategory screen = Robolectric.setupActivity(HNYCategory.class);
        View allMark = screen.findViewById(R.id.all_thumb);
        View categoryMark = screen.findViewById(R.id.category_thumb);
        assertEquals(View.VISIBLE, allMark.getVisibility());
        assertEquals(View.GONE, categoryMark.getVisibility());

        screen.findViewById(R.id.category_text).performClick();
        assertEquals(View.GONE, allMark.getVisibility());
        assertEquals(View.VISIBLE, categoryMark.getVisibility());
        GridView grid = (GridView) screen.findViewById(R.id.PipGrid);
        // The adapter is only set once the categories have loaded, so the test waits for it to be
        // non-null.
        TestSupport.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // The name label is read from a freshly built cell view for position 1.
        assertEquals("Love", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.name)).getText().toString());

        screen.findViewById(R.id.all_text).performClick();
        assertEquals(View.VISIBLE, allMark.getVisibility());
        assertEquals(View.GONE, categoryMark.getVisibility());
    }
}
