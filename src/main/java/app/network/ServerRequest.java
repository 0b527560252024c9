/*
 * Sends one HTTP GET through the shared Volley request queue and hands the response body, or null
 * on a network or server error, to a single ResponseListener. Callers build it with a URL and a
 * Context, call setListener and then execute. The listener field is read only when Volley delivers
 * a result, so it has to be set before then.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ipayworld.R;
import com.evvotec.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class ServerRequest {

    /**
     * Callback for the server's response; receives null on error.
     */
    public interface ResponseListener {
        void onResult(String result);
    }

    private String url;
    private Context context;
    private ResponseListener listener;

    public ServerRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /**
     * Attach HTTP GET request listener.
     */
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Execute HTTP GET request.
     */
    public void execute() {
        // The request is a Volley StringRequest built inline. Its success callback forwards only
        // non-null bodies, so a null response produces no callback at all.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, this.url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            listener.onResult(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("volley", "Error: " + error.getMessage());
                listener.onResult(null);
                error.printStackTrace();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Every attempt carries a JSON content type plus ConsumerKey and ConsumerSecret
                // headers read from string resources through the stored Context, so that Context
                // must still be usable when the request is sent.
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
        };

        // The initial timeout is 5,000,000 ms, about 83 minutes, used with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
    }

}
