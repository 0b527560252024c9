package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The stand-in server (stubs/backend) on the port the endpoint strings name, answering from a
 * fresh copy of stubs/backend/data for each test; a test may put or remove replies in it.
 */
public final class TestServer {

    /**
     * The server reads this folder on every request, so a file put or removed here changes the
     * next reply without a restart.
     */
    private static Path data;

    private TestServer() {
    }

    /** Starts the server once per test JVM and resets its data to stubs/backend/data. */
    public static synchronized void reset() {
        try {
            if (data == null) {
                data = Files.createTempDirectory("backend-data");
                Backend.start(Backend.PORT, data);
            }
            // Old files go first because Files.copy without REPLACE_EXISTING throws when the
            // target exists. Only regular files are handled, so a subfolder such as images is
            // neither cleared nor copied, and /images/ requests to this server get 404.
            try (Stream<Path> old = Files.list(data)) {
                for (Path p : (Iterable<Path>) old::iterator)
                    if (Files.isRegularFile(p)) Files.delete(p);
            }
            try (Stream<Path> files = Files.list(Paths.get("stubs/backend/data"))) {
                for (Path p : (Iterable<Path>) files::iterator)
                    if (Files.isRegularFile(p)) Files.copy(p, data.resolve(p.getFileName()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces (or adds) the reply file name, e.g. "get_reports@Service=7.json". */
    public static void put(String name, String json) {
        try {
            Files.write(data.resolve(name), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Removes a reply file, so that its endpoint answers 404. */
    public static void remove(String name) {
        try {
            Files.deleteIfExists(data.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done holds (replies arrive there), for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("timed out waiting for the server's reply");
            // idle runs only the tasks already due, without moving the clock; the sleep gives the
            // server thread time to post the reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last idle runs what was queued alongside the reply that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
