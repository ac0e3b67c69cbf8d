/*
 * Stand-in for AndroidVimeoExtractor (library not served). For a link whose last path segment is
 * the video id it fetches the player config, /video/{id}/config, from the link's own server and
 * returns its progressive streams as quality -> URL. The listener is called on the main thread.
 */
package uk.breedrapps.vimeoextractor;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class VimeoExtractor {
    private static final VimeoExtractor INSTANCE = new VimeoExtractor();

    public static VimeoExtractor getInstance() {
        return INSTANCE;
    }

    public void fetchVideoWithURL(final String videoUrl, final String referer, final OnVimeoExtractionListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri uri = Uri.parse(videoUrl);
                // The config is asked of the link's own host, while the library asks Vimeo's
                // player host whatever host the link names.
                String config = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/video/" + uri.getLastPathSegment() + "/config";
                HttpURLConnection connection = (HttpURLConnection) new URL(config).openConnection();
                if (referer != null && !referer.isEmpty()) {
                    connection.setRequestProperty("Referer", referer);
                }
                if (connection.getResponseCode() != 200) {
                    throw new IOException("Video not found: HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                }
                JSONArray progressive = new JSONObject(body.toString("UTF-8"))
                        .getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
                Map<String, String> streams = new HashMap<>();
                for (int i = 0; i < progressive.length(); i++) {
                    JSONObject stream = progressive.getJSONObject(i);
                    streams.put(stream.getString("quality"), stream.getString("url"));
                }
                main.post(() -> listener.onSuccess(new VimeoVideo(streams)));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
