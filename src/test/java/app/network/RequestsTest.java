/*
 * Checks the two request classes against the test server: ServerRequest for GETs and ApiRequest
 * for POSTs with a JSON body. Each helper starts a request, blocks until its listener has run and
 * returns what it delivered, so a test reads a body, or null for a failed request, synchronously.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Tests below remove and replace served files, so the server is reset before each one.
        TestServer.reset();
    }

    private String get(String url) {
        // The listener may run on another thread, so the result and the done flag are atomics that
        // the waiting test thread polls.
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> body = new AtomicReference<>();
        ServerRequest request = new ServerRequest(url, context);
        request.setListener(result -> {
            body.set(result);
            done.set(true);
        });
        request.execute();
        TestServer.await(done::get);
        // Stays null when the request delivers null, which is how a failed request shows up here.
        return body.get();
    }

    private String post(String url, String json) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> body = new AtomicReference<>();
        ApiRequest request = new ApiRequest(url, json, context);
        request.execute();
        request.setListener(result -> {
            body.set(result);
            done.set(true);
        });
        TestServer.await(done::get);
        return body.get();
    }

    @Test
    public void getDeliversTheBodyAndNullOnError() {
        String body = get(context.getString(R.string.get_promocodes));
        assertTrue(body, body.contains("\"Code\": \"BUS100\""));

        TestServer.remove("get_promocodes.json");
        assertNull(get(context.getString(R.string.get_promocodes)));
    }

    @Test
    public void postSendsTheJsonBodyAndDeliversNullOnError() {
        // A file named with @Service=7 answers only a POST whose body has Service 7; Service 99
        // falls back to the plain get_reports file, and once that file is removed the POST
        // delivers null.
        TestServer.put("get_reports@Service=7.json", "[{\"BookingRefNo\":\"R7\"}]");
        TestServer.put("get_reports.json", "[]");
        assertEquals("[{\"BookingRefNo\":\"R7\"}]", post(context.getString(R.string.get_reports), "{\"Service\":7}"));
        assertEquals("[]", post(context.getString(R.string.get_reports), "{\"Service\":99}"));

        TestServer.remove("get_reports.json");
        assertNull(post(context.getString(R.string.get_reports), "{\"Service\":99}"));
    }
}
