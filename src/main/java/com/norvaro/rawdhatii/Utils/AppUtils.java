/*
 * Static helpers used across the app: loading a WebView that sends PDF links to outside apps and
 * stops pages with certificate errors, lesson-time text in the Riyadh time zone, AES/CBC
 * encryption returned as hex, turning relative paths into full URLs, probing audio sample rates,
 * and shrinking an image file until it fits a size limit. The class holds no fields.
 * buildLessonTimeText uses the shared ArabicDateFormatter and isSameDay. encryptAes runs
 * hexToBytes, then aesEncrypt, then toHex. compressFileToSize alternates fileSizeMb checks with
 * ImageResizer.resizeImage calls.
 */
package com.norvaro.rawdhatii.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvaro.rawdhatii.helper.DialogBuilder;
import com.norvaro.rawdhatii.modules.UrlWebView.UrlOrWebViewActivity_;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppUtils {

    /**
     * Values up to 9 get one leading zero, so 5 gives "05" and 12 gives "12".
     */
    public static String twoDigits(int i) {
        if (i <= 9)
            return "0" + i;
        else return "" + i;
    }

    public static boolean isPdfUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // The match ignores case and can be anywhere in the string, so "doc.PDF?id=3" also counts
        // as a PDF.
        return url.toLowerCase().contains(".pdf");
    }

    /**
     * Turns on JavaScript and wide-viewport layout, installs a client that handles certificate
     * errors, PDF links and the progress bar, then starts loading url; progressBar may be null.
     */
    public static void loadWebPage(
            final AppCompatActivity activity,
            final WebView webView,
            String url,
            final ProgressBar progressBar) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS page may load some HTTP subresources instead of
            // having all mixed content blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {

            // Both dialog buttons cancel the handler, so a page with a certificate error is never
            // shown; the dialog only informs the user.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final DialogBuilder dialog = DialogBuilder.create();
                dialog.setContentText("خطأ في شهادات الssl الخاصة بالموقع , لا يمكن الاستمرار");
                dialog.setConfirmListener(new Runnable() {
                    @Override
                    public void run() {
                        handler.cancel();
                    }
                });
                dialog.setCancelListener(new Runnable() {
                    @Override
                    public void run() {
                        handler.cancel();
                    }
                });
                dialog.setDialogType(SweetAlertDialog.ERROR_TYPE);
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that mention .pdf, except those already going through the Google Docs
                // viewer, leave the WebView for an outside app; every other link loads in place.
                if (url.contains(".pdf") && !url.contains("docs.google.com")) {
                    Intent intent;
                    int index = url.lastIndexOf(".");
                    // The suffix runs from the last dot to the end. "a/b.pdf" gives ".pdf" and an
                    // intent with an explicit PDF MIME type. "a/b.pdf?x=1" gives ".pdf?x=1" and a
                    // plain view intent, which leaves the type to the system.
                    String suffix = index != -1 ? url.substring(index) : "";
                    if (".pdf".equalsIgnoreCase(suffix)) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(Uri.parse(url), "application/pdf");
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    try {
                        activity.startActivity(intent);
                        // The hosting activity closes once the outside viewer starts; when no app
                        // can handle the intent, an error dialog appears and the activity stays
                        // open.
                        activity.finish();
                    } catch (ActivityNotFoundException e) {
                        AppUtils.showMessage("حدث خطأ , حاول في وقت لاحق");
                    }
                } else {
                    view.loadUrl(url);
                }

                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);

                // Returns false in every branch, after the progress bar has been shown again for
                // the new navigation.
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar when any page load completes.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(url);

    }

    /**
     * Two dates count as the same day when their yyyyMMdd strings in the Riyadh zone (UTC+3)
     * match, and a null date never matches. For example, 23:30 UTC on one date and 00:10 UTC the
     * next are both early on the later date in Riyadh, so they match.
     */
    private static boolean isSameDay(Date date1, Date date2) {

        if (date1 == null || date2 == null) {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", new Locale("en"));
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));

        return sdf.format(date1).equals(sdf.format(date2));

    }

    /**
     * Starts the in-app viewer screen and passes it the isPdfUrl result along with url and title.
     */
    public static void openWebViewActivity(Context activity, String url, String title) {
        UrlOrWebViewActivity_.intentBuilder(activity)
                .isPdfUrl(isPdfUrl(url))
                .url(url)
                .title(title)
                .start();
    }

    /**
     * Encrypts data with AES/CBC/PKCS5Padding using a hex key and a hex IV, and returns the
     * ciphertext as lowercase hex. Any exception, such as a bad key length or null data, gives an
     * empty string.
     */
    public static String encryptAes(String data, String aesKey, String vector) {
        byte[] encrypted = null;

        try {
            encrypted = aesEncrypt(data, aesKey, vector);
        } catch (Exception e) {
        }

        if (encrypted != null) {
            return toHex(encrypted);
        }

        return "";
    }

    /**
     * Shows an error-style dialog whose confirm listener does nothing.
     */
    public static void showMessage(String message) {
        final DialogBuilder dialog = DialogBuilder.create();
        dialog.setContentText(message);
        dialog.setDialogType(SweetAlertDialog.ERROR_TYPE);
        dialog.setConfirmListener(new Runnable() {
            @Override
            public void run() {

            }
        });
        dialog.show();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, and negative bytes print as their
            // unsigned value, so -1 gives "ff".
            buffer.append(String.format("%02x", b));
        }
        return buffer.toString();
    }


    private static byte[] aesEncrypt(String data, String aesKey, String vector) throws Exception {
        // The text is encoded with the platform default charset before encryption.
        byte[] message = data.getBytes();
        // AES accepts keys of 16, 24 or 32 bytes, which is 32, 48 or 64 hex characters. CBC needs
        // a 16-byte IV, which is 32 hex characters. Other lengths make init throw.
        byte[] key = hexToBytes(aesKey);
        byte[] iv = hexToBytes(vector);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 padding rounds the output up to the next 16-byte block, so a 5-byte message gives
        // 16 bytes and a 16-byte message gives 32.
        return cipher.doFinal(message);
    }

    /**
     * Returns the size in megabytes, or -1 for a null file.
     */
    public static double fileSizeMb(File file) {
        if (file == null) return -1;

        double fileSize = -1;
        // The first division is on longs and cuts the value down to whole kilobytes; the second
        // divides as double. So 3,500,000 bytes becomes 3417, then about 3.337.
        fileSize = ((file.length() / 1024));
        fileSize = ((fileSize / 1024));

        return fileSize;
    }

    public static String getLessonTime(Date from, Date to) {
        return buildLessonTimeText(from, to, false);
    }

    /**
     * Builds a sentence with the start and end clock times, with the weekday name added when from
     * is not today. isSession chooses between the meeting wording and the lesson wording. If
     * either date is null, the result is an empty string.
     */
    public static String buildLessonTimeText(Date from, Date to, boolean isSession) {

        String time = "";

        if (from == null || to == null) return time;

        String fromTime = "";
        String toTime = "";


        // getInstance hands out one shared formatter, so pattern and locale are set again before
        // each use because another caller may have changed them.
        ArabicDateFormatter formatter = ArabicDateFormatter.getInstance();
        formatter.setPattern("hh:mm a");
        // The English locale keeps the AM/PM marker in Latin letters, so the replacements below
        // can find it.
        formatter.setLocale(new Locale("en"));
        formatter.setDigitsOption(false);

        fromTime = formatter.format(from);

        formatter = ArabicDateFormatter.getInstance();
        formatter.setPattern("hh:mm a");
        formatter.setLocale(new Locale("en"));
        formatter.setDigitsOption(false);

        toTime = formatter.format(to);

        // Swaps AM and PM, in either case, for the Arabic morning and evening letters, so "09:30
        // AM" becomes "09:30 ص".
        if (!TextUtils.isEmpty(fromTime))
            fromTime = fromTime.replace("am", "ص").replace("pm", "م").replace("AM", "ص").replace("PM", "م");

        if (!TextUtils.isEmpty(toTime))
            toTime = toTime.replace("am", "ص").replace("pm", "م").replace("AM", "ص").replace("PM", "م");


        String day = "";

        // Lessons held today leave out the day name; any other day gets the Arabic weekday of
        // from, computed in the Riyadh zone.
        if (!isSameDay(from, new Date())) {
            DateFormat dateFormat = new SimpleDateFormat("EEEE", new Locale("ar"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
            day = dateFormat.format(from);
        }

        String start = (isSession ? "هذا اللقاء يبدأ " : "هذا الدرس يبدأ ");

        if (!TextUtils.isEmpty(fromTime) && !TextUtils.isEmpty(toTime))
            time = start + day + " من الساعة" + " ( " + fromTime + " )" + " الى الساعة" + " ( " + toTime + " ) ";

        return time;
    }

    /**
     * A path containing "http" in any case is treated as absolute and returned as it is, and a
     * null or empty path comes back unchanged. Any other path gets the portal base and a slash put
     * in front.
     */
    public static String toSchoolUrl(String path) {

        if (TextUtils.isEmpty(path)) return path;

        if (path.toLowerCase().contains("http")) {
            return path;
        }

        return "https://portal.example/" + path;
    }

    public static String toCdnUrl(String path) {

        if (TextUtils.isEmpty(path)) return path;

        if (path.toLowerCase().contains("http")) {
            return path;
        }

        // No separator is added here, so path is expected to start with a slash.
        return "https://media.example/api/v2" + path;
    }

    /**
     * Tries rates from lowest to highest and returns the first one for which AudioRecord reports a
     * positive minimum buffer size; unsupported settings make that call return a negative error
     * code. If no rate works, 48 kHz is returned.
     */
    public static AudioSampleRate getSupportedSampleRate() {
        for (int rate : new int[]{8000, 11025, 16000, 22050, 32000, 44100, 48000}) {
            int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize > 0) {
                if (rate == 8000) return AudioSampleRate.HZ_8000;
                if (rate == 11025) return AudioSampleRate.HZ_11025;
                if (rate == 16000) return AudioSampleRate.HZ_16000;
                if (rate == 22050) return AudioSampleRate.HZ_22050;
                if (rate == 32000) return AudioSampleRate.HZ_32000;
                if (rate == 44100) return AudioSampleRate.HZ_44100;
                return AudioSampleRate.HZ_48000;
            }
        }

        return AudioSampleRate.HZ_48000;
    }

    public static String stripVimeoPath(String path) {
        if (path.contains("vimeo")) {
            // Keeps only the text after the last slash, so a vimeo path ending in "/video/987"
            // gives "987".
            path = path.substring(path.lastIndexOf("/") + 1);
        }

        return path;
    }

    /**
     * Reads two hex digits per byte, high digit first, so "1f" gives 0x1F. An odd-length string
     * throws StringIndexOutOfBoundsException when it reaches the lone last digit.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Needs an active network that is both available and either connected or connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void openExternalUrl(Context activity, String url) {

        if (TextUtils.isEmpty(url)) return;

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // The intent starts only when some installed app can handle it; exceptions from
            // parsing or launching are caught, and nothing else happens.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Keeps resizing until the file is no larger than sizeInMb. A failed resize returns null, and
     * null's size of -1 ends the recursion, so the caller can get null back.
     */
    public static File compressFileToSize(Context context, File file, double sizeInMb) {
        if (fileSizeMb(file) > sizeInMb) {
            file = ImageResizer.resizeImage(file, context);
            file = compressFileToSize(context, file, sizeInMb);
        }

        return file;
    }
}
