package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start: the stand-in server answers from stubs/backend/data, the launcher activity is
 * launched as the launcher launches it, and what its screen holds is printed (its texts) and drawn
 * (target/start/screen.png). Run: mvn -B test -Dtest=StartApp (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = Backend.start(Backend.PORT, Paths.get("stubs/backend/data"));
        try {
            // The launch intent comes from the manifest's launcher entry.
            // getLaunchIntentForPackage gives null when the package has none, and the next line
            // then throws NullPointerException.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the window's views
            // are attached and laid out before the looper is pumped and the texts are read.
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            // the start-up requests and the images answer on the main looper; the images fade in
            for (int i = 0; i < 100; i++) {
                // Each pass moves the paused main looper's clock 20 ms and runs what is due, while
                // the real sleep lets the server and loader threads post their replies. The 100
                // passes give about two seconds of simulated time and two seconds of wall time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();

            StringBuilder out = new StringBuilder("\n" + screen.getClass().getName() + " (launcher)\n");
            texts(root, out);
            File picture = new File("target/start/screen.png");
            try {
                picture.getParentFile().mkdirs();
                // The bitmap takes the decor view's laid-out size: a full screen under these
                // qualifiers is 411 by 891 dp at xhdpi (2 pixels per dp), so 822 by 1782 pixels. A
                // size of zero makes createBitmap throw IllegalArgumentException, which the catch
                // below turns into a note.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                // the first drawing starts the images' fade-in; the picture is the second
                root.draw(new Canvas(bitmap));
                // One simulated second lets the fade-in animations started by the first draw run
                // to their end before the second draw.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                root.draw(new Canvas(bitmap));
                try (FileOutputStream file = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                out.append("picture: ").append(picture.getAbsolutePath()).append('\n');
            } catch (RuntimeException | LinkageError e) {
                // Only RuntimeException and LinkageError are caught, the latter covering native
                // graphics libraries that fail to load, so the texts still print; an IOException
                // from writing the file still fails the test.
                out.append("no picture (native graphics: ").append(e).append(")\n");
            }
            System.out.println(out);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Appends the text of each visible TextView, depth first in child order, one indented line
     * each. A view that is not VISIBLE ends the walk of its whole subtree, so texts under an
     * INVISIBLE or GONE parent are left out, and empty texts give no line.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
