package com.norvaro.rawdhatii.modules.UrlWebView.YouTube;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvaro.rawdhatii.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.base.BaseActivity;

/**
 * Plays the YouTube video whose id comes in the "YouTubeLink" extra, in a WebView showing its
 * embed page.
 */
public class YouTubePlayerActivity extends BaseActivity {

    private static final Pattern VIDEO_ID =
            Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})");

    /**
     * The video id of a watch, short (youtu.be) or embed link; a bare id is returned as it is, and
     * anything else gives null.
     */
    public static String parseYouTubeLink(String link) {
        if (TextUtils.isEmpty(link)) return null;
        Matcher matcher = VIDEO_ID.matcher(link);
        if (matcher.find()) return matcher.group(1);
        return link.matches("[A-Za-z0-9_-]{11}") ? link : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        WebView webView = findViewById(R.id.youtube_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        String videoId = getIntent().getStringExtra("YouTubeLink");
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }
}
