/*
 * Robolectric tests of the Categories activity: its tabs and pager must stay in step in both
 * directions, and its menu popup must start the rate and share intents. Each test sets up a new
 * activity, and the TestSupport.Server rule runs around every test.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Expected both as the data of the rate intent and as the end of the shared text.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=obteren.dmax.nameonpics";

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** The fragment the Categories pager shows as page i (0 ALL, 1 CATEGORIES). */
    static Fragment page(Categories screen, int i) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Asks the pager's adapter for the fragment at position i.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        Categories screen = Robolectric.setupActivity(Categories.class);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The pager is expected to hold exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // Clicking tab 1 must move the pager, and then setting the pager back to 0 must reselect
        // tab 0, so syncing is checked in both directions.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        Categories screen = Robolectric.setupActivity(Categories.class);

        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.popupwindow.isShowing());
        screen.popupwindow.getContentView().findViewById(R.id.rate).performClick();
        // The rate item must close the popup before the store intent is checked.
        assertFalse(screen.popupwindow.isShowing());
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        // The menu is opened again because the rate click closed it.
        screen.findViewById(R.id.btnClose).performClick();
        screen.popupwindow.getContentView().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; endsWith allows any message
        // before the link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }
}
