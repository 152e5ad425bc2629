package obteren.dmax.nameonpics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;

import frameserver.FrameServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the frame server from stubs/ and waits for the app's background work. */
final class TestSupport {

    /**
     * The basedir property must be set, or this throws when the class loads.
     */
    static final File BASE = new File(System.getProperty("basedir"));

    private TestSupport() {
    }

    /** Frame server on a free port, with the JVM's proxy setting pointing at it. */
    static HttpServer startServer() throws Exception {
        HttpServer server = FrameServer.start(0, new File(BASE, "stubs/frames"));
        // The app's URLs all go through this proxy, whatever host they name. The port is read back
        // because port 0 picks a free one.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on real threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs posted main-thread work, such as AsyncTask results, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Leaves time for the background threads between passes.
            Thread.sleep(20);
        }
    }

    /** Takes the fragment's view down and builds it again, as a pager or the back stack does. */
    static void recreateView(FragmentActivity screen, Fragment f) {
        FragmentManager fm = screen.getSupportFragmentManager();
        // Detach then attach keeps the fragment object but builds its view again; each commit is
        // run at once so the two steps stay apart.
        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(f).commit();
        fm.executePendingTransactions();
    }

    /** The frame server for one test: started before it, stopped after it. */
    static final class Server extends ExternalResource {
        HttpServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }
}
