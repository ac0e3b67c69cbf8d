/*
 * Sends one authenticated GET to the given profile URL and reports the JSON result to the caller's
 * listeners. The first call creates a single Volley queue from the application context, and later
 * calls share it.
 */
package com.norvaro.rawdhatii.modules.Login.graph;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphApi
{
    /**
     * Shared by all calls; it is built from the application context, so it holds no activity.
     */
    private static RequestQueue volleyQueue;

    public static void fetchProfile(Context appContext, String graphBaseUrl,
                                    final String accessToken, Response.Listener<JSONObject> onSuccessListener,
                                    Response.ErrorListener onFailureListener)
    {
        // A null or empty token sends nothing and calls neither listener.
        if (accessToken != null && accessToken.length() != 0)
        {
            if (volleyQueue == null)
                volleyQueue = Volley.newRequestQueue(appContext.getApplicationContext());
            JSONObject parameters = new JSONObject();
            try
            {
                parameters.put("key", "value");
            } catch (Exception ignored)
            {
            }

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                    graphBaseUrl, parameters, onSuccessListener, onFailureListener)
            {
                @Override
                public Map<String, String> getHeaders()
                {
                    final Map<String, String> headers = new HashMap<>();
                    // The token goes into the Authorization header as a Bearer credential, and the
                    // header is rebuilt for each attempt, retries included.
                    headers.put("Authorization", "Bearer " + accessToken);
                    return headers;
                }
            };
            // 3 second timeout with the default retries, then queue the request
            request.setRetryPolicy(new DefaultRetryPolicy(
                    3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(request);

        }
    }

}
