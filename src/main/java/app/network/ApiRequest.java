/*
 * Wraps one Volley StringRequest so a caller builds it from a URL, a JSON body and a Context,
 * optionally sets a listener, then calls execute(). The Context supplies the header values from
 * string resources and the shared request queue from VolleySingleton. The reply or the error
 * reaches the listener through the two Volley callbacks.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.evvotec.utils.VolleySingleton;
import com.ipayworld.R;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one Volley POST of a JSON body to url with the same headers as ServerRequest and hands
 * the body, or null on error, to the listener. The listener is read when the reply arrives, so
 * it may be set after execute().
 */
public class ApiRequest {

    /**
     * Callback for the server's response; receives null on error.
     */
    public interface ResponseListener {
        void onResult(String result);
    }

    private final String url;
    private final String body;
    private final Context context;
    /**
     * Not final and not set by the constructor, so the callbacks below read whatever listener is
     * set when the reply arrives.
     */
    private ResponseListener listener;

    public ApiRequest(String url, String body, Context context) {
        this.url = url;
        this.body = body;
        this.context = context;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void execute() {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers the response on the main thread, so the listener can
                        // update views directly.
                        listener.onResult(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("volley", "Error: " + error.getMessage());
                // Every failure becomes null: timeouts, HTTP errors and lost connections all look
                // the same to the caller.
                listener.onResult(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Built fresh on each call, so the header values are read from string resources
                // each time Volley asks for them.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("ConsumerKey", context.getResources().getString(R.string.consumer_key));
                params.put("ConsumerSecret", context.getResources().getString(R.string.consumer_secret));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() {
                // The JSON text is encoded as UTF-8 bytes. A null body sends no body at all.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Replaces Volley's default policy. The first argument is the initial timeout in
        // milliseconds; the retry count and backoff stay at Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(5000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing is the only step that starts the request; nothing here keeps a handle to cancel
        // it.
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
