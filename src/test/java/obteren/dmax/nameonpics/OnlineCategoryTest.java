/*
 * Tests the categories screen against the frame server that the rule starts for each test, with
 * the JVM's HTTP proxy pointed at it. categoryGrid opens the second tab and waits for its adapter.
 * open taps one cell and returns the fragment placed in R.id.root. SubCategoryTest reuses both of
 * these helpers. The tests cover three cases: the server's two categories shown and one opened; an
 * empty name list when the server is gone; and, with no network, a toast and no SOAP POST at all.
 */
package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvono.URLSearch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class OnlineCategoryTest {

    /**
     * The server is started before each test and stopped after it. Requests from the app reach it
     * through the http.proxyHost and http.proxyPort properties.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Opens the CATEGORIES tab and returns its grid once the server's categories are in. */
    static GridView categoryGrid(Categories screen) throws Exception {
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The grid is read from page 1, which matches the second tab clicked on the line above.
        GridView grid = (GridView) CategoriesTest.page(screen, 1).getView().findViewById(R.id.PipGrid);
        TestSupport.await(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Taps the category at pos and returns the SubCategory shown in R.id.root. */
    static SubCategory open(Categories screen, GridView grid, int pos) {
        // The click goes to a freshly built cell, so it relies on a click listener set on the cell
        // itself. A GridView item-click listener would not fire from performClick.
        grid.getAdapter().getView(pos, null, grid).performClick();
        // The click only queues the fragment transaction; running pending transactions here lets
        // findFragmentById see the result.
        screen.getSupportFragmentManager().executePendingTransactions();
        return (SubCategory) screen.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    @Test
    public void categoriesTabShowsServerCategoriesAndOpensOne() throws Exception {
        Categories screen = Robolectric.setupActivity(Categories.class);
        GridView grid = categoryGrid(screen);
        // The frames under stubs/frames must give exactly two categories, Birthday and then Love.
        assertEquals(2, grid.getAdapter().getCount());
        String[] names = {"Birthday", "Love"};
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name);
            assertEquals(names[i], name.getText().toString());
        }

        SubCategory sub = open(screen, grid, 1);
        // The sub-category's view must sit directly inside R.id.root.
        assertSame(screen.findViewById(R.id.root), sub.getView().getParent());
        // Opening index 1 is expected to leave the static FolderName set to that category's name.
        assertEquals("Love", SubCategory.FolderName);
    }

    @Test
    public void categoryNamesWithoutAReplyAreNone() {
        // stop(0) closes the server at once, while the proxy properties still point at its port.
        // The request then fails, and the result must be an empty array rather than null or an
        // exception.
        server.server.stop(0);
        assertEquals(0, new URLSearch().get_subcategory_namelist().length);
    }

    @Test
    public void noNetworkShowsToastAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Port 0 picks a free port on loopback. This socket takes the proxy role: it records each
        // request and never answers.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyHost", proxy.getInetAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            Categories screen = Robolectric.setupActivity(Categories.class);
            GridView grid = (GridView) CategoriesTest.page(screen, 1).getView().findViewById(R.id.PipGrid);
            assertEquals("No internet! Please turn on internet", ShadowToast.getTextOfLatestToast());
            // accept waits at most 1 s, so the loop ends with SocketTimeoutException once no new
            // request has come in for a second.
            proxy.setSoTimeout(1000);
            try {
                while (true) {
                    // picture loads other screens left to the shared ImageLoader aside, no SOAP call
                    try (Socket asked = proxy.accept()) {
                        asked.setSoTimeout(1000);
                        String line = new BufferedReader(new InputStreamReader(asked.getInputStream())).readLine();
                        // A SOAP call starts with "POST". String.valueOf turns a null line, from a
                        // connection closed without sending data, into "null", so that case
                        // passes.
                        assertFalse(line, String.valueOf(line).startsWith("POST"));
                    }
                }
            } catch (SocketTimeoutException expected) {
                // nothing more asked
            }
            // The condition is always true, so this only idles the main looper once. Any queued
            // main-thread work runs before the adapter is checked.
            TestSupport.await(() -> true);
            assertNull(grid.getAdapter());
        }
    }
}
