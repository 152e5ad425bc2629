package obteren.dmax.nameonpics;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import frameserver.FrameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the frame server from stubs/, the proxy setting pointing at it, StartPip under
 * Robolectric, and a screenshot of the home screen in target/home.png. Not part of the test run:
 * mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Maven surefire sets basedir, from which stubs/ and target/ are resolved.
        String base = System.getProperty("basedir");
        // Port 0 picks a free port, and the actual port is read back from the server's address.
        HttpServer server = FrameServer.start(0, new File(base, "stubs/frames"));
        // Set before the app starts, so the HTTP requests made through the JDK's HTTP client go to
        // the stub server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            StartPip home = Robolectric.setupActivity(StartPip.class);
            // Runs pending main-thread work so the screenshot shows the finished home screen.
            shadowOf(Looper.getMainLooper()).idle();
            View root = home.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File(base, "target/home.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Home screen written to " + out);
        } finally {
            // Stopped even if the launch fails, with no delay, so the port is released.
            server.stop(0);
        }
    }
}
